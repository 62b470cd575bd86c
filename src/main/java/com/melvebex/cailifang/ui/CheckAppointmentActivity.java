/*
 * Lists the current agent's appointments, fetched as GET_CHECK_APPOINTMENT in setContentView, in a
 * FixAppointmentlist tied to a horizontally scrolling header. After the reply it shows the first
 * record's amount and the number of records whose status is "未审核". The top-right button opens
 * AddOrderActivity with the same service code. A static instance field exposes the live activity
 * and is cleared when that activity is destroyed.
 */
package com.melvebex.cailifang.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvebex.cailifang.App;
import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.api.ApiType;
import com.melvebex.cailifang.api.RequestParams;
import com.melvebex.cailifang.api.beans.AppointmentResult;
import com.melvebex.cailifang.ui.view.FixAppointmentlist;
import com.melvebex.cailifang.ui.view.ListItemHorizontalScrollView;

import java.util.List;

public class CheckAppointmentActivity extends BaseActivity{
    TextView tv_appointment_title_product,tv_appointment_title_ordermoney,tv_appointment_title_paydate,
            tv_appointment_title_beizhu,tv_appointment_title_status;
    LinearLayout layout_appointment_title_product,
            layout_appointment_title_ordermoney,
            layout_appointment_title_paydate,
            layout_appointment_title_beizhu,
            layout_appointment_title_status;
    FixAppointmentlist mListView;
    ListItemHorizontalScrollView mHeaderView;
    /**
     * Points at the most recently created instance; onDestroy clears it only if it still points at
     * this one.
     */
    public static CheckAppointmentActivity instance = null;
    TextView tv_appointment_neworder,tv_appointment_orderwait;
    private List<AppointmentResult> results;
    private String serviceCode;

    EditText et_custommanage_search;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_bookings);
        instance = this;
        // trim() below requires a non-null service code from the application context.
        serviceCode = App.getContext().getServiceCode();
        RequestParams params = new RequestParams(this);
        params.put("agentScode", serviceCode.trim());
        // The request starts before initViews, and onReceiveData uses mListView, so the list must
        // be bound by the time the reply is handled.
        execApi(ApiType.GET_CHECK_APPOINTMENT, params);
        showProgressDialog("正在加载");
    }

    @Override
    protected void initViews() {
        setTitle("我的预约");
        // The right side of the top bar is made visible and given an add icon, turning it into the
        // new-appointment button.
        LinearLayout layout = (LinearLayout) findViewAddListener(R.id.ll_top_layout_right_view);
        layout.setVisibility(View.VISIBLE);
        ImageView tv_main_war = (ImageView) findViewById(R.id.iv_mainactivity_top_right);
        tv_main_war.setImageResource(R.drawable.add);


        layout_appointment_title_product = (LinearLayout) findViewById(R.id.layout_appointment_title_product);
        layout_appointment_title_ordermoney = (LinearLayout) findViewById(R.id.layout_appointment_title_ordermoney);
        layout_appointment_title_paydate = (LinearLayout) findViewById(R.id.layout_appointment_title_paydate);
        layout_appointment_title_beizhu = (LinearLayout) findViewById(R.id.layout_appointment_title_beizhu);
        layout_appointment_title_status = (LinearLayout) findViewById(R.id.layout_appointment_title_status);


        tv_appointment_title_product = (TextView) findViewById(R.id.tv_appointment_title_product);
        tv_appointment_title_ordermoney = (TextView) findViewById(R.id.tv_appointment_title_ordermoney);
        tv_appointment_title_paydate = (TextView) findViewById(R.id.tv_appointment_title_paydate);
        tv_appointment_title_beizhu = (TextView) findViewById(R.id.tv_appointment_title_beizhu);
        tv_appointment_title_status = (TextView) findViewById(R.id.tv_appointment_title_status);
        tv_appointment_neworder = (TextView) findViewById(R.id.tv_appointment_neworder);
        tv_appointment_orderwait = (TextView) findViewById(R.id.tv_appointment_orderwait);
        mListView = (FixAppointmentlist) findViewById(R.id.listView_appointment_list);
        mHeaderView = (ListItemHorizontalScrollView)findViewById(R.id.appointment_scroll_title);
        // Header and list each get a reference to the other, so they are wired in both directions.
        mHeaderView.setListView(mListView);
        mListView.addHeaderScrollView(mHeaderView);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){
            case R.id.ll_top_layout_right_view:
                // 新增预约
                Intent iaddOrder = new Intent(this,AddOrderActivity.class);
                iaddOrder.putExtra("ServiceCode",serviceCode);
                startActivity(iaddOrder);
                break;
        }

    }

    @Override
    public void onReceiveData(ApiType api, String json) {
        if(json == null){
            showToast("网络异常，请重试!!");
            disMissDialog();
            return;
        }else if (api == ApiType.GET_CHECK_APPOINTMENT){
            if(json != null && !json.equals("")){
                // The whole reply is parsed as an array of AppointmentResult and replaces any
                // earlier results; a reply of "" skips this and only closes the dialog.
                results = JSON.parseArray(json,AppointmentResult.class);
                mListView.setList(results,serviceCode,this);
                mListView.layoutListView2();
                mListView.onRefreshComplete();
                if(results.size() != 0){
                    int num = 0;
                    // Counts records whose status is exactly "未审核", e.g. statuses "未审核", "已审核",
                    // "未审核" give 2.
                    for(int i=0;i<results.size();i++){
                        if(results.get(i).getStatus().equals("未审核")){
                            num ++;
                        }
                    }
                    // Only the first record's amount is shown, formatted to two decimals, e.g.
                    // "1500" shows as "1500.00".
                    tv_appointment_neworder.setText(String.format("%.2f", Double.parseDouble(results.get(0).getAmount())));
                    tv_appointment_orderwait.setText(num+"");
                }else {
                    // On an empty list the amount and the pending count are reset.
                    showToast("没有预约！！");
                    tv_appointment_neworder.setText("0.00");
                    tv_appointment_orderwait.setText("0");
                }
            }
            disMissDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // The guard keeps a newer instance from being cleared when an older one is destroyed.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

}
