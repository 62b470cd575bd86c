package com.melvebex.cailifang.onekeyshare.themes.classic.land;

import com.melvebex.cailifang.onekeyshare.themes.classic.PlatformPage;
import com.melvebex.cailifang.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 横屏: 每行六个平台 */
public class PlatformPageAdapterLand extends PlatformPageAdapter {

	public PlatformPageAdapterLand(PlatformPage page, ArrayList<Object> platformList) {
		super(page, platformList);
	}

	@Override
	public int getColumns() {
		return 6;
	}
}
