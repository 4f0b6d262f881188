/*
 * When the channel splash ends, starts the activity named in the launchActivity extra and finishes
 * itself; if that class cannot be loaded, it only prints the error.
 */
package com.lorvetor.sdk.plugin;

import android.content.Intent;

import com.velleto.CzSplashActivity;

public class ZhiJianSplashActivity extends CzSplashActivity {

	
	@Override
	public void onSplashStop() {
		String activity = getIntent().getStringExtra("launchActivity");
		Class sdkLauncherActivity;
		try {
			sdkLauncherActivity = Class.forName(activity);
			Intent i = new Intent(ZhiJianSplashActivity.this, sdkLauncherActivity);
			startActivity(i);
			ZhiJianSplashActivity.this.finish();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

}
