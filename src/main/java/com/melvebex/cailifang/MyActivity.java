/*
 * Shows the account page: the user's avatar, phone, name, coupon count, commission and partner
 * certification status, and sends taps on its rows to other screens. onCreate reads the saved user
 * id, login status and last partner result from the "Settings" preferences. It then starts two
 * asynchronous GET requests through download: the partner status, whose reply triggers the
 * personal-info request, and the avatar lookup. download picks how to parse each reply by a type
 * tag, updates the views and writes some values back to the preferences. The partner result held
 * in returnResult gates most rows in onClick, and the avatar comes from a local file or else from
 * a network image fetched on a worker thread and handed back through handler.
 */
package com.melvebex.cailifang;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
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
import com.melvebex.cailifang.ui.AboutUsActivity;
import com.melvebex.cailifang.ui.AllOrderActivity;
import com.melvebex.cailifang.ui.CollectActivity;
import com.melvebex.cailifang.ui.CouponActivity;
import com.melvebex.cailifang.ui.HasOverActivity;
import com.melvebex.cailifang.ui.LoginActivity;
import com.melvebex.cailifang.ui.MyOrderActivity;
import com.melvebex.cailifang.ui.MyPayActivity;
import com.melvebex.cailifang.ui.MyWalletActivity;
import com.melvebex.cailifang.ui.NewsInformActivity;
import com.melvebex.cailifang.ui.NoOverActivity;
import com.melvebex.cailifang.ui.PartnerApplyActivity;
import com.melvebex.cailifang.ui.PersonalActivity;
import com.melvebex.cailifang.ui.PersonalNewsActivity;
import com.melvebex.cailifang.utils.FriendActivity;
import com.melvebex.cailifang.utils.HeadImageView;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyActivity extends Activity implements View.OnClickListener{

	private HeadImageView img_my_head;
	private ImageView img_my_setting;
	private ImageView img_my_pushnews;
	private LinearLayout ll_my_order;
	private LinearLayout ll_my_personal;
	private LinearLayout ll_my_pay;
	private LinearLayout ll_my_allorder;
	private LinearLayout ll_my_collect;
	private LinearLayout ll_my_own;
	private LinearLayout ll_my_friend;
	private LinearLayout ll_my_coupon;
	private LinearLayout ll_in_partner;
	private LinearLayout ll_my_noover;
	private LinearLayout ll_my_hasover;
	private TextView tv_my_name;
	private TextView tv_my_phone;
	private TextView tv_commission;
	private TextView tv_my_yhq;
	private TextView tv_myfragment_inpartner;
	private LinearLayout ll_hint;
	private Button bt_addone_apply1;
	private Button bt_addone_cancle1;
	private LinearLayout ll_addone_hint1;
	private LinearLayout ll_partner_apply;
	/**
	 * Holds this same instance so the anonymous listeners and intents can refer to the activity
	 * without qualifying this.
	 */
	private MyActivity activity;
	private String admin_name;
	private String type;
	/**
	 * bitmap is the avatar read from local storage; bitmap_xz is written by the download thread
	 * and read by handler once that thread has posted its message.
	 */
	private Bitmap bitmap,bitmap_xz;
	private String email;
	private String qianming;
	private String username;
	/**
	 * Each endpoint expects the user id under a different key: params2 sends it as userID, params3
	 * as uid and params4 as UserId.
	 */
	private RequestParams params,params2,params3,params4;
	private HttpUtils utils;
	/**
	 * Partner result code; it is seeded from the preferences so the gates in onClick work before
	 * the network reply arrives, then replaced by the ISPARTNER reply.
	 */
	private String returnResult;
	private String id;
	private String code;
	private String mobile;
	private LinearLayout ll_shouye;
	/**
	 * A null value is treated as not logged in, which hides the commission and hint views and
	 * sends the settings icon to the login screen.
	 */
	private String emStatus;
	/**
	 * Sum of the integer Commission entries from both lists of a YJ reply, for example 10 and 20
	 * in List1 plus 5 in List2 gives 35.
	 */
	private int zhi;
	private String rel_commission;
	private String gold_num;
	private String url;
	ByteArrayInputStream tInputStringStream = null;
	private String isGetNewOrder;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myfragment);
		activity=this;
		ll_my_order=(LinearLayout) findViewById(R.id.ll_my_order);
		ll_my_order.setOnClickListener(this);
		ll_my_pay=(LinearLayout) findViewById(R.id.ll_my_pay);
		ll_my_pay.setOnClickListener(this);
		ll_in_partner=(LinearLayout) findViewById(R.id.ll_in_partner);
		ll_in_partner.setOnClickListener(this);
		ll_my_allorder=(LinearLayout) findViewById(R.id.ll_my_allorder);
		ll_my_allorder.setOnClickListener(this);
		ll_my_collect=(LinearLayout) findViewById(R.id.ll_my_collect);
		ll_my_collect.setOnClickListener(this);
		ll_my_own=(LinearLayout) findViewById(R.id.ll_my_own);
		ll_my_own.setOnClickListener(this);
		ll_my_friend=(LinearLayout) findViewById(R.id.ll_my_friend);
		ll_my_friend.setOnClickListener(this);
		tv_commission=(TextView) findViewById(R.id.tv_commission);
		tv_commission.setOnClickListener(this);
		ll_hint=(LinearLayout) findViewById(R.id.ll_hint);
		tv_myfragment_inpartner=(TextView) findViewById(R.id.tv_myfragment_inpartner);
		tv_myfragment_inpartner.setOnClickListener(this);
		ll_partner_apply=(LinearLayout) findViewById(R.id.ll_partner_apply);
		ll_my_noover=(LinearLayout) findViewById(R.id.ll_my_noover);
		ll_my_noover.setOnClickListener(this);
		ll_my_hasover=(LinearLayout) findViewById(R.id.ll_my_hasover);
		ll_my_hasover.setOnClickListener(this);
		
		img_my_setting=(ImageView) findViewById(R.id.img_my_setting);
		img_my_setting.setOnClickListener(this);
		img_my_pushnews=(ImageView) findViewById(R.id.img_my_pushnews);
		img_my_pushnews.setOnClickListener(this);
		ll_my_personal=(LinearLayout) findViewById(R.id.ll_my_personal);
		ll_my_personal.setOnClickListener(this);
		ll_my_coupon=(LinearLayout) findViewById(R.id.ll_my_coupon);
		ll_my_coupon.setOnClickListener(this);
		bt_addone_apply1=(Button) findViewById(R.id.bt_addone_apply1);
		bt_addone_apply1.setOnClickListener(this);
		bt_addone_cancle1=(Button)findViewById(R.id.bt_addone_cancle1);
		bt_addone_cancle1.setOnClickListener(this);
		ll_addone_hint1=(LinearLayout) findViewById(R.id.ll_addone_hint5);
		ll_addone_hint1.setOnClickListener(this);
		img_my_head=(HeadImageView) findViewById(R.id.img_my_head);
		tv_my_phone=(TextView)findViewById(R.id.tv_my_phone);
		tv_my_name=(TextView)findViewById(R.id.tv_my_name);
		tv_my_yhq=(TextView)findViewById(R.id.tv_my_yhq);
		// A saved local avatar wins; the default drawable is shown until the network lookup fills
		// it in.
		bitmap=getDiskBitmap("/sdcard/cailifang/head.jpg");
		if (bitmap==null) {
			img_my_head.setImageResource(R.drawable.lcs_head);
		}else {
			img_my_head.setImageBitmap(bitmap);
		}
		// The userID read here is put into all three parameter sets below, so it must be read
		// before they are built; if it is missing, the requests carry a null id.
		SharedPreferences preferences=activity.getSharedPreferences("Settings", MODE_PRIVATE);
		returnResult=preferences.getString("returnResult1", null);
		id=preferences.getString("userID", null);
		emStatus=preferences.getString("Status", null);
		mobile=preferences.getString("mobile", null);
		tv_my_phone.setText(mobile);
		
		utils=new HttpUtils();
		
		params=new RequestParams();
		
		
		
		params2=new RequestParams();
		params2.addQueryStringParameter("userID", id);
		
		params3=new RequestParams();
		params3.addQueryStringParameter("uid", id);
		
		params4=new RequestParams();
		params4.addQueryStringParameter("UserId", id);
		// 合伙人入口
		download("http://app.service.example:8585/Service/CailifangDemo.svc/GetPartnerInforList", params2, "ISPARTNER");
		// 显示头像
		download("http://app.service.example:8585/Service/CailifangDemo.svc/Certification", params4, "BITMAP");
		// Visibility depends only on the saved status, not on the partner result, which may still
		// be loading.
		if (emStatus==null) {
			tv_commission.setVisibility(View.GONE);
			ll_hint.setVisibility(View.GONE);
		}else {
			ll_hint.setVisibility(View.VISIBLE);
			tv_commission.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 读取本地存储的头像
	 */
	private Bitmap getDiskBitmap(String pathString) {	
		// Returns null both when the file is absent and when decoding fails, since the exception
		// is swallowed; callers treat null as no local avatar.
		Bitmap bitmap = null;
		try {
			File file = new File(pathString);
			if(file.exists()){
				bitmap = BitmapFactory.decodeFile(pathString);  
	        }
		} catch (Exception e) {			
		}
		return bitmap;
	}
	@Override
	public void onClick(View v) {
		// Rows that need partner rights compare returnResult with "5"; any other value, including
		// null before the first reply, shows the apply hint panel instead.
		switch (v.getId()) {
		case R.id.bt_addone_apply1:
			//申请合伙人
			Intent intents=new Intent(activity,PartnerApplyActivity.class);
			startActivity(intents);
			break;
			
		case R.id.bt_addone_cancle1:
			ll_addone_hint1.setVisibility(View.GONE);
			break;
			
		case R.id.img_my_setting:		//设置
			// Same login test as in onCreate: no saved status opens the login screen, otherwise
			// the personal settings screen.
			if (emStatus==null) {
				Intent intent=new Intent(activity,LoginActivity.class);
				startActivity(intent);
			}else {
				Intent intent=new Intent(activity,PersonalActivity.class);
				startActivity(intent);
			}
			
			break;
			
		case R.id.img_my_pushnews:		//消息推送
			Intent intent=new Intent(activity,NewsInformActivity.class);
			startActivity(intent);
			break;
			
		case R.id.ll_my_personal:		//个人设置 
			Intent intent_personal=new Intent(activity,PersonalNewsActivity.class);
			// Passes the current name plus the email and signature captured by the INFORMATION
			// reply; they stay null if that reply has not arrived yet.
			intent_personal.putExtra("name", tv_my_name.getText());
			intent_personal.putExtra("email", email);
			intent_personal.putExtra("qianming", qianming);
			startActivityForResult(intent_personal, 2);
			break;
		case R.id.tv_commission :		//我的钱包
			// The wallet gets the commission text shown on screen, so it carries whatever
			// INFORMATION last displayed.
			if ("5".equals(returnResult)) {
				Intent intent8=new Intent(activity,MyWalletActivity.class);
				intent8.putExtra("commission", tv_commission.getText());
				startActivity(intent8);
			}else {
				ll_addone_hint1.setVisibility(View.VISIBLE);
			}
			
			break;
			
		case R.id.ll_my_coupon:			//优惠券
			Intent intent_coupon=new Intent(activity,CouponActivity.class);
			startActivity(intent_coupon);
			break;
		case R.id.ll_my_allorder:		//合伙人订单
			if ("5".equals(returnResult)) {
				Intent intent11=new Intent(activity,AllOrderActivity.class);
				startActivity(intent11);
			}else
			{ ll_addone_hint1.setVisibility(View.VISIBLE);}
		
			break;
		case R.id.ll_my_order:		 //我的订单
			if ("5".equals(returnResult)) {
				Intent intentss= new Intent(activity,MyOrderActivity.class);
				
				startActivity(intentss);
			}else {
				ll_addone_hint1.setVisibility(View.VISIBLE);
			}
			
			break;
		case R.id.ll_my_pay:			//我的支付
			if ("5".equals(returnResult)) {
				
				Intent intent3=new Intent(activity,MyPayActivity.class);
				startActivity(intent3);
			}else {
				// Besides showing the hint, this overwrites the commission text with the
				// not-a-partner message.
				tv_commission.setText("您还不是合伙人");
				ll_addone_hint1.setVisibility(View.VISIBLE);
			}
			
			
			break;
		case R.id.ll_my_noover:			//我的未结束订单
			if ("5".equals(returnResult)) {
				
				Intent intent7=new Intent(activity,NoOverActivity.class);
				startActivity(intent7);
			}else {
				ll_addone_hint1.setVisibility(View.VISIBLE);
			}
			
			break;
		case R.id.ll_my_hasover:		//我的已结束订单
			if ("5".equals(returnResult)) {
				Intent intent7=new Intent(activity,HasOverActivity.class);
				startActivity(intent7);
			}else {
				ll_addone_hint1.setVisibility(View.VISIBLE);
			}
			
			break;
		case R.id.tv_myfragment_inpartner:		//综合认证
			break;
		case R.id.ll_in_partner:				//合伙人入口
			
			// The second test is always true when reached, so already certified users get a toast
			// telling them to log in again instead of the apply screen.
			if (!"5".equals(returnResult)) {
				Intent intent5=new Intent(activity,PartnerApplyActivity.class);
				intent5.putExtra("mobile", mobile);
				startActivity(intent5);
			}else if ("5".equals(returnResult)) {
				Toast.makeText(MyActivity.this, "您已通过认证，可重新登录账户查看", Toast.LENGTH_SHORT).show();
		}
			
			break;
		case R.id.ll_my_collect:			//我的收藏基金
			Intent intent4=new Intent(activity,CollectActivity.class);
			startActivity(intent4);
			break;
		case R.id.ll_my_friend:			//找朋友
			Intent intent_friend=new Intent(activity,FriendActivity.class);
			startActivity(intent_friend);
			break;
		case R.id.ll_my_own:			//关于我们
			Intent intent6=new Intent(activity,AboutUsActivity.class);
			intent6.putExtra("url", "http://www.service.example//cailifangphone//join-cailifang0704.html");
			startActivity(intent6);
			
			break;


		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Re-checks the local file on every resume so an avatar saved by another screen shows at
		// once; only when none exists is the network lookup started again.
		bitmap=getDiskBitmap("/sdcard/cailifang/head.jpg");
		if (bitmap==null) {
			img_my_head.setImageResource(R.drawable.lcs_head);
			download("http://app.service.example:8585/Service/CailifangDemo.svc/Certification", params4, "BITMAP");
		}else {
			img_my_head.setImageBitmap(bitmap);
		}
		
	}
/**
 * http请求
 */
	public Bitmap getBitmap(String url) {
		// Runs a blocking connection and must stay off the main thread; it returns null on any
		// failure.
		Bitmap bm = null;
		HttpURLConnection http = null;
		InputStream is = null;
		try {
			URL iconUrl = new URL(url);
			URLConnection conn = iconUrl.openConnection();
			http = (HttpURLConnection) conn;

			// A positive content length sizes the read buffer to the whole image, for example
			// 20480 bytes gives a 20480-byte buffer; zero or -1 (unknown) falls back to the
			// default size.
			int length = http.getContentLength();

			conn.connect();
			// 获得图像的字符流
			is = conn.getInputStream();
			// 长度未知时使用默认缓冲区大小
			BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
			// decodeStream yields null when the bytes are not a decodable image, which handler
			// then replaces with the default drawable.
			bm = BitmapFactory.decodeStream(bis);
			bis.close();
			is.close(); // 关闭流
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block closes the stream and disconnects even when decoding threw, so the
			// connection is released on every path.
			if (is != null) {
				try { is.close(); } catch (Exception e) { }
			}
			if (http != null) {
				http.disconnect();
			}
		}
		return bm;
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the result code, not the request code: a result of 2 carries the edited name
		// back and updates the label.
		switch (resultCode) {
		case 2:
			tv_my_name.setText(data.getStringExtra("name"));
			break;

		default:
			break;
		}
	}
	
	
	
	/**
	 * typeString chooses how the reply is parsed: ISPARTNER, YJ, INFORMATION or BITMAP; every
	 * reply is read as a JSON array whose first object holds the data.
	 */
	private void download(final String urlString,final RequestParams paramsString,final String typeString) {
		
		// A failed request only prints a marker, so the views keep their previous or default
		// values.
		utils.send(HttpRequest.HttpMethod.GET, urlString, paramsString, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				System.out.println("99999999999999999");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// Codes 5 to 9 each set a status label; any other code leaves the label unchanged
				// but is still stored and used by the gates.
				if (typeString.equals("ISPARTNER")) {
					System.out.println("00000000000000"+arg0.result);
					try {
						JSONArray jsonArray=new JSONArray(arg0.result);
						// returnResult is replaced before any branch below reads it, so a missing
						// ReturnResult key ends up in the catch with the old value kept.
						returnResult=jsonArray.getJSONObject(0).getString("ReturnResult");
						if (returnResult.equals("5")) {
							tv_myfragment_inpartner.setText("已认证");
						}else if (returnResult.equals("6")) {
							tv_myfragment_inpartner.setText("审核未通过");
						}else if (returnResult.equals("7")) {
							tv_myfragment_inpartner.setText("认证过期");
						}else if (returnResult.equals("8")) {
							tv_myfragment_inpartner.setText("待审核");
						}else if (returnResult.equals("9")) {
							tv_myfragment_inpartner.setText("不是合伙人");
						}
						// Saving the code lets the next launch gate rows correctly before this
						// request completes.
						SharedPreferences preferences=getSharedPreferences("Settings", MODE_PRIVATE);
						SharedPreferences.Editor editor=preferences.edit();
						editor.putString("returnResult1", returnResult);
						// The INFORMATION request is started only after this point so its
						// commission display sees the new partner code; it runs even when parsing
						// failed.
						editor.commit();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// 个人信息：合伙人状态到后再取，佣金按新状态显示
					download("http://app.service.example:8585/Service/CailifangDemo.svc//GetpersonInfoList", params3, "INFORMATION");
				}else if (typeString.equals("YJ")) {
								try {
									
									// List1 and List2 arrive as JSON text inside string fields and
									// are parsed a second time.
									JSONArray jsonArray1=new JSONArray(arg0.result);
									
									JSONArray jsonArray=new JSONArray(jsonArray1.getJSONObject(0).getString("List1"));
									JSONArray jsonArray2=new JSONArray(jsonArray1.getJSONObject(0).getString("List2"));
									
									// Each Commission is a string parsed as an int; an empty list
									// adds zero.
									int i1=0;
									for (int i = 0; i < jsonArray.length(); i++) {
										int comm=Integer.parseInt(jsonArray.getJSONObject(i).getString("Commission"));
									 i1 =i1+comm;
									}
									int i2=0;
									for (int i = 0; i < jsonArray2.length(); i++) {
										int comm1=Integer.parseInt(jsonArray2.getJSONObject(i).getString("Commission"));
									i2+=comm1;
									}
									
									// zhi is only printed here and is not shown in any view.
									zhi = i1+i2;
									if ("5".equals(returnResult)) {
										tv_myfragment_inpartner.setText("已认证");
										System.out.println("*******222222222222*"+zhi);
										
									}
									System.out.println("******************"+zhi);
								} catch (JSONException e) {
									e.printStackTrace();
								}
				}else if (typeString.equals("INFORMATION")) {
					try {
						JSONArray array_information=new JSONArray(arg0.result);
						JSONObject jsonObject_information=array_information.getJSONObject(0);
						// Only certified partners see a FundMoney figure; an empty value is shown
						// as 0.0, and anyone else gets the not-a-partner text in a smaller size.
						if ("5".equals(returnResult)) {
							if (jsonObject_information.getString("FundMoney").equals("")) {
								tv_commission.setText("0.0");
							}else {
								tv_commission.setText(jsonObject_information.getString("FundMoney"));
							}
							
						}else
						{
							tv_commission.setText("您还不是合伙人");
							tv_commission.setTextSize( 15);;
						}
						
						// An empty name shows a placeholder and is not saved, so the stored
						// UserName keeps its last non-empty value.
						if (jsonObject_information.getString("Name").equals("")) {
							tv_my_name.setText("未设置");
							
						}else {
							tv_my_name.setText(jsonObject_information.getString("Name"));
							SharedPreferences preferences=getSharedPreferences("Settings", MODE_PRIVATE);
							SharedPreferences.Editor editor=preferences.edit();
							editor.putString("UserName", jsonObject_information.getString("Name"));
							editor.commit();
						}
						// The signature is stored only when non-empty, but the field below takes
						// it even when empty.
						if (!jsonObject_information.getString("Qianming").equals("")) {
							SharedPreferences preferences=getSharedPreferences("Settings", MODE_PRIVATE);
							SharedPreferences.Editor editor=preferences.edit();
							editor.putString("QianMing", jsonObject_information.getString("Qianming"));
							editor.commit();
						}
					
						// These fields feed the extras sent to the personal settings screen.
						tv_my_yhq.setText(jsonObject_information.getString("Youhuiquan"));
						email=jsonObject_information.getString("Email");
						qianming=jsonObject_information.getString("Qianming");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else if (typeString.equals("BITMAP")) {
					
					try {
						// ResultString names the image file that is appended to the image path.
						JSONArray jsonArray=new JSONArray(arg0.result);
						final String resultString=jsonArray.getJSONObject(0).getString("ResultString");
						
						// The network image is fetched only when no local avatar was loaded; a
						// local one is just shown again.
						if (bitmap==null) {
							// getBitmap blocks, so it runs on a new thread; the view is not
							// touched there but through handler.
							new Thread(new Runnable() {
								
								@Override
								public void run() {
									// bitmap_xz is assigned before the message is sent, so handler
									// reads the finished result.
									bitmap_xz=getBitmap("http://cai.service.example/htmlreglog/file/"+resultString+".jpg");
									Message message=new Message();
									message.what=1;
									// what is set to 1 because that is the only case handler acts
									// on.
									handler.sendMessage(message);
								}
							}).start();
							
							
							
						}else {
							img_my_head.setImageBitmap(bitmap);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
			}
		});
	}
	/**
	 * Created when the activity is built, so it is bound to the main thread's looper and may
	 * update the views.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				System.out.println("222222222"+bitmap_xz);
				// A failed download leaves bitmap_xz null, which falls back to the default
				// drawable.
				if (bitmap_xz!=null) {
					img_my_head.setImageBitmap(bitmap_xz);
				}else {
					img_my_head.setImageResource(R.drawable.lcs_head);
				}
				
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
}
