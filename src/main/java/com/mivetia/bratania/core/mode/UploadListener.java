/*
 * A callback that receives upload progress as a single int.
 */
package com.mivetia.bratania.core.mode;

public interface UploadListener {

    void onProgressUpdate(int progress);
}
