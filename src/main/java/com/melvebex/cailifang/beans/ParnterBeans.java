package com.melvebex.cailifang.beans;

/**
 * 客户 (编辑删除页的一行): name, mobile, and status "1" when ticked for deletion, else "0".
 */
public class ParnterBeans {
	private String name;
	private String mobile;
	private String status;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
