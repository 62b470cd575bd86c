/*
 * Runs the screen for creating or editing one order. The screen collects a product, an advisor
 * name, a customer, an amount, a date and six photos. Without an "OrderId" extra, saving posts
 * every field and all six photo files as a new order. With an "OrderId" extra, onCreate first GETs
 * the order, and download fills the form from it; saving then posts the edits and only those photo
 * slots whose File exists. Photos arrive through CreateBmpFactory and onActivityResult, which uses
 * the shared type field to choose a slot. The customer is either chosen through
 * AddOldPartnerActivity or created inline through the three-argument upload. id and token come
 * from SharedPreferences, and utils and params are replaced before each request.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.utils.CreateBmpFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFormActivity extends Activity implements View.OnClickListener {
	private ImageView my_form_search;
	private ImageView img_7_1;
	private TextView tv_form_time;
	private LinearLayout ll_busscard_camera7;
	private ImageView img_7_2;
	private ImageView img_7_3;
	private ImageView img_7_4;
	private ImageView img_7_5;
	private ImageView img_7_6;
	private TextView tv_camera_7;
	private TextView tv_fromPhoto_7;
	private TextView tv_cancel_7;
	private ImageView img_7_9;
	private String path = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/cailifang" + File.separator + "myCard.jpg";
	/**
	 * Image slot, 1 to 6, that the next picked photo belongs to. onClick sets it when img_7_N is
	 * tapped, and onActivityResult reads it to pick the ImageView and the pathN field.
	 */
	private int type;
	private CreateBmpFactory mBmpFactory;
	private Bitmap bitmap;
	/**
	 * File for each photo slot. A path of "" means the slot is still empty, and the save check
	 * requires path1 to path6 all to be non-empty.
	 */
	private File path1;
	private File path2;
	private File path3;
	private File path4;
	private File path5;
	private File path6;
	private File path7;
	/**
	 * Both are replaced with fresh instances before each request, and upload and download send
	 * through whatever utils holds at that moment.
	 */
	private HttpUtils utils;
	private RequestParams params;
	/**
	 * Read once in onCreate from the "Settings" preferences, and null when no value is stored
	 * there. Every request adds both.
	 */
	private String id;
	private String token;
	private EditText et_addform_yourname;
	private EditText et_addform_partnername;
	private TextView addform_partner;
	private LinearLayout ll_addform_partner;
	private TextView oldform_partner;
	private TextView form_partner_name;
	private ImageView img_formpartner_xx;
	private EditText et_addform_name;
	private EditText et_newaddform_phone;
	private Button bt_addform_sure;
	private EditText et_addform_phone;
	private TextView readdform_partner;
	private LinearLayout ll_addform_name;
	private LinearLayout ll_addform_name2;
	private TextView tv_addform_pname;
	private TextView tv_addform_pname2;
	private EditText et_addform_money;
	private View bt_sureform;
	/**
	 * DIALOG_ID and DATAPICK share the value 0. A handler message with what 0 therefore ends in
	 * showDialog(DIALOG_ID).
	 */
	private static final int DIALOG_ID = 0 ;
	/**
	 * mMonth is zero-based like Calendar.MONTH and DatePicker, so January is 0. updateDisplay adds
	 * 1 when it prints the month.
	 */
	private int mYear;
	private  int mMonth;
	private  int mDay;
	private static final int DATAPICK=0;
	/**
	 * Called when the user confirms the date dialog. It stores the chosen day and rewrites
	 * tv_form_time, which is the text later sent as PayOrder.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener =
		new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				mYear=year;
				mMonth=monthOfYear;
				mDay=dayOfMonth;
				updateDisplay();
				System.out.println(mYear+"yyyyyy"+mMonth+"mmmmmm"+mDay+"ddddddd");
				
			}
		
	};
	private String procodeString;
	/**
	 * Response code from the latest request. Both the two-argument upload callback and the
	 * download callback write it.
	 */
	private String code;

	private ImageView img_form_back;
	/**
	 * A null orderId means a new order. Otherwise the form is loaded from the server and saving
	 * edits that order.
	 */
	private String orderId;
	private String fund_name;
	private String user_id;
	private String pro_id;
	private String user_id2;

	/**
	 * Used only in edit mode to pick the endpoint: "to" and "alter" each have one. For any other
	 * string, no save request is sent.
	 */
	private String typeString;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_form);
		
		//请求文件
		path1 = new File("");
		path2 = new File("");
		path3 = new File("");
		path4 = new File("");
		path5 = new File("");
		path6 = new File("");
		path7 = new File("");
		//保存并上传
		bt_sureform = findViewById(R.id.bt_sureform);
		bt_sureform.setOnClickListener(this);
		//选择日期
		tv_form_time = (TextView) findViewById(R.id.tv_form_time);
		tv_form_time.setOnClickListener(this);
		ll_busscard_camera7 = (LinearLayout) findViewById(R.id.ll_busscard_camera7);
		ll_busscard_camera7.setOnClickListener(this);
		tv_camera_7 = (TextView) findViewById(R.id.tv_camera_7);
		tv_camera_7.setOnClickListener(this);
		tv_fromPhoto_7 = (TextView) findViewById(R.id.tv_fromPhoto_7);
		tv_fromPhoto_7.setOnClickListener(this);
		tv_cancel_7 = (TextView) findViewById(R.id.tv_cancel_7);
		tv_cancel_7.setOnClickListener(this);
		
		img_7_1 = (ImageView)findViewById(R.id.img_7_1);
		img_7_1.setOnClickListener(this);
		img_7_2 = (ImageView) findViewById(R.id.img_7_2);
		img_7_2.setOnClickListener(this);
		img_7_3 = (ImageView) findViewById(R.id.img_7_3);
		img_7_3.setOnClickListener(this);
		img_7_4 = (ImageView) findViewById(R.id.img_7_4);
		img_7_4.setOnClickListener(this);
		img_7_5 = (ImageView) findViewById(R.id.img_7_5);
		img_7_5.setOnClickListener(this);
		img_7_6 = (ImageView) findViewById(R.id.img_7_6);
		img_7_6.setOnClickListener(this);
		img_7_9 = (ImageView) findViewById(R.id.img_7_9);
		img_7_9.setOnClickListener(this);
		
		img_form_back = (ImageView) findViewById(R.id.img_form_back);
		img_form_back.setOnClickListener(this);
		
		my_form_search = (ImageView)findViewById(R.id.my_form_search);
		my_form_search.setOnClickListener(this);
		
		tv_addform_pname = (TextView) findViewById(R.id.tv_addform_pname);
		tv_addform_pname.setOnClickListener(this);
		
		tv_addform_pname2 = (TextView) findViewById(R.id.tv_addform_pname2);
		tv_addform_pname2.setOnClickListener(this);
		
		//顾问的名字
		et_addform_yourname = (EditText) findViewById(R.id.et_addform_yourname);
		et_addform_yourname.setOnClickListener(this);
		et_addform_phone = (EditText) findViewById(R.id.et_addform_phone);
		et_addform_phone.setOnClickListener(this);
		//购买金额
		et_addform_money = (EditText) findViewById(R.id.et_addform_money);
		et_addform_money.setOnClickListener(this);
		oldform_partner = (TextView) findViewById(R.id.oldform_partner);
		oldform_partner.setOnClickListener(this);
		addform_partner = (TextView) findViewById(R.id.addform_partner);
		addform_partner.setOnClickListener(this);
		//显示客户名字
		form_partner_name = (TextView) findViewById(R.id.form_partner_name);
		form_partner_name.setOnClickListener(this);
		readdform_partner = (TextView) findViewById(R.id.readdform_partner);
		readdform_partner.setOnClickListener(this);
		
		ll_addform_name = (LinearLayout) findViewById(R.id.ll_addform_name);
		ll_addform_name2 = (LinearLayout) findViewById(R.id.ll_addform_name2);
		
		//弹出布局
		ll_addform_partner = (LinearLayout) findViewById(R.id.ll_addform_partner);
		
		img_formpartner_xx = (ImageView)findViewById(R.id.img_formpartner_xx);
		img_formpartner_xx.setOnClickListener(this);
		
		//弹出布局显示 名字电话
		et_addform_name = (EditText) findViewById(R.id.et_addform_name);
		
		et_newaddform_phone = (EditText)findViewById(R.id.et_newaddform_phone);
		
		//确定
		bt_addform_sure = (Button)findViewById(R.id.bt_addform_sure);
		bt_addform_sure.setOnClickListener(this);
		
		// These values are not checked here; a missing entry is sent as null in the request
		// parameters.
		SharedPreferences spPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
		id = spPreferences.getString("id", null);
		token = spPreferences.getString("token", null);
		
		utils = new HttpUtils();
		params = new RequestParams();
		mBmpFactory = new CreateBmpFactory(this);
		// Seeds the date fields and tv_form_time with today. In edit mode, download later
		// overwrites only the text, not mYear, mMonth or mDay.
		setDateTime();
		Intent intent = getIntent();
		orderId = intent.getStringExtra("OrderId");
		typeString = intent.getStringExtra("typeString");
		System.out.println("----"+typeString);
		
		// The form is filled only when this GET returns code 10000. Until then, or if it fails,
		// the form keeps its blank state.
		if (orderId != null) {
			utils = new HttpUtils();
			params = new RequestParams();
			params.addQueryStringParameter("Id", id);
			params.addQueryStringParameter("Token", token);
			params.addQueryStringParameter("OrderId", orderId);
			download("https://api.orders.example/PayOrder/getOrder", params);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		// Every view registered in onCreate routes here, and each case is keyed by view id.
		switch (v.getId()) {
		case R.id.img_form_back:
			finish();
			break;
		// Both the search icon and the product label open SearchProductActivity with request code
		// 0. Case 0 of onActivityResult then writes the returned "proname" into tv_addform_pname.
		case R.id.my_form_search:
			Intent intent3 = new Intent(AddFormActivity.this,SearchProductActivity.class);
			startActivityForResult(intent3, 0);
			break;
		case R.id.tv_addform_pname:
			Intent intent4 = new Intent(AddFormActivity.this,SearchProductActivity.class);
			startActivityForResult(intent4, 0);
			break;
		// Request code 3 returns a "name" and a "phone", which case 3 of onActivityResult copies
		// into the customer fields.
		case R.id.oldform_partner:
			Intent intent = new Intent(AddFormActivity.this,AddOldPartnerActivity.class);
			startActivityForResult(intent, 3);
			break;

		// Shows the inline new-customer panel, whose confirm button is bt_addform_sure.
		case R.id.addform_partner:
			ll_addform_partner.setVisibility(View.VISIBLE);
			break;
		// Switches back to the customer-choice layout so that a different customer can be picked.
		// It hides the row that shows the chosen customer.
		case R.id.readdform_partner:
			ll_addform_name.setVisibility(View.VISIBLE);
			ll_addform_name2.setVisibility(View.GONE);
			break;
		// The date dialog opens through saleHandler with message 0 instead of a direct showDialog
		// call.
		case R.id.tv_form_time:
			Message msg = new Message();
			msg.what = 0;
			saleHandler.sendMessage(msg);
			break;
		// Each photo slot records its number in type and shows the camera and gallery panel. The
		// actual image comes back later in onActivityResult.
		case R.id.img_7_1:
			ll_busscard_camera7.setVisibility(View.VISIBLE);
			type = 1;
			break;
		case R.id.img_7_2:
			ll_busscard_camera7.setVisibility(View.VISIBLE);
			type = 2;
			break;
		case R.id.img_7_3:
			ll_busscard_camera7.setVisibility(View.VISIBLE);
			type = 3;
			break;
		case R.id.img_7_4:
			ll_busscard_camera7.setVisibility(View.VISIBLE);
			type = 4;
			break;
		case R.id.img_7_5:
			ll_busscard_camera7.setVisibility(View.VISIBLE);
			type = 5;
			break;
		case R.id.img_7_6:
			ll_busscard_camera7.setVisibility(View.VISIBLE);
			type = 6;
			break;
		// Opens PreViewActivity without extras or a request code, so nothing comes back to this
		// screen.
		case R.id.img_7_9:
			Intent intent5 = new Intent(AddFormActivity.this,PreViewActivity.class);
			startActivity(intent5);
			break;
		// The checks are nested in a fixed order: all six photo paths, then advisor name, customer
		// name, phone and amount. The first one that fails shows the same toast. The product name
		// and the date are not checked.
		case R.id.bt_sureform:
			if (!path1.getPath().equals("") && !path2.getPath().equals("") && !path3.getPath().equals("")
					&& !path4.getPath().equals("") && !path5.getPath().equals("")
					&& !path6.getPath().equals("")) {
				if (!TextUtils.isEmpty(et_addform_yourname.getText())) {
					if (!TextUtils.isEmpty(form_partner_name.getText())) {
						if (!TextUtils.isEmpty(et_addform_phone.getText())) {
							if (!TextUtils.isEmpty(et_addform_money
									.getText())) {
								// A new order sends the product from tv_addform_pname and attaches
								// all six File values regardless of whether they exist.
								if (orderId == null) {
									utils = new HttpUtils();
									params = new RequestParams();
									params.addBodyParameter("Id", id);
									params.addBodyParameter("Token", token);
									params.addBodyParameter("ProductName", tv_addform_pname.getText().toString().trim());
									params.addBodyParameter("AdvisorName",et_addform_yourname.getText().toString().trim());
									params.addBodyParameter("CustomerName",
											form_partner_name.getText().toString().trim());
									params.addBodyParameter("CustomerMobile",
											et_addform_phone.getText().toString().trim());
									params.addBodyParameter("Rmb",
											et_addform_money.getText().toString().trim());
									params.addBodyParameter("PayOrder",tv_form_time.getText().toString().trim());
									params.addBodyParameter("IdCardTop", path1);
									params.addBodyParameter("IdCardBack", path2);
									params.addBodyParameter("BankCardTop",path3);
									params.addBodyParameter("ContractCover",path4);
									params.addBodyParameter("ContractSign",path5);
									params.addBodyParameter("ContractCustomerInfo",path6);
									upload("https://api.orders.example/PayOrder/postAddOrder",params);
									System.out.println("_______________"+path1+"/"+path2+tv_addform_pname.getText().toString().trim()+"/"+
											et_addform_yourname.getText().toString().trim()+"/"+
											form_partner_name.getText().toString().trim()+"/"+
											et_addform_phone.getText().toString().trim()+"/"+
											et_addform_money.getText().toString().trim()+"/"+
											tv_form_time.getText().toString().trim()+"/"+path5+"/"+path6);
								} else if (orderId != null) {
									utils = new HttpUtils();
									params = new RequestParams();
									params.addBodyParameter("Id", id);
									params.addBodyParameter("Token", token);
									params.addBodyParameter("OrderId", orderId);
									params.addBodyParameter("ProductName", tv_addform_pname2.getText().toString().trim());
									params.addBodyParameter("AdvisorName",et_addform_yourname.getText().toString().trim());
									params.addBodyParameter("CustomerName",
											form_partner_name.getText().toString().trim());
									params.addBodyParameter("CustomerMobile",
											et_addform_phone.getText().toString().trim());
									params.addBodyParameter("Rmb",
											et_addform_money.getText().toString().trim());
									params.addBodyParameter("PayOrder",tv_form_time.getText().toString().trim());
									if (path1.exists()) params.addBodyParameter("IdCardTop", path1);
									if (path2.exists()) params.addBodyParameter("IdCardBack", path2);
									if (path3.exists()) params.addBodyParameter("BankCardTop", path3);
									if (path4.exists()) params.addBodyParameter("ContractCover", path4);
									if (path5.exists()) params.addBodyParameter("ContractSign", path5);
									if (path6.exists()) params.addBodyParameter("ContractCustomerInfo", path6);
									// A "to" value posts to the reserve-to-order endpoint, and an
									// "alter" value posts to the edit-order endpoint. Both go
									// through the two-argument upload, so code 10000 leaves this
									// screen.
									if(typeString.equals("to")){
										upload("https://api.orders.example/ResOrder/postReserveToOrder", params);
									}else if(typeString.equals("alter")){
										upload("https://api.orders.example/PayOrder/postEditOrder",params);
									}
									
									
									System.out.println("777777"+fund_name);
								}

							} else {
								Toast.makeText(this, "请将资料补充完整", Toast.LENGTH_SHORT)
										.show();
								System.out.println("____________"+path1);
							}
						} else {
							Toast.makeText(this, "请将资料补充完整", Toast.LENGTH_SHORT)
									.show();
							System.out.println("____________"+path1);
						}
					} else {
						Toast.makeText(this, "请将资料补充完整", Toast.LENGTH_SHORT)
								.show();
						System.out.println("____________"+path1);
					}
				}else {
					Toast.makeText(this, "请将资料补充完整", Toast.LENGTH_SHORT).show();
					System.out.println("____________"+path1);
				}
			} else {
				Toast.makeText(this, "请将资料补充完整", Toast.LENGTH_SHORT).show();
				System.out.println("____________"+path1);

			}
			// These prints run after every tap on save, whether or not the checks passed.
			System.out.println("66666"+tv_addform_pname2.getText().toString().trim());
			System.out.println("99999999888888"+path3.getPath()+id+orderId+tv_addform_pname2.getText().toString()+et_addform_yourname.getText().
					toString().trim()+form_partner_name.getText().toString().trim()+et_addform_phone.getText().toString().trim()+et_addform_money.getText().toString().trim()+tv_form_time.getText().toString().trim());
			break;
		// CreateBmpFactory starts the camera or the gallery. Its result returns to
		// onActivityResult with request code 1 or 2.
		case R.id.tv_camera_7:
			mBmpFactory.OpenCamera();
			break;
		case R.id.tv_fromPhoto_7:
			mBmpFactory.OpenGallery();
			break;
		// Hides the picker panel and leaves type as it was. A later result still goes to the last
		// slot tapped.
		case R.id.tv_cancel_7:
			ll_busscard_camera7.setVisibility(View.GONE);
			break;
		// Closes the new-customer panel and clears its two inputs, so that reopening it starts
		// empty.
		case R.id.img_formpartner_xx:
			ll_addform_partner.setVisibility(View.GONE);
			et_addform_name.setText("");;
			et_newaddform_phone.setText("");;
			break;
		case R.id.bt_addform_sure:
			// Both trimmed inputs must be non-empty. The "NEWPARTNER" tag makes the response fill
			// the customer fields instead of leaving the screen.
			if (!et_addform_name.getText().toString().trim().equals("") && !et_newaddform_phone.getText().toString().trim().equals("")){
			utils = new HttpUtils();
			params = new RequestParams();
			params.addBodyParameter("Id", id);
			params.addBodyParameter("Token", token);
			params.addBodyParameter("Name", et_addform_name.getText().toString().trim());
			params.addBodyParameter("Mobile",et_newaddform_phone.getText().toString().trim());
			upload("https://api.orders.example/Customer/postAddCustomer",params,"NEWPARTNER");
			}else {
				Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * The handler is created with the activity on the main thread, so handleMessage runs there and
	 * can open a dialog. Messages other than DATAPICK are ignored.
	 */
	Handler saleHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DATAPICK:
				showDialog(DIALOG_ID);
				break;

			}

		}
	};

	/**
	 * Sets the date fields to the current day from the device clock and prints it at once.
	 */
	private void setDateTime() {
		final Calendar calendar=Calendar.getInstance();
		mYear=calendar.get(Calendar.YEAR);
		mMonth=calendar.get(Calendar.MONTH);
		mDay=calendar.get(Calendar.DAY_OF_MONTH);
		updateDisplay();

	}
	/**
	 * Formats the date as year-month-day and pads the month and the day to two digits. For
	 * example, mMonth 2 and mDay 5 print as "-03-05".
	 */
	private void updateDisplay() {
		tv_form_time.setText
		(new StringBuilder().append(mYear).append("-")
				.append((mMonth+1)<10?("0"+(mMonth+1)):(mMonth+1))
				.append("-")
				.append((mDay<10)? ("0" + mDay) : mDay));

	}
	/**
	 * Called by showDialog only the first time DIALOG_ID is shown; later calls reuse the same
	 * dialog. Ids other than DIALOG_ID return null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_ID:
			dialog=new DatePickerDialog(this,
					dateSetListener, 
					mYear, mMonth, mDay);
			break;

		default:break;
		}
		return dialog;
	}

	/**
	 * Runs before every showing of the reused dialog. It moves the picker to the stored date,
	 * which may have changed since the dialog was first built.
	 */
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch(id)
		{
		case DIALOG_ID:
			((DatePickerDialog)dialog).updateDate
			(mYear,mMonth,mDay);
			break;
		}
	}
	/**
	 * Decodes a whole image file at the given path. It returns null if the file cannot be opened
	 * or decodeStream cannot decode it. An error on close is printed and ignored.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		Bitmap bitmap = null;
		try {
			FileInputStream fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis); // 把流转化为Bitmap图片
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String path;
		switch (requestCode) {
		case 0:
			if (data != null) {
				String proname = data.getExtras().getString("proname");
				tv_addform_pname.setText(proname);
			}
			break;
		case 1:
			 // The factory turns the result into a file path, then decodes a Bitmap from it. A
			 // null Bitmap leaves every slot unchanged.
			 path = mBmpFactory.getBitmapFilePath(requestCode, resultCode, data);
			bitmap = mBmpFactory.getBitmapByOpt(path);
			// Only the block that matches type runs. For example, with type 4 img_7_4 shows the
			// picture and path4 becomes that file, which makes slot 4 pass the save check.
			if (bitmap != null && type == 1) {
				img_7_1.setImageBitmap(bitmap);
				path1 = new File(path);
			}
			if (bitmap != null && type == 2) {
				img_7_2.setImageBitmap(bitmap);
				path2 = new File(path);
			}
			if (bitmap != null && type == 3) {
				img_7_3.setImageBitmap(bitmap);
				path3 = new File(path);
			}
			if (bitmap != null && type == 4) {
				img_7_4.setImageBitmap(bitmap);
				path4 = new File(path);
			}
			if (bitmap != null && type == 5) {
				img_7_5.setImageBitmap(bitmap);
				path5 = new File(path);
			}
			if (bitmap != null && type == 6) {
				img_7_6.setImageBitmap(bitmap);
				path6 = new File(path);
			}
			// The panel is hidden even when no image was obtained.
			ll_busscard_camera7.setVisibility(View.GONE);
			break;
		case 2:
			// Same handling as request 1, for the other source CreateBmpFactory reports.
			path = mBmpFactory.getBitmapFilePath(requestCode, resultCode, data);
			bitmap = mBmpFactory.getBitmapByOpt(path);
			if (bitmap != null && type == 1) {
				img_7_1.setImageBitmap(bitmap);
				path1 = new File(path);
			}
			if (bitmap != null && type == 2) {
				img_7_2.setImageBitmap(bitmap);
				path2 = new File(path);
			}
			if (bitmap != null && type == 3) {
				img_7_3.setImageBitmap(bitmap);
				path3 = new File(path);
			}
			if (bitmap != null && type == 4) {
				img_7_4.setImageBitmap(bitmap);
				path4 = new File(path);
			}
			if (bitmap != null && type == 5) {
				img_7_5.setImageBitmap(bitmap);
				path5 = new File(path);
			}
			if (bitmap != null && type == 6) {
				img_7_6.setImageBitmap(bitmap);
				path6 = new File(path);
			}
			ll_busscard_camera7.setVisibility(View.GONE);
			break;
		case 3:
			if (data != null) {
				String name = data.getStringExtra("name");
				String phone = data.getStringExtra("phone");
				// A chosen customer swaps the choice layout for the row that shows the name and
				// phone, just as a successful inline creation does.
				ll_addform_name.setVisibility(View.GONE);
				ll_addform_name2.setVisibility(View.VISIBLE);
				form_partner_name.setText(name);
				et_addform_phone.setText(phone);
				
			}
			break;
		default:
			break;
		}
	}

	/**
	 * POSTs a save request. A network failure shows a toast. Code 10000 shows a toast, opens
	 * MyPayActivity and finishes this screen. Codes 10023, 10017, 10052 and 10022 each show their
	 * own toast. Any other code, or a body that is not JSON, changes nothing on screen.
	 */
	private void upload(String url,RequestParams params){
			
		utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(AddFormActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					// getString throws if the "code" key is missing. The catch below then only
					// prints the stack trace.
					JSONObject jsonObject = new JSONObject(arg0.result);
					code = jsonObject.getString("code");
					System.out.println("+++++"+arg0.result);
					if (code.equals("10000")) {
						Toast.makeText(AddFormActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(AddFormActivity.this,MyPayActivity.class);
						startActivity(intent);
						finish();
					}else if (code.equals("10023")) {
						Toast.makeText(AddFormActivity.this, "上传文件失败", Toast.LENGTH_SHORT).show();
						System.out.println("+++++++"+"Id:"+id+
								"ProId:"+procodeString+"AdvisorName"+et_addform_yourname.getText().toString().trim()+
								"CustomerName:"+form_partner_name.getText().toString().trim()+
								"Rmb:"+et_addform_money.getText().toString().trim()+
								"PayOrder:"+tv_form_time.getText().toString().trim()+
								"IdCardTop"+path1+"IdCardBack"+path2+
								"BankCardTop"+path3+"BankCardBack"+path4+
								"ContractCover"+path5+"ContractSign"+path6+"PayProof"+path7);
					}else if (code.equals("10017")) {
						Toast.makeText(AddFormActivity.this,"保存失败" , Toast.LENGTH_SHORT).show();
					}else if (code.equals("10052")) {
						Toast.makeText(AddFormActivity.this, "格式错误", Toast.LENGTH_SHORT).show();
					}else if (code.equals("10022")) {
						Toast.makeText(AddFormActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	/**
	 * GETs one order for edit mode. A network failure is ignored silently. Code 10050 shows a
	 * toast, and any other code except 10000 does nothing.
	 */
	private void download(String url,RequestParams params){
		utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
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
					JSONObject jsonObject = new JSONObject(arg0.result);
					code = jsonObject.getString("code");
					if (code.equals("10000")) {
						System.out.println("---------+++++"+arg0.result);
						// All values are read before any view changes. If any key is missing,
						// getString throws and the form stays untouched.
						fund_name = jsonObject.getJSONObject("data").getString("fund_name");
						String advisor_name = jsonObject.getJSONObject("data").getString("advisor_name");
						String customer_name = jsonObject.getJSONObject("data").getString("customer_name");
						String customer_mobile = jsonObject.getJSONObject("data").getString("customer_mobile");
						String rmb = jsonObject.getJSONObject("data").getString("rmb");
						String pay_order = jsonObject.getJSONObject("data").getString("pay_order");
						String imageurl1 = jsonObject.getJSONObject("data").getString("id_card_top");
						String imageurl2 = jsonObject.getJSONObject("data").getString("id_card_back");
						String imageurl3 = jsonObject.getJSONObject("data").getString("bank_card_top");
						String imageurl4 = jsonObject.getJSONObject("data").getString("contract_cover");
						String imageurl5 = jsonObject.getJSONObject("data").getString("contract_sign");
						String imageurl6 = jsonObject.getJSONObject("data").getString("contract_customer_info");
						// Edit mode hides the product search and the editable label, so the
						// product shown in tv_addform_pname2 is the one sent on save.
						my_form_search.setVisibility(View.GONE);
						tv_addform_pname.setVisibility(View.GONE);
						tv_addform_pname2.setVisibility(View.VISIBLE);
						tv_addform_pname2.setText(fund_name);
						et_addform_yourname.setText(advisor_name);
						ll_addform_name2.setVisibility(View.VISIBLE);
						ll_addform_name.setVisibility(View.GONE);
						form_partner_name.setText(customer_name);
						et_addform_phone.setText(customer_mobile);
						et_addform_money.setText(rmb);
						tv_form_time.setText(pay_order);
						// The server images are only displayed here. The photo fields are set from
						// the same URLs further down.
						BitmapUtils bitmapUtils = new BitmapUtils(AddFormActivity.this);
						bitmapUtils.display(img_7_1, imageurl1);
						bitmapUtils.display(img_7_2, imageurl2);
						bitmapUtils.display(img_7_3, imageurl3);
						bitmapUtils.display(img_7_4, imageurl4);
						bitmapUtils.display(img_7_5, imageurl5);
						bitmapUtils.display(img_7_6, imageurl6);
						try {
							URL url = new URL(imageurl1);
							File file = new File(url.getFile());
							System.out.println("0000000"+url.toURI()+file);
						} catch (MalformedURLException e1) {
							e1.printStackTrace();
						} catch (URISyntaxException e1) {
							e1.printStackTrace();
						}
						// URL.getFile() keeps the path and query of each image URL, e.g. a URL
						// with path /a/b.jpg gives "/a/b.jpg". These paths are not "", so saving
						// passes the image check without picking new images; no such file is here,
						// so only the images picked again are sent and the server keeps the others.
						try {
							// A malformed URL stops the remaining assignments. For example, if the
							// third URL fails, path1 and path2 are set, but path3 to path6 keep ""
							// and block saving until they are picked again.
							path1 = new File(new URL(imageurl1).getFile());
							path2 = new File(new URL(imageurl2).getFile());
							path3 = new File(new URL(imageurl3).getFile());
							path4 = new File(new URL(imageurl4).getFile());
							path5 = new File(new URL(imageurl5).getFile());
							path6 = new File(new URL(imageurl6).getFile());
							System.out.println("99999999"+path3);
						} catch (MalformedURLException e) {
							e.printStackTrace();
						}
					}else if (code.equals("10050")) {
						Toast.makeText(AddFormActivity.this, "缺少必要字段", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * The type parameter here shadows the image-slot field and selects how the response is
	 * handled. Network failures are ignored silently. Unlike the two-argument overload, this one
	 * does not write the shared code field.
	 */
	private void upload(String url,RequestParams params, final String type) {
		
		utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if (type.equals("NEWORDER")) {
						
				}else if (type.equals("NEWPARTNER")) {
					try {
						JSONObject jsonObject = new JSONObject(arg0.result);
						String code = jsonObject.getString("code");
						// On success, the panel closes and its name and phone are copied into the
						// customer fields. The panel inputs are left filled, unlike on the close
						// button.
						if (code.equals("10000")) {
							Toast.makeText(AddFormActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
							ll_addform_partner.setVisibility(View.GONE);
							ll_addform_name2.setVisibility(View.VISIBLE);
							ll_addform_name.setVisibility(View.GONE);
							form_partner_name.setText(et_addform_name.getText().toString().trim());
							et_addform_phone.setText(et_newaddform_phone.getText().toString().trim());
						}else if (code.equals("10052")) {
							Toast.makeText(AddFormActivity.this, "格式错误", Toast.LENGTH_SHORT).show();
						}else if (code.equals("10017")) {
							Toast.makeText(AddFormActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
						}else if (code.equals("10054")) {
							Toast.makeText(AddFormActivity.this, "客户手机号码重复", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

}
