/*
 * Shows the signed-in user's commission records in two tabs, settled ("已结佣") and pending ("待结佣"),
 * loaded from a web service using the user ID stored in the "Settings" preferences. The type field
 * selects the tab. download sends an asynchronous GET and, on success, parses either "List1" or
 * "List2" from the first element of the response array into eleven parallel string lists, one per
 * record field. The inner adapter reads those lists by row position. currentPosition, set by taps
 * and long taps on the list, decides which single row shows its hint panel; tab taps change type,
 * restyle the headers and fetch again.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MyWalletActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private LinearLayout left_view;
	private LinearLayout right_view;
	private TextView top_center;
	private HttpUtils utils;
	/**
	 * Built once in onCreate with the user ID and reused for every fetch, so every request carries
	 * the same query.
	 */
	private RequestParams params;
	/**
	 * Holds one of the two tab labels; onSuccess and getView compare it against those exact
	 * literals, so any other value makes onSuccess parse nothing and getView skip the tab-specific
	 * fields.
	 */
	private String type;
	private TextView tv_wallet_comission;
	private TextView tv_wallet_hascommission;
	private TextView tv_wallet_nocommission;
	private LinearLayout ll_hascommissiom;
	private LinearLayout ll_nocommissiom;
	private LinearLayout ll_mywallet_yj;
	private LinearLayout ll_mywallet_dj;
	private ListView listview_mywallet;
	private MyAdapter adapter;
	private MyAdapter adapter2;
	private String userId;
	/**
	 * Eleven parallel lists, one per record field: 1 Title, 2 ClientName, 3 Commission, 4
	 * ApplyAmount, 5 PayCommissionDate, 6 Status, 7 ApplyDate, 8 PayAmount, 9 PayDate, 10
	 * CommissionRate, 11 ApplyNote. Index i in each list belongs to record i, and the adapter's
	 * row count comes from arrayList2 alone.
	 */
	private List<String> arrayList1 = new ArrayList();
	private List<String> arrayList2 = new ArrayList();
	private List<String> arrayList3 = new ArrayList();
	private List<String> arrayList4 = new ArrayList();
	private List<String> arrayList5 = new ArrayList();
	private List<String> arrayList6 = new ArrayList();
	private List<String> arrayList7 = new ArrayList();
	private List<String> arrayList8 = new ArrayList();
	private List<String> arrayList9 = new ArrayList();
	private List<String> arrayList10 = new ArrayList();
	private List<String> arrayList11 = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet);

		top_center = (TextView) findViewById(R.id.tv_mainactivity_top_center);
		top_center.setText("我的钱包");
		left_view = (LinearLayout) findViewById(R.id.ll_top_layout_left_view);
		left_view.setOnClickListener(this);
		right_view = (LinearLayout) findViewById(R.id.ll_top_layout_right_view);
		right_view.setOnClickListener(this);
		right_view.setVisibility(View.GONE);

		tv_wallet_comission = (TextView) findViewById(R.id.tv_wallet_comission);
		tv_wallet_comission.setOnClickListener(this);
		tv_wallet_hascommission = (TextView) findViewById(R.id.tv_wallet_hascommission);
		tv_wallet_hascommission.setOnClickListener(this);
		tv_wallet_nocommission = (TextView) findViewById(R.id.tv_wallet_nocommission);
		tv_wallet_nocommission.setOnClickListener(this);

		listview_mywallet = (ListView) findViewById(R.id.listview_mywallet);
		listview_mywallet.setOnItemClickListener(this);
		listview_mywallet.setOnItemLongClickListener(this);

		ll_hascommissiom = (LinearLayout) findViewById(R.id.ll_hascommissiom);
		ll_hascommissiom.setOnClickListener(this);
		ll_nocommissiom = (LinearLayout) findViewById(R.id.ll_nocommissiom);
		ll_nocommissiom.setOnClickListener(this);
		ll_mywallet_yj = (LinearLayout) findViewById(R.id.ll_mywallet_yj);
		ll_mywallet_dj = (LinearLayout) findViewById(R.id.ll_mywallet_dj);
		// Starts on the settled tab, matching the panel visibility set just below.
		type = "已结佣";

		String comissionString = getIntent().getStringExtra("commission");
		tv_wallet_comission.setText(comissionString);

		ll_mywallet_yj.setVisibility(View.VISIBLE);
		ll_mywallet_dj.setVisibility(View.GONE);
		SharedPreferences sp = getSharedPreferences("Settings", MODE_PRIVATE);
		// Defaults to null when no "userID" is stored, and is added to the query without a check.
		userId = sp.getString("userID", null);
		utils = new HttpUtils();
		params = new RequestParams();
		params.addQueryStringParameter("userId", userId);
		// The adapters are created after the request is sent; the callback reads the adapter field
		// when it runs, not when download is called.
		download("http://app.wallet-service.example:8585/Service/CailifangDemo.svc/MyCommission", params);
		adapter = new MyAdapter();
		adapter2 = new MyAdapter();
	}

	@Override
	public void onClick(View v) {
		// Clicks on the other registered views (right_view, the commission total, the two ll_
		// containers) reach default and are ignored.
		switch (v.getId()) {
		case R.id.ll_top_layout_left_view:
			finish();
			break;
		case R.id.tv_wallet_hascommission:
			type = "已结佣";
			ll_mywallet_yj.setVisibility(View.VISIBLE);
			ll_mywallet_dj.setVisibility(View.GONE);
			tv_wallet_nocommission.setTextColor(Color.DKGRAY);
			tv_wallet_hascommission.setTextColor(Color.parseColor("#00B0FF"));
			ll_nocommissiom.setBackgroundResource(R.drawable.back_kuangkuang);
			download("http://app.wallet-service.example:8585/Service/CailifangDemo.svc/MyCommission", params);
			// The callback reads this field when the response arrives, so it binds this new
			// instance; every instance reads the same activity lists, so the rows are unchanged.
			adapter = new MyAdapter();
			break;
		case R.id.tv_wallet_nocommission:
			type = "待结佣";
			ll_mywallet_yj.setVisibility(View.GONE);
			ll_mywallet_dj.setVisibility(View.VISIBLE);
			tv_wallet_nocommission.setTextColor(Color.parseColor("#00B0FF"));
			tv_wallet_hascommission.setTextColor(Color.DKGRAY);
			download("http://app.wallet-service.example:8585/Service/CailifangDemo.svc/MyCommission", params);
			adapter = new MyAdapter();
			ll_hascommissiom.setBackgroundResource(R.drawable.back_kuangkuang);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends a GET with the shared params. Success replaces the row data for the current tab;
	 * failure empties the visible list and shows a toast.
	 */
	private void download(String urlString, RequestParams paramsString) {
		utils.send(HttpRequest.HttpMethod.GET, urlString, paramsString, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Clearing only arrayList2 empties the list, because getCount reads that list
				// alone; the other ten keep stale values, but no row reads them.
				arrayList2.clear();
				listview_mywallet.setAdapter(adapter);
				Toast.makeText(MyWalletActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {

				try {
					JSONArray json1 = new JSONArray(arg0.result);
					// type is read when the response arrives, not when it was requested. For
					// example, tapping pending and then settled quickly makes both responses parse
					// "List1".
					if (type.equals("已结佣")) {
						// The nested list is fetched with getString and parsed a second time into
						// its own array.
						JSONArray json2 = new JSONArray(json1.getJSONObject(0).getString("List1"));
						System.out.println("____________________" + json2);
						// All eleven lists are cleared before appending so repeated fetches do not
						// accumulate rows.
						arrayList1.clear();
						arrayList2.clear();
						arrayList3.clear();
						arrayList4.clear();
						arrayList5.clear();
						arrayList6.clear();
						arrayList7.clear();
						arrayList8.clear();
						arrayList9.clear();
						arrayList10.clear();
						arrayList11.clear();

						// Every field of a record is read before any list is appended. A missing
						// key at record i therefore throws before that record is added, leaving
						// records 0 to i-1 aligned across all lists.
						for (int i = 0; i < json2.length(); i++) {
							String s1 = json2.getJSONObject(i).getString("Title");// 产品名称
							String s2 = json2.getJSONObject(i).getString("ClientName");// 投资人
							String s3 = json2.getJSONObject(i).getString("Commission");// 佣金
							String s4 = json2.getJSONObject(i).getString("ApplyAmount");// 申购金额
							String s5 = json2.getJSONObject(i).getString("PayCommissionDate");// 佣金到账时间
							String s6 = json2.getJSONObject(i).getString("Status");// 状态
							String s7 = json2.getJSONObject(i).getString("ApplyDate");// 申购时间
							String s8 = json2.getJSONObject(i).getString("PayAmount");// 到账金额
							String s9 = json2.getJSONObject(i).getString("PayDate");// 到账时间
							String s10 = json2.getJSONObject(i).getString("CommissionRate");// 佣金比率
							String s11 = json2.getJSONObject(i).getString("ApplyNote");// 备注
							arrayList1.add(s1);
							arrayList2.add(s2);
							arrayList3.add(s3);
							arrayList4.add(s4);
							arrayList5.add(s5);
							arrayList6.add(s6);
							arrayList7.add(s7);
							arrayList8.add(s8);
							arrayList9.add(s9);
							arrayList10.add(s10);
							arrayList11.add(s11);
						}

						// Re-setting the same adapter makes the ListView rebuild its rows from the
						// refreshed lists.
						listview_mywallet.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
					else if (type.equals("待结佣")) {
						// Same parsing as the settled branch, but reads "List2".
						JSONArray json2 = new JSONArray(json1.getJSONObject(0).getString("List2"));
						arrayList1.clear();
						arrayList2.clear();
						arrayList3.clear();
						arrayList4.clear();
						arrayList5.clear();
						arrayList6.clear();
						arrayList7.clear();
						arrayList8.clear();
						arrayList9.clear();
						arrayList10.clear();
						arrayList11.clear();
						for (int i = 0; i < json2.length(); i++) {
							String s1 = json2.getJSONObject(i).getString("Title");
							String s2 = json2.getJSONObject(i).getString("ClientName");
							String s3 = json2.getJSONObject(i).getString("Commission");
							String s4 = json2.getJSONObject(i).getString("ApplyAmount");
							String s5 = json2.getJSONObject(i).getString("PayCommissionDate");
							String s6 = json2.getJSONObject(i).getString("Status");
							String s7 = json2.getJSONObject(i).getString("ApplyDate");
							String s8 = json2.getJSONObject(i).getString("PayAmount");
							String s9 = json2.getJSONObject(i).getString("PayDate");
							String s10 = json2.getJSONObject(i).getString("CommissionRate");
							String s11 = json2.getJSONObject(i).getString("ApplyNote");
							arrayList1.add(s1);
							arrayList2.add(s2);
							arrayList3.add(s3);
							arrayList4.add(s4);
							arrayList5.add(s5);
							arrayList6.add(s6);
							arrayList7.add(s7);
							arrayList8.add(s8);
							arrayList9.add(s9);
							arrayList10.add(s10);
							arrayList11.add(s11);
						}

						listview_mywallet.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Holds no data of its own: it reads the activity's lists, type and currentPosition, so any
	 * two instances show identical rows.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Row count follows arrayList2, which is why clearing that one list is enough to blank
			// the view.
			return arrayList2.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayList2.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			LayoutInflater inflater = LayoutInflater.from(MyWalletActivity.this);

			// A new row is inflated only when no recycled view is offered; its sub-views are
			// looked up once and kept in the tag for later binds.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.my_wallet_item, parent, false);

				holder.tv_myorder_name = (TextView) convertView.findViewById(R.id.tv_mywallet_name);
				holder.tv_myorder_commission = (TextView) convertView.findViewById(R.id.tv_mywallet_commission);
				holder.tv_myorder_time = (TextView) convertView.findViewById(R.id.tv_mywallet_time);
				holder.tv_mywallet_partner = (TextView) convertView.findViewById(R.id.tv_mywallet_partner);
				holder.ll_mywallet_hint = (LinearLayout) convertView.findViewById(R.id.ll_mywallet_hint);
				holder.bt_mywallet_phone = (Button) convertView.findViewById(R.id.bt_mywallet_phone);
				holder.tv_walletitem_status = (TextView) convertView.findViewById(R.id.tv_walletitem_status);
				holder.tv_walletitem_product = (TextView) convertView.findViewById(R.id.tv_walletitem_product);
				holder.tv_walletitem_clientname = (TextView) convertView.findViewById(R.id.tv_walletitem_clientname);
				holder.tv_walletitem_apply = (TextView) convertView.findViewById(R.id.tv_walletitem_apply);
				holder.tv_walletitem_applydate = (TextView) convertView.findViewById(R.id.tv_walletitem_applydate);
				holder.tv_walletitem_pay = (TextView) convertView.findViewById(R.id.tv_walletitem_pay);
				holder.tv_walletitem_paydate = (TextView) convertView.findViewById(R.id.tv_walletitem_paydate);
				holder.tv_walletitem_commisiontate = (TextView) convertView.findViewById(R.id.tv_walletitem_commisiontate);
				holder.tv_walletitem_commision = (TextView) convertView.findViewById(R.id.tv_walletitem_commision);
				holder.tv_walletitem_overdate = (TextView) convertView.findViewById(R.id.tv_walletitem_overdate);
				holder.tv_walletitem_note = (TextView) convertView.findViewById(R.id.tv_walletitem_note);
				holder.ll_walletitem_overdate = (LinearLayout) convertView.findViewById(R.id.ll_walletitem_overdate);
				convertView.setTag(holder);

			}
			else {
				holder = (ViewHolder) convertView.getTag();

			}

			// A settled row puts Commission in the commission slot and PayCommissionDate in the
			// time slot, and shows the overdate line. A pending row puts ApplyAmount in the
			// commission slot and Commission in the time slot, and hides the overdate line.
			if (type.equals("已结佣")) {
				holder.tv_myorder_commission.setText(arrayList3.get(position));
				holder.tv_myorder_time.setText(arrayList5.get(position));
				holder.ll_walletitem_overdate.setVisibility(View.VISIBLE);
				holder.tv_walletitem_overdate.setText(arrayList5.get(position));
				System.out.println("1111111111111111" + arrayList3.get(position));

			}
			else if (type.equals("待结佣")) {
				holder.tv_myorder_commission.setText(arrayList4.get(position));
				holder.tv_myorder_time.setText(arrayList3.get(position));
				holder.ll_walletitem_overdate.setVisibility(View.GONE);
				System.out.println("222222222222" + arrayList4.get(position));

			}
			// These fields are bound the same way for both tabs; a recycled view gets every field
			// overwritten, so no text carries over from another row.
			holder.tv_myorder_name.setText(arrayList1.get(position));
			holder.tv_mywallet_partner.setText(arrayList2.get(position));
			holder.tv_walletitem_status.setText(arrayList6.get(position));
			holder.tv_walletitem_product.setText(arrayList1.get(position));
			holder.tv_walletitem_clientname.setText(arrayList2.get(position));
			holder.tv_walletitem_apply.setText(arrayList4.get(position));
			holder.tv_walletitem_applydate.setText(arrayList7.get(position));
			holder.tv_walletitem_pay.setText(arrayList8.get(position));
			holder.tv_walletitem_paydate.setText(arrayList9.get(position));
			holder.tv_walletitem_commisiontate.setText(arrayList10.get(position));
			holder.tv_walletitem_commision.setText(arrayList3.get(position));
			holder.tv_walletitem_note.setText(arrayList11.get(position));
			// Only the row whose position equals currentPosition shows the hint panel; with the
			// initial -1, no row does.
			if (currentPosition == position) {
				holder.ll_mywallet_hint.setVisibility(View.VISIBLE);
			}
			else {
				holder.ll_mywallet_hint.setVisibility(View.GONE);
			}

			final ViewHolder holder1 = holder;
			// Hides only this view; currentPosition is unchanged, so the next rebind of that row
			// (scroll or notify) shows the panel again.
			holder.ll_mywallet_hint.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					holder1.ll_mywallet_hint.setVisibility(View.GONE);
				}
			});

			// Listeners are set again on every bind because a recycled view may have been bound to
			// a different position before.
			holder.bt_mywallet_phone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Asks for confirmation first. The positive button starts an ACTION_CALL
					// intent with a tel: URI, which places the call directly instead of opening
					// the dialer; the negative button only lets the dialog dismiss.
					new AlertDialog.Builder(MyWalletActivity.this).setTitle("拨打电话").setMessage("010-55501234")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:010-55501234"));
									startActivity(intent);
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}).show();
				}
			});

			return convertView;
		}

		/**
		 * Caches the row's sub-view lookups so recycled rows skip findViewById.
		 */
		class ViewHolder {
			TextView tv_myorder_name, tv_myorder_commission, tv_myorder_time, tv_walletitem_status, tv_mywallet_partner, tv_walletitem_product, tv_walletitem_clientname, tv_walletitem_apply, tv_walletitem_applydate, tv_walletitem_pay, tv_walletitem_paydate, tv_walletitem_commisiontate, tv_walletitem_commision, tv_walletitem_overdate, tv_walletitem_note;
			LinearLayout ll_mywallet_hint;
			Button bt_mywallet_phone;
			LinearLayout ll_walletitem_overdate;
		}
	}

	// Row whose detail panel is shown; -1 when none is selected
	private int currentPosition = -1;

	/**
	 * Moves the hint panel to the tapped row: for example, tapping row 2 sets currentPosition to
	 * 2, the notifications rebind the visible rows, and only row 2 shows its panel.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		System.out.println("8888888" + position);
		currentPosition = position;
		adapter.notifyDataSetChanged();
		adapter2.notifyDataSetChanged();
		System.out.println("8888888" + currentPosition);
	}

	/**
	 * Does the same as a tap, plus a toast; returning true consumes the event, so onItemClick does
	 * not also fire after the long press.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Toast.makeText(MyWalletActivity.this, "asdfhjae", Toast.LENGTH_SHORT).show();
		currentPosition = position;
		adapter.notifyDataSetChanged();
		adapter2.notifyDataSetChanged();
		System.out.println("(99999999" + currentPosition);
		return true;
	}
}
