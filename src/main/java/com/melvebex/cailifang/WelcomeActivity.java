/*
 * Shows a splash screen that, two seconds after creation, requests a banner list over HTTP and
 * then decides where to send the user. Request failure, an unparsable reply, the skip button and
 * the end of a four-second countdown (started after a good reply) all lead to handler as message 1
 * or 2. The handler starts the next activity and finishes this one. Message 1 or 2 is chosen from
 * isFirst, and the screen for message 2 from Status; both are read once from the "Settings"
 * preferences in onCreate.
 */
package com.melvebex.cailifang;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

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
import com.melvebex.cailifang.api.ApiType;
import com.melvebex.cailifang.ui.GuideActivity;
import com.melvebex.cailifang.ui.LoginActivity;
import com.melvebex.cailifang.utils.ImageCacheManager;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

public class WelcomeActivity extends Activity {

	private HttpUtils utils;
	private RequestParams params;
	private Intent localIntent;
	/**
	 * Null means the key was never stored, which routes the user to GuideActivity instead of the
	 * Status-based choice.
	 */
	private String isFirst;
	/**
	 * handler checks three cases: null, "FOREVER" and "ONCE". "FOREVER" leads to MainActivity and
	 * the other two to LoginActivity.
	 */
	private String Status;
	private NetworkImageView imv1;
	private ImageLoader loader;
	private RequestQueue requestQueue;
	private String imgurl;
	private Button bt_welcome;
	/**
	 * Assigned only in onSuccess, so a countdown exists only after a banner URL was parsed.
	 */
	private TimeCount timeCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		SharedPreferences settings = getSharedPreferences("Settings", MODE_PRIVATE);
		Status = settings.getString("Status", null);
		isFirst = settings.getString("isFirst", null);
		
		params=new RequestParams();
		utils=new HttpUtils();
		params.addQueryStringParameter("type", "4");
		// The timer runs a single task, and that task cancels its own timer after calling
		// download, so the timer's background thread ends after one run.
		final Timer timer =new Timer();
		TimerTask tast=new TimerTask(){
			@Override
			public void run() {
				download(ApiType.GET_LUNBO, params);
				timer.cancel();
			}
		};
		// The 2000 ms delay means the banner request starts two seconds after onCreate, and it
		// starts from the timer thread.
		timer.schedule(tast, 2000);
		imv1 = (NetworkImageView) findViewById(R.id.imv1);
		requestQueue = Volley.newRequestQueue(this);
		loader = new ImageLoader(requestQueue,
				ImageCacheManager.getInstance());
		System.out.println("isFirstisFirstisFirst"+isFirst+"StatusStatusStatus"+Status);

		bt_welcome=(Button) findViewById(R.id.bt_welcome);
		// Cancelling timeCount after sending the message keeps its onFinish from sending a second
		// navigation message.
		bt_welcome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (isFirst == null) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(2);
				}
				timeCount.cancel();
			}
		});
	}
	/**
	 * Every navigation decision passes through this handler, so startActivity and finish run on
	 * the thread the handler was created on, whichever callback sent the message.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				startActivity(new Intent(WelcomeActivity.this,
						GuideActivity.class));
				finish();
				break;
			case 2:
				if (Status == null) {
					localIntent = new Intent(WelcomeActivity.this,
							LoginActivity.class);
					System.out.println("_________null");
				} else if (Status.equals("FOREVER")) {
					localIntent = new Intent(WelcomeActivity.this,
							MainActivity.class);
					System.out.println("_________FOREVER");
				} else if (Status.equals("ONCE")) {
					localIntent = new Intent(WelcomeActivity.this,
							LoginActivity.class);
					System.out.println("_________ONCE");
				}
				startActivity(localIntent);
				finish();
				break;
			default:
				break;
			}
		}
	};
		

	private void download(String url,RequestParams params){
		utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				
				if (isFirst == null) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(2);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				try {
					JSONArray arr=new JSONArray(response.result);
					// Only the first element's "BannerPic" is used. An empty array or a missing
					// field throws JSONException, which falls into the catch branch and navigates
					// at once.
					imgurl=arr.getJSONObject(0).getString("BannerPic");
					imv1.setImageUrl(imgurl, loader);
					System.out.println("srd"+imgurl);
					
					bt_welcome.setVisibility(View.VISIBLE);
					// Total 4000 ms with a tick every 1000 ms; the tick updates the button label
					// and the finish navigates.
					timeCount = new TimeCount(4000, 1000);
					timeCount.start();
				
				} catch (JSONException e) {
					e.printStackTrace();
					if (isFirst == null) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}
				}
				
			}
		});
	}
	
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			if (isFirst == null) {
				handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(2);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division drops the fraction, so 3995 ms remaining shows as 3.
			bt_welcome.setText("跳过"+"  " + millisUntilFinished / 1000);
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the Volley queue created in onCreate so its dispatch threads do not outlive the
		// activity.
		requestQueue.stop();
		super.onDestroy();
	}
}
