package com.tencent.flashtool.qrom.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the library's dialogs: a platform dialog in the given theme that keeps its window and
 * themed context at hand, dims what lies behind it or not, and lets an optional key listener see
 * key events first.
 */
public class BaseDialog extends Dialog {

    /** The dialog's window. */
    public final Window window;

    /** The dialog's context, in the dialog's theme. */
    public final Context context;

    /** Sees key events before the dialog; a true answer consumes the event. */
    public DialogInterface.OnKeyListener onKeyListener;

    BaseDialog(Context context, int theme, boolean cancelable) {
        super(context, theme);
        // These are taken after super, so context is the dialog's themed context.
        this.window = getWindow();
        this.context = getContext();
        setCancelable(cancelable);
    }

    BaseDialog(Context context, int theme, boolean cancelable, boolean backgroundDim) {
        this(context, theme, cancelable);
        if (!backgroundDim) {
            // Dimming comes from the theme and is removed only when backgroundDim is false.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Shows the dialog.
     */
    public void showDialog() {
        show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The listener sees keys, Back included, before the dialog. Returning true keeps the
        // dialog from handling the key, so Back then does not cancel it.
        if (onKeyListener != null && onKeyListener.onKey(this, event.getKeyCode(), event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
