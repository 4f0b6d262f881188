/*
 * Walks the whole start path in one test. XwLauncherActivity starts the splash, and the splash
 * starts MainActivity after two seconds. Permissions are then granted and init is waited for, and
 * login, enterGame, pay and exitGame are called as Unity would call them. Each step waits on a log
 * line or a backend request before the next one, because later calls need the state that earlier
 * calls leave behind. Logs stream to standard output, and Unity's received calls are printed at
 * the end.
 */
package com.talvavia.xiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lorvetor.sdk.api.XwLauncherActivity;
import com.lorvetor.sdk.plugin.ZhiJianSplashActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import backend.StubBackend;
import support.Robo;

/** The game's start, as the README's start command runs it: splash, MainActivity, then Unity's calls. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    /**
     * Created in setUp and stopped in tearDown.
     */
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        // Copies every Robolectric log line to standard output as it is written.
        ShadowLog.stream = System.out;
        backend = Robo.backend(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void launcherSplashMainActivityThenUnityCalls() throws Exception {
        Activity launcher = Robolectric.buildActivity(XwLauncherActivity.class).setup().get();
        // Robolectric records started activities instead of running them, so each next screen is
        // built by hand from the recorded Intent.
        Intent toSplash = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ZhiJianSplashActivity.class.getName(), toSplash.getComponent().getClassName());
        // Building from the recorded Intent keeps whatever extras the launcher put on it.
        Activity splash = Robolectric.buildActivity(ZhiJianSplashActivity.class, toSplash).setup().get();
        // Two seconds of main looper time let the splash's delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // Grants whatever MainActivity asked for, so the permission list is not written into the
        // test.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // logged is static in AbstractGameTest, so this test uses it without extending that class.
        Robo.until(AbstractGameTest.logged("xwsdk", "初始化成功"));

        main.login();
        Robo.until(AbstractGameTest.logged("UnityPlayer", ".OnLoginSuccess("));

        main.enterGame("r1", "hero", "10", "s1", "server one");
        Robo.request(backend, "api/home/create-role");

        // The current time in the game order id gives each run a different order id.
        main.pay("cp" + System.currentTimeMillis(), 6, "p6", "60 gems", "r1", "hero", "10", "s1", "server one", "");
        Robo.request(backend, "api/pay/preloaded");

        main.exitGame("r1", "hero", "10", "s1", "server one");
        // getLatestDialog is null until a dialog exists, hence the null check before isShowing.
        Robo.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // Only the simple class name of the latest dialog is compared.
        assertTrue(ShadowDialog.getLatestDialog().getClass().getSimpleName().equals("DialogExit"));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            System.out.println("Unity received: " + item.msg);
        }
    }
}
