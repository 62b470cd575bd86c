/*
 * Serializable record of one order built in a single constructor call that sets all ten string
 * fields at once; getters and setters then read or replace individual values without checks.
 */
package com.melvebex.cailifang.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the stream ID is computed from the class shape and changes
 * whenever fields are added, removed or retyped.
 */
public class MyOrderList implements Serializable{
	//		descommissio 已赚
	//		id2 sid
	//		fund_name 基金名称
	//		pay_order 订单状态
	//		order_time 下单日期
	//		rmb 份额
	//		pro_id 基金ID
	//		customer 客户
	//		user_id 用户id
	//		commission 投资总额

	private String descommissio,id2,fund_name,pay_order,order_time,rmb,pro_id,customer,user_id,commission;

	public String getDescommissio() {
		return descommissio;
	}

	public void setDescommissio(String descommissio) {
		this.descommissio = descommissio;
	}

	public String getId2() {
		return id2;
	}

	public void setId2(String id2) {
		this.id2 = id2;
	}

	public String getFund_name() {
		return fund_name;
	}

	public void setFund_name(String fund_name) {
		this.fund_name = fund_name;
	}

	public String getPay_order() {
		return pay_order;
	}

	public void setPay_order(String pay_order) {
		this.pay_order = pay_order;
	}

	public String getOrder_time() {
		return order_time;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public String getRmb() {
		return rmb;
	}

	public void setRmb(String rmb) {
		this.rmb = rmb;
	}

	public String getPro_id() {
		return pro_id;
	}

	public void setPro_id(String pro_id) {
		this.pro_id = pro_id;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getCommission() {
		return commission;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	/**
	 * Only constructor, so there is no no-argument form and code that creates instances
	 * reflectively without arguments cannot use this class. All ten parameters are String and
	 * follow the field declaration order, so swapped arguments compile silently, e.g. passing an
	 * order_time value where rmb belongs stores each in the other field.
	 */
	public MyOrderList(String descommissio, String id2, String fund_name,
			String pay_order, String order_time, String rmb, String pro_id,
			String customer, String user_id, String commission) {
		this.descommissio = descommissio;
		this.id2 = id2;
		this.fund_name = fund_name;
		this.pay_order = pay_order;
		this.order_time = order_time;
		this.rmb = rmb;
		this.pro_id = pro_id;
		this.customer = customer;
		this.user_id = user_id;
		this.commission = commission;
	}
	

}
