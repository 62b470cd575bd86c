/*
 * Loads the signed-in user's customer list from the server, shows each entry with a toggle icon,
 * and deletes the marked entries on the server and from the list. The userID read from the
 * "Settings" preferences goes with the list request and with each delete request. beanslist is
 * shared by the reply handler, the adapter and the click handlers. Each bean's status string is
 * "0" or "1", and "1" marks it for deletion. itemnum counts the marked beans. The delete button
 * gets its look and its listener inside getView, so a toggle only takes effect on the button after
 * notifyDataSetChanged rebinds the rows.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.beans.ParnterBeans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PartnerEditActivity extends Activity implements View.OnClickListener {


    /**
     * Rows shown by MyAdapter. The "ALL" reply appends to it and the delete handler removes from
     * it, and positions in getView index straight into it.
     */
    private List<ParnterBeans> beanslist=new ArrayList<>();
    private HttpUtils utils;
    private RequestParams params;
    private RequestParams params2;
    private String userID;
    private MyAdapter adapter;
    /**
     * Count of beans with status "1". Icon taps raise and lower it, each removed row lowers it,
     * and getView reads it to choose the delete button's state.
     */
    private int itemnum;
    private ListView lv_partner_edit;
    private TextView tv_partner_cancle;
    private TextView tv_partner_delate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_edit);
        lv_partner_edit= (ListView) findViewById(R.id.lv_partner_edit);
        tv_partner_cancle= (TextView) findViewById(R.id.tv_partner_cancle);
        tv_partner_cancle.setOnClickListener(this);
        tv_partner_delate= (TextView) findViewById(R.id.tv_partner_delate);
        SharedPreferences userinfo = getSharedPreferences("Settings", Context.MODE_PRIVATE);
        // Null when no userID is stored, and it is then sent as the UserId parameter unchanged.
        userID = userinfo.getString("userID", null);
        utils = new HttpUtils();
        params = new RequestParams();
        params.addQueryStringParameter("UserId", userID);
        // The request is asynchronous and the adapter is only created in the reply, so the list
        // stays empty until the reply arrives.
        downloads("http://app.example:8585/Service/CailifangDemo.svc/GetCustomerList", params, "ALL");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_partner_cancle:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * type picks how the reply is handled. "ALL" fills the list, "DELETE" shows the server's
     * ResultString in a toast, and any other value ignores the reply. A failed "DELETE" shows the
     * error message in a toast; other failures produce no message.
     */
    private void downloads(String path,
                           RequestParams params, final String type) {
        // Sets how long xUtils may answer a repeated GET from its cache to 1000 ms, so a later
        // list or delete request reaches the server.
        utils.configCurrentHttpCacheExpiry(1000);
        utils.send(HttpRequest.HttpMethod.GET, path, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (type.equals("DELETE")) {
                            Toast.makeText(PartnerEditActivity.this, arg1, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        if (type.equals("ALL")) {
                            try {
                                // The reply is a JSON array whose objects give "Mobile" and
                                // "Title", and every new bean starts unmarked at "0". For example,
                                // a two-object reply yields two rows that both show img_qq.
                                JSONArray ja = new JSONArray(result.result);
                                for(int i=0;i<ja.length();i++) {
                                    ParnterBeans bean=new ParnterBeans();
                                    bean.setMobile(ja.getJSONObject(i)
                                            .getString("Mobile"));
                                    bean.setName(ja.getJSONObject(i)
                                            .getString("Title"));
                                    bean.setStatus("0");
                                    // Beans are appended without clearing, so a second "ALL" reply
                                    // would add to the rows already held.
                                    beanslist.add(bean);
                                }
                                // If parsing throws partway, the beans added so far stay in
                                // beanslist but no adapter is attached.
                                adapter=new MyAdapter();
                                lv_partner_edit.setAdapter(adapter);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else if(type.equals("DELETE")){
                            JSONArray ja = null;
                            try {
                                ja = new JSONArray(result.result);
                                // Only the first object of the reply is read, and both
                                // ReturnResult branches show its ResultString.
                                if (ja.getJSONObject(0)
                                        .getString("ReturnResult").equals("1")){
                                    Toast.makeText(PartnerEditActivity.this, ja.getJSONObject(0)
                                            .getString("ResultString"), Toast.LENGTH_SHORT).show();

                                }else{
                                    Toast.makeText(PartnerEditActivity.this, ja.getJSONObject(0)
                                            .getString("ResultString"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
    //删除合作伙伴
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return beanslist.size();
        }

        @Override
        public Object getItem(int position) {
            return beanslist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position, so ids shift when rows are removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(PartnerEditActivity.this);
            final ViewHolder holder;
            final ViewHolder holderCopy;
            // A new row inflates list_item and keeps its child views in a ViewHolder tag, and a
            // recycled row reads them back from the tag. Every field below must therefore be set
            // again for the current position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item, parent, false);
                holder = new ViewHolder();
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
                holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.iv_icon.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_title.setText(beanslist.get(position).getName());
            holder.tv_msg.setText(beanslist.get(position).getMobile());
            // Status "0" shows img_qq and any other status shows img_dg, so a reused row never
            // keeps the previous row's icon.
            if(beanslist.get(position).getStatus().equals("0")) {
                holder.iv_icon.setImageResource(R.drawable.img_qq);
            }else {
                holder.iv_icon.setImageResource(R.drawable.img_dg);
            }
            holderCopy=holder;
            // A fresh listener bound to this position replaces the one from the row's earlier
            // binding, so a tap always acts on the bean now shown.
            holder.iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling "0" to "1" raises itemnum and "1" to "0" lowers it, never below
                    // zero. notifyDataSetChanged then rebinds the visible rows so the delete
                    // button block below runs again. For example, tapping two rows gives itemnum
                    // 2, and untapping one gives 1.
                    if(beanslist.get(position).getStatus().equals("0")) {
                        holderCopy.iv_icon.setImageResource(R.drawable.img_dg);
                        beanslist.get(position).setStatus("1");
                        itemnum++;
                        adapter.notifyDataSetChanged();
                    }else if(beanslist.get(position).getStatus().equals("1")) {
                        holderCopy.iv_icon.setImageResource(R.drawable.img_qq);
                        beanslist.get(position).setStatus("0");
                        if(itemnum>0)itemnum--;
                        adapter.notifyDataSetChanged();
                    }
                }
            });
             // The button's state is reapplied on every row bind from the current itemnum. When
             // itemnum is zero, only the colours are reset to the inactive look.
             if(itemnum>0) {
                 tv_partner_delate.setBackgroundColor(Color.parseColor("#4FA5F2"));
                 tv_partner_delate.setTextColor(Color.parseColor("#ffffff"));
                 tv_partner_delate.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         // The loop walks backward so that remove(i) never shifts an index still
                         // to be visited. For example, statuses [1,0,1] remove index 2 first and
                         // then index 0. Each marked row sends its own delete request keyed by its
                         // mobile and is removed locally at once, without waiting for the reply.
                         for (int i = beanslist.size() - 1; i >= 0; i--) {
                             if (beanslist.get(i).getStatus().equals("1")) {
                                 params2 = new RequestParams();
                                 params2.addQueryStringParameter("Uid", userID);
                                 params2.addQueryStringParameter("mobile", beanslist.get(i).getMobile());
                                 downloads("http://app.example:8585/Service/CailifangDemo.svc//DeleteCustomer", params2, "DELETE");
                                 beanslist.remove(i);
                                 itemnum--;
                             }
                         }
                         // After the loop the button goes back to the inactive look, and
                         // notifyDataSetChanged redraws the shortened list.
                         tv_partner_delate.setBackgroundColor(Color.parseColor("#F5F5F5"));
                         tv_partner_delate.setTextColor(Color.parseColor("#B4B4B4"));
                         adapter.notifyDataSetChanged();
                     }
                 });
             }else{
                 tv_partner_delate.setBackgroundColor(Color.parseColor("#F5F5F5"));
                 tv_partner_delate.setTextColor(Color.parseColor("#B4B4B4"));
             }
            return convertView;
        }

        /**
         * Holds one row's title, message and icon views, so they are looked up only when the row
         * is inflated.
         */
        class ViewHolder {
             TextView tv_title;
             TextView tv_msg;
             ImageView iv_icon;
        }

    }
}
