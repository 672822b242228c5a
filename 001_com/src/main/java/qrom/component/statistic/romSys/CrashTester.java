/*
 * Broadcast receiver that deliberately throws when it receives the action
 * com.test.qrom.CrashTester; any other action only asks the statistics provider for its QIMEI
 * string and discards it.
 */
package qrom.component.statistic.romSys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import qrom.component.statistic.basic.StatProviderImpl;

public class CrashTester extends BroadcastReceiver {

    static String logTag = "====CrashTester";

    private static boolean crashTriggered = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Calling equals on the literal lets a null action fall through to the else branch.
        if ("com.test.qrom.CrashTester".equals(action)) {
            throw new IllegalArgumentException("=== test crash ===");
        } else {
            StatProviderImpl.getInstance().getQimeiString();
        }
    }

}
