/*
 * When the inherited splash stops, opens VelleToMainActivity and finishes itself, so Back cannot
 * return to the splash.
 */
package com.cz.test;

import android.content.Intent;

import com.velleto.CzSplashActivity;

public class SplashActivity extends CzSplashActivity {
	

	
	@Override
	public void onSplashStop() {
		//发送到游戏的启动Activity
		Intent intent = new Intent(this, VelleToMainActivity.class);
		startActivity(intent);
		finish();//最好把启动页关掉
	}



}
