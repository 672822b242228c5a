/*
 * Schedules one-shot timers through AlarmManager and hands each expiry back to the timer that
 * asked for it. A static table maps timer id to timer object. The start methods add the entry and
 * set an alarm whose broadcast carries that id. The stop methods drop the entry and cancel the
 * alarm. When the broadcast arrives, onReceive takes the timer out of the table and posts a task
 * to the timer's handler, so each start fires at most once. Timeout timers use a non-waking RTC
 * alarm and wakeup timers use RTC_WAKEUP; otherwise the two paths match.
 */
package qrom.component.push.base.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Hashtable;
import java.util.Map;

import qrom.component.push.base.timer.BaseTimer;
import qrom.component.push.base.utils.DeviceUtil;
import qrom.component.push.base.utils.LogUtil;

/**
 * 闹钟广播接收器
 */
public final class AlarmReceiver extends BroadcastReceiver {
    public static final String ACTION_ALARM_TIMEOUT ="qrom.component.push.timer.alarm";//闹钟唤醒或超时广播识别符
    /**
     * Shared by every start, stop and receive call and keyed by Integer timer id; as a Hashtable,
     * each single put, get or remove is synchronized.
     */
    public static Map timers = new Hashtable();//计时器集合
    private static int idCounter = 0;//计时器ID计数器
    private static final String TAG = "AlarmReceiver";

    /**
     * 产生并启动一个超时定时器
     */
    public static void startTimer(Context context, final AlarmTimer2 timer) {
        // Registering before scheduling means the entry exists by the time the broadcast arrives;
        // starting with an id already in the table replaces the earlier timer.
        timers.put(Integer.valueOf(timer.id), timer);
        // Wall-clock deadline: with an interval of 5000 the alarm is due 5 s after now.
        final long timeoutTime = System.currentTimeMillis() + timer.interval;
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (DeviceUtil.supportsExactAlarm()) {
            // RTC does not wake a sleeping device, so a timeout can be delivered late, at the next
            // wake; the plain set call below may also be deferred or batched by the platform.
            am.setExact(AlarmManager.RTC,timeoutTime, createPendingIntent(context, timer.id));
            LogUtil.LogD(TAG, "startTimer am.setExact timerid=" + timer.id + " interval=" + timer.interval);
        } else {
            am.set(AlarmManager.RTC,timeoutTime, createPendingIntent(context, timer.id));
            LogUtil.LogD(TAG, "startTimer am.set timerid=" + timer.id + " interval=" + timer.interval);
        }
    }

    /**
     * 停止并移除一个超时定时器
     */
    public static void stopTimer(Context context, final AlarmTimer2 timer) {
        timers.remove(Integer.valueOf(timer.id));
        final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancel matches an equal PendingIntent (same action, package and request code, which is
        // the timer id), so rebuilding it here finds the alarm set by startTimer.
        am.cancel(createPendingIntent(context, timer.id));
        LogUtil.LogD(TAG, "stopTimer timerid=" + timer.id);
    }


    /**
     * 产生并启动一个唤醒定时器
     */
    public static void startWakeupTimer(Context context,final AlarmTimer timer) {
        timers.put(Integer.valueOf(timer.id), timer);

        final long timeoutTime = System.currentTimeMillis() + timer.interval;
        final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (DeviceUtil.supportsExactAlarm()) {
            am.setExact(AlarmManager.RTC_WAKEUP, timeoutTime, createPendingIntent(context, timer.id));
            LogUtil.LogD(TAG, "startWakeupTimer am.setExact timerid="+timer.id  + " interval="+timer.interval);
        }else{
            am.set(AlarmManager.RTC_WAKEUP, timeoutTime, createPendingIntent(context, timer.id));
            LogUtil.LogD(TAG, "startWakeupTimer am.set timerid="+timer.id + " interval="+timer.interval);
        }


    }

    /**
     * 停止并移除一个唤醒定时器
     */
    public static void stopWakeupTimer(Context context,final AlarmTimer timer) {
        timers.remove(Integer.valueOf(timer.id));

        final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(createPendingIntent(context, timer.id));
        LogUtil.LogD(TAG, "stopWakeupTimer timerid="+timer.id);

    }

    /**
     * Builds the broadcast for one timer, or returns null after logging a warning if building it
     * throws.
     */
    private static PendingIntent createPendingIntent(Context context, int timerid) {
        PendingIntent result = null;

        try {
            final Intent it = new Intent();
            it.setAction(ACTION_ALARM_TIMEOUT);
            it.setPackage(context.getPackageName());//增加当前包名
            it.putExtra("TIMER_ID", timerid);
            // The timer id doubles as the request code, so each id gets its own PendingIntent;
            // FLAG_CANCEL_CURRENT discards any earlier one for that id, so its extras are
            // replaced.
            result = PendingIntent.getBroadcast(context,
                    timerid,
                    it,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        } catch (Throwable err) {
            LogUtil.LogW(TAG, err);
        }

        return result;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.LogD(TAG, "AlarmReceiver.onReceive...");
        if (ACTION_ALARM_TIMEOUT.equals(intent.getAction())) {
            // The default of 0 is never returned by nextTimerId, so an alarm without the extra
            // finds no timer.
            final int timerid = intent.getIntExtra("TIMER_ID", 0);
            LogUtil.LogD(TAG, "handleIntent timerid=" + timerid);
            final BaseTimer timer = (BaseTimer) timers.get(Integer.valueOf(timerid));
            if (timer != null) {
                // Removed before dispatch, so a repeated broadcast for the same id is ignored.
                timers.remove(Integer.valueOf(timerid));
                // The task runs on the timer's own handler thread, not inside onReceive; the
                // timer's class picks AlarmTimeoutTask or WakeupTimeoutTask.
                if (timer instanceof AlarmTimer2) {
                    // 超时定时器到期
                    ((AlarmTimer2) timer).handler.post(new AlarmTimeoutTask(timerid, (AlarmTimer2) timer,
                            context));
                } else if (timer instanceof AlarmTimer) {
                    // 唤醒定时器到期
                    ((AlarmTimer) timer).handler.post(new WakeupTimeoutTask(timerid, (AlarmTimer) timer,
                            context));
                }
            }
        }
    }

    /**
     * Ids run from 1 to 10000 and then start again: after 10000 is returned the counter resets to
     * 0 and the next call yields 1. A reused id replaces any timer still in the table under it.
     */
    public static int nextTimerId() {
        if (idCounter >= 10000) {
            idCounter = 0;
        }
        return ++idCounter;
    }
}
