package com.cz.test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.StubBackend;
import support.Robo;

/** Init as the demo app starts it, with the permissions refused at first and the channel's keys missing. */
@RunWith(RobolectricTestRunner.class)
public class DemoAppInitTest {
    @Test
    public void initWaitsForThePermissionsAndReportsTheChannelRefusingWithoutKeys() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle md = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        md.remove("product_code");
        md.remove("product_key");
        StubBackend b = Robo.backend(app);
        try {
            VelleToMainActivity a = Robolectric.buildActivity(VelleToMainActivity.class).setup().get();
            String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
            assertEquals(2, asked.length);
            for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("QuickSDK")) {
                assertFalse(l.msg.startsWith("init"));
            }
            shadowOf(app).grantPermissions(asked);
            a.onRequestPermissionsResult(1, asked, new int[]{0, 0});
            Robo.request(b, "api/home/init");
            for (int t = 0; ShadowToast.getTextOfLatestToast() == null; t++) {
                assertTrue("timed out", t < 500);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("发生错误：INIT"));
        } finally {
            b.stop();
        }
    }
}
