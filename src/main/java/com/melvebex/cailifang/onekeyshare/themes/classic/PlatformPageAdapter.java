package com.melvebex.cailifang.onekeyshare.themes.classic;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import java.util.ArrayList;

/** 平台格子: one cell with the platform's name per platform, in rows of getColumns(). */
public abstract class PlatformPageAdapter extends BaseAdapter {
	private final ArrayList<Object> platformList;

	public PlatformPageAdapter(PlatformPage page, ArrayList<Object> platformList) {
		this.platformList = platformList;
	}

	public abstract int getColumns();

	@Override
	public int getCount() {
		return platformList.size();
	}

	@Override
	public Object getItem(int position) {
		return platformList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(8, 24, 8, 24);
		cell.setText(((Platform) platformList.get(position)).getName());
		return cell;
	}
}
