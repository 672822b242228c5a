package qrom.component.statistic.basic.beacon;

import android.content.Context;

import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.device.RomInfoProvider;
import qrom.component.statistic.basic.log.StatLogger;

/**
 * The statistics engine's source of the device id (the QIMEI the ROM reports under), and the
 * switch of its log, which the statistics tools open ("open_beacon_log").
 */
public final class BasicStatEngine {
    private static final String TAG = "QStatBasicStatEngine";
    private static BasicStatEngine instance;
    private static volatile boolean logEnabled = false;

    private BasicStatEngine() {
    }

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized BasicStatEngine getInstance() {
        if (instance == null) {
            instance = new BasicStatEngine();
        }
        return instance;
    }

    /** The device id source of the running statistics, or null before they have a context. */
    public static RomInfoProvider getRomInfoProvider() {
        Context context = StatProviderImpl.getInstance().getContext();
        if (context == null) {
            return null;
        }
        // logEnabled is volatile, so a switch made on the tools' broadcast thread shows here
        // without a lock. Nothing here ever closes the log again.
        if (logEnabled) {
            StatLogger.info(TAG, "device id source for " + context.getPackageName());
        }
        // This gives a new provider on each call, and that provider reads the id afresh each time.
        return new RomInfoProvider(context);
    }

    public static void enableBeaconLog() {
        logEnabled = true;
        StatLogger.info(TAG, "log opened");
    }
}
