/*
 * Holds eighteen independent text values behind plain getter and setter pairs, with no constructor
 * logic, parsing or checks. Each value comes back exactly as it was set, and a field never set
 * reads as null.
 */
package com.melvebex.cailifang.api.beans;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null until a
 * setter runs.
 */
public class HoldDetail {

    /**
     * The four total-prefixed values sit beside the per-item values but are never computed from
     * them; changing floatprofit, for example, leaves totalfloatprofit as it was.
     */
    private String totalmoneybuy;
    private String totalmoneyin;
    private String totalfloatprofit;
    private String totaladdincomerate;
    /**
     * custno and transactionaccountid are plain strings, so leading zeros in an identifier
     * survive, which a numeric type would drop.
     */
    private String custno;
    private String transactionaccountid;
    private String fundcode;
    private String fundname;
    /**
     * Amounts and rates are kept as String, so any arithmetic or comparison must parse them first;
     * an empty or non-numeric string passes through here unchanged.
     */
    private String mktvalue;
    private String moneyout;
    private String buymount;
    private String moneyin;
    private String moneytrustin;
    private String transout;
    private String moneytrustout;
    private String chushu;
    private String floatprofit;
    private String addincomerate;

    /**
     * Each accessor reads or writes only its own field, with no validation and no side effect on
     * the other fields.
     */
    public String getTotalmoneybuy() {
        return totalmoneybuy;
    }

    public void setTotalmoneybuy(String totalmoneybuy) {
        this.totalmoneybuy = totalmoneybuy;
    }

    public String getTotalmoneyin() {
        return totalmoneyin;
    }

    public void setTotalmoneyin(String totalmoneyin) {
        this.totalmoneyin = totalmoneyin;
    }

    public String getTotalfloatprofit() {
        return totalfloatprofit;
    }

    public void setTotalfloatprofit(String totalfloatprofit) {
        this.totalfloatprofit = totalfloatprofit;
    }

    public String getTotaladdincomerate() {
        return totaladdincomerate;
    }

    public void setTotaladdincomerate(String totaladdincomerate) {
        this.totaladdincomerate = totaladdincomerate;
    }

    public String getCustno() {
        return custno;
    }

    public void setCustno(String custno) {
        this.custno = custno;
    }

    public String getTransactionaccountid() {
        return transactionaccountid;
    }

    public void setTransactionaccountid(String transactionaccountid) {
        this.transactionaccountid = transactionaccountid;
    }

    public String getFundcode() {
        return fundcode;
    }

    public void setFundcode(String fundcode) {
        this.fundcode = fundcode;
    }

    public String getFundname() {
        return fundname;
    }

    public void setFundname(String fundname) {
        this.fundname = fundname;
    }

    public String getMktvalue() {
        return mktvalue;
    }

    public void setMktvalue(String mktvalue) {
        this.mktvalue = mktvalue;
    }

    public String getMoneyout() {
        return moneyout;
    }

    public void setMoneyout(String moneyout) {
        this.moneyout = moneyout;
    }

    public String getBuymount() {
        return buymount;
    }

    public void setBuymount(String buymount) {
        this.buymount = buymount;
    }

    public String getMoneyin() {
        return moneyin;
    }

    public void setMoneyin(String moneyin) {
        this.moneyin = moneyin;
    }

    public String getMoneytrustin() {
        return moneytrustin;
    }

    public void setMoneytrustin(String moneytrustin) {
        this.moneytrustin = moneytrustin;
    }

    public String getTransout() {
        return transout;
    }

    public void setTransout(String transout) {
        this.transout = transout;
    }

    public String getMoneytrustout() {
        return moneytrustout;
    }

    public void setMoneytrustout(String moneytrustout) {
        this.moneytrustout = moneytrustout;
    }

    public String getChushu() {
        return chushu;
    }

    public void setChushu(String chushu) {
        this.chushu = chushu;
    }

    public String getFloatprofit() {
        return floatprofit;
    }

    public void setFloatprofit(String floatprofit) {
        this.floatprofit = floatprofit;
    }

    public String getAddincomerate() {
        return addincomerate;
    }

    public void setAddincomerate(String addincomerate) {
        this.addincomerate = addincomerate;
    }
}
