// Stand-in for the sign-in SDK (oicq.wlogin_sdk), which no package registry serves; written for
// this project from what its callers use. See WtloginHelper and stubs.server.SignInService.
package oicq.wlogin_sdk.sharemem;

/**
 * A signed-in account's number, nickname and picture URL (text as bytes), filled by
 * WtloginHelper.GetBasicUserInfo.
 */
public class WloginSimpleInfo {
    public long _uin;
    public byte[] _nick = new byte[0];
    public byte[] _img_url = new byte[0];
}
