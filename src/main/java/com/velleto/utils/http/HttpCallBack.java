/*
 * Turns one raw server reply into either onSuccess or onFailure, and keeps a progress dialog
 * visible from construction until the reply is handled. HttpUtil calls onResponse, or
 * dismissDialog and onFailure directly, on the UI thread; subclasses implement only the two
 * abstract methods.
 */
package com.velleto.utils.http;

import android.content.Context;
import android.text.TextUtils;

import com.velleto.CzManager;
import com.velleto.tools.CZProgressDialog;
import com.velleto.tools.CzToast;
import com.velleto.utils.SQLite.SqLiteDBUtils;
import com.velleto.utils.StoreUtils;
import com.velleto.utils.login.LoginUtil;

import org.json.JSONObject;

/**
 * http请求的回调方法
 */
public abstract class HttpCallBack {
    private Context mContext;
    private CZProgressDialog progressDialog;
    private boolean showdialog;
    private boolean isLogin;
    /**
     * showErro decides whether a server "error" message is toasted; only "2", the default, shows
     * it.
     */
    private String showErro = "2";

    public HttpCallBack(Context mContext, boolean showdialog) {
        this.mContext = mContext;
        showErro = "2";
        this.showdialog = showdialog;
        // The dialog appears as soon as the callback is built, so it is visible while the request
        // is in flight; a null context skips it.
        if (this.showdialog && mContext != null) {
            progressDialog = new CZProgressDialog(this.mContext, null);
            progressDialog.showDialog();
        }
    }

    public HttpCallBack(Context mContext, boolean showdialog, String showErro) {
        this.mContext = mContext;
        this.showErro = showErro;
        this.showdialog = showdialog;
        if (this.showdialog && mContext != null) {
            progressDialog = new CZProgressDialog(this.mContext, null);
            progressDialog.showDialog();
        }
    }

    public void dismissDialog() {
        if (progressDialog != null) {
            // Exceptions while dismissing are ignored, so this can run from several paths (login
            // gate, network error, the finally below) without failing.
            try {
                progressDialog.dismissDialog();
            } catch (Exception e) {
            }
        }
    }

    public void onResponse(String response) {
        try {
            // Any reply whose raw text contains "success" clears the SQLite data saved by
            // ApiRequest.sendPayData, before and regardless of JSON parsing.
            if (response.contains("success")) {
                SqLiteDBUtils.deleteData();
            }
            JSONObject json = new JSONObject(response);

            // A missing code counts as "0" and ends in onFailure. getString also yields "1" when
            // the code is a JSON number.
            String code = "0";
            if (json.has("code")) {
                code = json.getString("code");
            }
            if (json.has("error") && "2".equals(showErro)) {
                CzToast.show(mContext, json.getString("error"));
            }
            if (code.equals("1")) {
                onSuccess(json);
            } else {
                switch (code) {
                    case "1001":
                        break;
                    case "1002"://使用refresh_token刷新token,若无refresh_token则退出登录
                        if (TextUtils.isEmpty(StoreUtils.getRefreshToken(mContext))) {
                            CzManager.logout(mContext);
                        } else {
                            LoginUtil.refreshToken(mContext);
                        }
                        break;
                    case "1003":
                        break;
                    case "1004":
                        break;
                    case "1005":
                        break;
                    case "1006":
                        break;
                    case "1007":
                        break;
                    case "1008":
                        break;
                    case "1009":
                        break;
                }
                // This is reached for every code other than "1", including "1002" after the
                // refresh or logout, with the whole JSON text as the message.
                onFailure(json.toString());
            }
        } catch (Exception e) {
            // Non-JSON text lands here and is reported raw, such as the network-error string
            // HttpUtil passes for a non-200 status. An exception thrown by onSuccess also lands
            // here, so onFailure can follow onSuccess.
            e.printStackTrace();
            onFailure(response);
        } finally {
            // The dialog is dismissed on every path, after onSuccess or onFailure has run.
            dismissDialog();
        }
    }

    public abstract void onFailure(String error);

    public abstract void onSuccess(JSONObject json);

    public Context getContext() {
        return mContext;
    }

}
