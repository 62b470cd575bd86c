/*
 * Lets the user take or pick a business-card photo, shows it, keeps a JPEG copy, and uploads it in
 * two steps. The chosen file at photoPath is read whole and Base64-encoded. A background thread
 * then posts it in a SOAP 1.2 envelope through uploadFile, which returns a file id or "500". That
 * id and userName go to execApi with GET_SAVEUSERFILE. onReceiveData opens RegistConfirmActivity
 * with the phone number when the reply Code is "0000". The next-step button only uploads once
 * onActivityResult has set photoPath.
 */
package com.melvebex.cailifang.ui;

import Decoder.BASE64Encoder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.api.ApiType;
import com.melvebex.cailifang.api.RequestParams;
import com.melvebex.cailifang.utils.CreateBmpFactory;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.InputStreamRequestEntity;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传名片
 */
public class UploadCardActivity extends BaseActivity {
	Intent intent;
	/**
	 * Read from the "UserName" extra; sent both in the SOAP envelope and in the save request.
	 */
	String userName;

	/**
	 * Read from the "Phone" extra; only passed on to RegistConfirmActivity after a successful
	 * save.
	 */
	String mobile;

	private LinearLayout layout_menu;// 拍照 从照片 取消

	/**
	 * Opens the camera or gallery, then turns the activity result into a file path and a bitmap.
	 */
	private CreateBmpFactory mBmpFactory;
	private Bitmap bitmap;

	/**
	 * Written by the upload thread with the id returned by uploadFile, then sent as "imageId".
	 */
	String photoName;

	/**
	 * Set in onActivityResult; while null or empty the next-step button shows a prompt instead of
	 * uploading.
	 */
	String photoPath;
	

	/**
	 * Each picture shown in onActivityResult overwrites this fixed external-storage file, so
	 * earlier copies do not survive.
	 */
	private String bitmapPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cailifang" + File.separator + "myCard.jpg";

	private ImageView img_uploadcard_card;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_uploadcard);

		intent = getIntent();
		userName = intent.getStringExtra("UserName");
		mobile = intent.getStringExtra("Phone");
		mBmpFactory = new CreateBmpFactory(this);
		// Decodes any copy left from an earlier visit; it is null if no such file decodes, and
		// onActivityResult replaces it.
		bitmap = BitmapFactory.decodeFile(bitmapPath);

	}

	@Override
	protected void initViews() {
		setTitle("上传图片");

		img_uploadcard_card = (ImageView) findViewById(R.id.img_uploadcard_card);
		findViewAddListener(R.id.img_uploadcard_card);

		findViewAddListener(R.id.bt_uploadcard_nextstep);

		layout_menu = (LinearLayout) findViewById(R.id.layout_uploadcard_menu);
		findViewAddListener(R.id.tv_uploadcard_camera);
		findViewAddListener(R.id.tv_uploadcard_fromPhoto);
		findViewAddListener(R.id.tv_uploadcard_cancel);
		// The camera, gallery and cancel menu stays hidden until the card image is tapped.
		layout_menu.setVisibility(View.GONE);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.img_uploadcard_card:
			layout_menu.setVisibility(View.VISIBLE);
			break;
		case R.id.bt_uploadcard_nextstep:
			if (photoPath == null || photoPath.length() == 0) {
				showToast("请上传名片");
			} else {
				// The dialog is dismissed by the upload thread when the upload fails, or by
				// onReceiveData once the save reply arrives.
				showProgressDialog("正在上传,请耐心等待");

				upLoadCard();
			}
			break;
		case R.id.tv_uploadcard_camera:
			mBmpFactory.OpenCamera();
			break;
		case R.id.tv_uploadcard_fromPhoto:
			mBmpFactory.OpenGallery();
			break;
		case R.id.tv_uploadcard_cancel:
			layout_menu.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Reads the file on the calling thread into an array sized by available(), then encodes it to
	 * Base64 before the thread starts. string64 is final so the anonymous thread can capture it.
	 * The HTTP post and the save call run on the new thread because uploadFile blocks until the
	 * server answers.
	 */
	void upLoadCard(){
		try {
			FileInputStream fis = new FileInputStream(photoPath);
			try {
				byte[] bb = new byte[fis.available()];
				fis.read(bb);
				fis.close();
				final BASE64Encoder encoder = new BASE64Encoder();
				final String string64 = encoder.encode(bb);
				
				new Thread(){
					@Override
					public void run() {
						try {
							photoName = uploadFile(string64,userName,"jpg");
							// "500" is uploadFile's marker for a reply without result tags, so the
							// save request is skipped.
							if(photoName.equals("500")){
								disMissDialog();
								showToast("上传失败，请重新上传");
								return;
							}
							System.out.println("dddddddddddddddddddd"+photoName);
							RequestParams params = new RequestParams(getApplicationContext());
							params.put("username", userName);
							params.put("imageId", photoName);
							// The reply to this call arrives in onReceiveData under
							// GET_SAVEUSERFILE.
							execApi(ApiType.GET_SAVEUSERFILE, params);
						} catch (HttpException e) {
							e.printStackTrace();
							showToast("网络异常，请重试!!");
							disMissDialog();
						} catch (IOException e) {
							e.printStackTrace();
							showToast("网络异常，请重试!!");
							disMissDialog();
						}
					};
				}.start();
				
				
			} catch (IOException e) {
				e.printStackTrace();
			}	
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
			
	}
	
	// 转义写入 SOAP 报文的文本
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	/**
	 * Builds the SOAP body by string concatenation, escaping the username and suffix but inserting
	 * the Base64 content as is. It posts the body and blocks until the response body is read, then
	 * returns the text between the UpdateFileResult tags, or "500" when either tag is absent.
	 */
	public static String uploadFile(String base64string,String username,String type) throws HttpException, IOException { 
		String soapRequestData ="<?xml version=\"1.0\" encoding=\"utf-8\"?><soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\"><soap12:Body><UpdateFile  xmlns=\"http://upload.example:8585/webservice/\"><Content>" +
				base64string+"</Content><username>"+escapeXml(username)+"</username><suffix>"+escapeXml(type)+"</suffix></UpdateFile></soap12:Body></soap12:Envelope>" ; 
		PostMethod postMethod = new PostMethod("http://upload.example:8585/webservice.asmx?WSDL"); 
		// The entity length is taken from the UTF-8 bytes, not from the character count, so
		// non-ASCII usernames are measured correctly.
		byte[] b = soapRequestData.getBytes("utf-8"); 

		InputStream is = new ByteArrayInputStream(b,0,b.length); 
		RequestEntity re = new InputStreamRequestEntity(is, b.length,"application/soap+xml; charset=utf-8"); 
		postMethod.setRequestEntity(re); 
		HttpClient httpClient = new HttpClient(); 
		httpClient.executeMethod(postMethod); 
		String s = postMethod.getResponseBodyAsString();
		String begin = "<UpdateFileResult>";
		// For example, if the opening tag starts at index 100, send is 100 + 18 = 118. If
		// "</UpdateFileResult>" starts at 121, the result is the three characters between them.
		// When the opening tag is missing, send is meaningless, but the check below returns before
		// it is used.
		int send = s.indexOf(begin)+begin.length();
		int end = s.indexOf("</UpdateFileResult>");
		if (s.indexOf(begin) < 0 || end < 0) {// 回复中没有结果，按上传失败处理
			return "500";
		}
		String aa = s.substring(send, end);
		return aa;
	} 
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is routed here; a null bitmap means no usable picture, so the view
		// and menu stay unchanged.
		photoPath = mBmpFactory.getBitmapFilePath(requestCode, resultCode, data);
		bitmap = mBmpFactory.getBitmapByOpt(photoPath);
		if (bitmap != null) {
			img_uploadcard_card.setImageBitmap(bitmap);
			layout_menu.setVisibility(View.GONE);
			
			// 保存一张上传截图
			try {
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(new File(bitmapPath)));
				// The copy is written at JPEG quality 80 and is independent of the file actually
				// uploaded, which is the one at photoPath.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				bos.flush();
				bos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			
		}
	}
	
	@Override
	public void onReceiveData(ApiType api, String json) {
		// A null json is treated as a failed request.
		if (json == null) {
			showToast("网络异常，请重试!!");
			disMissDialog();
		} else {
			if (api == ApiType.GET_SAVEUSERFILE) {
				if (json == null || json.equals("")) {
				} else {
					String jsonObj = json;
					try {
						JSONObject jsonObj2 = new JSONObject(jsonObj);
						// On Code "0000" the flow moves to RegistConfirmActivity and closes this
						// screen. On "500" it shows the failure toast. Any other code or a JSON
						// error falls through to the dismiss below.
						if(jsonObj2.getString("Code").equals("0000")){	
							disMissDialog();
							showToast("上传成功");
							Intent intent = new Intent(UploadCardActivity.this,RegistConfirmActivity.class);
							intent.putExtra("Phone", mobile);
							startActivity(intent);
							finish();
						}else if(jsonObj2.getString("Code").equals("500")){
							disMissDialog();
							showToast("上传失败，请重新上传");
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				disMissDialog();
			} 
		}
	}
	
	/**
	 * 图片压缩
	 */

	File compressImage(String path) {
		// Decodes the image and writes it as PNG to a fixed temporary file at the storage root.
		// The returned File is null when decoding or compressing throws before the File is
		// created.
		String tmpFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/compress.tmp";
		// 压缩
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		File file = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 30, baos);
			byte[] byteArray = baos.toByteArray();
			file = new File(tmpFilePath);
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(byteArray);
			baos.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

}
