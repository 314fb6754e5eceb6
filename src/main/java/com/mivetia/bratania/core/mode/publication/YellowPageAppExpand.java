package com.mivetia.bratania.core.mode.publication;

/**
 * 应用 - 新闻分类 - 文章 - 扩展项: 电子黄页
 */
public class YellowPageAppExpand extends AppExpand{

}
