/*
 * Tests the settings page (PersonalActivity) and the profile page (PersonalNewsActivity) for user
 * 1001 against StubServer. Two tests first build a MainActivity behind the settings page, to show
 * that logout and a password reset also finish the main screen. tearDown destroys it. The update
 * test starts a download and checks that no APK is left and nothing is started. The profile test
 * covers a gallery picture, email validation and the result returned on save.
 */
package com.melvebex.cailifang.my;

import static com.melvebex.cailifang.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.melvebex.cailifang.AppTestRunner;
import com.melvebex.cailifang.MainActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.ui.ForgetPassActivity;
import com.melvebex.cailifang.ui.LoginActivity;
import com.melvebex.cailifang.ui.NextForgetPassActivity;
import com.melvebex.cailifang.ui.PersonalActivity;
import com.melvebex.cailifang.ui.PersonalNewsActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.Sms;

/** The settings page (PersonalActivity) and the profile page (PersonalNewsActivity). */
@RunWith(AppTestRunner.class)
public class PersonalTest {

    /** The tab screen behind the settings pages; destroyed after each test, which clears MainActivity.activity. */
    private ActivityController<MainActivity> mainScreen;

    @After
    public void tearDown() {
        // The field stays null in tests that do not build the main screen.
        if (mainScreen != null) {
            mainScreen.destroy();
        }
    }

    @Before
    public void setUp() throws Exception {
        startService();
        signIn("1001", "13800000001", "13800000001ab", "5");
    }

    @Test
    public void logoutReturnsToLoginAndClearsTheSession() {
        // The main screen is built first so the test can show logout finishing it too.
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        PersonalActivity a = launch(PersonalActivity.class);
        // Waiting for the region confirms the page has loaded before logout is pressed.
        idleUntil(() -> text(a, R.id.tv_personal_address).equals("北京市朝阳区"));
        click(a, R.id.bt_personal_esc);
        Intent login = expectStarted(LoginActivity.class);
        // The login screen is prefilled with the number of the account that just logged out.
        assertEquals("13800000001", login.getStringExtra("phone"));
        assertTrue(a.isFinishing());
        assertTrue(main.isFinishing());
        SharedPreferences s = settings();
        // All three keys are removed, so the next launch finds no remembered login.
        assertNull(s.getString("Status", null));
        assertNull(s.getString("mobile", null));
        assertNull(s.getString("password", null));
    }

    @Test
    public void aPasswordResetFromTheSettingsPageClosesItAndTheMainScreen() throws Exception {
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        PersonalActivity a = launch(PersonalActivity.class);
        click(a, R.id.ll_alterpass);
        ForgetPassActivity forget = launch(expectStarted(ForgetPassActivity.class));
        type(forget, R.id.et_forgetpass_phone, "13800000001");
        click(forget, R.id.bt_forgetpass_ok);
        NextForgetPassActivity next = launch(expectStarted(NextForgetPassActivity.class));
        // The code is sent as the second page opens, so its toast is awaited before the code is
        // read from Sms.
        awaitToast("发送成功");
        type(next, R.id.et_forgetpass_code, Sms.lastCode("13800000001"));
        type(next, R.id.et_forgetpass_pass, "abcdef");
        click(next, R.id.bt_forgetpass_sure);
        awaitToast("重置密码成功");
        expectStarted(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aNewerVersionIsDownloadedButAnApkNotSignedLikeTheAppIsNotInstalled() {
        // External storage must be mounted for the download to be attempted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PersonalActivity a = launch(PersonalActivity.class);
        // The service reports 1.1, and the page marks it with the update icon.
        idleUntil(() -> text(a, R.id.tv_personal_version).equals("1.1"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_personal_verson).getVisibility());
        click(a, R.id.ll_personal_version);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(ask).getMessage().toString().startsWith("有最新版本:1.1"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting replaces the question with a progress dialog. The test waits for that dialog,
        // then for it to close, which marks the end of the download.
        idleUntil(() -> ShadowDialog.getLatestDialog() != ask);
        Dialog progress = ShadowDialog.getLatestDialog();
        idleUntil(() -> !progress.isShowing());
        File apk = new File(Environment.getExternalStorageDirectory(), "cailifang/cailifang_1.1.apk");
        assertFalse(apk.exists());
        assertNull(nextStarted());
    }

    @Test
    public void theProfileIsSavedAndItsNameReturned() {
        // These are the extras the profile page reads, the same ones the My page passes.
        Intent open = new Intent(app(), PersonalNewsActivity.class).putExtra("name", "张伟")
                .putExtra("email", "zhangwei@mail.example").putExtra("qianming", "");
        PersonalNewsActivity a = Robolectric.buildActivity(PersonalNewsActivity.class, open).setup().get();
        assertEquals("张伟", text(a, R.id.et_personal_news_name));
        assertEquals("13800000001", text(a, R.id.tv_personal_phone));

        // a head picture from the gallery is kept for the My page and uploaded
        click(a, R.id.rl_personal_news);
        click(a, R.id.ll_personal_news_gally);
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = new File("stubs/server/files/home1.png").getAbsoluteFile();
        // The gallery pick is answered by hand with a file URI for a local PNG.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        awaitToast("头像已更新");
        assertEquals(View.GONE, a.findViewById(R.id.ll_personal_news_hint).getVisibility());
        // The picture is stored as cailifang/head.jpg under external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "cailifang/head.jpg").exists());

        type(a, R.id.et_personal_news_name, "张大伟");
        type(a, R.id.et_personal_news_qm, "稳健理财");
        // An address with no domain is refused, and the page stays open.
        type(a, R.id.et_personal_news_email, "zhangwei@");
        click(a, R.id.tv_personal_news_sure);
        awaitToast("邮箱格式错误");
        assertFalse(a.isFinishing());

        type(a, R.id.et_personal_news_email, "dawei@mail.example");
        // Clearing toasts keeps the earlier error from satisfying the next wait.
        ShadowToast.reset();
        click(a, R.id.tv_personal_news_sure);
        awaitToast("修改成功");
        assertTrue(a.isFinishing());
        // Result code 2 with the new "name" extra is what the My page test passes back to the main
        // screen.
        assertEquals(2, shadowOf(a).getResultCode());
        assertEquals("张大伟", shadowOf(a).getResultIntent().getStringExtra("name"));
    }
}
