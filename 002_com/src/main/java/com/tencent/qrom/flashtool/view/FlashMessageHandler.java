/*
 * Dispatches UI messages for the flash flow: the what code picks a branch, and arg1 often picks a
 * sub-case. Branches read and write the static FlashState fields (state, animaState,
 * flashProgress) and cancel the service's check timer when a check ends. They also drop queued
 * progress ticks (what 7) from the fragment's other handler. Most branches end by showing a
 * non-cancelable dialog or calling updateUI. Several post what 0x22 to the fragment's
 * messageHandler first, so that work is queued behind the current message.
 */
package com.tencent.qrom.flashtool.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.flashtool.qrom.app.AlertDialogBuilder;
import com.tencent.flashtool.qrom.widget.TipToast;
import com.tencent.qrom.flashtool.R;
import com.tencent.qrom.flashtool.service.FlashService;
import com.tencent.qrom.flashtool.state.FlashState;
import com.tencent.qrom.flashtool.util.ResumeDownloadListener;
import com.tencent.qrom.flashtool.wup.check.BrushMergeCheckTask;
import com.tencent.qrom.flashtool.wup.check.DeviceCheckContext;

import qrom.component.log.QRomLog;

public final class FlashMessageHandler extends Handler {
    /**
     * The owning fragment; every branch reaches state, views and dialog helpers through it.
     */
    final FlashDeviceFragment2 activity;

    /**
     * Uses the no-argument Handler constructor, so messages run on the looper of the thread that
     * builds this object.
     */
    public FlashMessageHandler(FlashDeviceFragment2 paramFlashDeviceFragment2) {
        activity = paramFlashDeviceFragment2;
    }

    public final void handleMessage(Message message) {
        Log.d("jdoe", "(msg.what=" + message.what);
        switch (message.what) {
            // What 3 reports the root step: arg1 values 1, 2 and 0x21 are handled, and any other
            // arg1 reaches the return with no action.
            case 3: // '\003'
                if (message.arg1 == 1) {
                    Log.d("jdoe", "GAIN_ROOT_FAIL_MSG");
                    FlashDeviceFragment2 flashdevicefragment2 = activity;
                    AlertDialogBuilder alertdialogbuilder = new AlertDialogBuilder(flashdevicefragment2.context);
                    // The dialog cannot be cancelled, so the user must pick either the cancel
                    // listener or the root-link button.
                    alertdialogbuilder.disableCancelable();
                    alertdialogbuilder.setTitleRes(R.string.root_note);
                    alertdialogbuilder.setCancelButton(new ModeOneListener(flashdevicefragment2));
                    alertdialogbuilder.setPositiveButton(R.string.root_gain_confirm, new KingRootLinkListener(flashdevicefragment2));
                    alertdialogbuilder.create().showDialog();
                    // The check timer is stopped because the check cannot go on without root.
                    if (FlashService.checkTimer != null)
                        FlashService.checkTimer.cancel();
                } else {
                    if (message.arg1 == 2) {
                        Log.d("jdoe", "GAIN_ROOT_SUCC_MSG");
                        DeviceCheckContext devicecheckcontext = activity.deviceCheckContext;
                        // With root granted, the merge check runs on a new thread using the
                        // fragment's device-check context, keeping the work off this handler's
                        // thread.
                        new Thread(new BrushMergeCheckTask(devicecheckcontext)).start();
                        return;
                    }
                    if (message.arg1 == 0x21) {
                        activity.showNotGrantRootDialog();
                        if (FlashService.checkTimer != null)
                            FlashService.checkTimer.cancel();
                        return;
                    }
                }
                return;
            // What 4 ends the device check. The timer stops, flashProgress is set to the check
            // total, and pending ticks are removed so they cannot push the bar past it. Then arg1
            // picks the outcome, and updateUI runs for every arg1 value.
            case 4: // '\004'
                if (FlashService.checkTimer != null)
                    FlashService.checkTimer.cancel();
                FlashState.flashProgress = FlashDeviceFragment2.checkTotalProgress;
                boolean flag = FlashState.isXpose;
                if (activity.handler != null)
                    activity.handler.removeMessages(7);
                if (message.arg1 == 5) {
                    // On arg1 5, both progress totals are parsed from string resources, which must
                    // hold integers or parseInt throws. The account package is installed on a
                    // worker thread if it is absent; otherwise the match-fail dialog shows at
                    // once.
                    FlashDeviceFragment2.backupTotalProgress = Integer.parseInt(activity.getResources().getString(R.string.backup_total_progress));
                    FlashService.totalProgressWeight = Integer.parseInt(activity.getResources().getString(R.string.download_total_progress));
                    if (!activity.isPackageInstalled("com.tencent.qrom.account"))
                        (new Thread(new InstallAccountTask(this))).start();
                    else
                        activity.showMatchFailDialog();
                } else if (message.arg1 == 6) {
                    // On arg1 6 the check passed. Xpose mode goes straight to what 0. With the
                    // service enabled, an existing backup only saves unsent what 0x49 (73, the
                    // backup-choice case below); otherwise a backup starts. With the service
                    // disabled, a missing backup starts one and an existing backup lets the user
                    // choose.
                    FlashState.state = 2;
                    FlashState.animaState = 4;
                    activity.messageHandler.sendEmptyMessage(0x22);
                    if (FlashState.isXpose)
                        activity.messageHandler.sendEmptyMessage(0);
                    else
                    if (FlashService.enabled) {
                        FlashState.state = 2;
                        if (FlashDeviceFragment2.isBackupReady())
                            FlashState.saveUnsentMsg(0x49, 0);
                        else
                            activity.backUpDevice();
                    } else
                    if (!FlashDeviceFragment2.isBackupReady())
                        activity.backUpDevice();
                    else
                        activity.showChooseBackupDialog();
                } else if (message.arg1 == 0x1c)
                    activity.showCheckFailDialog();
                else
                if (message.arg1 == 0x1d)
                    activity.showAdapterNotOpenDialog();
                else
                if (message.arg1 == 0x24)
                    activity.showNeedUpgradeDialog();
                else
                if (message.arg1 == 0x46) {
                    // On arg1 0x46 an upgrade dialog is built here: its positive button starts a
                    // backup and its cancel button closes it.
                    FlashDeviceFragment2 flashdevicefragment2 = activity;
                    AlertDialogBuilder alertdialogbuilder = new AlertDialogBuilder(flashdevicefragment2.context);
                    alertdialogbuilder.disableCancelable();
                    alertdialogbuilder.setTitleRes(R.string.app_need_upgrade_note);
                    alertdialogbuilder.setCancelButton(new CloseDialogListener(flashdevicefragment2));
                    alertdialogbuilder.setPositiveButton(R.string.ok, new BackUpDeviceListener(flashdevicefragment2));
                    alertdialogbuilder.create().showDialog();
                } else
                if (message.arg1 == 0x47)
                    activity.showFrameworkNotMatchDialog();
                activity.updateUI();
                return;
            case 7: // '\007'
                QRomLog.d(activity.TAG, "UPDATE_FLASH_PROGRESS__MSG");
                // On a tick, only arg1 0x1b advances flashProgress by one; any other arg1 just
                // redraws the bar at its current value.
                if (message.arg1 == 0x1b)
                    FlashState.flashProgress++;
                QRomLog.d(activity.TAG, (new StringBuilder("FlashProgress=")).append(FlashState.flashProgress).toString());
                FlashDeviceFragment2.updateProgress(FlashState.flashProgress);
                activity.updateUI();
                return;
            // What 11 is backup success: ticks are dropped and the bar is redrawn. Outside xpose
            // mode, state moves to 3 and 0x22 is posted, then FlashState is saved and the UI
            // redrawn. In xpose mode the case breaks without saving.
            case 11: // '\013'
                if (activity.handler != null)
                    activity.handler.removeMessages(7);
                QRomLog.d(activity.TAG, (new StringBuilder("====BACKUP_SUCC_MSG FlashStatus.FlashProgress")).append(FlashState.flashProgress).toString());
                FlashDeviceFragment2.updateProgress(FlashState.flashProgress);
                if (!FlashState.isXpose) {
                    FlashState.state = 3;
                    activity.messageHandler.sendEmptyMessage(0x22);
                    FlashState.save();
                    activity.updateUI();
                    return;
                }
                break;
            case 23: // '\027'
                QRomLog.d(activity.TAG, "enter START_UPLOAD_MSG");
                activity.updateUI();
                return;
            // What 21 opens the reduce-apps screen as a first reduction with request code 1, so
            // the result returns to the host activity's onActivityResult.
            case 21: // '\025'
                Intent intent = new Intent(activity.context, ReduceAppsActivity.class);
                intent.putExtra("isfirstReduce", true);
                activity.getActivity().startActivityForResult(intent, 1);
                return;
            case 15: // '\017'
                activity.showAdapterDownloadFailDialog();
                return;
            // What 45: arg1 0x2e sets state 0xc and redraws; any other arg1 only shows the
            // reduce-list upload failure toast.
            case 45: // '-'
                if (message.arg1 == 0x2e) {
                    FlashState.state = 0xc;
                    activity.updateUI();
                } else {
                    TipToast.makeText(activity.context, R.string.upload_reduce_list_fail_note).show();
                    return;
                }
                break;
            // What 22 shows the missing adapter permission dialog; the braces scope local names
            // that other cases reuse.
            case 22: // '\026'
            {
                FlashDeviceFragment2 flashdevicefragment2 = activity;
                AlertDialogBuilder alertdialogbuilder = new AlertDialogBuilder(flashdevicefragment2.context);
                alertdialogbuilder.disableCancelable();
                alertdialogbuilder.setMessage(R.string.no_permission_adpter_title);
                alertdialogbuilder.setTitleRes(R.string.no_permission_adpter_note);
                alertdialogbuilder.setCancelButton(new DialogDismissListener(flashdevicefragment2));
                alertdialogbuilder.setPositiveButton(R.string.apply_adapter_permission, new CancelListener(flashdevicefragment2));
                alertdialogbuilder.create().showDialog();
                return;
            }
            // What 25 marks the start of the file merge: the bar is redrawn, 0x22 is posted, and
            // the UI is refreshed.
            case 25: // '\031'
                QRomLog.d(activity.TAG, "START_MERGE_FILE_MSG");
                FlashDeviceFragment2.updateProgress(FlashState.flashProgress);
                activity.messageHandler.sendEmptyMessage(0x22);
                activity.updateUI();
                return;
            // What 16 hands both handlers and the progress button to the dialog helper, which
            // shows the network dialog.
            case 16: // '\020'
                activity.dialogHelper.showNetworkDialog(activity.context, activity.flashStatusInfo, FlashDeviceFragment2.progressButton, activity.handler, activity.messageHandler);
                return;
            // What 17 starts the adapter download; only arg1 5 also redraws the bar.
            case 17: // '\021'
                activity.messageHandler.sendEmptyMessage(0x22);
                QRomLog.d(activity.TAG, "enter MSG_START_DOWNLOAD_ADAPTFILE");
                if (message.arg1 == 5)
                    FlashDeviceFragment2.updateProgress(FlashState.flashProgress);
                activity.updateUI();
                return;
            case 32: // ' '
                activity.startDownload();
                return;
            case 35: // '#'
                if (FlashDeviceFragment2.haveTask) {
                    FlashDeviceFragment2 flashdevicefragment2 = activity;
                    // haveTask is cleared before the dialog shows, so the continue prompt appears
                    // once per set flag; when the flag is false, nothing happens.
                    FlashDeviceFragment2.haveTask = false;
                    AlertDialogBuilder alertdialogbuilder = new AlertDialogBuilder(flashdevicefragment2.context);
                    alertdialogbuilder.disableCancelable();
                    alertdialogbuilder.setTitleRes(R.string.continue_execute_task);
                    alertdialogbuilder.setCancelButton(new SkipListener(flashdevicefragment2));
                    alertdialogbuilder.setPositiveButton(R.string.ok, new RestartFlashListener(flashdevicefragment2));
                    alertdialogbuilder.create().showDialog();
                    return;
                }
                break;
            // What 72 relabels the shared progress button to install now and enables it.
            case 72: // 'H'
                FlashDeviceFragment2.progressButton.setCheckBtnText(activity.context.getResources().getString(R.string.install_just_now));
                FlashDeviceFragment2.progressButton.setEnabled(true);
                return;
            // What 68 closes the progress dialog and resets the flash state; what 67 sets that
            // dialog's progress to arg1.
            case 68: // 'D'
                activity.progressDialog.dismiss();
                activity.resetFlashState();
                return;
            case 67: // 'C'
                int i = message.arg1;
                activity.progressDialog.setProgress(i);
                return;
            case 73: // 'I'
                activity.showChooseBackupDialog();
                return;
            // What 30 and 31 build the same non-cancelable dialog and differ only in the message
            // (upload failure versus generation failure). OK resumes through
            // ResumeDownloadListener, which gets the continue label and the messageHandler.
            case 30: // '\036'
                Context context1 = activity.context;
                FlashStatusInfo flashstatusinfo1 = activity.flashStatusInfo;
                FlashProgressButton flashprogressbutton1 = FlashDeviceFragment2.progressButton;
                Handler handler1 = activity.messageHandler;
                AlertDialogBuilder alertdialogbuilder1 = new AlertDialogBuilder(context1);
                String s = context1.getString(R.string.adapter_continue);
                alertdialogbuilder1.setMessage(R.string.upload_adapter_fail_title);
                alertdialogbuilder1.setTitleRes(R.string.flash_unable_note);
                alertdialogbuilder1.setPositiveButton(R.string.ok, new ResumeDownloadListener(flashstatusinfo1, flashprogressbutton1, s, handler1));
                alertdialogbuilder1.disableCancelable();
                alertdialogbuilder1.show();
                return;
            case 31: // '\037'
                Context context2 = activity.context;
                FlashStatusInfo flashstatusinfo2 = activity.flashStatusInfo;
                FlashProgressButton flashprogressbutton2 = FlashDeviceFragment2.progressButton;
                Handler handler2 = activity.messageHandler;
                AlertDialogBuilder alertdialogbuilder2 = new AlertDialogBuilder(context2);
                String s1 = context2.getString(R.string.adapter_continue);
                alertdialogbuilder2.setMessage(R.string.generate_adapter_fail_title);
                alertdialogbuilder2.setTitleRes(R.string.flash_unable_note);
                alertdialogbuilder2.setPositiveButton(R.string.ok, new ResumeDownloadListener(flashstatusinfo2, flashprogressbutton2, s1, handler2));
                alertdialogbuilder2.disableCancelable();
                alertdialogbuilder2.show();
                return;
            // What 12 shows the backup failure dialog; the flag passed is false only when arg1 is
            // 14.
            case 12: // '\f'
                activity.showBackupFailDialog(message.arg1 != 14);
                return;
            // What 18: arg1 0x13 only redraws, 0x14 posts 0x22 and then redraws, and other values
            // do nothing.
            case 18: // '\022'
                if (message.arg1 == 0x13) {
                    QRomLog.d(activity.TAG, "start download tosapp");
                    activity.updateUI();
                } else if (message.arg1 == 0x14) {
                    activity.messageHandler.sendEmptyMessage(0x22);
                    activity.updateUI();
                }
                return;
            // What 37 follows the account install and leads to the same match-fail dialog as the
            // already-installed path.
            case 37: // '%'
                QRomLog.d(activity.TAG, "INSTALL_ACCOUNT_FINISH_SUCC");
                activity.showMatchFailDialog();
                return;
            // What 39 closes the progress dialog before showing the adapter download failure.
            case 39: // '\''
                activity.progressDialog.dismiss();
                activity.showAdapterDownloadFailDialog();
                return;
            // Unknown what codes, and the cases that break above, end with no further action.
            default:
                break;
        }
    }
}
