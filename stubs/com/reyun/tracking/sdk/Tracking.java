// Stand-in for the ad tracking SDK: logs each report; the device id is made at init.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class Tracking {
    private static final String TAG = "Tracking";
    private static volatile String deviceId = "";

    /**
     * In this stub the id is a fresh random UUID per process, and reports are only logged, not
     * sent.
     */
    public static synchronized void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
        }
        Log.i(TAG, "initWithKeyAndChannelId appKey=" + appKey + " channelId=" + channelId + " deviceId=" + deviceId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.i(TAG, "setRegisterWithAccountID accountId=" + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.i(TAG, "setLoginSuccessBusiness accountId=" + accountId);
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
