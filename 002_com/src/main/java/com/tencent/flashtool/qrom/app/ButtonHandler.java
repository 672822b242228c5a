package com.tencent.flashtool.qrom.app;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

/**
 * Delivers a dialog's button clicks: a message whose what is a button id
 * ({@link DialogInterface#BUTTON_POSITIVE} …) calls the listener it carries; {@link #MSG_DISMISS}
 * dismisses the dialog it carries.
 */
final class ButtonHandler extends Handler {

    static final int MSG_DISMISS = 1;

    private final DialogInterface dialog;

    ButtonHandler(DialogInterface dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        // The button ids are negative (-1, -2 and -3), so they never clash with MSG_DISMISS, which
        // is 1.
        switch (msg.what) {
            case DialogInterface.BUTTON_POSITIVE:
            case DialogInterface.BUTTON_NEGATIVE:
            case DialogInterface.BUTTON_NEUTRAL:
                ((DialogInterface.OnClickListener) msg.obj).onClick(dialog, msg.what);
                break;
            case MSG_DISMISS:
                ((DialogInterface) msg.obj).dismiss();
                break;
            default:
                break;
        }
    }
}
