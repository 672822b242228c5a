/*
 * Nickname step of account registration. Next sends the nickname, with the password and message
 * received from the previous step, to TmsRegCore, which answers through the ITmsRegCallback
 * methods. On success it opens QromRegUin with the new uin, and that screen's result is passed
 * back up the chain of registration activities. The progress dialog shown on Next is closed by the
 * interrupt, success and timeout callbacks.
 */
package com.tencent.qrom.account.activity.register;

import android.app.QromActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.QromEditText;

import com.tencent.qrom.account.R;
import com.tencent.qrom.account.comm.ui.CommUI;
import com.tencent.qrom.account.qq.TmsRegCore;
import com.tencent.qrom.app.ActionBar;
import com.tencent.qrom.app.AlertDialog;
import com.tencent.qrom.app.ProgressDialog;
import com.tencent.qrom.utils.QromRippleUtils;
import com.tencent.qrom.widget.Toast;

import oicq.wlogin_sdk.request.WUserSigInfo;

import qrom.component.log.QRomLog;

public class QromRegNick extends QromActivity implements View.OnClickListener,TextWatcher,
    TmsRegCore.ITmsRegCallback
{
	private ProgressDialog mDialog;
	private TmsRegCore mTmsRegCore;	
	private QromEditText etNickName;
	private Button mNextBtn;
	/**
	 * Request code for QromRegUin, matched in onActivityResult before its result is passed upward.
	 */
	private static final int REQ_REGSTER_UIN = 1010;
	
	private int mRegType = 0;
	private String mMsg = "";
	
	private String mNickName;
	private String mAccount;
	private String mPasswd;
	
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState)
	 {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.qrom_register_nickname);		 
		 QRomLog.d(QromRegNick.class.getName(), "QromRegNick");
		 
		 mTmsRegCore = TmsRegCore.get(getApplicationContext());
		 
		// init comonent
		 mNextBtn = (Button)findViewById(R.id.qrom_reg_next);
		 mNextBtn.setOnClickListener(this);
		 etNickName =(QromEditText)findViewById(R.id.qrom_reg_edt_nickname);
		 etNickName.addTextChangedListener(this);
		 


		 // nextbt background selector.
		 Drawable selector = QromRippleUtils.getDefaultDrawable(this);
		 mNextBtn.setBackground(selector);
		 CommUI.disableBtn(mNextBtn);
		 
		 // fetch data from previous intent
		 Intent intent = getIntent();
		 if(intent != null)
		 {
			 // Extras set by QromRegPasswd; TYPE falls back to 0 when missing, and the password is
			 // used both in the registration request and forwarded to QromRegUin.
			 mRegType = intent.getIntExtra("TYPE", 0);
			 mMsg = intent.getStringExtra("MSG");
			 mAccount = intent.getStringExtra("account");
			 mPasswd = intent.getStringExtra("passwd");
		 }		
		 
		 mDialog = new ProgressDialog(this);
		 // Non-cancelable, so it stays up while the request is pending; the callbacks close it.
		 mDialog.setCancelable(false);
	 }    
	 

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.qrom_reg_next:
			mNickName = etNickName.getText().toString();
			// The reply is handled in onRegisterAccountSuccess, onInterrupt or onTimeout, each of
			// which closes the dialog shown next.
			mTmsRegCore.handleRegGetAccount(mPasswd, mNickName, mMsg, QromRegNick.this);
			mDialog.show();
			break;
		default:
			break;
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,	int after)
	{
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Keeps Next disabled while the nickname field is empty and enables it once it holds at
		// least one character.
		if(etNickName.getText().length()>0)
		{
			CommUI.enableBtn(mNextBtn);
		}
		else
		{
			CommUI.disableBtn(mNextBtn);
		}
	}


	@Override
	public void onHandlePhoneNum(int res, String msg)
	{
		
	}


	@Override
	public void onPhoneNumberDone(WUserSigInfo userSigInfo, int ret, byte[] msg)
	{
	
				
	}


	@Override
	public void onSmsDone(WUserSigInfo userSigInfo, int ret, byte[] msg)
	{
	

		
	}


	@Override
	public void onInterrupt(String msg)
	{
		// Shows the message from the registration core and closes the progress dialog so the user
		// can try again.
		Toast.makeText(this, msg, 0).show();
		if(mDialog.isShowing())
			mDialog.dismiss();
	}


	@Override
	public void onRegisterAccountSuccess(long uin)
	{
		if(mDialog.isShowing())
			mDialog.dismiss();
		
		if(this != null)
		{
			Intent intent = new Intent(this,QromRegUin.class);
			// Forwards the type, the new uin and the credentials to the next screen.
			intent.putExtra("TYPE", mRegType);
			intent.putExtra("uin", uin);
			intent.putExtra("account",mAccount);
			intent.putExtra("passwd", mPasswd);
			startActivityForResult(intent, REQ_REGSTER_UIN);
		}
		
	}

	@Override
	public void onRefreshSms(int next_chk_time)
	{
		
	}

	@Override
	public void onTimeout() 
	{
		if(mDialog !=null)
		{
			if(mDialog.isShowing())
			{
				mDialog.dismiss();
			}
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);			
		builder.setTitle("time out").setMessage("register time out");			
		builder.show();	
		
	}
	
	@Override
	public void onResume()
	{
		ActionBar actionbar = getQromActionBar();
		if(actionbar != null)
		{
			actionbar.setTitle(getString(R.string.qrom_reg_nick_title));
		}
		
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// result 1 means the user went back from the next step
		if(resultCode == 1)
		{
			// Returns without finishing or calling super, so this screen stays open for another
			// nickname attempt.
			return;
		}
		else
		{
			// Any other result from QromRegUin is copied as this activity's result, so the
			// previous screen sees the same code and finishes as well.
			if(requestCode == REQ_REGSTER_UIN)
			{
				setResult(resultCode);
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
		
		
	}

	@Override
	public void onBackPressed()
	{
		// Result 1 tells the screen that opened this one that the user stepped back, so it stays
		// open instead of finishing.
		setResult(1);
		super.onBackPressed();
	}
	
}
