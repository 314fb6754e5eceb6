package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;

/**
 * 数字
 */
public class TemplateNumberField extends TemplateTextField implements Serializable {

}
