/*
 * Shows the reservation-detail screen, setting the shared top bar's title and letting its left
 * area close the screen.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvebex.cailifang.R;

/**
 * 预约详情
 */
public class DetailOrderActivity extends Activity implements View.OnClickListener {

	private LinearLayout left_view; // 头部左侧控件
	private TextView top_center; // 头部中间控件

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_order);

		// The header views come from a shared top bar, so this screen sets its own title text.
		top_center = (TextView) findViewById(R.id.tv_mainactivity_top_center);
		top_center.setText("预约详情");
		left_view = (LinearLayout) findViewById(R.id.ll_top_layout_left_view);
		left_view.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the header's left area finishes this activity and returns to the previous
		// screen.
		case R.id.ll_top_layout_left_view:
			finish();
			break;
		default:
			break;
		}

	}
}
