/*
 * A pull-to-refresh container. A header sits hidden above a ListView by a negative top margin, and
 * that margin rises as the user drags down from the list's top. Touches arrive through the list's
 * OnTouchListener. While dragging, status moves between PULL and RELEASE; letting go in RELEASE
 * moves it to REFRESHING and runs the listener on a new thread. finishRefreshing, posted to the UI
 * thread, records the time under the id and hides the header; until then, touches pass to the list
 * untouched.
 */
package com.melvebex.cailifang.utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 下拉刷新: holds a ListView (its child in the layout). Pulling the list down from its top shows a
 * header; letting go far enough runs the listener's onRefresh() on a background thread, and the
 * header stays until finishRefreshing(). The id given with the listener keeps each view's last
 * refresh time apart.
 */
public class RefreshableView extends LinearLayout implements View.OnTouchListener {

	public interface PullToRefreshListener {
		/** 在后台线程执行 */
		void onRefresh();
	}

	private static final int STATUS_PULL = 0;
	private static final int STATUS_RELEASE = 1;
	private static final int STATUS_REFRESHING = 2;
	private static final int STATUS_DONE = 3;
	/**
	 * Static, so all instances share it; the id passed to setOnRefreshListener keeps their
	 * last-refresh times apart.
	 */
	private static final Map<Integer, Long> LAST_UPDATE = new HashMap<Integer, Long>();

	private TextView header;
	private int headerHeight;
	private ListView listView;
	private PullToRefreshListener listener;
	private int id;
	private int status = STATUS_DONE;
	/**
	 * −1 means no press origin has been recorded yet.
	 */
	private float downY = -1;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The header is 60dp in pixels; at density 2 it is 120px.
		headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		// A top margin of minus its own height keeps the header just above the visible area.
		params.topMargin = -headerHeight;
		addView(header, 0, params);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The header was added at index 0 in the constructor, so the inflated ListView ends up at
		// index 1.
		if (getChildCount() > 1 && getChildAt(1) instanceof ListView) {
			listView = (ListView) getChildAt(1);
			listView.setOnTouchListener(this);
		}
	}

	public void setOnRefreshListener(PullToRefreshListener listener, int id) {
		this.listener = listener;
		this.id = id;
	}

	/** 刷新完成, 可在任意线程调用 */
	public void finishRefreshing() {
		// onRefresh runs on a background thread while the fields and layout belong to the UI
		// thread, so the work is posted.
		post(new Runnable() {
			@Override
			public void run() {
				LAST_UPDATE.put(id, System.currentTimeMillis());
				status = STATUS_DONE;
				setHeaderMargin(-headerHeight);
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// While refreshing, or when the list is scrolled down, the list handles the touch itself.
		if (status == STATUS_REFRESHING || !atTop()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getRawY();
			// Returning false lets the list also receive the press.
			return false;
		case MotionEvent.ACTION_MOVE:
			// A press that came while the list was not at its top was never recorded, so the first
			// move at the top becomes the origin.
			if (downY < 0) {
				downY = event.getRawY();
			}
			int distance = (int) (event.getRawY() - downY);
			// Dragging up from rest scrolls the list normally; once a pull has begun, dragging
			// back up only shrinks the header.
			if (distance <= 0 && status == STATUS_DONE) {
				return false;
			}
			// The header moves half the finger distance. With a 120px header, a 300px drag gives
			// 150 > 120, so RELEASE; a 200px drag gives 100, so PULL.
			status = distance / 2 > headerHeight ? STATUS_RELEASE : STATUS_PULL;
			header.setText(status == STATUS_RELEASE ? "释放立即刷新" : "下拉可以刷新" + lastUpdate());
			// Margin = distance/2 − header height; 150 − 120 = 30 shows the header fully plus a
			// 30px gap. The clamp keeps it at −120 or higher when the finger goes back above the
			// start.
			setHeaderMargin(Math.max(distance / 2, 0) - headerHeight);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			// Releasing past the threshold starts the refresh; the header stays shown until
			// finishRefreshing.
			if (status == STATUS_RELEASE) {
				refresh();
				return true;
			}
			// Releasing short of the threshold hides the header again without refreshing.
			if (status == STATUS_PULL) {
				status = STATUS_DONE;
				setHeaderMargin(-headerHeight);
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	private void refresh() {
		status = STATUS_REFRESHING;
		header.setText("正在刷新…");
		setHeaderMargin(0);
		// The listener runs off the UI thread; it is expected to call finishRefreshing when done.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onRefresh();
				}
			}
		}).start();
	}

	private boolean atTop() {
		if (listView == null) {
			return false;
		}
		View first = listView.getChildAt(0);
		// An empty list counts as at its top; otherwise the first row must be position 0 and not
		// scrolled above the edge.
		return first == null || (listView.getFirstVisiblePosition() == 0 && first.getTop() >= 0);
	}

	private String lastUpdate() {
		Long time = LAST_UPDATE.get(id);
		return time == null ? "" : "\n上次更新于 " + DateFormat.format("HH:mm", time);
	}

	private void setHeaderMargin(int margin) {
		LayoutParams params = (LayoutParams) header.getLayoutParams();
		params.topMargin = margin;
		header.setLayoutParams(params);
	}
}
