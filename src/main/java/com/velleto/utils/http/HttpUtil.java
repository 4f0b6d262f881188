/*
 * Sends one signed form POST per call on its own thread and delivers the result to an HttpCallBack
 * on the UI thread. post checks the login gate, builds the URL, writes RequestParams.getUrlStr()
 * as the body and reads the whole reply. dataCallback routes the body, or an error string for a
 * non-200 status, into onResponse. dataErrCallback handles exceptions by toasting and calling
 * onFailure. The callback's context is cast to Activity for runOnUiThread, so it must be one.
 */
package com.velleto.utils.http;

import android.app.Activity;

import com.velleto.tools.CzToast;
import com.velleto.utils.CZLog;
import com.velleto.utils.ConfigUtils;
import com.velleto.utils.MResource;
import com.velleto.utils.login.LoginUtil;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class HttpUtil {

    /**
     * This is the read timeout in milliseconds (8 seconds); no connect timeout is set here.
     */
    private static final int TimeoutTime = 8000;

    public static void post(final String urlStr, final boolean isNeedLogin, final RequestParams requestParams, final HttpCallBack mHttpCallBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    // A request that needs login stops here when there is no session. The dialog
                    // is dismissed and the user logged out, and neither onSuccess nor onFailure
                    // runs.
                    if (isNeedLogin && !LoginUtil.isLogin(mHttpCallBack.getContext())) {
                        mHttpCallBack.dismissDialog();
                        LoginUtil.logout(mHttpCallBack.getContext());
                        return;
                    }
                    URL url;
                    // Any path containing "http" is used as a full URL; others are appended to the
                    // server URL. For example, "api/user/register" becomes getServerUrl() +
                    // "api/user/register", so the server URL must end with the separator.
                    if (urlStr.contains("http")) {
                        url = new URL(urlStr);
                    } else {
                        url = new URL(ConfigUtils.getServerUrl() + urlStr);
                    }
                    CZLog.d("发送接口start" + url);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Accept", "application/json");
                    conn.setRequestProperty("SdkVersion", "1.0.0");
                    // The Authorization header comes from LoginUtil for the callback's context and
                    // is sent even on endpoints that do not require login.
                    conn.setRequestProperty("Authorization", LoginUtil.getAuthorization(mHttpCallBack.getContext()));
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.setReadTimeout(TimeoutTime);
                    conn.connect();

                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                    // The body is the sorted key=value list followed by sign=..., written as
                    // UTF-8. Closing the writer completes the body before the status is read.
                    writer.write(requestParams.getUrlStr());
                    writer.close();
                    CZLog.d("发送接口" + url);

                    // Only status 200 is read. Any other status sends the localized network-error
                    // text to onResponse, which fails to parse it as JSON and passes that text to
                    // onFailure without a toast.
                    if (conn.getResponseCode() == 200) {
                        InputStream is = conn.getInputStream();
                        byte[] buf = new byte[512 * 1024];
                        int len;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // The loop reads until end of stream in 512 KiB chunks, so the whole reply
                        // is held in memory. toString decodes it with the platform default
                        // charset.
                        while ((len = is.read(buf)) >= 0) {
                            baos.write(buf, 0, len);
                        }
                        String result = baos.toString();
                        CZLog.d("result=============" + result);
                        dataCallback(mHttpCallBack, result);
                    } else {
                        dataCallback(mHttpCallBack, mHttpCallBack.getContext().getResources()
                                .getString(new MResource(mHttpCallBack.getContext()).getResStr("newwork_error")));
                    }
                    return;
                } catch (Exception e) {
                    // 请求失败：提示网络错误，回调失败
                    dataErrCallback(mHttpCallBack, mHttpCallBack.getContext().getResources()
                            .getString(new MResource(mHttpCallBack.getContext()).getResStr("newwork_error")));

                } finally {
                    // This runs on every exit, including the login-gate return, where conn is
                    // still null.
                    if (conn != null)
                        conn.disconnect();
                }
            }

        }).start();
    }

    private static void dataCallback(final HttpCallBack mHttpCallBack, final String result) {
        ((Activity) mHttpCallBack.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Running on the UI thread lets onResponse and the subclass callbacks touch views
                // and the dialog.
                mHttpCallBack.onResponse(result);
                CZLog.d("result=============" + result);
            }
        });
    }

    private static void dataErrCallback(final HttpCallBack mHttpCallBack, final String msg) {
        ((Activity) mHttpCallBack.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike dataCallback, this path toasts the message itself, then dismisses the
                // dialog and reports the failure.
                CzToast.show(mHttpCallBack.getContext(), msg);
                mHttpCallBack.dismissDialog();
                mHttpCallBack.onFailure(msg);
            }
        });
    }

}
