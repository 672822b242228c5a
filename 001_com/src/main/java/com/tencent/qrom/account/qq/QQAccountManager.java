/*
 * Keeps one QQ account session for the app and tracks it in a status that listeners can watch. It
 * drives a QQLoginComponent through password login and picture validation, then trades the local
 * ticket for a ROM account id with an asynchronous request, and saves the result in
 * QQAccountStorage. The login component calls back through IQQLoginComponentListener, and
 * onStateChanged maps its states to AccountStatus. On SUCCESS it calls requestLogin, whose
 * callback ends in onRomAccountSuccess or onRomAccountFailed. startUp must run on the main thread
 * before get() returns an instance, and end() drops the EventBus subscriptions for A1 ticket
 * errors and locale changes.
 */
package com.tencent.qrom.account.qq;

import TRom.RomAccountInfo;
import TRom.RomAccountLogoutReq;
import TRom.RomAccountLogoutRsp;
import TRom.RomAccountReq;
import TRom.RomAccountRsp;

import android.content.Context;

import com.tencent.qrom.account.comm.ErrorInfo;
import com.tencent.qrom.account.events.A1TicketErrorEvent;
import com.tencent.qrom.account.qq.component.login.IQQLoginComponentListener;
import com.tencent.qrom.account.qq.component.login.QQLoginComponent;
import com.tencent.qrom.account.qq.component.login.QQSimpleAccountInfo;
import com.tencent.qrom.account.qq.component.login.ValidateInfo;
import com.tencent.qrom.account.support.WupManager;
import com.tencent.qrom.account.wup.AccountMethod;
import com.tencent.qrom.account.wup.LogoutMethod;
import com.tencent.qrom.base.ThreadUtil;
import com.tencent.qrom.fawn.ApiRunner;
import com.tencent.qrom.fawn.IApiMethodCallback;
import com.tencent.qrom.fawn.UserData;
import com.tencent.qrom.fawn.req.ApiRequest;
import com.tencent.qrom.fawn.result.ApiResult;
import com.tencent.qrom.fawn.runner.SingleApiRunner;
import com.tencent.qrom.msg.sysevents.LocaleChangedEvent;
import com.tencent.qrom.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.tools.util;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import qrom.component.log.QRomLog;

public class QQAccountManager implements IQQLoginComponentListener {
	private static final String TAG = QQAccountManager.class.getSimpleName();
	
	
	/**
	 * Persisted login flag, account info and timestamps; every write is grouped as edit(),
	 * setters, then commit().
	 */
	private QQAccountStorage mStorage;
	
	/**
	 * In-memory only; the constructor rebuilds it from the stored login flag, so after a restart
	 * it is either SUCCESS or INIT.
	 */
	private AccountStatus mAccountStatus;
	private ApiRunner mApiRunner;
	/**
	 * Non-null only while the status is VALIDATING, because setAccountStatus clears it for every
	 * other status.
	 */
	private ValidateInfo mValidateInfo;
	
	private Context mContext;
	private QQLoginComponent mLoginComponent;
	/**
	 * Set by startUp and cleared by end, so get() returns null before startUp and after end.
	 */
	private static QQAccountManager sInstance;
	/**
	 * Listeners are told of events in the order they registered; null and duplicate entries are
	 * never added.
	 */
	private List<IQQAccountManagerListener> mListenerList;
	private UserTicketManager mUserTicketManager;
	
	public static final int LOCALID_CN = 2052;
	public static final int LOCALID_EN = 1033;
	
	public enum AccountStatus {
		
		INIT,       // initial status
		LOGINING,   // logining
		VALIDATING, // need user validate
		SUCCESS;    // success
	}
	
	public static QQAccountManager get(){
		return sInstance;
	}

	 /**
	  * A second call keeps the existing instance and ignores the new context.
	  */
	 public static void startUp(Context context) {
	        ThreadUtil.checkInMainThread();
	        if (sInstance == null) {
	        	sInstance = new QQAccountManager(context);
	        }
	    }

	 public static void end() {
	        ThreadUtil.checkInMainThread();
	        if (sInstance != null) {
	        	sInstance.release();
	        	sInstance =null;
	        }
	    }
	 
	
	 
	 protected QQAccountManager(Context context){
		 ThreadUtil.checkInMainThread();
	        mContext = context.getApplicationContext();
	        mLoginComponent = new QQLoginComponent(mContext, getAppId());
	        mLoginComponent.registerQQLoginListener(this);
	        mLoginComponent.setTag("login");
	        mApiRunner = SingleApiRunner.get();
	        mUserTicketManager = new UserTicketManager(mContext);
	        // A separate storage name for the test environment keeps test logins apart from normal
	        // ones.
	        String accountName = "qq_login_info";
	        if (WupManager.getInstance(mContext).isWupReqSendTest()) {
	        	accountName = "qq_login_info_test";
	        	Toast.makeText(context, "running in test environment", 0).show();
	        }
	        mStorage = new QQAccountStorage(mContext, accountName);
	        // Must exist before setAccountStatus below, which loops over this list.
	        mListenerList = new ArrayList<IQQAccountManagerListener>();
	        // Restores the session from storage; when logged in, the ticket manager is loaded
	        // again with the stored account, uin and local ticket.
	        if (isLogin()) {
	        	setAccountStatus(AccountStatus.SUCCESS);
				mUserTicketManager.login(mStorage.getSimpleAccountInfo().getAccount(),
						mStorage.getSimpleAccountInfo().getUin(),
						getAppId(), getA2());
			} else {
				setAccountStatus(AccountStatus.INIT);
				mUserTicketManager.logout();
			}
	        updateWtLoginLocale();
	        TempAccountInputStore.startUp(this);
	        // Registered last, so event handlers only run on a fully built instance.
	        EventBus.getDefault().register(this);
	 }
	 
	 public void registerListener(IQQAccountManagerListener listener) {
		 ThreadUtil.checkInMainThread();
		 if (listener != null && !mListenerList.contains(listener)) {
			 mListenerList.add(listener);
		 }
	 }
	 
	 public void unRegisterListener(IQQAccountManagerListener listener) {
		 ThreadUtil.checkInMainThread();
		 if (listener != null) {
			 mListenerList.remove(listener);
		 }
	 }
	 
	 public boolean isLogin() {
		 ThreadUtil.checkInMainThread();
		 return mStorage.isLogin();
	 }
	 
	 public AccountStatus getAccountStatus() {
		 return mAccountStatus;
	 }
	
	 public long getAppId() {
		return 1600000196;
	}
	 
	 /**
	  * Returns null when not logged in or when no last account is stored; otherwise the login
	  * helper looks up the local ticket for that account, the app id and type 64.
	  */
	 public Ticket getA2() {
		 ThreadUtil.checkInMainThread();
		 Ticket ticket = null;
		 if (isLogin()) {
			 String lastLoginAccount = getLastLoginAccount();
			 if (getLastLoginAccount() != null && !lastLoginAccount.isEmpty()) {
				 ticket = mLoginComponent.getLoginHelper().GetLocalTicket(lastLoginAccount, getAppId(),
						 64);
			 }
		 }
		 return ticket;
		 
	 }

	public QQAccountStorage getAccountStorage() {
		return mStorage;
	}
	 
	 public String getLastLoginUin() {
		 ThreadUtil.checkInMainThread();
		 return mStorage.getSimpleAccountInfo().getUin();
	 }
	 
	 public String getLastLoginAccount() {
		 ThreadUtil.checkInMainThread();
		 return mStorage.getSimpleAccountInfo().getAccount();
	 }
	 
	 public String getLastLoginNickName() {
		 ThreadUtil.checkInMainThread();
		 return mStorage.getSimpleAccountInfo().getNickName();
	 }
	 
	 public String getLastLoginFaceUrl() {
		 ThreadUtil.checkInMainThread();
		 return mStorage.getSimpleAccountInfo().getFaceUrl();
	 }
	 
	 public long getRomId(){
		 ThreadUtil.checkInMainThread();
		 return mStorage.getSimpleAccountInfo().getRomId();
	 }
	 
	 public QQSimpleAccountInfo getSimpleAccountInfo(){
		 ThreadUtil.checkInMainThread();
		 return mStorage.getSimpleAccountInfo();
	 }
	 
	 public UserTicketManager getUserTicketManager() {
		 return mUserTicketManager;
	 }
	 
	 public void refreshImage() {
		 ThreadUtil.checkInMainThread();
		 mLoginComponent.refreshImage();
	 }
	 
	 public void checkPictureAndGetSt(String verifyCode) {
		 ThreadUtil.checkInMainThread();
		 mLoginComponent.checkPictureAndGetSt(verifyCode);
	 }
	 
	 public void loginByPassword(String account, String password) {
		 ThreadUtil.checkInMainThread();
		 // A new login first ends any current session as USER_LOGOUT, which also clears the stored
		 // account info.
		 if (isLogin()){
			 logout(LogoutReason.USER_LOGOUT);
		 }
		 
		 ErrorInfo errorCode = mLoginComponent.loginByPassword(account, password);
		 // Listeners hear about the start only if the component accepted the request; the result
		 // comes later through onStateChanged or onWtLoginFailed.
		 if (ErrorInfo.SUCCESS == errorCode) {
			for (IQQAccountManagerListener listner : mListenerList) {
				listner.onLoginByPaswordStart(this, account, password);
			 }
		}
	 }
	 
	 public ValidateInfo getValidateInfo() {
		 return mValidateInfo;
	 }
	 
	 public void logout() {
		 ThreadUtil.checkInMainThread();
		 logout(LogoutReason.USER_LOGOUT);
	 }
	 
	 public void logoutForce() {
		 ThreadUtil.checkInMainThread();
		 logout(LogoutReason.FORCE_LOGOUT);
	 }
	 
	 public void cancelLogin() {
		 ThreadUtil.checkInMainThread();
		 mLoginComponent.cancel();
		 
	 }
	 
	 /**
	  * Does nothing when not logged in. The server logout is sent without waiting, its callbacks
	  * only log, and local state is cleared whatever the server answers.
	  */
	 private void logout(LogoutReason reason) {
		 if (isLogin()) {
			 QRomLog.i(TAG, "======logout reason="+reason+"=============");
			 RomAccountLogoutReq logoutReq = new RomAccountLogoutReq();
			 logoutReq.setIRomId(mStorage.getSimpleAccountInfo().getRomId());
			 mApiRunner.run(new LogoutMethod(logoutReq), 
					 new IApiMethodCallback<RomAccountLogoutReq, Integer, RomAccountLogoutRsp>() {

				@Override
				public void onError(int reqId, ApiRequest<RomAccountLogoutReq> req,
						int errorCode, String errorMsg, UserData userData) {
					QRomLog.d(TAG, "send Logout for romId="+req.getReq().getIRomId()+
							" error, errorCode="+errorCode+", errorMsg ="+errorMsg);
					
				}

				@Override
				public void onComplete(int reqId, ApiRequest<RomAccountLogoutReq> req,
						ApiResult<Integer, RomAccountLogoutRsp> retultResp,
						UserData userData) {
					QRomLog.d(TAG, "send Logout for romId="+req.getReq().getIRomId()+
							" finished, server ret="+retultResp.getRet());
					
				}
			});
			 
			 // Read before the storage is overwritten below, since the stored info is what
			 // supplies it.
			 String lastAccount = getLastLoginAccount();
			 mLoginComponent.logout(lastAccount);
			 mStorage.edit();
			 mStorage.setLogin(false);
			 QQSimpleAccountInfo info = new QQSimpleAccountInfo();
			 // Forced, A1 and account-error logouts keep the account name so getLastLoginAccount
			 // still returns it; a user logout stores a fresh, empty info object.
			 if (reason != LogoutReason.USER_LOGOUT) {
				 info.setAccount(lastAccount);
			 }
			 mStorage.setSimpleAccountInfo(info);
			 mStorage.setLastLogoutTimestamp(System.currentTimeMillis());
			 mStorage.commit();
			 mUserTicketManager.logout();
			 // The ticket manager is already logged out by the time listeners get onLogout.
			 for (IQQAccountManagerListener listener : mListenerList) {
					listener.onLogout(this, reason);
				}
	 }
	 }

	@Override
	public void requireValidateCode(QQLoginComponent loginComp,
			ValidateInfo validateInfo) {
		// Stored before listeners run so they can read it back through getValidateInfo.
		mValidateInfo = validateInfo;
		for (IQQAccountManagerListener listener : mListenerList) {
			listener.requireValidateCode(this, validateInfo);
		}
	}

	@Override
	public void onValidateCodeChanged(QQLoginComponent loginComp,
			ValidateInfo validateInfo) {
		mValidateInfo = validateInfo;
		for (IQQAccountManagerListener listener : mListenerList) {
			listener.onValidateCodeChanged(this, validateInfo);
		}
		
	}

	@Override
	public void onWtRefreshValidateCodeFailed(QQLoginComponent loginComp,
			int wtRet, String wtErrorMsg) {
		for (IQQAccountManagerListener listener : mListenerList) {
			listener.onWtRefreshValidateCodeFailed(this, wtRet, wtErrorMsg);
		}
		
	}

	@Override
	public void onWtLoginFailed(QQLoginComponent loginComp,
			String userAccount, int wtRetCode, String wtErorrMsg) {
		// Stores the attempted account name with the login flag off; the status itself is left to
		// onStateChanged.
		mStorage.edit();
		mStorage.setLogin(false);
		QQSimpleAccountInfo info = new QQSimpleAccountInfo();
		info.setAccount(userAccount);
		mStorage.setSimpleAccountInfo(info);
		mStorage.commit();
		
		// Listeners receive the code translated by ErrorCode.wtRet2ErrorCode, not the raw wt
		// return value.
		int errorCode = ErrorCode.wtRet2ErrorCode(wtRetCode);
		for (IQQAccountManagerListener listener : mListenerList) {
			listener.onAccountLoginFailed(this, errorCode, wtErorrMsg);
		}
		
	}

	@Override
	public void onStateChanged(QQLoginComponent loginComp,
			QQLoginComponent.State lastState) {
		
		
		QQLoginComponent.State curState = loginComp.getState();
		
		QRomLog.d(TAG, "onStateChanged component("+loginComp.getTag()
				+") state="+curState+", orignalState="+lastState);
		
	
		// Component success is only the first step; storage is marked logged in after the ROM
		// account request succeeds.
		if (curState == QQLoginComponent.State.SUCCESS) {
			String uin = loginComp.getAccountInfo().getUin();
			Ticket ticket = loginComp.getLoginHelper().GetLocalTicket(
					uin,
					getAppId(), 
					64);
		
			if (ticket==null) {
				// wtLogin succeeded but the A2 ticket is missing
				onRomAccountFailed(-102, "ticket error!");
			} else {
				// do rom login
				requestLogin(uin, ticket);
			}
		
		} else if (curState == QQLoginComponent.State.LOGINING) {
			// The login flag is cleared for the whole attempt, so isLogin and getA2 report no
			// session until the ROM login finishes.
			mStorage.edit();
			mStorage.setLogin(false);
			mStorage.commit();
			setAccountStatus(AccountStatus.LOGINING);
			
		} else if (curState == QQLoginComponent.State.VALIDATING) {
			setAccountStatus(AccountStatus.VALIDATING);
			
		} else if (curState == QQLoginComponent.State.INIT) {
			setAccountStatus(AccountStatus.INIT);
		}
		
	}
	
	/**
	 * Listeners get the previous status and read the new one from getAccountStatus. For example,
	 * VALIDATING to SUCCESS clears mValidateInfo and passes VALIDATING.
	 */
	private void setAccountStatus(AccountStatus status) {
		AccountStatus lastStatus = mAccountStatus;
		mAccountStatus = status;
		if (mAccountStatus != AccountStatus.VALIDATING) {
			mValidateInfo = null;
		}
		
		for (IQQAccountManagerListener listener : mListenerList) {
			listener.onStatusChanged(this, lastStatus);
		}
	}
	
	public void release() {
		ThreadUtil.checkInMainThread();
		EventBus.getDefault().unregister(this);
	}
	
	@Subscriber
	public void onA1TicketError(A1TicketErrorEvent event){
		QRomLog.d(TAG, "onA1Ticket Error!");
		// Acts only when the event names the current last-login account; null or empty accounts
		// are ignored.
		if (event.getUserAccount()!=null 
				&& !event.getUserAccount().isEmpty()
				&& event.getUserAccount().equals(getLastLoginAccount())) {
			// Both branches keep the account name because neither reason is USER_LOGOUT.
			if (event.getErrorType() == A1TicketErrorEvent.ErrorType.A1Error) {
				logout(LogoutReason.A1_INVALID);
			} else {
				logout(LogoutReason.ACCOUNT_ERROR);
			}
		}
	}
	
	

	
	private  void onRomAccountSuccess(RomAccountRsp rsp) {
		// The login flag is committed before getA2 runs below, since getA2 returns null while
		// isLogin is false.
		mStorage.edit();
		mStorage.setLogin(true);
		mStorage.setLastLoginSuccessTimestamp(System.currentTimeMillis());
		QQSimpleAccountInfo info = mLoginComponent.getAccountInfo();
		// The server-assigned ROM id is saved here and later sent in the logout request.
		info.setRomId(rsp.getIRomId());
		mStorage.setSimpleAccountInfo(info);
		mStorage.commit();
		QRomLog.d(TAG, "Login Success, account="+mStorage.getSimpleAccountInfo().getAccount()+
				", uin="+mStorage.getSimpleAccountInfo().getUin()
				+", nickName="+mStorage.getSimpleAccountInfo().getNickName()
				+", faceUrl="+mStorage.getSimpleAccountInfo().getFaceUrl()
				+", romid="+mStorage.getSimpleAccountInfo().getRomId());
		mUserTicketManager.login(info.getAccount(),
				info.getUin(), getAppId(), getA2());
		// Status is set last so listeners see the committed account info.
		setAccountStatus(AccountStatus.SUCCESS);
	}
	
	private  void onRomAccountFailed(int errorCode, String errorMsg) {
		// Listeners get the failure first, then the status change to INIT; the login flag stays
		// false from the LOGINING step.
		for (IQQAccountManagerListener listener : mListenerList) {
			listener.onAccountLoginFailed(this, errorCode, errorMsg);
		}
		setAccountStatus(AccountStatus.INIT);
	}
	

	private void requestLogin(String uin, Ticket ticket) {
		RomAccountReq req = new RomAccountReq();
		RomAccountInfo appInfo = new RomAccountInfo();
		appInfo.setERomTokenType(0);
		appInfo.setERomAccountType(0);
		// The app id is narrowed from long to int; 1600000196 is below 2147483647, so the value is
		// kept.
		appInfo.setITokenAppId((int) (long) getAppId());
		// The ticket's signature bytes become the token string through util.buf_to_string, and the
		// uin is sent as the account.
		appInfo.setSAccountToken(util.buf_to_string(ticket._sig));
		appInfo.setSAccount(uin);
		req.setStRomAccountInfo(appInfo);
		req.setEActType(1);
		
		mApiRunner.run(new AccountMethod(req), new IApiMethodCallback<RomAccountReq, Integer, RomAccountRsp>() {

			@Override
			public void onComplete(int reqId, ApiRequest<RomAccountReq> request,
					ApiResult<Integer, RomAccountRsp> retul, UserData userData) {
				
				int ret = retul.getRet();
				
				// A return of 0 means success; any other value fails with -102 and the server
				// value in the message, and a transport error fails with -103.
				if (ret == 0) {
					
					RomAccountRsp rsp = retul.getResp();
					onRomAccountSuccess(rsp);
					
				} else {
					onRomAccountFailed(-102, "rom account returns " + ret);
					
				}
				
			}

			@Override
			public void onError(int reqId, ApiRequest<RomAccountReq> request,
					int errorCode, String errorMsg, UserData userData) {
				onRomAccountFailed(-103, errorMsg);
			}
			
		});
		
	}
	
	private void updateWtLoginLocale() {
		Locale locale = mContext.getResources().getConfiguration().locale;
		
		// Compares the language code only; for example "en" selects LOCALID_EN, while "zh" or any
		// other language selects LOCALID_CN.
		if (locale.getLanguage().endsWith("en")) {
			mLoginComponent.getLoginHelper().SetLocalId(LOCALID_EN);
		} else {
			mLoginComponent.getLoginHelper().SetLocalId(LOCALID_CN);
		}
		
	}
	
	@Subscriber
    public void onLocaleChanged(LocaleChangedEvent event){
    	// The helper's locale id is applied again after each posted locale change, so later login
    	// messages use the new language.
    	updateWtLoginLocale();
    }
	
	
	
}
