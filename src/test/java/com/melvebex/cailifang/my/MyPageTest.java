/*
 * Tests the My tab reached through the main screen's fifth tab. It covers the profile data loaded
 * from the service, the screen each entry opens, and the partner gate. A certified partner (1001)
 * sees a balance and opens every entry directly. A non-partner (1002) gets the HINT panel on gated
 * entries, and its apply button leads to the partner application. The last test runs signed out.
 * The profile edit's result is fed back to the main screen so the tab's name can be checked.
 */
package com.melvebex.cailifang.my;

import static com.melvebex.cailifang.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.melvebex.cailifang.AppTestRunner;
import com.melvebex.cailifang.MainActivity;
import com.melvebex.cailifang.MyActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.ui.AboutUsActivity;
import com.melvebex.cailifang.ui.AllOrderActivity;
import com.melvebex.cailifang.ui.CollectActivity;
import com.melvebex.cailifang.ui.CouponActivity;
import com.melvebex.cailifang.ui.HasOverActivity;
import com.melvebex.cailifang.ui.LoginActivity;
import com.melvebex.cailifang.ui.MyOrderActivity;
import com.melvebex.cailifang.ui.MyPayActivity;
import com.melvebex.cailifang.ui.MyWalletActivity;
import com.melvebex.cailifang.ui.NewsInformActivity;
import com.melvebex.cailifang.ui.NoOverActivity;
import com.melvebex.cailifang.ui.PartnerApplyActivity;
import com.melvebex.cailifang.ui.PersonalActivity;
import com.melvebex.cailifang.ui.PersonalNewsActivity;
import com.melvebex.cailifang.utils.FriendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The My tab (MyActivity): the profile summary from the service, its entries and the partner gate. */
@RunWith(AppTestRunner.class)
public class MyPageTest {
    /**
     * The panel shown when a non-partner taps a gated entry.
     */
    private static final int HINT = R.id.ll_addone_hint5;

    @Before
    public void setUp() throws Exception {
        startService();
    }

    /** Opens the main screen's fifth tab, as a user would, and returns its page. */
    private static MyActivity myTab() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.img_main_05);
        TabHost host = (TabHost) main.findViewById(android.R.id.tabhost);
        assertEquals("my", host.getCurrentTabTag());
        // The tab hosts MyActivity's content, so the page is reached as the context of one of its
        // views.
        return (MyActivity) host.getCurrentView().findViewById(R.id.tv_my_name).getContext();
    }

    private static void signInPartner() {
        signIn("1001", "13800000001", "13800000001ab", "5");
    }

    @Test
    public void aPartnerSeesTheirProfileBalanceCouponsStatusAndPicture() {
        signInPartner();
        MyActivity my = myTab();
        Bitmap uploaded = BitmapFactory.decodeFile("stubs/server/files/cert1001.jpg");
        // Both the name and the certification text are awaited before the rest of the profile is
        // read.
        idleUntil(() -> text(my, R.id.tv_my_name).equals("张伟") && text(my, R.id.tv_myfragment_inpartner).equals("已认证"));
        assertEquals("13800000001", text(my, R.id.tv_my_phone));
        assertEquals("30000", text(my, R.id.tv_commission));
        assertEquals("3", text(my, R.id.tv_my_yhq));
        assertEquals(View.VISIBLE, my.findViewById(R.id.ll_hint).getVisibility());
        // The loaded name is also saved in settings under "UserName".
        assertEquals("张伟", settings().getString("UserName", null));
        idleUntil(() -> {
            Drawable d = ((ImageView) my.findViewById(R.id.img_my_head)).getDrawable();
            // The head picture is matched against the decoded file pixel by pixel with sameAs.
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().sameAs(uploaded);
        });
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        signInPartner();
        MyActivity my = myTab();
        idleUntil(() -> text(my, R.id.tv_commission).equals("30000"));
        Object[][] entries = {
                {R.id.img_my_setting, PersonalActivity.class}, {R.id.img_my_pushnews, NewsInformActivity.class},
                {R.id.ll_my_coupon, CouponActivity.class}, {R.id.ll_my_allorder, AllOrderActivity.class},
                {R.id.ll_my_order, MyOrderActivity.class}, {R.id.ll_my_pay, MyPayActivity.class},
                {R.id.ll_my_noover, NoOverActivity.class}, {R.id.ll_my_hasover, HasOverActivity.class},
                {R.id.ll_my_collect, CollectActivity.class}, {R.id.ll_my_friend, FriendActivity.class},
                {R.id.ll_my_own, AboutUsActivity.class}};
        // Each entry is clicked and its started screen checked immediately, one pair at a time.
        for (Object[] e : entries) {
            click(my, (Integer) e[0]);
            @SuppressWarnings("unchecked")
            Class<? extends android.app.Activity> screen = (Class<? extends android.app.Activity>) e[1];
            expectStarted(screen);
        }
        // For a partner, none of these entries brought up the hint panel.
        assertEquals(View.GONE, my.findViewById(HINT).getVisibility());

        click(my, R.id.tv_commission);
        // The wallet receives the displayed commission as its "commission" extra.
        assertEquals("30000", expectStarted(MyWalletActivity.class).getStringExtra("commission"));

        // the profile page gets what the page shows; its saved name comes back through the main screen
        click(my, R.id.ll_my_personal);
        Intent profile = expectStarted(PersonalNewsActivity.class);
        assertEquals("张伟", profile.getStringExtra("name"));
        assertEquals("zhangwei@mail.example", profile.getStringExtra("email"));
        PersonalNewsActivity edit = launch(profile);
        type(edit, R.id.et_personal_news_name, "张大伟");
        click(edit, R.id.tv_personal_news_sure);
        awaitToast("修改成功");
        // The edit's result goes to MainActivity.activity, not to the tab, and the main screen
        // then updates the My tab's name to 张大伟.
        shadowOf(MainActivity.activity).receiveResult(profile, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("张大伟", text(my, R.id.tv_my_name));

        // a certified partner is told so instead of being sent to the application
        click(my, R.id.ll_in_partner);
        // A certified partner gets a toast, and no activity is started.
        assertEquals("您已通过认证，可重新登录账户查看", toast());
        assertNull(nextStarted());
    }

    @Test
    public void aNonPartnersOrderEntriesShowTheHintWhoseButtonOpensThePartnerApplication() {
        signIn("1002", "13800000002", "13800000002cd", "9");
        MyActivity my = myTab();
        idleUntil(() -> text(my, R.id.tv_myfragment_inpartner).equals("不是合伙人")
                && text(my, R.id.tv_commission).equals("您还不是合伙人"));
        // The commission text is gated too, along with the five order entries.
        int[] gated = {R.id.ll_my_order, R.id.ll_my_pay, R.id.ll_my_allorder, R.id.ll_my_noover,
                R.id.ll_my_hasover, R.id.tv_commission};
        for (int entry : gated) {
            click(my, entry);
            assertEquals(View.VISIBLE, my.findViewById(HINT).getVisibility());
            assertNull(nextStarted());
            // Cancel hides the panel before the next entry is tried.
            click(my, R.id.bt_addone_cancle1);
            assertEquals(View.GONE, my.findViewById(HINT).getVisibility());
        }
        click(my, R.id.ll_my_order);
        click(my, R.id.bt_addone_apply1);
        expectStarted(PartnerApplyActivity.class);

        click(my, R.id.ll_in_partner);
        // The partner entry passes the signed-in phone as "mobile".
        assertEquals("13800000002", expectStarted(PartnerApplyActivity.class).getStringExtra("mobile"));
    }

    @Test
    public void loggedOutTheWalletIsHiddenAndTheSettingsIconOpensLogin() {
        // Nothing signs in here, so the page is in its logged-out state.
        MyActivity my = myTab();
        assertEquals(View.GONE, my.findViewById(R.id.tv_commission).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.ll_hint).getVisibility());
        click(my, R.id.img_my_setting);
        expectStarted(LoginActivity.class);
    }
}
