/*
 * Picks the landscape or portrait platform page from the current orientation and starts it through
 * onCreate. share sends the collected fields, with the disableSSO flag added, to the given
 * Platform as ShareParams. getContext returns the context of the last show call, and null before
 * any.
 */
package com.melvebex.cailifang.onekeyshare;

import android.content.Context;
import android.content.res.Configuration;

import cn.sharesdk.framework.Platform;

import com.melvebex.cailifang.onekeyshare.themes.classic.PlatformPage;
import com.melvebex.cailifang.onekeyshare.themes.classic.land.PlatformPageLand;
import com.melvebex.cailifang.onekeyshare.themes.classic.port.PlatformPagePort;

import java.util.HashMap;

/** 经典主题: shows the platform page for the screen's orientation and shares on the platform picked. */
public class OnekeyShareThemeImpl {
	private final HashMap<String, Object> shareParamsMap;
	private final boolean disableSSO;
	private Context context;

	public OnekeyShareThemeImpl(HashMap<String, Object> shareParamsMap, boolean disableSSO) {
		this.shareParamsMap = shareParamsMap;
		this.disableSSO = disableSSO;
	}

	public void show(Context context) {
		this.context = context;
		PlatformPage page;
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			page = new PlatformPageLand(this);
		} else {
			page = new PlatformPagePort(this);
		}
		page.onCreate();
	}

	public Context getContext() {
		return context;
	}

	/** 分享到所选平台 */
	public void share(Platform platform) {
		// Copied so that adding "disableSSO" leaves the map held by OnekeyShare unchanged.
		HashMap<String, Object> map = new HashMap<String, Object>(shareParamsMap);
		map.put("disableSSO", disableSSO);
		platform.share(new Platform.ShareParams(map));
	}
}
