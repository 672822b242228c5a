/*
 * Handles a broadcast that turns module tracing on or off through the shared TraceManager
 * instance, reading the flag, module list and expiry from the intent's extras.
 */
package qrom.component.log.writer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public final class TraceReceiver
  extends BroadcastReceiver
{
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    if (paramIntent != null)
    {
      boolean bool = paramIntent.getBooleanExtra("TRACE_FLAG", false);
      ArrayList localArrayList = paramIntent.getIntegerArrayListExtra("TRACE_MODULES");
      // A missing expiry extra falls back to 3600000, which is passed unchanged to startTrace.
      long l = paramIntent.getLongExtra("TRACE_EXPIRES", 3600000L);
      // Start tracing for the given modules, or stop it when the flag is off
      if (bool) {
        TraceManager.getInstance().startTrace(localArrayList, l);
      } else {
        TraceManager.getInstance().stopTrace();
      }
    }
  }
}
