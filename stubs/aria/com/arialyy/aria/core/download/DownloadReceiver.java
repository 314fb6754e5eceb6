// Stand-in for Aria 3.8.x (com.arialyy.aria): DownloadReceiver, the per-caller view of Aria's tasks.
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.common.AbsEntity;

import java.util.ArrayList;
import java.util.List;

public class DownloadReceiver {

    public DownloadReceiver(Object obj) {
    }

    // Nothing in the app starts an Aria download, so there is no task whose callbacks could reach obj.
    public void register() {
    }

    // Single tasks (DownloadEntity) and group tasks (DownloadGroupEntity) in one list; none are ever created.
    public List<AbsEntity> getTotalTaskList() {
        return new ArrayList<AbsEntity>();
    }
}
