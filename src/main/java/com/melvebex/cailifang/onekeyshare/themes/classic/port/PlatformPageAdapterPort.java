package com.melvebex.cailifang.onekeyshare.themes.classic.port;

import com.melvebex.cailifang.onekeyshare.themes.classic.PlatformPage;
import com.melvebex.cailifang.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 竖屏: 每行四个平台 */
public class PlatformPageAdapterPort extends PlatformPageAdapter {

	public PlatformPageAdapterPort(PlatformPage page, ArrayList<Object> platformList) {
		super(page, platformList);
	}

	@Override
	public int getColumns() {
		return 4;
	}
}
