/*
 * Main-thread dispatcher for the service. Workers, timers and the client post numbered messages
 * here, and each case updates FlashState, notifies the client through FlashService, and often
 * starts the next worker. Order of phases seen here: backup (11/12), then either state 3 or the
 * file download (17), then the app download (18), which ends in saved state 10. Case 60 registers
 * a client and resumes whatever phase the saved state shows, so a restarted client picks up where
 * the work stopped.
 */
package com.tencent.qrom.flashtool.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.tencent.qrom.flashtool.download.BackupThread;
import com.tencent.qrom.flashtool.download.FlashManager;
import com.tencent.qrom.flashtool.download.FlashThread;
import com.tencent.qrom.flashtool.download.RestoreThread;
import com.tencent.qrom.flashtool.state.FlashState;
import com.tencent.qrom.flashtool.view.FlashDeviceFragment2;

import java.io.IOException;
import java.util.Timer;

import qrom.component.log.QRomLog;

/**
 * Runs on the main thread and moves FlashState through its numbered states. Every case returns
 * except 69, which falls through to the brush app download at the end.
 */
final class FlashServiceHandler extends Handler
{
    final FlashService service;

    FlashServiceHandler(FlashService service)
    {
        this.service = service;
    }

    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 11: // backup succeeded
            {
                // Stops the tick timer so ProgressTickTask no longer moves the bar once backup is
                // done.
                if (FlashService.backupTimer != null)
                {
                    FlashService.backupTimer.cancel();
                    FlashService.backupTimer = null;
                }
                FlashState.writeBackUpResult();
                // Jumps to the full backup share, since the ticks stop two points short of it.
                FlashState.flashProgress = FlashDeviceFragment2.backupTotalProgress;
                QRomLog.d(service.logTag, (new StringBuilder("BACKUP_SUCC_MSG FlashStatus.FlashProgress")).append(FlashState.flashProgress).append(" FlashDeviceFragmentByDecompile.backup_total_progress").toString());
                service.sendMessage(11);
                // Without the xpos flag, the state is saved as 3 and no further step is started
                // here. With it, message 17 with arg1 2 begins the file download at once.
                if (!FlashState.isXpose)
                {
                    FlashState.state = 3;
                    FlashState.animaState = 6;
                    FlashState.save();
                    return;
                }
                Message msg1 = service.handler.obtainMessage(17, 2, 0);
                service.handler.sendMessage(msg1);
                return;
            }

            case 12: // backup failed
            {
                if (FlashService.backupTimer != null)
                {
                    FlashService.backupTimer.cancel();
                    FlashService.backupTimer = null;
                }
                Message message1;
                // Only reason 14 is passed through to the client; any other arg1 is sent as 0.
                if (msg.arg1 == 14)
                {
                    message1 = Message.obtain(null, 12, 14, 0);
                } else
                {
                    message1 = Message.obtain(null, 12, 0, 0);
                }
                try
                {
                    service.clientMessenger.send(message1);
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                }
                return;
            }

            case 17: 
                QRomLog.d(service.logTag, "enter MSG_START_DOWNLOAD_ADAPTFILE");
                // Set before startDownloadAdapterFile, which uses state 7 to pick the xpos or
                // merge file.
                FlashState.state = 7;
                if (msg.arg1 == 5)
                {
                    // arg1 5 resets the bar to the points before the download range. Example:
                    // weight 40 and flashTotalProgress 30 give 100-40-30 = 30.
                    FlashState.flashProgress = (100 - FlashService.totalProgressWeight) - FlashDeviceFragment2.flashTotalProgress;
                }
                service.sendMessage(17);
                if (FlashState.isXpose)
                {
                    FlashState.animaState = 13;
                } else
                {
                    FlashState.animaState = 12;
                }
                service.startDownloadAdapterFile();
                return;

            case 18: 
                // arg1 19 moves to state 8, so startDownloadAdapterFile picks the APK; arg1 20
                // marks the APK done.
                if (msg.arg1 == 19)
                {
                    QRomLog.d(service.logTag, "start download tosapp");
                    FlashState.state = 8;
                    service.sendMessageWithArg(18, 19);
                    service.startDownloadAdapterFile();
                } else
                if (msg.arg1 == 20)
                {
                    QRomLog.d(service.logTag, "download tosapp succ");
                    FlashState.flashProgress = 100;
                    // State 10 is saved so that FlashBroadCastReceive acts on it after the next
                    // boot.
                    FlashState.state = 10;
                    FlashState.animaState = 15;
                    FlashState.save();
                    service.sendMessageWithArg(18, 20);
                }
                return;

            case 23:
                service.startPrepareThread();
                return;

            case 25: 
                QRomLog.d(service.logTag, "START_MERGE_FILE_MSG");
                // Saved state 6 lets case 60 call requestMerge again after a reconnect.
                // requestMerge skips sending if a request is still pending.
                FlashState.state = 6;
                FlashState.animaState = 10;
                service.sendMessage(25);
                service.requestMerge();
                return;

            case 31:
                // Clears the pending merge request so requestMerge can build a new one.
                service.wupRequest = null;
                return;

            // arg1 49 drops the restore thread and arg1 50 resets saved state before rebooting.
            case 48:
                if (msg.arg1 == 49)
                {
                    service.restoreThread = null;
                } else
                if (msg.arg1 == 50)
                {
                    QRomLog.d(service.logTag,"Restore succ");
                    FlashState.reset();
                    FlashState.save();
                    try
                    {
                        // Saving before the reboot is needed, since the reset state must survive
                        // it.
                        Runtime.getRuntime().exec("su -c reboot");
                    }
                    catch (IOException e1)
                    {
                        e1.printStackTrace();
                    }
                }
                return;

            case 60: 
            {
                QRomLog.d(service.logTag, "MSG_SERVICE_CONNECTED");
                //初始化 Messenger
                service.clientMessenger = msg.replyTo;
                QRomLog.d(service.logTag, (new StringBuilder("FlashStatus.havesavemsg=")).append(FlashState.haveSavedMsg).append(" FlashStatus.mState=").append(FlashState.state).toString());
                // A saved message takes priority, and no phase is resumed on this connection.
                if (FlashState.haveSavedMsg)
                {
                    FlashState.resetUnsentMsg();
                } else
                {
                	// The branches are checked in order, so the state 1 check wins over the
                	// client's arg1, and arg1 62 wins over states 5 to 8.
                	if (FlashState.state == 1)
                	{
                        if (FlashService.checkTimer == null)
                        {
                            FlashService.checkTimer = new Timer();
                            // The period spreads about 30 s over checkTotalProgress ticks. With 10
                            // ticks it runs every 3000 ms.
                            FlashService.checkTimer.schedule(new ProgressCheckTask(service), 30000 / FlashDeviceFragment2.checkTotalProgress, 30000 / FlashDeviceFragment2.checkTotalProgress);
                        }
                	}
                	else if (msg.arg1 == 62)
                    {
                        QRomLog.d(service.logTag, "startBackupDevice()");
                        if (!FlashService.initialized)
                        {
                            service.backupThread = new BackupThread(service.clientMessenger, service.handler, service);
                            service.backupThread.start();
                        } else
                        {
                            ((BackupThread)service.backupThread).replyMessenger = service.clientMessenger;
                        }
                        if (FlashService.backupTimer == null)
                        {
                            FlashService.backupTimer = new Timer();
                            // The period spreads 840000 ms (14 minutes) over backupTotalProgress
                            // ticks. With 20 it ticks every 42000 ms.
                            FlashService.backupTimer.scheduleAtFixedRate(new ProgressTickTask(service), 840000 / FlashDeviceFragment2.backupTotalProgress, 840000 / FlashDeviceFragment2.backupTotalProgress);
                        }
                    } else
                    if (FlashState.state == 5)
                    {
                        service.startPrepareThread();
                    } else
                    if (FlashState.state == 7 || FlashState.state == 8)
                    {
                        QRomLog.d(service.logTag, (new StringBuilder("have_task=")).append(FlashDeviceFragment2.haveTask).toString());
                        // When reuse is off and a task exists, only the messenger is swapped, so
                        // no download restarts.
                        if (service.downloadTask != null && !FlashService.canReuseTask)
                        {
                            service.downloadTask.messenger = service.clientMessenger;
                        } else
                        if (!FlashDeviceFragment2.haveTask)
                        {
                            service.startDownloadAdapterFile();
                        } else
                        {
                            // With a task already reported by the fragment, the client is sent 35
                            // instead of a second download being started.
                            Message msg1 = Message.obtain(null, 35, 0, 0);
                            try
                            {
                                service.clientMessenger.send(msg1);
                            }
                            catch (RemoteException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    } else
                    if (FlashState.state == 6)
                    {
                        service.requestMerge();
                    } else
                    if (msg.arg1 == 65)
                    {
                        QRomLog.d(service.logTag, "startFlashDevice()");
                        service.flashThread = new FlashThread(service.clientMessenger, service.handler, service);
                        service.flashThread.start();
                        
                    } else
                    if (msg.arg1 == 66)
                    {
                        QRomLog.d(service.logTag, "RESTORE SYSTEM");
                        QRomLog.d(service.logTag, "startRestoreSystem");
                        service.restoreThread = new RestoreThread(service.clientMessenger, service.handler);
                        service.restoreThread.start();
                    }
                }
                return;
            }

            case 68:
            {
                QRomLog.d(service.logTag, "DOWNLOAD_APP_SUCC,start to install.....");
                String s = (String)msg.obj;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.parse((new StringBuilder("file://")).append(s).toString()), "application/vnd.android.package-archive");
                service.startActivity(intent);
                service.sendMessageWithArg(68, 0);
                return;
            }

            case 69:
                break;

            default:
                super.handleMessage(msg);
                return;
        }
        // Message 69 ends here: start downloading the brush app
        FlashManager.getInstance(service.handler, service.clientMessenger, FlashState.brushAppUrl, FlashState.brushAppMd5, FlashState.brushAppSize, service).startDownload();
    }
}
