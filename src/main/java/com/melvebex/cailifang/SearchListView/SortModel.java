package com.melvebex.cailifang.SearchListView;

/**
 * 按拼音排序的列表的一行: a name with its sort letter (A-Z or #), and the customer's phone or the
 * product's code and commission rate.
 */
public class SortModel {
	private String name;
	private String sortLetters;
	private String phoneString;
	private String idString;
	private String commissionRate;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getPhoneString() {
		return phoneString;
	}

	public void setPhoneString(String phoneString) {
		this.phoneString = phoneString;
	}

	public String getIdString() {
		return idString;
	}

	public void setIdString(String idString) {
		this.idString = idString;
	}

	public String getCommissionRate() {
		return commissionRate;
	}

	public void setCommissionRate(String commissionRate) {
		this.commissionRate = commissionRate;
	}
}
