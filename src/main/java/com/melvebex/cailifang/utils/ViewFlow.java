/*
 * A horizontal pager AdapterView that keeps at most three adapter views loaded: the current one
 * and one on each side. mCurrentBufferIndex is the current view's place in that window. Drags
 * scroll the content; on release, snapToScreen animates a Scroller through the snapStep runnable.
 * When the animation ends, postViewSwitched shifts the window one item, reusing the dropped view,
 * and onLayout re-scrolls to the current page. autoFlowStep snaps forward every timeSpan ms, and
 * the FlowIndicator is told of every scroll and switch.
 */
package com.melvebex.cailifang.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * 横向滑动切换的视图 (轮播图): shows one adapter view at a time; a horizontal drag or fling moves to
 * the next or previous one, and startAutoFlowTimer moves on by itself every setTimeSpan ms. Only the
 * current view and one on each side are kept. setmSideBuffer gives how many different items the flow
 * cycles through (with an endless adapter), which is how many dots the FlowIndicator shows.
 */
public class ViewFlow extends AdapterView<Adapter> {

	public interface ViewSwitchListener {
		/** 切换到了 position (适配器中的位置) 的视图 */
		void onSwitched(View view, int position);
	}

	private static final int SNAP_VELOCITY = 1000;
	private static final int INVALID_SCREEN = -1;

	/**
	 * Views in adapter order, laid out side by side; the window is positions current−1 to
	 * current+1, clipped at the adapter's ends.
	 */
	private final LinkedList<View> mLoadedViews = new LinkedList<View>();
	private Adapter mAdapter;
	private int mSideBuffer;
	/**
	 * Adapter position of the view on screen.
	 */
	private int mCurrentAdapterIndex;
	/**
	 * Index of that view in mLoadedViews: 0 at the first item, 1 when a view to the left is
	 * loaded.
	 */
	private int mCurrentBufferIndex;
	/**
	 * Buffer index a snap is heading to, or INVALID_SCREEN when none is running; onLayout will not
	 * re-scroll while one is running.
	 */
	private int mNextScreen = INVALID_SCREEN;
	/**
	 * Set when the window changes, so the next layout scrolls to the current page once the
	 * children have their sizes.
	 */
	private boolean mPendingScroll;
	private final Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private float mLastMotionX;
	private boolean mDragging, mTouching;
	private final int mTouchSlop;
	private FlowIndicator mIndicator;
	private long timeSpan = 3000;
	private boolean autoFlow;

	private final Runnable snapStep = new Runnable() {
		@Override
		public void run() {
			// Steps the Scroller about once a frame (16ms) until it finishes.
			if (mScroller.computeScrollOffset()) {
				scrollTo(mScroller.getCurrX(), 0);
				postDelayed(this, 16);
			} else if (mNextScreen != INVALID_SCREEN) {
				int direction = mNextScreen - mCurrentBufferIndex;
				// Cleared before the switch so that the onLayout triggered by postViewSwitched may
				// scroll to the new page. direction is −1, 0 or +1 relative to where the snap
				// began.
				mNextScreen = INVALID_SCREEN;
				postViewSwitched(direction);
			}
		}
	};

	private final Runnable autoFlowStep = new Runnable() {
		@Override
		public void run() {
			// Auto-advance waits while a finger is down or a snap runs, and only moves when a view
			// to the right is loaded.
			if (!mTouching && mNextScreen == INVALID_SCREEN
					&& mCurrentBufferIndex < mLoadedViews.size() - 1) {
				snapToScreen(mCurrentBufferIndex + 1);
			}
			// Re-posts itself each time, so at the last item it keeps ticking without moving.
			postDelayed(this, timeSpan);
		}
	};

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * The indicator is handed this view again so it can pick up the new count.
	 */
	public void setmSideBuffer(int sideBuffer) {
		mSideBuffer = sideBuffer;
		if (mIndicator != null) {
			mIndicator.setViewFlow(this);
		}
	}

	/** 循环的项数 (指示器的点数) */
	public int getmSideBuffer() {
		return mSideBuffer;
	}

	public void setFlowIndicator(FlowIndicator flowIndicator) {
		mIndicator = flowIndicator;
		mIndicator.setViewFlow(this);
		// A freshly attached indicator shows the current position at once instead of waiting for
		// the next switch.
		if (getSelectedView() != null) {
			mIndicator.onSwitched(getSelectedView(), mCurrentAdapterIndex);
		}
	}

	public void setTimeSpan(long timeSpan) {
		this.timeSpan = timeSpan;
	}

	public void startAutoFlowTimer() {
		autoFlow = true;
		// Removing first keeps repeated calls from stacking several timers.
		removeCallbacks(autoFlowStep);
		postDelayed(autoFlowStep, timeSpan);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A snap cut off by detaching resumes from where the Scroller stands.
		if (mNextScreen != INVALID_SCREEN) {
			removeCallbacks(snapStep);
			post(snapStep);
		}
		if (autoFlow) {
			startAutoFlowTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Posted runnables are dropped so they do not run while the view is off screen;
		// onAttachedToWindow restarts them.
		removeCallbacks(autoFlowStep);
		removeCallbacks(snapStep);
		super.onDetachedFromWindow();
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		setSelection(0);
	}

	@Override
	public View getSelectedView() {
		return mCurrentBufferIndex < mLoadedViews.size() ? mLoadedViews.get(mCurrentBufferIndex) : null;
	}

	@Override
	public void setSelection(int position) {
		mNextScreen = INVALID_SCREEN;
		mScroller.forceFinished(true);
		removeCallbacks(snapStep);
		// Any running snap is stopped and every child dropped; the window is rebuilt from scratch.
		removeAllViewsInLayout();
		mLoadedViews.clear();
		// With no adapter, or an empty one, the view is left with no children.
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return;
		}
		// The position is clamped into range. With 5 items and position 3, views 2–4 load and the
		// buffer index is 1; with position 0, views 0–1 load and it is 0.
		position = Math.max(0, Math.min(position, mAdapter.getCount() - 1));
		int first = Math.max(0, position - 1);
		int last = Math.min(mAdapter.getCount() - 1, position + 1);
		for (int i = first; i <= last; i++) {
			mLoadedViews.addLast(makeView(i, true, null));
		}
		mCurrentAdapterIndex = position;
		mCurrentBufferIndex = position - first;
		mPendingScroll = true;
		requestLayout();
		notifySwitched();
	}

	private View makeView(int position, boolean addToEnd, View convertView) {
		View child = mAdapter.getView(position, convertView, this);
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// The adapter built a new view instead of reusing the detached one, so the detached one is
		// removed for good.
		if (convertView != null && child != convertView) {
			removeDetachedView(convertView, false);
		}
		// A reused view was only detached, so it is re-attached, at the end or the front of the
		// window.
		if (child == convertView) {
			attachViewToParent(child, addToEnd ? -1 : 0, lp);
		} else {
			addViewInLayout(child, addToEnd ? -1 : 0, lp, true);
		}
		return child;
	}

	/** 滑动结束后: 当前位置前进或后退一项, 窗口两端各补上/移除一个视图 */
	private void postViewSwitched(int direction) {
		if (direction == 0) {
			return;
		}
		View recycled = null;
		if (direction > 0) {
			mCurrentAdapterIndex++;
			mCurrentBufferIndex++;
			// Past position 1, the view two behind is out of the window. From 1 with window 0,1,2,
			// moving forward gives position 2: view 0 is dropped and view 3 is built from it,
			// leaving 1,2,3 with buffer index 1.
			if (mCurrentAdapterIndex > 1) {
				recycled = mLoadedViews.removeFirst();
				detachViewFromParent(recycled);
				mCurrentBufferIndex--;
			}
			// At the last item there is nothing to add, so the detached view is discarded.
			if (mCurrentAdapterIndex + 1 < mAdapter.getCount()) {
				mLoadedViews.addLast(makeView(mCurrentAdapterIndex + 1, true, recycled));
			} else if (recycled != null) {
				removeDetachedView(recycled, false);
			}
		} else {
			mCurrentAdapterIndex--;
			mCurrentBufferIndex--;
			// Removes the last view only when an item two ahead exists. With 5 items, moving from
			// 3 (window 2,3,4) to 2 drops view 4 and adds view 1 in front.
			if (mAdapter.getCount() - 1 - mCurrentAdapterIndex > 1) {
				recycled = mLoadedViews.removeLast();
				detachViewFromParent(recycled);
			}
			if (mCurrentAdapterIndex - 1 >= 0) {
				mLoadedViews.addFirst(makeView(mCurrentAdapterIndex - 1, false, recycled));
				// Adding at the front shifts every index by one, so the buffer index follows.
				mCurrentBufferIndex++;
			} else if (recycled != null) {
				removeDetachedView(recycled, false);
			}
		}
		mPendingScroll = true;
		requestLayout();
		notifySwitched();
	}

	private void notifySwitched() {
		if (mIndicator != null && getSelectedView() != null) {
			mIndicator.onSwitched(getSelectedView(), mCurrentAdapterIndex);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int childLeft = 0;
		for (View child : mLoadedViews) {
			child.layout(childLeft, 0, childLeft + child.getMeasuredWidth(), child.getMeasuredHeight());
			childLeft += child.getMeasuredWidth();
		}
		// Children are laid out first; the scroll to buffer index × width keeps the current page
		// in view after the window shifts or the size changes, but not during a snap.
		if ((mPendingScroll || changed) && mNextScreen == INVALID_SCREEN) {
			mPendingScroll = false;
			scrollTo(mCurrentBufferIndex * (right - left), 0);
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (mIndicator != null) {
			// 传给指示器的是相对当前视图的偏移
			int current = mCurrentBufferIndex * getWidth();
			// The indicator gets the offset from the current page. With width 720 and buffer index
			// 1, scrollX 900 is passed as 180.
			mIndicator.onScrolled(h - current, v, oldh - current, oldv);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		track(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			mTouching = true;
			// A press during a snap catches the moving page: the snap stops and the gesture is
			// taken as a drag from the start.
			mDragging = !mScroller.isFinished();
			if (mDragging) {
				stopSnap();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Past the touch slop the drag is taken from the children, and the start point is
			// reset so the page does not jump by the slop.
			if (!mDragging && Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
				mDragging = true;
				mLastMotionX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTouching = false;
			mDragging = false;
			break;
		default:
			break;
		}
		// Once this returns true, the rest of the gesture goes to onTouchEvent.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			mTouching = true;
			if (!mScroller.isFinished()) {
				stopSnap();
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
				mDragging = true;
			}
			if (mDragging) {
				// Scrolling is clamped to the loaded views; with three views at width 720, the
				// range is 0 to 1440.
				int max = (mLoadedViews.size() - 1) * getWidth();
				int x = getScrollX() + (int) (mLastMotionX - ev.getX());
				scrollTo(Math.max(0, Math.min(max, x)), 0);
				mLastMotionX = ev.getX();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float velocity = 0;
			if (mVelocityTracker != null) {
				// Velocity is in px per second. A positive value means the finger moved right,
				// which goes to the previous page.
				mVelocityTracker.computeCurrentVelocity(1000);
				velocity = mVelocityTracker.getXVelocity();
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			if (velocity > SNAP_VELOCITY && mCurrentBufferIndex > 0) {
				snapToScreen(mCurrentBufferIndex - 1);
			} else if (velocity < -SNAP_VELOCITY && mCurrentBufferIndex < mLoadedViews.size() - 1) {
				snapToScreen(mCurrentBufferIndex + 1);
			} else {
				// A slow release snaps to the nearest page: width 720 and scrollX 1000 give (1000
				// + 360) / 720 = 1. The max(1, …) avoids dividing by zero before layout.
				int width = Math.max(1, getWidth());
				snapToScreen(Math.min(mLoadedViews.size() - 1, (getScrollX() + width / 2) / width));
			}
			mDragging = false;
			mTouching = false;
			return true;
		default:
			return true;
		}
	}

	private void track(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mVelocityTracker.clear();
		}
		mVelocityTracker.addMovement(ev);
	}

	/** 中途停下的滑动: 停在当前偏移处, 松手后按偏移重新定位 */
	private void stopSnap() {
		mScroller.forceFinished(true);
		removeCallbacks(snapStep);
		mNextScreen = INVALID_SCREEN;
	}

	private void snapToScreen(int whichScreen) {
		// Any buffer index below 0 is raised to 0.
		mNextScreen = Math.max(0, whichScreen);
		int delta = mNextScreen * getWidth() - getScrollX();
		// The duration is 2ms per pixel, capped at 600ms: a 100px move takes 200ms and a 720px
		// move takes 600ms. A zero delta ends at once and switches nothing.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.min(600, Math.abs(delta) * 2));
		removeCallbacks(snapStep);
		post(snapStep);
	}
}
