/*
 * XwSDK.logout calls it directly, on the caller's thread, with an empty Bundle.
 */
package com.lorvetor.sdk.api;

import android.os.Bundle;

/**
 * 登出回调
 */
public interface OnLogoutListener {
	void onLogout(Bundle bundle);
}
