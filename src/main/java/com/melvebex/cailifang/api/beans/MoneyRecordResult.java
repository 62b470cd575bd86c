/*
 * Holds one record of ten text values, each behind a getter and setter with no checks or
 * conversion. The class is Serializable, so an instance can be written to a stream or stored as a
 * Bundle or Intent extra.
 */
package com.melvebex.cailifang.api.beans;

import java.io.Serializable;

public class MoneyRecordResult implements Serializable{

    /**
     * Most fields start with a capital letter while their accessors use standard bean names, so
     * setUserName writes UserName; the parameter name differs in case, which is why these setters
     * need no this.
     */
    private String custID;//代销人
    private String UserName;//用户名
    private String ProName;//产品
    /**
     * The date and amount are stored as text and must be parsed before any date arithmetic or
     * summing.
     */
    private String PayMoneyDate;//汇款日期
    private String PayMoneyAmount;//汇款金额
    private String Status;//状态
    private String Expressnum;//快递单号
    private String Sendaddress;//收件地址
    /**
     * Bsend is kept as a String rather than a boolean, so no true or false value is imposed here.
     */
    private String Bsend;//是否已申请快递函

    public String getCustID() {
        return custID;
    }

    public void setCustID(String custID) {
        this.custID = custID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getProName() {
        return ProName;
    }

    public void setProName(String proName) {
        ProName = proName;
    }

    public String getPayMoneyDate() {
        return PayMoneyDate;
    }

    public void setPayMoneyDate(String payMoneyDate) {
        PayMoneyDate = payMoneyDate;
    }

    public String getPayMoneyAmount() {
        return PayMoneyAmount;
    }

    public void setPayMoneyAmount(String payMoneyAmount) {
        PayMoneyAmount = payMoneyAmount;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getExpressnum() {
        return Expressnum;
    }

    public void setExpressnum(String expressnum) {
        Expressnum = expressnum;
    }

    public String getSendaddress() {
        return Sendaddress;
    }

    public void setSendaddress(String sendaddress) {
        Sendaddress = sendaddress;
    }

    public String getBsend() {
        return Bsend;
    }

    public void setBsend(String bsend) {
        Bsend = bsend;
    }

    private String Snote;//银行信息

    public String getSnote() {
        return Snote;
    }

    public void setSnote(String snote) {
        Snote = snote;
    }
}
