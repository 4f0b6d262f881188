/*
 * Asks the backend for the ReYunManager app id and ad app key of the configured channel, and wraps
 * the reply in a Response.
 */
package com.lorvetor.sdk.net;

import com.lorvetor.sdk.config.SdkConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 从XwSDK后台获取热云key
 */
public class ReYunKeyTask {

	/**
	 * 网络不通时返回null。会阻塞，需在子线程调用
	 */
	public Response request() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("channel", SdkConfig.getChannel());
		JSONObject json = XwHttp.post("reyun/keys", params);
		// null only when the request itself failed. Any parsed reply gives a Response, even when
		// code is not "1".
		if (json == null) {
			return null;
		}
		Response resp = new Response();
		resp.success = "1".equals(json.optString("code"));
		JSONObject data = json.optJSONObject("data");
		if (data != null) {
			resp.appId = data.optString("app_id");
			resp.adAppKey = data.optString("ad_app_key");
		}
		return resp;
	}

	public static class Response {
		private boolean success;
		/**
		 * Defaults to "" so that a reply without data still gives non-null strings.
		 */
		private String appId = "";
		private String adAppKey = "";

		public boolean isSuccess() {
			return success;
		}

		public String getAppId() {
			return appId;
		}

		public String getAdAppKey() {
			return adAppKey;
		}
	}
}
