/*
 * Collects bank-card details before handing them to a phone-check step. The bank comes back from
 * BankListActivity through onActivityResult with request code 0, and the branch region is picked
 * on three cascading wheels filled from the region data inherited from ProvenceActivity. Card
 * number and holder name are typed in. The confirm button checks that all four fields are
 * non-empty, then passes the bank channel id and name, the holder and the card number to
 * CheckBankPhoneActivity. Results for request codes 1 and 2 store a picked photo file, and a POST
 * helper reacts to the "code" field of its JSON reply.
 */
package com.melvebex.cailifang.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.melvebex.cailifang.beans.BankTypeResult;
import com.melvebex.cailifang.provence.ArrayWheelAdapter;
import com.melvebex.cailifang.provence.OnWheelChangedListener;
import com.melvebex.cailifang.provence.ProvenceActivity;
import com.melvebex.cailifang.provence.WheelView;
import com.melvebex.cailifang.utils.CreateBmpFactory;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBankcardActivity extends ProvenceActivity implements View.OnClickListener, OnWheelChangedListener {
	private ImageView img_addcard_back;
	private HttpUtils utils;
	private RequestParams params;
	private LinearLayout ll_camera;
	private TextView tv_bankcard_camera;
	private TextView tv_bankcard_fromPhoto;
	private TextView tv_bankcard_cancel;
	private Bitmap bitmap;
	private File path1;
	private EditText tv_choosebank;
	private EditText et_bankpart;
	private EditText et_card;
	private EditText et_username;
	private LinearLayout ll_hint_provence2;
	private WheelView id_province2;
	private WheelView id_city2;
	private WheelView id_district2;
	private Button bt_cancle2;
	private Button bt_text2;
	private File path2;
	private CreateBmpFactory mBmpFactory;
	/**
	 * Chooses which file receives a picked photo in onActivityResult: 1 stores it in path1, 2
	 * stores it in path2, and any other value stores it nowhere.
	 */
	private int type;
	/**
	 * Holds the last "code" string parsed from an upload reply.
	 */
	private String code;
	/**
	 * Read from the "Settings" preferences in onCreate; it is null when no "mobile" entry has been
	 * stored.
	 */
	private String mobile;
	private Button bt_surebank;
	private String bankname;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bankcard);
		path1 = new File("");
		path2 = new File("");
		img_addcard_back=(ImageView)findViewById(R.id.img_addcard_back);
		img_addcard_back.setOnClickListener(this);
		ll_camera=(LinearLayout)findViewById(R.id.ll_camera);
		ll_camera.setOnClickListener(this);
		tv_bankcard_camera=(TextView)findViewById(R.id.tv_bankcard_camera);
		tv_bankcard_camera.setOnClickListener(this);
		tv_bankcard_fromPhoto=(TextView)findViewById(R.id.tv_bankcard_fromPhoto);
		tv_bankcard_fromPhoto.setOnClickListener(this);
		tv_bankcard_cancel=(TextView)findViewById(R.id.tv_bankcard_cancel);
		tv_bankcard_cancel.setOnClickListener(this);
		tv_choosebank=(EditText)findViewById(R.id.tv_choosebank);
		tv_choosebank.setOnClickListener(this);
		et_bankpart=(EditText)findViewById(R.id.et_bankpart);
		et_bankpart.setOnClickListener(this);
		et_card=(EditText)findViewById(R.id.et_card);
		et_card.setOnClickListener(this);
		et_username=(EditText)findViewById(R.id.et_username);
		et_username.setOnClickListener(this);
		bt_surebank=(Button)findViewById(R.id.bt_surebank);
		bt_surebank.setOnClickListener(this);
		
		
		ll_hint_provence2=(LinearLayout)findViewById(R.id.ll_hint_provence2);
		// The region panel starts hidden and opens only when et_bankpart is clicked.
		ll_hint_provence2.setVisibility(View.GONE);
		bt_cancle2=(Button)findViewById(R.id.bt_cancle2);
		bt_cancle2.setOnClickListener(this);
		bt_text2=(Button)findViewById(R.id.bt_text2);
		bt_text2.setOnClickListener(this);
		id_province2=(WheelView)findViewById(R.id.id_province2);
		// All three wheels report to onChanged, which cascades each change to the wheels below it.
		id_province2.addChangingListener(this);
		id_city2=(WheelView)findViewById(R.id.id_city2);
		id_city2.addChangingListener(this);
		id_district2=(WheelView)findViewById(R.id.id_district2);
		id_district2.addChangingListener(this);
		// Has to run after the three wheels are found, because it sets adapters on them.
		setUpData();
		// 获取存储的手机号
		SharedPreferences settings = getSharedPreferences("Settings", Context.MODE_PRIVATE);
		mobile = settings.getString("mobile", null);
		utils = new HttpUtils();
		params = new RequestParams();
		// 拍照类
		mBmpFactory = new CreateBmpFactory(this);
	}
	/**
	 * 初始化省市区滚轮
	 */
	private void setUpData() {
		// Fills the inherited province array and the maps for cities, districts and zip codes,
		// which every wheel update below reads.
		initProvinceDatas();
		id_province2.setViewAdapter(new ArrayWheelAdapter<String>(this,
				mProvinceDatas));
		// 设置可见条目数量
		id_province2.setVisibleItems(7);
		id_city2.setVisibleItems(7);
		id_district2.setVisibleItems(7);
		updateCities();
		updateAreas();
	}
	/**
	 * 将数据改变到各自控件上
	 */
	private void updateCities() {
		// Looks up the province name at the wheel's current index, then its cities. When the map
		// has no entry, a single blank item is used, so the wheel still has something to show. For
		// example, moving to province index 3 shows that province's cities with the first one
		// selected. The city wheel is reset to 0 so the index stays in range for the new list.
		int pCurrent = id_province2.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		id_city2.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		id_city2.setCurrentItem(0);
		updateAreas();
	}
	private void updateAreas() {
		int pCurrent = id_city2.getCurrentItem();
		// Reads mCurrentProviceName, so it depends on updateCities having set the province first.
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);

		if (areas == null) {
			areas = new String[] { "" };
		}
		id_district2.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		// The district wheel is reset to 0 so its index fits the new district list.
		id_district2.setCurrentItem(0);
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.img_addcard_back:
			finish();
			break;
		case R.id.tv_choosebank:
			Intent intent=new Intent(MyBankcardActivity.this,BankListActivity.class);
			// Request code 0 is the case in onActivityResult that reads the chosen bank.
			startActivityForResult(intent, 0);
			break;
		case R.id.et_bankpart:
			ll_hint_provence2.setVisibility(View.VISIBLE);
			break;
		case R.id.bt_surebank:
			// All four fields must hold text; if any is empty, a toast asks for complete details
			// and nothing is sent.
			if(TextUtils.isEmpty(et_bankpart.getText())||TextUtils.isEmpty(et_card.getText())
			||TextUtils.isEmpty(et_username.getText())||TextUtils.isEmpty(tv_choosebank.getText())){
				Toast.makeText(MyBankcardActivity.this, "请将资料填写完整", Toast.LENGTH_SHORT).show();
			}else{
				Intent intent2=new Intent(MyBankcardActivity.this,CheckBankPhoneActivity.class);
				// channelid and channelname are only set by the bank-list result in
				// onActivityResult.
				intent2.putExtra("ChanneLid", channelid);
				intent2.putExtra("ChanneName", channelname);
				intent2.putExtra("SDName", et_username.getText().toString());
				intent2.putExtra("bankcard", et_card.getText().toString());
				startActivity(intent2);
			}
			break;
		case R.id.tv_bankcard_camera:
			mBmpFactory.OpenCamera();
			break;
		case R.id.tv_bankcard_fromPhoto:
			mBmpFactory.OpenGallery();
			break;
		case R.id.tv_bankcard_cancel:
			ll_camera.setVisibility(View.GONE);
			break;
		case R.id.bt_cancle2:
			ll_hint_provence2.setVisibility(View.GONE);
			break;  
		case R.id.bt_text2:
			ll_hint_provence2.setVisibility(View.GONE);
			// Joins province and city with no separator, so province "A" and city "B" give "AB".
			// The district is not included.
			et_bankpart.setText(mCurrentProviceName+mCurrentCityName);
			break;
		default:
			break;
	}
	}
	private String  channelid;
	private String  channelname;
	private String  paycenterid;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			// The extras are read only when an Intent came back; otherwise the earlier bank choice
			// stays as it was.
			if(data != null){  
				BankTypeResult res = (BankTypeResult) data.getExtras().getSerializable("BankTypeResult");
				tv_choosebank.setText(res.getChannelname());
				channelname = res.getChannelname() ;
				channelid = res.getChannelid();
				paycenterid = res.getPaycenterid();
			}  
			break;
		case 1:
			String photoPath1 = mBmpFactory.getBitmapFilePath(requestCode,resultCode, data);
			bitmap = mBmpFactory.getBitmapByOpt(photoPath1);
			// The path is kept only if the picked file decoded to a bitmap; the photo panel is
			// hidden either way.
			if (bitmap != null && type == 1) {
				path1 = new File(photoPath1);
			}else if(bitmap != null && type == 2){
				path2 = new File(photoPath1);
			}
			ll_camera.setVisibility(View.GONE);
			break;
		case 2:
			// Request code 2 takes the same steps as code 1.
			String photoPath2 = mBmpFactory.getBitmapFilePath(requestCode,resultCode, data);
			bitmap = mBmpFactory.getBitmapByOpt(photoPath2);
			if (bitmap != null && type == 1) {
				path1 = new File(photoPath2);
			}else if(bitmap != null && type == 2){
				path2 = new File(photoPath2);
			}
			ll_camera.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	/**
	 * 文件上传
	 * 
	 * @param urlString
	 * @param paramsString
	 */
	private void upload(String urlString, RequestParams paramsString) {
		// Posts the given params to urlString. The reply's "code" is matched against four fixed
		// strings, each with its own toast, and the first match also opens AddBankcardActivity and
		// closes this screen. Other codes and transport failures show nothing, and a reply that is
		// not valid JSON only prints a stack trace.
		utils.send(HttpRequest.HttpMethod.POST, urlString, paramsString,
				new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							JSONObject jsonObject = new JSONObject(
									arg0.result);// 上传成功返回码
							code = jsonObject.getString("code");
							System.out.println("+++++" + arg0.result);
							if (code.equals("10000")) {
								Toast.makeText(MyBankcardActivity.this, "添加成功",
										Toast.LENGTH_SHORT).show();
								Intent intent = new Intent(
										MyBankcardActivity.this,
										AddBankcardActivity.class);
								startActivity(intent);
								finish();
							} else if (code.equals("10023")) {
								Toast.makeText(MyBankcardActivity.this,
										"上传文件失败", Toast.LENGTH_SHORT).show();
							} else if (code.equals("10017")) {
								Toast.makeText(MyBankcardActivity.this, "保存失败",
										Toast.LENGTH_SHORT).show();
							} else if (code.equals("10052")) {
								Toast.makeText(MyBankcardActivity.this, "格式错误", Toast.LENGTH_SHORT).show();
								System.out.println("-----格式错误"+path1+"+"+path2+"+"+bankname+"+"+et_bankpart.getText().toString().trim()+"+"+et_card.getText().toString().trim()+"+"+et_username.getText().toString().trim());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A province change rebuilds both the city and district wheels, and a city change rebuilds
		// the districts. A district change records the district name and its zip code.
		if (wheel == id_province2) {
			updateCities();
		} else if (wheel == id_city2) {
			updateAreas();
		} else if (wheel == id_district2) {
			// Uses newValue as the index, since it is the district wheel's new position.
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
			mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
		}
	}
}
