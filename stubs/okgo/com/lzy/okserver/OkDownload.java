// Stand-in for OkServer 2 (com.lzy.okserver): OkDownload, the download manager holding tasks by tag.
package com.lzy.okserver;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();

    private final Map<String, DownloadTask> tasks = new LinkedHashMap<String, DownloadTask>();
    private String folder;

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    // Folder for the tasks requested from now on.
    public OkDownload setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    // A tag that is still downloading gives back its running task; otherwise a new task replaces it.
    public static DownloadTask request(String tag, GetRequest<File> request) {
        synchronized (INSTANCE.tasks) {
            DownloadTask task = INSTANCE.tasks.get(tag);
            // OkServer reuses any task under the tag; this stub replaces one not running.
            if (task == null || !task.isRunning()) {
                task = new DownloadTask(request.getUrl(), INSTANCE.folder);
                INSTANCE.tasks.put(tag, task);
            }
            return task;
        }
    }

    // Stops and forgets every task; unfinished files are deleted.
    public void removeAll() {
        ArrayList<DownloadTask> all;
        synchronized (tasks) {
            all = new ArrayList<DownloadTask>(tasks.values());
            tasks.clear();
        }
        for (DownloadTask task : all) {
            task.remove();
        }
    }
}
