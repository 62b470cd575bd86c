/*
 * Robolectric tests of applying to be a partner, run against StubServer. In the first test a newly
 * registered phone fills in a name and ID number on PartnerApplyActivity, then picks a gallery
 * photo on PartnerUploadActivity; the test checks the saved account fields, the uploaded bytes and
 * the partner status read back at the next login. The tests share two helpers: apply fills and
 * submits the form, and pickPhoto returns the JPEG it fed the gallery result. pickPhoto has to run
 * on a launched upload screen before its upload button is tapped, because it supplies the picture
 * that the upload sends. Other tests cover a refused certification, the join-page link and refused
 * form input.
 */
package com.melvebex.cailifang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.melvebex.cailifang.ui.LoginActivity;
import com.melvebex.cailifang.ui.NextRegisterActivity;
import com.melvebex.cailifang.ui.PartnerApplyActivity;
import com.melvebex.cailifang.ui.PartnerUploadActivity;
import com.melvebex.cailifang.ui.VedioStartActivity;
import com.melvebex.cailifang.utils.Des;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import stub.server.Accounts;
import stub.server.Sms;
import stub.server.StubServer;

/** Applying to be a partner: GetUserInfoUpdate, AddPartner, the business-card photo (uploadnew), AddCertification. */
@RunWith(AppTestRunner.class)
public class PartnerApplyTest {
    /**
     * A phone that StubServer does not already know, so the first test can register it through
     * RegisterTest's helpers.
     */
    private static final String PHONE = "13912345678";

    @Before
    public void setUp() throws Exception {
        // Runs before every test so each one talks to a started StubServer; tests that need a
        // signed-in user then write Settings through TestSupport.signIn.
        TestSupport.startService();
    }

    /**
     * Fills both fields and taps next without waiting further. A client-side refusal's toast can
     * therefore be read at once, while anything the server decides has to be awaited by the
     * caller.
     */
    private static void apply(PartnerApplyActivity a, String name, String idCard) {
        TestSupport.type(a, R.id.et_partner_name, name);
        TestSupport.type(a, R.id.et_partner_idcard, idCard);
        TestSupport.click(a, R.id.bt_partner_next);
    }

    /**
     * Registers, goes straight from the registration hint to the apply form and certifies; once
     * the form closes, the account must hold the typed name and ID number.
     */
    @Test
    public void certifyingRightAfterRegisteringUploadsTheCardAndLeavesTheStatusPending() throws Exception {
        NextRegisterActivity reg = RegisterTest.codeScreen(PHONE);
        // Sms.lastCode reads the code StubServer recorded for this phone, so the test types the
        // same digits a user would receive.
        RegisterTest.register(reg, Sms.lastCode(PHONE), "abc123");
        TestSupport.awaitToast("注册成功");
        // bt_next_now on the post-registration hint leads to PartnerApplyActivity, where
        // bt_next_after in RegisterTest leads to MainActivity.
        TestSupport.click(reg, R.id.bt_next_now);
        PartnerApplyActivity apply = TestSupport.launch(TestSupport.expectStarted(PartnerApplyActivity.class));
        apply(apply, "李娜", "110101199003070011");
        // The form finishes only after the server accepts it, so waiting on isFinishing lets the
        // account checks below see the saved fields.
        TestSupport.idleUntil(apply::isFinishing);
        Accounts.User u = Accounts.byMobile(PHONE);
        assertEquals("李娜", u.realName);
        assertEquals("110101199003070011", u.idCard);

        // expectStarted pops the started intent, so the next expectStarted sees only what the
        // upload screen itself starts.
        PartnerUploadActivity up = TestSupport.launch(TestSupport.expectStarted(PartnerUploadActivity.class));
        ByteArrayOutputStream jpeg = pickPhoto(up);

        // one tap uploads the photo and, once it is up, sends the certification
        String name = Des.toHexString(Des.encrypt(URLEncoder.encode(PHONE, "gbk").toLowerCase(), "CHANGEME")).toUpperCase();
        // The expected stored name comes from the phone: URL-encoded as GBK (an all-digit number
        // is left unchanged), lower-cased, encrypted by Des with the key string and hex-encoded in
        // upper case. The upload is read back under /htmlreglog/file/ with that name plus .jpg.
        TestSupport.click(up, R.id.bt_partnerupload_sure);
        View hint = up.findViewById(R.id.ll_partner_hint);
        // The hint appears only after both the upload and the certification succeed; the refused
        // case asserts that it stays GONE.
        TestSupport.idleUntil(() -> hint.getVisibility() == View.VISIBLE);
        TestSupport.awaitToast("更新成功");
        // showedToast looks at every toast shown so far, so this also covers the gallery pick done
        // in pickPhoto.
        assertFalse("tapping the image to choose a photo uploads nothing", ShadowToast.showedToast("上传失败"));
        // A byte-for-byte match shows the app sends the picked file's bytes as read from the
        // content resolver.
        assertArrayEquals(jpeg.toByteArray(), StubServer.upload("/htmlreglog/file/" + name + ".jpg"));

        TestSupport.click(up, R.id.bt_upload_sure);
        TestSupport.expectStarted(MainActivity.class);
        // logging in again reads the partner status: pending
        LoginActivity login = TestSupport.launch(LoginActivity.class);
        TestSupport.type(login, R.id.et_login_username, PHONE);
        TestSupport.type(login, R.id.et_login_password, "abc123");
        TestSupport.click(login, R.id.bt_login);
        TestSupport.idleUntil(login::isFinishing);
        // Login rewrites returnResult1 from the server's reply; after certifying it holds 8, where
        // a fresh registration stores 9 (RegisterTest).
        assertEquals("8", TestSupport.settings().getString("returnResult1", null));
    }

    /** Chooses the card photo from the gallery, which hands back a picture of its own. */
    private static ByteArrayOutputStream pickPhoto(PartnerUploadActivity up) throws Exception {
        // The camera/gallery panel opens when the image is tapped and must close again once a
        // result arrives.
        View panel = up.findViewById(R.id.ll_partnerupload_camera);
        TestSupport.click(up, R.id.img_partnerupload);
        assertEquals(View.VISIBLE, panel.getVisibility());
        TestSupport.click(up, R.id.tv_fromPhoto_partnerupload);
        // getNextStartedActivityForResult keeps the request code with the intent, which
        // receiveResult needs in order to route the reply back to the screen.
        Intent gallery = shadowOf(up).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 40×24 JPEG written by ImageIO serves as the gallery picture; returning its bytes
        // lets the caller compare them with what the server stored.
        ImageIO.write(new BufferedImage(40, 24, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The content resolver must serve this URI before the result is delivered, so the screen
        // can open the stream while it handles the result.
        shadowOf(up.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(up).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(View.GONE, panel.getVisibility());
        // A BitmapDrawable in the image view shows that the picture was decoded and displayed.
        assertTrue(((ImageView) up.findViewById(R.id.img_partnerupload)).getDrawable() instanceof BitmapDrawable);
        return jpeg;
    }

    @Test
    public void aCertificationTheServiceRefusesIsNotShownAsSubmitted() throws Exception {
        TestSupport.signIn("1099", "13800000099", "13800000099xy", "9"); // a user the service does not know
        PartnerUploadActivity up = TestSupport.launch(PartnerUploadActivity.class);
        pickPhoto(up);
        TestSupport.click(up, R.id.bt_partnerupload_sure);
        // Waits on the refusal toast itself rather than a fixed delay; after it, the submitted
        // hint must not have appeared.
        TestSupport.idleUntil(() -> ShadowToast.showedToast("用户不存在"));
        assertEquals(View.GONE, up.findViewById(R.id.ll_partner_hint).getVisibility());
    }

    @Test
    public void theBecomeAPartnerLinkShowsTheJoinPage() throws Exception {
        LoginActivity login = TestSupport.launch(LoginActivity.class);
        TestSupport.click(login, R.id.tv_login_partner);
        VedioStartActivity page = TestSupport.launch(TestSupport.expectStarted(VedioStartActivity.class));
        String url = shadowOf((WebView) page.findViewById(R.id.webView_vedio)).getLastLoadedUrl();
        assertEquals("http://www.service.example/cailifangphone/join-cailifang0704.html", url);
        // Opening the same URL confirms that the service the tests run against answers 200 for the
        // page.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void aWrongNameOrIdNumberIsRefused() {
        // Status 9 is what a fresh registration stores; none of the refusals below may change it.
        TestSupport.signIn("1002", "13800000002", "13800000002cd", "9");
        PartnerApplyActivity a = TestSupport.launch(PartnerApplyActivity.class);
        // Latin letters fail the name check as soon as the button is tapped, so the toast is read
        // without waiting.
        apply(a, "Li Na", "110101199003070011");
        assertEquals("请填写正确的名字", TestSupport.toast());
        apply(a, "李娜", "");
        assertEquals("请将资料填写完整", TestSupport.toast());
        // An 18-digit number differing from the accepted one only in its last digit; its refusal
        // is awaited rather than read at once.
        apply(a, "李娜", "110101199003070012");
        TestSupport.awaitToast("身份证格式错误");
        // No screen started and an unchanged status together show that none of the three attempts
        // was submitted.
        assertNull(TestSupport.nextStarted());
        assertEquals("9", Accounts.byId("1002").partnerStatus);
    }
}
