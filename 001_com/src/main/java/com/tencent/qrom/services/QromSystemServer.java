/*
 * Starts a named background thread that prepares its own Looper. If the system property
 * qrom_disposeIcon_enable parses to 1, that thread registers a QromDisposeIconManagerService with
 * ServiceManager. The constructor starts the thread immediately.
 */
package com.tencent.qrom.services;

import android.content.Context;
import android.os.Looper;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.Log;

public class QromSystemServer {
    Context mContext = null;
    public QromSystemServer(Context context){
        mContext = context;
        init();
    }
    void init()
    {
       
        Thread thr = new QromServerThread();
        thr.setName("com.tencent.qrom.ServerThread");
        thr.start();
    }
    
    class QromServerThread extends Thread{
        private static final String TAG="QromSystemServer";
        QromPowerSaveManagerService tpsms = null;
        QromActivityService tas = null;
        QromWifiService tws = null;
        QromPowerManagerService tpms = null;
        
        public void run (){
        Log.d(TAG, "QromServerThread run");
           Looper.prepare();
          // qrom screen icon manager service
        int iDisposeIconEnableLoad = 0;
        try {
            // A missing or non-numeric property leaves the value at 0, so the service is not
            // added; only exactly 1 adds it.
            iDisposeIconEnableLoad = Integer.parseInt(SystemProperties.get("qrom_disposeIcon_enable", "0"));
        } catch (NumberFormatException nfe) {
        }
        Log.v("QromSystemServer", "#########  iDisposeIconEnableLoad = " + iDisposeIconEnableLoad);
        if (iDisposeIconEnableLoad == 1) {
              ServiceManager.addService("QromDisposeIconManagerService", new QromDisposeIconManagerService(mContext));
          }
        // loop() does not return while the looper runs, so the thread stays alive and keeps
        // processing its message queue.
        Looper.loop();
        }
    }
}
