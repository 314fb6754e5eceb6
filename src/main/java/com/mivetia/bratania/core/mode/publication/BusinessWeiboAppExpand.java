package com.mivetia.bratania.core.mode.publication;

/**
 * 应用 - 新闻分类 - 文章 - 扩展项: 微网站
 */
public class BusinessWeiboAppExpand extends AppExpand{

	
}
