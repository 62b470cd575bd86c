/*
 * Collects one payment record (customer, product, pay date, amount, contract mailing address and
 * an optional remark) and submits it as GET_ADDPAYMONEYTWO. Customer and product come back from
 * picker screens through onActivityResult. The date comes from a DatePickerDialog opened via
 * saleHandler, and the other fields are typed. On a "0000" reply it opens UploadInfoActivity with
 * the product name and the picked customer id, then closes itself. serviceCode must arrive as the
 * "ServiceCode" intent extra, since it goes both to the customer picker and into the submitted
 * record.
 */
package com.melvebex.cailifang.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.api.ApiType;
import com.melvebex.cailifang.api.RequestParams;
import com.melvebex.cailifang.api.beans.CustomInforResult;
import com.melvebex.cailifang.api.beans.ProductList;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class AddMoneyRecordActivity extends BaseActivity{
    TextView tv_addmoneyrecord_paydate,tv_addmoneyrecord_proname,tv_addmoneyrecord_customname;
    EditText et_addmoneyrecord_orderMoney,et_addmoneyrecord_beizhu,et_addmoneyrecord_address,et_addmoneyrecord_fastcode;
    /**
     * proid and custonid are set only in onActivityResult; custonid stays null until a customer is
     * picked.
     */
    private String serviceCode,proid,custonid;
    private static final int DATAPICK = 0;
    private static final int DIALOG_ID = 0;
    /**
     * These hold the Calendar convention, with month running 0 to 11; updateDisplay adds one only
     * when formatting.
     */
    private int mYear,mMonth,mDay;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_addmoneyrecord);
        // Read here so it is already set when a click needs it; a missing extra leaves it null.
        serviceCode = getIntent().getStringExtra("ServiceCode");
    }

    @Override
    protected void initViews() {
        setTitle("新增打款");
        tv_addmoneyrecord_paydate = (TextView) findViewById(R.id.tv_addmoneyrecord_paydate);
        tv_addmoneyrecord_proname = (TextView) findViewById(R.id.tv_addmoneyrecord_proname);
        tv_addmoneyrecord_customname = (TextView) findViewById(R.id.tv_addmoneyrecord_customname);
        et_addmoneyrecord_orderMoney = (EditText) findViewById(R.id.et_addmoneyrecord_orderMoney);
        et_addmoneyrecord_beizhu = (EditText) findViewById(R.id.et_addmoneyrecord_beizhu);
        et_addmoneyrecord_address = (EditText) findViewById(R.id.et_addmoneyrecord_address);



        // These four ids are the cases onViewClick switches on.
        findViewAddListener(R.id.ll_addmoneyrecord_paydate);
        findViewAddListener(R.id.ll_addmoneyrecord_proname);
        findViewAddListener(R.id.ll_addmoneyrecord_customname);
        findViewAddListener(R.id.bt_addmoneyrecord_confirm);

        // Prefills the pay date with today, so the date check on confirm passes unless the text is
        // changed.
        setDateTime();

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){
            case R.id.ll_addmoneyrecord_paydate:
                // The date picker is not shown directly: posting what 0 to saleHandler leads to
                // showDialog(DIALOG_ID).
                Message msg = new Message();
                msg.what = 0;
                saleHandler.sendMessage(msg);
                break;
            case R.id.ll_addmoneyrecord_proname:
                Intent proIntent = new Intent(this,ProductNameActivity.class);
                // The request codes differ (1 for product, 0 for customer), but onActivityResult
                // branches on the result code the picker sets.
                startActivityForResult(proIntent,1);
                break;
            case R.id.ll_addmoneyrecord_customname:
                Intent customIntent = new Intent(this,CustomNameActivity.class);
                customIntent.putExtra("AgentScode",serviceCode);
                startActivityForResult(customIntent,0);
                break;
            case R.id.bt_addmoneyrecord_confirm:
                // Checks run in this order and stop at the first empty field; the remark is the
                // only field not required.
                if(tv_addmoneyrecord_customname.getText().toString().length()==0){
                    showToast("客户姓名为空");
                }else if(tv_addmoneyrecord_paydate.getText().toString().length()==0){
                    showToast("打款日期为空");
                }else if(tv_addmoneyrecord_proname.getText().toString().length()==0){
                    showToast("产品名称为空");
                }else if(et_addmoneyrecord_orderMoney.getText().toString().length()==0){
                    showToast("预约金额为空");
                }else if(et_addmoneyrecord_address.getText().toString().length()==0){
                    showToast("合同寄送地址为空");
                }else {
                    showProgressDialog("正在加载");
                    RequestParams params = new RequestParams(this);
                    params.put("name", tv_addmoneyrecord_customname.getText().toString().trim());
                    // All spaces are removed from the product name here, and the same is done for
                    // the ProName extra on success, so both carry the same string.
                    params.put("productname", tv_addmoneyrecord_proname.getText().toString().trim().replace(" ",""));
                    params.put("fnetmoney", et_addmoneyrecord_orderMoney.getText().toString().trim());
                    params.put("dtransaction", tv_addmoneyrecord_paydate.getText().toString());
                    params.put("agentCode", serviceCode);
                    params.put("sendaddress",et_addmoneyrecord_address.getText().toString().trim());
                    params.put("snote", et_addmoneyrecord_beizhu.getText().toString());
                    execApi(ApiType.GET_ADDPAYMONEYTWO, params);
                }

                break;
        }

    }

    @Override
    public void onReceiveData(ApiType api, String json) {
        // A null reply is reported as a network error whatever the api.
        if(json == null){
            showToast("网络异常，请重试!!");
            disMissDialog();
            return;
        }if(api == ApiType.GET_ADDPAYMONEYTWO) {
            if (json != null && !json.equals("")) {
                try {
                    JSONObject obj = new JSONObject(json);
                    // Only the exact code "0000" counts as success; any other code, or a reply
                    // without Code, ends in a failure toast.
                    if (obj.getString("Code").equals("0000")) {
                        disMissDialog();
                        showToast("添加打款成功");
                        Intent intentt = new Intent(this,UploadInfoActivity.class);
                        intentt.putExtra("ProName",tv_addmoneyrecord_proname.getText().toString().trim().replace(" ",""));
                        // custonid is the id returned by the customer picker, passed on together
                        // with the cleaned product name.
                        intentt.putExtra("CustomId",custonid);
                        startActivity(intentt);
                        finish();
                    } else {
                        disMissDialog();
                        showToast("添加打款失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("添加打款失败");
                }
            }
            // Runs after every branch, including an empty reply and a JSON parse error, so the
            // progress dialog is closed on each path for this api.
            disMissDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0 carries a CustomInforResult under "CustomInforResult", and 1 carries a
        // ProductList under "ProductList"; other codes and a null Intent change nothing.
        switch (resultCode){
            case 0:
                if(data != null){
                    CustomInforResult res = (CustomInforResult) data.getExtras().getSerializable("CustomInforResult");
                    tv_addmoneyrecord_customname.setText(res.getName());
                    custonid = res.getId();
                }
                break;
            case 1:
                if(data != null){
                    ProductList res = (ProductList) data.getExtras().getSerializable("ProductList");
                    tv_addmoneyrecord_proname.setText(res.getName());
                    proid = res.getId();
                }
                break;
        }
    }

    private void setDateTime() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        updateDisplay();
    }
    private void updateDisplay() {
        // The month is shifted from 0-based and both month and day are zero-padded, e.g. mMonth 8
        // and mDay 7 give "-09-07" after the year.
        tv_addmoneyrecord_paydate.setText(new StringBuilder().append(mYear).append("-")
                .append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
                .append("-").append((mDay < 10) ? "0" + mDay : mDay));
    }

    /**
     * Stores the chosen date and redraws the text, so the next dialog open and the submitted
     * dtransaction both use it.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
            System.out.println(mYear + "yyyyyy" + mMonth + "mmmmmm" + mDay + "ddddddd");
        }
    };
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DIALOG_ID:
                // Built only the first time showDialog asks for this id; later opens reuse the
                // same dialog.
                dialog = new DatePickerDialog(this, dateSetListener, mYear, mMonth, mDay);
                break;
        }
        return dialog;
    }
    protected void onPrepareDialog(int id, Dialog dialog) {

        switch (id) {
            case DIALOG_ID:
                ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
                break;
        }
    }
    Handler saleHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showDialog(DIALOG_ID);
                    break;
            }
        }
    };
}
