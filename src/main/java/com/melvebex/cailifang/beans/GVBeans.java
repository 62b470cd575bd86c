/*
 * Pairs a display string with a selected flag; the flag is a primitive boolean, so a new instance
 * starts unselected (false) and can never hold null.
 */
package com.melvebex.cailifang.beans;

public class GVBeans {
	private String gvText;//显示文字
	private boolean gvStatus;//是否被选中
	
	@Override
	public String toString() {
		return "GVBeans [gvText=" + gvText + ", gvStatus=" + gvStatus + "]";
	}
	
	public String getGvText() {
		return gvText;
	}
	public void setGvText(String gvText) {
		this.gvText = gvText;
	}
	public boolean isGvStatus() {
		return gvStatus;
	}
	public void setGvStatus(boolean gvStatus) {
		this.gvStatus = gvStatus;
	}
}
