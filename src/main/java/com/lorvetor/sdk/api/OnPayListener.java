/*
 * XwSDK.pay stores it, and failures reach it on the main thread with a message.
 */
package com.lorvetor.sdk.api;

import android.os.Bundle;

/**
 * 支付回调，成功时Bundle带key_order_id
 */
public interface OnPayListener {
	void onPaySuccess(Bundle bundle);

	void onPayFailed(String errorMsg);

	void onPayCancel();
}
