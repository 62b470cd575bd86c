/*
 * Builds the private-fund home tab: a banner carousel above one list that merges two product lists
 * fetched from the server. initData fires three requests (product list type 3, product list type
 * 5, banners), and onReceiveData handles each reply as it arrives on this same listener. The list
 * adapter is only built once both product replies have arrived, tracked by flag1 and flag2.
 * onStart starts a timer that advances the banner every five seconds, and onStop shuts it down.
 * The user name and service code read in onResume decide what each list row shows and where its
 * buttons lead.
 */
package com.melvebex.cailifang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.melvebex.cailifang.App;
import com.melvebex.cailifang.utils.BaseFragment;
import com.melvebex.cailifang.MainActivity;
import com.melvebex.cailifang.OnDataReceivedListener;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.adapter.BannerAdapter;
import com.melvebex.cailifang.api.ApiType;
import com.melvebex.cailifang.api.RequestParams;
import com.melvebex.cailifang.api.beans.ProductList;
import com.melvebex.cailifang.ui.view.CirclePageIndicator;
import com.melvebex.cailifang.ui.view.FlexibilityListView;
import com.melvebex.cailifang.ui.view.SlidingMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页-私募基金
 * 
 */
public class SMJJFragment extends BaseFragment implements
		OnDataReceivedListener.OnDataReceivedListener2 {
	int index;
	private MainActivity activity;
	private SlidingMenu sm;
	private ScheduledExecutorService scheduledExecutorService;
	/** Banner轮播Bar */
	private ViewPager vp_banner;
	/**
	 * The timer thread does not touch views itself; it posts the page change through this handler,
	 * so the change runs on the thread the Handler was created on.
	 */
	private Handler handler = new Handler();
	private CirclePageIndicator indicator;

	/**
	 * Shared by the swipe listener and the timer task, so auto-advance continues from whichever
	 * page was last selected.
	 */
	int currentItem;// 当前页面
	/** 私募列表 */
	private FlexibilityListView listView_smjjlist;
	private List<ProductList> smlist;
	private String agentScode;
	private String userName;
	private RequestQueue requestQueue;
	private int paramInt;
	/** Banner图片地址 */
	private List<String> imgs;
	/**
	 * bannerUrl and bannerDetail are index-aligned with imgs: entry i of each comes from the same
	 * banner object.
	 */
	private List<String> bannerUrl = new ArrayList<String>();
	private List<String> bannerDetail = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the fragment to have been created with an arguments Bundle; otherwise
		// getArguments() returns null and this line throws.
		index = getArguments().getInt("index");
		activity = (MainActivity) getActivity();
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 获取用户信息
		userName = App.getContext().getUserName();
		agentScode = App.getContext().getServiceCode();
		initData();
	}

	/**
	 * Shows one progress dialog for three requests; because onReceiveData dismisses it on every
	 * reply, it closes on the first reply, not the last.
	 */
	private void initData() {
		// 请求网络
		RequestParams params = new RequestParams(activity);
		params.put("type", 3);
		activity.execApi(ApiType.GET_PRODUCTLIST, params, this);
		RequestParams params1 = new RequestParams(activity);
		params1.put("type", 5);
		activity.execApi(ApiType.GET_PRODUCTLIST, params1, this);
		// Reuses the type 3 params object for the banner request.
		activity.execApi(ApiType.GET_BANNERS, params, this);
		activity.showProgressDialog("正在加载");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_smjj, null, false);
		vp_banner = (ViewPager) view.findViewById(R.id.gm_vp_banner);
		indicator = (CirclePageIndicator) view.findViewById(R.id.gm_indicator);
		// Keeps currentItem equal to the page the user swiped to, so the next timed advance starts
		// from there.
		vp_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int item) {
				currentItem = item;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		listView_smjjlist = (FlexibilityListView) view
				.findViewById(R.id.listView_smjjlist);
		return view;
	}

	@Override
	protected void onViewClick(View v) {
	}

	private List<ProductList> old;
	private List<ProductList> add;
	/**
	 * flag1 marks the type 3 reply and flag2 the type 5 reply. They are never cleared, so after a
	 * later reload every product reply rebuilds the adapter with the newest copy of its own list
	 * and whatever the other list last held.
	 */
	private boolean flag1 = false;
	private boolean flag2 = false;

	@Override
	public void onReceiveData(final ApiType api,
			final RequestParams params, String json) {
		// A null body is treated as a failed request for whichever API it was; nothing already on
		// screen is changed.
		if (json == null) {
			activity.showToast("获取失败!");
			activity.disMissDialog();
		} else {
			try {
				// Every banner reply replaces all three lists, so stale banners never mix with new
				// ones.
				if (api == ApiType.GET_BANNERS) {
					JSONArray array = new JSONArray(json);
					imgs = new ArrayList<String>();
					bannerUrl = new ArrayList<String>();
					bannerDetail = new ArrayList<String>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						String url = obj.getString("BannerPic");
						String banner = obj.getString("BannerURL");
						bannerUrl.add(banner);

						String bDetail = obj.getString("BannerDetail");
						bannerDetail.add(bDetail);
						// Drops the first character of BannerPic and appends the rest to the fixed
						// host prefix to form the image address.
						url = url.substring(1);
						url = "http://www.cubeapp.example" + url;
						imgs.add(url);
					}

					// Setting a new adapter resets the pager; currentItem keeps its old value
					// until the next swipe or timer tick.
					BannerAdapter bannerAdapter = new BannerAdapter(
							activity.getSupportFragmentManager(), imgs,
							activity, bannerUrl, bannerDetail);
					vp_banner.setAdapter(bannerAdapter);
					indicator.setViewPager(vp_banner);
				} else if (api == ApiType.GET_PRODUCTLIST) {

					// Replies are told apart by the "type" value sent with the request, so the two
					// lists can arrive in either order.
					if (params.get("type").equals("3")) {
						flag1 = true;
						old = JSON.parseArray(json, ProductList.class);
					} else if (params.get("type").equals("5")) {
						flag2 = true;
						add = JSON.parseArray(json, ProductList.class);
					}

					// Example: if type 5 arrives first, only flag2 is set and nothing is shown;
					// when type 3 arrives, both flags hold and the combined list appears.
					if (flag1 && flag2) {
						listView_smjjlist.setAdapter(new SmListAdapter(old,
								add));
						listView_smjjlist
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										// Only rows from the type 3 list open the detail screen;
										// taps on rows from the type 5 list, which follow it, do
										// nothing here.
										if (position < old.size()) {
											ProductList res = old
													.get(position);
											Bundle bundle = new Bundle();
											bundle.putSerializable(
													"ProductList", res);
											Intent intent = new Intent(
													activity,
													ProductDetailActivity.class);
											intent.putExtras(bundle);
											activity.startActivity(intent);
										}
									}
								});

					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Also runs after a JSONException, so a malformed reply still closes the dialog.
			activity.disMissDialog();
		}
	}

	/** 开启轮播 */
	private void autoChange() {
		// A new executor is made on each onStart, replacing the one shut down in onStop. The first
		// advance comes 5 seconds after start, and later ones 5 seconds after each run ends.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(), 5,
				5, TimeUnit.SECONDS);
	}

	@Override
	public void onStart() {
		super.onStart();
		autoChange();
	}

	@Override
	public void onStop() {
		// Relies on onStart having run first; stopping the executor ends the carousel while the
		// fragment is not visible.
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	class ViewPagerTask implements Runnable {
		@Override
		public void run() {
			if (imgs != null && imgs.size() > 0) {
				// Wraps to the first banner. Example with 3 banners: 0 → 1 → 2 → 0. With no
				// banners loaded, the task does nothing.
				currentItem = (currentItem + 1) % imgs.size();
				handler.post(new Runnable() {
					public void run() {
						vp_banner.setCurrentItem(currentItem);
						indicator.setCurrentItem(currentItem);
					}
				});
			}
		}
	}

	// 私募列表适配器
	class SmListAdapter extends BaseAdapter {
		List<ProductList> list1;
		List<ProductList> list2;

		public SmListAdapter(List<ProductList> list1, List<ProductList> list2) {
			this.list1 = list1;
			this.list2 = list2;
		}

		@Override
		public int getCount() {
			// Both lists must be non-null, which the flag1 && flag2 check guarantees before this
			// adapter is built.
			return list1.size() + list2.size();
		}

		@Override
		public Object getItem(int position) {
			// Positions map to list1 first, then list2. Example: list1 has 2 items and list2 has
			// 3, so position 3 returns list2.get(1). A position past both lists returns the
			// position itself as an Integer.
			if (position < list1.size()) {
				return list1.get(position);
			} else if (position >= list1.size()
					&& (list1.size() + list2.size()) > (position)) {
				return list2.get(position - list1.size());
			} else {
				return position;
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored, so no view
			// recycling happens. Both branches use the same item layout.
			if (position < list1.size()) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.item_zhjx_runself, null, false);

				LinearLayout ll_mainlist_runself_commission = (LinearLayout) convertView
						.findViewById(R.id.ll_mainlist_runself_commission);
				TextView tv_mainlist_runself_name = (TextView) convertView
						.findViewById(R.id.tv_mainlist_runself_name);
				TextView tv_mainlist_runself_startpoint = (TextView) convertView
						.findViewById(R.id.tv_mainlist_runself_startpoint);
				TextView tv_mainlist_runself_timelimit = (TextView) convertView
						.findViewById(R.id.tv_mainlist_runself_timelimit);
				TextView tv_mainlist_runself_equity = (TextView) convertView
						.findViewById(R.id.tv_mainlist_runself_equity);
				TextView tv_mainlist_runself_commission = (TextView) convertView
						.findViewById(R.id.tv_mainlist_runself_commission);
				LinearLayout ll_mainlist_runself_login = (LinearLayout) convertView
						.findViewById(R.id.ll_mainlist_runself_login);
				LinearLayout ll_mainlist_runself_order = (LinearLayout) convertView
						.findViewById(R.id.ll_mainlist_runself_order);
				final ProductList pl = list1.get(position);
				tv_mainlist_runself_name.setText(pl.getName());
				tv_mainlist_runself_startpoint.setText(pl.getSdlowlimit());
				tv_mainlist_runself_timelimit.setText(pl.getOpenTime());
				// Unit price is parsed and shown with two decimals, e.g. "1.2345" becomes "1.23".
				// A non-numeric value throws NumberFormatException.
				tv_mainlist_runself_equity.setText(String.format("%.2f",
						Double.parseDouble(pl.getDbunitprice())));
				
				// Logged in: the commission area is shown and the login prompt hidden. A blank or
				// whitespace-only commission shows "--". Logged out: the layout's default
				// visibility stays, and tapping the prompt opens the login screen.
				if (userName != null) {
					// 登录状态，显示佣金
					ll_mainlist_runself_commission.setVisibility(View.VISIBLE);
					ll_mainlist_runself_login.setVisibility(View.GONE);
					if (pl.getDescommissio().trim().length() == 0) {
						tv_mainlist_runself_commission.setText("--");
					} else {
						tv_mainlist_runself_commission.setText(pl
								.getDescommissio());
					}
				} else {
					// 未登录状态，跳转到登录页面
					ll_mainlist_runself_login
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									activity.startActivity(LoginActivity.class);
								}
							});
				}

				// Reads userName at click time, not bind time, so a row bound before login still
				// checks the current value.
				ll_mainlist_runself_order.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The product is passed to the login screen as well. The order screen
						// receives the product, the user name and the agent code.
						if (userName == null) {
							activity.showToast("未登录，请先登录！");
							Intent intent = new Intent(activity, LoginActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("ProductList", pl);
							intent.putExtras(bundle);
							activity.startActivity(intent);
						} else {
							Intent intent = new Intent(activity, OrderActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("ProductList", pl);
							bundle.putString("UserName", userName);
							bundle.putString("AgentScode", agentScode);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				});
			} else if (position >= list1.size()
					&& (list1.size() + list2.size()) > (position)) {

				convertView = LayoutInflater.from(activity).inflate(
						R.layout.item_zhjx_runself, null, false);
				LinearLayout ll_mainlist_runself_commission = (LinearLayout) convertView
						.findViewById(R.id.ll_mainlist_runself_commission);
				TextView tv_mainlist_runself_name = (TextView) convertView
						.findViewById(R.id.tv_mainlist_runself_name);
				TextView tv_mainlist_runself_startpoint = (TextView) convertView
						.findViewById(R.id.tv_mainlist_runself_startpoint);
				TextView tv_mainlist_runself_timelimit = (TextView) convertView
						.findViewById(R.id.tv_mainlist_runself_timelimit);
				TextView tv_mainlist_runself_equity = (TextView) convertView
						.findViewById(R.id.tv_mainlist_runself_equity);
				TextView tv_mainlist_runself_commission = (TextView) convertView
						.findViewById(R.id.tv_mainlist_runself_commission);
				LinearLayout ll_mainlist_runself_login = (LinearLayout) convertView
						.findViewById(R.id.ll_mainlist_runself_login);
				LinearLayout layout = (LinearLayout) convertView
						.findViewById(R.id.ll_mainlist_runself_order);
				// Rows from the second list start at index 0 of list2: position minus list1's
				// size.
				final ProductList pl = list2.get(position - list1.size());
				tv_mainlist_runself_name.setText(pl.getName());
				// These rows have no start amount, term or price, so "--" is shown. Their order
				// button gets no click listener.
				tv_mainlist_runself_startpoint.setText("--");
				tv_mainlist_runself_timelimit.setText("--");
				tv_mainlist_runself_equity.setText("--");
				
				// Same login rule as the first list, but the commission comes from getCommission
				// instead of getDescommissio.
				if (userName != null) {
					// 登录状态，显示佣金
					ll_mainlist_runself_commission.setVisibility(View.VISIBLE);
					ll_mainlist_runself_login.setVisibility(View.GONE);
					if (pl.getCommission().trim().length() == 0) {
						tv_mainlist_runself_commission.setText("--");
					} else {
						tv_mainlist_runself_commission.setText(pl
								.getCommission());
					}
				} else {
					// 未登录状态，跳转到登录页面
					ll_mainlist_runself_login
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									activity.startActivity(LoginActivity.class);
								}
							});
				}
			}
			return convertView;
		}
	}

}
