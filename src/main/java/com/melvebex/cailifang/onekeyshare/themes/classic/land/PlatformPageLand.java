/*
 * Landscape version of the classic share page. onCreate requests landscape orientation before the
 * base page runs its own setup. The base page then gets its grid adapter through newAdapter, which
 * here builds the landscape adapter.
 */
package com.melvebex.cailifang.onekeyshare.themes.classic.land;

import com.melvebex.cailifang.onekeyshare.OnekeyShareThemeImpl;
import com.melvebex.cailifang.onekeyshare.themes.classic.PlatformPage;
import com.melvebex.cailifang.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 横屏的分享页面 */
public class PlatformPageLand extends PlatformPage {

	public PlatformPageLand(OnekeyShareThemeImpl impl) {
		super(impl);
	}

	@Override
	public void onCreate() {
		requestLandscapeOrientation();
		super.onCreate();
	}

	@Override
	protected PlatformPageAdapter newAdapter(ArrayList<Object> platformList) {
		return new PlatformPageAdapterLand(this, platformList);
	}

}
