/*
 * Collects the share fields in one map keyed by field name, each setter overwriting its key's
 * earlier value. show passes this same map, not a copy, with the SSO flag to OnekeyShareThemeImpl,
 * which shows the platform page. So the content should be set before show.
 */
package com.melvebex.cailifang.onekeyshare;

import android.content.Context;

import java.util.HashMap;

/**
 * 一键分享: collects the content of one share, then show() lets the user pick a platform and shares
 * the content there.
 */
public class OnekeyShare {
	private final HashMap<String, Object> params = new HashMap<String, Object>();
	private boolean disableSSO;

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImagePath(String imagePath) {
		params.put("imagePath", imagePath);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setComment(String comment) {
		params.put("comment", comment);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	/** 分享时通知栏的图标和文字 */
	public void setNotification(int icon, String title) {
		// The icon goes into the Object map as an Integer, the title as text.
		params.put("notificationIcon", icon);
		params.put("notificationTitle", title);
	}

	/** 不使用客户端授权(SSO), 只用网页授权 */
	public void disableSSOWhenAuthorize() {
		disableSSO = true;
	}

	/** 打开分享平台页 */
	public void show(Context context) {
		new OnekeyShareThemeImpl(params, disableSSO).show(context);
	}
}
