/*
 * Runs the five sign-in requests on the inherited helper and turns each listener answer into its
 * result object for the dispatcher's callback. handle() records the request's id, user data and
 * callback under the request's WUserSigInfo, then starts the matching helper call. A return other
 * than PENDING is reported at once as an error, and the record is dropped. When the listener
 * answers, answer() removes the record by that same WUserSigInfo and delivers the result. cancel()
 * removes records by request id, so a later answer finds nothing and is dropped. get() keeps one
 * instance per application context.
 */
package com.tencent.qrom.fawn.wtlogin.datalayer;

import android.content.Context;
import android.os.Parcelable;

import com.tencent.qrom.fawn.ApiOption;
import com.tencent.qrom.fawn.Protocol;
import com.tencent.qrom.fawn.UserData;
import com.tencent.qrom.fawn.datalayer.IDataCallback;
import com.tencent.qrom.fawn.datalayer.IDataLayer;
import com.tencent.qrom.fawn.datalayer.ResponseData;
import com.tencent.qrom.fawn.req.ApiRequest;
import com.tencent.qrom.fawn.wtlogin.WtloginProtocol;
import com.tencent.qrom.fawn.wtlogin.req.CheckPictureAndGetStReq;
import com.tencent.qrom.fawn.wtlogin.req.GetA1WthA1Req;
import com.tencent.qrom.fawn.wtlogin.req.GetStWithPasswdReq;
import com.tencent.qrom.fawn.wtlogin.req.GetStWithoutPasswdReq;
import com.tencent.qrom.fawn.wtlogin.req.RefreshPictureDataReq;
import com.tencent.qrom.fawn.wtlogin.result.CheckPictureAndGetStResult;
import com.tencent.qrom.fawn.wtlogin.result.GetA1WthA1Result;
import com.tencent.qrom.fawn.wtlogin.result.GetStWithPasswdResult;
import com.tencent.qrom.fawn.wtlogin.result.GetStWithoutPasswdResult;
import com.tencent.qrom.fawn.wtlogin.result.RefreshPictureDataResult;

import java.nio.charset.StandardCharsets;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oicq.wlogin_sdk.request.WFastLoginInfo;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * The app's sign-in helper, and the data layer that runs the wtlogin.req requests on it. A request
 * is started on the dispatcher's thread; the helper answers on that thread's looper, and the answer
 * goes back as the matching *Result object. Requests are told apart by their WUserSigInfo, which
 * every request carries and every answer returns.
 */
public class WtloginDataLayer extends WtloginHelper implements IDataLayer {
    private static final Protocol[] SUPPORT_PROTOCOLS = new Protocol[] {
        WtloginProtocol.get()
    };
    /**
     * Any helper return other than this value counts as a refusal in handle(); only this value
     * leaves the request waiting for the listener.
     */
    private static final int PENDING = -1001;

    private static WtloginDataLayer sInstance;

    /**
     * The application context; get() compares it by reference to decide whether the instance is
     * still current.
     */
    private final Context mContext;
    /** Requests waiting for their answer, by the WUserSigInfo they carry. */
    private final Map<WUserSigInfo, Call> mCalls = new IdentityHashMap<WUserSigInfo, Call>();

    /**
     * What answer() needs to reach the caller: the dispatcher's request id, the caller's data
     * passed back untouched, and the callback.
     */
    private static final class Call {
        final int requestId;
        final UserData userData;
        final IDataCallback callback;

        Call(int requestId, UserData userData, IDataCallback callback) {
            this.requestId = requestId;
            this.userData = userData;
            this.callback = callback;
        }
    }

    /**
     * The application's instance (a new one when the application changes, as between tests).
     */
    public static synchronized WtloginDataLayer get(Context context) {
        // Reduces any context to its application, so callers from one application share one
        // instance.
        Context app = context.getApplicationContext();
        // Compared by reference: a different application object gives a fresh helper with an empty
        // call table.
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new WtloginDataLayer(app);
        }
        return sInstance;
    }

    private WtloginDataLayer(Context context) {
        super(context);
        mContext = context;
        // mListener is an instance field, so its initializer has already run when the constructor
        // body reaches this line, even though the field is declared last.
        SetListener(mListener);
    }

    /**
     * The prompt the helper gave for the account's picture check, as text; null when there is none.
     */
    public String getImagePrompt(String account, byte[] prompt) {
        // Decoded as UTF-8; for example, the bytes 0x4F 0x4B give "OK".
        return prompt == null ? null : new String(prompt, StandardCharsets.UTF_8);
    }

    @Override
    public void handle(int requestId, ApiRequest<?> apiRequest, ApiOption apiOption, UserData userData,
            IDataCallback cb) throws Exception {
        WUserSigInfo sigInfo;
        int ret;
        if (apiRequest instanceof GetStWithPasswdReq) {
            GetStWithPasswdReq r = (GetStWithPasswdReq) apiRequest;
            // record() runs before the helper call, so the listener finds the entry however soon
            // it answers.
            sigInfo = record(r.userSigInfo, requestId, userData, cb);
            ret = GetStWithPasswd(r.userAccount, r.dwAppid, r.dwSubAppid, r.dwMainSigMap, r.userPasswd, sigInfo);
        } else if (apiRequest instanceof GetStWithoutPasswdReq) {
            GetStWithoutPasswdReq r = (GetStWithoutPasswdReq) apiRequest;
            sigInfo = record(r.mUserSigInfo, requestId, userData, cb);
            ret = GetStWithoutPasswd(r.mUserAccount, r.mDwSrcAppid, r.mDwDstAppid, r.mDwSubDstAppid, r.mDwMainSigMap,
                    sigInfo);
        } else if (apiRequest instanceof RefreshPictureDataReq) {
            RefreshPictureDataReq r = (RefreshPictureDataReq) apiRequest;
            sigInfo = record(r.userSigInfo, requestId, userData, cb);
            ret = RefreshPictureData(r.userAccount, sigInfo);
        } else if (apiRequest instanceof CheckPictureAndGetStReq) {
            CheckPictureAndGetStReq r = (CheckPictureAndGetStReq) apiRequest;
            sigInfo = record(r.userSigInfo, requestId, userData, cb);
            ret = CheckPictureAndGetSt(r.userAccount, r.userInput, sigInfo);
        } else if (apiRequest instanceof GetA1WthA1Req) {
            GetA1WthA1Req r = (GetA1WthA1Req) apiRequest;
            sigInfo = record(r.mUsignInfo, requestId, userData, cb);
            ret = GetA1WithA1(r.mLoginUin, r.mAppid, r.mType, r.mPkgName, r.mDstSsoVer, r.mDstAppid, r.mSubDstAppid,
                    r.mDstAppVer, r.mAppSign, sigInfo, r.mFastLoginInfo);
        } else {
            // Reached only for a request the branches above do not list; nothing is recorded for
            // it.
            throw new IllegalArgumentException("not a sign-in request: " + apiRequest);
        }
        // Treated as final: the record is removed here and the error goes to the callback with the
        // helper's own code, so a return of -1 gives onDataError(requestId, -1, ...).
        if (ret != PENDING) {
            mCalls.remove(sigInfo);
            cb.onDataError(requestId, ret, "sign-in request refused: " + ret, userData);
        }
    }

    // records the call under the WUserSigInfo its answer will carry, before the helper is asked
    private WUserSigInfo record(WUserSigInfo sigInfo, int requestId, UserData userData, IDataCallback cb) {
        // Without it there is no key to match the answer by.
        if (sigInfo == null) {
            throw new IllegalArgumentException("a sign-in request needs its WUserSigInfo");
        }
        // Keyed by identity, so the answer must carry the same WUserSigInfo object. A second open
        // request with the same object replaces the first entry, and the first request's answer
        // then goes to the second request's callback.
        mCalls.put(sigInfo, new Call(requestId, userData, cb));
        return sigInfo;
    }

    // hands the answer of the request that carried sigInfo to the dispatcher, unless it was cancelled
    private void answer(WUserSigInfo sigInfo, Object result) {
        // Removing the record means each one is answered once; a second answer for the same
        // object, or one after cancel(), finds nothing.
        Call call = mCalls.remove(sigInfo);
        if (call == null) {
            return;
        }
        ResponseData<Parcelable> response = new ResponseData<Parcelable>();
        // The result object itself goes back, not bytes, which is why WtloginMethod's result
        // refuses byte input.
        response.setResponse(result);
        response.setUserData(call.userData);
        call.callback.onDataResponse(call.requestId, response);
    }

    @Override
    public void cancel(int requestId) {
        // Scans every open record, since records are keyed by WUserSigInfo and not by id; every
        // record with this id is removed. The helper call itself goes on.
        for (Iterator<Call> it = mCalls.values().iterator(); it.hasNext(); ) {
            if (it.next().requestId == requestId) {
                it.remove();
            }
        }
    }

    @Override
    public void suspend(List<Integer> requestIdList) {
    }

    @Override
    public void resume(List<Integer> requestIdList) {
    }

    @Override
    public Protocol[] getProtocols() {
        return SUPPORT_PROTOCOLS;
    }

    /**
     * Each callback builds the *Result from what the helper returned and passes it to answer()
     * under the WUserSigInfo the answer carries; ret and errMsg are kept in the result and not
     * checked here.
     */
    private final WtloginListener mListener = new WtloginListener() {
        @Override
        public void OnGetStWithPasswd(String userAccount, long dwAppid, int dwMainSigMap, long dwSubAppid,
                String userPasswd, WUserSigInfo userSigInfo, int ret, ErrMsg errMsg) {
            answer(userSigInfo, new GetStWithPasswdResult(userAccount, dwAppid, dwMainSigMap, dwSubAppid, userPasswd,
                    userSigInfo, ret, errMsg));
        }

        @Override
        public void OnGetStWithoutPasswd(String userAccount, long dwSrcAppid, long dwDstAppid, int dwMainSigMap,
                long dwSubDstAppid, WUserSigInfo userSigInfo, int ret, ErrMsg errMsg) {
            answer(userSigInfo, new GetStWithoutPasswdResult(userAccount, dwSrcAppid, dwDstAppid, dwMainSigMap,
                    dwSubDstAppid, userSigInfo, ret, errMsg));
        }

        @Override
        public void OnRefreshPictureData(String userAccount, WUserSigInfo userSigInfo, byte[] pictureData, int ret,
                ErrMsg errMsg) {
            answer(userSigInfo, new RefreshPictureDataResult(userAccount, userSigInfo, pictureData, ret, errMsg));
        }

        @Override
        public void OnCheckPictureAndGetSt(String userAccount, byte[] userInput, WUserSigInfo userSigInfo, int ret,
                ErrMsg errMsg) {
            answer(userSigInfo, new CheckPictureAndGetStResult(userAccount, userInput, userSigInfo, ret, errMsg));
        }

        @Override
        public void onGetA1WithA1(String userAccount, long dwSrcAppid, int dwMainSigMap, long dwSubSrcAppid,
                byte[] dstAppName, long dwDstSsoVer, long dwDstAppid, long dwSubDstAppid, byte[] dstAppVer,
                byte[] dstAppSign, WUserSigInfo userSigInfo, WFastLoginInfo fastLoginInfo, int ret, ErrMsg errMsg) {
            answer(userSigInfo, new GetA1WthA1Result(userAccount, dwSrcAppid, dwMainSigMap, dwSubSrcAppid, dstAppName,
                    dwDstSsoVer, dwDstAppid, dwSubDstAppid, dstAppVer, dstAppSign, userSigInfo, fastLoginInfo, ret,
                    errMsg));
        }
    };
}
