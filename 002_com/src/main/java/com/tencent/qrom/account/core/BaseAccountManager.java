/*
 * Base for a platform-specific account manager: it reads the shared login state, starts silent
 * logins and the external login agent, and clears login data kept by WtloginHelper when
 * AccountManager reports a change. Reads go straight to AccountManager on the main thread and
 * through blocking tasks posted to its main-looper handler from other threads. Each silent login
 * or agent launch takes a session id from one counter and is stored in a SparseArray under that
 * id. Subclasses supply the platform ids, and AccountSystem must set accountManager before any
 * read, or checkInit throws.
 */
package com.tencent.qrom.account.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.tencent.qrom.account.quicklogin.QuickLoginState;
import com.tencent.qrom.account.quicklogin.SilentLoginSession;
import com.tencent.qrom.account.threading.ThreadUtils;

import java.util.Iterator;
import java.util.List;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.sharemem.WloginLoginInfo;

import qrom.component.log.QRomLog;

public abstract class BaseAccountManager implements ListenerHandler {
    public static final String TAG = BaseAccountManager.class.getSimpleName();
    public AccountManager accountManager;
    Context context;
    long subAppId;
    public long appId;
    public WtloginHelper wtloginHelper;

    public abstract int getPlatformId();

    public abstract int getSubPlatformId();

    /**
     * Starts at 100 and rises by one per silent login or agent launch, so ids are unique across
     * both maps of this instance.
     */
    private int sessionCounter = 100;

    /**
     * Keyed by session id; silentSessions holds SilentLoginProxy objects still running, which
     * remove themselves when they finish.
     */
    public SparseArray loginAgentStates;
    SparseArray silentSessions;
    private SparseArray ticketSessions;

    private BaseAccountManager(Context context, byte obj) {
        // usage validation check
        ThreadUtils.ensureMainThread();
        if (1600000292 <= 0L || 1 <= 0L)
            throw new IllegalArgumentException("appId or subAppId should not <= 0");
        loginAgentStates = new SparseArray();
        silentSessions = new SparseArray();
        ticketSessions = new SparseArray();
        this.context = context.getApplicationContext();
        // Fixed values sent with every ticket request, local ticket lookup and data clear.
        appId = 1600000292l;
        subAppId = 1;
        wtloginHelper = new WtloginHelper(this.context);
    }

    public BaseAccountManager(Context context) {
        this(context, (byte) 0);
    }

    /*---------- get account inforamtion ----------*/
    // 判断用户是否已经通过QRom登录
    public final boolean isLoggedIn() {
        checkInit();
        AccountManager manager = accountManager;
        // Off the main thread, the read runs in a LoginStateTask on the main-looper handler and
        // execute supplies its result.
        return ThreadUtils.isMainThread() ? manager.isLoggedIn() : ((Boolean) new LoginStateTask(manager,
                manager
                .getHandler()).execute()).
                booleanValue();
    }

    // 获取帐号
    public final String getUserName() {
        checkInit();
        AccountManager manager = accountManager;
        return ThreadUtils.isMainThread() ? manager.getUserName() : (String) new AccountNameTask(manager, manager
                .getHandler()).execute();
    }

    // 获取QQ呢称
    public final String getUserNick() {
        checkInit();
        AccountManager manager = accountManager;
        return ThreadUtils.isMainThread() ? manager.getUserNick() : (String) new AccountNickTask(manager, manager
                .getHandler()).execute();
    }

    public final boolean silenceLogin(LoginCallback callback) {
        boolean started = true;
        ThreadUtils.ensureMainThread();
        // Each call gets a new proxy with its own SilentLoginSession and WtloginHelper, so
        // concurrent calls share no session state.
        int session = nextSessionId();

        SilentLoginProxy proxy = new SilentLoginProxy(this, session, callback);
        SilentLoginSession sls = proxy.session;

        long mAppId = proxy.owner.appId;
        long mSubAppId = proxy.owner.subAppId;

        ThreadUtils.ensureMainThread();
        if (mAppId <= 0 || mSubAppId <= 0) {
            throw new IllegalArgumentException("appId or subAppId should not <= 0");
        }

        // Only a session in INIT or SUCCESS state can start; otherwise false is returned and
        // nothing is tracked.
        if (sls.mState == QuickLoginState.INIT || sls.mState == QuickLoginState.SUCCESS) {
            sls.mCallback = proxy;
            sls.mUin = mAppId;
            sls.mAppId = mSubAppId;
            // Not connected means a connect attempt; connected means quickLogin runs now. A false
            // result from either resets the session and returns false.
            if (!sls.mConnection.isConnected() ? !sls.mConnection.connect() : !sls.quickLogin()) {
                sls.reset();
                started = false;
            } else {
                sls.mState = QuickLoginState.REQUESTING;
            }
        } else {
            QRomLog.d(SilentLoginSession.TAG, "login called, but login status is not INIT OR SUCCESS");
            started = false;
            // failed
        }
        // Only started logins are stored, under their session id, so the proxy can remove itself
        // when its ticket request finishes or fails.
        if (started) {
            if (silentSessions.size() > 0)
                QRomLog.w(TAG, "silenceLogin has sessions, maybe you need care this!");
            if (ticketSessions.size() > 0)
                QRomLog.w(TAG, "multi refresh tickets called, maybe you need care this!");
            silentSessions.put(session, proxy);
        }
        return started;
    }

    // 启动QQ登录代理Activity
    public final boolean startLoginAgent(Activity activity) {
        // Starts the agent activity with request code 2 and the session id as an extra; the state
        // is stored only after the launch returns, and any Throwable gives false.
        ThreadUtils.ensureMainThread();
        boolean flag = true;
        int session = nextSessionId();
        try {
            Intent intent = new Intent();
            intent.setClassName("com.tencent.qrom.account", "com.tencent.qrom.account.activity.QQLoginAgentActivity");
            intent.putExtra("activity_session_id", session);
            activity.startActivityForResult(intent, 2);
            loginAgentStates.put(session, new LoginAgentState(LoginAction.LogIn));
        } catch (Throwable exception) {
            flag = false;
            QRomLog.w(TAG, (new StringBuilder()).append("start login agent activity failed, ").append(exception
                    .getMessage()).toString());
        }
        return flag;
    }

    public final Ticket getLocalTicket() {
        // Returns null, without asking the helper, when the user name is null or empty.
        String userName = getUserName();
        return userName != null && !userName.isEmpty() ? wtloginHelper.GetLocalTicket(userName, appId,
                64) : null;
    }

    /**
     * Called by AccountManager after a logged-in update; entries with a null account are kept, and
     * getUserName is read again for each entry.
     */
    @Override
    public final ListenerResult removeOtherAccounts() {
        // 清除除当前用户外的其他用户所有登录态及数据
        List allLoginInfo = wtloginHelper.GetAllLoginInfo();
        if (allLoginInfo != null) {
            for (Iterator iterator = allLoginInfo.iterator(); iterator.hasNext(); ) {
                WloginLoginInfo info = (WloginLoginInfo) iterator.next();
                // Entries are compared by account against the user name, and cleared by uin.
                if (info != null && info.mAccount != null && !info.mAccount.equals(getUserName())) {
                    wtloginHelper.ClearUserLoginData(String.valueOf(info.mUin), appId);
                }
            }
        }
        return ListenerResult.OK;
    }

    /**
     * Called by AccountManager after a logged-out update; it returns OK, so this listener stays
     * registered.
     */
    @Override
    public final ListenerResult clearAllAccounts() {
        // 清除所有用户登录态及数据
        List allLoginInfo = wtloginHelper.GetAllLoginInfo();
        if (allLoginInfo != null) {
            for (Iterator iterator = allLoginInfo.iterator(); iterator.hasNext(); ) {
                WloginLoginInfo info = (WloginLoginInfo) iterator.next();
                wtloginHelper.ClearUserLoginData(String.valueOf(info.mUin), appId);
            }
        }
        return ListenerResult.OK;
    }

    /**
     * accountManager is set by the AccountSystem constructor; each public read checks it first.
     */
    public final void checkInit() {
        if (accountManager == null)
            throw new IllegalStateException("please init AccountManager where call AccountSystem.startUp");
    }

    /**
     * Post-increment: the first call returns 100, the next 101.
     */
    private int nextSessionId() {
        return sessionCounter++;
    }
}
