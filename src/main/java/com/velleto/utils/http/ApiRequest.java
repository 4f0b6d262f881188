/*
 * Builds the request for each server endpoint the SDK calls and hands it to HttpUtil.post. Every
 * method starts from a RequestParams, whose constructor already fills in the fixed app and device
 * fields. It then adds the endpoint's own fields and passes a path relative to the configured
 * server URL, plus a flag saying whether a logged-in session is required. HttpUtil sends the body
 * on a worker thread and reports back through the given HttpCallBack on the UI thread. Because
 * addBodyParameter drops null values, any null argument here leaves its field out of the request
 * rather than sending it empty.
 */
package com.velleto.utils.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.velleto.CzInfo;
import com.velleto.utils.CZLog;
import com.velleto.utils.ConfigUtils;
import com.velleto.utils.DeviceUtils;
import com.velleto.utils.SQLite.SqLiteDBUtils;

/**
 * 接口请求类
 */
public class ApiRequest {
    /**
     * 获取平台参数sdk_game_relate_key
     *
     * @param mHttpCallBack
     */
    public static void getSDKParameter(HttpCallBack mHttpCallBack) {
        // Only the fixed constructor fields and the sign are sent, and login is not required, so
        // this goes out even when there is no session.
        HttpUtil.post("api/home/get-relate-key", false,
                new RequestParams(), mHttpCallBack);
    }


    /**
     * 注册(CZ非本体账号专用)
     */
    public static void requesRegister(String user, String password, HttpCallBack mHttpCallBack) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("user", user);
        params.addBodyParameter("password", password);
        // The RequestParams constructor already set channel from this same getter; adding it again
        // overwrites that entry, so the key still appears once in the body.
        params.addBodyParameter("channel", ConfigUtils.getPromoteId());
        HttpUtil.post("api/user/register", false, params, mHttpCallBack);
    }

    /**
     * Android第三方登录正式接口
     */
    public static void getSDKInfo(String open_id, String access_token, String nick_name, String channel_id, String other, String type, HttpCallBack mHttpCallBack) {
        CZLog.i("loading........... ");
        // The third-party identity fields are sent without a session; a null nick_name, other or
        // type is dropped from the body instead of being sent as an empty value.
        RequestParams params = new RequestParams();
        params.addBodyParameter("openid", open_id);
        params.addBodyParameter("access_token", access_token);
        params.addBodyParameter("nick_name", nick_name);
        params.addBodyParameter("channel_id", channel_id);
        params.addBodyParameter("type", type);
        params.addBodyParameter("other", other);
        CZLog.i("post api/user/check-auth2-user");
        HttpUtil.post("api/user/check-auth2-user", false, params, mHttpCallBack);
    }

    /**
     * token获取接口
     */
    public static void sendLoginInfo(String username, String password, HttpCallBack mHttpCallBack) {
        RequestParams params = new RequestParams();
        // This is a password-grant token request: the client id and secret from ConfigUtils travel
        // in the form body next to the user's credentials and are covered by the same sign as
        // every other field.
        params.addBodyParameter("grant_type", "password");
        params.addBodyParameter("client_id", ConfigUtils.getClientId());
        params.addBodyParameter("client_secret", ConfigUtils.getClientSecret());
        params.addBodyParameter("username", username);
        params.addBodyParameter("password", password);
        HttpUtil.post("api/oauth/token", false, params, mHttpCallBack);
    }


    /**
     * 激活接口
     */
    public static void getUid(Context context, HttpCallBack mHttpCallBack) {
        RequestParams params = new RequestParams();
        // sdk_type, device_id and channel repeat constructor fields with the same sources, so they
        // overwrite rather than duplicate. device_id, _deviceid and _imei all carry the same
        // ConfigUtils.getUniqueID() value.
        params.addBodyParameter("sdk_type", "android");
        params.addBodyParameter("driver", DeviceUtils.getDrivceName());
        params.addBodyParameter("device_id", ConfigUtils.getUniqueID());
        params.addBodyParameter("channel", ConfigUtils.getPromoteId());
        params.addBodyParameter("_deviceid", ConfigUtils.getUniqueID());
        params.addBodyParameter("_imei", ConfigUtils.getUniqueID());
        params.addBodyParameter("_androidid", DeviceUtils.getAndroidId(context));
        // App and library versions are fixed strings, while _ryosversion is the device's Android
        // release string from Build.VERSION.RELEASE.
        params.addBodyParameter("_app_version", "1.0.0");
        params.addBodyParameter("_ryosversion", Build.VERSION.RELEASE);
        params.addBodyParameter("_lib_version", "1.0.0");
        HttpUtil.post("api/user/verification", false, params, mHttpCallBack);
    }


    /**
     * 创建角色接口
     */
    public static void requestCreateRole(String uid, CzInfo info, HttpCallBack mHttpCallBack) {
        RequestParams params = new RequestParams();
        // info must not be null, because its getters are called directly without a check.
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("role_id", info.getRoleId());
        params.addBodyParameter("role_name", info.getRoleName());
        // Each optional field is sent only when it is non-empty and not "0". For example, a role
        // level of "0" or "" leaves role_level out of the body entirely, while "35" is sent as
        // role_level=35. The same rule applies to vip_level, server_id and rolepower.
        if (!TextUtils.isEmpty(info.getRoleLevel()) && !info.getRoleLevel().equals("0")) {
            params.addBodyParameter("role_level", info.getRoleLevel());
        }
        if (!TextUtils.isEmpty(info.getRoleVip()) && !info.getRoleVip().equals("0")) {
            params.addBodyParameter("vip_level", info.getRoleVip());
        }
        if (!TextUtils.isEmpty(info.getRoleServerId()) && !info.getRoleServerId().equals("0")) {
            params.addBodyParameter("server_id", info.getRoleServerId());
        }
        if (!TextUtils.isEmpty(info.getRolePower()) && !info.getRolePower().equals("0")) {
            params.addBodyParameter("rolepower", info.getRolePower());
        }
        // This needs login. If LoginUtil reports no session, HttpUtil dismisses the dialog and
        // logs out, and this callback's onSuccess and onFailure never run.
        HttpUtil.post("api/home/create-role", true, params, mHttpCallBack);
    }

    /**
     * 角色注销或退出登录
     *
     * @param uid
     * @param user
     * @param mHttpCallBack
     */
    public static void roleExitOrLogout(String uid, String user, HttpCallBack mHttpCallBack) {
        RequestParams params = new RequestParams();
        // A session is required, and uid and user are added alongside the fixed fields.
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("user", user);
        HttpUtil.post("api/user/logout ", true, params, mHttpCallBack);
    }

    /**
     * 检查订单
     */
    public static void requestSwitchPay(String uid, String money, HttpCallBack mHttpCallBack) {
        RequestParams params = new RequestParams();
        // The money string is sent exactly as the caller gives it, together with uid, and a
        // logged-in session is required.
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("money", money);
        HttpUtil.post("/api/third/check-order", true, params, mHttpCallBack);
    }

    /**
     * android充值统一接口
     */
    public static void requestAuthPay(String uid, CzInfo pCzInfo, String pay_type,
                                      HttpCallBack mHttpCallBack) {
        // CzInfo is passed straight to HttpUtil.post, so it is itself a RequestParams. These three
        // calls add to, or overwrite keys of, the caller's own object, which stays changed after
        // this returns.
        pCzInfo.addBodyParameter("pay_type", pay_type);
        pCzInfo.addBodyParameter("uid", uid);
        pCzInfo.addBodyParameter("trade_type", "app");
        HttpUtil.post("api/pay/preloaded", true, pCzInfo, mHttpCallBack);
    }

    /**
     * 消耗型商品统一回调
     */
    public static void sendPayData(boolean error, String purchaseData, String order, String payment,
                                   String dataSignature, String other, String pay_type,
                                   HttpCallBack mHttpCallBack) {
        RequestParams params = new RequestParams();
        // Several values are sent under two keys each: purchaseData as purchaseData and data,
        // order as order and cporder, and payment as payment and orderAmount.
        params.addBodyParameter("purchaseData", purchaseData);
        params.addBodyParameter("data", purchaseData);
        params.addBodyParameter("payment", payment);
        params.addBodyParameter("dataSignature", dataSignature);
        params.addBodyParameter("order", order);
        params.addBodyParameter("cporder", order);
        params.addBodyParameter("orderAmount", payment);
        params.addBodyParameter("other", other);
        // The order id is stored in ConfigUtils before any request goes out, whatever the later
        // outcome.
        ConfigUtils.setOrderId(order);
        // When error is false, the params are saved in SQLite with pay_type.
        // HttpCallBack.onResponse calls SqLiteDBUtils.deleteData() once any reply contains
        // "success", so the saved copy remains until such a reply arrives.
        if (!error) {
            SqLiteDBUtils.insertData(params, pay_type);
        }
        // Only pay_type "11", "12" and "14" send a request, each to its own endpoint. Any other
        // value posts nothing, so the callback is never invoked.
        switch (pay_type) {
            case "11":// google
                HttpUtil.post("api/callpay/googlePay", true, params, mHttpCallBack);
                break;
            case "12":// paypal
                HttpUtil.post("api/callpay/paypalH5Pay", true, params, mHttpCallBack);
                break;
            case "14":// samsung
                HttpUtil.post("api/callpay/verifySams", true, params, mHttpCallBack);
                break;
        }
    }

    /**
     * sdk个人中心绑定接口,不需要登录
     */
    public static void bindAccount(String user, String password, String open_id,
                                   String access_token, String nick_name,
                                   String type, HttpCallBack mHttpCallBack) {
        RequestParams params = new RequestParams();
        // The account credentials and the third-party openid, token and nickname go out in one
        // body, without requiring a session.
        params.addBodyParameter("user", user);
        params.addBodyParameter("password", password);
        params.addBodyParameter("openid", open_id);
        params.addBodyParameter("access_token", access_token);
        params.addBodyParameter("nick_name", nick_name);
        params.addBodyParameter("type", type);
        HttpUtil.post("api/user/post-user-bind", false, params, mHttpCallBack);
    }

    /**
     * sdk个人中心二次绑定接口
     */
    public static void secondBindAccount(String user, String password, String open_id,
                                         String access_token, String nick_name, String type, String uid,
                                         String ext, String reg_type, HttpCallBack mHttpCallBack) {
        RequestParams params = new RequestParams();
        // This sends the same fields as bindAccount plus uid, ext and reg_type, and still needs no
        // session.
        params.addBodyParameter("user", user);
        params.addBodyParameter("password", password);
        params.addBodyParameter("openid", open_id);
        params.addBodyParameter("access_token", access_token);
        params.addBodyParameter("nick_name", nick_name);
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("ext", ext);
        params.addBodyParameter("reg_type", reg_type);
        params.addBodyParameter("type", type);
        HttpUtil.post("api/user/post-second-bind", false, params, mHttpCallBack);
    }

    /***
     * 获取游戏活动信息
     */
    public static void getActivityData(HttpCallBack mHttpCallBack) {
        // Like getSDKParameter, only the fixed constructor fields and the sign are sent.
        HttpUtil.post("api/third/get-activity", false, new RequestParams(), mHttpCallBack);
    }

    /***
     * 获取游戏公告信息
     */
    public static void getNoticeData(HttpCallBack mHttpCallBack) {
        HttpUtil.post("api/third/get-notice", false, new RequestParams(), mHttpCallBack);
    }

    /***
     * 手机号注册，获取验证码
     */
    public static void sendPhoneVc(String phone, HttpCallBack mHttpCallBack) {
        RequestParams params = new RequestParams();
        // Only the phone number is added to the fixed fields; no session is required.
        params.addBodyParameter("phone", phone);
        HttpUtil.post("api/user/phone-send-code", false, params, mHttpCallBack);
    }

    /***
     * 手机号注册
     */
    public static void phoneRegist(String phone, String password, String code, String action_type, HttpCallBack mHttpCallBack) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("password", password);
        // action_type is forwarded unchanged, so this single endpoint serves whatever action the
        // caller names.
        params.addBodyParameter("action_type", action_type);
        params.addBodyParameter("code", code);
        HttpUtil.post("api/user/phone-action", false, params, mHttpCallBack);
    }

    /***
     * 手机号绑定
     */
    public static void phoneBind(String account, String phone, String password, String code, HttpCallBack mHttpCallBack) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("account", account);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("password", password);
        params.addBodyParameter("code", code);
        // Unlike the other paths this one has no api/ prefix, but it is still relative and gets
        // the server URL prepended.
        HttpUtil.post("chengzi/phonebind", false, params, mHttpCallBack);
    }

    /***
     * 获取热门游戏列表
     */
    public static void topGame(String sid, HttpCallBack mHttpCallBack) {
        RequestParams params = new RequestParams();
        // The sid argument is sent under the key uid, here and in recentGame.
        params.addBodyParameter("uid", sid);
        HttpUtil.post("api/game/hotgame", false, params, mHttpCallBack);
    }

    /***
     * 获取最新加入游戏列表
     */
    public static void recentGame(String sid, HttpCallBack mHttpCallBack) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", sid);
        HttpUtil.post("api/game/newgame", false, params, mHttpCallBack);
    }

    /***
     * 实名认证，提交信息
     */
    public static void sendVerifyInfo(String realname, String idcard, String sid, HttpCallBack mHttpCallBack) {
        RequestParams params = new RequestParams();
        // sid is sent under the key user, and the call needs a logged-in session, as does
        // getVerifyInfo.
        params.addBodyParameter("name", realname);
        params.addBodyParameter("id_no", idcard);
        params.addBodyParameter("user", sid);
        HttpUtil.post("api/user/certification", true, params, mHttpCallBack);
    }

    /***
     * 获取实名认证人信息
     */
    public static void getVerifyInfo(String sid, HttpCallBack mHttpCallBack) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("user", sid);
        HttpUtil.post("api/user/getCertification", true, params, mHttpCallBack);
    }

}
