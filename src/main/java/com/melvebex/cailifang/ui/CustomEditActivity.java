/*
 * Lets the user correct a customer's ID number and send the change to the server. The customer
 * record and service code arrive as intent extras, the name is shown but locked, and the confirm
 * button checks both fields before sending an edit request. initViews reads res, which
 * setContentView takes from the extras, so setContentView must run first. When the reply reaches
 * onReceiveData, a success code reopens the customer list and closes both this screen and the
 * earlier list screen; any other reply shows a failure toast.
 */
package com.melvebex.cailifang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.api.ApiType;
import com.melvebex.cailifang.api.RequestParams;
import com.melvebex.cailifang.api.beans.CustomManageResult;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomEditActivity extends BaseActivity{
	EditText et_addcustom_customName;
	EditText et_addcustom_idcardnum;
	Bundle bundle;
	CustomManageResult res;
	private String serviceCode;
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_addcustom);
		bundle = getIntent().getExtras();
		// Both extras are read without checks, so the caller must put a CustomManageResult under
		// "CustomManageResult" and the code under "ServiceCode".
		res = (CustomManageResult) bundle.getSerializable("CustomManageResult"); 
		serviceCode = bundle.getString("ServiceCode");
	}

	@Override
	protected void initViews() {
		setTitle("编辑");
		et_addcustom_customName = (EditText) findViewById(R.id.et_addcustom_customName);
		et_addcustom_idcardnum = (EditText) findViewById(R.id.et_addcustom_idcardnum);
		et_addcustom_customName.setText(res.getName());
		et_addcustom_customName.setEnabled(false);
		et_addcustom_idcardnum.setText(res.getSdzjnumber());
		findViewAddListener(R.id.bt_addcustom_confirm);
	}

	@Override
	protected void onViewClick(View v) {
		switch(v.getId()){
		 case R.id.bt_addcustom_confirm:
			 if(et_addcustom_customName.getText().toString().length()==0){
				 showToast("姓名为空");
			 }else{
				 if(et_addcustom_idcardnum.getText().toString().length()==0){
					 showToast("身份证号为空");
				 }else{
					 try {
						// Encoding as ISO-8859-1 turns each character outside that set into '?',
						// so such input can never match the digit pattern below; readLine then
						// yields the text up to the first line break.
						ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(et_addcustom_idcardnum.getText().toString().getBytes("ISO-8859-1"));
						BufferedReader consoleReader = new BufferedReader(new InputStreamReader(
														tInputStringStream));
						String idNum = null;
						try {
							idNum = consoleReader.readLine();
						} catch (IOException e) {
							e.printStackTrace();
						}
						// 15-digit or 18-digit ID number, last character may be a letter
						Pattern idNumPattern = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
						// matches() needs the whole string to fit: 17 digits followed by X is 18
						// characters and passes, while 16 digits fits neither the 15- nor the
						// 18-character form and is rejected.
						Matcher idNumMatcher = idNumPattern.matcher(idNum);
						if(idNumMatcher.matches()){
							RequestParams params = new RequestParams(CustomEditActivity.this);
							params.put("sname",et_addcustom_customName.getText().toString());
							params.put("sdzjnumber", et_addcustom_idcardnum.getText().toString());
							params.put("agentCode", serviceCode);
							execApi(ApiType.GET_EDITCUSTOMTWO, params);
							// onReceiveData closes this dialog again on every reply to this
							// request.
							showProgressDialog("正在加载");
						}else{
							showToast("身份证号格式不不正确");
						}
					 } catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					 }
				 }
			}
			break;
		}
	}
	
	@Override
	public void onReceiveData(ApiType api, String json) {
		if(json==null){
			showToast("请求失败!");
			disMissDialog();
		}
		else if(api==ApiType.GET_EDITCUSTOMTWO){
			if(json!=null&&!json.equals("")){
				try {
					JSONObject object = new JSONObject(json);
					// "0000" is the only code treated as success; a reply with no Code key makes
					// getString throw JSONException, which ends in the failure toast below.
					if(object.getString("Code").equals("0000")){
						disMissDialog();
						Intent intent = new Intent(CustomEditActivity.this,CustomManageActivity.class);
						startActivity(intent);
						finish();
						// startActivity returns before the new list screen is created, so instance
						// here still points at the earlier list screen, and closing it leaves only
						// the fresh one.
						if (CustomManageActivity.instance != null) CustomManageActivity.instance.finish();
					}else{
						disMissDialog();
						showToast("编辑客户失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showToast("编辑客户失败");
				}
		   }
		   disMissDialog();
		}
	}
}
