/*
 * Shows one order's details. onCreate binds the views, reads the order id from the launching
 * Intent and the user id and token from the private "Settings" preferences, then download sends
 * all three as query parameters in one GET request. The reply callback parses the JSON and fills
 * the text views. It also picks a status label, chooses which of the edit and confirm buttons show
 * from the data's status value, and loads up to seven images through BitmapUtils. Back and confirm
 * close the screen, while edit opens AddFormActivity in alter mode for the same order.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailPayActivity extends Activity implements View.OnClickListener {

	/**
	 * Query parameters built once in onCreate and passed to download; they carry the user id, the
	 * token and the order id.
	 */
	private RequestParams params;
	private HttpUtils utils;
	private String id;
	private String token;
	/**
	 * Order id from the launching Intent's "OrderId" extra, or null if the extra is absent; it is
	 * used both in the request and when handing off to the edit screen.
	 */
	private String orderid;
	/**
	 * Reply code from the last successful response; it is only set and read inside the callback.
	 */
	private String code;
	private ImageView img_formdetail_back;											
	private TextView tv_detail_commission;											//佣金
	private TextView tv_detail_customer;											//客户名称
	private TextView tv_detail_state;												//状态
	private ImageView img_detail_1;													//电子档案页面1
	private ImageView img_detail_2;													//电子档案页面2
	private ImageView img_detail_3;													//电子档案页面3
	private ImageView img_detail_4;													//认购合同首页
	private ImageView img_detail_5;													//认购合同落款
	private ImageView img_detail_6;													//认购合同客户信息
	private ImageView img_detail_7;													//电子凭证
	private TextView tv_detail_title;												//基金名称
	/**
	 * Created inside the success callback only when the reply code is "10000", so it stays null
	 * until such a reply arrives.
	 */
	private BitmapUtils bitmapUtils;
	/**
	 * Hidden in onCreate and made visible only for status "2" or "3".
	 */
	private LinearLayout ll_pay_proof;												//电子凭证的展示页面
	private Button bt_sure;															//确定
	private TextView tv_detail_state2;												//状态2
	private Button bt_edit;															//编辑
	private TextView tv_detail_paytime;												//预计打款日期
	private TextView tv_detail_rmb;													//金额
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_pay);
		img_formdetail_back = (ImageView) findViewById(R.id.img_formdetail_back);
		// Every bound view, including the plain text and image views, uses this activity as its
		// click listener. onClick reacts only to back, confirm and edit, so taps on the others
		// fall to the default branch and do nothing.
		img_formdetail_back.setOnClickListener(this);

		tv_detail_commission = (TextView) findViewById(R.id.tv_detail_commission);	//佣金
		tv_detail_commission.setOnClickListener(this);

		tv_detail_customer = (TextView) findViewById(R.id.tv_detail_customer);		//客户名称
		tv_detail_customer.setOnClickListener(this);

		tv_detail_state = (TextView) findViewById(R.id.tv_detail_state);			//状态
		tv_detail_state.setOnClickListener(this);

		tv_detail_state2 = (TextView) findViewById(R.id.tv_detail_state2);			//状态2
		tv_detail_state2.setOnClickListener(this);

		tv_detail_paytime = (TextView) findViewById(R.id.tv_detail_paytime);		//打款日期
		tv_detail_paytime.setOnClickListener(this);

		tv_detail_rmb = (TextView) findViewById(R.id.tv_detail_rmb);				//金额
		tv_detail_rmb.setOnClickListener(this);

		tv_detail_title = (TextView) findViewById(R.id.tv_detail_title);			//基金名称
		tv_detail_title.setOnClickListener(this);

		img_detail_1 = (ImageView) findViewById(R.id.img_detail_1);					//电子档案页面1
		img_detail_1.setOnClickListener(this);

		img_detail_2 = (ImageView) findViewById(R.id.img_detail_2);					//电子档案页面2
		img_detail_2.setOnClickListener(this);

		img_detail_3 = (ImageView) findViewById(R.id.img_detail_3);					//电子档案页面3
		img_detail_3.setOnClickListener(this);

		img_detail_4 = (ImageView) findViewById(R.id.img_detail_4);					//认购合同首页
		img_detail_4.setOnClickListener(this);

		img_detail_5 = (ImageView) findViewById(R.id.img_detail_5);					//认购合同落款
		img_detail_5.setOnClickListener(this);

		img_detail_6 = (ImageView) findViewById(R.id.img_detail_6);					//认购合同客户信息
		img_detail_6.setOnClickListener(this);

		img_detail_7 = (ImageView) findViewById(R.id.img_detail_7);					//电子凭证
		img_detail_7.setOnClickListener(this);

		ll_pay_proof = (LinearLayout) findViewById(R.id.ll_pay_proof);				//电子凭证的展示页面
		// Starts hidden so that the payment voucher area appears only when the reply's status
		// calls for it.
		ll_pay_proof.setVisibility(View.GONE);

		bt_sure = (Button) findViewById(R.id.bt_sure);								//确定
		bt_sure.setOnClickListener(this);

		bt_edit = (Button) findViewById(R.id.bt_edit);								//编辑
		bt_edit.setOnClickListener(this);
		Intent intent = getIntent();
		orderid = intent.getStringExtra("OrderId");
		System.out.println("___+++__" + orderid);															// 获取订单ID
		// Either value is null when its key is missing, because null is the default passed here.
		SharedPreferences preferences = getSharedPreferences("Settings", MODE_PRIVATE);
		id = preferences.getString("id", null);//获取用户id
		token = preferences.getString("token", null);//获取令牌

		utils = new HttpUtils();	// 初始化HttpUtils
		params = new RequestParams();// 存放请求参数
		params.addQueryStringParameter("Id", id);						// 用户id
		params.addQueryStringParameter("Token", token);					// 令牌
		params.addQueryStringParameter("OrderId", orderid);				// 订单Id

		String urlString = "http://orders.example/PayOrder/getOrder";			// 获取订单详情
		// The request runs asynchronously, so the views keep their layout contents until the
		// callback fills them.
		download(urlString, params);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.img_formdetail_back:			// 返回
			finish();
			break;
		case R.id.bt_sure:				// 确定
			// Confirm does the same as back: it only closes the screen and sends nothing.
			finish();
			break;
		case R.id.bt_edit:			// 编辑
			// Passes this order's id, with typeString set to "alter", for AddFormActivity to read.
			intent = new Intent(DetailPayActivity.this,AddFormActivity.class);
			intent.putExtra("OrderId", orderid);
			intent.putExtra("typeString", "alter");
			startActivity(intent);
			break;
		default:
			break;
		}
	}


	/**
	 * Sends a GET to urlString with the given parameters and handles the reply in the callback; on
	 * failure it only shows a toast and leaves the views unfilled.
	 */
	private void download(String urlString,	RequestParams Params) {
		utils.send(HttpRequest.HttpMethod.GET, urlString, Params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(DetailPayActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(ResponseInfo<String> res) {

				//解析数据
				try {
					// The body must be a JSON object. Anything else throws JSONException, which is
					// caught below and only printed, so the screen stays unfilled and no message
					// appears.
					JSONObject jsonObject = new JSONObject(res.result);

					code = jsonObject.getString("code");

					// Only "10000" fills the screen, and "10050" shows a missing-field toast; any
					// other code is ignored without a message.
					if (code.equals("10000")) {
						System.out.println("---------+++++"+res.result);
						// Each field is read with getString, which throws if the key is absent
						// from data, so a single missing key skips every view update below.
						String fund_name = jsonObject.getJSONObject("data").getString("fund_name");//基金名称
						String descommissio = jsonObject.getJSONObject("data").getString("descommissio");//佣金
						String customer_name = jsonObject.getJSONObject("data").getString("customer_name");//姓名
						String rmb = jsonObject.getJSONObject("data").getString("rmb");//金额
						String pay_order = jsonObject.getJSONObject("data").getString("pay_order");//预计打款时间
						String status = jsonObject.getJSONObject("data").getString("status");//订单状态
						String remark = jsonObject.getJSONObject("data").getString("remark");//备注信息
						String imageurl1 = jsonObject.getJSONObject("data").getString("id_card_top");//电子档案页面1
						String imageurl2 = jsonObject.getJSONObject("data").getString("id_card_back");//电子档案页面2
						String imageurl3 = jsonObject.getJSONObject("data").getString("bank_card_top");//电子档案页面3
						String imageurl4 = jsonObject.getJSONObject("data").getString("contract_cover");//认购合同首页
						String imageurl5 = jsonObject.getJSONObject("data").getString("contract_sign");//认购合同落款
						String imageurl6 = jsonObject.getJSONObject("data").getString("contract_customer_info");//认购合同客户信息
						String imageurl7 = jsonObject.getJSONObject("data").getString("pay_img");//电子凭证
						bitmapUtils = new BitmapUtils(DetailPayActivity.this);					// 初始化bitmapUtils

						tv_detail_title.setText(fund_name);						// 备注基金名称
						tv_detail_rmb.setText(rmb);								// 备注基金金额
						tv_detail_commission.setText(descommissio);				// 备注客户佣金
						tv_detail_customer.setText(customer_name);				// 备注客户名称
						tv_detail_paytime.setText(pay_order);					// 打款日期
						// The status string picks the label and the buttons. "-1" and "-2" show
						// edit with the server's remark in the second state line and hide confirm;
						// "0", "1", "2" and "3" show confirm and hide edit. For example, status
						// "-2" shows 凭证审核失败 followed by the remark. A value that matches no branch
						// leaves the label and buttons as the layout set them.
						if (status.equals("0")) {
							tv_detail_state.setText("合同审核");				// 订单状态
							bt_edit.setVisibility(View.GONE);
							bt_sure.setVisibility(View.VISIBLE);

						}else if (status.equals("-1")) {
							tv_detail_state.setText("审核失败");					// 订单状态
							tv_detail_state2.setText(remark);												// 审核不通过提示信息
							bt_edit.setVisibility(View.VISIBLE);					// 显示编辑
							bt_sure.setVisibility(View.GONE);						// 不显示确定

						}else if (status.equals("1")) {
							tv_detail_state.setText("审核通过");					// 订单状态
							bt_edit.setVisibility(View.GONE);						// 不显示编辑
							bt_sure.setVisibility(View.VISIBLE);

						}else if (status.equals("-2")) {
							tv_detail_state.setText("凭证审核失败");				// 订单状态
							bt_edit.setVisibility(View.VISIBLE);					// 显示编辑
							tv_detail_state2.setText(remark);												// 审核不通过提示信息
							bt_sure.setVisibility(View.GONE);						// 不显示确定

						}else if (status.equals("2")) {
							tv_detail_state.setText("凭证审核");					// 订单状态
							bt_edit.setVisibility(View.GONE);
							bt_sure.setVisibility(View.VISIBLE);
							ll_pay_proof.setVisibility(View.VISIBLE);				// 显示电子凭证
							// The voucher image loads only in this branch and in the "3" branch.
							bitmapUtils.display(img_detail_7, imageurl7);			// 电子凭证

						}else if (status.equals("3")) {
							tv_detail_state.setText("订单完成");										// 订单状态
							bt_edit.setVisibility(View.GONE);
							bt_sure.setVisibility(View.VISIBLE);
							ll_pay_proof.setVisibility(View.VISIBLE);										// 显示电子凭证
							bitmapUtils.display(img_detail_7, imageurl7);									// 电子凭证
						}

						// The six document and contract images load for every status after the
						// branch, using the URLs read above.
						bitmapUtils.display(img_detail_1, imageurl1);									// 电子档案页面1
						bitmapUtils.display(img_detail_2, imageurl2);									// 电子档案页面2
						bitmapUtils.display(img_detail_3, imageurl3);									// 电子档案页面3
						bitmapUtils.display(img_detail_4, imageurl4);									// 认购合同首页
						bitmapUtils.display(img_detail_5, imageurl5);									// 认购合同落款
						bitmapUtils.display(img_detail_6, imageurl6);									// 认购合同客户信息
					} else if (code.equals("10050")) {
						Toast.makeText(DetailPayActivity.this, "缺少必要字段", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
