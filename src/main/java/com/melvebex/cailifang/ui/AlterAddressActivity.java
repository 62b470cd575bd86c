/*
 * Shows the user's saved delivery addresses in a pull-to-refresh list and lets them pick one, edit
 * it, delete it or mark it as default. Each address row is stored across six parallel string lists
 * indexed by row position: names, phones, provinces, IsChecked flags, server ids and street
 * addresses. The adapter takes its row count from the names list and reads the other five at the
 * same position, so all six are cleared and filled together. download sends every GET through the
 * shared HttpUtils and branches on a type tag. "ADDRESS" refills the lists, while "DEFAULT" and
 * "DELATE" trigger a full reload when the service answers ReturnResult "0". Tapping a row hands
 * its fields back to the caller with result code 1 and closes the screen.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.melvebex.cailifang.utils.RefreshableView;
import com.melvebex.cailifang.utils.RefreshableView.PullToRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 修改地址  界面
 */
public class AlterAddressActivity extends Activity implements OnClickListener,OnItemClickListener{

	private ImageView img_add_address;
	private ListView lv_alter_address;
	/**
	 * Receiver names, one per row; the adapter's getCount comes from this list alone.
	 */
	private List<String> arrayList1 =new ArrayList<String>();
	/**
	 * Phone numbers taken from the "Mobile" key of each address object.
	 */
	private List<String> arrayList2 =new ArrayList<String>();
	/**
	 * "Province" values; shown in front of the street address and sent as "Province" to the edit
	 * screen.
	 */
	private List<String> arrayList3 =new ArrayList<String>();
	/**
	 * IsChecked strings, compared in getView to choose the default-address icon.
	 */
	private List<String> arrayList4 =new ArrayList<String>();
	/**
	 * Server ids, sent as "id" with edit, delete and default requests.
	 */
	private List<String> arrayList5 =new ArrayList<String>();
	/**
	 * Street addresses taken from the "Address" key.
	 */
	private List<String> arrayList6 =new ArrayList<String>();
	private MyAdapter adapter;
	private Button bt_add_address;
	private String username;
	private String mobile;

	/**
	 * The delete and default handlers replace this client with a new instance before sending.
	 */
	private HttpUtils utils;
	/**
	 * UserName query for GetAddress, built once in onCreate and reused by every reload: first
	 * load, pull-to-refresh, onRestart, and the follow-up after a delete or default change.
	 */
	private RequestParams params;
	/**
	 * Query for the DefaultAddress request, rebuilt on each icon tap.
	 */
	private RequestParams params2;
	/**
	 * Query for the DeleteAddress request, rebuilt on each confirmed delete.
	 */
	private RequestParams params3;
	/**
	 * Confirmation dialog from the latest delete tap; it is cancelled after a successful delete or
	 * when a "DELATE" request fails.
	 */
	private AlertDialog alertDialog;
	private RefreshableView refreshable_view_address;
	/**
	 * Holds the most recently created instance, assigned in onCreate.
	 */
	protected static AlterAddressActivity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_address);
		activity = this;

		refreshable_view_address = (RefreshableView) findViewById(R.id.refreshable_view_address);
		// Pull-to-refresh waits three seconds, requests the list again and then closes the refresh
		// header. The send is asynchronous, so finishRefreshing runs before the new rows arrive.
		refreshable_view_address.setOnRefreshListener(new PullToRefreshListener() {
			
			@Override
			public void onRefresh() {
				try {
					Thread.sleep(3000);
					download("http://service.example:8585/Service/CailifangDemo.svc/GetAddress",params,"ADDRESS");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				refreshable_view_address.finishRefreshing();
			}
		}, 0);

		// Either value is null if nothing was saved under that key. username becomes the UserName
		// sent with every request on this screen.
		SharedPreferences preferences =getSharedPreferences("Settings", MODE_PRIVATE);
		mobile = preferences.getString("mobile", null);
		username = preferences.getString("username", null);

		img_add_address = (ImageView) findViewById(R.id.img_add_address);//返回
		img_add_address.setOnClickListener(this);

		bt_add_address = (Button) findViewById(R.id.bt_add_address);//新增地址
		bt_add_address.setOnClickListener(this);

		lv_alter_address = (ListView) findViewById(R.id.lv_alter_address);
		lv_alter_address.setOnItemClickListener(this);

		// The adapter holds arrayList1 itself, so clearing or filling that list directly changes
		// the row count it reports.
		adapter = new MyAdapter(arrayList1);
		utils = new HttpUtils();
		// Built after username is read, because the query captures its current value.
		params = new RequestParams();
		params.addQueryStringParameter("UserName", username);
		// First load; rows appear only once onSuccess has filled the lists.
		download("http://service.example:8585/Service/CailifangDemo.svc/GetAddress",params,"ADDRESS");
	}

	@Override
	protected void onResume() {
		// Re-attaches the adapter and redraws from whatever the lists hold at this moment.
		lv_alter_address.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	protected void onRestart() {
		// Empties all six lists before reloading, for example when coming back from the edit
		// screen. The list then shows no rows until the asynchronous request refills it in
		// onSuccess.
		arrayList1.clear();
		arrayList2.clear();
		arrayList3.clear();
		arrayList4.clear();
		arrayList5.clear();
		arrayList6.clear();
		download("http://service.example:8585/Service/CailifangDemo.svc/GetAddress",params,"ADDRESS");
		adapter.notifyDataSetChanged();
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_add_address://返回
			this.finish();
			break;
		case R.id.bt_add_address://增加地址
			// Passes an empty id, whereas the edit path passes the row's server id. This screen
			// then finishes, so it is created afresh next time rather than restarted.
			Intent intent =new Intent(AlterAddressActivity.this,AddAddressActivity.class);
			intent.putExtra("id", "");
			startActivity(intent);
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 访问网络   传参
	 * @param url    地址
	 * @param params 参数
	 */
	private void download(String url,RequestParams params,final String typestring) {
		// typestring selects the response handling: "ADDRESS", "DEFAULT" or "DELATE". Responses to
		// identical GET requests are cached for 2000 ms.
		utils.configCurrentHttpCacheExpiry(2000);//设置缓存时间
		utils.send(HttpRequest.HttpMethod.GET, url,params,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(AlterAddressActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
				// Only a failed delete closes the open confirmation dialog; other failures just
				// show the toast.
				if (typestring.equals("DELATE") && alertDialog != null) {
					alertDialog.cancel();
				}
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				System.out.println("************"+arg0.result);
				try {
					// Each service here replies with a JSON array. A body that is not an array
					// throws JSONException, which is caught below and only triggers a redraw.
					JSONArray jsonArray=new JSONArray(arg0.result);
					if (typestring.equals("ADDRESS")) {
						// Clearing first makes each load replace the rows instead of appending to
						// them.
						arrayList1.clear();

						arrayList2.clear();
						arrayList3.clear();
						arrayList4.clear();
						arrayList5.clear();
						arrayList6.clear();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject =jsonArray.getJSONObject(i);
							// All six keys are read before any list is touched. A missing key
							// therefore throws before the row is added, and the lists keep equal
							// lengths.
							String address = jsonObject.getString("Address");
							String isChecked = jsonObject.getString("IsChecked");
							String tel = jsonObject.getString("Mobile");
							String name = jsonObject.getString("Name");
							String city = jsonObject.getString("Province");
							String id = jsonObject.getString("Id");

							arrayList1.add(name);
							arrayList3.add(city);
							arrayList2.add(tel);
							arrayList4.add(isChecked);
							arrayList5.add(id);
							arrayList6.add(address);
						}
						lv_alter_address.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}else if (typestring.equals("DEFAULT")) {
						// Only the first array element is read. ReturnResult "0" starts a full
						// reload; any other value is ignored.
						JSONObject jsonObject =jsonArray.getJSONObject(0);
						String result = jsonObject.getString("ReturnResult");
						if (result.equals("0")) {
							// The lists are emptied and the view notified at once, so the list
							// stays empty until the nested "ADDRESS" request fills it again.
							arrayList1.clear();
							arrayList2.clear();
							arrayList3.clear();
							arrayList4.clear();
							arrayList5.clear();
							arrayList6.clear();
							download("http://service.example:8585/Service/CailifangDemo.svc/GetAddress",AlterAddressActivity.this.params,"ADDRESS");

							lv_alter_address.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
					}else if (typestring.equals("DELATE")) {
						JSONObject jsonObject =jsonArray.getJSONObject(0);
						String result = jsonObject.getString("ReturnResult");
						if (result.equals("0")) {
							arrayList1.clear();
							arrayList2.clear();
							arrayList3.clear();
							arrayList4.clear();
							arrayList5.clear();
							arrayList6.clear();
							download("http://service.example:8585/Service/CailifangDemo.svc/GetAddress",AlterAddressActivity.this.params,"ADDRESS");

							lv_alter_address.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							// The confirmation is dismissed here only on success; any other
							// ReturnResult leaves it showing.
							alertDialog.cancel();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	private Handler  handler =new Handler(){

		@Override
		public void handleMessage(Message msg) {

			if (msg.what ==1) {
				adapter.notifyDataSetChanged();
				System.out.println("0000000000000000000000000000000");
			}
		}
	};

	//地址适配器
	private class MyAdapter extends BaseAdapter{
		/**
		 * This list decides only getCount and getItem; getView reads all six lists by position.
		 */
		private List<String> fileTypeList;

		public MyAdapter(List<String> fileTypeList) {
			this.fileTypeList = fileTypeList;
		}

		@Override
		public int getCount() {
			return fileTypeList.size();
		}

		@Override
		public Object getItem(int position) {
			return fileTypeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// A row's id is its position, e.g. the third row has id 2.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			LayoutInflater from = LayoutInflater.from(AlterAddressActivity.this);

			// Child views are inflated and looked up only for a new row. A recycled row reuses the
			// holder kept in its tag.
			if (convertView ==null) {
				holder = new ViewHolder();
				convertView =from.inflate(R.layout.add_address_item, parent,false);

				holder.tv_address_name =(TextView) convertView.findViewById(R.id.tv_address_name);
				holder.tv_address_phone =(TextView) convertView.findViewById(R.id.tv_address_phone);
				holder.tv_address_address =(TextView) convertView.findViewById(R.id.tv_address_address);
				holder.ll_address_edit =(LinearLayout) convertView.findViewById(R.id.ll_address_edit);
				holder.ll_address_delate =(LinearLayout) convertView.findViewById(R.id.ll_address_delate);
				holder.img_address =(ImageView) convertView.findViewById(R.id.img_address);
				convertView.setTag(holder);
			}else {
				holder =(ViewHolder) convertView.getTag();
			}
			holder.tv_address_name.setText(arrayList1.get(position));
			holder.tv_address_phone.setText(arrayList2.get(position));
			// Province and street address are joined with no separator, e.g. "A" and "B" show as
			// "AB".
			holder.tv_address_address.setText(arrayList3.get(position)+arrayList6.get(position));

			// Exact, case-sensitive comparison of the IsChecked string. Any other value leaves
			// whatever image the layout or the recycled row already had.
			if (arrayList4.get(position).equals("False")) {
				holder.img_address.setImageResource(R.drawable.deflat2);
			}else if (arrayList4.get(position).equals("Ture")) {
				holder.img_address.setImageResource(R.drawable.deflat);
			}

			// Listeners are set on every bind, replacing those from the row's previous position,
			// so the captured position matches the data shown.
			holder.ll_address_edit.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent =new Intent(AlterAddressActivity.this,AddAddressActivity.class);
					// Sends the row's fields plus its server id to the edit screen. This screen
					// stays open and reloads in onRestart on return.
					intent.putExtra("Province", arrayList3.get(position));
					intent.putExtra("Address", arrayList6.get(position));
					intent.putExtra("Mobile", arrayList2.get(position));
					intent.putExtra("Title", arrayList1.get(position));
					intent.putExtra("UserName", username);
					intent.putExtra("id", arrayList5.get(position));
					startActivity(intent);
				}
			});
			holder.ll_address_delate.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Stored in the field so the download callbacks can cancel it once the delete
					// request finishes.
					alertDialog = new AlertDialog.Builder(AlterAddressActivity.this).create();
					alertDialog.show();
					Window window = alertDialog.getWindow();
					window.setContentView(R.layout.dialog_item);
					TextView tv_dialog_title =(TextView) window.findViewById(R.id.tv_dialog_title);
					tv_dialog_title.setText("确定删除该地址吗?");
					TextView tv_dialog_cancel =(TextView) window.findViewById(R.id.tv_dialog_cancel);
					tv_dialog_cancel.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							alertDialog.cancel();
						}
					});
					TextView tv_dialog_sure =(TextView) window.findViewById(R.id.tv_dialog_sure);
					tv_dialog_sure.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Uses a new client and query for each confirmed delete, carrying the
							// user name and this row's server id.
							utils =new HttpUtils();
							params3 =new RequestParams();
							params3.addQueryStringParameter("UserName", username);
							params3.addQueryStringParameter("id", arrayList5.get(position));
							download("http://service.example:8585/Service/CailifangDemo.svc/DeleteAddress",params3,"DELATE");
						}
					});
				}
			});
			// Tapping the icon sends a default-address request for this row without asking for
			// confirmation.
			holder.img_address.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println("88888888888点击.......");
					utils =new HttpUtils();
					params2 =new RequestParams();
					params2.addQueryStringParameter("UserName", username);
					params2.addQueryStringParameter("id", arrayList5.get(position));
					download("http://service.example:8585/Service/CailifangDemo.svc/DefaultAddress",params2,"DEFAULT");
				}
			});
			return convertView;
		}
		class ViewHolder {
			TextView tv_address_name;//收货人名字
			TextView tv_address_phone;//电话号码
			TextView tv_address_address;//地址
			ImageView img_address;
			LinearLayout ll_address_edit;
			LinearLayout ll_address_delate;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent =new Intent();
		// Returns the tapped row's name, mobile, province and street address with result code 1,
		// then closes.
		intent.putExtra("name", arrayList1.get(position));//传送收货人名字
		intent.putExtra("mobile",arrayList2.get(position));//传送电话号码
		intent.putExtra("province",arrayList3.get(position));//传送地区
		intent.putExtra("address", arrayList6.get(position));//传输详细地址,
		setResult(1, intent);
		this.finish();
	}
}
