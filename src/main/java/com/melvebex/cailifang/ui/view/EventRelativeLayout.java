/*
 * A RelativeLayout that swallows every touch event, so neither it nor its children react to
 * touches.
 */
package com.melvebex.cailifang.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class EventRelativeLayout extends RelativeLayout {

	public EventRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EventRelativeLayout(Context context) {
		super(context);
	}

	/**
	 * Returning true without calling super marks each event handled while skipping delivery to
	 * children and to onTouchEvent.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return true;
	}

}
