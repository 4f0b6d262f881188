/*
 * XwSDK.login stores it, and AbsSDKPlugin posts results to it on the main thread.
 */
package com.lorvetor.sdk.api;

import android.os.Bundle;

/**
 * 登录回调，成功时Bundle带key_user_id、key_token
 */
public interface OnLoginListener {
	void onLoginSuccess(Bundle bundle);

	void onLoginFailed(String errorMsg);
}
