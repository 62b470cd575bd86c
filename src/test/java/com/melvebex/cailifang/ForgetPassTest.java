/*
 * Walks the forgotten-password flow from the login screen to a new password that logs in. setUp
 * clears PersonalActivity's static field and builds a MainActivity behind the login screen, and
 * tearDown destroys it, so the test can check that a successful reset finishes that screen. A
 * wrong code is tried first, then the code read back from the stub SMS record. After the reset,
 * the old-looking password fails and the new one signs in as user 1002.
 */
package com.melvebex.cailifang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melvebex.cailifang.ui.ForgetPassActivity;
import com.melvebex.cailifang.ui.LoginActivity;
import com.melvebex.cailifang.ui.NextForgetPassActivity;
import com.melvebex.cailifang.ui.PersonalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stub.server.Sms;

/** Resetting a forgotten password from the login screen: the texted code, GetPassWord, then logging in. */
@RunWith(AppTestRunner.class)
public class ForgetPassTest {
    /**
     * The phone of user 1002, as the last assertion confirms.
     */
    private static final String PHONE = "13800000002";

    /** The tab screen behind, as when 我的 opens the login screen before the settings page was ever opened. */
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void setUp() throws Exception {
        TestSupport.startService();
        // Cleared so that the reset runs as it would if the settings page had never been opened,
        // and no earlier test's instance is left behind.
        PersonalActivity.personalActivity = null;
        // setup() takes the screen through its full lifecycle, so it is a live, resumed screen
        // when the reset finishes it.
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        mainScreen.destroy();
    }

    /**
     * Returns the same activity it was given, so the call can be chained.
     */
    private static LoginActivity logIn(LoginActivity a, String password) {
        TestSupport.type(a, R.id.et_login_password, password);
        TestSupport.click(a, R.id.bt_login);
        return a;
    }

    @Test
    public void theTextedCodeResetsThePasswordAndTheNewOneLogsIn() throws Exception {
        LoginActivity login = TestSupport.launch(LoginActivity.class);
        TestSupport.click(login, R.id.tv_login_forgetpassword);
        ForgetPassActivity forget = TestSupport.launch(TestSupport.expectStarted(ForgetPassActivity.class));
        TestSupport.type(forget, R.id.et_forgetpass_phone, PHONE);
        TestSupport.click(forget, R.id.bt_forgetpass_ok);
        NextForgetPassActivity next = TestSupport.launch(TestSupport.expectStarted(NextForgetPassActivity.class));
        TestSupport.awaitToast("发送成功");
        String code = Sms.lastCode(PHONE);

        // Picks a code that is sure to differ from the one that was sent: "4321" if the real code
        // is "1234", and "1234" otherwise.
        TestSupport.type(next, R.id.et_forgetpass_code, code.equals("1234") ? "4321" : "1234");
        TestSupport.type(next, R.id.et_forgetpass_pass, "888888");
        TestSupport.click(next, R.id.bt_forgetpass_sure);
        assertEquals("验证码错误", TestSupport.toast());
        // A wrong code must show the toast and start no screen.
        assertNull(TestSupport.nextStarted());

        TestSupport.type(next, R.id.et_forgetpass_code, code);
        TestSupport.click(next, R.id.bt_forgetpass_sure);
        TestSupport.awaitToast("重置密码成功");
        // A successful reset finishes the tab screen behind, and then the login screen opens with
        // the phone already filled in.
        assertTrue(mainScreen.get().isFinishing());
        LoginActivity again = TestSupport.launch(TestSupport.expectStarted(LoginActivity.class));
        assertEquals(PHONE, TestSupport.text(again, R.id.et_login_username));
        logIn(again, "654321");
        TestSupport.awaitToast("用户名或密码错误");
        logIn(again, "888888");
        TestSupport.awaitToast("登录成功");
        TestSupport.expectStarted(MainActivity.class);
        assertEquals("1002", TestSupport.settings().getString("userID", null));
    }
}
