/*
 * Mutable holder for one payment channel record: eighteen text fields, each read and written
 * through its own getter and setter with no checks, conversion or derived values. Every field
 * starts as null and keeps whatever string a caller last set, so parsing and validation belong to
 * the code that fills or reads it.
 */
package com.melvebex.cailifang.beans;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so Java derives the stream ID from
 * the class shape; adding, removing or retyping a field makes copies serialized earlier fail to
 * deserialize.
 */
public class BankTypeResult implements Serializable {
	private String channelid;					//渠道编号
	private String paycenterid;					//支付类型编号
	private String fullname;					//全称
	private String name;						//简称
	private String channelfullname;				//渠道名称
	private String channelname;					//渠道简称
	/**
	 * Held as text, so ordering by this value with string comparison puts "10" before "9"; parse
	 * it to a number before sorting.
	 */
	private String showseq;						//显示顺序
	/**
	 * Compared as a string, so a check must test the text, e.g. "1".equals(status), which also
	 * returns false while the field is still null.
	 */
	private String status;						//渠道是否有效：1有效0无效
	private String specialflag;					//特殊标记1表明可以买计划
	private String postcode;					//邮编
	private String addr;						//地址
	private String linkman;						//联系人
	private String principalman;				//负责人
	private String telephone;					//电话
	private String mobilno;						//手机号码
	/**
	 * Both limits are stored as given; nothing here parses them or checks that the minimum is not
	 * above the maximum, so a caller must convert both to numbers before comparing an amount
	 * against them.
	 */
	private String minbuysingle;				//渠道最小购买金额
	private String maxbuysingle;				//渠道最大购买金额
	private String isopenplaninfo;				//是否开通买计划
	
	
	public String getChannelid() {
		return channelid;
	}
	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}
	public String getPaycenterid() {
		return paycenterid;
	}
	public void setPaycenterid(String paycenterid) {
		this.paycenterid = paycenterid;
	}
	public String getFullname() {
		return fullname;
	}
	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getChannelfullname() {
		return channelfullname;
	}
	public void setChannelfullname(String channelfullname) {
		this.channelfullname = channelfullname;
	}
	public String getChannelname() {
		return channelname;
	}
	public void setChannelname(String channelname) {
		this.channelname = channelname;
	}
	public String getShowseq() {
		return showseq;
	}
	public void setShowseq(String showseq) {
		this.showseq = showseq;
	}
	public String getPostcode() {
		return postcode;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getLinkman() {
		return linkman;
	}
	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}
	public String getPrincipalman() {
		return principalman;
	}
	public void setPrincipalman(String principalman) {
		this.principalman = principalman;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getMobilno() {
		return mobilno;
	}
	public void setMobilno(String mobilno) {
		this.mobilno = mobilno;
	}
	public String getMinbuysingle() {
		return minbuysingle;
	}
	public void setMinbuysingle(String minbuysingle) {
		this.minbuysingle = minbuysingle;
	}
	public String getMaxbuysingle() {
		return maxbuysingle;
	}
	public void setMaxbuysingle(String maxbuysingle) {
		this.maxbuysingle = maxbuysingle;
	}
	public String getIsopenplaninfo() {
		return isopenplaninfo;
	}
	public void setIsopenplaninfo(String isopenplaninfo) {
		this.isopenplaninfo = isopenplaninfo;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getSpecialflag() {
		return specialflag;
	}
	public void setSpecialflag(String specialflag) {
		this.specialflag = specialflag;
	}
	
	
	

}
