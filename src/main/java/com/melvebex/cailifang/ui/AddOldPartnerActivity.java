package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.SearchListView.CharacterParser;
import com.melvebex.cailifang.SearchListView.ClearEditText;
import com.melvebex.cailifang.SearchListView.PinyinComparator;
import com.melvebex.cailifang.SearchListView.SideBar;
import com.melvebex.cailifang.SearchListView.SortModel;
import com.melvebex.cailifang.SearchListView.SortPartnerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 选择客户: the user's customers A-Z (GetCustomerList) with the letter bar and the filter box; a
 * tapped customer goes back to the caller as the extras "name" and "phone". A customer not yet in
 * the list is added in the add dialog (AddCustomerList), as on the customers tab.
 */
public class AddOldPartnerActivity extends Activity implements View.OnClickListener {
	private static final String URL = "http://api.backend.example:8585/Service/CailifangDemo.svc/";

	private ImageView img_partner_back, img_partner_xx2;
	private TextView tv_addpartner, img_add_partner, dialog;
	private LinearLayout ll_add_empty, ll_add_partner2;
	private EditText et_add_name2, et_add_phone2;
	private Button bt_add_sure2;
	private ClearEditText mClearEditText;
	private ListView sortListView;
	private SideBar sideBar;
	private SortPartnerAdapter adapter;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private List<SortModel> SourceDateList = new ArrayList<SortModel>();
	private HttpUtils utils;
	private String userID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_old_partner);
		SharedPreferences sp = getSharedPreferences("Settings", Context.MODE_PRIVATE);
		userID = sp.getString("userID", null);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		utils = new HttpUtils();

		img_partner_back = (ImageView) findViewById(R.id.img_partner_back);
		img_partner_back.setOnClickListener(this);
		tv_addpartner = (TextView) findViewById(R.id.tv_addpartner);
		tv_addpartner.setOnClickListener(this);
		img_add_partner = (TextView) findViewById(R.id.img_add_partner);
		img_add_partner.setOnClickListener(this);
		ll_add_empty = (LinearLayout) findViewById(R.id.ll_add_empty);
		ll_add_partner2 = (LinearLayout) findViewById(R.id.ll_add_partner2);
		//添加框打开时, 点空白地方不落到列表上
		ll_add_partner2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		img_partner_xx2 = (ImageView) findViewById(R.id.img_partner_xx2);
		img_partner_xx2.setOnClickListener(this);
		et_add_name2 = (EditText) findViewById(R.id.et_add_name2);
		et_add_phone2 = (EditText) findViewById(R.id.et_add_phone2);
		bt_add_sure2 = (Button) findViewById(R.id.bt_add_sure2);
		bt_add_sure2.setOnClickListener(this);

		adapter = new SortPartnerAdapter(this, SourceDateList);
		sortListView = (ListView) findViewById(R.id.country_lvcountry_partner);
		sortListView.setAdapter(adapter);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SortModel model = (SortModel) adapter.getItem(position);
				Intent intent = new Intent();
				intent.putExtra("name", model.getName());
				intent.putExtra("phone", model.getPhoneString());
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		dialog = (TextView) findViewById(R.id.dialog_partner);
		sideBar = (SideBar) findViewById(R.id.sidrbar_partner);
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});

		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit_partner);
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		downloads();
	}

	//读客户列表
	private void downloads() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("UserId", userID);
		utils.send(HttpRequest.HttpMethod.GET, URL + "GetCustomerList", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					JSONArray jsonArray = new JSONArray(arg0.result);
					SourceDateList = new ArrayList<SortModel>();
					for (int i = 0; i < jsonArray.length(); i++) {
						SortModel sortModel = new SortModel();
						sortModel.setName(jsonArray.getJSONObject(i).getString("Title"));
						sortModel.setPhoneString(jsonArray.getJSONObject(i).getString("Mobile"));
						String sortString = characterParser.getSelling(sortModel.getName()).substring(0, 1).toUpperCase();
						sortModel.setSortLetters(sortString.matches("[A-Z]") ? sortString : "#");
						SourceDateList.add(sortModel);
					}
					boolean empty = SourceDateList.isEmpty();
					ll_add_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
					sortListView.setVisibility(empty ? View.GONE : View.VISIBLE);
					sideBar.setVisibility(empty ? View.GONE : View.VISIBLE);
					filterData(mClearEditText.getText().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	//名字含输入的字, 或拼音以它开头
	private void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		for (SortModel sortModel : SourceDateList) {
			String name = sortModel.getName();
			if (TextUtils.isEmpty(filterStr) || name.indexOf(filterStr) != -1
					|| characterParser.getSelling(name).startsWith(filterStr)) {
				filterDateList.add(sortModel);
			}
		}
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_partner_back:
			finish();
			break;
		case R.id.tv_addpartner:
		case R.id.img_add_partner:
			ll_add_partner2.setVisibility(View.VISIBLE);
			break;
		case R.id.img_partner_xx2:
			ll_add_partner2.setVisibility(View.GONE);
			break;
		case R.id.bt_add_sure2:
			String name = et_add_name2.getText().toString().trim();
			String mobile = et_add_phone2.getText().toString().trim();
			if (name.equals("") || mobile.equals("")) {
				Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
			} else if (mobile.length() != 11) { // 与客户页同样只看位数
				Toast.makeText(this, "手机号格式错误", Toast.LENGTH_SHORT).show();
			} else {
				RequestParams params = new RequestParams();
				params.addQueryStringParameter("UserId", userID);
				params.addQueryStringParameter("name", name);
				params.addQueryStringParameter("mobile", mobile);
				params.addQueryStringParameter("AddFrom", "Android");
				upload(params);
			}
			break;
		default:
			break;
		}
	}

	// 向服务器添加客户: "0" 添加成功 (列表重读), "3" 客户已存在
	private void upload(RequestParams params) {
		utils.send(HttpRequest.HttpMethod.GET, URL + "AddCustomerList", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					String info = new JSONArray(arg0.result).getJSONObject(0).getString("ReturnResult");
					if (info.equals("3")) {
						Toast.makeText(AddOldPartnerActivity.this, "客户已存在", Toast.LENGTH_SHORT).show();
					} else if (info.equals("0")) {
						Toast.makeText(AddOldPartnerActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
						ll_add_partner2.setVisibility(View.GONE);
						downloads();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
