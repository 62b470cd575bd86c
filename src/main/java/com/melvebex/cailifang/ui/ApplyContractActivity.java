/*
 * Shows one contract application, fills in the user's delivery address and sends the application
 * to a web service. onCreate fills the detail views from the launching Intent and starts a GET
 * lookup of the user's saved addresses. Tapping the address row opens AlterAddressActivity, and
 * its result replaces the name, phone and address views. The submit view reads those views back
 * and sends them only once the name view no longer shows its placeholder. Both requests go through
 * download, whose callback uses a type tag to decide how to parse the JSON reply.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyContractActivity extends Activity implements View.OnClickListener {
	private LinearLayout ll_applycontract;
	private TextView tv_applycontract_02,tv_applycontract_03,tv_applycontract_04,tv_applycontract_05,tv_applycontract_06,tv_applycontract_07,tv_applycontract_08,tv_applycontract_09;
	private TextView tv_applycontract_name,tv_applycontract_phone,tv_applycontract_address;
	/**
	 * userId and username come from SharedPreferences and the rest from Intent extras. A missing
	 * extra is null, and setText shows it as empty text.
	 */
	private String title,clientName,applyAmount,applyDate,estimatedPayDate,commissionRate,commission,Id,userId,username;
	/**
	 * params is rebuilt on each submit, while params2 carries only the UserName query for the
	 * address lookup.
	 */
	private RequestParams params;
	private RequestParams params2;
	private HttpUtils utils;
	private List<String> arrayList1 = new ArrayList<String>();
	private List<String> arrayList2 = new ArrayList<String>();
	private List<String> arrayList3 = new ArrayList<String>();
	private List<String> arrayList4 = new ArrayList<String>();
	private List<String> arrayList5 = new ArrayList<String>();
	private List<String> arrayList6 = new ArrayList<String>();
	private ImageView img_applycontract_back;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_contract);
		ll_applycontract=(LinearLayout) findViewById(R.id.ll_applycontract);
		ll_applycontract.setOnClickListener(this);
		img_applycontract_back=(ImageView) findViewById(R.id.img_applycontract_back);
		img_applycontract_back.setOnClickListener(this);
		utils=new HttpUtils();
		params=new RequestParams();
		params2=new RequestParams();
		 // Missing userID or username keys give null, and username is sent as the UserName query
		 // even then.
		 SharedPreferences sp=getSharedPreferences("Settings", Context.MODE_PRIVATE);
		 userId = sp.getString("userID", null);
		 username = sp.getString("username", null);
		 params2.addQueryStringParameter("UserName",username);
		 // The lookup is asynchronous, and its ADDRESS branch writes into the name, phone and
		 // address views that are found further down.
		 download("http://api.service.example:8585/Service/CailifangDemo.svc/GetAddress",params2,"ADDRESS");
		Intent intent=getIntent();
		title = intent.getStringExtra("Title");
		Id= intent.getStringExtra("Id");
		clientName = intent.getStringExtra("ClientName");
		applyAmount = intent.getStringExtra("ApplyAmount");
		applyDate = intent.getStringExtra("ApplyDate");
		estimatedPayDate = intent.getStringExtra("EstimatedPayDate");
		commissionRate = intent.getStringExtra("CommissionRate");
		commission = intent.getStringExtra("Commission");
		tv_applycontract_02=(TextView) findViewById(R.id.tv_applycontract_02);
		tv_applycontract_03=(TextView) findViewById(R.id.tv_applycontract_03);
		tv_applycontract_04=(TextView) findViewById(R.id.tv_applycontract_04);
		tv_applycontract_05=(TextView) findViewById(R.id.tv_applycontract_05);
		tv_applycontract_06=(TextView) findViewById(R.id.tv_applycontract_06);
		tv_applycontract_07=(TextView) findViewById(R.id.tv_applycontract_07);
		tv_applycontract_08=(TextView) findViewById(R.id.tv_applycontract_08);
		tv_applycontract_09=(TextView) findViewById(R.id.tv_applycontract_09);
		tv_applycontract_address=(TextView) findViewById(R.id.tv_applycontract_address);
		tv_applycontract_name=(TextView) findViewById(R.id.tv_applycontract_name);
		tv_applycontract_phone=(TextView) findViewById(R.id.tv_applycontract_phone);
		// Of the detail views, only tv_applycontract_09 gets a listener, and it acts as the submit
		// control.
		tv_applycontract_09.setOnClickListener(this);
		tv_applycontract_02.setText(title);
		tv_applycontract_03.setText(clientName);
		tv_applycontract_04.setText(applyAmount);
		tv_applycontract_05.setText(applyDate);
		tv_applycontract_06.setText(estimatedPayDate);
		tv_applycontract_07.setText(commissionRate);
		tv_applycontract_08.setText(commission);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_applycontract_back:
			finish();
			break;
		case R.id.ll_applycontract:
			Intent it=new Intent(ApplyContractActivity.this,AlterAddressActivity.class);
			// Request code 1 is the value onActivityResult matches, and the chosen address there
			// overwrites whatever the lookup displayed.
			startActivityForResult(it, 1);
			break;
		case R.id.tv_applycontract_09:
			// If the name view still holds this literal, no address has been filled in by the
			// lookup or the picker, so the user is prompted and nothing is sent.
			if(tv_applycontract_name.getText().equals("姓名")){
				Toast.makeText(ApplyContractActivity.this, "请选择地址", Toast.LENGTH_SHORT).show();
			}else{
				// These values are added to a new RequestParams stored in the field params on
				// every tap.
				params=new RequestParams();
				params.addQueryStringParameter("ID",Id);
				params.addQueryStringParameter("userId", userId);
				// The address sent is the Province+Address text that was last written into the
				// view, with surrounding spaces trimmed.
				params.addQueryStringParameter("address", tv_applycontract_address.getText().toString().trim());
				params.addQueryStringParameter("applyContractFrom", "Android");
				params.addQueryStringParameter("applyContractStatus","申请合同成功");
				System.out.println("^^^^^^^^^^^^"+Id);
				System.out.println("^^^^^^^^^^^^"+userId);
				// The reply to this request is parsed by the CLIENT branch of download's callback.
				download("http://api.service.example:8585/Service/CailifangDemo.svc/ClientPact", params,"CLIENT");
			}
			break;

		default:
			break;
		}
		
	}
	/**
	 * Only request code 1 is handled, and resultCode is not checked. Any returned Intent is
	 * applied, while a null Intent keeps the current views.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if(data!=null){
				String Province, Name, Mobile, Address;
				Name = data.getStringExtra("name");
				Mobile = data.getStringExtra("mobile");
				Province = data.getStringExtra("province");
				Address = data.getStringExtra("address");
				tv_applycontract_name.setText(Name);
				tv_applycontract_phone.setText(Mobile);
			    // The two parts are joined with no separator, so "A" + "B" shows "AB". A missing
			    // extra shows as the text "null".
			    tv_applycontract_address.setText(Province+Address);
			}
			break;

		default:
			break;
		}
	}
	/**
	 * Sends a GET to url with the given query parameters. typeString picks the parsing in
	 * onSuccess: "CLIENT" or "ADDRESS", and any other tag ignores the reply.
	 */
	private void download(String url, RequestParams params, final String typeString){
		utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			super.onStart();
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// The same failure toast is shown for both request kinds, so a failed address
				// lookup looks like a failed submit.
				System.out.println("^22222222222222222"+Id);
				Toast.makeText(ApplyContractActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				System.out.println("%%%%%%%%%%%%%%5"+arg0.result);
				if(typeString.equals("CLIENT")){
					try {
						JSONArray array = new JSONArray(arg0.result);
						// Only the first element of the returned array is read. An empty array
						// throws JSONException, which is reported as a failed application.
						JSONObject obj=array.getJSONObject(0);
						String ReturnResult = obj.getString("ReturnResult");
						// ReturnResult "0" opens ApplySuccessActivity and finishes this screen, so
						// Back does not return here. Any other value keeps the screen open so the
						// user can retry.
						if(ReturnResult.equals("0")){
							Toast.makeText(ApplyContractActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(ApplyContractActivity.this,ApplySuccessActivity.class);
							startActivity(intent);
							finish();
						}else{
							Toast.makeText(ApplyContractActivity.this, "申请失败", Toast.LENGTH_SHORT).show();
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(ApplyContractActivity.this, "申请失败", Toast.LENGTH_SHORT).show();
					}
				}else if(typeString.equals("ADDRESS")){
					try {
						JSONArray array=new JSONArray(arg0.result);
						// Each entry is read in full before the check, so a missing key in any
						// entry throws and ends the loop.
						for(int j=0;j<array.length();j++){
							JSONObject object=array.getJSONObject(j);
							String Address = object.getString("Address");
							String IsChecked = object.getString("IsChecked");
							String Mobile = object.getString("Mobile");
							String Name = object.getString("Name");
							String Province = object.getString("Province");
							object.getString("Id");
							// Every matching entry overwrites the three views, so with several
							// matches the last one is shown. With none, the views keep their
							// earlier text.
							if(IsChecked.equals("Ture")){
								tv_applycontract_name.setText(Name);
								tv_applycontract_phone.setText(Mobile);
								tv_applycontract_address.setText(Province+Address);
							}

						}
					} catch (JSONException e) {
						// A malformed reply is only logged, and views already filled by earlier
						// entries stay as they are.
						e.printStackTrace();
					}
					
					
				}
			}	
		});
	}
}
