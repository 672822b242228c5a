/*
 * Dialog button listener that starts a device backup. It sends a request message, with the owner's
 * messenger as reply target, to the owner's flash service. It then builds a progress dialog with a
 * maximum of 100 and a Cancel button wired to CancelDownloadListener, stores it in
 * owner.progressDialog and shows it. All the state it touches belongs to the owning
 * FlashDeviceFragment2.
 */
package com.tencent.qrom.flashtool.view;

import android.content.DialogInterface;
import android.os.Message;
import android.util.TypedValue;

import com.tencent.flashtool.qrom.app.BaseDialog;
import com.tencent.flashtool.qrom.app.ButtonStyle;
import com.tencent.flashtool.qrom.app.ProgressAlertDialog;
import com.tencent.qrom.flashtool.R;

import qrom.component.log.QRomLog;

final class BackUpDeviceListener implements
        android.content.DialogInterface.OnClickListener {

    BackUpDeviceListener(FlashDeviceFragment2 flashdevicefragment2) {
        owner = flashdevicefragment2;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        FlashDeviceFragment2 flashdevicefragment2 = owner;
        QRomLog.d(((FlashDeviceFragment2) (flashdevicefragment2)).TAG,
                (new StringBuilder("BackUpDevice() mFlashService=")).append(
                        ((FlashDeviceFragment2) (flashdevicefragment2)).flashService)
                        .toString());
        try {
            // If sending throws, the error is only printed and the progress dialog is still built
            // and shown.
            Message message = Message.obtain(null, 69, 0, 0);
            message.replyTo =
                    ((FlashDeviceFragment2) (flashdevicefragment2)).messenger;
            ((FlashDeviceFragment2) (flashdevicefragment2)).flashService.send(message);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        FlashDeviceFragment2 flashdevicefragment2_1 = owner;
        flashdevicefragment2_1.progressDialog = new ProgressAlertDialog(
                flashdevicefragment2_1.context);
        ProgressAlertDialog dialog = flashdevicefragment2_1.progressDialog;
        dialog.progressNumberFormat = null;
        dialog.onProgressChanged();
        ProgressAlertDialog progressdialog = flashdevicefragment2_1.progressDialog;
        TypedValue typedvalue = new TypedValue();

        // The icon is the resource that the current theme gives for
        // android.R.attr.alertDialogIcon, resolved through the dialog's own context.
        progressdialog.context.getTheme().resolveAttribute(
                android.R.attr.alertDialogIcon, typedvalue, true);

        progressdialog.controller.setIconResId(typedvalue.resourceId);

        ProgressAlertDialog messageDialog = flashdevicefragment2_1.progressDialog;
        messageDialog.setMessage(messageDialog.context.getText(R.string.downloading_note));
        flashdevicefragment2_1.progressDialog.progressStyle = 1;
        flashdevicefragment2_1.progressDialog.setMax(100);


        // Cancel is the negative button, and its listener stops the download and resets the owner.
        ProgressAlertDialog baseDialog = flashdevicefragment2_1.progressDialog;
        CharSequence charsequence = flashdevicefragment2_1.getText(R.string.cancel);
        CancelDownloadListener canceldownloadlistener = new CancelDownloadListener(flashdevicefragment2_1);
        baseDialog.controller.setButton(
                ButtonStyle.BTN_NORMAL,
                DialogInterface.BUTTON_NEGATIVE,
                charsequence,
                canceldownloadlistener,
                null);

        // Neither the back key nor a touch outside closes the dialog, so Cancel is the only user
        // action here that ends it.
        baseDialog.setCancelable(false);
        flashdevicefragment2_1.progressDialog.setCanceledOnTouchOutside(false);
        flashdevicefragment2_1.progressDialog.show();
    }

    final FlashDeviceFragment2 owner;
}
