// Stand-in for the sign-in SDK (oicq.wlogin_sdk), which no package registry serves; written for
// this project from what its callers use. See WtloginHelper and stubs.server.SignInService.
package oicq.wlogin_sdk.request;

/**
 * The answer of GetA1WithA1: _outA1 is the sign-in ticket issued for the target app.
 */
public class WFastLoginInfo {
    public byte[] _outA1;
}
