/*
 * Collects a partner's real name and ID card number and submits them in two chained GET requests.
 * A tap on the next button checks that the stored mobile and both fields are filled and that the
 * name is Chinese, then download sends the user info update with type "1". When that reply's
 * ReturnResult is "0", the callback sends AddPartner with type "2", using the stored userID and
 * the current time. When the second reply's ReturnResult is 0, it opens PartnerUploadActivity and
 * finishes this screen. One callback shape routes both stages by the type string.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.melvebex.cailifang.R;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class PartnerApplyActivity extends Activity implements
		OnClickListener {

	private ImageView img_partnerapply_back;
	private Button bt_partner_next;
	private EditText et_partner_idcard, et_partner_name;
	private HttpUtils utils;
	private RequestParams params,params2;
	/**
	 * Both values are read once from the "Settings" preferences in onCreate and are null when not
	 * stored.
	 */
	private String mobile,userID;
	ByteArrayInputStream tInputStringStream = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_partner_apply);
		et_partner_name = (EditText) findViewById(R.id.et_partner_name);
		et_partner_name.setOnClickListener(this);
		img_partnerapply_back = (ImageView) findViewById(R.id.img_partnerapply_back);
		img_partnerapply_back.setOnClickListener(this);
		et_partner_idcard = (EditText) findViewById(R.id.et_partner_idcard);
		et_partner_idcard.setOnClickListener(this);
		bt_partner_next = (Button) findViewById(R.id.bt_partner_next);
		bt_partner_next.setOnClickListener(this);

		SharedPreferences sPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
		mobile = sPreferences.getString("mobile", null);
		userID = sPreferences.getString("userID", null);
		params = new RequestParams();
		utils = new HttpUtils();

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.img_partnerapply_back:
			finish();
			break;
		case R.id.bt_partner_next:
			// TextUtils.isEmpty treats null as empty, so a missing stored mobile blocks submission
			// with the same incomplete-data toast. userID is not checked here.
			if (!TextUtils.isEmpty(mobile)&&!TextUtils.isEmpty(et_partner_idcard.getText().toString())&&!TextUtils.isEmpty(et_partner_name.getText().toString())) {
				if (et_partner_name.getText().toString()
						.matches("[\u4e00-\u9fa5]{2,10}(?:·[\u4e00-\u9fa5]{2,10})*")) {
					// params is rebuilt on each tap, so every request carries only these three
					// parameters.
					params = new RequestParams();
					params.addQueryStringParameter("Mobile", mobile);
					params.addQueryStringParameter("IDCard", et_partner_idcard
							.getText().toString().trim());
					params.addQueryStringParameter("Realname", et_partner_name
							.getText().toString().trim());

					download("http://app.service.example:8585/Service/CailifangDemo.svc/GetUserInfoUpdate",
							params, "1");
					System.out.println("________" + mobile + et_partner_idcard.getText().toString());
				} else {
					Toast.makeText(this, "请填写正确的名字", Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(this, "请将资料填写完整", Toast.LENGTH_SHORT).show();
				System.out.println("________" + mobile + et_partner_idcard.getText().toString());
			}
			

			break;

		default:
			break;
		}

	}

	private void download(String urlString, RequestParams paramsString,
			final String typeString) {
		utils.send(HttpMethod.GET, urlString, paramsString,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// A network failure in either stage gives the user no message.
						System.out.println("666666666666666666666666");
					}

					@Override
					public void onSuccess(ResponseInfo<String> obj) {
						if (typeString.equals("1")) {
							try {
								JSONArray jsonArray = new JSONArray(obj.result);
								System.out.println("0000000" +jsonArray);
								// Stage one compares ReturnResult as a string: "2" reports a bad
								// ID format, "0" continues, and any other value shows nothing.
								String code1 = jsonArray.getJSONObject(0)
										.getString("ReturnResult");
								if (code1.equals("2")) {
									Toast.makeText(PartnerApplyActivity.this, "身份证格式错误",
											Toast.LENGTH_SHORT).show();
								} else if(code1.equals("0")) {
									Toast.makeText(PartnerApplyActivity.this, "添加成功",
											Toast.LENGTH_SHORT).show();
									
									// One timestamp in yyyy-MM-dd HH:mm:ss form is used for both
									// the apply time and the pass time.
									SimpleDateFormat formatter = new SimpleDateFormat    
									       ("yyyy-MM-dd HH:mm:ss");      
									     Date curDate = new Date(System.currentTimeMillis());//获取当前时间   
									     String str = formatter.format(curDate); 
									     
									params2 = new RequestParams();
									params2.addQueryStringParameter("UserId", userID);
									// Fixed values are sent for RoleID and Status, and the entered
									// name is sent as Referral.
									params2.addQueryStringParameter("RoleID", "2");
									params2.addQueryStringParameter("AllpyDT", str);
									params2.addQueryStringParameter("PassDT", str);
									params2.addQueryStringParameter("Status", "4");
									params2.addQueryStringParameter("Referral", et_partner_name.getText().toString().trim());
									params2.addQueryStringParameter("ApplyFrom", "Android");
									// This nested call reuses the same HttpUtils; typeString "2"
									// routes its reply to the branch below.
									download("http://app.service.example:8585/Service/CailifangDemo.svc/AddPartner",params2,"2");
									
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else if(typeString.equals("2")){
							try {
								JSONArray jsonArray = new JSONArray(obj.result);
								// Stage two reads ReturnResult with getInt. Only 0 moves on; any
								// other value leaves the user on this screen with no feedback.
								int in = jsonArray.getJSONObject(0).getInt("ReturnResult");
								if (in==0) {
									Intent intent = new Intent(PartnerApplyActivity.this,PartnerUploadActivity.class);
									startActivity(intent);
									// finish removes this screen, so Back from the upload screen
									// does not return to the form.
									finish();
								}
								
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
					}
				});
	}


}
