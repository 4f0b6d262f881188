// Stand-in for the channel's sign-in and billing SDK: billing; no payment is taken, every order answers unpaid.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.PayNotifier;

public class Payment {
    private static final Payment INSTANCE = new Payment();

    private Payment() {
    }

    public static Payment getInstance() {
        return INSTANCE;
    }

    /**
     * Shows no payment flow, unlike the real SDK: every order is reported to the PayNotifier as
     * failed with "unpaid".
     */
    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        final String cpOrderID = orderInfo.getCpOrderID();
        Log.i(QuickSDK.TAG, "pay cpOrderID=" + cpOrderID + " goodsID=" + orderInfo.getGoodsID() + " amount=" + orderInfo.getAmount());
        QuickSDK.getInstance().post(new Runnable() {
            @Override
            public void run() {
                PayNotifier n = QuickSDK.getInstance().getPayNotifier();
                if (n != null) {
                    n.onFailed(cpOrderID, "unpaid", "");
                }
            }
        });
    }
}
