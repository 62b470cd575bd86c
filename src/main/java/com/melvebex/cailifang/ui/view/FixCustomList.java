package com.melvebex.cailifang.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.content.Context;

import com.melvebex.cailifang.api.beans.CustomManageResult;
import com.melvebex.cailifang.ui.CustomEditActivity;

/** The customers table: name, ID card number; a row opens the customer's edit screen. */
public class FixCustomList extends FixList<CustomManageResult> {

	public FixCustomList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void layoutListView1() {
		layoutListView();
	}

	@Override
	protected String[] cells(CustomManageResult item) {
		return new String[] { item.getName(), item.getSdzjnumber() };
	}

	@Override
	protected void onRowClick(CustomManageResult item) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("CustomManageResult", item);
		bundle.putString("ServiceCode", serviceCode);
		context.startActivity(new Intent(context, CustomEditActivity.class).putExtras(bundle));
	}
}
