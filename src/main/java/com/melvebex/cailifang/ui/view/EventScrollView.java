/*
 * A ScrollView whose touch handling depends on a child reference set by the caller. It scrolls
 * normally while that reference is unset or is an achartengine GraphicalView, and otherwise
 * consumes every touch without acting on it.
 */
package com.melvebex.cailifang.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import org.achartengine.GraphicalView;

public class EventScrollView extends ScrollView {

	private Object childView;

	public EventScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setChildView (Object chiView) {
		this.childView = chiView;
	}
	
	public Object getChildView() {
		return childView;
	}
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any other non-null object, such as a plain View, makes it return true without calling
		// super, so the event never reaches scrolling or children.
		if (childView == null || childView instanceof GraphicalView) {
			return super.dispatchTouchEvent(ev);
		} else {
			return true;
		}
	}

	@Override
	public void setOverScrollMode(int mode) {
		super.setOverScrollMode(mode);
	}
}
