/*
 * Runnable that reports one fixed counter event through FlashApplication.reportData;
 * WifiDialogListener runs it on its own thread.
 */
package com.tencent.qrom.flashtool.view;

import com.tencent.qrom.flashtool.FlashApplication;

final class WifiCountRunnable implements Runnable{

    final WifiDialogListener owner;
    
    WifiCountRunnable(WifiDialogListener fragment){
        owner = fragment;
    }
    @Override
    public final void run() {
        FlashApplication.reportData("TOSFLASHTOOL_WIFI_COUNT_1");
    }
}
