package com.mivetia.bratania.core.util;

/**
 * Strategy that decides when collected analysis events are sent.
 */
public interface IAnalysisAlgorithm {
}
