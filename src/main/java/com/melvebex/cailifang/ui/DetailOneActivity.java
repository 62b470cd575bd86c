/*
 * Shows one record's details, passed in as string extras on the launching Intent, and offers three
 * actions on it. onCreate copies the extras into fields, binds ten text views, fills eight with
 * the extras and gives the last two fixed labels. onClick dispatches on the clicked view's id:
 * back closes the screen, the contract label forwards the stored values to ApplyContractActivity,
 * and the support label asks before placing a phone call. The fields exist so that onClick can
 * reuse what onCreate read.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvebex.cailifang.R;

public class DetailOneActivity extends Activity implements View.OnClickListener {

	private ImageView img_detailone_back;// 返回按钮

	// 定义显示信息控件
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

	// 定义保存的数据信息
	private String applyDate; // 申请日期
	private String title; // 标题
	private String clientName; // 申请人
	private String applyAmount; // 申请金额
	private String estimatedPayDate; // 预计放款日期
	private String commissionRate; // 佣金比例
	private String commission; // 佣金
	private String Id; // Id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_one);

		// 初始化
		img_detailone_back = (ImageView) findViewById(R.id.img_detailone_back);
		// The back image shares this activity's onClick, which finishes the screen.
		img_detailone_back.setOnClickListener(this);
		Intent intent = getIntent();
		// Status is kept in a local rather than a field, so it is shown but never forwarded to the
		// contract screen. A missing extra comes back as null, which leaves that text view empty.
		String status = intent.getStringExtra("Status");
		title = intent.getStringExtra("Title");
		clientName = intent.getStringExtra("ClientName");
		applyAmount = intent.getStringExtra("ApplyAmount");
		applyDate = intent.getStringExtra("ApplyDate");
		estimatedPayDate = intent.getStringExtra("EstimatedPayDate");
		commissionRate = intent.getStringExtra("CommissionRate");
		commission = intent.getStringExtra("Commission");
		Id = intent.getStringExtra("Id");

		tv_detailone_01 = (TextView) findViewById(R.id.tv_detailone_01);
		tv_detailone_02 = (TextView) findViewById(R.id.tv_detailone_02);
		tv_detailone_03 = (TextView) findViewById(R.id.tv_detailone_03);
		tv_detailone_04 = (TextView) findViewById(R.id.tv_detailone_04);
		tv_detailone_05 = (TextView) findViewById(R.id.tv_detailone_05);
		tv_detailone_06 = (TextView) findViewById(R.id.tv_detailone_06);
		tv_detailone_07 = (TextView) findViewById(R.id.tv_detailone_07);
		tv_detailone_08 = (TextView) findViewById(R.id.tv_detailone_08);
		tv_detailone_09 = (TextView) findViewById(R.id.tv_detailone_09);
		tv_detailone_10 = (TextView) findViewById(R.id.tv_detailone_10);

		// Only the last two text views take clicks; the first eight only display values.
		tv_detailone_09.setOnClickListener(this);
		tv_detailone_10.setOnClickListener(this);

		tv_detailone_01.setText(status);
		tv_detailone_02.setText(title);
		tv_detailone_03.setText(clientName);
		tv_detailone_04.setText(applyAmount);
		tv_detailone_05.setText(applyDate);
		tv_detailone_06.setText(estimatedPayDate);
		tv_detailone_07.setText(commissionRate);
		tv_detailone_08.setText(commission);
		// These two views act as buttons, so they get fixed labels instead of data.
		tv_detailone_09.setText("申请合同");
		tv_detailone_10.setText("联系客服");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.img_detailone_back:
			finish();
			break;
		// 申请合同按钮
		case R.id.tv_detailone_09:
			// The values go out under the same keys they arrived with, so the contract screen can
			// read them the same way.
			Intent in = new Intent(DetailOneActivity.this, ApplyContractActivity.class);
			in.putExtra("Title", title);
			in.putExtra("ClientName", clientName);
			in.putExtra("ApplyAmount", applyAmount);
			in.putExtra("ApplyDate", applyDate);
			in.putExtra("EstimatedPayDate", estimatedPayDate);
			in.putExtra("CommissionRate", commissionRate);
			in.putExtra("Commission", commission);
			in.putExtra("Id", Id);
			startActivity(in);
			// Finishing here means pressing back on the contract screen skips this one and returns
			// to whatever opened it.
			finish();
			break;
		// 联系客服
		case R.id.tv_detailone_10:
			// The dialog makes the call a deliberate choice; the negative button's empty handler
			// just lets the dialog dismiss.
			new AlertDialog.Builder(DetailOneActivity.this).setTitle("拨打电话").setMessage("010-55550100")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// ACTION_CALL dials straight away instead of opening the dialer for
							// the user to confirm.
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:010-55550100"));
							startActivity(intent);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
			break;

		default:
			break;
		}

	}
}
