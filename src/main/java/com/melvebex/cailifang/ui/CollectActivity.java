/*
 * Shows the user's saved products in a list loaded from a remote service, and lets the user open a
 * product's detail screen or remove it from the saved list. The user ID comes from the "Settings"
 * preferences. Every network call goes through download(), whose type tag (CHANPIN to load, DELATE
 * to remove) picks how the JSON reply is handled. The activity and its adapter share one list of
 * beans, so each reply edits that list in place and then refreshes the view. A removal needs the
 * tapped row's index stored in the position field before download() is called, because download()
 * reads it to pick the bean to drop.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.FirstActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.beans.CollectBeans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CollectActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private LinearLayout ll_collect_hint;
	private ImageView img_collect_back;
	private TextView tv_collect_news;
	private TextView tv_collect_remind;
	private HttpUtils utils;
	private ListView lv_collect;
	private RequestParams params;
	/**
	 * The same list instance is handed to MyAdapter, so every change made here must be followed by
	 * a notifyDataSetChanged or setAdapter call to reach the screen.
	 */
	private List<CollectBeans> list_fundcode = new ArrayList<CollectBeans>();
	/**
	 * The user ID read from preferences in onCreate; it stays null if no "userID" was stored, and
	 * it is sent as the uid and Uid query values.
	 */
	private String id;
	private MyAdapter adapter;
	private RequestParams params3;
	/**
	 * Index of the row whose cancel icon was tapped; it is written by the row's click handler and
	 * read by download() when the type is DELATE.
	 */
	private int position;
	/**
	 * Query for the saved-list request, built once in onCreate and reused when the list is
	 * reloaded from onClick.
	 */
	private RequestParams params2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are looked up and their listeners attached before the first download, because the
		// reply handlers change the visibility of ll_collect_hint and lv_collect.
		setContentView(R.layout.activity_collect);
		img_collect_back = (ImageView) findViewById(R.id.img_collect_back);
		img_collect_back.setOnClickListener(this);
		tv_collect_news = (TextView) findViewById(R.id.tv_collect_news);
		tv_collect_news.setOnClickListener(this);
		tv_collect_remind = (TextView) findViewById(R.id.tv_collect_remind);
		tv_collect_remind.setOnClickListener(this);
		ll_collect_hint = (LinearLayout) findViewById(R.id.ll_collect_hint);
		lv_collect = (ListView) findViewById(R.id.lv_collect);
		lv_collect.setOnItemClickListener(this);
		id = getSharedPreferences("Settings", Context.MODE_PRIVATE).getString(
				"userID", null);
		utils = new HttpUtils();
		params2 = new RequestParams();
		params2.addQueryStringParameter("uid", id);
		// The adapter is not attached to lv_collect here; that happens only in the first
		// successful CHANPIN reply, so a failed load leaves the list view without an adapter.
		adapter = new MyAdapter(list_fundcode);
		adapter.notifyDataSetChanged();
		download("http://api.collect.example:8585/Service/CailifangDemo.svc//GetSearchcollectList",
				params2, "CHANPIN");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes rows when the screen comes back into view, but only if the list already holds
		// entries.
		if(!adapter.isEmpty())
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_collect_back:
			finish();
			break;
		case R.id.tv_collect_news:
			// Clears the shared list and refreshes the view before reloading, so old rows vanish
			// at once instead of lingering until the reply arrives.
			list_fundcode.clear();
			adapter.notifyDataSetChanged();
			download("http://api.collect.example:8585/Service/CailifangDemo.svc//GetSearchcollectList",
					params2, "CHANPIN");
			// Marks this tab active: blue text on a white background, while the other tab gets
			// white text on blue.
			tv_collect_news.setTextColor(Color.parseColor("#3285FF"));
			tv_collect_news.setBackgroundResource(R.drawable.background_tv_white);
			tv_collect_remind.setTextColor(Color.parseColor("#ffffff"));
			tv_collect_remind
					.setBackgroundResource(R.drawable.background_tv_blue2);
			break;
		default:
			break;
		}

	}

	/**
	 * The long id parameter hides the user ID field inside this method; only position is used, to
	 * pick the bean.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Dispatch rests only on the bean's product type; a type other than the listed ones opens
		// nothing.
		if (list_fundcode.get(position).getProductType().equals("阳光私募")
				|| list_fundcode.get(position).getProductType().equals("FOF")) {
			Intent intent = new Intent(CollectActivity.this,
					ProductDetailActivity.class);
			intent.putExtra("FundCode",
					list_fundcode.get(position).getFundCode());
			intent.putExtra("FundCode_yq",
					list_fundcode.get(position).getFundCode_yq());
			intent.putExtra("Fundname", list_fundcode.get(position).getTitle());
			intent.putExtra("CommissionRate",
					list_fundcode.get(position).getCommissionRate());
			intent.putExtra("id", list_fundcode.get(position).getId());
			// "one" tells the detail screen this is the first product kind, and the bean's own
			// fund code is passed through.
			intent.putExtra("type", "one");
			startActivity(intent);
		}else if(list_fundcode.get(position).getProductType().equals("私募股权")){
			Intent intent = new Intent(CollectActivity.this,
					ProductDetailActivity.class);
			// The second kind passes a fixed fund code ("smgq" here, "gs" in the next branch) in
			// place of the bean's FundCode, while FundCode_yq still carries the bean's second
			// code.
			intent.putExtra("type", "two");
			intent.putExtra("FundCode", "smgq");
			intent.putExtra("FundCode_yq",
					list_fundcode.get(position).getFundCode_yq());
			intent.putExtra("Fundname", list_fundcode.get(position).getTitle());
			intent.putExtra("CommissionRate",
					list_fundcode.get(position).getCommissionRate());
			intent.putExtra("id", list_fundcode.get(position).getId());
			startActivity(intent);
		}else if(list_fundcode.get(position).getProductType().equals("固收理财")){
			Intent intent = new Intent(CollectActivity.this,
					ProductDetailActivity.class);
			intent.putExtra("type", "two");
			intent.putExtra("FundCode", "gs");
			intent.putExtra("FundCode_yq",
					list_fundcode.get(position).getFundCode_yq());
			intent.putExtra("Fundname", list_fundcode.get(position).getTitle());
			intent.putExtra("CommissionRate",
					list_fundcode.get(position).getCommissionRate());
			intent.putExtra("id", list_fundcode.get(position).getId());
			startActivity(intent);
		}
	}

	/**
	 * Sends a GET request and handles the reply by type: CHANPIN rebuilds the saved list, DELATE
	 * removes one bean if the server confirms it. Replies run through the callback, so the list
	 * can change between the send and the reply.
	 */
	private void download(String urlStr, RequestParams params, final String type) {
		// A cached reply is reused for at most 2 seconds, so a quick reload may return the
		// previous result.
		utils.configCurrentHttpCacheExpiry(2 * 1000);
		// The bean to remove is captured when the request is sent, not when the reply comes back.
		// If the list shifts meanwhile, the removal still targets that bean; if the list was
		// reloaded in between, remove() finds no match and nothing changes.
		final CollectBeans removeItem = type.equals("DELATE") ? list_fundcode
				.get(position) : null;
		utils.send(HttpRequest.HttpMethod.GET,
				urlStr, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						System.out.println("22222222");
						// The empty-state hint replaces the list only when a load fails with
						// nothing to show; a failed reload keeps any rows already listed.
						if (type.equals("CHANPIN") && list_fundcode.isEmpty()) {
							ll_collect_hint.setVisibility(View.VISIBLE);
							lv_collect.setVisibility(View.GONE);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (type.equals("ZIXUN")) {
						} else if (type.equals("CHANPIN")) {
							try {
								JSONArray array = new JSONArray(arg0.result);
								System.out.println("22222222" + arg0.result);
								// The old entries are dropped only after the reply has parsed as a
								// JSON array, so an unparsable body leaves the current list
								// untouched.
								list_fundcode.clear();
								for (int i = 0; i < array.length(); i++) {
									CollectBeans bean = new CollectBeans();
									// getString throws JSONException for a missing key, which ends
									// the loop. In that case the list keeps the beans parsed so
									// far, and neither the visibility nor the adapter is updated.
									// A JSON null value comes back as the text "null", which
									// getView treats as blank.
									bean.setTitle(array.getJSONObject(i)
											.getString("Title"));
									bean.setTag1(array.getJSONObject(i)
											.getString("Tag1"));
									bean.setTag2(array.getJSONObject(i)
											.getString("Tag2"));
									bean.setCommissionRate(array
											.getJSONObject(i).getString(
													"CommissionRate"));
									bean.setId(array.getJSONObject(i)
											.getString("Id"));
									bean.setTag3(array.getJSONObject(i)
											.getString("Tag3"));
									bean.setTag4(array.getJSONObject(i)
											.getString("Tag4"));
									bean.setFundCode(array.getJSONObject(i)
											.getString("FundCode"));
									// The server's FundCode1 field is stored as FundCode_yq.
									bean.setFundCode_yq(array.getJSONObject(i)
											.getString("FundCode1"));
									bean.setProductType(array.getJSONObject(i)
											.getString("ProductType"));
									bean.setUnit_value(array.getJSONObject(i)
											.getString("Unit_value"));
									bean.setYield_of_since_establish_date(array
											.getJSONObject(i)
											.getString(
													"Yield_of_since_establish_date"));
									bean.setGroup(array.getJSONObject(i)
											.getString("Group"));

									bean.setMinInvest(array.getJSONObject(i)
											.getString("MinInvest"));
									bean.setInvestmentLife(array
											.getJSONObject(i).getString(
													"InvestmentLife"));
									bean.setAnnualized(array.getJSONObject(i)
											.getString("Annualized"));
									bean.setAmountRaised(array
											.getJSONObject(i).getString(
													"AmountRaised"));
									bean.setTotalAmount(array
											.getJSONObject(i).getString(
													"TotalAmount"));
									list_fundcode.add(bean);
								}
								// An empty array shows the hint and hides the list, matching the
								// failure case.
								if (list_fundcode.size() != 0) {
									ll_collect_hint.setVisibility(View.GONE);
									lv_collect.setVisibility(View.VISIBLE);
								} else {
									ll_collect_hint.setVisibility(View.VISIBLE);
									lv_collect.setVisibility(View.GONE);
								}
								System.out
										.println("22222222"
												+ String.valueOf(list_fundcode));
								// Setting the adapter again on every successful load both attaches
								// it the first time and redraws every row.
								lv_collect.setAdapter(adapter);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else if (type.equals("DELATE")) {
							try {
								JSONArray array = new JSONArray(arg0.result);
								// Only the first object's ReturnResult is read; the value "1"
								// means the server deleted the entry, and any other value leaves
								// the list as it is.
								if (array.getJSONObject(0)
										.getString("ReturnResult").equals("1")) {
									list_fundcode.remove(removeItem);
									adapter.notifyDataSetChanged();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					}
				});
	}

	/**
	 * Adapter over the activity's own list (it gets the same reference in the constructor). The
	 * item id is just the row position.
	 */
	private class MyAdapter extends BaseAdapter {
		private List<CollectBeans> list_fundcode;

		public MyAdapter(List<CollectBeans> list_fundcode) {
			this.list_fundcode = list_fundcode;
		}

		@Override
		public int getCount() {
			return list_fundcode.size();
		}

		@Override
		public Object getItem(int position) {
			return list_fundcode.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Uses the holder pattern: child views are looked up once per inflated row and reused
			// via the view tag. Because of this, every branch below must reset anything an earlier
			// row may have changed.
			LayoutInflater inflater = LayoutInflater.from(CollectActivity.this);
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.collect_item, parent,
						false);
				holder = new ViewHolder();
				holder.tv_collect_title = (TextView) convertView
						.findViewById(R.id.tv_collect_title);
				holder.tv_collect_tag1 = (TextView) convertView
						.findViewById(R.id.tv_collect_tag1);
				holder.tv_collect_tag2 = (TextView) convertView
						.findViewById(R.id.tv_collect_tag2);
				holder.tv_collect_tag3 = (TextView) convertView
						.findViewById(R.id.tv_collect_tag3);
				holder.tv_collect_tag4 = (TextView) convertView
						.findViewById(R.id.tv_collect_tag4);
				holder.tv_collect_zxjz = (TextView) convertView
						.findViewById(R.id.tv_collect_zxjz);
				holder.tv_collect_jnylsy = (TextView) convertView
						.findViewById(R.id.tv_collect_jnylsy);
				holder.tv_nian = (TextView) convertView
						.findViewById(R.id.tv_nian);
				holder.img_collect_cancle = (ImageView) convertView
						.findViewById(R.id.img_collect_cancle);
				holder.tv_jnylsy = (TextView) convertView
						.findViewById(R.id.tv_jnylsy);
				// Saves the label text from the layout at inflation, so group 1 rows can restore
				// it after a recycled row was relabelled by group 2 or 3.
				holder.tv_jnylsy_default = holder.tv_jnylsy.getText();
				holder.tv_zxjz = (TextView) convertView
						.findViewById(R.id.tv_zxjz);

				holder.ll_gslc_collect = (LinearLayout) convertView
						.findViewById(R.id.ll_gslc_collect);
				holder.progressBar_collect = (ProgressBar) convertView
						.findViewById(R.id.progressBar_collect);
				holder.tv_product_item_min_collect = (TextView) convertView
						.findViewById(R.id.tv_product_item_min_collect);
				holder.tv_product_item_remain_collect = (TextView) convertView
						.findViewById(R.id.tv_product_item_remain_collect);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_collect_title
					.setText(list_fundcode.get(position).getTitle());
			holder.tv_collect_tag1
					.setText(list_fundcode.get(position).getTag1());
			holder.tv_collect_tag2
					.setText(list_fundcode.get(position).getTag2());
			holder.tv_collect_tag3
					.setText(list_fundcode.get(position).getTag3());
			// A tag is hidden when its text is empty or the literal "null". Each tag view is set
			// visible again otherwise, since a recycled row may have hidden it.
			if (list_fundcode.get(position).getTag4().equals("null")
					|| list_fundcode.get(position).getTag4().equals("")) {
				holder.tv_collect_tag4.setVisibility(View.GONE);
			} else {
				holder.tv_collect_tag4.setVisibility(View.VISIBLE);
				holder.tv_collect_tag4.setText(list_fundcode.get(position)
						.getTag4());
			}
			if (list_fundcode.get(position).getTag3().equals("null")
					|| list_fundcode.get(position).getTag3().equals("")) {
				holder.tv_collect_tag3.setVisibility(View.GONE);
			} else {
				holder.tv_collect_tag3.setVisibility(View.VISIBLE);
				holder.tv_collect_tag3.setText(list_fundcode.get(position)
						.getTag3());
			}
			if (list_fundcode.get(position).getTag2().equals("null")
					|| list_fundcode.get(position).getTag2().equals("")) {
				holder.tv_collect_tag2.setVisibility(View.GONE);
			} else {
				holder.tv_collect_tag2.setVisibility(View.VISIBLE);
				holder.tv_collect_tag2.setText(list_fundcode.get(position)
						.getTag2());
			}
			if (list_fundcode.get(position).getTag1().equals("null")
					|| list_fundcode.get(position).getTag1().equals("")) {
				holder.tv_collect_tag1.setVisibility(View.GONE);
			} else {
				holder.tv_collect_tag1.setVisibility(View.VISIBLE);
				holder.tv_collect_tag1.setText(list_fundcode.get(position)
						.getTag1());
			}
			// Group picks the layout of the two figures: 1 shows net value and yield, 2 shows
			// minimum investment and term, 3 shows expected annual yield, term and a raised-amount
			// bar.
			if (list_fundcode.get(position).getGroup().equals("1")) {
				holder.tv_collect_zxjz.setText(list_fundcode.get(position)
						.getUnit_value());
				holder.tv_zxjz.setText("最新净值");
				holder.tv_jnylsy.setText(holder.tv_jnylsy_default);
				if (!list_fundcode.get(position)
						.getYield_of_since_establish_date().equals("null")
						&& !list_fundcode.get(position)
								.getYield_of_since_establish_date().equals("")) {
					// The yield is a fraction turned into a percent: "0.1234" gives 0.1234 * 10000
					// / 100 = 12.34, shown next to the "%" unit set below.
					double syl = Double.parseDouble(list_fundcode.get(position)
							.getYield_of_since_establish_date());
					holder.tv_collect_jnylsy
							.setText(new StringBuilder(String.valueOf(syl
									* 10000 / 100)).toString());
				} else {
					holder.tv_collect_jnylsy.setText("--");
				}

				holder.tv_nian.setText("%");
				// The bar section belongs only to group 3, so it is hidden here in case this view
				// was last used for a group 3 row.
				if (holder.ll_gslc_collect.getVisibility() == View.VISIBLE) {
					holder.ll_gslc_collect.setVisibility(View.GONE);
				}
			} else if (list_fundcode.get(position).getGroup().equals("2")) {
				holder.tv_collect_zxjz.setText(list_fundcode.get(position)
						.getMinInvest() + "万");
				holder.tv_zxjz.setText("认购起点");
				holder.tv_nian.setText("年");
				holder.tv_jnylsy.setText("产品期限");
				holder.tv_collect_jnylsy.setText(list_fundcode.get(position)
						.getInvestmentLife());
				if (holder.ll_gslc_collect.getVisibility() == View.VISIBLE) {
					holder.ll_gslc_collect.setVisibility(View.GONE);
				}
			} else if (list_fundcode.get(position).getGroup().equals("3")) {
				holder.tv_collect_zxjz.setText(list_fundcode.get(position)
						.getAnnualized() + "%");
				holder.tv_zxjz.setText("预期年化收益");
				holder.tv_nian.setText("年");
				holder.tv_collect_jnylsy.setText(list_fundcode.get(position)
						.getInvestmentLife());
				holder.tv_jnylsy.setText("产品期限");

				if (holder.ll_gslc_collect.getVisibility() == View.GONE) {
					holder.ll_gslc_collect.setVisibility(View.VISIBLE);
				}
				// The bar's maximum is the total amount and its progress is the amount raised. For
				// total 1000 and raised 400, the bar is 40% full and the remaining text shows 600.
				int AmountRaised_gslc = FirstActivity.parseAmount(list_fundcode.get(position)
						.getAmountRaised());
				int TotalAmount_gslc = FirstActivity.parseAmount(list_fundcode.get(position)
						.getTotalAmount());
				holder.progressBar_collect.setMax(TotalAmount_gslc);
				holder.progressBar_collect.setProgress(AmountRaised_gslc);
				holder.tv_product_item_min_collect
						.setText(list_fundcode.get(position).getMinInvest());
				holder.tv_product_item_remain_collect.setText(String
						.valueOf((TotalAmount_gslc - AmountRaised_gslc)));
			}
			holder.img_collect_cancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The index must be stored before download() runs, since download() reads this
					// field to capture the bean to remove.
					CollectActivity.this.position=position;
					// The delete query sends the bean's fund code, the user ID and its group as
					// Group1. If the group is not 1, 2 or 3, params3 keeps whatever the previous
					// tap built.
					if (list_fundcode.get(position).getGroup().equals("1")) {
						params3 = new RequestParams();
						params3.addQueryStringParameter("FundCode",
								list_fundcode.get(position).getFundCode());
						params3.addQueryStringParameter("Uid", id);
						params3.addQueryStringParameter("Group1", "1");
					} else if (list_fundcode.get(position).getGroup()
							.equals("2")) {
						params3 = new RequestParams();
						params3.addQueryStringParameter("FundCode",
								list_fundcode.get(position).getFundCode());
						params3.addQueryStringParameter("Uid", id);
						params3.addQueryStringParameter("Group1", "2");
					} else if (list_fundcode.get(position).getGroup()
							.equals("3")) {
						params3 = new RequestParams();
						params3.addQueryStringParameter("FundCode",
								list_fundcode.get(position).getFundCode());
						params3.addQueryStringParameter("Uid", id);
						params3.addQueryStringParameter("Group1", "3");
					}
					download("http://api.collect.example:8585/Service/CailifangDemo.svc//SetDeletecollectList",
							params3, "DELATE");
				}
			});
			return convertView;
		}

		class ViewHolder {
			ImageView img_collect_cancle;
			TextView tv_collect_title;
			TextView tv_collect_tag1;
			TextView tv_collect_tag2;
			TextView tv_collect_tag3;
			TextView tv_collect_tag4;

			TextView tv_collect_zxjz; // 最新净值
			TextView tv_zxjz;
			TextView tv_jnylsy;
			/**
			 * The tv_jnylsy label text as inflated from the layout, kept for restoring on group 1
			 * rows.
			 */
			CharSequence tv_jnylsy_default;
			TextView tv_nian;
			TextView tv_collect_jnylsy;// 近年来收益
			LinearLayout ll_gslc_collect;
			ProgressBar progressBar_collect;
			TextView tv_product_item_min_collect;
			TextView tv_product_item_remain_collect;
		}
	}
}
