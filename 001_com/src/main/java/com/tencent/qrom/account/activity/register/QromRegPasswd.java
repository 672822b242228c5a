/*
 * Password step of registration. It validates the typed password and, if valid, opens QromRegNick
 * with the password plus the type, message and account received from the previous screen. A
 * checkbox switches between hidden and visible input, and Next is enabled only while the field has
 * text. Results from later screens are relayed as in the other steps: a result of 1 keeps this
 * screen open, and any other result is copied before this screen finishes.
 */
package com.tencent.qrom.account.activity.register;

import android.annotation.SuppressLint;
import android.app.QromActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.QromEditText;
import android.widget.Toast;

import com.tencent.qrom.account.R;
import com.tencent.qrom.account.comm.ui.CommUI;
import com.tencent.qrom.app.ActionBar;
import com.tencent.qrom.utils.QromRippleUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import qrom.component.log.QRomLog;

@SuppressLint("NewApi")
public class QromRegPasswd extends QromActivity implements View.OnClickListener,TextWatcher
{
	private QromEditText editPasswd;
	private Button btnNextStep;
	private static final int REQ_REG_CODE = 1010;
	
	private int mRegType = 0;
	private String mMsg = "";
	private String mAccount;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrom_register_input_passwd);
		
		editPasswd = (QromEditText)findViewById(R.id.qrom_reg_input_password);
		btnNextStep = (Button)findViewById(R.id.qrom_btn_next_step);
		editPasswd.addTextChangedListener(this);
		btnNextStep.setOnClickListener(this);


		// nextbt background selector.
		Drawable selector = QromRippleUtils.getDefaultDrawable(this);
		btnNextStep.setBackground(selector);
		CommUI.disableBtn(btnNextStep);
		QRomLog.d(QromRegPasswd.class.getName(), "QromRegPasswd");
		
		
		CheckBox cbShowPassword = (CheckBox)findViewById(R.id.qrom_reg_cb_show_password);

		// Applies the checkbox's initial state, since the listener below only reacts to later
		// changes.
		if(cbShowPassword.isChecked())
		{
			editPasswd.setInputType(InputType.TYPE_CLASS_TEXT
				|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}
		cbShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean check)
			{
				if(check == true)
				{
					editPasswd.setInputType(InputType.TYPE_CLASS_TEXT
						|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}
				else
				{
					editPasswd.setInputType(InputType.TYPE_CLASS_TEXT
						|InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				// Puts the cursor back at the end of the text after the input type is switched.
				Editable etext = editPasswd.getEditableText();
				if(etext != null)
				{
					Selection.setSelection(etext, etext.length());
				}
				
				
			}
			
		});
		
		Intent intent = getIntent();
		if(intent != null)
		{
			// TYPE defaults to 1 here, while QromRegNick defaults it to 0.
			mRegType = intent.getIntExtra("TYPE", 1);
			mMsg = intent.getStringExtra("MSG");
			mAccount = intent.getStringExtra("account");
		}
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,	int after)
	{
		
	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Uses the raw text, so a password made only of spaces still enables Next; onClick then
		// rejects it through the trimmed length check.
		if(s.toString().length()>0)
		{
			CommUI.enableBtn(btnNextStep);
		}
		else
		{
			CommUI.disableBtn(btnNextStep);
		}
		
	}


	@Override
	public void afterTextChanged(Editable s)
	{
		
	}


	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.qrom_btn_next_step:
			String regEx = "[0-9]*";
			String strPasswd = editPasswd.getText().toString();
			// Every check uses the trimmed text, while the untrimmed text is what gets forwarded
			// as the password.
			int nLen = strPasswd.trim().length();
			
			// Rule one: fewer than six characters is rejected, for example "abc12" with length 5;
			// each rejection shows a toast and clears the field.
			if(nLen<6)
			{
				Toast.makeText(this, getString(R.string.error_password_length), 
					Toast.LENGTH_SHORT).show();
				editPasswd.setText("");
				return;
			}
			// Rule two: passwords of six to eight characters may not be all digits, so "12345678"
			// is rejected while "123456789" passes this check.
			if(nLen < 9)
			{
				Pattern pattern = Pattern.compile(regEx);
				Matcher matcher = pattern.matcher(strPasswd.trim());
				if(matcher.matches())
				{
					Toast.makeText(this, getString(R.string.register_password_error_pure_number),
                    Toast.LENGTH_SHORT).show();
					editPasswd.setText("");
					return;
				}
			}
			
			// Rule three: every character must be an ASCII letter, digit or punctuation mark, so
			// "abc 123" fails on its inner space.
			Pattern pat = Pattern.compile("[\\p{Alnum}\\p{Punct}]*");
			Matcher mat = pat.matcher(strPasswd.trim());
			if(!mat.matches())
			{
				Toast.makeText(this, 
					getString(R.string.register_password_error_unlawful_charactor),
                    Toast.LENGTH_SHORT).show();
				editPasswd.setText("");
				return;
			}
			Intent intent = new Intent(this,QromRegNick.class);
			intent.putExtra("TYPE", mRegType);
			intent.putExtra("MSG", mMsg);
			intent.putExtra("account", mAccount);
			intent.putExtra("passwd", strPasswd);
			startActivityForResult(intent, REQ_REG_CODE);

			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onResume()
	{
		ActionBar actionbar = getQromActionBar();
		if(actionbar != null)
		{
			actionbar.setTitle(getString(R.string.qrom_reg_passwd_title));
		}
		
		super.onResume();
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
			// Any result other than 1 from QromRegNick is passed on unchanged and this step
			// closes, so the whole chain unwinds.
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
		// Result 1 signals to whichever screen started this one that the user stepped back.
		setResult(1);
		super.onBackPressed();
	}
}
