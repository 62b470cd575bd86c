/*
 * Lets the user change their nickname by sending the typed name and the stored mobile number, as
 * "newname" and "mobile" query parameters, to a service that replies in XML. onSuccess steps
 * through the XML events to the "return" element, parses its text as a JSON array and reads "code"
 * from the first object. "10000" shows a toast, returns the name with result code 10 and closes
 * the screen. Other codes, parse errors and network failures leave the screen open, and network
 * failures show no message.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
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
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/*
 * 修改 昵称  界面
 */
public class AlterNameActivity extends Activity implements OnClickListener{

	private ImageView img_altername_back;
	private Button bt_altername_sure;
	private EditText et_personal_name;
	
	private HttpUtils utils;
	private RequestParams params;
	private String id;
	private String token;
	private String mobile;
	/**
	 * Copied from the input on each submit and read back in onSuccess, so it holds the name from
	 * the latest request.
	 */
	private String name=null;
	private String code;
	
	ByteArrayInputStream tInputStringStream = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_name);
		
		img_altername_back = (ImageView) findViewById(R.id.img_altername_back);//返回键
		img_altername_back.setOnClickListener(this);
		bt_altername_sure = (Button) findViewById(R.id.bt_altername_sure);//确定
		bt_altername_sure.setOnClickListener(this);
		et_personal_name = (EditText) findViewById(R.id.et_personal_name);//编辑输入框
		et_personal_name.setOnClickListener(this);
		
		SharedPreferences preferences =getSharedPreferences("Settings", MODE_PRIVATE);
		id = preferences.getString("id", null);
		token = preferences.getString("token", null);
		// Null if "mobile" was never saved; it is sent as the mobile parameter.
		mobile = preferences.getString("mobile", null);
		
		utils = new HttpUtils();
		params = new RequestParams();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_altername_back:
			this.finish();
			break;
		case R.id.bt_altername_sure:
				// The text is sent without any check, empty strings included.
				name = et_personal_name.getText().toString();
				
				params = new RequestParams();
				params.addQueryStringParameter("mobile", mobile);
				params.addQueryStringParameter("newname", name);
				download("http://webapi.example:8088/CailifangAPI/ws/webapp-cxf/uploadname",params);
			break;
		default:
			break;
		}
	}
	/**
	 * 访问网络    传参   解析
	 * @param url
	 * @param params
	 */
	private void download(String url, RequestParams params) {
		utils.send(HttpRequest.HttpMethod.GET, url,params,new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// The response string is turned back into bytes so the pull parser can read it as
				// a stream.
				tInputStringStream = new ByteArrayInputStream(arg0.result.getBytes());
				XmlPullParser parser = Xml.newPullParser(); 
				try {
					parser.setInput(tInputStringStream, "UTF-8");
					int eventType = parser.getEventType();
					// Walks events until END_DOCUMENT. Only START_TAG events are inspected; every
					// other event type goes straight to parser.next().
					while (eventType != XmlPullParser.END_DOCUMENT) {
						Log.i("start_document", "start_document");
						switch (eventType) {
						case XmlPullParser.START_TAG:// 开始元素事件
							String name = parser.getName();
							if ("return".equals(name)) {
								// nextText returns the element's text and leaves the parser on its
								// end tag, so the loop resumes after the element.
								String return1 = parser.nextText();
								System.out.println("<><><><><><><><><>"+return1);
								System.out.println("---------"+mobile);
								JSONArray jsonArray =new JSONArray(return1);
								JSONObject jsonObject =jsonArray.getJSONObject(0);
								// Reads the "code" key, unlike the email and address services,
								// which use ReturnResult.
								String code =jsonObject.getString("code");
								// Only "10000" counts as success. finish is requested, but the
								// loop still reads to the end of the document.
								if (code.equals("10000")) {
									Toast.makeText(AlterNameActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
									
									Intent intent =new Intent();
									// Qualified because the local name declared above holds the
									// tag name and shadows the field with the entered text.
									intent.putExtra("name", AlterNameActivity.this.name);
									setResult(10, intent);
									AlterNameActivity.this.finish();
								}		
								System.out.println("-------22222"+code);
							}
							
							break;
						}
						eventType = parser.next();
					}
					// Closed after the whole document has been read.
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
