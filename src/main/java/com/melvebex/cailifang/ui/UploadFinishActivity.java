/*
 * Activity whose hooks are empty: it sets no layout, finds no views, handles no clicks.
 */
package com.melvebex.cailifang.ui;

import android.view.View;

import com.melvebex.cailifang.BaseActivity;

public class UploadFinishActivity extends BaseActivity{

	@Override
	protected void setContentView() {
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void onViewClick(View v) {
	}

}
