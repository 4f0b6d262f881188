/*
 * Static entry point whose state lives in two static fields set by init: the host context and the
 * callback listener. Most methods pass calls and host lifecycle events straight to LoadUtils, and
 * the real-name methods each build a new DialogNameVerify. getCallBackListener returns the
 * listener init stored or, before init, a stored listener whose methods do nothing. onDestroy and
 * onActivityResult reach the login listener held by CZOnLoginListener before LoadUtils.
 */
package com.velleto;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.velleto.Listener.CZOnLoginListener;
import com.velleto.Listener.CzListener;
import com.velleto.utils.CZLog;
import com.velleto.utils.ConfigUtils;
import com.velleto.utils.LoadUtils;
import com.velleto.view.DialogNameVerify;

public class CzManager {
    private static String TAG = "CzManager";

    private static CzListener mListener;
    private static Context mContext;

    /**
     * Each call overwrites both static fields, so a later init replaces the listener that
     * getCallBackListener hands out.
     */
    public static void init(Context context, CzListener listener) {
        CzManager.mContext = context;
        CzManager.mListener = listener;
        CZLog.i("go to init…");
        LoadUtils.init(context);

    }

    /**
     * Creates a fresh dialog and asks it for verification info without calling show;
     * showRealNameVerfyUI shows one instead.
     */
    public static void getRealNameVerfyInfo(Context context) {
        new DialogNameVerify(context).getNameVerifyInfo();
    }

    public static void updateRole(Context context, CzInfo info, String role) {
        LoadUtils.updateRole(context, info, role);
    }

    /**
     * 注销账号
     */
    public static void logout(Context context) {
        LoadUtils.logout(context);
    }

    /**
     * Accepts any Context and hands it to LoadUtils.showLogin.
     */
    public static void showLoginUI(Context activity) {
        LoadUtils.showLogin(activity);
    }


    public static void showPayUI(Context context, CzInfo info) {
        LoadUtils.doPay(context, info);
    }

    public static void showRealNameVerfyUI(Context activity) {
        new DialogNameVerify(activity).show();
    }

    public static void setDebugMode(boolean debug) {
        ConfigUtils.setDebugMode(debug);
    }

    public static CzListener getCallBackListener() {
        // Builds the do-nothing listener lazily and keeps it in mListener, so later calls return
        // the same object until init replaces it.
        if (mListener == null) {
            mListener = new CzListener() {

                @Override
                public void onLogin(int statusCode, String msg) {

                }

                @Override
                public void onLogout(int status) {

                }

                @Override
                public void onRealNameVerify(int status) {

                }

                @Override
                public void onExit(int statusCode) {

                }

                @Override
                public void onInit(int statusCode, String msg) {

                }

                @Override
                public void onRole(int status) {

                }

                @Override
                public void onPay(int status) {

                }
            };
        }
        return mListener;
    }

    public static void exit(Context context) {
        LoadUtils.exit(context);
    }

    public static void onDestroy() {
        // The login listener may be absent, so it is checked before use. LoadUtils.onDestroy runs
        // in every case.
        if (CZOnLoginListener.getmLoginListener() != null) {
            CZOnLoginListener.getmLoginListener().onDestroy();
        }
        LoadUtils.onDestroy();
    }

    public static void onStart() {
        LoadUtils.onStart();
    }

    public static void onResume() {
        LoadUtils.onResume();
    }

    public static void onRestart() {
        LoadUtils.onRestart();
    }

    public static void onStop() {
        LoadUtils.onStop();
    }

    public static void onNewIntent(Intent intent) {
        LoadUtils.onNewIntent(intent);
    }

    public static void onPause() {
        LoadUtils.onPause();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LoadUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    public static void onConfigurationChanged(Configuration newConfig) {
        LoadUtils.onConfigurationChanged(newConfig);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The login listener, when set, sees the result before LoadUtils does.
        if (CZOnLoginListener.getmLoginListener() != null) {
            CZOnLoginListener.getmLoginListener().sendActivityResult(requestCode, resultCode, data);
        }
        LoadUtils.onActivityResult(requestCode, resultCode, data);
    }
}
