/*
 * Follows a bank card from the empty card list to a bound card and back, using StubServer. Along
 * the way it passes through the card form, the bank list, the region picker, and a phone check
 * with an SMS code. Robolectric does not deliver one activity's result to another, so the bank
 * list's result intent is handed to the form by hand. The final list is then used as a picker and
 * its result extra is checked.
 */
package com.melvebex.cailifang.my;

import static com.melvebex.cailifang.TestSupport.*;
import static com.melvebex.cailifang.my.AddressesTest.row;
import static com.melvebex.cailifang.my.AddressesTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvebex.cailifang.AppTestRunner;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.ui.AddBankcardActivity;
import com.melvebex.cailifang.ui.BankListActivity;
import com.melvebex.cailifang.ui.CheckBankPhoneActivity;
import com.melvebex.cailifang.ui.MyBankcardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import stub.server.Sms;

/** Bank cards: my cards (MyBankCard), the bank list (getALLBankList), the phone check and AddBankCard. */
@RunWith(AppTestRunner.class)
public class BankCardTest {

    @Before
    public void setUp() throws Exception {
        startService();
        signIn("1002", "13800000002", "13800000002cd", "9");
    }

    private static String bank(ListView lv, int i) {
        // Each bank-list row view is itself a TextView, so its text is the bank name.
        return ((TextView) lv.getAdapter().getView(i, null, lv)).getText().toString();
    }

    @Test
    public void anAddedCardShowsInTheCardList() throws Exception {
        AddBankcardActivity none = launch(AddBankcardActivity.class);
        // img_addbank appears once the list has loaded empty for this user.
        idleUntil(() -> none.findViewById(R.id.img_addbank).getVisibility() == View.VISIBLE);
        click(none, R.id.bt_addbankcard);
        MyBankcardActivity form = launch(expectStarted(MyBankcardActivity.class));

        click(form, R.id.tv_choosebank);
        Intent toList = expectStarted(BankListActivity.class);
        BankListActivity banks = launch(toList);
        ListView lv = (ListView) banks.findViewById(R.id.bank_list);
        idleUntil(() -> lv.getAdapter() != null);
        assertEquals(13, lv.getAdapter().getCount()); // the app offers only the channels it knows
        assertEquals("富友-招行", bank(lv, 11));
        // Choosing position 11 sets the list's result, and receiveResult with request code 0
        // passes it to the form, which then shows the chosen bank.
        lv.performItemClick(null, 11, 11);
        shadowOf(form).receiveResult(toList, 0, shadowOf(banks).getResultIntent());
        assertEquals("富友-招行", text(form, R.id.tv_choosebank));

        click(form, R.id.et_bankpart);
        click(form, R.id.bt_text2);
        // Confirming the region picker without moving its wheels gives 北京市北京市.
        assertEquals("北京市北京市", text(form, R.id.et_bankpart));
        type(form, R.id.et_card, "6225880112345678");
        click(form, R.id.bt_surebank);
        // With a card number but no holder name the form still refuses with a toast and nothing is
        // started.
        assertEquals("请将资料填写完整", toast());
        type(form, R.id.et_username, "李娜");
        click(form, R.id.bt_surebank);

        CheckBankPhoneActivity check = launch(expectStarted(CheckBankPhoneActivity.class));
        // The phone field is prefilled with the signed-in user's number.
        assertEquals("13800000002", text(check, R.id.et_bankphone_phone));
        click(check, R.id.bt_bankphone_next);
        awaitToast("发送成功");
        // The "x" prefix guarantees a code that cannot match the one sent, so rejection is checked
        // before the real code is typed.
        type(check, R.id.et_alterphone_bankcode, "x" + Sms.lastCode("13800000002"));
        click(check, R.id.bt_newbankcode_sure);
        assertEquals("验证码错误", toast());
        type(check, R.id.et_alterphone_bankcode, Sms.lastCode("13800000002"));
        click(check, R.id.bt_newbankcode_sure);
        // tv_bank_over only exists once the success view is in place, so the wait tests for a
        // non-null view.
        idleUntil(() -> check.findViewById(R.id.tv_bank_over) != null);
        // The tail 5678 is the last four digits of 6225880112345678; the picker result below
        // ("尾号5678储蓄卡") uses the same four.
        assertEquals("富友-招行 尾号5678 绑定成功", text(check, R.id.tv_bank_over));
        click(check, R.id.bt_bank_over);

        AddBankcardActivity mine = launch(expectStarted(AddBankcardActivity.class));
        idleUntil(() -> rows(mine, R.id.listview_addbank) == 1);
        View card = row(mine, R.id.listview_addbank, 0);
        assertEquals("富友-招行", ((TextView) card.findViewById(R.id.tv_bankname)).getText().toString());
        assertEquals("5678", ((TextView) card.findViewById(R.id.tv_banknum)).getText().toString());

        // as the card picker (ApplyActivity) the list returns the tapped card
        ((ListView) mine.findViewById(R.id.listview_addbank)).performItemClick(card, 0, 0);
        assertTrue(mine.isFinishing());
        assertEquals("尾号5678储蓄卡", shadowOf(mine).getResultIntent().getStringExtra("num"));
    }
}
