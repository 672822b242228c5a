/*
 * Drives an account registration flow on top of WtloginHelper. The caller submits a phone number,
 * then an SMS code, then a password and nickname. Each step's outcome comes back through the
 * WtloginListener below and is forwarded to the ITmsRegCallback passed with the latest call. A
 * single static instance owns a HandlerThread named "register", whose RegisterHandler fires a
 * timeout 20 seconds after the phone or SMS step is sent. Once that timeout sets mRegisterStatus
 * to TIME_OUT, listener callbacks are ignored until a new step changes the status; callbacks that
 * end a step remove the pending timeout.
 */
package com.tencent.qrom.account.qq;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.qrom.account.R;
import com.tencent.qrom.account.TApplication;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;

import qrom.component.log.QRomLog;

public class TmsRegCore{

    public interface ITmsRegCallback {

        public void onSmsDone(WUserSigInfo usersig, int retCode, byte[] msg);
        
        public void onPhoneNumberDone(WUserSigInfo usersig, int retCode, byte[] msg);

        public void onHandlePhoneNum(int flag, String str);
        
        public void onRegisterAccountSuccess(long qq);
        
        public void onTimeout();
        
        public void onInterrupt(String txt);
        
        public void onRefreshSms(int delaySec);
    }
    
    /**
     * Only TIME_OUT is ever tested; setting any other value marks that the flow has moved on,
     * which lets listener callbacks through again after a timeout.
     */
    private enum RegisterStatus {
        START,
        INPUT_PHONE,
        INPUT_NICK,
        INPUT_PASSWD,
        INPUT_SMS,
        GET_UIN,
        FINISH,
        TIME_OUT,
    }
    
    private Context mContext;
    private WtloginHelper mLoginHelper;
    static final String TAG = TmsRegCore.class.getSimpleName();
    private int mFlowId;
    private String mPhoneNumber;
    private int mRegType = 1;
    private RegisterHandler mHandler;
    private long mTimeOut = 20*1000;
    private ITmsRegCallback mCallBack;
    /**
     * Starts as FINISH rather than TIME_OUT, so callbacks are handled before any timeout has
     * fired.
     */
    private RegisterStatus mRegisterStatus = RegisterStatus.FINISH;
    
    private static final int MSG_TIME_OUT = 1;
    
    private static TmsRegCore mTmsRegCore;
    
    private TmsRegCore(Context context) {
        
        mContext = context;
        
        mLoginHelper = new WtloginHelper(mContext);
        
        mLoginHelper.SetListener(mListener);
        
        HandlerThread thread = new HandlerThread("register");
        thread.start();
        
        // The handler is bound to the register thread's looper, so timeout handling runs there and
        // not on the caller's thread.
        mHandler = new RegisterHandler(thread.getLooper());
    }
    
    public void destroy() {
        if (mTmsRegCore != null) {
            // Quits the register thread; the next get() builds a new instance.
            mHandler.getLooper().quit();
            mTmsRegCore = null;
        }
    }
    
    /**
     * Built lazily from the application context, so the shared instance never keeps a short-lived
     * context; later calls ignore their context argument.
     */
    public static TmsRegCore get(Context context) {
        if (mTmsRegCore == null) {
            mTmsRegCore = new TmsRegCore(context.getApplicationContext());
        }
        return mTmsRegCore;
    }
    
    private class RegisterHandler extends Handler {
        
        public RegisterHandler(Looper looper) {
            super(looper);
        }
        
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                // Marks the flow as timed out before notifying, so any listener callback that
                // arrives afterwards returns early.
                case MSG_TIME_OUT:
                    mRegisterStatus = RegisterStatus.TIME_OUT;
                    if (mCallBack != null) {
                        mCallBack.onTimeout();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }
    
    private WtloginListener mListener = new WtloginListener() {

        @Override
        public void OnRegQueryAccount(WUserSigInfo ui, int flag, byte[] cmd) {
            QRomLog.d(TAG, "OnRegQueryAccount:" + flag);
            // Results that arrive after the timeout fired are dropped, because the caller has
            // already received onTimeout.
            if (mRegisterStatus == RegisterStatus.TIME_OUT) {
                return;
            }
            
            
            // Flags 1 and 3 end the flow with the server text from cmd, decoded with the default
            // charset and trimmed, and cancel the pending timeout.
            if (flag == 1) {
                if (mCallBack != null) {
                    mCallBack.onInterrupt(new String(cmd).trim());
                }
                mHandler.removeMessages(MSG_TIME_OUT);
                return;
            }
            
            if (flag == 3) {
                if (mCallBack != null) {
                    mCallBack.onInterrupt(new String(cmd).trim());
                }
                mHandler.removeMessages(MSG_TIME_OUT);
                return;
                
            }
            
            // Any other flag is kept as mFlowId. Flag 0 goes straight on to submit the phone
            // number saved by handlePhoneNumber. Flag 2 does nothing here and leaves the timeout
            // armed. Anything else, say 5, is reported through onInterrupt and stops the timer.
            mFlowId = flag;
            switch (mFlowId) {
                case 0:
                case 1:
                    int country_code = 0;
                    int lang_type = 2;
                    int sig_pig_type = 0;
                    String mAppVersion = TApplication.get().getPkgVersion();
                    mLoginHelper.RegSubmitMobile(mPhoneNumber.getBytes(), "TOSLogin".getBytes(), mAppVersion.getBytes(),
                            country_code, lang_type, sig_pig_type, 1600000196L, 1L, ui);
                    break;
                case 2:
                case 3:
                    break;
                default:
                    if (mCallBack != null) {
                        mCallBack.onInterrupt(new String(cmd).trim());
                    }
                    mHandler.removeMessages(MSG_TIME_OUT);
                    break;
            }
        }

        @Override
        public void OnRegCheckDownloadMsg(WUserSigInfo ui,
                int flag, byte[] cmd) {
            
            if (mRegisterStatus == RegisterStatus.TIME_OUT) {
                QRomLog.d(TAG, "下行短信,已经得到了验证码 超时");
                return;
            }
            
            QRomLog.d(TAG, "下行短信,已经得到了验证码");
            if (mCallBack != null) {
                mCallBack.onPhoneNumberDone(ui, flag, cmd);
            }
            // Setting FINISH and removing MSG_TIME_OUT means the 20-second timer no longer fires
            // for this step.
            mRegisterStatus = RegisterStatus.FINISH;
            mHandler.removeMessages(MSG_TIME_OUT);
        }

        @Override
        public void OnRegSubmitMsgChk(WUserSigInfo ui, int flag, byte[] sno) {
            
            if (mRegisterStatus == RegisterStatus.TIME_OUT) {
                QRomLog.d(TAG, "提交验证码超时");
                return;
            }
            
            QRomLog.d(TAG, "提交验证码回调, ret = " +flag);
            // Only flag 0 passes sno on through onSmsDone; any other flag becomes the localized
            // valideate_code_error message.
            if (flag == 0) {
                if (mCallBack != null) {
                    mCallBack.onSmsDone(ui, flag, sno);
                }
            } else {
                if (mCallBack != null) {
                    mCallBack.onInterrupt(mContext.getString(R.string.valideate_code_error));
                }
            }
            mRegisterStatus = RegisterStatus.FINISH;
            mHandler.removeMessages(MSG_TIME_OUT);
        }

        @Override
        public void OnRegRequestServerResendMsg(WUserSigInfo ui, 
                int flag, int next_chk_time, int total_time_over) {
            
            if (mRegisterStatus == RegisterStatus.TIME_OUT) {
                QRomLog.d(TAG, "重发下行短信回调超时");
                return;
            }
            
            QRomLog.d(TAG, "重发下行短信回调");
            if (mCallBack != null) {
                // next_chk_time is passed through as the delay, in seconds, for onRefreshSms.
                mCallBack.onRefreshSms(next_chk_time);
            }
            mRegisterStatus = RegisterStatus.FINISH;
            mHandler.removeMessages(MSG_TIME_OUT);
        }

        @Override
        public void OnRegGetAccount(WUserSigInfo ui, 
        		int flag, long uin, byte[] encryKey, byte[] userst_ip, byte[] userst_sig) {
            
            if (mRegisterStatus == RegisterStatus.TIME_OUT) {
                QRomLog.d(TAG, "OnRegGetAccount超时");
                return;
            }
            
            QRomLog.w(TAG, "OnRegGetAccount:" + flag + " mRegType=" +mRegType+",uin=" + uin +" msg = " + new String(userst_sig));
            // Success is forwarded only when mRegType is not 3; with mRegType at its initial value
            // of 1, the new uin goes to onRegisterAccountSuccess. Failures carry the userst_sig
            // bytes as the message. Unlike the other step-ending callbacks, this one leaves
            // mRegisterStatus and the timer untouched.
            if (flag == 0) {
                if(mRegType == 3){
                    QRomLog.w(TAG, "email register, we don't need it");
                }else{
                    if(mCallBack != null){
                        mCallBack.onRegisterAccountSuccess(uin);
                    }
                }
            } else {
                QRomLog.w(TAG, "OnRegGetAccount error:" + flag);
                if(mCallBack != null){
                    mCallBack.onInterrupt(new String(userst_sig));
                }
            }
        }

        @Override
        public void OnRegError(WUserSigInfo ui, int flag, byte[] msg) {
            
            if (mRegisterStatus == RegisterStatus.TIME_OUT) {
                return;
            }
            
            // Flag 130 maps to the localized validate_code_overflow text, and every other error
            // shows the msg bytes as sent. The timer is cancelled, but the status is not changed.
            if (flag == 130) {
                if (mCallBack != null) {
                    mCallBack.onInterrupt(mContext.getString(R.string.validate_code_overflow));
                }
            } else {
                if(mCallBack != null){
                    mCallBack.onInterrupt(new String(msg));
                }
            }
            mHandler.removeMessages(MSG_TIME_OUT);
        }

    };
    
    /**
     * 输入密码获取帐号
     */
    public void handleRegGetAccount(String password, String nickname, String phoneNumbStr, 
            ITmsRegCallback imp){
        QRomLog.d(TAG, "输入密码获取帐号 :" + nickname);
        // The callback is replaced before the request so that this step's result reaches the new
        // one. There is no status change or timer here. Strings become bytes in the default
        // charset.
        mCallBack = imp;
        mLoginHelper.RegGetAccount(phoneNumbStr.getBytes(),
                "qqpassport".getBytes(), password.getBytes(), nickname.getBytes(), mRegType, new WUserSigInfo());//启动注册流程
    }
    
    public void handlePhoneNumber(String numbStr, ITmsRegCallback imp) {
        QRomLog.d(TAG, "输入手机号码获取验证短信 :" + numbStr);
        // A null or empty number is ignored: no request is made, the status does not change and no
        // timer is set.
        if (!TextUtils.isEmpty(numbStr)) {
            mPhoneNumber = numbStr;
            mCallBack = imp;
            mLoginHelper.RegQueryAccount(mRegType, mPhoneNumber.getBytes(), 1600000196L, null);
            // The status moves off TIME_OUT before the timer is armed, so a retry after a timeout
            // is handled again. Each call queues its own MSG_TIME_OUT, and removeMessages in the
            // listener clears all of them at once.
            mRegisterStatus = RegisterStatus.INPUT_PHONE;
            mHandler.sendEmptyMessageDelayed(MSG_TIME_OUT, mTimeOut);
        }
    }
    
    public void handleRegisterSMS(String codeStr, ITmsRegCallback imp) {
        QRomLog.d(TAG, "验证短信验证码");
        if (!TextUtils.isEmpty(codeStr)) {
            mCallBack = imp;
            mLoginHelper.RegSubmitMsgChk(codeStr.getBytes(), new WUserSigInfo());
            mRegisterStatus = RegisterStatus.INPUT_SMS;
            mHandler.sendEmptyMessageDelayed(MSG_TIME_OUT, mTimeOut);
        }
    }
    
    public void handleRefreshSMS(ITmsRegCallback imp) {
        QRomLog.d(TAG, "重新请求短信验证码");
        mCallBack = imp;
        // Setting INPUT_SMS also lifts a TIME_OUT state so that the resend result is delivered,
        // but no timer is armed for this request.
        mRegisterStatus = RegisterStatus.INPUT_SMS;
        mLoginHelper.RegRequestServerResendMsg(new WUserSigInfo());
    }
    
}
