/*
 * Tests DialogRegister as LoadUtils.showRegisterUi opens it, reusing DialogLoginTest's setUp,
 * statics and helpers. open only fills in the name and password; each test chooses what to tap.
 * The tests cover local validation before any request, the password eye, a registration that logs
 * in followed by a taken name, the agreement link loading the protocol page, and the login link
 * starting channel sign-in instead of reopening DialogLogin.
 */
package com.velleto.view;

import static com.velleto.view.DialogLoginTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.InputType;
import android.webkit.WebView;
import android.widget.TextView;

import com.velleto.utils.ConfigUtils;
import com.velleto.utils.LoadUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.Robo;

/** DialogRegister as LoadUtils.showRegisterUi opens it, the backend stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class DialogRegisterTest {
    @Before
    public void setUp() throws Exception {
        // This assigns the shared static backend and activity that the helpers read.
        new DialogLoginTest().setUp();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    static DialogRegister open(String n, String p) {
        LoadUtils.showRegisterUi(a);
        DialogRegister d = shown(DialogRegister.class);
        type(d, "et_user_name", n);
        type(d, "et_user_password", p);
        return d;
    }

    @Test
    public void nameAndPasswordRulesToastBeforeAnyRequest() {
        // "abc12" fails the name rule and "pass_1" fails the password rule; the zero register
        // count shows both were refused before any request.
        click(open("abc12", "pass01"), "btn_submit");
        assertEquals(str("register_account_failed"), toast());
        click(open("player01", "pass_1"), "btn_submit");
        assertEquals(str("register_password_failed"), toast());
        assertEquals(0, count("api/user/register"));
    }

    @Test
    public void theEyeStartsShownSoTheFirstTapHidesThePassword() {
        DialogRegister d = open("", "pass01");
        TextView p = (TextView) v(d, "et_user_password");
        int shown = p.getInputType();
        click(d, "iv_password_state");
        // Masking off the bits set before the tap leaves only the password variation, so the tap
        // added that flag alone: the password starts visible.
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, p.getInputType() & ~shown);
    }

    @Test
    public void aNewAccountRegistersAndLogsInAndATakenNameShowsTheBackendsError() throws Exception {
        DialogRegister d = open("player01", "pass01");
        click(d, "btn_submit");
        settle();
        // An exact "login0 " entry means the registration login reported code 0 with an empty
        // message.
        assertTrue(LOG.contains("login0 ") && !d.isShowing());
        d = open("player01", "pass02");
        click(d, "btn_submit");
        settle();
        assertEquals("账号已存在", toast());
        // LOG still holds only the two earlier entries, so the refused registration sent no login
        // event.
        assertTrue(d.isShowing() && LOG.toString().equals("[init0, login0 ]"));
    }

    @Test
    public void theAgreementOpensTheProtocolPage() {
        click(open("", ""), "tv_agreement");
        WebView w = (WebView) v(shown(DialogWeb.class), "webView");
        // The expected URL is the server URL plus the protocol path with the test app's package
        // name and the fixed query the dialog builds.
        assertEquals(ConfigUtils.getServerUrl() + "api/home/protocol?packageName=com.cz.test&language=100&version=2",
                shadowOf(w).getLastLoadedUrl());
    }

    /** It does not reopen DialogLogin: LoadUtils.showLogin starts the channel's sign-in. */
    @Test
    public void theLoginLinkStartsTheChannelLogin() throws Exception {
        DialogRegister d = open("", "");
        click(d, "bt_go_login");
        settle();
        assertFalse(d.isShowing());
        // Channel sign-in checks an openid starting with "qk_" with the backend; the second settle
        // waits for the login that follows.
        assertTrue(Robo.request(backend, "api/user/check-auth2-user").get("openid").startsWith("qk_"));
        settle();
        assertTrue(logged("login0 {"));
        // No DialogLogin appears among the shown dialogs at any point.
        for (Dialog x : ShadowDialog.getShownDialogs()) assertFalse(x instanceof DialogLogin);
    }
}
