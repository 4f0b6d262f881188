package com.lorvetor.sdk.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorvetor.sdk.cache.CacheManager;
import com.lorvetor.sdk.config.SdkConfig;
import com.reyun.sdk.ReYunGame;
import com.reyun.tracking.sdk.Tracking;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import backend.StubBackend;
import support.Robo;

@RunWith(RobolectricTestRunner.class)
public class ReYunManagerTest {
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = Robo.backend(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String reports() {
        String s = "";
        for (String tag : new String[] {"ReYun", "Tracking"}) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                s += item.msg.startsWith("init") ? "" : tag + " " + item.msg.split(" ")[0] + ";";
            }
        }
        return s;
    }

    private static void report() {
        ReYunManager.setRegisterWithAccountId("u1", "quick", ReYunGame.Gender.UNKNOWN, "", "s1", "hero");
        ReYunManager.setLoginWithAccountId("u1", 1, "s1", "hero", ReYunGame.Gender.UNKNOWN, "");
        ReYunManager.setPaymentStart("o1", "channel", "CNY", 6, 6, "gems", 1);
    }

    @Test
    public void backendKeysAreCachedAndStartTheAnalytics() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SdkConfig.init(app);
        CacheManager.init(app);
        ReYunManager.reyunReady = ReYunManager.trackingReady = false;
        assertEquals("", ReYunManager.getDeviceId());
        report();
        assertEquals("", reports());
        backend.setReyunKeys("rk", "ak");
        ReYunManager.init(app);
        Robo.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ReYunManager.reyunReady && ReYunManager.trackingReady;
            }
        });
        assertEquals("rk|ak", CacheManager.getInstance().getReyunAppId() + "|" + CacheManager.getInstance().getReyunAdAppKey());
        report();
        assertEquals("ReYun setRegisterWithAccountID;ReYun setLoginWithAccountID;ReYun setPaymentStart;"
                + "Tracking setRegisterWithAccountID;Tracking setLoginSuccessBusiness;", reports());
        assertEquals(ReYunGame.getDeviceId(), ReYunManager.getDeviceId());

        backend.setReyunKeys("", "");
        ReYunManager.reyunReady = ReYunManager.trackingReady = false;
        ReYunManager.init(app);
        assertTrue(ReYunManager.reyunReady && ReYunManager.trackingReady);
    }

    @Test
    public void trackingAloneGetsRegisterAndLoginAndGivesTheDeviceId() {
        Tracking.initWithKeyAndChannelId(RuntimeEnvironment.getApplication(), "ak", "_default_");
        ReYunManager.reyunReady = false;
        ReYunManager.trackingReady = true;
        report();
        assertEquals("Tracking setRegisterWithAccountID;Tracking setLoginSuccessBusiness;", reports());
        assertFalse(Tracking.getDeviceId().isEmpty());
        assertEquals(Tracking.getDeviceId(), ReYunManager.getDeviceId());
    }
}
