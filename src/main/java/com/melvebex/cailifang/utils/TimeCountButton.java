/*
 * Button that runs a 60-second countdown with 1-second ticks once TimeStart is called. Each tick
 * greys the button, disables clicks and shows the seconds left. When the countdown finishes, the
 * button becomes clickable again with its red selector background.
 */
package com.melvebex.cailifang.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.melvebex.cailifang.R;

public class TimeCountButton extends Button {
    //计时器类 
    private TimeCount timeCount = new TimeCount(60 * 1000, 1000);

    //构造方法。也可以采取其他几种构造
    public TimeCountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeCountButton(Context context) {
        super(context);
    }

    class TimeCount extends CountDownTimer {

        // @param millisInFuture 从调用start到倒计时完成并onFinish（）方法被调用的毫秒数
        // @param countDownInterval 接收onTick回调的间隔时间,由于CPU调度等问题，不能保证此间间隔准时触发
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发 
            TimeCountButton.this.setText("重新获取");
            TimeCountButton.this.setClickable(true);
            TimeCountButton.this.setBackgroundResource(R.drawable.selector_red_button);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示 
            TimeCountButton.this.setClickable(false);
            TimeCountButton.this.setBackgroundColor(Color.GRAY);
            // Integer division truncates, so 59400 ms left shows 59. Ticks are not guaranteed to
            // arrive exactly on time.
            TimeCountButton.this.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    public void TimeStart() {
        timeCount.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops further ticks once the button is detached; calling onFinish directly
        // then restores the clickable state and text at once.
        timeCount.cancel();
        timeCount.onFinish();
        super.onDetachedFromWindow();
    }

}
