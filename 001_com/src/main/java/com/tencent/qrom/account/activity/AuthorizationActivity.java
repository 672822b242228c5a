/*
 * Base activity that forwards each lifecycle step to an AuthorizationActivityInceptor created in
 * onCreate. The inceptor runs after super in onCreate, onStart and onResume, and before super in
 * onPause, onStop and onDestroy. Subclasses must call super in these methods, or the inceptor
 * misses that step.
 */
package com.tencent.qrom.account.activity;

import android.app.QromActivity;
import android.os.Bundle;

import com.tencent.qrom.account.activity.inceptor.AuthorizationActivityInceptor;

public abstract class AuthorizationActivity extends QromActivity {

    private AuthorizationActivityInceptor mInceptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInceptor = new AuthorizationActivityInceptor(this);
        mInceptor.onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mInceptor.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mInceptor.onResume();
    }

    @Override
    protected void onPause() {
        mInceptor.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mInceptor.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mInceptor.onDestroy();
        super.onDestroy();
    }

}
