/*
 * Drives password login. It enables the login action only while both the username and password
 * fields have text, and hands those values to QQAccountManager. A listener registered in onCreate
 * and removed in onDestroy turns the manager's status changes into the four abstract hooks that
 * subclasses implement. The same listener opens QQLoginValidateActivity when a validation code is
 * needed. Loading and error dialog helpers serve those hooks, and a validation screen that does
 * not return RESULT_OK cancels the pending login.
 */
package com.tencent.qrom.account.activity;

import android.app.QromActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.qrom.account.R;
import com.tencent.qrom.account.qq.ErrorCode;
import com.tencent.qrom.account.qq.IQQAccountManagerListener;
import com.tencent.qrom.account.qq.QQAccountManager;
import com.tencent.qrom.account.qq.QQAccountManager.AccountStatus;
import com.tencent.qrom.account.qq.component.login.ValidateInfo;
import com.tencent.qrom.account.util.Navigation;
import com.tencent.qrom.account.view.CustomEditView;
import com.tencent.qrom.app.AlertDialog;
import com.tencent.qrom.app.ProgressDialog;
import com.tencent.qrom.widget.ToggleButton;

public abstract class QQLoginBaseActivity extends QromActivity {

    private CustomEditView etUsername;
    private CustomEditView etPasswd;
    private ToggleButton mToggleButton;
    /**
     * Builder reused for every error dialog; mDialog holds the last dialog created from it so the
     * cancel button can dismiss it.
     */
    private AlertDialog.Builder mAlertDialog;
    private ProgressDialog mLoading;
    private AlertDialog mDialog = null;

    /**
     * Starts true and is false only between onStart and onStop; requireValidateCode checks it so
     * it does not launch an activity while this screen is not visible.
     */
    private boolean mIsStopped = true;

    /**
     * Request code matched in onActivityResult to recognise the validation screen's result.
     */
    private static final int REQUEST_VALIDATE_CODE = 1;

    private IQQAccountManagerListener.Stub mAccountManagerListenerStub = new IQQAccountManagerListener.Stub() {

        @Override
        public void onStatusChanged(QQAccountManager manager,
                AccountStatus orignalStatus) {
            // Switches on the manager's current status rather than the previous status passed in;
            // statuses other than these three are ignored.
            AccountStatus currentStatus = manager.getAccountStatus();
            if (currentStatus == AccountStatus.LOGINING) {
                onLogining();
            } else if (currentStatus == AccountStatus.SUCCESS) {
                onLoginSuccess();
            } else if (currentStatus == AccountStatus.INIT) {
                onLogin2Init();
            }
        }

        @Override
        public void onAccountLoginFailed(QQAccountManager manager, int wtRetCode,
                String errorMsg) {
            onLoginFailed(wtRetCode, errorMsg);
        }

        @Override
        public void requireValidateCode(QQAccountManager manager, ValidateInfo vi) {
            // Validation requests that arrive while the screen is stopped are dropped.
            if (mIsStopped) {
                return;
            }
            Intent intent = new Intent(QQLoginBaseActivity.this,
                    QQLoginValidateActivity.class);
            startActivityForResult(intent, REQUEST_VALIDATE_CODE);
        }

    };

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Runs for edits to either field, so both fields are checked again on every change.
            boolean isInputUser = etUsername.getText().length() > 0;
            boolean isInputPasswd = etPasswd.getText().length() > 0;
            if (isInputPasswd && isInputUser) {
                mToggleButton.setEnabled(true);
            } else {
                mToggleButton.setEnabled(false);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        mIsStopped = false;
    }

    /**
     * Returns true only when both values are non-empty and loginByPassword was called.
     */
    private boolean handleLogin() {
        boolean ret = false;
        String userName = etUsername.getText().toString();
        String passwd = etPasswd.getText().toString();
        /** 首先进行密码长度处理，mo密码长度限制 **/
        byte[] passwdbytes = passwd.getBytes();
        // Keeps only the first 16 bytes of the password in the platform default encoding; a
        // 20-byte password, for example, is rebuilt from bytes 0 through 15.
        if (passwdbytes.length > 16) {
            byte[] cutdata = new byte[16];
            System.arraycopy(passwdbytes, 0, cutdata, 0, 16);
            passwd = new String(cutdata);
        }
        // The empty check runs after truncation, and a toast is shown if either value is empty.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(passwd)) {
            QQAccountManager.get().loginByPassword(userName, passwd);
            ret = true;
        } else {
            Toast.makeText(this, getString(R.string.input_msg_empty_tips),
                    Toast.LENGTH_SHORT).show();
        }
        return ret;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.qq_login_page);
        this.getQromActionBar().setTitle(
                getResources().getString(R.string.tos_login_title));

        // The close button calls onBackPressed, so a subclass that overrides it decides what
        // cancelling does.
        Button button = (Button) this.getQromActionBar().getCloseView(false);
        button.setText(getString(R.string.cancel));
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                QQLoginBaseActivity.this.onBackPressed();
            }
        });

        // The action bar's multi-choice view serves as the login button, and fixed text keeps its
        // label.
        mToggleButton = (ToggleButton) this.getQromActionBar()
                .getMultiChoiceView(false);
        mToggleButton.setFixedText(true);

        mToggleButton.setText(getString(R.string.qrom_login_txt));
        mToggleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleLogin();
            }
        });
        // Stays disabled until the text watcher sees text in both fields.
        mToggleButton.setEnabled(false);

        etUsername = (CustomEditView) this
                .findViewById(R.id.qrom_login_account_info_edit);
        etPasswd = (CustomEditView) this
                .findViewById(R.id.qrom_login_passwd_info_edit);

        etUsername.addTextChangedListener(mTextWatcher);
        etPasswd.addTextChangedListener(mTextWatcher);

        // Registered here and removed in onDestroy, so callbacks reach this instance for its whole
        // lifetime, including while stopped.
        QQAccountManager.get().registerListener(mAccountManagerListenerStub);

        String username = QQAccountManager.get().getLastLoginAccount();

        // A remembered account is filled in and focus moves to the password field; otherwise focus
        // starts on the username.
        if (username != null && !username.isEmpty()) {
            etUsername.setText(username);
            etPasswd.focusEdit();
        } else {
            etUsername.focusEdit();
        }
    }

    protected void showLoadingDialog() {
        // Created on first use and not cancelable; the isShowing check means repeated LOGINING
        // statuses leave only one dialog up.
        if (mLoading == null) {
            mLoading = new ProgressDialog(this);
            mLoading.setCancelable(false);
            mLoading.setMessage(getString(R.string.qrom_logining));
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    protected void dismissLoadingDialog() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    /**
     * Title defaults to the generic login title. Codes -112, -113 and -114 get specific titles and
     * a URL string resource. For -113, for example, the lock-number title and lock URL are used,
     * and the OK button opens that URL in the web activity. The message always comes from
     * ErrorCode for retCode.
     */
    protected void handleErrDialog(int retCode, String msg) {
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(this);
        }
        String url = null;
        String title = getString(R.string.qrom_login_dialog_title);
        switch (retCode) {
        case -112:
            title = getString(R.string.qq_login_err_title_forbidden);
            url = getString(R.string.login_security_url_freeze);
            break;
        case -113:
            title = getString(R.string.qq_login_err_title_lock_number);
            url = getString(R.string.login_security_url_lock);
            break;
        case -114:
            title = getString(R.string.qq_login_err_title_forbidden);
            url = getString(R.string.login_security_url_forbidden);
            break;
        default:
            break;
        }
        if (!TextUtils.isEmpty(url)) {
            final String u = url;
            mAlertDialog.setPositiveButton(
                    getString(R.string.qrom_login_dialog_ok),
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Navigation.startWebActivity(
                                    QQLoginBaseActivity.this, u);
                        }
                    });
        }

        // Dismisses through mDialog, which at click time refers to the most recently created
        // dialog.
        mAlertDialog.setNegativeButton(getString(R.string.cancel),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                });

        // A new dialog is created for each error, and title and message are set on it rather than
        // on the builder.
        mDialog = mAlertDialog.create();
        mDialog.setTitle(title);
        mDialog.setMessage(ErrorCode.getErrorMsg(this, retCode));
        mDialog.show();
    }

    @Override
    public void onStop() {
        // Marks the screen as not visible, so validation requests are ignored until the next
        // onStart.
        mIsStopped = true;
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate so the manager stops calling into this activity.
        QQAccountManager.get().unRegisterListener(mAccountManagerListenerStub);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK from the validation screen, including a back press,
        // cancels the pending login in the manager.
        if (requestCode == REQUEST_VALIDATE_CODE) {
            if (resultCode != RESULT_OK) {
                QQAccountManager.get().cancelLogin();
            }
        }
    }

    /**
     * Called when the manager's status becomes LOGINING.
     */
    protected abstract void onLogining();

    /**
     * Called when the manager's status becomes SUCCESS.
     */
    protected abstract void onLoginSuccess();

    /**
     * Called with the manager's failure code and message.
     */
    protected abstract void onLoginFailed(int wtRetCode, String errorMsg);

    /**
     * Called when the manager's status goes back to INIT.
     */
    protected abstract void onLogin2Init();

}
