// Stand-in for the ROM framework's system events, which no package registry serves; written for this
// project from what its callers use.
package com.tencent.qrom.msg.sysevents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tencent.qrom.base.net.NetUtil;

import org.simple.eventbus.EventBus;

/**
 * Listens, from its creation on, for network and language changes of the system and posts each on
 * the default event bus as a {@link NetworkEvent} or a {@link LocaleChangedEvent}.
 */
public class GlobalDynamicReceivor extends BroadcastReceiver {

    public GlobalDynamicReceivor(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            EventBus.getDefault().post(new NetworkEvent(NetUtil.getNetState(context)));
        } else if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
            EventBus.getDefault().post(new LocaleChangedEvent());
        }
    }
}
