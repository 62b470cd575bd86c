package com.melvebex.cailifang.SearchListView;

import android.content.Context;

import com.melvebex.cailifang.R;

import java.util.List;

/**
 * 按拼音排好序的客户列表: as SortAdapter, each row (layout partner_item) also showing the phone.
 */
public class SortPartnerAdapter extends SortAdapter {

	public SortPartnerAdapter(Context mContext, List<SortModel> list) {
		super(mContext, list, R.layout.partner_item);
	}
}
