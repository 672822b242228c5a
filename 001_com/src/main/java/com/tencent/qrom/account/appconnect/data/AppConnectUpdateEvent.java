/*
 * Carries the updated item, weight and timestamps already taken from storage, to EventBus
 * subscribers.
 */
package com.tencent.qrom.account.appconnect.data;

public class AppConnectUpdateEvent {
    private AppConnectItem mUpdateItem;
    public AppConnectUpdateEvent(AppConnectItem item) {
        mUpdateItem = item;
    }
    
    public AppConnectItem getUpdateItem() {
        return mUpdateItem;
    }
}
