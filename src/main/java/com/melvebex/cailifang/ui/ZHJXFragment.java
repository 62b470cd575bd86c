/*
 * Shows a banner carousel above one list that joins three product lists into three sections.
 * onCreate requests the banners once, and each onResume re-reads the login state and requests
 * product lists of type 4, 2 and 1. All responses return through onReceiveData: the banner
 * response fills the ViewPager and its indicator, and each product response stores its list and
 * raises a flag, with MainListAdapter built only once all three flags are set. onStart starts a
 * scheduler that advances the banner every five seconds through the handler, and onStop shuts it
 * down. currentItem is shared by the page listener and that scheduler; userName decides what each
 * list row shows and where its buttons lead.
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
import android.widget.ImageView;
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
 * Implements OnDataReceivedListener2 so that activity.execApi can hand every response back to
 * onReceiveData on this fragment.
 */
public class ZHJXFragment extends BaseFragment implements OnDataReceivedListener.OnDataReceivedListener2 {

	private ViewPager vp_banner;
	private CirclePageIndicator indicator;
	/**
	 * Bound to the looper of the thread that constructs the fragment; ViewPagerTask posts page
	 * changes through it so they do not run on the scheduler thread.
	 */
	private Handler handler = new Handler();
	private FlexibilityListView listView_zhjxlist;
	private RequestQueue requestQueue;
	private String userName;
	private String agentScode;
	private SlidingMenu sm;
	private MainActivity activity;
	/**
	 * Filled from the type 4, 2 and 1 product responses in that order, and shown as the first,
	 * second and third sections of the list.
	 */
	private List<ProductList> runselflist;
	private List<ProductList> fixedincomelist;
	private List<ProductList> serverlist;
	private List<String> bannerUrl = new ArrayList<String>();
	/**
	 * Banner page index, written both by the page listener when the user swipes and by
	 * ViewPagerTask, so auto-advance continues from the page the user left.
	 */
	int currentItem;
	private List<String> imgs;
	int index;
	/**
	 * Each flag is set when its product response arrives and is never cleared, so on later reloads
	 * every single response rebuilds the adapter with whatever the other two lists hold at that
	 * moment.
	 */
	private boolean flag1 = false;
	private boolean flag2 = false;
	private boolean flag3 = false;
	private int paramInt;
	/**
	 * Kept index-aligned with bannerUrl and imgs: entry i of each comes from the same JSON object.
	 */
	private List<String> bannerDetail = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be created with an arguments bundle; if getArguments() returned null,
		// the next line would throw.
		Bundle arguments = getArguments();
		index = arguments.getInt("index");
		// The host must be a MainActivity, because every request, dialog and toast goes through
		// this reference.
		activity = (MainActivity) getActivity();
		RequestParams params = new RequestParams(activity);
		params.put("type", 1);
		// Banners are requested once per fragment creation, while product lists reload on every
		// resume.
		activity.execApi(ApiType.GET_BANNERS, params, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read fresh on each resume so rows reflect a login or logout made on another screen; a
		// null userName means logged out throughout the adapter.
		userName = App.getContext().getUserName();
		agentScode = App.getContext().getServiceCode();
		initData();
	}

	private void initData() {
		// Each request gets its own params object because onReceiveData reads "type" back from the
		// params returned with the response to tell the three lists apart.
		RequestParams params = new RequestParams(activity);
		params.put("type", 4);
		activity.execApi(ApiType.GET_PRODUCTLIST, params, this);
		params = new RequestParams(activity);
		params.put("type", 2);
		activity.execApi(ApiType.GET_PRODUCTLIST, params, this);
		params = new RequestParams(activity);
		params.put("type", 1);
		activity.execApi(ApiType.GET_PRODUCTLIST, params, this);
		// onReceiveData calls disMissDialog at the end of every response, so the dialog is
		// dismissed by whichever response returns first.
		activity.showProgressDialog("正在加载");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_zhjx, null, false);
		vp_banner = (ViewPager) view.findViewById(R.id.zhjx_vp_banner);
		indicator = (CirclePageIndicator) view.findViewById(R.id.zhjx_indicator);
		listView_zhjxlist = (FlexibilityListView) view.findViewById(R.id.listView_zhjxlist);
		// Records the selected page so the scheduled auto-advance moves on from the page the user
		// chose.
		vp_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				currentItem = arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		return view;
	}

	@Override
	protected void onViewClick(View v) {
	}

	private ScheduledExecutorService scheduledExecutorService;

	private void autoChange() {
		// A new single-thread scheduler is made on every onStart; the first run comes after 5
		// seconds, and each later run starts 5 seconds after the previous one ends.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(), 5, 5, TimeUnit.SECONDS);
	}
	
	// Advances the banner to the next page; runs on the scheduler thread, updates the UI via the handler
	class ViewPagerTask implements Runnable {
		@Override
		public void run() {
			// imgs stays null until the banner response arrives, so the task does nothing before
			// then or when there are no banners.
			if ((imgs != null) && (imgs.size() > 0)) {
				// Wraps around at the end: with 3 images, page 2 becomes (2+1)%3 = 0.
				currentItem = (currentItem + 1) % imgs.size();
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The ViewPager and the indicator are both moved so the dots stay in step
						// with the visible page.
						vp_banner.setCurrentItem(currentItem);
						indicator.setCurrentItem(currentItem);
					}
				});
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		this.autoChange();
	}

	@Override
	public void onStop() {
		// Stops further scheduled runs; onStart always assigns the field first, so it is set by
		// the time onStop runs.
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	@Override
	public void onReceiveData(ApiType action, RequestParams params,
			String resultString) {
		// A null result counts as a failed request: no list or flag changes, so the adapter keeps
		// waiting for all three product lists.
		if (resultString == null) {
			activity.disMissDialog();
			activity.showToast("获取失败!");
		} else {
			try {
				if (action == ApiType.GET_BANNERS) {
					// Each element needs BannerPic, BannerURL and BannerDetail; a missing key
					// throws JSONException, which skips the adapter setup below.
					JSONArray jsonArray = new JSONArray(resultString);
					// Fresh lists on each response keep the three lists aligned and drop banners
					// from an earlier load.
					imgs = new ArrayList<String>();
					bannerUrl = new ArrayList<String>();
					bannerDetail = new ArrayList<String>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String url = jsonObject.getString("BannerPic");
						String banner = jsonObject.getString("BannerURL");
						bannerUrl.add(banner);
						String bDetail = jsonObject.getString("BannerDetail");
						bannerDetail.add(bDetail);
						// Drops the first character of BannerPic and appends the rest to the fixed
						// host prefix; an empty BannerPic makes substring(1) throw
						// StringIndexOutOfBoundsException, which the JSONException catch does not
						// handle.
						url = url.substring(1);
						url = "http://www.fund-portal.example" + url;
						imgs.add(url);
					}
					BannerAdapter bannerAdapter = new BannerAdapter(activity
							.getSupportFragmentManager(), imgs, activity,
							bannerUrl, bannerDetail);
					vp_banner.setAdapter(bannerAdapter);
					// Bound after setAdapter so the indicator can read the page count from the
					// ViewPager.
					indicator.setViewPager(vp_banner);
				} else if (action == ApiType.GET_PRODUCTLIST) {

					// The type put as an int in initData is compared here as a string: 4 goes to
					// the first section, 2 to the second, and any other type (1) to the third.
					if (params.get("type").equals("4")) {
						flag1 = true;
						// fastjson maps each element of the JSON array to a ProductList.
						runselflist = JSON.parseArray(resultString,ProductList.class);
					} else if (params.get("type").equals("2")) {
						flag2 = true;
						fixedincomelist = JSON.parseArray(resultString,ProductList.class);
					} else {
						flag3 = true;
						serverlist = JSON.parseArray(resultString,ProductList.class);
						System.out.println("serverlist=====================>"+ serverlist);
					}

					// The list is built only after all three responses have arrived, because the
					// adapter needs every list to compute its offsets.
					if ((flag1) && (flag2) && (flag3)) {
						listView_zhjxlist.setAdapter(new MainListAdapter(runselflist,fixedincomelist, serverlist));
						listView_zhjxlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
								// Only the rows of the third list (after list1 and list2) open a page.
								int server = position - runselflist.size() - fixedincomelist.size();
								if (server < 0) {
									return;
								}
								// Example: with 2 rows in the first section and 3 in the second,
								// position 6 gives server 1, the second item of serverlist.
								ProductList productList = serverlist.get(server);
								System.out.println("productList-----------====>"	+ productList);
								String pricedate = productList.getProcode();
								System.out.println("pricedate=============>"	+ pricedate);
								productList.getId();
								productList.getInvesttarget();
								Intent intent = new Intent(activity,TraitServiceItemActivity.class);
								// The product's procode is what TraitServiceItemActivity receives
								// under the "Url" key.
								intent.putExtra("Url", pricedate);
								startActivity(intent);
							}
						});
					}
				}else if (action == ApiType.GET_PRODUCTLIST){
					
				}
			} catch (JSONException e) {
				// A parse error is only printed, and control still reaches disMissDialog below.
				e.printStackTrace();
			}
			// Reached for every non-null response, banner or product list.
			activity.disMissDialog();
		}
	}

	/**
	 * Treats the three lists as one sequence: positions 0 to n1-1 come from list1, the next n2
	 * from list2 and the rest from list3, and each section has its own row layout. All three lists
	 * must be non-null, since getCount calls size on each.
	 */
	class MainListAdapter extends BaseAdapter {
		List<ProductList> list1;
		List<ProductList> list2;
		List<ProductList> list3;

		public MainListAdapter(List<ProductList> list1, List<ProductList> list2,List<ProductList> list3) {
			super();
			this.list1 = list1;
			this.list2 = list2;
			this.list3 = list3;
		}

		@Override
		public int getCount() {
			// Example: lists of 2, 3 and 4 items give 9 rows.
			return list1.size() + list2.size() + list3.size();
		}

		@Override
		public Object getItem(int position) {
			// Example with n1=2 and n2=3: position 4 maps to list2 index 2, and position 6 to
			// list3 index 1.
			if (position < list1.size()) {
				return list1.get(position);
			} else if (position >= list1.size()
					&& (list1.size() + list2.size()) > position) {
				return list2.get(position - list1.size());
			} else {
				return list3.get(position - list1.size() - list2.size());
			}
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id, since the rows carry no stable key.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// convertView is ignored and a new row is inflated on every call, so no recycled row
			// state needs to be reset.
			if (position < list1.size()) {
				view = LayoutInflater.from(activity).inflate(R.layout.item_zhjx_runself, null, false);
				LinearLayout ll_mainlist_runself_commission = (LinearLayout) view.findViewById(R.id.ll_mainlist_runself_commission);
				TextView tv_mainlist_runself_name = (TextView) view.findViewById(R.id.tv_mainlist_runself_name);
				TextView tv_mainlist_runself_startpoint = (TextView) view.findViewById(R.id.tv_mainlist_runself_startpoint);
				TextView tv_mainlist_runself_timelimit = (TextView) view.findViewById(R.id.tv_mainlist_runself_timelimit);
				TextView tv_mainlist_runself_equity = (TextView) view.findViewById(R.id.tv_mainlist_runself_equity);
				TextView tv_mainlist_runself_commission = (TextView) view.findViewById(R.id.tv_mainlist_runself_commission);
				ImageView img_mainlist_runself_login = (ImageView) view.findViewById(R.id.img_mainlist_runself_login);
				ImageView img_mainlist_runself_order = (ImageView) view.findViewById(R.id.img_mainlist_runself_order);

				final ProductList pl = list1.get(position);
				tv_mainlist_runself_name.setText(pl.getName());
				
				tv_mainlist_runself_startpoint.setText(pl.getSdlowlimit());
				
				tv_mainlist_runself_timelimit.setText(pl.getTerm());
				
				// Parsed and reformatted to two decimals, so "1.5" shows as "1.50"; a non-numeric
				// value throws NumberFormatException.
				double dbunitprice = Double.parseDouble(pl.getDbunitprice());
				tv_mainlist_runself_equity.setText(String.format("%.2f", dbunitprice));

				// Logged in: the commission block shows and the login button hides; logged out,
				// the login button opens LoginActivity.
				if (userName != null) {
					ll_mainlist_runself_commission.setVisibility(View.VISIBLE);
					img_mainlist_runself_login.setVisibility(View.GONE);
					
					// A blank or whitespace-only commission shows as "--".
					if (pl.getDescommissio().trim().length() == 0) {
						tv_mainlist_runself_commission.setText("--");
					} else {
						tv_mainlist_runself_commission.setText(pl.getDescommissio());
					}

				} else {
					img_mainlist_runself_login.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							activity.showToast("未登录，请先登录！");
							activity.startActivity(LoginActivity.class);
						}
					});
				}
				
				img_mainlist_runself_order.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// userName is read when the button is clicked, not when the row is built,
						// so a later resume's login state applies. Logged in, the order screen
						// gets the product, user name and agent code.
						if (userName == null) {
							activity.showToast("未登录，请先登录！");
							Intent intent = new Intent(activity,LoginActivity.class);
							activity.startActivity(intent);
						} else {
							Intent intent = new Intent(activity,OrderActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("ProductList", pl);
							bundle.putString("UserName", userName);
							bundle.putString("AgentScode", agentScode);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				});
			} else if (position >= list1.size() && ((list1.size() + list2.size()) > position)) {
				view = LayoutInflater.from(activity).inflate(R.layout.item_zhjx_fixedincome, null, false);
				LinearLayout ll_mainlist_fixedincome_commission = (LinearLayout) view.findViewById(R.id.ll_mainlist_fixedincome_commission);
				TextView tv_mainlist_fixedincome_name = (TextView) view.findViewById(R.id.tv_mainlist_fixedincome_name);
				TextView tv_mainlist_fixedincome_startpoint = (TextView) view.findViewById(R.id.tv_mainlist_fixedincome_startpoint);
				TextView tv_mainlist_fixedincome_timelimit = (TextView) view.findViewById(R.id.tv_mainlist_fixedincome_timelimit);
				TextView tv_mainlist_fixedincome_totalvalue = (TextView) view.findViewById(R.id.tv_mainlist_fixedincome_totalvalue);
				TextView tv_mainlist_fixedincome_commission = (TextView) view.findViewById(R.id.tv_mainlist_fixedincome_commission);
				ImageView img_mainlist_fixedincome_login = (ImageView) view.findViewById(R.id.img_mainlist_fixedincome_login);
				ImageView img_mainlist_fixedincome_order = (ImageView) view.findViewById(R.id.img_mainlist_fixedincome_order);

				// The offset turns the list position into an index within list2.
				final ProductList pl = list2.get(position - list1.size());
				tv_mainlist_fixedincome_name.setText(pl.getName());

				tv_mainlist_fixedincome_startpoint.setText(pl.getSdlowlimit());
				
				tv_mainlist_fixedincome_timelimit.setText(pl.getTerm());
				
				// This section shows Smodel in the total-value field in place of a unit price.
				tv_mainlist_fixedincome_totalvalue.setText(pl.getSmodel());
				
				if (userName != null) {
					ll_mainlist_fixedincome_commission.setVisibility(View.VISIBLE);
					img_mainlist_fixedincome_login.setVisibility(View.GONE);
					
					if (pl.getDescommissio().trim().length() == 0) {
						tv_mainlist_fixedincome_commission.setText("--");
					} else {
						tv_mainlist_fixedincome_commission.setText(pl.getDescommissio());
					}

				} else {
					img_mainlist_fixedincome_login.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							activity.showToast("未登录，请先登录！");
							activity.startActivity(LoginActivity.class);
						}
					});
				}
				
				img_mainlist_fixedincome_order.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Unlike the first section, the login intent here also carries the
						// product.
						if (userName == null) {
							activity.showToast("未登录，请先登录！");
							Intent intent = new Intent(activity,LoginActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("ProductList", pl);
							intent.putExtras(bundle);
							activity.startActivity(intent);
						} else {
							Intent intent = new Intent(activity,OrderActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("ProductList", pl);
							bundle.putString("UserName", userName);
							bundle.putString("AgentScode", agentScode);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				});
			} else {
				view = LayoutInflater.from(activity).inflate(R.layout.item_zhjx_server, null, false);
				LinearLayout ll_mainlist_server_commission = (LinearLayout) view.findViewById(R.id.ll_mainlist_server_commission);
				TextView tv_mainlist_server_name = (TextView) view.findViewById(R.id.tv_mainlist_server_name);
				TextView tv_mainlist_server_income = (TextView) view.findViewById(R.id.tv_mainlist_server_income);
				TextView tv_mainlist_server_commission = (TextView) view.findViewById(R.id.tv_mainlist_server_commission);
				LinearLayout ll_mainlist_server_login = (LinearLayout) view.findViewById(R.id.ll_mainlist_server_login);
				LinearLayout ll_mainlist_server_order = (LinearLayout) view.findViewById(R.id.ll_mainlist_server_order);

				// Subtracts both earlier sections to get an index within list3.
				final ProductList pl = list3.get(position - list1.size() - list2.size());
				tv_mainlist_server_name.setText(pl.getName());
			
				// This section shows Investtarget in the income field, with no start point or
				// term.
				tv_mainlist_server_income.setText(pl.getInvesttarget());
				
				if (userName != null) {
					ll_mainlist_server_commission.setVisibility(View.VISIBLE);
					ll_mainlist_server_login.setVisibility(View.GONE);
					
					if (pl.getDescommissio().trim().length() == 0) {
						tv_mainlist_server_commission.setText("--");
					} else {
						tv_mainlist_server_commission.setText(pl.getDescommissio());
					}
				} else {
					ll_mainlist_server_login.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							activity.showToast("未登录，请先登录！");
							activity.startActivity(LoginActivity.class);
						}
					});
				}
				
				ll_mainlist_server_order.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same rule as the other sections: a logged-out user goes to login with
						// the product, and a logged-in user goes to the order screen with the
						// product, user name and agent code.
						if (userName == null) {
							activity.showToast("未登录，请先登录！");
							Intent intent = new Intent(activity,LoginActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("ProductList", pl);
							intent.putExtras(bundle);
							activity.startActivity(intent);
							
						} else {
							Intent intent = new Intent(activity,OrderActivity.class);
							
								Bundle bundle = new Bundle();
								bundle.putSerializable("ProductList", pl);
								bundle.putString("UserName", userName);
								bundle.putString("AgentScode", agentScode);
								intent.putExtras(bundle);
								startActivity(intent);
						}
					}
				});
			}
			return view;
		}
	}
}
