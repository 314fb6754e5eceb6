// Stand-in for Aria 3.8.x (com.arialyy.aria): DownloadGroupTask, the running form of a DownloadGroupEntity.
package com.arialyy.aria.core.task;

import com.arialyy.aria.core.download.DownloadGroupEntity;

public class DownloadGroupTask {
    private final DownloadGroupEntity entity;

    public DownloadGroupTask(DownloadGroupEntity entity) {
        this.entity = entity;
    }

    // A group task is named by its group's alias.
    public String getTaskName() {
        return entity.getAlias();
    }
}
