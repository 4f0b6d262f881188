/*
 * Five serverPayData strings are paid in turn through ZhiJianSDKPlugin, with XwSDK's static pay
 * listener recording each failure message. Three of the strings each lack one of money, cporder or
 * ext, one is empty, and one has all three. The test expects exactly three onPayFailed calls, all
 * with the same message, and a particular text in the latest toast. The listener is installed
 * before any pay, and the main looper is idled after all five so that posted work runs before the
 * checks.
 */
package com.lorvetor.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.lorvetor.sdk.plugin.ZhiJianSDKPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The plug-in's parsing of serverPayData. */
@RunWith(RobolectricTestRunner.class)
public class PayDataTest {
    @Test
    public void payDataLackingMoneyCporderOrExtFails() {
        final List<String> failed = new ArrayList<String>();
        // The listener is a static field, so it must be set before pay runs; only onPayFailed
        // records anything, so the list counts failures.
        XwSDK.sPayListener = new OnPayListener() {
            @Override
            public void onPaySuccess(Bundle bundle) {
            }

            @Override
            public void onPayFailed(String msg) {
                failed.add(msg);
            }

            @Override
            public void onPayCancel() {
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZhiJianSDKPlugin plugin = new ZhiJianSDKPlugin(activity);
        // Each pass builds a fresh PayInfo, so no serverPayData carries over from one pay to the
        // next.
        for (String data : new String[] {"{cporder:c,ext:e}", "{money:6,ext:e}", "{money:6,cporder:c}", "", "{money:6,cporder:c,ext:e}"}) {
            PayInfo info = new PayInfo();
            info.setServerPayData(data);
            plugin.pay(activity, info);
        }
        // Runs every task the pays posted to the main looper, so callbacks and toasts are in place
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        // Five inputs, four of them incomplete or empty, yet exactly three failures are expected.
        assertEquals(Arrays.asList("支付失败.", "支付失败.", "支付失败."), failed);
        assertEquals("超时，重新登陆游戏", ShadowToast.getTextOfLatestToast());
    }
}
