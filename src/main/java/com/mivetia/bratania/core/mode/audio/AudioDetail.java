package com.mivetia.bratania.core.mode.audio;

/**
 * 音频详情类
 *
 */
public class AudioDetail {

}
