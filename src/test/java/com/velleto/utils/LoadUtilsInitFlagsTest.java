/*
 * Drives CzManager's init and login through one activity, first with product_key removed from the
 * app's meta-data so that the channel init is refused. It then restores the meta-data and replays
 * permission results so that init retries. The listener records each callback as a short token in
 * got, and await idles the main looper until enough tokens have arrived. Robo.loadUtils reads
 * LoadUtils fields by name, so the test can check that the channel object is the same instance
 * after the retry.
 */
package com.velleto.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.velleto.CzManager;
import com.velleto.Listener.CzListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StubBackend;
import support.Robo;

/** LoadUtils' init flags: a refused channel init is retried on the same instance, onInit(0) comes once, a login waits for init. */
@RunWith(RobolectricTestRunner.class)
public class LoadUtilsInitFlagsTest {
    /**
     * Tokens in call order: init with its code and message marker, login and logout with their
     * codes.
     */
    private final List<String> got = new ArrayList<String>();

    /**
     * Polls up to 500 times, 20 ms apart (about ten seconds), idling the main looper on each pass
     * so posted callbacks run.
     */
    private void await(int n) throws Exception {
        for (int t = 0; got.size() < n; t++) {
            assertTrue("timed out: " + got, t < 500);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void refusedChannelInitRetriesAndPendingLoginRunsOnceInitIsDone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle md = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        // A copy of the original meta-data, put back before the retry.
        Bundle saved = new Bundle(md);
        // Without product_key, the first init is expected to report code 1 with a message.
        md.remove("product_key");
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
        StubBackend b = Robo.backend(app);
        try {
            Activity a = Robolectric.buildActivity(Activity.class).setup().get();
            CzManager.init(a, new CzListener() {
                public void onInit(int c, String m) {
                    // Code 0 appends the message as is, so init0 means an empty message; a
                    // non-zero code appends :msg only when a message exists.
                    got.add("init" + c + (c == 0 ? m : m.isEmpty() ? "" : ":msg"));
                }

                public void onLogin(int c, String m) {
                    got.add("login" + c);
                }

                public void onLogout(int c) {
                    got.add("logout" + c);
                }

                public void onRealNameVerify(int c) {
                }

                public void onExit(int c) {
                }

                public void onRole(int c) {
                }

                public void onPay(int c) {
                }
            });
            await(1);
            // Kept so it can be compared with the same field after the retry.
            Object channel = Robo.loadUtils("mThirdPartySdkUtils");
            Robo.request(b, "api/home/init");
            Robo.until(new java.util.concurrent.Callable<Boolean>() {
                public Boolean call() throws Exception {
                    // Waits until the isInitSDK field of LoadUtils reads true.
                    return (Boolean) Robo.loadUtils("isInitSDK");
                }
            });
            // Login while the channel init is still refused; it is expected to wait and then run
            // as login0 once init succeeds.
            CzManager.showLoginUI(a);
            md.putAll(saved);
            // Two results with request code 1 after the restore, yet only one init0 is expected.
            CzManager.onRequestPermissionsResult(1, new String[0], new int[]{0});
            CzManager.onRequestPermissionsResult(1, new String[0], new int[]{0});
            await(3);
            // A wrong app key makes the next login fail, which is recorded as login1.
            ConfigUtils.setAppKey("wrong");
            CzManager.showLoginUI(a);
            await(4);
            // A result with request code 2 must add nothing; the sleep and the idle give any stray
            // callback time to appear before the exact list is checked.
            CzManager.onRequestPermissionsResult(2, new String[0], new int[]{0});
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("[init1:msg, init0, login0, login1]", got.toString());
            // The retry reused the channel object instead of building a new one.
            assertSame(channel, Robo.loadUtils("mThirdPartySdkUtils"));
        } finally {
            b.stop();
        }
    }
}
