/*
 * Shows the signed-in user's profile screen: it reads saved login values from the "Settings"
 * preferences, requests profile and address data, fetches the server's app version and sends each
 * tap to another screen, a call dialog, an update prompt or logout. The update runs in a fixed
 * order: upload2 with GETVSON fills appVersion and jsonObject_verson, a tap on the version row
 * compares appVersion with the installed name in vson, getAPK fetches appHostApk, and downLoadApk
 * streams the file on a worker thread through getFileFromServer before isSignedLikeThisApp decides
 * whether installApk runs. Picked head images return through onActivityResult, where they are
 * shown, uploaded with the shared params object and saved to path as a JPEG.
 */
package com.melvebex.cailifang.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import com.melvebex.cailifang.utils.HeadImageView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class PersonalActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Static reference to the most recently created instance, assigned in onCreate.
	 */
	public static PersonalActivity personalActivity;
	/**
	 * Installed versionName from getVersionName, compared with appVersion as a plain string.
	 */
	private String vson;

	private LinearLayout ll_alterpass;
	private ImageView img_personal_back;
	private Button bt_personal_esc;
	private TextView top_center;
	private LinearLayout ll_personal_head;
	private LinearLayout ll_personal_camera;
	private LinearLayout ll_personal_version;
	private LinearLayout ll_personal_sex;
	private LinearLayout ll_alter_sex;
	private LinearLayout ll_personal_address;
	private LinearLayout ll_personal_callus;
	

	private TextView ll_my_bank_num;
	private LinearLayout ll_my_bank;
	private TextView tv_cancel;
	private TextView tv_camera;
	private TextView tv_fromPhoto;
	private TextView tv_personal_version;
	private TextView tv_personal_sex;
	private TextView tv_sex_man;
	private TextView tv_sex_woman;
	private HeadImageView img_personal;
	
	private ImageView img_personal_verson;//新版本提醒
	
	
	private File file;
	private CreateBmpFactory mBmpFactory;
	private String username;
	private String userID;
	private String mobile;
	private String phone;
	private TextView tv_personal_address;
	/**
	 * Server version from the GETVSON reply; it stays null until that reply parses, and the
	 * version row ignores taps while it is null.
	 */
	private String appVersion;
	/**
	 * First object of the GETVSON array; besides appVersion it supplies the First, Second and
	 * Third notes shown in the update dialog.
	 */
	private JSONObject jsonObject_verson;
	/**
	 * Download address taken from the GETAPK reply and read by the worker thread started in
	 * downLoadApk.
	 */
	private String appHostApk;
	/**
	 * Shared by the UI and the download thread: the read loop in getFileFromServer continues only
	 * while this dialog is showing, so dismissing it cancels the download.
	 */
	private ProgressDialog pd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);
		personalActivity=this;
		ll_alterpass = (LinearLayout)findViewById(R.id.ll_alterpass);
		ll_alterpass.setOnClickListener(this);
		img_personal_back = (ImageView)findViewById(R.id.img_personal_back);
		img_personal_back.setOnClickListener(this);
		ll_personal_head = (LinearLayout)findViewById(R.id.ll_personal_head);
		ll_personal_head.setOnClickListener(this);
		ll_personal_camera = (LinearLayout)findViewById(R.id.ll_personal_camera);
		ll_personal_camera.setOnClickListener(this);
		tv_cancel=(TextView)findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(this);

		ll_my_bank=(LinearLayout)findViewById(R.id.ll_my_bank);
		ll_my_bank.setOnClickListener(this);
		ll_my_bank_num =(TextView)findViewById(R.id.ll_my_bank_num);
		ll_my_bank_num.setOnClickListener(this);
		ll_personal_version = (LinearLayout)findViewById(R.id.ll_personal_version);
		ll_personal_version.setOnClickListener(this);
		tv_personal_version = (TextView)findViewById(R.id.tv_personal_version);
		tv_personal_version.setOnClickListener(this);
		ll_personal_sex = (LinearLayout)findViewById(R.id.ll_personal_sex);
		ll_personal_sex.setOnClickListener(this);
		tv_personal_sex = (TextView)findViewById(R.id.tv_personal_sex);
		tv_personal_sex.setOnClickListener(this);
		ll_alter_sex = (LinearLayout)findViewById(R.id.ll_alter_sex);
		ll_alter_sex.setOnClickListener(this);
		tv_sex_man=(TextView)findViewById(R.id.tv_sex_man);
		tv_sex_man.setOnClickListener(this);
		tv_sex_woman=(TextView)findViewById(R.id.tv_sex_woman);
		tv_sex_woman.setOnClickListener(this);
		tv_camera=(TextView)findViewById(R.id.tv_camera);
		tv_camera.setOnClickListener(this);
		tv_fromPhoto=(TextView)findViewById(R.id.tv_fromPhoto);
		tv_fromPhoto.setOnClickListener(this);
		img_personal = (HeadImageView) findViewById(R.id.img_personal);
		img_personal.setOnClickListener(this);
		
		bt_personal_esc = (Button)findViewById(R.id.bt_personal_esc);
		bt_personal_esc.setOnClickListener(this);
		ll_personal_address = (LinearLayout)findViewById(R.id.ll_personal_address);
		ll_personal_address.setOnClickListener(this);
		tv_personal_address = (TextView)findViewById(R.id.tv_personal_address);
		ll_personal_callus = (LinearLayout)findViewById(R.id.ll_personal_callus);
		ll_personal_callus.setOnClickListener(this);
		
		img_personal_verson = (ImageView)findViewById(R.id.img_personal_verson);
		
		// Login values are read once here; any key that is absent comes back null.
		SharedPreferences sPreferences = PersonalActivity.this
				.getSharedPreferences("Settings", MODE_PRIVATE);
		mobile = sPreferences.getString("mobile", null);
		userID = sPreferences.getString("userID", null);
		username = sPreferences.getString("username", null);
		id = sPreferences.getString("id", null);
		token = sPreferences.getString("token", null);
		mBmpFactory = new CreateBmpFactory(this);
		img_personal.setImageResource(R.drawable.head);
		utils = new HttpUtils();
		
		
		
		// This params object is kept in a field and reused by onActivityResult for the head
		// upload, so that request also carries this userID query parameter.
		params = new RequestParams();
		params.addQueryStringParameter("userID", userID);
		String typeString = "PERSONAL";
		String urlString = "http://app.portal.example:8585/Service/CailifangDemo.svc/GetLookemailInforList";
		download(urlString, params, typeString);
		
		
		params2 = new RequestParams();
		params2.addQueryStringParameter("UserName", username);
		typeString = "ADDRESS";
		urlString = "http://app.portal.example:8585/Service/CailifangDemo.svc/GetAddress";
		download(urlString, params2, typeString);
		String urlString2 = "http://sms.portal.example:8000/javaDemo/AppUpdateServlet/appVersion.version";

		//	版本更新
		try {
			// getVersionName can throw; if it does, the version request below is skipped and vson
			// stays null.
			vson = getVersionName();
			System.out.println("+++++++"+vson);
			String typeString2 = "GETVSON";
			upload2(urlString2,typeString2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Reads appHostApk, so it must run after that field is set; the GETAPK success branch in
	 * upload2 calls it.
	 */
	protected void downLoadApk() {
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setCancelable(true);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("正在下载更新");
		// Progress and max are both set in units of 1000 bytes, matching the KB labels in this
		// format.
		pd.setProgressNumberFormat("%1d KB/%2d KB");
		pd.show();
		// 下载应用并安装
		new Thread() {
			@Override
			public void run() {
				try {
					// Runs off the UI thread; the result is null when external storage is not
					// mounted.
					File file = getFileFromServer(appHostApk, pd);
					sleep(1000);
					// If the user cancelled, the dialog is no longer showing, the partial file has
					// already been deleted and nothing is installed.
					if(pd.isShowing()) {
						// An APK whose package name or signing certificates differ from this app
						// is deleted instead of installed.
						if (isSignedLikeThisApp(file)) {
							installApk(file);
						} else if (file != null) {
							file.delete();
						}
					}
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}
	/**
	 * Returns true only when the archive parses, declares this app's package name and has a
	 * signature array equal, element by element and in order, to the installed one; a missing
	 * file, an unreadable archive or a failed lookup all give false.
	 */
	private boolean isSignedLikeThisApp(File apk) {
		if (apk == null || !apk.exists()) {
			return false;
		}
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	/*
	 * 安装下载的APK
	 */
	protected void installApk(File file) {
		// Opens the system package installer for the file through a file URI with the APK MIME
		// type, adding FLAG_ACTIVITY_NEW_TASK to the intent.
		Intent intent = new Intent();

		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);

		// 执行的数据类型
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file),
		"application/vnd.android.package-archive");
		startActivity(intent);
	}
	
	/**
	 * Streams path into cailifang_<appVersion>.apk under the cailifang folder of external storage
	 * and updates pd as bytes arrive. The file it returns is already deleted if the dialog was
	 * dismissed during the download, and null means storage was not mounted.
	 */
	public File getFileFromServer(String path, ProgressDialog pd) throws Exception{
	// 如果相等的话表示当前的sdcard挂载在手机上并且是可用的

	if (Environment.getExternalStorageState().equals(
	Environment.MEDIA_MOUNTED)) {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// 5 * 60000 ms is a five-minute connect timeout. The max set next uses integer division: a
		// 2,500,000-byte body gives 2500, and an unknown length of -1 gives 0.
		conn.setConnectTimeout(5 * 60000);
		// 获取到文件的大小 
		pd.setMax(conn.getContentLength() / 1000);
		InputStream is = conn.getInputStream();
		String dir=Environment.getExternalStorageDirectory().getAbsolutePath()+"/cailifang";
		new File(dir).mkdirs();
		File file = new File( dir + File.separator + "cailifang_"+ appVersion +".apk");
		FileOutputStream fos = new FileOutputStream(file);
		BufferedInputStream bis = new BufferedInputStream(is);
		byte[] buffer = new byte[1024];
		int len = 0;
		int count=0;
		// Checking isShowing once per 1024-byte chunk is what lets a cancel stop the transfer.
		while ((len = bis.read(buffer)) != -1&&pd.isShowing()) {
			fos.write(buffer, 0, len);
			count = count +len;
			// 获取当前下载量
			pd.setProgress(count / 1000);
		}
		if(!pd.isShowing())//点击了取消，就删除文件
			file.delete();
		fos.close();
		bis.close();
		is.close();
		return file;
	} else {
		return null;
	}
	}
	
	
	
	/**
	 * 获取程序版本
	 * @return 版本名
	 * @throws Exception
	 */
	public String getVersionName() throws Exception{
		// Flag 0 asks for no extra package data; a failed lookup throws NameNotFoundException to
		// the caller.
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		String version = packInfo.versionName;
		return version;
	}
	
	private HttpUtils utils;

	private RequestParams params;

	private RequestParams params2;

	private Bitmap bitmap2;

	private String code;

	private String mail=null;

	ByteArrayInputStream tInputStringStream = null;

	private String head;

	private String name;

	private Bitmap bitmap;

	private String token;

	private String id;

	/**
	 * Local copy of the latest picked head image, overwritten after each successful pick.
	 */
	private String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cailifang" + File.separator + "head.jpg";

	// 根据地址返回位图对象
	private Bitmap returnBitmap(String urlStr) {
		// Returns null when the connection fails or the stream does not decode to an image;
		// IOExceptions are logged, not thrown.
		URL url = null;
		Bitmap bitmap = null;
		try {
			url = new URL(urlStr);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	// 接受从其他线程发送的消息，
	public Handler mHandler = new Handler() {

		// Only what == 1 is handled: it shows bitmap2, which must be assigned before such a
		// message is sent.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
			// 返回从服务器取出的图片信息，设为我的头像
				img_personal.setImageBitmap(bitmap2);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onClick(View v) {
		// One listener serves every view registered in onCreate; ids without a case fall to
		// default and do nothing.
		switch(v.getId()){
		case R.id.img_personal_back:
			this.finish();
			break;
		case R.id.ll_my_bank://我的银行卡
			Intent intent_bank = new Intent(this,AddBankcardActivity.class);
			startActivity(intent_bank);
			break;
		case R.id.ll_alterpass://跳至忘记密码
			Intent forgetPassIntent = new Intent(this, ForgetPassActivity.class);
			startActivity(forgetPassIntent);
			break;
		case R.id.ll_personal_address://跳至修改地址
			Intent addressIntent = new Intent(this, AlterAddressActivity.class);
			startActivity(addressIntent);
			break;
		case R.id.ll_personal_callus://跳至拨号盘
			 // The call starts only after the user confirms; ACTION_CALL dials at once and needs
			 // the CALL_PHONE permission.
			 new AlertDialog.Builder(this)
			    .setTitle("拨打电话") 
			    .setMessage("010-12345678") 
			    .setPositiveButton("确定", new DialogInterface.OnClickListener() { 
			        public void onClick(DialogInterface dialog, int which) { 
			            Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:010-12345678")); 
			            startActivity(intent); 
			        }         
			  }) 
			      .setNegativeButton("取消", new DialogInterface.OnClickListener() { 
			          public void onClick(DialogInterface dialog, int whichButton) { 
			               
			     }})      
			       .show();
			 break;
		case R.id.ll_personal_version://版本更新
			// 服务器版本尚未取到
			if (appVersion == null) {
				break;
			}
			try {
				// Any difference counts as a new version, not only a higher one: server 1.2
				// against installed 1.3 still prompts. A missing First, Second or Third key throws
				// JSONException, and then no dialog is shown.
				if(!appVersion.equals(vson)){
					img_personal_verson.setVisibility(View.VISIBLE);
					String First=jsonObject_verson.getString("First");
					String Second=jsonObject_verson.getString("Second");
					String Third=jsonObject_verson.getString("Third");
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("有最新版本:" + appVersion + ",更新内容是：\n"+First+";\n"+Second+";\n"+Third+";\n是否下载最新版本？");
					builder.setTitle("提示");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							// Starts the GETAPK request; the download begins only if that reply
							// contains appHostApk.
							getAPK();

							dialog.dismiss();
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					// Back cannot close the dialog, so the user has to choose one of the two
					// buttons.
					builder.setCancelable(false);
					builder.create().show();
				}else{
					Toast.makeText(this, "暂无最新版本", Toast.LENGTH_SHORT).show();
					img_personal_verson.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			
			break;
		case R.id.bt_personal_esc://登录页面
			SharedPreferences sPreferences = PersonalActivity.this
			.getSharedPreferences("Settings",
			MODE_PRIVATE);
			// Putting null for these keys clears them, so later reads find no saved mobile,
			// password or Status.
			SharedPreferences.Editor editor = sPreferences.edit();
			editor.putString("mobile", null);
			editor.putString("password", null);
			editor.putString("Status", null);
			editor.commit();
			// Finishes the main screen through its static reference, starts login with the mobile
			// read in onCreate as the "phone" extra, then closes this screen.
			MainActivity.activity.finish();
			Intent intent1 = new Intent(PersonalActivity.this,LoginActivity.class);
			intent1.putExtra("phone", mobile);
			startActivity(intent1);//跳至登录界面
			finish();
			break;
		default:
			break;

		}

	}
	
	// 修改头像
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Request codes 1 and 2 are handled the same way; 7 only stores the returned phone
			// extra.
			switch (requestCode) {
			case 1:
				String photoPath = mBmpFactory.getBitmapFilePath(requestCode, resultCode, data);
				// A null bitmap restores the default head image and hides the picker panel, and
				// nothing is uploaded or saved.
				bitmap=mBmpFactory.getBitmapByOpt(photoPath);
				if (bitmap != null) {
					System.out.println("_____________" + photoPath + bitmap);
					img_personal.setImageBitmap(bitmap);
					ll_personal_camera.setVisibility(View.GONE);
					// The upload reuses params from onCreate, so its userID query parameter is
					// sent along with these body fields.
					params.addBodyParameter("Id", id);
					params.addBodyParameter("Token", token);
					params.addBodyParameter("Head", new File(photoPath));
					upload("http://android.upload.example/Person/postUploadHead", params);

					try {
						BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(new File(path)));
						// JPEG at quality 80 overwrites the file at path; a failure, such as
						// FileNotFoundException when the cailifang folder does not exist, is only
						// logged.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
						bos.flush();
						bos.close();
					} catch (Exception e) {
						e.printStackTrace();

					}

				} else {
					img_personal.setImageResource(R.drawable.head);
					ll_personal_camera.setVisibility(View.GONE);
				}

				break;

		case 2:

			String photoPath2 = mBmpFactory.getBitmapFilePath(requestCode, resultCode, data);
			bitmap=mBmpFactory.getBitmapByOpt(photoPath2);
				if (bitmap != null) {
					System.out.println("_____________" + photoPath2 + bitmap);
					img_personal.setImageBitmap(bitmap);
					ll_personal_camera.setVisibility(View.GONE);
					params.addBodyParameter("Id", id);
					params.addBodyParameter("Token", token);
					params.addBodyParameter("Head",new File(photoPath2));
					upload("http://android.upload.example/Person/postUploadHead", params);
					
					try {
						BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(new File(path)));
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
						bos.flush();
						bos.close();
					} catch (Exception e) {
						e.printStackTrace();

					}
				} else {
					img_personal.setImageResource(R.drawable.head);
					ll_personal_camera.setVisibility(View.GONE);
				}

				break;
			case 7:
				// Without result data the previous phone value is kept.
				if(data!=null){
					phone=data.getExtras().getString("phone");
				}
				break;
			default:
				break;

			}

		}


	/**
	 * POSTs with no parameters and handles the reply by typeString: GETVSON expects a JSON array,
	 * GETAPK a JSON object. Failures are ignored, so appVersion or appHostApk just stay unset.
	 */
	public void upload2(String urlString, final String typeString){
		utils.send(HttpRequest.HttpMethod.POST, urlString, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException arg0, String msgString) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							if(typeString.equals("GETVSON")){
								JSONArray jsonArray = new JSONArray(arg0.result);
								jsonObject_verson = jsonArray.getJSONObject(0);
								// An empty first object leaves appVersion null, which keeps the
								// version row inactive.
								if(jsonObject_verson.length()!=0){
									System.out.println("================"+arg0.result);
									appVersion=jsonObject_verson.getString("appVersion");

									tv_personal_version.setText(appVersion);
									// Shows the new-version marker whenever the strings differ;
									// this check runs each time the screen is created.
									if(!(appVersion.equals(vson))){
										img_personal_verson.setVisibility(View.VISIBLE);
									}else{
										img_personal_verson.setVisibility(View.GONE);
									}
								}
								
							}else if(typeString.equals("GETAPK")){//取到apk更新地址，开始下载
								JSONObject jsonObject = new JSONObject(arg0.result);
								if (jsonObject.length() != 0) {
									appHostApk = jsonObject.getString("appHostApk");
									downLoadApk();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	public void getAPK(){
		String urlString2 = "http://sms.portal.example:8000/javaDemo/AppUpdateServlet/appHostApk.version";
		String typeString2 = "GETAPK";
		upload2(urlString2,typeString2);
	}
	
	/**
	 * Maps the reply's code field to a toast; any other code shows nothing, and a failed request
	 * or a reply without code is ignored or only logged.
	 */
	private void upload(String urlString, RequestParams paramsString) {
		utils.send(HttpRequest.HttpMethod.POST, urlString, paramsString,
				new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String msgString) {
				}
				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					try {
						JSONObject jsonObject = new JSONObject(arg0.result);
						code = jsonObject.getString("code");

					if (code.equals("10000")) {
						Toast.makeText(PersonalActivity.this, "修改成功",Toast.LENGTH_SHORT).show();
					} else if (code.equals("10052")) {
						Toast.makeText(PersonalActivity.this, "格式错误",Toast.LENGTH_SHORT).show();
					} else if (code.equals("10022")) {
						Toast.makeText(PersonalActivity.this, "更新失败",Toast.LENGTH_SHORT).show();
					} else if (code.equals("10023")) {
						Toast.makeText(PersonalActivity.this, "上传文件失败",Toast.LENGTH_SHORT).show();
					} else if (code.equals("10017")) {
						Toast.makeText(PersonalActivity.this, "保存失败",Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}
	
	/**
	 * Sends a GET with the given params and branches on typeString: PERSONAL reads the first
	 * entry, ADDRESS scans every entry.
	 */
	private void download(String urlString, RequestParams paramsString,
			final String typeString) {
		utils.send(HttpRequest.HttpMethod.GET, urlString, paramsString,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						System.out.println("^^^^^^^^^^^^^^^^^^^^66");

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						
						if (typeString.equals("PERSONAL")) {
							try {
								JSONArray jsonArray = new JSONArray(arg0.result);
								// Throws JSONException, which is logged, if the array is empty or
								// its first entry lacks Email.
								jsonArray.getJSONObject(0).getString("Email");// 邮箱

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}else if(typeString.equals("ADDRESS")){
							try {
								JSONArray jsonArray = new JSONArray(arg0.result);
									for (int i = 0; i < jsonArray.length(); i++) {
										String IsChecked=jsonArray.getJSONObject(i).getString("IsChecked");
										String Province= jsonArray.getJSONObject(i).getString("Province");
										// The match is on the exact text "Ture"; if several
										// entries match, the last one's Province wins, because
										// each match overwrites the text.
										if(IsChecked.equals("Ture")){
											tv_personal_address.setText(Province);
											System.out.println("333333"+Province);
										}
										System.out.println("111111"+arg0.result);
										System.out.println("222222"+IsChecked);
										System.out.println("333333"+Province);
									
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});

	}
	
}
