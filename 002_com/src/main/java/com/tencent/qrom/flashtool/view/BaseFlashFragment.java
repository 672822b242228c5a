package com.tencent.qrom.flashtool.view;

import android.app.Fragment;
import android.os.Handler;

/**
 * A page of {@link com.tencent.qrom.flashtool.FlashActivity}: the guide or a device page. The
 * activity gives each page its handler, through which a page asks the activity to change page
 * (0, 2, 4) or to reload the step animation (34), and calls the steps below on the device page;
 * a page without devices (the guide) does nothing for them.
 */
public class BaseFlashFragment extends Fragment {

    /** The activity's handler. */
    public Handler messageHandler;

    /**
     * Called by the activity when it goes away; the page lets go of what it holds.
     */
    public void release() {
        // The activity calls release; a page puts its cleanup in onRelease, which is empty here,
        // so a page with nothing to free overrides neither.
        onRelease();
    }

    /**
     * What a page lets go of when released.
     */
    public void onRelease() {
    }

    /** Starts the device check. */
    public void startCheckDevice() {
    }

    /** Starts the backup that flashing begins with. */
    public void startBackupDevice() {
    }

    /** Asks the service to restore the backed-up system. */
    public void countCheckProgress() {
    }

    /** Asks the server where to upload the system files. */
    public void getUploadInfo() {
    }

    /** Reports the flash result with the list of removed apps. */
    public void uploadRemoveListFile() {
    }

    /** Shows the page's state again; the guide has nothing that changes. */
    public void refreshView() {
    }
}
