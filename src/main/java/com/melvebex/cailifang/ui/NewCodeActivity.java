/*
 * Confirms a new phone number by SMS code and then changes the account's mobile on the server.
 * onCreate reads username from the "Settings" preferences and makes a random code. It sends that
 * code to the SMS service with the phone number passed in the intent, through download. The
 * confirm button compares the typed code with that code and, on a match, calls download2 to update
 * the mobile. Both requests share one HttpUtils instance and report back through callbacks. A
 * successful update writes the new number to the same preferences and opens
 * AlterPhoneSuccessActivity.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.utils.TimeCountButton;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.SecureRandom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NewCodeActivity extends Activity implements View.OnClickListener{

	/**
	 * Number being verified, taken from the "phone" extra. It is sent to the SMS service and also
	 * as Mobile in the update request.
	 */
	private String phone;
	private TimeCountButton bt_alterphone_getcode;
	private HttpUtils utils;
	/**
	 * params carries the SMS query (phone, code, tempid) and params2 the update query (Mobile,
	 * UserName). Each is created once in onCreate and reused for every later request.
	 */
	private RequestParams params,params2;
	/**
	 * code is the value sent by SMS. code2 holds what the user typed and is set only when the
	 * confirm button is pressed.
	 */
	private String code,code2;
	private EditText et_alterphone_code;
	private Button bt_newcode_sure;
	/**
	 * 读取xml文件流
	 */
	ByteArrayInputStream tInputStringStream = null;
	private TextView top_center;
	private ImageView img_alter_code;
	/**
	 * Both values are read from preferences. mobile is only printed, while username is sent with
	 * the update request.
	 */
	private String mobile;
	private String username;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_code);
		img_alter_code = (ImageView) findViewById(R.id.img_alter_code);
		img_alter_code.setOnClickListener(this);
		et_alterphone_code = (EditText) findViewById(R.id.et_alterphone_code);
		et_alterphone_code.setOnClickListener(this);
		bt_alterphone_getcode = (TimeCountButton) findViewById(R.id.bt_alterphone_getcode);
		bt_alterphone_getcode.setOnClickListener(this);
		bt_newcode_sure = (Button) findViewById(R.id.bt_newcode_sure);
		bt_newcode_sure.setOnClickListener(this);
		//用户信息
		SharedPreferences sPreferences = getSharedPreferences("Settings",Context.MODE_PRIVATE);
		mobile = sPreferences.getString("mobile", null);
		username = sPreferences.getString("username", null);
		System.out.println("))))))))))))"+mobile);
		System.out.println("))))))))))))"+username);
		
		params = new RequestParams();
		params2 = new RequestParams();
		//实例化
		 utils = new HttpUtils();
		 
		 //上个页面传的值
		phone = getIntent().getStringExtra("phone");
		//生成0~9999的随机验证码
	    int code2 = new SecureRandom().nextInt(10000);
	    // The local int shadows the field code2. nextInt(10000) gives 0 to 9999 and the string has
	    // no leading zeros, so a value of 42 is sent as "42" and must be typed exactly that way.
	    code = code2+"";

	    //发送验证码网络请求
	    params.addQueryStringParameter("phone",phone);
	    params.addQueryStringParameter("code", code);
	    params.addQueryStringParameter("tempid", "dct_msg");
	    // The "CODE" tag tells the response handler to read the JSON code field and toast when it
	    // is "0".
	    download("http://sms.fundservice.example:8000/data-platform/webservice/web/dctMessage2",params,"CODE");
	    
	  //倒计时
	    bt_alterphone_getcode.TimeStart();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.img_alter_code:
			finish();
			break;
		case R.id.bt_alterphone_getcode:
			// 发送验证码网络请求
		    params.addQueryStringParameter("phone",phone);
		    params.addQueryStringParameter("code", code);
		    params.addQueryStringParameter("tempid", "dct_msg");
		    // Resending reuses the code made in onCreate, so every SMS from this screen carries
		    // the same value. The button then restarts its countdown.
		    download("http://sms.fundservice.example:8000/data-platform/webservice/web/dctMessage2",params,"CODE");
		    
		    bt_alterphone_getcode.TimeStart();
		    break;
		case R.id.bt_newcode_sure: //确定
			//新手机号验证码
			code2 = et_alterphone_code.getText().toString().trim();
			// This is an exact match after trimming. Since code always has at least one digit, an
			// empty entry never matches.
			if(code2.equals(code)){
				//拼接数据网络请求，修改手机号
				params2.addQueryStringParameter("Mobile", phone);
				params2.addQueryStringParameter("UserName", username);
				// The update is sent only after the code matches. Its result is handled in the
				// callback inside download2.
				download2("http://app.fundservice.example:8585/Service/CailifangDemo.svc/GetMobileUpdate", params2);
				
			}else{
				Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	/**
	 * 发送验证码网络请求
	 * @param urlString
	 * @param paramsString
	 * @param typeString
	 */
	private void download(String urlString,RequestParams paramsString,final String typeString) {
		// Sends a GET with the given query and reads the body as XML, looking for the text of each
		// <return> element, which is itself a JSON object. Only for typeString "CODE" is its
		// "code" field read. Failures and parse errors are only printed.
		utils.send(HttpRequest.HttpMethod.GET, urlString, paramsString, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();


			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				System.out.println("88888" + arg0);
				System.out.println("8888811" + arg1);
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {

				System.out.println("_________________"+arg0.result);

				// The response string is turned back into bytes so XmlPullParser can read it as a
				// stream.
				tInputStringStream = new ByteArrayInputStream(arg0.result.getBytes());									
				XmlPullParser parser = Xml.newPullParser();
				try {
					parser.setInput(tInputStringStream, "UTF-8");
					int eventType = parser.getEventType();
					while (eventType != XmlPullParser.END_DOCUMENT) {
						Log.i("start_document","start_document");
						switch (eventType) {
						case XmlPullParser.START_TAG:
							// nextText returns the element's text and leaves the parser on its end
							// tag, so the following parser.next() continues after </return>.
							if ("return".equals(parser.getName())) {
								String xmlReturn = parser.nextText();
								System.out.println("<><><><><><><><><>"+ xmlReturn);

								// 发送验证码的请求
								if (typeString.equals("CODE")) {
									JSONObject object;
									object = new JSONObject(xmlReturn);
									String textReturn = object
											.getString("code");
									// Any code other than "0" leaves the user without a message.
									if (textReturn.equals("0")) {

										Toast.makeText(NewCodeActivity.this, "发送成功",
												Toast.LENGTH_SHORT).show();
									}
								}
								
							}
						// START_TAG falls through to here, and this case only breaks.
						default:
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
	/**
	 * 修改手机号网络请求
	 * @param urlString
	 * @param requestParams
	 */
	private void download2(String urlString,RequestParams requestParams) {
		// Expects a JSON array whose first object carries ReturnResult. "3" means the number is
		// already taken and "0" means it was updated; other values and parse errors produce no
		// message.
		utils.send(HttpRequest.HttpMethod.GET, urlString, requestParams, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}

			

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				System.out.println("_________________"+arg0.result);
				
				String code;
				try {
					JSONArray array = new JSONArray(arg0.result);
					code  = array.getJSONObject(0).getString("ReturnResult");
					if (code.equals("3")) {
						Toast.makeText(NewCodeActivity.this, "手机号已存在", Toast.LENGTH_SHORT).show();
					} else if(code.equals("0")){
						
						Toast.makeText(NewCodeActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
						// The stored mobile is replaced before leaving, so later screens reading
						// "Settings" see the new number. commit writes it synchronously.
						getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putString("mobile", phone).commit();
						Intent intent = new Intent(NewCodeActivity.this,AlterPhoneSuccessActivity.class);
						intent.putExtra("phone", phone);
						startActivity(intent);
						// Finishing removes this screen, so going back from the success screen
						// does not return to code entry.
						finish();
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
	}
	
	
	
	
	
	
}
