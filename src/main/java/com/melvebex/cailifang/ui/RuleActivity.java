/*
 * Shows a static rules page whose back icon closes the activity.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.melvebex.cailifang.R;

/**
 * 赚取财钱规则
 */
public class RuleActivity extends Activity implements OnClickListener {
	private ImageView img_rule_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rule);
		img_rule_back = (ImageView) this.findViewById(R.id.img_rule_back);
		img_rule_back.setOnClickListener(this);
	}

	/**
	 * Only the back icon is registered, so every other id falls through to default.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_rule_back:
			finish();
			break;

		default:
			break;
		}
	}
}
