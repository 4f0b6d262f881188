/*
 * Signs in, then expires the backend's tokens in the window between the Cz sign-in request and
 * XwSDK's token check. The test expects Unity to receive the login-failure call. It also expects
 * exactly one token verify request and no login success.
 */
package com.talvavia.xiwan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import support.Robo;

public class GameLoginRefusedTest extends AbstractGameTest {
    /** The Cz token expires after the Cz backend answered the sign-in and before XwSDK's token check. */
    @Test
    public void refusedTokenCheckGivesOnLoginFail() throws Exception {
        start();
        grantAndInit();
        main.login();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Steps the main looper one task at a time until api/user/verification has been sent and
        // work is still queued, so the expiry lands before the next step runs. The loop gives up
        // after 5000 passes of about 2 ms each.
        for (int i = 0; i < 5000 && (sent("api/user/verification").isEmpty() || looper.isIdle()); i++) {
            if (sent("api/user/verification").isEmpty() && !looper.isIdle()) {
                looper.runOneTask();
            }
            Thread.sleep(2);
        }
        backend.expireTokens();
        Robo.until(logged("UnityPlayer", "OnLoginFail(登录失败.)"));
        assertEquals(1, sent("xw/token/verify").size());
        assertEquals(0, count("UnityPlayer", "OnLoginSuccess"));
    }
}
