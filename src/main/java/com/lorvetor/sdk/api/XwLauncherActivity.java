/*
 * Launcher activity that, once created, hands itself to a new ZhiJianSplashPlugin whose showSplash
 * takes over the screen.
 */
package com.lorvetor.sdk.api;

import android.app.Activity;
import android.os.Bundle;

import com.lorvetor.sdk.plugin.ZhiJianSplashPlugin;

/**
 * 游戏启动入口，先显示闪屏
 */
public class XwLauncherActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new ZhiJianSplashPlugin(this).showSplash(this);
	}
}
