/*
 * Holds one record as thirty-one independent String fields, each written and read through a plain
 * setter and getter with no parsing, validation or defaulting, so a value is returned exactly as
 * stored and a field never set reads as null. Amounts, rates, sizes and statuses are all kept as
 * text, so any caller that needs a number or a flag must parse it and handle null or malformed
 * text itself. toString is the only method that reads more than one field, and no method writes
 * more than one.
 */
package com.melvebex.cailifang.beans;

/**
 * No equals or hashCode is declared, so two instances with identical field values are still
 * unequal and hash differently; code that de-duplicates these records in a set or map must compare
 * fields itself. The implicit no-argument constructor leaves every field null.
 */
public class ProductSmgqBeans {
	/**
	 * Field names start with a capital letter while the accessors use the usual get/set prefix, so
	 * bean introspection reports properties such as commissionRate, whereas reflection over the
	 * fields themselves sees CommissionRate; renaming a field without its accessors, or the
	 * reverse, makes these two views disagree.
	 */
	private String CommissionRate;
	/**
	 * Id and ProductId are separate fields: setting one never updates the other, and nothing here
	 * checks that they agree.
	 */
	private String Id;
	private String InvestStructure;
	private String InvestmentLife;
	private String IssueAgency;
	private String IssueSize;
	private String ManagementFee;
	private String MinInvest;
	private String OverPayment;
	private String PayNote;
	private String ProductHighlights;
	private String ProductInvest;
	private String ProductReviews;
	private String ProductType;
	private String RaiseAccountBankName;
	/**
	 * RaiseAccountBankNo and RaiseAccountBankNo2 are stored independently; neither setter copies
	 * into the other, and neither getter falls back to the other.
	 */
	private String RaiseAccountBankNo;
	private String RaiseAccountBankNo2;
	private String RaiseAccountName;
	private String RaisePeriod;
	private String RaiseStatus;
	private String ReadyInvestCom;
	private String StrategyType;
	private String SubscriptionFee;
	/**
	 * The four tags live in separate numbered fields rather than a collection, so supporting a
	 * fifth tag needs a new field, a new accessor pair and a new toString entry.
	 */
	private String Tag1;
	private String Tag2;
	private String Tag3;
	private String Tag4;
	private String Title;
	private String Trustee;
	private String ProductId;
	/**
	 * IsRecommend is held as text, not a boolean, so no value is treated as true or false here.
	 */
	private String IsRecommend;
	
	
	public String getProductId() {
		return ProductId;
	}
	public void setProductId(String productId) {
		ProductId = productId;
	}
	public String getIsRecommend() {
		return IsRecommend;
	}
	public void setIsRecommend(String isRecommend) {
		IsRecommend = isRecommend;
	}
	@Override
	public String toString() {
		// Builds the text by concatenating every field in declaration order as Name=value, and a
		// null field prints as null; for example, a fresh instance with only Title set to "A"
		// yields text containing CommissionRate=null and Title=A. A newly added field is left out
		// of this output until it is appended here by hand.
		return "ProductSmgqBeans [CommissionRate=" + CommissionRate + ", Id="
				+ Id + ", InvestStructure=" + InvestStructure
				+ ", InvestmentLife=" + InvestmentLife + ", IssueAgency="
				+ IssueAgency + ", IssueSize=" + IssueSize
				+ ", ManagementFee=" + ManagementFee + ", MinInvest="
				+ MinInvest + ", OverPayment=" + OverPayment + ", PayNote="
				+ PayNote + ", ProductHighlights=" + ProductHighlights
				+ ", ProductInvest=" + ProductInvest + ", ProductReviews="
				+ ProductReviews + ", ProductType=" + ProductType
				+ ", RaiseAccountBankName=" + RaiseAccountBankName
				+ ", RaiseAccountBankNo=" + RaiseAccountBankNo
				+ ", RaiseAccountBankNo2=" + RaiseAccountBankNo2
				+ ", RaiseAccountName=" + RaiseAccountName + ", RaisePeriod="
				+ RaisePeriod + ", RaiseStatus=" + RaiseStatus
				+ ", ReadyInvestCom=" + ReadyInvestCom + ", StrategyType="
				+ StrategyType + ", SubscriptionFee=" + SubscriptionFee
				+ ", Tag1=" + Tag1 + ", Tag2=" + Tag2 + ", Tag3=" + Tag3
				+ ", Tag4=" + Tag4 + ", Title=" + Title + ", Trustee="
				+ Trustee + ", ProductId=" + ProductId + ", IsRecommend="
				+ IsRecommend + "]";
	}
	public String getCommissionRate() {
		return CommissionRate;
	}
	public void setCommissionRate(String commissionRate) {
		CommissionRate = commissionRate;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getInvestStructure() {
		return InvestStructure;
	}
	public void setInvestStructure(String investStructure) {
		InvestStructure = investStructure;
	}
	public String getInvestmentLife() {
		return InvestmentLife;
	}
	public void setInvestmentLife(String investmentLife) {
		InvestmentLife = investmentLife;
	}
	public String getIssueAgency() {
		return IssueAgency;
	}
	public void setIssueAgency(String issueAgency) {
		IssueAgency = issueAgency;
	}
	public String getIssueSize() {
		return IssueSize;
	}
	public void setIssueSize(String issueSize) {
		IssueSize = issueSize;
	}
	public String getManagementFee() {
		return ManagementFee;
	}
	public void setManagementFee(String managementFee) {
		ManagementFee = managementFee;
	}
	public String getMinInvest() {
		return MinInvest;
	}
	public void setMinInvest(String minInvest) {
		MinInvest = minInvest;
	}
	public String getOverPayment() {
		return OverPayment;
	}
	public void setOverPayment(String overPayment) {
		OverPayment = overPayment;
	}
	public String getPayNote() {
		return PayNote;
	}
	public void setPayNote(String payNote) {
		PayNote = payNote;
	}
	public String getProductHighlights() {
		return ProductHighlights;
	}
	public void setProductHighlights(String productHighlights) {
		ProductHighlights = productHighlights;
	}
	public String getProductInvest() {
		return ProductInvest;
	}
	public void setProductInvest(String productInvest) {
		ProductInvest = productInvest;
	}
	public String getProductReviews() {
		return ProductReviews;
	}
	public void setProductReviews(String productReviews) {
		ProductReviews = productReviews;
	}
	public String getProductType() {
		return ProductType;
	}
	public void setProductType(String productType) {
		ProductType = productType;
	}
	public String getRaiseAccountBankName() {
		return RaiseAccountBankName;
	}
	public void setRaiseAccountBankName(String raiseAccountBankName) {
		RaiseAccountBankName = raiseAccountBankName;
	}
	public String getRaiseAccountBankNo() {
		return RaiseAccountBankNo;
	}
	public void setRaiseAccountBankNo(String raiseAccountBankNo) {
		RaiseAccountBankNo = raiseAccountBankNo;
	}
	public String getRaiseAccountBankNo2() {
		return RaiseAccountBankNo2;
	}
	public void setRaiseAccountBankNo2(String raiseAccountBankNo2) {
		RaiseAccountBankNo2 = raiseAccountBankNo2;
	}
	public String getRaiseAccountName() {
		return RaiseAccountName;
	}
	public void setRaiseAccountName(String raiseAccountName) {
		RaiseAccountName = raiseAccountName;
	}
	public String getRaisePeriod() {
		return RaisePeriod;
	}
	public void setRaisePeriod(String raisePeriod) {
		RaisePeriod = raisePeriod;
	}
	public String getRaiseStatus() {
		return RaiseStatus;
	}
	public void setRaiseStatus(String raiseStatus) {
		RaiseStatus = raiseStatus;
	}
	public String getReadyInvestCom() {
		return ReadyInvestCom;
	}
	public void setReadyInvestCom(String readyInvestCom) {
		ReadyInvestCom = readyInvestCom;
	}
	public String getStrategyType() {
		return StrategyType;
	}
	public void setStrategyType(String strategyType) {
		StrategyType = strategyType;
	}
	public String getSubscriptionFee() {
		return SubscriptionFee;
	}
	public void setSubscriptionFee(String subscriptionFee) {
		SubscriptionFee = subscriptionFee;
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
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getTrustee() {
		return Trustee;
	}
	public void setTrustee(String trustee) {
		Trustee = trustee;
	}
	
	
}
