/*
 * An EditText that shows its clear icon in the right compound-drawable slot only while it is
 * focused and not empty, and empties its text when a touch ends over that icon. Focus and text
 * changes both re-check visibility through setClearIconVisible, which keeps the left, top and
 * bottom drawables as they are.
 */
package com.melvebex.cailifang.SearchListView;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.melvebex.cailifang.R;

/**
 * 带删除按钮的输入框: while it has focus and text, a clear icon shows at its right end (the
 * layout's drawableRight, else emotionstore_progresscancelbtn); tapping the icon empties it.
 */
public class ClearEditText extends EditText {
	private Drawable mClearDrawable;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.editTextStyle);
		// Index 2 of getCompoundDrawables is the right-hand drawable.
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(R.drawable.emotionstore_progresscancelbtn);
		}
		// setCompoundDrawables draws a drawable only within its bounds, so they are set once here.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		setClearIconVisible(hasFocus() && length() > 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Acts only while the icon is shown; e.g. width 300, right padding 20 and a 40-wide icon
		// accept x strictly between 240 and 280.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			int right = getWidth() - getPaddingRight();
			if (event.getX() > right - mClearDrawable.getBounds().width() && event.getX() < right) {
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setClearIconVisible(focused && length() > 0);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// 父类构造时也会调用, 那时图标还没有准备好
		if (mClearDrawable != null) {
			setClearIconVisible(hasFocus() && text.length() > 0);
		}
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
	}
}
