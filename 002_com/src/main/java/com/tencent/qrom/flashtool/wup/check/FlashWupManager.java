/*
 * Process-wide singleton that sends device and merge requests over the wup channel and routes
 * replies by their command and sub-command pair. Request tasks set the listener fields before
 * sending, and each field is read without a null check, so it must be set before its reply
 * arrives. startup must supply the context before any request is built. The model pair carries
 * both the initial merge check and the repeated merge polls, which onReceiveAllData separates by
 * FlashState.state. A merge-start reply schedules the polling Timer, and a final status cancels
 * it.
 */
package com.tencent.qrom.flashtool.wup.check;

import android.content.Context;
import android.util.Log;

import com.tencent.qrom.flashtool.FlashApplication;
import com.tencent.qrom.flashtool.MergeStatus;
import com.tencent.qrom.flashtool.config.FlashConfig;
import com.tencent.qrom.flashtool.state.FlashState;
import com.tencent.qrom.flashtool.util.Md5Util;
import com.tencent.qrom.flashtool.wup.qrom.BrushParam;
import com.tencent.qrom.flashtool.wup.qrom.BrushResultRsp;
import com.tencent.qrom.flashtool.wup.qrom.CheckBrushMergeRsp;
import com.tencent.qrom.flashtool.wup.qrom.GetUploadRsp;
import com.tencent.qrom.flashtool.wup.qrom.PhoneMatchFilesRsp;
import com.tencent.qrom.flashtool.wup.qrom.QromAccountType;
import com.tencent.qrom.flashtool.wup.qrom.RomAccountInfo;

import java.io.File;
import java.util.Timer;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.tools.util;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomComponentWupManager;
import qrom.component.wup.QRomQuaFactory;
import qrom.component.wup.QRomWupDataBuilder;
import qrom.component.wup.QRomWupReqExtraData;
import qrom.component.wup.QRomWupRspExtraData;

public class FlashWupManager extends QRomComponentWupManager {
	private static FlashWupManager instance;
	public Context context;
	/**
	 * These pairs route replies; modelCmd and modelSubCmd tag both the initial check and the timer
	 * polls.
	 */
	int modelCmd = 0;
	int modelSubCmd = 0;
	public int brushCmd = 1;
	public int brushSubCmd = 0;
	public int uploadCmd = 2;
	public int uploadSubCmd = 0;
	public int mergeCmd = 3;
	public int mergeSubCmd = 4;
	/**
	 * Set by BrushMergeCheckTask just before it sends, and read when a model reply or error
	 * arrives.
	 */
	CheckModelListener callback = null;
	public UploadInfoListener uploadInfoListener;
	public BrushResultListener brushResultListener;
	public MergeListener mergeListener;
	public String packageName = "com.tencent.qrom.flashtool";
	/**
	 * Poll timer, created on a merge-start reply and cancelled on a final merge status or an
	 * error.
	 */
	Timer timer = null;

	public static FlashWupManager getInstance() {
		// The class lock makes creation happen once even if several threads call this first; later
		// calls return the same instance.
		synchronized (FlashWupManager.class) {
			if (null == instance) {
				instance = new FlashWupManager();
			}
		}
		return instance;
	}

	public static RomAccountInfo buildAccountInfo() {
		RomAccountInfo info = new RomAccountInfo();
		FlashConfig loginManager = FlashApplication.getInstance().loginManager;
		info.sAccount = loginManager.getUserName();
		Ticket ticket = loginManager.getLocalTicket();
		QRomLog.d("FlashWupManager", "ticket=" + ticket);
		// The token is the local ticket's signature bytes, converted to a string with the login
		// SDK's util.
		info.sAccountToken = util.buf_to_string(ticket._sig);
		info.iTokenAppId = (int) loginManager.appId;
		info.eRomAccountType = QromAccountType.QQ.__value;
		info.sUnionId = loginManager.getUnionId();
		return info;
	}

	public final String getQua() {
		String qua = QRomQuaFactory.buildQua(context);
		QRomLog.d("FlashWupManager", "qua=" + qua);
		return qua;
	}

	@Override
	public synchronized void startup(Context context) {
		// The context is stored before delegating, because getQua and the device-ID read use it
		// once requests start.
		this.context = context;
		super.startup(context);
	}

	public static BrushParam buildBrushParam() {
		BrushParam mBrushParam = new BrushParam();
		mBrushParam.sBaseband = FlashState.baseBandVersion;
		mBrushParam.sMachine = FlashState.deviceName;
		// Density is sent in its string form; the other fields are copied from FlashState as they
		// are.
		mBrushParam.sDensityRatio = String.valueOf(FlashState.densityRatio);
		mBrushParam.sBrandName = FlashState.brand;
		mBrushParam.sOriSysVer = FlashState.originPhoneVersion;
		mBrushParam.sOsVer = FlashState.androidVersion;
		mBrushParam.sResolution = FlashState.resolution;
		return mBrushParam;
	}

	public static void computeFrameworkMd5() {
		File fileFramework = new File("/system/framework/framework.jar");
		File fileFrameworkOdex = new File("/system/framework/framework.odex");

		File fileFramework2 = new File("/system/framework/framework2.jar");
		File fileFramework2odex = new File("/system/framework/framework2.odex");

		File fileServices = new File("/system/framework/services.jar");
		File fileServicesOdex = new File("/system/framework/services.odex");

		File fileAndroidPolicy = new File("/system/framework/android.policy.jar");
		File fileAndroidPolicyOdex = new File("/system/framework/android.policy.odex");
		StringBuffer frameWorkMd5String = new StringBuffer();

		// For each of the four modules the .odex hash is used when present, else the .jar hash;
		// the .odex is looked at only when the .jar exists, and missing modules are skipped.
		if (fileFramework.exists()) {
			if (fileFrameworkOdex.exists()) {
				frameWorkMd5String.append(Md5Util.md5File("/system/framework/framework.odex"));
			} else {
				frameWorkMd5String.append(Md5Util.md5File("/system/framework/framework.jar"));
			}
		}

		if (fileFramework2.exists()) {
			if (fileFramework2odex.exists()) {
				frameWorkMd5String.append(Md5Util.md5File("/system/framework/framework2.odex"));
			} else {
				frameWorkMd5String.append(Md5Util.md5File("/system/framework/framework2.jar"));
			}
		}

		if (fileServices.exists()) {
			if (fileServicesOdex.exists()) {
				frameWorkMd5String.append(Md5Util.md5File("/system/framework/services.odex"));
			} else {
				frameWorkMd5String.append(Md5Util.md5File("/system/framework/services.jar"));
			}
		}

		if (fileAndroidPolicy.exists()) {
			if (fileAndroidPolicyOdex.exists()) {
				frameWorkMd5String.append(Md5Util.md5File("/system/framework/android.policy.odex"));
			} else {
				frameWorkMd5String.append(Md5Util.md5File("/system/framework/android.policy.jar"));
			}
		}
		// The per-file digests are concatenated in a fixed order and hashed again. For example,
		// with only framework.jar, services.jar and services.odex present, this hashes
		// md5(framework.jar) followed by md5(services.odex).
		FlashState.frameworkMd5 = Md5Util.md5Text(frameWorkMd5String.toString());
		QRomLog.d("FlashWupManager", "FrameworkMd5=" + FlashState.frameworkMd5);
	}

	@Override
	public void onGuidChanged(byte[] guid) {
	}

	@Override
	public void onReceiveAllData(int cmd, int reqId, int subCmd, QRomWupReqExtraData reqExtra, QRomWupRspExtraData rspExtra, String extraInfo, byte[] body) {
		QRomLog.d("FlashWupManager", "onReceiveAllData arg0=" + cmd + " arg2=" + subCmd);
		/** 检测机型 **/
		if (cmd == modelCmd && subCmd == modelSubCmd) {
			// This pair carries the initial check and the timer polls alike; the branches below
			// separate them.
			Log.d("FlashWupManager", "CHECK_MODEL_TYPE");
			// In Xpose mode the reply is a phone-match response and always goes to the check
			// listener.
			if (FlashState.isXpose) {
				PhoneMatchFilesRsp mPhoneMatchFilesRsp = (PhoneMatchFilesRsp) QRomWupDataBuilder.parseWupResponseByFlgV3(body, "rsp",
						new PhoneMatchFilesRsp());
				Log.d("FlashWupManager", "onReceiveAllData vCleanPkgList=" + mPhoneMatchFilesRsp.vCleanPkgList);
				callback.onCheckModel(mPhoneMatchFilesRsp);
			} else {
				Log.d("FlashWupManager", "CheckBrushMergeRsp");
				CheckBrushMergeRsp mCheckBrushMergeRsp = (CheckBrushMergeRsp) QRomWupDataBuilder.parseWupResponseByFlgV3(body, "rsp",
						new CheckBrushMergeRsp());
				Log.d("FlashWupManager", "onReceiveAllData Merge Status=" + mCheckBrushMergeRsp.eStatus);
				// In state 1 the reply goes to the check listener; in any other state it is
				// treated as a merge poll.
				if (FlashState.state == 1) {
					callback.onCheckModel(mCheckBrushMergeRsp);
				} else {
					// Success or failure ends polling by cancelling the timer before notifying;
					// any other status counts as one progress step.
					if (mCheckBrushMergeRsp.eStatus == MergeStatus.EHS_MERGE_SUCCESS.ordinal()) {
						QRomLog.d("FlashWupManager", "merge finnish on background");
						timer.cancel();
						mergeListener.onMergeFinish(mCheckBrushMergeRsp);
					} else if (mCheckBrushMergeRsp.eStatus == MergeStatus.EHS_MERGE_FAIL.ordinal()) {
						timer.cancel();
						mergeListener.onMergeError();
					} else {
						mergeListener.onUpdateMergeProgress();
					}
				}
			}
		} else if (cmd == uploadCmd && subCmd == uploadSubCmd) {
			/** check upload info **/
			GetUploadRsp rsp = (GetUploadRsp) QRomWupDataBuilder.parseWupResponseByFlgV3(body, "rsp", new GetUploadRsp());
			Log.d("FlashWupManager", "onReceiveAllData getuploadinfo result=" + rsp.iRet);
			// The reply goes to whatever listener is stored in uploadInfoListener.
			uploadInfoListener.onUploadInfo(rsp);
		} else if (cmd == brushCmd && subCmd == brushSubCmd) {
			/** receive the result of brush **/
			BrushResultRsp rsp = (BrushResultRsp) QRomWupDataBuilder.parseWupResponseByFlgV3(body, "rsp", new BrushResultRsp());
			brushResultListener.onBrushResult(rsp);
			QRomLog.d("FlashWupManager", "upload result iret=" + rsp.iRet);
		} else if (cmd == mergeCmd && subCmd == mergeSubCmd) {
			// poll the merge status, spreading 30 minutes over the progress steps
			timer = new Timer();
			// The first delay and the period are both 1,800,000 ms divided by mergeTotalProgress,
			// which MergeController loads. For example, a total of 60 gives a poll every 30,000
			// ms. A zero total would throw ArithmeticException, so a MergeController must exist
			// first.
			timer.schedule(new CheckMergeTimerTask(this), 1800000 / MergeController.mergeTotalProgress, 1800000
					/ MergeController.mergeTotalProgress);
		}
	}

	@Override
	public void onReceiveError(int cmd, int reqId, int subCmd, QRomWupReqExtraData reqExtra, QRomWupRspExtraData rspExtra, String extraInfo, int errCode, String errDesc) {
		Log.d("FlashWupManager", "onReceiveError errcode=" + errCode + " des=" + errDesc);
		// Model-pair errors go to the check listener only in Xpose mode or state 1; in any other
		// state they are treated as failed merge polls, the same as merge-start errors.
		if (cmd == modelCmd && subCmd == modelSubCmd && (FlashState.isXpose || FlashState.state == 1)) {
			callback.onCheckModelError();
		} else if ((cmd == mergeCmd && subCmd == mergeSubCmd) || (cmd == modelCmd && subCmd == modelSubCmd)) {
			// The timer is null if polling never started.
			if (timer != null) {
				timer.cancel();
			}
			mergeListener.onMergeError();
		}
	}

}
