/*
 * Brings up the game SDK along two paths, a server init post and a third-party SDK wrapped by
 * ThirdPartySdkUtils, and then forwards login, pay, role, logout, exit and Activity lifecycle
 * calls to that wrapper. Outcomes go back to the game through CzManager.getCallBackListener().
 * init reads config from manifest metadata, creates the wrapper and checks two runtime
 * permissions; toInit then starts whichever init has not run. The static flags record init
 * progress and a pending login, and initFinish combines them. Most public entry points overwrite
 * the shared mContext, which is cast to Activity in several places, so it has to be an Activity.
 */
package com.velleto.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.velleto.CzInfo;
import com.velleto.CzInitInfo;
import com.velleto.CzManager;
import com.velleto.CzUser;
import com.velleto.Listener.CZOnLoginListener;
import com.velleto.tools.CzToast;
import com.velleto.utils.SQLite.SqAccountUtils;
import com.velleto.utils.SQLite.SqLiteDBUtils;
import com.velleto.utils.http.ApiRequest;
import com.velleto.utils.http.HttpCallBack;
import com.velleto.utils.http.HttpUtil;
import com.velleto.utils.http.RequestParams;
import com.velleto.utils.login.LoginUtil;
import com.velleto.utils.payutils.PayUtils;
import com.velleto.view.DialogAccountBind;
import com.velleto.view.DialogExit;
import com.velleto.view.DialogRegister;

import org.json.JSONObject;

public class LoadUtils {
    /**
     * The one wrapper around the third-party SDK, created by initThirdPartSdk; the lifecycle
     * forwards do nothing while it is null.
     */
    @SuppressLint("StaticFieldLeak")
    private static ThirdPartySdkUtils mThirdPartySdkUtils;
    /**
     * Holds the last Context passed to an entry point; callbacks that fire later use it for
     * dialogs, toasts and Activity casts.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;
    /**
     * Set only by a successful server init post, and never cleared here.
     */
    private static boolean isInitSDK;
    private static String TAG = "LoadUtils";
    /**
     * Marks a login that is still owed. showLogin and a LOGIN failure set it, and it is cleared
     * only when the login is really passed to the wrapper.
     */
    private static boolean isCallLogin;
    /**
     * Set only by the wrapper's onInit callback.
     */
    private static boolean isInitThirdPartSDK;
    /**
     * Starts true so the first toInit starts the third-party init. That toInit clears it, and an
     * INIT failure sets it back so a later toInit retries.
     */
    private static boolean isFirstInitThirdSdk = true;
    /**
     * Makes initFinish report onInit(0, "") at most once.
     */
    private static boolean isInitFinish;

    /**
     * initParams has to run first so that ConfigUtils holds the device id and channel before the
     * init post reads them. The wrapper is created before requestForAccess because toInit calls
     * mThirdPartySdkUtils.initSdk.
     */
    public static void init(Context context) {
        mContext = context;
        CZLog.i("init…");
        initParams();
        initThirdPartSdk();
        requestForAccess();
    }

    /**
     * Can be reached more than once, from requestForAccess and from the permission callback. Each
     * call made while isInitSDK is still false sends another server init post.
     */
    private static void toInit() {


        CZLog.i("init…" + " toInit() is :" + isInitSDK);
        if (!isInitSDK) {
            CZLog.i("init…" + " toInit() is initSdk:");
            initSdk();
        }
        if (isFirstInitThirdSdk && !isInitThirdPartSDK) {
            isFirstInitThirdSdk = false;
            mThirdPartySdkUtils.initSdk(mContext);
        }
        // This report is not gated by isInitFinish, so a toInit made after both inits have
        // succeeded reports onInit(0, "") again.
        if (isInitSDK && isInitThirdPartSDK)
            CzManager.getCallBackListener().onInit(0, "");
    }

    /**
     * When both READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are granted, init goes on at once.
     * Otherwise the permissions are requested with code 1 and the answer comes back through
     * onRequestPermissionsResult. An exception during the check also falls back to the request.
     */
    private static void requestForAccess() {
        try {
            CZLog.i("init…" + " requestForAccess");
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                CZLog.i("init…" + " toInit()");
                toInit();
            } else {
                CZLog.i("init…" + " requestPermissions");
                ActivityCompat.requestPermissions((Activity) mContext,
                        new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } catch (Exception e) {
            ActivityCompat.requestPermissions((Activity) mContext,
                    new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Posts the device id and channel from ConfigUtils. On success it sets isInitSDK and goes to
     * initFinish. On failure it reports onInit(1, errorNo) and leaves the flag false, so the next
     * toInit posts again.
     */
    private static void initSdk() {
        CZLog.i("init…" + " toInit() on initSdk()");
        RequestParams params = new RequestParams();
        params.addBodyParameter("device_id", ConfigUtils.getUniqueID());
        params.addBodyParameter("channel", ConfigUtils.getPromoteId());
        HttpUtil.post("api/home/init", false, params, new HttpCallBack(mContext, false) {
            @Override
            public void onSuccess(JSONObject result) {
                isInitSDK = true;
                initFinish();
            }

            @Override
            public final void onFailure(String errorNo) {
                CzManager.getCallBackListener().onInit(1, errorNo);
            }
        });
    }

    private static void initThirdPartSdk() {
        CZLog.i("init…" + " mThirdPartySdkUtils");
        // The listener turns each wrapper event into the matching game callback, with 0 for
        // success.
        mThirdPartySdkUtils = new ThirdPartySdkUtils(mContext, new ThirdPartySdkUtils.ThirdSdkListener() {

            @Override
            public void onInit() {
                // With isInitThirdPartSDK now true, onRequestPermissionsResult no longer routes
                // results to the wrapper.
                isInitThirdPartSDK = true;
                isFirstInitThirdSdk = false;
                initFinish();
            }

            @Override
            public void onLogin(String uid, String token, String userName, String channelType, String errText, String loginType) {
                CZLog.i("onlogin...");

                // The third-party credentials go to LoginUtil.getSDKInfo, and its boolean result
                // becomes onLogin 0 or 1.
                new LoginUtil(mContext, new LoginUtil.LoginLister() {
                    @Override
                    public void onLogin(boolean success, String msg) {
                        CzManager.getCallBackListener().onLogin(success ? 0 : 1, msg);
                    }
                }).getSDKInfo(uid, token, userName, channelType, errText, loginType);

            }

            @Override
            public void onPay() {
                CzManager.getCallBackListener().onPay(0);
            }

            @Override
            public void onLogout() {
                CzManager.getCallBackListener().onLogout(0);
                // The server is told about the logout when a uid is stored. The app's launch
                // intent is then started with CLEAR_TOP and a REBOOT extra, and System.exit ends
                // the process.
                recordExitGame(false);
                Intent i = ((Activity) mContext).getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(mContext.getPackageName());
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("REBOOT", "reboot");
                mContext.startActivity(i);
                System.exit(0);
                ((Activity) mContext).finish();

            }

            @Override
            public void onRole() {
                CzManager.getCallBackListener().onRole(0);
            }

            @Override
            public void onVerify(int verify_status, int age, int sex) {
                // Status 2 shows the exit dialog. Any other status stores status, age and sex on
                // CzUser and then reports onRealNameVerify(0).
                if (verify_status == 2) {
                    underage();
                } else {
                    CzUser.setVerify_status(verify_status);
                    CzUser.setAge(age);
                    CzUser.setSex(sex);
                    CzManager.getCallBackListener().onRealNameVerify(0);
                }
            }

            @Override
            public void onExit() {
                // With true, exitGame reports onExit(0) and kills the process once the server call
                // has finished, whether it succeeded or failed.
                recordExitGame(true);
            }

            @Override
            public void onFail(ThirdPartySdkUtils.ThirdType type, String errorCode, String errorMsg) {
                // Each ThirdType maps to code 1 on its matching callback. Whatever the type, a
                // toast then shows the type, code and message.
                switch (type) {
                    case INIT:
                        // Re-arms the first-init flag so that a later toInit starts the
                        // third-party init again.
                        isFirstInitThirdSdk = true;
                        CzManager.getCallBackListener().onInit(1, errorMsg);
                        break;
                    case LOGIN:
                        CzManager.getCallBackListener().onLogin(1, errorMsg);
                        // The next initFinish that finds both inits done calls showLogin again.
                        isCallLogin = true;
                        break;
                    case LOGOUT:
                        CzManager.getCallBackListener().onLogout(1);
                        break;
                    case PAY:
                        CzManager.getCallBackListener().onPay(1);
                        break;
                    case ROLE:
                        CzManager.getCallBackListener().onRole(1);
                        break;
                    case EXIT:
                        CzManager.getCallBackListener().onExit(1);
                        break;
                    case VERIFY:
                        CzManager.getCallBackListener().onRealNameVerify(1);
                        break;
                }
                CzToast.show(mContext, "发生错误：" + type + " code:" + errorCode + " msg:" + errorMsg);
            }
        });
    }

    /**
     * 初始化完毕
     */
    private static void initFinish() {
        // Creates mThirdPartySdkUtils only when there is none yet; the running instance keeps its
        // pending third-party init.
        if (mThirdPartySdkUtils == null)
            initThirdPartSdk();
        // Runs each time either init finishes. Once both flags are set, a login requested earlier
        // is replayed, even after onInit has already been reported.
        if (isInitThirdPartSDK && isInitSDK) {
            if (!isInitFinish) {
                isInitFinish = true;
                CzManager.getCallBackListener().onInit(0, "");
            }
            if (isCallLogin) {
                showLogin(mContext);
            }
        }
    }

    /**
     * Copies the CZ_APPID, CZ_APPKEY, CZ_CHANNEL and CZ_SERVER_URL metadata into ConfigUtils.
     * Client id, secret and language type come from a CzInitInfo on which this method sets only
     * the app id and key.
     */
    private static void initParams() {
        CZLog.i("initParams…");
        CzInitInfo czInitInfo = new CzInitInfo();
        czInitInfo.setAppId(ApkUtils.getMetaDataFromApp(mContext, "CZ_APPID"));
        czInitInfo.setAppKey(ApkUtils.getMetaDataFromApp(mContext, "CZ_APPKEY"));
        ConfigUtils.setPromoteId(ApkUtils.getMetaDataFromApp(mContext, "CZ_CHANNEL"));
        ConfigUtils.setServerUrl(ApkUtils.getMetaDataFromApp(mContext, "CZ_SERVER_URL"));
        if (czInitInfo.getAppId() != null) {
            ConfigUtils.setAppId(czInitInfo.getAppId());
        }
        if (czInitInfo.getAppKey() != null) {
            ConfigUtils.setAppKey(czInitInfo.getAppKey());
        }
        if (czInitInfo.getClientId() != null) {
            ConfigUtils.setClientId(czInitInfo.getClientId());
        }
        if (czInitInfo.getClientSecret() != null) {
            ConfigUtils.setClientSecret(czInitInfo.getClientSecret());
        }
        // The MAC lookup runs twice, once for the null check and once for the value.
        if (DeviceUtils.getLocalMacAddressFromIp() != null) {
            ConfigUtils.setMacAdderess(DeviceUtils.getLocalMacAddressFromIp());
        }
        ConfigUtils.setUniqueID(DeviceUtils.getDeviceId(mContext));
        ConfigUtils.setLanguageType(czInitInfo.getLanguageType());
        ConfigUtils.setPackageName(ApkUtils.getAppProcessName(mContext));

        //创建db
        new SqLiteDBUtils(mContext);
        // Both database helpers are built with mContext and not kept.
        new SqAccountUtils(mContext);
        // 多语言
        MultiLanguageUtil.setLanguage(mContext);

    }


    /**
     * 登录
     */
    public static void showLogin(Context context) {
        // Records the request first, so a call made before both inits succeed is deferred and
        // replayed by initFinish.
        mContext = context;
        isCallLogin = true;
        if (!isInitSDK || !isInitThirdPartSDK)
            return;
        isCallLogin = false;
        mThirdPartySdkUtils.login(mContext);
    }

    /**
     * 退出登录
     */
    public static void logout(Context context) {
        // mThirdPartySdkUtils is not null-checked here, so init must have run first. The wrapper
        // reports the result through onLogout or onFail(LOGOUT).
        mContext = context;

        StoreUtils.clearUserInfo(mContext);
        recordExitGame(false);
        mThirdPartySdkUtils.logout(mContext);

    }

    /**
     * 升级角色
     */
    public static void updateRole(Context context, CzInfo czInfo, String roleStr) {

        // The server role post and the wrapper's updateRole both run, and each can report onRole,
        // so the game may get two onRole calls for one update.
        ApiRequest.requestCreateRole(StoreUtils.getUid(context), czInfo, new HttpCallBack(context, false) {
            @Override
            public void onSuccess(JSONObject result) {
                CzManager.getCallBackListener().onRole(0);
            }

            public void onFailure(String errorNo) {
                CzManager.getCallBackListener().onRole(1);
            }
        });
        mThirdPartySdkUtils.updateRole(context, czInfo, roleStr);
    }

    /**
     * 支付
     */
    public static void doPay(final Context context, final CzInfo czInfo) {

        // An empty uid means no logged-in user, so login is shown instead. Otherwise PayUtils
        // fetches the order first, and the wrapper's payment starts only in its success callback;
        // the payment result arrives through onPay or onFail(PAY).
        if (TextUtils.isEmpty(CzUser.getUid())) {
            CzToast.show(context, "超时，重新登陆游戏");
            showLogin(context);
        } else {
            PayUtils.getOrderInfo(context, czInfo, new PayUtils.OrderFormListener() {
                @Override
                public void onSuccess(CzInfo orderInfo) {
                    mThirdPartySdkUtils.toPay(context, czInfo);
                }
            });
        }
    }

    /**
     * 账号注册
     */
    public static void showRegisterUi(Context context) {
        mContext = context;
        DialogRegister dialogRegister = new DialogRegister(context);
        dialogRegister.show();
    }

    /**
     * 绑定手机号弹框
     */
    public static void showDialogPhone(Context context, boolean isForce) {
        mContext = context;
        // isForce is passed through to DialogAccountBind unchanged.
        DialogAccountBind dialogAccountBind = new DialogAccountBind(context, isForce);
        dialogAccountBind.show();
    }

    private static void underage() {
        // Reached from onVerify with status 2; the dialog is built on the shared mContext with
        // true.
        DialogExit dialogExit = new DialogExit(mContext, true);
        dialogExit.show();
    }

    /**
     * 退出游戏
     */
    public static void exit(Context context) {
        mContext = context;
        // The wrapper's onExit callback then leads to recordExitGame(true).
        mThirdPartySdkUtils.exit(mContext);
    }

    /**
     * 销毁
     */
    public static void onDestroy() {
        // Does nothing before init. Otherwise it tells the server about the exit, then destroys
        // the login listener and then the wrapper.
        if (mThirdPartySdkUtils == null) return;
        recordExitGame(false);
        if (CZOnLoginListener.getmLoginListener() != null) {
            CZOnLoginListener.getmLoginListener().onDestroy();
        }
        mThirdPartySdkUtils.onDestroy();
    }

    /**
     * With no uid (or no context) it goes straight to exitGame. Otherwise exitGame runs after the
     * server call, whether that call succeeds or fails. With isExit false, exitGame does nothing,
     * so the call only notifies the server.
     */
    public static void recordExitGame(final boolean isExit) {
        String uid = StoreUtils.getUid(mContext);
        if (mContext == null || TextUtils.isEmpty(uid)) {
            exitGame(isExit);
            return;
        }
        ApiRequest.roleExitOrLogout(uid, StoreUtils.getDefaultUserName(mContext), new HttpCallBack(mContext, false) {
            @Override
            public void onSuccess(JSONObject result) {
                exitGame(isExit);
            }

            public void onFailure(String errorNo) {
                exitGame(isExit);
            }
        });
    }

    private static void exitGame(boolean isExit) {
        if (isExit) {
            if (CzManager.getCallBackListener() != null) {
                CzManager.getCallBackListener().onExit(0);
            }
            // Kills the app's own process after telling the game it exited.
            android.os.Process.killProcess(android.os.Process.myPid());
            ((Activity) mContext).finish();
        }

    }

    /**
     * 接收新的 Intent
     */
    public static void onNewIntent(Intent intent) {
        // This and the other lifecycle forwards do nothing until init has created the wrapper.
        if (mThirdPartySdkUtils == null) return;
        mThirdPartySdkUtils.onNewIntent(intent);

    }

    /**
     * onPause
     */
    public static void onPause() {
        if (mThirdPartySdkUtils == null) return;
        mThirdPartySdkUtils.onPause();
    }

    /**
     * onRequestPermissionsResult
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for request code 1 are handled. While the third-party init is under way, the
        // answer is its own request's and goes to it. Otherwise, when both are granted,
        // requestForAccess checks them again, and any other result goes straight to toInit
        // without the permissions.
        if (requestCode == 1 && !isFirstInitThirdSdk && !isInitThirdPartSDK) {
            mThirdPartySdkUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (requestCode == 1 && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            requestForAccess();
        } else if (requestCode == 1) {
            toInit();
        }
    }

    /**
     * onConfigurationChanged
     */
    public static void onConfigurationChanged(Configuration newConfig) {
        if (mThirdPartySdkUtils == null) return;
        mThirdPartySdkUtils.onConfigurationChanged(newConfig);
    }

    /**
     * onActivityResult
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (mThirdPartySdkUtils == null) return;
        if (CZOnLoginListener.getmLoginListener() != null) {
            // The login listener gets the result before the wrapper does.
            CZOnLoginListener.getmLoginListener().sendActivityResult(requestCode, resultCode, intent);
        }
        mThirdPartySdkUtils.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * onStart
     */
    public static void onStart() {
        if (mThirdPartySdkUtils == null) return;
        mThirdPartySdkUtils.onStart();
    }

    /**
     * onResume
     */
    public static void onResume() {
        if (mThirdPartySdkUtils == null) return;
        mThirdPartySdkUtils.onResume();
    }

    /**
     * onRestart
     */
    public static void onRestart() {
        if (mThirdPartySdkUtils == null) return;
        mThirdPartySdkUtils.onRestart();
    }

    /**
     * onStop
     */
    public static void onStop() {
        if (mThirdPartySdkUtils == null) return;
        // Like onDestroy, each stop sends the server exit call whenever a uid is stored.
        recordExitGame(false);
        mThirdPartySdkUtils.onStop();
    }
}
