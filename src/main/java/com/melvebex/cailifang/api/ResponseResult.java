package com.melvebex.cailifang.api;

/** A reply of the service: its code ("0000" when the request succeeded). */
public class ResponseResult {
	private String Code;

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}
}
