/*
 * Holds one record of twenty text values, from identifiers and names to prices, rates and dates,
 * each behind a plain getter and setter pair. Nothing is parsed or validated, instances are
 * Serializable so they can be stored in a Bundle or Intent extra, and fields never set read as
 * null.
 */
package com.melvebex.cailifang.api.beans;

import java.io.Serializable;

public class ProductList implements Serializable {

    /**
     * Id is the only capitalized field; its accessors are getId and setId, and the setter assigns
     * it without this because the parameter id differs in case.
     */
    private String Id; //产品id
    private String procode;//产品代码
    private String name;//产品名称
    private String smodel;//产品类型
    private String term;//产品期限
    private String sdlowlimit;//起点
    /**
     * Prices, the commission rate and the deferral month count are strings, so a value such as
     * "1.0500" keeps its trailing zeros for display but must be parsed before any calculation.
     */
    private String dbunitprice;// 单位合同份额人民币净值
    private String commission;//佣金率
    private String pricedate;//信息周期
    private String openTime;//发行日期
    private String wid;
    /**
     * Because ordernum is text, sorting by it directly compares characters: "10" comes before "9",
     * so parse it to a number first when ordering products.
     */
    private String ordernum;//排序
    private String updatedate;//发行时间
    private String did;//信息周期Id
    /**
     * Date-like fields are plain strings with no format enforced here, so comparing two of them is
     * only meaningful if the sender uses one sortable format.
     */
    private String sdstopdate;//公募发售起始日
    private String dprocodeClass;//所属系列Id
    private String descommissio;// 佣金递延发放月数
    private String surplusday;//距募集起始日距离的时间
    private String investtarget;// 投资方向
    private String wordbookName; //产品系列名称

    /**
     * Accessors appear in a different order from the fields, but each one touches only its own
     * field.
     */
    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getSmodel() {
        return smodel;
    }

    public void setSmodel(String smodel) {
        this.smodel = smodel;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getProcode() {
        return procode;
    }

    public void setProcode(String procode) {
        this.procode = procode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getSdlowlimit() {
        return sdlowlimit;
    }

    public void setSdlowlimit(String sdlowlimit) {
        this.sdlowlimit = sdlowlimit;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getPricedate() {
        return pricedate;
    }

    public void setPricedate(String pricedate) {
        this.pricedate = pricedate;
    }

    public String getDbunitprice() {
        return dbunitprice;
    }

    public void setDbunitprice(String dbunitprice) {
        this.dbunitprice = dbunitprice;
    }

    public String getInvesttarget() {
        return investtarget;
    }

    public void setInvesttarget(String investtarget) {
        this.investtarget = investtarget;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public String getUpdatedate() {
        return updatedate;
    }

    public void setUpdatedate(String updatedate) {
        this.updatedate = updatedate;
    }

    public String getSdstopdate() {
        return sdstopdate;
    }

    public void setSdstopdate(String sdstopdate) {
        this.sdstopdate = sdstopdate;
    }

    public String getDescommissio() {
        return descommissio;
    }

    public void setDescommissio(String descommissio) {
        this.descommissio = descommissio;
    }

    public String getSurplusday() {
        return surplusday;
    }

    public void setSurplusday(String surplusday) {
        this.surplusday = surplusday;
    }

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public String getWordbookName() {
        return wordbookName;
    }

    public void setWordbookName(String wordbookName) {
        this.wordbookName = wordbookName;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getDprocodeClass() {
        return dprocodeClass;
    }

    public void setDprocodeClass(String dprocodeClass) {
        this.dprocodeClass = dprocodeClass;
    }
}
