package com.melvebex.cailifang.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of records: each row's first cell stays in place, the other cells scroll sideways together
 * with the header given to addHeaderScrollView. Subclasses name a record's cells and what a click on a
 * row opens.
 */
public abstract class FixList<T> extends ListView {
	/** Width of one cell; the header's columns are as wide. */
	private static final int CELL_DP = 100;
	protected List<T> list = new ArrayList<T>();
	protected String serviceCode;
	protected Context context;
	private ListItemHorizontalScrollView header;

	public FixList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setList(List<T> list, String serviceCode, Context context) {
		this.list = list;
		this.serviceCode = serviceCode;
		this.context = context;
	}

	public void addHeaderScrollView(ListItemHorizontalScrollView header) {
		this.header = header;
	}

	/** The new rows are in place: back to the first row, lined up with the header. */
	public void onRefreshComplete() {
		setSelection(0);
		scrollRowsTo(header == null ? 0 : header.getScrollX());
	}

	/** The cells of one record: the fixed one first. */
	protected abstract String[] cells(T item);

	/** A click on the record's row; nothing by default. */
	protected void onRowClick(T item) {
	}

	/** Shows the records, one row each. */
	protected void layoutListView() {
		setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public Object getItem(int position) {
				return list.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return row(list.get(position));
			}
		});
	}

	private View row(final T item) {
		OnClickListener click = new OnClickListener() {
			@Override
			public void onClick(View v) {
				onRowClick(item);
			}
		};
		String[] cells = cells(item);
		LinearLayout row = new LinearLayout(getContext());
		row.addView(cell(cells[0], click));
		final ListItemHorizontalScrollView scroll = new ListItemHorizontalScrollView(getContext(), null);
		scroll.setListView(this);
		scroll.setHorizontalScrollBarEnabled(false);
		LinearLayout rest = new LinearLayout(getContext());
		for (int i = 1; i < cells.length; i++) {
			rest.addView(cell(cells[i], click));
		}
		scroll.addView(rest);
		row.addView(scroll, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		if (header != null) {
			// a new row has no width yet, which would clamp its scroll to 0: it lines up once laid out
			scroll.post(new Runnable() {
				@Override
				public void run() {
					scroll.scrollTo(header.getScrollX(), 0);
				}
			});
		}
		return row;
	}

	private TextView cell(String text, OnClickListener click) {
		float dp = getResources().getDisplayMetrics().density;
		TextView cell = new TextView(getContext());
		cell.setLayoutParams(new LinearLayout.LayoutParams((int) (CELL_DP * dp), LinearLayout.LayoutParams.WRAP_CONTENT));
		cell.setPadding((int) (8 * dp), (int) (12 * dp), (int) (8 * dp), (int) (12 * dp));
		cell.setText(text);
		cell.setOnClickListener(click);
		return cell;
	}

	/** Scrolls the header and every row sideways to x. */
	void scrollRowsTo(int x) {
		if (header != null && header.getScrollX() != x) {
			header.scrollTo(x, 0);
		}
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			if (row instanceof LinearLayout && ((LinearLayout) row).getChildAt(1) instanceof ListItemHorizontalScrollView) {
				View scroll = ((LinearLayout) row).getChildAt(1);
				if (scroll.getScrollX() != x) {
					scroll.scrollTo(x, 0);
				}
			}
		}
	}
}
