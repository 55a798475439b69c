/*
 * Decides whether the device shows signs of root by checking system properties, the lines of one
 * readable file, one mount entry's options, and whether certain paths exist. isDetected chains the
 * check groups, and checkPropertyValues chains its own eight property checks the same way. The
 * inherited flag therefore chooses between stopping at the first hit and running everything. A
 * check that matches logs through the inherited tag when it is non-null, then reports to the
 * inherited callback with a detection type and, for most checks, a map holding the matched value.
 * The keys, paths and markers all come from StringTable lookups.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Package-private and final; the constructor only forwards to BaseDetector, which supplies the
 * context, tag, callback and flag that every check here reads.
 */
final class RootFileDetector extends BaseDetector {
    public RootFileDetector(Context context, String tag, DetectionCallback callback, boolean shortCircuit) {
        super(context, tag, callback, shortCircuit);
    }

    /**
     * The non-short-circuit | operator evaluates every operand, so each check runs and fires its
     * own callback even after an earlier one matched. With || the listed order decides which
     * checks are skipped, so reordering changes which detections get reported.
     */
    public final boolean isDetected() {
        // Stop at the first hit when the flag is set, otherwise run every check.
        return flag
                ? checkPropertyValues() || checkSystemProperties() || scanProcFile() || checkProcessInfo()
                || checkRootDirectories() || checkSecondaryPaths() || checkTertiaryPaths() || checkSuFileExists()
                || checkRootToolFiles()
                : checkPropertyValues() | checkSystemProperties() | scanProcFile() | checkProcessInfo()
                | checkRootDirectories() | checkSecondaryPaths() | checkTertiaryPaths() | checkSuFileExists()
                | checkRootToolFiles();
    }

    /**
     * Looks up five property keys in turn and treats any non-empty value as a hit, ending the scan
     * at the first such key so at most one callback fires per call. For example, if only the third
     * key has a value, the first two are read and skipped, the third is logged and reported with a
     * one-entry map from key to value, and the last two are never read.
     */
    private boolean checkSystemProperties() {
        List<String> props = Arrays.asList(StringTable.get(""), StringTable.get(""),
                StringTable.get(""), StringTable.get(""),
                StringTable.get(""));

        for (String key : props) {
            String value = SystemProperties.get(key);
            // TextUtils.isEmpty treats both null and the empty string as empty, so either form
            // counts as no value.
            if (!TextUtils.isEmpty(value)) {
                if (tag != null) {
                    Log.d(tag, StringTable.get("") + key + StringTable.get("") + value);
                }
                if (callback != null) {
                    Map<String, Object> details = new HashMap<>();
                    details.put(key, value);
                    callback.onDetected(context, StringTable.get(""), details);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Reads a file named by the table line by line and reports the first line containing the
     * marker, putting that whole line in the details map. A missing or unreadable file is printed
     * and yields false rather than throwing.
     */
    private boolean scanProcFile() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(StringTable.get(""))));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains(StringTable.get(""))) {
                    if (tag != null) {
                        Log.d(tag, StringTable.get(""));
                    }
                    if (callback != null) {
                        // The local map is named context and hides the field, which is why the
                        // callback below has to pass this.context.
                        Map<String, Object> context = new HashMap<>();
                        context.put(StringTable.get(""), line);
                        callback.onDetected(this.context, StringTable.get(""), context);
                    }
                    return true;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader stays null if opening the file threw, so the close is guarded; this
            // finally block also runs on the early return from inside the loop.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Probes eight fixed paths with File.exists and stops at the first that exists, reporting its
     * absolute path; nothing is opened or executed.
     */
    private boolean checkSuFileExists() {
        String[] paths = {StringTable.get(""), StringTable.get(""),
                StringTable.get(""), StringTable.get(""),
                StringTable.get(""), StringTable.get(""),
                StringTable.get(""), StringTable.get("")};

        for (String path : paths) {
            File file = new File(path);
            if (file.exists()) {
                if (tag != null) {
                    Log.d(tag, StringTable.get(""));
                }
                if (callback != null) {
                    Map<String, Object> context = new HashMap<>();
                    context.put(StringTable.get(""), file.getAbsolutePath());
                    callback.onDetected(this.context, StringTable.get(""), context);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Same first-hit pattern as checkSuFileExists over a separate list of five paths, reporting
     * through its own table lookups.
     */
    private boolean checkRootToolFiles() {
        String[] paths = {StringTable.get(""), StringTable.get(""),
                StringTable.get(""), StringTable.get(""),
                StringTable.get("")};

        for (String path : paths) {
            File file = new File(path);
            if (file.exists()) {
                if (tag != null) {
                    Log.d(tag, StringTable.get(""));
                }
                if (callback != null) {
                    Map<String, Object> context = new HashMap<>();
                    context.put(StringTable.get(""), file.getAbsolutePath());
                    callback.onDetected(this.context, StringTable.get(""), context);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Groups the eight property-value checks under the same flag rule as isDetected, so in run-all
     * mode every one is evaluated and may report, and the group result is true if any matched.
     */
    private boolean checkPropertyValues() {
        return flag
                ? checkPropertyEqualsTest() || checkPropertyContainsKeys() || checkPropertyLowerContains()
                || checkPropertyLowerEquals() || checkPropertyLowerContainsAlt() || checkPropertyLowerMixed()
                || checkPropertyEqualsSecond() || checkPropertyContains()
                : checkPropertyEqualsTest() | checkPropertyContainsKeys() | checkPropertyLowerContains()
                | checkPropertyLowerEquals() | checkPropertyLowerContainsAlt() | checkPropertyLowerMixed()
                | checkPropertyEqualsSecond() | checkPropertyContains();
    }

    /**
     * Putting the table constant on the left of equals means a null property value compares false
     * instead of throwing. A match reports with a null details map, so callbacks must accept null.
     */
    private boolean checkPropertyEqualsTest() {
        String prop = SystemProperties.get(StringTable.get(""));
        boolean detected = StringTable.get("").equals(prop);
        if (detected) {
            if (tag != null) {
                Log.d(tag, StringTable.get(""));
            }
            if (callback != null) {
                callback.onDetected(context, StringTable.get(""), null);
            }
        }
        return detected;
    }

    /**
     * A hit needs any of four tests on one property: two lowercased contains checks, one
     * case-sensitive contains on the raw value, and one lowercased exact match. The || stops at
     * the first true test, and the raw value, not the lowercased copy, goes into the details map.
     */
    private boolean checkPropertyContainsKeys() {
        String prop = SystemProperties.get(StringTable.get(""));
        boolean detected = prop.toLowerCase().contains(StringTable.get("")) ||
                prop.toLowerCase().contains(StringTable.get("")) ||
                prop.contains(StringTable.get("")) ||
                prop.toLowerCase().equals(StringTable.get(""));
        if (detected) {
            if (tag != null) {
                Log.d(tag, StringTable.get(""));
            }
            if (callback != null) {
                Map<String, Object> context = new HashMap<>();
                context.put(StringTable.get(""), prop);
                callback.onDetected(this.context, StringTable.get(""), context);
            }
        }
        return detected;
    }

    /**
     * Lowercases the value before a substring test against one table entry; the unmodified value
     * is what gets reported.
     */
    private boolean checkPropertyLowerContains() {
        String prop = SystemProperties.get(StringTable.get(""));
        boolean detected = prop.toLowerCase().contains(StringTable.get(""));
        if (detected) {
            if (tag != null) {
                Log.d(tag, StringTable.get(""));
            }
            if (callback != null) {
                Map<String, Object> context = new HashMap<>();
                context.put(StringTable.get(""), prop);
                callback.onDetected(this.context, StringTable.get(""), context);
            }
        }
        return detected;
    }

    /**
     * Exact match of the lowercased value against either of two entries, so unlike the contains
     * checks, extra characters around the marker prevent a hit.
     */
    private boolean checkPropertyLowerEquals() {
        String prop = SystemProperties.get(StringTable.get(""));
        boolean detected = prop.toLowerCase().equals(StringTable.get("")) ||
                prop.toLowerCase().equals(StringTable.get(""));
        if (detected) {
            if (tag != null) {
                Log.d(tag, StringTable.get(""));
            }
            if (callback != null) {
                Map<String, Object> context = new HashMap<>();
                context.put(StringTable.get(""), prop);
                callback.onDetected(this.context, StringTable.get(""), context);
            }
        }
        return detected;
    }

    /**
     * Same shape as checkPropertyLowerContains, reading its own property key and marker from the
     * table.
     */
    private boolean checkPropertyLowerContainsAlt() {
        String prop = SystemProperties.get(StringTable.get(""));
        boolean detected = prop.toLowerCase().contains(StringTable.get(""));
        if (detected) {
            if (tag != null) {
                Log.d(tag, StringTable.get(""));
            }
            if (callback != null) {
                Map<String, Object> context = new HashMap<>();
                context.put(StringTable.get(""), prop);
                callback.onDetected(this.context, StringTable.get(""), context);
            }
        }
        return detected;
    }

    /**
     * Mixes one substring test with two exact matches on the lowercased value; any one of the
     * three is enough.
     */
    private boolean checkPropertyLowerMixed() {
        String prop = SystemProperties.get(StringTable.get(""));
        boolean detected = prop.toLowerCase().contains(StringTable.get("")) ||
                prop.toLowerCase().equals(StringTable.get("")) ||
                prop.toLowerCase().equals(StringTable.get(""));
        if (detected) {
            if (tag != null) {
                Log.d(tag, StringTable.get(""));
            }
            if (callback != null) {
                Map<String, Object> context = new HashMap<>();
                context.put(StringTable.get(""), prop);
                callback.onDetected(this.context, StringTable.get(""), context);
            }
        }
        return detected;
    }

    /**
     * Exact, case-sensitive comparison like checkPropertyEqualsTest, null-tolerant because the
     * constant is the receiver, and likewise reporting without details.
     */
    private boolean checkPropertyEqualsSecond() {
        String prop = SystemProperties.get(StringTable.get(""));
        boolean detected = StringTable.get("").equals(prop);

        if (detected) {
            if (tag != null) {
                Log.d(tag, StringTable.get(""));
            }
            if (callback != null) {
                callback.onDetected(context, StringTable.get(""), null);
            }
        }
        return detected;
    }

    /**
     * Case-sensitive substring test on the raw value; a match reports the full value.
     */
    private boolean checkPropertyContains() {
        String prop = SystemProperties.get(StringTable.get(""));
        boolean detected = prop.contains(StringTable.get(""));
        if (detected) {
            if (tag != null) {
                Log.d(tag, StringTable.get(""));
            }
            if (callback != null) {
                Map<String, Object> context = new HashMap<>();
                context.put(StringTable.get(""), prop);
                callback.onDetected(this.context, StringTable.get(""), context);
            }
        }
        return detected;
    }

    /**
     * Fetches a single mount entry by its table key and inspects its option string for either of
     * two markers. A missing entry becomes an empty string, which the isEmpty guard rejects before
     * any contains call.
     */
    private boolean checkProcessInfo() {
        MountInfo.Entry root = MountInfo.get(StringTable.get(""));
        String options = root == null ? "" : root.options;
        boolean detected = !TextUtils.isEmpty(options) && (options.contains(StringTable.get(""))
                || options.contains(StringTable.get("")));

        if (detected) {
            if (tag != null) {
                Log.d(tag, StringTable.get(""));
            }
            if (callback != null) {
                callback.onDetected(context, StringTable.get(""), null);
            }
        }
        return detected;
    }

    /**
     * Checks three paths and reports the first one found. File.exists is also true for a plain
     * file, so a file at one of these paths counts too.
     */
    private boolean checkRootDirectories() {
        String[] dirs = {StringTable.get(""), StringTable.get(""),
                StringTable.get("")};

        for (String dirPath : dirs) {
            File dir = new File(dirPath);
            if (dir.exists()) {
                if (tag != null) {
                    Log.d(tag, StringTable.get(""));
                }
                if (callback != null) {
                    Map<String, Object> context = new HashMap<>();
                    context.put(StringTable.get(""), dir.getAbsolutePath());
                    callback.onDetected(this.context, StringTable.get(""), context);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the same first-hit rule to two more paths; as a separate check it reports through
     * its own table lookups and has its own slot in the isDetected chain.
     */
    private boolean checkSecondaryPaths() {
        String[] dirs = {StringTable.get(""), StringTable.get("")};
        for (String dirPath : dirs) {
            File dir = new File(dirPath);
            if (dir.exists()) {
                if (tag != null) {
                    Log.d(tag, StringTable.get(""));
                }
                if (callback != null) {
                    Map<String, Object> context = new HashMap<>();
                    context.put(StringTable.get(""), dir.getAbsolutePath());
                    callback.onDetected(this.context, StringTable.get(""), context);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Same as checkSecondaryPaths for another pair of paths; it sits third from last in the chain,
     * so in short-circuit mode it is skipped whenever any earlier check matched.
     */
    private boolean checkTertiaryPaths() {
        String[] dirs = {StringTable.get(""), StringTable.get("")};
        for (String dirPath : dirs) {
            File dir = new File(dirPath);
            if (dir.exists()) {
                if (tag != null) {
                    Log.d(tag, StringTable.get(""));
                }
                if (callback != null) {
                    Map<String, Object> context = new HashMap<>();
                    context.put(StringTable.get(""), dir.getAbsolutePath());
                    callback.onDetected(this.context, StringTable.get(""), context);
                }
                return true;
            }
        }
        return false;
    }
}
