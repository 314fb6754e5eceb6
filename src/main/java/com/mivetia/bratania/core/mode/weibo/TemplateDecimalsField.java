package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;

/**
 * 小数
 */
public class TemplateDecimalsField extends TemplateTextField implements Serializable {

}
