package com.mivetia.bratania.core.mode.publication;

/**
 * 应用 - 多媒体分类
 */
public class MultiPublicationAppExpand extends AppExpand{

}
