/*
 * Handles the cancel button of the no-network dialog. It resets download progress, then either
 * clears FlashState in adapter mode or sets fixed state values, zeroes both time fields, relabels
 * the button with continueText and saves. Finally it sends message 34 to its handler. It leaves
 * the Wi-Fi preference alone, since showNetworkDialog already set it before showing the dialog.
 */
package com.tencent.qrom.flashtool.util;

import android.content.DialogInterface;
import android.os.Handler;

import com.tencent.qrom.flashtool.state.FlashState;
import com.tencent.qrom.flashtool.service.FlashService;
import com.tencent.qrom.flashtool.view.FlashProgressButton;
import com.tencent.qrom.flashtool.view.FlashStatusInfo;

final class NetworkUnavailableListener implements DialogInterface.OnClickListener {
    final FlashDialogHelper owner;
    final FlashStatusInfo statusInfo;
    final FlashProgressButton button;
    final String continueText;
    final Handler handler;

    NetworkUnavailableListener(FlashDialogHelper owner, FlashStatusInfo statusInfo, FlashProgressButton button, String continueText, Handler handler) {
        this.owner = owner;
        this.statusInfo = statusInfo;
        this.button = button;
        this.continueText = continueText;
        this.handler = handler;
    }

    public final void onClick(DialogInterface dialog, int which) {
        FlashService.resetDownloadProgress();
        // In adapter mode only the button's visibility changes. Its text is kept and no save call
        // is made here.
        if (FlashState.isAdapter) {
            FlashState.reset();
            this.statusInfo.updateAdaptState();
            this.button.setVisibilityState(true, false, false);
        } else {
            FlashState.state = 4;
            FlashState.animaState = 7;
            FlashState.downloadEndTime = 0L;
            FlashState.downloadStartTime = 0L;
            this.statusInfo.updateAdaptState();
            this.button.setVisibilityState(true, false, false);
            this.button.setCheckBtnText(this.continueText);
            FlashState.save();
        }

        this.handler.sendEmptyMessage(34);
    }
}
