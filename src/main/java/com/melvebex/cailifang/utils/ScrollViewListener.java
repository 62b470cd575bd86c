/*
 * Callback that receives a CustomerScrollView's new and previous scroll positions.
 */
package com.melvebex.cailifang.utils;

/**
 * 滚动条改变
 */

public interface ScrollViewListener {

	void onScrollChanged(CustomerScrollView view, int x, int y, int oldx,
			int oldy);

}
