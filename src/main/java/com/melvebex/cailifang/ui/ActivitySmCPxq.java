/*
 * Shows one product's detail page from values passed in the launching intent. onCreate binds the
 * views and reads the user id and a stored status string from the "Settings" preferences. It
 * copies the intent's extras into text views and starts an image load through a Volley queue,
 * which onDestroy stops. click dispatches taps by view id. The three tabs switch which detail
 * panel is visible, the back control finishes, and the reserve control either opens the order page
 * or shows an apply prompt, depending on the stored status. The view control opens WDmenu with the
 * product id.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.utils.ImageCacheManager;

/**    
 * 文件名：ActivitySmCPxq.java    
 *      
 */
public class ActivitySmCPxq extends Activity {

	private TextView  title,sm1_14CP_BTGS_zhuangkuang,sm1_15CP_TZ_jiegou,
	sm2_16_mjjd;
    private String title1,sm1_14CP_BTGS_zhuangkuang1,sm1_15CP_TZ_jiegou1,
	sm2_16_mjjd1;
    
    private TextView sm_3_1,sm_3_2,sm_3_3,sm_3_4;
    private String sm_3_11,sm_3_21,sm_3_31,sm_3_41;

	private TextView CP_name, CP_qixian, CP_MJ_zhuangtai, CP_MJ_qixian,
			CP_FX_guimo, CP_RG_qidian, CP_RG_money;
    private TextView CP_GL_money, CP_FX_jigou, CP_TG_JG, CP_CE_money, CP_DX,
	CP_DP,sm_title,tv_back;
	private String CP_name1, CP_qixian1, CP_MJ_zhuangtai1, CP_MJ_qixian1,
	CP_FX_guimo1, CP_RG_qidian1, CP_RG_money1;
    private String CP_GL_money1, CP_FX_jigou1, CP_TG_JG1, CP_CE_money1, CP_DX1,
			CP_DP1;
    
    private TextView  tv_product_first,tv_product_second,tv_product_third;
    private LinearLayout  ll_product_first,ll_product_second,ll_product_third,ll_shouye;
    private LinearLayout ll_addone_hint1;
    private Button bt_addone_apply1,bt_addone_cancle1;
    
	private RequestParams params;
	private HttpUtils utils;
	/**
	 * returnResult1 is the stored status string read in onCreate; click compares it with "5" to
	 * decide whether reserving goes straight to the order page.
	 */
	private String id, returnResult1;
	/**
	 * Title, Id and CommissionRate arrive under capitalized intent keys and are only forwarded to
	 * the next activities, never shown on this page.
	 */
	private String Title, Id, CommissionRate;

     //url
	private String iv_1;
	private NetworkImageView miv;
	private ImageLoader loader;
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smcp_xq);
        // The queue backs the ImageLoader created next. It belongs to this activity and is stopped
        // in onDestroy, and it must exist before setImageUrl runs.
        requestQueue = Volley.newRequestQueue(this);
		// The ImageLoader checks the ImageCacheManager.getInstance() cache before fetching, so an
		// image already held there is not downloaded again.
		loader = new ImageLoader(requestQueue, ImageCacheManager.getInstance());
		
		sm_title=(TextView)findViewById(R.id.sm_title);

        tv_product_first=(TextView)findViewById(R.id.CP_product_first);
		tv_product_second=(TextView)findViewById(R.id.CP_product_second);
		tv_product_third=(TextView)findViewById(R.id.CP_product_third);
		tv_back=(TextView)findViewById(R.id.CP_back);

        ll_product_first=(LinearLayout)findViewById(R.id.CP_LL_product_first);
		ll_product_second=(LinearLayout)findViewById(R.id.CP_LL_product_second);
		ll_product_third=(LinearLayout)findViewById(R.id.CP_LL_product_third);
		
		miv = (NetworkImageView) findViewById(R.id.iv_jg);

		// title is bound to the same view id as sm_title, so both fields refer to one view.
		title = (TextView) findViewById(R.id.sm_title);
		CP_name = (TextView) findViewById(R.id.sm11_CP_name);
		CP_qixian = (TextView) findViewById(R.id.sm12_CP_qixian);

		CP_MJ_zhuangtai = (TextView) findViewById(R.id.sm13_CP_MJ_zhuangtai);
		CP_MJ_qixian = (TextView) findViewById(R.id.sm14_CP_MJ_qixian);
		CP_FX_guimo = (TextView) findViewById(R.id.sm15_CP_FX_guimo);
		CP_RG_qidian = (TextView) findViewById(R.id.sm1_6CP_RG_qidian);
		CP_RG_money = (TextView) findViewById(R.id.sm1_7CP_RG_money);
		CP_GL_money = (TextView) findViewById(R.id.sm1_8CP_GL_money);
		CP_FX_jigou = (TextView) findViewById(R.id.sm1_9CP_FX_jigou);
		CP_TG_JG = (TextView) findViewById(R.id.sm1_10CP_TG_JG);
		CP_CE_money = (TextView) findViewById(R.id.sm1_11CP_CE_money);
		CP_DX = (TextView) findViewById(R.id.sm1_12CP_DX);
		CP_DP = (TextView) findViewById(R.id.sm1_13CP_DP);

		// Preferences are read once here, so a later change to userID or returnResult1 is not seen
		// until the activity is created again.
		SharedPreferences spf = this.getSharedPreferences("Settings",
				Context.MODE_PRIVATE);
		id = spf.getString("userID", null);
	    returnResult1=spf.getString("returnResult1", null);
		
		sm2_16_mjjd = (TextView) findViewById(R.id.sm2_16_mjjd);
		
		//弹框
		bt_addone_apply1=(Button)findViewById(R.id.bt_addone_apply00);
		bt_addone_cancle1=(Button)findViewById(R.id.bt_addone_cancle00);

		ll_shouye=(LinearLayout)findViewById(R.id.ll_sy4);
		ll_addone_hint1=(LinearLayout)findViewById(R.id.ll_addone_hint4);
		
		sm_3_1 = (TextView) findViewById(R.id.sm_3_1);
		sm_3_2 = (TextView) findViewById(R.id.sm_3_2);
		sm_3_3 = (TextView) findViewById(R.id.sm_3_3);
		sm_3_4 = (TextView) findViewById(R.id.sm_3_4);
		
		
	     // The same intent carries two sets of keys: these capitalized ones are kept for
	     // forwarding, while the keys read from the bundle below fill the visible fields.
	     Intent getcpId1=getIntent();
	     Title=getcpId1.getStringExtra("Title");
	     Id=getcpId1.getStringExtra("Id");
	     CommissionRate=getcpId1.getStringExtra("CommissionRate");
	     
		// getExtras returns null when the intent has no extras, so the caller must put at least
		// one extra before starting this screen.
		Bundle bundle = this.getIntent().getExtras();
		// 产品
		CP_name1 = bundle.getString("title");
		CP_qixian1 = bundle.getString("CP_qixian");
		CP_MJ_zhuangtai1 = bundle.getString("CP_MJ_zhuangtai");
		CP_MJ_qixian1 = bundle.getString("CP_MJ_qixian");
		CP_FX_guimo1 = bundle.getString("CP_FX_guimo");
		// 认购起点
		CP_RG_qidian1 = bundle.getString("CP_RG_qidian");
		CP_RG_money1 = bundle.getString("CP_RG_money");
		CP_GL_money1 = bundle.getString("CP_GL_money");
		CP_FX_jigou1 = bundle.getString("CP_FX_jigou");
		CP_TG_JG1 = bundle.getString("CP_TG_JG");
		CP_CE_money1 = bundle.getString("CP_CE_money");
		CP_DX1 = bundle.getString("CP_DX");
		CP_DP1 = bundle.getString("CP_DP");
        sm_3_11 = bundle.getString("sm_3_1");
        sm_3_21 = bundle.getString("sm_3_2");
        sm_3_31 = bundle.getString("sm_3_3");
        sm_3_41 = bundle.getString("sm_3_4");
		// url
		iv_1 = bundle.getString("InvestStructure");

		// 产品
		CP_name.setText(CP_name1);
		sm_title.setText(CP_name1);
		CP_qixian.setText(CP_qixian1);
		CP_MJ_zhuangtai.setText(CP_MJ_zhuangtai1);
		CP_MJ_qixian.setText(CP_MJ_qixian1);
		CP_FX_guimo.setText(CP_FX_guimo1);
		// 认购起点
		CP_RG_qidian.setText(CP_RG_qidian1);
		CP_RG_money.setText(CP_RG_money1);
		CP_GL_money.setText(CP_GL_money1);
		CP_FX_jigou.setText(CP_FX_jigou1);
		CP_TG_JG.setText(CP_TG_JG1);
		CP_CE_money.setText(CP_CE_money1);
		CP_DX.setText(CP_DX1);
		CP_DP.setText(CP_DP1);
		
		sm_3_1.setText(sm_3_11);
		sm_3_2.setText(sm_3_21);
		sm_3_3.setText(sm_3_31);
		sm_3_4.setText(sm_3_41);
		// url
		miv.setImageUrl(iv_1, loader);
		
		
	}

	@Override
	protected void onDestroy() {
		// Stopping the queue ends its dispatchers, so pending image requests do not outlive the
		// activity; the null check covers a queue that was never created.
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}

	/**
	 * Taps are handled by view id. The three product tabs act as one exclusive group: each tab
	 * case gives its own label the highlight color, sets the other two to the other color and
	 * shows only its own panel. After any tab tap, exactly one panel is visible.
	 */
	public void click(View v) {
		switch (v.getId()) {
		case R.id.CP_back:
			 finish();
			 break;
		case R.id.CP_product_first:
			
			tv_product_first.setTextColor(Color.parseColor("#4CC4F9"));
	        tv_product_second.setTextColor(Color.parseColor("#676767"));
	        tv_product_third.setTextColor(Color.parseColor("#676767"));
	        ll_product_first.setVisibility(View.VISIBLE);
	        ll_product_second.setVisibility(View.GONE);
	        ll_product_third.setVisibility(View.GONE);


			
			break;
	    case R.id.CP_product_second:
	    	
	    	tv_product_first.setTextColor(Color.parseColor("#676767"));
	        tv_product_second.setTextColor(Color.parseColor("#4CC4F9"));
	        tv_product_third.setTextColor(Color.parseColor("#676767"));
	        ll_product_first.setVisibility(View.GONE);
	        ll_product_second.setVisibility(View.VISIBLE);
	        ll_product_third.setVisibility(View.GONE);


			break;
			
	    case R.id.CP_product_third:
	    	
	    	tv_product_first.setTextColor(Color.parseColor("#676767"));
	        tv_product_second.setTextColor(Color.parseColor("#676767"));
	        tv_product_third.setTextColor(Color.parseColor("#4CC4F9"));
	        ll_product_first.setVisibility(View.GONE);
	        ll_product_second.setVisibility(View.GONE);
	        ll_product_third.setVisibility(View.VISIBLE);


			break;
		// 预约
		case R.id.yuyue1:
			// Calling equals on the literal means a missing preference (null) does not throw. Null
			// or any other value, for example "3", takes the prompt branch.
			if ("5".equals(returnResult1)) {
				
				// The order page gets the product name, id and commission rate from the launching
				// intent, not from the displayed fields.
				Intent newaddone = new Intent(ActivitySmCPxq.this,
				AddOrderOneActivity.class);
				
				newaddone.putExtra("Title", Title);       //产品名称
                newaddone.putExtra("Id", Id);       //产品id
                newaddone.putExtra("CommissionRate", CommissionRate);       //产品佣金
				startActivity(newaddone);
			} else {
				// The prompt shows the hint panel and hides ll_shouye; cancel reverses both.
				ll_addone_hint1.setVisibility(View.VISIBLE);

				// Listeners are set again on every reserve tap, and each call replaces the
				// previous listener, so repeated taps do not stack handlers.
				bt_addone_apply1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Apply opens the partner application page and leaves the prompt visible
						// behind it.
						Intent mspply = new Intent(ActivitySmCPxq.this,
								PartnerApplyActivity.class);
						startActivity(mspply);
					}
				});

				bt_addone_cancle1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						ll_addone_hint1.setVisibility(View.GONE);
						ll_shouye.setVisibility(View.VISIBLE);

					}

				});

				ll_shouye.setVisibility(View.GONE);
			}
			
			break;
		// 查看
		case R.id.chakan1:
			// WDmenu receives the product id under the key "procode".
			Intent intent1 = new Intent(ActivitySmCPxq.this,WDmenu.class);
			intent1.putExtra("procode", Id);
			startActivity(intent1);
			break;
		default:
			break;
		}

	}

}
