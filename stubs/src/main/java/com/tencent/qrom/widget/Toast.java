// Stand-in for the ROM framework's toast, which no package registry serves; written for this project
// from what its callers use.
package com.tencent.qrom.widget;

import android.content.Context;

/**
 * The ROM's toast: a platform text toast.
 */
public class Toast extends android.widget.Toast {

    public Toast(Context context) {
        super(context);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        toast.setText(text);
        toast.setDuration(duration);
        return toast;
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }
}
