/*
 * Positive-button listener for the no-network dialog. Any click sends empty message 32 to the
 * handler given at construction, whichever dialog and button triggered it.
 */
package com.tencent.qrom.flashtool.util;

import android.content.DialogInterface;
import android.os.Handler;

final class CancelDownloadListener implements DialogInterface.OnClickListener {
    final FlashDialogHelper owner;
    final Handler handler;

    CancelDownloadListener(FlashDialogHelper owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.handler.sendEmptyMessage(32);
    }
}
