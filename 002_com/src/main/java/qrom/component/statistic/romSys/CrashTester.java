/*
 * Handles broadcasts: the test action deliberately crashes the receiving process, and any other
 * action fetches the QIMEI from StatProviderImpl and logs it.
 */
package qrom.component.statistic.romSys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.log.StatLogger;

public class CrashTester extends BroadcastReceiver {
    static String logTag = "====CrashTester";
    private static boolean crashTriggered = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        StatLogger.d(logTag, "---- onReceive -> frame---- action = " + action);
        // An exception thrown out of onReceive is not caught here, so this action crashes the
        // receiving process on purpose.
        if ("com.test.qrom.CrashTester".equals(action)) {
            StatLogger.d(logTag, "---- onReceive -> TEST_CRASH_ACTION----");
            throw new IllegalArgumentException("=== test crash ===");
        }
        // Every action other than the test one ends here.
        String qimei = StatProviderImpl.getInstance().getQimeiString();
        StatLogger.i(logTag, "onReceive ->QStatisticImplment getQIMEI = " + qimei);
    }
}
