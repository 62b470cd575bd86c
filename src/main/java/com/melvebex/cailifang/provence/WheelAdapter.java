package com.melvebex.cailifang.provence;

/**
 *  滚轮值的适配器。
 */
public interface WheelAdapter {
	
    /**
     * 获取指定项目的显示值
     * @param index 项目索引
     * @return 项目值
     */
    public String getItem(int index);
    
    /**
     * 获取列表中的项目总数
     * @return 项目数
     */
    public int getItemsCount();
    
    /**
     * 获取项目最大长度
     * @return 最大项目长度
     */
    public int getMaximumLength();
}
