/*
 * Handles service replies and internal messages for FlashDeviceFragment and moves the shared
 * FlashState through backup, download and flash. Backup done (11) jumps progress to the backup
 * total, sets state 7 and posts 17, which requests a download. Download done (18) chains to
 * another download or to a flash request, depending on arg1. Flash result (43) ends in a success
 * dialog or a toast. Tick messages (7) with arg1 8 or 44 each add one percent.
 */
package com.tencent.qrom.flashtool.view;

import android.os.Handler;
import android.os.Message;

import com.tencent.flashtool.qrom.widget.TipToast;
import com.tencent.qrom.flashtool.R;
import com.tencent.qrom.flashtool.service.FlashService;
import com.tencent.qrom.flashtool.state.FlashState;

import qrom.component.log.QRomLog;

final class FlashMessageHandler2 extends Handler{

    final FlashDeviceFragment owner;
    
    FlashMessageHandler2(FlashDeviceFragment obj){
        owner=obj;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {

        // a download has finished
        case 18:
            if (msg.arg1 == 19) {
                QRomLog.d(owner.TAG, "start download tosapp");
                // refreshState runs before the state becomes 8, so the label shows the state held
                // when the message arrived.
                owner.refreshState();  
                FlashState.state = 8;  
                owner.startDownload();
            }else if(msg.arg1 == 20){
                // Here the state is set to 9 before refreshing, so the label shows the new state;
                // arg1 65 then requests the flash.
                FlashState.state = 9;  
                owner.refreshState();
                QRomLog.d(owner.TAG, "startFlash()");
                try {
                    Message flashMsg = Message.obtain(null, 60, 65, 0);
                    flashMsg.replyTo = owner.replyMessenger;
                    owner.mFlashService.send(flashMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

        // start downloading the adapter file
        case 17:
            
            QRomLog.d(owner.TAG, "enter MSG_START_DOWNLOAD_ADAPTFILE");        
            owner.refreshState();  
            owner.startDownload();
            break;

            
        case 16:
            
            // Hands the dialog helper both views and both handlers, so its buttons can update the
            // screen and post messages themselves.
            owner.mFlashHelper.showNetworkDialog(owner.mContext, owner.mFlashStatusInfo, owner.mProgressButton, owner.handler, owner.messageHandler);
            break;
            
        // adapter file download failed
        case 15:
            owner.showDownloadFailDialog();
            break;
            
        // flash result
        case 43:
            if (msg.arg1 == 41) {
                // Cancelling the flash timer and removing queued what-7 ticks keeps late ticks
                // from changing progress after it is pinned at 100.
                FlashService.flashTimer.cancel();
                owner.handler.removeMessages(7);
                FlashState.flashProgress = 100;
                owner.updateProgress(FlashState.flashProgress);
                FlashState.state = 5;
                // State 5 is set before save so the stored value is the success state.
                FlashState.save();
                owner.showFlashSuccDialog();
            } else if (msg.arg1 == 42) {
                QRomLog.d(owner.TAG, "Flash Fail");
                FlashService.flashTimer.cancel();
                owner.handler.removeMessages(7);
                TipToast.makeText(owner.mContext, R.string.flash_unable_note).show();
            }
            break;
        
        // backup failed
        case 12:
            owner.showBackupFailDialog();

            break;

        // backup finished
        case 11:
            // Ticks are stopped before progress is pinned to backupTotalProgress; with a total of
            // 30 the button then reads "30%". Posting 17 continues the chain into the download.
            owner.handler.removeMessages(7);
            FlashService.backupTimer.cancel();
            FlashState.flashProgress = FlashDeviceFragment.backupTotalProgress;
            owner.updateProgress(FlashState.flashProgress);
            FlashState.state = 7;  
            owner.handler.sendEmptyMessage(17);
            break;

        // progress tick
        case  7:
            QRomLog.d(owner.TAG, "BACKUP_PROGGRESS");
            if(msg.arg1== 8){
                FlashState.flashProgress++;
                owner.updateProgress(FlashState.flashProgress);
            }else if(msg.arg1==9){
                QRomLog.d(owner.TAG, "ACTIVITY_DOWNLOAD FlashProgress="+FlashState.flashProgress);
                owner.updateProgress(FlashState.flashProgress);
            }
            if(msg.arg1==44){
                FlashState.flashProgress++;
                owner.updateProgress(FlashState.flashProgress);
            }
            break;    
        default:
            break;
        }
    }
    
}
