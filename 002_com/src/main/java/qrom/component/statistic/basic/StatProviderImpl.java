/*
 * Most statistics requests are accepted on the caller's thread, posted as numbered messages to a
 * handler on the StatTimerEngine thread, and carried out one at a time in handleMessage.
 * initMainProcess must run first: it stores the context, starts the timer thread and queues the
 * init message. That message builds the engine chosen by the host mode, records the caller's pid
 * and starts the WUP manager and crash reporting. The other messages store items, forward
 * deserialized batches, flush caches or record version info. A destroy message drops a pid and
 * tears the engine down once no pid remains. While the stat model is closed, every message is
 * dropped and the query getters return the code "-10105".
 */
package qrom.component.statistic.basic;

import android.content.ContentValues;
import android.content.Context;
import android.database.MatrixCursor;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import qrom.component.statistic.app2rom.App2RomEngine;
import qrom.component.statistic.appdata.AppStatEngine;
import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatOtherDeviceItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.beacon.BasicStatEngine;
import qrom.component.statistic.basic.crash.ErrorReporter;
import qrom.component.statistic.basic.handler.ReportScheduler;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.serial.StatSerializUtils;
import qrom.component.statistic.basic.tms.TmsVersion;
import qrom.component.statistic.basic.util.FormatUtils;
import qrom.component.statistic.basic.util.PhoneIdentifiers;
import qrom.component.statistic.basic.util.StatConfig;
import qrom.component.statistic.basic.wup.StatWupManager;
import qrom.component.statistic.rom.RomEngine;
import qrom.component.statistic.romSys.RomStatEngine;

public class StatProviderImpl implements Handler.Callback {
    private static StatProviderImpl instance;
    private Context context = null;
    private QStatisticBaseEngine engine;
    /**
     * Pids of client processes that have initialised; the engine is torn down only after destroy
     * has removed the last one. It stays null until the first init message runs on the worker
     * thread.
     */
    private ArrayList pidList;
    /**
     * Delay in milliseconds for every posted message; nothing in this class changes it from 0, so
     * messages run as soon as the worker thread reaches them, in posting order.
     */
    private int sendDelay = 0;
    /**
     * Created lazily on the timer thread's looper; because every post goes through it, the
     * handlers below never run at the same time as each other.
     */
    private Handler handler;

    private StatProviderImpl() {
    }

    /**
     * Double-checked creation; the field is not volatile, and handleDestroy resets it to null once
     * no pid remains, so a later call builds a fresh instance with no context, engine or pid list.
     */
    public static StatProviderImpl getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (StatProviderImpl.class) {
            if (instance == null) {
                instance = new StatProviderImpl();
            }
        }
        return instance;
    }

    public final Context getContext() {
        return this.context;
    }

    public final void init(Context context) {
        initMainProcess(context, null);
    }

    /**
     * The pid stays -1 when contentValues is absent or has no instance_pid. When contentValues is
     * given it must hold is_open_rqd_in_self_model, because that Boolean is unboxed directly. Only
     * the first non-null context is kept; later calls reuse it.
     */
    public final synchronized void initMainProcess(Context context, ContentValues contentValues) {
        int i = -1;
        if (context == null) {
            StatLogger.info("QStatisticProviderImplment", "initStatMainProcess -> context is null");
        } else {
            if (contentValues != null) {
                Integer pid = contentValues.getAsInteger("instance_pid");
                if (pid != null) {
                    i = pid.intValue();
                }
                ErrorReporter.setNativeCrashEnabled(contentValues.getAsBoolean("is_open_rqd_in_self_model").booleanValue());
            }
            if (this.context == null) {
                this.context = context.getApplicationContext();
                if (this.context == null) {
                    this.context = context;
                }
            }
            StatLogger.info("QStatisticProviderImplment", "initStatMainProcess -> pid = " + i + ", pkg = " + this.context.getPackageName());
            // Must come before the first post: the handler is built from this thread's looper,
            // which is null until attach has started the thread.
            StatTimerEngine.getInstance().attach(this);
            StatBuildConfig.init(this.context);
            sendDelayedMessage(100, i, null, (long) this.sendDelay);
        }
    }

    /**
     * arg1 carries the client pid, or -1 when there is none. Returns the result of
     * sendMessageDelayed, which is false when the looper has already quit.
     */
    private boolean sendDelayedMessage(int i, int i2, Object obj, long j) {
        if (this.handler == null) {
            this.handler = new Handler(StatTimerEngine.getInstance().getLooper(), this);
        }
        Message obtainMessage = this.handler.obtainMessage(i);
        obtainMessage.arg1 = i2;
        obtainMessage.obj = obj;
        return this.handler.sendMessageDelayed(obtainMessage, j);
    }

    private boolean sendDelayedMessageWithObject(int i, Object obj, long j) {
        return sendDelayedMessage(i, -1, obj, j);
    }

    /**
     * Removes every queued destroy message (what 108) that has not run yet, so a client init that
     * follows a destroy request keeps the engine alive. The argument is not read.
     */
    private void cancelPendingDestroy(int i) {
        if (this.handler != null) {
            this.handler.removeMessages(108);
        }
    }

    /**
     * The engine is created once and reused by later inits; attach and the WUP setup still run on
     * every init. A pid is recorded only once: two inits from pid 1234 leave a single entry. Every
     * later step here calls into the engine or the context, so both must be set first.
     */
    private void initWorkEnv(int i) {
        if (this.engine == null) {
            this.engine = createEngine();
        }
        if (this.pidList == null) {
            this.pidList = new ArrayList();
        }
        if (!(i == -1 || this.pidList == null || this.pidList.contains(Integer.valueOf(i)))) {
            StatLogger.debug("QStatisticProviderImplment", "initStatMainProcess-> cache pid:" + i);
            this.pidList.add(Integer.valueOf(i));
        }
        this.engine.attach(this.context, this);
        StatWupManager.getInstance().init(this.context, this.engine);
        StatWupManager.getInstance().ensureStarted();
        this.engine.checkDataReset();
        ErrorReporter.initCrashReport(this.context);
        reportCrashStartCounts();
        checkDailySync();
        StatLogger.error("QStatisticProviderImplment", "initStatWorkEnv -> end");
    }

    /**
     * Runs only in app-to-rom mode. A stored success time of 0 or less skips the check. Example: a
     * last success 25 hours ago gives 90,000,000 ms, which is more than 86,400,000 (24 hours), so
     * the data manager flushes and schedules a cache save with 3000. Failures are only logged.
     */
    private void checkDailySync() {
        if (StatBuildConfig.isAppToRom(getContext())) {
            long app2RomSyncDataSuccTime = StatConfig.getApp2RomSyncDataSuccTime(getContext());
            long currentTimeMillis = System.currentTimeMillis() - app2RomSyncDataSuccTime;
            StatLogger.debug("QStatisticProviderImplment", "check sync time for app 2 rom, syncTime:" + app2RomSyncDataSuccTime + ", sub:" + currentTimeMillis);
            if (app2RomSyncDataSuccTime > 0 && currentTimeMillis > 86400000) {
                StatLogger.error("QStatisticProviderImplment", "app 2 rom 24 hours have not sync data, report now");
                try {
                    this.engine.getDataManager().flush();
                    this.engine.getDataManager().scheduleCacheSave(3000);
                } catch (Exception e) {
                    StatLogger.debug("QStatisticProviderImplment", e);
                }
            }
        }
    }

    /**
     * When ensureInitialized returns a positive count, that count is saved as the data of a
     * T_SDK_CRASH_START item. The stored counters, flow and flag are then cleared, so the same
     * count is not reported again on the next init.
     */
    private void reportCrashStartCounts() {
        int ensureInitialized = StatConfig.ensureInitialized(this.context);
        StatLogger.debug("QStatisticProviderImplment", "handlerStartSdkSelf:" + ensureInitialized + ", handlerStartCrashCount:" + StatConfig.getCrashHandlerStartCrashCount(this.context) + ", handlerEndCrashCount:" + StatConfig.getCrashHandlerEndCrashCount(this.context));
        if (ensureInitialized > 0) {
            this.engine.saveData(buildItemData("T_SDK_CRASH_START", String.valueOf(ensureInitialized), 0, 13, 1));
            StatConfig.resetCrashHandlerStartCrashCount(this.context, 0);
            StatConfig.resetCrashHandlerEndCrashCount(this.context, 0);
            StatConfig.setSdkRqdDbChangeFlow(this.context, "");
            StatConfig.setCrashHandlerStartSdkSelf(this.context, 0);
        }
    }

    /**
     * The arguments are the key, data, base type, data type and report base type, in that order.
     * The time is the start of today in seconds, and the source and report types are fixed at 1.
     * For example, reportDataStateFlow passes base type 1, data type 16 and report base type 5.
     */
    public final QStatisticItemData buildItemData(String str, String str2, int i, int i2, int i3) {
        QStatisticItemData qStatisticItemData = new QStatisticItemData();
        qStatisticItemData.setAppPkg(StatBuildConfig.getAppPackageName2());
        qStatisticItemData.setAppVer(StatBuildConfig.getQua(this.context));
        qStatisticItemData.setDataType(i2);
        qStatisticItemData.setStatisTime(PhoneIdentifiers.getTodayStartSeconds());
        qStatisticItemData.setReportType(1);
        qStatisticItemData.setExtra("");
        qStatisticItemData.setBaseType(i);
        qStatisticItemData.setSourceType(1);
        qStatisticItemData.setKey(str);
        qStatisticItemData.setData(str2);
        qStatisticItemData.setReportBaseType(i3);
        return qStatisticItemData;
    }

    private QStatisticBaseEngine createEngine() {
        // The checks are tried in order, and the first match wins: host itself, then ROM host,
        // then app-to-rom, with AppStatEngine as the fallback. getContext must already be set.
        return StatBuildConfig.isHostItself(getContext()) ? new RomStatEngine() : StatBuildConfig.isRomHost(getContext()) ? new RomEngine() : StatBuildConfig.isAppToRom(getContext()) ? new App2RomEngine() : new AppStatEngine();
    }

    public final QStatisticBaseEngine getEngine() {
        return this.engine;
    }

    public final int insertItem(ContentValues contentValues) {
        // Returns 1 when the message was queued and 0 otherwise; the result of the insert itself
        // never reaches the caller.
        return sendDelayedMessageWithObject(101, contentValues, (long) this.sendDelay) ? 1 : 0;
    }

    /**
     * base_type and source_type are unboxed directly, so both must be present. The other fields
     * are passed as objects and may be null. Always returns 0.
     */
    private int handleInsertItem(ContentValues contentValues) {
        StatLogger.error("QStatisticProviderImplment", "insertItemData- > PACKAGE: " + StatBuildConfig.getAppPackageName2());
        QStatisticItemData qStatisticItemData = new QStatisticItemData();
        qStatisticItemData.setAppPkg(contentValues.getAsString("app_package"));
        qStatisticItemData.setAppVer(contentValues.getAsString("app_version"));
        qStatisticItemData.setKey(contentValues.getAsString("key"));
        qStatisticItemData.setDataType(contentValues.getAsInteger("type"));
        qStatisticItemData.setData(contentValues.getAsString("data"));
        qStatisticItemData.setStatisTime(contentValues.getAsLong("statis_time"));
        qStatisticItemData.setReportType(contentValues.getAsInteger("report_type"));
        qStatisticItemData.setExtra(contentValues.getAsString("extra_data"));
        qStatisticItemData.setBaseType(contentValues.getAsInteger("base_type").intValue());
        qStatisticItemData.setSourceType(contentValues.getAsInteger("source_type").intValue());
        qStatisticItemData.setReportBaseType(contentValues.getAsInteger("report_base_type"));
        this.engine.saveData(qStatisticItemData);
        ErrorReporter.setUserId(getContext());
        return 0;
    }

    public final int postTriggerStatisticData(ContentValues contentValues) {
        return sendDelayedMessageWithObject(105, contentValues, (long) this.sendDelay) ? 1 : 0;
    }

    /**
     * The serialized batch is read from translateStatDatas. A null or empty result posts nothing
     * and returns 0; handleMessage discards the return value either way.
     */
    private int handleTriggerStatisticData(ContentValues contentValues) {
        QStatisticItemData[] deserializeStatisticItems = StatSerializUtils.deserializeStatisticItems(contentValues.getAsByteArray("translateStatDatas"));
        if (deserializeStatisticItems == null || deserializeStatisticItems.length == 0) {
            return 0;
        }
        StatLogger.verbose("QStatisticProviderImplment", "triggerStatisticData:" + deserializeStatisticItems.length);
        this.engine.getDataManager().postBatch(Arrays.asList(deserializeStatisticItems));
        return 1;
    }

    public final int postTriggerCrashData(ContentValues contentValues) {
        return sendDelayedMessageWithObject(104, contentValues, (long) this.sendDelay) ? 1 : 0;
    }

    private int handleTriggerCrashData(ContentValues contentValues) {
        // The key is the same translateStatDatas used for statistic batches, but the bytes are
        // read as crash items.
        QCrashItemData[] deserializeCrashItems = StatSerializUtils.deserializeCrashItems(contentValues.getAsByteArray("translateStatDatas"));
        if (deserializeCrashItems == null || deserializeCrashItems.length == 0) {
            return 0;
        }
        StatLogger.verbose("QStatisticProviderImplment", "triggerCrashData:" + deserializeCrashItems.length);
        this.engine.getDataManager().postCrashes(Arrays.asList(deserializeCrashItems));
        return 1;
    }

    public final int postTranslateOtherDevice(ContentValues contentValues) {
        return sendDelayedMessageWithObject(202, contentValues, (long) this.sendDelay) ? 1 : 0;
    }

    /**
     * Items from other devices are cached through the data manager rather than posted.
     */
    private int handleTranslateOtherDevice(ContentValues contentValues) {
        StatLogger.verbose("QStatisticProviderImplment", "translateOtherDeviceStatDatas begin");
        QStatOtherDeviceItemData[] deserializeOtherDeviceItems = StatSerializUtils.deserializeOtherDeviceItems(contentValues.getAsByteArray("translateOtherDeviceData"));
        StatLogger.verbose("QStatisticProviderImplment", "translateOtherDeviceStatDatas deSerializeStatDatas end");
        if (deserializeOtherDeviceItems == null || deserializeOtherDeviceItems.length == 0) {
            StatLogger.verbose("QStatisticProviderImplment", "translateOtherDeviceStatDatas itemDatas null or empty");
            return 0;
        }
        StatLogger.verbose("QStatisticProviderImplment", "translateOtherDeviceStatDatas:" + deserializeOtherDeviceItems.length);
        this.engine.getDataManager().cacheItems(Arrays.asList(deserializeOtherDeviceItems));
        return 1;
    }

    public final int postOtherDeviceCrash(ContentValues contentValues) {
        return sendDelayedMessageWithObject(203, contentValues, (long) this.sendDelay) ? 1 : 0;
    }

    private int handleOtherDeviceCrash(ContentValues contentValues) {
        // The key is the same translateOtherDeviceData used for device items, but the bytes are
        // read as crash items and posted as other-device crash data.
        QCrashItemData[] deserializeCrashItems = StatSerializUtils.deserializeCrashItems(contentValues.getAsByteArray("translateOtherDeviceData"));
        if (deserializeCrashItems == null || deserializeCrashItems.length == 0) {
            return 0;
        }
        StatLogger.verbose("QStatisticProviderImplment", "translateOtherDeviceCrashDatas:" + deserializeCrashItems.length);
        this.engine.getDataManager().postOtherCrashData(Arrays.asList(deserializeCrashItems));
        return 1;
    }

    public final void postSaveCache() {
        sendDelayedMessageWithObject(102, null, (long) this.sendDelay);
    }

    private void saveCacheToDb() {
        StatLogger.debug("QStatisticProviderImplment", "saveCache2DbImmediatyly");
        this.engine.flushCache();
    }

    public final void postReportDataState() {
        sendDelayedMessageWithObject(106, null, (long) this.sendDelay);
    }

    private void reportDataStateFlow() {
        // The marker item is saved first and then the cache is flushed immediately, so the item is
        // written without waiting for a later save.
        this.engine.saveData(buildItemData("T_SDK_REPORT_DATA_STATE_FLOW", "8", 1, 16, 5));
        this.engine.flushCacheImmediately();
    }

    public final void postFlush() {
        sendDelayedMessageWithObject(107, null, (long) this.sendDelay);
    }

    private void flushEngine() {
        // A flush request is handled by the engine's onIdle.
        this.engine.onIdle();
    }

    @Deprecated
    public final void saveSpecialData(ContentValues contentValues) {
        // Unlike the post methods, this runs on the caller's thread. The type and baseType values
        // are unboxed directly and must be present. The source type is 2 here, while buildItemData
        // uses 1. Only exceptions from saveData are caught.
        if (!isStatModelClosed()) {
            long todayStartSeconds = PhoneIdentifiers.getTodayStartSeconds();
            String asString = contentValues.getAsString("data");
            int intValue = contentValues.getAsInteger("type").intValue();
            asString = FormatUtils.escapeValue(asString);
            QStatisticItemData qStatisticItemData = new QStatisticItemData();
            qStatisticItemData.setAppPkg(StatBuildConfig.getAppPackageName2());
            qStatisticItemData.setAppVer(StatBuildConfig.getQua(this.context));
            qStatisticItemData.setKey(contentValues.getAsString("key"));
            qStatisticItemData.setDataType(intValue);
            qStatisticItemData.setData(asString);
            qStatisticItemData.setStatisTime(todayStartSeconds);
            qStatisticItemData.setReportType(1);
            qStatisticItemData.setExtra("");
            qStatisticItemData.setSourceType(2);
            qStatisticItemData.setBaseType(contentValues.getAsInteger("baseType").intValue());
            try {
                this.engine.saveData(qStatisticItemData);
            } catch (Exception e) {
                StatLogger.info("QStatisticProviderImplment", "saveSpecialData err msg: " + e.getMessage() + ", e: " + e);
            }
        }
    }

    /**
     * Returns a one-column, one-row cursor holding the QIMEI string, or null when that string is
     * empty.
     */
    public final MatrixCursor queryQimeiCursor() {
        MatrixCursor matrixCursor = null;
        String qimeiString = getQimeiString();
        if (!TextUtils.isEmpty(qimeiString)) {
            matrixCursor = new MatrixCursor(new String[]{"QIMEI"});
            matrixCursor.addRow(new String[]{qimeiString});
            StatLogger.debug("QStatisticProviderImplment", "query QIMEI cursor:" + qimeiString);
        } else if (BasicStatEngine.getInstance() != null) {
            BasicStatEngine.getInstance();
            getContext();
        }
        return matrixCursor;
    }

    /**
     * The string is chosen in this order: the closed-model code "-10105"; the device IMEI while no
     * engine exists, or "-10007" when that IMEI is empty; otherwise the engine's app key. Any
     * exception yields "-10007".
     */
    public final String getQimeiString() {
        String str;
        try {
            if (isStatModelClosed()) {
                str = "-10105";
            } else if (this.engine == null) {
                str = PhoneIdentifiers.getImei(getContext());
                if (TextUtils.isEmpty(str)) {
                    str = "-10007";
                }
            } else {
                str = this.engine.getAppKey();
            }
        } catch (Exception e) {
            StatLogger.error("QStatisticProviderImplment", "getQImeiStr -> err msg : " + e.getMessage() + ", e: " + e);
            str = "-10007";
        }
        return str;
    }

    /**
     * Works like queryQimeiCursor but holds the value from getTmsVersionString under TMS_VERSION.
     */
    public final MatrixCursor queryTmsVersionCursor() {
        MatrixCursor matrixCursor = null;
        String tmsVersionString = getTmsVersionString();
        if (!TextUtils.isEmpty(tmsVersionString)) {
            matrixCursor = new MatrixCursor(new String[]{"TMS_VERSION"});
            matrixCursor.addRow(new String[]{tmsVersionString});
            StatLogger.debug("QStatisticProviderImplment", "query tmsVer cursor:" + tmsVersionString);
        }
        return matrixCursor;
    }

    /**
     * Unlike getQimeiString, a missing engine has no fallback and returns "-10007" straight away.
     */
    public final String getTmsVersionString() {
        if (isStatModelClosed()) {
            return "-10105";
        }
        if (this.engine == null) {
            return "-10007";
        }
        try {
            return this.engine.getChannelId();
        } catch (Exception e) {
            StatLogger.error("QStatisticProviderImplment", "getTmsVerStr -> err msg : " + e.getMessage() + ", e: " + e);
            return "-10007";
        }
    }

    /**
     * Elements 0 and 1 go to onAppInfo and saveEvent, and element 2 is read as a TMS version.
     */
    public final int postDeleteInvalidVersion(String[] strArr) {
        return sendDelayedMessageWithObject(103, strArr, (long) this.sendDelay) ? 1 : 0;
    }

    /**
     * Fewer than two elements returns -1 with no other effect. When compareTmsVersion on the
     * stored and incoming versions returns -1, the incoming version becomes the stored maximum.
     * The saveEvent result is returned, but handleMessage discards it.
     */
    private int deleteInvalidVerData(String[] strArr) {
        if (strArr == null || strArr.length < 2) {
            StatLogger.info("QStatisticProviderImplment", "deleteDbInvalidVerData -> req params is err");
            return -1;
        }
        try {
            // without a third element the catch below records "0.0.0.0"
            String str = strArr[2];
            String romTmsMaxVer = StatConfig.getRomTmsMaxVer(getContext());
            StatLogger.debug("QStatisticProviderImplment", strArr[0] + " tms ver:" + str + ", rom tms ver:" + romTmsMaxVer);
            if (TmsVersion.compareTmsVersion(romTmsMaxVer, str) == -1) {
                StatConfig.setRomTmsMaxVer(getContext(), str);
                StatLogger.debug("QStatisticProviderImplment", "current rom tms ver:" + StatConfig.getRomTmsMaxVer(getContext()));
            }
            this.engine.getDataManager().onAppInfo(strArr[0], str);
        } catch (Exception e) {
            this.engine.getDataManager().onAppInfo(strArr[0], "0.0.0.0");
            StatLogger.info("QStatisticProviderImplment", "rom version not upgrade:" + e.getMessage());
        }
        return this.engine.saveEvent(strArr[0], strArr[1]);
    }

    public final void postDestroy(ContentValues contentValues) {
        sendDelayedMessage(108, -1, contentValues, (long) this.sendDelay);
    }

    /**
     * instance_pid must be present, because it is unboxed directly. An unknown pid removes
     * nothing, but the empty check still runs. Example: with pids [100, 200], destroying 100
     * leaves [200] and keeps the engine; destroying 200 empties the list and triggers a full
     * teardown. Clearing the static instance makes the next getInstance build a new provider.
     */
    private void handleDestroy(ContentValues contentValues) {
        StatLogger.debug("QStatisticProviderImplment", "start destroy");
        if (contentValues == null) {
            StatLogger.info("QStatisticProviderImplment", "destroy stat req values err");
            return;
        }
        int intValue = contentValues.getAsInteger("instance_pid").intValue();
        if (this.pidList == null) {
            StatLogger.info("QStatisticProviderImplment", "destroy stat without initMainDataProcess");
            return;
        }
        if (this.pidList.contains(Integer.valueOf(intValue))) {
            StatLogger.debug("QStatisticProviderImplment", "destroy called by pid:" + intValue);
            this.pidList.remove(Integer.valueOf(intValue));
        }
        if (this.pidList.isEmpty()) {
            StatLogger.debug("QStatisticProviderImplment", "processer is empty completely destroy");
            this.engine.destroy();
            StatBuildConfig.resetInitMode();
            ReportScheduler.clearReportDeferred();
            ReportScheduler.resetInstance();
            instance = null;
        }
    }

    public final void postCrashData(ContentValues contentValues) {
        sendDelayedMessageWithObject(201, contentValues, (long) this.sendDelay);
    }

    private void saveCrashData(ContentValues contentValues) {
        // The app_package value is stored as the item's app flag, and the crash bytes are passed
        // on unchanged.
        QCrashItemData qCrashItemData = new QCrashItemData();
        qCrashItemData.setAppFlg(contentValues.getAsString("app_package"));
        qCrashItemData.setAppVer(contentValues.getAsString("app_version"));
        qCrashItemData.setData(contentValues.getAsByteArray("crash_data"));
        this.engine.saveCrashData(qCrashItemData);
    }

    @Override
    public boolean handleMessage(Message message) {
        // The flag is checked per message, so closing the model also drops messages that were
        // already queued. Returning true marks them as handled.
        if (isStatModelClosed()) {
            StatLogger.debug("QStatisticProviderImplment", "stat model not open,operate cancel!");
            return true;
        }
        StatLogger.error("QStatisticProviderImplment", "handleMessage -> msg what = " + message.what);
        // Message codes not listed here fall through and are ignored.
        switch (message.what) {
            case 100:
                // only a client's init (with its pid) keeps the engine; the provider's own init
                // before each call would otherwise cancel the destroy that call asks for
                if (message.arg1 != -1) {
                    cancelPendingDestroy(108);
                }
                initWorkEnv(message.arg1);
                break;
            case 101:
                handleInsertItem((ContentValues) message.obj);
                break;
            case 102:
                saveCacheToDb();
                break;
            case 103:
                deleteInvalidVerData((String[]) message.obj);
                break;
            case 104:
                handleTriggerCrashData((ContentValues) message.obj);
                break;
            case 105:
                handleTriggerStatisticData((ContentValues) message.obj);
                break;
            case 106:
                reportDataStateFlow();
                break;
            case 107:
                flushEngine();
                break;
            case 108:
                handleDestroy((ContentValues) message.obj);
                break;
            case 201:
                saveCrashData((ContentValues) message.obj);
                break;
            case 202:
                handleTranslateOtherDevice((ContentValues) message.obj);
                break;
            case 203:
                handleOtherDeviceCrash((ContentValues) message.obj);
                break;
        }
        // Returning false lets Handler run its own handleMessage as well, which is empty in the
        // plain Handler used here.
        return false;
    }

    public final boolean isStatModelClosed() {
        // The flag is read from StatConfig on every call, so a change made through
        // setRomModelClosed applies to the next handled message.
        boolean isCloseStatModel = StatConfig.isCloseStatModel(getContext());
        BasicStatEngine.getInstance();
        return isCloseStatModel;
    }

    public final void setRomModelClosed(ContentValues contentValues) {
        // closeRomStatModel must be present, because the Boolean is unboxed directly.
        StatConfig.setCloseStatModel(getContext(), contentValues.getAsBoolean("closeRomStatModel").booleanValue());
    }
}
