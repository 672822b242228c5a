// Stand-in for the sign-in SDK (oicq.wlogin_sdk), which no package registry serves; written for
// this project from what its callers use. See WtloginHelper and stubs.server.SignInService.
package oicq.wlogin_sdk.request;

/**
 * Per-request sign-in data. uin is the signed-in number after a sign-in; a1 is the sign-in ticket
 * a quick-login answer carries to GetStWithPasswd (empty password).
 */
public class WUserSigInfo {
    public String uin;

    byte[] a1;
}
