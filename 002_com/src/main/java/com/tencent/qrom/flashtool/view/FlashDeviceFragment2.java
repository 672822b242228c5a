/*
 * Runs a device-flashing workflow screen as a state machine keyed on the shared static
 * FlashState.state. onCreateView inflates the view, creates one Handler/Messenger pair, reads
 * progress weights from resources, and starts and binds FlashService. Each step (check, backup,
 * download, install, progress count) is requested by sending FlashService a Message with what 60
 * and a step code in arg1, with replyTo set to this fragment's messenger so replies reach
 * FlashMessageHandler. onClick picks the next action from the current state, and updateUI redraws
 * the progress button and status text for that state. Two request builders fill a RomBaseInfo and
 * send a request through the FlashWupManager singleton after pointing its listener at a checker.
 */
package com.tencent.qrom.flashtool.view;

import TRom.RomBaseInfo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.SystemProperties;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qq.jce.wup.UniPacket;
import com.tencent.flashtool.qrom.app.AlertDialogBuilder;
import com.tencent.flashtool.qrom.app.ProgressAlertDialog;
import com.tencent.flashtool.qrom.widget.TipToast;
import com.tencent.qrom.flashtool.FlashApplication;
import com.tencent.qrom.flashtool.R;
import com.tencent.qrom.flashtool.config.FlashConfig;
import com.tencent.qrom.flashtool.service.FlashService;
import com.tencent.qrom.flashtool.state.FlashState;
import com.tencent.qrom.flashtool.util.FlashDialogHelper;
import com.tencent.qrom.flashtool.util.ToolUtils;
import com.tencent.qrom.flashtool.wup.check.CheckDeviceManager;
import com.tencent.qrom.flashtool.wup.check.DeviceCheckContext;
import com.tencent.qrom.flashtool.wup.check.FlashWupManager;
import com.tencent.qrom.flashtool.wup.check.DeviceChecker;
import com.tencent.qrom.flashtool.wup.check.RootCheckThread;
import com.tencent.qrom.flashtool.wup.qrom.BrushResultReq;
import com.tencent.qrom.flashtool.wup.qrom.GetUploadReq;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.List;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupDataBuilder;

public final class FlashDeviceFragment2 extends BaseFlashFragment implements View.OnClickListener
{
  /**
   * Progress weights parsed from string resources on every onCreateView; being public static, the
   * last parsed values are what all readers see.
   */
  public static int checkTotalProgress = 0;
  public static int backupTotalProgress = 0;
  public static int flashTotalProgress = 0;
  /**
   * Created lazily on the first startCheckDevice and reused after that, so one context carries the
   * handler for every later root check.
   */
  DeviceCheckContext deviceCheckContext;
  Context context;
  FlashStatusInfo flashStatusInfo;
  /**
   * Stays null until assigned outside this class; every send to it sits in a try that catches
   * Exception, so a request made before binding only prints a stack trace.
   */
  Messenger flashService = null;
  /**
   * Status labels indexed directly by FlashState.state, so the resource array needs at least state
   * + 1 entries for any state that reaches such an index.
   */
  private String[] adaptStateArray;
  String TAG = "FlashDeviceFragmentByDecompile";
  /**
   * Static and reassigned on each onCreateView; updateProgress and updateUI use it, so calling
   * them before the first view is inflated throws a NullPointerException.
   */
  public static FlashProgressButton progressButton;
  public static PowerManager.WakeLock wakeLock = null;
  
  /**
   * onClick compares both of these: retryCount below 50 in state 0, or below 20 in state 10, shows
   * the battery dialog unless pendingDialogState is 1 or 2.
   */
  public static int retryCount = 0;
  public static int pendingDialogState = -1;
  /**
   * handler and messenger are built together once per instance; messenger is the replyTo of every
   * service request, and handler is handed to the checkers. onRelease nulls both.
   */
  FlashMessageHandler handler = null;
  Messenger messenger = null;
  /**
   * When true, onCreateView skips updateUI and only sets the button visibility.
   */
  public static boolean haveTask = false;

  /**
   * Passed to both bindService and unbindService; onRelease sets it to null, so a second onRelease
   * skips unbinding.
   */
  private ServiceConnection serviceConnection = new DeviceServiceConnection(this);
  FlashDialogHelper dialogHelper;
  ProgressAlertDialog progressDialog;

  /**
   * Picks the no-space note when hasSpace is false, otherwise the general one, and logs the free
   * external space. Pressing OK runs BackupFailListener; disableCancelable leaves that button as
   * the only way to close the dialog.
   */
  void showBackupFailDialog(boolean hasSpace)
  {
    long sdRemainder = ToolUtils.getExternalFreeSpace();
    QRomLog.d(this.TAG, "BackUp fail sd_remainder=" + sdRemainder);
    String message = !hasSpace ? getResources().getString(R.string.flash_unable_no_space_note)
        : getResources().getString(R.string.flash_unable_note);
    String [] buttons = new String [1];
    buttons[0] = context.getString(R.string.ok);
    AlertDialogBuilder dialog = new AlertDialogBuilder(context);
    dialog.setMessage(R.string.backup_fail_title);
    dialog.setTitle(message);
    dialog.setPositiveButton(R.string.ok, new BackupFailListener(this));
    dialog.disableCancelable();
    dialog.show();
  }

  /**
   * Same single-button, non-cancelable layout as the other failure dialogs; OK runs
   * ResumeDialogListener.
   */
  void showNotGrantRootDialog()
  {
    String message = getResources().getString(R.string.not_grand_root_note);
    String [] buttons = new String [1];
    buttons[0] = context.getString(R.string.ok);
    AlertDialogBuilder dialog = new AlertDialogBuilder(context);
    dialog.setMessage(R.string.check_fail_title);
    dialog.setTitle(message);
    dialog.setPositiveButton(R.string.ok, new ResumeDialogListener(this));
    dialog.disableCancelable();
    dialog.show();
  }

  /**
   * OK runs ContinueDialogListener.
   */
  void showCheckFailDialog()
  {
    String message = getResources().getString(R.string.flash_unable_note);
    String [] buttons = new String [1];
    buttons[0] = context.getString(R.string.ok);
    AlertDialogBuilder dialog = new AlertDialogBuilder(context);
    dialog.setMessage(R.string.check_fail_title);
    dialog.setTitle(message);
    dialog.setPositiveButton(R.string.ok, new ContinueDialogListener(this));
    dialog.disableCancelable();
    dialog.show();
  }

  /**
   * OK runs ConfirmDialogListener.
   */
  void showAdapterNotOpenDialog()
  {
    String message = getResources().getString(R.string.not_open_adapter_note);
    String [] buttons = new String [1];
    buttons[0] = context.getString(R.string.ok);
    AlertDialogBuilder dialog = new AlertDialogBuilder(context);
    dialog.setMessage(R.string.match_fail_title);
    dialog.setTitle(message);
    dialog.setPositiveButton(R.string.ok, new ConfirmDialogListener(this));
    dialog.disableCancelable();
    dialog.show();
  }

  /**
   * Two-button dialog: cancel runs ExitDialogListener, the positive button runs
   * OpenLinkDialogListener.
   */
  void showNeedUpgradeDialog()
  {
    String message = getResources().getString(R.string.need_upgrade_note);
    String [] buttons = new String [1];
    buttons[0] = context.getString(R.string.ok);
    AlertDialogBuilder dialog = new AlertDialogBuilder(context);
    dialog.setTitle(message);
    dialog.setCancelButton(new ExitDialogListener(this));
    dialog.setPositiveButton(R.string.view_specified_version_title, new OpenLinkDialogListener(this));
    dialog.disableCancelable();
    dialog.show();
  }

  /**
   * OK runs RetryDialogListener.
   */
  void showFrameworkNotMatchDialog()
  {
    String message = getResources().getString(R.string.framework_not_match_note);
    String [] buttons = new String [1];
    buttons[0] = context.getString(R.string.ok);
    AlertDialogBuilder dialog = new AlertDialogBuilder(context);
    dialog.setMessage(R.string.match_fail_title);
    dialog.setTitle(message);
    dialog.setPositiveButton(R.string.ok, new RetryDialogListener(this));
    dialog.disableCancelable();
    dialog.show();
  }

  /**
   * OK runs ResetDialogListener.
   */
  void showAdapterDownloadFailDialog()
  {
    String message = getResources().getString(R.string.flash_unable_note);
    AlertDialogBuilder dialog = new AlertDialogBuilder(context);
    dialog.setMessage(R.string.download_adapterfile_fail_title);
    dialog.setTitle(message);
    dialog.setPositiveButton(R.string.ok, new ResetDialogListener(this));
    dialog.disableCancelable();
    dialog.show();
  }
  
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    QRomLog.d(this.TAG, "FlashDeviceFragmentByDecompile onCreateView");
    View localView = paramLayoutInflater.inflate(R.layout.flashdevice_main, paramViewGroup, false);
    this.context = getActivity();
    this.dialogHelper = new FlashDialogHelper();
    adaptStateArray = this.context.getResources().getStringArray(R.array.adapt_state_arry);
    // Built only when absent, so a recreated view keeps the Messenger already handed to the
    // service and checkers; after onRelease clears it a fresh pair is made.
    if (this.handler == null)
    {
      QRomLog.d(this.TAG, "create mHandler");
      this.handler = new FlashMessageHandler(this);
      this.messenger = new Messenger(this.handler);
    }
    progressButton = (FlashProgressButton)localView.findViewById(R.id.btn_flash_progress);
    progressButton.setOnClickListener(this);
    progressButton.setMax(100);
    progressButton.setProgress(0);
    flashStatusInfo = (FlashStatusInfo)localView.findViewById(R.id.flash_note_layout);
    QRomLog.d(this.TAG, "have_task=" + haveTask);
    // With a task pending, updateUI is skipped so the current state's layout is not redrawn.
    if (!(haveTask))
      updateUI();
    else
      progressButton.setVisibilityState(true, false, false);

    // Restores the last saved percentage for states 2 and above; for states whose updateUI case
    // also calls updateProgress the value is simply set twice.
    if (FlashState.state >= 2)
      updateProgress(FlashState.flashProgress);

    // Integer.parseInt throws NumberFormatException if any of these resource strings is not a
    // plain integer, which would fail view creation.
    checkTotalProgress = Integer.parseInt(getResources().getString(R.string.check_total_progress));
    backupTotalProgress = Integer.parseInt(getResources().getString(R.string.backup_total_progress_adaptered));
    FlashService.totalProgressWeight = Integer.parseInt(getResources().getString(R.string.download_total_progress_adaptered));
    QRomLog.d(this.TAG, "backup_total_progress=" + backupTotalProgress);
    flashTotalProgress = Integer.parseInt(this.context.getResources().getString(R.string.flash_total_progress));
    
    // startService keeps the service running apart from this binding; flag 1 is
    // Context.BIND_AUTO_CREATE. Binding is skipped when a service Messenger is already held.
    this.context.startService(new Intent(this.context, FlashService.class));
    if (this.flashService == null)
    {
      QRomLog.d(this.TAG, "startService");
      this.context.bindService(new Intent(this.context, FlashService.class), this.serviceConnection, 1);
    }
    return (View)localView;
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    // Only in the idle state is the adapt state refreshed and FlashState reset.
    if (FlashState.state == 0)
    {
      QRomLog.d(this.TAG, "setOriginValue");
      flashStatusInfo.updateAdaptState();
      FlashState.reset();
    }
    QRomLog.d(this.TAG, "FlashStatus.havesavemsg=" + FlashState.haveSavedMsg);
    // Rebuilds the saved message from its id and two args and posts it to this handler, replaying
    // a result that arrived while the screen was away; the flag is not cleared here.
    if (FlashState.haveSavedMsg)
    {
      Message localMessage = Message.obtain(null, FlashState.savedMsgId, FlashState.savedMsgArg1, FlashState.savedMsgArg2);
      this.handler.sendMessage(localMessage);
    }
  }

  @Override
  public final void startCheckDevice()
  {
    // State and animation are set first so the status text below and updateUI both take the
    // state-1 path.
    FlashState.state = 1;
    FlashState.animaState = 1;
    messageHandler.sendEmptyMessage(34);
    // Clears files from any earlier run before a new check begins.
    FlashState.deleteFiles();
    this.flashStatusInfo.showStatus(adaptStateArray[FlashState.state], "");
    if (this.deviceCheckContext == null)
      this.deviceCheckContext = new DeviceCheckContext(this.context, this.handler);

    QRomLog.d(this.TAG, "CountCheckProgress()");
    try
    {
      // Asks the service to start counting check progress (arg1 61); replies come back on this
      // fragment's messenger.
      Message localMessage = Message.obtain(null, 60, 61, 0);
      localMessage.replyTo = this.messenger;
      this.flashService.send(localMessage);
    } catch (Exception localException) {
      localException.printStackTrace();
    }
    updateUI();
    DeviceCheckContext localDeviceCheckContext = this.deviceCheckContext;
    // The root check runs on its own thread and reports through the handler held by the shared
    // DeviceCheckContext.
    new RootCheckThread(localDeviceCheckContext).start();
  }

  private DeviceChecker uploadRemover;
  @Override
  public final void uploadRemoveListFile()
  {
    QRomLog.d(this.TAG, "UploadRemoveListFile()");
    if (this.uploadRemover == null)
      this.uploadRemover = new DeviceChecker(this.context, this.handler);

    DeviceChecker uploader = this.uploadRemover;
    FlashWupManager localFlashWupManager = FlashWupManager.getInstance();

    localFlashWupManager.brushResultListener = uploader.listener;

    RomBaseInfo localRomBaseInfo = new RomBaseInfo();
    localRomBaseInfo.sQUA = localFlashWupManager.getQua();
    localRomBaseInfo.vGUID = localFlashWupManager.getGUIDBytes();
    localRomBaseInfo.sIMEI = ToolUtils.readDeviceId(localFlashWupManager.context);
    localRomBaseInfo.sQIMEI = "";
    localRomBaseInfo.iRomId = 10001L;
    localRomBaseInfo.sLC = "2113";
    BrushResultReq localBrushResultReq = new BrushResultReq();
    localBrushResultReq.stBrushParam = FlashWupManager.buildBrushParam();
    localBrushResultReq.stTRomInfo = localRomBaseInfo;
    localBrushResultReq.stRomAccountInfo = FlashWupManager.buildAccountInfo();
    localBrushResultReq.vCleanPkgList = ToolUtils.loadSavedLines();
    UniPacket localUniPacket = QRomWupDataBuilder.createReqUnipackageV3("phonebrush", "uploadBrushResult", "req", localBrushResultReq);
    Log.d("FlashWupManager", "UploadFile reqId=" + localFlashWupManager.requestWupNoRetry(localFlashWupManager.brushCmd, localFlashWupManager.brushSubCmd, localUniPacket));
  }

  @Override
  public final void countCheckProgress()
  {
    QRomLog.d(this.TAG, "CountCheckProgress()");
    try
    {
      Message localMessage = Message.obtain(null, 60, 66, 0);
      localMessage.replyTo = this.messenger;
      this.flashService.send(localMessage);
    } catch (Exception localException) {
      localException.printStackTrace();
    }
  }

  private CheckDeviceManager checkDeviceManager;

  @Override
  public final void getUploadInfo()
  {
    CheckDeviceManager localCheckDeviceManager;
    if (this.checkDeviceManager == null)
      this.checkDeviceManager = new CheckDeviceManager(this.context, this.handler);

    localCheckDeviceManager = this.checkDeviceManager;
    FlashWupManager localFlashWupManager = FlashWupManager.getInstance();
    localFlashWupManager.uploadInfoListener = localCheckDeviceManager.uploadListener;

    RomBaseInfo localRomBaseInfo = new RomBaseInfo();
    localRomBaseInfo.sQUA = localFlashWupManager.getQua();
    localRomBaseInfo.vGUID = localFlashWupManager.getGUIDBytes();
    FlashState.guid = new String(localRomBaseInfo.vGUID);
    
    localRomBaseInfo.sIMEI = ToolUtils.readDeviceId(localFlashWupManager.context);
    localRomBaseInfo.sQIMEI = "";
    localRomBaseInfo.iRomId = 10001L;
    localRomBaseInfo.sLC = "2113";
    GetUploadReq localGetUploadReq = new GetUploadReq();
    localGetUploadReq.stBrushParam = FlashWupManager.buildBrushParam();
    localGetUploadReq.stTRomInfo = localRomBaseInfo;
    localGetUploadReq.stRomAccountInfo = FlashWupManager.buildAccountInfo();
    UniPacket v3package = QRomWupDataBuilder.createReqUnipackageV3("phonebrush", "getUploadInfo", "req", localGetUploadReq);

    Log.d("FlashWupManager", "reqId=" + localFlashWupManager.requestWupNoRetry(localFlashWupManager.uploadCmd, localFlashWupManager.uploadSubCmd, v3package));
  }

  public final void checkLoginAndUpload()
  {
    FlashConfig lm = FlashApplication.getInstance().loginManager;
    boolean recordAccount = !lm.isLoggedIn();
    if (!recordAccount)
    {
      String userId = lm.getUserName();
      recordAccount = userId == null || userId.isEmpty();
      if (!recordAccount) {
        recordAccount = lm.wtloginHelper.IsNeedLoginWithPasswd(userId, lm.appId);}
    }
    if (recordAccount)
    {
      if (!lm.isLoggedIn())
        lm.startLoginAgent(getActivity());
      else
        lm.silenceLogin(new SilentLoginCallback(this)); 
    }
    else
    {
      QRomLog.d(this.TAG, "not need login ,upload directly");
      if (FlashState.state == 1){
        getUploadInfo();
      }
      else if (FlashState.state == 11){
        uploadRemoveListFile();
      }
    }
  }

  public final void showMatchFailDialog()
  {
    AlertDialogBuilder dialog = new AlertDialogBuilder(context);
    dialog.disableCancelable();
    dialog.setMessage(R.string.match_fail_title);
    dialog.setTitleRes(R.string.match_fail_note);
    dialog.setCancelButton(new ExitListener(this));
    dialog.setPositiveButton(R.string.adapt_immediate, new RetryFlashListener(this));
    dialog.create().showDialog();
    
  }
  
  public static boolean mergeFixAppNames()
  {
    boolean result = true;
    
    File localFile1 = new File(FlashState.removeListPath);
    File localFile2 = new File(FlashState.fixRemoveListPath);
    if (!(localFile2.exists())){
      result = false;
    }else{
    try{    
      FileWriter writer = new FileWriter(localFile1, true);
      BufferedWriter bufferedWriter = new BufferedWriter(writer);
      FileReader localFileReader = new FileReader(localFile2);
      BufferedReader localBufferedReader = new BufferedReader(localFileReader);
      for (String str = localBufferedReader.readLine(); str != null; str = localBufferedReader.readLine()) {
            QRomLog.d("ReduceAppsActivity", "add fixappname=" + str);
            bufferedWriter.write(str);
            bufferedWriter.newLine();
      }
      bufferedWriter.flush();
      localBufferedReader.close();
      bufferedWriter.close();
    }catch(Exception e){
        QRomLog.d("ReduceAppsActivity", "e=" + e);
          e.printStackTrace();
    }
  }
     return result;
  }
  
  private void showBatteryLowDialog(){
    // The title is chosen only for state 0 or 10; any other state leaves it null.
    String title = null;
    if (FlashState.state == 0)
      title = getResources().getString(R.string.battery_low_check_note);
    else if (FlashState.state == 10)
      title = getResources().getString(R.string.battery_low_install_note);
    
    String [] adaptStateArray = new String [1];
    adaptStateArray[0] = context.getString(R.string.ok);
    AlertDialogBuilder a = new AlertDialogBuilder(context);
    a.setTitle(title);
    a.setPositiveButton(R.string.ok, new CancelDialogListener(this));
    a.disableCancelable();
    a.show();
  }
  
  public static boolean isBackupReady()
  {
    File file = new File(FlashState.systemZipPath);
    if ((FlashState.readBackUpResult() == 0) && (file.exists())){
        return true;   
    }
    FlashState.deleteTempFiles();
    return false;
  }

  @Override
  public final void startBackupDevice()
  {
    QRomLog.d(this.TAG, "StartBackupDevice");
    if (isBackupReady())
    {
      AlertDialogBuilder dialog = new AlertDialogBuilder(context);
      dialog.disableCancelable();
      dialog.setTitleRes(R.string.chose_backup_note);
      dialog.setCancelButton(new RestartDialogListener(this));
      dialog.setPositiveButton(R.string.ok, new ResetConfirmListener(this));
      dialog.create().showDialog();
    }
    else
    {
      FlashState.flashProgress = 0;
      FlashState.state = 2;
      FlashState.animaState = 3;
      messageHandler.sendEmptyMessage(34);
      updateUI();
      backUpDevice();
    }
  }

  public final void showChooseBackupDialog()
  {
    AlertDialogBuilder dialog = new AlertDialogBuilder(context);
    dialog.disableCancelable();
    dialog.setTitleRes(R.string.chose_backup_note);
    dialog.setCancelButton(new RootSetupListener(this));
    dialog.setPositiveButton(R.string.ok, new StartFlashListener(this));
    dialog.create().showDialog();
  }

  public final void backUpDevice()
  {
    QRomLog.d(this.TAG, "BackUpDevice() mFlashService=" + this.flashService);
    try
    {
      Message localMessage = Message.obtain(null, 60, 62, 0);
      localMessage.replyTo = this.messenger;
      this.flashService.send(localMessage);
    } catch (Exception localException) {
      localException.printStackTrace();
    }
  }

  public final void startDownload()
  {
    QRomLog.d(this.TAG, "StartDownload()");
    FlashState.animaState = 14;
    messageHandler.sendEmptyMessage(34);
    try
    {
      Message localMessage = Message.obtain(null, 60, 64, 0);
      localMessage.replyTo = this.messenger;
      this.flashService.send(localMessage);
    } catch (Exception localException) {
      localException.printStackTrace();
    }
  }

  final void updateUI()
  {
    QRomLog.d(this.TAG, "FlashStatus.mState=" + FlashState.state);
    switch (FlashState.state)
    {
    case 0:
      progressButton.setVisibilityState(true, false, false);
      flashStatusInfo.showStatus("", "");
      progressButton.setCheckBtnText(this.context.getResources().getString(R.string.checkModel));
      break;
    
    case 1:
      progressButton.setVisibilityState(false, false, true);
      updateProgress(FlashState.flashProgress);
      break;
    case 2:
      progressButton.setVisibilityState(false, false, true);
      updateProgress(FlashState.flashProgress);
      adaptStateArray = this.context.getResources().getStringArray(R.array.adapt_state_arry);
      flashStatusInfo.showStatus(adaptStateArray[FlashState.state], "");
      break;
    case 3:
      progressButton.setVisibilityState(true, false, false);
      progressButton.setCheckBtnText(this.context.getResources().getString(R.string.reboot_immedia));
      flashStatusInfo.showStatus("", "");
      break;
    case 4:
      QRomLog.d(this.TAG, "updateUI STATE_REDUCE_APPS");
      progressButton.setVisibilityState(true, false, false);
      progressButton.setCheckBtnText(this.context.getResources().getString(R.string.adapter_continue));
      flashStatusInfo.showStatus("", "");
      break;
    case 5:
      progressButton.setVisibilityState(false, false, true);
      updateProgress(FlashState.flashProgress);
      adaptStateArray = this.context.getResources().getStringArray(R.array.adapt_state_arry);
      // Both sizes are converted with ToolUtils.bytesToMegabytes and placed into the upload tail
      // text.
      QRomLog.d(this.TAG, "FlashStatus.sUploadedFileSize=" + FlashState.downloadEndTime);
      
      String str5 = context.getString(R.string.upload_note_tail, new Object[] { Integer.valueOf(ToolUtils.bytesToMegabytes(FlashState.downloadEndTime)),Integer.valueOf(ToolUtils.bytesToMegabytes(FlashState.downloadStartTime)) });
      flashStatusInfo.showStatus(new StringBuilder(String.valueOf(adaptStateArray[FlashState.state])).append(str5).toString(), "");
      break;
    case 7:
    case 8:  
      progressButton.setVisibilityState(false, false, true);
      updateProgress(FlashState.flashProgress);
      adaptStateArray = this.context.getResources().getStringArray(R.array.adapt_state_arry);
      String str4;
      // The download total counts the adapter APK plus either the Xposed-type package or the merge
      // file, chosen by isXpose.
      if(FlashState.isXpose){
          str4 = this.context.getString(R.string.download_note_tail, new Object[] { Integer.valueOf(ToolUtils.bytesToMegabytes(FlashState.totalDownloaded)), Integer.valueOf(ToolUtils.bytesToMegabytes(FlashState.adapterXposSize + FlashState.adapterApkSize)) });
      }else{
          str4 = this.context.getString(R.string.download_note_tail, new Object[] { Integer.valueOf(ToolUtils.bytesToMegabytes(FlashState.totalDownloaded)), Integer.valueOf(ToolUtils.bytesToMegabytes(FlashState.mergeSize +  FlashState.adapterApkSize)) });
      }  
      flashStatusInfo.showStatus(new StringBuilder(String.valueOf(adaptStateArray[FlashState.state])).append(str4).toString(), "");
      break;
    case 10:
      progressButton.setVisibilityState(true, false, false);
      flashStatusInfo.showStatus("", "");
      progressButton.setCheckBtnText(this.context.getResources().getString(R.string.install_just_now));
      break;
    case 11:
      String uploadFinishedNote = this.context.getResources().getString(R.string.upload_reduce_list_note);
      progressButton.setVisibilityState(false, true, false);
      flashStatusInfo.showStatus(uploadFinishedNote, "");
      break;
    case 12: 
      progressButton.setVisibilityState(false, true, false);
      String title = getString(R.string.finish_upload_note);
      progressButton.setUploadBtnText(title);
      flashStatusInfo.showStatus("", "");
      break;
    case 13:
    case 14:
      String operateSysNow = this.context.getResources().getString(R.string.current_system_note);
      progressButton.setVisibilityState(false, false, false);
      // State 13 is rewritten to 14 and saved, so both persist as 14.
      FlashState.state = 14;
      FlashState.save();
      flashStatusInfo.showStatus(operateSysNow, "");
      break;
    default:
      // Covers every state without its own case, such as 6 and 9, showing its label with the
      // progress layout.
      progressButton.setVisibilityState(false, false, true);
      adaptStateArray = this.context.getResources().getStringArray(R.array.adapt_state_arry);
      flashStatusInfo.showStatus(adaptStateArray[FlashState.state], "");
    }
    return;
  }

  /**
   * Static so it can use the static button without an instance. Max is reset to 100 each call and
   * the value is not clamped; 42 gives progress 42 and the text "42%".
   */
  static void updateProgress(int progress)
  {
    progressButton.setMax(100);
    progressButton.setProgress(progress);
    progressButton.setProgressText(progress+"%");
  }

  @Override
  public final void onRelease()
  {
    // Unbinds only when both context and connection exist; nulling handler afterwards makes the
    // next onCreateView build a new Handler/Messenger pair.
    super.onRelease();
    QRomLog.d(this.TAG, "release");
    if ((this.context != null) && (this.serviceConnection != null))
      this.context.unbindService(this.serviceConnection);
    this.serviceConnection = null;
    this.messenger = null;
    this.handler = null;
  }

  @Override
  public final void onClick(View paramView)
  {
    paramView.getId();
    QRomLog.d(this.TAG, "click reboot buttom");
    // Without network only state 10 (install) may continue.
    if ((!ToolUtils.isNetworkAvailable(this.context)) && (FlashState.state != 10)){
      TipToast.makeText(context, R.string.network_not_available).show();
      return;
    }
    // In state 0 the battery dialog returns right away; in state 10 it takes the place of the
    // install branch in the chain below.
    if ((FlashState.state == 0) && (retryCount < 50) && ((pendingDialogState != 1) && (pendingDialogState != 2))){
      this.showBatteryLowDialog();
      return;
    }
    if ((FlashState.state == 10) && (retryCount < 20) && ((pendingDialogState != 1) && (pendingDialogState != 2))){
      this.showBatteryLowDialog();
    }else if (FlashState.state == 0){
      QRomLog.d(this.TAG, "checeDevice()");
      // A brand property equal to "tos" shows a note instead of the flash-confirm menu.
      String via = SystemProperties.get("ro.qrom.build.brand", "");
      if(via.equals("tos")){
          TipToast.makeText(context, R.string.current_system_tos_note).show();
      }else{
      
          String str6 = getResources().getString(R.string.flash_tips);
          String[] items = new String[2];
          items[0] = context.getString(R.string.flash_immedia);
          items[1] = context.getString(R.string.cancel);
          new AlertDialogBuilder(context, (byte) 0).setTitle(str6).setItems(items, new WifiDialogListener(this)).showDialog();

      }
    }else if(FlashState.state == 3){
      try
      {
        // State 4 is saved before the script thread starts, so a reboot during the script resumes
        // in state 4.
        FlashState.state = 4;
        FlashState.animaState = 7;
        FlashState.save();
        String str4 = FlashState.removeListPath;
        ProgressAlertDialog rebootDialog = new ProgressAlertDialog(context);
        rebootDialog.setMessage(context.getString(R.string.rebooting_now_title));
        rebootDialog.show();
        new Thread(new RootScriptRunner(this)).start();

      } catch (Exception localException4) {
        localException4.printStackTrace();
      }
    }else if(FlashState.state == 11){
      checkLoginAndUpload();
    }else if(FlashState.state == 4){
      // Four-item menu whose choice is handled by UploadDialogListener.
      String[] items = new String[4];
      items[0] = context.getString(R.string.continue_reduce_title);
      items[1] = context.getString(R.string.restore_app_title);
      items[2] = context.getString(R.string.finish_reduce_title);
      items[3] = context.getString(R.string.cancel);
      new AlertDialogBuilder(context, (byte) 0).setItems(items, new UploadDialogListener(this)).showDialog();
    }else if(FlashState.state == 10){
        progressButton.setCheckBtnText(this.context.getResources().getString(R.string.installing_now));
        // Disabled while the files are checked and re-enabled below if any is missing.
        progressButton.setEnabled(false);
        QRomLog.d(this.TAG, "startFlashDevice()");
        // All three packages must be present before installing
        boolean localExist = true;
        if (!(new File(FlashState.tosAppZipPath).exists()))
        {
          localExist = false;
        }else if(!(new File(FlashState.mergeFilePath).exists())){
          localExist = false;
        
        }else if (!(new File(FlashState.systemZipPath).exists())){
          localExist = false;
        }
          
        if (localExist == false){
          progressButton.setEnabled(true);
          String title1 = getResources().getString(R.string.package_not_exist_note);
          
          String [] adaptStateArray = new String [1];
          adaptStateArray[0] = context.getString(R.string.ok);
          AlertDialogBuilder a = new AlertDialogBuilder(context);
          a.setTitle(title1);
          a.setPositiveButton(R.string.ok, new CloseDialogListener2(this));
          a.disableCancelable();
          a.show();
        }else{
          try
          {
            // All files present: asks the service to install (arg1 65).
            Message startInstallMsg = Message.obtain(null, 60, 65, 0);
            startInstallMsg.replyTo = this.messenger;
            this.flashService.send(startInstallMsg);
          } catch (Exception localException1) {
            localException1.printStackTrace();
          }
        }
        
    }else if(FlashState.state == 12){
      // Saves state 12, then sets 13; updateUI turns that into 14 and saves again.
      FlashState.save();
      FlashState.state = 13;
      this.updateUI();
    }
  }  
  

  public final void resetFlashState()
  {
    // The adapt state is refreshed before the reset; the UI is redrawn and only then is the reset
    // state saved.
    this.flashStatusInfo.updateAdaptState();
    FlashState.reset();
    messageHandler.sendEmptyMessage(34);
    updateUI();
    FlashState.save();
  }

  public final int getProcessPid(String paramString)
  {
    int i = -1;
    Object localObject = this.context.getSystemService("activity");
    List localList = ((ActivityManager)localObject).getRunningAppProcesses();
    Iterator localIterator = localList.iterator();
    while (localIterator.hasNext())
    {
      ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo = (ActivityManager.RunningAppProcessInfo)localIterator.next();
      String str = localRunningAppProcessInfo.processName;
      System.out.println("proc_name:" + str);
      int j = localRunningAppProcessInfo.pid;
      System.out.println("proc_id:" + j);
      if (localRunningAppProcessInfo.processName.equals(paramString))
      {
        i = localRunningAppProcessInfo.pid;
        break;
      }
    }
    return (int)i;
  }

  final boolean isPackageInstalled(String paramString)
  {
    boolean bool = false;
    try
    {
      PackageInfo localPackageInfo = this.context.getPackageManager().getPackageInfo(paramString, 0);
      if (localPackageInfo != null)
        bool = true;
    } catch (Exception localException) {
    }
    QRomLog.d(this.TAG, paramString + " installed:" + bool);
    return bool;
  }

  public final void openUrl(String paramString)
  {
    Uri localUri = Uri.parse(paramString);
    Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
    this.context.startActivity(localIntent);
  }
}
