package com.cz.test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;

import com.velleto.CzUser;
import com.velleto.utils.StoreUtils;
import com.velleto.view.DialogWeb;

import java.net.URL;
import java.security.Permission;
import java.util.Map;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import backend.StubBackend;
import support.Robo;

/** The list items and the back key of the demo app, each end to end against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DemoAppJobsTest {
    private StubBackend b;
    private ActivityController<VelleToMainActivity> c;
    private VelleToMainActivity a;
    private int t;

    @Before
    public void setUp() throws Exception {
        b = Robo.backend(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        CzUser.setUid(null);
        c = Robolectric.buildActivity(VelleToMainActivity.class).setup();
        a = c.get();
        while (!(Boolean) Robo.loadUtils("isInitFinish")) idle();
    }

    @After
    public void tearDown() {
        b.stop();
    }

    private void idle() throws Exception {
        assertTrue("timed out", ++t < 750);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    private void click(int i) {
        ListView lv = (ListView) a.findViewById(R.id.lv);
        lv.performItemClick(lv.getChildAt(i), i, i);
    }

    private String log(String start) throws Exception {
        while (true) {
            for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("QuickSDK")) {
                if (l.msg.startsWith(start)) return l.msg;
            }
            idle();
        }
    }

    private String login() throws Exception {
        CzUser.setUid(null);
        click(0);
        while (CzUser.getUid() == null) idle();
        return CzUser.getUid();
    }

    @Test
    public void loginStoresTheBackendUserAndGivesTheSameUidTwice() throws Exception {
        String uid = login();
        assertEquals(uid, StoreUtils.getUid(a));
        assertFalse(StoreUtils.getAccessToken(a).isEmpty());
        assertEquals(uid, login());
    }

    @Test
    public void createRoleReachesTheBackendAndTheChannel() throws Exception {
        String uid = login();
        click(1);
        Map<String, String> r = Robo.request(b, "api/home/create-role");
        assertEquals(uid + ",1,1,12,1,1,99", uid + "," + r.get("role_id") + "," + r.get("role_name") + ","
                + r.get("role_level") + "," + r.get("vip_level") + "," + r.get("server_id") + "," + r.get("rolepower"));
        assertTrue(log("setGameRoleInfo").endsWith("level=12 isCreate=true"));
    }

    @Test
    public void payLogsInFirstThenPaysThroughTheChannelOrTheWebPage() throws Exception {
        click(2);
        assertEquals("超时，重新登陆游戏", ShadowToast.getTextOfLatestToast());
        while (CzUser.getUid() == null) idle();
        click(2);
        assertEquals("1", Robo.request(b, "api/third/check-order").get("money"));
        assertTrue(log("pay ").matches("pay cpOrderID=CZ\\d{15} goodsID=test888 amount=1\\.0"));
        assertEquals("app", Robo.request(b, "api/pay/preloaded").get("trade_type"));

        b.setPaySwitch(1);
        click(2);
        while (!(ShadowDialog.getLatestDialog() instanceof DialogWeb)) idle();
        String url = shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.contains("/api/showWeb?") && url.contains("&sign="));
        assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("<h3>test888"));
    }

    @Test
    public void logoutClearsTheUserAndRestartsTheLauncher() throws Exception {
        login();
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission p) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            click(3);
            while (true) idle();
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        assertEquals("", StoreUtils.getUid(a));
        assertTrue(log("logout").length() > 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("reboot", i.getStringExtra("REBOOT"));
    }

    @Test
    public void exitDialogCancelsThenExitsFromTheBackKey() throws Exception {
        String uid = login();
        click(4);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.bt_exit_cancel).performClick();
        assertFalse(d.isShowing());
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNotSame(d, ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_exit_exit).performClick();
        assertEquals(uid, Robo.request(b, "api/user/logout").get("uid"));
        while (!a.isFinishing()) idle();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void lifecycleReportsTheExitOnStopAndReachesTheChannel() throws Exception {
        String uid = login();
        c.pause().stop();
        assertEquals(uid, Robo.request(b, "api/user/logout").get("uid"));
        c.restart().resume();
        a.onNewIntent(new Intent());
        a.onActivityResult(1, 2, null);
        c.pause().stop().destroy();
        for (String s : new String[]{"onStart", "onResume", "onPause", "onStop", "onRestart", "onNewIntent",
                "onActivityResult", "onDestroy"}) {
            log(s);
        }
    }
}
