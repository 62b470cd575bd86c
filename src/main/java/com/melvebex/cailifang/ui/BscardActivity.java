/*
 * Lets the user pick a business-card photo by camera or gallery and upload it with the stored
 * account id and token. onCreate reads id and token from the "Settings" preferences and prepares
 * the HTTP client, request params and CreateBmpFactory. Tapping the image shows a chooser panel
 * whose entries start CreateBmpFactory's camera or gallery flow. onActivityResult loads the chosen
 * image, shows it, hides the panel and saves a JPEG copy. The confirm button posts a multipart
 * request and closes the page at once, and the callback turns the server's code field into a
 * toast.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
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
import com.melvebex.cailifang.utils.CreateBmpFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传名片页面
 */
public class BscardActivity extends Activity implements View.OnClickListener {

	private ImageView img_uploadcard_back;
	private ImageView img_bscard_camera;
	private CreateBmpFactory mBmpFactory;
	private LinearLayout ll_busscard_camera;
	private TextView tv_camera_busscard;
	private TextView tv_fromPhoto_busscard;
	private TextView tv_cancel_busscard;
	private Button bt_alterbscard_sure;
	private Bitmap bitmap;
	private String photoPath;
	/**
	 * Created once in onCreate and filled on each confirm tap.
	 */
	private RequestParams params;
	private HttpUtils utils;
	private File file;
	private String code;
	private String id;
	private String token;
	/**
	 * Where the JPEG copy from onActivityResult is written; the upload sends the file at
	 * photoPath, not this copy.
	 */
	private String bitmapPath = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/cailifang" + File.separator + "idCard.jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bscard);
		img_uploadcard_back = (ImageView) findViewById(R.id.img_uploadcard_back);
		img_uploadcard_back.setOnClickListener(this);
		bt_alterbscard_sure = (Button) findViewById(R.id.bt_alterbscard_sure);
		bt_alterbscard_sure.setOnClickListener(this);
		ll_busscard_camera = (LinearLayout) findViewById(R.id.ll_busscard_camera); // 选择照相或从相册
		ll_busscard_camera.setOnClickListener(this);
		tv_camera_busscard = (TextView) findViewById(R.id.tv_camera_busscard);
		tv_camera_busscard.setOnClickListener(this);
		tv_fromPhoto_busscard = (TextView) findViewById(R.id.tv_fromPhoto_busscard);
		tv_fromPhoto_busscard.setOnClickListener(this);
		tv_cancel_busscard = (TextView) findViewById(R.id.tv_cancel_busscard);
		tv_cancel_busscard.setOnClickListener(this);
		img_bscard_camera = (ImageView) findViewById(R.id.img_bscard_camera);
		img_bscard_camera.setOnClickListener(this);

		SharedPreferences sPreferences = getSharedPreferences("Settings",
				Context.MODE_PRIVATE);

		// Either value is null if it was never saved, and it is still added as a body parameter.
		id = sPreferences.getString("id", null);
		token = sPreferences.getString("token", null);

		utils = new HttpUtils();
		params = new RequestParams();

		mBmpFactory = new CreateBmpFactory(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.img_uploadcard_back:
			finish();
			break;
		case R.id.img_bscard_camera:
			// The chooser panel is hidden again by cancel or after an image loads.
			ll_busscard_camera.setVisibility(View.VISIBLE);
			break;
		case R.id.bt_alterbscard_sure:

			params.addBodyParameter("Id", id);
			params.addBodyParameter("Token", token);
			// With no chosen photo the request is still sent, carrying only Id and Token.
			if (photoPath != null) {
				params.addBodyParameter("NameCard", new File(photoPath));
			}
			upload("http://api.cardapp.example/Person/postUploadBusinessCard",
					params);
			// finish runs as soon as the asynchronous send is queued, so the result toasts appear
			// after the page has closed.
			finish();

			break;
		case R.id.tv_camera_busscard:
			mBmpFactory.OpenCamera();
			break;
		case R.id.tv_fromPhoto_busscard:
			mBmpFactory.OpenGallery();
			break;
		case R.id.tv_cancel_busscard:
			ll_busscard_camera.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every result goes through CreateBmpFactory, which works out the image path from the
		// request code and returned data; that path is what confirm later uploads.
		photoPath = mBmpFactory
				.getBitmapFilePath(requestCode, resultCode, data);
		System.out.println("+++++++" + photoPath);
		bitmap = mBmpFactory.getBitmapByOpt(photoPath);
		// A null bitmap leaves the preview, the panel and the saved copy unchanged.
		if (bitmap != null) {
			img_bscard_camera.setImageBitmap(bitmap);
			ll_busscard_camera.setVisibility(View.GONE);
			BufferedOutputStream bos;
			try {
				bos = new BufferedOutputStream(new FileOutputStream(new File(
						bitmapPath)));
				// JPEG quality is 80 on a scale of 0 to 100.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				bos.flush();
				bos.close();
			} catch (Exception e) {
				// A failure while writing the copy is only printed; the preview has already been
				// updated.
				e.printStackTrace();
			}

		}

	}

	private void upload(String url, RequestParams params) {

		utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(BscardActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					JSONObject jsonObject = new JSONObject(arg0.result);
					// getString throws JSONException if "code" is missing; that exception is
					// caught and printed, and no toast is shown.
					code = jsonObject.getString("code");
					// 10000 shows the success toast, 10023 the file-upload failure and 10017 the
					// save failure; any other code shows nothing.
					if (code.equals("10000")) {
						Toast.makeText(BscardActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
					} else if (code.equals("10023")) {
						Toast.makeText(BscardActivity.this, "上传文件失败", Toast.LENGTH_SHORT).show();
					} else if (code.equals("10017")) {
						Toast.makeText(BscardActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}
}
