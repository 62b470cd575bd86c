/*
 * Holds one record as seventeen String fields, each exposed through a getter and setter that store
 * and return the value unchanged, with null for any field never set. Numeric-looking values such
 * as Unit_value and Yield_of_since_establish_date are kept as text and are never parsed here.
 * toString is the only method that reads more than one field.
 */
package com.melvebex.cailifang.beans;

/**
 * Without equals or hashCode, instances compare by identity only, even when every field matches.
 */
public class ProductYgsmBeans {
	private String CommissionRate;
	private String FundCode;
	/**
	 * FundCode_yq is independent of FundCode, and setting either leaves the other untouched. The
	 * underscore carries into getFundCode_yq and setFundCode_yq, so bean introspection reports
	 * this property as fundCode_yq.
	 */
	private String FundCode_yq;
	private String FundManager;
	private String FundManagerImg;
	private String Id;
	private String IsRecommend;
	private String MinInvest;
	private String OpenDate;
	private String StrategyType;
	private String Tag1;
	private String Tag2;
	private String Tag3;
	private String Tag4;
	private String Title;
	private String Unit_value;
	private String Yield_of_since_establish_date;

	public String getFundCode_yq() {
		return FundCode_yq;
	}

	public void setFundCode_yq(String fundCode_yq) {
		FundCode_yq = fundCode_yq;
	}

	public String getIsRecommend() {
		return IsRecommend;
	}

	public void setIsRecommend(String isRecommend) {
		IsRecommend = isRecommend;
	}

	public String getTag1() {
		return Tag1;
	}

	public void setTag1(String tag1) {
		Tag1 = tag1;
	}

	public String getTag2() {
		return Tag2;
	}

	public void setTag2(String tag2) {
		Tag2 = tag2;
	}

	public String getTag3() {
		return Tag3;
	}

	public void setTag3(String tag3) {
		Tag3 = tag3;
	}

	public String getTag4() {
		return Tag4;
	}

	public void setTag4(String tag4) {
		Tag4 = tag4;
	}

	public String getCommissionRate() {
		return CommissionRate;
	}

	public void setCommissionRate(String commissionRate) {
		CommissionRate = commissionRate;
	}

	public String getFundCode() {
		return FundCode;
	}

	@Override
	public String toString() {
		// Concatenates all seventeen fields as Name=value, but not in declaration order: Tag1 to
		// Tag4 and IsRecommend come after Unit_value, and Yield_of_since_establish_date comes
		// last. Code that splits this text by position must follow this order, and a null field
		// prints as null.
		return "ProductYgsmBeans [CommissionRate=" + CommissionRate
				+ ", FundCode=" + FundCode + ", FundCode_yq=" + FundCode_yq
				+ ", FundManager=" + FundManager + ", FundManagerImg="
				+ FundManagerImg + ", Id=" + Id + ", MinInvest=" + MinInvest
				+ ", OpenDate=" + OpenDate + ", StrategyType=" + StrategyType
				+ ", Title=" + Title + ", Unit_value=" + Unit_value + ", Tag1="
				+ Tag1 + ", Tag2=" + Tag2 + ", Tag3=" + Tag3 + ", Tag4=" + Tag4
				+ ", IsRecommend=" + IsRecommend
				+ ", Yield_of_since_establish_date="
				+ Yield_of_since_establish_date + "]";
	}

	public void setFundCode(String fundCode) {
		FundCode = fundCode;
	}

	public String getFundManager() {
		return FundManager;
	}

	public void setFundManager(String fundManager) {
		FundManager = fundManager;
	}

	public String getFundManagerImg() {
		return FundManagerImg;
	}

	public void setFundManagerImg(String fundManagerImg) {
		FundManagerImg = fundManagerImg;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getMinInvest() {
		return MinInvest;
	}

	public void setMinInvest(String minInvest) {
		MinInvest = minInvest;
	}

	public String getOpenDate() {
		return OpenDate;
	}

	public void setOpenDate(String openDate) {
		OpenDate = openDate;
	}

	public String getStrategyType() {
		return StrategyType;
	}

	public void setStrategyType(String strategyType) {
		StrategyType = strategyType;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getUnit_value() {
		return Unit_value;
	}

	public void setUnit_value(String unit_value) {
		Unit_value = unit_value;
	}

	public String getYield_of_since_establish_date() {
		return Yield_of_since_establish_date;
	}

	public void setYield_of_since_establish_date(
			String yield_of_since_establish_date) {
		Yield_of_since_establish_date = yield_of_since_establish_date;
	}

}
