/*
 * Lists SortModel rows in the given order, inflating the layout passed to the constructor, and
 * shows a row's letter heading only on the first row with that sort letter. updateListView swaps
 * in a new list and redraws.
 */
package com.melvebex.cailifang.SearchListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvebex.cailifang.R;

import java.util.List;

/**
 * 按拼音排好序的产品列表: one row per SortModel (layout search_product_item), with the letter
 * heading shown above the first row of each letter.
 */
public class SortAdapter extends BaseAdapter {
	private List<SortModel> list;
	private final Context mContext;
	private final int layout;

	public SortAdapter(Context mContext, List<SortModel> list) {
		this(mContext, list, R.layout.search_product_item);
	}

	/**
	 * Package-private so a subclass such as SortPartnerAdapter can pick its row layout.
	 */
	SortAdapter(Context mContext, List<SortModel> list, int layout) {
		this.mContext = mContext;
		this.list = list;
		this.layout = layout;
	}

	/** 数据变化时 (如搜索过滤后) 更新列表 */
	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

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
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(layout, parent, false);
		}
		SortModel model = list.get(position);
		TextView tvLetter = (TextView) view.findViewById(R.id.catalog);
		// 该行是其首字母的第一行时显示字母标题
		if (position == getPositionForSection(model.getSortLetters().charAt(0))) {
			tvLetter.setVisibility(View.VISIBLE);
			tvLetter.setText(model.getSortLetters());
		} else {
			tvLetter.setVisibility(View.GONE);
		}
		((TextView) view.findViewById(R.id.title)).setText(model.getName());
		TextView tvPhone = (TextView) view.findViewById(R.id.phone_partner);
		// The phone view is optional, so a layout without it still works.
		if (tvPhone != null) {
			tvPhone.setText(model.getPhoneString());
		}
		return view;
	}

	/** 首字母为 section 的第一行的位置, 没有则 -1 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			// Compares the upper-cased first character, so a lower-case letter in the data still
			// matches; the scan runs from the top on each call, costing time in proportion to the
			// list size.
			if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}
}
