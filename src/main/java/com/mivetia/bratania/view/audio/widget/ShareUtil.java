/*
 * An empty class with no fields or methods; it does no work.
 */
package com.mivetia.bratania.view.audio.widget;

public class ShareUtil {

}
