package com.melvebex.cailifang.provence;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮视图适配器的接口。
 */
public interface WheelViewAdapter {
    /**
     * 获取指定索引的滚轮项目视图
     * @param index 项目索引
     * @param cachedView 缓存的项目视图或null
     * @param parent 项目的父视图
     * @return 给定索引对应的滚轮项目视图
     */
    View getItem(int index, View cachedView, ViewGroup parent);
    
    /**
     * 获取滚轮空项目视图
     * @param cachedView 缓存的项目视图或null
     * @param parent 项目的父视图
     * @return 空项目视图
     */
    View getEmptyItem(View cachedView, ViewGroup parent);
    
    /**
     * 注册一个观察者对象
     * @param observer 观察者对象
     */
    void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * 注销一个观察者对象
     * @param observer 观察者对象
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * 获取项目总数
     * @return 项目数
     */
    int getItemsCount();
}
