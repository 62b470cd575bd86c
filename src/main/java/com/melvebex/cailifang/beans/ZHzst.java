package com.melvebex.cailifang.beans;

/**
 * 组合走势图的一点: the date (Time), the portfolio's value (Value), the CSI 300's (Hushen) and the
 * fund's (Fund), each as the server's text.
 */
public class ZHzst {
	private String fund;
	private String hushen;
	private String time;
	private String value;

	public void setFund(String fund) {
		this.fund = fund;
	}
	public String getHushen() {
		return hushen;
	}
	public void setHushen(String hushen) {
		this.hushen = hushen;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	@Override
	public String toString() {
		return "ZHzst [fund=" + fund + ", hushen=" + hushen + ", time=" + time + ", value=" + value + "]";
	}
}
