/*
 * Holds six String values, each set and read through its own setter and getter with no conversion
 * or validation, so every figure stays text and unset ones stay null.
 */
package com.melvebex.cailifang.beans;

public class ZHfxpg {
	private String Rec_annual_yield;
	private String Rec_annualized_volatility;
	/**
	 * This Rec_com_yield is a separate field from the like-named one in WQRecommend; the two
	 * classes share no state, so a value must be copied between them explicitly.
	 */
	private String Rec_com_yield;
	private String Rec_maxRetrace;
	private String Rec_sharp_index;
	private String Rec_simaliar_yield;
	public String getRec_annual_yield() {
		return Rec_annual_yield;
	}
	public void setRec_annual_yield(String rec_annual_yield) {
		Rec_annual_yield = rec_annual_yield;
	}
	public String getRec_annualized_volatility() {
		return Rec_annualized_volatility;
	}
	public void setRec_annualized_volatility(String rec_annualized_volatility) {
		Rec_annualized_volatility = rec_annualized_volatility;
	}
	public String getRec_com_yield() {
		return Rec_com_yield;
	}
	public void setRec_com_yield(String rec_com_yield) {
		Rec_com_yield = rec_com_yield;
	}
	public String getRec_maxRetrace() {
		return Rec_maxRetrace;
	}
	public void setRec_maxRetrace(String rec_maxRetrace) {
		Rec_maxRetrace = rec_maxRetrace;
	}
	public String getRec_sharp_index() {
		return Rec_sharp_index;
	}
	public void setRec_sharp_index(String rec_sharp_index) {
		Rec_sharp_index = rec_sharp_index;
	}
	public String getRec_simaliar_yield() {
		return Rec_simaliar_yield;
	}
	public void setRec_simaliar_yield(String rec_simaliar_yield) {
		Rec_simaliar_yield = rec_simaliar_yield;
	}
	
	
}
