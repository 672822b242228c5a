/*
 * Trades a stored login's A1 ticket for a fast-login ticket aimed at another app, on behalf of a
 * calling package. start checks the Bundle and the stored account, then sends a GetA1WthA1Req
 * through SequenceApiRunner. The result comes back through onGetA1WithA1, and each outcome reaches
 * Callback.onLoginResult as one Intent. On success it carries quicklogin_uin, quicklogin_ret and,
 * when present, an encrypted quicklogin_buff. On failure it carries errorCode and errorMsg: -100
 * for bad input, -101 for a missing account or a need for password login, and -102 when there is
 * no caller name.
 */
package com.tencent.qrom.account.qq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.qrom.account.events.A1TicketErrorEvent;
import com.tencent.qrom.account.util.MD5Util;
import com.tencent.qrom.account.util.ValicateUtil;
import com.tencent.qrom.fawn.ApiOption;
import com.tencent.qrom.fawn.ApiRunner;
import com.tencent.qrom.fawn.IApiMethodCallback;
import com.tencent.qrom.fawn.UserData;
import com.tencent.qrom.fawn.req.ApiRequest;
import com.tencent.qrom.fawn.result.ApiResult;
import com.tencent.qrom.fawn.runner.SequenceApiRunner;
import com.tencent.qrom.fawn.wtlogin.WtloginMethod;
import com.tencent.qrom.fawn.wtlogin.datalayer.WtloginDataLayer;
import com.tencent.qrom.fawn.wtlogin.req.GetA1WthA1Req;
import com.tencent.qrom.fawn.wtlogin.result.GetA1WthA1Result;

import java.util.List;

import oicq.wlogin_sdk.request.WFastLoginInfo;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.sharemem.WloginLoginInfo;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.RSACrypt;
import oicq.wlogin_sdk.tools.util;

import org.simple.eventbus.EventBus;

import qrom.component.log.QRomLog;

public class A1TicketSwitcher extends WtloginListener
{
	private final static String TAG = A1TicketSwitcher.class.getSimpleName();
	private String mCallingPackageName;
	private String mLoginUin;
	private Bundle mInData;
	private Callback mCallback;
	
	/**
	 * The stored login whose uin matches mLoginUin; stays null when none does.
	 */
	private WloginLoginInfo mLoginInfo;
	
	private long mDstAppid;
	private long mSubDstAppid;
	private byte[] mDstAppVer;
	private long mDstSsoVer;
	/**
	 * The caller's key from the Bundle, used only to encrypt the returned ticket buffer.
	 */
	private byte[] mPublicKey;
	private RSACrypt mRsa;
	
	private Context mContext;
	
	public A1TicketSwitcher(Context context,
			String callingPackageName,
			String loginUin,
			Bundle inData,
			Callback callback)
	{
		mContext = context.getApplicationContext();
		mCallingPackageName = callingPackageName;
		mLoginUin = loginUin;
		mInData = inData;
		mCallback = callback;
	}
	
	public void start() {
		if (mInData == null) {
			onError(-100, "inData is null!");
			return;
		}
		
		// Uins are compared as decimal strings, so mLoginUin must match Long.toString exactly; the
		// first match wins.
		List<WloginLoginInfo> loginInfo = WtloginDataLayer.get(mContext).GetAllLoginInfo();
		for (WloginLoginInfo item : loginInfo) {
			if (Long.toString(item.mUin).equals(mLoginUin)) {
				mLoginInfo = item;
				break;
			}
		}
		if (mLoginInfo == null) {
			onError(-101,
					"login account is not exists for " + mLoginUin);
			return;
		}
		
		// Bundle.getLong gives 0 for a missing key, so an absent dstAppid fails the check below.
		// subDstAppid, dstAppVer and dstSsoVer are passed on unchecked.
		mDstAppid = mInData.getLong("dstAppid");
		mSubDstAppid = mInData.getLong("subDstAppid");
		mDstAppVer = mInData.getByteArray("dstAppVer");
		mDstSsoVer = mInData.getLong("dstSsoVer");
		mPublicKey = mInData.getByteArray("publickey");
		
		if (mDstAppid <= 0) {
			onError(-100, "dstAppId <= 0");
			return;
		}
		
		if (mPublicKey == null) {
			onError(-100, "publickey is empty!");
			return;
		}
		
		if (mCallingPackageName == null || mCallingPackageName.isEmpty()) {
			onError(-102, "could not get appName");
			return;
		}
		
		// Built only after every check passes, because onGetA1WithA1 needs it to encrypt the
		// result.
		mRsa = new RSACrypt(mContext);
		
		startGetA1WidthA1();
	}
	
	public static interface Callback
	{
		public void onLoginResult(Intent intent);
	}

	@Override
	public void onGetA1WithA1(String userAccount, long dwSrcAppid,
			int dwMainSigMap, long dwSubSrcAppid, byte[] dstAppName,
			long dwDstSsoVer, long dwDstAppid, long dwSubDstAppid,
			byte[] dstAppVer, byte[] dstAppSign, WUserSigInfo sigInfo,
			WFastLoginInfo fastInfo, int ret, ErrMsg errMsg)
	{
		QRomLog.d(TAG, "onGetA1WithA1 userAccount=" + userAccount +
				", dwSrcAppid=" + dwSrcAppid +
				", dstAppName=" + new String(dstAppName) +
				", dwDstAppid=" + dwDstAppid +
				", dwSubDstAppid=" + dwSubDstAppid +
				", ret=" + ret +
				", errorMsg=" + errMsg.getMessage() +
				", errorTitle=" + errMsg.getTitle());
		
		if (ret == 0) { // success
			if (mCallback != null) {
				Intent intent = new Intent();
				intent.putExtra("quicklogin_uin",
						userAccount);
				// Only a non-empty ticket is encrypted with mPublicKey and added; the uin and ret
				// are added either way.
				byte[] buff = fastInfo._outA1.clone();
				if (buff != null && buff.length > 0)
				{
					intent.putExtra("quicklogin_buff",
							mRsa.EncryptData(mPublicKey, buff));
				}
				
				intent.putExtra("quicklogin_ret", ret);
				mCallback.onLoginResult(intent);
			}
		} else {
			int errorCode = ret;
			String errorMsg = errMsg.getMessage();
			// These four codes become -101. For example, ret -1004 posts an A1Empty event and
			// reports -101 "need password login!", while ret -1014 posts A1Error with the same
			// report. Any other code passes through with the SDK's message.
			switch (ret)
			{
			case -1016:
			case -1014:
			case 1:
			case -1004:
				
				// post event to notify need user to re-login
				if (ret == -1004) {
					EventBus.getDefault().post(new A1TicketErrorEvent(
							userAccount, A1TicketErrorEvent.ErrorType.A1Empty));
				} else {
					EventBus.getDefault().post(new A1TicketErrorEvent(
							userAccount, A1TicketErrorEvent.ErrorType.A1Error));
				}
				errorCode = -101;
				errorMsg = "need password login!";
				break;
			}
			
			onError(errorCode, errorMsg);
		}
	}
	
	private void startGetA1WidthA1() {
		// The caller is identified by the MD5 of its package signature, sent as a byte buffer next
		// to its package name.
		String sign = MD5Util.getMD5String(
				ValicateUtil.getSpecificSignature(mCallingPackageName, mContext));
		byte[] appSign = util.string_to_buf(sign);
		
		QRomLog.d(TAG, "Send GetA1WidhtA1 mLoginUin=" + mLoginUin + 
				", loginAppId=1600000196" +
				", mCallingPackageName=" + mCallingPackageName +
				", mDstAppid=" + mDstAppid +
				", mSubDstAppid=" + mSubDstAppid +
				", mDstAppVer=" + mDstAppVer +
				", mDstSsoVer=" + mDstSsoVer +
				", mPublickKey=" + mPublicKey +
				", signString=" + sign);
		
		// The numeric app ids here are fixed constants; the logged loginAppId repeats the first
		// one.
		ApiRequest request = new GetA1WthA1Req(mLoginUin,
				1600000196L,
				1L,
				mCallingPackageName.getBytes(),
				mDstSsoVer,
				mDstAppid, 
				mSubDstAppid, 
				mDstAppVer, 
				appSign, 
				new WUserSigInfo(), 
				new WFastLoginInfo());
		
		ApiRunner apiRunner = SequenceApiRunner.get();
		apiRunner.run(new WtloginMethod(request),
				new IApiMethodCallback<GetA1WthA1Req, Integer, GetA1WthA1Result>()
				{

			@Override
			public void onComplete(int reqId,
					ApiRequest<GetA1WthA1Req> apiRequest,
					ApiResult<Integer, GetA1WthA1Result> result, UserData userData)
			{
				// The result fields are unpacked in the listener's argument order, so the runner's
				// answer is handled by the same method that overrides WtloginListener.
				GetA1WthA1Result a1Resut = result.getResp();
				onGetA1WithA1(a1Resut.mUserAccount, a1Resut.mDwSrcAppid, a1Resut.mDwMainSigMap,
						a1Resut.mDwSubSrcAppid, a1Resut.mDstAppName, 
						a1Resut.mDwDstSsoVer, a1Resut.mDwDstAppid, a1Resut.mDwSubDstAppid,
						a1Resut.mDstAppVer, a1Resut.mDstAppSign, a1Resut.mUserSigInfo,
						a1Resut.mFastLoginInfo, a1Resut.mRet, a1Resut.mErrMsg);
			}

			@Override
			public void onError(int reqId, ApiRequest<GetA1WthA1Req> apiRequest,
					int errorCode, String errorMsg, UserData userData)
			{
				// Runner-level failures skip the code mapping above and reach the callback
				// unchanged.
				A1TicketSwitcher.this.onError(errorCode, errorMsg);
			}
				},
				new ApiOption(false));
	}
	
	private void onError(int errorCode, String errorMessage) {
		QRomLog.v(TAG, "onError mLoginUin=" + mLoginUin + ", errorCode=" +
			errorCode + ", errorMsg=" + errorMessage);
		// Without a callback, errors are only logged.
		if (mCallback != null) {
			Intent intent = new Intent();
			intent.putExtra("errorCode",
					errorCode);
			intent.putExtra("errorMsg",
					errorMessage);
			mCallback.onLoginResult(intent);
		}
	}
}
