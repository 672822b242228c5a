// Stand-in for the download SDK (com.tencent.halley), which no package registry serves; written
// for this project from what its callers use.
package com.tencent.halley.downloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The downloader: makes download tasks, keeps the tasks added to it, removes them.
 */
public class a_2 {

    private final List<b_2> mTasks = new ArrayList<b_2>();

    a_2() {
    }

    /**
     * A task that downloads the URL into the named file of the folder and tells the listener.
     */
    public b_2 a(String category, String url, String dir, String name, c_2 listener)
            throws com.tencent.halley.downloader.e.a_2 {
        if (url == null || url.length() == 0 || dir == null || name == null || name.length() == 0) {
            throw new com.tencent.halley.downloader.e.a_2("no URL or file for the task");
        }
        return new b_2(category, url, new File(dir, name), listener);
    }

    /**
     * Adds the task; it waits until started with {@link b_2#k()}.
     */
    public synchronized void a(b_2 task) throws com.tencent.halley.downloader.e.a_2 {
        if (!mTasks.contains(task)) {
            mTasks.add(task);
        }
        task.listener.a(task);
    }

    /**
     * Stops the task and forgets it; with deleteFile its file and the record of its progress go
     * too.
     */
    public synchronized void a(b_2 task, boolean deleteFile) {
        if (task == null) {
            return;
        }
        task.stop();
        mTasks.remove(task);
        if (deleteFile) {
            task.deleteFiles();
        }
    }
}
