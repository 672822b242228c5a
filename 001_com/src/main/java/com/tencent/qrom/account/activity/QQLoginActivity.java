/*
 * Standalone login screen built on QQLoginBaseActivity that adds register and find-password links
 * and, after a successful login, opens the main activity through Navigation.
 */
package com.tencent.qrom.account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.qrom.account.R;
import com.tencent.qrom.account.util.Navigation;

public class QQLoginActivity extends QQLoginBaseActivity implements
        View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared login layout's action menu block is made visible here, so these two links
        // appear on this screen.
        View actionMenus = findViewById(R.id.user_action_menus);
        actionMenus.setVisibility(View.VISIBLE);

        TextView regTx = (TextView) actionMenus
                .findViewById(R.id.qrom_intro_register);
        regTx.setOnClickListener(this);

        TextView findPasswordTx = (TextView) actionMenus
                .findViewById(R.id.qrom_login_find_passwd);
        findPasswordTx.setOnClickListener(this);
    }

    @Override
    protected void onLogining() {
        showLoadingDialog();
    }

    @Override
    protected void onLoginSuccess() {
        dismissLoadingDialog();
        // Navigates to the main activity but does not call finish, unlike the agent screen.
        Navigation.startMainActivity(this);
    }

    /**
     * Failures of any kind go to the base class's error dialog.
     */
    @Override
    protected void onLoginFailed(int wtRetCode, String errorMsg) {
        handleErrDialog(wtRetCode, errorMsg);
    }

    @Override
    protected void onLogin2Init() {
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        // One listener serves both links and dispatches on the clicked view's id.
        if (v.getId() == R.id.qrom_intro_register) {
            Navigation.startRegisterActivity(this);
        } else if (v.getId() == R.id.qrom_login_find_passwd) {
            Navigation.startFindPasswordActivity(this);
        }
    }

}
