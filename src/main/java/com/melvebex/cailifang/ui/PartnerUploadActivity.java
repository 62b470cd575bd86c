/*
 * Runs a partner-certification screen: the user picks a photo by camera or gallery, uploads it as
 * a multipart POST, and after the reply the AddCertification service is called. onCreate reads the
 * mobile number and user id from the "Settings" preferences and starts a GET whose reply sets
 * actionUrl. It also turns the mobile number into a DES-encrypted hex stem that names the uploaded
 * file. The confirm button runs uploadFile on a new thread, which posts a message to mHandler.
 * mHandler calls download on the main thread, and its JSON reply either reveals ll_partner_hint or
 * shows the server's error text.
 */
package com.melvebex.cailifang.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.melvebex.cailifang.MainActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.utils.CreateBmpFactory;
import com.melvebex.cailifang.utils.Des;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;

public class PartnerUploadActivity extends Activity implements View.OnClickListener {
	private ImageView img_partnerupload,img_partnerupload_back,img_partnerupload2;
	private TextView tv_partner_cjcx;
	private Button bt_partnerupload_sure,bt_upload_sure;
	private String photoPath;
	private LinearLayout ll_partnerupload_camera,ll_partner_hint;
	private TextView tv_camera_partnerupload,tv_fromPhoto_partnerupload,tv_cancel_partnerupload;
	private CreateBmpFactory mBmpFactory;
	private Bitmap bitmap;
	/**
	 * Selects where a picked photo is shown: 1 sends it to img_partnerupload and 2 to
	 * img_partnerupload2. The confirm button sets 3, which uploadFile uses to choose both the file
	 * name and the message code for mHandler.
	 */
	private int type;
	private String userId,mobile;
	private RequestParams params;
	private int i;
	private String ServiceCode;
	private HttpUtils utils;
	 private String actionUrl;
	 /**
	  * Uppercase hex of the DES-encrypted, URL-encoded mobile number, used as the stem of the
	  * uploaded file's name; it stays null if building it in onCreate throws.
	  */
	 private String string64_one;
	 private String bitmapPath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/cailifang" + File.separator + "idCard"+".jpg";
	 /**
	  * Created on the main thread while the activity is constructed, so it is bound to the main
	  * Looper and runs handleMessage there even when uploadFile sends from its worker thread.
	  */
	 public Handler mHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				// Code 1 is what uploadFile sends for type 3 (3 - 2), that is, after the
				// confirm-button upload has read the server's reply.
				case 1:
					 i = 1;
					// 名片已上传，再提交认证
					String aString = string64_one+".jpg";
					String bString = string64_one+".jpg";
					// These go into the params object created in onCreate and are sent as query
					// parameters of the certification request; both Extend fields carry the mobile
					// number.
					params.addQueryStringParameter("UserId", userId);
					params.addQueryStringParameter("Extend01", mobile);
					params.addQueryStringParameter("Extend02", mobile);
					download("http://app.backend.example:8585/Service/CailifangDemo.svc/AddCertification", params);
					System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@"+userId);
					System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@"+aString);
					System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@"+bString);
					System.out.println(aString);
					System.out.println(bString);
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}

		};
	@SuppressLint("DefaultLocale")
	@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_partner_upload);
	        tv_partner_cjcx = (TextView) findViewById(R.id.tv_partner_cjcx);
	        tv_partner_cjcx.setOnClickListener(this);
	        tv_partner_cjcx.setText(getClickableSpan());
	        tv_partner_cjcx.setMovementMethod(LinkMovementMethod.getInstance());
	        
	        ll_partnerupload_camera = (LinearLayout) findViewById(R.id.ll_partnerupload_camera);
	        ll_partnerupload_camera.setOnClickListener(this);
	        tv_camera_partnerupload = (TextView) findViewById(R.id.tv_camera_partnerupload);
	        tv_camera_partnerupload.setOnClickListener(this);
	        
	        tv_fromPhoto_partnerupload = (TextView) findViewById(R.id.tv_fromPhoto_partnerupload);
	        tv_fromPhoto_partnerupload.setOnClickListener(this);
	        
	        tv_cancel_partnerupload = (TextView) findViewById(R.id.tv_cancel_partnerupload);
	        tv_cancel_partnerupload.setOnClickListener(this);
	        
	        img_partnerupload = (ImageView) findViewById(R.id.img_partnerupload);
	        img_partnerupload.setOnClickListener(this);
	        
	        img_partnerupload2 = (ImageView) findViewById(R.id.img_partnerupload2);
	        img_partnerupload2.setOnClickListener(this);
	        
	        bt_partnerupload_sure = (Button) findViewById(R.id.bt_partnerupload_sure);
	        bt_partnerupload_sure.setOnClickListener(this);
	       
	        ll_partner_hint = (LinearLayout) findViewById(R.id.ll_partner_hint);
	        ll_partner_hint.setOnClickListener(this);
	       
	        
	        img_partnerupload_back = (ImageView) findViewById(R.id.img_partnerupload_back);
	        img_partnerupload_back.setOnClickListener(this);
	        bt_upload_sure = (Button) findViewById(R.id.bt_upload_sure);
	        bt_upload_sure.setOnClickListener(this);
	        
	        SharedPreferences sPreferences = this.getSharedPreferences(
					"Settings", MODE_PRIVATE);
	 		// Either value is null when its key is absent; a null mobile makes mobile.trim() below
	 		// throw, the catch swallows it, and string64_one stays null.
	 		mobile = sPreferences.getString("mobile", null);
	        userId = sPreferences.getString("userID", null);
	         utils = new HttpUtils();
	         // Runs asynchronously, so actionUrl is set only once this reply arrives; it is null
	         // before then or if the request fails.
	         download2("http://app.backend.example:8585/Service/CailifangDemo.svc/Api");

	 		params = new RequestParams();
	 		mBmpFactory = new CreateBmpFactory(this);
	 		  try {
	 			// Example: a mobile of " 13800000000 " is trimmed to digits, which GBK URL
	 			// encoding and lowercasing leave unchanged, then DES-encrypted with the fixed key
	 			// and written as uppercase hex.
	 			String tempstr1 = URLEncoder.encode(mobile.trim(),"gbk").toLowerCase();
	 			string64_one= Des.toHexString(Des.encrypt(tempstr1, "CHANGEME")).toUpperCase();
	 			System.out.println("111111111111110"+string64_one);
	 		  } catch (Exception e) {
	 			  e.printStackTrace();
	 		  }

	    }
	 /**
	  * Fetches a JSON array and takes ServiceCode from its first object to build actionUrl; a
	  * failed request or a parse error leaves actionUrl unchanged.
	  */
	 private void download2(String downloadUrl) {
			utils.send(HttpRequest.HttpMethod.GET, downloadUrl,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onFailure(HttpException arg0, String arg1) {
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							try {
								JSONArray jsonArray = new JSONArray(arg0.result);
								ServiceCode = jsonArray.getJSONObject(0).getString(
										"ServiceCode");
								actionUrl = ServiceCode + "/CailifangAPI/uploadnew.jsp";
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}
	    /**
	     * Sends a GET with the given query parameters and reads ReturnResult and ResultString from
	     * the first object of the JSON array reply. A ReturnResult of "0" counts as success;
	     * anything else shows ResultString in a toast. Failures are only logged.
	     */
	    private void download(String downloadUrl, RequestParams params) {
			utils.send(HttpRequest.HttpMethod.GET, downloadUrl, params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
						
							super.onStart();
						}

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							System.out.println("88888888888888");

						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {

							System.out.println("88888888888888"+arg0.result);
							try {
								JSONArray jsonArray = new JSONArray(arg0.result);
								String objecta1 =jsonArray.getJSONObject(0).getString(
										"ReturnResult");
								String objecta2 = jsonArray.getJSONObject(0).getString(
										"ResultString");
								if (objecta1.equals("0")) {
									ll_partner_hint.setVisibility(View.VISIBLE);
									Toast.makeText(PartnerUploadActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(PartnerUploadActivity.this, objecta2, Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							

						}
					});

		}
	    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_partnerupload_back:
			finish();
			break;
		// Opens the camera/gallery chooser panel and routes the next picked photo to
		// img_partnerupload.
		case R.id.img_partnerupload:
			ll_partnerupload_camera.setVisibility(View.VISIBLE);
			type=1;
			break;
		case R.id.bt_partnerupload_sure:
			// Set before downloadRun so that the runnable captures 3. The upload runs on a new
			// thread because Android does not allow blocking network I/O on the main thread.
			type =3;
			new Thread(downloadRun()).start();
			System.out.println("++++"+actionUrl);
			System.out.println("@@@@@@@@@@@@@@@@"+i);
			break;
		case R.id.tv_camera_partnerupload:
			mBmpFactory.OpenCamera();
			break;
		case R.id.tv_fromPhoto_partnerupload:
			mBmpFactory.OpenGallery();
			break;
		case R.id.tv_cancel_partnerupload:
			ll_partnerupload_camera.setVisibility(View.GONE);
			break;
		case R.id.bt_upload_sure:
			// Leaves this screen for MainActivity; finish removes it from the back stack.
			Intent intent = new Intent(PartnerUploadActivity.this,MainActivity.class);
			startActivity(intent);
			finish();
			System.out.println("111111111111110"+string64_one);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 1 and 2 come back from the camera and the gallery opened through
		// mBmpFactory. Both are handled the same way, and any other code is ignored.
		switch (requestCode) {
		case 1:
			photoPath = mBmpFactory.getBitmapFilePath(requestCode, resultCode,data);
			
			//打开相机得bitmap
			bitmap = mBmpFactory.getBitmapByOpt(photoPath);
			// Nothing is displayed when decoding fails or when type is 3 after a confirm, but the
			// chooser panel is still hidden.
			if (bitmap != null && type==1) {
				img_partnerupload.setImageBitmap(bitmap);
			}else if(bitmap != null && type==2){ 
				img_partnerupload2.setImageBitmap(bitmap);
			}
			ll_partnerupload_camera.setVisibility(View.GONE);
			
			break;
		case 2:
			photoPath = mBmpFactory.getBitmapFilePath(requestCode, resultCode,data);
			//打开相册得bitmap
			bitmap = mBmpFactory.getBitmapByOpt(photoPath);
			System.out.println("++++++++"+bitmap);
			System.out.println("++++++++____"+photoPath);
			if (bitmap != null && type==1) {
				img_partnerupload.setImageBitmap(bitmap);
			}else if(bitmap != null && type==2){ 
				img_partnerupload2.setImageBitmap(bitmap);
			}
			ll_partnerupload_camera.setVisibility(View.GONE);
			
			break;
		}
	}
	// 线程开始时记下类型和照片路径，上传中再选照片也不影响这次上传
	Runnable downloadRun() {
		final int type = this.type;
		final String photoPath = this.photoPath;
		return new Runnable() {
		@Override
		public void run() {
				// Gives this worker thread a Looper, which creating a Toast in uploadFile's
				// failure path requires.
				Looper.prepare();
				uploadFile(type, photoPath);
		}
	};
	}
	/**
	 * Posts photoPath as a single multipart/form-data part named file1: the boundary line, the
	 * part header, a blank line, the file bytes, a CRLF and the closing boundary. It then reads
	 * the whole reply and signals mHandler. Any exception, such as a missing file or a network
	 * error, ends in a failure toast and sends no message, so no certification request follows.
	 */
	private void uploadFile(int type, String photoPath) {
		try {
			String end = "\r\n";
			String twoHyphens = "--";
			String boundary = "*****";
			URL url = new URL( "http://api.backend.example:8090/CailifangAPI/uploadnew");
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			/* 允许Input、Output，不使用Cache */
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			/* 设置传送的method=POST */
			con.setRequestMethod("POST");
			/* setRequestProperty */
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type","multipart/form-data;" + "boundary=" + boundary);
			/* 设置DataOutputStream */
			DataOutputStream ds = new DataOutputStream(con.getOutputStream());

			ds.writeBytes(twoHyphens + boundary + end);
			// Type 3 names the file <stem>.jpg and any other type names it <stem>2.jpg; for
			// example, a stem of ABC gives ABC.jpg or ABC2.jpg. A null stem is concatenated as
			// "null".
			if (type ==3) {
				ds.writeBytes("Content-Disposition: form-data; "
						+ "name=\"file1\";filename=\""+string64_one +".jpg\"" + end);
			} else{
				
				ds.writeBytes("Content-Disposition: form-data; "
						+ "name=\"file1\";filename=\""+string64_one +"2.jpg\"" + end);
			}

			ds.writeBytes(end);
			/* 取得文件的FileInputStream */
			FileInputStream fStream = new FileInputStream(photoPath);
			/* 设置每次写入1024bytes */
			int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize];
			int length = -1;

			/* 从文件读取数据至缓冲区 */
			// 将文件内容读入buffer中，read()返回实际所读的字节数，如果读到文件的末尾，返回-1
			while ((length = fStream.read(buffer)) !=  -1) {
				/* 将资料写入DataOutputStream中 */
				ds.write(buffer, 0, length);

			}
			// The CRLF ends the file data, and the boundary followed by "--" marks the last part,
			// which closes the body.
			ds.writeBytes(end);
			ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
			/* close streams */
			fStream.close();
			ds.flush();

			// getInputStream completes the request and waits for the server's reply. Each byte
			// read is appended as one char, and the resulting text is only logged.
			InputStream is = con.getInputStream();

			StringBuffer b = new StringBuffer();
			int ch;
			while ((ch = is.read()) != -1) {
				b.append((char) ch);
			}
				System.out.println("ssssssssssssssssss"+b.toString().trim());
				Message message = new Message();
				// The only caller sets type to 3, so what is 1, the code mHandler acts on; the
				// message is sent whatever the reply contains.
				message.what = type-2;
				mHandler.sendMessage(message);
				System.out.println("上传成功" + photoPath);
				System.out.println("@@@@@" +i);

			ds.close();
		} catch (Exception e) {
			Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Builds the intro text with a Clickable that opens GradeActivity; LinkMovementMethod, set in
	 * onCreate, is what routes touches on the span to it.
	 */
	private SpannableString getClickableSpan() {
		View.OnClickListener l = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PartnerUploadActivity.this,GradeActivity.class);
				startActivity(intent);
			}

		};
		SpannableString spanableInfo = new SpannableString("尊敬的用户，申请成为合伙人需要对您的身份进行认证与审核。请在此页面上传您的名片，我们将对您的资料进行审核，审核通过后，您即可开启金融创业之路。");
		int start = 0;
		int end = 0;
		spanableInfo.setSpan(new Clickable(l), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return spanableInfo;
	}
	/**
	 * Forwards span clicks to the wrapped listener; its single onClick(View) satisfies both
	 * ClickableSpan and View.OnClickListener.
	 */
	class Clickable extends ClickableSpan implements View.OnClickListener {
		private final View.OnClickListener mListener;
		public Clickable(View.OnClickListener l) {
			mListener = l;
		}
		@Override
		public void onClick(View v) {
			mListener.onClick(v);
		}
	}
	
}
