/*
 * Builds the app's home screen: a swipeable banner, four header images, four product lists and a
 * partner-application hint panel, all filled from JSON web endpoints fetched through one shared
 * xUtils HttpUtils. onCreate wires the views and fires the banner, header-image, featured-product
 * and partner-status requests, and pull-to-refresh repeats the first three. Each success handler
 * parses its JSON into activity fields that the inner adapters read directly, so the per-section
 * lists must stay index-aligned. A cached "returnResult1" string, refreshed by the partner-status
 * request, decides in every adapter whether commissions and booking are shown or whether the hint
 * panel appears instead.
 */
package com.melvebex.cailifang;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.beans.ProductGSLCBeans;
import com.melvebex.cailifang.beans.ProductSmgqBeans;
import com.melvebex.cailifang.ui.ActivitySmCPxq;
import com.melvebex.cailifang.ui.AddOrderOneActivity;
import com.melvebex.cailifang.ui.CalenderActivity;
import com.melvebex.cailifang.ui.CollectActivity;
import com.melvebex.cailifang.ui.MoreNewsActivity;
import com.melvebex.cailifang.ui.PartnerApplyActivity;
import com.melvebex.cailifang.ui.ProductDetailActivity;
import com.melvebex.cailifang.ui.PullToRefreshLayout;
import com.melvebex.cailifang.ui.Recommend;
import com.melvebex.cailifang.ui.Utility;
import com.melvebex.cailifang.utils.CircleFlowIndicator;
import com.melvebex.cailifang.utils.DkGdActivity;
import com.melvebex.cailifang.utils.ImageCacheManager;
import com.melvebex.cailifang.utils.ImagePagerAdapter;
import com.melvebex.cailifang.utils.MyListener;
import com.melvebex.cailifang.utils.ViewFlow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the calendar icon, the four category tiles and the two
 * hint-panel buttons all go to the single switch in onClick, keyed by view id.
 */
public class FirstActivity extends Activity implements View.OnClickListener{

	// 定义Activty为一变量
	private FirstActivity activity;
	/**
	 * Pull-to-refresh container around the page; its listener reloads three of the four endpoints,
	 * and the banner's touch listener stops it from stealing horizontal swipes.
	 */
	private PullToRefreshLayout refresh_view;
	private ImageView img_calender;
	Bitmap bitmap;
	/**
	 * Receives the booking TextView of the row most recently inflated by MyAdapter21 or
	 * MyAdapter211; it is used only to attach that row's click listener at inflate time.
	 */
	private TextView tv;
	/** 声明控件 */
	private LinearLayout ll_firstfragment_hint,ll_tzh_ygsm,ll_tzh_smgq,ll_tzh_fof,ll_tzh_dxzf,
			ll_shouye,ll_000;
	/**
	 * lv_sy_2 shows List1 funds, lv_sy_03 shows List2 private-equity beans, lv_sy_04 shows List3
	 * FOF entries and lv_sy_05 shows List4 high-yield products, all parsed in download21.
	 */
	private ListView lv_sy_1, lv_sy_2,lv_sy_03,lv_sy_04,lv_sy_05;
	private Button bt_firstfragment_apply, bt_firstfragment_cancle;
	/**
	 * returnResult1 is seeded from SharedPreferences and overwritten by download's response, and
	 * every adapter compares it with "5" each time it binds a row or handles a tap; id is the
	 * stored user id, null when none was saved, and it is sent as the userID query value.
	 */
	private String returnResult1,id;
	/**
	 * One HttpUtils instance serves every request here, so a configuration change made through it,
	 * as in download_sy's onStart, applies to all later requests sent through it.
	 */
	private HttpUtils utils;
	private NetworkImageView first_img,second_img,third_img,fouth_img;
	/**
	 * Shown at the end of onCreate and dismissed by download21's success or failure handler; both
	 * showProgressDialog and disMissDialog null it after dismissing so a stale dialog is never
	 * reused.
	 */
	public  ProgressDialog progressDialog;
//	滑动
	private ViewFlow mViewFlow;
	private CircleFlowIndicator mFlowIndicator;
//	轮播
	private ArrayList<String> bannerImage = new ArrayList<String>();
	/**
	 * The five banner lists are parallel: index i of each describes the same banner entry, and
	 * download_lunbo clears and refills them together before handing them to ImagePagerAdapter.
	 */
	private ArrayList<String> bannerUrl = new ArrayList<String>();
	private ArrayList<String> bannerTitle = new ArrayList<String>();
	private ArrayList<String> bannerText = new ArrayList<String>();
	private ArrayList<String> bannerId = new ArrayList<String>();
//	首页基金
	private List<String> fundTitles,fundYields,fundUnitValues,fundCommissionRates,fundCodes1,fundCodes,fundIds,fofTitles,fofYields,fofUnitValues,fofCommissionRates,fofCodes1,fofCodes,fofIds,
	                                           fofTypes = new ArrayList<String>(),
	                                           fofTags1 = new ArrayList<String>(),
	                                           fofTags2 = new ArrayList<String>(),
	                                           fofTags3 = new ArrayList<String>(),
	                                           fofTags4 = new ArrayList<String>(),
	                                           fundTypes = new ArrayList<String>(),
	                                           fundTags1 = new ArrayList<String>(),
	                                           fundTags2 = new ArrayList<String>(),
	                                           fundTags3 = new ArrayList<String>(),
	                                           fundTags4 = new ArrayList<String>(),
	                                           list_imageview;
//	私募管理基金
	private  List<ProductSmgqBeans> listbeans = new ArrayList<ProductSmgqBeans>();
	/**
	 * params carries type=1 for the banner endpoint and is reused unchanged on every
	 * pull-to-refresh; params2 carries userID for the partner-status endpoint.
	 */
	@SuppressWarnings("rawtypes")
	private RequestParams params,params2;
	/**
	 * Five separate Volley queues; the four numbered ones each back the loader for one header
	 * image, all loaders share the ImageCacheManager singleton cache, and onDestroy stops every
	 * queue.
	 */
	private RequestQueue requestQueue,requestQueuefirst,requestQueuesecond,
	requestQueuethree,requestQueuefouth;
	private ImageLoader loader,loaderfrst,loadersecond,loaderthree,loaderfouth;
	
//	tag
	private TextView tv_b,tv_c;
//	高收益理财
	private List<ProductGSLCBeans> gslist = new ArrayList<ProductGSLCBeans>();
	private TextView tv_first_more;
	/**
	 * Setup order matters: the HttpUtils and params must exist before the first download call
	 * because each one calls utils.send, while the refresh listener registered earlier can only
	 * fire after onCreate has finished creating them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
//		初始化文件
		setContentView(R.layout.firstfragment);
		activity = this;
//		获取用户数据在这里获取，预约
	  SharedPreferences preferences2=activity.getSharedPreferences("Settings",MODE_PRIVATE);
	  // getString returns the supplied default, null, when no userID has been stored yet, so
	  // params2 may carry a null user id.
	  id = preferences2.getString("userID", null);
//	  首页图片
		first_img = (NetworkImageView)findViewById(R.id.first_img);
		second_img = (NetworkImageView)findViewById(R.id.second_img);
		third_img = (NetworkImageView)findViewById(R.id.third_img);
		fouth_img = (NetworkImageView)findViewById(R.id.fouth_img);
		img_calender = (ImageView)findViewById(R.id.img_calender);
		img_calender.setOnClickListener(this);
		
		SharedPreferences preferences3=activity.getSharedPreferences("Settings",MODE_PRIVATE);
		// Reads the value that download writes to the same "Settings" file, so the adapters can
		// decide on commission display from the last known result before the partner-status
		// response arrives.
		returnResult1 = preferences3.getString("returnResult1", null);
		refresh_view =  (PullToRefreshLayout)findViewById(R.id.refresh_view);
		// onLoadMore only defers to MyListener; onRefresh reloads featured products, banner and
		// header images but neither repeats the partner-status request nor shows the progress
		// dialog again.
		refresh_view.setOnRefreshListener(new MyListener()
		{
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
			{
				super.onLoadMore(pullToRefreshLayout);
			}
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
			{
				super.onRefresh(pullToRefreshLayout);
			download21("http://data.example:8585/Service/CailifangDemo.svc/GetHandpickList");
//			轮播网址
			download_lunbo("http://data.example:8585/Service/CailifangDemo.svc/GetClfBanner",params);
			
			download_sy("http://data.example:8585/Service/CailifangDemo.svc/GetImageURLList");
			}
		});
		// Must be created before the download_sy, download21 and download_lunbo calls below, since
		// each of them dereferences utils immediately.
		utils = new HttpUtils();
		params = new RequestParams();
		// The type=1 query value is attached only to this params object, which is passed solely to
		// the banner endpoint.
		params.addQueryStringParameter("type","1");
		// Issued before the Volley loaders further down are created; the success handler uses
		// loaderfrst through loaderfouth, so they must be assigned by the time a response is
		// processed.
		download_sy("http://data.example:8585/Service/CailifangDemo.svc/GetImageURLList");
		download21("http://data.example:8585/Service/CailifangDemo.svc/GetHandpickList");
//		轮播网址
		download_lunbo("http://data.example:8585/Service/CailifangDemo.svc/GetClfBanner",params);
		
		params2 = new RequestParams();
		params2.addQueryStringParameter("userID",id);
		// Fetches the partner status whose first ReturnResult value replaces returnResult1 and is
		// written back to SharedPreferences.
		download("http://data.example:8585/Service/CailifangDemo.svc/GetPartnerInforList", params2);
		
//		屏蔽Edittext软键盘
		ll_000 = (LinearLayout)findViewById(R.id.ll_000);
		// Making this wrapper focusable in touch mode and requesting focus on it means no text
		// field receives initial focus, so the soft keyboard does not open when the page appears.
		ll_000.setFocusable(true);
		ll_000.setFocusableInTouchMode(true);
		ll_000.requestFocus();
		// 友情提示 申请合作伙伴
		ll_firstfragment_hint = (LinearLayout) findViewById(R.id.ll_firstfragment_hint);
		// A tap on the hint panel itself reaches onClick but matches no case there, so it is
		// handled by the default branch and leaves the panel as it is.
		ll_firstfragment_hint.setOnClickListener(this);
		
		bt_firstfragment_apply = (Button) findViewById(R.id.bt_firstfragment_apply);
		bt_firstfragment_apply.setOnClickListener(this);
		
		bt_firstfragment_cancle = (Button) findViewById(R.id.bt_firstfragment_cancle);
		bt_firstfragment_cancle.setOnClickListener(this);
//		轮播图片
		mViewFlow = (ViewFlow) findViewById(R.id.viewflow);
		// Without this listener the pull-to-refresh layout or another ancestor could intercept a
		// horizontal swipe on the banner and treat it as its own gesture.
		mViewFlow.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent event)
			{
//				阻止父控件拦截滑动事件
				mViewFlow.getParent().requestDisallowInterceptTouchEvent(true);
				refresh_view.requestDisallowInterceptTouchEvent(true);
				// Returning false leaves the event unconsumed so ViewFlow's own touch handling
				// still scrolls the banner.
				return false;
			}
		});
		mFlowIndicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
//		阳光私募
		ll_tzh_ygsm = (LinearLayout)findViewById(R.id.ll_tzh_ygsm);
		ll_tzh_ygsm.setOnClickListener(this);
//		私募股权
		ll_tzh_smgq = (LinearLayout)findViewById(R.id.ll_tzh_smgq);
		ll_tzh_smgq.setOnClickListener(this);
//		fof
		ll_tzh_fof = (LinearLayout)findViewById(R.id.ll_tzh_fof);
		ll_tzh_fof.setOnClickListener(this);
//		定向增发
		ll_tzh_dxzf = (LinearLayout)findViewById(R.id.ll_tzh_dxzf);
		ll_tzh_dxzf.setOnClickListener(this);
//		Volley图片加载
		requestQueue = Volley.newRequestQueue(this);
		loader = new ImageLoader(requestQueue, ImageCacheManager.getInstance());
		requestQueuefirst = Volley.newRequestQueue(this);
		loaderfrst = new ImageLoader(requestQueuefirst, ImageCacheManager.getInstance());
		
		requestQueuesecond = Volley.newRequestQueue(this);
		loadersecond = new ImageLoader(requestQueuesecond, ImageCacheManager.getInstance());
		
		requestQueuethree = Volley.newRequestQueue(this);
		loaderthree = new ImageLoader(requestQueuethree, ImageCacheManager.getInstance());
		
		requestQueuefouth = Volley.newRequestQueue(this);
		loaderfouth = new ImageLoader(requestQueuefouth, ImageCacheManager.getInstance());
		
//		里面四个listview
		lv_sy_2 = (ListView)findViewById(R.id.lv_sy_2);
		lv_sy_03 = (ListView)findViewById(R.id.lv_sy_03);
		lv_sy_04 = (ListView)findViewById(R.id.lv_sy_04);
		lv_sy_05 = (ListView)findViewById(R.id.lv_sy_05);
		// Zero divider height removes the separators between rows in all four lists.
		lv_sy_2.setDividerHeight(0);
		lv_sy_03.setDividerHeight(0);
		lv_sy_04.setDividerHeight(0);
		lv_sy_05.setDividerHeight(0);
		// position indexes the parallel List1 lists; note that the JSON "FundCode" value travels
		// as FundCode_yq and "FundCode1" as FundCode, and type "one" marks a fund entry for
		// ProductDetailActivity.
		lv_sy_2.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				Intent intent = new Intent(activity,ProductDetailActivity.class);
				intent.putExtra("FundCode_yq", fundCodes.get(position));
				intent.putExtra("FundCode", fundCodes1.get(position));
				intent.putExtra("Fundname", fundTitles.get(position));
				intent.putExtra("CommissionRate", fundCommissionRates.get(position));
				intent.putExtra("id", fundIds.get(position));
				intent.putExtra("type", "one");
				startActivity(intent);
			}
		});
		// Same extras as the fund list but read from the parallel List3 (fof) lists, also sent
		// with type "one".
		lv_sy_04.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				Intent intent = new Intent(activity, ProductDetailActivity.class);
				intent.putExtra("FundCode_yq", fofCodes.get(position));
				intent.putExtra("FundCode", fofCodes1.get(position));
				intent.putExtra("Fundname", fofTitles.get(position));
				intent.putExtra("CommissionRate", fofCommissionRates.get(position));
				intent.putExtra("id", fofIds.get(position));
				intent.putExtra("type", "one");
				startActivity(intent);
			}
		});
		// High-yield entries send the bean's ProductId as FundCode_yq, the literal "gs" as
		// FundCode, an empty id and type "two", so ProductDetailActivity receives a different
		// shape of extras than for funds.
		lv_sy_05.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long id)
			{
				Intent intent = new Intent(activity, ProductDetailActivity.class);
				intent.putExtra("FundCode_yq", gslist.get(position).getProductId());
				intent.putExtra("FundCode", "gs");
				intent.putExtra("Fundname", gslist.get(position).getTitle());
				intent.putExtra("CommissionRate", gslist.get(position).getCommissionRate());
				intent.putExtra("id", "");
				intent.putExtra("type", "two");
				startActivity(intent);
				
			}
		});
		// Passes the selected bean's fields to the private-product detail screen; the title is
		// sent twice, under both "Title" and "title".
		lv_sy_03.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
//				私募产品详情
					Intent intent1 = new Intent(activity,ActivitySmCPxq.class);
					intent1.putExtra("Title", listbeans.get(position).getTitle());
					intent1.putExtra("Id", listbeans.get(position).getId());
					intent1.putExtra("CommissionRate", listbeans.get(position).getCommissionRate());
					intent1.putExtra("title", listbeans.get(position).getTitle());//产品名称
					intent1.putExtra("CP_qixian", listbeans.get(position).getInvestmentLife());//产品期限
					intent1.putExtra("CP_MJ_zhuangtai", listbeans.get(position).getRaiseStatus());//募集状态
					intent1.putExtra("CP_MJ_qixian", listbeans.get(position).getRaisePeriod());//募集期限
					intent1.putExtra("CP_FX_guimo", listbeans.get(position).getIssueSize());//发行规模
					
					intent1.putExtra("CP_RG_qidian", listbeans.get(position).getMinInvest());//认购起点
					intent1.putExtra("CP_RG_money", listbeans.get(position).getSubscriptionFee());//认购费
					intent1.putExtra("CP_GL_money", listbeans.get(position).getManagementFee());//管理费
					intent1.putExtra("CP_FX_jigou", listbeans.get(position).getIssueAgency());//发行机构	
					intent1.putExtra("CP_TG_JG",listbeans.get(position).getTrustee());//托管机构
					intent1.putExtra("CP_CE_money",listbeans.get(position).getOverPayment());//超额收益
					intent1.putExtra("CP_DX",listbeans.get(position).getProductInvest());//对象
					intent1.putExtra("CP_DP",listbeans.get(position).getProductReviews());//点评 
					intent1.putExtra("sm_3_1",listbeans.get(position).getRaiseAccountName());
					intent1.putExtra("sm_3_2",listbeans.get(position).getRaiseAccountBankName());
					intent1.putExtra("sm_3_3",listbeans.get(position).getRaiseAccountBankNo());
					intent1.putExtra("sm_3_4",listbeans.get(position).getRaiseAccountBankNo2());
					intent1.putExtra("InvestStructure",listbeans.get(position).getInvestStructure());
					startActivity(intent1);			
			}
		});
		// Shown last in onCreate; only download21's success or failure handler dismisses it, so
		// the dialog stays up until the featured-product request completes.
		showProgressDialog("正在加载");
	}
	/**
	 * Replaces any dialog that is still showing with a new one carrying msg, so repeated calls
	 * never stack dialogs.
	 */
	public void showProgressDialog(String msg) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(msg);
		// Back can cancel the dialog, but a touch outside it cannot.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		try {
			progressDialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onDestroy() {
		requestQueue.stop();
		requestQueuefirst.stop();
		requestQueuesecond.stop();
		requestQueuethree.stop();
		requestQueuefouth.stop();
		super.onDestroy();
	}
	/**
	 * Parses a decimal string and truncates toward zero, returning 0 for text that is not a
	 * number; for example "1500.75" gives 1500 and "abc" gives 0.
	 */
	public static int parseAmount(String value) {
		try {
			return (int) Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	/**
	 * Safe to call repeatedly: it only dismisses when a dialog exists and is showing, then clears
	 * the reference.
	 */
	public void disMissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
//	下载
	private void download(String urlString,@SuppressWarnings("rawtypes") RequestParams params)	{
		utils.send(HttpRequest.HttpMethod.GET, urlString, params,
				new RequestCallBack<String>(){
					// 开始请求的时候调用
					@Override
					public void onStart() {
						super.onStart();
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						// Failure only logs, so returnResult1 keeps its cached value from
						// SharedPreferences.
						System.out.println("99999999999999999");
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						System.out.println("00000000000000"+arg0.result);
						try {
							JSONArray jsonArray = new JSONArray(arg0.result);
							
							// On an empty array getJSONObject(0) throws JSONException, which is
							// caught below, leaving both the field and the stored preference
							// unchanged.
							returnResult1= jsonArray.getJSONObject(0).getString("ReturnResult");
							SharedPreferences preferences = getSharedPreferences("Settings",MODE_PRIVATE);
							SharedPreferences.Editor editor = preferences.edit();
							editor.putString("returnResult1",returnResult1);
							// commit writes synchronously, so the value is on disk before
							// onCreate's preference read on a later launch.
							editor.commit();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
//	轮播图片
	private void download_lunbo(String urlString,@SuppressWarnings("rawtypes") RequestParams params)	{
		utils.send(HttpRequest.HttpMethod.GET, urlString, params,
				new RequestCallBack<String>(){
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						System.out.println("=============失败");
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						System.out.println("3333333333333333333");
						try {
							JSONArray arr = new JSONArray(arg0.result);
							// An empty array skips both the clearing and initBanner, so a refresh
							// that returns nothing keeps the current banner running.
							if(arr.length()!=0)
							{
								bannerImage.clear();
								bannerUrl.clear();
								bannerTitle.clear();
								bannerText.clear();
								bannerId.clear();
								for (int i = 0; i < arr.length(); i++) {
									
									String img = arr.getJSONObject(i).getString("BannerPic");
									String utl_ban = arr.getJSONObject(i).getString("BannerURL");
									String Title = arr.getJSONObject(i).getString("Title");
									String Text = arr.getJSONObject(i).getString("BannerDetail");
									String Id = arr.getJSONObject(i).getString("BannerId");
									bannerImage.add(img);
									bannerUrl.add(utl_ban);
									bannerTitle.add(Title);
									bannerText.add(Text);
									bannerId.add(Id);
								}
								// Only bannerImage is passed as the argument; initBanner reads the
								// other four parallel lists directly from the fields.
								initBanner(bannerImage);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
//	首页图片
	private void download_sy(String urlString)	{
		utils.send(HttpRequest.HttpMethod.GET, urlString,
				new RequestCallBack<String>(){
					@Override
					public void onStart() {
						super.onStart();
						// Changes the socket timeout on the shared HttpUtils as this request
						// starts, so the setting also applies to requests sent through utils
						// afterwards.
						utils.configSoTimeout(8000000);
					}
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("TAG", "解析失败");
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("TAG", "解析成功");
						try {
							JSONArray arr = new JSONArray(arg0.result);
							// A new list is built for each response, so URLs from an earlier
							// refresh never mix with the current ones.
							list_imageview = new ArrayList<String>();
							Log.e("TAG", "首页图片解析");
							for (int i = 0; i < arr.length(); i++) {
								String img = arr.getJSONObject(i).getString("Img");
								list_imageview.add(img);
							}
							// Each view is bound only if its index exists; with two URLs, for
							// example, the first and second images load and the third and fourth
							// keep whatever they showed before.
							if (list_imageview.size() > 0) first_img.setImageUrl(list_imageview.get(0), loaderfrst);
							if (list_imageview.size() > 1) second_img.setImageUrl(list_imageview.get(1), loadersecond);
							if (list_imageview.size() > 2) third_img.setImageUrl(list_imageview.get(2), loaderthree);
							if (list_imageview.size() > 3) fouth_img.setImageUrl(list_imageview.get(3), loaderfouth);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
//	首页精选产品
	private void download21(String urlString)	{
		utils.send(HttpRequest.HttpMethod.GET, urlString,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String msg) {
						System.out.println("=====$$$$$$$$$$$$$$========失败========================");
						// Failure still dismisses the loading dialog so the page is not blocked,
						// but leaves every list with its previous contents.
						disMissDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						System.out.println("2222222222222222222222222222222");
						try {
							JSONArray arr = new JSONArray(arg0.result);
							// The dialog is dismissed as soon as the top-level array parses,
							// before any section is processed.
							disMissDialog();
							// Only the first array element is read; it holds the four keyed
							// section arrays.
							JSONObject obj = arr.getJSONObject(0);
							
							JSONArray arr1 = obj.getJSONArray("List1");
							// The seven value lists are replaced with fresh instances while the
							// type and tag lists, created at declaration, are cleared in place;
							// both leave the section empty so the loop below rebuilds every list
							// with matching indices.
							fundTitles = new ArrayList<String>();
							fundYields = new ArrayList<String>();
							fundUnitValues = new ArrayList<String>();
							fundCommissionRates = new ArrayList<String>();
							fundCodes1 = new ArrayList<String>();
							fundCodes = new ArrayList<String>();
							fundIds = new ArrayList<String>();
							fundTypes.clear();
							fundTags1.clear();
							fundTags2.clear();
							fundTags3.clear();
							fundTags4.clear();
							// The adapter is replaced only when List1 has entries, and the row
							// height is recalculated right after the new adapter is set.
							if(arr1.length() != 0)
							{
								for (int i= 0; i< arr1.length();i++)
								{
									JSONObject obj1 = arr1.getJSONObject(i);
									String title = obj1.getString("Title");
									// The value stored in the yield list comes from the JSON key
									// "Yield_of_since_establish_date", whatever the local variable
									// is called.
									String yieid_of_this_year = obj1.getString("Yield_of_since_establish_date");
									String Unit_value = obj1.getString("Unit_value");
									String CommissionRate = obj1.getString("CommissionRate");
									String FundCode1 = obj1.getString("FundCode1");
									String FundCode_yq = obj1.getString("FundCode");
									String ProductType = obj1.getString("ProductType");
									String Tag1 = obj1.getString("Tag1");
									String Tag2 = obj1.getString("Tag2");
									String Tag3 = obj1.getString("Tag3");
									String Tag4 = obj1.getString("Tag4");
									String Id = obj1.getString("Id");
									fundTitles.add(title);
									fundYields.add(yieid_of_this_year);
									fundUnitValues.add(Unit_value);
									fundCommissionRates.add(CommissionRate);
									fundCodes1.add(FundCode1);
									fundCodes.add(FundCode_yq);
									fundIds.add(Id);
									fundTypes.add(ProductType);
									fundTags1.add(Tag1);
									fundTags2.add(Tag2);
									fundTags3.add(Tag3);
									fundTags4.add(Tag4);
								}
								MyAdapter21 adapter = new MyAdapter21();
								lv_sy_2.setAdapter(adapter);
								Utility.setListViewHeightBasedOnChildren(lv_sy_2);
							}
							

							
							// List2 always rebuilds listbeans and resets lv_sy_03's adapter, even
							// when the array is empty, so this list can become empty after a
							// refresh.
							JSONArray arr2 = obj.getJSONArray("List2");
							listbeans.clear();
							for (int j = 0; j < arr2.length(); j++) {
								ProductSmgqBeans beans = new ProductSmgqBeans();
								beans.setCommissionRate(arr2.getJSONObject(j).getString("CommissionRate"));
								beans.setId(arr2.getJSONObject(j).getString("Id"));
								beans.setInvestStructure(arr2.getJSONObject(j).getString("InvestStructure"));
								beans.setInvestmentLife(arr2.getJSONObject(j).getString("InvestmentLife"));
								beans.setIssueAgency(arr2.getJSONObject(j).getString("IssueAgency"));
								beans.setIssueSize(arr2.getJSONObject(j).getString("IssueSize"));
								beans.setManagementFee(arr2.getJSONObject(j).getString("ManagementFee"));
								beans.setMinInvest(arr2.getJSONObject(j).getString("MinInvest"));
								beans.setOverPayment(arr2.getJSONObject(j).getString("OverPayment"));
								beans.setPayNote(arr2.getJSONObject(j).getString("PayNote"));
								beans.setProductHighlights(arr2.getJSONObject(j).getString("ProductHighlights"));
								beans.setProductInvest(arr2.getJSONObject(j).getString("ProductInvest"));
								beans.setProductReviews(arr2.getJSONObject(j).getString("ProductReviews"));
								beans.setProductType(arr2.getJSONObject(j).getString("ProductType"));
								beans.setRaiseAccountBankName(arr2.getJSONObject(j).getString("RaiseAccountBankName"));
								beans.setRaiseAccountBankNo(arr2.getJSONObject(j).getString("RaiseAccountBankNo"));
								beans.setRaiseAccountBankNo2(arr2.getJSONObject(j).getString("RaiseAccountBankNo2"));
								beans.setRaiseAccountName(arr2.getJSONObject(j).getString("RaiseAccountName"));
								beans.setRaisePeriod(arr2.getJSONObject(j).getString("RaisePeriod"));
								beans.setRaiseStatus(arr2.getJSONObject(j).getString("RaiseStatus"));
								beans.setReadyInvestCom(arr2.getJSONObject(j).getString("ReadyInvestCom"));
								beans.setStrategyType(arr2.getJSONObject(j).getString("StrategyType"));
								beans.setSubscriptionFee(arr2.getJSONObject(j).getString("SubscriptionFee"));
								beans.setTag1(arr2.getJSONObject(j).getString("Tag1"));
								beans.setTag2(arr2.getJSONObject(j).getString("Tag2"));
								beans.setTag3(arr2.getJSONObject(j).getString("Tag3"));
								beans.setTag4(arr2.getJSONObject(j).getString("Tag4"));
								beans.setTitle(arr2.getJSONObject(j).getString("Title"));
								beans.setTrustee(arr2.getJSONObject(j).getString("Trustee"));
								beans.setIsRecommend(arr2.getJSONObject(j).getString("IsRecommend"));
								listbeans.add(beans);
							}
							MyAdapter03 adapter03 = new MyAdapter03();
							lv_sy_03.setAdapter(adapter03);
							
							
							
							// List3 follows exactly the same parse and bind steps as List1,
							// filling the fof lists and lv_sy_04.
							JSONArray arr3 = obj.getJSONArray("List3");
							fofTitles = new ArrayList<String>();
							fofYields = new ArrayList<String>();
							fofUnitValues = new ArrayList<String>();
							fofCommissionRates = new ArrayList<String>();
							fofCodes1 = new ArrayList<String>();
							fofCodes = new ArrayList<String>();
							fofIds = new ArrayList<String>();
							fofTypes.clear();
							fofTags1.clear();
							fofTags2.clear();
							fofTags3.clear();
							fofTags4.clear();
							if(arr3.length() != 0)
							{
								for (int i= 0; i< arr3.length();i++)
								{
									JSONObject obj3 = arr3.getJSONObject(i);
									String title = obj3.getString("Title");
									String yieid_of_this_year = obj3.getString("Yield_of_since_establish_date");
									String Unit_value = obj3.getString("Unit_value");
									String CommissionRate = obj3.getString("CommissionRate");
									String FundCode1 = obj3.getString("FundCode1");
									String FundCode_yq = obj3.getString("FundCode");
									String ProductType = obj3.getString("ProductType");
									String Id = obj3.getString("Id");
									String Tag1 = obj3.getString("Tag1");
									String Tag2 = obj3.getString("Tag2");
									String Tag3 = obj3.getString("Tag3");
									String Tag4 = obj3.getString("Tag4");
									fofTitles.add(title);
									fofYields.add(yieid_of_this_year);
									fofUnitValues.add(Unit_value);
									fofCommissionRates.add(CommissionRate);
									fofCodes1.add(FundCode1);
									fofCodes.add(FundCode_yq);
									fofIds.add(Id);
									fofTypes.add(ProductType);
									fofTags1.add(Tag1);
									fofTags2.add(Tag2);
									fofTags3.add(Tag3);
									fofTags4.add(Tag4);
								}
								MyAdapter211 adapter = new MyAdapter211();
								lv_sy_04.setAdapter(adapter);
								Utility.setListViewHeightBasedOnChildren(lv_sy_04);
							}
							
							
							 
							// List4 fills gslist for the high-yield list; the adapter and height
							// are reset even when the array is empty.
							JSONArray arr4 = obj.getJSONArray("List4");
							gslist.clear();
							for (int gs = 0; gs < arr4.length(); gs++) {
								ProductGSLCBeans gsbeans = new ProductGSLCBeans();
								JSONObject jsonObject = arr4.getJSONObject(gs);
								gsbeans.setTitle(jsonObject.getString("Title"));
								gsbeans.setTag1(jsonObject.getString("Tag1"));
								gsbeans.setTag2(jsonObject.getString("Tag2"));
								gsbeans.setTag3(jsonObject.getString("Tag3"));
								gsbeans.setTag4(jsonObject.getString("Tag4"));
								gsbeans.setAnnualized(jsonObject.getString("Annualized"));
								gsbeans.setInvestmentLife(jsonObject.getString("InvestmentLife"));
								gsbeans.setCommissionRate(jsonObject.getString("CommissionRate"));
								gsbeans.setMinInvest(jsonObject.getString("MinInvest"));
								gsbeans.setTotalAmount(jsonObject.getString("TotalAmount"));
								gsbeans.setAmountRaised(jsonObject.getString("AmountRaised"));
								gsbeans.setProductId(jsonObject.getString("ProductId"));
								gslist.add(gsbeans);
							}
							System.out.println("7777777777777"+String.valueOf(gslist));
							GSAdapter adapter_gs = new GSAdapter();
							lv_sy_05.setAdapter(adapter_gs);
							Utility.setListViewHeightBasedOnChildren(lv_sy_05);
						} catch (JSONException e) {
							e.printStackTrace();
						} 
						
					}
				});
	}
//	高收益理财
	private class GSAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return gslist.size();
		}
		@Override
		public Object getItem(int position) {
			return gslist.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			LayoutInflater layoutInflater = LayoutInflater.from(activity);
			ViewHolder viewholder = null;
			if (convertView == null) {
				viewholder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.product_item,
						arg2, false);

				viewholder.ll_hint_02 = (LinearLayout) convertView.findViewById(R.id.ll_hint_02);
				   viewholder.ll_hint_02.setVisibility(View.VISIBLE);
				   viewholder.ll_hint_01 = (LinearLayout) convertView.findViewById(R.id.ll_hint_01);
				   viewholder.ll_hint_01.setVisibility(View.GONE);
				viewholder.title = (TextView) convertView
						.findViewById(R.id.cp_name_jijin1);
				viewholder.tv_rgqd = (TextView) convertView.findViewById(R.id.tv_rgqd);
				  viewholder.tv_cpqx = (TextView)convertView.findViewById(R.id.tv_cpqx);
				 viewholder.tv_cpyj = (TextView) convertView
						.findViewById(R.id.tv_cpyj);        
				viewholder.Textview = (TextView) convertView
						.findViewById(R.id.yuyue_a);
//				%
				viewholder.tv_bfh2 = (TextView)convertView.findViewById(R.id.tv_bfh2);
//				tag
				viewholder.tv_tag01 = (TextView)convertView.findViewById(R.id.tv_tag01);
				viewholder.img_hh = (ImageView)convertView.findViewById(R.id.img_hh);
				viewholder.tv_tag02 = (TextView)convertView.findViewById(R.id.tv_tag02);
				viewholder.tv_tag03 = (TextView)convertView.findViewById(R.id.tv_tag03);
				viewholder.tv_tag04 = (TextView)convertView.findViewById(R.id.tv_tag04);
				viewholder.img_first_product = (ImageView)convertView.findViewById(R.id.img_first_product);
				// The product icon is fixed at inflate time for this list, unlike the other
				// adapters, which pick it per row from the product type.
				viewholder.img_first_product.setImageResource(R.drawable.cp_gslc);
//	              进度条
	              viewholder.progressBar = (ProgressBar)convertView.findViewById(R.id.progressBar);
	              viewholder.tv_product_item_min = (TextView) convertView.findViewById(R.id.tv_product_item_min);
	              viewholder.tv_product_item_remain = (TextView) convertView.findViewById(R.id.tv_product_item_remain);
	              viewholder.ll_progressbar = (LinearLayout) convertView.findViewById(R.id.ll_progressbar);
	              viewholder.ll_progressbar.setVisibility(View.VISIBLE);
	              viewholder.ll_progress_under = (LinearLayout)convertView.findViewById(R.id.ll_progress_under);
	              viewholder.ll_progress_under.setVisibility(View.VISIBLE);
				  viewholder.tv_rgqd_dw = (TextView) convertView.findViewById(R.id.tv_rgqd_dw);
			      viewholder.tv_rgqd_yqnhsy = (TextView)convertView.findViewById(R.id.tv_rgqd_yqnhsy);	
			      viewholder.tv_rgqd_dw.setText("%");
			      viewholder.tv_rgqd_yqnhsy.setText("预期年化收益");
				// Created once per inflated row, so the listener reads the current position from
				// the view's tag at tap time instead of capturing it.
				viewholder.Textview.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Only when returnResult1 equals "5" does a tap open the order screen; any
						// other value, including null, shows the partner hint panel instead.
						if("5".equals(returnResult1))
						{
							int p = (Integer) v.getTag();
							Intent intent = new Intent(activity,AddOrderOneActivity.class);
							intent.putExtra("Title", gslist.get(p).getTitle());
							intent.putExtra("Id", "");
							intent.putExtra("CommissionRate", gslist.get(p).getCommissionRate());
							startActivity(intent);
						}else
						{
							
								ll_firstfragment_hint.setVisibility(View.VISIBLE);
								
						}
					}
				});
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
//			进度条
			viewholder.Textview.setTag(position);
			// The bar's maximum is the total amount and its progress the amount raised; with
			// TotalAmount "1000" and AmountRaised "250" the bar is at 250 of 1000.
			int best_data_progress = parseAmount(gslist.get(position).getAmountRaised());
			int min_data_progress = parseAmount(gslist.get(position).getTotalAmount());
			
			
           viewholder.progressBar.setMax(min_data_progress);
           viewholder.progressBar.setProgress(best_data_progress);
           
           System.out.println("1111111111"+best_data_progress);
           System.out.println("1111111111"+min_data_progress);
           
           viewholder.tv_product_item_min.setText(gslist.get(position).getMinInvest());
           // Remaining amount is total minus raised on the truncated integers, so the example
           // above shows "750".
           viewholder.tv_product_item_remain.setText(String.valueOf(min_data_progress-best_data_progress));
			
			viewholder.title.setText(gslist.get(position).getTitle());
	    	// An empty annualised value shows "--" rather than a blank cell.
	    	if(gslist.get(position).getAnnualized().equals("")){
				viewholder.tv_rgqd.setText("--");
			} else {
				
				viewholder.tv_rgqd.setText(gslist.get(position).getAnnualized());
				
			}
	    	
//			产品期限
		    if(gslist.get(position).getInvestmentLife().equals("")){
				viewholder.tv_cpqx.setText("--");
			} else {
				viewholder.tv_cpqx.setText(gslist.get(position).getInvestmentLife());
			}
//			佣金
			if ("5".equals(returnResult1)) {
				viewholder.tv_cpyj.setVisibility(View.VISIBLE);
				viewholder.tv_bfh2.setVisibility(View.VISIBLE);
				viewholder.tv_cpyj.setText(gslist.get(position).getCommissionRate());
			} else {
				viewholder.tv_cpyj.setText("查看佣金");
				viewholder.tv_cpyj.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						ll_firstfragment_hint.setVisibility(View.VISIBLE);
					}
				});
				viewholder.tv_bfh2.setVisibility(View.GONE);
			}
//			tag

					if(gslist.get(position).getTag1().isEmpty()){
						viewholder.tv_tag01.setVisibility(View.GONE);
					}else
					{
						viewholder.tv_tag01.setVisibility(View.VISIBLE);	
						viewholder.tv_tag01.setText(gslist.get(position).getTag1());
					}
					if(gslist.get(position).getTag2().isEmpty()){
						viewholder.tv_tag02.setVisibility(View.GONE);
					}else
					{
							viewholder.tv_tag02.setVisibility(View.VISIBLE);	
							viewholder.tv_tag02.setText(gslist.get(position).getTag2());
					}
					if(gslist.get(position).getTag3().isEmpty()){
						viewholder.tv_tag03.setVisibility(View.GONE);
					}else
					{
							viewholder.tv_tag03.setVisibility(View.VISIBLE);	
							viewholder.tv_tag03.setText(gslist.get(position).getTag3());
					}
					if(gslist.get(position).getTag4().isEmpty()){
						viewholder.tv_tag04.setVisibility(View.GONE);
					}else
					{
							viewholder.tv_tag04.setVisibility(View.VISIBLE);	
							viewholder.tv_tag04.setText(gslist.get(position).getTag4());
					}
			return convertView;
		}
		/**
		 * Caches the row's child views so recycled rows skip the findViewById lookups.
		 */
		class ViewHolder{
			TextView title;
			TextView tv_rgqd, tv_cpqx;
			TextView tv_cpyj,Textview,tv_bfh2;
			TextView tv_rgqd_yqnhsy,tv_rgqd_dw;
			TextView tv_product_item_min,tv_product_item_remain;
			TextView tv_tag01,tv_tag02,tv_tag03,tv_tag04;
//			三个点要隐藏的布局
			LinearLayout ll_hint_01,ll_hint_02;
			LinearLayout ll_progressbar,ll_progress_under;
			ImageView img_first_product;
			ImageView img_hh;
//			进度条
			ProgressBar progressBar;
		}
	}
	/**
	 * Binds the List1 fund lists to lv_sy_2; the count uses fundCommissionRates, which is valid
	 * because all the fund lists are filled in the same loop and have equal sizes.
	 */
	private class MyAdapter21 extends BaseAdapter {
		@Override
		public int getCount() {
			return fundCommissionRates.size();
		}

		@Override
		public Object getItem(int position) {
			return fundCommissionRates.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater layoutInflater = LayoutInflater.from(activity);
			ViewHolder viewholder;
			if (convertView == null) {
				viewholder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.product_item,
						parent, false);
				viewholder.title = (TextView) convertView
						.findViewById(R.id.cp_name_jijin1);
				viewholder.yieid_of_this_year = (TextView) convertView
						.findViewById(R.id.cp__shouyi1);
				viewholder.unit_value = (TextView) convertView
						.findViewById(R.id.cp_zuixinjz1);
				viewholder.CommissionRate = (TextView) convertView
						.findViewById(R.id.cp_yongjin);
				viewholder.tv_bfh = (TextView)convertView.findViewById(R.id.tv_bfh);
				viewholder.img_first_product = (ImageView)convertView.findViewById(R.id.img_first_product);
//				tag
				viewholder.tv_tag01 = (TextView)convertView.findViewById(R.id.tv_tag01);
				viewholder.tv_tag02 = (TextView)convertView.findViewById(R.id.tv_tag02);
				viewholder.tv_tag03 = (TextView)convertView.findViewById(R.id.tv_tag03);
				viewholder.tv_tag04 = (TextView)convertView.findViewById(R.id.tv_tag04);
				
				
				// Assigns the booking view to both the holder and the activity-level tv field,
				// then attaches the listener through tv.
				tv = 
				viewholder.Textview = (TextView) convertView
						.findViewById(R.id.yuyue_a);
				tv.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if("5".equals(returnResult1))
						{
							// The position comes from the tag set on each bind, so a recycled row
							// books the product it currently shows.
							int p = (Integer) v.getTag();
							Intent intent = new Intent(activity,AddOrderOneActivity.class);
							intent.putExtra("Title", fundTitles.get(p));
							intent.putExtra("Id", fundIds.get(p));
							intent.putExtra("CommissionRate", fundCommissionRates.get(p));
							startActivity(intent);
						}else
						{
							
								ll_firstfragment_hint.setVisibility(View.VISIBLE);
								
						}
					}
				});
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			// Must run before any return from getView so the booking tap always resolves to this
			// position.
			viewholder.Textview.setTag(position);
			viewholder.title.setText(fundTitles.get(position));
			
			// Empty or literal "null" yields show "--"; any other text must parse as a double or
			// parseDouble throws.
			if (fundYields.get(position).equals("") || fundYields.get(position).equals("null")) {
				viewholder.yieid_of_this_year.setText("--");
			} else {
				
				double a = Double.parseDouble(fundYields.get(position));
//				收益率转为百分比，保留两位小数
				double dot1 = Math.round(a*10000)/100.00;
				viewholder.yieid_of_this_year.setText(Double.toString(dot1)); 
			}
			if (fundUnitValues.get(position).equals("")) {
				viewholder.unit_value.setText("--");
			} else {
				viewholder.unit_value.setText(fundUnitValues.get(position));
			}
			// Same commission rule as the other adapters: "5" shows the rate with its percent
			// sign, anything else shows 查看佣金 linked to the hint panel.
			if ("5".equals(returnResult1)) 
			{
				viewholder.CommissionRate.setVisibility(View.VISIBLE);
				viewholder.tv_bfh.setVisibility(View.VISIBLE);
				viewholder.CommissionRate.setText(fundCommissionRates.get(position));
			} else {
				viewholder.CommissionRate.setText("查看佣金");
				viewholder.CommissionRate.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						ll_firstfragment_hint.setVisibility(View.VISIBLE);
					}
				});
				viewholder.tv_bfh.setVisibility(View.GONE);
			}
			
//			判断类型
			if(fundTypes.get(position).equals("阳光私募"))
			{
				viewholder.img_first_product.setImageResource(R.drawable.arrows_ygsm);
			}else if(fundTypes.get(position).equals("私募股权"))
			{
				viewholder.img_first_product.setImageResource(R.drawable.arrows_smgq);
			}else if(fundTypes.get(position).equals("FOF"))
			{
				viewholder.img_first_product.setImageResource(R.drawable.arrows_fof);
			}else if(fundTypes.get(position).equals("定向增发"))
			{
				viewholder.img_first_product.setImageResource(R.drawable.arrows_dxzf);
			}
//			tag
			
			
				if(fundTags1.get(position).isEmpty()){
					viewholder.tv_tag01.setVisibility(View.GONE);
				}else
				{
					viewholder.tv_tag01.setVisibility(View.VISIBLE);	
					viewholder.tv_tag01.setText(fundTags1.get(position));
				}
				if(fundTags2.get(position).isEmpty() || fundTags2.get(position).equals("null") ){
				
					viewholder.tv_tag02.setVisibility(View.GONE);
				}else
				{
						viewholder.tv_tag02.setVisibility(View.VISIBLE);	
						viewholder.tv_tag02.setText(fundTags2.get(position));
				}
				if(fundTags3.get(position).isEmpty()|| fundTags3.get(position).equals("null")){
					viewholder.tv_tag03.setVisibility(View.GONE);
				}else
				{
						viewholder.tv_tag03.setVisibility(View.VISIBLE);	
						viewholder.tv_tag03.setText(fundTags3.get(position));
				}
				
				if(fundTags4.get(position).isEmpty()|| fundTags4.get(position).equals("null")){
					viewholder.tv_tag04.setVisibility(View.GONE);
				}else
				{
						viewholder.tv_tag04.setVisibility(View.VISIBLE);	
						viewholder.tv_tag04.setText(fundTags4.get(position));
				}
			
			return convertView;
		}

		class ViewHolder {
			TextView yieid_of_this_year,unit_value,CommissionRate,tv_bfh;
			TextView title;
			TextView Textview;
			ImageView img_first_product;
			TextView tv_tag01,tv_tag02,tv_tag03,tv_tag04;
		}
	}
	/**
	 * Binds the List3 fof lists to lv_sy_04 with the same layout and booking rules as MyAdapter21,
	 * except that yields are shown as the raw text without percentage scaling.
	 */
	private class MyAdapter211 extends BaseAdapter {
		@Override
		public int getCount() {
			return fofCommissionRates.size();
		}

		@Override
		public Object getItem(int position) {
			return fofCommissionRates.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater layoutInflater = LayoutInflater.from(activity);
			ViewHolder viewholder;
			if (convertView == null) {
				viewholder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.product_item,
						parent, false);
				viewholder.title = (TextView) convertView
						.findViewById(R.id.cp_name_jijin1);
				viewholder.yieid_of_this_year = (TextView) convertView
						.findViewById(R.id.cp__shouyi1);
				viewholder.unit_value = (TextView) convertView
						.findViewById(R.id.cp_zuixinjz1);
				viewholder.CommissionRate = (TextView) convertView
						.findViewById(R.id.cp_yongjin);
				viewholder.tv_bfh = (TextView)convertView.findViewById(R.id.tv_bfh);
//				tag
				viewholder.img_first_product = (ImageView)convertView.findViewById(R.id.img_first_product);
				viewholder.tv_tag01 = (TextView)convertView.findViewById(R.id.tv_tag01);
				viewholder.tv_tag02 = (TextView)convertView.findViewById(R.id.tv_tag02);
				viewholder.tv_tag03 = (TextView)convertView.findViewById(R.id.tv_tag03);
				viewholder.tv_tag04 = (TextView)convertView.findViewById(R.id.tv_tag04);
				tv = 
				viewholder.Textview = (TextView) convertView
						.findViewById(R.id.yuyue_a);
				tv.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if("5".equals(returnResult1))
						{
							// Reads the bound position from the tag, as in MyAdapter21, and passes
							// the matching fof title, id and commission rate to the order screen.
							int p = (Integer) v.getTag();
							Intent intent = new Intent(activity,AddOrderOneActivity.class);
							intent.putExtra("Title", fofTitles.get(p));
							intent.putExtra("Id", fofIds.get(p));
							intent.putExtra("CommissionRate", fofCommissionRates.get(p));
							startActivity(intent);
						}else
						{
							
								ll_firstfragment_hint.setVisibility(View.VISIBLE);
								
						}
					}
				});
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			viewholder.Textview.setTag(position);
			viewholder.title.setText(fofTitles.get(position));
			// Empty yield or unit value shows "--"; otherwise the string is displayed exactly as
			// received.
			if (fofYields.get(position).equals("")) {
				viewholder.yieid_of_this_year.setText("--");
			} else {
				viewholder.yieid_of_this_year.setText(fofYields.get(position));
			}
			if (fofUnitValues.get(position).equals("")) {
				viewholder.unit_value.setText("--");
			} else {
				viewholder.unit_value.setText(fofUnitValues.get(position));
			}
			if ("5".equals(returnResult1)) 
			{
				viewholder.CommissionRate.setVisibility(View.VISIBLE);
				viewholder.tv_bfh.setVisibility(View.VISIBLE);
				viewholder.CommissionRate.setText(fofCommissionRates.get(position));
			} else {
				viewholder.CommissionRate.setText("查看佣金");
				viewholder.CommissionRate.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						ll_firstfragment_hint.setVisibility(View.VISIBLE);
					}
				});
				viewholder.tv_bfh.setVisibility(View.GONE);
			}
			
//			产品标签
			if(fofTypes.get(position).equals("阳光私募"))
			{
				viewholder.img_first_product.setImageResource(R.drawable.arrows_ygsm);
			}else if(fofTypes.get(position).equals("私募股权"))
			{
				viewholder.img_first_product.setImageResource(R.drawable.arrows_smgq);
			}else if(fofTypes.get(position).equals("FOF"))
			{
				viewholder.img_first_product.setImageResource(R.drawable.arrows_fof);
			}else if(fofTypes.get(position).equals("定向增发"))
			{
				viewholder.img_first_product.setImageResource(R.drawable.arrows_dxzf);
			}
			
			// A tag is shown only when its string is non-empty, otherwise its view is hidden.
			if(!fofTags1.get(position).isEmpty() && fofTags1.get(position) !=null ){
				
				viewholder.tv_tag01.setVisibility(View.VISIBLE);	
				viewholder.tv_tag01.setText(fofTags1.get(position));
			}else
			{
					viewholder.tv_tag01.setVisibility(View.GONE);	
					
			}
			if(!fofTags2.get(position).isEmpty() && fofTags2.get(position) !=null){
				viewholder.tv_tag02.setVisibility(View.VISIBLE);	
				viewholder.tv_tag02.setText(fofTags2.get(position));
			}else
			{
					viewholder.tv_tag02.setVisibility(View.GONE);	
					
			}
			if(!fofTags3.get(position).isEmpty() && fofTags3.get(position) !=null){
				viewholder.tv_tag03.setVisibility(View.VISIBLE);	
				viewholder.tv_tag03.setText(fofTags3.get(position));
			}else
			{
					viewholder.tv_tag03.setVisibility(View.GONE);	
					
			}
			if(!fofTags4.get(position).isEmpty() && fofTags4.get(position) !=null ){
				viewholder.tv_tag04.setVisibility(View.VISIBLE);	
				viewholder.tv_tag04.setText(fofTags4.get(position));
			}else
			{
					viewholder.tv_tag04.setVisibility(View.GONE);	
					
			}
			return convertView;
		}

		class ViewHolder {
			
			TextView yieid_of_this_year, unit_value, CommissionRate,tv_bfh;
			ImageView img_first_product;
			TextView tv_tag01,tv_tag02,tv_tag03,tv_tag04;
			TextView title;
			
			TextView Textview;
		}
	}
//	私募产品
	private class MyAdapter03 extends BaseAdapter {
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
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater layoutInflater = LayoutInflater.from(activity);
			ViewHolder viewholder;
			if (convertView == null) {
				viewholder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.product_item,
						parent, false);
				viewholder.title = (TextView) convertView
						.findViewById(R.id.cp_name_jijin1);
				viewholder.ll_hint_02 = (LinearLayout) convertView.findViewById(R.id.ll_hint_02);
//				判断三个圆点要不要隐藏
				viewholder.ll_hint_02.setVisibility(View.VISIBLE);
				viewholder.ll_hint_01 = (LinearLayout) convertView.findViewById(R.id.ll_hint_01);
				viewholder.ll_hint_01.setVisibility(View.GONE);
//				最小认购起点
				viewholder.tv_rgqd = (TextView) convertView.findViewById(R.id.tv_rgqd);
				viewholder.tv_cpqx = (TextView)convertView.findViewById(R.id.tv_cpqx);
				viewholder.tv_cpyj = (TextView) convertView
						.findViewById(R.id.tv_cpyj);        
//				%
				viewholder.tv_bfh2 = (TextView)convertView.findViewById(R.id.tv_bfh2);
//				tag
				viewholder.tv_tag01 = (TextView)convertView.findViewById(R.id.tv_tag01);
				viewholder.img_hh = (ImageView)convertView.findViewById(R.id.img_hh);
				viewholder.tv_tag02 = (TextView)convertView.findViewById(R.id.tv_tag02);
				viewholder.tv_tag03 = (TextView)convertView.findViewById(R.id.tv_tag03);
				viewholder.tv_tag04 = (TextView)convertView.findViewById(R.id.tv_tag04);
				viewholder.img_first_product = (ImageView)convertView.findViewById(R.id.img_first_product);
				viewholder.Textview = (TextView) convertView
						.findViewById(R.id.yuyue_a);
				// Booking sends the bean's title, id and commission rate when returnResult1 is
				// "5", otherwise it opens the hint panel.
				viewholder.Textview.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if("5".equals(returnResult1))
						{
							int p = (Integer) v.getTag();
							Intent intent = new Intent(activity,AddOrderOneActivity.class);
							intent.putExtra("Title", listbeans.get(p).getTitle());
							intent.putExtra("Id", listbeans.get(p).getId());
							intent.putExtra("CommissionRate", listbeans.get(p).getCommissionRate());
							startActivity(intent);
						}else
						{
								ll_firstfragment_hint.setVisibility(View.VISIBLE);
						}
					}
				});
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			viewholder.Textview.setTag(position);
			viewholder.title.setText(listbeans.get(position).getTitle());
//				最小认购起点
			if(listbeans.get(position).getMinInvest().equals("")){
				viewholder.tv_rgqd.setText("--");
			} else {
				
				viewholder.tv_rgqd.setText(listbeans.get(position).getMinInvest());
				
			}
//			产品期限
		    if(listbeans.get(position).getInvestmentLife().equals("")){
				viewholder.tv_cpqx.setText("--");
			} else {
				
				viewholder.tv_cpqx.setText(listbeans.get(position).getInvestmentLife());
			}
		    
			// "5" reveals the commission and its percent sign; any other value shows 查看佣金 and
			// routes taps to the hint panel.
			if ("5".equals(returnResult1)) 
			{
				viewholder.tv_cpyj.setVisibility(View.VISIBLE);
				viewholder.tv_bfh2.setVisibility(View.VISIBLE);
				viewholder.tv_cpyj.setText(listbeans.get(position).getCommissionRate());
			} else {
				viewholder.tv_cpyj.setText("查看佣金");
				viewholder.tv_cpyj.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						ll_firstfragment_hint.setVisibility(View.VISIBLE);
					}
				});
				viewholder.tv_bfh2.setVisibility(View.GONE);
			}
			
//			tag的处理

					if(listbeans.get(position).getTag1().isEmpty()){
						viewholder.tv_tag01.setVisibility(View.GONE);
					}else
					{
						viewholder.tv_tag01.setVisibility(View.VISIBLE);	
						viewholder.tv_tag01.setText(listbeans.get(position).getTag1());
					}
					if(listbeans.get(position).getTag2().isEmpty()){
						viewholder.tv_tag02.setVisibility(View.GONE);
					}else
					{
							viewholder.tv_tag02.setVisibility(View.VISIBLE);	
							viewholder.tv_tag02.setText(listbeans.get(position).getTag2());
					}
					if(listbeans.get(position).getTag3().isEmpty()){
						viewholder.tv_tag03.setVisibility(View.GONE);
					}else
					{
							viewholder.tv_tag03.setVisibility(View.VISIBLE);	
							viewholder.tv_tag03.setText(listbeans.get(position).getTag3());
					}
					
					if(listbeans.get(position).getTag4().isEmpty()){
						viewholder.tv_tag04.setVisibility(View.GONE);
					}else
					{
							viewholder.tv_tag04.setVisibility(View.VISIBLE);	
							viewholder.tv_tag04.setText(listbeans.get(position).getTag4());
					}
			
			
			// The product type string picks one of the four arrow icons, as in the fund adapters.
			if(listbeans.get(position).getProductType().equals("阳光私募"))
			{
				viewholder.img_first_product.setImageResource(R.drawable.arrows_ygsm);
			}else if(listbeans.get(position).getProductType().equals("私募股权"))
			{
				viewholder.img_first_product.setImageResource(R.drawable.arrows_smgq);
			}else if(listbeans.get(position).getProductType().equals("FOF"))
			{
				viewholder.img_first_product.setImageResource(R.drawable.arrows_fof);
			}else if(listbeans.get(position).getProductType().equals("定向增发"))
			{
				viewholder.img_first_product.setImageResource(R.drawable.arrows_dxzf);
			}
//			是否荐
			if(listbeans.get(position).getIsRecommend().equals("1"))
			{
				viewholder.img_hh.setVisibility(View.VISIBLE);
			}else if(listbeans.get(position).getIsRecommend().equals("0"))
			{
				viewholder.img_hh.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			TextView title;
			TextView tv_rgqd, tv_cpqx;
			TextView tv_cpyj,Textview,tv_bfh2;
//			三个点要隐藏的布局
			LinearLayout ll_hint_01,ll_hint_02;
			ImageView img_first_product;
			TextView tv_tag01,tv_tag02,tv_tag03,tv_tag04;
			ImageView img_hh;
			
		}
	}
//	轮播图片
	private void initBanner(ArrayList<String> imageUrlList) {
		mViewFlow.setAdapter(new ImagePagerAdapter(activity, imageUrlList,
				bannerUrl,bannerTitle,bannerText,bannerId).setInfiniteLoop(true));
		// The side buffer is set to the number of images.
		mViewFlow.setmSideBuffer(imageUrlList.size());
		mViewFlow.setFlowIndicator(mFlowIndicator);
		mViewFlow.setTimeSpan(4500);
		// Starts far into the looping range so the user can swipe both ways from the start; with 3
		// images the initial selection is 3000.
		mViewFlow.setSelection(imageUrlList.size() * 1000);
		mViewFlow.startAutoFlowTimer();
	}
	@Override
	public void onClick(View v) {
		// Only the apply case uses this variable, reassigning it to the partner-application
		// screen.
		Intent intent = new Intent(this,MainActivity.class);
		switch (v.getId()) {
		case R.id.img_calender:
			Intent intent_calender = new Intent(this,CalenderActivity.class);
			startActivity(intent_calender);
			break;
		case R.id.ll_tzh_ygsm:
			Intent intent_kh02 = new Intent(this,Recommend.class);
			startActivity(intent_kh02);
			break;
		case R.id.ll_tzh_smgq:
			Intent intent_drhyl = new Intent(this,CollectActivity.class);
			startActivity(intent_drhyl);
			break;
		case R.id.ll_tzh_fof:
			Intent intent_jjrq = new Intent(this,DkGdActivity.class);
			startActivity(intent_jjrq);
			break;
		case R.id.ll_tzh_dxzf:
			Intent intent_sh = new Intent(this,MoreNewsActivity.class);
			startActivity(intent_sh);
			break;
		// Opens the partner application and hides the hint panel so it is gone when the user
		// returns.
		case R.id.bt_firstfragment_apply:
			 intent = new Intent(activity,PartnerApplyActivity.class);
			 startActivity(intent);
			ll_firstfragment_hint.setVisibility(View.GONE);
			break;
		case R.id.bt_firstfragment_cancle:
			// Cancel only hides the hint panel; it reappears the next time a commission or booking
			// tap finds returnResult1 is not "5".
			ll_firstfragment_hint.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	 /* 返回键弹出退出确认框 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back shows a confirmation dialog and returns true, so the default back handling does not
    	// finish the activity; all other keys go to the superclass.
    	if(keyCode == KeyEvent.KEYCODE_BACK){
    		new AlertDialog.Builder(FirstActivity.this).setTitle("退出").setMessage("确定退出吗？")
    		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Confirming sends the user to the home screen first and then System.exit(0)
					// ends the whole process, not just this activity.
					Intent i = new Intent(Intent.ACTION_MAIN);
					i.addCategory(Intent.CATEGORY_HOME);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
					System.exit(0);
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancel only closes the dialog, leaving the activity running.
					dialog.cancel();
				}
			}).show();
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    
    }
}
