/*
 * Static entry point the game calls. The first onCreate builds one ZhiJianSDKPlugin on the
 * application context and runs its onUSDKInit. Lifecycle, login, role and exit calls are then
 * forwarded to that plugin, so onCreate has to come first. Login and pay listeners sit in static
 * fields that the plugin reads back through the getters when it reports. pay creates an order on
 * the backend on a worker thread, and only back on the main thread hands the enriched PayInfo to
 * the plugin.
 */
package com.lorvetor.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorvetor.sdk.analytics.ReYunManager;
import com.lorvetor.sdk.net.XwHttp;
import com.lorvetor.sdk.plugin.ZhiJianSDKPlugin;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * XwSDK对外接口，调用转给渠道插件
 */
public class XwSDK {
	static ZhiJianSDKPlugin sPlugin;
	/**
	 * Replaced on each login call. The plugin fetches it when it reports, so only the most recent
	 * listener hears the result.
	 */
	static OnLoginListener sLoginListener;
	static OnPayListener sPayListener;

	public static OnLoginListener getLoginListener() {
		return sLoginListener;
	}

	public static OnPayListener getPayListener() {
		return sPayListener;
	}

	public static void onCreate(Activity activity) {
		// The null check makes init run once per process. Later activities only register with the
		// existing plugin.
		if (sPlugin == null) {
			sPlugin = new ZhiJianSDKPlugin(activity.getApplicationContext());
			sPlugin.onUSDKInit();
		}
		sPlugin.onCreate(activity);
	}

	public static void onStart(Activity activity) {
		sPlugin.onStart(activity);
	}

	public static void onResume(Activity activity) {
		sPlugin.onResume(activity);
	}

	public static void onRestart(Activity activity) {
		sPlugin.onRestart(activity);
	}

	public static void onPause(Activity activity) {
		sPlugin.onPause(activity);
	}

	public static void onStop(Activity activity) {
		sPlugin.onStop(activity);
	}

	public static void onDestroy(Activity activity) {
		sPlugin.onDestroy(activity);
	}

	public static void onBackPressed(Activity activity) {
		sPlugin.onBackPressed(activity);
	}

	public static void onNewIntent(Activity activity, Intent intent) {
		sPlugin.onNewIntent(activity, intent);
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		sPlugin.onActivityResult(activity, requestCode, resultCode, data);
	}

	public static void login(Activity activity, OnLoginListener listener) {
		sLoginListener = listener;
		sPlugin.login(activity);
	}

	/**
	 * 先向XwSDK后台下单，应答的data放入serverPayData后再调起渠道支付
	 */
	public static void pay(final Activity activity, final PayInfo payInfo, final OnPayListener listener) {
		sPayListener = listener;
		// The order request blocks on the network, so it runs on a new thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = false;
				try {
					Map<String, String> params = new HashMap<String, String>();
					// Only these seven fields are sent. A null String value makes XwHttp.post
					// return null, which ends in onPayFailed.
					params.put("price", String.valueOf(payInfo.getPrice()));
					params.put("product_id", payInfo.getProductId());
					params.put("product_name", payInfo.getProductName());
					params.put("order_id", payInfo.getOrderId());
					params.put("ext", payInfo.getExt());
					params.put("role_id", payInfo.getRoleId());
					params.put("server_id", payInfo.getServerId());
					JSONObject json = XwHttp.post("order/create", params);
					// Success needs a non-null reply whose code is "1". A numeric 1 also passes,
					// because optString renders it as "1".
					if (json != null && "1".equals(json.optString("code"))) {
						// A missing data object, a missing key or a non-numeric money throws here.
						// The catch below turns that into a failed payment.
						JSONObject data = json.getJSONObject("data");
						// For example, money "6.00" gives 6.0f, which is passed as both amount
						// arguments to setPaymentStart.
						float money = Float.parseFloat(data.getString("money"));
						payInfo.setServerPayData(data.toString());
						ReYunManager.setPaymentStart(data.getString("cporder"), "channel", "CNY", money, money,
								payInfo.getProductName(), payInfo.getBuyNum());
						// Set last, so that an exception at any earlier step leaves ok false.
						ok = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final boolean created = ok;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (created) {
							sPlugin.pay(activity, payInfo);
						} else {
							listener.onPayFailed("支付失败.");
						}
					}
				});
			}
		}).start();
	}

	public static void onEnterGame(RoleInfo roleInfo) {
		sPlugin.onEnterGame(roleInfo);
	}

	public static void onRoleInfoChange(RoleInfo roleInfo) {
		sPlugin.onRoleInfoChange(roleInfo);
	}

	public static void logout(Activity activity, OnLogoutListener listener) {
		// The plugin is involved only to clear its current user. The listener is called
		// synchronously with an empty Bundle.
		sPlugin.setCurrentUser(null);
		listener.onLogout(new Bundle());
	}

	public static void exitSdk(Activity activity, RoleInfo roleInfo, OnExitListener listener) {
		sPlugin.exit(activity, roleInfo, listener);
	}
}
