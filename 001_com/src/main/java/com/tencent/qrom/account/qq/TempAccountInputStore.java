/*
 * Remembers the account and password from the most recent password login attempt so other code can
 * read them back. startUp builds one instance, which registers itself as a listener on the given
 * QQAccountManager; later startUp calls, even with another manager, change nothing. Both getters
 * return null until the first onLoginByPaswordStart callback.
 */
package com.tencent.qrom.account.qq;

import com.tencent.qrom.base.ThreadUtil;

public class TempAccountInputStore extends IQQAccountManagerListener.Stub {
 
    private static TempAccountInputStore sInstance;
    
    public static void startUp(QQAccountManager accountManager) {
        ThreadUtil.checkInMainThread();
        if (sInstance == null) {
            sInstance = new TempAccountInputStore(accountManager);
        }
    }
    
    public static TempAccountInputStore get() {
        return sInstance;
    }
    
    private String mLastInputAccount;
    private String mLastInputPassword;
    
    protected TempAccountInputStore(QQAccountManager accountManager) {
        accountManager.registerListener(this);
    }
    
    public String getLastInputAccount() { return mLastInputAccount; }
    public String getLastInputPassword() { return mLastInputPassword; }

    @Override
    public void onLoginByPaswordStart(QQAccountManager mgr, String account, String passwd) {
        // 先不判断通过还是不通过，登录中时，就保存这个帐号和密码
        mLastInputAccount = account;
        mLastInputPassword = passwd;
    }
}
