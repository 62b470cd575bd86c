/*
 * Runs the screen for creating a reservation order and, optionally, a new partner for it. The
 * product name comes from the launching intent or from a search screen. The partner comes from a
 * picker screen or from an inline form that registers one on the server first. The date comes from
 * a date picker reached through a Handler message. Both submissions share the utils and params
 * fields and go through upload, where a string tag picks how the JSON reply's "code" field is
 * handled.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class AddOrderActivity extends Activity implements View.OnClickListener {
private Button bt_addorder,bt_add_sure;
private ImageView img_order_back,my_order_search,img_partner_xx;
private TextView tv_time,add_partner,readd_partner,partner_name;
private TextView tv_addorder_pname,old_partner;
private EditText et_add_name,et_add_phone;
private EditText et_addorder_phone,et_addorder_money;
public  TextView top_center;
/**
 * Request code for showDialog; it has the same value as DATAPICK, but the two are compared in
 * different places (dialog ids versus Message.what), so they never clash.
 */
private static  final  int DIALOG_ID=0;
/**
 * Read from the "Settings" preferences in onCreate; getString returns null when no value was
 * saved, and the values are sent as Id and Token in both requests.
 */
private String id,token;  
/**
 * Replaced by onClick before each upload call, because upload uses this field and not a local.
 */
private HttpUtils utils ;
private RequestParams params;
private LinearLayout ll_addorder_name,ll_addorder_name2,ll_add_partner;
private String code;
private static  final int DATAPICK=0;

/**
 * Date shown in tv_time and preset in the picker; mMonth is zero-based, as Calendar and DatePicker
 * use it.
 */
private int mYear;
private int mMonth;
private int mDay;
private String productname;
private String typeString,procodeString;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_order);
		
		bt_addorder=(Button) findViewById(R.id.bt_addorder);
		img_order_back=(ImageView) findViewById(R.id.img_order_back);
		img_order_back.setOnClickListener(this);
		
		bt_addorder.setOnClickListener(this);
		
		tv_time=(TextView) findViewById(R.id.tv_time);
		tv_time.setOnClickListener(this);
		
		my_order_search=(ImageView) findViewById(R.id.my_order_search);
		my_order_search.setOnClickListener(this);
		
		tv_addorder_pname=(TextView) findViewById(R.id.tv_addorder_pname);
		tv_addorder_pname.setOnClickListener(this);
		et_addorder_phone=(EditText) findViewById(R.id.et_addorder_phone);
		et_addorder_phone.setOnClickListener(this);
		et_addorder_money=(EditText) findViewById(R.id.et_addorder_money);
		et_addorder_money.setOnClickListener(this);
		ll_addorder_name=(LinearLayout) findViewById(R.id.ll_addorder_name);
		ll_addorder_name2=(LinearLayout) findViewById(R.id.ll_addorder_name2);
		add_partner=(TextView) findViewById(R.id.add_partner);
		add_partner.setOnClickListener(this);
		readd_partner=(TextView) findViewById(R.id.readd_partner);
		readd_partner.setOnClickListener(this);
		partner_name=(TextView) findViewById(R.id.partner_name);
		partner_name.setOnClickListener(this);
		img_partner_xx=(ImageView) findViewById(R.id.img_partner_xx);
		img_partner_xx.setOnClickListener(this);
		old_partner=(TextView) findViewById(R.id.old_partner);
		old_partner.setOnClickListener(this);
		
		ll_add_partner=(LinearLayout) findViewById(R.id.ll_add_partner);
		
		bt_add_sure=(Button) findViewById(R.id.bt_add_sure);
		bt_add_sure.setOnClickListener(this);
		//添加合作人
		et_add_name=(EditText) findViewById(R.id.et_add_name);
		et_add_phone=(EditText) findViewById(R.id.et_add_phone);
				// Must run before any click, since both submit branches read id and token.
				SharedPreferences preferences =getSharedPreferences("Settings", MODE_PRIVATE);
			
				//从SharedPreferences中获取id和token
				 id = preferences.getString("id", null);
				token = preferences.getString("token", null);
	     Intent intent = this.getIntent();
			// The "productname" extra fills the product row; a later search result in
			// onActivityResult overwrites it.
			productname = intent.getStringExtra("productname");
		tv_addorder_pname.setText(productname);
		// Seeds mYear, mMonth and mDay with today and fills tv_time, so PayOrder is never empty
		// even if the picker is never opened.
		setDateTime();
		//屏蔽点击按钮
		ll_add_partner.setOnTouchListener(new View.OnTouchListener() {
			
			// Returning true consumes every touch on the partner overlay, so taps don't fall
			// through to the form views behind it.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		
	}
	@Override
	public void onClick(View v) {
		// Request codes are 0 for the product search and 1 for the existing-partner picker;
		// onActivityResult switches on the same values.
		switch (v.getId()) {
		case R.id.img_order_back:
			finish();
			break;
		case R.id.my_order_search:
			Intent intent=new Intent(AddOrderActivity.this,SearchProductActivity.class);
			 this.startActivityForResult(intent,0);
			break;
		case R.id.tv_addorder_pname:
			 Intent intent2=new Intent(AddOrderActivity.this,SearchProductActivity.class);
			 this.startActivityForResult(intent2,0);
			break;
		case R.id.old_partner:
			Intent intent3=new Intent(AddOrderActivity.this,AddOldPartnerActivity.class);
			 this.startActivityForResult(intent3,1); 
			break;
		case R.id.add_partner:
			// Shows the inline new-partner form; the touch listener from onCreate keeps the form
			// underneath from reacting while it is open.
			ll_add_partner.setVisibility(View.VISIBLE);
			
			break;
		case R.id.readd_partner:
			// Swaps back from the chosen-partner row to the row offering add or pick; partner_name
			// keeps its text.
			ll_addorder_name2.setVisibility(View.GONE);
			ll_addorder_name.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_time:
			 // The picker is opened through saleHandler rather than directly, so showDialog runs
			 // when the main looper handles DATAPICK.
			 Message msg = new Message();
				msg.what = DATAPICK;
				saleHandler.sendMessage(msg);

			break;
		case R.id.bt_addorder:
			//确定按钮提交创建订单
			utils = new HttpUtils();
			 //先填充请求参数
			   params = new RequestParams();
			   params.addBodyParameter("Id", id);
			   params.addBodyParameter("Token", token);
			   params.addBodyParameter("ProdName",tv_addorder_pname.getText().toString().trim());
			   params.addBodyParameter("CustomerMobile",et_addorder_phone.getText().toString().trim());
			   // Customer is read from partner_name, which is set only by a picker result (request
			   // code 1) or a successful NEWPARTNER reply.
			   params.addBodyParameter("Customer",partner_name.getText().toString().trim());
			   params.addBodyParameter("Rmb",et_addorder_money.getText().toString().trim());
			   // PayOrder is the yyyy-MM-dd text that updateDisplay wrote into tv_time.
			   params.addBodyParameter("PayOrder",tv_time.getText().toString().trim());
			   System.out.println("wwwwwwwww"+tv_addorder_pname.getText().toString().trim());
				 System.out.println("sssss"+productname);
			 upload("http://android.shop.example/ResOrder/postAddReserveOrder", params, "NEWORDER");
			
			break;
        case R.id.img_partner_xx:
        	//关闭
        	ll_add_partner.setVisibility(View.GONE);
        	// Clearing the inputs means the form opens empty next time.
        	et_add_name.setText("");
        	et_add_phone.setText("");
			break;
        case R.id.bt_add_sure:
        	//添加合作人
        	if (et_add_name.getText().toString().trim().equals("")||et_add_phone.getText().toString().trim().equals("")){
				Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
			}else {
				if (!et_add_name.getText().toString().trim().equals("")&&!et_add_phone.getText().toString().trim().equals("")) {
					utils = new HttpUtils();
					 //先填充请求参数
					   params = new RequestParams();
					   params.addBodyParameter("Id", id);
					   params.addBodyParameter("Token", token);
					   params.addBodyParameter("Name",et_add_name.getText().toString().trim());
					   params.addBodyParameter("Mobile",et_add_phone.getText().toString().trim());
					 upload("http://android.shop.example/Customer/postAddCustomer", params, "NEWPARTNER");	
				}
			}
			break;
		
		default:
			break;
		}
		
		
	}
	 /**
	  * Uses the device's current calendar date and time zone.
	  */
	 private void setDateTime() {
			final Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);

			updateDisplay();
		}
	 //当日期被选中时DatePickerDialog对该监听器更新日期 
		private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {  
	        // Called when the user confirms the picker; it stores the chosen values and rewrites
	        // tv_time.
	        @Override    
	        public void onDateSet(DatePicker view, int year, int monthOfYear,    
	                int dayOfMonth) {    
	             mYear = year;    
	             mMonth = monthOfYear;    
	             mDay = dayOfMonth;    
	            updateDisplay();  
	            System.out.println(mYear+"yyyyyy"+mMonth+"mmmmmm"+mDay+"ddddddd");
	           
	        }    
	    };  

	    //更新tv_time文本框中年月日的显示 
	    private void updateDisplay() {  
	    	// Adds one to the zero-based month and pads to two digits. For example, month index 2
	    	// and day 5 give "03" and "05", and month index 11 with day 20 gives "12" and "20".
	    	tv_time.setText(   
	            new StringBuilder()  
	                    .append(mYear).append("-")    
	                    .append((mMonth + 1)<10?"0"+(mMonth + 1):(mMonth+1)).append("-") 
	                    .append((mDay<10)?("0"+mDay):mDay)
	               );
	    }  

	    /**
	     * Bound to the looper of the thread that builds the activity, so handleMessage runs on the
	     * UI thread where showDialog must be called.
	     */
	    Handler saleHandler = new Handler()  
	    {  
	        @Override
	        public void handleMessage(Message msg)  
	        {  
	            switch (msg.what)  
	            {   
	                case DATAPICK:  
	                    showDialog(DIALOG_ID); //显示日期选择控件
	                    break;  
	            }  
	        }  
	    };     
	      
	    @Override    
	    protected Dialog onCreateDialog(int id) {    
	        // The dialog is created once per id and cached by the Activity; any id other than
	        // DIALOG_ID returns null.
	        Dialog dialog=null;    
	        switch (id) {    
	        case DIALOG_ID:    
	            dialog=new DatePickerDialog(this,dateSetListener,     
	                    mYear,mMonth,mDay);    
	            break;    
	        }    
	        return dialog;    
	    }    
	     
	     
	    @Override    
	    protected void onPrepareDialog(int id, Dialog dialog) {    
	        // Runs before every showing of the cached dialog, so the picker reopens on the last
	        // chosen date and not the date it was created with.
	        switch (id) {    
	        case DIALOG_ID:    
	            ((DatePickerDialog)dialog).updateDate(mYear, mMonth, mDay);    
	            break;    
	        }    
	    }   
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    	// data is null when the launched screen finishes without setting a result, for example
	    	// on back, and then the form is left unchanged.
	    	switch (requestCode) {
			case 0:
				//搜索后的返回值
				if(data!=null){
					
				 // The search screen returns the product as the "proname" extra.
				 String pronameString = data.getExtras().getString("proname");
				 tv_addorder_pname.setText(pronameString);
				 
				}
				break;
            case 1:
            	//选择合作人后的返回值
    			if(data!=null){
    				String nameString = data.getStringExtra("name");
    				String phone=data.getStringExtra("phone");
    				// After a pick, the row with the chosen partner replaces the add or pick row,
    				// and the partner's phone fills the order's customer phone.
    				ll_addorder_name.setVisibility(View.GONE);
    				ll_addorder_name2.setVisibility(View.VISIBLE);
    				partner_name.setText(nameString);
    				et_addorder_phone.setText(phone);
    				
    			}
            	break;
			default:
				break;
			}
	    	
	    	
	    }
	    
	  //提交请求（建立订单或添加合作人）
	  	private void upload(String urlString,RequestParams requestParams,final String type) {
	  		// utils must already be assigned; both callers create a new HttpUtils just before
	  		// calling. type is "NEWORDER" or "NEWPARTNER" and only chooses the branch in
	  		// onSuccess.
	  		utils.send(HttpRequest.HttpMethod.POST,urlString, requestParams, new RequestCallBack<String>() {

	  			@Override
	  			public void onStart() {
	  				super.onStart();
	  			}

	  			@Override
	  			public void onFailure(HttpException arg0, String arg1) {
	  				// Fires on transport or HTTP failure; the form keeps its input so the user can
	  				// submit again.
	  				Toast.makeText(AddOrderActivity.this, "网络错误，提交失败", Toast.LENGTH_SHORT).show();
	  			}

	  			@Override
	  			public void onSuccess(ResponseInfo<String> arg0) {
	  				if (type.equals("NEWORDER")) {
	  					JSONObject jsonObject;
	  					try {
	  						jsonObject = new JSONObject(arg0.result);
	  						System.out.println("----"+arg0.result);
	  						// getString throws JSONException if "code" is missing, which skips all
	  						// branches and only prints the trace.
	  						code=jsonObject.getString("code");
	  						// On "10000" it opens MyOrderActivity and finishes this one, so back
	  						// does not return to the submitted form. Codes other than the three
	  						// listed show nothing.
	  						if(code.equals("10000")){
	  						   Toast.makeText(AddOrderActivity.this, "建立成功", Toast.LENGTH_SHORT).show();
	  						   Intent intent=new Intent(AddOrderActivity.this,MyOrderActivity.class);
		  						startActivity(intent);
		  						finish();
	  						}
	  						else if (code.equals("10052")) {
	  							Toast.makeText(AddOrderActivity.this, "格式错误", Toast.LENGTH_SHORT).show();
	  							System.out.println("ooooo"+tv_addorder_pname.getText().toString().trim());
							}
	  						else if (code.equals("10017")) {
	  							Toast.makeText(AddOrderActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
							}
	  					} catch (JSONException e) {
	  						e.printStackTrace();
	  					}					
	  				}else if (type.equals("NEWPARTNER")) {
						JSONObject jsonObject;
		  				try {
		  					jsonObject = new JSONObject(arg0.result);
		  					// Local, unlike the code field used for orders.
		  					String code2=jsonObject.getString("code");
		  					if(code2.equals("10000")){
	  						   Toast.makeText(AddOrderActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
	  						   // On success the overlay closes and the new partner becomes the
	  						   // chosen partner. The name and phone are re-read from the overlay
	  						   // inputs, which still hold what was sent because nothing clears
	  						   // them first.
	  						   ll_add_partner.setVisibility(View.GONE);
	  						   ll_addorder_name2.setVisibility(View.VISIBLE);
	  						   ll_addorder_name.setVisibility(View.GONE);
	  						   partner_name.setText(et_add_name.getText().toString().trim());
	  						   et_addorder_phone.setText(et_add_phone.getText().toString().trim());
	  						   
		  						
	  						}
	  						else if (code2.equals("10052")) {
	  							Toast.makeText(AddOrderActivity.this, "格式错误", Toast.LENGTH_SHORT).show();
							}
	  						else if (code2.equals("10017")) {
	  							Toast.makeText(AddOrderActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
							}
	  						else if (code2.equals("10054")) {
	  							Toast.makeText(AddOrderActivity.this, "客户手机号码重复", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					
					}
	  			}
	  		});
	  	}

}
