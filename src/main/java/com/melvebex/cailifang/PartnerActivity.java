/*
 * Shows the signed-in user's customer list and lets the user add customers to it. downloads sends
 * a GET through xUtils with the stored user ID. It parses the JSON array of Mobile/Title objects
 * into two parallel lists, and filledData turns them into SortModel rows that are sorted and shown
 * in the ListViewCompat. A ClearEditText filters those rows through filterData. An overlay form
 * validates a new name and mobile, and upload sends them to the server. A "0" result hides the
 * form and calls downloads again; onResume also reloads the list each time the screen returns.
 */
package com.melvebex.cailifang;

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
import com.melvebex.cailifang.SearchListView.CharacterParser;
import com.melvebex.cailifang.SearchListView.ClearEditText;
import com.melvebex.cailifang.SearchListView.PinyinComparator;
import com.melvebex.cailifang.SearchListView.SortModel;
import com.melvebex.cailifang.ui.PartnerEditActivity;
import com.melvebex.cailifang.utils.ListViewCompat;
import com.melvebex.cailifang.utils.PrivateListingAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PartnerActivity extends Activity implements
		View.OnClickListener {
	/**
	 * arrayList holds mobiles and arrayList2 holds names. Both are filled in the same loop, so
	 * index i in each refers to the same customer, and filledData relies on that pairing.
	 */
	private List<String> arrayList = new ArrayList<String>();
	private List<String> arrayList2 = new ArrayList<String>();
	private List<String> arrayList3 = new ArrayList<String>();
	private Button bt_add_sure2;
	private EditText et_add_name2, et_add_phone2;
	private PartnerActivity activity;
	private ImageView img_partner_xx2;
	private LinearLayout ll_add_partner2, ll_add_empty;
	private TextView add_partnerfragment, img_add_partner, tv_partner_edit;
	private PrivateListingAdapter adapter;
	private String code,mobile,username;
	private String token;
	private ListViewCompat sortListView;
	private String customer_id;
	
	// 汉字转换成拼音的类
	private CharacterParser characterParser;
	/**
	 * Full sorted list from the last non-empty load and the base for every search in filterData;
	 * it is null until the first such load succeeds.
	 */
	private List<SortModel> SourceDateList;

	// 根据拼音来排列ListView里面的数据类
	private PinyinComparator pinyinComparator;
	private ClearEditText mClearEditText;
	/**
	 * utils and params are replaced when a customer is submitted. Later list loads reuse the
	 * params field, so after an add they also carry that add's name, mobile and AddFrom values
	 * besides UserId.
	 */
	private HttpUtils utils;
	private RequestParams params; 
	private String userID;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.partnerfragment);
		SharedPreferences sp = activity.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		// The user ID comes from the "Settings" preferences and is sent as UserId with every
		// request; it is null if it was never stored.
		userID = sp.getString("userID", null);
		//手动添加
		img_add_partner = (TextView) findViewById(R.id.img_add_partnerfragment);
		img_add_partner.setOnClickListener(this);
		img_partner_xx2 = (ImageView) findViewById(R.id.img_partner_xx2fragment);
		img_partner_xx2.setOnClickListener(this);
		et_add_name2 = (EditText) findViewById(R.id.et_add_name2fragment);
		et_add_phone2 = (EditText) findViewById(R.id.et_add_phone2fragment);
		bt_add_sure2 = (Button) findViewById(R.id.bt_add_sure2fragment);
		bt_add_sure2.setOnClickListener(this);
		ll_add_partner2 = (LinearLayout) findViewById(R.id.ll_add_partner2fragment);
		ll_add_empty = (LinearLayout) findViewById(R.id.ll_add_emptyfragment);
		add_partnerfragment = (TextView) findViewById(R.id.add_partnerfragment);
		add_partnerfragment.setOnClickListener(this);
		
		//编辑按钮
		tv_partner_edit = (TextView) findViewById(R.id.tv_partner_edit);
		tv_partner_edit.setOnClickListener(this);
		
		//手动添加，点空白地方不能被取消
		ll_add_partner2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch on the overlay, so taps on its empty area
				// never reach the list behind it.
				return true;
			}
		});

		//设置参数
		utils = new HttpUtils();
		params = new RequestParams();
		
		params.addQueryStringParameter("UserId", userID); // 传入服务器的参数
		String url = "http://api.backend.example:8585/Service/CailifangDemo.svc/GetCustomerList";
		// The request is asynchronous and its result is handled later on the main thread. By then
		// initViews below has set sortListView and pinyinComparator, which the success callback
		// uses.
		downloads(url, params);
		


		// 实例化汉字转拼音类
		initViews();
		System.out.println("222222222"+utils);

	}
	private void initViews() {
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

		sortListView = (ListViewCompat) findViewById(R.id.country_lvcountry_partnerfragment);
	}
	//用xutils来请求网络
	@SuppressWarnings("deprecation")
	private void downloads(String url, RequestParams params) {
		// xUtils can reuse cached GET responses; a 1000 ms expiry means a reload a moment later,
		// such as after an add, fetches fresh data.
		utils.configCurrentHttpCacheExpiry(1000);
		utils.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {

						super.onStart();
					}
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(activity, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						JSONArray jsonArray;
						try {
							jsonArray = new JSONArray(arg0.result);
							// An empty array shows the empty view and hides the list. The two
							// lists and SourceDateList keep the previous load's contents in that
							// case.
							if (jsonArray.length() != 0) {
								ll_add_empty.setVisibility(View.GONE);
								sortListView.setVisibility(View.VISIBLE);
								// Clearing first keeps a reload from appending to the rows of the
								// previous load.
								arrayList.clear();
								arrayList2.clear();
								for (int i = 0; i < jsonArray.length(); i++) {
									mobile = jsonArray.getJSONObject(i)
											.getString("Mobile");
									username = jsonArray.getJSONObject(i)
											.getString("Title");
									arrayList.add(mobile);
									arrayList2.add(username);
								}

								int size = arrayList2.size();
								System.out
										.println("++++++++++++___________"
												+ String
														.valueOf(arrayList2));
								// The names stay in server order, so filledData can pair info[i]
								// with arrayList.get(i).
								String[] info = arrayList2.toArray(new String[size]);

								for (int i = 0; i < arrayList2.size(); i++) {
									System.out.println("++++++++++++___________"
											+ info[i]);
								}
								SourceDateList = filledData(info);
								// Rows are put in the comparator's order once here; filterData
								// walks SourceDateList in sequence, so filtered results keep the
								// same order.
								Collections.sort(SourceDateList, pinyinComparator);
								adapter = new PrivateListingAdapter(
										PartnerActivity.this);
								adapter.setmMessageItems(SourceDateList);
								sortListView.setAdapter(adapter);
								
								// 根据输入框输入值的改变来过滤搜索
								if (mClearEditText == null) {
								mClearEditText = (ClearEditText) findViewById(R.id.filter_edit_partnerfragment);
								mClearEditText.addTextChangedListener(new TextWatcher() {
									
									@Override
									public void onTextChanged(CharSequence s, int start, int before,
											int count) {
										filterData(s.toString());
									}
									
									@Override
									public void beforeTextChanged(CharSequence s, int start, int count,
											int after) {
										
									}
									
									@Override
									public void afterTextChanged(Editable s) {
									}
								});
								}

							} else {
								ll_add_empty.setVisibility(View.VISIBLE);
								sortListView.setVisibility(View.GONE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}
	
	/**
	 * 为ListView填充数据
	 */
	private List<SortModel> filledData(String[] date){
		List<SortModel> mSortList = new ArrayList<SortModel>();
		
		for(int i = 0; i < date.length; i++){
			SortModel sortModel = new SortModel();
			sortModel.setName(date[i]);
			// The phone is taken by the same index as the name, so date must not be longer than
			// arrayList.
			sortModel.setPhoneString(arrayList.get(i));
			//汉字转换成拼音
			String pinyin = characterParser.getSelling(date[i]);
			// The section key is the first character of the converted name, upper-cased. For
			// example, a conversion result starting with "zhang" gives "Z", and one starting with
			// a digit gives "8", which falls to "#" below.
			String sortString = pinyin.substring(0, 1).toUpperCase();
			
			// 正则表达式，判断首字母是否是英文字母
			if(sortString.matches("[A-Z]")){
				sortModel.setSortLetters(sortString.toUpperCase());
			}else{
				sortModel.setSortLetters("#");
			}
			
			mSortList.add(sortModel);
		}
		return mSortList;
		
	}
	
	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	private void filterData(String filterStr){
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		
		if(TextUtils.isEmpty(filterStr)){
			// An empty query shows the whole list by using the same SourceDateList instance, not a
			// copy.
			filterDateList = SourceDateList;
		}else{
			filterDateList.clear();
			for(SortModel sortModel : SourceDateList){
				String name = sortModel.getName();
				// A row matches if the query appears anywhere in the name, or if the converted
				// name starts with the query. Both checks are case-sensitive, so "zh" matches a
				// name converted to "zhang" but "ZH" does not.
				if(name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())){
					filterDateList.add(sortModel);
				}
			}
		}
		
		// A new adapter is built on every keystroke and given both the filtered rows and the full
		// list.
		adapter = new PrivateListingAdapter(PartnerActivity.this);
		adapter.setmMessageItems(filterDateList);
		adapter.setmAllItems(SourceDateList);
		sortListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		

		case R.id.add_partnerfragment:
			ll_add_partner2.setVisibility(View.VISIBLE);
			break;
		case R.id.img_add_partnerfragment:
			ll_add_partner2.setVisibility(View.VISIBLE);
			break;
		case R.id.img_partner_xx2fragment:
			ll_add_partner2.setVisibility(View.GONE);
			break;
		case R.id.bt_add_sure2fragment:
			// 输入信息是否完整
			if (et_add_name2.getText().toString().trim().equals("")
					|| et_add_phone2.getText().toString().trim().equals("")) {
				Toast.makeText(activity, "请将信息填写完整", Toast.LENGTH_SHORT).show();
			} else {
				// The length test uses the untrimmed text while the request sends trimmed text, so
				// " 13812345678" (12 characters) is rejected even though its trimmed form would
				// pass isMobileNO.
				if (et_add_phone2.getText().length() == 11
						&& isMobileNO(et_add_phone2.getText().toString())) {
					// These new objects replace the fields, which is why later list loads through
					// onResume reuse these query parameters.
					utils = new HttpUtils();
					params = new RequestParams();
					params.addQueryStringParameter("UserId", userID); // 传入服务器的参数
					params.addQueryStringParameter("name", et_add_name2.getText()
							.toString().trim());
					params.addQueryStringParameter("mobile",
							et_add_phone2.getText().toString().trim());
					params.addQueryStringParameter("AddFrom","Android");
					String url = "http://api.backend.example:8585/Service/CailifangDemo.svc/AddCustomerList";
					upload(url, params);

				} else {
					Toast.makeText(activity, "手机号格式错误", Toast.LENGTH_SHORT).show();
				}
			}
			
			break;
		case R.id.tv_partner_edit:
			Intent intent3 = new Intent(activity,
					PartnerEditActivity.class);
			startActivity(intent3);
			break;
		}
	}

	/**
	 * 验证手机格式
	 */
	public static boolean isMobileNO(String mobiles) {
		// The pattern must match the whole string: 13812345678 passes, since it is 1, then 3, then
		// nine digits. 12812345678 fails on its second digit, and a 10-digit number fails on
		// length.
		String telRegex = "[1][3-9]\\d{9}";// "[1]"代表第1位为数字1，"[3-9]"代表第二位可以为3～9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate and on return from PartnerEditActivity, so the
		// list is requested again each time. It uses whatever the params field holds at that
		// moment.
		downloads("http://api.backend.example:8585/Service/CailifangDemo.svc/GetCustomerList", params);
		if(adapter != null){
			// This only redraws the current adapter with the rows it already has; the new rows
			// arrive later through the downloads callback.
			adapter.notifyDataSetChanged();
		}
	}

	// 向服务器添加客户
	public void upload(String url, RequestParams params) {
		utils.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {

						super.onStart();
					}

					@SuppressWarnings("deprecation")
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(activity, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						JSONArray jsonArray;
						try {
							jsonArray = new JSONArray(arg0.result);
							jsonArray.getJSONObject(0)
									.getString("ResultString");
							String info1 = jsonArray.getJSONObject(0)
									.getString("ReturnResult");

							// ReturnResult "3" means the customer already exists and "0" means it
							// was added. Any other value gives no message and leaves the form
							// open.
							if (info1.equals("3")) {
								Toast.makeText(activity, "客户已存在",
										Toast.LENGTH_SHORT).show();
							} else if (info1.equals("0")) {
								Toast.makeText(activity, "添加成功",
										Toast.LENGTH_SHORT).show();
								// The field is named explicitly because this method's params
								// argument hides it.
								downloads("http://api.backend.example:8585/Service/CailifangDemo.svc/GetCustomerList", PartnerActivity.this.params);
								ll_add_partner2.setVisibility(View.GONE);
								
								
							}

						} catch (JSONException e) {

							e.printStackTrace();
						}
					}

				});
	}
}
