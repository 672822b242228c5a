/*
 * Decides how a download may proceed given the current network. When needed, it shows a
 * non-cancelable two-button dialog whose listeners carry out the user's choice. It separately
 * checks free storage against the bytes still to download. Only one dialog is held at a time,
 * since each call dismisses the previous one. The positive buttons send message 32 to handler. The
 * cancel buttons reset download state and send message 34 to resetHandler.
 */
package com.tencent.qrom.flashtool.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.StatFs;

import com.tencent.flashtool.qrom.app.AlertDialog2;
import com.tencent.flashtool.qrom.app.AlertDialogBuilder;
import com.tencent.qrom.flashtool.R;
import com.tencent.qrom.flashtool.state.SettingsPrefs;
import com.tencent.qrom.flashtool.download.DownloadController;
import com.tencent.qrom.flashtool.view.FlashProgressButton;
import com.tencent.qrom.flashtool.view.FlashStatusInfo;

import java.io.File;

public final class FlashDialogHelper {
    /**
     * The dialog currently shown, or null. It is replaced on each showNetworkDialog call.
     */
    private AlertDialog2 dialog;

    public FlashDialogHelper() {
        this.dialog = null;
    }

    /**
     * Returns true when totalSize - downloadedSize fits in the free space of the chosen volume.
     * Otherwise it sends message what 15, arg1 14 to messenger (if non-null) and returns false. An
     * empty path cannot contain "/sdcard/", so external storage is chosen only when it is mounted
     * and path is non-empty; otherwise the data directory is used. Example: 500 MB total with 200
     * MB done needs 300 MB, which is compared with available blocks times block size.
     */
    public static boolean hasStorageSpace(Messenger messenger, String path, long totalSize, long downloadedSize) {
        boolean enough = false;
        File dataDirectory = Environment.getExternalStorageState().equals("mounted") && (path.length() != 0 || path.contains("/sdcard/"))
                ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
        StatFs statFs = new StatFs(dataDirectory.getPath());
        long blockSize = (long) statFs.getBlockSize();
        long availableBlocks = (long) statFs.getAvailableBlocks();
        if (totalSize - downloadedSize <= availableBlocks * blockSize) {
            enough = true;
        } else {
            try {
                Message message = Message.obtain(null, 15, 14, 0);
                if (messenger != null) {
                    messenger.send(message);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return enough;
    }

    public final void showNetworkDialog(Context context, FlashStatusInfo statusInfo, FlashProgressButton button, Handler handler, Handler resetHandler) {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }

        // There are three outcomes. No network shows one dialog. A connection other than Wi-Fi
        // shows one of two dialogs, chosen by DownloadController.wifiWaiting. Wi-Fi sends message
        // 32 at once, with no dialog.
        if (ToolUtils.isNetworkAvailable(context)) {
            if (!ToolUtils.isWifiConnected(context)) {
                String continueText;
                AlertDialogBuilder builder;
                if (DownloadController.wifiWaiting) {
                    continueText = context.getString(R.string.adapter_continue);
                    builder = new AlertDialogBuilder(context);
                    builder.setTitleRes(R.string.wifi_disconnected_mobile_connected);
                    builder.setCancelButton(new WifiDisconnectedListener(this, statusInfo, button, continueText, resetHandler, context));
                    builder.setPositiveButton(R.string.continue_download, new DisableMobileDataListener(this, context, handler));
                    this.dialog = builder.create();
                    this.dialog.setCancelable(false);
                    this.dialog.show();
                } else {
                    continueText = context.getString(R.string.adapter_continue);
                    builder = new AlertDialogBuilder(context);
                    builder.setTitleRes(R.string.use_mobile_newwork_note);
                    builder.setCancelButton(new MobileNetworkListener(this, statusInfo, button, continueText, resetHandler, context));
                    builder.setPositiveButton(R.string.continue_download, new MobileNetworkCancelListener(this, context, handler));
                    this.dialog = builder.create();
                    this.dialog.setCancelable(false);
                    this.dialog.show();
                }
            } else {
                handler.sendEmptyMessage(32);
            }
        } else {
            String continueText = context.getString(R.string.adapter_continue);
            // The download-by-Wi-Fi preference is set to true before the dialog appears, whichever
            // button is later chosen.
            SettingsPrefs.getInstance(context.getApplicationContext()).setDownloadByWifi(true);
            AlertDialogBuilder builder = new AlertDialogBuilder(context);
            builder.setTitleRes(R.string.network_not_available_note);
            builder.setCancelButton(new NetworkUnavailableListener(this, statusInfo, button, continueText, resetHandler));
            builder.setPositiveButton(R.string.continue_download, new CancelDownloadListener(this, handler));
            this.dialog = builder.create();
            this.dialog.setCancelable(false);
            this.dialog.show();
        }
    }
}
