/*
 * Drives the whole change of login phone against the stub service that setUp starts. A signed-in
 * user opens the profile, passes the password check, enters a new phone, confirms the SMS code
 * read back from the stub's Sms record, and is sent back to log in. Each screen is launched from
 * the Intent the screen before it started, through expectStarted and launch, so the steps must run
 * in this order. MainActivity is built first and kept in mainScreen, so the test can check that
 * the last confirmation finishes it and tearDown can destroy it.
 */
package com.melvebex.cailifang.my;

import static com.melvebex.cailifang.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melvebex.cailifang.AppTestRunner;
import com.melvebex.cailifang.MainActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.ui.AlterPhoneActivity;
import com.melvebex.cailifang.ui.AlterPhoneSuccessActivity;
import com.melvebex.cailifang.ui.LoginActivity;
import com.melvebex.cailifang.ui.NewCodeActivity;
import com.melvebex.cailifang.ui.NewPhoneActivity;
import com.melvebex.cailifang.ui.PersonalNewsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.server.Sms;

/** Changing the login phone: password (GetUserLogin), new phone, SMS code, GetMobileUpdate, log in again. */
@RunWith(AppTestRunner.class)
public class PhoneChangeTest {

    /** The tab screen behind the settings pages; destroyed after each test, which clears MainActivity.activity. */
    private ActivityController<MainActivity> mainScreen;

    @After
    public void tearDown() {
        // Runs after every test; the null check covers a test that never built the tab screen.
        if (mainScreen != null) {
            mainScreen.destroy();
        }
    }

    @Before
    public void setUp() throws Exception {
        // The stub service must be running before signIn stores the session of user 1001 with
        // phone 13800000001; the password screen later accepts 123456 for this account.
        startService();
        signIn("1001", "13800000001", "13800000001ab", "5");
    }

    /** The code screen for the phone, once the app has sent its SMS. */
    private static NewCodeActivity codeScreen(String phone) throws Exception {
        // The screen sends the code itself when it starts, so the success toast has to show before
        // Sms.lastCode can return a code for this phone.
        NewCodeActivity a = launch(new Intent(app(), NewCodeActivity.class).putExtra("phone", phone));
        awaitToast("发送成功");
        return a;
    }

    private static void logIn(String phone, String password, String expected) {
        LoginActivity a = launch(LoginActivity.class);
        type(a, R.id.et_login_username, phone);
        type(a, R.id.et_login_password, password);
        // Resets Robolectric's recorded toasts before the click, so a toast shown by an earlier
        // step cannot satisfy the check for this login.
        ShadowToast.reset();
        click(a, R.id.bt_login);
        awaitToast(expected);
    }

    @Test
    public void withTheRightCodeTheUserLogsInWithTheNewPhoneOnly() throws Exception {
        // Built through a controller and kept in the field, so the end of the test can check that
        // it finishes and tearDown can destroy it.
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        PersonalNewsActivity profile = launch(PersonalNewsActivity.class);
        click(profile, R.id.tv_changephone);
        AlterPhoneActivity password = launch(expectStarted(AlterPhoneActivity.class));
        type(password, R.id.et_personal_pass, "000000");
        click(password, R.id.bt_alterphone_sure);
        // A wrong password leaves the screen open with an error toast; only 123456 finishes it and
        // starts NewPhoneActivity.
        awaitToast("密码错误");
        type(password, R.id.et_personal_pass, "123456");
        click(password, R.id.bt_alterphone_sure);
        idleUntil(password::isFinishing);
        NewPhoneActivity phone = launch(expectStarted(NewPhoneActivity.class));
        type(phone, R.id.et_personal_newphone, "1390000");
        // Seven digits are refused during the click itself, which is why toast() is read at once
        // without waiting, and no code screen starts.
        click(phone, R.id.bt_newphone_sure);
        assertEquals("请填写正确的手机号", toast());
        type(phone, R.id.et_personal_newphone, "13900000009");
        click(phone, R.id.bt_newphone_sure);
        // An 11-digit number passes and reaches the code screen as the "phone" extra.
        assertEquals("13900000009", expectStarted(NewCodeActivity.class).getStringExtra("phone"));

        // a phone that another user logs in with is refused
        NewCodeActivity taken = codeScreen("13800000002");
        type(taken, R.id.et_alterphone_code, Sms.lastCode("13800000002"));
        click(taken, R.id.bt_newcode_sure);
        awaitToast("手机号已存在");

        NewCodeActivity code = codeScreen("13900000009");
        // A digit is appended so the code is wrong; the rejection is read at once, without
        // waiting.
        type(code, R.id.et_alterphone_code, Sms.lastCode("13900000009") + "1");
        click(code, R.id.bt_newcode_sure);
        assertEquals("验证码错误", toast());
        type(code, R.id.et_alterphone_code, Sms.lastCode("13900000009"));
        click(code, R.id.bt_newcode_sure);
        awaitToast("修改成功");
        // On success the stored mobile setting already holds the new number, before the success
        // screen is confirmed.
        assertEquals("13900000009", settings().getString("mobile", null));
        AlterPhoneSuccessActivity done = launch(expectStarted(AlterPhoneSuccessActivity.class));
        assertEquals("下次请使用13900000009登录", text(done, R.id.tv_newphone));
        // Confirming starts login, finishes MainActivity and clears the mobile and Status
        // settings, which signs the user out.
        click(done, R.id.bt_success_sure);
        expectStarted(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertNull(settings().getString("mobile", null));
        assertNull(settings().getString("Status", null));

        // Afterwards the old phone is unknown to the service and the new one logs in with the same
        // password.
        logIn("13800000001", "123456", "用户不存在");
        logIn("13900000009", "123456", "登录成功");
    }
}
