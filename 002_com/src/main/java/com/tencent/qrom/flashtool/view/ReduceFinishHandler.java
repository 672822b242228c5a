/*
 * For any message, logs the pending list and shows the activity's reboot dialog; what and arg
 * values are ignored.
 */
package com.tencent.qrom.flashtool.view;

import android.os.Handler;
import android.os.Message;

import com.tencent.qrom.flashtool.state.FlashState;

import qrom.component.log.QRomLog;

final class ReduceFinishHandler extends Handler {
    final ReduceAppsActivity activity;

    ReduceFinishHandler(ReduceAppsActivity paramReduceAppsActivity) {
        activity = paramReduceAppsActivity;
    }

    public final void handleMessage(Message message) {
        QRomLog.d("ReduceAppsActivity", "reduce finish FixRemovelist" + FlashState.pendingList);
        activity.showRebootDialog();
    }
}
