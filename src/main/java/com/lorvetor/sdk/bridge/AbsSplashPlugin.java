/*
 * Base for splash plugins. Subclasses implement showSplash, and getGameLaunchActivityString
 * returns the configured activity class name, or null when the meta-data is absent.
 */
package com.lorvetor.sdk.bridge;

import android.app.Activity;
import android.content.Context;

import com.velleto.utils.ApkUtils;

/**
 * 闪屏插件基类
 */
public abstract class AbsSplashPlugin {
	protected Context mContext;

	public AbsSplashPlugin(Context context) {
		mContext = context;
	}

	public abstract void showSplash(Activity activity);

	/**
	 * 游戏启动Activity类名(meta-data XW_GAME_ACTIVITY)
	 */
	public String getGameLaunchActivityString() {
		return ApkUtils.getMetaDataFromApp(mContext, "XW_GAME_ACTIVITY");
	}
}
