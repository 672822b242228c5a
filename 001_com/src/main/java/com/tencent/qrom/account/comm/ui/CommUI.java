/*
 * Enables or disables a button and swaps its text color between two color resources, read through
 * a static context.
 */
package com.tencent.qrom.account.comm.ui;

import android.content.Context;
import android.widget.Button;

import com.tencent.qrom.account.R;

public class CommUI {
	/**
	 * setConext must be called before enableBtn or disableBtn, otherwise the resource lookup fails
	 * on a null context.
	 */
	private static Context sContext;
	
	public static void setConext(Context context) {
		sContext = context;
	}
	
	public static void enableBtn(Button btn) {
		btn.setEnabled(true);
		btn.setTextColor(sContext.getResources().getColor(R.color.qrom_button_enable_text_color));
	}
	
	public static void disableBtn(Button btn) {
		btn.setEnabled(false);
		btn.setTextColor(sContext.getResources().getColor(R.color.qrom_button_disable_text_color));
	}
}
