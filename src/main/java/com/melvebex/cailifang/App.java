package com.melvebex.cailifang;

import android.app.Application;

/**
 * The application: holds the signed-in adviser's service code (业务员编码) and user name, which the
 * login sets and the screens read through App.getContext().
 */
public class App extends Application {
	private static App context;
	private String serviceCode;
	private String userName;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}

	public static App getContext() {
		return context;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
