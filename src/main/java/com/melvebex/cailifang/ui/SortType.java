package com.melvebex.cailifang.ui;

/**
 * 排序类型：单位净值、累计净值、日涨幅、交易日、 近一周收益率、近一月收益率、近三月收益率、近六月收益率、近一年收益率、成立以来收益率
 * 
 */
enum SortType {
	/** 单位净值 */
	UnitEquity,
	/** 累计净值 */
	TotalEquity,
	/** 日涨幅 */
	DayBenefit,
	/** 交易日 */
	DealDate,
	/** 近一周 */
	OneWeekRedound,
    /** 近一月 */
	OneMonthRedound,
    /** 近三月 */
	ThreeMonthRedound,
    /** 近半年 */
	SixMonthRedound,
    /** 近一年 */
	OneyearRedound,
    /** 成立以来 */
	ThisYearRedound;
}
