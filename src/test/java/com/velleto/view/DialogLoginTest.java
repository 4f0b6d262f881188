package com.velleto.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velleto.CzManager;
import com.velleto.CzUser;
import com.velleto.Listener.CzListener;
import com.velleto.utils.MResource;
import com.velleto.utils.http.ApiRequest;
import com.velleto.utils.http.HttpCallBack;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.StubBackend;
import support.Robo;

/** DialogLogin after CzManager.init, the backend running; the helpers serve the other dialog tests too. */
@RunWith(RobolectricTestRunner.class)
public class DialogLoginTest {
    /**
     * Entries take the form "init0" or "login" + code + " " + message, for example "login0 {...}"
     * on success.
     */
    static final List<String> LOG = new ArrayList<String>();
    static StubBackend backend;
    static Activity a;

    @Before
    public void setUp() throws Exception {
        LOG.clear();
        backend = Robo.backend(RuntimeEnvironment.getApplication());
        // The permissions are granted before CzManager.init runs, so init sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a = Robolectric.setupActivity(Activity.class);
        CzManager.init(a, new CzListener() {
            public void onInit(int c, String m) { LOG.add("init" + c); }
            public void onLogin(int c, String m) { LOG.add("login" + c + " " + m); }
            public void onLogout(int c) { }
            public void onRealNameVerify(int c) { }
            public void onExit(int c) { }
            public void onRole(int c) { }
            public void onPay(int c) { }
        });
        // Init finishes asynchronously after the backend answers, so dialogs are opened only after
        // init0 has been recorded.
        Robo.until(new Callable<Boolean>() {
            public Boolean call() { return LOG.contains("init0"); }
        });
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    static View v(Dialog d, String id) {
        // Ids are resolved by name at runtime; the assertion message names any view that the
        // layout lacks.
        View view = d.findViewById(new MResource(a).getResId(id));
        assertNotNull(id, view);
        return view;
    }

    static String text(Dialog d, String id) {
        return ((TextView) v(d, id)).getText().toString();
    }

    static void type(Dialog d, String id, String s) {
        ((TextView) v(d, id)).setText(s);
    }

    static void click(Dialog d, String id) {
        v(d, id).performClick();
        // Click handlers may post work to the main looper, and idling runs that work so toasts and
        // new dialogs can be checked right after the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String str(String name) {
        return a.getString(new MResource(a).getResStr(name));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The match runs against LOG's toString, such as "[init0, login0 {...}]", so one substring can
     * span an entry's code and its message.
     */
    static boolean logged(String s) {
        return LOG.toString().contains(s);
    }

    /**
     * When several showing dialogs are of the class, the last one in shown order wins; the helper
     * fails if there is none.
     */
    static <T> T shown(Class<T> c) {
        T t = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (c.isInstance(d) && d.isShowing()) t = c.cast(d);
        }
        assertNotNull(c.getName(), t);
        return t;
    }

    /** Waits until no request's progress dialog is showing. */
    static void settle() throws Exception {
        // The condition holds at once if no progress dialog has appeared yet, so settle only waits
        // for work whose dialog is already shown, as it is after click idles the looper.
        Robo.until(new Callable<Boolean>() {
            public Boolean call() {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d instanceof ProgressDialog && d.isShowing()) return false;
                }
                return true;
            }
        });
    }

    static int count(String path) {
        // The request list prints each request map with a "path=..." entry; requiring ',' or '}'
        // after the path stops longer paths from matching, and splitting yields matches plus one
        // pieces, so two matches give 3 pieces and a count of 2.
        return backend.requests.toString().split("path=" + path + "[,}]").length - 1;
    }

    static void reg(String n, String p) throws Exception {
        // Registering directly through the API, with callbacks that ignore the outcome, creates an
        // account without using a dialog; the tests check the result by logging in.
        ApiRequest.requesRegister(n, p, new HttpCallBack(a, true) {
            public void onSuccess(JSONObject j) { }
            public void onFailure(String e) { }
        });
        settle();
    }

    static DialogLogin open() {
        // The callback records "callback", so tests can see DialogLogin's completion callback
        // alongside the listener's login events.
        DialogLogin d = new DialogLogin(a, new DialogLogin.LoginStateListener() {
            public void onLoginCallback() { LOG.add("callback"); }
        });
        d.show();
        shadowOf(Looper.getMainLooper()).idle();
        // Every listed view must exist, so a changed layout fails here rather than in a later
        // step.
        for (String id : "et_user_name et_user_password iv_password_state iv_down btn_login btn_anonymity_login tv_go_register tv_retrieve_password btn_login_bind".split(" ")) v(d, id);
        return d;
    }

    static DialogLogin login(String n, String p) throws Exception {
        DialogLogin d = open();
        type(d, "et_user_name", n);
        type(d, "et_user_password", p);
        click(d, "btn_login");
        settle();
        return d;
    }

    @Test
    public void oneTapRegistersARandomAccountOnceAndItsLoginGetsTokenAndUid() throws Exception {
        DialogLogin d = open();
        click(d, "btn_anonymity_login");
        // The second tap comes before the first registration finishes and is refused with a toast;
        // the count of 1 below confirms that only one register request was sent.
        click(d, "btn_anonymity_login");
        assertEquals("点击太快，请稍后再试", toast());
        settle();
        String n = text(d, "et_user_name"), p = text(d, "et_user_password");
        // The generated account, 8 lowercase letters or digits with a 6-digit password, is typed
        // into the fields and then used for a normal login.
        assertTrue(n.matches("[0-9a-z]{8}") && p.matches("[0-9]{6}"));
        assertEquals(1, count("api/user/register"));
        click(d, "btn_login");
        settle();
        assertTrue(LOG.toString(), logged("login0 {") && logged("callback") && !d.isShowing());
        // Both the uid and the token held in CzUser appear in the JSON message passed to onLogin.
        assertTrue(CzUser.getUid().length() > 0 && logged("\"uid\":\"" + CzUser.getUid() + "\"") && logged(CzUser.getToken()));
    }

    @Test
    public void emptyFieldsToastAndAWrongPasswordAnswersOnLogin1() throws Exception {
        DialogLogin d = login("", "");
        assertEquals(str("login_account"), toast());
        login("player01", "");
        assertEquals(str("login_password"), toast());
        // Both empty-field checks happen before any token request is sent.
        assertEquals(0, count("api/oauth/token"));
        reg("player01", "pass01");
        d = login("player01", "wrong1");
        assertTrue(logged("login1") && !logged("login0") && d.isShowing());
    }

    @Test
    public void defaultAccountIsShownAndTheDropDownListsEarlierLogins() throws Exception {
        reg("player01", "pass01");
        // A password containing '+' and '&' checks that these characters survive both the request
        // and the stored account list.
        reg("player02", "p+ss&02");
        login("player01", "pass01");
        login("player02", "p+ss&02");
        DialogLogin d = open();
        // The most recent successful login becomes the default shown, with its password filled in.
        assertEquals("player02/p+ss&02", text(d, "et_user_name") + "/" + text(d, "et_user_password"));
        click(d, "iv_down");
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        // The list order is not fixed, so the position of player01 is found first.
        int i = "player01".equals(list.getItemAtPosition(0)) ? 0 : 1;
        assertEquals(2, list.getCount());
        assertEquals("player02", list.getItemAtPosition(1 - i));
        // Picking a saved account fills in its stored password as well as its name.
        list.performItemClick(null, i, 0);
        assertEquals("player01/pass01", text(d, "et_user_name") + "/" + text(d, "et_user_password"));
    }

    @Test
    public void eyeTogglesThePasswordsVisibilityAndDrawable() {
        DialogLogin d = open();
        // The first tap sets plain text input with the cz_password_state_false drawable; the
        // second adds the password variation again with the _true drawable.
        for (String s : "false true".split(" ")) {
            click(d, "iv_password_state");
            assertEquals(s, InputType.TYPE_CLASS_TEXT | (s.equals("true") ? InputType.TYPE_TEXT_VARIATION_PASSWORD : 0),
                    ((TextView) v(d, "et_user_password")).getInputType());
            assertEquals(new MResource(a).getResDraw("cz_password_state_" + s),
                    shadowOf(v(d, "iv_password_state").getBackground()).getCreatedFromResId());
        }
    }

    /**
     * Opens a DialogLogin, taps the link, checks that DialogLogin closed and returns the dialog of
     * class c that opened.
     */
    static <T> T link(String id, Class<T> c) {
        DialogLogin d = open();
        click(d, id);
        assertFalse(d.isShowing());
        return shown(c);
    }

    @Test
    public void linksOpenRegisterPhoneRegisterAndPasswordRetrieval() {
        link("tv_go_register", DialogRegister.class);
        // Both links open DialogAccountBind; only the title tells the modes apart.
        assertEquals("手机注册", text(link("btn_login_bind", DialogAccountBind.class), "tv_register_title"));
        assertEquals("找回密码", text(link("tv_retrieve_password", DialogAccountBind.class), "tv_register_title"));
    }
}
