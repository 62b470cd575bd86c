/*
 * Mutable bean of three strings, each with a plain getter and setter and no checks; null values
 * pass through unchanged.
 */
package com.melvebex.cailifang.ui;

//净值、日期、涨跌幅实体bean类
public class ActivityZZL {

	private String Jingzhi;
	private String Riqi;
	private String Zhangdf;

	public String getJingzhi() {
		return Jingzhi;
	}

	public void setJingzhi(String jingzhi) {
		Jingzhi = jingzhi;
	}

	public String getRiqi() {
		return Riqi;
	}

	public void setRiqi(String riqi) {
		Riqi = riqi;
	}

	public String getZhangdf() {
		return Zhangdf;
	}

	public void setZhangdf(String zhangdf) {
		Zhangdf = zhangdf;
	}

}
