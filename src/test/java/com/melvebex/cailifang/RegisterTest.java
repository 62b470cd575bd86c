/*
 * Robolectric tests of registering a phone through StubServer. codeScreen goes from the login
 * screen through the phone check to NextRegisterActivity and waits until the code has been texted.
 * register then types the code and password and submits without waiting. Both helpers are also
 * used by PartnerApplyTest. One test checks the stored account, what Settings hold after choosing
 * to continue, the referrer's friend list and a later login; the other checks refusals for a
 * registered phone, a wrong code and a short password.
 */
package com.melvebex.cailifang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.melvebex.cailifang.ui.LoginActivity;
import com.melvebex.cailifang.ui.NextRegisterActivity;
import com.melvebex.cailifang.ui.RegisterActivity;
import com.melvebex.cailifang.utils.FriendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import stub.server.Accounts;
import stub.server.Sms;

/** Registering a phone: GetIsRegister, the texted code (dctMessage2), GetUserRegist; then logging in. */
@RunWith(AppTestRunner.class)
public class RegisterTest {
    /**
     * The same unregistered number that PartnerApplyTest uses.
     */
    private static final String PHONE = "13912345678";

    @Before
    public void setUp() throws Exception {
        TestSupport.startService();
    }

    /** From the login screen to the code screen for the phone, which texts the code on opening. */
    static NextRegisterActivity codeScreen(String phone) throws Exception {
        LoginActivity login = TestSupport.launch(LoginActivity.class);
        TestSupport.click(login, R.id.tv_login_register);
        RegisterActivity reg = TestSupport.launch(TestSupport.expectStarted(RegisterActivity.class));
        TestSupport.type(reg, R.id.et_register_phone, phone);
        TestSupport.click(reg, R.id.bt_register_next);
        // The register screen finishes only after the server reports the phone as free, so the
        // expectStarted below comes after that reply.
        TestSupport.idleUntil(reg::isFinishing);
        NextRegisterActivity next = TestSupport.launch(TestSupport.expectStarted(NextRegisterActivity.class));
        // Waiting for 发送成功 ensures Sms.lastCode has a code for this phone before the caller reads
        // it.
        TestSupport.awaitToast("发送成功");
        return next;
    }

    /** Types the code and the password and registers. */
    static void register(NextRegisterActivity a, String code, String password) {
        TestSupport.type(a, R.id.et_register_code, code);
        TestSupport.type(a, R.id.et_register_password, password);
        // Returns straight after the click, so callers read a local refusal's toast at once but
        // must await the server's reply.
        TestSupport.click(a, R.id.bt_register_register);
    }

    @Test
    public void aNewPhoneRegistersWithTheTextedCodeAndThenLogsIn() throws Exception {
        // Settings already hold another user; after registering, they must hold the new one
        // instead.
        TestSupport.signIn("1001", "13800000001", "13800000001ab", "5"); // the user before, on this device
        NextRegisterActivity a = codeScreen(PHONE);
        // The referral is user 1002's phone, which is why 1002's friend list later shows the new
        // user.
        TestSupport.type(a, R.id.et_register_referral, "13800000002");
        register(a, Sms.lastCode(PHONE), "abc123");
        TestSupport.awaitToast("注册成功");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_next_hint).getVisibility());
        Accounts.User u = Accounts.byMobile(PHONE);
        assertEquals("abc123", u.password);

        TestSupport.click(a, R.id.bt_next_after);
        TestSupport.expectStarted(MainActivity.class);
        SharedPreferences s = TestSupport.settings();
        assertEquals("FOREVER", s.getString("Status", null));
        assertEquals(PHONE, s.getString("mobile", null));
        assertEquals(u.id, s.getString("userID", null));
        // 9 is the status a fresh registration stores; PartnerApplyTest expects 8 at login after
        // certifying.
        assertEquals("9", s.getString("returnResult1", null));
        assertEquals(u.userName, s.getString("username", null));
        // The password must not be stored in Settings, even though the account was just created
        // with it.
        assertNull(s.getString("password", null));

        // the referrer sees the new user among the friends invited
        TestSupport.signIn("1002", "13800000002", "13800000002cd", "9");
        FriendActivity friends = TestSupport.launch(FriendActivity.class);
        TestSupport.idleUntil(() -> ListRows.count(friends, R.id.lv_friend) == 1);
        // The friend list masks the middle four digits, so 13912345678 shows as 139****5678.
        assertEquals("139****5678", ((TextView) ListRows.row(friends, R.id.lv_friend, 0)
                .findViewById(R.id.tv_friend_item_01)).getText().toString());

        LoginActivity login = TestSupport.launch(LoginActivity.class);
        TestSupport.type(login, R.id.et_login_username, PHONE);
        TestSupport.type(login, R.id.et_login_password, "abc123");
        TestSupport.click(login, R.id.bt_login);
        TestSupport.awaitToast("登录成功");
        // Logging in with the new phone keeps the username that registration stored.
        assertEquals(u.userName, s.getString("username", null));
    }

    @Test
    public void aRegisteredPhoneAndAWrongCodeAreRefused() throws Exception {
        RegisterActivity reg = TestSupport.launch(RegisterActivity.class);
        TestSupport.type(reg, R.id.et_register_phone, "13800000001");
        TestSupport.click(reg, R.id.bt_register_next);
        TestSupport.awaitToast("手机号已注册");
        // The screen stays open and starts nothing when the phone is already taken.
        assertFalse(reg.isFinishing());
        assertNull(TestSupport.nextStarted());

        NextRegisterActivity a = codeScreen(PHONE);
        String code = Sms.lastCode(PHONE);
        // Chooses a code certain to differ from the texted one: 4321 if the texted code is 1234,
        // otherwise 1234.
        register(a, code.equals("1234") ? "4321" : "1234", "abc123");
        assertEquals("验证码错误", TestSupport.toast());
        // With the right code, a five-character password is refused.
        register(a, code, "abc12");
        assertEquals("密码小于六位", TestSupport.toast());
        // Neither refused attempt creates an account or shows the post-registration hint.
        assertNull(Accounts.byMobile(PHONE));
        assertTrue(a.findViewById(R.id.ll_next_hint).getVisibility() != View.VISIBLE);
    }
}
