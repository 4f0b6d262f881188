/*
 * Callback passed to XwSDK.exitSdk and forwarded unchanged to the plugin's exit.
 */
package com.lorvetor.sdk.api;

/**
 * 退出回调
 */
public interface OnExitListener {
	void onSdkExit();
}
