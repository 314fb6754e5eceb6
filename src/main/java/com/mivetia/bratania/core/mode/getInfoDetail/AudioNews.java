package com.mivetia.bratania.core.mode.getInfoDetail;

/**
 * 音频新闻
 * 
 */
public class AudioNews {

}
