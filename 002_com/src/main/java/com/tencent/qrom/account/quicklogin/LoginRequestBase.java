/*
 * Base holder for a login request's account info, a boolean flag and a time value, which start as
 * a fresh account object, false and 0.
 */
package com.tencent.qrom.account.quicklogin;

import com.tencent.qrom.account.qq.component.login.QQSimpleAccountInfo;

public abstract class LoginRequestBase {
    protected boolean mFlag = false;
    protected long mTime = 0L;
    protected QQSimpleAccountInfo mAccountInfo = new QQSimpleAccountInfo();

    protected LoginRequestBase() {
    }

    /**
     * A null argument is stored as it is, so getAccountInfo can then return null.
     */
    public final void setAccountInfo(QQSimpleAccountInfo info) {
        this.mAccountInfo = info;
    }

    public final QQSimpleAccountInfo getAccountInfo() {
        return this.mAccountInfo;
    }

    /**
     * The setter holds the instance lock while it writes the flag.
     */
    public final synchronized void setFlag(boolean flag) {
        this.mFlag = flag;
    }

    public final boolean isFlag() {
        return this.mFlag;
    }

    public final void setTime(long time) {
        this.mTime = time;
    }
}
