/*
 * Submits a new product name and commission share for review as GET_ADDSM, under the service code
 * held by the application context. Input is validated with every space stripped, and the
 * commission must contain an ASCII or full-width percent sign. The first entry of the reply array
 * decides success.
 */
package com.melvebex.cailifang.ui;

import android.view.View;
import android.widget.EditText;

import com.melvebex.cailifang.App;
import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.api.ApiType;
import com.melvebex.cailifang.api.RequestParams;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddSMActivity extends BaseActivity{
    EditText et_addsm_proname,et_addsm_comm;
    private String serviceCode;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_addsm);
        serviceCode = App.getContext().getServiceCode();
    }

    @Override
    protected void initViews() {
        setTitle("新增产品");
        et_addsm_proname = (EditText) findViewById(R.id.et_addsm_proname);
        et_addsm_comm = (EditText) findViewById(R.id.et_addsm_comm);
        findViewAddListener(R.id.bt_addsm_confirm);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){
            case R.id.bt_addsm_confirm:
                // Spaces are removed before each check, so input made only of spaces counts as
                // empty.
                if(et_addsm_proname.getText().toString().trim().replaceAll(" ","").length()==0){
                    showToast("请输入产品名称");
                }else if(et_addsm_comm.getText().toString().trim().replaceAll(" ","").length()==0){
                    showToast("佣金占比");
                }else if(!et_addsm_comm.getText().toString().trim().replaceAll(" ","").contains("%")&&!et_addsm_comm.getText().toString().trim().replaceAll(" ","").contains("％")){
                    showToast("请输入正确的佣金占比格式（如1%）");
                }else {
                    showProgressDialog("正在加载");
                    RequestParams params = new RequestParams(this);
                    params.put("ProName", et_addsm_proname.getText().toString().trim().replaceAll(" ",""));
                    // Encoded because the value contains a percent sign, e.g. "1%" is sent as
                    // "1%25".
                    params.put("Commission", URLEncoder.encode(et_addsm_comm.getText().toString().trim().replaceAll(" ","")));
                    params.put("ServiceCode", serviceCode);
                    execApi(ApiType.GET_ADDSM, params);
                }
                break;
        }

    }

    @Override
        public void onReceiveData(ApiType api, String json) {
        // Responses are not filtered by api; GET_ADDSM is the only request sent from here.
        if(json == null){
            showToast("请求失败");
            disMissDialog();
            return;
        }else {
            try {
                JSONArray array = new JSONArray(json);
                // An empty array or a non-array reply throws JSONException and ends in the failure
                // toast; ReturnResult 0 means the product went to review and closes the screen.
                JSONObject obj = (JSONObject) array.get(0);
                int flag = obj.getInt("ReturnResult");
                if (flag == 0) {
                    showToast("您添加的产品已提交审核！");
                    finish();
                } else {
                    showToast("添加失败");
                }
            }catch (JSONException e1){
                e1.printStackTrace();
                showToast("请求失败");
            }
            disMissDialog();
        }
    }
}
