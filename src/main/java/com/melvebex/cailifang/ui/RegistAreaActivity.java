/*
 * Shows a fixed list of provinces and regions and returns the one the user taps to the calling
 * activity. Each entry is stored as a numeric code, a hyphen and a display name; the adapter shows
 * only the name, and the click handler splits the entry into both parts for the result. mlist is
 * filled in setContentView and read in initViews, so the adapter relies on setContentView having
 * run first.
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

public class RegistAreaActivity extends BaseActivity {

    ListView list_registselect;

    private List<String> mlist;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_registselect);
        // List order is display order; the numeric prefixes are not in sequence and are what the
        // caller receives as PCode.
        mlist = new ArrayList<String>();
        mlist.add("1-北京市（京）");
        mlist.add("6-天津市（津）");
        mlist.add("2-上海市（沪）");
        mlist.add("8-重庆市（渝）");
        mlist.add("9-广东省（粤）");
        mlist.add("10-陕西省（陕）");
        mlist.add("11-河北省（冀）");
        mlist.add("12-山西省（晋）");
        mlist.add("13-辽宁省（辽）");
        mlist.add("14-吉林省（吉）");
        mlist.add("15-黑龙江省（黑）");
        mlist.add("16-江苏省（苏）");
        mlist.add("17-浙江省（浙）");
        mlist.add("18-安徽省（皖）");
        mlist.add("19-福建省（闽）");
        mlist.add("20-江西省（赣）");
        mlist.add("21-山东省（鲁）");
        mlist.add("22-河南省（豫）");
        mlist.add("23-湖北省（鄂）");
        mlist.add("24-湖南省（湘）");
        mlist.add("25-海南省（琼）");
        mlist.add("26-四川省（川）");
        mlist.add("27-贵州省（贵）");
        mlist.add("28-云南省（滇）");
        mlist.add("29-甘肃省（甘） ");
        mlist.add("30-台湾省（台）");
        mlist.add("31-内蒙古自治区（内蒙）");
        mlist.add("32-西藏自治区（藏）");
        mlist.add("33-广西壮族自治区（桂）");
        mlist.add("34-宁夏回族自治区（宁）");
        mlist.add("35-新疆维吾尔自治区（新）");
        mlist.add("36-香港特区（港）");
        mlist.add("37-澳门特区（澳）");
    }

    @Override
    protected void initViews() {
        setTitle("所在地区");
        list_registselect = (ListView) findViewById(R.id.list_registselect);
        list_registselect.setAdapter(new ListAdapter(mlist));
        list_registselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Splits at the first hyphen: "10-陕西省（陕）" yields PCode "10" and String "陕西省（陕）".
                // Every entry contains a hyphen, so indexOf never returns -1 here.
                String str = mlist.get(position);
                Intent intent = new Intent();
                intent.putExtra("String", str.substring(str.indexOf("-") + 1));
                intent.putExtra("PCode", str.substring(0, str.indexOf("-")));
                // Result code 4 is used rather than RESULT_OK, so the caller has to check for 4 to
                // read the extras.
                setResult(4, intent);
                finish();
            }
        });
    }

    @Override
    protected void onViewClick(View v) {

    }

    /**
     * Adapter over the same list instance as mlist; getItemId returns the position, which is also
     * what the click handler indexes with.
     */
    class ListAdapter extends BaseAdapter {

        private List<String> list;

        public ListAdapter(List<String> list) {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call, whatever convertView holds.
            convertView = LayoutInflater.from(RegistAreaActivity.this).inflate(R.layout.item_addcustom,
                    null, false);
            ViewHolder holder = new ViewHolder();
            holder.tv_addcustom = (TextView) convertView.findViewById(R.id.tv_addcustom);
            convertView.setTag(holder);

            String res = list.get(position);
            // Shows only the text after the first hyphen, so the code prefix stays hidden from the
            // user.
            holder.tv_addcustom.setText(res.substring(res.indexOf("-") + 1));
            return convertView;
        }

        class ViewHolder {
            TextView tv_addcustom;
        }
    }
}
