/*
 * Lists the signed-in user's bank cards and hands the chosen one back to the caller. onCreate
 * reads userID from the "Settings" preferences and sends one GET request. The success callback
 * parses a JSON array into parallel lists and attaches MyAdapter, or shows the add-card image when
 * the array is empty. Tapping a row returns the bank name and a masked card label through
 * setResult and finishes. The add controls open MyBankcardActivity instead and finish without
 * setting a result.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**    
 * 文件名：AddBankcardActivity.java    
 *        
 */
public class AddBankcardActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Button bt_addbankcard;
	private ImageView img_mycard_back;// 声明返回键
	private TextView top_center;//头部title
	private ListView listview_addbank;
	
	private String id, code,token;
	private HttpUtils utils;
	private RequestParams params;
	/**
	 * arrayList1 to arrayList3 are parallel, so index i in each describes the same card.
	 * arrayList1 repeats the user id once per card and serves as MyAdapter's row count.
	 */
	private List<String> arrayList1  = new ArrayList<String>(); // 用户id
	private List<String> arrayList2  = new ArrayList<String>(); //银行卡卡号
	private List<String> arrayList3  = new ArrayList<String>(); // 银行卡名称
	private List<String> arrayList4  = new ArrayList<String>();
	private ImageView img_addbank;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bankcard);
		bt_addbankcard = (Button) findViewById(R.id.bt_addbankcard);
		bt_addbankcard.setOnClickListener(this);
		//返回
		img_mycard_back = (ImageView) findViewById(R.id.img_mycard_back);
		img_mycard_back.setOnClickListener(this);
		listview_addbank = (ListView) findViewById(R.id.listview_addbank);
		listview_addbank.setOnItemClickListener(this);
		img_addbank = (ImageView) findViewById(R.id.img_addbank);
		img_addbank.setOnClickListener(this);

		// id
		SharedPreferences spf = AddBankcardActivity.this.getSharedPreferences("Settings",Context.MODE_PRIVATE);
		id = spf.getString("userID", null);
		
		// 数据
		utils = new HttpUtils();
		params = new RequestParams();
		params.addQueryStringParameter("UserId", id);
		download("http://app.backend.example:8585/Service/CailifangDemo.svc/MyBankCard", params);

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		//返回
		case R.id.img_mycard_back:
			this.finish();
			break;
		// 添加银行卡
		case R.id.img_addbank:
		// Both the empty-state image and the button open the same screen. This activity then
		// finishes, so back navigation from there skips it.
		case R.id.bt_addbankcard:
			Intent intent = new Intent(AddBankcardActivity.this, MyBankcardActivity.class);
			startActivity(intent);
			this.finish();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0,
			View arg1, int arg2, long arg3) {
		// 返回所选银行卡的名字和尾号
		Intent intent = new Intent();
		// arg2 is the tapped row position; it is valid for all three lists because they were
		// filled together.
		intent.putExtra("name", arrayList3.get(arg2));
		// The label keeps only the last four characters: card number "6222000011112345" gives
		// "尾号2345储蓄卡". Each card number must have at least four characters, or substring throws.
		intent.putExtra("num", "尾号"
				+ arrayList2.get(arg2).substring(arrayList2.get(arg2).length() - 4, arrayList2.get(arg2).length())
				+ "储蓄卡");
		// The data is returned with result code 0, so the caller must read "name" and "num" under
		// that code.
		this.setResult(0, intent);
		this.finish();
	}
	
	
	// 获取服务器数据
	private void download(String url, RequestParams params) {
		utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// Expects a JSON array of objects, each with BankCardNo and BankType. A
					// missing key throws JSONException, which leaves the rows added so far in the
					// lists with no adapter attached.
					JSONArray jsonArray = new JSONArray(responseInfo.result);
					// An empty array swaps the list for the add-card image.
					if(jsonArray.length()!=0){
						img_addbank.setVisibility(View.GONE);
						listview_addbank.setVisibility(View.VISIBLE);
						System.out.println("_____--____"+jsonArray.length());
						for (int i = 0; i < jsonArray.length(); i++) {
							// 获取相关数据
							String bank_card_no = jsonArray.getJSONObject(i).getString("BankCardNo");// 银行卡号
							String bank_name = jsonArray.getJSONObject(i).getString("BankType");// 银行卡名称
							arrayList1.add(id);
							arrayList2.add(bank_card_no);
							arrayList3.add(bank_name);
						}
						// The adapter is attached only after all rows are appended, so its count
						// matches the lists.
						MyAdapter myAdapter = new MyAdapter();
						listview_addbank.setAdapter(myAdapter);
						
					}else{
						img_addbank.setVisibility(View.VISIBLE);
						listview_addbank.setVisibility(View.GONE);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

	}
	
	// listview的适配器
	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The row count comes from arrayList1, which gains exactly one entry per parsed card.
			return arrayList1.size();

		}

		@Override
		public Object getItem(int arg0) {
			return arrayList1.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {

			LayoutInflater inflater = LayoutInflater.from(AddBankcardActivity.this);
			ViewHolder  holder = null;
			// Child views are inflated and looked up only for a new row; recycled rows reuse the
			// ViewHolder stored in the tag.
			if (arg1 == null) {
				holder = new ViewHolder();
				
				arg1 = inflater.inflate(R.layout.add_bank_item, arg2, false);
				holder.tv_bankname = (TextView) arg1.findViewById(R.id.tv_bankname);
				holder.img_bankicon = (ImageView) arg1.findViewById(R.id.img_bankicon);
				holder.tv_banknum = (TextView) arg1.findViewById(R.id.tv_banknum);

				arg1.setTag(holder);

			} else {
				holder = (ViewHolder) arg1.getTag();
			}
			holder.tv_bankname.setText(arrayList3.get(arg0));
			// Only the last four characters of the card number are shown, as in the returned
			// label.
			holder.tv_banknum.setText(arrayList2.get(arg0).substring(arrayList2.get(arg0).length() - 4, arrayList2.get(arg0).length()));

					
			return arg1;
		}
		class ViewHolder {
			TextView tv_bankname;
			ImageView img_bankicon;
			TextView tv_banknum;
		}
	}
	
	
	
	
}
