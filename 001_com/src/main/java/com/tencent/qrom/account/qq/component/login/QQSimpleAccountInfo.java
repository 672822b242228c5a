/*
 * Mutable holder for one QQ account's identity: the account typed at login, uin, nickname, face
 * URL and a numeric rom id. Each setter except setRomId returns this so calls can be chained, as
 * the login component does on success. clear resets all fields, and toString prints all five for
 * logging.
 */
package com.tencent.qrom.account.qq.component.login;

public class QQSimpleAccountInfo
{
    private String mAccount;
    private String mUin;
    private String mNickName;
    private String mFaceUrl;
    private long mRomId;

    public String getAccount()
    {
        return this.mAccount;
    }
  
    public QQSimpleAccountInfo setAccount(String account)
    {
        this.mAccount = account;
        return this;
    }

    public String getUin()
    {
        return this.mUin;
    }

    public QQSimpleAccountInfo setUin(String uin)
    {
        this.mUin = uin;
        return this;
    }

    public String getNickName()
    {
        return this.mNickName;
    }
    
    public QQSimpleAccountInfo setNickName(String nickName)
    {
        this.mNickName = nickName;
        return this;
    }

    public String getFaceUrl()
    {
        return this.mFaceUrl;
    }

    public QQSimpleAccountInfo setFaceUrl(String faceUrl)
    {
        this.mFaceUrl = faceUrl;
        return this;
    }

    /**
     * Afterwards the getters return null for the strings and 0 for the rom id, not empty values.
     */
    public void clear()
    {
        this.mAccount = null;
        this.mUin = null;
        this.mNickName = null;
        this.mFaceUrl = null;
        this.mRomId = 0L;
    }

    public String toString()
    {
        // 64 is only the starting capacity; the builder grows for longer values.
        StringBuilder sb = new StringBuilder(64);
        sb.append("[");
        sb.append("mAccount=").append(this.mAccount);
        sb.append(", mUin=").append(this.mUin);
        sb.append(", mNickName=").append(this.mNickName);
        sb.append(", mFaceUrl=").append(this.mFaceUrl);
        sb.append(", mRomId=").append(this.mRomId);
        sb.append("]");
        return sb.toString();
    }

    public long getRomId()
    {
        return this.mRomId;
    }
   
    public void setRomId(long romId)
    {
        this.mRomId = romId;
    }
}
