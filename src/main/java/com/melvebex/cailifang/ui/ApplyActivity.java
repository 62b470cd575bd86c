/*
 * Runs a commission settlement screen. On creation it takes the expected commission and an order
 * ID from the launching Intent and the user ID from the "Settings" preferences, then sends two GET
 * requests: one for the user's bank card and one for the coupon list. Every response goes through
 * download(), whose callback picks a branch by a tag string. Usable coupons are kept in list_01,
 * and list_02 is refilled with red packets or rate-increase coupons each time a section is tapped;
 * MyAdapter shows list_02 itself. Submitting sends an APPLY request; a "0" result chains to
 * APPLY2, whose "0" result sends the chosen coupon ids, opens the finish screen and closes this
 * one.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.melvebex.cailifang.beans.CouponBeans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/*
 * 申请结佣界面
 */
public class ApplyActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Views are looked up in onCreate; the ones given this activity as click listener all route to
	 * the switch in onClick.
	 */
	private ImageView img_friend_back;
	private LinearLayout ll_apply_bank;
	private TextView tv_apply_bank_num;
	private TextView tv_apply_bank_name;
	private ListView lv_apply_hb;
	private TextView tv_apply_hb;
	private TextView tv_apply_jxq;
	private TextView tv_apply_sure;
	private LinearLayout ll_apply_jxq;
	private LinearLayout ll_apply_hb;
	private ImageView img_apply_xx;
	private LinearLayout ll_apply_hint;

	/**
	 * Set only from the extras returned by AddBankcardActivity in onActivityResult.
	 */
	private String nameString, numString;

	/**
	 * One HttpUtils instance is shared by every request sent through download().
	 */
	private HttpUtils utils;
	private RequestParams params; // BANK
	private RequestParams params2; // YHQ
	private RequestParams params3; // APPLY
	/**
	 * params4 and params5 stay null until the coupon response finds a coupon of that kind or the
	 * user picks one from the list. Each then carries a single "id" that is sent after a
	 * successful APPLY2.
	 */
	private RequestParams params4; // HB 点击时
	private RequestParams params5; // JXQ 点击时
	private RequestParams params6; // APPLY2

	/**
	 * User ID read from preferences; it is null if nothing was stored under "userID".
	 */
	private String id;

	// 优惠券
	private List<CouponBeans> list_01 = new ArrayList<CouponBeans>();
	/**
	 * list_02 is the same list object MyAdapter displays, so clear() and add() on it change the
	 * visible rows once notifyDataSetChanged is called.
	 */
	private List<CouponBeans> list_02 = new ArrayList<CouponBeans>();
	private MyAdapter adapter;
	/**
	 * Controls both which TextView onItemClick updates and how MyAdapter formats and highlights
	 * each row.
	 */
	private int type = -1; // -1：未选 0：红包 1：加息券
	/**
	 * These are compared with the row index in getView to pick the selected background. Both start
	 * at 0, so the first row shows as selected until the user taps another one.
	 */
	private int position = 0; // 默认第一个
	private int position2 = 0; // 默认第一个
	private ImageView img_apply_bank;
	/**
	 * Parsed with Double.parseDouble at submit time, so it must be numeric text.
	 */
	private String yj; // 返过来的预计佣金
	private String ID; // 返过来的id

	/**
	 * Filled in when the submit button is pressed, from yj and from the text shown for the red
	 * packet and the rate coupon.
	 */
	private double money;
	private String hb;
	private String jxq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply);

		img_friend_back = (ImageView) findViewById(R.id.img_friend_back);
		img_friend_back.setOnClickListener(this);

		ll_apply_bank = (LinearLayout) findViewById(R.id.ll_apply_bank);
		ll_apply_bank.setOnClickListener(this);
		tv_apply_bank_name = (TextView) findViewById(R.id.tv_apply_bank_name);
		tv_apply_bank_name.setOnClickListener(this);
		tv_apply_bank_num = (TextView) findViewById(R.id.tv_apply_bank_num);
		tv_apply_bank_num.setOnClickListener(this);
		ll_apply_hint = (LinearLayout) findViewById(R.id.ll_apply_hint);
		img_apply_xx = (ImageView) findViewById(R.id.img_apply_xx);
		img_apply_xx.setOnClickListener(this);
		ll_apply_hb = (LinearLayout) findViewById(R.id.ll_apply_hb);
		ll_apply_hb.setOnClickListener(this);
		lv_apply_hb = (ListView) findViewById(R.id.lv_apply_hb);
		lv_apply_hb.setOnItemClickListener(this);
		ll_apply_jxq = (LinearLayout) findViewById(R.id.ll_apply_jxq);
		ll_apply_jxq.setOnClickListener(this);
		tv_apply_jxq = (TextView) findViewById(R.id.tv_apply_jxq);
		tv_apply_hb = (TextView) findViewById(R.id.tv_apply_hb);
		tv_apply_sure = (TextView) findViewById(R.id.tv_apply_sure);
		img_apply_bank = (ImageView) findViewById(R.id.img_apply_bank);

		tv_apply_sure.setOnClickListener(this);

		// YJ and ID come from the launching Intent; ID is later sent both as "id" in APPLY and as
		// "ID" in APPLY2.
		Intent intent = getIntent();
		yj = intent.getStringExtra("YJ");
		ID = intent.getStringExtra("ID");

		// 拿到id
		SharedPreferences preferences = getSharedPreferences("Settings",
				Context.MODE_PRIVATE);
		id = preferences.getString("userID", null);

		// params6 is built here, but it is only sent once the APPLY result is "0".
		utils = new HttpUtils();
		params = new RequestParams();
		params2 = new RequestParams();
		params3 = new RequestParams();
		params6 = new RequestParams();

		// ------------------获取银行卡
		params.addQueryStringParameter("UserId", id);
		// The bank card response fills the bank name, the icon and the last four digits of the
		// card number.
		download(
				"http://app.example:8585/Service/CailifangDemo.svc/MyBankCard",
				params, "BANK");

		// ------------------获取优惠券
		params2.addQueryStringParameter("uid", id);
		// The coupon response fills list_01 and sets the default red packet and rate coupon.
		download("http://app.example:8585/Service/CailifangDemo.svc//GetcouponList",
				params2, "YHQ");

		// ------------------申请

		params6.addQueryStringParameter("userId", id); // APPLY2
		// Prepared now so that the chained APPLY2 request can reuse it without rebuilding.
		params6.addQueryStringParameter("ID", ID);

	}

	// 下载
	private void download(String urlString, RequestParams paramsString,
			final String typeString) {
		// Every request is a GET. typeString picks the branch of onSuccess that parses the body,
		// and each branch expects a JSON array.
		utils.send(HttpRequest.HttpMethod.GET, urlString, paramsString,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						// Shown for every tag alike; the request is not retried.
						Toast.makeText(ApplyActivity.this, "网络连接失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Only the first element of the returned array is read.
						if (typeString.equals("BANK")) {
							try {
								JSONArray jsonArray = new JSONArray(
										responseInfo.result);
								System.out.println("_____--____" + jsonArray);
								// The BankType label is compared with a fixed set of labels to
								// choose an icon; a label with no match keeps the image from the
								// layout.
								tv_apply_bank_name.setText(jsonArray
										.getJSONObject(0).getString("BankType"));
								if (jsonArray.getJSONObject(0)
										.getString("BankType")
										.equals("富友-工商")) {
									img_apply_bank.setImageResource(R.drawable.fygs);
								} else if (jsonArray.getJSONObject(0)
										.getString("BankType")
										.equals("富友-农行")) {
									img_apply_bank.setImageResource(R.drawable.fynh);
								} else if (jsonArray.getJSONObject(0)
										.getString("BankType")
										.equals("富友-建行")) {
									img_apply_bank.setImageResource(R.drawable.fyjh);
								} else if (jsonArray.getJSONObject(0)
										.getString("BankType")
										.equals("富友-平安银行")) {
									img_apply_bank.setImageResource(R.drawable.fypayh);
								} else if (jsonArray.getJSONObject(0)
										.getString("BankType")
										.equals("富友-交行")) {
									img_apply_bank.setImageResource(R.drawable.fyjt);
								} else if (jsonArray.getJSONObject(0)
										.getString("BankType")
										.equals("富友-兴业银行")) {
									img_apply_bank.setImageResource(R.drawable.fyxy);
								} else if (jsonArray.getJSONObject(0)
										.getString("BankType")
										.equals("富友-浦发银行")) {
									img_apply_bank.setImageResource(R.drawable.fypf);
								} else if (jsonArray.getJSONObject(0)
										.getString("BankType")
										.equals("富友-邮储")) {
									img_apply_bank.setImageResource(R.drawable.fyyc);
								} else if (jsonArray.getJSONObject(0)
										.getString("BankType")
										.equals("富友-中行")) {
									img_apply_bank.setImageResource(R.drawable.fyzh);
								} else if (jsonArray.getJSONObject(0)
										.getString("BankType")
										.equals("富友-中信银行")) {
									img_apply_bank.setImageResource(R.drawable.fyzx);
								} else if (jsonArray.getJSONObject(0)
										.getString("BankType")
										.equals("富友-光大银行")) {
									img_apply_bank.setImageResource(R.drawable.fygd);
								} else if (jsonArray.getJSONObject(0)
										.getString("BankType")
										.equals("富友-招行")) {
									img_apply_bank.setImageResource(R.drawable.fyzs);
								} else if (jsonArray.getJSONObject(0)
										.getString("BankType")
										.equals("富友-广发")) {
									img_apply_bank.setImageResource(R.drawable.fygf);
								}

								// Takes the last four characters of BankCardNo; for "1234567890"
								// this gives "7890", shown with the fixed prefix and suffix text.
								tv_apply_bank_num.setText("尾号"
										+ jsonArray
												.getJSONObject(0)
												.getString("BankCardNo")
												.substring(
														jsonArray
																.getJSONObject(0)
																.getString(
																		"BankCardNo")
																.length() - 4,
														jsonArray
																.getJSONObject(
																		0)
																.getString(
																		"BankCardNo")
																.length())
										+ "储蓄卡");
							} catch (JSONException e) {
								e.printStackTrace();
							}

						} else if (typeString.equals("YHQ")) {
							try {
								JSONArray jsonArray = new JSONArray(
										responseInfo.result);
								// Every coupon is parsed, but only those with Status "0" are added
								// to list_01.
								for (int i = 0; i < jsonArray.length(); i++) {
									CouponBeans beans = new CouponBeans();
									beans.setPrices1(jsonArray.getJSONObject(i)
											.getString("Prices1"));
									beans.setStyle1(jsonArray.getJSONObject(i)
											.getString("Style1"));
									beans.setTitle1(jsonArray.getJSONObject(i)
											.getString("Title1"));
									beans.setInfo(jsonArray.getJSONObject(i)
											.getString("Info"));
									beans.setValidity1("有效期至"
											+ jsonArray.getJSONObject(i)
													.getString("Validity1"));
									beans.setStatus(jsonArray
											.getJSONObject(i).getString(
													"Status"));
									beans.setID(jsonArray.getJSONObject(i)
											.getString("ID"));
									if (jsonArray.getJSONObject(i)
											.getString("Status").equals("0")) { // 0：可用
										list_01.add(beans);
									}
								}
								// list_02 is used first as a scratch list of red packets to set
								// the default display.
								list_02.clear();
								for (int i = 0; i < list_01.size(); i++) {
									if (list_01.get(i).getStyle1()
											.equals("红包")) { // 1.红包
										list_02.add(list_01.get(i));
									}
								}
								if (list_02.size() != 0) {
									tv_apply_hb.setText(list_02.get(0)
											.getPrices1());
									// Sets a default red packet id, so a submit without any tap
									// still sends the first red packet.
									params4 = new RequestParams(); // 默认第一个红包
									params4.addQueryStringParameter("id", list_02.get(0).getID());
									tv_apply_hb.setTextColor(Color
											.parseColor("#FA5263"));
								} else {
									tv_apply_hb.setText("无可用红包");
									tv_apply_hb.setTextColor(Color
											.parseColor("#B5B5B5"));
								}
								// The list is refilled with rate coupons, so the adapter below
								// starts on them while type is still -1. In that state getView
								// sets only the shared text fields.
								list_02.clear();
								for (int i = 0; i < list_01.size(); i++) {
									if (list_01.get(i).getStyle1()
											.equals("加息券")) { // 2.加息券
										list_02.add(list_01.get(i));
									}
								}
								if (list_02.size() != 0) {
									tv_apply_jxq.setText(list_02.get(0)
											.getPrices1());
									params5 = new RequestParams(); // 默认第一个加息券
									params5.addQueryStringParameter("id", list_02.get(0).getID());
									tv_apply_jxq.setTextColor(Color
											.parseColor("#FA5263"));
								} else {
									tv_apply_jxq.setText("无可用加息券");
									tv_apply_jxq.setTextColor(Color
											.parseColor("#B5B5B5"));
								}
								// The adapter wraps list_02 itself rather than a copy.
								adapter = new MyAdapter(list_02);
								lv_apply_hb.setAdapter(adapter);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else if (typeString.equals("APPLY")) {
							// Result "0" starts the second request, "1" means there are no orders
							// to settle, and "2" means failure. Any other value produces no
							// message.
							try {
								JSONArray jsonArray = new JSONArray(
										responseInfo.result);
								String str = jsonArray.getJSONObject(0)
										.getString("Result");
								if (str.equals("2")) {
									Toast.makeText(ApplyActivity.this, "申请失败",
											Toast.LENGTH_SHORT).show();
								} else if (str.equals("0")) {
									// 第二次申请请求
									download(
											"http://app.example:8585/Service/CailifangDemo.svc/ApplyCommission",
											params6, "APPLY2");
								} else if (str.equals("1")) {
									Toast.makeText(ApplyActivity.this, "没有可结佣的订单",
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else if (typeString.equals("HB")) {
							// 红包
							try {
								// A toast is shown only when Result is "0"; other results are
								// ignored silently.
								JSONArray jsonArray = new JSONArray(
										responseInfo.result);
								String string = jsonArray.getJSONObject(0)
										.getString("Result");
								if (string.equals("0")) {
									Toast.makeText(ApplyActivity.this, "红包已使用",
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else if (typeString.equals("JXQ")) {
							// 加息券
							try {
								JSONArray jsonArray = new JSONArray(
										responseInfo.result);
								String string = jsonArray.getJSONObject(0)
										.getString("Result");
								if (string.equals("0")) {
									Toast.makeText(ApplyActivity.this, "加息券已使用",
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else if (typeString.equals("APPLY2")) {
							// 第二次请求格式不一样
							try {
								// The second request reports its status under ReturnResult instead
								// of Result.
								JSONArray jsonArray = new JSONArray(
										responseInfo.result);
								String str = jsonArray.getJSONObject(0)
										.getString("ReturnResult");
								if (str.equals("2")) {
									Toast.makeText(ApplyActivity.this, "申请失败",
											Toast.LENGTH_SHORT).show();
								} else if (str.equals("0")) {
									// The HB and JXQ requests are started, then the finish screen
									// opens and this activity finishes at once, without waiting
									// for their responses.
									download("http://app.example:8585/Service/CailifangDemo.svc//GetChangeYouhuiList",
											params4, "HB"); // 红包

									download("http://app.example:8585/Service/CailifangDemo.svc//GetChangeYouhuiList",
											params5, "JXQ"); // 加息券

									Intent intent = new Intent(
											ApplyActivity.this,
											ApplyFinishActivity.class);
									startActivity(intent);
									ApplyActivity.this.finish();
								} else if (str.equals("1")) {
									Toast.makeText(ApplyActivity.this, "没有可结佣的订单",
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_friend_back:
			finish();
			break;
		// Request code 0 is the one onActivityResult matches to update the bank display.
		case R.id.ll_apply_bank:
			// 默认银行卡
			Intent intent_bank = new Intent(this, AddBankcardActivity.class);
			startActivityForResult(intent_bank, 0);
			break;
		// type is set before refilling so that getView formats the rows as red packets. The hint
		// panel is shown only when at least one red packet exists.
		case R.id.ll_apply_hb:
			// 红包优惠券
			type = 0;
			list_02.clear();
			for (int j = 0; j < list_01.size(); j++) {
				if (list_01.get(j).getStyle1().equals("红包")) { // 1.红包
					list_02.add(list_01.get(j));
				}
			}
			if (list_02.size() != 0) {
				tv_apply_hb.setText(list_02.get(0).getPrices1());
				tv_apply_hb.setTextColor(Color.parseColor("#FA5263"));
				ll_apply_hint.setVisibility(View.VISIBLE);
			} else {
				tv_apply_hb.setText("无可用红包");
				tv_apply_hb.setTextColor(Color.parseColor("#B5B5B5"));
			}
			// adapter stays null until the coupon response arrives; before that, taps only update
			// the summary text.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.ll_apply_jxq:
			// 加息劵
			type = 1;
			list_02.clear();
			for (int j = 0; j < list_01.size(); j++) {
				if (list_01.get(j).getStyle1().equals("加息券")) { // 2.加息券
					list_02.add(list_01.get(j));
				}
			}
			if (list_02.size() != 0) {
				tv_apply_jxq.setText(list_02.get(0).getPrices1());
				ll_apply_hint.setVisibility(View.VISIBLE);
				tv_apply_jxq.setTextColor(Color.parseColor("#FA5263"));
			} else {
				tv_apply_jxq.setText("无可用加息券");
				tv_apply_jxq.setTextColor(Color.parseColor("#B5B5B5"));
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;
		// hb and jxq are read back from the displayed text, and the "none available" placeholder
		// counts as 0.
		case R.id.tv_apply_sure:
			// 提交申请

			if (tv_apply_hb.getText().equals("无可用红包")) {
				hb = "0";
			} else {
				hb = tv_apply_hb.getText().toString();
			}
			if (tv_apply_jxq.getText().equals("无可用加息券")) {
				jxq = "0";
			} else {
				jxq = tv_apply_jxq.getText().toString();
			}
			// Example: yj "100", hb "20", jxq "25" gives (100+20)*(1+25/100) = 150.0, which is
			// sent as "150.0". Non-numeric text in any of the three throws NumberFormatException.
			money = (Double.parseDouble(yj) + Double.parseDouble(hb))
					* (1 + Double.parseDouble(jxq) / 100);

			// A new params3 is made on each submit, because addQueryStringParameter appends and
			// repeated taps would otherwise stack duplicate parameters.
			params3 = new RequestParams();
			params3.addQueryStringParameter("id", ID);
			params3.addQueryStringParameter("uid", id);
			params3.addQueryStringParameter("money", Double.toString(money));

			download(
					"http://app.example:8585/Service/CailifangDemo.svc/GetChangeCommissionList",
					params3, "APPLY"); // 第一次申请请求

			System.out.println("000000000000" + Double.toString(money));
			System.out.println("222222222222" + hb);
			System.out.println("333333333333" + jxq);

			break;
		// Hides the hint panel that a section tap revealed.
		case R.id.img_apply_xx:
			ll_apply_hint.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 is handled. A null data, as when the card screen closes without
		// setting a result, leaves the bank display unchanged.
		switch (requestCode) {
		case 0:
			if (data != null) {
				nameString = data.getStringExtra("name");
				numString = data.getStringExtra("num");
				tv_apply_bank_name.setText(nameString);
				tv_apply_bank_num.setText(numString);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * position indexes list_02 as it was filled by the last section tap. While type is -1, no
	 * coupon is chosen.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 哪个被点击当红包或者加息券
		if (type == 0) {
			// 点的是红包
			tv_apply_hb.setText(list_02.get(position).getPrices1());
			tv_apply_hb.setTextColor(Color.parseColor("#FA5263"));
			ll_apply_hint.setVisibility(View.GONE);
			// Stored so that getView can draw this row as selected.
			this.position = position;
			// A new params4 holds only the most recent choice, since reusing one would append a
			// second "id".
			params4 = new RequestParams(); // HB
			params4.addQueryStringParameter("id", list_02.get(position)
					.getID());
		} else if (type == 1) {
			// 点的是加息券
			tv_apply_jxq.setText(list_02.get(position).getPrices1());
			tv_apply_jxq.setTextColor(Color.parseColor("#FA5263"));
			ll_apply_hint.setVisibility(View.GONE);
			// Kept apart from position so each coupon kind remembers its own selection.
			this.position2 = position;
			// Replaced for the same reason as params4: one id per request.
			params5 = new RequestParams(); // JXQ
			params5.addQueryStringParameter("id", list_02.get(position)
					.getID());
		}
	}

	// 优惠券
	class MyAdapter extends BaseAdapter {
		/**
		 * Holds a reference to the activity's list_02, so changes made by the activity show after
		 * notifyDataSetChanged.
		 */
		private List<CouponBeans> listbeans;

		public MyAdapter(List<CouponBeans> list) {
			listbeans = list;
		}

		@Override
		public int getCount() {
			return listbeans.size();
		}

		@Override
		public Object getItem(int position) {
			return listbeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row index serves as the item id; no ID from the coupon itself is used.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			System.out.println("22222222222" + listbeans);
			ViewHolder holder;
			LayoutInflater inflater = LayoutInflater.from(ApplyActivity.this);
			View view;
			// Inflates a row and caches its views in a ViewHolder only when no recycled view is
			// given; otherwise it reuses the tagged holder.
			if (convertView == null) {
				view = inflater.inflate(R.layout.item_coupon, parent, false);
				holder = new ViewHolder();
				holder.tv_item_coupon_money = (TextView) view
						.findViewById(R.id.tv_item_coupon_money);
				holder.tv_item_coupon_hbjxq = (TextView) view
						.findViewById(R.id.tv_item_coupon_hbjxq);
				holder.tv_item_coupon_introduce = (TextView) view
						.findViewById(R.id.tv_item_coupon_introduce);
				holder.tv_item_coupon_introduce2 = (TextView) view
						.findViewById(R.id.tv_item_coupon_introduce2);
				holder.tv_item_coupon_introduce3 = (TextView) view
						.findViewById(R.id.tv_item_coupon_introduce3);
				holder.ll_item_coupon = (LinearLayout) view
						.findViewById(R.id.ll_item_coupon);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			// Fields are filled only when the list has items.
			if (listbeans.size() != 0) {
				if (type == 0) {
					// 1.红包
					holder.tv_item_coupon_money.setText("¥"
							+ listbeans.get(position).getPrices1());
					if (position == ApplyActivity.this.position) {
						// 点击过
						holder.ll_item_coupon
								.setBackgroundResource(R.drawable.my_yhq_xz);
					} else {
						holder.ll_item_coupon
								.setBackgroundResource(R.drawable.my_yhq_nxz);
					}
				} else if (type == 1) {
					// 2.加息券
					holder.tv_item_coupon_money.setText(listbeans
							.get(position).getPrices1() + "%");
					if (position == ApplyActivity.this.position2) {
						// 点击过
						holder.ll_item_coupon
								.setBackgroundResource(R.drawable.my_yhq_xz);
					} else {
						holder.ll_item_coupon
								.setBackgroundResource(R.drawable.my_yhq_nxz);
					}
				}

				// These fields are set whatever the type, so they also fill in when type is -1.
				holder.tv_item_coupon_hbjxq.setText(listbeans.get(position)
						.getStyle1());

				holder.tv_item_coupon_introduce.setText(listbeans
						.get(position).getTitle1());
				holder.tv_item_coupon_introduce2.setText(listbeans
						.get(position).getInfo());
				holder.tv_item_coupon_introduce3.setText(listbeans
						.get(position).getValidity1());
			}
			return view;
		}

		/**
		 * Caches the row's child views so findViewById runs once per inflated row.
		 */
		class ViewHolder {
			TextView tv_item_coupon_money;
			TextView tv_item_coupon_hbjxq;
			TextView tv_item_coupon_introduce;
			TextView tv_item_coupon_introduce2;
			TextView tv_item_coupon_introduce3;

			LinearLayout ll_item_coupon;
		}

	}
}
