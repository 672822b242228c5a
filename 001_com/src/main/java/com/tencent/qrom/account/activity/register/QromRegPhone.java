/*
 * First step of registration. The user enters a phone number and accepts the protocol, and
 * TmsRegCore handles the number; its onPhoneNumberDone callback opens QromRegSms with the returned
 * code and message. Text changes and the protocol checkbox both enable Next, but onClick checks
 * both again before sending. Results from the SMS step are relayed as in the later steps: 1 keeps
 * this screen open, and any other code becomes this activity's result before it finishes.
 */
package com.tencent.qrom.account.activity.register;

import android.app.QromActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.QromEditText;
import android.widget.TextView;

import com.tencent.qrom.account.R;
import com.tencent.qrom.account.comm.ui.CommUI;
import com.tencent.qrom.account.qq.TmsRegCore;
import com.tencent.qrom.account.util.Navigation;
import com.tencent.qrom.app.ActionBar;
import com.tencent.qrom.app.ProgressDialog;
import com.tencent.qrom.utils.QromRippleUtils;
import com.tencent.qrom.widget.Toast;

import oicq.wlogin_sdk.request.WUserSigInfo;

import qrom.component.log.QRomLog;

public class QromRegPhone extends QromActivity implements View.OnClickListener,TextWatcher,
    TmsRegCore.ITmsRegCallback,CompoundButton.OnCheckedChangeListener
{
	private QromEditText editPhoneNumber;
	private Button btNextStep;
	private ProgressDialog mDialog;

	/**
	 * Sent as TYPE to the following screens; nothing in this class changes it.
	 */
	private int mRegType = 1;
	private CheckBox checkBox;
	private static final int REQ_REG_CODE = 1010;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrom_reg_phonenumber);
		QRomLog.d(QromRegPhone.class.getName(), "QromRegPhone");
		
		btNextStep = (Button)findViewById(R.id.qrom_reg_phone_next);
		btNextStep.setOnClickListener(this);

		// nextbt background selector.
		Drawable selector = QromRippleUtils.getDefaultDrawable(this);
		btNextStep.setBackground(selector);
		CommUI.disableBtn(btNextStep);

		editPhoneNumber = (QromEditText)findViewById(R.id.qrom_reg_edt_phone);
		editPhoneNumber.addTextChangedListener(this);
		
		checkBox = (CheckBox)findViewById(R.id.qrom_register_phone_readProtocol);
		checkBox.setOnCheckedChangeListener(this);

		TextView textProtocol = (TextView)findViewById(R.id.qrom_register_phone_protocol);
		textProtocol.setOnClickListener(this);
		

		mDialog = new ProgressDialog(this);
		mDialog.setCanceledOnTouchOutside(false);
	}



	@Override
	public void onResume()
	{
		ActionBar actionBar = getQromActionBar();
		if(actionBar != null)
		{
			actionBar.setTitle(getString(R.string.qrom_register_phone_title));
		}
		
		super.onResume();
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.qrom_reg_phone_next:
			String inputPhoneNum = editPhoneNumber.getText().toString();
			// Checks run in order: protocol accepted, number not empty, then exactly 11
			// characters. The first failure shows a toast and returns without a request; for
			// example "1380013800", with 10 characters, fails the length check.
			if(checkBox.isChecked() == false)
			{
				Toast.makeText(this, getString(R.string.not_agree_protocol), 0)
					 .show();
				return;
			}
			else if(TextUtils.isEmpty(inputPhoneNum))
			{
				Toast.makeText(this, getString(R.string.qr_input_mobile_num), 0)
					 .show();
				return;
			}
			else if(inputPhoneNum.length() != 11)
			{
				Toast.makeText(this, getString(R.string.error_phone_format), 0)
					 .show();
				return;
			}
			// Avoids calling show again while a request is already waiting.
			if(mDialog.isShowing() == false)
			{
				mDialog.show();
			}
			TmsRegCore.get(this).handlePhoneNumber(inputPhoneNum, this);
			
			
			break;
		case R.id.qrom_register_phone_protocol:
			// Opens the protocol text in a web screen, taking the URL and title from string
			// resources.
			Navigation.startWebActivity(this,
					getString(R.string.agree_item_url),
					getString(R.string.title_protocol));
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
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
	{
		// Enables Next on any non-empty text, even with the protocol unchecked, which is why
		// onClick checks the box again.
		if(editPhoneNumber.getText().length()>0)
		{
			CommUI.enableBtn(btNextStep);
		}
		else
		{
			CommUI.disableBtn(btNextStep);
		}
		
	}



	@Override
	public void afterTextChanged(Editable s)
	{
		
		
	}




	@Override
	public void onHandlePhoneNum(int res, String msg)
	{
		
	}



	@Override
	public void onInterrupt(String msg)
	{
		if(mDialog != null)
		{
			mDialog.dismiss();
		}
		Toast.makeText(this, msg, 0).show();
		
	}



	@Override
	public void onPhoneNumberDone(WUserSigInfo userSigInfo, int ret, byte[] msg)
	{
		if(mDialog != null && mDialog.isShowing())
		{
			mDialog.dismiss();
		}		
		if(this != null)
		{
			// The reply bytes are decoded with the platform default charset and passed to
			// QromRegSms as MSG, with the return code as RET.
			String strMsg = new String(msg);
			Intent intent = new Intent(this,QromRegSms.class);
			intent.putExtra("RET", ret);
			intent.putExtra("MSG", strMsg);
			intent.putExtra("TYPE", mRegType);
			// The account forwarded is whatever the field holds when the reply arrives.
			intent.putExtra("account", editPhoneNumber.getText().toString());
			startActivityForResult(intent, REQ_REG_CODE);
		}
		
	}



	@Override
	public void onSmsDone(WUserSigInfo userSigInfo, int ret, byte[] msg)
	{
		
		
	}



	@Override
	public void onRegisterAccountSuccess(long uin)
	{
				
	}



	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if(buttonView.getId() == R.id.qrom_register_phone_readProtocol)
		{
			// Unchecking disables Next; checking enables it only if it is currently disabled and a
			// number has been typed.
			if(btNextStep.isEnabled() == true && isChecked == false)
			{
				CommUI.disableBtn(btNextStep);
			}
			else if(isChecked ==true && btNextStep.isEnabled() == false 
				&&editPhoneNumber.getText().length()>0)
			{
				CommUI.enableBtn(btNextStep);
			}
		}
		
	}



	@Override
	public void onRefreshSms(int next_chk_time)
	{
		
	}

	@Override
	public void onTimeout() 
	{
		if(mDialog != null)
		{
			if(mDialog.isShowing())
			{
				mDialog.dismiss();
				// The timeout toast appears only if the dialog was still showing, so a timeout
				// after another callback has closed it stays silent.
				Toast.makeText(this, getString(R.string.qrom_process_timeout), 0)
					 .show();
			}
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// result 1 means the user went back from the next step
		if(resultCode == 1)
		{
			return;
		}
		else
		{
			// Any result other than 1 from the SMS step is copied and this screen finishes, ending
			// the registration flow on this side.
			if(requestCode == REQ_REG_CODE)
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
		// Result 1 tells the screen that opened this one that the user backed out.
		setResult(1);
		super.onBackPressed();
	}
}
