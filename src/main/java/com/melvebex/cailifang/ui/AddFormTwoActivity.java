/*
 * Collects six required photos for a report order, uploads each one in the background as soon as
 * it is picked, and then submits the order. Tapping a tile stores its slot number in type and
 * shows the camera/gallery panel. The picked image comes back through onActivityResult, which
 * fills the matching pathN field and starts a multipart upload thread. Each successful upload
 * reports its slot to mHandler on the main thread, which counts distinct slots. Submit sends the
 * order request only when all six paths are set and six distinct slots have been counted. A reply
 * of "0" then opens AddFormThreeActivity.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.melvebex.cailifang.utils.Des;
import com.melvebex.cailifang.utils.MyDES;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

//上传照片
public class AddFormTwoActivity extends Activity implements View.OnClickListener {

	private Button bt_addform_two;
	private HttpUtils utils;
	private RequestParams params;
	private LinearLayout ll_addtwo_camera;
	private CreateBmpFactory mBmpFactory;
	private Bitmap bitmap;
	private Bitmap bitmap2;
	private String photoPath;
	private ImageView img_6_1, img_6_2, img_6_3, img_6_4, img_6_5, img_6_6;

	private TextView tv_camera_addtwo, tv_fromPhoto_addtwo, tv_cancel_addtwo;
	private String mobile, string64_one, userID;
	/**
	 * Slot number (1–6) of the tile tapped last. onActivityResult and downloadRun read it to
	 * decide which slot a picked photo belongs to. It stays 0 until a tile is tapped, and 0
	 * matches no slot.
	 */
	private int type;
	private EditText et_addform_note;
	/**
	 * One file per slot. Each stays an empty-path File until a photo is picked, and submit treats
	 * an empty path as a missing slot.
	 */
	private File path1, path2, path3, path4, path5, path6;
	private String actionUrl;
	private String ServiceCode;

	private String ReportOrderTime;
	private String Id;
	/**
	 * Mirrors uploaded.size(). uploaded holds slot numbers, so uploading the same slot again is
	 * not counted twice.
	 */
	private  int uploadCount = 0;
	private Set<Integer> uploaded = new HashSet<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_form_two);

		bt_addform_two = (Button) findViewById(R.id.bt_addform_two);
		bt_addform_two.setOnClickListener(this);// 提交

		ll_addtwo_camera = (LinearLayout) findViewById(R.id.ll_addtwo_camera);
		ll_addtwo_camera.setVisibility(View.GONE);
		ll_addtwo_camera.setOnClickListener(this);
		tv_camera_addtwo = (TextView) findViewById(R.id.tv_camera_addtwo);// 照相
		tv_camera_addtwo.setOnClickListener(this);
		tv_fromPhoto_addtwo = (TextView) findViewById(R.id.tv_fromPhoto_addtwo);// 从相册选取
		tv_fromPhoto_addtwo.setOnClickListener(this);
		tv_cancel_addtwo = (TextView) findViewById(R.id.tv_cancel_addtwo);// 取消
		tv_cancel_addtwo.setOnClickListener(this);
		et_addform_note = (EditText) findViewById(R.id.et_addform_note);

		// Marks all six slots as unfilled, so the submit check fails until every slot has been
		// picked.
		path1 = new File("");
		path2 = new File("");
		path3 = new File("");
		path4 = new File("");
		path5 = new File("");
		path6 = new File("");

		Intent intent = getIntent();
		ReportOrderTime = intent.getStringExtra("ReportOrderTime");
		Id = intent.getStringExtra("ID");
		utils = new HttpUtils();
		// Runs asynchronously, so actionUrl stays null until this request succeeds.
		download2("http://app.service.example:8585/Service/CailifangDemo.svc/Api");
		params = new RequestParams();
		mBmpFactory = new CreateBmpFactory(this);

		img_6_1 = (ImageView) findViewById(R.id.img_6_1);
		img_6_1.setOnClickListener(this);
		img_6_2 = (ImageView) findViewById(R.id.img_6_2);
		img_6_2.setOnClickListener(this);
		img_6_3 = (ImageView) findViewById(R.id.img_6_3);
		img_6_3.setOnClickListener(this);
		img_6_4 = (ImageView) findViewById(R.id.img_6_4);
		img_6_4.setOnClickListener(this);
		img_6_5 = (ImageView) findViewById(R.id.img_6_5);
		img_6_5.setOnClickListener(this);
		img_6_6 = (ImageView) findViewById(R.id.img_6_6);
		img_6_6.setOnClickListener(this);

		// 将手机号进行加密
		SharedPreferences sp = getSharedPreferences("Settings", Context.MODE_PRIVATE);
		mobile = sp.getString("mobile", null);
		userID = sp.getString("userID", null);
		MyDES myDES = new MyDES();
		try {
			// The result becomes part of every uploaded filename. The mobile number is trimmed,
			// URL-encoded as GBK and lowercased, then encrypted, hex-encoded and uppercased. If no
			// mobile is stored, trim() throws, the catch below handles it, and string64_one stays
			// null.
			string64_one = Des.toHexString(Des.encrypt((URLEncoder.encode(mobile.trim(), "gbk").toLowerCase()), "CHANGEME")).toUpperCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void download2(String url) {
		utils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				JSONArray array;
				try {
					array = new JSONArray(arg0.result);
					// Only the first element of the returned array is read.
					ServiceCode = array.getJSONObject(0).getString("ServiceCode");
					actionUrl = ServiceCode + "/CailifangAPI/" + "uploadnew2.jsp";
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_6_1:
			ll_addtwo_camera.setVisibility(View.VISIBLE);
			type = 1;
			break;
		case R.id.img_6_2:
			ll_addtwo_camera.setVisibility(View.VISIBLE);
			type = 2;
			break;
		case R.id.img_6_3:
			ll_addtwo_camera.setVisibility(View.VISIBLE);
			type = 3;
			break;
		case R.id.img_6_4:
			ll_addtwo_camera.setVisibility(View.VISIBLE);
			type = 4;
			break;
		case R.id.img_6_5:
			ll_addtwo_camera.setVisibility(View.VISIBLE);
			type = 5;
			break;
		case R.id.img_6_6:
			ll_addtwo_camera.setVisibility(View.VISIBLE);
			type = 6;
			break;

		case R.id.bt_addform_two:
			System.out.println("++++" + actionUrl);
			// Starts an upload for the current snapshot of type and photoPath. This happens before
			// the completeness check below, whatever that check decides.
			new Thread(downloadRun()).start();
			if (!path1.getPath().equals("") && !path2.getPath().equals("") && !path3.getPath().equals("") && !path4.getPath().equals("") && !path5.getPath().equals("")
					&& !path6.getPath().equals("")) {
				// uploadCount is updated by mHandler only as uploads finish. A tap right after the
				// last photo is picked can still see fewer than six and show the network toast,
				// while a later tap reads the updated count.
				if (uploadCount >= 6) {
					params = new RequestParams();
					params.addQueryStringParameter("ReportOrderFrom", "Android");
					params.addQueryStringParameter("ID", Id);
					params.addQueryStringParameter("userId", userID);
					params.addQueryStringParameter("ReportOrderTime", ReportOrderTime);
					// All six image fields are sent with the mobile number as their value.
					params.addQueryStringParameter("IdCardImg1", mobile);
					params.addQueryStringParameter("IdCardImg2", mobile);
					params.addQueryStringParameter("ContractImg", mobile);
					params.addQueryStringParameter("ContractSignImg", mobile);
					params.addQueryStringParameter("ClientInfoImg", mobile);
					params.addQueryStringParameter("PaymentImg", mobile);
					params.addQueryStringParameter("ReportOrderNote", et_addform_note.getText().toString());
					params.addQueryStringParameter("OrderStatus", "审核中");
					params.addQueryStringParameter("Status", "已报单");

					download("http://app.service.example:8585/Service/CailifangDemo.svc/ApplyFromTwo", params);
				} else {
					Toast.makeText(this, "上传照片失败,请检查网络", Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(this, "请将资料补充完整", Toast.LENGTH_SHORT).show();
				System.out.println("____________" + path1);
			}
			break;
		case R.id.tv_camera_addtwo:// 摄像头
			mBmpFactory.OpenCamera();
			break;
		case R.id.tv_fromPhoto_addtwo:// 相册
			mBmpFactory.OpenGallery();
			break;
		case R.id.tv_cancel_addtwo:// 取消
			ll_addtwo_camera.setVisibility(View.GONE);
			break;
		}

	}

	private void download(String url, RequestParams params) {
		utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				System.out.println("----------");

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				System.out.println("----------" + arg0.result);
				JSONArray array;
				try {
					array = new JSONArray(arg0.result);
					// A ReturnResult of "0" means success; any other value shows the failure toast
					// and keeps this screen open.
					String returnResult = array.getJSONObject(0).getString("ReturnResult");
					String resultString = array.getJSONObject(0).getString("ResultString");
					if (returnResult.equals("0")) {

						Intent intent = new Intent(AddFormTwoActivity.this, AddFormThreeActivity.class);
						startActivity(intent);
						finish();

					} else {
						Toast.makeText(AddFormTwoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 1 and 2 are handled the same way. The path is resolved, the image is
		// decoded, the matching slot is filled, and an upload starts.
		switch (requestCode) {
		case 1:
			photoPath = mBmpFactory.getBitmapFilePath(requestCode, resultCode, data);
			bitmap = mBmpFactory.getBitmapByOpt(photoPath);
			// The photo goes to the slot chosen by the last tile tap. If decoding returns null or
			// type is still 0, no slot or preview changes.
			if (bitmap != null && type == 1) {
				img_6_1.setImageBitmap(bitmap);
				path1 = new File(photoPath);
			} else if (bitmap != null && type == 2) {
				img_6_2.setImageBitmap(bitmap);
				path2 = new File(photoPath);
			} else if (bitmap != null && type == 3) {
				img_6_3.setImageBitmap(bitmap);
				path3 = new File(photoPath);
			} else if (bitmap != null && type == 4) {
				img_6_4.setImageBitmap(bitmap);
				path4 = new File(photoPath);
			} else if (bitmap != null && type == 5) {
				img_6_5.setImageBitmap(bitmap);
				path5 = new File(photoPath);
			} else if (bitmap != null && type == 6) {
				img_6_6.setImageBitmap(bitmap);
				path6 = new File(photoPath);
			}
			// Each photo is uploaded right after it is picked, so by the time submit is pressed
			// the six slots are normally already counted.
			new Thread(downloadRun()).start();
			ll_addtwo_camera.setVisibility(View.GONE);
			break;

		case 2:
			photoPath = mBmpFactory.getBitmapFilePath(requestCode, resultCode, data);
			bitmap = mBmpFactory.getBitmapByOpt(photoPath);
			System.out.println("++++++++" + bitmap);
			System.out.println("++++++++____" + photoPath);
			if (bitmap != null && type == 1) {
				img_6_1.setImageBitmap(bitmap);
				path1 = new File(photoPath);
			} else if (bitmap != null && type == 2) {
				img_6_2.setImageBitmap(bitmap);
				path2 = new File(photoPath);
			} else if (bitmap != null && type == 3) {
				img_6_3.setImageBitmap(bitmap);
				path3 = new File(photoPath);
			} else if (bitmap != null && type == 4) {
				img_6_4.setImageBitmap(bitmap);
				path4 = new File(photoPath);
			} else if (bitmap != null && type == 5) {
				img_6_5.setImageBitmap(bitmap);
				path5 = new File(photoPath);
			} else if (bitmap != null && type == 6) {
				img_6_6.setImageBitmap(bitmap);
				path6 = new File(photoPath);

			}
			new Thread(downloadRun()).start();
			ll_addtwo_camera.setVisibility(View.GONE);
			break;
		}
	}

	// 每张照片上传成功后计数，同一张重传不重复计
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// For example, if slots 1, 2, 3 and then 3 again succeed, the set is {1,2,3} and
				// uploadCount becomes 3.
				uploaded.add(msg.arg1);
				uploadCount = uploaded.size();
				System.out.println("_____________" + uploadCount );
			}
			super.handleMessage(msg);
		}

	};

	// 线程开始时记下照片位置和路径，之后界面上再选照片也不影响这次上传
	Runnable downloadRun() {
		// The values are copied before the thread starts, because type and photoPath are
		// overwritten by the next tile tap or pick.
		final int type = this.type;
		final String photoPath = this.photoPath;
		return new Runnable() {

		@Override
		public void run() {
			// Prepares a Looper on this worker thread so that the Toast in uploadFile's catch
			// block can be created here.
			Looper.prepare();
			uploadFile(type, photoPath);
		}
	};
	}

	private void uploadFile(int type, String photoPath) {
		try {
			String end = "\r\n";
			String twoHyphens = "--";
			String boundary = "*****";
            // The endpoint is fixed and does not depend on actionUrl from download2.
            URL url = new URL("http://api.service.example:8090/CailifangAPI/uploadnew2");
			HttpURLConnection con = (HttpURLConnection) url.openConnection(); // 使用 URL 连接进行输入和输出
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false); // 不允许使用缓存
			con.setRequestMethod("POST");
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

			DataOutputStream ds = new DataOutputStream(con.getOutputStream());
			// The multipart body is written by hand: an opening boundary, part headers, a blank
			// line, the file bytes, and a closing boundary marked with two trailing hyphens.
			ds.writeBytes(twoHyphens + boundary + end);

			// The filename encodes the order and the slot. For example, Id "42" and slot 3 give
			// "42_" + string64_one + "003.jpg". If type is outside 1–6, no Content-Disposition
			// header is written.
			if (type == 1) {
				ds.writeBytes("Content-Disposition: form-data; name=\"file1\";filename=\"" + Id + "_" + string64_one + "001" + ".jpg" + "\"" + end);
			} else if (type == 2) {
				ds.writeBytes("Content-Disposition: form-data; name=\"file1\";filename=\"" + Id + "_" + string64_one + "002" + ".jpg" + "\"" + end);
			} else if (type == 3) {
				ds.writeBytes("Content-Disposition: form-data; name=\"file1\";filename=\"" + Id + "_" + string64_one + "003" + ".jpg" + "\"" + end);
			} else if (type == 4) {
				ds.writeBytes("Content-Disposition: form-data; name=\"file1\";filename=\"" + Id + "_" + string64_one + "004" + ".jpg" + "\"" + end);
			} else if (type == 5) {
				ds.writeBytes("Content-Disposition: form-data; name=\"file1\";filename=\"" + Id + "_" + string64_one + "005" + ".jpg" + "\"" + end);
			} else if (type == 6) {
				ds.writeBytes("Content-Disposition: form-data; name=\"file1\";filename=\"" + Id + "_" + string64_one + "006" + ".jpg" + "\"" + end);
			}
			// This blank line ends the part headers; the file bytes start after it.
			ds.writeBytes(end);

			FileInputStream fStream = new FileInputStream(photoPath);
			int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize];
			int length = -1;
			// Copies the photo in chunks of up to 1024 bytes, writing only the count that read
			// returned.
			while ((length = fStream.read(buffer)) != -1) {
				ds.write(buffer, 0, length);
			}
			ds.writeBytes(end);
			ds.writeBytes(twoHyphens + boundary + twoHyphens + end);

			fStream.close();
			ds.flush();

			// Blocks until the server replies. The body is read to the end and then discarded, and
			// reaching the next step is what counts as success.
			InputStream is = con.getInputStream(); // 获取返回数据
			int ch;
			StringBuffer b = new StringBuffer();
			while ((ch = is.read()) != -1) {
				b.append((char) ch);
			}
			System.out.println("ssssssssssssssssss");
			// what=1 marks a successful upload, and arg1 carries the slot so mHandler can record
			// it in the set.
			Message message = new Message();
			message.what = 1;
			message.arg1 = type;
			mHandler.sendMessage(message);

			System.out.println("上传成功" + photoPath);
			ds.close();
		} catch (Exception e) {
			// On any failure no message is sent, so the slot is not counted; picking that photo
			// again starts a new upload.
			Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
		}
	}
}
