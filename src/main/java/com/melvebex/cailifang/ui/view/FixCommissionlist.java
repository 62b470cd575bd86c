package com.melvebex.cailifang.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melvebex.cailifang.api.beans.CommissionResult;

/** The commissions table: customer, then commission, rate, payment, pay date, settle date and status. */
public class FixCommissionlist extends FixList<CommissionResult> {

	public FixCommissionlist(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void layoutListView3() {
		layoutListView();
	}

	@Override
	protected String[] cells(CommissionResult item) {
		return new String[] { item.getUserName(), item.getAgentfee(), item.getCommission(), item.getPayMoneyAmount(),
				item.getPayMoneyDate(), item.getOverDate(), item.getStatus() };
	}
}
