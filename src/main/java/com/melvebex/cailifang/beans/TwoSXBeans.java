package com.melvebex.cailifang.beans;

/**
 * 筛选条件 of TwoFragment: its title and whether it is selected.
 */
public class TwoSXBeans {
	private String title;
	private boolean sxStatus;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public boolean isSxStatus() {
		return sxStatus;
	}
	public void setSxStatus(boolean sxStatus) {
		this.sxStatus = sxStatus;
	}
}
