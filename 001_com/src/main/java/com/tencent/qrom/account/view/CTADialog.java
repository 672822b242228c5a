/*
 * Wraps a confirm dialog whose content view, including its checkbox, is inflated once in the
 * constructor and reused by each show call. Confirming dismisses the dialog and stores
 * AlwaysAllowed in CTAConfig when the box is ticked, then notifies the listener. Cancelling only
 * dismisses the dialog.
 */
package com.tencent.qrom.account.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.qrom.account.R;
import com.tencent.qrom.account.qq.cta.CTAConfig;
import com.tencent.qrom.app.AlertDialog;
import com.tencent.qrom.widget.CheckBox;

public class CTADialog {
    private Context mContext;
    private View mContentView;
    private CheckBox mCheckBox;
    private Listener mListener;

    public CTADialog(Context context, Listener listener) {
        mContext = context;
        // Inflated without a parent so that the dialog builder can attach it.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.cta_dialog_view, null);
        mCheckBox = mContentView.findViewById(R.id.check_box);
        mListener = listener;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(mContentView);
        builder.setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(mContext.getString(R.string.sure), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The listener below is called whether or not the box is ticked. The tick only
                // decides whether the choice is stored.
                if (mCheckBox.isChecked()) {
                    CTAConfig.get(mContext).setCtaPermissionAllowed(CTAConfig.AllowedType.AlwaysAllowed);
                }
                if (mListener != null) {
                    mListener.onOK();
                }
            }
        });

        builder.create().show();
    }

    /**
     * Callback for the confirm button only. It is not called on cancel.
     */
    public interface Listener {
        /**
         * ok button callback
         */
        void onOK();
    }
}
