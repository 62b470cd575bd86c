/*
 * Indicator contract: bound to a ViewFlow, told of view switches through the inherited listener,
 * and told of scroll offsets.
 */
package com.melvebex.cailifang.utils;

/**
 * FlowIndicator定义了平面滚动控件需要实现的方法，
 * 用来供指示平面滚动控件里视图随着手势滚动或切换的情况，
 * 相当于实现了带图标的条目列表接口的类相当于当前平面滚动控件
 * 用来实现说明文字，或者翻页图标等。
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	/**
	 * 设置绑定在哪个ViewFlow上，一般是只ViewFlow,多个滚动的ViewFlow.
	 * @param view
	 */
   public void setViewFlow(ViewFlow view);
   
   public void onScrolled(int h, int v, int oldh, int oldv);
}
