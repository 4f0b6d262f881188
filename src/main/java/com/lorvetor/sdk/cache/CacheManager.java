/*
 * Persists two ReYunManager key strings in the private preference file xwsdk_cache behind a static
 * instance. getInstance returns null until init runs, which AbsSDKPlugin.onUSDKInit does.
 */
package com.lorvetor.sdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存(SharedPreferences)
 */
public class CacheManager {
	private static CacheManager instance;

	private final SharedPreferences sp;

	private CacheManager(Context context) {
		sp = context.getSharedPreferences("xwsdk_cache", Context.MODE_PRIVATE);
	}

	public static void init(Context context) {
		// Each call replaces the instance, and every instance uses the same file.
		instance = new CacheManager(context);
	}

	public static CacheManager getInstance() {
		return instance;
	}

	public String getReyunAppId() {
		// Returns "" when nothing was saved.
		return sp.getString("reyun_app_id", "");
	}

	public void saveReyunAppId(String appId) {
		// apply writes to disk asynchronously, but the new value is readable at once.
		sp.edit().putString("reyun_app_id", appId).apply();
	}

	public String getReyunAdAppKey() {
		return sp.getString("reyun_ad_app_key", "");
	}

	public void saveReyunAdAppKey(String adAppKey) {
		sp.edit().putString("reyun_ad_app_key", adAppKey).apply();
	}
}
