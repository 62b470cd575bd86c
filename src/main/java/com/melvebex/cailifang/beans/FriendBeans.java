package com.melvebex.cailifang.beans;

/**
 * Mutable holder of six string fields with plain getters and setters; toString prints all six and
 * shows unset ones as "null".
 */
public class FriendBeans {
	/**
	 * Capitalized fields let setters assign without this, because each parameter differs from its
	 * field only in the case of its first letter.
	 */
	private String AddDate,Brokerage,FristOrder,Name,Title,Uid;

	@Override
	public String toString() {
		return "FriendBeans [AddDate=" + AddDate + ", Brokerage=" + Brokerage
				+ ", FristOrder=" + FristOrder + ", Name=" + Name + ", Title="
				+ Title + ", Uid=" + Uid + "]";
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

	public String getBrokerage() {
		return Brokerage;
	}

	public void setBrokerage(String brokerage) {
		Brokerage = brokerage;
	}

	public String getFristOrder() {
		return FristOrder;
	}

	public void setFristOrder(String fristOrder) {
		FristOrder = fristOrder;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getUid() {
		return Uid;
	}

	public void setUid(String uid) {
		Uid = uid;
	}
	
}
