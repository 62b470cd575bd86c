package com.melvebex.cailifang.utils;

/**
 *	这是一个接口，会把是否可以下拉和可以上拉的两个方法暴露给我们的刷新控件。
 	因为每个列表条目的功能可能有所不同，有的可以下拉和上拉，有的不可以下拉。所以要自己定制。
 */
public interface Pullable {
	/**
	 * 判断是否可以下拉，如果不需要下拉功能可以直接return false
	 * 
	 * @return true如果可以下拉否则返回false
	 */
	boolean canPullDown();

	/**
	 * 判断是否可以上拉，如果不需要上拉功能可以直接return false
	 * 
	 * @return true如果可以上拉否则返回false
	 */
	boolean canPullUp();
}
