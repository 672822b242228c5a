/*
 * Broadcast receiver that hands every intent, with the application context rather than the
 * receiver's context, to TCMReceiverCore.handleReceive.
 */
package qrom.component.push.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TCMReceiver extends BroadcastReceiver
{
  public static final String receiverName = TCMReceiver.class.getCanonicalName();

  @Override
  public void onReceive(Context context, Intent intent)
  {
    TCMReceiverCore.handleReceive(context.getApplicationContext(), intent);
  }
}
