package com.melvebex.cailifang.api;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/** The parameters of one BaseActivity.execApi request, as text, in the order they were put. */
public class RequestParams {
	private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	public RequestParams(Context context) {
	}

	public void put(String key, String value) {
		params.put(key, value);
	}

	public void put(String key, int value) {
		params.put(key, String.valueOf(value));
	}

	public String get(String key) {
		return params.get(key);
	}

	public Map<String, String> getParams() {
		return params;
	}
}
