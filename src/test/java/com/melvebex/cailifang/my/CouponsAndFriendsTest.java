/*
 * Checks the coupon screen's three status tabs and the invited-friends list against StubServer,
 * signed in as user 1001. line() joins the texts of chosen row views so a row can be compared as
 * one string. The coupon test ends by slowing the coupon response with a latch, to show that a tab
 * tapped before the data arrives is applied once it does. The friends test then signs in as a
 * second user who has no invitees.
 */
package com.melvebex.cailifang.my;

import static com.melvebex.cailifang.TestSupport.*;
import static com.melvebex.cailifang.my.AddressesTest.row;
import static com.melvebex.cailifang.my.AddressesTest.rows;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.melvebex.cailifang.AppTestRunner;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.ui.CouponActivity;
import com.melvebex.cailifang.ui.RuleActivity;
import com.melvebex.cailifang.utils.FriendActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import stub.server.Coupons;
import stub.server.StubServer;

/** My coupons (GetcouponList) in their three tabs, and the friends I invited (GetInvitationList). */
@RunWith(AppTestRunner.class)
public class CouponsAndFriendsTest {

    @Before
    public void setUp() throws Exception {
        startService();
        signIn("1001", "13800000001", "13800000001ab", "5");
    }

    /** The texts of a list row's views, joined by "|". */
    private static String line(Activity a, int listId, int i, int... ids) {
        View row = row(a, listId, i);
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            // The "|" goes only between values; for ids money and kind on row 0 this gives
            // "¥50|红包".
            s.append(s.length() == 0 ? "" : "|").append(((TextView) row.findViewById(id)).getText());
        }
        return s.toString();
    }

    private static String coupon(CouponActivity a, int i) {
        return line(a, R.id.lv_coupon, i, R.id.tv_item_coupon_money, R.id.tv_item_coupon_hbjxq,
                R.id.tv_item_coupon_introduce, R.id.tv_item_coupon_introduce3);
    }

    @Test
    public void theTabsSplitCouponsByStatus() {
        CouponActivity a = launch(CouponActivity.class);
        idleUntil(() -> rows(a, R.id.lv_coupon) >= 0);
        // The unused tab holds 3 coupons, the used tab 1 and the expired tab 1. Each tab click is
        // asserted with no wait, so switching reuses the list already loaded.
        assertEquals(3, rows(a, R.id.lv_coupon));
        assertEquals("¥50|红包|新春红包|有效期至2030-12-31", coupon(a, 0));
        // Interest coupons show a percentage, such as "1%", where cash coupons show "¥" and an
        // amount.
        assertEquals("1%|加息券|佣金加息券|有效期至2030-12-31", coupon(a, 2));

        click(a, R.id.tv_cupon_hasuse);
        assertEquals(1, rows(a, R.id.lv_coupon));
        assertEquals("¥20|红包|注册红包|有效期至2030-12-31", coupon(a, 0));

        click(a, R.id.tv_cupon_haslost);
        assertEquals(1, rows(a, R.id.lv_coupon));
        assertEquals("0.5%|加息券|周年庆加息券|有效期至2017-03-31", coupon(a, 0));

        click(a, R.id.tv_cupon_nouse);
        assertEquals(3, rows(a, R.id.lv_coupon));
        click(a, R.id.tv_cupon_rule);
        expectStarted(RuleActivity.class);

        // a tab tapped while the list is still on its way shows that tab's coupons when it comes
        CountDownLatch tapped = new CountDownLatch(1);
        // The handler waits at most 5 seconds for the latch, so the response cannot arrive before
        // the used tab is tapped.
        StubServer.on("GetcouponList", c -> {
            tapped.await(5, TimeUnit.SECONDS);
            // Of the two coupons, only the Status "1" one (注册红包) should appear under the used tab
            // that was tapped first.
            return "[{\"Style1\":\"红包\",\"Prices1\":\"50\",\"Title1\":\"新春红包\",\"Info\":\"新春红包\","
                    + "\"Validity1\":\"2030-12-31\",\"Status\":\"0\"},{\"Style1\":\"红包\",\"Prices1\":\"20\","
                    + "\"Title1\":\"注册红包\",\"Info\":\"注册红包\",\"Validity1\":\"2030-12-31\",\"Status\":\"1\"}]";
        });
        try {
            CouponActivity slow = launch(CouponActivity.class);
            click(slow, R.id.tv_cupon_hasuse);
            tapped.countDown();
            idleUntil(() -> rows(slow, R.id.lv_coupon) >= 0);
            assertEquals(1, rows(slow, R.id.lv_coupon));
            assertEquals("¥20|红包|注册红包|有效期至2030-12-31", coupon(slow, 0));
        } finally {
            // Re-registering Coupons in finally restores the normal coupon response for later
            // tests.
            new Coupons().register();
        }
    }

    @Test
    public void anInvitedFriendShowsInTheFriendsList() {
        FriendActivity a = launch(FriendActivity.class);
        idleUntil(() -> rows(a, R.id.lv_friend) >= 0);
        assertEquals(1, rows(a, R.id.lv_friend));
        // The phone is masked, and the date keeps the trailing space the row displays.
        assertEquals("138****0002|未下单|2017年02月14日 |0", line(a, R.id.lv_friend, 0, R.id.tv_friend_item_01,
                R.id.tv_friend_item_02, R.id.tv_friend_item_03, R.id.tv_friend_item_04));

        // someone who invited nobody sees the hint instead of the list
        signIn("1002", "13800000002", "13800000002cd", "9");
        FriendActivity none = launch(FriendActivity.class);
        idleUntil(() -> rows(none, R.id.lv_friend) >= 0);
        // With no invitees the list is hidden and the hint panel shown instead.
        assertEquals(View.GONE, none.findViewById(R.id.lv_friend).getVisibility());
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_friend_hint).getVisibility());
    }
}
