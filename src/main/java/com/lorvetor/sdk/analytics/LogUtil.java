/*
 * Writes debug-level messages to the Android log under tag XwSDK.
 */
package com.lorvetor.sdk.analytics;

import android.util.Log;

/**
 * XwSDK日志
 */
public class LogUtil {
	private static final String TAG = "XwSDK";

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}
}
