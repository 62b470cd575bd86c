/*
 * Mutable holder of thirty-three string fields describing one product, each with a plain getter
 * and setter, plus a toString that prints all of them in declaration order. Values are stored
 * exactly as set with no parsing, trimming or validation, and unset fields stay null. Several
 * names also appear in CollectBeans, such as Title, MinInvest, Annualized and Tag1 to Tag4, but
 * the two classes share no type, so moving data between them means copying each field by hand.
 */
package com.melvebex.cailifang.beans;

public class ProductGSLCBeans {
	/**
	 * All fields share one declaration, so each is a private String, counts, flags and amounts
	 * included; numeric and flag checks therefore have to parse or compare text, e.g. sorting Sort
	 * values as strings gives "10" before "2".
	 */
	private String AddDate, AmountRaised, Annualized, Appjx, ApplyProCount,
			CommissionRate, Custodian, DownloadCount, Instructions,
			Introduction, Investment, InvestmentLife, IsMoreRecommend,
			IsOnline, IsRecommend, IsTop, ManageIntroduction, MinInvest,
			ProductHighlights, ProductId, ProductSize, RaiseStatus,
			Recruitment, SendEmailCount, Sort, StrategyType, Title,
			TotalAmount,Tag1,Tag2,Tag3,Tag4,Trustee;
	
	/**
	 * Fields are joined with + in declaration order; a null field prints as "null" rather than
	 * throwing, and a newly added field appears here only if it is appended by hand.
	 */
	@Override
	public String toString() {
		return "ProductGSLCBeans [AddDate=" + AddDate + ", AmountRaised="
				+ AmountRaised + ", Annualized=" + Annualized + ", Appjx="
				+ Appjx + ", ApplyProCount=" + ApplyProCount
				+ ", CommissionRate=" + CommissionRate + ", Custodian="
				+ Custodian + ", DownloadCount=" + DownloadCount
				+ ", Instructions=" + Instructions + ", Introduction="
				+ Introduction + ", Investment=" + Investment
				+ ", InvestmentLife=" + InvestmentLife + ", IsMoreRecommend="
				+ IsMoreRecommend + ", IsOnline=" + IsOnline + ", IsRecommend="
				+ IsRecommend + ", IsTop=" + IsTop + ", ManageIntroduction="
				+ ManageIntroduction + ", MinInvest=" + MinInvest
				+ ", ProductHighlights=" + ProductHighlights + ", ProductId="
				+ ProductId + ", ProductSize=" + ProductSize + ", RaiseStatus="
				+ RaiseStatus + ", Recruitment=" + Recruitment
				+ ", SendEmailCount=" + SendEmailCount + ", Sort=" + Sort
				+ ", StrategyType=" + StrategyType + ", Title=" + Title
				+ ", TotalAmount=" + TotalAmount + ", Tag1=" + Tag1 + ", Tag2="
				+ Tag2 + ", Tag3=" + Tag3 + ", Tag4=" + Tag4 + ", Trustee="
				+ Trustee + "]";
	}

	/**
	 * Setter parameters start lowercase while fields start uppercase, so AddDate = addDate reaches
	 * the field without this; making the names identical would leave the field unchanged.
	 */
	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

	public String getAmountRaised() {
		return AmountRaised;
	}

	public void setAmountRaised(String amountRaised) {
		AmountRaised = amountRaised;
	}

	public String getAnnualized() {
		return Annualized;
	}

	public void setAnnualized(String annualized) {
		Annualized = annualized;
	}

	public String getAppjx() {
		return Appjx;
	}

	public void setAppjx(String appjx) {
		Appjx = appjx;
	}

	public String getApplyProCount() {
		return ApplyProCount;
	}

	public void setApplyProCount(String applyProCount) {
		ApplyProCount = applyProCount;
	}

	public String getCommissionRate() {
		return CommissionRate;
	}

	public void setCommissionRate(String commissionRate) {
		CommissionRate = commissionRate;
	}

	public String getCustodian() {
		return Custodian;
	}

	public void setCustodian(String custodian) {
		Custodian = custodian;
	}

	public String getDownloadCount() {
		return DownloadCount;
	}

	public void setDownloadCount(String downloadCount) {
		DownloadCount = downloadCount;
	}

	public String getInstructions() {
		return Instructions;
	}

	public void setInstructions(String instructions) {
		Instructions = instructions;
	}

	public String getIntroduction() {
		return Introduction;
	}

	public void setIntroduction(String introduction) {
		Introduction = introduction;
	}

	public String getInvestment() {
		return Investment;
	}

	public void setInvestment(String investment) {
		Investment = investment;
	}

	public String getInvestmentLife() {
		return InvestmentLife;
	}

	public void setInvestmentLife(String investmentLife) {
		InvestmentLife = investmentLife;
	}

	/**
	 * This flag, like IsOnline, IsRecommend and IsTop, is a string, so code testing it must
	 * compare text and handle null before calling any method on the value.
	 */
	public String getIsMoreRecommend() {
		return IsMoreRecommend;
	}

	public void setIsMoreRecommend(String isMoreRecommend) {
		IsMoreRecommend = isMoreRecommend;
	}

	public String getIsOnline() {
		return IsOnline;
	}

	public void setIsOnline(String isOnline) {
		IsOnline = isOnline;
	}

	public String getIsRecommend() {
		return IsRecommend;
	}

	public void setIsRecommend(String isRecommend) {
		IsRecommend = isRecommend;
	}

	public String getIsTop() {
		return IsTop;
	}

	public void setIsTop(String isTop) {
		IsTop = isTop;
	}

	public String getManageIntroduction() {
		return ManageIntroduction;
	}

	public void setManageIntroduction(String manageIntroduction) {
		ManageIntroduction = manageIntroduction;
	}

	public String getMinInvest() {
		return MinInvest;
	}

	public void setMinInvest(String minInvest) {
		MinInvest = minInvest;
	}

	public String getProductHighlights() {
		return ProductHighlights;
	}

	public void setProductHighlights(String productHighlights) {
		ProductHighlights = productHighlights;
	}

	/**
	 * Equals and hashCode come from Object, so matching two products by identifier means comparing
	 * getProductId values rather than the objects themselves.
	 */
	public String getProductId() {
		return ProductId;
	}

	public void setProductId(String productId) {
		ProductId = productId;
	}

	public String getProductSize() {
		return ProductSize;
	}

	public void setProductSize(String productSize) {
		ProductSize = productSize;
	}

	public String getRaiseStatus() {
		return RaiseStatus;
	}

	public void setRaiseStatus(String raiseStatus) {
		RaiseStatus = raiseStatus;
	}

	public String getRecruitment() {
		return Recruitment;
	}

	public void setRecruitment(String recruitment) {
		Recruitment = recruitment;
	}

	/**
	 * This count, like DownloadCount and ApplyProCount, is text; incrementing it requires
	 * Integer.parseInt or similar, which throws NumberFormatException for null or non-digit
	 * content.
	 */
	public String getSendEmailCount() {
		return SendEmailCount;
	}

	public void setSendEmailCount(String sendEmailCount) {
		SendEmailCount = sendEmailCount;
	}

	public String getSort() {
		return Sort;
	}

	public void setSort(String sort) {
		Sort = sort;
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

	public String getTotalAmount() {
		return TotalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		TotalAmount = totalAmount;
	}

	/**
	 * The four tag fields are separate members rather than a list, so a fifth tag needs a new
	 * field, a new accessor pair and a new toString entry.
	 */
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

	public String getTrustee() {
		return Trustee;
	}

	public void setTrustee(String trustee) {
		Trustee = trustee;
	}

}
