/*
 * Shows the authentication progress layout and stores itself in the static instance field, which
 * ReduceAppsActivity.onStop uses to finish it.
 */
package com.tencent.qrom.flashtool.view;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.tencent.qrom.flashtool.R;

import flashtool.android.actionmode.ActionBarActivityBase;

public class AuthenticProgressActivity extends ActionBarActivityBase {
    public static AuthenticProgressActivity instance = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Above API level 17, the action bar overlay is requested before setContentView, as
        // Android requires window features to be set before content, and the title bar gets an
        // empty title.
        if (Build.VERSION.SDK_INT > 17) {
        	getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
			getTitleBar().init();
			getTitleBar().setTitle("");
		}
		setContentView(R.layout.authentic_progress);
        instance = this;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        getTitleBar().refresh();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
}
