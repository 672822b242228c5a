/*
 * Wraps a quick-login request as a Runnable. The constructor resolves the calling app's package
 * from its uid and pid and builds an A1TicketSwitcher with this object as its callback. run starts
 * the switcher, and onLoginResult forwards the resulting Intent to the remote IQuickLoginCallback.
 */
package com.tencent.qrom.account.qq.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.qrom.account.qq.A1TicketSwitcher;
import com.tencent.qrom.account.qq.IQuickLoginCallback;
import com.tencent.qrom.account.util.PackageUtil;

public class GetA1TicketTask implements Runnable, A1TicketSwitcher.Callback {

    private IQuickLoginCallback mQuickLoginCallback;
    private A1TicketSwitcher mTicketSwitcher;

    public GetA1TicketTask(Context context, int deliUid, int deliPid, String loginUin, Bundle inData, IQuickLoginCallback quickLoginCallback) {

        String deliPackage = PackageUtil.getCallingPkgName(context, deliUid, deliPid);
        mTicketSwitcher = new A1TicketSwitcher(context, deliPackage, loginUin, inData, GetA1TicketTask.this);
        this.mQuickLoginCallback = quickLoginCallback;
    }

    @Override
    public void run() {
        mTicketSwitcher.start();
    }

    @Override
    public void onLoginResult(Intent intent) {
        try {
            mQuickLoginCallback.onQuickLoginResult(intent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
