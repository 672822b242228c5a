// Stand-in for the sign-in SDK (oicq.wlogin_sdk), which no package registry serves; written for
// this project from what its callers use. The accounts, the picture checks and the issuing of
// tickets are stubs.server.SignInService's; this client keeps the tickets it was given on the
// device (SharedPreferences "wlogin_local" of the app), as the SDK does.
package oicq.wlogin_sdk.request;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oicq.wlogin_sdk.sharemem.WloginLoginInfo;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.RSACrypt;
import oicq.wlogin_sdk.tools.util;

import stubs.server.SignInService;

/**
 * Signs accounts in and keeps their tickets. Each request (Get*, Refresh*, Check*, Reg*) returns
 * -1001 ("answer pending") and its answer goes to the listener, on the looper of the thread that
 * asked (the main looper when that thread has none). Answer codes: 0 success, 1 wrong password,
 * 2 a picture code is needed (or the one given was wrong), 14 no picture check pending, 18 no such
 * account, -1004 no sign-in ticket (A1) on the device, -1014 the A1 is no longer valid.
 *
 * <p>Accounts are named by number, name or mobile number. Tickets on the device: A1, A2
 * (GetLocalTicket type 0x40) and ST (type 0x80), per account and app id. SetLocalId picks the
 * language of the messages: 2052 Chinese (the default), 1033 English.
 */
public class WtloginHelper {
    private static final int PENDING = -1001;
    private static final int OK = 0;
    private static final int PASSWORD_ERROR = 1;
    private static final int NEED_PICTURE = 2;
    private static final int NO_PICTURE_CHECK = 14;
    private static final int NO_ACCOUNT = 18;
    private static final int NO_A1 = -1004;
    private static final int BAD_A1 = -1014;
    private static final int SIG_A2 = 0x40;
    private static final int SIG_ST = 0x80;
    private static final long SSO_VERSION = 5L;
    private static final String STORE = "wlogin_local";
    /** Every helper of the device writes the one store under this lock, a sign-in's entries at once. */
    private static final Object STORE_LOCK = new Object();

    // message keys, and their texts in Chinese and English
    private static final int M_TITLE = 0, M_NO_ACCOUNT = 1, M_PASSWORD = 2, M_PICTURE_PROMPT = 3, M_PICTURE_WRONG = 4,
            M_NO_PICTURE_CHECK = 5, M_NEED_PASSWORD = 6, M_BAD_MOBILE = 7, M_MOBILE_TAKEN = 8, M_NOT_QUERIED = 9,
            M_SMS_SENT = 10, M_NOT_VERIFIED = 11;
    private static final String[][] MESSAGES = {
        {"登录失败", "Sign-in failed"},
        {"帐号不存在，请检查后重新输入。", "This account does not exist."},
        {"帐号或密码错误，请重新输入。", "Wrong account or password, please try again."},
        {"请输入图片中的字符", "Type the characters shown in the picture"},
        {"验证码错误，请重新输入。", "Wrong picture code, please try again."},
        {"没有需要输入的验证码。", "No picture code was asked for."},
        {"登录已失效，请重新输入密码登录。", "Your sign-in has expired; sign in with your password again."},
        {"手机号码格式不正确。", "This is not a mobile number."},
        {"该手机号码已注册。", "This mobile number is already registered."},
        {"请先验证手机号码。", "Check the mobile number first."},
        {"验证码短信已发送至 %s", "A text message with the code was sent to %s"},
        {"短信验证码未通过验证。", "The code from the text message has not been checked."},
    };

    private final Context mContext;
    private final SignInService mService = SignInService.get();
    private WtloginListener mListener;
    private int mLocalId = 2052;
    /** Password sign-ins waiting for their picture code, by account number. */
    private final Map<Long, PendingSignIn> mPictureChecks = new HashMap<Long, PendingSignIn>();
    private KeyPair mQuickLoginKeys;
    private String mRegMobile;
    private boolean mRegVerified;

    private static final class PendingSignIn {
        final long appId;
        final String password;

        PendingSignIn(long appId, String password) {
            this.appId = appId;
            this.password = password;
        }
    }

    public WtloginHelper(Context context) {
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
    }

    public void SetListener(WtloginListener listener) {
        mListener = listener;
    }

    public void SetLocalId(int localId) {
        mLocalId = localId;
    }

    public int GetStWithPasswd(final String account, final long appId, final long subAppId, final int sigMap,
            final String password, final WUserSigInfo sigInfo) {
        SignInService.Account acct = mService.find(account);
        final int ret;
        if (acct == null) {
            ret = NO_ACCOUNT;
        } else if (password == null || password.isEmpty()) {
            byte[] a1 = sigInfo != null ? sigInfo.a1 : null;
            if (a1 != null && mService.isValid(acct.uin, appId, SignInService.A1, a1)) {
                ret = signedIn(account, acct, appId, mService.issue(acct.uin, appId), sigInfo);
            } else {
                ret = PASSWORD_ERROR;
            }
        } else if (acct.needsPicture()) {
            synchronized (mPictureChecks) {
                mPictureChecks.put(acct.uin, new PendingSignIn(appId, password));
            }
            ret = NEED_PICTURE;
        } else {
            ret = passwordSignIn(account, acct, appId, password, sigInfo);
        }
        final ErrMsg errMsg = errMsg(ret);
        answer(new Runnable() {
            @Override
            public void run() {
                mListener.OnGetStWithPasswd(account, appId, sigMap, subAppId, password, sigInfo, ret, errMsg);
            }
        });
        return PENDING;
    }

    public int GetStWithoutPasswd(final String account, final long srcAppId, final long dstAppId,
            final long dstSubAppId, final int sigMap, final WUserSigInfo sigInfo) {
        long uin = localUin(account);
        byte[] a1 = localTicket(uin, srcAppId, SignInService.A1);
        final int ret;
        if (a1 == null) {
            ret = NO_A1;
        } else {
            byte[][] tickets = mService.refresh(uin, srcAppId, a1, dstAppId);
            if (tickets == null) {
                ret = BAD_A1;
            } else {
                saveTickets(uin, dstAppId, tickets);
                setUin(sigInfo, uin);
                ret = OK;
            }
        }
        final ErrMsg errMsg = errMsg(ret);
        answer(new Runnable() {
            @Override
            public void run() {
                mListener.OnGetStWithoutPasswd(account, srcAppId, dstAppId, sigMap, dstSubAppId, sigInfo, ret, errMsg);
            }
        });
        return PENDING;
    }

    public int RefreshPictureData(final String account, final WUserSigInfo sigInfo) {
        final byte[] picture = GetPictureData(account);
        final int ret = picture != null ? OK : NO_PICTURE_CHECK;
        final ErrMsg errMsg = errMsg(ret);
        answer(new Runnable() {
            @Override
            public void run() {
                mListener.OnRefreshPictureData(account, sigInfo, picture, ret, errMsg);
            }
        });
        return PENDING;
    }

    public int CheckPictureAndGetSt(final String account, final byte[] userInput, final WUserSigInfo sigInfo) {
        SignInService.Account acct = mService.find(account);
        PendingSignIn pending = pendingCheck(acct);
        final int ret;
        if (pending == null) {
            ret = NO_PICTURE_CHECK;
        } else if (userInput == null
                || !acct.pictureCode.equalsIgnoreCase(new String(userInput, StandardCharsets.UTF_8).trim())) {
            ret = NEED_PICTURE;
        } else {
            synchronized (mPictureChecks) {
                mPictureChecks.remove(acct.uin);
            }
            ret = passwordSignIn(account, acct, pending.appId, pending.password, sigInfo);
        }
        final ErrMsg errMsg = ret == NEED_PICTURE ? message(M_PICTURE_WRONG) : errMsg(ret);
        answer(new Runnable() {
            @Override
            public void run() {
                mListener.OnCheckPictureAndGetSt(account, userInput, sigInfo, ret, errMsg);
            }
        });
        return PENDING;
    }

    /** The PNG picture of the account's pending picture check, or null when none is pending. */
    public byte[] GetPictureData(String account) {
        SignInService.Account acct = mService.find(account);
        return pendingCheck(acct) == null ? null : mService.picture(acct.pictureCode);
    }

    /** What to do with the picture (text as UTF-8 bytes), or null when no check is pending. */
    public byte[] GetPicturePrompt(String account) {
        return pendingCheck(mService.find(account)) == null ? null
                : text(M_PICTURE_PROMPT).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Exchanges the device's A1 of the account for srcAppId for an A1 of dstAppId, answered in
     * fastLoginInfo._outA1.
     */
    public int GetA1WithA1(final String account, final long srcAppId, final long srcSubAppId, final byte[] dstAppName,
            final long dstSsoVer, final long dstAppId, final long dstSubAppId, final byte[] dstAppVer,
            final byte[] dstAppSign, final WUserSigInfo sigInfo, final WFastLoginInfo fastLoginInfo) {
        long uin = localUin(account);
        byte[] localA1 = localTicket(uin, srcAppId, SignInService.A1);
        final int ret;
        if (localA1 == null) {
            ret = NO_A1;
        } else {
            byte[] a1 = mService.switchA1(uin, srcAppId, localA1, dstAppId);
            if (a1 == null) {
                ret = BAD_A1;
            } else {
                fastLoginInfo._outA1 = a1;
                setUin(sigInfo, uin);
                ret = OK;
            }
        }
        final ErrMsg errMsg = errMsg(ret);
        answer(new Runnable() {
            @Override
            public void run() {
                mListener.onGetA1WithA1(account, srcAppId, 0, srcSubAppId, dstAppName, dstSsoVer, dstAppId,
                        dstSubAppId, dstAppVer, dstAppSign, sigInfo, fastLoginInfo, ret, errMsg);
            }
        });
        return PENDING;
    }

    /**
     * The intent an app hands to the signed-in app to ask for an A1 of its appId (and subAppId):
     * extras bundle "key_params" with dstAppid, subDstAppid, dstAppVer, dstSsoVer and publickey
     * (X.509 RSA key whose private half this helper keeps). Null when no key could be made.
     */
    public Intent PrepareSilenceLoginIntent(long appId, long subAppId, String appVersion) {
        try {
            if (mQuickLoginKeys == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                mQuickLoginKeys = generator.generateKeyPair();
            }
        } catch (Exception e) {
            return null;
        }
        Bundle params = new Bundle();
        params.putLong("dstAppid", appId);
        params.putLong("subDstAppid", subAppId);
        params.putByteArray("dstAppVer", appVersion == null ? new byte[0] : appVersion.getBytes(StandardCharsets.UTF_8));
        params.putLong("dstSsoVer", SSO_VERSION);
        params.putByteArray("publickey", mQuickLoginKeys.getPublic().getEncoded());
        Intent intent = new Intent();
        intent.putExtra("key_params", params);
        return intent;
    }

    /**
     * Reads the signed-in app's answer to PrepareSilenceLoginIntent: the account number and its A1
     * (decrypted), ready for GetStWithPasswd with an empty password; null for a failed answer.
     */
    public WUserSigInfo ResolveQloginIntent(Intent intent) {
        if (intent == null || mQuickLoginKeys == null || intent.getIntExtra("quicklogin_ret", -1) != 0) {
            return null;
        }
        byte[] buff = intent.getByteArrayExtra("quicklogin_buff");
        byte[] a1 = buff == null ? null
                : new RSACrypt(mContext).DecryptData(mQuickLoginKeys.getPrivate().getEncoded(), buff);
        if (a1 == null) {
            return null;
        }
        WUserSigInfo info = new WUserSigInfo();
        info.uin = intent.getStringExtra("quicklogin_uin");
        info.a1 = a1;
        return info;
    }

    /** The device's A2 (sigType 0x40) or ST (0x80) of the account for the app, or null. */
    public Ticket GetLocalTicket(String account, long appId, int sigType) {
        long uin = localUin(account);
        int type = sigType == SIG_A2 ? SignInService.A2 : sigType == SIG_ST ? SignInService.ST : -1;
        byte[] ticket = localTicket(uin, appId, type);
        return ticket == null ? null : new Ticket(ticket);
    }

    /**
     * True when the account has to sign in with its password again for the app: the device keeps
     * no A1 of it for the app that the service still takes.
     */
    public boolean IsNeedLoginWithPasswd(String account, long appId) {
        long uin = localUin(account);
        byte[] a1 = localTicket(uin, appId, SignInService.A1);
        return a1 == null || !mService.isValid(uin, appId, SignInService.A1, a1);
    }

    /** Fills info with the signed-in account's number, nickname and picture URL; false when unknown. */
    public boolean GetBasicUserInfo(String account, WloginSimpleInfo info) {
        long uin = localUin(account);
        if (uin < 0) {
            return false;
        }
        info._uin = uin;
        info._nick = prefs().getString("nick." + uin, "").getBytes(StandardCharsets.UTF_8);
        info._img_url = prefs().getString("face." + uin, "").getBytes(StandardCharsets.UTF_8);
        return true;
    }

    /** The accounts signed in on this device. */
    public List<WloginLoginInfo> GetAllLoginInfo() {
        List<WloginLoginInfo> list = new ArrayList<WloginLoginInfo>();
        for (Map.Entry<String, ?> e : prefs().getAll().entrySet()) {
            if (e.getKey().startsWith("acct.")) {
                list.add(new WloginLoginInfo(Long.parseLong(e.getKey().substring(5)), (String) e.getValue()));
            }
        }
        return list;
    }

    /**
     * Drops the device's tickets of the account for the app and ends them at the service; the
     * account leaves GetAllLoginInfo once it has no tickets left.
     */
    public void ClearUserLoginData(String account, long appId) {
        synchronized (STORE_LOCK) {
            long uin = localUin(account);
            if (uin < 0) {
                return;
            }
            mService.revoke(uin, appId);
            SharedPreferences prefs = prefs();
            SharedPreferences.Editor editor = prefs.edit().remove("tk." + uin + "." + appId);
            boolean othersLeft = false;
            for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
                othersLeft |= e.getKey().startsWith("tk." + uin + ".") && !e.getKey().equals("tk." + uin + "." + appId);
            }
            if (!othersLeft) {
                editor.remove("acct." + uin).remove("nick." + uin).remove("face." + uin);
                for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
                    if (e.getKey().startsWith("name.") && Long.valueOf(uin).equals(e.getValue())) {
                        editor.remove(e.getKey());
                    }
                }
            }
            editor.commit();
        }
    }

    /** Asks whether a mobile number can open an account: flag 0 yes, 1 already registered, 3 not a number. */
    public int RegQueryAccount(int type, byte[] mobile, long appId, final WUserSigInfo sigInfo) {
        String number = mobile == null ? "" : new String(mobile, StandardCharsets.UTF_8).trim();
        final int flag;
        final String msg;
        if (!number.matches("\\+?[0-9]{5,15}")) {
            flag = 3;
            msg = text(M_BAD_MOBILE);
        } else if (mService.isMobileRegistered(number)) {
            flag = 1;
            msg = text(M_MOBILE_TAKEN);
        } else {
            flag = 0;
            msg = "";
            mRegMobile = number;
            mRegVerified = false;
        }
        answer(new Runnable() {
            @Override
            public void run() {
                mListener.OnRegQueryAccount(sigInfo, flag, msg.getBytes(StandardCharsets.UTF_8));
            }
        });
        return PENDING;
    }

    /** Sends the text message with the code to the number RegQueryAccount accepted. */
    public int RegSubmitMobile(byte[] mobile, byte[] appName, byte[] appVersion, int countryCode, int langType,
            int sigPicType, long appId, long subAppId, final WUserSigInfo sigInfo) {
        final String number = mobile == null ? "" : new String(mobile, StandardCharsets.UTF_8).trim();
        final boolean queried = number.equals(mRegMobile);
        if (queried) {
            mService.sendCode(number);
        }
        answer(new Runnable() {
            @Override
            public void run() {
                if (queried) {
                    mListener.OnRegCheckDownloadMsg(sigInfo, 0,
                            String.format(text(M_SMS_SENT), number).getBytes(StandardCharsets.UTF_8));
                } else {
                    mListener.OnRegError(sigInfo, 1, text(M_NOT_QUERIED).getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        return PENDING;
    }

    /** Checks the code from the text message sent to the number: flag 0 right, 1 wrong. */
    public int RegSubmitMsgChk(byte[] code, final WUserSigInfo sigInfo) {
        mRegVerified = code != null
                && mService.checkCode(mRegMobile, new String(code, StandardCharsets.UTF_8).trim());
        final int flag = mRegVerified ? 0 : 1;
        answer(new Runnable() {
            @Override
            public void run() {
                mListener.OnRegSubmitMsgChk(sigInfo, flag, new byte[0]);
            }
        });
        return PENDING;
    }

    /** Sends the text message again; the next may be asked for after 60 s. */
    public int RegRequestServerResendMsg(final WUserSigInfo sigInfo) {
        final int flag = mRegMobile != null ? 0 : 1;
        if (mRegMobile != null) {
            mService.sendCode(mRegMobile);
        }
        answer(new Runnable() {
            @Override
            public void run() {
                mListener.OnRegRequestServerResendMsg(sigInfo, flag, 60, 600);
            }
        });
        return PENDING;
    }

    /**
     * Opens the account for the checked mobile number with the password and nickname; answers its
     * number, or flag 1 and the reason (as the last bytes) when the number was not checked. msg is
     * the code from the text message as the caller passes it on; the check already made stands.
     */
    public int RegGetAccount(byte[] msg, byte[] appName, byte[] password, byte[] nick, int type,
            final WUserSigInfo sigInfo) {
        final long uin;
        final byte[] reason;
        if (!mRegVerified || password == null) {
            uin = 0L;
            reason = text(M_NOT_VERIFIED).getBytes(StandardCharsets.UTF_8);
        } else {
            uin = mService.register(mRegMobile, new String(password, StandardCharsets.UTF_8),
                    nick == null ? "" : new String(nick, StandardCharsets.UTF_8));
            reason = new byte[0];
            mRegMobile = null;
            mRegVerified = false;
        }
        answer(new Runnable() {
            @Override
            public void run() {
                mListener.OnRegGetAccount(sigInfo, uin != 0L ? 0 : 1, uin, new byte[0], new byte[0], reason);
            }
        });
        return PENDING;
    }

    // checks the password, and on success issues the tickets and keeps them on the device
    private int passwordSignIn(String account, SignInService.Account acct, long appId, String password,
            WUserSigInfo sigInfo) {
        if (!password.equals(acct.password)) {
            return PASSWORD_ERROR;
        }
        return signedIn(account, acct, appId, mService.issue(acct.uin, appId), sigInfo);
    }

    private int signedIn(String account, SignInService.Account acct, long appId, byte[][] tickets,
            WUserSigInfo sigInfo) {
        synchronized (STORE_LOCK) {
            prefs().edit().putLong("name." + account, acct.uin).putLong("name." + acct.uin, acct.uin)
                    .putString("acct." + acct.uin, account).putString("nick." + acct.uin, acct.nick)
                    .putString("face." + acct.uin, acct.face).commit();
            saveTickets(acct.uin, appId, tickets);
        }
        setUin(sigInfo, acct.uin);
        return OK;
    }

    private PendingSignIn pendingCheck(SignInService.Account acct) {
        synchronized (mPictureChecks) {
            return acct == null ? null : mPictureChecks.get(acct.uin);
        }
    }

    private static void setUin(WUserSigInfo sigInfo, long uin) {
        if (sigInfo != null) {
            sigInfo.uin = String.valueOf(uin);
        }
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    private long localUin(String account) {
        return account == null ? -1L : prefs().getLong("name." + account, -1L);
    }

    // the device's ticket of the type (SignInService.A1, A2 or ST) of the account for the app, or null
    private byte[] localTicket(long uin, long appId, int type) {
        byte[][] tickets = uin < 0 || type < 0 ? null : localTickets(uin, appId);
        return tickets == null ? null : tickets[type];
    }

    private byte[][] localTickets(long uin, long appId) {
        String saved = prefs().getString("tk." + uin + "." + appId, null);
        if (saved == null) {
            return null;
        }
        String[] parts = saved.split("\\|", -1);
        byte[][] tickets = new byte[3][];
        for (int i = 0; i < 3; i++) {
            tickets[i] = parts[i].isEmpty() ? null : util.string_to_buf(parts[i]);
        }
        return tickets;
    }

    private void saveTickets(long uin, long appId, byte[][] tickets) {
        StringBuilder saved = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            saved.append(i > 0 ? "|" : "").append(tickets[i] == null ? "" : util.buf_to_string(tickets[i]));
        }
        synchronized (STORE_LOCK) {
            prefs().edit().putString("tk." + uin + "." + appId, saved.toString()).commit();
        }
    }

    private ErrMsg errMsg(int ret) {
        switch (ret) {
            case OK:
                return new ErrMsg("", "");
            case PASSWORD_ERROR:
                return message(M_PASSWORD);
            case NEED_PICTURE:
                return message(M_PICTURE_PROMPT);
            case NO_PICTURE_CHECK:
                return message(M_NO_PICTURE_CHECK);
            case NO_ACCOUNT:
                return message(M_NO_ACCOUNT);
            default:
                return message(M_NEED_PASSWORD);
        }
    }

    private ErrMsg message(int key) {
        return new ErrMsg(text(M_TITLE), text(key));
    }

    private String text(int key) {
        return MESSAGES[key][mLocalId == 1033 ? 1 : 0];
    }

    // the answer goes to the listener on the asking thread's looper, or the main one
    private void answer(final Runnable call) {
        Looper looper = Looper.myLooper();
        new Handler(looper != null ? looper : Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    call.run();
                }
            }
        });
    }
}
