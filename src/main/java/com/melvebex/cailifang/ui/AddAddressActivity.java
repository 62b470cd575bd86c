package com.melvebex.cailifang.ui;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.melvebex.cailifang.api.ApiTwo;
import com.melvebex.cailifang.provence.ArrayWheelAdapter;
import com.melvebex.cailifang.provence.OnWheelChangedListener;
import com.melvebex.cailifang.provence.ProvenceActivity;
import com.melvebex.cailifang.provence.WheelView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 新增/修改收货地址: started by AlterAddressActivity with id "" for a new address, or with the
 * address's id, Province, Address, Mobile, Title (the name) and UserName to edit it. The region comes
 * from the province, city and district wheels.
 */
public class AddAddressActivity extends ProvenceActivity implements View.OnClickListener, OnWheelChangedListener {
	private ImageView img_add_address2;
	private EditText et_address_name;
	private EditText et_address_phone;
	private EditText et_address_number;
	private LinearLayout ll_addaddress_provence;
	private TextView tv_addaddress_pro;
	private EditText et_address_detail;
	private Button bt_address_sure;
	private LinearLayout ll_hint_provence;
	private Button bt_cancle;
	private Button bt_text;
	private WheelView id_province;
	private WheelView id_city;
	private WheelView id_district;
	private String id;
	private String username;
	private HttpUtils utils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		img_add_address2 = (ImageView) findViewById(R.id.img_add_address2);
		img_add_address2.setOnClickListener(this);
		et_address_name = (EditText) findViewById(R.id.et_address_name);
		et_address_phone = (EditText) findViewById(R.id.et_address_phone);
		et_address_number = (EditText) findViewById(R.id.et_address_number);
		ll_addaddress_provence = (LinearLayout) findViewById(R.id.ll_addaddress_provence);
		ll_addaddress_provence.setOnClickListener(this);
		tv_addaddress_pro = (TextView) findViewById(R.id.tv_addaddress_pro);
		et_address_detail = (EditText) findViewById(R.id.et_address_detail);
		bt_address_sure = (Button) findViewById(R.id.bt_address_sure);
		bt_address_sure.setOnClickListener(this);
		ll_hint_provence = (LinearLayout) findViewById(R.id.ll_hint_provence);
		ll_hint_provence.setVisibility(View.GONE);
		bt_cancle = (Button) findViewById(R.id.bt_cancle);
		bt_cancle.setOnClickListener(this);
		bt_text = (Button) findViewById(R.id.bt_text);
		bt_text.setOnClickListener(this);
		id_province = (WheelView) findViewById(R.id.id_province);
		id_province.addChangingListener(this);
		id_city = (WheelView) findViewById(R.id.id_city);
		id_city.addChangingListener(this);
		id_district = (WheelView) findViewById(R.id.id_district);
		id_district.addChangingListener(this);
		setUpData();

		SharedPreferences settings = getSharedPreferences("Settings", MODE_PRIVATE);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		username = intent.getStringExtra("UserName");
		if (username == null) {
			username = settings.getString("username", null);
		}
		// 修改: 填入原地址
		if (!TextUtils.isEmpty(id)) {
			et_address_name.setText(intent.getStringExtra("Title"));
			et_address_phone.setText(intent.getStringExtra("Mobile"));
			tv_addaddress_pro.setText(intent.getStringExtra("Province"));
			et_address_detail.setText(intent.getStringExtra("Address"));
		}
		utils = new HttpUtils();
	}

	private void setUpData() {
		initProvinceDatas();
		id_province.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
		id_province.setVisibleItems(7);
		id_city.setVisibleItems(7);
		id_district.setVisibleItems(7);
		updateCities();
	}

	private void updateCities() {
		mCurrentProviceName = mProvinceDatas[id_province.getCurrentItem()];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		id_city.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		id_city.setCurrentItem(0);
		updateAreas();
	}

	private void updateAreas() {
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[id_city.getCurrentItem()];
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);
		if (areas == null) {
			areas = new String[] { "" };
		}
		id_district.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		id_district.setCurrentItem(0);
		mCurrentDistrictName = areas[0];
		mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == id_province) {
			updateCities();
		} else if (wheel == id_city) {
			updateAreas();
		} else if (wheel == id_district) {
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
			mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_add_address2:
			finish();
			break;
		case R.id.ll_addaddress_provence:
			ll_hint_provence.setVisibility(View.VISIBLE);
			break;
		case R.id.bt_cancle:
			ll_hint_provence.setVisibility(View.GONE);
			break;
		case R.id.bt_text:
			ll_hint_provence.setVisibility(View.GONE);
			tv_addaddress_pro.setText(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
			et_address_number.setText(mCurrentZipCode);
			break;
		case R.id.bt_address_sure:
			String name = et_address_name.getText().toString().trim();
			String phone = et_address_phone.getText().toString().trim();
			String province = tv_addaddress_pro.getText().toString().trim();
			String address = et_address_detail.getText().toString().trim();
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(province)
					|| TextUtils.isEmpty(address)) {
				Toast.makeText(this, "请将资料填写完整", Toast.LENGTH_SHORT).show();
				break;
			}
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("UserName", username);
			params.addQueryStringParameter("Name", name);
			params.addQueryStringParameter("Mobile", phone);
			params.addQueryStringParameter("Province", province);
			params.addQueryStringParameter("Address", address);
			if (TextUtils.isEmpty(id)) {
				download(ApiTwo.GET_NEWADDRESS, params);
			} else {
				params.addQueryStringParameter("id", id);
				download(ApiTwo.GET_UPDATEADDRESS, params);
			}
			break;
		default:
			break;
		}
	}

	private void download(String url, RequestParams params) {
		utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(AddAddressActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					JSONArray jsonArray = new JSONArray(arg0.result);
					String result = jsonArray.getJSONObject(0).getString("ReturnResult");
					if (result.equals("0")) {
						Toast.makeText(AddAddressActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
						// 新增时地址列表已关闭, 重新打开; 修改时返回后列表自行刷新
						if (TextUtils.isEmpty(id)) {
							startActivity(new Intent(AddAddressActivity.this, AlterAddressActivity.class));
						}
						finish();
					} else {
						Toast.makeText(AddAddressActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
