/*
 * Two lookups on the running app: a manifest meta-data value as text, and the current process
 * name.
 */
package com.velleto.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.List;

public class ApkUtils {

    /**
     * A manifest meta-data value as a String (aapt keeps numbers as Integer), or null when absent.
     */
    public static String getMetaDataFromApp(Context context, String name) {
        try {
            // GET_META_DATA is required, or metaData comes back null.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || metaData.get(name) == null) {
                return null;
            }
            // String.valueOf renders non-string values, so an Integer 123 becomes "123".
            return String.valueOf(metaData.get(name));
        } catch (Exception e) {
            // Any failure, such as the package lookup throwing, gives null, the same as a missing
            // key.
            return null;
        }
    }

    public static String getAppProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks for this pid among the running processes. It falls back to the package name when
        // the service, the list or a match is missing.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return context.getPackageName();
    }
}
