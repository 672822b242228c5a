/*
 * Cancel button on the reduce screen. On a first reduction it resets FlashState and sets the
 * progress button's visibility flags to true, false, false. It then clears the checked flags and
 * closes the activity.
 */
package com.tencent.qrom.flashtool.view;

import android.view.View;

import com.tencent.qrom.flashtool.state.FlashState;

final class ReduceCancelListener implements android.view.View.OnClickListener {
    final ReduceAppsActivity activity;

    ReduceCancelListener(ReduceAppsActivity paramReduceAppsActivity) {
        activity = paramReduceAppsActivity;
    }

    public final void onClick(View view) {
        if (activity.isFirstReduce) {
            FlashState.state = 0;
            FlashState.animaState = 0;
            FlashState.reset();
            FlashDeviceFragment2.progressButton.setVisibilityState(true, false, false);
        }
        // The map is static, so without this reset the checks would carry over to the next time
        // the screen opens.
        for (int i = 0; i < ReduceAppsActivity.checkedStates.size(); i++)
            ReduceAppsActivity.checkedStates.put(i, false);

        activity.finish();
    }
}
