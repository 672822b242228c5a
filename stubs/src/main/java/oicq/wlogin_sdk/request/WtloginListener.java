// Stand-in for the sign-in SDK (oicq.wlogin_sdk), which no package registry serves; written for
// this project from what its callers use. See WtloginHelper and stubs.server.SignInService.
package oicq.wlogin_sdk.request;

import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * The answers to WtloginHelper's requests; each does nothing unless overridden. ret 0 is success;
 * the helper calls them on the looper of the thread that made the request (the main looper when
 * that thread has none).
 */
public class WtloginListener {

    public void OnGetStWithPasswd(String userAccount, long dwAppid, int dwMainSigMap, long dwSubAppid,
            String userPasswd, WUserSigInfo userSigInfo, int ret, ErrMsg errMsg) {
    }

    public void OnGetStWithoutPasswd(String userAccount, long dwSrcAppid, long dwDstAppid, int dwMainSigMap,
            long dwSubDstAppid, WUserSigInfo userSigInfo, int ret, ErrMsg errMsg) {
    }

    public void OnRefreshPictureData(String userAccount, WUserSigInfo userSigInfo, byte[] pictureData, int ret,
            ErrMsg errMsg) {
    }

    public void OnCheckPictureAndGetSt(String userAccount, byte[] userInput, WUserSigInfo userSigInfo, int ret,
            ErrMsg errMsg) {
    }

    public void onGetA1WithA1(String userAccount, long dwSrcAppid, int dwMainSigMap, long dwSubSrcAppid,
            byte[] dstAppName, long dwDstSsoVer, long dwDstAppid, long dwSubDstAppid, byte[] dstAppVer,
            byte[] dstAppSign, WUserSigInfo userSigInfo, WFastLoginInfo fastLoginInfo, int ret, ErrMsg errMsg) {
    }

    public void OnRegQueryAccount(WUserSigInfo userSigInfo, int flag, byte[] msg) {
    }

    public void OnRegCheckDownloadMsg(WUserSigInfo userSigInfo, int flag, byte[] msg) {
    }

    public void OnRegSubmitMsgChk(WUserSigInfo userSigInfo, int flag, byte[] msg) {
    }

    public void OnRegRequestServerResendMsg(WUserSigInfo userSigInfo, int flag, int nextCheckSeconds,
            int totalSeconds) {
    }

    public void OnRegGetAccount(WUserSigInfo userSigInfo, int flag, long uin, byte[] key, byte[] ip, byte[] sig) {
    }

    public void OnRegError(WUserSigInfo userSigInfo, int flag, byte[] msg) {
    }
}
