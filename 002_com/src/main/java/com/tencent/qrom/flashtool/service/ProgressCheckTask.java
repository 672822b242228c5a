package com.tencent.qrom.flashtool.service;

import android.os.Message;

import java.util.TimerTask;

import qrom.component.log.QRomLog;

/**
 * Timer task that asks the bound client to update its check progress by sending what 7 with arg1
 * 27. Any exception is caught, including a null clientMessenger after onDestroy, so the timer
 * thread is not killed by it.
 */
public final class ProgressCheckTask extends TimerTask
{

    final FlashService service;

    public ProgressCheckTask(FlashService flashservice)
    {
        service = flashservice;
    }

    public final void run()
    {
        try
        {
            QRomLog.d(service.logTag, "SEND Check_PROGGRESS");
            Message msg = Message.obtain(null, 7, 27, 0);
            service.clientMessenger.send(msg);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
