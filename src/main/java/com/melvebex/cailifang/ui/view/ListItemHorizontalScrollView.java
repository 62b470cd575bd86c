package com.melvebex.cailifang.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

/**
 * The sideways-scrolling part of a table's header or of one of its rows: scrolling one of them scrolls
 * the header and every row of the list it is set to (a FixList) alike.
 */
public class ListItemHorizontalScrollView extends HorizontalScrollView {
	private ListView listView;

	public ListItemHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listView instanceof FixList) {
			((FixList<?>) listView).scrollRowsTo(l);
		}
	}
}
