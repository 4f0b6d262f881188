package com.velleto.utils;

import android.util.Log;

import com.velleto.BuildConfig;

/**
 * SDK log; silent unless the build has LOG_DEBUG or CzManager.setDebugMode(true) was called.
 */
public class CZLog {
    private static final String TAG = "CZLog";

    private static boolean isOn() {
        return BuildConfig.LOG_DEBUG || ConfigUtils.isDebugMode();
    }

    public static void i(String msg) {
        if (isOn()) {
            Log.i(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isOn()) {
            Log.d(TAG, msg);
        }
    }
}
