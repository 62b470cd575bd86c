package com.melvebex.cailifang.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melvebex.cailifang.api.beans.AppointmentResult;

/** The bookings table: customer, then product, amount, pay date, note and review status. */
public class FixAppointmentlist extends FixList<AppointmentResult> {

	public FixAppointmentlist(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void layoutListView2() {
		layoutListView();
	}

	@Override
	protected String[] cells(AppointmentResult item) {
		return new String[] { item.getName(), item.getProName(), item.getAmount(), item.getPayDate(), item.getSnote(),
				item.getStatus() };
	}
}
