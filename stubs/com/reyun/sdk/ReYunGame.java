// Stand-in for the game analytics SDK: logs each report; the device id is made at init.
package com.reyun.sdk;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class ReYunGame {
    private static final String TAG = "ReYun";
    private static volatile String deviceId = "";

    public enum Gender { M, F, O, UNKNOWN }

    /**
     * In this stub the device id is a random UUID kept only in memory, so it changes on each
     * process start, and every report is only logged rather than sent to the analytics service.
     */
    public static synchronized void initWithKeyAndChannelId(Context context, String appId, String channelId) {
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
        }
        Log.i(TAG, "initWithKeyAndChannelId appId=" + appId + " channelId=" + channelId + " deviceId=" + deviceId);
    }

    public static void setRegisterWithAccountID(String accountId, String accountType, Gender gender, String age,
                                                String serverId, String roleName) {
        Log.i(TAG, "setRegisterWithAccountID accountId=" + accountId + " accountType=" + accountType + " gender=" + gender
                + " age=" + age + " serverId=" + serverId + " roleName=" + roleName);
    }

    public static void setLoginWithAccountID(String accountId, int level, String serverId, String roleName,
                                             Gender gender, String age) {
        Log.i(TAG, "setLoginWithAccountID accountId=" + accountId + " level=" + level + " serverId=" + serverId
                + " roleName=" + roleName + " gender=" + gender + " age=" + age);
    }

    public static void setPaymentStart(String transactionId, String paymentType, String currencyType,
                                       float currencyAmount, float virtualCoinAmount, String iapName, int iapAmount) {
        Log.i(TAG, "setPaymentStart transactionId=" + transactionId + " paymentType=" + paymentType + " currencyType="
                + currencyType + " currencyAmount=" + currencyAmount + " virtualCoinAmount=" + virtualCoinAmount
                + " iapName=" + iapName + " iapAmount=" + iapAmount);
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
