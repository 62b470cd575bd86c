/*
 * Holds one booking as text fields named as in the service's reply; Serializable so a record can
 * be put in an Intent or Bundle. Each getter returns the field as last set, or null if it was
 * never set.
 */
package com.melvebex.cailifang.api.beans;

import java.io.Serializable;

/**
 * One product booking of the adviser (GET_CHECK_APPOINTMENT).
 */
public class AppointmentResult implements Serializable {
	private String Name;// 客户姓名
	private String ProName;// 产品
	/**
	 * Kept as the server's text; nothing here parses it as a number.
	 */
	private String Amount;// 预约金额
	private String PayDate;// 打款日期
	private String Snote;// 备注
	private String Status;// 审核状态

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getProName() {
		return ProName;
	}

	public void setProName(String proName) {
		ProName = proName;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getPayDate() {
		return PayDate;
	}

	public void setPayDate(String payDate) {
		PayDate = payDate;
	}

	public String getSnote() {
		return Snote;
	}

	public void setSnote(String snote) {
		Snote = snote;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}
}
