/*
 * Uploads one document photo for a customer; the Flag extra, "01" to "07", picks the title and
 * prompt text. The picture comes from the camera or gallery through CreateBmpFactory, is shown,
 * and a JPEG copy is kept at bitmapPath. On the next-step button the file is read, then a
 * background thread Base64-encodes it and posts it as a SOAP UpdateFiles request through
 * uploadFiles. The returned photo name is then saved with GET_SAVEFILES through execApi.
 * onReceiveData reads the first element of the JSON array reply. On ReturnResult 0 it hands the
 * name and flag back to the caller with setResult and finishes.
 */
package com.melvebex.cailifang.ui;

import Decoder.BASE64Encoder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvebex.cailifang.App;
import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.api.ApiType;
import com.melvebex.cailifang.api.RequestParams;
import com.melvebex.cailifang.utils.CreateBmpFactory;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传信息
 */
public class UploadDetailActivity extends BaseActivity {
	Intent intent;
	/**
	 * Used for the title choice, sent as uploadid, and parsed into the result code, so it must be
	 * a numeric string.
	 */
	private String  flag;
	/**
	 * userName and serviceCode come from App when the screen is created; proname comes from the
	 * "ProName" extra.
	 */
	private String serviceCode,userName,proname;
	private LinearLayout layout_uploadcard_menu;// 拍照 从照片 取消

	private CreateBmpFactory mBmpFactory;
	private Bitmap bitmap;

	/**
	 * Filled by the upload thread with the name uploadFiles returns, and returned to the caller as
	 * "PN".
	 */
	private String photoName;

	/**
	 * Set in onActivityResult; the next-step button refuses to upload while it is null.
	 */
	private String photoPath;

	/**
	 * Fixed file that each shown picture overwrites with a JPEG copy.
	 */
	private String bitmapPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cailifang" + File.separator
			+ "myInfo.jpg";

	ImageView img_uploaddetail;
	TextView tv_uploaddetail;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_uploaddetail);

		userName = App.getContext().getUserName();
		serviceCode = App.getContext().getServiceCode();
		
		intent = getIntent();
		flag = intent.getStringExtra("Flag");
		proname = intent.getStringExtra("ProName");
		mBmpFactory = new CreateBmpFactory(this);
		bitmap = BitmapFactory.decodeFile(bitmapPath);

	}

	@Override
	protected void initViews() {
		img_uploaddetail = (ImageView) findViewById(R.id.img_uploaddetail);
		tv_uploaddetail = (TextView) findViewById(R.id.tv_uploaddetail);
		// flag.equals needs the Flag extra to be present. Any value outside "01" to "07" leaves
		// the layout's default title and text.
		if(flag.equals("01")){
			setTitle("上传身份证正面");
			tv_uploaddetail.setText("点击上传身份证正面");
			img_uploaddetail.setBackgroundResource(R.drawable.upload);
		
		}else if(flag.equals("02")){
			setTitle("上传身份证反面");
			tv_uploaddetail.setText("点击上传身份证反面");
			img_uploaddetail.setBackgroundResource(R.drawable.upload);
		}else if(flag.equals("03")){
			setTitle("上传银行卡正面");
			tv_uploaddetail.setText("点击上传银行卡正面");
			img_uploaddetail.setBackgroundResource(R.drawable.upload);
		}else if(flag.equals("04")){
			setTitle("上传银行卡反面");
			tv_uploaddetail.setText("点击上传银行卡反面");
			img_uploaddetail.setBackgroundResource(R.drawable.upload);
		}else if(flag.equals("05")){
			setTitle("上传合同封面");
			tv_uploaddetail.setText("点击上传合同封面");
			img_uploaddetail.setBackgroundResource(R.drawable.upload);
		}else if(flag.equals("06")){
			setTitle("上传客户基本信息签字页");
			tv_uploaddetail.setText("点击上传客户基本信息签字页");
			img_uploaddetail.setBackgroundResource(R.drawable.upload);
		}else if(flag.equals("07")){
			setTitle("上传打款凭证");
			tv_uploaddetail.setText("点击上传打款凭证");
			img_uploaddetail.setBackgroundResource(R.drawable.upload);
		}
		findViewAddListener(R.id.img_uploaddetail);
		findViewAddListener(R.id.bt_uploadcard_nextstep);

		layout_uploadcard_menu = (LinearLayout) findViewById(R.id.layout_uploadcard_menu);
		findViewAddListener(R.id.tv_uploaddetail_camera);
		findViewAddListener(R.id.tv_uploaddetail_fromPhoto);
		findViewAddListener(R.id.tv_uploaddetail_cancel);
		layout_uploadcard_menu.setVisibility(View.GONE);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.bt_uploadcard_nextstep:
			// Upload needs the picture path recorded by onActivityResult.
			if (photoPath == null) {
				showToast("请上传凭证");
			} else {
				// The dialog is closed by the upload thread on failure or by onReceiveData after
				// the save reply.
				showProgressDialog("上传中。。。");
				upLoadInfo();
			}
			break;
		case R.id.img_uploaddetail:
			layout_uploadcard_menu.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_uploaddetail_camera:
			mBmpFactory.OpenCamera();
			break;
		case R.id.tv_uploaddetail_fromPhoto:
			mBmpFactory.OpenGallery();
			break;
		case R.id.tv_uploaddetail_cancel:
			layout_uploadcard_menu.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is routed here; a null bitmap leaves the view and menu as they
		// were.
		photoPath = mBmpFactory.getBitmapFilePath(requestCode, resultCode, data);
		bitmap = mBmpFactory.getBitmapByOpt(photoPath);
		if (bitmap != null) {
			img_uploaddetail.setImageBitmap(bitmap);
			layout_uploadcard_menu.setVisibility(View.GONE);
			
			// 保存一张上传截图
			try {
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(new File(bitmapPath)));
				// JPEG quality 80 copy for display history; the upload itself reads the original
				// file at photoPath.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				bos.flush();
				bos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			
		}
	}
	
	/**
	 * Reads the whole file on the calling thread into an array sized by available(). Encoding, the
	 * SOAP post and the save call then run on a new thread, since uploadFiles blocks on the
	 * network. bb and encoder are final so the anonymous thread can capture them.
	 */
	void upLoadInfo(){
		try {
			FileInputStream fis = new FileInputStream(photoPath);
			try {
				final byte[] bb = new byte[fis.available()];
				fis.read(bb);
				fis.close();
				final BASE64Encoder encoder = new BASE64Encoder();
				
				new Thread(){
					@Override
					public void run() {
						try {
							String string64 = encoder.encode(bb);
							System.out.println(string64);
							// The "CustomId" extra is read from the launching intent here and
							// again for the save parameters.
							photoName = uploadFiles(string64,userName,serviceCode,intent.getStringExtra("CustomId"),flag,proname,"jpg");
							System.out.println("++++++++++++++++++++++"+photoName);
							// On "500", uploadFiles found no result tags; only the dialog is
							// closed and no save request is sent.
							if(photoName.equals("500")){
								disMissDialog();
							}else{
								RequestParams params = new RequestParams(getApplicationContext());
								params.put("servicecode", serviceCode);
								params.put("custid", intent.getStringExtra("CustomId"));
								params.put("uploadid",flag);
								params.put("photoname", photoName);
								params.put("photosource", "2");
								params.put("proname",proname );
								// The server's answer comes back through onReceiveData with
								// GET_SAVEFILES.
								execApi(ApiType.GET_SAVEFILES, params);
							}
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
	 * Builds an UpdateFiles envelope with the escaped username, service code, customer id, upload
	 * id, suffix and project name, and the Base64 content unescaped. It posts the UTF-8 bytes with
	 * their exact length and returns the text inside UpdateFilesResult, or "500" if either tag is
	 * missing.
	 */
	public static String uploadFiles(String base64string,String username,String servicecode,String custid,String uploadid,String proname,String type) throws HttpException, IOException { 
		String soapRequestData ="<?xml version=\"1.0\" encoding=\"utf-8\"?><soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\"><soap12:Body><UpdateFiles  xmlns=\"http://upload.example:8585/webservice/\"><Content>" +
				base64string+"</Content><username>"+escapeXml(username)+"</username><servicecode>"+escapeXml(servicecode)+"</servicecode><custid>"+escapeXml(custid)+"</custid>" +
				"<uploadid>"+escapeXml(uploadid)+"</uploadid><suffix>"+escapeXml(type)+"</suffix><proname>"+escapeXml(proname)+"</proname></UpdateFiles></soap12:Body></soap12:Envelope>" ; 
		PostMethod postMethod = new PostMethod("http://upload.example:8585/webservice.asmx?WSDL"); 
		byte[] b = soapRequestData.getBytes("utf-8"); 

		InputStream is = new ByteArrayInputStream(b,0,b.length); 
		RequestEntity re = new InputStreamRequestEntity(is, b.length,"application/soap+xml; charset=utf-8"); 
		postMethod.setRequestEntity(re); 
		HttpClient httpClient = new HttpClient(); 
		httpClient.executeMethod(postMethod); 
		String s = postMethod.getResponseBodyAsString();
		String begin = "<UpdateFilesResult>";
		// The opening tag is 19 characters long. If it starts at index 50, send is 69, and the
		// substring runs up to the closing tag's index.
		int send = s.indexOf(begin)+begin.length();
		int end = s.indexOf("</UpdateFilesResult>");
		if (s.indexOf(begin) < 0 || end < 0) {// 回复中没有结果，按上传失败处理
			return "500";
		}
		String aa = s.substring(send, end);
		System.out.println(aa);
		return aa;
	} 

	@Override
	public void onReceiveData(ApiType api, String json) {
		if (json == null) {
			showToast("网络异常，请重试!!");
			disMissDialog();
		} else {
			if (api == ApiType.GET_SAVEFILES) {
				if (json == null || json.equals("")) {
				} else {
					String jsonObj = json;
					try {
						// The reply is a JSON array, and only its first object is checked.
						JSONArray jsonArray = new JSONArray(jsonObj);
						JSONObject jsonObj2 = (JSONObject)jsonArray.get(0);
						if(jsonObj2.getInt("ReturnResult") == 0){	
							disMissDialog();
							showToast("上传成功");
							Bundle bundle = new Bundle();
							Intent intent = new Intent();
							bundle.putString("News", "已上传");
							bundle.putString("PN", photoName);
							bundle.putString("Flag", flag);
							intent.putExtras(bundle);
							// The result code is the flag as a number, so "03" gives 3. The caller
							// can tell the document type from the code or from the "Flag" extra.
							setResult(Integer.parseInt(flag), intent);
							finish();
						}else if(jsonObj2.getInt("ReturnResult") == 1){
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
	
}
