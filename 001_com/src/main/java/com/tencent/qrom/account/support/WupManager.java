/*
 * Provides one lazily created, process-wide instance of the wup component manager, started once
 * with the application context. Its guid, response and error callbacks are all empty, so it does
 * not act on any request result itself.
 */
package com.tencent.qrom.account.support;

import android.content.Context;

import qrom.component.wup.QRomComponentWupManager;
import qrom.component.wup.QRomWupReqExtraData;
import qrom.component.wup.QRomWupRspExtraData;

public class WupManager extends QRomComponentWupManager {
    private static WupManager sInstance;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two racing threads from each creating and starting one.
     */
    public static WupManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (WupManager.class) {
                if (sInstance == null) {
                    sInstance = new WupManager();
                    sInstance.startup(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onGuidChanged(byte[] guid) {
        //do nothing
    }

    @Override
    public void onReceiveAllData(int totalCount, int seqNo, int ret, QRomWupReqExtraData extra, QRomWupRspExtraData rsp, String uriData,
            byte[] payload) {
        //do nothing
    }

    @Override
    public void onReceiveError(int totalCount, int seqNo, int ret, QRomWupReqExtraData extra, QRomWupRspExtraData rsp, String uriData, int err,
            String msg) {
        //do nothing
    }
}
