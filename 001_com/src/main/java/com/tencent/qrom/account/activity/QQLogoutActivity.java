/*
 * The screen reads the last signed-in number once in onCreate, takes a hold on
 * QQPasswordCheckManager and listens to its login component until onDestroy, which undoes these
 * steps in reverse. The action-bar confirm button runs checkPassword, which starts a password
 * login and shows a blocking progress dialog. The component then drives the screen through its
 * callbacks. A SUCCESS state signs the check out, logs the account out and closes the screen. A
 * failure hides the picture view and shows a message. The picture-code view is built on the first
 * request and reused after that.
 */
package com.tencent.qrom.account.activity;

import android.app.QromActivity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.qrom.account.R;
import com.tencent.qrom.account.comm.ErrorInfo;
import com.tencent.qrom.account.qq.ErrorCode;
import com.tencent.qrom.account.qq.QQAccountManager;
import com.tencent.qrom.account.qq.QQPasswordCheckManager;
import com.tencent.qrom.account.qq.component.login.IQQLoginComponentListener;
import com.tencent.qrom.account.qq.component.login.QQLoginComponent;
import com.tencent.qrom.account.qq.component.login.ValidateInfo;
import com.tencent.qrom.account.view.CustomEditView;
import com.tencent.qrom.account.view.ValidateView;
import com.tencent.qrom.app.ProgressDialog;
import com.tencent.qrom.widget.Toast;
import com.tencent.qrom.widget.ToggleButton;

/**
 * Log-out screen: shows the signed-in QQ number and asks for its password. The password is checked
 * by QQPasswordCheckManager's login component (a password login under its own app id); only when
 * it passes is the account logged out and the screen closed. A picture code the check asks for is
 * shown below the password.
 */
public class QQLogoutActivity extends QromActivity implements IQQLoginComponentListener,
        ValidateView.Callback {

    private CustomEditView mPasswdEdit;

    private ValidateView mValidateView;

    private ProgressDialog mLoading;

    /**
     * Taken from QQPasswordCheckManager after startUp in onCreate and used for every password
     * check, picture refresh and code submit; onDestroy cancels it.
     */
    private QQLoginComponent mCheckComponent;

    /**
     * Read once in onCreate and shown; the same number is used for the password login and for the
     * component's logout after success, so both refer to one account.
     */
    private String mUin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qq_logout_page);
        getQromActionBar().setTitle(R.string.qq_logout_page_title);

        Button cancel = (Button) getQromActionBar().getCloseView(false);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ToggleButton sure = (ToggleButton) getQromActionBar().getMultiChoiceView(false);
        sure.setFixedText(true);
        sure.setText(getString(R.string.qq_logout_sure));
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPassword();
            }
        });

        mUin = QQAccountManager.get().getLastLoginUin();
        ((TextView) findViewById(R.id.qq_account_uin)).setText(mUin);
        mPasswdEdit = (CustomEditView) findViewById(R.id.qq_account_pw);
        mPasswdEdit.focusEdit();

        // Held until onDestroy; the manager keeps its component while any screen holds it.
        QQPasswordCheckManager.startUp(this);
        mCheckComponent = QQPasswordCheckManager.instance().getCheckPasswdComponent();
        mCheckComponent.registerQQLoginListener(this);
    }

    @Override
    protected void onDestroy() {
        // Order matters here: the dialog goes first, then the listener is removed before cancel so
        // this closing screen gets no more callbacks, and the hold taken by startUp is released
        // last.
        dismissLoadingDialog();
        mCheckComponent.unregisterQQLoginListener(this);
        mCheckComponent.cancel();
        QQPasswordCheckManager.release();
        super.onDestroy();
    }

    /**
     * An empty password gets a toast and no login call. The dialog is shown only when
     * loginByPassword returns ErrorInfo.SUCCESS; any other return leaves the screen unchanged and
     * shows nothing.
     */
    private void checkPassword() {
        String passwd = mPasswdEdit.getText();
        if (passwd.isEmpty()) {
            Toast.makeText(this, R.string.qq_logout_empty_passwd, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mCheckComponent.loginByPassword(mUin, passwd) == ErrorInfo.SUCCESS) {
            showLoadingDialog();
        }
    }

    /**
     * SUCCESS dismisses the dialog and finishes; LOGINING keeps the dialog up; any other state
     * just dismisses it and leaves the screen open for another try.
     */
    @Override
    public void onStateChanged(QQLoginComponent component, QQLoginComponent.State lastState) {
        QQLoginComponent.State state = component.getState();
        if (state == QQLoginComponent.State.SUCCESS) {
            dismissLoadingDialog();
            // The check's own sign-in is not kept.
            component.logout(mUin);
            QQAccountManager.get().logout();
            finish();
        } else if (state != QQLoginComponent.State.LOGINING) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void requireValidateCode(QQLoginComponent component, ValidateInfo info) {
        // The view is created once and appended to the parent of the password block; later
        // requests only show it again, because onWtLoginFailed sets it to GONE.
        if (mValidateView == null) {
            mValidateView = new ValidateView(this);
            mValidateView.setCallback(this);
            ((ViewGroup) findViewById(R.id.qq_logout_passwd_content).getParent()).addView(mValidateView);
        }
        mValidateView.setVisibility(View.VISIBLE);
        mValidateView.updateValidateInfo(info);
    }

    @Override
    public void onValidateCodeChanged(QQLoginComponent component, ValidateInfo info) {
        mValidateView.updateValidateInfo(info);
    }

    @Override
    public void onWtRefreshValidateCodeFailed(QQLoginComponent component, int errorCode, String errorMsg) {
        mValidateView.updateValidateInfo(null);
    }

    @Override
    public void onWtLoginFailed(QQLoginComponent component, String userAccount, int errorCode, String errorMsg) {
        // On failure the picture view is hidden, so the next attempt starts with the password
        // alone until the component asks for a code again.
        dismissLoadingDialog();
        if (mValidateView != null) {
            mValidateView.setVisibility(View.GONE);
        }
        // Error code 1 gets the wrong-password text; any other code is mapped through
        // ErrorCode.wtRet2ErrorCode and then to its message.
        if (errorCode == 1) {
            Toast.makeText(this, R.string.qq_logout_passwd_error, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, ErrorCode.getErrorMsg(this, ErrorCode.wtRet2ErrorCode(errorCode)),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequireRefreshImage() {
        mCheckComponent.refreshImage();
    }

    /**
     * An empty code is ignored. Otherwise the code is sent and the dialog stays up until
     * onStateChanged or onWtLoginFailed dismisses it.
     */
    @Override
    public void onRequireValidate() {
        String code = mValidateView.getValidateCode();
        if (!code.isEmpty()) {
            mCheckComponent.checkPictureAndGetSt(code);
            showLoadingDialog();
        }
    }

    /**
     * The dialog is built once and cannot be cancelled by the user. The isShowing check keeps
     * repeated calls from checkPassword and onRequireValidate from showing it twice.
     */
    private void showLoadingDialog() {
        if (mLoading == null) {
            mLoading = new ProgressDialog(this);
            mLoading.setCancelable(false);
            mLoading.setMessage(getString(R.string.qq_logouting));
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    /**
     * The null check is needed because the dialog is built only on first use, while onDestroy and
     * the callbacks may run before that.
     */
    private void dismissLoadingDialog() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }
}
