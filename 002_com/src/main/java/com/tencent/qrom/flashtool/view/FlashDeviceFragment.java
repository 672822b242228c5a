/*
 * Fragment screen for a backup, download and flash sequence carried out by a separately started
 * and bound service. onCreateView builds the progress button and status view and shows the current
 * shared FlashState. It loads the progress totals, then starts and binds the service. Each request
 * to the service is a what-60 message; arg1 picks the operation and replyTo is replyMessenger.
 * Replies reach FlashMessageHandler2, which calls back into refreshState, updateProgress,
 * startDownload and the dialog methods. release unbinds and drops the handler and messengers.
 */
package com.tencent.qrom.flashtool.view;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.flashtool.qrom.app.AlertDialogBuilder;
import com.tencent.qrom.flashtool.R;
import com.tencent.qrom.flashtool.service.FlashService;
import com.tencent.qrom.flashtool.state.FlashState;
import com.tencent.qrom.flashtool.util.FlashDialogHelper;

import qrom.component.log.QRomLog;

public final class FlashDeviceFragment extends BaseFlashFragment implements View.OnClickListener {
    /**
     * Progress percent reached when backup finishes. It is parsed from a string resource in
     * onCreateView and copied into FlashState.flashProgress by the handler.
     */
    public static int backupTotalProgress = 0;
    /**
     * Parsed from a string resource in onCreateView. Integer.parseInt throws NumberFormatException
     * if the text is not a plain integer.
     */
    public static int flashTotalProgress = 0;
    /**
     * Status labels indexed directly by FlashState.state, so the array needs an entry for every
     * state value reached.
     */
    private String[] mStateArry;
    FlashProgressButton mProgressButton;
    FlashDialogHelper mFlashHelper;
    FlashStatusInfo mFlashStatusInfo;
    Context mContext;

    /**
     * Null until FlashServiceConnection connects and again after a disconnect. Sends made while it
     * is null throw, and the surrounding catch only prints the exception.
     */
    Messenger mFlashService = null;
    private ServiceConnection mServiceConnection = new FlashServiceConnection(this);
    
    Handler handler = new FlashMessageHandler2(this);
    
    /**
     * Every request sets replyTo to this messenger, so service replies are delivered to handler.
     */
    Messenger replyMessenger = new Messenger(handler);
    
    String TAG = "FlashDeviceFragment";

    void showBackupFailDialog() {
        String mTitle1 = getResources().getString(R.string.flash_unable_note);
        String mOk1 = mContext.getString(R.string.ok);
        String[] items1 = {mOk1};
        new AlertDialogBuilder(mContext, (byte) 0).setMessage(R.string.backup_fail_title)
                .setTitle(mTitle1)
                .setItems(items1, new BackupFailListener(this))
                .showDialog();
    }

    void showDownloadFailDialog() {
        String mTitle2 = getResources().getString(R.string.flash_unable_note);
        String mOk2 = mContext.getString(R.string.ok);
        String[] items2 = {mOk2};
        new AlertDialogBuilder(mContext, (byte) 0).setMessage(R.string.download_adapterfile_fail_title)
                .setTitle(mTitle2)
                .setItems(items2, new DownloadFailListener(this))
                .showDialog();
    }

    /**
     * Items are ordered reboot then cancel, so RebootDialogListener receives index 0 for reboot
     * and 1 for cancel.
     */
    void showFlashSuccDialog() {
        final String mTitle = getResources().getString(R.string.flash_succ_note);
        final String mOk = mContext.getString(R.string.reboot_immedia);
        final String mCancel = mContext.getString(R.string.cancel);
        final String[] items = {mOk, mCancel};
        new AlertDialogBuilder(mContext, (byte) 0).setTitle(mTitle)
                .setItems(items, new RebootDialogListener(this))
                .showDialog();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        QRomLog.d(TAG, "FlashDeviceFragment onCreateView");
        View view = inflater.inflate(R.layout.flashdevice_main, container, false);        
        // mContext, mProgressButton and mFlashStatusInfo must all be set before refreshState,
        // which reads each of them.
        mContext = getActivity();
        mFlashHelper = new FlashDialogHelper();
        mProgressButton = (FlashProgressButton) view
                .findViewById(R.id.btn_flash_progress);
        mProgressButton.setOnClickListener(this);

        mProgressButton.setMax(100);
        mProgressButton.setProgress(0);

        mFlashStatusInfo = (FlashStatusInfo) view
                .findViewById(R.id.flash_note_layout);

        refreshState();
        // progress is shown once the backup state is reached
        if (FlashState.state >= 2) {
            updateProgress(FlashState.flashProgress);
        }
        // A resource that is not an integer makes parseInt throw here, before the service is
        // started or bound.
        backupTotalProgress = Integer.parseInt(getResources().getString(
                R.string.backup_total_progress));
        flashTotalProgress = Integer.parseInt(mContext.getResources()
                .getString(R.string.flash_total_progress));
        
        // Starting the service as well as binding keeps it running on its own terms, so the unbind
        // in release does not by itself end it.
        mContext.startService(new Intent(mContext, FlashService.class));
        // Binds only when no Messenger is held yet; FlashServiceConnection fills mFlashService
        // once the bind completes.
        if(mFlashService==null){
            QRomLog.d(TAG, "startService");
            mContext.bindService(new Intent(mContext, FlashService.class), mServiceConnection,
                    Context.BIND_AUTO_CREATE);  
        }  
     
        return view;
    }

    public final void startDownload() {
        QRomLog.d(TAG, "StartDownload()");     
        try {
            // arg1 64 is the value this code sends for a download. The reply comes back through
            // replyMessenger.
            Message msg = Message.obtain(null, 60, 64, 0);
            msg.replyTo = replyMessenger;      
            mFlashService.send(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    final void refreshState() {
        QRomLog.d(TAG, "FlashStatus.mState=" + FlashState.state);
        switch (FlashState.state) {
            case 2:
                QRomLog.d(TAG, "STATE_BACKUP");
                break;
            default:
                break;
        }
        mProgressButton.setVisibilityState(false, false, true);
        mStateArry = mContext.getResources().getStringArray(
                R.array.adapt_state_arry);
        // A state value at or past the array length throws ArrayIndexOutOfBoundsException here.
        mFlashStatusInfo
                .showStatus(mStateArry[FlashState.state], "");
    }

    /**
     * Max is reset to 100 on every call, so the value is a percent; for example, 37 shows as
     * "37%".
     */
    final void updateProgress(int progress) {
        mProgressButton.setMax(100);
        mProgressButton.setProgress(progress);
        mProgressButton.setProgressText(progress + "%");
       
    }
  

    
    @Override
    public final void release() {
        super.release();
        QRomLog.d(TAG, "release");
        // Unbinds only when both are non-null. Nulling the connection afterwards makes a second
        // release skip the unbind.
        if(mContext!=null&&mServiceConnection!=null){
            mContext.unbindService(mServiceConnection);
        }
        mServiceConnection = null;
        replyMessenger=null;
        handler=null;
    }

    @Override
    public final void onClick(View v) {


    }   
}
