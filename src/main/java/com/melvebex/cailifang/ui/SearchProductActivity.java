/*
 * Lets the user pick a product from a downloaded list sorted by the pinyin of its name, with a
 * letter side bar for jumping and a text box for filtering. downloads fetches the products and
 * fills three parallel lists of code, name and commission rate. filledData turns those lists into
 * SortModel rows that keep each name with its code and rate before they are sorted. Only after
 * that does downloads create the SortAdapter and attach the filter listener, since filterData
 * needs both SourceDateList and the adapter. Tapping a row returns its name, code and rate to the
 * calling activity and closes this one.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.melvebex.cailifang.SearchListView.SortAdapter;
import com.melvebex.cailifang.SearchListView.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchProductActivity extends Activity implements View.OnClickListener{
	private ImageView img_product2_back;
	private SortAdapter adapter;
	private PinyinComparator pinyinComparator;
	private String code;
	private String procode;
	private String proname;
	private String commissionRate;
	private HttpUtils utils;
	private RequestParams params;
	private List<String> arrayList = new ArrayList<String>();
	private List<String> arrayList2 = new ArrayList<String>();
	/**
	 * arrayList holds product codes, arrayList2 names and arrayList1 commission rates. Index i of
	 * each list belongs to the same product, and filledData relies on this.
	 */
	private List<String> arrayList1 = new ArrayList<String>(); //下载网络产品的代码和费用比例!!
	
	private ClearEditText mClearEditText;//搜索框
	private TextView dialog;
	private SideBar sideBar;
	private CharacterParser characterParser;
	private List<SortModel> SourceDateList;
	private ListView sortListView;//排序之后的ListView。
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_product);
		
		img_product2_back = (ImageView) findViewById(R.id.img_product2_back);
		img_product2_back.setOnClickListener(this);
		
		utils = new HttpUtils();
		params = new RequestParams();
		params.addQueryStringParameter("Name","");
		// The request is sent before initViews, and its success handler uses sortListView,
		// characterParser and pinyinComparator, which initViews assigns.
		downloads("http://app.backend.example:8585/Service/CailifangDemo.svc/SearchProduct",params);
		
		initViews();
	}
	
	
	private void initViews() {

		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar_order);
		dialog = (TextView) findViewById(R.id.dialog_order);
		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			public void onTouchingLetterChanged(String s) {
		
				// 数据下载完成之前列表还没有适配器
				int position = adapter == null ? -1 : adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					// Jumps the list to the first row whose sort letter matches the touched
					// letter; a result of -1 leaves the list where it is.
					sortListView.setSelection(position);
				}

			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry_order);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Toast.makeText(getApplication(),
						((SortModel) adapter.getItem(position)).getName(),
						Toast.LENGTH_SHORT).show();
				String Fundcode =((SortModel) adapter.getItem(position)).getIdString();
				String CommissionRate=((SortModel) adapter.getItem(position)).getCommissionRate();
				Bundle bundle1 = new Bundle();
				bundle1.putString("proname", ((SortModel) adapter.getItem(position)).getName());
				bundle1.putString("Fundcode", Fundcode);
				bundle1.putString("CommissionRate",CommissionRate);
				Intent intent3 = new Intent();
				intent3.putExtras(bundle1);
				// The choice goes back with RESULT_CANCELED as the result code, so the caller
				// reads the extras under that code.
				setResult(RESULT_CANCELED, intent3);
				finish();	
			}
		});

	}

	//下载产品的名称
	private void downloads(String url, RequestParams params) {
		utils.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {

					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						System.out.println("((((((((((((((9");				
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							System.out.println("((((((((((((((9" + responseInfo.result);
							JSONArray json = new JSONArray(responseInfo.result);
							System.out.println("^^^^^"+"^^^^^"+json);
							// The response is a JSON array whose first object holds the product
							// array as a string under "List1", hence the second parse. An empty
							// outer array or a missing key ends in the outer catch with the
							// failure toast.
							JSONArray json2 =  new JSONArray(json.getJSONObject(0).getString("List1"));
							System.out.println("^^^^^"+"^^^^^"+json2);
							for(int i = 0; i<json2.length();i++){
								// All three fields are read before any add, so a product with a missing
								// key is skipped without leaving the three lists at different lengths.
								try {
									procode = json2.getJSONObject(i).getString("Fundcode");
									proname = json2.getJSONObject(i).getString("Title");
									commissionRate=json2.getJSONObject(i).getString("CommissionRate");
								} catch (JSONException e) {
									e.printStackTrace();
									continue;
								}
								arrayList.add(procode);
								arrayList2.add(proname);
								arrayList1.add(commissionRate);
								System.out.println("^^^^^"+"^^^^^"+arrayList);
								System.out.println("^^^^^"+"^^^^^"+arrayList2);
								System.out.println("^^^^^"+"^^^^^"+arrayList1);
							}
							//现在的产品种类是arrayList2
							//安置网络产品名称；		
							int list2length = arrayList2.size();//测试长度；	
							System.out.println("++++++++++++___________"+String.valueOf(arrayList2));								
							// The names array keeps the order of arrayList2, so inside filledData
							// its index i still matches arrayList and arrayList1.
							String[] productPosition2=arrayList2.toArray(new String[list2length]);
							for (int i =0; i<arrayList2.size();i++){
								System.out.println("++++++++++++___________"+productPosition2[i]);
								
							}
							SourceDateList = filledData(productPosition2);
							// 根据a-z进行排序源数据
							Collections.sort(SourceDateList, pinyinComparator);
							adapter = new SortAdapter(SearchProductActivity.this, SourceDateList);
							sortListView.setAdapter(adapter);
							
						
							// The box is looked up and its listener added here, on each successful
							// download, because filtering needs the adapter built just above.
							mClearEditText = (ClearEditText) findViewById(R.id.filter_edit_order);
							// 根据输入框输入值的改变来过滤搜索
							mClearEditText.addTextChangedListener(new TextWatcher() {

								public void onTextChanged(CharSequence s, int start, int before, int count) {
									// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
									filterData(s.toString());
								}
								
								public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
								
								public void afterTextChanged(Editable s) {}
							});					

						} catch (JSONException e) {

							e.printStackTrace();
							Toast.makeText(SearchProductActivity.this, "产品列表加载失败", Toast.LENGTH_SHORT).show();
						}
					}

				});
	}

	/**
	 * 为ListView填充数据
	 */
	private List<SortModel> filledData(String[] date){
		//下载的产品序列
		List<SortModel> mSortList = new ArrayList<SortModel>();

		//下载的产品字段
		for(int i=0; i<date.length; i++){
			SortModel sortModel = new SortModel();
			sortModel.setName(date[i]);
			// Codes and rates are read by the same index as the names, so arrayList and arrayList1
			// must be at least as long as the names array.
			sortModel.setIdString(arrayList.get(i));
			sortModel.setCommissionRate(arrayList1.get(i));
			

			//将汉字转换为拼音，取首字母并转为大写
			String pinyin = characterParser.getSelling(date[i]);
			// Takes the first character of the pinyin, so a pinyin of "gupiao" gives "G"; an empty
			// pinyin string makes substring throw.
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 判断首字母是否为英文字母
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
			// An empty filter reuses SourceDateList itself, so the sort below reorders the full
			// list in place.
			filterDateList = SourceDateList;
		}else{
			filterDateList.clear();
			for(SortModel sortModel : SourceDateList){
				String name = sortModel.getName();
				// A row matches when its name contains the text or its pinyin starts with it; for
				// example, typing "gu" keeps a name whose pinyin starts with "gu".
				if(name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())){
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		// SourceDateList keeps every product, so clearing the box brings all rows back.
		adapter.updateListView(filterDateList);
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.img_product2_back://点击左侧图片的时候
			finish();
			break;
		}
		
	}
	
}
