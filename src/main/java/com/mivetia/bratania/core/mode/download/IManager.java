package com.mivetia.bratania.core.mode.download;

/**
 * 管理器
 *
 */
public interface IManager {
}
