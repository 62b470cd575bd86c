package com.melvebex.cailifang.provence;

/**
 * 滚轮项目点击监听器
 */
public interface OnWheelClickedListener {
    /**
     * 点击滚轮项目时调用
     * @param wheel 所属滚轮
     * @param itemIndex 被点击项目的索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
