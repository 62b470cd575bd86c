package com.melvebex.cailifang.provence;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 数组滚轮适配器: one centred line of text per array item.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
	private Context context;
	private T[] items;
	private List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		TextView text = (TextView) getEmptyItem(cachedView, parent);
		text.setText(index >= 0 && index < items.length ? String.valueOf(items[index]) : "");
		return text;
	}

	@Override
	public View getEmptyItem(View cachedView, ViewGroup parent) {
		TextView text = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(16);
		text.setSingleLine();
		text.setText("");
		return text;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}
}
