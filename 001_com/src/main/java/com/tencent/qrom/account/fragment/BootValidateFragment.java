/*
 * Shows the boot flow's picture verification step: a ValidateView filled with the account
 * manager's current ValidateInfo, whose callbacks ask the manager to refresh the image or to check
 * an entered code. Between onCreate and onDestroy a listener stays registered with
 * QQAccountManager, so each new or failed picture updates the view.
 */
package com.tencent.qrom.account.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;

import com.tencent.qrom.account.qq.IQQAccountManagerListener;
import com.tencent.qrom.account.qq.QQAccountManager;
import com.tencent.qrom.account.qq.component.login.ValidateInfo;
import com.tencent.qrom.account.view.ValidateView;

import qrom.component.log.QRomLog;

public class BootValidateFragment extends Fragment implements ValidateView.Callback {

    private static final String TAG = BootValidateFragment.class.getSimpleName();

    private ValidateView mValidateView;

    private LayoutAnimationController mLac;

    /**
     * No-argument constructor used by the system when it rebuilds this fragment.
     */
    public BootValidateFragment() {
        // Delegates with null, so a fragment rebuilt by the system has no layout animation.
        this(null);
    }

    public BootValidateFragment(LayoutAnimationController lac) {
        mLac = lac;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The view is built in code and returned as the whole fragment view; no layout resource is
        // inflated.
        mValidateView = new ValidateView(getActivity());
        mValidateView
                .updateValidateInfo(QQAccountManager.get().getValidateInfo());

        mValidateView.setCallback(this);
        if (mLac != null) {
            mLac.setOrder(LayoutAnimationController.ORDER_NORMAL);
            mValidateView.setLayoutAnimation(mLac);
        }

        return mValidateView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the listener spans the fragment's whole
        // life.
        QQAccountManager.get().registerListener(mCodeStub);
    }

    @Override
    public void onDestroy() {
        QQAccountManager.get().unRegisterListener(mCodeStub);
        super.onDestroy();
    }

    private IQQAccountManagerListener.Stub mCodeStub = new IQQAccountManagerListener.Stub() {

        @Override
        public void onValidateCodeChanged(QQAccountManager mgr,
                ValidateInfo validateInfo) {
            mValidateView.updateValidateInfo(validateInfo);
        }

        @Override
        public void onWtRefreshValidateCodeFailed(QQAccountManager mgr,
                int ret, String msg) {
            QRomLog.i(TAG, " onWtRefreshValidateCodeFailed errorCode=" + ret + ", errorMsg=" + msg);
            // On a failed refresh the view is given null in place of new info.
            mValidateView.updateValidateInfo(null);
        }
    };

    @Override
    public void onRequireRefreshImage() {
        QQAccountManager.get().refreshImage();
    }

    @Override
    public void onRequireValidate() {
        String code = mValidateView.getValidateCode();
        // A null or empty code is ignored, and nothing is sent to the manager.
        if (code == null || code.isEmpty()) {
            return;
        }

        QQAccountManager.get().checkPictureAndGetSt(code);
    }
}
