package com.velleto.utils.http;

import static com.velleto.view.NameVerifyTest.EVENTS;
import static com.velleto.view.NameVerifyTest.has;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velleto.CzManager;
import com.velleto.CzUser;
import com.velleto.utils.StoreUtils;
import com.velleto.view.DialogNameVerify;
import com.velleto.view.NameVerifyTest;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.StubBackend;
import support.Robo;

/** A 1002 answer (token no longer valid): refresh with the stored refresh token, else log out. */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {
    private StubBackend backend;
    private Activity a;

    @Before
    public void setUp() throws Exception {
        backend = Robo.backend(RuntimeEnvironment.getApplication());
        a = NameVerifyTest.loggedIn();
        // loggedIn leaves its own onLogin0 in EVENTS, so clearing it here makes the wait for
        // onLogin0 below see only the login that the refresh produces.
        EVENTS.clear();
        // Expiring after sign-in makes the tokens already stored on the device the stale ones.
        backend.expireTokens();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void storedRefreshTokenGetsAndStoresANewPairThatTheBackendTakes() throws Exception {
        String access = StoreUtils.getAccessToken(a);
        String refresh = StoreUtils.getRefreshToken(a);
        CzManager.getRealNameVerfyInfo(a);
        Robo.until(has("onLogin0"));
        assertNotEquals(access, StoreUtils.getAccessToken(a));
        assertEquals(StoreUtils.getAccessToken(a), CzUser.getToken());
        assertNotEquals(refresh, StoreUtils.getRefreshToken(a));
        // The token request must carry the refresh token that was stored before, not the new one;
        // Robo.request returns the last matching request the backend recorded.
        assertEquals(refresh, Robo.request(backend, "api/oauth/token").get("refresh_token"));

        // This second call goes out with the newly stored token, so reaching DialogNameVerify (the
        // user is still unverified) shows that the backend accepted that token.
        CzManager.getRealNameVerfyInfo(a);
        Robo.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof DialogNameVerify;
            }
        });
    }

    @Test
    public void withoutRefreshTokenTheUserIsLoggedOut() throws Exception {
        // Overwriting the stored user info with an empty refresh_token leaves the refresh step
        // nothing to send.
        StoreUtils.setUserInfo(a, new JSONObject().put("refresh_token", ""));
        CzManager.getRealNameVerfyInfo(a);
        // The logout ends in System.exit, which idleThroughExit intercepts while it waits for
        // onLogout0.
        NameVerifyTest.idleThroughExit();
        assertEquals("", StoreUtils.getAccessToken(a));
        // The pending real-name request also reports failure (status 1) to the game.
        assertTrue(EVENTS.contains("onRealNameVerify1"));
    }
}
