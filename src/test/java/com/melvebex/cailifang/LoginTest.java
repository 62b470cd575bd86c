/*
 * Drives LoginActivity through its phone and password fields, its remember checkbox and its
 * button, then checks the toast, the screen started next and what lands in the shared settings.
 * setUp starts the service before each test. Because logIn launches a fresh screen on every call,
 * one test can try several logins in a row. The service's replies for the known phones decide the
 * stored user ID, username and returnResult1 values.
 */
package com.melvebex.cailifang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.melvebex.cailifang.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Logging in with the phone number and password (GetUserLogin). */
@RunWith(AppTestRunner.class)
public class LoginTest {

    /**
     * Runs before each test, so every login request here has a service to answer it.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startService();
    }

    /**
     * Builds a new LoginActivity for each attempt and taps the button without waiting; callers
     * wait for the outcome themselves with awaitToast or idleUntil.
     */
    private static LoginActivity logIn(String phone, String password, boolean remember) {
        LoginActivity a = TestSupport.launch(LoginActivity.class);
        TestSupport.type(a, R.id.et_login_username, phone);
        TestSupport.type(a, R.id.et_login_password, password);
        ((CheckBox) a.findViewById(R.id.login_checkbox)).setChecked(remember);
        TestSupport.click(a, R.id.bt_login);
        return a;
    }

    @Test
    public void theRightPasswordOpensTheMainScreenAndStoresTheUser() {
        LoginActivity a = logIn("13800000001", "123456", true);
        // The success toast follows the service's reply, so waiting for it first lets the
        // started-screen and settings checks below see a finished login.
        TestSupport.awaitToast("登录成功");
        TestSupport.expectStarted(MainActivity.class);
        assertTrue(a.isFinishing());
        SharedPreferences s = TestSupport.settings();
        assertEquals("FOREVER", s.getString("Status", null));
        assertEquals("13800000001", s.getString("mobile", null));
        assertNull(s.getString("password", null)); // the password itself is not kept
        assertEquals("13800000001ab", s.getString("username", null));
        assertEquals("1001", s.getString("userID", null));
        assertEquals("110101199001011234", s.getString("IDCard", null));
        assertEquals("5", s.getString("returnResult1", null));

        // without "remember me" the login holds for this run only
        s.edit().clear().commit();
        logIn("13800000002", "654321", false);
        // No toast is awaited for this login; userID turning to 1002 marks the point where the
        // second reply has been stored.
        TestSupport.idleUntil(() -> "1002".equals(s.getString("userID", null)));
        TestSupport.expectStarted(MainActivity.class);
        assertEquals("ONCE", s.getString("Status", null));
        assertEquals("13800000002", s.getString("mobile", null));
        assertEquals("13800000002cd", s.getString("username", null));
        assertEquals("9", s.getString("returnResult1", null));
        assertNull(s.getString("password", null));
    }

    @Test
    public void aWrongPasswordAndAnUnknownPhoneAreRefused() {
        LoginActivity a = logIn("13800000001", "000000", true);
        TestSupport.awaitToast("用户名或密码错误");
        logIn("13900000009", "123456", true);
        TestSupport.awaitToast("用户不存在");
        // Neither refused login started a screen or wrote a Status, so nothing of the user was
        // stored.
        assertNull(TestSupport.nextStarted());
        assertFalse(a.isFinishing());
        assertNull(TestSupport.settings().getString("Status", null));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAskingTheService() {
        // toast() is read at once rather than awaited, because an empty field is refused before
        // any request is sent.
        logIn("13800000001", "", true);
        assertEquals("请将资料填写完整", TestSupport.toast());
        logIn("", "123456", true);
        assertEquals("请将资料填写完整", TestSupport.toast());
        assertNull(TestSupport.nextStarted());
    }
}
