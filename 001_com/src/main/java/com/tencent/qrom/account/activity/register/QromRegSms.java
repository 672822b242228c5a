/*
 * Second step of registration: it collects the SMS verification code and hands it to TmsRegCore,
 * then opens QromRegPasswd with the same type, message and account extras. A background
 * ResendCounter thread counts the resend delay down once per second and posts messages to mHandle,
 * which redraws the resend label on the UI thread; the thread and the handler share nDefaultNum.
 * TmsRegCore answers through the ITmsRegCallback methods, which close the progress dialog or
 * restart the countdown. Result codes flow back up: RESULT_FIRST_USER marks a back press, and
 * anything else from the next step finishes this screen too.
 */
package com.tencent.qrom.account.activity.register;

import android.app.QromActivity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.QromEditText;
import android.widget.TextView;

import com.tencent.qrom.account.R;
import com.tencent.qrom.account.comm.ui.CommUI;
import com.tencent.qrom.account.qq.TmsRegCore;
import com.tencent.qrom.app.ActionBar;
import com.tencent.qrom.app.ProgressDialog;
import com.tencent.qrom.utils.QromRippleUtils;
import com.tencent.qrom.widget.Toast;

import oicq.wlogin_sdk.request.WUserSigInfo;

import qrom.component.log.QRomLog;

public class QromRegSms extends QromActivity implements
		TmsRegCore.ITmsRegCallback, View.OnClickListener, TextWatcher {

	public static final String INTENT_PARAM_TYPE = "TYPE";
	public static final String INTENT_PARAM_ACCOUNT = "account";
	public static final String INTENT_PARAM_MSG = "MSG";
	private static final int MSG_INIT_INFO = 0;
	private static final int MSG_UPDATE_INFO = 1;
	private static final int MSG_STANDER = 2;
	private static final int REQ_REG_CODE = 1010;
	/**
	 * Seconds left before resending is allowed; the counter thread decrements it and the handler
	 * reads it, so a label shows the value at handling time, not at posting time.
	 */
	private int nDefaultNum;
	private String strResend;

	private int mRegType;

	Button btnNextStep;
	TextView textResendVerifyCode;
	QromEditText editVerifyCode;
	private String mMsg;
	private String mAccount;

	private ProgressDialog mDialog;

	/**
	 * Set in onResume and cleared in onStop; mHandle uses it to skip label updates while the
	 * screen is not showing.
	 */
	private boolean isResume = false;

	private Thread thread;
	/**
	 * Drops countdown ticks while the activity is not between onResume and onStop; the final
	 * MSG_STANDER is always applied so the resend label is re-enabled.
	 */
	private Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isResume || msg.what == MSG_STANDER) {
				switch (msg.what) {
				case MSG_INIT_INFO:
					textResendVerifyCode.setTextColor(getResources().getColor(
							R.color.text_gray));
					break;
				case MSG_UPDATE_INFO: {
					if (nDefaultNum > 0) {
						String text = strResend + "(" + nDefaultNum + "s)";
						textResendVerifyCode.setText(text);
					}
					break;
				}
				case MSG_STANDER: {
					textResendVerifyCode.setText(strResend);
					textResendVerifyCode.setTextColor(getResources().getColor(
							R.color.text_black));
					textResendVerifyCode.setEnabled(true);
					break;
				}
				}
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrom_register_verify_code);

		btnNextStep = (Button) findViewById(R.id.qrom_verify_btn_next_step);
		btnNextStep.setOnClickListener(this);
		btnNextStep.setBackground(QromRippleUtils.getDefaultDrawable(this));
		CommUI.disableBtn(btnNextStep);

		editVerifyCode = (QromEditText) findViewById(R.id.qrom_verify_number_edit);
		editVerifyCode.addTextChangedListener(this);

		textResendVerifyCode = (TextView) findViewById(R.id.qrom_verify_btn_resend);
		textResendVerifyCode.setOnClickListener(this);
		QRomLog.d(QromRegSms.class.getName(),"QromRegSms");

		Intent intent = getIntent();
		if (intent != null) {
			mRegType = intent.getIntExtra(INTENT_PARAM_TYPE, 0);
			mMsg = intent.getStringExtra(INTENT_PARAM_MSG);
			mAccount = intent.getStringExtra(INTENT_PARAM_ACCOUNT);
		}

		TextView textHint = (TextView) findViewById(R.id.qrom_txt_title_hint);
		String info = textHint.getText().toString();
		// Fills the layout's format placeholder with the account taken from the intent.
		info = String.format(info, mAccount);
		SpannableStringBuilder style = new SpannableStringBuilder(info);
		// Colours characters 7 to 8 + account length; for an 11-character account that is
		// characters 7 to 19.
		style.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.common_btn_color)), 7, 8 + mAccount.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		textHint.setText(style);

		strResend = getString(R.string.resend);

		// The first countdown starts right away with the configured duration, so resending is
		// blocked when the screen opens.
		nDefaultNum = getResources().getInteger(R.integer.resend_duration);
		thread = new Thread(new ResendCounter());
		thread.start();

		mDialog = new ProgressDialog(this);
		mDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onResume() {
		ActionBar actionBar = this.getQromActionBar();
		if (actionBar != null) {
			actionBar.setTitle(this.getString(R.string.qrom_reg_sms_title));
		}
		super.onResume();

		isResume = true;
	}

	protected void onStop() {
		isResume = false;
		super.onStop();
	}

	private final class ResendCounter implements Runnable {
		public void run() {
			try {
				mHandle.sendEmptyMessage(MSG_INIT_INFO);
				// The decrement happens in the test, so a start value of 3 gives three ticks; the
				// handler shows "(2s)" and "(1s)", finds 0 on the third tick and skips it, then
				// MSG_STANDER restores the plain label.
				while (nDefaultNum-- > 0) {
					Thread.sleep(1000);
					mHandle.sendEmptyMessage(MSG_UPDATE_INFO);
				}
				mHandle.sendEmptyMessage(MSG_STANDER);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onSmsDone(WUserSigInfo userSigInfo, int retCode, byte[] msg) {
		if (mDialog.isShowing())
			mDialog.dismiss();

		if (null != this) {
			Intent intent = new Intent(this, QromRegPasswd.class);
			intent.putExtra(INTENT_PARAM_TYPE, mRegType);
			intent.putExtra(INTENT_PARAM_MSG, mMsg);
			intent.putExtra(INTENT_PARAM_ACCOUNT, mAccount);
			startActivityForResult(intent, REQ_REG_CODE);
		}
	}

	@Override
	public void onPhoneNumberDone(WUserSigInfo userSigInfo, int retCode,
			byte[] msg) {

	}

	@Override
	public void onHandlePhoneNum(int retType, String msg) {

	}

	@Override
	public void onRegisterAccountSuccess(long uin) {

	}

	@Override
	public void onInterrupt(String msg) {
		// Shows the interrupt message, then closes any pending progress dialog so the user can try
		// again.
		Toast.makeText(this, msg, 0).show();

		if (mDialog.isShowing())
			mDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qrom_verify_btn_next_step: {
			mDialog.show();
			// The typed code replaces mMsg, so it is the value passed on to QromRegPasswd in
			// onSmsDone.
			mMsg = editVerifyCode.getText().toString();
			TmsRegCore.get(this).handleRegisterSMS(mMsg, this);

			break;
		}
		case R.id.qrom_verify_btn_resend: {

			// Resend is only requested when an active network is available; otherwise a toast is
			// shown and the label stays enabled.
			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = conMgr.getActiveNetworkInfo();

			if (info == null || !info.isAvailable()) {
				Toast.makeText(this, getString(R.string.network_error),
						0).show();

			} else {
				TmsRegCore.get(this).handleRefreshSMS(this);
				// Stays disabled until onRefreshSms restarts the countdown and its final
				// MSG_STANDER re-enables it.
				textResendVerifyCode.setEnabled(false);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Next step is clickable only while the field holds at least one character.
		if (s.toString().length() > 0) {
			CommUI.enableBtn(btnNextStep);
		} else
			CommUI.disableBtn(btnNextStep);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onRefreshSms(int second) {
		// The server-supplied delay replaces the shared count, and a new counter thread counts it
		// down.
		nDefaultNum = second;
		thread = new Thread(new ResendCounter());
		thread.start();
	}

	@Override
	public void onTimeout() {
		if (mDialog != null && mDialog.isShowing())
			mDialog.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A RESULT_FIRST_USER result means the user backed out of the next step, so this screen
		// stays open.
		if (resultCode != RESULT_FIRST_USER) {
			if (requestCode == REQ_REG_CODE)
			{
				// Passes the next step's result up to whoever started this activity and closes
				// this screen.
				setResult(resultCode);
				finish();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Tells the caller the user went back rather than finishing registration.
		setResult(RESULT_FIRST_USER);
		super.onBackPressed();
	}
}
