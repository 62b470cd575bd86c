/*
 * Edits the user's profile. The name, signature and e-mail come prefilled from intent extras, and
 * the phone number from the Settings preferences. Saving sends a GET to the profile endpoint; on
 * success the screen returns result 2 with the trimmed name and closes. A picked photo is shown,
 * written as JPEG to path and uploaded by POST, and onCreate loads that same file on later visits.
 * Both requests share send, which tells the replies apart by an "INFO" or "HEAD" tag.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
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
import com.melvebex.cailifang.utils.CreateBmpFactory;
import com.melvebex.cailifang.utils.HeadImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 个人资料: started by MyActivity for a result with the extras name, email and qianming. Saves the
 * name, signature and e-mail (ChangepersonInfoList) and returns result 2 with the name; a new head
 * picture is kept in /sdcard/cailifang/head.jpg (which MyActivity shows) and uploaded (AddHeadPhoto).
 * tv_changephone opens the phone change (AlterPhoneActivity).
 */
public class PersonalNewsActivity extends Activity implements View.OnClickListener {
	private HeadImageView img_personal_news_head;
	private EditText et_personal_news_name;
	private EditText et_personal_news_qm;
	private EditText et_personal_news_email;
	private TextView tv_personal_phone;
	private View ll_personal_news_hint;
	private CreateBmpFactory mBmpFactory;
	private HttpUtils utils;
	private String userID;
	/**
	 * This is a fixed location on external storage; onActivityResult creates the cailifang folder
	 * before writing to it.
	 */
	private String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cailifang" + File.separator + "head.jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_news);
		findViewById(R.id.img_personal_news_back).setOnClickListener(this);
		findViewById(R.id.rl_personal_news).setOnClickListener(this);
		findViewById(R.id.tv_changephone).setOnClickListener(this);
		findViewById(R.id.tv_personal_news_sure).setOnClickListener(this);
		findViewById(R.id.ll_personal_news_photo).setOnClickListener(this);
		findViewById(R.id.ll_personal_news_gally).setOnClickListener(this);
		findViewById(R.id.ll_personal_news_cancle).setOnClickListener(this);
		img_personal_news_head = (HeadImageView) findViewById(R.id.img_personal_news_head);
		et_personal_news_name = (EditText) findViewById(R.id.et_personal_news_name);
		et_personal_news_qm = (EditText) findViewById(R.id.et_personal_news_qm);
		et_personal_news_email = (EditText) findViewById(R.id.et_personal_news_email);
		tv_personal_phone = (TextView) findViewById(R.id.tv_personal_phone);
		ll_personal_news_hint = findViewById(R.id.ll_personal_news_hint);

		Intent intent = getIntent();
		et_personal_news_name.setText(intent.getCharSequenceExtra("name"));
		et_personal_news_qm.setText(intent.getStringExtra("qianming"));
		et_personal_news_email.setText(intent.getStringExtra("email"));
		SharedPreferences preferences = getSharedPreferences("Settings", MODE_PRIVATE);
		userID = preferences.getString("userID", null);
		tv_personal_phone.setText(preferences.getString("mobile", null));

		mBmpFactory = new CreateBmpFactory(this);
		// Without a saved picture, the bundled default head image is shown.
		if (new File(path).exists()) {
			img_personal_news_head.setImageBitmap(mBmpFactory.getBitmapByOpt(path));
		} else {
			img_personal_news_head.setImageResource(R.drawable.head);
		}
		utils = new HttpUtils();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_personal_news_back:
			finish();
			break;
		case R.id.rl_personal_news://换头像
			// Opens the chooser panel that holds the camera, gallery and cancel entries. Cancel,
			// or any camera or gallery result, hides it again.
			ll_personal_news_hint.setVisibility(View.VISIBLE);
			break;
		case R.id.ll_personal_news_photo:
			mBmpFactory.OpenCamera();
			break;
		case R.id.ll_personal_news_gally:
			mBmpFactory.OpenGallery();
			break;
		case R.id.ll_personal_news_cancle:
			ll_personal_news_hint.setVisibility(View.GONE);
			break;
		case R.id.tv_changephone://更换手机号
			startActivity(new Intent(this, AlterPhoneActivity.class));
			break;
		case R.id.tv_personal_news_sure://保存
			// Sends the trimmed texts. A reply of ReturnResult "3" is reported by send as an
			// e-mail format error.
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("uid", userID);
			params.addQueryStringParameter("Name", et_personal_news_name.getText().toString().trim());
			params.addQueryStringParameter("Qianming", et_personal_news_qm.getText().toString().trim());
			params.addQueryStringParameter("Email", et_personal_news_email.getText().toString().trim());
			send(HttpRequest.HttpMethod.GET, ApiTwo.GET_CHANGEPERSONALINFO, params, "INFO");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for other request codes are only passed on to super.
		if (requestCode != CreateBmpFactory.CAMERA && requestCode != CreateBmpFactory.GALLERY) {
			return;
		}
		ll_personal_news_hint.setVisibility(View.GONE);
		String photoPath = mBmpFactory.getBitmapFilePath(requestCode, resultCode, data);
		Bitmap bitmap = mBmpFactory.getBitmapByOpt(photoPath);
		// A null bitmap stops here, so the saved file and the uploaded picture stay as they were.
		if (bitmap == null) {
			return;
		}
		img_personal_news_head.setImageBitmap(bitmap);
		try {
			// Overwrites head.jpg at JPEG quality 80. A write failure is only printed, and the
			// upload below still runs with whatever file is at path.
			new File(path).getParentFile().mkdirs();
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(new File(path)));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Multipart POST with UserId as a text field and the file at path as Head, tagged "HEAD".
		RequestParams params = new RequestParams();
		params.addBodyParameter("UserId", userID);
		params.addBodyParameter("Head", new File(path));
		send(HttpRequest.HttpMethod.POST, ApiTwo.GET_ADDHEADOHITO, params, "HEAD");
	}

	private void send(HttpRequest.HttpMethod method, String url, RequestParams params, final String typeString) {
		utils.send(method, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(PersonalNewsActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					// Reads ReturnResult from the first element: "3" is an e-mail error, any other
					// non-"0" value is a failure, and "0" is success for either tag.
					String result = new JSONArray(arg0.result).getJSONObject(0).getString("ReturnResult");
					if (result.equals("3")) {
						Toast.makeText(PersonalNewsActivity.this, "邮箱格式错误", Toast.LENGTH_SHORT).show();
					} else if (!result.equals("0")) {
						Toast.makeText(PersonalNewsActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
					} else if (typeString.equals("INFO")) {
						Toast.makeText(PersonalNewsActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						intent.putExtra("name", et_personal_news_name.getText().toString().trim());
						// Only result code 2 and the name extra reach the caller; the signature
						// and e-mail are not returned.
						setResult(2, intent);
						finish();
					} else {
						// A successful head upload keeps the screen open.
						Toast.makeText(PersonalNewsActivity.this, "头像已更新", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A malformed reply only prints a stack trace; no toast is shown.
					e.printStackTrace();
				}
			}
		});
	}
}
