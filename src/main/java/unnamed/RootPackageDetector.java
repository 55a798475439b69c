/*
 * Looks for signs of root through several sources: the package manager, file existence in a list
 * of binary directories, two system properties, the build tags, the output of two external
 * commands, and a process listing. isDetected runs the checks in a fixed order under the inherited
 * flag, either stopping at the first hit or evaluating all of them, and checkFileInPaths is reused
 * for three file names. Several checks here keep going after a hit and report every match, and
 * logging is skipped when the tag is empty as well as when it is null. Name lists come from
 * RootIndicators and strings from StringTable.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Scanner;

final class RootPackageDetector extends BaseDetector {
    public RootPackageDetector(Context context, String tag, DetectionCallback callback, boolean shortCircuit) {
        super(context, tag, callback, shortCircuit);
    }

    /**
     * checkFileInPaths is called twice here with different table entries and a third time through
     * checkDebugProperties. In run-all mode, each existing file under any listed directory yields
     * its own callback.
     */
    public final boolean isDetected() {
        // Stop at the first hit when the flag is set, otherwise run every check.
        return flag
                ? checkKnownRootPackages() || checkOtherRootPackages()
                || checkFileInPaths(StringTable.get(""))
                || checkFileInPaths(StringTable.get(""))
                || checkSuBinary() || checkProcessList() || checkBuildTags() || checkSuCommand()
                || checkDebugProperties()
                : checkKnownRootPackages() | checkOtherRootPackages()
                | checkFileInPaths(StringTable.get(""))
                | checkFileInPaths(StringTable.get(""))
                | checkSuBinary() | checkProcessList() | checkBuildTags()
                | checkSuCommand() | checkDebugProperties();
    }

    /**
     * A wrapper that probes the binary directories for one more file name; it reads no property.
     */
    private boolean checkDebugProperties() {
        return checkFileInPaths(StringTable.get(""));
    }

    /**
     * Build.TAGS is checked for null before the substring test, and the full tag string is
     * appended to the log line.
     */
    private boolean checkBuildTags() {
        String buildTags = Build.TAGS;
        boolean detected = buildTags != null && buildTags.contains(StringTable.get(""));
        if (detected) {
            if (!TextUtils.isEmpty(tag)) {
                Log.d(tag, StringTable.get("") + buildTags);
            }
            if (callback != null) {
                callback.onDetected(context, StringTable.get(""), null);
            }
        }
        return detected;
    }

    /**
     * Runs a two-part command and counts any first line of standard output as a hit; an empty
     * output makes readLine return null and so gives false. Any Throwable, including a failure to
     * start the command, returns false, and the finally block still destroys the process.
     */
    private boolean checkSuCommand() {
        Process process = null;
        boolean detected = false;
        try {
            process = Runtime.getRuntime().exec(new String[]{StringTable.get(""),
                    StringTable.get("")});
            detected = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine() != null;
            if (detected) {
                if (!TextUtils.isEmpty(tag)) {
                    Log.d(tag, StringTable.get(""));
                }
                if (callback != null) {
                    callback.onDetected(context, StringTable.get(""), null);
                }
            }
        } catch (Throwable e) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return detected;
    }

    /**
     * Parses a process listing in which each line is split on single spaces; a line with at least
     * four tokens gives a name at index 1 and a security context at index 3. A hit needs the name
     * to equal one of RootIndicators.processNames, ignoring case, and one piece of the split
     * context to equal the table marker.
     */
    private boolean checkProcessList() {
        String[] processes = readProcessOutput();
        if (processes == null) {
            return false;
        }

        boolean detected = false;

        for (String process : processes) {
            String[] tokens = process.split(" ");
            if (tokens.length >= 4) {
                String procName = tokens[1];
                String securityContext = tokens[3];

                for (String rootProcess : RootIndicators.processNames) {
                    if (procName.equalsIgnoreCase(rootProcess)) {
                        String[] securityParts = securityContext.split(StringTable.get(""));
                        for (String part : securityParts) {
                            if (part.equalsIgnoreCase(StringTable.get(""))) {
                                if (!TextUtils.isEmpty(tag)) {
                                    Log.d(tag, StringTable.get("") + rootProcess + StringTable.get(""));
                                }
                                if (callback != null) {
                                    Map<String, Object> details = new HashMap<>();
                                    details.put(StringTable.get(""), rootProcess);
                                    callback.onDetected(context, StringTable.get(""), details);
                                }
                                detected = true;
                                // This break leaves only the loop over context pieces, so scanning
                                // continues over the remaining names and lines and each match
                                // reports separately.
                                break;
                            }
                        }
                    }
                }
            }
        }
        return detected;
    }

    /**
     * Runs one command, reads its whole output as a single Scanner token using the table
     * delimiter, and splits it on newlines. Empty output makes next throw NoSuchElementException,
     * which, like an IOException, is printed and turned into null, the value checkProcessList
     * treats as no hit.
     */
    private static String[] readProcessOutput() {
        try {
            Process process = Runtime.getRuntime().exec(StringTable.get(""));
            InputStream stream = process.getInputStream();
            if (stream == null) return null;
            try (Scanner scanner = new Scanner(stream).useDelimiter(StringTable.get(""))) {
                return scanner.next().split("\n");
            } finally {
                process.destroy();
            }
        } catch (IOException | NoSuchElementException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Compares two properties with separate constants; both comparisons are made and each can
     * report before the combined result, so one call may fire two callbacks. The constant is the
     * equals receiver, so a null property simply compares false.
     */
    private boolean checkSuBinary() {
        String debuggable = SystemProperties.get(StringTable.get(""));
        String usbState = SystemProperties.get(StringTable.get(""));

        boolean debuggableRooted = StringTable.get("").equals(debuggable);
        boolean usbRooted = StringTable.get("").equals(usbState);

        if (debuggableRooted) {
            if (!TextUtils.isEmpty(tag)) {
                Log.d(tag, StringTable.get(""));
            }
            if (callback != null) {
                callback.onDetected(context, StringTable.get(""), null);
            }
        }

        if (usbRooted) {
            if (!TextUtils.isEmpty(tag)) {
                Log.d(tag, StringTable.get(""));
            }
            if (callback != null) {
                callback.onDetected(context, StringTable.get(""), null);
            }
        }

        return debuggableRooted || usbRooted;
    }

    /**
     * Builds File(dir, fileName) for each directory in RootIndicators.binaryPaths and keeps
     * scanning after a hit. If the name is present in two directories, both are logged and
     * reported, and the result is true.
     */
    private boolean checkFileInPaths(String fileName) {
        boolean detected = false;
        for (String path : RootIndicators.binaryPaths) {
            File file = new File(path, fileName);
            if (file.exists()) {
                if (!TextUtils.isEmpty(tag)) {
                    Log.d(tag, StringTable.get("") + file.getAbsolutePath() + StringTable.get(""));
                }
                if (callback != null) {
                    Map<String, Object> details = new HashMap<>();
                    details.put(StringTable.get(""), file.getAbsolutePath());
                    callback.onDetected(context, StringTable.get(""), details);
                }
                detected = true;
            }
        }
        return detected;
    }

    private boolean checkKnownRootPackages() {
        // Copies the array into a fresh list before handing it to checkPackagesInstalled.
        List<String> packages = new ArrayList<>(Arrays.asList(RootIndicators.knownRootPackages));
        return checkPackagesInstalled(packages);
    }

    private boolean checkOtherRootPackages() {
        List<String> packages = new ArrayList<>();
        packages.addAll(Arrays.asList(RootIndicators.otherRootPackages));
        return checkPackagesInstalled(packages);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so reaching
     * the next line means the package is present. The loop continues after each hit and reports
     * every installed name.
     */
    private boolean checkPackagesInstalled(List<String> packages) {
        PackageManager pm = context.getPackageManager();
        boolean detected = false;

        for (String packageName : packages) {
            try {
                pm.getPackageInfo(packageName, 0);
                if (!TextUtils.isEmpty(tag)) {
                    Log.d(tag, StringTable.get("") + packageName + StringTable.get(""));
                }
                if (callback != null) {
                    Map<String, Object> details = new HashMap<>();
                    details.put(StringTable.get(""), packageName);
                    callback.onDetected(context, StringTable.get(""), details);
                }
                detected = true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return detected;
    }
}
