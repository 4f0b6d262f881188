/*
 * Mutable user id and token pair. AbsSDKPlugin builds it from a TokenVerifyResponse and reads it
 * for login callbacks.
 */
package com.lorvetor.sdk.bridge;

/**
 * XwSDK用户
 */
public class UserInfo {
	private String userId;
	private String token;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
