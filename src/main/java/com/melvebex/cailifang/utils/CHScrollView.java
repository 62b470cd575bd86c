package com.melvebex.cailifang.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.melvebex.cailifang.ui.DetailPartnerActivity;

/**
 * 表头和每行共用的横向滚动条: the one the user touches becomes DetailPartnerActivity's mTouchView,
 * and its scrolling is handed to DetailPartnerActivity.onScrollChanged, which moves the others along.
 */
public class CHScrollView extends HorizontalScrollView {

	private DetailPartnerActivity activity;

	public CHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (context instanceof DetailPartnerActivity) {
			activity = (DetailPartnerActivity) context;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (activity != null) {
			activity.mTouchView = this;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (activity != null && activity.mTouchView == this) {
			activity.onScrollChanged(l, t, oldl, oldt);
		} else {
			super.onScrollChanged(l, t, oldl, oldt);
		}
	}
}
