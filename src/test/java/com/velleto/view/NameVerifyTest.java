/*
 * Tests real-name verification and provides the sign-in shared by the other SDK tests. EVENTS
 * records every CzListener call through a dynamic proxy, and has turns one expected event into a
 * wait condition for Robo.until. loggedIn builds a signed-in activity, and idleThroughExit waits
 * for logout while it blocks the System.exit that follows. The tests cover dialog validation and
 * an adult verification, after which a second info call shows no dialog, and a minor's
 * verification that brings up the exit dialog once the backend's time limit has passed.
 */
package com.velleto.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cz.test.R;
import com.velleto.CzManager;
import com.velleto.CzUser;
import com.velleto.Listener.CzListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StubBackend;
import support.Robo;

/** Real-name verification as a game opens it; also the shared sign-in used by the other SDK tests. */
@RunWith(RobolectricTestRunner.class)
public class NameVerifyTest {
    /** What the game's CzListener got: method name and status, e.g. "onPay1". */
    public static final List<String> EVENTS = new ArrayList<String>();
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = Robo.backend(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    public static Callable<Boolean> has(final String event) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return EVENTS.contains(event);
            }
        };
    }

    /** An activity that ran CzManager.init with a recording listener, its user signed in through the channel. */
    public static Activity loggedIn() throws Exception {
        // Clearing first makes the wait below match this sign-in's onLogin0, not an earlier one.
        EVENTS.clear();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The proxy implements every listener method by adding the method name plus its first
        // argument, so onLogin(0, msg) records "onLogin0".
        CzManager.init(a, (CzListener) Proxy.newProxyInstance(CzListener.class.getClassLoader(),
                new Class[]{CzListener.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        EVENTS.add(m.getName() + args[0]);
                        return null;
                    }
                }));
        // The login UI signs the user in through the channel here, so only waiting is needed and
        // no dialog input.
        CzManager.showLoginUI(a);
        Robo.until(has("onLogin0"));
        return a;
    }

    /** Idles until onLogout(0); the SDK's logout then calls System.exit, stopped here. */
    public static void idleThroughExit() throws Exception {
        SecurityManager old = System.getSecurityManager();
        // This manager allows every permission check, including the one that restores the old
        // manager in finally, and turns System.exit into a SecurityException.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException();
            }
        });
        try {
            Robo.until(has("onLogout0"));
        } catch (SecurityException e) {
            assertTrue(EVENTS.contains("onLogout0"));
        } finally {
            System.setSecurityManager(old);
        }
    }

    private static Dialog submit(String name, String id) {
        // The latest dialog is expected to be DialogNameVerify, with these three view ids.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_verify_name)).setText(name);
        ((EditText) d.findViewById(R.id.et_verify_card)).setText(id);
        d.findViewById(R.id.btn_verify_submit).performClick();
        return d;
    }

    @Test
    public void adultIdThroughTheShownDialogVerifiesTheUser() throws Exception {
        Activity a = loggedIn();
        CzManager.showRealNameVerfyUI(a);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogNameVerify);
        // Empty name, empty ID and a malformed ID each give their own toast; the third ID differs
        // from the accepted one only in its last character.
        submit("", "11010519491231002X");
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        submit("张三", "");
        assertEquals("身份证号码不能为空", ShadowToast.getTextOfLatestToast());
        submit("张三", "110105194912310021");
        assertEquals("身份证号码不正确，请检查", ShadowToast.getTextOfLatestToast());
        Dialog d = submit("张三", "11010519491231002X");
        Robo.until(has("onRealNameVerify0"));
        assertFalse(d.isShowing());
        // After this ID, the user record holds verify status 1, sex 2 and an age over 70.
        assertEquals(1, CzUser.getVerify_status());
        assertEquals(2, CzUser.getSex());
        assertTrue(CzUser.getAge() > 70);

        EVENTS.clear();
        Dialog last = ShadowDialog.getLatestDialog();
        CzManager.getRealNameVerfyInfo(a);
        Robo.until(has("onRealNameVerify0"));
        // For an already verified user, the info call reports onRealNameVerify0 and shows no new
        // dialog.
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void unverifiedUserGetsTheDialogAndAMinorTheExitDialogWhenTimeRunsOut() throws Exception {
        // The backend limits minors to 600000 ms, which is 600 s.
        backend.setMinorLimitMillis(600000);
        Activity a = loggedIn();
        CzManager.getRealNameVerfyInfo(a);
        Robo.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof DialogNameVerify;
            }
        });
        Dialog d = submit("李四", "110105201501010017");
        Robo.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CzUser.getVerify_status() == 1 && CzUser.getAge() < 18;
            }
        });
        assertFalse(d.isShowing());
        // This ID leaves sex 1 on the user record.
        assertEquals(1, CzUser.getSex());
        // 590 s of looper time stays under the 600 s limit; 11 more seconds (601 s) pass it and
        // show the exit dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(590));
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogExit);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof DialogExit && exit.isShowing());
        assertEquals("好好学习，天天向上，你的游戏时长已到，请注意休息",
                ((TextView) exit.findViewById(R.id.cz_dialog_title)).getText().toString());
        // Verification itself succeeded before the time limit ended play.
        assertTrue(EVENTS.contains("onRealNameVerify0"));
    }
}
