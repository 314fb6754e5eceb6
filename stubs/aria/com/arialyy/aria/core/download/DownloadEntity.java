// Stand-in for Aria 3.8.x (com.arialyy.aria): DownloadEntity, one single-file download.
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.common.AbsEntity;

public class DownloadEntity extends AbsEntity {
    /**
     * Never set in this stub, so getFileName always gives null; Aria's entity holds the downloaded
     * file's name.
     */
    private String fileName;

    public String getFileName() {
        return fileName;
    }
}
