package com.melvebex.cailifang.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A list that can be pulled a little past its ends and springs back. */
public class FlexibilityListView extends ListView {
	private static final int MAX_OVERSCROLL_DP = 60;
	private final int maxOverScroll;

	public FlexibilityListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxOverScroll = (int) (MAX_OVERSCROLL_DP * getResources().getDisplayMetrics().density);
		setOverScrollMode(OVER_SCROLL_ALWAYS);
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScroll,
				isTouchEvent);
	}
}
