/*
 * Login screen started for a result by another component. It copies the activity_session_id extra
 * from the launching intent into its result so the caller can match the reply. It finishes with
 * RESULT_OK once an account is logged in, whether already at creation, on resume or after a
 * successful login. A back press or the close button finishes it with RESULT_CANCELED.
 */
package com.tencent.qrom.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tencent.qrom.account.R;
import com.tencent.qrom.account.qq.QQAccountManager;

import qrom.component.log.QRomLog;

public class QQLoginAgentActivity extends QQLoginBaseActivity {

    private static final String TAG = QQLoginAgentActivity.class.getName();

    /**
     * Stays -1 when the intent has no session id, and is set back to -1 on destroy.
     */
    private int mCurrentSessionId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCurrentSessionId = getIntent().getIntExtra(
                "activity_session_id", -1);

        QRomLog.d(TAG, "onCreate:" + mCurrentSessionId);

        // When already logged in, the screen finishes at once and the close button is left as the
        // base class set it up.
        if (QQAccountManager.get().isLogin()) {
            finishThis(Activity.RESULT_OK);
        } else {
            // Rebinds the close button so it finishes with RESULT_CANCELED, carrying the session
            // id.
            Button button = (Button) getQromActionBar().getCloseView(false);
            if (button != null) {
                button.setText(R.string.cancel);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finishThis(Activity.RESULT_CANCELED);
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Catches a login that completed elsewhere while this screen was in the background.
        if (QQAccountManager.get().isLogin()) {
            finishThis(Activity.RESULT_OK);
        }
    }

    @Override
    public void onDestroy() {
        mCurrentSessionId = -1;
        super.onDestroy();
    }

    @Override
    protected void onLogining() {
        showLoadingDialog();
    }

    /**
     * Every exit path goes through here, so each result carries the session id.
     */
    private void finishThis(int resultCode) {
        Intent data = new Intent();
        data.putExtra("activity_session_id", mCurrentSessionId);
        setResult(resultCode, data);

        QRomLog.d(TAG, "finish set activity_session_id:"
                + mCurrentSessionId);

        finish();
    }

    @Override
    protected void onLoginSuccess() {
        dismissLoadingDialog();
        // Finishing here returns control to the caller instead of opening the main activity.
        finishThis(Activity.RESULT_OK);
    }

    @Override
    protected void onLoginFailed(int wtRetCode, String errorMsg) {
        handleErrDialog(wtRetCode, errorMsg);
    }

    @Override
    protected void onLogin2Init() {
        dismissLoadingDialog();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour; the base class's close button also calls
        // onBackPressed, so it ends up here too.
        finishThis(Activity.RESULT_CANCELED);
    }

}
