/*
 * Routes game startup through the channel splash: showSplash opens ZhiJianSplashActivity, passes
 * it the name of the game's launch activity, and finishes the calling activity.
 */
package com.lorvetor.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorvetor.sdk.bridge.AbsSplashPlugin;

/**
 * 闪屏插件
 */
public class ZhiJianSplashPlugin extends AbsSplashPlugin {

	public ZhiJianSplashPlugin(Context context) {
		super(context);
	}
	
	@Override
	public void showSplash(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, ZhiJianSplashActivity.class);
		// The splash activity reads this extra by class name to start the game once the splash
		// ends.
		intent.putExtra("launchActivity", getGameLaunchActivityString());
		activity.startActivity(intent);
		activity.finish();
	}
	
}
