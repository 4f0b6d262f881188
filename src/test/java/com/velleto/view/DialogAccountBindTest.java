/*
 * Tests the phone dialog in both of its modes through the shared statics and helpers of
 * DialogLoginTest. open shows the dialog in register or reset mode, types a phone number, taps
 * send-code and waits for the request to finish. submit then fills in the password and code and
 * submits. The tests cover refusing a bad phone number before any request, refusing a wrong code,
 * creating an account that logs in, and resetting a password so that only the new one works.
 */
package com.velleto.view;

import static com.velleto.view.DialogLoginTest.*;
import static org.junit.Assert.*;

import com.velleto.utils.LoadUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DialogAccountBind as LoadUtils.showDialogPhone opens it, the backend stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class DialogAccountBindTest {
    private static final String PHONE = "13800138000";

    @Before
    public void setUp() throws Exception {
        // Running DialogLoginTest's setUp assigns the static backend and activity that every
        // helper here reads, and waits for SDK init; the helpers cannot be used before it.
        new DialogLoginTest().setUp();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * register true gives phone registration; false gives password retrieval, titled 找回密码.
     */
    static DialogAccountBind open(boolean register, String phone) throws Exception {
        LoadUtils.showDialogPhone(a, register);
        DialogAccountBind d = shown(DialogAccountBind.class);
        type(d, "et_user_name", phone);
        click(d, "bt_vc");
        settle();
        return d;
    }

    static void submit(DialogAccountBind d, String password, String code) throws Exception {
        type(d, "et_user_password", password);
        type(d, "et_user_vc", code);
        click(d, "btn_submit");
        settle();
    }

    @Test
    public void aCodeIsSentForAValidPhoneAndRefusedForABadOne() throws Exception {
        // This number is refused locally, so the send-code request count stays at 0.
        open(true, "12800138000");
        assertEquals("手机号码输入有误", toast());
        assertEquals(0, count("api/user/phone-send-code"));
        open(true, PHONE);
        assertEquals("手机验证码发送成功", toast());
        assertTrue(backend.codeFor(PHONE).matches("[0-9]{6}"));
    }

    @Test
    public void registerRefusesAWrongCodeAndWithTheCodeCreatesTheAccountAndLogsIn() throws Exception {
        DialogAccountBind d = open(true, PHONE);
        // Appending "0" to the six-digit code makes a seven-digit code that cannot match.
        submit(d, "phone01", backend.codeFor(PHONE) + "0");
        assertEquals("验证码错误", toast());
        assertTrue(d.isShowing() && !logged("login"));
        submit(d, "phone01", backend.codeFor(PHONE));
        assertTrue(logged("login0 {") && !d.isShowing());
    }

    @Test
    public void resetWithTheCodeChangesThePassword() throws Exception {
        // The account is created directly through the API, so that only the reset flow goes
        // through the dialog.
        reg(PHONE, "old001");
        DialogAccountBind d = open(false, PHONE);
        assertEquals("找回密码", text(d, "tv_register_title"));
        submit(d, "new001", backend.codeFor(PHONE));
        assertEquals("找回密码成功", toast());
        // After the reset, the old password is answered with login1 and no login0 is recorded.
        login(PHONE, "old001");
        assertTrue(logged("login1") && !logged("login0"));
        login(PHONE, "new001");
        assertTrue(logged("login0"));
    }
}
