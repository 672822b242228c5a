/*
 * Dialog button listener that resets the owner's flash state only when FlashState.state is 1, then
 * always asks the owner to open a fixed web page.
 */
package com.tencent.qrom.flashtool.view;

import android.content.DialogInterface;

import com.tencent.qrom.flashtool.state.FlashState;

final class KingRootLinkListener implements
        android.content.DialogInterface.OnClickListener {

    KingRootLinkListener(FlashDeviceFragment2 flashDeviceFragment2) {
        owner = flashDeviceFragment2;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        if (FlashState.state == 1) {
            owner.resetFlashState();
        }
        owner.openUrl("http://www.kingroot.net/");
    }

    final FlashDeviceFragment2 owner;
}
