package com.melvebex.cailifang.provence;

/**
 * 滚轮改变监听器接口
 */
public interface OnWheelChangedListener {
    /**
     * 当前项改变时调用
     * @param wheel 滚轮视图
     * @param oldValue 旧项目索引
     * @param newValue 新项目索引
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
