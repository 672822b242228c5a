package com.tencent.qrom.account.activity;

import android.app.QromActivity;
import android.os.Bundle;

import com.tencent.qrom.account.R;
import com.tencent.qrom.account.qq.IQQAccountManagerListener;
import com.tencent.qrom.account.qq.QQAccountManager;
import com.tencent.qrom.account.qq.QQAccountManager.AccountStatus;
import com.tencent.qrom.account.qq.component.login.ValidateInfo;
import com.tencent.qrom.account.view.ValidateView;
import com.tencent.qrom.widget.Toast;

/**
 * Picture-code check of a password login, started for a result while QQAccountManager is
 * VALIDATING. It shows the picture the manager holds, asks for another one on request and sends
 * the typed code. It finishes with RESULT_OK once the login succeeds after the check; when the
 * login falls back to INIT, or the user leaves, it finishes without, and the caller cancels the
 * login.
 */
public class QQLoginValidateActivity extends QromActivity implements ValidateView.Callback {

    private ValidateView mValidateView;

    private IQQAccountManagerListener.Stub mAccountManagerListenerStub = new IQQAccountManagerListener.Stub() {

        @Override
        public void onValidateCodeChanged(QQAccountManager manager, ValidateInfo validateInfo) {
            mValidateView.updateValidateInfo(validateInfo);
        }

        @Override
        public void onWtRefreshValidateCodeFailed(QQAccountManager manager, int errorCode, String errorMsg) {
            // The new picture could not be fetched, so null is passed to the view instead of a
            // picture.
            mValidateView.updateValidateInfo(null);
        }

        @Override
        public void onStatusChanged(QQAccountManager manager, AccountStatus originalStatus) {
            AccountStatus status = manager.getAccountStatus();
            // RESULT_OK is set only here, once the login has passed the check.
            if (status == AccountStatus.SUCCESS) {
                setResult(RESULT_OK);
                finish();
            } else if (status == AccountStatus.INIT) {
                // No setResult here, so the caller sees a cancelled result.
                finish();
            } else if (status == AccountStatus.VALIDATING && originalStatus == AccountStatus.LOGINING) {
                // The code sent was wrong; a new picture has come with onValidateCodeChanged.
                Toast.makeText(QQLoginValidateActivity.this, getString(R.string.qrom_valid_err),
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getQromActionBar().setTitle(R.string.qrom_valid_title);

        mValidateView = new ValidateView(this);
        mValidateView.setCallback(this);
        // The picture the manager already holds is shown before the listener is registered; later
        // pictures arrive through onValidateCodeChanged.
        mValidateView.updateValidateInfo(QQAccountManager.get().getValidateInfo());
        setContentView(mValidateView);

        QQAccountManager.get().registerListener(mAccountManagerListenerStub);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the manager stops calling into a destroyed
        // screen.
        QQAccountManager.get().unRegisterListener(mAccountManagerListenerStub);
        super.onDestroy();
    }

    @Override
    public void onRequireRefreshImage() {
        QQAccountManager.get().refreshImage();
    }

    @Override
    public void onRequireValidate() {
        // An empty code is not sent.
        String code = mValidateView.getValidateCode();
        if (!code.isEmpty()) {
            QQAccountManager.get().checkPictureAndGetSt(code);
        }
    }
}
