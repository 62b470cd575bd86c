/*
 * Runs the second step of a password reset. On creation it makes a numeric code, sends it with the
 * phone number from the launching intent to the SMS endpoint, and starts the countdown on the code
 * button. The resend button sends the same stored code again. The confirm button checks the fields
 * and that the typed code equals the stored one, then sends mobile and password to the reset
 * endpoint. Both requests go through download, whose type tag picks the reply handling: "FORGET"
 * replies are read as a JSON array, and every reply is then scanned as XML for a return element
 * carrying the SMS result.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.MainActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.utils.MyDES;
import com.melvebex.cailifang.utils.TimeCountButton;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.SecureRandom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 忘记密码下一步
 */
public class NextForgetPassActivity extends Activity implements View.OnClickListener {
	private ImageView img_nextforget_back;
	private EditText et_forgetpass_pass;
	private EditText et_forgetpass_code;
	private TimeCountButton bt_forgetpass_getcode;
	private Button bt_forgetpass_sure;
	private String code;
	private String code2;
	private String password;
	private String phone;
	private RequestParams params;
	private HttpUtils utils;
	ByteArrayInputStream tInputStringStream = null;
	private String pass;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_next_forget_pass);
		et_forgetpass_pass = (EditText) findViewById(R.id.et_forgetpass_pass);
		et_forgetpass_pass.setOnClickListener(this);
		et_forgetpass_code = (EditText) findViewById(R.id.et_forgetpass_code);
		et_forgetpass_code.setOnClickListener(this);
		bt_forgetpass_getcode = (TimeCountButton) findViewById(R.id.bt_forgetpass_getcode);
		bt_forgetpass_getcode.setOnClickListener(this);
		bt_forgetpass_sure = (Button) findViewById(R.id.bt_forgetpass_sure);
		bt_forgetpass_sure.setOnClickListener(this);
		// The fields are still empty at this point, and the code value read here is replaced by
		// the generated one below.
		pass = et_forgetpass_pass.getText().toString().trim();
		code = et_forgetpass_code.getText().toString().trim();
		img_nextforget_back = (ImageView) findViewById(R.id.img_nextforget_back);
		img_nextforget_back.setOnClickListener(this);
		
		params = new RequestParams();
		utils = new HttpUtils();
		Intent intent = getIntent();
		SecureRandom random = new SecureRandom();
		// nextInt(10000) gives 0 to 9999, and draws above 1000 are kept. Otherwise one more draw
		// is taken and kept whatever it is, so the code can have one to four digits with no
		// leading zeros. For example, 537 is rejected, the redraw gives 42, and the user must type
		// "42".
		int number = random.nextInt(10000);
		if (number > 1000) {
			code = number + "";
		} else {
			number = random.nextInt(10000);
			code = number + "";
		}
		System.out.println("---------"+code);
		phone = intent.getStringExtra("mobile");
		// The "CODE" tag makes the reply's return element be read as JSON, and a toast is shown
		// when its code is "0".
		params.addQueryStringParameter("phone", phone);
		params.addQueryStringParameter("code", code);
		params.addQueryStringParameter("tempid", "dct_msg");
		download("http://sms.service.example:8000/data-platform/webservice/web/dctMessage2", params, "CODE");
		bt_forgetpass_getcode.TimeStart();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.img_nextforget_back:  //返回
			finish();
			break;
		case R.id.bt_forgetpass_getcode:   //发送验证码
			// A fresh RequestParams keeps query parameters from an earlier request from piling up.
			// The stored code is reused, so a code from any earlier SMS stays valid.
			params = new RequestParams();
			params.addQueryStringParameter("phone", phone);
			params.addQueryStringParameter("code", code);
			params.addQueryStringParameter("tempid", "dct_msg");
			download("http://sms.service.example:8000/data-platform/webservice/web/dctMessage2", params, "CODE");
			bt_forgetpass_getcode.TimeStart();
			break;
		case R.id.bt_forgetpass_sure:   //确定
			// The input fields are read at click time because the values read in onCreate were
			// empty.
			code2 = et_forgetpass_code.getText().toString().trim();
			password = et_forgetpass_pass.getText().toString().trim();
			// The checks run in order and only the first failing one shows a toast. For example, a
			// five-character password such as "12345" passes the empty check and stops at the
			// length check.
			if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)
					|| TextUtils.isEmpty(code2)) {
				Toast.makeText(this, "请将资料填写完整", Toast.LENGTH_SHORT).show();
			} else if (password.length() < 6) {
				Toast.makeText(this, "密码小于六位", Toast.LENGTH_SHORT).show();
			} else if(!code.equals(code2)){
				Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
				System.out.println("______+++++"+phone+code);
			} else {
				System.out.println("______+++++"+phone+code2);
				MyDES des = new MyDES();
				// If either encrypt call throws, the catch below logs the error and no reset
				// request is sent.
				try {
					String pass = MyDES.encrypt(password, "CHANGEME");
					String mobile1 = MyDES.encrypt(phone, "CHANGEME");
					params = new RequestParams();
					params.addQueryStringParameter("Mobile", phone);
					params.addQueryStringParameter("PassWord", password);
					System.out.println(")))))"+pass.trim());
					// The "FORGET" tag sends the reply through the JSON-array branch of download.
					download("http://api.service.example:8585/Service/CailifangDemo.svc/GetPassWord", params, "FORGET");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Sends a GET request with the given query parameters through the shared HttpUtils. The
	 * callback uses typeString to decide how to read the reply. A failed request shows the user
	 * nothing.
	 */
	private void download(String urlString, RequestParams paramsString, final String typeString) {
		utils.send(HttpRequest.HttpMethod.GET, urlString, paramsString, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				System.out.println("_________________"+arg0.result);
				// Only the first object's ReturnResult is checked: "6" shows user-not-found and
				// "0" means the reset succeeded. Any other value shows no message, and a reply
				// that is not a JSON array is only logged.
				if (typeString.equals("FORGET")) {
					JSONArray jsonArray;
					try {
						jsonArray = new JSONArray(arg0.result);
						
						JSONObject jsonObject = jsonArray.getJSONObject(0);
						String code = jsonObject.getString("ReturnResult");
						if (code.equals("6")) {
							Toast.makeText(NextForgetPassActivity.this, "用户不存在",
									Toast.LENGTH_SHORT).show();
						}else if(code.equals("0")){
							Toast.makeText(NextForgetPassActivity.this, "重置密码成功", Toast.LENGTH_SHORT).show();
							Intent intent=new Intent(NextForgetPassActivity.this,LoginActivity.class);
							intent.putExtra("phone", phone);
							startActivity(intent);
							finish();
							// The personal activity is finished only inside this check, so it is
							// closed only when the main activity instance is also set.
							if(MainActivity.activity != null){
								MainActivity.activity.finish();
								// 从"我的"页进入登录时设置页可能从未打开过
								if (PersonalActivity.personalActivity != null) {
									PersonalActivity.personalActivity.finish();
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}

				// The SMS service wraps its JSON reply in a <return> element
				tInputStringStream = new ByteArrayInputStream(arg0.result.getBytes());
				XmlPullParser parser = Xml.newPullParser();
				try {
					parser.setInput(tInputStringStream, "UTF-8");
					
					int eventType = parser.getEventType();
					// The loop walks parser events until the end of the document and only reacts
					// to start tags named return. nextText reads that element's text and moves the
					// parser to its end tag.
					while (eventType != XmlPullParser.END_DOCUMENT) {
						Log.i("start_document", "start_document");
						switch (eventType) {
						case XmlPullParser.START_TAG:
							if ("return".equals(parser.getName())) {
								String xmlReturn = parser.nextText();
								System.out.println("<><><><><><><><><>"+xmlReturn);
								if (typeString.equals("CODE")) {
									JSONObject json = new JSONObject(xmlReturn);
									String string = json.getString("code");
									// Only a code of "0" gives feedback; any other value is
									// ignored.
									if (string.equals("0")) {
										Toast.makeText(NextForgetPassActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
									}
								}
								
							}
							break;
						}
						eventType = parser.next();
					}

					tInputStringStream.close();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}
}
