/*
 * Shows one of two product lists, chosen by the "type" argument: "1" fetches a private-fund list
 * and "2" a company wealth-management list, each through a GET with query parameters sent by
 * download. download parses the JSON array into listbeans or gslist and attaches MyAdapter or
 * GSAdapter, which read those shared lists directly and open order or detail screens from their
 * rows. Two popups, built when the view is created, drive re-requests: the sort popup sends a
 * fresh parameter set for each column, and the filter popup's three GVAdapter grids write
 * productStatus, productdate and buystart, which are sent on confirm. A stored permission value,
 * returnResult1, decides whether commission rates and ordering are offered or the apply hint is
 * shown instead.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.beans.ProductGSLCBeans;
import com.melvebex.cailifang.beans.ProductSmgqBeans;
import com.melvebex.cailifang.beans.TwoSXBeans;
import com.melvebex.cailifang.ui.AddOrderOneActivity;
import com.melvebex.cailifang.ui.PartnerApplyActivity;
import com.melvebex.cailifang.ui.ProductDetailActivity;
import com.melvebex.cailifang.utils.NoScrollGridView;
import com.melvebex.cailifang.utils.RefreshableView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment hosted by ProductActivity, which getActivity() is cast to. It is its own click listener
 * for the bar buttons, popup entries, filter buttons and hint buttons, and onClick dispatches them
 * by view id.
 */
public class TwoFragment extends Fragment implements OnClickListener{
	private View view;
	private ListView lv_product_02;
	private MyAdapter adapter;
	/**
	 * Private-fund rows parsed from the type "1" response. MyAdapter reads this list live, so
	 * clearing it changes what an attached adapter reports.
	 */
	private List<ProductSmgqBeans> listbeans=new ArrayList<ProductSmgqBeans>();
	/**
	 * Company rows for type "2". GSAdapter and the item-click handler read them the same live way.
	 */
	private List<ProductGSLCBeans> gslist=new ArrayList<ProductGSLCBeans>();
	private LinearLayout ll_one_px_01,ll_one_px_02,ll_one_px_03,ll_one_px_04;
	private TextView tv_one_px_01,tv_one_px_02,tv_one_px_03,tv_one_px_04;
	private ImageView img_one_px_02,img_one_px_03,img_one_px_04;
	private ProductActivity activity;
	/**
	 * Tap counter for the commission-rate sort entry, cycling 0, 1, 2 and back to 0. A value of 1
	 * asks for des "1" and 2 asks for des "0". It is not reset when another sort entry is picked,
	 * so it resumes where it left off.
	 */
	private int item02=0;
	/**
	 * Same cycle for the start-raise-date sort entry.
	 */
	private int item03=0;
	/**
	 * px is 1 while the sort popup is shown, and dismiss_01 puts it back to 0. sx does the same
	 * for the filter popup through dismiss_02. The bar click handlers read these flags to choose
	 * between show and hide.
	 */
	private int px=0;//默认不展示排序弹窗
	private int sx=0;
	
	private LinearLayout ll_two_px,ll_two_sx;//排序和筛选父控件
	private PopupWindow mPopWindow,mPopWindow2;//排序和筛选弹窗
	private TextView tv_two_px,tv_two_sx,tv_two_sx_cancle,tv_two_sx_sure;//排序和筛选父控件内的文本控件
	private ImageView img_two_px,img_two_sx;//排序和筛选父控件内的箭头
	/**
	 * Option beans for the three filter groups (status, term, minimum amount), filled by adddate.
	 * Each bean's sxStatus flag marks the selected entry.
	 */
	private ArrayList<TwoSXBeans> arr01List=new ArrayList<TwoSXBeans>();
	private ArrayList<TwoSXBeans> arr02List=new ArrayList<TwoSXBeans>();
	private ArrayList<TwoSXBeans> arr03List=new ArrayList<TwoSXBeans>();
	
	private NoScrollGridView gv_two_sx_01,gv_two_sx_02,gv_two_sx_03;
	private GVAdapter gvadapter01,gvadapter02,gvadapter03;
	private LinearLayout ll_fragment_empty02;//空的布局
	private HttpUtils utils;//xUtils网络请求
	
	private RefreshableView refreshable_view3;
	private int type=-1;
	/**
	 * Every message, whatever its what value, dismisses the parent's progress dialog. download
	 * sends one per finished request, so overlapping requests each trigger a dismissal.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			activity.disMissDialog();
		}
	};
	private LinearLayout ll_twofragment_hint;
	private Button bt_twofragment_apply,bt_twofragment_cancle;//认购控件内的两个按钮
	private int status_01=-1;
	
	/**
	 * Sent as order0, order1 and order2 by the confirm button. An empty string means no filter for
	 * that group, and that is what both "全部" and the cancel button set.
	 */
	private String productStatus="";//筛选状态
	private String productdate="";//产品期限
	private String buystart="";//认购起点
	/**
	 * Stays "-1" until onCreateView reads the argument. Only "1" and "2" trigger requests and pick
	 * a row adapter.
	 */
	private String value="-1";//接收fragmentactivity的内容
	/**
	 * params and params2 hold the default Sort request for each list type, and both refresh and
	 * the first sort entry reuse them. params3 to params5 are rebuilt on every confirm or sort
	 * tap.
	 */
	private RequestParams params,params2,params3,params4,params5;//xUtils请求网络参数
	/**
	 * Read once in onCreateView. Only "5" unlocks commission display and ordering in both
	 * adapters. A missing stored value (null) behaves like any other value, because every check
	 * calls "5".equals.
	 */
	private String returnResult1;//返回的交易权限
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.two_fragment_layout, null);
		// The cast requires the host to be ProductActivity. The dialog shown here is closed by the
		// handler when a request finishes.
		activity=(ProductActivity) getActivity();//拿到父控件
		activity.showProgressDialog("正在加载...");
		// getArguments() must be non-null, since getString is called on it directly. A missing
		// "type" key defaults to "1".
		Bundle bundle=getArguments();
		value=bundle.getString("type","1");//获取类型：1 私募固收，2 公司理财
		lv_product_02=(ListView) view.findViewById(R.id.lv_product_02);
		lv_product_02.setDividerHeight(0);
		refreshable_view3=(RefreshableView) view.findViewById(R.id.refreshable_view3);
		// On pull-to-refresh, waits 3000 ms, reissues the default request for the current type
		// with params or params2, then marks the refresh finished. Because the send is
		// asynchronous, the new rows arrive through download's callback after finishRefreshing has
		// already run.
		refreshable_view3.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
			@Override
			public void onRefresh() {
				try {
					Thread.sleep(3000);
					if (value.equals("1")) {
						download("http://app.products.example:8585/Service/CailifangDemo.svc/GetFundprivateList", params);
						ll_two_sx.setVisibility(View.VISIBLE);
					}else if (value.equals("2")) {
						download("http://app.products.example:8585/Service/CailifangDemo.svc/GetFundgushouList", params2);
						ll_two_sx.setVisibility(View.GONE);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				refreshable_view3.finishRefreshing();
			}
		},0);
		ll_fragment_empty02=(LinearLayout) view.findViewById(R.id.ll_fragment_empty02);
		// The position indexes straight into listbeans or gslist according to value, so the rows
		// shown must come from that same list. The extras carry the product id, title and
		// commission rate; the id is left empty for company products.
		lv_product_02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				if (value.equals("1")) {//私募跳转
					Intent intent = new Intent(activity, ProductDetailActivity.class);
					intent.putExtra("FundCode_yq",listbeans.get(position).getProductId());
					intent.putExtra("FundCode","smgq");
					intent.putExtra("Fundname",listbeans.get(position).getTitle());
					intent.putExtra("CommissionRate",listbeans.get(position).getCommissionRate());
					intent.putExtra("id",listbeans.get(position).getId());
					intent.putExtra("type", "two");
					startActivity(intent);
				}else if (value.equals("2")) {//公司跳转
					Intent intent = new Intent(activity, ProductDetailActivity.class);
					intent.putExtra("FundCode_yq",gslist.get(position).getProductId());
					intent.putExtra("FundCode","gs");
					intent.putExtra("Fundname",gslist.get(position).getTitle());
					intent.putExtra("CommissionRate",gslist.get(position).getCommissionRate());
					intent.putExtra("id","");
					intent.putExtra("type", "two");
					startActivity(intent);
				}
			}
		});
		
		// Apply prompt shown by the adapters when returnResult1 is not "5". Both buttons below
		// hide it, and the apply button also opens PartnerApplyActivity.
		ll_twofragment_hint=(LinearLayout) view.findViewById(R.id.ll_twofragment_hint);//认购弹窗父布局
		ll_twofragment_hint.setOnClickListener(this);
		bt_twofragment_apply=(Button) view.findViewById(R.id.bt_twofragment_apply);//认购
		bt_twofragment_apply.setOnClickListener(this);
		bt_twofragment_cancle=(Button) view.findViewById(R.id.bt_twofragment_cancle);//取消
		bt_twofragment_cancle.setOnClickListener(this);
		ll_two_px=(LinearLayout) view.findViewById(R.id.ll_two_px);
		ll_two_px.setOnClickListener(this);
		tv_two_px=(TextView) view.findViewById(R.id.tv_two_px);
		img_two_px=(ImageView) view.findViewById(R.id.img_two_px);
		ll_two_sx=(LinearLayout) view.findViewById(R.id.ll_two_sx);
		ll_two_sx.setOnClickListener(this);
		tv_two_sx=(TextView) view.findViewById(R.id.tv_two_sx);
		img_two_sx=(ImageView) view.findViewById(R.id.img_two_sx);
		// The key is read only here, so a later change to the stored value is not seen until
		// onCreateView runs again.
		SharedPreferences preferences=activity.getSharedPreferences("Settings",Context.MODE_PRIVATE);
		returnResult1=preferences.getString("returnResult1",null);
		//固定参数
		params=new RequestParams();
		// Only the set that matches value gets query parameters. The other stays empty and is
		// never sent, because refresh and the first sort entry choose between them by the same
		// value.
		params2=new RequestParams();
		utils=new HttpUtils();
		
		// The filter bar is shown only for type "1", so the filter popup, whose confirm always
		// targets GetFundprivateList, cannot be opened from the company list. For any value other
		// than "1" or "2" no request is sent here, and nothing in this fragment dismisses the
		// progress dialog.
		if (value.equals("1")) {
			ll_two_sx.setVisibility(View.VISIBLE);
			params.addQueryStringParameter("type","0");//（固定）
			params.addQueryStringParameter("order0", "");//筛选参数
			params.addQueryStringParameter("order1", "");//产品期限参数
			params.addQueryStringParameter("order2", "");//认购起点参数
			params.addQueryStringParameter("name", "Sort");//排序的参数
			params.addQueryStringParameter("des", "0");//排序0，1从小到大，从大到小
			download("http://app.products.example:8585/Service/CailifangDemo.svc/GetFundprivateList", params);
		}else if (value.equals("2")) {
			ll_two_sx.setVisibility(View.GONE);
			params2.addQueryStringParameter("type","0");//（固定）
			params2.addQueryStringParameter("order0", "");//筛选参数
			params2.addQueryStringParameter("order1", "");//产品期限参数
			params2.addQueryStringParameter("order2", "");//认购起点参数
			params2.addQueryStringParameter("name", "Sort");//排序的参数
			// The company list starts with des "1" and the private list with des "0". Refresh and
			// the first sort entry resend these same values.
			params2.addQueryStringParameter("des", "1");//排序0，1从小到大，从大到小
			download("http://app.products.example:8585/Service/CailifangDemo.svc/GetFundgushouList", params2);
		}
		//初始化弹窗
		showPopupWindow();
		// Together with the sort popup built just above, the filter popup is created once for each
		// view creation. Both must exist before any bar tap, because onClick and the dismiss
		// methods call into them directly.
		showPopWindow();
		return view;
	}
	/**
	 * 初始化弹窗,排序弹窗
	 */
	private void showPopupWindow() {
		// Inflates the sort layout into a full-size popup created as not focusable and routes its
		// entries to onClick. The fourth entry is hidden, so three sort choices appear. The third
		// entry, which sends the StartRaiseDate sort, is labelled 最新上架.
		View contentView = LayoutInflater.from(activity).inflate(
				R.layout.one_px, null);
		// 设置按钮的点击事件,弹窗高度宽度
		mPopWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, false);
		mPopWindow.setContentView(contentView);
		ll_one_px_01 = (LinearLayout) contentView
				.findViewById(R.id.ll_one_px_01);
		ll_one_px_02 = (LinearLayout) contentView
				.findViewById(R.id.ll_one_px_02);
		ll_one_px_03 = (LinearLayout) contentView
				.findViewById(R.id.ll_one_px_03);
		ll_one_px_04 = (LinearLayout) contentView
				.findViewById(R.id.ll_one_px_04);
		ll_one_px_01.setOnClickListener(this);
		ll_one_px_02.setOnClickListener(this);
		ll_one_px_03.setOnClickListener(this);
		ll_one_px_04.setOnClickListener(this);
		ll_one_px_04.setVisibility(View.GONE);
		tv_one_px_01 = (TextView) contentView.findViewById(R.id.tv_one_px_01);
		tv_one_px_02 = (TextView) contentView.findViewById(R.id.tv_one_px_02);
		tv_one_px_03 = (TextView) contentView.findViewById(R.id.tv_one_px_03);
		tv_one_px_03.setText("最新上架");
		tv_one_px_04 = (TextView) contentView.findViewById(R.id.tv_one_px_04);
		img_one_px_02 = (ImageView) contentView
				.findViewById(R.id.img_one_px_02);
		img_one_px_03 = (ImageView) contentView
				.findViewById(R.id.img_one_px_03);
		img_one_px_04 = (ImageView) contentView
				.findViewById(R.id.img_one_px_04);

	}
	/**
	 * Builds the filter popup the same way, routes its cancel and confirm texts to onClick, and
	 * fills its three grids through adddate.
	 */
	private void showPopWindow() {
		View contentView = LayoutInflater.from(activity).inflate(
				R.layout.two_sx, null);
		
		mPopWindow2 = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, false);//弹窗的高度和宽度
		mPopWindow2.setContentView(contentView);
		tv_two_sx_cancle=(TextView) contentView.findViewById(R.id.tv_two_sx_cancle);
		tv_two_sx_cancle.setOnClickListener(this);
		tv_two_sx_sure=(TextView) contentView.findViewById(R.id.tv_two_sx_sure);
		tv_two_sx_sure.setOnClickListener(this);
		gv_two_sx_01=(NoScrollGridView) contentView.findViewById(R.id.gv_two_sx_01);
		gv_two_sx_02=(NoScrollGridView) contentView.findViewById(R.id.gv_two_sx_02);
		gv_two_sx_03=(NoScrollGridView) contentView.findViewById(R.id.gv_two_sx_03);
		adddate();
	}
	/**
	 * 添加筛选gridview里需要现实的文本
	 */
	private void adddate() {
		// Each group starts with "全部" at index 0, which GVAdapter styles differently and maps to
		// an empty filter value. Every entry begins unselected.
		String[] arr01={"全部","预热","募集中","募集结束"};
		String[] arr02={"全部","1-3年","3-5年","5年以上"};
		String[] arr03={"全部","100-300万","300-500万","500万以上"};
		for (int a = 0; a < arr01.length; a++) {
			TwoSXBeans sxBeans = new TwoSXBeans();
			sxBeans.setSxStatus(false);
			sxBeans.setTitle(arr01[a]);
			arr01List.add(sxBeans);
		}
		for (int b = 0; b < arr02.length; b++) {
			TwoSXBeans sxBeans = new TwoSXBeans();
			sxBeans.setSxStatus(false);
			sxBeans.setTitle(arr02[b]);
			arr02List.add(sxBeans);
		}
		for (int c = 0; c < arr03.length; c++) {
			TwoSXBeans sxBeans = new TwoSXBeans();
			sxBeans.setSxStatus(false);
			sxBeans.setTitle(arr03[c]);
			arr03List.add(sxBeans);
		}
		// The tags "01", "02" and "03" tell each GVAdapter whether a tap writes productStatus,
		// productdate or buystart.
		gvadapter01=new GVAdapter(arr01List, "01");
		gv_two_sx_01.setAdapter(gvadapter01);
		gvadapter02=new GVAdapter(arr02List, "02");
		gv_two_sx_02.setAdapter(gvadapter02);
		gvadapter03=new GVAdapter(arr03List, "03");
		gv_two_sx_03.setAdapter(gvadapter03);
	}

	@Override
	public void onClick(View v) {
		// Sort entries and filter confirm each send a new request and close their popup. The two
		// bar buttons toggle the popups through px and sx.
		switch (v.getId()) {
		//排序弹窗内各项的点击
		case R.id.ll_one_px_01:
			img_one_px_02.setImageResource(R.drawable.new_hui);
			img_one_px_03.setImageResource(R.drawable.new_hui);
			img_one_px_04.setImageResource(R.drawable.new_hui);
			tv_one_px_01.setTextColor(Color.parseColor("#0187FA"));
			tv_one_px_02.setTextColor(Color.parseColor("#000000"));
			tv_one_px_03.setTextColor(Color.parseColor("#000000"));
			tv_one_px_04.setTextColor(Color.parseColor("#000000"));
			// Resends this list's params built in onCreateView (name Sort) and marks the first
			// entry as active.
			download(listUrl(), value.equals("2") ? params2 : params);
			dismiss_01();
			break;
		case R.id.ll_one_px_02:
			// Worked example: the first tap makes item02 1, shows the up arrow and sends des "1".
			// The second tap makes it 2, shows the down arrow, sends des "0" and resets it to 0,
			// so the third tap repeats the first.
			item02++;
			// A fresh parameter set is built on each tap, so earlier sort values never pile up.
			// The three filter values go out empty, so choosing a sort drops any filter applied
			// through the confirm button.
			params4=new RequestParams();
			params4.addQueryStringParameter("type","0");//（固定）
			params4.addQueryStringParameter("order0", "");//筛选参数
			params4.addQueryStringParameter("order1", "");//产品期限参数
			params4.addQueryStringParameter("order2", "");//认购起点参数
			params4.addQueryStringParameter("name", "commissionRate");//排序的参数
			if (item02==1) {
				img_one_px_02.setImageResource(R.drawable.new_toplan);
				params4.addQueryStringParameter("des","1");//排序0，1从小到大，从大到小
			}else if (item02==2) {
				img_one_px_02.setImageResource(R.drawable.new_downlan);
				params4.addQueryStringParameter("des","0");//排序0，1从小到大，从大到小
				item02=0;
			}
			img_one_px_03.setImageResource(R.drawable.new_hui);
			img_one_px_04.setImageResource(R.drawable.new_hui);
			tv_one_px_01.setTextColor(Color.parseColor("#000000"));
			tv_one_px_02.setTextColor(Color.parseColor("#0187FA"));
			tv_one_px_03.setTextColor(Color.parseColor("#000000"));
			tv_one_px_04.setTextColor(Color.parseColor("#000000"));
			download(listUrl(), params4);
			dismiss_01();
			break;
			case R.id.ll_one_px_03:
				// Same two-state cycle as the commission entry, counted in item03 and sorting by
				// StartRaiseDate.
				item03++;
				params5 = new RequestParams();
				params5 = new RequestParams();
				params5.addQueryStringParameter("type","0");//（固定）
				params5.addQueryStringParameter("order0", "");//筛选参数
				params5.addQueryStringParameter("order1", "");//产品期限参数
				params5.addQueryStringParameter("order2", "");//认购起点参数
				params5.addQueryStringParameter("name", "StartRaiseDate");//排序的参数
				if (item03==1) {
					img_one_px_03.setImageResource(R.drawable.new_toplan);
					params5.addQueryStringParameter("des","1");//排序0，1从小到大，从大到小
				}else if (item03==2) {
					img_one_px_03.setImageResource(R.drawable.new_downlan);
					params5.addQueryStringParameter("des","0");//排序0，1从小到大，从大到小
					item03=0;
				}
				img_one_px_02.setImageResource(R.drawable.new_hui);
				img_one_px_04.setImageResource(R.drawable.new_hui);
				tv_one_px_01.setTextColor(Color.parseColor("#000000"));
				tv_one_px_02.setTextColor(Color.parseColor("#000000"));
				tv_one_px_03.setTextColor(Color.parseColor("#0187FA"));
				tv_one_px_04.setTextColor(Color.parseColor("#000000"));
				download(listUrl(), params5);
				dismiss_01();
				break;
			case R.id.ll_two_px://排序控制点击出现
				// When px is 0 the sort popup is closed. The filter popup is closed first so only
				// one drop-down shows, then the bar turns blue with an up arrow and the popup
				// opens below it. Otherwise the popup is closed.
				if (px==0) {
					dismiss_02();//取消筛选
					px=1;
					tv_two_px.setTextColor(Color.parseColor("#0187FA"));
					img_two_px.setImageResource(R.drawable.new_up);
					mPopWindow.showAsDropDown(ll_two_px);
				}else if (px==1) {
					dismiss_01();//取消排序
				}
				break;
			case R.id.ll_two_sx:
				// Opening the filter popup closes the sort popup first. The filter popup is
				// anchored to the sort bar view, so both popups drop from the same place.
				if (sx==0) {
					dismiss_01();//消失排序
					sx=1;
					tv_two_sx.setTextColor(Color.parseColor("#0187FA"));
					img_two_sx.setImageResource(R.drawable.new_up);
					mPopWindow2.showAsDropDown(ll_two_px);
				}else if (sx==1) {
					sx=0;
					dismiss_02();//取消筛选
				}
				break;
			case R.id.bt_twofragment_apply://跳转到认证界面
				Intent intents=new Intent(activity,PartnerApplyActivity.class);
				startActivity(intents);
				ll_twofragment_hint.setVisibility(View.GONE);
				break;
			case R.id.bt_twofragment_cancle://认购弹窗取消
				ll_twofragment_hint.setVisibility(View.GONE);
				break;
			case R.id.tv_two_sx_cancle:
				// Clears every selection and the three filter values and redraws the grids. The
				// popup stays open and no request is sent, so the list keeps its current filter
				// until confirm is pressed.
				for (int f = 0; f < arr01List.size(); f++) {
					TwoSXBeans twoSXBeans=arr01List.get(f);
					twoSXBeans.setSxStatus(false);
				}
				for (int g = 0; g < arr02List.size(); g++) {
					TwoSXBeans twoSXBeans=arr02List.get(g);
					twoSXBeans.setSxStatus(false);
				}
				for (int h = 0; h < arr03List.size(); h++) {
					TwoSXBeans twoSXBeans=arr03List.get(h);
					twoSXBeans.setSxStatus(false);
				}
				gvadapter01.notifyDataSetChanged();
				gvadapter02.notifyDataSetChanged();
				gvadapter03.notifyDataSetChanged();
				productStatus="";//筛选状态
				productdate="";//产品期限
				buystart="";//认购起点
				break;
			case R.id.tv_two_sx_sure:
				// Sends the current filter values to the private-fund list with the default Sort
				// field and des "0", then closes the popup. The sort popup's current choice is not
				// carried into this request.
				params3=new RequestParams();
				params3.addQueryStringParameter("type","0");//（固定）
				params3.addQueryStringParameter("order0", productStatus);//筛选参数
				params3.addQueryStringParameter("order1", productdate);//产品期限参数
				params3.addQueryStringParameter("order2", buystart);//认购起点参数
				params3.addQueryStringParameter("name", "Sort");//排序的参数
				params3.addQueryStringParameter("des", "0");//排序0，1从小到大，从大到小
				download("http://app.products.example:8585/Service/CailifangDemo.svc/GetFundprivateList", params3);
				System.out.println("111111111"+productStatus);
				System.out.println("111111111"+productdate);
				System.out.println("111111111"+buystart);
				dismiss_02();
			default:
				break;
			}
		}
	/**
	 * 排序请求本页的列表: 私募 GetFundprivateList, 公司理财 GetFundgushouList
	 */
	private String listUrl() {
		// Any value other than "2", including "1", maps to the private-fund address.
		return value.equals("2") ? "http://app.products.example:8585/Service/CailifangDemo.svc/GetFundgushouList"
				: "http://app.products.example:8585/Service/CailifangDemo.svc/GetFundprivateList";
	}
	// 排序弹窗取消
	private void dismiss_01() {
		// Resets the flag and bar styling even when the popup is not showing, so onClick can call
		// it to close the other popup without checking first.
		px=0;
		tv_two_px.setTextColor(Color.parseColor("#000000"));
		img_two_px.setImageResource(R.drawable.new_down);
		mPopWindow.dismiss();
	}
	// 筛选弹窗取消
	private void dismiss_02() {
		// The same reset for the filter popup. Its grid selections and the three filter values
		// survive the dismissal.
		sx=0;
		tv_two_sx.setTextColor(Color.parseColor("#000000"));
		img_two_sx.setImageResource(R.drawable.new_down);
		mPopWindow2.dismiss();
	}
	
	/**
	 * 封装的xutils联网下载数据的方法 参数：urlString：路径 RequestParams：请求携带的参数
	 */
	private void download(String urlString, RequestParams requestParams) {
		// Sends an asynchronous GET through the shared HttpUtils, so the caller carries on at once
		// and popups may close before data arrives. The callback chooses how to parse by value at
		// that moment, not by which address was requested.
		utils.send(HttpRequest.HttpMethod.GET, urlString, requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						System.out.println("999999999999999999999999");
						// On failure the current list and adapter stay as they were; only the
						// progress dialog is dismissed.
						handler.sendEmptyMessage(0);
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("0000000000000"+responseInfo.result);
						// Posts to handler from a background thread 1.5 s after each successful
						// response. handleMessage then dismisses the progress dialog on the
						// handler's thread. onFailure sends this message at once.
						new Thread(new Runnable() {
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
						if (value.equals("1")) {
							try {
								// An empty array shows the empty layout and returns before
								// listbeans is cleared, so the previous rows stay in memory behind
								// the hidden list.
								JSONArray jsonArray = new JSONArray(responseInfo.result);
								if (jsonArray.length() == 0) {
									ll_fragment_empty02.setVisibility(View.VISIBLE);
									refreshable_view3.setVisibility(View.GONE);
									return;
								}else {
									ll_fragment_empty02.setVisibility(View.GONE);
									refreshable_view3.setVisibility(View.VISIBLE);
									// Rows are rebuilt from scratch and every field is read with
									// getString. A missing key throws JSONException, which ends
									// the loop and skips the adapter reset, leaving listbeans
									// partly refilled.
									listbeans.clear();
									for (int i = 0; i < jsonArray.length(); i++) {
										ProductSmgqBeans beans=new ProductSmgqBeans();
										beans.setCommissionRate(jsonArray.getJSONObject(i).getString("CommissionRate"));
										beans.setId(jsonArray.getJSONObject(i).getString("Id"));
										beans.setInvestStructure(jsonArray.getJSONObject(i).getString("InvestStructure"));
										beans.setInvestmentLife(jsonArray.getJSONObject(i).getString("InvestmentLife"));
										beans.setIssueAgency(jsonArray.getJSONObject(i).getString("IssueAgency"));
										beans.setIssueSize(jsonArray.getJSONObject(i).getString("IssueSize"));
										beans.setManagementFee(jsonArray.getJSONObject(i).getString("ManagementFee"));
										beans.setMinInvest(jsonArray.getJSONObject(i).getString("MinInvest"));
										beans.setOverPayment(jsonArray.getJSONObject(i).getString("OverPayment"));
										beans.setPayNote(jsonArray.getJSONObject(i).getString("PayNote"));
										beans.setProductHighlights(jsonArray.getJSONObject(i).getString("ProductHighlights"));
										beans.setProductInvest(jsonArray.getJSONObject(i).getString("ProductInvest"));
										beans.setProductReviews(jsonArray.getJSONObject(i).getString("ProductReviews"));
										beans.setProductType(jsonArray.getJSONObject(i).getString("ProductType"));
										beans.setRaiseAccountBankName(jsonArray.getJSONObject(i).getString("RaiseAccountBankName"));
										beans.setRaiseAccountBankNo(jsonArray.getJSONObject(i).getString("RaiseAccountBankNo"));
										beans.setRaiseAccountBankNo2(jsonArray.getJSONObject(i).getString("RaiseAccountBankNo2"));
										beans.setRaiseAccountName(jsonArray.getJSONObject(i).getString("RaiseAccountName"));
										beans.setRaisePeriod(jsonArray.getJSONObject(i).getString("RaisePeriod"));
										beans.setRaiseStatus(jsonArray.getJSONObject(i).getString("RaiseStatus"));
										beans.setReadyInvestCom(jsonArray.getJSONObject(i).getString("ReadyInvestCom"));
										beans.setStrategyType(jsonArray.getJSONObject(i).getString("StrategyType"));
										beans.setSubscriptionFee(jsonArray.getJSONObject(i).getString("SubscriptionFee"));
										beans.setTag1(jsonArray.getJSONObject(i).getString("Tag1"));
										beans.setTag2(jsonArray.getJSONObject(i).getString("Tag2"));
										beans.setTag3(jsonArray.getJSONObject(i).getString("Tag3"));
										beans.setTag4(jsonArray.getJSONObject(i).getString("Tag4"));
										beans.setTitle(jsonArray.getJSONObject(i).getString("Title"));
										beans.setTrustee(jsonArray.getJSONObject(i).getString("Trustee"));
										beans.setIsRecommend(jsonArray.getJSONObject(i).getString("IsRecommend"));
										beans.setProductId(jsonArray.getJSONObject(i).getString("ProductId"));
										listbeans.add(beans);
									}
									// A new adapter is attached on every successful parse,
									// replacing whatever the list held before, including a
									// GSAdapter.
									adapter = new MyAdapter();
									lv_product_02.setAdapter(adapter);
									adapter.notifyDataSetChanged();
								} 
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else if (value.equals("2")) {
							try {
								// Unlike the type "1" path, an empty array here still clears
								// gslist and attaches a fresh adapter, so the hidden list also
								// ends up empty.
								JSONArray jsonArray=new JSONArray(responseInfo.result);
								if (jsonArray.length()==0) {
									ll_fragment_empty02.setVisibility(View.VISIBLE);
									refreshable_view3.setVisibility(View.GONE);
								}else {
									ll_fragment_empty02.setVisibility(View.GONE);
									refreshable_view3.setVisibility(View.VISIBLE);
								}
								gslist.clear();
								for (int j = 0; j < jsonArray.length(); j++) {
									ProductGSLCBeans gsbeans=new ProductGSLCBeans();
									JSONObject jsonObject=jsonArray.getJSONObject(j);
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
									gsbeans.setAnnualized(jsonObject.getString("Annualized"));
									gslist.add(gsbeans);
								}
								System.out.println("111111111"+gslist);
								// GSAdapter reads gslist directly, so attaching a new one is
								// enough and no notify call follows.
								GSAdapter adapter_gs=new GSAdapter();
								lv_product_02.setAdapter(adapter_gs);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					});
	}
	/**
	 * 公司的适配器
	 */
	private class GSAdapter extends BaseAdapter{
		/**
		 * Counts and items come straight from gslist, and the row position is used as the id.
		 */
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater=LayoutInflater.from(activity);
			View lv_view;
			ViewHolder holder;
			// Rows reuse convertView through the ViewHolder stored as the view's tag. The one-time
			// setup in this branch fits the shared product_item layout to company products: the
			// progress section is shown, the 首发 image and the three-image hint are hidden, and the
			// unit and label become "%" and 预期年化收益.
			if (convertView==null) {
				holder=new ViewHolder();
				lv_view=inflater.inflate(R.layout.product_item, parent,false);
				holder.ll_hint_02=(LinearLayout) lv_view.findViewById(R.id.ll_hint_02);//显示布局
				holder.ll_hint_02.setVisibility(View.VISIBLE);
				holder.ll_hint_01=(LinearLayout) lv_view.findViewById(R.id.ll_hint_01);//大家都在与私募不同
				holder.ll_hint_01.setVisibility(View.GONE);
				holder.title=(TextView) lv_view.findViewById(R.id.cp_name_jijin1);
				holder.tv_rgqd=(TextView) lv_view.findViewById(R.id.tv_rgqd);//认购起点
				holder.tv_cpqx=(TextView) lv_view.findViewById(R.id.tv_cpqx);//产品期限
				holder.tv_cpyj=(TextView) lv_view.findViewById(R.id.tv_cpyj);//产品佣金
				holder.Textview=(TextView) lv_view.findViewById(R.id.yuyue_a);//认购按钮
				holder.tv_bfh2=(TextView) lv_view.findViewById(R.id.tv_bfh2);//百分号
				holder.tv_tag01=(TextView) lv_view.findViewById(R.id.tv_tag01);
				holder.img_hh=(ImageView) lv_view.findViewById(R.id.img_hh);
				holder.tv_tag02=(TextView) lv_view.findViewById(R.id.tv_tag02);
				holder.tv_tag03=(TextView) lv_view.findViewById(R.id.tv_tag03);
				holder.tv_tag04=(TextView) lv_view.findViewById(R.id.tv_tag04);
				holder.img_first_product=(ImageView) lv_view.findViewById(R.id.img_first_product);//首发产品
				holder.img_first_product.setVisibility(View.GONE);
				holder.progressBar=(ProgressBar) lv_view.findViewById(R.id.progressBar);//进度条
				holder.tv_product_item_min=(TextView) lv_view.findViewById(R.id.tv_product_item_min);
				holder.tv_product_item_remain=(TextView) lv_view.findViewById(R.id.tv_product_item_remain);
				holder.ll_progressbar=(LinearLayout) lv_view.findViewById(R.id.ll_progressbar);
				holder.ll_progressbar.setVisibility(View.VISIBLE);
				holder.ll_progress_under=(LinearLayout) lv_view.findViewById(R.id.ll_progress_under);
				holder.ll_progress_under.setVisibility(View.VISIBLE);
				holder.tv_rgqd_dw=(TextView) lv_view.findViewById(R.id.tv_rgqd_dw);//单位
				holder.tv_rgqd_yqnhsy=(TextView) lv_view.findViewById(R.id.tv_rgqd_yqnhsy);//预期年化收益
				holder.tv_rgqd_dw.setText("%");
				holder.tv_rgqd_yqnhsy.setText("预期年化收益");
				// Created once per inflated row. The row index is read from the button's tag,
				// which is updated on every bind, so a recycled row opens the product it currently
				// shows. Only returnResult1 "5" opens AddOrderOneActivity; any other value shows
				// the apply hint.
				holder.Textview.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if ("5".equals(returnResult1)) {
							int p = (Integer) v.getTag();
							Intent intent=new Intent(activity,AddOrderOneActivity.class);
							intent.putExtra("Title",gslist.get(p).getTitle());//标题
							intent.putExtra("Id", "");//id
							intent.putExtra("CommissionRate",gslist.get(p).getCommissionRate());//佣金
							startActivity(intent);
						} else{
							ll_twofragment_hint.setVisibility(View.VISIBLE);
						}
					}
				});
				lv_view.setTag(holder);
			}else {
				lv_view=convertView;
				holder=(ViewHolder) lv_view.getTag();
			}
			holder.Textview.setTag(position);
			//进度条设置
			int a=FirstActivity.parseAmount(gslist.get(position).getAmountRaised());
			int b=FirstActivity.parseAmount(gslist.get(position).getTotalAmount());
			holder.progressBar.setMax(b);//目标总数
			holder.progressBar.setProgress(a);//设置进度,已经募集到多少
			holder.tv_product_item_min.setText(gslist.get(position).getMinInvest());//最小额度
			holder.tv_product_item_remain.setText(String.valueOf(b-a));//还需募集多少,目标总数-已经募集了多少
			holder.title.setText(gslist.get(position).getTitle());
			// Empty annualized or term strings are shown as "--".
			if (gslist.get(position).getAnnualized().equals("")) {
				holder.tv_rgqd.setText("--");
			}else {
				holder.tv_rgqd.setText(gslist.get(position).getAnnualized());
			}
			if (gslist.get(position).getInvestmentLife().equals("")) {
				holder.tv_cpqx.setText("--");
			}else {
				holder.tv_cpqx.setText(gslist.get(position).getInvestmentLife());
			}
			// Commission is shown only when returnResult1 is "5". Otherwise the text becomes 查看佣金,
			// and tapping it opens the apply hint.
			if ("5".equals(returnResult1)) {
				holder.tv_cpyj.setVisibility(View.VISIBLE);//产品佣金
				holder.tv_bfh2.setVisibility(View.VISIBLE);//百分号
				holder.tv_cpyj.setText(gslist.get(position).getCommissionRate());
			} else {
				holder.tv_cpyj.setText("查看佣金");
				holder.tv_cpyj.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ll_twofragment_hint.setVisibility(View.VISIBLE);
					}
				});
				holder.tv_bfh2.setVisibility(View.GONE);//百分号
			}
			
			// Each tag view is hidden when its string is empty and shown otherwise, which also
			// restores visibility on recycled rows.
			if (gslist.get(position).getTag1().isEmpty()) {
				holder.tv_tag01.setVisibility(View.GONE);
			} else {
				holder.tv_tag01.setVisibility(View.VISIBLE);
				holder.tv_tag01.setText(gslist.get(position).getTag1());//标签
			}
			if (gslist.get(position).getTag2().isEmpty()) {
				holder.tv_tag02.setVisibility(View.GONE);
			} else {
				holder.tv_tag02.setVisibility(View.VISIBLE);
				holder.tv_tag02.setText(gslist.get(position).getTag2());//标签
			}
			if (gslist.get(position).getTag3().isEmpty()) {
				holder.tv_tag03.setVisibility(View.GONE);
			} else {
				holder.tv_tag03.setVisibility(View.VISIBLE);
				holder.tv_tag03.setText(gslist.get(position).getTag3());//标签
			}
			if (gslist.get(position).getTag4().isEmpty()) {
				holder.tv_tag04.setVisibility(View.GONE);
			} else {
				holder.tv_tag04.setVisibility(View.VISIBLE);
				holder.tv_tag04.setText(gslist.get(position).getTag4());//标签
			}
			return lv_view;
		}
		/**
		 * Caches the row's views so findViewById runs only when a row is first inflated.
		 */
		class ViewHolder{
			TextView title,
			tv_rgqd,//认购起点
			tv_cpqx,//产品期限
			tv_cpyj,//产品佣金
			Textview,//认购
			tv_bfh2,//百分号
			tv_tag01,//标签
			tv_tag02,//标签
			tv_tag03,//标签
			tv_tag04,//标签
			tv_rgqd_dw,//认购起点的单位
			tv_rgqd_yqnhsy,//认购起点的预期年化收益
			tv_product_item_min,//最小额度
			tv_product_item_remain;//还需要募集多少
			ImageView img_hh,//重磅推荐
			img_first_product;//首发产品
			LinearLayout ll_hint_02,//显示布局
			ll_hint_01,//三个小图
			ll_progressbar,//进度条布局
			ll_progress_under;//目标总数布局
			ProgressBar progressBar;
		}
	}
	
	/**
	 * 私募的适配器
	 */
	private class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Backed by listbeans in the same live way that GSAdapter is backed by gslist.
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
			LayoutInflater inflater=LayoutInflater.from(activity);
			View lv_view;
			ViewHolder holder;
			// For private funds the same layout is set up with the progress section hidden, unit 万
			// and label 认购起点, so tv_rgqd shows MinInvest rather than an annualized figure.
			if (convertView==null) {
				holder=new ViewHolder();
				lv_view=inflater.inflate(R.layout.product_item, parent,false);
				holder.ll_hint_02=(LinearLayout) lv_view.findViewById(R.id.ll_hint_02);//显示布局
				holder.ll_hint_02.setVisibility(View.VISIBLE);
				holder.ll_hint_01=(LinearLayout) lv_view.findViewById(R.id.ll_hint_01);//大家都在与私募不同
				holder.ll_hint_01.setVisibility(View.GONE);
				holder.title=(TextView) lv_view.findViewById(R.id.cp_name_jijin1);
				holder.tv_rgqd=(TextView) lv_view.findViewById(R.id.tv_rgqd);//认购起点
				holder.tv_cpqx=(TextView) lv_view.findViewById(R.id.tv_cpqx);//产品期限
				holder.tv_cpyj=(TextView) lv_view.findViewById(R.id.tv_cpyj);//产品佣金
				holder.Textview=(TextView) lv_view.findViewById(R.id.yuyue_a);//认购按钮
				holder.tv_bfh2=(TextView) lv_view.findViewById(R.id.tv_bfh2);//百分号
				holder.tv_tag01=(TextView) lv_view.findViewById(R.id.tv_tag01);
				holder.img_hh=(ImageView) lv_view.findViewById(R.id.img_hh);
				holder.tv_tag02=(TextView) lv_view.findViewById(R.id.tv_tag02);
				holder.tv_tag03=(TextView) lv_view.findViewById(R.id.tv_tag03);
				holder.tv_tag04=(TextView) lv_view.findViewById(R.id.tv_tag04);
				holder.img_first_product=(ImageView) lv_view.findViewById(R.id.img_first_product);//首发产品
				holder.img_first_product.setVisibility(View.GONE);
				holder.ll_progressbar=(LinearLayout) lv_view.findViewById(R.id.ll_progressbar);
				holder.ll_progressbar.setVisibility(View.GONE);
				holder.ll_progress_under=(LinearLayout) lv_view.findViewById(R.id.ll_progress_under);
				holder.ll_progress_under.setVisibility(View.GONE);
				holder.tv_rgqd_dw=(TextView) lv_view.findViewById(R.id.tv_rgqd_dw);//万
				holder.tv_rgqd_yqnhsy=(TextView) lv_view.findViewById(R.id.tv_rgqd_yqnhsy);//认购起点
				holder.tv_rgqd_dw.setText("万");
				holder.tv_rgqd_yqnhsy.setText("认购起点");
				// Same permission check as the company rows, but this one passes the product's Id
				// to the order screen.
				holder.Textview.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if ("5".equals(returnResult1)) {
							int p = (Integer) v.getTag();
							Intent intent=new Intent(activity,AddOrderOneActivity.class);
							intent.putExtra("Title",listbeans.get(p).getTitle());//标题
							intent.putExtra("Id", listbeans.get(p).getId());//id
							intent.putExtra("CommissionRate",listbeans.get(p).getCommissionRate());//佣金
							startActivity(intent);
						} else{
							ll_twofragment_hint.setVisibility(View.VISIBLE);
						}
					}
				});
				lv_view.setTag(holder);
			}else {
				lv_view=convertView;
				holder=(ViewHolder) lv_view.getTag();
			}
			holder.Textview.setTag(position);
			holder.title.setText(listbeans.get(position).getTitle());
			if (listbeans.get(position).getMinInvest().equals("")) {
				holder.tv_rgqd.setText("--");
			}else {
				holder.tv_rgqd.setText(listbeans.get(position).getMinInvest());
			}
			if (listbeans.get(position).getInvestmentLife().equals("")) {
				holder.tv_cpqx.setText("--");
			}else {
				holder.tv_cpqx.setText(listbeans.get(position).getInvestmentLife());
			}
			if ("5".equals(returnResult1)) {
				holder.tv_cpyj.setVisibility(View.VISIBLE);//产品佣金
				holder.tv_bfh2.setVisibility(View.VISIBLE);//百分号
				holder.tv_cpyj.setText(listbeans.get(position).getCommissionRate());
			} else {
				holder.tv_cpyj.setText("查看佣金");
				holder.tv_cpyj.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ll_twofragment_hint.setVisibility(View.VISIBLE);
				}
				});
				holder.tv_bfh2.setVisibility(View.GONE);//百分号
			}
			
			if (listbeans.get(position).getTag1().isEmpty()) {
				holder.tv_tag01.setVisibility(View.GONE);
			} else {
				holder.tv_tag01.setVisibility(View.VISIBLE);
				holder.tv_tag01.setText(listbeans.get(position).getTag1());//标签
			}
			
			if (listbeans.get(position).getTag2().isEmpty()) {
				holder.tv_tag02.setVisibility(View.GONE);
			} else {
				holder.tv_tag02.setVisibility(View.VISIBLE);
				holder.tv_tag02.setText(listbeans.get(position).getTag2());//标签
			}
			if (listbeans.get(position).getTag3().isEmpty()) {
				holder.tv_tag03.setVisibility(View.GONE);
			} else {
				holder.tv_tag03.setVisibility(View.VISIBLE);
				holder.tv_tag03.setText(listbeans.get(position).getTag3());//标签
			}
			if (listbeans.get(position).getTag4().isEmpty()) {
				holder.tv_tag04.setVisibility(View.GONE);
			} else {
				holder.tv_tag04.setVisibility(View.VISIBLE);
				holder.tv_tag04.setText(listbeans.get(position).getTag4());//标签
			}
			// An IsRecommend of "1" shows the highlight image and "0" hides it. Any other value
			// leaves the visibility a recycled row already had.
			if (listbeans.get(position).getIsRecommend().equals("1")) {//重磅推荐图片
				holder.img_hh.setVisibility(View.VISIBLE);
			} else if (listbeans.get(position).getIsRecommend().equals("0")) {
				holder.img_hh.setVisibility(View.GONE);
			}
			return lv_view;
		}
		class ViewHolder{
			TextView title,
			tv_rgqd,//认购起点
			tv_cpqx,//产品期限
			tv_cpyj,//产品佣金
			Textview,//认购
			tv_bfh2,//百分号
			tv_tag01,//标签
			tv_tag02,//标签
			tv_tag03,//标签
			tv_tag04,//标签
			tv_rgqd_dw,//认购起点的万
			tv_rgqd_yqnhsy;//认购起点的说明文字
			ImageView img_hh,//重磅推荐
			img_first_product;//首发产品
			LinearLayout ll_hint_02,//显示布局
			ll_hint_01,//三个小图
			ll_progressbar,//进度条布局
			ll_progress_under;//目标总数布局
		}
	}
	
	/**
	 * 筛选
	 */
	private class GVAdapter extends BaseAdapter{
		/**
		 * The group's own bean list. The cancel case in onClick clears these same beans.
		 */
		private ArrayList<TwoSXBeans> itemlist;
		private String typeString;
		public GVAdapter(ArrayList<TwoSXBeans> list,String typeString) {
			this.itemlist=list;
			this.typeString=typeString;
		}
		@Override
		public int getCount() {
			// Shows at most 8 entries; each group built by adddate has 4.
			return itemlist.size()<=8?itemlist.size():8;
		}

		@Override
		public TwoSXBeans getItem(int position) {
			return itemlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new view is inflated on every call with no reuse, so styling always starts from
			// the layout defaults. An unselected index 0 gets the first-entry background with blue
			// text, other unselected entries are grey, and a selected entry is white on blue.
			View gvView = LayoutInflater.from(activity).inflate(R.layout.one_sx_gvitem, null,false);
			final ViewHolder gv_holder = new ViewHolder();
			gv_holder.tv_gvitem = (TextView) gvView.findViewById(R.id.tv_gvitem);
			gv_holder.tv_gvitem.setText(itemlist.get(position).getTitle());
			final TwoSXBeans twoSXBeans = itemlist.get(position);
			if (!twoSXBeans.isSxStatus()) {
				if (position==0) {
					gv_holder.tv_gvitem.setBackgroundResource(R.drawable.background_tv_sx_first);
					gv_holder.tv_gvitem.setTextColor(Color.parseColor("#0187FA"));
				}else {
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
					// Clearing the whole group first keeps the choice to one per group, and
					// notifying all three grids redraws them from the flags. Worked example: with
					// 1-3年 selected, tapping 3-5年 unselects it, highlights 3-5年 and sets
					// productdate to "3-5年".
					for (int i = 0; i < itemlist.size(); i++) {
						TwoSXBeans twoSXBeans=itemlist.get(i);
						twoSXBeans.setSxStatus(false);
					}
					gvadapter01.notifyDataSetChanged();
					gvadapter02.notifyDataSetChanged();
					gvadapter03.notifyDataSetChanged();

					TwoSXBeans twoSXBeans = itemlist.get(position);
					if (!twoSXBeans.isSxStatus()) {
						gv_holder.tv_gvitem.setTextColor(Color.parseColor("#ffffff"));
						gv_holder.tv_gvitem.setBackgroundColor(Color.parseColor("#0187FA"));
						twoSXBeans.setSxStatus(true);
						// Position 0 is "全部": it clears this group's filter value only.
						String label = position==0 ? "" : itemlist.get(position).getTitle();
						if (typeString.equals("01")) {
							productStatus=label;
						}else if (typeString.equals("02")) {
							productdate=label;
						}else if (typeString.equals("03")) {
							buystart=label;
						}
					} else {
						if (position==0) {
							gv_holder.tv_gvitem.setBackgroundResource(R.drawable.background_tv_sx_first);
							gv_holder.tv_gvitem.setTextColor(Color.parseColor("#0187FA"));
						}else {
							gv_holder.tv_gvitem.setBackgroundResource(R.drawable.background_tv_sx);
							gv_holder.tv_gvitem.setTextColor(Color.parseColor("#A1A1A1"));
						}
						twoSXBeans.setSxStatus(false);
					}
				}

			});
			return gvView;
		}
		class ViewHolder {
			TextView tv_gvitem;
		}
	}
}
