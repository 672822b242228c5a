/*
 * Builds short text toasts from string resources: makeText resolves the resource through the given
 * context and sets a short duration, returning the toast without showing it.
 */
package com.tencent.flashtool.qrom.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * A short tip shown as a text toast.
 */
public class TipToast extends Toast {

    public TipToast(Context context) {
        super(context);
    }

    public static TipToast makeText(Context context, int resId) {
        TipToast toast = new TipToast(context);
        toast.setText(context.getText(resId));
        toast.setDuration(LENGTH_SHORT);
        return toast;
    }
}
