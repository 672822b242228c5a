// Stand-in for the ROM framework's progress dialog, which no package registry serves; written for
// this project from what its callers use.
package com.tencent.qrom.app;

import android.content.Context;

/**
 * The ROM's progress dialog: the platform one, which shows a spinner and the message.
 */
public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
    }
}
