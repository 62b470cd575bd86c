package com.melvebex.cailifang.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The side menu a SlidingActivityBase hosts. The code only names the type (an unused field of the home
 * fragments and SlidingActivityBase's getSlidingMenu()), so it has no members of its own.
 */
public class SlidingMenu extends RelativeLayout {
	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
