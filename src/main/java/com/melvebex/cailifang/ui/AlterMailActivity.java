/*
 * Lets the user change their email by sending the typed address and the stored user name to the
 * GetEmailUpdate service. onClick rejects an empty field, builds a fresh query and calls download.
 * The download callback reads ReturnResult from the first element of the JSON array reply. "3"
 * shows a format error; "0" returns the new address under "mail" with result code 3 and finishes
 * the screen. Any other code leaves the screen open without a message.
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
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;

import java.io.ByteArrayInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 修改邮箱  界面
 */
public class AlterMailActivity extends Activity implements OnClickListener{

	private ImageView img_alter_mail;
	private TextView top_center;
	private Button bt_altermail_sure;
	private EditText et_personal_mail;

	private HttpUtils utils;
	private RequestParams params;
	private String id;
	private String token;
	private String mobile;
	/**
	 * Last submitted address; onSuccess reads it, so it is set before download is called.
	 */
	private String mail=null;
	private String code;

	ByteArrayInputStream tInputStringStream = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_mail);

		img_alter_mail = (ImageView) findViewById(R.id.img_alter_mail);//返回键
		img_alter_mail.setOnClickListener(this);
		bt_altermail_sure = (Button) findViewById(R.id.bt_altermail_sure);//确定
		bt_altermail_sure.setOnClickListener(this);
		et_personal_mail = (EditText) findViewById(R.id.et_personal_mail);//编辑输入框
		et_personal_mail.setOnClickListener(this);

		SharedPreferences preferences =getSharedPreferences("Settings", MODE_PRIVATE);
		id = preferences.getString("id", null);
		token = preferences.getString("token", null);
		// Read from the "username" key despite the field's name, and sent as UserName.
		mobile = preferences.getString("username", null);

		utils = new HttpUtils();
		params = new RequestParams();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_alter_mail:
			this.finish();
			break;
		case R.id.bt_altermail_sure:
			// TextUtils.isEmpty rejects only zero-length text; whitespace-only input is sent as
			// is.
			if (TextUtils.isEmpty(et_personal_mail.getText())) {
				Toast.makeText(this, "请填写邮箱", Toast.LENGTH_SHORT).show();
			}else {
				mail = et_personal_mail.getText().toString();

				// A fresh query on each submit, so parameters from an earlier attempt are not
				// carried over.
				params = new RequestParams();
				params.addQueryStringParameter("UserName", mobile);
				params.addQueryStringParameter("Email", mail);
				download("http://service.example:8585/Service/CailifangDemo.svc/GetEmailUpdate",params);
				System.out.println(")))))))"+mobile+mail);
			}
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
				Toast.makeText(AlterMailActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				System.out.println("**************"+arg0.result);
				try {
					JSONArray jsonArray =new JSONArray(arg0.result);
					JSONObject jsonObject =jsonArray.getJSONObject(0);
					// This local code shadows the field of the same name, which is never assigned
					// here.
					String code =jsonObject.getString("ReturnResult");
					if (code.equals("3")) {
						Toast.makeText(AlterMailActivity.this, "邮箱格式错误", Toast.LENGTH_SHORT).show();
					}else if (code.equals("0")) {
						Toast.makeText(AlterMailActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
						Intent intent =new Intent();
						Bundle bundle =new Bundle();
						bundle.putString("mail", mail);
						intent.putExtras(bundle);
						// The caller has to match both result code 3 and the "mail" key in the
						// Bundle extras to receive the new address.
						setResult(3, intent);
						AlterMailActivity.this.finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
