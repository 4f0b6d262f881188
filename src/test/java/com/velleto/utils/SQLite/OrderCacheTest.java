/*
 * Signs in through NameVerifyTest, opens a DialogWeb, and sends a J50 message through its bridge
 * with a receipt, a game order, a payment and a type. The order is then cached and onPay1 is seen.
 * One second of main looper time brings onPay1 again while the order stays cached. Once the
 * backend is set to answer paid, sixty more seconds bring a googlePay request with that receipt,
 * then onPay0 and an empty cache.
 */
package com.velleto.utils.SQLite;

import static com.velleto.view.NameVerifyTest.has;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.velleto.view.DialogWeb;
import com.velleto.view.DialogWebBridgeTest;
import com.velleto.view.NameVerifyTest;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StubBackend;
import support.Robo;

/** The unconfirmed-order cache: kept on J50, sent again each minute by the timer, dropped on a "success" answer. */
@RunWith(RobolectricTestRunner.class)
public class OrderCacheTest {
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = Robo.backend(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void timerResendsTheCachedOrderEachMinuteUntilThePaidAnswerDropsIt() throws Exception {
        Activity a = NameVerifyTest.loggedIn();
        DialogWeb web = new DialogWeb(a, "api/home/protocol");
        web.show();
        DialogWebBridgeTest.send(web, "J50", "{\"data\":\"receipt-2\",\"cporder\":\"CP2\",\"payment\":\"6\",\"type\":\"11\"}");
        Robo.until(has("onPay1"));
        assertEquals(1, DialogWebBridgeTest.orders(a));
        // Cleared so that the next has check waits for a new onPay1 rather than matching the
        // first.
        NameVerifyTest.EVENTS.clear();
        // One second of looper time; the order must stay cached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Robo.until(has("onPay1"));
        assertEquals(1, DialogWebBridgeTest.orders(a));
        backend.setPaid(true);
        // Clearing requests lets the final size check count only what was sent after the switch to
        // paid.
        backend.requests.clear();
        // Sixty seconds covers one timer period.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Map<String, String> r = Robo.request(backend, "api/callpay/googlePay");
        assertEquals("receipt-2", r.get("purchaseData"));
        assertEquals("CP2", r.get("order"));
        Robo.until(has("onPay0"));
        assertEquals(0, DialogWebBridgeTest.orders(a));
        // That minute brings exactly one request: the googlePay resend.
        assertEquals(1, backend.requests.size());
    }
}
