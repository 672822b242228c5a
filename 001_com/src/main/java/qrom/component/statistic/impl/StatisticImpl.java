/*
 * Implements a statistics and crash-reporting SDK as a lazily created singleton that sends most
 * reports one of three ways: straight to RomStatProxy when StatBuildConfig.isHostItself holds, as
 * a row inserted or updated through a ContentResolver at an AppUriFactory URI otherwise, or as a
 * Message queued on a private work thread while initialization is unfinished. init queues
 * MSG_INIT_SDK, and the static initialized flag turns true only after the work thread has run
 * initSdk, so reports, crash data and device data sent after init is called but before it
 * completes are queued behind it and replayed by handleMessage in order. The work thread is
 * started on demand by sendWorkMessage and torn down by releaseWorkHandlerIfIdle once its queue is
 * empty, both under the class lock. destroy clears the flag, the singleton and the context, so
 * later use needs getInstance and init again.
 */
package qrom.component.statistic.impl;

import TRom.APPInfo;
import TRom.ModuleData;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import qrom.component.statistic.CrashItemData;
import qrom.component.statistic.ImmediatelyReportData;
import qrom.component.statistic.QStatCrashListener;
import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.report.ErrorReporter;
import qrom.component.statistic.basic.provider.AppUriFactory;
import qrom.component.statistic.basic.provider.StatProvider;
import qrom.component.statistic.basic.serial.StatSerializUtils;
import qrom.component.statistic.basic.tms.TmsVersion;
import qrom.component.statistic.basic.util.AppContextHolder;
import qrom.component.statistic.basic.util.FormatUtils;
import qrom.component.statistic.basic.util.IniConfig;
import qrom.component.statistic.basic.util.PhoneIdentifiers;
import qrom.component.statistic.basic.util.RomUtil;
import qrom.component.statistic.basic.util.StatConfig;
import qrom.component.statistic.basic.wup.StatWupManager;
import qrom.component.statistic.basic.wup.WupDataFactory;
import qrom.component.statistic.romSys.RomStatProxy;
import qrom.component.wup.QRomWupDataBuilder;

/**
 * 统计SDK的实现类，初始化完成前的调用通过工作线程排队处理
 */
public class StatisticImpl implements Handler.Callback{
    // 异步消息Handler所在工作线程
    private static HandlerThread workThread;
    /**
     * Shared by all callers and guarded by the StatisticImpl.class lock together with workThread;
     * both are null whenever no work thread runs, sendWorkMessage creates them and
     * releaseWorkHandlerIfIdle clears them.
     */
    private static Handler handler;

    // 消息ID定义
    private static final int MSG_TRIGGER_STAT_DATA = 1;
    private static final int MSG_INIT_SDK          = 2;
    private static final int MSG_REPORT_CRASH_DATA = 3;
    private static final int MSG_TRANSLATE_STAT_DATA = 4;
    /**
     * Every id from MSG_TRIGGER_STAT_DATA to this one must also be checked in hasPendingMessages;
     * an id left out there would let the work thread quit while such a message is still queued,
     * and Looper.quit drops pending messages.
     */
    private static final int MSG_TRANSLATE_CRASH_DATA = 5;

    /**
     * Singleton made by getInstance; destroy resets it to null so the next getInstance builds a
     * fresh object with no context.
     */
    private static StatisticImpl instance = null;

    /**
     * Used as the log tag and also as the name of each work thread.
     */
    private String logTag = "====QStatisticImplment";

    /**
     * Application context set by init or setContext; most public methods check it first and throw,
     * return an error code or do nothing while it is null.
     */
    private Context context = null;

    // 防止sdk初始化之前调用设置和获取方法导致流程错误
    private static boolean initialized = false;

    /**
     * Set by init only while still null, so the first non-null listener stays for the life of the
     * process, destroy included, and is handed to ErrorReporter.init on every initSdk.
     */
    private static QStatCrashListener crashListener = null;

    /**
     * Overwritten on every init call and read by initSdk, so the value from the latest init is the
     * one in effect when MSG_INIT_SDK is handled.
     */
    private static boolean crashEnabled = false;

    private StatisticImpl() {
    }

    /**
     * Double-checked lazy creation under the class lock; the new object has no context, so init or
     * setContext must run before reports can be stored.
     */
    public static StatisticImpl getInstance() {
        if (instance == null) {
            synchronized (StatisticImpl.class) {
                if (instance == null) {
                    instance = new StatisticImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 触发事件
     *
     * @param key key值
     */
    public final void reportEvent(String key) {
        // Same as reportEventType with value 1, so the stored data is the string "1" and the
        // report type is 1.
        reportEventType(key, 1);
    }

    /**
     * 触发事件
     *
     * @param key   key值
     * @param count 触发次数
     */
    public final void reportEventWithCount(String key, int count) {
        // The count goes into the report type, not the data: reportEventWithCount("k", 5) stores
        // data "1" with report_type 5.
        reportEventValue(key, 1, count);
    }

    /**
     * 触发事件
     *
     * @param key   key值
     * @param value 事件的值
     */
    public final void reportEventType(String key, int value) {
        // Fixes the report type at 1 and puts the value into the data: reportEventType("k", 7)
        // stores data "7".
        reportEventValue(key, value, 1);
    }

    /**
     * 触发事件
     *
     * @param key       key值
     * @param value     事件的值
     * @param dataValue 触发次数
     */
    public final void reportEventValue(String key, int value, int dataValue) {
        String data = String.valueOf(value);
        // Numeric events use value type 0, source type 1 and base type 0, which reportData turns
        // into a report base type of 1.
        reportData(key, data, 0, dataValue, 1, 0, true);
    }

    /**
     * 触发事件
     *
     * @param key  key值
     * @param data 事件数据
     */
    public final void reportEventData(String key, String data) {
        reportEventDataType(key, data, 1);
    }

    /**
     * 触发事件
     *
     * @param key  key值
     * @param data 事件数据
     */
    public final void reportEventDataType(String key, String data, int type) {
        // String events use value type 2 and base type 2, giving a report base type of 3; the type
        // argument becomes the report type.
        reportData(key, data, 2, type, 1, 2, true);
    }

    /**
     * 除了原始数据外要平台再自动取另一种，一般种可以理解为1
     *
     * @param key  事件ID
     * @param data 事件数据字符串
     */
    public final void reportEventDataWithBase(String key, String data) {
        // Uses report type 1 on the base-type-1 path of reportEventDataBase.
        reportEventDataBase(key, data, 1);
    }

    /**
     * 除了由参数确定，两个特殊类型需要另外有1个数据，一般分支可以理解为1
     *
     * @param key  事件ID
     * @param data 事件数据字符串
     */
    public final void reportEventDataBase(String key, String data, int type) {
        // Value type 1 with base type 1 gives a report base type of 2; type becomes the report
        // type.
        reportData(key, data, 1, type, 1, 1, true);
    }

    /**
     *  立即保存已缓存统计数据到数据库中
     */
    public final void saveCacheImmediately() {
        try {
            // Without a context the IllegalStateException is caught below and only reported and
            // logged, so the caller never sees it.
            if (context == null) {
                throw new IllegalStateException("saveStatCacheImmediately called on uninitialized QStatSdkImplement.");
            }
            // In host mode the proxy saves the cache itself; otherwise an empty insert at the
            // cache-to-db URI is the request to the provider.
            if (StatBuildConfig.isHostItself(context)) {
                RomStatProxy.getInstance().saveStatCacheImmediately(context);
            } else {
                ContentResolver cr = context.getContentResolver();
                cr.insert(AppUriFactory.getInstance().getCacheToDbUri(), new ContentValues());
            }
        } catch (Exception e) {
            ErrorReporter.reportError(e, "saveStatCacheImmediately", null);
            StatLogger.logException(logTag, e);
        }
    }

    /**
     * @param key  key值
     * @param data 用户自定义数据
     */
    private void reportData(String key, String data, int valueType, int dataValue, int sourceType, int baseType, boolean isEscaped) {
        // Every convenience method funnels through here: the immediate-report flag dataValue2 is
        // always -1 and the report base type is baseType + 1, e.g. baseType 2 gives 3.
        reportStatData(key, data, valueType, dataValue, sourceType, baseType, isEscaped, -1 ,baseType + 1);
    }

    /**
     * Entry point that takes the immediate-report flag and report base type explicitly. Before
     * init completes it escapes the data at once and queues a QStatisticItemData; handleMessage
     * replays it with isEscaped false so the data is not escaped twice. Key, data and baseType are
     * validated only when the item is replayed.
     */
    public final void reportStatData(String key, String data, int valueType, int dataValue, int sourceType, int baseType,
                             boolean isEscaped, int dataValue2, int dataValue3){
        if (isFirstInit()) {
            // 初始化完成前向Handler发消息保证处理时序
            StatLogger.logInfo(logTag,"in first init time trigger data to handler");
            String realData = isEscaped ? FormatUtils.escapeValue(data) : data;

            QStatisticItemData qd = new QStatisticItemData();
            qd.setKey(key);
            qd.setData(realData);
            qd.setDataType(valueType);
            qd.setReportType(dataValue);
            qd.setSourceType(sourceType);
            qd.setBaseType(baseType);
            qd.setReportBaseType(dataValue3);
            // dataValue2 travels in arg1 and comes back as the immediate-report flag in
            // handleMessage.
            sendWorkMessage(MSG_TRIGGER_STAT_DATA, dataValue2, qd, 0);
        } else {
            // After init the call runs synchronously on the caller's thread.
            triggerStatisticUserData2(key, data, valueType, dataValue, sourceType, baseType, isEscaped, dataValue2 ,dataValue3);
        }
    }
    /**
     * 触发统计用户数据的核心方法
     * @param key 数据写入数据库的键
     * @param data 数据
     * @param valueType 类型
     * @param dataValue 上报类型
     * @param sourceType 统计或者崩溃
     * @param baseType 自动取基数
     * @param isEscaped 需要转义
     * @param dataValue2 立即上报标记
     * @param dataValue3 上报基数类型
     */
    private void triggerStatisticUserData2(String key, String data, int valueType, int dataValue, int sourceType, int baseType,
                                         boolean isEscaped, int dataValue2, int dataValue3) {
        // Kept outside the try so the catch can include the data, already escaped if escaping had
        // happened before the failure.
        String realData = data;
        try {
            // The exception raised without a context is caught below, reported through
            // ErrorReporter and logged, so a failed report never reaches the caller as an
            // exception.
            if (context == null) {
                throw new IllegalStateException("triggerStatisticUserData() called on uninitialized QStatSdkImplement.");
            }
            // 判断key和data字段是否为空，不能为空
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(data)) {
                StatLogger.logError(logTag, "key or data is empty key = " + key + ", data = " + data);
                return;
            }
            // Base types up to 3 are accepted; anything above 3 is logged and dropped, while
            // negative values pass this check.
            if (baseType > 3) {
                StatLogger.logInfo(logTag, "trigger data fail: baseType wrong!");
                return;
            }
            realData = isEscaped ? FormatUtils.escapeValue(data) : data;
            // Host mode hands the escaped data straight to RomStatProxy and writes no provider
            // row.
            if (StatBuildConfig.isHostItself(context)) {
                RomStatProxy.getInstance().triggerStatDataByType(context, valueType, key, realData, valueType, dataValue, sourceType, baseType
                , dataValue2, dataValue3);
                return;
            }
            long statisTime = PhoneIdentifiers.getTodayStartSeconds();
            ContentResolver cr = context.getContentResolver();
            // One provider row per event: extra_data is always empty, app_package and app_version
            // come from StatBuildConfig rather than the caller, dataValue2 goes to
            // values_key_immediately_report and dataValue3 to report_base_type.
            ContentValues cv = new ContentValues();
            cv.put("key", key);
            cv.put("data", realData);
            cv.put("type", valueType);
            cv.put("extra_data", "");
            cv.put("report_type", dataValue);
            cv.put("statis_time", statisTime);
            cv.put("app_package", StatBuildConfig.getAppPackageName2());
            cv.put("app_version", StatBuildConfig.getQua(context));
            cv.put("source_type", sourceType);
            cv.put("base_type", Integer.valueOf(baseType));
            cv.put("values_key_immediately_report", dataValue2);
            cv.put("report_base_type", dataValue3);
            cr.insert(AppUriFactory.getInstance().getAddStatisticsUri(), cv);
            // Reached only after the insert returns without throwing, so ErrorReporter hears of
            // inserted rows but not of failed ones.
            ErrorReporter.onStatDataInserted(getContext());
        } catch (Exception e) {
            // The message carries key and data so a failed insert can be traced to its event, with
            // the original exception kept as cause.
            String strErrMsg = "triggerStatisticUserData:key:"+ key + ",data:" + realData + ", error message:" + e.getMessage();
            ErrorReporter.reportError(e, strErrMsg, null);
            StatLogger.logException(logTag, new RuntimeException(strErrMsg, e));
        }
    }

    /**
     * 触发事件
     *
     * @param key  key值
     * @param data 事件数据
     */
    public final void reportCountEvent(String key, String data) {
        // Value type 9, base type 1 and escaping, giving a report base type of 2.
        reportData(key, data, 9, 1, 1, 1, true);
    }

    /**
     * 触发事件
     *
     * @param key  key值
     * @param data 事件数据
     */
    public final void reportEventType11(String key, String data) {
        // Value type 11 with the same report type, source type and base type as reportCountEvent.
        reportData(key, data, 11, 1, 1, 1, true);
    }

    /**
     * @param key   事件的key
     * @param value 事件的值
     */
    public final void reportLongValue(String key, long value) {
        String data = String.valueOf(value);
        // The long is written in decimal, e.g. 1234567890123 becomes "1234567890123", and sent
        // escaped as value type 17 with report base type 2.
        reportData(key, data, 17, 1, 1, 1, true);
    }


    /**
     * 提供一种使用更方便的统计接口
     *
     * @param key        数据的key
     * @param data       数据内容
     * @param baseType   基数类型，为3时数据不转义
     * @param valueType  数据类型
     * @param sourceType 为SDK保留字段
     */
    public final void reportStringData(String key, String data, int baseType, int valueType, int sourceType , int sourceType2) {
        boolean bEscape = true;
        // Base type 3 switches escaping off; every other base type escapes the data.
        if (baseType == 3) {
            bEscape = false;
        }
        // Report type is always 1 here; baseType 3 gives report base type 4, and baseType must
        // stay at 3 or below or triggerStatisticUserData2 drops the data.
        reportData(key, data, valueType, 1, sourceType, baseType, bEscape);
    }

    /**
     * 上报一个map类型的统计数据，将自动转换为string类型
     *
     * @param key 数据的key
     * @param map 接口传递的map类型key-value对
     * @param valueType  数据类型
     * @param sourceType 为SDK保留字段
     * @param baseType   未使用
     */
    public final void reportMapData(String key, Map map, int valueType, int sourceType , int baseType) {
        String strData = StatProvider.toQueryString(map);
        // The map becomes a query-style string through StatProvider.toQueryString and is always
        // sent unescaped with base type 3 and report base type 4.
        reportStringData(key, strData, 3, valueType, sourceType, 1);
    }

    /**
     * 上报一个map类型数据，value为字符串列表，
     * 转换为 key1=v1_v2&key2=v3 的形式上报
     * @param key 数据的key
     * @param map 接口传递的map类型key-value对
     */
    public final void reportMapDataBase(String key, Map map, int valueType, int baseType , int sourceType, int sourceType2) {
        String strData = mapToString(map);
        // Keys map to lists joined by mapToString, e.g. {a=[x, y], b=[z]} becomes "a=x_y&b=z" in
        // the map's iteration order, sent unescaped as value type 14 with base type 2.
        reportData(key, strData, 14, 1, 1, 2, false);
    }

    /**
     * Returns null for a null or empty map, which triggerStatisticUserData2 later rejects as empty
     * data. Keys are cast to String and values to List<String>, so other types throw
     * ClassCastException to the caller. Pairs are joined by & counted against map.size(), so no &
     * follows the last pair.
     */
    private static String mapToString(Map map) {
        String realData = null;
        if (map != null && !map.isEmpty()) {
            StringBuffer tempData = new StringBuffer();
            int itemIndex = 0;
            Set entrySet = map.entrySet();
            for (Iterator it = entrySet.iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                tempData.append((String) entry.getKey());
                tempData.append("=");
                tempData.append(joinListValues((List<String>) entry.getValue()));
                itemIndex++;
                if (itemIndex < map.size()) {
                    tempData.append("&");
                }
            }
            realData = tempData.toString();
        }
        return realData;
    }

    /**
     * Joins items with an underscore between them: [x, y, z] gives "x_y_z", since index starts at
     * 1 and the separator is added only while index is below the list size. Returns null for a
     * null or empty list.
     */
    private static String joinListValues(List<String> values) {
        String strValues = null;
        if (values != null && !values.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            int index = 1;
            for (String value : values) {
                if (index < values.size()) {
                    builder.append(value);
                    builder.append("_");
                } else {
                    builder.append(value);
                }
                index++;
            }
            strValues = builder.toString();
        }
        return strValues;
    }

    /**
     * Synchronized on the instance, as destroy is, so the two do not interleave. Prefers the
     * application context and keeps ctx only when that is null. While initialized is false the
     * call only queues MSG_INIT_SDK and returns; once it is true initSdk runs again on the
     * caller's thread. A second call made while the first MSG_INIT_SDK is still queued queues
     * another one.
     */
    public final synchronized void init(Context ctx, QStatCrashListener listener, boolean isEnableCrash, boolean romStatDebug) {
        if (ctx == null) {
            throw new NullPointerException("QStatisticImplment can't init caused by context is null");
        }
        this.context = ctx.getApplicationContext();
        if (this.context == null) {
            this.context = ctx;
        }
        if (crashListener == null) {
            crashListener = listener;
        }
        crashEnabled = isEnableCrash;
        ErrorReporter.setRomStatDebug(romStatDebug);
        // 采用异步消息方式初始化SDK，避免阻塞主进程
        if (initialized) {
            // 已初始化过时直接在当前线程重新初始化
            initSdk();
        } else {
            // sendWorkMessage starts the work thread when none is running. Released or
            // never-started threads are both null here.
            sendWorkMessage(MSG_INIT_SDK, -1, null, 0L);
        }
    }

    /**
     * Messages go to the work thread so that calls made before init are handled in order after
     * MSG_INIT_SDK. If the thread was released, a new one is started so the message is still
     * handled.
     */
    private boolean sendWorkMessage(int what, int arg1, Object obj, long delay) {
        boolean result = true;
        try {
            // The same class lock guards releaseWorkHandlerIfIdle, so a message is either queued
            // before the idle check, which then keeps the thread, or after the release, in which
            // case a new thread is started here.
            synchronized (StatisticImpl.class) {
                if (workThread == null) {
                    // SDK初始化加锁保证线程安全，开启后台线程接收异步消息
                    workThread = new HandlerThread(logTag);
                    workThread.start();
                    StatLogger.logInfo(logTag, "start work thread!");
                }
                if (handler == null) {
                    // HandlerThread.getLooper waits until the new thread has prepared its looper;
                    // this instance is the callback, so handleMessage runs on the work thread.
                    handler = new Handler(workThread.getLooper(), this);
                }
                // obtainMessage takes a pooled Message; arg1 and obj carry the payload that
                // handleMessage unpacks.
                Message message = handler.obtainMessage(what);
                message.arg1 = arg1;
                message.obj = obj;
                result = handler.sendMessageDelayed(message, 0);
            }
        } catch (Exception e) {
            String tag = "sendWorkMsg, ";
            // Adds a hint to the log when no work thread exists at the moment of failure.
            if (workThread == null) {
                tag += "you had destroy sdk, please init sdk again!";
            }
            StatLogger.logException(logTag, new RuntimeException(tag, e));
            result = false;
        }
        return result;
    }

    /**
     * Runs on the work thread, one message at a time in queue order. MSG_INIT_SDK sets initialized
     * only after initSdk returns, so messages queued behind it are handled with initialized true.
     * Returning false lets Handler fall through to its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TRIGGER_STAT_DATA:
                try {
                    // The item's data was escaped when queued, hence isEscaped false; arg1
                    // restores the immediate-report flag.
                    QStatisticItemData qsid = (QStatisticItemData) msg.obj;
                    int type = msg.arg1;
                    triggerStatisticUserData2(qsid.getKey(), qsid.getData(), qsid.getDataType(),
                            qsid.getReportType(), qsid.getSourceType(), qsid.getBaseType(), false, type, qsid.getReportBaseType());
                } catch (Exception e) {
                    // A failed replay is only printed; the item is not queued again.
                    e.printStackTrace();
                }
                break;
            case MSG_INIT_SDK:
                initSdk();
                initialized = true;
                break;
            case MSG_REPORT_CRASH_DATA:
                // Replays through reportCrashData, which takes the host or provider path once
                // initialized is true and queues the item again if it is still false.
                reportCrashData((CrashItemData) msg.obj);
                break;
            case MSG_TRANSLATE_STAT_DATA: {
                // Replays through the public method; its int result is discarded here.
                translateOtherDeviceStatData((byte[]) msg.obj);
            }
            break;
            case MSG_TRANSLATE_CRASH_DATA: {
                translateOtherDeviceCrashData((byte[]) msg.obj);
            }
            break;
            default:
                break;
        }
        // Runs after every message. Once the queue holds nothing else, the looper quits and the
        // thread and handler are dropped. sendWorkMessage then starts a new thread for the next
        // message.
        releaseWorkHandlerIfIdle();
        return false;
    }

    // 检查工作线程中的消息队列中是否还有消息待执行
    private static boolean hasPendingMessages() {
        if (handler == null) {
            return false;
        }
        return handler.hasMessages(MSG_INIT_SDK)
                || handler.hasMessages(MSG_TRIGGER_STAT_DATA)
                || handler.hasMessages(MSG_REPORT_CRASH_DATA)
                || handler.hasMessages(MSG_TRANSLATE_CRASH_DATA)
                || handler.hasMessages(MSG_TRANSLATE_STAT_DATA);
    }

    // 当工作线程Handler空闲时释放线程资源
    private void releaseWorkHandlerIfIdle() {
        // Runs on the work thread itself, so looper.quit ends the loop after the current message
        // returns; clearing workThread and handler makes the next sendWorkMessage start a new
        // thread.
        synchronized (StatisticImpl.class) {
            if (!hasPendingMessages() && workThread != null) {
                Looper looper = workThread.getLooper();
                if (looper != null) {
                    looper.quit();
                }
                StatLogger.logInfo(logTag, "no message in queue, release work handler");
                workThread = null;
                handler = null;
            }
        }
    }

    /**
     * Checks and loads build configuration outside the try, then initializes ErrorReporter with
     * the stored listener and crash flag. runModeBefore is read before StatBuildConfig.init so a
     * failure message shows the init mode before and after. Outside host mode it tells the
     * provider this process id and two logging flags through an update at the init URI. Throwables
     * inside the try are reported and logged, not rethrown, so handleMessage still sets
     * initialized.
     */
    private void initSdk() {
        StatBuildConfig.checkBuildInfo(context);
        int runModeBefore = StatBuildConfig.getInitMode();
        StatBuildConfig.init(context);
        StatLogger.logImportant(logTag, " sdk init processId = " + android.os.Process.myPid());
        try {
            // SDK初始化时需要执行的初始化操作
            ErrorReporter.init(context, crashListener, crashEnabled);
            if (!StatBuildConfig.isHostItself(context)) {
                ContentValues cv = new ContentValues();
                // 通知统计服务当前进程及日志配置
                cv.put("instance_pid", android.os.Process.myPid());
                cv.put("is_open_rqd_in_self_model", ErrorReporter.isOpenRqdInSelfModel());
                cv.put("is_close_stat_log", StatLogger.isCloseStatLog());
                ContentResolver cr = context.getContentResolver();
                cr.update(AppUriFactory.getInstance().getInitUri(), cv, null, null);
            }
        } catch (Throwable thr) {
            String msg = "sdk init, mContext:" + String.valueOf(context) + ", run mode before:" + runModeBefore + ", run mode after:"
                    + StatBuildConfig.getInitMode() + ", app package:" + StatBuildConfig.getAppPackageName2()
                    + ", uri:" + AppUriFactory.getInstance().getInitUri();
            ErrorReporter.reportError(thr, msg, null);
            StatLogger.logException(logTag, thr);
        }
    }

    /**
     * 当未设置context时，主动set
     *
     * @param context mContext
     */
    public final void setContext(Context context) {
        // Does nothing once a context is set, so it cannot replace the one from init; the argument
        // must be non-null while no context is set yet.
        if (this.context == null) {
            this.context = context.getApplicationContext();
            if (this.context == null) {
                this.context = context;
            }
        }
    }

    /**
     * 结束统计服务，回收服务数据
     */
    public final synchronized void destroy() {
        if (context == null) {
            StatLogger.logImportant(logTag, "destroy -> context is null");
            return;
        }
        // Destroy is refused until MSG_INIT_SDK has been handled, so messages already queued still
        // find the context when replayed.
        if (isFirstInit()) {
            StatLogger.logInfo(logTag,"in first init time cancel destroy");
            return;
        }
        try {
            // Host mode tears down through the proxy and returns here, before the fields below are
            // reset.
            if (StatBuildConfig.isHostItself(context)) {
                StatLogger.logImportant(logTag, "destroy -> rom src mode");
                RomStatProxy.getInstance().destroyStat(context);
                return;
            }
            // Other modes tell the provider which process is leaving by its pid; a failed insert
            // is reported and the fields are still reset afterwards.
            ContentValues cv = new ContentValues();
            cv.put("instance_pid", android.os.Process.myPid());
            ContentResolver cr = context.getContentResolver();
            cr.insert(AppUriFactory.getInstance().getDestroyUri(), cv);
        } catch (Exception e) {
            ErrorReporter.reportError(e, "destroy", null);
            StatLogger.logException(logTag, e);
        }
        initialized = false;
        // destroy后保证在对外方法引用的实例为null，如有调用应该re-init
        instance = null;
        // destroy后将SDK设置的context置空
        this.context = null;
    }

    /**
     * 获取QIMEI参数
     */
    public final String getQimei() {
        // Branches are tried in a fixed order: no context, then not yet initialized, then
        // ROM-compatible or host mode, then app mode, then the provider query; some branches
        // return fixed codes as strings.
        String mQimei = null;
        if (context == null) {
            StatLogger.logImportant(logTag, "getQIMEI-> mContext = null");
            mQimei = "-10002";
        } else if (isFirstInit()) {
            // Before init the value comes straight from PhoneIdentifiers.getImei, with a fixed
            // code when that is empty.
            mQimei = PhoneIdentifiers.getImei(context);
            if (TextUtils.isEmpty(mQimei)) {
                mQimei = "-10009";
            }
        } else if (StatBuildConfig.isRomCompatible(context) || StatBuildConfig.isHostItself(context)) {
            mQimei = RomStatProxy.getInstance().getQimei(context);
        } else if (StatBuildConfig.isAppMode(context)) {
            mQimei = "-10004";
        } else {
            mQimei = StatProvider.queryQimei(context);
        }
        return mQimei;
    }

    private static boolean isFirstInit() {
        return !initialized;
    }

    /**
     * 获取TMS版本
     */
    public final String getTmsVersion() {
        // Unlike getQimei, which answers before init, this returns null until initialized is true;
        // the mode branches follow the same order as in getQimei.
        String mTmsVersion = "";
        if (context == null) {
            StatLogger.logImportant(logTag, "getTmsVersion-> mContext = null");
            mTmsVersion = "-10002";
        } else {
            if (isFirstInit()) {
                return null;
            }
            if(StatBuildConfig.isRomCompatible(context) || StatBuildConfig.isHostItself(context)) {
                mTmsVersion = RomStatProxy.getInstance().getTmsVersion(context);
            } else if(StatBuildConfig.isAppMode(context)) {
                mTmsVersion = TmsVersion.getTmsVersion(context);
            } else {
                mTmsVersion = AppUriFactory.queryTmsVersion(context);
            }
        }
        return mTmsVersion;
    }

    /**
     * 触发上报所有缓存数据
     *
     * @return 错误码
     */
    public final int getStatusCode() {
        // Asks for all cached statistics to be reported and returns the resulting code; the fixed
        // negative codes mark a missing context, an unfinished init and app mode, in that order of
        // checks.
        if (context == null) {
            return -3;
        }
        if (isFirstInit()) {
            return -6;
        } else if (StatBuildConfig.isRomCompatible(context) || StatBuildConfig.isHostItself(context)) {
            return RomStatProxy.getInstance().reportAllStatData(context);
        } else if (StatBuildConfig.isAppMode(context)) {
            return -7;
        }
        return StatProvider.insertReportData(this.context);
    }

    /**
     * 初始化 Beacon SDK
     */
    public final void initBeacon() {
        // Does nothing without a context, before init, or in any mode other than ROM-compatible,
        // host or ROM host.
        if (context == null) {
            return;
        }
        if (isFirstInit()) {
            return;
        }
        if (StatBuildConfig.isRomCompatible(context) || StatBuildConfig.isHostItself(context)) {
            RomStatProxy.getInstance().initBeacon(context);
        } else if (StatBuildConfig.isRomHost(context)) {
            try {
                ContentResolver cr = context.getContentResolver();
                // An empty insert at the init-beacon URI is the request itself.
                cr.insert(AppUriFactory.getInstance().getInitBeaconUri(), new ContentValues());
            } catch (Exception e) {
                // 错误日志上报
                ErrorReporter.reportError(e, "tcm stat initBeacon", null);
                StatLogger.logException(logTag, e);
            }
        }
    }

    /**
     * 提供对输入Exception的上报能力
     * [在程序可能出现异常的逻辑块中通过catch上报]
     *
     * @param theThrow  Exception实例
     * @param errorInfo 错误描述信息
     * @param measureCallTrowhableArray 附加数据
     */
    public static void reportError(Exception theThrow, String errorInfo, byte[] measureCallTrowhableArray) {
        // Null exceptions are ignored; everything else goes straight to ErrorReporter.
        if (theThrow == null) {
            return;
        }
        ErrorReporter.reportError(theThrow, errorInfo, measureCallTrowhableArray);
    }

    /**
     * Wraps raw crash bytes with this app's package and StatBuildConfig.getQua version and
     * forwards them to reportCrashData; null or empty bytes, or a missing context, are ignored
     * without any log.
     */
    public final void reportCrash(byte[] crashByteData) {
        if (crashByteData != null && crashByteData.length > 0 && context != null) {
            CrashItemData item = new CrashItemData();
            item.setAppPkg(StatBuildConfig.getAppPackageName2());
            item.setAppVer(StatBuildConfig.getQua(context));
            item.setData(crashByteData);
            this.reportCrashData(item);
        }
    }

    /**
     * 上报外部崩溃数据
     *
     * @param crashDataItem 外部崩溃数据详情
     */
    public final void reportCrashData(CrashItemData crashDataItem) {
        try {
            // The missing-context exception is caught below, so crash data without a context is
            // reported as an error, not queued.
            if (context == null) {
                throw new IllegalStateException("triggerStatisticUserData() called on uninitialized QStatSdkImplement.");
            }
            // 判断app package，app version字段是否为空，不能为空
            if (crashDataItem == null || TextUtils.isEmpty(crashDataItem.getAppPkg()) || TextUtils.isEmpty(crashDataItem.getAppVer())) {
                return;
            }
            // Validation runs before queuing, so only items with a package and version ever reach
            // the work thread.
            if (isFirstInit()) {
                // 初始化完成前向Handler发消息保证处理时序
                sendWorkMessage(MSG_REPORT_CRASH_DATA, -1, crashDataItem, 0L);
            } else if (StatBuildConfig.isHostItself(context)) {
                // Host mode wraps the item in a one-element list and serializes it for
                // RomStatProxy.synStatData1.
                List<QCrashItemData> crashItems = new ArrayList<>();
                QCrashItemData item = new QCrashItemData();
                item.setAppFlg(crashDataItem.getAppPkg());
                item.setAppVer(crashDataItem.getAppVer());
                item.setData(crashDataItem.getData());
                crashItems.add(item);
                byte[] data = StatSerializUtils.serializeCrashItems(crashItems, 5);
                RomStatProxy.getInstance().synStatData1(context, data);
            } else {
                // 将崩溃数据写入TMS数据库中
                ContentValues cv = new ContentValues();
                cv.put("app_package", crashDataItem.getAppPkg());
                cv.put("app_version", crashDataItem.getAppVer());
                cv.put("crash_data", crashDataItem.getData());
                ContentResolver cr = context.getContentResolver();
                cr.insert(AppUriFactory.getInstance().getExternalCrashUri(), cv);
            }
        } catch (Exception e) {
            String strErrMsg = "CrashItemData:" + crashDataItem;
            ErrorReporter.reportError(e, strErrMsg, null);
            StatLogger.logException(logTag, new RuntimeException(strErrMsg, e));
        }
    }

    /**
     * 上报两个数值，以"_"连接
     * @param key 事件的key
     * @param numerator 第一个数值
     * @param denominator 第二个数值
     */
    public final void reportLongAndInt(String key , long numerator, int denominator) {
        // e.g. numerator 1500 and denominator 3 give "1500_3", sent unescaped as value type 18
        // with report base type 2.
        String mergeData = new StringBuffer().append(numerator).append("_").append(denominator).toString();
        reportData(key, mergeData, 18, 1, 1, 1, false);
    }

    /**
     * Null before init or setContext and again after destroy.
     */
    public final Context getContext() {
        return this.context;
    }

    /**
     * 设置是否关闭统计模式
     */
    public final void setCloseStatModel(Context viewContext, boolean b) {
        // These setters need only the passed context, not init; a null context is logged and
        // ignored.
        if (viewContext == null) {
            StatLogger.logWarn(logTag,"context is null, set close stat model cancel.");
        } else {
            StatConfig.setCloseStatModel(viewContext, b);
        }
    }

    /**
     * Forwards the switch to StatConfig.setInsertPhoneInfoToBeacon; works without init and ignores
     * a null context.
     */
    public final void setQuaInTcmSwitch(Context context, boolean b) {
        if (context == null) {
            StatLogger.logWarn(logTag,"context is null, set switch qua in tcm cancel.");
        } else {
            StatConfig.setInsertPhoneInfoToBeacon(context, b);
        }
    }

    /**
     * 设置Rqd是否在自己的进程运行
     */
    public final void setRqdRunSelf(Context viewContext, boolean converted) {
        if (viewContext == null) {
            StatLogger.logWarn(logTag,"context is null, set rqd run self cancel.");
        } else {
            StatConfig.setRqdRunSelf(viewContext, converted);
        }
    }

    /***
     * 设置debug模式
     *
     * @param isDebug boolean
     */
    public static void setDebugMode(boolean isDebug) {
        StatLogger.setDebugMode(isDebug);
    }

    /**
     * 设置是否关闭ROM统计模式
     *
     * @param isClose true 关闭; false 开启;
     */
    public final void setRomCloseStatModel(Context context, boolean isClose) {
        if (context == null) {
            StatLogger.logWarn(logTag,"context is null, set close rom stat model cancel.");
            return;
        }
        // On a ROM system the flag is written as a string to the statistic_src_config ini file
        // through AppContextHolder's context, reloading the file before the write; elsewhere it
        // goes to the provider at a URI built from the given context.
        if (RomUtil.isRomSystem()) {
            IniConfig iniConfig = new IniConfig(AppContextHolder.getContext(), "statistic_src_config");
            iniConfig.forceReload();
            iniConfig.putString("key_is_close_stat_model", String.valueOf(isClose));
        } else {
            try {
                ContentValues cv = new ContentValues();
                cv.put("closeRomStatModel", isClose);
                ContentResolver cr = context.getContentResolver();
                cr.insert(AppUriFactory.buildCloseRomStatUri(context), cv);
            } catch (Exception e) {
                ErrorReporter.reportError(e, "setRomCloseStatModel", null);
                StatLogger.logException(logTag, e);
            }
        }
    }

    /**
     * @param context  mContext
     * @param statList 数据
     * @return 发送结果处理状态码
     */
    public final int reportImmediately(Context context, List<ImmediatelyReportData> statList) {
        // Checks give -100 for no context, -101 for a null or empty list and -200 before init, in
        // that order. The report is built and sent on the caller's thread, not the work thread.
        if (context == null) {
            return -100;
        }
        if (statList == null || statList.size() <= 0) {
            return -101;
        }
        if (isFirstInit()) {
            return -200;
        }
        ArrayList vcStatData = new ArrayList<>();
        for (ImmediatelyReportData stats : statList) {
            // Null entries and entries with empty content are skipped; content is encoded with the
            // platform default charset and stamped with PhoneIdentifiers.getTodayStartSeconds. If
            // every entry is skipped an empty list is still sent.
            if (stats != null && !TextUtils.isEmpty(stats.getContent())) {
                vcStatData.add(WupDataFactory.buildStatSrcData(stats.getType(), PhoneIdentifiers.getTodayStartSeconds(), stats.getContent().getBytes()));
            }
        }
        // All entries share one ModuleData carrying this app's version string and package.
        APPInfo appInfo = WupDataFactory.buildAppInfo(StatBuildConfig.getQua(context), StatBuildConfig.getAppPackageName2());
        ModuleData moduleData = new ModuleData();
        moduleData.setStAPPInfo(appInfo);
        moduleData.setVcStatSrcData(vcStatData);
        ArrayList<ModuleData> moduleDatas = new ArrayList<>();
        moduleDatas.add(moduleData);
        // 初始化自定义Wup实例
        StatWupManager.getInstance().init(context, null);
        StatWupManager wupManager = StatWupManager.getInstance().ensureStarted();
        byte[] cmdPacketData = WupDataFactory.buildReportPacket((byte) 0, 1,
                wupManager.buildRomInfo(), moduleDatas, StatConfig.getRomTmsMaxVer(getContext()));
        byte[] wupResult = wupManager.sendSynWupRequest(cmdPacketData);
        // The response bytes from the synchronous request are turned into the returned code by
        // QRomWupDataBuilder.getuniPacketResultUTF8.
        return QRomWupDataBuilder.getuniPacketResultUTF8(wupResult);
    }

    /**
     * 转发其他设备的统计数据
     * @param statsArray 其他设备的统计数据
     */
    public final int translateOtherDeviceStatData(byte[] statsArray) {
        // Unlike most methods, a missing context throws to the caller. Before init the bytes are
        // queued and 0 is returned at once, so 0 does not mean they were stored; the later
        // replay's result is dropped.
        if (context == null) {
            throw new IllegalStateException("translateOtherDeviceStatDatas() called on uninitialized QStatSdkImplement.");
        }
        if (statsArray == null) {
            return -100;
        }
        if (isFirstInit()) {
            sendWorkMessage(MSG_TRANSLATE_STAT_DATA, -1, statsArray, 0L);
            return 0;
        }
        int translated = -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put("translateOtherDeviceData", statsArray);
            ContentResolver cr = context.getContentResolver();
            // Returns the provider's update count, or -101 if the update threw.
            translated = cr.update(AppUriFactory.getInstance().getTranslateOtherDeviceStatUri(), cv, null, null);
        } catch (Exception e) {
            ErrorReporter.reportError(e, "translateOtherDeviceStatDatas", null);
            StatLogger.logException(logTag, e);
            return -101;
        }
        return translated;
    }

    /**
     * Mirrors translateOtherDeviceStatData for crash bytes, with its own message id and URI:
     * throws without a context, returns -100 for null, queues and returns 0 before init, and
     * otherwise returns the provider's update count or -101 on failure.
     */
    public final int translateOtherDeviceCrashData(byte[] crashsArray) {
        if (context == null) {
            throw new IllegalStateException("translateOtherDeviceCrashDatas() called on uninitialized QStatSdkImplement.");
        }
        if (crashsArray == null) {
            return -100;
        }
        if (isFirstInit()) {
            sendWorkMessage(MSG_TRANSLATE_CRASH_DATA, -1, crashsArray, 0L);
            return 0;
        }
        int translated = -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put("translateOtherDeviceData", crashsArray);
            ContentResolver cr = context.getContentResolver();
            translated = cr.update(AppUriFactory.getInstance().getTranslateOtherDeviceCrashUri(), cv, null, null);
        } catch (Exception e) {
            ErrorReporter.reportError(e, "translateOtherDeviceCrashDatas", null);
            StatLogger.logException(logTag, e);
            return -101;
        }
        return translated;
    }
}
