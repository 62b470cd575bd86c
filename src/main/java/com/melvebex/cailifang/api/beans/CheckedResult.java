package com.melvebex.cailifang.api.beans;

import java.io.Serializable;

/**
 * The review of one uploaded photo of a customer: its type (1 to 7), why it did not pass, and its file name.
 */
public class CheckedResult implements Serializable {
	private int NumberCode;// 资料类型
	private String PassReason;// 未通过原因
	private String PhotoName;// 图片文件名

	public int getNumberCode() {
		return NumberCode;
	}

	public void setNumberCode(int numberCode) {
		NumberCode = numberCode;
	}

	public String getPassReason() {
		return PassReason;
	}

	public void setPassReason(String passReason) {
		PassReason = passReason;
	}

	public String getPhotoName() {
		return PhotoName;
	}

	public void setPhotoName(String photoName) {
		PhotoName = photoName;
	}
}
