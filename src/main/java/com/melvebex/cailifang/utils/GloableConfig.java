/*
 * Process-wide static holder for the current user's mobile number and type, plus a shared Context
 * that is stored and read under the class lock. It also offers helpers that return the device ID
 * and the app's version code.
 */
package com.melvebex.cailifang.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class GloableConfig {

	public static String user_mobile = "";
	public static int user_type = 1;

	private static Context appContext;

	public static synchronized void setContext(Context ctx) {
		appContext = ctx;
	}

	public static synchronized Context getContext() {
		return appContext;
	}

	public static String getIMEI(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String tmId = telephonyManager.getDeviceId();
		// A null or empty device ID is replaced with a fixed fallback, so callers never receive an
		// empty string.
		if (TextUtils.isEmpty(tmId))
			tmId = "123456";
		return tmId;
	}

	public static int getVersionCode(Context mContext) {
		// Stays 0 if the package lookup throws NameNotFoundException.
		int versionCode = 0;
		try {
			// 获取软件版本号，对应AndroidManifest.xml下android:versionCode
			versionCode = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
}
