/*
 * Holds five String values, each set and read through its own setter and getter with no
 * conversion, so unset values stay null.
 */
package com.melvebex.cailifang.beans;

/**
 * With no toString, equals or hashCode declared, printing shows only the class name and identity
 * hash, and equality is by identity.
 */
public class WQRecommend {
	private String Com_periods;
	private String Img;
	private String Reason;
	private String Rec_com_yield;
	private String Short_name;
	
	public String getImg() {
		return Img;
	}
	public void setImg(String img) {
		Img = img;
	}
	public String getCom_periods() {
		return Com_periods;
	}
	public void setCom_periods(String com_periods) {
		Com_periods = com_periods;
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

	
}
