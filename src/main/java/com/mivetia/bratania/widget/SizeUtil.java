package com.mivetia.bratania.widget;

/**
 * The widgets' name for the core's SizeUtil (dip2px ...).
 */
public class SizeUtil extends com.mivetia.bratania.core.util.SizeUtil {
}
