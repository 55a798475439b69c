/*
 * Decides whether the running process is the app's main one by finding this process id among the
 * running app processes and comparing that process's name with the package name. It also reads the
 * remote config host URL through the CloudMatchApp instance.
 */
package com.cyriria.cloudmatch.util;

import android.app.ActivityManager;
import android.content.Context;

import com.cyriria.cloudmatch.CloudMatchApp;

public class Utils {

  public static boolean isMainProcess(Context context) {
    int pid = android.os.Process.myPid();
    String processName = "";
    ActivityManager manager =
        (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
    if (manager != null && manager.getRunningAppProcesses() != null) {
      for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
        if (process.pid == pid) {
          processName = process.processName;
        }
      }
    }
    // The name stays empty when the service or its process list is unavailable, or when no entry
    // matches the pid. That case answers true, so callers treat it as the main process. A matched
    // name such as "package:worker" differs from the package name and gives false.
    if (processName != null && !"".equals(processName)) {
      return context.getApplicationContext().getPackageName().equals(processName);
    } else {
      return true;
    }
  }

  public static String getRemoteConfigHostUrl() {
    return CloudMatchApp.get().getString("remote_config_host_url",
        "https://remoteconf.example");
  }
}
