/*
 * Connects the game to the QuickSDK channel SDK. It initializes the SDK, registers the SDK's
 * notifiers, and passes on login, logout, account switch, role updates, payment, a real-name check
 * and exit. Each result is reported to one ThirdSdkListener. initSdk must run first. It reads
 * product_code and product_key from app metadata. If READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE
 * are both granted it initializes at once; otherwise it requests them and
 * onRequestPermissionsResult initializes later. The context and activity are static, shared by all
 * instances, and replaced by later calls. The lifecycle forwards act on whichever context was
 * stored last.
 */
package com.velleto.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.velleto.CzInfo;
import com.velleto.tools.CZTimeUtils;
import com.velleto.view.DialogExit;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ThirdPartySdkUtils {
    public static final String PAY_TYPE = "16";
    private ThirdSdkListener mThirdSdkListener;
    /**
     * Set by the constructor, login and getNameVerify. It is cast to Activity wherever the SDK is
     * called, so every context passed in must be an Activity.
     */
    private static Context mContext;
    private static Activity mActivity;

    private String productCode;
    private String productKey;

    /**
     * The cast throws ClassCastException when the context is not an Activity.
     */
    ThirdPartySdkUtils(Context context, ThirdSdkListener mThirdSdkListener) {
        this.mThirdSdkListener = mThirdSdkListener;
        mContext = context;
        mActivity = (Activity) context;
    }

    //第三方初始化
    public void initSdk(Context context) {
        mActivity = (Activity) context;
        // Sdk.onCreate is called on every initSdk call, before the permission check decides
        // whether to initialize.
        Sdk.getInstance().onCreate(mActivity);
        //初始化参数
        productCode = ApkUtils.getMetaDataFromApp(context, "product_code");
        productKey = ApkUtils.getMetaDataFromApp(context, "product_key");
        //动态权限。来判断是否已经获取了权限。
        try {
            // 判断权限是否已获得
            boolean isSelfPermission = (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            if (isSelfPermission) {
                initQkNotifiers();
                Sdk.getInstance().init(mActivity, productCode, productKey);
            } else {
                // On this path initialization is deferred to onRequestPermissionsResult.
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } catch (Exception e) {
            // An exception during the check is handled like a missing permission: the same request
            // is made.
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }


    }

    //第三方初始化
    public void initQkNotifiers() {
        // On both initialization paths these notifiers are registered before Sdk.init is called.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                mThirdSdkListener.onInit();

            }

            @Override
            public void onFailed(String msg, String trace) {
                // Only INIT failures carry the SDK's message and trace text to the listener.
                mThirdSdkListener.onFail(ThirdType.INIT, "", "mse:" + msg + " trace:" + trace);
            }
        });
        //切换账号
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                //切换账号成功
                if (userInfo != null) {
                    // A successful switch is reported as onLogout followed by onLogin with the new
                    // user's data, an empty errText and loginType "quick". A null userInfo reports
                    // nothing.
                    mThirdSdkListener.onLogout();
                    //得到渠道号
                    String channelType = String.valueOf(Extend.getInstance().getChannelType());
                    //得到用户信息
                    mThirdSdkListener.onLogin(userInfo.getUID(), userInfo.getToken(), userInfo.getUserName(), channelType, "", "quick");
                }
            }

            @Override
            public void onCancel() {
                //用户取消了切换账号
            }

            // Switch failures are reported under ThirdType.LOGOUT, not a separate type.
            @Override
            public void onFailed(String msg, String trace) {
                //切换账号失败，游戏能够自己进行处理，有些渠道没有切换账号
                mThirdSdkListener.onFail(ThirdType.LOGOUT, "", "注销失败msg:" + msg + " trace:" + trace);
            }
        });
        //注销通知类，可以处理在游戏进行注销操作时所遇错误上报
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {

            @Override
            public void onSuccess() {
                //第三方退出到登陆界面
                mThirdSdkListener.onLogout();
                //注销后退到登陆界面
                login(mActivity);
            }

            @Override
            public void onFailed(String msg, String trace) {
                //注销失败，游戏能够自己进行处理，有些渠道没有注销的账号功能
                mThirdSdkListener.onFail(ThirdType.LOGOUT, "", "注销失败msg:" + msg + " trace:" + trace);
            }
        });
    }

    //登陆
    public void login(final Context context) {
        mContext = context;
        // The login notifier is replaced on each call, before User.login opens the login screen.
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    String channelType = String.valueOf(Extend.getInstance().getChannelType());
                    mThirdSdkListener.onLogin(userInfo.getUID(), userInfo.getToken(), userInfo.getUserName(), channelType, "", "quick");
                    // Only a successful login with a non-null userInfo starts the real-name check.
                    getNameVerify(mContext);

                }
            }

            @Override
            public void onCancel() {
                // Cancelling reopens login with the same context. This repeats until the user logs
                // in or the SDK reports a failure.
                login(context);
            }

            @Override
            public void onFailed(String msg, String trace) {
                //登陆失败，游戏能够自己处理
                mThirdSdkListener.onFail(ThirdType.LOGIN, "", "登陆失败msg:" + msg + " trace:" + trace);
            }
        });
        User.getInstance().login((Activity) mContext);


    }

    //注销
    public void logout(final Context context) {
        User.getInstance().logout((Activity) context);
    }

    //角色信息(更新)。
    public void updateRole(Context context, CzInfo czInfo, String createOrLogin) {
        // The listener is told before the role data is sent to the SDK, not after the SDK confirms
        // it. Fields that CzInfo does not carry are sent as fixed values.
        mThirdSdkListener.onRole();
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(czInfo.getRoleServerId());//角色所在服务器ID
        gameRoleInfo.setServerName(czInfo.getRoleServerName());//角色所在服务器名称
        gameRoleInfo.setGameRoleName(czInfo.getRoleName());//角色名称
        gameRoleInfo.setGameRoleID(czInfo.getRoleId());//角色ID
        gameRoleInfo.setGameBalance("0");//角色余额
        gameRoleInfo.setVipLevel(czInfo.getRoleVip());//vip等级
        gameRoleInfo.setGameUserLevel(czInfo.getRoleLevel());//角色等级
        gameRoleInfo.setPartyName(czInfo.getPartyName());//工会名称
        gameRoleInfo.setRoleCreateTime(CZTimeUtils.getTenTime());//角色创建时间
        gameRoleInfo.setPartyId("1");//工会ID
        gameRoleInfo.setGameRoleGender("男");//角色性别
        gameRoleInfo.setGameRolePower(czInfo.getRolePower() == null ? "1" : czInfo.getRolePower());//角色战力，必须为数字
        gameRoleInfo.setPartyRoleId("1");//角色在工会的ID
        gameRoleInfo.setPartyRoleName("无");//角色在工会的名称
        gameRoleInfo.setProfessionId("1");//角色职业ID
        gameRoleInfo.setProfession("无");//角色职业名称
        gameRoleInfo.setFriendlist("无");//角色好友或关注列表

        // isCreate is true only when createOrLogin equals CzInfo.ROLE_CREATE. Any other value,
        // including null, is sent as an update to an existing role.
        User.getInstance().setGameRoleInfo((Activity) context, gameRoleInfo, CzInfo.ROLE_CREATE.equals(createOrLogin)); //"isCreate" 布尔类型，表示是否为创建角色

    }

    //支付
    public void toPay(Context context, CzInfo czInfo) {

        // Only a successful payment reaches the listener; a cancel or a failure produces no
        // callback.
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                //成功支付。
                mThirdSdkListener.onPay();

            }

            @Override
            public void onCancel(String cpOrderID) {
                //取消支付，游戏能够自己进行处理
            }

            @Override
            public void onFailed(String cpOrderID, String msg, String trace) {
                //支付失败，游戏能够自己进行处理
            }
        });


        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(czInfo.getRoleServerId());//角色所在服务器ID
        gameRoleInfo.setServerName(czInfo.getRoleServerName());//角色所在服务器名称
        gameRoleInfo.setGameRoleName(czInfo.getRoleName());//角色名称
        gameRoleInfo.setGameRoleID(czInfo.getRoleId());//角色ID
        gameRoleInfo.setGameUserLevel(czInfo.getRoleLevel());//角色等级
        gameRoleInfo.setVipLevel(czInfo.getRoleVip());//vip等级
        gameRoleInfo.setGameBalance("0");//角色余额
        // Sent as the local time in 14-digit yyyyMMddHHmmss form. updateRole instead uses
        // CZTimeUtils.getTenTime.
        gameRoleInfo.setRoleCreateTime(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));//角色创建时间
        gameRoleInfo.setPartyName(czInfo.getPartyName());//工会名称

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(czInfo.getSdkOrder());//订单号唯一
        orderInfo.setGoodsName(czInfo.getProductName());//商品名称
        orderInfo.setCount(1);//购买数量
        // The money string is parsed as a double, so "6.00" becomes 6.0. A null or non-numeric
        // value throws before pay is called.
        orderInfo.setAmount(Double.parseDouble(czInfo.getMoney()));//订单总金额
        orderInfo.setGoodsID(czInfo.getProductId());//商品ID
        orderInfo.setGoodsDesc(czInfo.getProductDes());//商品描述
        orderInfo.setExtrasParams(czInfo.getExt());//扩展参数

        Payment.getInstance().pay((Activity) context, orderInfo, gameRoleInfo);

    }


    //实名认证
    public void getNameVerify(final Context context) {
        // Replaces the shared mContext, so later lifecycle forwards use this context.
        mContext = context;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread. Function 105 is called only if the channel supports it.
                // Both callbacks are empty, so the result never reaches the listener, and onVerify
                // is not called from this class.
                if (Extend.getInstance().isFunctionSupported(105)) {
                    Extend.getInstance().callFunctionWithParamsCallBack((Activity) context, 105,
                            new BaseCallBack() {
                                @Override
                                public void onFailed(Object... objects) {
                                }

                                @Override
                                public void onSuccess(Object... objects) {
                                }
                            });
                }
            }
        });
    }

    //退出
    public void exit(final Context context) {

        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                //关闭游戏界面(游戏关闭自己的游戏界面)
                mThirdSdkListener.onExit();
            }

            @Override
            public void onFailed(String msg, String trace) {
                mThirdSdkListener.onFail(ThirdType.EXIT, "", "meg" + msg + "  trace:" + trace);
            }
        });

        // If the channel provides its own exit screen, Sdk.exit is used and a success reaches
        // onExit through the notifier. Otherwise the game's own DialogExit is shown.
        boolean showExitDialog = QuickSDK.getInstance().isShowExitDialog();
        if (showExitDialog) {
            //如果渠道提供退出界面
            Sdk.getInstance().exit((Activity) context);
        } else {
            //如果渠道没有提供退出界面，要游戏自己做一个退出
            new DialogExit(context, true, null).show();
        }
    }


    // 生命周期
    public void onConfigurationChanged(Configuration newConfig) {

    }

    //开始
    public void onStart() {
        // Each lifecycle forward does nothing until a context has been stored. It then uses the
        // last context set by the constructor, login or getNameVerify.
        if (mContext == null) {
            return;
        }
        Sdk.getInstance().onStart((Activity) mContext);
    }

    //再次启动
    public void onRestart() {
        if (mContext == null) {
            return;
        }
        Sdk.getInstance().onRestart((Activity) mContext);
    }

    //暂停
    public void onPause() {
        if (mContext == null) {
            return;
        }
        Sdk.getInstance().onPause((Activity) mContext);
    }

    //运行
    public void onResume() {
        if (mContext == null) {
            return;
        }
        Sdk.getInstance().onResume((Activity) mContext);
    }

    //停止
    public void onStop() {
        if (mContext == null) {
            return;
        }
        Sdk.getInstance().onStop((Activity) mContext);
    }

    //销毁
    public void onDestroy() {
        if (mContext == null) {
            return;
        }
        Sdk.getInstance().onDestroy((Activity) mContext);
    }

    //Activity重新创建 启动后会接着走onStart()方法
    public void onNewIntent(Intent intent) {
        if (mContext == null) {
            return;
        }
        // Only the intent is passed on; the stored context is used just to check that setup has
        // happened.
        Sdk.getInstance().onNewIntent(intent);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mContext == null) {
            return;
        }
        Sdk.getInstance().onActivityResult((Activity) mContext, requestCode, resultCode, data);
    }

    //动态权限
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mContext == null) {
            return;
        }
        // 通过或未通过权限都在设置回调后初始化，第三方登陆在初始化回调之后进行
        initQkNotifiers();
        // Initializes whatever grantResults says. The code and results are not inspected, so any
        // permission result triggers this.
        Sdk.getInstance().init((Activity) mContext, productCode, productKey);
    }

    /**
     * Receives every SDK outcome. The class never calls onVerify; onLogin always gets an empty
     * errText and "quick" as loginType.
     */
    public interface ThirdSdkListener {
        void onInit();

        void onLogin(String uid, String token, String userName, String channelType, String errText, String loginType);

        //失败的回调通知。
        //INIT,LOGIN,PAY,LOGOUT,ROLE,VERIFY,EXIT
        void onFail(ThirdType type, String errorCode, String errorMsg);

        void onPay();

        void onRole();

        void onVerify(int verify_status, int age, int sex);

        void onLogout();

        void onExit();


    }

    /**
     * Identifies which step failed. This class reports only INIT, LOGIN, LOGOUT and EXIT through
     * onFail.
     */
    public enum ThirdType {
        INIT, LOGIN, PAY, LOGOUT, ROLE, VERIFY, EXIT
    }
}
