/*
 * Portrait version of the classic share page. onCreate requests portrait orientation before the
 * base page runs its own setup. The base page then gets its grid adapter through newAdapter, which
 * here builds the portrait adapter.
 */
package com.melvebex.cailifang.onekeyshare.themes.classic.port;

import com.melvebex.cailifang.onekeyshare.OnekeyShareThemeImpl;
import com.melvebex.cailifang.onekeyshare.themes.classic.PlatformPage;
import com.melvebex.cailifang.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 竖屏的分享页面 */
public class PlatformPagePort extends PlatformPage {

	public PlatformPagePort(OnekeyShareThemeImpl impl) {
		super(impl);
	}

	@Override
	public void onCreate() {
		requestPortraitOrientation();
		super.onCreate();
	}

	@Override
	protected PlatformPageAdapter newAdapter(ArrayList<Object> platformList) {
		return new PlatformPageAdapterPort(this, platformList);
	}

}
