package qrom.component.push.base.utils;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;

import java.util.concurrent.atomic.AtomicInteger;

import qrom.component.wup.QRomQuaFactory;

/**
 * The device and process facts the push component asks for, and its request ids. Methods without
 * a context use the one AppContextHolder keeps.
 */
public final class DeviceUtil
{
    /** Device type sent when the ROM's own service registers the device. */
    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * The request id of the register request an app sends for itself. It stays the same, so a second
     * request of the same app while one is on its way is not sent twice.
     */
    public static final int registerReqId = 0;

    /**
     * Starts at registerReqId, so the first id handed out is 1.
     */
    private static final AtomicInteger requestId = new AtomicInteger(registerReqId);

    private DeviceUtil()
    {
    }

    /** The next id for a request to the push service; never registerReqId. */
    public static int nextRequestId()
    {
        // Past Integer.MAX_VALUE the counter wraps to negative ids and comes back through 0. That
        // one value is skipped, giving -1 and then 1, so registerReqId stays reserved for the
        // register request.
        int id = requestId.incrementAndGet();
        if (id == registerReqId)
        {
            id = requestId.incrementAndGet();
        }
        return id;
    }

    /** The request id an unregister of the push service itself goes by. */
    public static int getRegType()
    {
        // Returns registerReqId, the same value the register request uses.
        return registerReqId;
    }

    public static int getDeviceType()
    {
        return DEVICE_TYPE_PHONE;
    }

    public static boolean isWifi()
    {
        return NetworkUtil.isWifi(AppContextHolder.getInstance().getContext());
    }

    public static boolean isScreenOff()
    {
        Context context = AppContextHolder.getInstance().getContext();
        // No context or no power service counts as the screen being on.
        PowerManager pm = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && !pm.isInteractive();
    }

    /** True when exact alarms may be set: always before Android 12, then only with the permission. */
    public static boolean supportsExactAlarm()
    {
        // Before Android 12 (S), exact alarms need no permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
        {
            return true;
        }
        Context context = AppContextHolder.getInstance().getContext();
        AlarmManager am = context == null ? null : (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Without a context or an alarm service, the answer is false.
        return am != null && am.canScheduleExactAlarms();
    }

    /** The name of the current process, or null when it cannot be found. */
    public static String getProcessName(Context context)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            // From Android 9 (P) the name comes from Application, so context may be null there.
            return Application.getProcessName();
        }
        if (context == null)
        {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null)
        {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses())
            {
                // Only the processes the system lists for this app are scanned. No match gives
                // null.
                if (info.pid == Process.myPid())
                {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /** The device's id: its Android id, or "" when there is none. */
    public static String getDeviceId(Context context)
    {
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Gives an empty string rather than null, also when context is null, so callers need no
        // null check.
        return id == null ? "" : id;
    }

    public static String getQua(Context context)
    {
        return QRomQuaFactory.buildQua(context);
    }
}
