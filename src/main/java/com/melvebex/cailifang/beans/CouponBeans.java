/*
 * Mutable holder of eleven string fields with plain getters and setters and a toString listing all
 * of them; nothing is validated, parsed or derived.
 */
package com.melvebex.cailifang.beans;

public class CouponBeans {
	
	private String ID, Haschoose;
	private String AddDate1,Info,IsTop1,Prices1,Status,Style1,Title1,Uid1,Validity1;
	
	/**
	 * JavaBeans introspection keeps a name unchanged when its first two letters are capitals, so
	 * this getter maps to the property ID, not iD or id.
	 */
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getHaschoose() {
		return Haschoose;
	}
	public void setHaschoose(String haschoose) {
		Haschoose = haschoose;
	}
	public String getAddDate1() {
		return AddDate1;
	}
	public void setAddDate1(String addDate1) {
		AddDate1 = addDate1;
	}
	public String getInfo() {
		return Info;
	}
	public void setInfo(String info) {
		Info = info;
	}
	public String getIsTop1() {
		return IsTop1;
	}
	public void setIsTop1(String isTop1) {
		IsTop1 = isTop1;
	}
	public String getPrices1() {
		return Prices1;
	}
	public void setPrices1(String prices1) {
		Prices1 = prices1;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getStyle1() {
		return Style1;
	}
	public void setStyle1(String style1) {
		Style1 = style1;
	}
	public String getTitle1() {
		return Title1;
	}
	public void setTitle1(String title1) {
		Title1 = title1;
	}
	public String getUid1() {
		return Uid1;
	}
	public void setUid1(String uid1) {
		Uid1 = uid1;
	}
	public String getValidity1() {
		return Validity1;
	}
	public void setValidity1(String validity1) {
		Validity1 = validity1;
	}
	/**
	 * Neither equals nor hashCode is overridden, so two coupons with identical field values are
	 * still distinct objects in sets and as map keys.
	 */
	@Override
	public String toString() {
		return "CouponBeans [AddDate1=" + AddDate1 + ", Info=" + Info + ", ID="
				+ ID + ", IsTop1=" + IsTop1 + ", Prices1=" + Prices1
				+ ", Status=" + Status + ", Style1=" + Style1 + ", Title1="
				+ Title1 + ", Uid1=" + Uid1 + ", Validity1=" + Validity1
				+ ", Haschoose=" + Haschoose + "]";
	}
	
}
