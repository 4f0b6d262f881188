/*
 * Tests DialogWeb's JavaScript bridge by calling, from Java, the same "CzBridge" interface that
 * the page's script uses. setUp signs in through NameVerifyTest.loggedIn and shows a DialogWeb on
 * the protocol path. send fetches the interface registered on the dialog's BridgeWebView and calls
 * it with handler JsHandlerApp, a JSON body {"handler":..., "params":...} and callback id "cb1".
 * Each test drives one group of handlers: J05 posts an action and answers through
 * CzBridge.onCallback; J04 opens another page with its data as the query and J01 closes; J03 logs
 * out and J02 logs out and closes; J50 posts pay data and keeps an order row.
 */
package com.velleto.view;

import static com.velleto.view.NameVerifyTest.EVENTS;
import static com.velleto.view.NameVerifyTest.has;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;

import com.cz.test.R;
import com.velleto.utils.ConfigUtils;
import com.velleto.utils.SQLite.SqLiteDBHelperUtils;
import com.velleto.utils.StoreUtils;
import com.velleto.utils.web.BridgeWebView;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.StubBackend;
import support.Robo;

/** DialogWeb opened as the SDK opens it, its page calling Java through the CzBridge object. */
@RunWith(RobolectricTestRunner.class)
public class DialogWebBridgeTest {
    private StubBackend backend;
    private Activity a;
    private DialogWeb web;

    @Before
    public void setUp() throws Exception {
        backend = Robo.backend(RuntimeEnvironment.getApplication());
        a = NameVerifyTest.loggedIn();
        web = new DialogWeb(a, "api/home/protocol");
        web.show();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static BridgeWebView view(Dialog d) {
        // R is the test app's resource class, so the id is used directly instead of going through
        // MResource.
        return (BridgeWebView) d.findViewById(R.id.webView);
    }

    /** The page sends a J-call to the app's handler, as its script does. */
    public static void send(Dialog d, String handler, String params) {
        ((BridgeWebView.JsBridge) shadowOf(view(d)).getJavascriptInterface("CzBridge")).send("JsHandlerApp",
                "{\"handler\":\"" + handler + "\",\"params\":" + params + "}", "cb1");
    }

    /** Rows of order_table. */
    public static long orders(Activity a) {
        // Opens the SDK's database helper, counts the order_table rows and closes the helper.
        SqLiteDBHelperUtils db = new SqLiteDBHelperUtils(a);
        long n = DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "order_table");
        db.close();
        return n;
    }

    @Test
    public void pageActionIsPostedAndItsAnswerReachesThePageCallback() throws Exception {
        // With no data, the page URL is just the server URL plus the path.
        assertEquals(ConfigUtils.getServerUrl() + "api/home/protocol", shadowOf(view(web)).getLastLoadedUrl());
        // The certification request is made for the stored default user, the one that just signed
        // in.
        send(web, "J05", "{\"action\":\"api/user/getCertification\",\"data\":{\"user\":\""
                + StoreUtils.getDefaultUserName(a) + "\"}}");
        Robo.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String js = shadowOf(view(web)).getLastEvaluatedJavascript();
                // The answer arrives as evaluated JavaScript that calls CzBridge.onCallback with
                // the same id, "cb1".
                return js != null && js.startsWith("CzBridge.onCallback(\"cb1\",");
            }
        });
        // The JSON answer is embedded as a JavaScript string, so its quotes appear escaped.
        assertTrue(shadowOf(view(web)).getLastEvaluatedJavascript().contains("verify_status\\\":0"));
    }

    @Test
    public void j04OpensAnotherPageWithItsDataAndJ01Closes() {
        send(web, "J04", "{\"action\":\"api/showWeb\",\"screen\":1,\"data\":{\"money\":\"6\"}}");
        // The new page is opened on the main looper, so the looper is idled before it is looked
        // for.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog other = ShadowDialog.getLatestDialog();
        assertNotSame(web, other);
        assertTrue(other instanceof DialogWeb && other.isShowing());
        // The data map becomes the query: money=6 gives "?money=6".
        assertEquals(ConfigUtils.getServerUrl() + "api/showWeb?money=6", shadowOf(view(other)).getLastLoadedUrl());
        send(web, "J04", "{\"action\":\"api/home/protocol?version=3\",\"screen\":1,\"data\":{\"lang\":\"1\",\"q\":\"a b&c\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        // When the action already has a query, data is appended with '&' and values are
        // form-encoded: "a b&c" becomes "a+b%26c".
        assertEquals(ConfigUtils.getServerUrl() + "api/home/protocol?version=3&lang=1&q=a+b%26c",
                shadowOf(view(ShadowDialog.getLatestDialog())).getLastLoadedUrl());
        send(web, "J01", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        // J01 closes only the page that sent it; the page that J04 opened stays showing.
        assertFalse(web.isShowing());
        assertTrue(other.isShowing());
        // Three pages were opened and one was closed, and two receivers for the "closeWeb" action
        // remain registered.
        assertEquals(2, shadowOf(a.getApplication()).getReceiversForIntent(new Intent("closeWeb")).size());
    }

    @Test
    public void j03LogsOutAndJ02AlsoCloses() throws Exception {
        // J03 clears the access token but leaves the page showing.
        send(web, "J03", "{}");
        NameVerifyTest.idleThroughExit();
        assertEquals("", StoreUtils.getAccessToken(a));
        assertTrue(web.isShowing());
        // Clearing EVENTS removes J03's onLogout0, so idleThroughExit waits for the one that J02
        // triggers.
        EVENTS.clear();
        send(web, "J02", "{}");
        NameVerifyTest.idleThroughExit();
        assertFalse(web.isShowing());
    }

    @Test
    public void payDataIsPostedAnsweredUnpaidAndTheOrderKept() throws Exception {
        send(web, "J50", "{\"data\":\"receipt-1\",\"cporder\":\"CP1\",\"payment\":\"6\",\"type\":\"11\"}");
        // The J50 params are renamed on the way out: data becomes purchaseData and cporder becomes
        // order.
        Map<String, String> r = Robo.request(backend, "api/callpay/googlePay");
        assertEquals("receipt-1", r.get("purchaseData"));
        assertEquals("CP1", r.get("order"));
        // The backend answers the payment as unpaid, so the game gets onPay1, and the order row is
        // still kept.
        Robo.until(has("onPay1"));
        assertEquals(1, orders(a));
    }
}
