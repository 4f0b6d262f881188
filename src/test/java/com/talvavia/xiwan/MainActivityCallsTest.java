/*
 * Covers the MainActivity calls that work without a sign-in: logout's reply to Unity, the version
 * name, the clipboard, the battery level, the Wi-Fi signal and switch, and restart. Each test
 * starts a fresh activity. Device state is set through Robolectric's shadows before the call that
 * reads it.
 */
package com.talvavia.xiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Process;

import com.lorvetor.sdk.api.XwLauncherActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWifiInfo;

import support.Robo;

/** Unity's calls that need no sign-in. */
public class MainActivityCallsTest extends AbstractGameTest {
    @Test
    public void logoutAnswersUnity() {
        start();
        main.logout();
        // Unity's callback shows up as a log line under the UnityPlayer tag.
        assertEquals(1, count("UnityPlayer", ".onLogoutSuccess()"));
    }

    @Test
    public void deviceCalls() throws Exception {
        start();
        assertEquals("1.0", main.getVersionName());
        // The four-letter string null comes back while the clipboard is empty, not a null
        // reference.
        assertEquals("null", main.getTextFromClipboard());
        main.copyTextToClipboard("abc");
        assertEquals("abc", main.getTextFromClipboard());

        Context app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        // A battery broadcast without level or scale extras gives -1.
        assertEquals(-1, main.monitorBatteryLevel());
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 2).putExtra(BatteryManager.EXTRA_SCALE, 3));
        // Level 2 of scale 3 gives 66: 2 * 100 / 3 = 66.67, truncated rather than rounded.
        assertEquals(66, main.monitorBatteryLevel());

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // With no connection info set, -200 is returned.
        assertEquals(-200, main.ObtainWifiInfo());
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf(info).setRssi(-55);
        shadowOf(wifi).setConnectionInfo(info);
        // With a BSSID and an RSSI of -55 set, the call returns that RSSI.
        assertEquals(-55, main.ObtainWifiInfo());
        main.turnOffMobileWifi();
        assertFalse(wifi.isWifiEnabled());
        main.turnOnMobileWifi();
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void restartStartsTheLauncherAndKillsTheProcess() throws Exception {
        start();
        // Finishing is checked at once, while the process kill is polled for.
        main.restartApplication();
        assertTrue(main.isFinishing());
        Robo.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowProcess.wasKilled(Process.myPid());
            }
        });
        // The recorded next activity is the launcher, so the game restarts from its entry screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(XwLauncherActivity.class.getName(), next.getComponent().getClassName());
    }
}
