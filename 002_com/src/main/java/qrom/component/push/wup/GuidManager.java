package qrom.component.push.wup;

import TRom.LoginRsp;
import TRom.RomBaseInfo;

import android.content.Context;

import qrom.component.push.base.events.EventBus2;
import qrom.component.push.base.events.EventConstans$ID;
import qrom.component.push.base.events.EventMessage;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.StringUtil2;
import qrom.component.wup.QRomComponentWupManager;
import qrom.component.wup.QRomWupReqExtraData;
import qrom.component.wup.QRomWupRspExtraData;

/**
 * The push component's WUP module: it holds the device's GUID, which the WUP component gets from the
 * GUID server, and tells the push component when it comes (EVENT_UPDATE_GUID with the GUID in hex).
 */
public final class GuidManager extends QRomComponentWupManager
{
    private static final String TAG = "GuidManager";
    /** doLogin's result when the server answered; results from 100 up count as done. */
    public static final int LOGIN_OK = 100;
    /**
     * Below LOGIN_OK, so it never counts as done.
     */
    public static final int LOGIN_FAILED = -1;

    /**
     * Created on first use by getInstance.
     */
    private static GuidManager instance = null;

    private GuidManager()
    {
    }

    /**
     * synchronized, so two threads never build two instances.
     */
    public static synchronized GuidManager getInstance()
    {
        if (instance == null)
        {
            instance = new GuidManager();
        }
        return instance;
    }

    @Override
    public void onGuidChanged(byte[] guid)
    {
        // The hex text, not the raw bytes, is what EVENT_UPDATE_GUID carries.
        String hex = StringUtil2.bytesToString(guid);
        LogUtil.LogD(TAG, "guid changed " + hex);
        // Posted under the same id as the message's own, so listeners on EVENT_UPDATE_GUID receive
        // it.
        EventBus2.getInstance().post(EventConstans$ID.EVENT_UPDATE_GUID, new EventMessage(EventConstans$ID.EVENT_UPDATE_GUID, hex));
    }

    @Override
    public void onReceiveAllData(int fromModelType, int reqId, int operType, QRomWupReqExtraData reqExtraData,
            QRomWupRspExtraData rspExtraData, String funcName, byte[] response)
    {
        // Answers are only logged; this module acts on the GUID through onGuidChanged.
        LogUtil.LogD(TAG, "answer to " + funcName + " reqId=" + reqId);
    }

    @Override
    public void onReceiveError(int fromModelType, int reqId, int operType, QRomWupReqExtraData reqExtraData,
            QRomWupRspExtraData rspExtraData, String funcName, int errCode, String errMsg)
    {
        // Failures are only logged; no retry happens here.
        LogUtil.LogD(TAG, "no answer to " + funcName + " reqId=" + reqId + " errCode=" + errCode + " " + errMsg);
    }

    /**
     * Logs the device in to the GUID server again, on the calling thread: LOGIN_OK when the server
     * answered with the device's GUID, LOGIN_FAILED when it did not answer.
     */
    public int doLogin()
    {
        // Without the device's base info no request is sent.
        RomBaseInfo info = getRomBaseInfo();
        if (info == null)
        {
            return LOGIN_FAILED;
        }
        LoginRsp rsp = requestLogin(info);
        // An answer without a GUID counts as failed, the same as no answer.
        return rsp != null && rsp.vGUID != null ? LOGIN_OK : LOGIN_FAILED;
    }
}
