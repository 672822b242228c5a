/*
 * Cancels the running download: it calls j on FlashManager's current task, passes that task with
 * true to the downloader's a, clears the task and resets the owner. A current task must exist, and
 * it is cleared only after it has been handed to the downloader.
 */
package com.tencent.qrom.flashtool.view;

import android.content.DialogInterface;

import com.tencent.qrom.flashtool.download.FlashManager;

final class CancelDownloadListener implements
        android.content.DialogInterface.OnClickListener {

    CancelDownloadListener(FlashDeviceFragment2 flashDeviceFragment2) {
        owner = flashDeviceFragment2;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        FlashManager flashmanager = FlashManager.peekInstance();
        flashmanager.task.j();
        flashmanager.downloader.a(flashmanager.task, true);
        flashmanager.task = null;
        owner.resetFlashState();
    }

    final FlashDeviceFragment2 owner;
}
