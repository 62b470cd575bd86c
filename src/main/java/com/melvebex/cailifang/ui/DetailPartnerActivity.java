/*
 * Shows one customer's profile, holdings and trade history in three tabs, loads each from a JSON
 * web service, and posts edits of the phone and bank card number back. onCreate takes the customer
 * id from the launching Intent and the session id and token from the "Settings" preferences, then
 * requests the profile. The order and trade tabs, and the four fund-category labels under them,
 * request lists filtered by FundType. downloads routes each reply by a type string either to the
 * profile fields or to a new ScrollAdapter, and a sequence counter drops list replies that a newer
 * list request has superseded. Each list row holds a horizontally scrolling CHScrollView kept in
 * mHScrollViews beside the header's, so that all of them can be scrolled together.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.utils.CHScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener, so onClick dispatches by view id for the back image, the three
 * tabs, the four category labels and both buttons.
 */
public class DetailPartnerActivity extends Activity implements OnClickListener{
	private TextView tv_detail_partner_message;
	private TextView tv_detail_partner_order;
	private TextView tv_detail_partner_trade;
	private LinearLayout ll_detail_partner1;
	private LinearLayout ll_detail_partner2;
	private LinearLayout ll_detail_partner3;
	private ImageView img_detail_partner;
	
	private TextView tv_partner_ygsm;
	private TextView tv_partner_hcfof;
	private TextView tv_partner_smgq;
	private TextView tv_partner_dxzf;
	private TextView tv_partner_lotname;//产品
	private TextView tv_partner_newtype;//业务
	private TextView tv_partner_timelot;//份额
	private TextView tv_partner_newtotal;//总额
	private TextView tv_partner_nametime;
	
	private TextView tv_partner_name;
	private TextView tv_partner_sex;
	private TextView tv_partner_idcard;
	private EditText et_partner_phone;
	private EditText et_partner_bankcard;
	private Button bt_partner_sure;
	private Button bt_partner_exit;
	
	
	
	private ListView mListView;  
	  
    /**
     * Index 0 holds the header scroll view added by initViews; later entries are row scroll views,
     * which are cleared whenever a new ScrollAdapter is built.
     */
    protected List<CHScrollView> mHScrollViews = new ArrayList<CHScrollView>();  
  
    /**
     * onScrollChanged skips this view so the view being dragged is not scrolled onto itself; it is
     * public and is not assigned in this class.
     */
    public HorizontalScrollView mTouchView;  

	private HttpUtils utils;
	/**
	 * Rebuilt before each request; the object already handed to a running request is a separate
	 * instance, so replacing this field leaves that request unchanged.
	 */
	private RequestParams params;
	private String id;
	private String token;
	private String customer_id;
	/**
	 * Holds the result code of the last parsed reply, written by both the downloads and upload
	 * callbacks; "10000" is the only code treated as success.
	 */
	private String code;
	/**
	 * Active list tab, "1" for holdings and "2" for trades; category taps read it to pick the
	 * endpoint, which then uses the different downloads type strings "2" and "3".
	 */
	private String type;
	/**
	 * Advanced for every holdings or trade request; a list reply is applied only while its
	 * captured value still equals this field, so only the newest list request fills the table.
	 */
	private int listRequestSeq;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_partner);	
		
		tv_detail_partner_message = (TextView) this.findViewById(R.id.tv_detail_partner_message);
		tv_detail_partner_message.setOnClickListener(this);
		tv_detail_partner_order = (TextView) this.findViewById(R.id.tv_detail_partner_order);
		tv_detail_partner_order.setOnClickListener(this);
		tv_detail_partner_trade = (TextView) this.findViewById(R.id.tv_detail_partner_trade);
		tv_detail_partner_trade.setOnClickListener(this);
		
		ll_detail_partner1 = (LinearLayout) this.findViewById(R.id.ll_detail_partner1);
		ll_detail_partner2 = (LinearLayout) this.findViewById(R.id.ll_detail_partner2);
		ll_detail_partner3 = (LinearLayout) this.findViewById(R.id.ll_detail_partner3);
		
		img_detail_partner = (ImageView) this.findViewById(R.id.img_detail_partner);
		img_detail_partner.setOnClickListener(this);
		
		tv_partner_ygsm = (TextView) findViewById(R.id.tv_partner_ygsm);
		tv_partner_ygsm.setOnClickListener(this);
		tv_partner_hcfof = (TextView) findViewById(R.id.tv_partner_hcfof);
		tv_partner_hcfof.setOnClickListener(this);
		tv_partner_smgq = (TextView) findViewById(R.id.tv_partner_smgq);
		tv_partner_smgq.setOnClickListener(this);
		tv_partner_dxzf = (TextView) findViewById(R.id.tv_partner_dxzf);
		tv_partner_dxzf.setOnClickListener(this);
		
		tv_partner_nametime = (TextView) findViewById(R.id.tv_partner_nametime);
		tv_partner_lotname = (TextView) findViewById(R.id.tv_partner_lotname);
		tv_partner_newtype = (TextView) findViewById(R.id.tv_partner_newtype);
		tv_partner_timelot = (TextView) findViewById(R.id.tv_partner_timelot);
		tv_partner_newtotal = (TextView) findViewById(R.id.tv_partner_newtotal);
		
		tv_partner_name = (TextView) findViewById(R.id.tv_partner_name);
		tv_partner_sex = (TextView) findViewById(R.id.tv_partner_sex);
		tv_partner_idcard = (TextView) findViewById(R.id.tv_partner_idcard);
		et_partner_phone = (EditText) findViewById(R.id.et_partner_phone);
		et_partner_bankcard = (EditText) findViewById(R.id.et_partner_bankcard);
		bt_partner_sure = (Button) findViewById(R.id.bt_partner_sure);
		bt_partner_sure.setOnClickListener(this);
		bt_partner_exit = (Button) findViewById(R.id.bt_partner_exit);
		bt_partner_exit.setOnClickListener(this);
		
		// The customer id comes from the Intent, while id and token come from saved preferences;
		// all three are sent with every request below.
		Intent i=getIntent();
		customer_id=i.getStringExtra("customer_id");
		SharedPreferences sp = getSharedPreferences("Settings", MODE_PRIVATE);
		 id = sp.getString("id",	null);
		token = sp.getString("token", null);
		utils = new HttpUtils();
		params = new RequestParams();
		params.addQueryStringParameter("Id", id);
		params.addQueryStringParameter("Token", token);
		params.addQueryStringParameter("CustomerId", customer_id);
		// The profile request uses type "1", so its reply fills the text fields and is never
		// dropped by the sequence check; the reply is handled only after this call returns, so
		// initViews running afterwards is not too late.
		downloads("http://api.service.example/Customer/getCustomer",params,"1");
		
		 initViews();
	}
	
	
	

	  
    /**
     * Registers the header scroll view first so it sits at index 0 of mHScrollViews, which
     * ScrollAdapter relies on when it clears every entry after index 0.
     */
    private void initViews() {  

        CHScrollView headerScroll = (CHScrollView) findViewById(R.id.item_scroll_title);  
          
        mHScrollViews.add(headerScroll);
  
        mListView = (ListView) findViewById(R.id.scroll_list);  
    }  
  
    /**
     * Registers a newly inflated row scroll view and aligns it with the offset of the most
     * recently registered view. Example: if that view sits at scrollX 120, the new row is scrolled
     * to 120 once the Runnable posted to mListView runs, which is after the row has been built
     * rather than during getView.
     */
    public void addHViews(final CHScrollView hScrollView){  
        if (!mHScrollViews.isEmpty()) {  
            int size = mHScrollViews.size();  
            CHScrollView scrollView = mHScrollViews.get(size - 1);  
            final int scrollX = scrollView.getScrollX();  
              
            // A fresh row already starts at offset 0, so no scroll is queued for that case.
            if(scrollX != 0){  
                mListView.post(new Runnable() {                   
                    @Override  
                    public void run() {  
                        hScrollView.scrollTo(scrollX, 0);  
                    }  
                });  

            }  
        }  
        mHScrollViews.add(hScrollView);  
    }  
      
  // keeps every row's scroll view in step with the one being touched
  public void onScrollChanged(int l, int t, int oldl, int oldt) {  
        // Each registered view other than mTouchView is moved to (l, t); while mTouchView is null,
        // every view in the list is scrolled, the source included.
        for (CHScrollView scrollView : mHScrollViews) {  
            if (mTouchView != scrollView)  
                scrollView.smoothScrollTo(l, t);  
        }  
    } 
    /**
     * Attached to every cell of each row in getView; shows the tapped cell's full text in a short
     * toast, so each cell view must be a TextView for the cast to work.
     */
    protected OnClickListener clickListener = new OnClickListener() {              
        @Override  
        public void onClick(View v) { 
        	Toast.makeText(DetailPartnerActivity.this, ((TextView)v).getText(), Toast.LENGTH_SHORT).show(); 
        } };         

	/**
	 * Sends a GET and routes the reply by typeString: "1" fills the profile fields, "2" builds the
	 * holdings table and "3" builds the trade table. A reply whose code is not "10000" changes
	 * nothing on screen, and any other type string is ignored.
	 */
	private void downloads(String urlString,RequestParams paramsString,final String typeString) {
		// Profile requests reuse the counter without advancing it; list requests advance it and
		// capture the new value. Example: the order tab takes seq 1 and a category tap then takes
		// seq 2; if the seq 1 reply arrives last, it is discarded.
		final int seq = typeString.equals("1") ? listRequestSeq : ++listRequestSeq;
		utils.send(HttpRequest.HttpMethod.GET, urlString,	paramsString, new RequestCallBack<String>() {

							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								// Failures are reported for every type, even for list requests
								// already superseded, since this path has no sequence check.
								Toast.makeText(DetailPartnerActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								// The check comes before parsing, so a stale list reply neither
								// shows a toast nor overwrites code.
								if (!typeString.equals("1") && seq != listRequestSeq) return;
								try {
									JSONObject json = new JSONObject((String) arg0.result);
									code =  json.getString("code");
									if(typeString.equals("1")){
									if(code.equals("10000")){
										System.out.println("+++++++++");
										 // data is read as a string and parsed again as an object;
										 // getString throws JSONException when a key is absent,
										 // which leads to the parse-failure toast.
										 JSONObject json1 = new JSONObject( json.getString("data"));
										 		tv_partner_name.setText(json1.getString("username"));
										 		tv_partner_sex.setText(json1.getString("sex"));
										 		tv_partner_idcard.setText(json1.getString("id_card"));
										 		et_partner_phone.setText(json1.getString("mobile"));
										 		et_partner_bankcard.setText(json1.getString("bank_cardno"));
									}
									}
									else if(typeString.equals("2")){
										if(code.equals("10000")){
											System.out.println("+++++++++----"+arg0.result);
											JSONArray jsonA = new JSONArray( json.getString("data"));
												List<Map<String, String>> datas = new ArrayList<Map<String, String>>();  
									              
									            // Each holdings entry becomes one row map, with its
									            // five fields stored under title and data_1 to
									            // data_4 in the same order as the order tab labels
									            // its header columns.
									            for (int i = 0; i < jsonA.length(); i++) { 
									            	 String fund_name = jsonA.getJSONObject(i).getString("fund_name");
									                String hold_share = jsonA.getJSONObject(i).getString("hold_share");
									                String dbunitprice = jsonA.getJSONObject(i).getString("dbunitprice");
									                String pricedate = jsonA.getJSONObject(i).getString("pricedate");
									                String latest_val = jsonA.getJSONObject(i).getString("latest_val");
									                Map<String, String> data = new HashMap<String, String>();
									                  
									                data.put("title", fund_name);  
									                data.put("data_1",hold_share);  
									                data.put("data_2", dbunitprice);  
									                data.put("data_3", pricedate);
									                data.put("data_4", latest_val);
									                  
									                datas.add(data);  
									            } 
									            // A new adapter per reply replaces the old rows, and
									            // its constructor also removes the old rows' scroll
									            // views from mHScrollViews.
									            SimpleAdapter sadapter = new ScrollAdapter(DetailPartnerActivity.this,   
									                    datas,   
									                    R.layout.partner_detail_item,   
									                    new String[] { "title", "data_1", "data_2", "data_3" , "data_4" },   
									                    new int[] { R.id.item_title, R.id.item_data1, R.id.item_data2, R.id.item_data3, R.id.item_data4 }   
									                    );

										            mListView.setAdapter(sadapter);  
										            
						           		}
									}else if(typeString.equals("3"))
										{
											if(code.equals("10000")){
												System.out.println("+++++++++----++++"+arg0.result);
												JSONArray jsonB = new JSONArray( json.getString("data"));
												List<Map<String, String>> datas = new ArrayList<Map<String, String>>();  
									              
									            // Trade entries fill the same five keys in the order
									            // the trade tab labels its header columns, so both
									            // lists share one row layout and one adapter class.
									            for (int i = 0; i < jsonB.length(); i++) { 
									            	 String pay_order = jsonB.getJSONObject(i).getString("pay_order");
									                String fund_name = jsonB.getJSONObject(i).getString("fund_name");
									                String buy_type = jsonB.getJSONObject(i).getString("buy_type");
									                String hold_share = jsonB.getJSONObject(i).getString("hold_share");
									                String rmb = jsonB.getJSONObject(i).getString("rmb");
									                Map<String, String> data = new HashMap<String, String>();
									                  
									                data.put("title", pay_order);  
									                data.put("data_1",fund_name);  
									                data.put("data_2", buy_type);  
									                data.put("data_3", hold_share);
									                data.put("data_4", rmb);
									                  
									                datas.add(data);  
									            } 
									            SimpleAdapter sadapter = new ScrollAdapter(DetailPartnerActivity.this,   
									                    datas,   
									                    R.layout.partner_detail_item,   
									                    new String[] { "title", "data_1", "data_2", "data_3" , "data_4" },   
									                    new int[] { R.id.item_title, R.id.item_data1, R.id.item_data2, R.id.item_data3, R.id.item_data4 }   
									                    );

										            mListView.setAdapter(sadapter); 
													

											}
				                   
										}
									
									} catch (JSONException e) {
									// For lists, a failure before setAdapter leaves the previous
									// table on screen; for the profile, fields set before the
									// failing key keep their new text.
									Toast.makeText(DetailPartnerActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
									
									e.printStackTrace();
								}
							}

						});
		
	}
	

	/**
	 * Posts the edited profile and reports the result code by toast: "10000", "10052" and "10022"
	 * each have a message, any other code shows nothing, and a body that cannot be parsed is only
	 * logged.
	 */
	private void upload(String urlString,RequestParams paramsString) {
		
		utils.send(HttpRequest.HttpMethod.POST, urlString,paramsString ,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(DetailPartnerActivity.this, "修改失败，请检查网络", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							JSONObject json = new JSONObject((String) arg0.result);
							code =  json.getString("code");
							
							// The code is also stored in the shared code field, where a later list
							// or profile reply will overwrite it.
							if(code.equals("10000")){
								Toast.makeText(DetailPartnerActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
			                }
							else if(code.equals("10052"))
						      {
									Toast.makeText(DetailPartnerActivity.this, "格式错误", Toast.LENGTH_SHORT).show();
						      }
						      else if(code.equals("10022"))
						      {
									Toast.makeText(DetailPartnerActivity.this, "更新失败", Toast.LENGTH_SHORT).show();

						      }
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});

	}



	@Override
	public void onClick(View v) {
		
		// Each tab case restyles all three tabs itself, so the highlight always matches the last
		// tab tapped, whatever state came before.
		switch (v.getId()) {
		case R.id.img_detail_partner:
			DetailPartnerActivity.this.finish();
			break;
		// Shows the profile panel and hides the list panel; this is the only tab that sends no
		// request, since the profile was loaded in onCreate.
		case R.id.tv_detail_partner_message:
			tv_detail_partner_message.setTextColor(Color.parseColor("#ffffff"));
			tv_detail_partner_message.setBackgroundColor(Color.parseColor("#00B0FF"));
			tv_detail_partner_order.setTextColor(Color.parseColor("#00B0FF"));
			tv_detail_partner_order.setBackgroundColor(Color.parseColor("#ffffff"));
			tv_detail_partner_trade.setTextColor(Color.parseColor("#00B0FF"));
			tv_detail_partner_trade.setBackgroundColor(Color.parseColor("#ffffff"));
			ll_detail_partner1.setVisibility(View.VISIBLE);
			ll_detail_partner2.setVisibility(View.GONE);
			break;
		// Records type "1" so later category taps reload holdings, relabels the header columns for
		// holdings, resets the category strip to its first entry and requests that category's
		// holdings with downloads type "2".
		case R.id.tv_detail_partner_order:
			type="1";
			tv_detail_partner_order.setTextColor(Color.parseColor("#ffffff"));
			tv_detail_partner_order.setBackgroundColor(Color.parseColor("#00B0FF"));
			tv_detail_partner_message.setTextColor(Color.parseColor("#00B0FF"));
			tv_detail_partner_message.setBackgroundColor(Color.parseColor("#ffffff"));
			tv_detail_partner_trade.setTextColor(Color.parseColor("#00B0FF"));
			tv_detail_partner_trade.setBackgroundColor(Color.parseColor("#ffffff"));
			ll_detail_partner1.setVisibility(View.GONE);
			ll_detail_partner2.setVisibility(View.VISIBLE);
			tv_partner_nametime.setText("产品名称");
			tv_partner_lotname.setText("当前份额");
			tv_partner_newtype.setText("最新净值");
			tv_partner_timelot.setText("净值日期");
			tv_partner_newtotal.setText("最新市值");
			
			// The selected category is marked by size 18 and blue text, and the others go back to
			// size 16 and grey; every category case below repeats this pattern for its own label.
			tv_partner_ygsm.setTextSize(18);
			 tv_partner_hcfof.setTextSize(16);
			 tv_partner_smgq.setTextSize(16);
			 tv_partner_dxzf.setTextSize(16);
			 tv_partner_ygsm.setTextColor(Color.parseColor("#00B0FF"));
			 tv_partner_hcfof.setTextColor(Color.parseColor("#999999"));
			 tv_partner_smgq.setTextColor(Color.parseColor("#999999"));
			 tv_partner_dxzf.setTextColor(Color.parseColor("#999999"));
			utils = new HttpUtils();
			params = new RequestParams();
			params.addQueryStringParameter("Id", id);
			params.addQueryStringParameter("Token", token);
			params.addQueryStringParameter("CustomerId", customer_id);
			params.addQueryStringParameter("FundType", "阳光私募");
			downloads("http://api.service.example/Customer/getOrders",params,"2");
			break;
		// Records type "2", relabels the header for trades, resets the category strip to its first
		// entry and requests that category's trades with downloads type "3".
		case R.id.tv_detail_partner_trade:
			type="2";
			tv_detail_partner_trade.setTextColor(Color.parseColor("#ffffff"));
			tv_detail_partner_trade.setBackgroundColor(Color.parseColor("#00B0FF"));
			tv_detail_partner_order.setTextColor(Color.parseColor("#00B0FF"));
			tv_detail_partner_order.setBackgroundColor(Color.parseColor("#ffffff"));
			tv_detail_partner_message.setTextColor(Color.parseColor("#00B0FF"));
			tv_detail_partner_message.setBackgroundColor(Color.parseColor("#ffffff"));
			ll_detail_partner1.setVisibility(View.GONE);
			ll_detail_partner2.setVisibility(View.VISIBLE);
			tv_partner_nametime.setText("交易日期");
			tv_partner_lotname.setText("产品名称");
			tv_partner_newtype.setText("业务类型");
			tv_partner_timelot.setText("产品份额");
			tv_partner_newtotal.setText("交易金额");
			
			tv_partner_ygsm.setTextSize(18);
			 tv_partner_hcfof.setTextSize(16);
			 tv_partner_smgq.setTextSize(16);
			 tv_partner_dxzf.setTextSize(16);
			 tv_partner_ygsm.setTextColor(Color.parseColor("#00B0FF"));
			 tv_partner_hcfof.setTextColor(Color.parseColor("#999999"));
			 tv_partner_smgq.setTextColor(Color.parseColor("#999999"));
			 tv_partner_dxzf.setTextColor(Color.parseColor("#999999"));
			utils = new HttpUtils();
			params = new RequestParams();
			params.addQueryStringParameter("Id", id);
			params.addQueryStringParameter("Token", token);
			params.addQueryStringParameter("CustomerId", customer_id);
			params.addQueryStringParameter("FundType", "阳光私募");
			downloads("http://api.service.example/Customer/getBuyList",params,"3");
			break;
		// Swaps the exit button for the confirm button and puts white backgrounds behind the name,
		// sex and ID card views; nothing is sent until confirm is tapped.
		case R.id.bt_partner_exit:
			bt_partner_exit.setVisibility(View.GONE);
			bt_partner_sure.setVisibility(View.VISIBLE);
			tv_partner_name.setBackgroundColor(Color.parseColor("#ffffff"));
			tv_partner_sex.setBackgroundColor(Color.parseColor("#ffffff"));
			tv_partner_idcard.setBackgroundColor(Color.parseColor("#ffffff"));
			break;
		case R.id.bt_partner_sure:
			utils = new HttpUtils();
			params = new RequestParams();
			// Both editable fields must be non-empty; blank input only shows a toast and sends no
			// request, and no other check is made here before posting.
			if(et_partner_phone.getText().toString().equals("")||et_partner_bankcard.getText().toString().equals(""))
			{
				Toast.makeText(DetailPartnerActivity.this, "请将资料填写完整", Toast.LENGTH_SHORT).show();
			}
			else{
				// Sent as POST body parameters, unlike the query-string parameters used by the GET
				// requests.
				params.addBodyParameter("Id", id);
				params.addBodyParameter("Token", token);
				params.addBodyParameter("CustomerId", customer_id);
				params.addBodyParameter("Mobile", et_partner_phone.getText().toString());
				params.addBodyParameter("BankCardCode", et_partner_bankcard.getText().toString());
				upload("http://api.service.example/Customer/postAlterCustomer",params);
			}
			break;
		// Each category case restyles the strip and reloads the active list filtered by its own
		// FundType; type "1" reloads holdings through downloads "2", and type "2" reloads trades
		// through downloads "3".
		case R.id.tv_partner_ygsm:
			 tv_partner_ygsm.setTextSize(18);
			 tv_partner_hcfof.setTextSize(16);
			 tv_partner_smgq.setTextSize(16);
			 tv_partner_dxzf.setTextSize(16);
			 tv_partner_ygsm.setTextColor(Color.parseColor("#00B0FF"));
			 tv_partner_hcfof.setTextColor(Color.parseColor("#999999"));
			 tv_partner_smgq.setTextColor(Color.parseColor("#999999"));
			 tv_partner_dxzf.setTextColor(Color.parseColor("#999999"));
				utils = new HttpUtils();
				params = new RequestParams();
				params.addQueryStringParameter("Id", id);
				params.addQueryStringParameter("Token", token);
				params.addQueryStringParameter("CustomerId", customer_id);
				params.addQueryStringParameter("FundType", "阳光私募");
				// The new request advances listRequestSeq, so a slower reply from the previous
				// category can no longer replace this table.
				if(type.equals("1")){
                    downloads("http://api.service.example/Customer/getOrders",params,"2");
				}
				else if(type.equals("2")){
					downloads("http://api.service.example/Customer/getBuyList",params,"3");    
				}
				break;
		case R.id.tv_partner_hcfof:
			 tv_partner_ygsm.setTextSize(16);
			 tv_partner_hcfof.setTextSize(18);
			 tv_partner_smgq.setTextSize(16);
			 tv_partner_dxzf.setTextSize(16);
			 tv_partner_ygsm.setTextColor(Color.parseColor("#999999"));
			 tv_partner_hcfof.setTextColor(Color.parseColor("#00B0FF"));
			 tv_partner_smgq.setTextColor(Color.parseColor("#999999"));
			 tv_partner_dxzf.setTextColor(Color.parseColor("#999999"));
				utils = new HttpUtils();
				params = new RequestParams();
				params.addQueryStringParameter("Id", id);
				params.addQueryStringParameter("Token", token);
				params.addQueryStringParameter("CustomerId", customer_id);
				params.addQueryStringParameter("FundType", "弘酬FOF");
				if(type.equals("1")){
                    downloads("http://api.service.example/Customer/getOrders",params,"2");
				}
				else if(type.equals("2")){
					downloads("http://api.service.example/Customer/getBuyList",params,"3");    
				}
				break;
		case R.id.tv_partner_smgq:
			 tv_partner_ygsm.setTextSize(16);
			 tv_partner_hcfof.setTextSize(16);
			 tv_partner_smgq.setTextSize(18);
			 tv_partner_dxzf.setTextSize(16);
			 tv_partner_ygsm.setTextColor(Color.parseColor("#999999"));
			 tv_partner_hcfof.setTextColor(Color.parseColor("#999999"));
			 tv_partner_smgq.setTextColor(Color.parseColor("#00B0FF"));
			 tv_partner_dxzf.setTextColor(Color.parseColor("#999999"));
				utils = new HttpUtils();
				params = new RequestParams();
				params.addQueryStringParameter("Id", id);
				params.addQueryStringParameter("Token", token);
				params.addQueryStringParameter("CustomerId", customer_id);
				params.addQueryStringParameter("FundType", "私募股权");
				if(type.equals("1")){
                    downloads("http://api.service.example/Customer/getOrders",params,"2");
				}
				else if(type.equals("2")){
					downloads("http://api.service.example/Customer/getBuyList",params,"3");    
				}
				break;
		case R.id.tv_partner_dxzf:
			 tv_partner_ygsm.setTextSize(16);
			 tv_partner_hcfof.setTextSize(16);
			 tv_partner_smgq.setTextSize(16);
			 tv_partner_dxzf.setTextSize(18);
			 tv_partner_ygsm.setTextColor(Color.parseColor("#999999"));
			 tv_partner_hcfof.setTextColor(Color.parseColor("#999999"));
			 tv_partner_smgq.setTextColor(Color.parseColor("#999999"));
			 tv_partner_dxzf.setTextColor(Color.parseColor("#00B0FF"));
				utils = new HttpUtils();
				params = new RequestParams();
				params.addQueryStringParameter("Id", id);
				params.addQueryStringParameter("Token", token);
				params.addQueryStringParameter("CustomerId", customer_id);
				params.addQueryStringParameter("FundType", "定向增发");
				if(type.equals("1")){
                    downloads("http://api.service.example/Customer/getOrders",params,"2");
                    System.out.println("--------"+id);
				}
				else if(type.equals("2")){
					downloads("http://api.service.example/Customer/getBuyList",params,"3");    
				}
				break;
		default:
			break;
		}
	}
	
	/**
	 * Binds each row map to a layout whose cells sit inside a horizontally scrolling CHScrollView,
	 * and registers each newly inflated row's scroll view so it can scroll together with the
	 * header.
	 */
	class ScrollAdapter extends SimpleAdapter {  
        
        /**
         * Copies of the constructor arguments, kept because getView here inflates and binds cells
         * itself instead of relying on SimpleAdapter's own binding.
         */
        private Context context;  
        private List<? extends Map<String, ?>> datas;  
        private int res;  
        private String[] from;  
        private int[] to;  
          
        public ScrollAdapter(Context context,   
                List<? extends Map<String, ?>> data, int resource,   
                String[] from, int[] to) {  
           super(context, data, resource, from, to);  
           // Keeps only index 0, the header, and removes the previous rows' scroll views before
           // the new rows are inflated. Example: a header plus 8 old rows is 9 entries, and after
           // this call only the header is left; this relies on initViews having added the header
           // first.
           mHScrollViews.subList(1, mHScrollViews.size()).clear();
           this.context = context;  
           this.datas = data;  
           this.res = resource;  
           this.from = from;  
           this.to = to;  
        }  
          

        @Override  
        public View getView(int position, View convertView, ViewGroup parent) {  
            View v = convertView;  
            // Only freshly inflated rows are registered and wired; a recycled convertView already
            // has its scroll view registered and its cell array stored as the tag.
            if (v == null) {  
               LayoutInflater inflater = LayoutInflater.from(context);  
               v = inflater.inflate(res, null);  
               CHScrollView scrollView1 = (CHScrollView) v.findViewById(R.id.item_scroll);  
  
                // 添加头和第一个CHScrollView  
               addHViews(scrollView1); 
            
          
  
                // holder[i] is the cell for to[i], so from and to must stay parallel arrays of
                // equal length.
                View[] holder = new View[to.length];  
  
                for (int i=0; i < to.length; i++) {  
                    View txt = v.findViewById(to[i]);  
  
                    txt.setOnClickListener(clickListener);  
  
                    holder[i] = txt;  
                }  
  
                v.setTag(holder);  
            }  
  
            // Binding runs for new and recycled rows alike, so a recycled row always shows the
            // values for its new position.
            View[] holder = (View[]) v.getTag();  
  
            // Each cell gets the value stored under from[i] for this position: title goes to
            // item_title and data_1 to data_4 go to item_data1 to item_data4.
            for (int i=0, len = holder.length; i < len; i++) {  
                ((TextView)holder[i]).setText(datas.get(position).get(from[i]).toString());  
            } 
                    
  
            return v;  
        }  
    }   
}
