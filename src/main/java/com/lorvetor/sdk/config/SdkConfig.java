/*
 * Copies the server base URL and channel from manifest meta-data into static fields. Both stay
 * null before init or when a key is absent.
 */
package com.lorvetor.sdk.config;

import android.content.Context;

import com.velleto.utils.ApkUtils;

/**
 * XwSDK配置，取自manifest的meta-data
 */
public class SdkConfig {
	private static String serverUrl;
	private static String channel;

	public static void init(Context context) {
		serverUrl = ApkUtils.getMetaDataFromApp(context, "XW_SERVER_URL");
		channel = ApkUtils.getMetaDataFromApp(context, "XW_CHANNEL");
	}

	public static String getChannel() {
		return channel;
	}

	public static String getServerUrl() {
		return serverUrl;
	}
}
