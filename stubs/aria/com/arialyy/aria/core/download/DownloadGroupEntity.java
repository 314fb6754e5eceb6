// Stand-in for Aria 3.8.x (com.arialyy.aria): DownloadGroupEntity, a group of downloads under one alias.
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.common.AbsEntity;

public class DownloadGroupEntity extends AbsEntity {
    private String alias;

    public String getAlias() {
        return alias;
    }
}
