package com.melvebex.cailifang.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvebex.cailifang.R;
import com.melvebex.cailifang.utils.Pullable;

/**
 * 下拉刷新、上拉加载的容器. The layout gives it one child, the content (a Pullable view, or any
 * scrolling view: it may be pulled down when it is scrolled to its top and up when scrolled to its
 * bottom). The head (refresh_head) and the foot (load_more) are added above and below the content.
 * Releasing past the head's height calls OnRefreshListener.onRefresh, past the foot's height
 * onLoadMore; the head or foot stays shown until refreshFinish / loadmoreFinish is called.
 */
public class PullToRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	/** refreshFinish / loadmoreFinish的结果: 0 成功, 其他 失败 */
	public static final int SUCCEED = 0;

	private static final int INIT = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int RELEASE_TO_LOAD = 3;
	private static final int LOADING = 4;
	private static final int DONE = 5;
	/** 手指移动距离与头部移动距离之比 */
	private static final float RESISTANCE = 2f;

	private int state = INIT;
	private OnRefreshListener mListener;
	/** 内容下移的距离 (>0 露出头部) 和上移的距离 (<0 露出底部) */
	private float pullDownY, pullUpY;
	private float lastY;
	private final int touchSlop;

	private View pullableView, refreshView, loadmoreView;
	private View pullView, refreshingView, pullUpView, loadingView;
	private TextView stateTextView, loadStateTextView;

	/** 头部/底部回到应在的位置: 刷新或加载中停在其高度处, 否则收起 */
	private final Runnable springBack = new Runnable() {
		@Override
		public void run() {
			float downTarget = state == REFRESHING ? refreshView.getMeasuredHeight() : 0;
			float upTarget = state == LOADING ? -loadmoreView.getMeasuredHeight() : 0;
			pullDownY = step(pullDownY, downTarget);
			pullUpY = step(pullUpY, upTarget);
			requestLayout();
			if (pullDownY != downTarget || pullUpY != upTarget) {
				postDelayed(this, 10);
			} else if (state == DONE && pullDownY == 0 && pullUpY == 0) {
				changeState(INIT);
			}
		}
	};

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/** 刷新结束: 显示结果, 一秒后收起头部 */
	public void refreshFinish(int refreshResult) {
		refreshingView.clearAnimation();
		refreshingView.setVisibility(View.GONE);
		stateTextView.setText(refreshResult == SUCCEED ? R.string.refresh_succeed : R.string.refresh_fail);
		finish();
	}

	/** 加载结束: 显示结果, 一秒后收起底部 */
	public void loadmoreFinish(int refreshResult) {
		loadingView.clearAnimation();
		loadingView.setVisibility(View.GONE);
		loadStateTextView.setText(refreshResult == SUCCEED ? R.string.load_succeed : R.string.load_fail);
		finish();
	}

	private void finish() {
		changeState(DONE);
		removeCallbacks(springBack);
		postDelayed(springBack, 1000);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		pullableView = getChildAt(0);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		refreshView = inflater.inflate(R.layout.refresh_head, this, false);
		loadmoreView = inflater.inflate(R.layout.load_more, this, false);
		addView(refreshView);
		addView(loadmoreView);
		pullView = refreshView.findViewById(R.id.pull_icon);
		refreshingView = refreshView.findViewById(R.id.refreshing_icon);
		stateTextView = (TextView) refreshView.findViewById(R.id.state_tv);
		pullUpView = loadmoreView.findViewById(R.id.pullup_icon);
		loadingView = loadmoreView.findViewById(R.id.loading_icon);
		loadStateTextView = (TextView) loadmoreView.findViewById(R.id.loadstate_tv);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int offset = (int) (pullDownY + pullUpY);
		int width = r - l;
		int height = pullableView.getMeasuredHeight();
		refreshView.layout(0, offset - refreshView.getMeasuredHeight(), width, offset);
		pullableView.layout(0, offset, width, offset + height);
		loadmoreView.layout(0, offset + height, width, offset + height + loadmoreView.getMeasuredHeight());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			return false;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - lastY;
			boolean shown = pullDownY > 0 || pullUpY < 0;
			if ((dy > touchSlop && (shown || canPullDown())) || (dy < -touchSlop && (shown || canPullUp()))) {
				lastY = ev.getY();
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			removeCallbacks(springBack);
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = (ev.getY() - lastY) / RESISTANCE;
			lastY = ev.getY();
			removeCallbacks(springBack);
			if (pullUpY == 0 && (pullDownY > 0 || (dy > 0 && canPullDown()))) {
				pullDownY = Math.max(0, pullDownY + dy);
				if (state == INIT || state == RELEASE_TO_REFRESH) {
					changeState(pullDownY >= refreshView.getMeasuredHeight() ? RELEASE_TO_REFRESH : INIT);
				}
			} else if (pullDownY == 0 && (pullUpY < 0 || (dy < 0 && canPullUp()))) {
				pullUpY = Math.min(0, pullUpY + dy);
				if (state == INIT || state == RELEASE_TO_LOAD) {
					changeState(-pullUpY >= loadmoreView.getMeasuredHeight() ? RELEASE_TO_LOAD : INIT);
				}
			}
			requestLayout();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (state == RELEASE_TO_REFRESH) {
				changeState(REFRESHING);
				if (mListener != null) {
					mListener.onRefresh(this);
				}
			} else if (state == RELEASE_TO_LOAD) {
				changeState(LOADING);
				if (mListener != null) {
					mListener.onLoadMore(this);
				}
			}
			post(springBack);
			return true;
		default:
			return true;
		}
	}

	private boolean canPullDown() {
		if (pullableView instanceof Pullable) {
			return ((Pullable) pullableView).canPullDown();
		}
		return !pullableView.canScrollVertically(-1);
	}

	private boolean canPullUp() {
		if (pullableView instanceof Pullable) {
			return ((Pullable) pullableView).canPullUp();
		}
		return !pullableView.canScrollVertically(1);
	}

	private static float step(float from, float to) {
		float d = to - from;
		return Math.abs(d) <= 2 ? to : from + d / 3;
	}

	private void changeState(int to) {
		state = to;
		switch (to) {
		case INIT:
			pullView.setVisibility(View.VISIBLE);
			pullView.setRotation(0);
			stateTextView.setText(R.string.pull_to_refresh);
			pullUpView.setVisibility(View.VISIBLE);
			pullUpView.setRotation(0);
			loadStateTextView.setText(R.string.pullup_to_load);
			break;
		case RELEASE_TO_REFRESH:
			pullView.setRotation(180);
			stateTextView.setText(R.string.release_to_refresh);
			break;
		case REFRESHING:
			pullView.setVisibility(View.GONE);
			refreshingView.setVisibility(View.VISIBLE);
			refreshingView.startAnimation(spin());
			stateTextView.setText(R.string.refreshing);
			break;
		case RELEASE_TO_LOAD:
			pullUpView.setRotation(180);
			loadStateTextView.setText(R.string.release_to_load);
			break;
		case LOADING:
			pullUpView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.startAnimation(spin());
			loadStateTextView.setText(R.string.loading);
			break;
		default:
			break;
		}
	}

	private static Animation spin() {
		RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(1000);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setInterpolator(new LinearInterpolator());
		return rotate;
	}
}
