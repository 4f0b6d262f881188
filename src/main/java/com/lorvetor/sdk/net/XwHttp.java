/*
 * Sends a form-encoded POST to SdkConfig's server URL plus a path and parses the reply body as
 * JSON. The call blocks, and any exception gives null.
 */
package com.lorvetor.sdk.net;

import com.lorvetor.sdk.config.SdkConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * XwSDK后台请求：表单POST，应答JSON
 */
public class XwHttp {

	/**
	 * 失败(网络或解析)返回null
	 */
	public static JSONObject post(String path, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				// Only values are URL-encoded, and keys go in as they are. A null value throws, so
				// the call returns null.
				body.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
			// The path is appended with no separator, so the base URL must end in "/" for
			// "order/create" to become a sub-path.
			conn = (HttpURLConnection) new URL(SdkConfig.getServerUrl() + path).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// Allows 10 s to connect and 10 s per read.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// A status of 400 or more makes this throw, which lands in the catch.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			in.close();
			return new JSONObject(buf.toString("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
