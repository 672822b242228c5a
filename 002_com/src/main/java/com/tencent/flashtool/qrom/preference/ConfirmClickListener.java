/*
 * Click listener that finishes the given PreferenceActivity with RESULT_OK, setting the result
 * before finishing so the caller receives it.
 */
package com.tencent.flashtool.qrom.preference;

import android.app.Activity;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final PreferenceActivity activity;

    ConfirmClickListener(PreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
