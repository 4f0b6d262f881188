/*
 * Feeds raw answer strings straight into HttpCallBack.onResponse and records ok or fail for each
 * one, then checks toasts, the order cache and tokens. The cases are code 1 success and code 0
 * errors with showErro set to 2 or 1. They also include text that is not JSON and a success whose
 * data status is success, which clears the order cached under ConfigUtils' order id. Code 1002 is
 * tried with a refresh token and without one. After the backend stops, a real post is made, and
 * its failure text must equal the latest toast.
 */
package com.velleto.utils.http;

import static org.junit.Assert.*;

import android.app.Activity;
import android.database.DatabaseUtils;

import com.velleto.CzManager;
import com.velleto.utils.ConfigUtils;
import com.velleto.utils.SQLite.SqLiteDBHelperUtils;
import com.velleto.utils.SQLite.SqLiteDBUtils;
import com.velleto.utils.StoreUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.StubBackend;
import support.Robo;

/** How HttpCallBack reads an answer's code: success, errors and their toast, an expired token, a paid order. */
@RunWith(RobolectricTestRunner.class)
public class HttpCallBackCodesTest {
    private final List<String> got = new ArrayList<String>();
    private Activity a;

    /**
     * Builds a callback that only records ok or fail and hands it the answer text directly, so no
     * request is sent.
     */
    private void answer(String showErro, String json) {
        new HttpCallBack(a, false, showErro) {
            public void onSuccess(JSONObject j) {
                got.add("ok");
            }

            public void onFailure(String e) {
                got.add("fail");
            }
        }.onResponse(json);
    }

    /**
     * Counts rows in order_table through a fresh helper on the same activity.
     */
    private long orders() {
        return DatabaseUtils.queryNumEntries(new SqLiteDBHelperUtils(a).getReadableDatabase(), "order_table");
    }

    /**
     * True once any QuickSDK log line starts with logout.
     */
    private boolean channelLoggedOut() {
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("QuickSDK")) {
            if (l.msg.startsWith("logout")) return true;
        }
        return false;
    }

    @Test
    public void codesToastsTokenRefreshAndCachedOrder() throws Exception {
        a = Robolectric.buildActivity(Activity.class).setup().get();
        StubBackend b = Robo.backend(a);
        try {
            CzManager.init(a, null);
            RequestParams p = new RequestParams();
            p.addBodyParameter("order", "O1");
            // Caches one order O1 with type 11 and makes it the current order id, so a paid answer
            // can find it.
            SqLiteDBUtils.insertData(p, "11");
            ConfigUtils.setOrderId("O1");

            answer("2", "{\"code\":\"1\"}");
            answer("2", "{\"code\":\"0\",\"error\":\"E1\"}");
            answer("1", "{\"code\":\"0\",\"error\":\"E2\"}");
            answer("2", "network error");
            // Non-JSON text ends in onFailure, the same as an error code.
            assertEquals("[ok, fail, fail, fail]", got.toString());
            // Only the code 0 answer with showErro 2 showed a toast; the one with 1 and the
            // non-JSON text showed none.
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals("E1", ShadowToast.getTextOfLatestToast());
            // Failed answers leave the cached order in place.
            assertEquals(1, orders());
            // code 1 with data.status success removes the cached order.
            answer("2", "{\"code\":\"1\",\"data\":{\"status\":\"success\"}}");
            assertEquals(0, orders());

            StoreUtils.setUserInfo(a, new JSONObject("{\"access_token\":\"A\",\"token_type\":\"Bearer\",\"refresh_token\":\"R\"}"));
            // With a refresh token, 1002 sends api/oauth/token carrying it, keeps the stored
            // access token A, and causes no channel logout.
            answer("2", "{\"code\":\"1002\"}");
            assertEquals("A", StoreUtils.getAccessToken(a));
            assertEquals("R", Robo.request(b, "api/oauth/token").get("refresh_token"));
            assertFalse(channelLoggedOut());

            StoreUtils.clearUserInfo(a);
            StoreUtils.setUserInfo(a, new JSONObject("{\"access_token\":\"A\"}"));
            // Without a refresh token, 1002 clears the access token to empty and logs the channel
            // out.
            answer("2", "{\"code\":\"1002\"}");
            assertEquals("", StoreUtils.getAccessToken(a));
            assertTrue(channelLoggedOut());
        } finally {
            b.stop();
        }
        // The backend is stopped by now, so this post fails at the network level.
        got.clear();
        HttpUtil.post("api/home/init", false, new RequestParams(), new HttpCallBack(a, false) {
            public void onSuccess(JSONObject j) {
            }

            public void onFailure(String e) {
                got.add(e);
            }
        });
        // Waits for exactly one failure text.
        Robo.until(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return got.size() == 1;
            }
        });
        // The message passed to onFailure is the same text as the latest toast.
        assertEquals(ShadowToast.getTextOfLatestToast(), got.get(0));
    }
}
