/*
 * Shows one order's details, which arrive entirely through Intent extras with no request to load
 * them, and offers an action that depends on the order's status text. For a failed review the
 * action reopens AddFormOneActivity with the title, client name, pay amount and id. For a passed
 * review it asks the server for the user's bank cards through download, then either opens
 * ApplyActivity with the id and commission or shows a prompt to add a card. The support entry
 * opens a dialog that places a phone call, and the prompt's buttons either hide it or open
 * MyBankcardActivity.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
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

import org.json.JSONArray;
import org.json.JSONException;

public class DetailTwoActivity extends Activity implements android.view.View.OnClickListener {

	/**
	 * Carries only the user id, for the bank card check.
	 */
	private RequestParams params2;
	/**
	 * Read from the "userID" key of "Settings", and null when that key is missing.
	 */
	private String userId;
	private LinearLayout ll_form_hint2;
	private TextView tv_detailone_01;
	private TextView tv_detailone_02;
	private TextView tv_detailone_03;
	private TextView tv_detailone_04;
	private TextView tv_detailone_05;
	private TextView tv_detailone_06;
	private TextView tv_detailone_07;
	private TextView tv_detailone_08;
	private TextView tv_detailone_09;
	private TextView tv_detailone_10;
	private TextView tv_detailone_11;
	private TextView tv_detailone_12;
	private TextView tv_form_cancle2;
	private TextView tv_form_sure2;
	private String clientName;
	private String title;
	private String commission;
	private RequestParams params;
	private HttpUtils utils;
	/**
	 * Order id from the "Id" extra, forwarded both to the resubmit screen and to ApplyActivity.
	 */
	private String Id;
	private String payAmount;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_two);

		Intent intent = getIntent();

		String status = intent.getStringExtra("Status");							//审核状态
		title = intent.getStringExtra("Title");										//基金名称
		clientName = intent.getStringExtra("ClientName");							//客户名称
		String applyAmount = intent.getStringExtra("ApplyAmount");					//申请金额
		String applyDate = intent.getStringExtra("ApplyDate");						//申请日期
		String estimatedPayDate = intent.getStringExtra("EstimatedPayDate");		//预计打款日期
		String commissionRate = intent.getStringExtra("CommissionRate");			//佣金比率
		commission = intent.getStringExtra("Commission");							//佣金
		// Drives which action tv_detailone_09 offers below, and is shown in parentheses after the
		// status.
		String orderStatus = intent.getStringExtra("OrderStatus");					//是否通过审核
		Id = intent.getStringExtra("Id");											//id
		payAmount = intent.getStringExtra("PayAmount");								//回款流水

		SharedPreferences preferences=getSharedPreferences("Settings", MODE_PRIVATE);
		userId = preferences.getString("userID", null);//获取userId

		tv_detailone_01 = (TextView) findViewById(R.id.tv_detailone_01);			//审核状态
		tv_detailone_02 = (TextView) findViewById(R.id.tv_detailone_02);			//基金名称
		tv_detailone_03 = (TextView) findViewById(R.id.tv_detailone_03);			//客户名称
		tv_detailone_04 = (TextView) findViewById(R.id.tv_detailone_04);			//申请金额
		tv_detailone_05 = (TextView) findViewById(R.id.tv_detailone_05);			//申请日期
		tv_detailone_06 = (TextView) findViewById(R.id.tv_detailone_06);			//预计打款日期
		tv_detailone_07 = (TextView) findViewById(R.id.tv_detailone_07);			//佣金比例
		tv_detailone_08 = (TextView) findViewById(R.id.tv_detailone_08);			//佣金
		tv_detailone_09 = (TextView) findViewById(R.id.tv_detailone_09);			//重新报单  申请结佣
		tv_detailone_10 = (TextView) findViewById(R.id.tv_detailone_10);			//联系客服
		tv_detailone_10.setOnClickListener(this);
		
		ll_form_hint2 = (LinearLayout) findViewById(R.id.ll_form_hint2);			//银行卡提示弹出框
		// The prompt container registers this listener too, but onClick has no case for it, so
		// tapping its background does nothing.
		ll_form_hint2.setOnClickListener(this);
		tv_form_cancle2 = (TextView) findViewById(R.id.tv_form_cancle2);			//银行卡提示  取消
		tv_form_cancle2.setOnClickListener(this);
		tv_form_sure2 = (TextView) findViewById(R.id.tv_form_sure2);				//银行卡提示  添加
		tv_form_sure2.setOnClickListener(this);
		tv_detailone_11 = (TextView) findViewById(R.id.tv_detailone_11);			//回款流水标题
		tv_detailone_12 = (TextView) findViewById(R.id.tv_detailone_12);			//回款流水

		// For example, Status "已提交" with OrderStatus "审核中" shows "已提交(审核中)".
		tv_detailone_01.setText(status+"("+orderStatus+")");						//审核状态
		tv_detailone_02.setText(title);												//基金名称
		tv_detailone_03.setText(clientName);										//客户名称
		tv_detailone_04.setText(applyAmount);										//申请金额
		tv_detailone_05.setText(applyDate);											//申请日期
		tv_detailone_06.setText(estimatedPayDate);									//预计打款日期
		tv_detailone_07.setText(commissionRate);									//佣金比率
		tv_detailone_08.setText(commission);										//佣金
		tv_detailone_11.setText("");												//回款流水标题
		tv_detailone_12.setText(payAmount);											//回款流水

		utils = new HttpUtils();	// 初始化HttpUtils
		params = new RequestParams();// 请求参数
		params2 = new RequestParams();// 请求参数

		params.addQueryStringParameter("userId", userId);
		params.addQueryStringParameter("ID", Id);
		params2.addQueryStringParameter("UserId", userId);

		// Exact string matches on the status text decide the action. Only 审核未通过 and 审核通过 show
		// tv_detailone_09 and attach a click handler, the two commission states hide it, and any
		// other text leaves it as the layout set it.
		if (orderStatus.equals("审核中")) {
			tv_detailone_09.setVisibility(View.GONE);
			tv_detailone_10.setText("联系客服");
		}else if(orderStatus.equals("审核未通过")) {
			tv_detailone_09.setVisibility(View.VISIBLE);
			tv_detailone_09.setText("重新报单");
			// This handler sends the title, client name, pay amount and id that were captured from
			// the extras when the screen opened.
			tv_detailone_09.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(DetailTwoActivity.this, AddFormOneActivity.class);
					intent.putExtra("title",title);
					intent.putExtra("clientName",clientName);
					intent.putExtra("pay",payAmount);
					intent.putExtra("Id",Id);
					startActivity(intent);
				}
			});
			tv_detailone_10.setText("联系客服");
		}else if(orderStatus.equals("审核通过")) {
			tv_detailone_09.setVisibility(View.VISIBLE);
			tv_detailone_09.setText("申请结佣");
			tv_detailone_09.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String urlString2 = "http://service.example:8585/Service/CailifangDemo.svc/MyBankCard";// 判断是否绑定了银行卡
					// The check runs again on each tap, and its reply decides in download between
					// the add-card prompt and the apply screen.
					download(urlString2,params2,"BANK");

				}
			});
		}else if(orderStatus.equals("待结佣")) {
			tv_detailone_09.setVisibility(View.GONE);
		}else if(orderStatus.equals("已结佣")) {
			tv_detailone_09.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_detailone_10:					// 联系客服

			//构造对话框的设置；  
			new AlertDialog.Builder(this)
			.setTitle("拨打电话")
			.setMessage("010-55501234")
			.setPositiveButton("确定",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Uses the call action, which dials at once instead of opening the dialer, so
					// it needs the app to hold the phone call permission.
					Intent intent = new Intent("android.intent.action.CALL" ,Uri.parse("tel:" + "010-55501234"));
					startActivity(intent);
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();

			break;
		case R.id.tv_form_cancle2:					// 取消
			ll_form_hint2.setVisibility(View.GONE);
			break;
		case R.id.tv_form_sure2:					// 添加银行卡
			Intent intent_bank = new Intent(this,MyBankcardActivity.class);
			startActivity(intent_bank);
			// The prompt is hidden while the bank card screen opens, so returning here shows the
			// details without it; tapping 申请结佣 again repeats the check.
			ll_form_hint2.setVisibility(View.GONE);
			break;
			default:
				break;
		}
	}

	/**
	 * Sends a GET and, on success, acts only when typeString is "BANK"; any other tag is ignored.
	 */
	private void download(String urlString,	RequestParams params0, final String typeString) {
		utils.send(HttpRequest.HttpMethod.GET, urlString, params0, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(DetailTwoActivity.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if ( typeString.equals("BANK") ) {
					try {
						// The reply must be a JSON array. An empty one means no card is bound and
						// shows the prompt, while an array with even one entry opens
						// ApplyActivity.
						JSONArray jsonArray = new JSONArray(arg0.result);
						if (jsonArray.length() == 0) {
							ll_form_hint2.setVisibility(View.VISIBLE);
						} else {
							ll_form_hint2.setVisibility(View.GONE);
							Intent intent_apply = new Intent(DetailTwoActivity.this, ApplyActivity.class);

							intent_apply.putExtra("ID", Id);
							// YJ carries the commission string exactly as received in the
							// "Commission" extra.
							intent_apply.putExtra("YJ", commission);
							startActivity(intent_apply);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// A reply that is not a JSON array lands here and shows a parse-failure
						// toast instead of either screen.
						Toast.makeText(DetailTwoActivity.this, "数据解析失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}
}
