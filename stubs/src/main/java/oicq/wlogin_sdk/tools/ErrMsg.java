// Stand-in for the sign-in SDK (oicq.wlogin_sdk), which no package registry serves; written for
// this project from what its callers use. See WtloginHelper and stubs.server.SignInService.
package oicq.wlogin_sdk.tools;

/**
 * The title and text of a sign-in answer; both empty on success.
 */
public class ErrMsg {
    private final String mTitle;
    private final String mMessage;

    public ErrMsg(String title, String message) {
        mTitle = title;
        mMessage = message;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getMessage() {
        return mMessage;
    }
}
