/*
 * Mutable record of eighteen string fields describing one product, with getter and setter pairs
 * and a toString that prints every field, nulls included as the text "null". No method validates
 * or converts values.
 */
package com.melvebex.cailifang.beans;

public class CollectBeans {
	private String id;
	/**
	 * Field names start with a capital letter while setter parameters start lowercase, which is
	 * what lets assignments like Title = title reach the field without this; renaming a parameter
	 * to match its field would turn the assignment into a self-assignment that leaves the field
	 * unchanged.
	 */
	private String Title,FundCode,FundCode_yq;
	private String CommissionRate;
	private String Group;
	private String MinInvest;
	private String InvestmentLife;
	private String Annualized;
	private String AmountRaised;
	/**
	 * Amounts, rates and yields are kept as strings, so arithmetic or numeric comparison needs
	 * parsing first; compared as text, "9" ranks above "10".
	 */
	private String TotalAmount, ProductType, Tag1, Tag2, Tag3, Tag4,Unit_value,Yield_of_since_establish_date;
	
	public String getAmountRaised() {
		return AmountRaised;
	}
	public void setAmountRaised(String amountRaised) {
		AmountRaised = amountRaised;
	}
	public String getTotalAmount() {
		return TotalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		TotalAmount = totalAmount;
	}
	public String getAnnualized() {
		return Annualized;
	}
	public void setAnnualized(String annualized) {
		Annualized = annualized;
	}
	public String getMinInvest() {
		return MinInvest;
	}
	public void setMinInvest(String minInvest) {
		MinInvest = minInvest;
	}
	public String getInvestmentLife() {
		return InvestmentLife;
	}
	public void setInvestmentLife(String investmentLife) {
		InvestmentLife = investmentLife;
	}
	public String getGroup() {
		return Group;
	}
	public void setGroup(String group) {
		Group = group;
	}
	public String getCommissionRate() {
		return CommissionRate;
	}
	public void setCommissionRate(String commissionRate) {
		CommissionRate = commissionRate;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * Under JavaBeans naming this pair exposes a property called fundCode_yq, while the backing
	 * field is FundCode_yq, so code reflecting over fields and code using getters see different
	 * names.
	 */
	public String getFundCode_yq() {
		return FundCode_yq;
	}
	public void setFundCode_yq(String fundCode_yq) {
		FundCode_yq = fundCode_yq;
	}
	public String getProductType() {
		return ProductType;
	}
	public void setProductType(String productType) {
		ProductType = productType;
	}
	public String getFundCode() {
		return FundCode;
	}
	public void setFundCode(String fundCode) {
		FundCode = fundCode;
	}
	
	/**
	 * Fields appear in a different order than declared; null values print as "null" through string
	 * concatenation, so the method never throws on an unset field.
	 */
	@Override
	public String toString() {
		return "CollectBeans [Title=" + Title + ", FundCode=" + FundCode
				+ ", FundCode_yq=" + FundCode_yq + ", CommissionRate="
				+ CommissionRate + ", id=" + id + ", Group=" + Group
				+ ", MinInvest=" + MinInvest + ", InvestmentLife="
				+ InvestmentLife + ", Annualized=" + Annualized
				+ ", AmountRaised=" + AmountRaised + ", TotalAmount="
				+ TotalAmount + ", ProductType=" + ProductType + ", Tag1="
				+ Tag1 + ", Tag2=" + Tag2 + ", Tag3=" + Tag3 + ", Tag4=" + Tag4
				+ ", Unit_value=" + Unit_value + ", Yield_of_since_establish_date="
				+ Yield_of_since_establish_date + "]";
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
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
