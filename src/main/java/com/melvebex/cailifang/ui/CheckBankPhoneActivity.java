/*
 * Runs the steps of adding a card in one activity by calling setContentView again for each layout:
 * phone entry, code entry, then the success page. The card details come from the intent extras and
 * the user ID from the Settings preferences. sendCode creates a code on the device, sends it to
 * the entered phone through GET_CODE and starts the button countdown. The confirm button compares
 * the typed text with that code locally before sending GET_ADDBANKCARD. download parses the two
 * kinds of reply differently, choosing by the typeString tag.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.melvebex.cailifang.api.ApiTwo;
import com.melvebex.cailifang.utils.TimeCountButton;

import java.io.ByteArrayInputStream;
import java.security.SecureRandom;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 验证银行预留手机号: the last steps of adding a bank card (extras ChanneLid, ChanneName, SDName,
 * bankcard from MyBankcardActivity). The card's phone gets an SMS code (activity_check_bank_phone),
 * the code is checked (activity_check_bank_code), then AddBankCard binds the card
 * (activity_bank_over).
 */
public class CheckBankPhoneActivity extends Activity implements View.OnClickListener {
	private EditText et_bankphone_phone;
	private EditText et_alterphone_bankcode;
	private TimeCountButton bt_alterphone_getbankcode;
	private String channelid;
	private String channelname;
	private String sdname;
	private String bankcard;
	private String userID;
	private String phone;
	private String code;
	private HttpUtils utils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		channelid = intent.getStringExtra("ChanneLid");
		channelname = intent.getStringExtra("ChanneName");
		sdname = intent.getStringExtra("SDName");
		bankcard = intent.getStringExtra("bankcard");
		SharedPreferences settings = getSharedPreferences("Settings", MODE_PRIVATE);
		userID = settings.getString("userID", null);
		utils = new HttpUtils();
		// showPhone must run first because it inflates the phone layout and assigns
		// et_bankphone_phone, which is then prefilled with the stored mobile number.
		showPhone();
		et_bankphone_phone.setText(settings.getString("mobile", null));
	}

	/**
	 * Each show method replaces the whole content view, so view fields from an earlier layout no
	 * longer point at visible views. That is why the listeners are set again every time.
	 */
	private void showPhone() {
		setContentView(R.layout.activity_check_bank_phone);
		((ImageView) findViewById(R.id.img_addcard_back)).setOnClickListener(this);
		((Button) findViewById(R.id.bt_bankphone_next)).setOnClickListener(this);
		et_bankphone_phone = (EditText) findViewById(R.id.et_bankphone_phone);
	}

	private void showCode() {
		setContentView(R.layout.activity_check_bank_code);
		((ImageView) findViewById(R.id.img_alter_bankcode)).setOnClickListener(this);
		((Button) findViewById(R.id.bt_newbankcode_sure)).setOnClickListener(this);
		et_alterphone_bankcode = (EditText) findViewById(R.id.et_alterphone_bankcode);
		bt_alterphone_getbankcode = (TimeCountButton) findViewById(R.id.bt_alterphone_getbankcode);
		bt_alterphone_getbankcode.setOnClickListener(this);
		// The first code is sent as soon as the code page appears; phone was already validated in
		// onClick.
		sendCode();
	}

	private void showOver() {
		setContentView(R.layout.activity_bank_over);
		((TextView) findViewById(R.id.tv_bank_over)).setText(channelname + " 尾号"
				+ bankcard.substring(Math.max(0, bankcard.length() - 4)) + " 绑定成功");
		((Button) findViewById(R.id.bt_bank_over)).setOnClickListener(this);
	}

	/** 生成验证码并发短信 */
	private void sendCode() {
		// nextInt(10000) gives 0 to 9999 with no leading zeros, so 42 is sent and must be typed as
		// "42". Each call replaces code, so only the latest SMS matches.
		code = new SecureRandom().nextInt(10000) + "";
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("phone", phone);
		params.addQueryStringParameter("code", code);
		params.addQueryStringParameter("tempid", "dct_msg");
		// The "CODE" tag makes onSuccess read the reply as XML.
		download(ApiTwo.GET_CODE, params, "CODE");
		bt_alterphone_getbankcode.TimeStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_addcard_back:
			finish();
			break;
		case R.id.bt_bankphone_next:
			phone = et_bankphone_phone.getText().toString().trim();
			// Only a number accepted by ForgetPassActivity.isMobileNO moves on to showCode, and
			// with it to sendCode.
			if (!ForgetPassActivity.isMobileNO(phone)) {
				Toast.makeText(this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
			} else {
				showCode();
			}
			break;
		case R.id.img_alter_bankcode:
			// Going back rebuilds the phone layout and refills it with the number last entered.
			showPhone();
			et_bankphone_phone.setText(phone);
			break;
		case R.id.bt_alterphone_getbankcode:
			sendCode();
			break;
		case R.id.bt_newbankcode_sure:
			// code is always set here, because this button exists only on the code layout and
			// showCode calls sendCode before it can be tapped.
			if (!code.equals(et_alterphone_bankcode.getText().toString().trim())) {
				Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
			} else {
				RequestParams params = new RequestParams();
				params.addQueryStringParameter("UserId", userID);
				params.addQueryStringParameter("BankCardNo", bankcard);
				params.addQueryStringParameter("BankType", channelname);
				params.addQueryStringParameter("ChannelId", channelid);
				params.addQueryStringParameter("CardName", sdname);
				params.addQueryStringParameter("Mobile", phone);
				// Sends the card fields from the extras together with the verified phone. The
				// "ADDCARD" tag selects JSON parsing.
				download(ApiTwo.GET_ADDBANKCARD, params, "ADDCARD");
			}
			break;
		case R.id.bt_bank_over:
			// The success button opens AddBankcardActivity and closes this screen.
			startActivity(new Intent(this, AddBankcardActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	private void download(String url, RequestParams params, final String typeString) {
		utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(CheckBankPhoneActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					if (typeString.equals("ADDCARD")) {
						JSONArray jsonArray = new JSONArray(arg0.result);
						// ReturnResult "0" in the first array element means the card is bound; any
						// other value only shows a toast and leaves the code page up.
						if (jsonArray.getJSONObject(0).getString("ReturnResult").equals("0")) {
							showOver();
						} else {
							Toast.makeText(CheckBankPhoneActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
						}
						return;
					}
					// 短信服务的 JSON 在 <return> 元素里
					XmlPullParser parser = Xml.newPullParser();
					parser.setInput(new ByteArrayInputStream(arg0.result.getBytes()), "UTF-8");
					// Walks the whole XML document and parses the text of each <return> element as
					// JSON, where code "0" means the SMS was sent. Other codes show nothing, and
					// any parse error is printed and swallowed by the catch.
					for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
						if (event == XmlPullParser.START_TAG && "return".equals(parser.getName())) {
							JSONObject json = new JSONObject(parser.nextText());
							if (json.getString("code").equals("0")) {
								Toast.makeText(CheckBankPhoneActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
