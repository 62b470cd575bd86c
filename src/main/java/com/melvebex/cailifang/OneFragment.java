/*
 * Shows a list of fund products fetched as JSON from a remote service, with a sort drop-down and a
 * five-group filter drop-down above it. onCreateView picks a query set from the "type" argument,
 * starts the first download and builds both popups. Header taps in onClick open one popup at a
 * time, and entries in the popups either reuse a stored query or build a new RequestParams and
 * call download again. download parses the reply into listbeans, which MyAdapter reads for each
 * row and the item click handler reads to start the detail screen. The shared fields px and sx
 * record which popup is open, and dismiss_01 and dismiss_02 reset them along with their header
 * styling.
 */
package com.melvebex.cailifang;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.beans.GVBeans;
import com.melvebex.cailifang.beans.ProductYgsmBeans;
import com.melvebex.cailifang.beans.SXBeans;
import com.melvebex.cailifang.ui.AddOrderOneActivity;
import com.melvebex.cailifang.ui.PartnerApplyActivity;
import com.melvebex.cailifang.ui.ProductDetailActivity;
import com.melvebex.cailifang.utils.NoScrollGridView;
import com.melvebex.cailifang.utils.RefreshableView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as its own click listener for the headers, the popup entries and the commission prompt
 * buttons, and dispatches on view id in onClick.
 */
public class OneFragment extends Fragment implements OnClickListener {

	/**
	 * Root view inflated in onCreateView; every findViewById for the list and the headers runs
	 * against it.
	 */
	private View view;
	/**
	 * Host activity, cast to ProductActivity, which supplies the progress dialog that is shown at
	 * creation and dismissed through handler.
	 */
	private ProductActivity activity;
	private ListView lv_product_01;
	/**
	 * Rows currently shown. download clears and refills this list, and MyAdapter and the item
	 * click listener index into it by list position, so positions must match this list.
	 */
	private List<ProductYgsmBeans> listbeans = new ArrayList<ProductYgsmBeans>();
	/**
	 * The "type" argument, "1" by default. The values "1" and "2" choose between the two default
	 * queries and between the server type values "0" and "1"; any other value starts no download.
	 */
	private String value;
	private HttpUtils utils;
	private String Fundcode_yq;
	/**
	 * Read once from the Settings preferences in onCreateView. Only the value "5" unlocks the
	 * commission figures and the order screen, and a null value compares false through "5".equals.
	 */
	private String returnResult1;
	/**
	 * params and params2 hold the fixed default query for value "1" and value "2". They are built
	 * once and reused by pull-to-refresh and by the first sort entry.
	 */
	private RequestParams params;
	private LinearLayout ll_fragment_empty01;
	private LinearLayout ll_onfragment_01;
	private Button bt_onefragment_apply;
	private Button bt_onefragment_cancle;
	private RequestParams params2; 
	private RefreshableView refreshable_view2;
	
	private LinearLayout ll_one_px;
	private TextView tv_one_px;
	private ImageView img_one_px;
	private PopupWindow mPopWindow;
	/**
	 * 0 while the sort popup is closed and 1 while it is shown; onClick toggles it and dismiss_01
	 * resets it.
	 */
	private int px = 0;
	private LinearLayout ll_one_px_01;
	private TextView tv_one_px_01;
	private LinearLayout ll_one_px_02;
	private TextView tv_one_px_02;
	private LinearLayout ll_one_px_03;
	private TextView tv_one_px_03;
	private LinearLayout ll_one_px_04;
	private TextView tv_one_px_04;
	private ImageView img_one_px_02;
	private ImageView img_one_px_03;
	private ImageView img_one_px_04;
	
	private LinearLayout ll_one_sx;
	private TextView tv_one_sx;
	private ImageView img_one_sx;
	private PopupWindow mPopWindow2;
	/**
	 * The same open flag as px, but for the filter popup; dismiss_02 resets it.
	 */
	private int sx = 0;
	
	/**
	 * Tap counters for the three sort entries that switch direction. Each one cycles 0 to 1 to 2
	 * and back to 0, and the value after the increment picks des "1" or des "0".
	 */
	private int item02 = 0;
	private int item03 = 0;
	private int item04 = 0;
	
	private NoScrollGridView gv_one_sx_01;
	private NoScrollGridView gv_one_sx_02;
	private NoScrollGridView gv_one_sx_03;
	private NoScrollGridView gv_one_sx_04;
	private NoScrollGridView gv_one_sx_05;
	private TextView tv_one_sx_cancle;
	private TextView tv_one_sx_sure;
	private List<SXBeans> sxlist = new ArrayList<SXBeans>();
	/**
	 * Backing lists of the five filter grids, with one GVBeans per label holding a selected flag;
	 * index 0 in each list is the all option.
	 */
	private ArrayList<GVBeans> arr01List = new ArrayList<GVBeans>();
	private ArrayList<GVBeans> arr02List = new ArrayList<GVBeans>();
	private ArrayList<GVBeans> arr03List = new ArrayList<GVBeans>();
	private ArrayList<GVBeans> arr04List = new ArrayList<GVBeans>();
	private ArrayList<GVBeans> arr05List = new ArrayList<GVBeans>();
	/**
	 * Built afresh on each filter confirm (params3) or sort tap (params4 to params6), so earlier
	 * picks do not carry into later queries.
	 */
	private RequestParams params3;
	private RequestParams params4;
	private RequestParams params5;
	private RequestParams params6;
	
	/**
	 * Labels picked in the five filter grids, sent as FundManager, FundCompanyShort, strategyType,
	 * CloseDateScope and minInvestScope when the filter is confirmed. An empty string means no
	 * filter on that field.
	 */
	private String jjmanager = "";
	private String jjcompany = "";
	private String investadvise = "";
	private String closedate = "";
	private String buystart = "";
	/**
	 * Kept as fields so that the click handler of any grid can redraw all five grids, and the
	 * cancel entry can refresh them after clearing.
	 */
	private GVAdapter gvadapter01;
	private GVAdapter gvadapter02;
	private GVAdapter gvadapter03;
	private GVAdapter gvadapter04;
	private GVAdapter gvadapter05;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 显示自己的布局
		view = inflater.inflate(R.layout.one_fragment_layout, null);
		activity = (ProductActivity) getActivity();// 获得依附的activity
		// The dialog stays up until handler receives its message, and download schedules that
		// message only after a successful reply whose body parses as a JSON array.
		activity.showProgressDialog("正在加载...");
		value = getArguments().getString("type", "1");// 获取传值
		SharedPreferences settings = activity.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		returnResult1 = settings.getString("returnResult1", null);

		params = new RequestParams();
		params2 = new RequestParams();
		utils = new HttpUtils();
		
		lv_product_01 = (ListView)view.findViewById(R.id.lv_product_01);
		lv_product_01.setDividerHeight(0);
		ll_fragment_empty01 = (LinearLayout)view.findViewById(R.id.ll_fragment_empty01);
		ll_onfragment_01 = (LinearLayout)view.findViewById(R.id.ll_onfragment_01);
		ll_onfragment_01.setOnClickListener(this);
		
		bt_onefragment_apply = (Button)view.findViewById(R.id.bt_onefragment_apply);
		bt_onefragment_apply.setOnClickListener(this);
		bt_onefragment_cancle = (Button)view.findViewById(R.id.bt_onefragment_cancle);
		bt_onefragment_cancle.setOnClickListener(this);
		
		refreshable_view2 = (RefreshableView)view.findViewById(R.id.refreshable_view2);
		// The refresh listener waits three seconds, resends the default query for the current
		// value and re-applies the filter header visibility, then closes the refresh state. Sort
		// and filter picks are not part of this query.
		refreshable_view2.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
			@Override
			public void onRefresh() {
				try {
					Thread.sleep(3000);
					if (value.equals("1")) {
						download("http://app.service.example:8585/Service/CailifangDemo.svc/GetFundsunNewList", params);
						ll_one_sx.setVisibility(View.VISIBLE);
					} else if (value.equals("2")) {
						download("http://app.service.example:8585/Service/CailifangDemo.svc/GetFundsunNewList", params2);
						ll_one_sx.setVisibility(View.GONE);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Runs even when the sleep is interrupted, so the pull header is always released.
				refreshable_view2.finishRefreshing();
			}
		}, 0);
		
		// Copies the tapped row's codes, title, commission and id into the detail intent, with
		// "one" passed as a literal type. Indexing listbeans by position holds because MyAdapter
		// maps positions one to one onto that list.
		lv_product_01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(activity, ProductDetailActivity.class);
				intent.putExtra("FundCode_yq", listbeans.get(position).getFundCode_yq());
				intent.putExtra("FundCode", listbeans.get(position).getFundCode());
				intent.putExtra("Fundname", listbeans.get(position).getTitle());
				intent.putExtra("CommissionRate", listbeans.get(position).getCommissionRate());
				intent.putExtra("id", listbeans.get(position).getId());
				intent.putExtra("type", "one");
				startActivity(intent);
			}
		});
		
		ll_one_px = (LinearLayout)view.findViewById(R.id.ll_one_px);
		ll_one_px.setOnClickListener(this);
		tv_one_px = (TextView)view.findViewById(R.id.tv_one_px);
		img_one_px = (ImageView)view.findViewById(R.id.img_one_px);
		
		ll_one_sx = (LinearLayout)view.findViewById(R.id.ll_one_sx);
		ll_one_sx.setOnClickListener(this);
		tv_one_sx = (TextView)view.findViewById(R.id.tv_one_sx);
		img_one_sx = (ImageView)view.findViewById(R.id.img_one_sx);
		
		// Fields outlive the view, so if sx is still 1 when the view is rebuilt, the header is
		// drawn in its open style.
		if (sx == 0) {
			tv_one_sx.setTextColor(Color.parseColor("#000000"));
			img_one_sx.setImageResource(R.drawable.new_down);
		} else if (sx == 1) {
			tv_one_sx.setTextColor(Color.parseColor("#0187FA"));
			img_one_sx.setImageResource(R.drawable.new_up);
		}
		
		// Value "1" queries server type "0" and shows the filter header; value "2" queries type
		// "1" and hides that header, so filter picks can only be reached for value "1". Both
		// queries start with every filter blank, sorted by "Sort" with des "0".
		if (value.equals("1")) {
			ll_one_sx.setVisibility(View.VISIBLE);
			// 默认加载
			params.addQueryStringParameter("type", "0");
			params.addQueryStringParameter("FundManager", "");
			params.addQueryStringParameter("FundCompanyShort", "");
			params.addQueryStringParameter("strategyType", "");
			params.addQueryStringParameter("CloseDateScope", "");
			params.addQueryStringParameter("minInvestScope", "");
			params.addQueryStringParameter("name", "Sort");
			params.addQueryStringParameter("des", "0");
			download("http://app.service.example:8585/Service/CailifangDemo.svc/GetFundsunNewList", params);
		} else if (value.equals("2")) {
			ll_one_sx.setVisibility(View.GONE);
			params2.addQueryStringParameter("type", "1");
			params2.addQueryStringParameter("FundManager", "");
			params2.addQueryStringParameter("FundCompanyShort", "");
			params2.addQueryStringParameter("strategyType", "");
			params2.addQueryStringParameter("CloseDateScope", "");
			params2.addQueryStringParameter("minInvestScope", "");
			params2.addQueryStringParameter("name", "Sort");
			params2.addQueryStringParameter("des", "0");
			download("http://app.service.example:8585/Service/CailifangDemo.svc/GetFundsunNewList", params2);
		}
		
		// Both popups are built here but stay hidden until their header is tapped. onClick,
		// dismiss_01 and dismiss_02 use the fields these methods set, so they must run before any
		// header click.
		showPopupWindow();
		showPopWindow();
		return view;
	}

	/**
	 * Builds the hidden sort popup from one_px, full width and full height and not focusable, and
	 * wires its four entries to onClick. Arrow images are looked up only for entries 2 to 4,
	 * because the first entry only restores the default order.
	 */
	private void showPopupWindow() {
		View contentView = LayoutInflater.from(activity).inflate(R.layout.one_px, null);
		mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, false);
		mPopWindow.setContentView(contentView);
		
		ll_one_px_01 = (LinearLayout)contentView.findViewById(R.id.ll_one_px_01);
		ll_one_px_02 = (LinearLayout)contentView.findViewById(R.id.ll_one_px_02);
		ll_one_px_03 = (LinearLayout)contentView.findViewById(R.id.ll_one_px_03);
		ll_one_px_04 = (LinearLayout)contentView.findViewById(R.id.ll_one_px_04);
		ll_one_px_01.setOnClickListener(this);
		ll_one_px_02.setOnClickListener(this);
		ll_one_px_03.setOnClickListener(this);
		ll_one_px_04.setOnClickListener(this);
		
		tv_one_px_01 = (TextView)contentView.findViewById(R.id.tv_one_px_01);
		tv_one_px_02 = (TextView)contentView.findViewById(R.id.tv_one_px_02);
		tv_one_px_03 = (TextView)contentView.findViewById(R.id.tv_one_px_03);
		tv_one_px_04 = (TextView)contentView.findViewById(R.id.tv_one_px_04);
		
		img_one_px_02 = (ImageView)contentView.findViewById(R.id.img_one_px_02);
		img_one_px_03 = (ImageView)contentView.findViewById(R.id.img_one_px_03);
		img_one_px_04 = (ImageView)contentView.findViewById(R.id.img_one_px_04);
	}
	
	/**
	 * Builds the hidden filter popup with five grids plus cancel and confirm entries. Each grid
	 * gets its own GVAdapter, whose index "01" to "05" tells it which filter field to write.
	 */
	private void showPopWindow() {
		View contentView = LayoutInflater.from(activity).inflate(R.layout.one_sx, null);
		mPopWindow2 = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, false);
		mPopWindow2.setContentView(contentView);
		
		gv_one_sx_01 = (NoScrollGridView)contentView.findViewById(R.id.gv_one_sx_01);
		gv_one_sx_02 = (NoScrollGridView)contentView.findViewById(R.id.gv_one_sx_02);
		gv_one_sx_03 = (NoScrollGridView)contentView.findViewById(R.id.gv_one_sx_03);
		gv_one_sx_04 = (NoScrollGridView)contentView.findViewById(R.id.gv_one_sx_04);
		gv_one_sx_05 = (NoScrollGridView)contentView.findViewById(R.id.gv_one_sx_05);
		tv_one_sx_cancle = (TextView)contentView.findViewById(R.id.tv_one_sx_cancle);
		tv_one_sx_cancle.setOnClickListener(this);
		tv_one_sx_sure = (TextView)contentView.findViewById(R.id.tv_one_sx_sure);
		tv_one_sx_sure.setOnClickListener(this);
		
		//基金经理
		String[] arr01 = {"全部","张伟","李强","王磊","刘洋","赵军","孙浩"};
		//基金公司
		String[] arr02 = {"全部","泓信","世诚","凯纳","睿策","展博","千象"};
		//投资策略
		String[] arr03 = {"全部","股票策略","债券策略","管理期货","宏观策略","市场中性","多策略"};
		//封闭期
		String[] arr04 = {"全部","无封闭期","一个月","三个月","一年","一年以上","其他"};
		//起投金额
		String[] arr05 = {"全部","100万","100-300万","300万以上"};
		// Every label starts unselected, and index 0 stays the all option because each array lists
		// it first. The loops append to the field lists rather than replacing them.
		for (int a = 0; a < arr01.length; a++) {
			GVBeans gvBeans = new GVBeans();
			gvBeans.setGvStatus(false);
			gvBeans.setGvText(arr01[a]);
			arr01List.add(gvBeans);
		}
		for (int b = 0; b < arr02.length; b++) {
			GVBeans gvBeans = new GVBeans();
			gvBeans.setGvStatus(false);
			gvBeans.setGvText(arr02[b]);
			arr02List.add(gvBeans);
		}
		for (int c = 0; c < arr03.length; c++) {
			GVBeans gvBeans = new GVBeans();
			gvBeans.setGvStatus(false);
			gvBeans.setGvText(arr03[c]);
			arr03List.add(gvBeans);
		}
		for (int d = 0; d < arr04.length; d++) {
			GVBeans gvBeans = new GVBeans();
			gvBeans.setGvStatus(false);
			gvBeans.setGvText(arr04[d]);
			arr04List.add(gvBeans);
		}
		for (int e = 0; e < arr05.length; e++) {
			GVBeans gvBeans = new GVBeans();
			gvBeans.setGvStatus(false);
			gvBeans.setGvText(arr05[e]);
			arr05List.add(gvBeans);
		}
		
		// The adapters are assigned to fields before any click can occur, because every GVAdapter
		// click handler calls notifyDataSetChanged on all five of them.
		gvadapter01 = new GVAdapter(arr01List,"01");
		gv_one_sx_01.setAdapter(gvadapter01);
		gvadapter02 = new GVAdapter(arr02List,"02");
		gv_one_sx_02.setAdapter(gvadapter02);
		gvadapter03 = new GVAdapter(arr03List,"03");
		gv_one_sx_03.setAdapter(gvadapter03);
		gvadapter04 = new GVAdapter(arr04List,"04");
		gv_one_sx_04.setAdapter(gvadapter04);
		gvadapter05 = new GVAdapter(arr05List,"05");
		gv_one_sx_05.setAdapter(gvadapter05); 
	}
	
	/**
	 * Grid adapter for one filter group. It shares its list object with one of the fields
	 * arr01List to arr05List, so the flags it sets are the ones the cancel handler in onClick
	 * clears.
	 */
	private class GVAdapter extends BaseAdapter {

		private ArrayList<GVBeans> itemlist; 
		private String item_index;
		
		public GVAdapter(ArrayList<GVBeans> list,String index) {
			this.itemlist = list;
			this.item_index = index;
			}
		
		@Override
		public int getCount() {
			// Shows at most 8 cells. The groups built in showPopWindow have 7 or 4 entries, so
			// every label is shown.
			return itemlist.size() <= 8 ? itemlist.size() : 8;
		}

		@Override
		public Object getItem(int position) {
			return itemlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates a new cell on every call without reusing convertView, so the holder is only
			// a local wrapper, and the listener below captures this cell's TextView and position.
			View gvView = LayoutInflater.from(activity).inflate(
					R.layout.one_sx_gvitem, null, false);
			final ViewHolder gv_holder = new ViewHolder();
			gv_holder.tv_gvitem = (TextView)gvView.findViewById(R.id.tv_gvitem);
			gv_holder.tv_gvitem.setText(itemlist.get(position).getGvText());
			// An unselected entry 0 gets its own first-cell background and blue text, other
			// unselected cells get grey text, and a selected cell is white on solid blue.
			if (itemlist.get(position).isGvStatus() == false) {
				if (position == 0) {
					gv_holder.tv_gvitem.setBackgroundResource(R.drawable.background_tv_sx_first);
					gv_holder.tv_gvitem.setTextColor(Color.parseColor("#0187FA"));
				} else {
					gv_holder.tv_gvitem.setBackgroundResource(R.drawable.background_tv_sx);
					gv_holder.tv_gvitem.setTextColor(Color.parseColor("#A1A1A1"));
				}
			} else {
				gv_holder.tv_gvitem.setTextColor(Color.parseColor("#ffffff"));
				gv_holder.tv_gvitem.setBackgroundColor(Color.parseColor("#0187FA"));
			}
			gv_holder.tv_gvitem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clears the flags of this group only, then redraws all five grids; the tapped
					// cell is also styled directly below.
					for (int i = 0; i < itemlist.size(); i++) {
						itemlist.get(i).setGvStatus(false);
					}
					gvadapter01.notifyDataSetChanged();
					gvadapter02.notifyDataSetChanged();
					gvadapter03.notifyDataSetChanged();
					gvadapter04.notifyDataSetChanged();
					gvadapter05.notifyDataSetChanged(); 
					GVBeans gvBeans = itemlist.get(position);
					if (gvBeans.isGvStatus() == false) {
						gv_holder.tv_gvitem.setTextColor(Color.parseColor("#ffffff"));
						gv_holder.tv_gvitem.setBackgroundColor(Color.parseColor("#0187FA"));
						gvBeans.setGvStatus(true);
						// item_index decides which filter field receives the tapped label. The
						// label text itself is later sent to the server as the query value. Entry 0
						// of every group is the 全部 option: picking it clears this group's value only.
						String label = position == 0 ? "" : itemlist.get(position).getGvText();
						if (item_index.equals("01")) {
								jjmanager = label;
						} else if (item_index.equals("02")) {
							jjcompany = label;
						} else if (item_index.equals("03")) {
							investadvise = label;
						} else if (item_index.equals("04")) {
							closedate = label;
						} else if (item_index.equals("05")) {
							buystart = label;
						}
					} else {
						if (position == 0) {
							gv_holder.tv_gvitem.setBackgroundResource(R.drawable.background_tv_sx_first);
							gv_holder.tv_gvitem.setTextColor(Color.parseColor("#0187FA"));
						} else {
							gv_holder.tv_gvitem.setBackgroundResource(R.drawable.background_tv_sx);
							gv_holder.tv_gvitem.setTextColor(Color.parseColor("#A1A1A1"));
						}
						gvBeans.setGvStatus(false);
					}
				}
			});
 			return gvView;
		}
		class ViewHolder {
			TextView tv_gvitem;
		}
	}
	
	/**
	 * Closes both popups when the fragment leaves its activity, and resets px, sx and the header
	 * styling, so neither popup stays on screen after detaching.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		dismiss_01();
		dismiss_02();
	}

	/**
	 * Sends a GET with the given query. On success it parses the body and rebuilds the list; on
	 * failure it does nothing, leaving the current rows and any progress dialog as they are. The
	 * parameter params5 shadows the field of the same name, so inside this method it is the
	 * caller's query.
	 */
	private void download(String urlString,final RequestParams params5) {
		utils.send(HttpRequest.HttpMethod.GET, urlString, params5,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(final ResponseInfo<String> responseInfo) {
						System.out.println(responseInfo.result);
						JSONArray ja;
						try {
							ja = new JSONArray(responseInfo.result); 
							// A helper thread waits 1.5 seconds and then messages handler, which
							// dismisses the dialog. The thread starts only once the body has
							// parsed as a JSON array, and before the rows are parsed.
							new Thread(new Runnable(){  
							    @Override  
							    public void run() { 
							    		try { 
											Thread.sleep(1500);
											handler.sendEmptyMessage(0);
										} catch (InterruptedException e) { 
											e.printStackTrace();
										} 
							    } 
							}).start(); 
							// The reply is an array whose first object carries the rows as a JSON
							// string under List1, so that string is parsed a second time. An empty
							// outer array shows the empty placeholder and leaves listbeans as it
							// was.
							if (ja.length() != 0) {
								ll_fragment_empty01.setVisibility(View.GONE);
								JSONArray ja1 = new JSONArray(ja.getJSONObject(0).getString("List1"));
								listbeans.clear();
								for (int i = 0; i < ja1.length(); i++) {
									ProductYgsmBeans beans = new ProductYgsmBeans();
									// FundCode from the server is stored as FundCode_yq, and
									// FundCode1 is stored as FundCode; the detail intent relies on
									// this mapping. Any missing key throws JSONException, which is
									// caught below; that stops the loop after listbeans has been
									// cleared and skips the adapter swap.
									beans.setFundCode_yq(ja1.getJSONObject(i).getString("FundCode"));  
									beans.setCommissionRate(ja1.getJSONObject(i).getString("CommissionRate"));
									beans.setFundCode(ja1.getJSONObject(i).getString("FundCode1"));
									beans.setFundManager(ja1.getJSONObject(i).getString("FundManager"));
									beans.setFundManagerImg(ja1.getJSONObject(i).getString("FundManagerImg"));
									beans.setId(ja1.getJSONObject(i).getString("Id"));
									beans.setMinInvest(ja1.getJSONObject(i).getString("MinInvest"));
									beans.setOpenDate(ja1.getJSONObject(i).getString("OpenDate"));
									beans.setStrategyType(ja1.getJSONObject(i).getString("StrategyType"));
									beans.setTitle(ja1.getJSONObject(i).getString("Title"));
									beans.setUnit_value(ja1.getJSONObject(i).getString("Unit_value"));
									beans.setYield_of_since_establish_date(ja1.getJSONObject(i).getString("Yield_of_since_establish_date"));
									beans.setTag1(ja1.getJSONObject(i).getString("Tag1"));
									beans.setTag2(ja1.getJSONObject(i).getString("Tag2"));
									beans.setTag3(ja1.getJSONObject(i).getString("Tag3"));
									beans.setTag4(ja1.getJSONObject(i).getString("Tag4"));
									beans.setIsRecommend(ja1.getJSONObject(i).getString("IsRecommend"));
									listbeans.add(beans);
									System.out.println("8888888888"+String.valueOf(listbeans));
								}
								// A fresh adapter over the refilled listbeans is installed on
								// every successful load.
								MyAdapter adapter = new MyAdapter();
								lv_product_01.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							} else {
								ll_fragment_empty01.setVisibility(View.VISIBLE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	/**
	 * Created when the fragment is constructed, so it is bound to that thread's Looper, and
	 * disMissDialog runs there rather than on the sleeping helper thread.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			activity.disMissDialog();
		};
	};

	/**
	 * List adapter that binds each row of listbeans and reuses recycled row views through a holder
	 * kept in the view's tag.
	 */
	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return listbeans.size();
		}

		@Override
		public ProductYgsmBeans getItem(int position) {
			return listbeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View lv_view;
			ViewHolder lv_holder;
			LayoutInflater inflater = LayoutInflater.from(activity);
			// Listeners and one-time visibility settings are attached only when a row is first
			// inflated; per-row data is bound further down, for new and recycled views alike.
			if (convertView == null) {
				lv_holder = new ViewHolder();
				lv_view = inflater.inflate(R.layout.product_item, parent, false);
				lv_holder.ll_hint_02 = (LinearLayout)lv_view.findViewById(R.id.ll_hint_02);
				lv_holder.ll_hint_02.setVisibility(View.GONE);
				lv_holder.img_hh = (ImageView)lv_view.findViewById(R.id.img_hh);
				lv_holder.ll_hint_01 = (LinearLayout)lv_view.findViewById(R.id.ll_hint_01);
				lv_holder.ll_hint_01.setVisibility(View.VISIBLE);
				lv_holder.title = (TextView) lv_view.findViewById(R.id.cp_name_jijin1);
				lv_holder.yieid_of_this_year = (TextView) lv_view.findViewById(R.id.cp__shouyi1);
				lv_holder.unit_value = (TextView) lv_view.findViewById(R.id.cp_zuixinjz1);
				lv_holder.CommissionRate = (TextView) lv_view.findViewById(R.id.cp_yongjin);
				lv_holder.Textview = (TextView) lv_view.findViewById(R.id.yuyue_a);
				lv_holder.tv_bfh = (TextView) lv_view.findViewById(R.id.tv_bfh);
				lv_holder.tv_tag01 = (TextView) lv_view.findViewById(R.id.tv_tag01);
				lv_holder.tv_tag02 = (TextView) lv_view.findViewById(R.id.tv_tag02);
				lv_holder.tv_tag03 = (TextView) lv_view.findViewById(R.id.tv_tag03);
				lv_holder.tv_tag04 = (TextView) lv_view.findViewById(R.id.tv_tag04);
				lv_holder.img_first_product = (ImageView) lv_view.findViewById(R.id.img_first_product);
				lv_holder.img_first_product.setVisibility(View.GONE);
				lv_holder.Textview.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// When returnResult1 is "5", the reserve button opens the order screen for
						// the row. Otherwise it shows ll_onfragment_01, which the apply and cancel
						// buttons hide again.
						if ("5".equals(returnResult1)) {
							// The row position comes from the tag that is set on every bind,
							// because this listener is created once per view and the view may
							// later show a different row.
							int p = (Integer) v.getTag();
							Intent intent = new Intent(activity, AddOrderOneActivity.class);
							intent.putExtra("Title", listbeans.get(p).getTitle());
							intent.putExtra("Id", listbeans.get(p).getId());
							intent.putExtra("CommissionRate", listbeans.get(p).getCommissionRate());
							startActivity(intent);
						} else {
							ll_onfragment_01.setVisibility(View.VISIBLE);
						} 
					}
				});
				lv_view.setTag(lv_holder); 
			} else {
				lv_view = convertView;
				lv_holder = (ViewHolder) lv_view.getTag();
			}
			// Must be set on every bind, not only at inflation, so that the reserve click reads
			// the row this view currently shows.
			lv_holder.Textview.setTag(position);
			lv_holder.title.setText(listbeans.get(position).getTitle());
			// The yield is skipped when it is empty or the text "null"; otherwise it becomes a
			// percent with two decimals. For example, 0.123456 gives 1234.56, which rounds to 1235
			// and is divided by 100 to give 12.35.
			if (!listbeans.get(position).getYield_of_since_establish_date().equals("") && !listbeans.get(position).getYield_of_since_establish_date().equals("null")) {
				lv_holder.yieid_of_this_year.setText(Double.toString(Math.round(Double.parseDouble(listbeans.get(position).getYield_of_since_establish_date())*10000.0)/100.0)); 
			} else {
				lv_holder.yieid_of_this_year.setText("--");
			}
			if (listbeans.get(position).getUnit_value().equals("")) {
				lv_holder.unit_value.setText("--");
			} else {
				lv_holder.unit_value.setText(listbeans.get(position).getUnit_value());
			}
			// In the "5" branch the commission text shows the row's rate and the percent sign view
			// is made visible. In the other branch the text becomes a prompt, and a click listener
			// on it is set on every bind to show the overlay.
			if ("5".equals(returnResult1)) { 
					lv_holder.CommissionRate.setVisibility(View.VISIBLE); 
					lv_holder.tv_bfh.setVisibility(View.VISIBLE);
					lv_holder.CommissionRate.setText(listbeans.get(position).getCommissionRate());
			} else { 
				lv_holder.CommissionRate.setText("查看佣金");
				lv_holder.CommissionRate.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ll_onfragment_01.setVisibility(View.VISIBLE);
					}
				});
				lv_holder.tv_bfh.setVisibility(View.GONE);
			}
			// Tag1 is hidden only when empty, while tags 2 to 4 are also hidden when they hold the
			// text "null". Each tag is made visible again explicitly, because the row may be
			// recycled from one that hid it.
			if (listbeans.get(position).getTag1().isEmpty()) {
				lv_holder.tv_tag01.setVisibility(View.GONE);
			} else {
				lv_holder.tv_tag01.setVisibility(View.VISIBLE);
				lv_holder.tv_tag01.setText(listbeans.get(position).getTag1());
			}
			if (listbeans.get(position).getTag2().isEmpty() || listbeans.get(position).getTag2().equals("null")) {
				lv_holder.tv_tag02.setVisibility(View.GONE);
			} else {
				lv_holder.tv_tag02.setVisibility(View.VISIBLE);
				lv_holder.tv_tag02.setText(listbeans.get(position).getTag2());
			}
			if (listbeans.get(position).getTag3().isEmpty() || listbeans.get(position).getTag3().equals("null")) {
				lv_holder.tv_tag03.setVisibility(View.GONE);
			} else {
				lv_holder.tv_tag03.setVisibility(View.VISIBLE);
				lv_holder.tv_tag03.setText(listbeans.get(position).getTag3());
			}
			if (listbeans.get(position).getTag4().isEmpty() || listbeans.get(position).getTag4().equals("null")) {
				lv_holder.tv_tag04.setVisibility(View.GONE);
			} else {
				lv_holder.tv_tag04.setVisibility(View.VISIBLE);
				lv_holder.tv_tag04.setText(listbeans.get(position).getTag4());
			}
			
			// A value of "1" shows the recommend mark and an empty value hides it.
			if (listbeans.get(position).getIsRecommend().equals("1")) {
				lv_holder.img_hh.setVisibility(View.VISIBLE);
			 } else if (listbeans.get(position).getIsRecommend().equals("")){
				lv_holder.img_hh.setVisibility(View.GONE);
			}
			Fundcode_yq = listbeans.get(position).getFundCode_yq(); 
			return lv_view;
		}
		class ViewHolder{
			TextView title;
			TextView yieid_of_this_year;
			TextView unit_value;
			TextView CommissionRate;
			TextView Textview;
			ImageView img_hh;
			LinearLayout ll_hint_01;
			LinearLayout ll_hint_02;
			TextView tv_bfh;
			ImageView img_first_product;
			TextView tv_tag01;
			TextView tv_tag02;
			TextView tv_tag03;
			TextView tv_tag04;
		}
	}
	
	/**
	 * Dispatches every click that this fragment registered itself for, by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_one_px:
			// Opening the sort popup first closes the filter popup, so at most one popup is shown.
			// A second tap closes it through dismiss_01, which also resets px.
			if (px == 0) {
				dismiss_02();
				px = 1;
				tv_one_px.setTextColor(Color.parseColor("#0187FA"));
				img_one_px.setImageResource(R.drawable.new_up);
				mPopWindow.showAsDropDown(ll_one_px);
			} else if (px == 1){
				dismiss_01();
			}
			break;
		case R.id.ll_one_sx:
			if (sx == 0) {
				dismiss_01();
				sx = 1;
				tv_one_sx.setTextColor(Color.parseColor("#0187FA"));
				img_one_sx.setImageResource(R.drawable.new_up);
				// The filter popup is anchored below the sort header ll_one_px, the same anchor
				// that the sort popup uses.
				mPopWindow2.showAsDropDown(ll_one_px);
			} else if (sx == 1) {
				sx = 0;
				dismiss_02();
			}
			break;
		// Apply opens the partner application screen and hides the overlay; cancel only hides it.
		case R.id.bt_onefragment_apply:
			Intent intents = new Intent(activity,PartnerApplyActivity.class);
			startActivity(intents);
			ll_onfragment_01.setVisibility(View.GONE);
			break;
		case R.id.bt_onefragment_cancle:
			ll_onfragment_01.setVisibility(View.GONE);
			break;
		// The first sort entry greys the three arrows and resends the stored default query for the
		// current value, so any filters confirmed earlier are dropped.
		case R.id.ll_one_px_01:
			img_one_px_02.setImageResource(R.drawable.new_hui);
			img_one_px_03.setImageResource(R.drawable.new_hui);
			img_one_px_04.setImageResource(R.drawable.new_hui);
			tv_one_px_01.setTextColor(Color.parseColor("#0187FA"));
			tv_one_px_02.setTextColor(Color.parseColor("#000000"));
			tv_one_px_03.setTextColor(Color.parseColor("#000000"));
			if (value.equals("1")) {
				download("http://app.service.example:8585/Service/CailifangDemo.svc/GetFundsunNewList", params); 
			} else if (value.equals("2")) {
				download("http://app.service.example:8585/Service/CailifangDemo.svc/GetFundsunNewList", params2);
			}
			dismiss_01();
			break;
		case R.id.ll_one_px_02:
			// Worked example: the first tap makes item02 1, shows the up image and sends des "1".
			// The second tap makes it 2, shows the down image, sends des "0" and resets it to 0,
			// so the third tap starts the cycle over. The query keeps every filter blank and sorts
			// by commissionRate.
			item02++;
			params4 = new RequestParams();
			params4.addQueryStringParameter("FundManager", "");
			params4.addQueryStringParameter("FundCompanyShort", "");
			params4.addQueryStringParameter("strategyType", "");
			params4.addQueryStringParameter("CloseDateScope", "");
			params4.addQueryStringParameter("minInvestScope", "");
			params4.addQueryStringParameter("name", "commissionRate");
			if (value.equals("1")) {
				params4.addQueryStringParameter("type", "0");
			} else if (value.equals("2")) {
				params4.addQueryStringParameter("type", "1");
			}
			if (item02 == 1) {
				img_one_px_02.setImageResource(R.drawable.new_toplan);
				params4.addQueryStringParameter("des", "1");
			} else if (item02 == 2) {
				img_one_px_02.setImageResource(R.drawable.new_downlan);
				params4.addQueryStringParameter("des", "0");
				item02 = 0;
			}
			download("http://app.service.example:8585/Service/CailifangDemo.svc/GetFundsunNewList", params4);
			img_one_px_03.setImageResource(R.drawable.new_hui);
			img_one_px_04.setImageResource(R.drawable.new_hui);
			tv_one_px_01.setTextColor(Color.parseColor("#000000"));
			tv_one_px_02.setTextColor(Color.parseColor("#0187FA"));
			tv_one_px_03.setTextColor(Color.parseColor("#000000"));
			tv_one_px_04.setTextColor(Color.parseColor("#000000"));
			dismiss_01();
			break;
		case R.id.ll_one_px_03:
			// Same cycle as item02, but sorting by TotalRedound; the other two arrows are greyed,
			// so only this entry shows a direction.
			item03++;
			params5 = new RequestParams();
			params5.addQueryStringParameter("FundManager", "");
			params5.addQueryStringParameter("FundCompanyShort", "");
			params5.addQueryStringParameter("strategyType", "");
			params5.addQueryStringParameter("CloseDateScope", "");
			params5.addQueryStringParameter("minInvestScope", "");
			params5.addQueryStringParameter("name", "TotalRedound");
			if (value.equals("1")) {
				params5.addQueryStringParameter("type", "0");
			} else if (value.equals("2")) {
				params5.addQueryStringParameter("type", "1");
			}
			if (item03 == 1) {
				img_one_px_03.setImageResource(R.drawable.new_toplan);
				params5.addQueryStringParameter("des", "1");
			} else if (item03 == 2) {
				img_one_px_03.setImageResource(R.drawable.new_downlan);
				params5.addQueryStringParameter("des", "0");
				item03 = 0;
			}
			download("http://app.service.example:8585/Service/CailifangDemo.svc/GetFundsunNewList", params5);
			img_one_px_02.setImageResource(R.drawable.new_hui);
			img_one_px_04.setImageResource(R.drawable.new_hui);
			tv_one_px_01.setTextColor(Color.parseColor("#000000"));
			tv_one_px_02.setTextColor(Color.parseColor("#000000"));
			tv_one_px_03.setTextColor(Color.parseColor("#0187FA"));
			tv_one_px_04.setTextColor(Color.parseColor("#000000"));
			dismiss_01();
			break;
		case R.id.ll_one_px_04:
			// Same cycle again, sorting by EstablishDate.
			item04++;
			params6 = new RequestParams();
			params6.addQueryStringParameter("FundManager", "");
			params6.addQueryStringParameter("FundCompanyShort", "");
			params6.addQueryStringParameter("strategyType", "");
			params6.addQueryStringParameter("CloseDateScope", "");
			params6.addQueryStringParameter("minInvestScope", "");
			params6.addQueryStringParameter("name", "EstablishDate");
			if (value.equals("1")) {
				params6.addQueryStringParameter("type", "0");
			} else if (value.equals("2")) {
				params6.addQueryStringParameter("type", "1");
			}
			if (item04 == 1) {
				img_one_px_04.setImageResource(R.drawable.new_toplan);
				params6.addQueryStringParameter("des", "1");
			} else if (item04 == 2) {
				img_one_px_04.setImageResource(R.drawable.new_downlan);
				params6.addQueryStringParameter("des", "0");
				item04 = 0;
			}
			download("http://app.service.example:8585/Service/CailifangDemo.svc/GetFundsunNewList", params6);
			img_one_px_02.setImageResource(R.drawable.new_hui);
			img_one_px_03.setImageResource(R.drawable.new_hui);
			tv_one_px_01.setTextColor(Color.parseColor("#000000"));
			tv_one_px_02.setTextColor(Color.parseColor("#000000"));
			tv_one_px_03.setTextColor(Color.parseColor("#000000"));
			tv_one_px_04.setTextColor(Color.parseColor("#0187FA"));
			dismiss_01();
			break;
		// Clears every selection flag and every stored label and redraws the grids, but neither
		// closes the popup nor reloads; a later confirm then sends all five filters empty.
		case R.id.tv_one_sx_cancle:
			for (int f = 0; f < arr01List.size(); f++) {
				arr01List.get(f).setGvStatus(false);
			}
			for (int g = 0; g < arr02List.size(); g++) {
				arr02List.get(g).setGvStatus(false);
			}
			for (int h = 0; h < arr03List.size(); h++) {
				arr03List.get(h).setGvStatus(false);
			}
			for (int i = 0; i < arr04List.size(); i++) {
				arr04List.get(i).setGvStatus(false);
			}
			for (int j = 0; j < arr05List.size(); j++) {
				arr05List.get(j).setGvStatus(false);
			} 
			gvadapter01.notifyDataSetChanged();
			gvadapter02.notifyDataSetChanged();
			gvadapter03.notifyDataSetChanged();
			gvadapter04.notifyDataSetChanged();
			gvadapter05.notifyDataSetChanged();
			jjmanager = "";
			jjcompany = "";
			investadvise = "";
			closedate = "";
			buystart = "";
			break;
		case R.id.tv_one_sx_sure:
			// Confirm sends the five stored labels with the default Sort order, then closes the
			// filter popup through dismiss_02, which also resets sx.
			params3 = new RequestParams();
			params3.addQueryStringParameter("FundManager", jjmanager);
			params3.addQueryStringParameter("FundCompanyShort", jjcompany);
			params3.addQueryStringParameter("strategyType", investadvise);
			params3.addQueryStringParameter("CloseDateScope", closedate);
			params3.addQueryStringParameter("minInvestScope", buystart);
			params3.addQueryStringParameter("name", "Sort");
			params3.addQueryStringParameter("des", "0");
			if (value.equals("1")) {
				params3.addQueryStringParameter("type", "0");
			} else if (value.equals("2")) {
				params3.addQueryStringParameter("type", "1");
			}
			download("http://app.service.example:8585/Service/CailifangDemo.svc/GetFundsunNewList", params3);
			dismiss_02();
			break;
		default:
			break;
		}
	}
	/**
	 * Closes the sort popup and returns px, the header text and the arrow to their closed state.
	 * onDetach, the filter header toggle and each sort entry call it.
	 */
	private void dismiss_01() {
		px = 0;
		tv_one_px.setTextColor(Color.parseColor("#000000"));
		img_one_px.setImageResource(R.drawable.new_down);
		mPopWindow.dismiss();
	}
	
	/**
	 * Counterpart of dismiss_01 for the filter popup and sx. It is called by the sort header, the
	 * filter toggle, confirm and onDetach.
	 */
	private void dismiss_02() {
		sx = 0;
		tv_one_sx.setTextColor(Color.parseColor("#000000"));
		img_one_sx.setImageResource(R.drawable.new_down);
		mPopWindow2.dismiss();
	}
}
