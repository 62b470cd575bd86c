/*
 * Pull-to-refresh listener that loads nothing. Each refresh or load-more posts a message delayed
 * by 5000 ms to a new Handler on the calling thread's Looper, and that message then calls
 * refreshFinish(0) or loadmoreFinish(0) on the same layout.
 */
package com.melvebex.cailifang.utils;

import android.os.Handler;
import android.os.Message;

import com.melvebex.cailifang.ui.PullToRefreshLayout;

public class MyListener implements PullToRefreshLayout.OnRefreshListener {

	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		// 下拉刷新操作
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 千万别忘了告诉控件刷新完毕了哦！
				pullToRefreshLayout.refreshFinish(0);

			}
		}.sendEmptyMessageDelayed(0, 5000);

	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		// 加载操作
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 千万别忘了告诉控件加载完毕了哦！
				pullToRefreshLayout.loadmoreFinish(0);

			}
		}.sendEmptyMessageDelayed(0, 5000);
	}

}
