package com.melvebex.cailifang;

import com.melvebex.cailifang.api.ApiType;
import com.melvebex.cailifang.api.RequestParams;

/** Receives the reply of a request made with BaseActivity.execApi; json is null when the request failed. */
public interface OnDataReceivedListener {
	void onReceiveData(ApiType api, String json);

	/** The same, with the parameters the request was made with. */
	interface OnDataReceivedListener2 {
		void onReceiveData(ApiType api, RequestParams params, String result);
	}
}
