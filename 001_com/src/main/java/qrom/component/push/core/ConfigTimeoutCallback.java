package qrom.component.push.core;

import qrom.component.push.base.timer.TimerEntry;
import qrom.component.push.base.timer.TimerHandler;

final class ConfigTimeoutCallback implements TimerHandler {
    final ConfigManager manager;

    ConfigTimeoutCallback(ConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean onTimeout(TimerEntry timer) {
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
