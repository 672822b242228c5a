// Stand-in for the sign-in SDK (oicq.wlogin_sdk), which no package registry serves; written for
// this project from what its callers use. See WtloginHelper and stubs.server.SignInService.
package oicq.wlogin_sdk.request;

/**
 * A ticket kept on the device after sign-in; _sig holds its bytes.
 */
public class Ticket {
    public byte[] _sig;

    public Ticket() {
    }

    public Ticket(byte[] sig) {
        _sig = sig;
    }
}
