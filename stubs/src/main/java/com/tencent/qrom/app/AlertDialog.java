// Stand-in for the ROM framework's alert dialog, which no package registry serves; written for this
// project from what its callers use.
package com.tencent.qrom.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The ROM's alert dialog: the platform one, which shows the title, message, view and buttons.
 */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    /**
     * Collects the dialog's parts; {@link #create()} makes a dialog with them.
     */
    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private View mView;
        private CharSequence mPositiveText;
        private DialogInterface.OnClickListener mPositiveListener;
        private CharSequence mNegativeText;
        private DialogInterface.OnClickListener mNegativeListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(mContext);
            if (mTitle != null) {
                dialog.setTitle(mTitle);
            }
            if (mMessage != null) {
                dialog.setMessage(mMessage);
            }
            if (mView != null) {
                dialog.setView(mView);
            }
            if (mPositiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, mPositiveText, mPositiveListener);
            }
            if (mNegativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, mNegativeText, mNegativeListener);
            }
            return dialog;
        }

        /** Creates the dialog and shows it. */
        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
