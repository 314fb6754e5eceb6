/*
 * Receives the raw decoded text after a successful scan.
 */
package com.mivetia.bratania.view.ZXingCode;

public interface ScanCallback {

    void scanSuccess(String result);
}
