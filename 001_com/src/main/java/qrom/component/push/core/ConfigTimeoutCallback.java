/*
 * Timer callback for ConfigManager: when the wait ends with the request still outstanding (step
 * 1), it records the failure as no network (step 2) or as a timeout (step 6), and dispatchResult
 * then ends the flow.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TimerCallback;
import qrom.component.push.base.timer.TimerParam;

final class ConfigTimeoutCallback implements TimerCallback {
    final ConfigManager manager;

    ConfigTimeoutCallback(ConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean onTimeout(TimerParam timer) {
        if(this.manager.step == 1) {
            if(!ConfigManager.isNetworkAvailable()) {
                this.manager.step = 2;
                this.manager.dispatchResult();
            } else {
                this.manager.step = 6;
                this.manager.dispatchResult();
            }
        }

        return false;
    }
}
