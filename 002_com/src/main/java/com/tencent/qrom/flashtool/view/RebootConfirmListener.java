/*
 * Handles the reboot dialog choice. Button index 0 saves FlashState, shows a rebooting progress
 * dialog and starts RebootTask; any other index does nothing.
 */
package com.tencent.qrom.flashtool.view;

import android.content.DialogInterface;

import com.tencent.flashtool.qrom.app.ProgressAlertDialog;
import com.tencent.qrom.flashtool.R;
import com.tencent.qrom.flashtool.state.FlashState;

final class RebootConfirmListener implements android.content.DialogInterface.OnClickListener {
    final ReduceAppsActivity activity;

    RebootConfirmListener(ReduceAppsActivity paramReduceAppsActivity) {
        activity = paramReduceAppsActivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        if (i == 0) {
            // The state is saved before the thread starts, so it is on disk before the device may
            // reboot.
            FlashState.save();
            ReduceAppsActivity reduceappsactivity = activity;
            String s = FlashState.removeListPath;
            ProgressAlertDialog dialog = new ProgressAlertDialog(reduceappsactivity);
            dialog.setMessage(reduceappsactivity.getString(R.string.rebooting_now_title));
            // The dialog is not dismissed here; it stays up while the background thread runs.
            dialog.show();
            (new RebootTask(reduceappsactivity)).start();
        }
    }
}
