/*
 * Bundles a label, a bitmap and a click listener for one custom share entry.
 */
package com.melvebex.cailifang.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/** 自定义的平台图标 */
public class CustomerLogo {
	public String label;
	public Bitmap logo;
	public View.OnClickListener listener;
}
