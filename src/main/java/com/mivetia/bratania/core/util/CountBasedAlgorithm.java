package com.mivetia.bratania.core.util;

/**
 * Sends collected analysis events once per start-up (see AnalysisService).
 */
public class CountBasedAlgorithm implements IAnalysisAlgorithm {
}
