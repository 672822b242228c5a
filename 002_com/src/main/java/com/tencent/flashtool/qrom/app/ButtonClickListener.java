package com.tencent.flashtool.qrom.app;

import android.os.Message;
import android.view.View;

/**
 * Clicks on the three buttons of an {@link AlertController}'s dialog: sends the message set for
 * the button (which calls its listener), then dismisses the dialog.
 */
final class ButtonClickListener implements View.OnClickListener {

    private final AlertController controller;

    ButtonClickListener(AlertController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        Message message = null;
        if (v == controller.buttonPositive && controller.positiveMessage != null) {
            // A copy is sent because a sent message gets recycled; the stored one stays usable for
            // the next click.
            message = Message.obtain(controller.positiveMessage);
        } else if (v == controller.buttonNegative && controller.negativeMessage != null) {
            message = Message.obtain(controller.negativeMessage);
        } else if (v == controller.buttonNeutral && controller.neutralMessage != null) {
            message = Message.obtain(controller.neutralMessage);
        }
        if (message != null) {
            message.sendToTarget();
        }
        // The dialog is dismissed even when the button has no message set.
        controller.handler.obtainMessage(ButtonHandler.MSG_DISMISS, controller.dialog).sendToTarget();
    }
}
