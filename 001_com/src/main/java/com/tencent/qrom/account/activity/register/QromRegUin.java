/*
 * Last registration screen: it shows the new number and the registered account, then logs in with
 * the account and password passed in the intent. A listener stub registered with QQAccountManager
 * in onCreate and unregistered in onDestroy drives the UI. While the status is LOGINING it shows a
 * progress dialog and disables the button, and on SUCCESS it opens the main activity. A
 * validation-code request opens QQLoginValidateActivity, and any result other than RESULT_OK
 * cancels the pending login. Leaving the screen also destroys the TmsRegCore instance.
 */
package com.tencent.qrom.account.activity.register;

import android.app.QromActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qrom.account.R;
import com.tencent.qrom.account.activity.QQLoginValidateActivity;
import com.tencent.qrom.account.comm.ui.CommUI;
import com.tencent.qrom.account.qq.ErrorCode;
import com.tencent.qrom.account.qq.IQQAccountManagerListener;
import com.tencent.qrom.account.qq.QQAccountManager;
import com.tencent.qrom.account.qq.QQAccountManager.AccountStatus;
import com.tencent.qrom.account.qq.TmsRegCore;
import com.tencent.qrom.account.qq.component.login.ValidateInfo;
import com.tencent.qrom.account.util.Navigation;
import com.tencent.qrom.app.ActionBar;
import com.tencent.qrom.app.ProgressDialog;
import com.tencent.qrom.utils.QromRippleUtils;

public class QromRegUin extends QromActivity implements OnClickListener {

	private ProgressDialog mDialog;

	Button mNextStepButton;
	TextView bd, step, bduin, mMsgEditText;

	long mUin;
	int mRegType = 0;

	private String mAccount;
	private String mPasswd;

	static final String TAG = "QromRegUin";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrom_regok);
		Intent intent = getIntent();
		if (intent != null) {
			mRegType = intent.getIntExtra(QromRegSms.INTENT_PARAM_TYPE, 0);
			// With no "uin" extra the number defaults to 0, and that 0 is what the screen shows.
			mUin = intent.getLongExtra("uin", 0);

			mAccount = intent.getStringExtra(QromRegSms.INTENT_PARAM_ACCOUNT);
			mPasswd = intent.getStringExtra("passwd");
		}

		TextView congratulation_uin = (TextView) findViewById(R.id.qrom_congratulation_uin);
		TextView congratulation_info = (TextView) findViewById(R.id.qrom_congratulation_info);
		congratulation_uin.setText(String.valueOf(mUin));
		// Every "#" in the message is replaced with the account.
		congratulation_info.setText(getString(
				R.string.register_congraturation_info).replace("#", mAccount));

		mNextStepButton = (Button) findViewById(R.id.qrom_reg_uin_btn_login);
		mNextStepButton.setOnClickListener(this);
		mNextStepButton.setBackground(QromRippleUtils.getDefaultDrawable(this));

		mDialog = new ProgressDialog(QromRegUin.this);
		// The dialog cannot be dismissed by the user, so only a status change ends the logging-in
		// state.
		mDialog.setCancelable(false);
		mDialog.setMessage(getString(R.string.qrom_logining));

		QQAccountManager.get().registerListener(mAccountManagerListenerStub);
	}

	@Override
	public void onResume() {
		ActionBar actionbar = this.getQromActionBar();
		if (actionbar != null) {
			actionbar.setTitle(this.getString(R.string.qrom_reg_uin_title));
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qrom_reg_uin_btn_login: {
			// The outcome arrives through the listener stub rather than a return value.
			QQAccountManager.get().loginByPassword(mAccount, mPasswd);
			break;
		}

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Finishes directly with RESULT_CANCELED instead of running the default back handling.
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onDestroy() {
		QQAccountManager.get().unRegisterListener(mAccountManagerListenerStub);
		// The registration session ends with this screen.
		TmsRegCore.get(QromRegUin.this).destroy();
		super.onDestroy();
	}

	private static final int REQ_VALIDATE = 11011;
	
	private IQQAccountManagerListener.Stub mAccountManagerListenerStub = new IQQAccountManagerListener.Stub() {
		@Override
		public void onStatusChanged(QQAccountManager manager,
				AccountStatus orignalStatus) {
			AccountStatus status = manager.getAccountStatus();
			// Disabling the button while logging in keeps a second loginByPassword call from
			// starting.
			if (status == AccountStatus.LOGINING) {
				mDialog.show();
				CommUI.disableBtn(mNextStepButton);
			} else {
				// Any status other than LOGINING, success or not, closes the dialog and lets the
				// user press login again.
				mDialog.dismiss();
				CommUI.enableBtn(mNextStepButton);
				if (status == AccountStatus.SUCCESS) {
					Navigation.startMainActivity(QromRegUin.this);
				}
			}
		}

		@Override
		public void requireValidateCode(QQAccountManager manager, ValidateInfo validateInfo) {
			Intent intent = new Intent(QromRegUin.this, QQLoginValidateActivity.class);
			startActivityForResult(intent, REQ_VALIDATE);
		}
		@Override
		public void onAccountLoginFailed(QQAccountManager manager, int errorCode,
				String errorMsg) {
			// The error code is mapped to a message; the errorMsg argument is not used.
			Toast.makeText(QromRegUin.this, ErrorCode.getErrorMsg(QromRegUin.this, errorCode), Toast.LENGTH_LONG).show();
			
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_VALIDATE) {
			// Backing out of validation or failing it abandons the login in progress.
			if (resultCode != RESULT_OK) {
				QQAccountManager.get().cancelLogin();
			}
		}
	}
}
