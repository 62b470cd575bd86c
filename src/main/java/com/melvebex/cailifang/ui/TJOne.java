/*
 * Plain value holder for one recommended fund entry, filled field by field from a JSON object in
 * TJcpFragment and read back by that fragment's list adapter. Every field is a String, including
 * the yield and Zanwu values that the adapter later parses as numbers.
 */
package com.melvebex.cailifang.ui;

public class TJOne {
	/**
	 * Set from the JSON key "FundCode" and passed on as the FundCode_yq extra, separate from
	 * Fund_code.
	 */
	private String Fundcode;
	private String Com_growty_rate;
	private String Com_unit_value;
	private String Com_weights;
	/**
	 * Set from the key "Fund_code" and passed on as the FundCode extra.
	 */
	private String Fund_code;
	private String Reason;
	private String Rec_com_yield;
	private String Short_name;
	private String Zanwu;
	/**
	 * Lists every field, and the fragment's log of the parsed list prints through it.
	 */
	@Override
	public String toString() {
		return "TJOne [Com_growty_rate=" + Com_growty_rate
				+ ", Com_unit_value=" + Com_unit_value + ", Com_weights="
				+ Com_weights + ", Fund_code=" + Fund_code + ", Fundcode="
				+ Fundcode + ", Reason=" + Reason + ", Rec_com_yield="
				+ Rec_com_yield + ", Short_name=" + Short_name + ", Zanwu="
				+ Zanwu + "]";
	}
	public String getFundcode() {
		return Fundcode;
	}
	public void setFundcode(String fundcode) {
		Fundcode = fundcode;
	}
	public String getCom_growty_rate() {
		return Com_growty_rate;
	}
	public void setCom_growty_rate(String com_growty_rate) {
		Com_growty_rate = com_growty_rate;
	}
	public String getCom_unit_value() {
		return Com_unit_value;
	}
	public void setCom_unit_value(String com_unit_value) {
		Com_unit_value = com_unit_value;
	}
	public String getCom_weights() {
		return Com_weights;
	}
	public void setCom_weights(String com_weights) {
		Com_weights = com_weights;
	}
	public String getFund_code() {
		return Fund_code;
	}
	public void setFund_code(String fund_code) {
		Fund_code = fund_code;
	}
	public String getReason() {
		return Reason;
	}
	public void setReason(String reason) {
		Reason = reason;
	}
	public String getRec_com_yield() {
		return Rec_com_yield;
	}
	public void setRec_com_yield(String rec_com_yield) {
		Rec_com_yield = rec_com_yield;
	}
	public String getShort_name() {
		return Short_name;
	}
	public void setShort_name(String short_name) {
		Short_name = short_name;
	}
	public String getZanwu() {
		return Zanwu;
	}
	public void setZanwu(String zanwu) {
		Zanwu = zanwu;
	}
	
	
}
