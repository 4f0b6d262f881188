/*
 * Starts a payment. getOrderInfo keeps the context, order and listener in static fields and asks
 * the server whether the default payment applies. selectPay then either opens DialogPay on the UI
 * thread, or requests an order for ThirdPartySdkUtils.PAY_TYPE and passes the updated CzInfo to
 * the listener. Failures go to the global callback as onPay(1), never to the listener. Because the
 * state is static, a second call overwrites the first call's context, order and listener.
 */
package com.velleto.utils.payutils;

import android.app.Activity;
import android.content.Context;

import com.velleto.CzInfo;
import com.velleto.CzManager;
import com.velleto.utils.StoreUtils;
import com.velleto.utils.ThirdPartySdkUtils;
import com.velleto.utils.http.ApiRequest;
import com.velleto.utils.http.HttpCallBack;
import com.velleto.view.DialogPay;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUtils {

    private static final String TAG = "PayUtils";
    private static final int WEB_PAY = 1;
    /**
     * The xiaoqi fields are filled only when PAY_TYPE is "21". Otherwise they keep whatever
     * earlier values they had.
     */
    public static String xiaoqi_subject;
    public static String xiaoqi_money;
    public static String xiaoqi_description;
    public static String xiaoqi_game_area;
    public static String xiaoqi_role_name;
    public static String xiaoqi_level;
    public static String xiaoqi_role_id;
    public static String xiaoqi_notify_id;
    public static String xiaoqi_extends_data;
    public static String xiaoqi_orderid;
    public static String xiaoqi_guid;
    public static String xiaoqi_sign;
    private static CzInfo mCZInfo;
    private static Context mContext;
    private static OrderFormListener mOrderFormListener;
    /**
     * When true, the dialog route is taken whatever the server switch returns.
     */
    private static boolean isOfficial;

    public static void setIsOfficial(boolean isOfficial) {
        PayUtils.isOfficial = isOfficial;
    }

    /**
     * Maps any success to onPay(0) and any failure to onPay(1); the response body is ignored.
     */
    public static HttpCallBack initPayCallBack(Context context) {
        return new HttpCallBack(context, false) {
            @Override
            public void onSuccess(JSONObject response) {
                CzManager.getCallBackListener().onPay(0);
            }

            @Override
            public void onFailure(String res) {
                CzManager.getCallBackListener().onPay(1);
            }
        };
    }

    /**
     * The context must be an Activity, because selectPay casts it. The amount sent is the "money"
     * string parameter.
     */
    public static void getOrderInfo(Context context, CzInfo czInfo, OrderFormListener orderFormListener) {
        mContext = context;
        mCZInfo = czInfo;
        mOrderFormListener = orderFormListener;
        // 请求开关
        ApiRequest.requestSwitchPay(StoreUtils.getUid(mContext), czInfo.getStringParameter().get("money"),
                new HttpCallBack(context, true) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // Here data is a JSON-encoded string that is parsed again, not a
                            // nested object. A "default" of 1 selects the dialog route.
                            JSONObject jsonObject = new JSONObject(response.getString("data"));
                            selectPay(jsonObject.getInt("default") == 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CzManager.getCallBackListener().onPay(1);
                        }
                    }

                    @Override
                    public void onFailure(String res) {
                        CzManager.getCallBackListener().onPay(1);
                    }
                });
    }

    private static void selectPay(Boolean isDefault) {
        // Either flag picks the dialog. For example, isOfficial false with default 0 takes the
        // server-order route.
        if (isOfficial || isDefault) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // DialogPay is built inside runOnUiThread, and the cast fails if the stored
                    // context is not an Activity.
                    new DialogPay(mContext, mCZInfo);
                }
            });
        } else {
            ApiRequest.requestAuthPay(StoreUtils.getUid(mContext), mCZInfo, ThirdPartySdkUtils.PAY_TYPE, new HttpCallBack(mContext, true) {

                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.getString("data"));
                        // order and ext are written into the same CzInfo object the caller passed
                        // in.
                        mCZInfo.setSdkOrder(jsonObject.getString("order"));
                        mCZInfo.setExt(jsonObject.getString("ext"));

                        if ("21".equals(ThirdPartySdkUtils.PAY_TYPE)) {
                            xiaoqi_sign = jsonObject.getString("pay_sign");
                            xiaoqi_money = jsonObject.getString("game_price");
                            xiaoqi_extends_data = jsonObject.getString("extends_data");
                            xiaoqi_game_area = jsonObject.getString("game_area");
                            xiaoqi_level = jsonObject.getString("game_level");
                            xiaoqi_orderid = jsonObject.getString("game_orderid");
                            xiaoqi_role_id = jsonObject.getString("game_role_id");
                            xiaoqi_subject = jsonObject.getString("subject");
                            xiaoqi_role_name = jsonObject.getString("game_role_name");
                            xiaoqi_guid = jsonObject.getString("game_guid");
                            xiaoqi_notify_id = jsonObject.getString("notify_id");
                        }

                        // The listener is told only about success. Every error here goes to
                        // onPay(1).
                        mOrderFormListener.onSuccess(mCZInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CzManager.getCallBackListener().onPay(1);
                    }
                }

                @Override
                public void onFailure(String res) {
                    CzManager.getCallBackListener().onPay(1);
                }
            });
        }
    }

    public interface OrderFormListener {
        /**
         * 获取订单
         *
         * @param czInfo 游戏信息
         */
        void onSuccess(CzInfo czInfo);
    }
}
