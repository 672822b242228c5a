package com.tencent.qrom.flashtool.view;

import android.content.DialogInterface;

import qrom.component.log.QRomLog;

/**
 * Item 0 of the flash-success dialog reboots the phone into the new system; the other item
 * leaves it for later.
 */
final class RebootDialogListener implements DialogInterface.OnClickListener {

    final FlashDeviceFragment owner;

    RebootDialogListener(FlashDeviceFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            try {
                // Runs reboot through su, so it only works with root; a missing su throws and is
                // only logged.
                Runtime.getRuntime().exec("su -c reboot");
            } catch (Exception e) {
                QRomLog.d(owner.TAG, "reboot failed: " + e);
            }
        }
    }
}
