package com.melvebex.cailifang.beans;

/**
 * 筛选条件 (OneFragment keeps a list of them that it never fills).
 */
public class SXBeans {
}
