package com.melvebex.cailifang.onekeyshare.themes.classic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.melvebex.cailifang.onekeyshare.OnekeyShareThemeImpl;

import java.util.ArrayList;
import java.util.Arrays;

/** 分享平台页: a dialog with one cell per platform; a click shares there. */
public abstract class PlatformPage {
	private final OnekeyShareThemeImpl impl;
	private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

	public PlatformPage(OnekeyShareThemeImpl impl) {
		this.impl = impl;
	}

	public void onCreate() {
		Context context = impl.getContext();
		final ArrayList<Object> platforms = new ArrayList<Object>(Arrays.asList(ShareSDK.getPlatformList()));
		PlatformPageAdapter adapter = newAdapter(platforms);
		GridView grid = new GridView(context);
		grid.setNumColumns(adapter.getColumns());
		grid.setAdapter(adapter);
		final Dialog dialog = new Dialog(context);
		dialog.setTitle("分享到");
		dialog.setContentView(grid);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dialog.dismiss();
				impl.share((Platform) platforms.get(position));
			}
		});
		// 页面打开时不随屏幕旋转, 关闭后恢复
		if (context instanceof Activity) {
			final Activity activity = (Activity) context;
			final int before = activity.getRequestedOrientation();
			activity.setRequestedOrientation(orientation);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					activity.setRequestedOrientation(before);
				}
			});
		}
		dialog.show();
	}

	protected void requestPortraitOrientation() {
		orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}

	protected void requestLandscapeOrientation() {
		orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}

	protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> platformList);
}
