package com.melvebex.cailifang.onekeyshare;

import cn.sharesdk.framework.Platform;

/** Share content customize callback, This method is called before each share operation */
public interface ShareContentCustomizeCallback {
	public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
