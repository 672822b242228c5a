// Stand-in for the sign-in SDK (oicq.wlogin_sdk), which no package registry serves; written for
// this project from what its callers use. See WtloginHelper and stubs.server.SignInService.
package oicq.wlogin_sdk.sharemem;

/**
 * An account signed in on this device: its number and the account name it signed in with.
 */
public class WloginLoginInfo {
    public long mUin;
    public String mAccount;

    public WloginLoginInfo(long uin, String account) {
        mUin = uin;
        mAccount = account;
    }
}
