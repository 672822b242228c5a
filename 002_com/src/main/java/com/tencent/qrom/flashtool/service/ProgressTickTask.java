package com.tencent.qrom.flashtool.service;

import android.os.Message;

import com.tencent.qrom.flashtool.state.FlashState;
import com.tencent.qrom.flashtool.view.FlashDeviceFragment2;

import java.util.TimerTask;

/**
 * Timer task that moves the backup bar one point per tick and tells the client with what 7 and
 * arg1 8.
 */
public final class ProgressTickTask extends TimerTask
{

    final FlashService service;

    public ProgressTickTask(FlashService flashservice)
    {
        service = flashservice;
    }

    public final void run()
    {
        try
        {
            Message msg = Message.obtain(null, 7, 8, 0);
            // Ticks stop once progress passes backupTotalProgress - 3. With 20, the last tick
            // takes 17 to 18, and the real backup result sets the final value.
            if (FlashState.flashProgress <= FlashDeviceFragment2.backupTotalProgress - 3)
            {
                FlashState.flashProgress = 1 + FlashState.flashProgress;
                service.clientMessenger.send(msg);
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
