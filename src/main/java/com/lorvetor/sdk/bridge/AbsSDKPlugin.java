/*
 * Base class for channel plugins. It tracks the activities it is told about, runs shared setup of
 * SdkConfig, CacheManager and ReYunManager, and offers login helpers. The helpers chain: blocking
 * tokenVerify yields a TokenVerifyResponse, createUsdkUserInfo turns it into a UserInfo, and
 * notifyLoginSuccess reports it. The notify methods post to the main thread and read XwSDK's
 * listener when they run.
 */
package com.lorvetor.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.reyun.sdk.ReYunGame;
import com.lorvetor.sdk.analytics.ReYunManager;
import com.lorvetor.sdk.api.OnExitListener;
import com.lorvetor.sdk.api.OnLoginListener;
import com.lorvetor.sdk.api.OnPayListener;
import com.lorvetor.sdk.api.PayInfo;
import com.lorvetor.sdk.api.RoleInfo;
import com.lorvetor.sdk.api.XwSDK;
import com.lorvetor.sdk.cache.CacheManager;
import com.lorvetor.sdk.config.SdkConfig;
import com.lorvetor.sdk.net.XwHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 渠道SDK插件基类
 */
public abstract class AbsSDKPlugin {
	protected Context mContext;

	/**
	 * Updated by onCreate, onStart and onResume, and left as is by onDestroy.
	 */
	private Activity currentActivity;
	/**
	 * Activities between onCreate and onDestroy, in creation order. A repeated onCreate adds a
	 * duplicate, and remove drops one copy.
	 */
	private final List<Activity> activities = new ArrayList<Activity>();
	/**
	 * Bound to the main looper at construction, so posts from any thread run on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private UserInfo currentUser;

	public AbsSDKPlugin(Context context) {
		mContext = context;
	}

	/**
	 * 框架初始化
	 */
	public void onUSDKInit() {
		// XwSDK.onCreate runs this before registering the first activity.
		SdkConfig.init(mContext);
		CacheManager.init(mContext);
		ReYunManager.init(mContext);
	}

	public void onCreate(Activity activity) {
		currentActivity = activity;
		activities.add(activity);
	}

	public void onStart(Activity activity) {
		currentActivity = activity;
	}

	public void onResume(Activity activity) {
		currentActivity = activity;
	}

	public void onRestart(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
		activities.remove(activity);
	}

	public void onBackPressed(Activity activity) {
	}

	public void onNewIntent(Activity activity, Intent intent) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
		handler.postDelayed(runnable, delayMillis);
	}

	/**
	 * 重新启动应用
	 */
	public void restartApp(Context context) {
		// NEW_TASK is needed when context is not an Activity. The start request is issued before
		// the process kills itself.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		killProcess();
	}

	public void finishAllActivitys() {
		// Iterates over a copy, so a removal from activities during finishing cannot break the
		// loop.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
	}

	public void killProcess() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 向XwSDK后台验证渠道账号，失败返回null。会阻塞，需在子线程调用
	 */
	protected TokenVerifyResponse tokenVerify(Activity activity, String uid, Hashtable<String, Object> params) {
		Map<String, String> form = new HashMap<String, String>();
		// Values become strings through String.valueOf, so an Integer 5 is sent as "5".
		for (Map.Entry<String, Object> e : params.entrySet()) {
			form.put(e.getKey(), String.valueOf(e.getValue()));
		}
		JSONObject json = XwHttp.post("token/verify", form);
		// A failed request, a code other than "1" and a missing data object all give null, and
		// callers cannot tell them apart.
		if (json == null || !"1".equals(json.optString("code"))) {
			return null;
		}
		JSONObject data = json.optJSONObject("data");
		if (data == null) {
			return null;
		}
		TokenVerifyResponse resp = new TokenVerifyResponse();
		// optString yields "" for a missing key, so a success can still carry empty strings.
		resp.userId = data.optString("user_id");
		resp.token = data.optString("token");
		return resp;
	}

	protected UserInfo createUsdkUserInfo(TokenVerifyResponse resp) {
		UserInfo userInfo = new UserInfo();
		userInfo.setUserId(resp.userId);
		userInfo.setToken(resp.token);
		return userInfo;
	}

	public void setCurrentUser(UserInfo userInfo) {
		currentUser = userInfo;
	}

	protected void notifyLoginSuccess(final UserInfo userInfo) {
		// Recorded on the caller's thread, before the listener is scheduled.
		ReYunManager.setLoginWithAccountId(userInfo.getUserId(), 1, "", "", ReYunGame.Gender.UNKNOWN, "");
		// A 0 ms delay still queues the Runnable, so the listener runs on the UI thread even when
		// this is called from a worker thread.
		runOnUiThreadDelayed(new Runnable() {
			@Override
			public void run() {
				// Looked up when the Runnable runs, so the latest login listener receives the
				// result. A null listener drops it.
				OnLoginListener listener = XwSDK.getLoginListener();
				if (listener != null) {
					Bundle bundle = new Bundle();
					bundle.putString("key_user_id", userInfo.getUserId());
					bundle.putString("key_token", userInfo.getToken());
					listener.onLoginSuccess(bundle);
				}
			}
		}, 0);
	}

	protected void notifyLoginFailed(final String msg) {
		runOnUiThreadDelayed(new Runnable() {
			@Override
			public void run() {
				OnLoginListener listener = XwSDK.getLoginListener();
				if (listener != null) {
					listener.onLoginFailed(msg);
				}
			}
		}, 0);
	}

	protected void notifyPayFailed(final String msg) {
		runOnUiThreadDelayed(new Runnable() {
			@Override
			public void run() {
				OnPayListener listener = XwSDK.getPayListener();
				if (listener != null) {
					listener.onPayFailed(msg);
				}
			}
		}, 0);
	}

	/**
	 * XwSDK forwards login, pay, exit and the role events to these.
	 */
	public abstract void login(Activity activity);

	public abstract void pay(Activity activity, PayInfo payInfo);

	public abstract void exit(Activity activity, RoleInfo roleInfo, OnExitListener listener);

	public abstract void onEnterGame(RoleInfo roleInfo);

	public abstract void onRoleInfoChange(RoleInfo roleInfo);

	public abstract void onApplicationCreate(Application app);

	/**
	 * XwSDK后台的验证结果
	 */
	public static class TokenVerifyResponse {
		/**
		 * Written only by tokenVerify, which as the enclosing class can set these private fields.
		 */
		private String userId;
		private String token;

		public String getUserId() {
			return userId;
		}

		public String getToken() {
			return token;
		}
	}
}
