/*
 * Lets the user pick an account bank from a fixed list of twelve names and hands the choice back
 * to the calling screen. setContentView fills the name list, and initViews wraps it in
 * BankListAdapter and listens for taps. A tap sends the picked name back under the "Bank" extra
 * and closes the screen.
 */
package com.melvebex.cailifang.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.R;

import java.util.ArrayList;
import java.util.List;

public class AccountBankActivity extends BaseActivity {

    private List<String> banklist;
    ListView list_accountbank;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_accountbank);
        // initViews reads this list, so it must be filled first; its order sets the row positions
        // used by the click handler.
        banklist = new ArrayList<String>();
        banklist.add("工商银行");
        banklist.add("建设银行");
        banklist.add("农业银行");
        banklist.add("交通银行");
        banklist.add("中国银行");
        banklist.add("招商银行");
        banklist.add("民生银行");
        banklist.add("北京商行");
        banklist.add("光大银行");
        banklist.add("兴业银行");
        banklist.add("邮政储蓄");
        banklist.add("浦发银行");
    }

    @Override
    protected void initViews() {
        setTitle("开户银行");
        list_accountbank = (ListView) findViewById(R.id.list_accountbank);
        list_accountbank.setAdapter(new BankListAdapter(banklist));

        list_accountbank.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter and this handler share banklist, so position maps straight to a
                // name; tapping the third row, for example, returns the third name added above.
                String str = banklist.get(position);
                Intent intent = new Intent();
                intent.putExtra("Bank", str);
                // Result code 0 is the numeric value of Activity.RESULT_CANCELED, so a caller
                // should read the Bank extra rather than wait for RESULT_OK.
                setResult(0, intent);
                finish();
            }
        });
    }

    /**
     * Left empty; row taps are handled by the list's item listener instead.
     */
    @Override
    protected void onViewClick(View v) {

    }

    class BankListAdapter extends BaseAdapter {
        private List<String> list;

        public BankListAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, so ids run from 0 to the list size minus
            // one.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, ignoring convertView, and it reuses the
            // item_addcustom layout and its text view to show the bank name.
            convertView = LayoutInflater.from(AccountBankActivity.this).
                    inflate(R.layout.item_addcustom, null, false);
            ViewHolder holder = new ViewHolder();
            holder.tv_addcustom = (TextView) convertView.findViewById(R.id.tv_addcustom);
            convertView.setTag(holder);

            String res = list.get(position);
            holder.tv_addcustom.setText(res);
            return convertView;
        }

        class ViewHolder {
            TextView tv_addcustom;
        }
    }
}
