/*
 * Plain mutable holder for five account fields, with a toString that prints all of them in one
 * bracketed name=value line.
 */
package com.tencent.qrom.account.qq;

public class AccountInfo {
    public String mAccount;
    public String mFaceUrl;
    public String mNickName;
    public long mRomId;
    public String mUin;

    @Override
    public String toString() {
        // The capacity of 64 only sizes the first buffer, and longer output grows it
        // automatically.
        StringBuilder string = new StringBuilder(64);
        string.append("[mAccount=").append(this.mAccount);
        string.append(", mUin=").append(this.mUin);
        string.append(", mNickName=").append(this.mNickName);
        string.append(", mFaceUrl=").append(this.mFaceUrl);
        string.append(", mRomId=").append(this.mRomId).append("]");
        return string.toString();
    }
}
