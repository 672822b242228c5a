/*
 * Collects dialog content into an AlertParams bound to a themed context, then builds an
 * AlertDialog2 and passes those params to its controller. The setters return the builder for
 * chaining, and adding a positive or negative button turns off closing on an outside touch. create
 * and createDialog differ only in which dialog constructor they use, with createDialog able to dim
 * the background; show and showDialog create a dialog and then display it.
 */
package com.tencent.flashtool.qrom.app;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;

import com.tencent.qrom.flashtool.R;

public final class AlertDialogBuilder {
    public final AlertParams params;
    /**
     * The theme as passed in; AlertDialog2 resolves it again when the dialog is built.
     */
    private int themeResId;

    public AlertDialogBuilder(Context context) {
        this(context, AlertDialog2.resolveTheme(0));
    }

    public AlertDialogBuilder(Context context, int theme) {
        this(context, theme, (byte) 0);
    }

    public AlertDialogBuilder(Context context, byte b) {
        // Selects the bottom style; that id resolves to itself, so themeResId stays the bottom
        // theme.
        this(context, AlertDialog2.resolveTheme(R.style.Theme_qrom_Second_Dialog_Bottom), (byte) 0);
    }

    public AlertDialogBuilder(Context context, int theme, byte b) {
        // The params context carries the resolved dialog theme, and text resource lookups in the
        // setters go through it.
        this.params = new AlertParams(new ContextThemeWrapper(context, AlertDialog2.resolveTheme(theme)));
        this.themeResId = theme;
    }

    public final AlertDialogBuilder setMessage(int messageId) {
        AlertParams alertParams = this.params;
        AlertParams alertParams2 = this.params;
        alertParams.message = alertParams2.context.getText(messageId);
        return this;
    }

    public final AlertDialogBuilder setTitleRes(int titleId) {
        AlertParams alertParams = this.params;
        AlertParams alertParams2 = this.params;
        alertParams.title = alertParams2.context.getText(titleId);
        return this;
    }

    public final AlertDialogBuilder setTitle(CharSequence title) {
        this.params.title = title;
        return this;
    }

    public final AlertDialogBuilder setIcon(Drawable drawable) {
        this.params.icon = drawable;
        return this;
    }

    public final AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return applyPositiveButton(ButtonStyle.BTN_NORMAL, this.params.context.getText(textId), listener);
    }

    public final AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return applyPositiveButton(ButtonStyle.BTN_NORMAL, text, listener);
    }

    private AlertDialogBuilder applyPositiveButton(ButtonStyle style, CharSequence text, DialogInterface.OnClickListener listener) {
        this.params.positiveButtonText = text;
        this.params.positiveButtonListener = listener;
        this.params.positiveButtonStyle = style;
        // Adding a positive button turns off closing on an outside touch.
        this.params.canceledOnTouchOutside = false;
        return this;
    }

    public final AlertDialogBuilder setCancelButton(DialogInterface.OnClickListener listener) {
        // The button label comes from the app's cancel string.
        return applyNegativeButton(ButtonStyle.BTN_NORMAL, this.params.context.getText(R.string.cancel), listener);
    }

    public final AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return applyNegativeButton(ButtonStyle.BTN_NORMAL, text, listener);
    }

    private AlertDialogBuilder applyNegativeButton(ButtonStyle style, CharSequence text, DialogInterface.OnClickListener listener) {
        this.params.negativeButtonText = text;
        this.params.negativeButtonListener = listener;
        this.params.negativeButtonStyle = style;
        this.params.canceledOnTouchOutside = false;
        return this;
    }

    public final AlertDialogBuilder disableCancelable() {
        this.params.cancelable = false;
        return this;
    }

    public final AlertDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        this.params.items = items;
        this.params.onItemsClickListener = listener;
        return this;
    }

    public final AlertDialogBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        this.params.multiChoiceItems = items;
        this.params.onMultiChoiceClickListener = listener;
        this.params.checkedItems = checkedItems;
        this.params.isMultiChoice = true;
        return this;
    }

    public final AlertDialog2 create() {
        // Built non-cancelable, then setCancelable applies the params value;
        // canceledOnTouchOutside is applied only when the dialog is cancelable.
        AlertDialog2 dialog = new AlertDialog2(this.params.context, this.themeResId, false);
        this.params.apply(dialog.controller);
        dialog.setCancelable(this.params.cancelable);
        if (this.params.cancelable) {
            dialog.setCanceledOnTouchOutside(this.params.canceledOnTouchOutside);
        }
        // Set after apply so the title reaches both the window and the controller.
        dialog.setTitle(this.params.title);
        if (this.params.onKeyListener != null) {
            // A null listener leaves the dialog's onKeyListener as it was.
            dialog.onKeyListener = this.params.onKeyListener;
        }
        return dialog;
    }

    public final AlertDialog2 show() {
        AlertDialog2 dialog = create();
        dialog.showDialog();
        return dialog;
    }

    public final AlertDialog2 createDialog(boolean needBgDim) {
        // Uses the byte constructor so the background dim choice reaches both the base dialog and
        // the controller.
        AlertDialog2 dialog = new AlertDialog2(this.params.context, this.themeResId, needBgDim, (byte) 0);
        this.params.apply(dialog.controller);
        dialog.setCancelable(this.params.cancelable);
        if (this.params.cancelable) {
            dialog.setCanceledOnTouchOutside(this.params.canceledOnTouchOutside);
        }
        dialog.setTitle(this.params.title);
        if (this.params.onKeyListener != null) {
            dialog.onKeyListener = this.params.onKeyListener;
        }
        return dialog;
    }

    public final AlertDialog2 showDialog() {
        // Always dims the background.
        AlertDialog2 dialog = createDialog(true);
        dialog.showDialog();
        return dialog;
    }
}
