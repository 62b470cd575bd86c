package com.melvebex.cailifang.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;

import com.melvebex.cailifang.api.beans.MoneyRecordResult;
import com.melvebex.cailifang.ui.EditMoneyRecordActivity;

/**
 * The payment records table: customer, then product, amount, pay date, status and address; a row opens
 * the record's edit screen.
 */
public class FixMoneyRecordList extends FixList<MoneyRecordResult> {

	public FixMoneyRecordList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void layoutListView4() {
		layoutListView();
	}

	@Override
	protected String[] cells(MoneyRecordResult item) {
		return new String[] { item.getUserName(), item.getProName(), item.getPayMoneyAmount(), item.getPayMoneyDate(),
				item.getStatus(), item.getSendaddress() };
	}

	@Override
	protected void onRowClick(MoneyRecordResult item) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("MoneyRecordResult", item);
		bundle.putString("ServiceCode", serviceCode);
		context.startActivity(new Intent(context, EditMoneyRecordActivity.class).putExtras(bundle));
	}
}
