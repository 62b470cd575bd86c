/*
 * One commission record as text fields named as in the service's reply, Serializable so it can
 * travel in an Intent or Bundle; no value is parsed or checked here.
 */
package com.melvebex.cailifang.api.beans;

import java.io.Serializable;

/**
 * The commission on one payment record of the adviser (GET_AGENTCOMMISSION).
 */
public class CommissionResult implements Serializable {
	private String UserName;// 客户姓名
	/**
	 * Agentfee is the amount and Commission the rate; nothing here derives either from the other
	 * or from PayMoneyAmount.
	 */
	private String Agentfee;// 佣金
	private String Commission;// 佣金率
	private String PayMoneyAmount;// 打款金额
	private String PayMoneyDate;// 打款日期
	/**
	 * The settlement date, kept apart from the payment date PayMoneyDate.
	 */
	private String OverDate;// 结佣日期
	private String Status;// 状态

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getAgentfee() {
		return Agentfee;
	}

	public void setAgentfee(String agentfee) {
		Agentfee = agentfee;
	}

	public String getCommission() {
		return Commission;
	}

	public void setCommission(String commission) {
		Commission = commission;
	}

	public String getPayMoneyAmount() {
		return PayMoneyAmount;
	}

	public void setPayMoneyAmount(String payMoneyAmount) {
		PayMoneyAmount = payMoneyAmount;
	}

	public String getPayMoneyDate() {
		return PayMoneyDate;
	}

	public void setPayMoneyDate(String payMoneyDate) {
		PayMoneyDate = payMoneyDate;
	}

	public String getOverDate() {
		return OverDate;
	}

	public void setOverDate(String overDate) {
		OverDate = overDate;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}
}
