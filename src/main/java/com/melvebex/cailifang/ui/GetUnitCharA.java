/*
 * Mutable holder of three string values, riqi1, jingzhi1 and zhangfu1, with a getter and setter
 * each; the fields are also public, and nothing here parses or checks them.
 */
package com.melvebex.cailifang.ui;

public class GetUnitCharA {

	public String jingzhi1;
	public String riqi1;
	public String zhangfu1;

	//日期
	public String getRiqi1() {
		return riqi1;
	}
	public void setRiqi1(String riqi1) {
		this.riqi1 = riqi1;
	}
	
	// 净值
	public String getJingzhi1() {
		return jingzhi1;
	}
	public void setJingzhi1(String jingzhi1) {
		this.jingzhi1 = jingzhi1;
	}

	//  涨幅
	public String getZhangfu1() {
		return zhangfu1;
	}
	public void setZhangfu1(String zhangfu1) {
		this.zhangfu1 = zhangfu1;
	}

}
