/*
 * A button that, once TimeStart is called, disables itself for sixty seconds, turns grey and shows
 * the remaining seconds each second, then becomes clickable again with the red selector background
 * and a retry label. Detaching from the window cancels the countdown and applies that finished
 * state directly.
 */
package com.melvebex.cailifang.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.melvebex.cailifang.R;

public class TimeCountButton extends Button {

	/**
	 * One timer per button: 60000 ms in total, ticking every 1000 ms.
	 */
	private TimeCount timeCount = new TimeCount(60000, 1000);

	public TimeCountButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeCountButton(Context context) {
		super(context);
	}

	public void TimeStart() {
		timeCount.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		timeCount.cancel();
		// Calling onFinish by hand restores the label, clickability and background, because cancel
		// alone leaves the last tick's state in place.
		timeCount.onFinish();
		super.onDetachedFromWindow();
	}

	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			setText("重新获取");
			setClickable(true);
			setBackgroundResource(R.drawable.selector_red_button);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			setClickable(false);
			setBackgroundColor(Color.GRAY);
			// Integer division truncates, so 59500 ms shows 59.
			setText(millisUntilFinished / 1000 + "秒后重新获取");
		}
	}
}
