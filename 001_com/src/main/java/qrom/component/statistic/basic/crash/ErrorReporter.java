/*
 * Static front end to the CrashReport SDK: it keeps the first context and crash listener handed to
 * it, initializes Java crash capture once per process, and can also set up native crash capture
 * from a shared library. initWithListener stores the context and listener, then initRqd checks the
 * stat switch, the app-mode opt-in and the initialized flag before calling initCrashSdk and, when
 * asked, initNativeCrash. RqdCrashListener reads the stored context and listener when the SDK
 * reports a crash. setUserId reads appContext too, so it depends on initWithListener having run
 * first.
 */
package qrom.component.statistic.basic.crash;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.feedback.eup.CrashHandleListener;
import com.tencent.feedback.eup.CrashReport;

import java.io.File;

import qrom.component.statistic.QStatCrashListener;
import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.provider.StatProvider;
import qrom.component.statistic.basic.util.PhoneIdentifiers;
import qrom.component.statistic.basic.util.RomVersion;
import qrom.component.statistic.basic.util.StatConfig;
import qrom.component.statistic.romSys.RomStatProxy;

public final class ErrorReporter
{
    
    /** 初始化过 App. */
    private static boolean initialized = false;
    
    /** 已设置过 userId. */
    private static boolean userIdSet = false;
    
    /**
     * Printed by RqdCrashListener in its log line when crash handling starts.
     */
    static int crashStartCount = 0;
    
    /** App 模式下为 true 时才初始化 CrashReport, 默认关闭. */
    private static boolean nativeCrashEnabled = false;

    /**
     * Set by the first initWithListener call that finds it null, and not replaced by later calls.
     */
    static Context appContext;
    
    static QStatCrashListener crashListener;
    
    /**
     * One listener instance used for every SDK initialization; initCrashSdk also uses it as its
     * lock object.
     */
    private static CrashHandleListener crashHandleListener = new RqdCrashListener();

    /**
     * Returns -10 without asking the SDK when StatConfig says the SDK runs on its own; otherwise
     * returns the SDK's stored exception count.
     */
    public static int countExceptionData(Context context)
    {
        return StatConfig.isRqdRunSelf(context) ? -10 : CrashReport.countExceptionDatas(context);
    }

    public static byte[] getExceptionData(Context context)
    {
        // Null in exactly the case where countExceptionData returns -10.
        return StatConfig.isRqdRunSelf(context) ? null : CrashReport.getExceptionDatas(context);
    }

    /**
     * 上报异常数据.
     */
    public static void reportCatchException(Throwable throwable, String exceptionMsg, byte[] customizedData)
    {
        // The original throwable becomes the cause, so its stack trace stays inside the reported
        // RuntimeException.
        RuntimeException exception = wrapException(throwable);
        // The thread argument is a fresh Thread object that is never started, not the calling
        // thread.
        CrashReport.handleCatchException(new Thread(), exception, exceptionMsg, customizedData);
    }

    /**
     * App 模式下是否允许初始化 CrashReport.
     */
    public static boolean getNativeCrashEnabled()
    {
        return nativeCrashEnabled;
    }

    public static void setNativeCrashEnabled(boolean enabled)
    {
        nativeCrashEnabled = enabled;
    }

    /**
     * 初始化 CrashReport SDK.
     */
    public static void initCrashReport(Context context)
    {
        initWithListener(context, null, false);
    }

    /**
     * 初始化 CrashReport SDK.
     */
    public static void initWithListener(Context context, QStatCrashListener qstatcrashListener, boolean disableAll)
    {

        // Only the first non-null context and listener are kept; later calls with other values
        // leave them unchanged.
        if (ErrorReporter.appContext == null) {
            ErrorReporter.appContext = context;
        }
        if (ErrorReporter.crashListener == null) {
            ErrorReporter.crashListener = qstatcrashListener;
        }

        boolean isApp = StatBuildConfig.isAppMode(context);
        initRqd(context, isApp, true, disableAll);
    }

    private static void initRqd(Context context, boolean isApp, boolean stayArchive,
            boolean disableAll)
    {
        // A call that returned early for app mode, or that threw, leaves initialized false, so a
        // later call tries the whole setup again.
        if (StatConfig.isCloseStatModel(context) || initialized) {
            return;
        }

        try {
            // In app mode the SDK is set up only if setNativeCrashEnabled(true) was called before
            // this point.
            if (StatBuildConfig.isAppMode(context) && !nativeCrashEnabled) {
                return;
            }

            // 宿主自身时设置产品信息.
            if (StatBuildConfig.isHostItself(context)) {
                String roomVersion = RomVersion.getRomVersion();
                CrashReport.setProductID(context, "android.tcm.service");
                CrashReport.setProductVersion(context, roomVersion);
            }

            // 初始化 Rqd SDK
            if (StatConfig.isRqdRunSelf(context)) {
                // Overrides the app-mode flag the caller passed in.
                isApp = true; // 强制设为 true.
            }
            initCrashSdk(context, isApp);
            
            /* 开启Native捕获 */
            if (disableAll) {
                initNativeCrash(context, true);
            }

            initialized = true;

        } catch (Exception ex) {
            StatLogger.warning("QRomStatCrashReport", ex.getMessage());
        }
    }

    /**
     * Sets the user id.
     *
     * @param context the context
     */
    public static void setUserId(Context context)
    {
        // After one id has been accepted, every later call returns here.
        if (context == null || userIdSet) {
            return;
        }
        String ui = null;
        // ROM-compatible or host builds take the id from RomStatProxy; other builds use the IMEI
        // in app mode and the StatProvider query otherwise.
        boolean isRomMode = StatBuildConfig.isRomCompatible(appContext);
        isRomMode = isRomMode || StatBuildConfig.isHostItself(appContext);
        if (isRomMode) {
            ui = RomStatProxy.getInstance().getQimei(appContext);
        } else {
            if (StatBuildConfig.isAppMode(context)) {
                ui = PhoneIdentifiers.getImei(context);
            } else {
                ui = StatProvider.queryQimei(context);
            }
        }

        // Empty ids and ids containing '-' are rejected without setting userIdSet, so a later call
        // can try again; for example "12-34" is skipped and "1234" is sent.
        if (!TextUtils.isEmpty(ui) && !ui.contains("-")) {
            userIdSet = true;
            CrashReport.setUserId(context, ui);
        }
    }

    /**
     * Enable logging.
     */
    public static void enableLogging()
    {
        CrashReport.setLogAble(true, false);
    }

    /**
     * Inits the crash sdk.
     *
     * @param context the context
     * @param isAppOrLib the is app or lib
     */
    private static void initCrashSdk(Context context, boolean isAppOrLib)
    {
        // Locking on the shared listener stops two threads from entering the SDK's init at the
        // same time.
        synchronized (crashHandleListener) {

            CrashReport.initCrashReport(context, crashHandleListener, null, isAppOrLib, null);
        }
    }

    /**
     * Inits the native crash.
     *
     * @param context the context
     */
    private static boolean initNativeCrash(Context context, boolean stayArchive)
    {
        boolean initSucc = false;
        try {
            // native crash 记录目录.
            String logPath = context.getDir("tomb", Context.MODE_PRIVATE).getAbsolutePath();

            File soFile = null;
            // Type 1 copies the library into files/libs first; type 2 expects it in the app's own
            // lib directory; any other type (0 for the host, -1 for a null context) skips native
            // setup.
            if (NativeCrashSupport.getInstallType(context) == 1){
                boolean isInstalled = NativeCrashSupport.installNativeLib(context);
                if (!isInstalled) {
                    return initSucc;
                } else {
                    soFile = new File(context.getFilesDir() + File.separator + "libs" + File.separator + NativeCrashSupport.LIBRARY_NAME);
                }
            } else if (NativeCrashSupport.getInstallType(context) == 2) {
                String soPath = File.separator + "data" + File.separator + "data" + File.separator  + StatBuildConfig.getAppPackageName2() 
                        + File.separator + "lib" + File.separator + NativeCrashSupport.LIBRARY_NAME;
                soFile = new File(soPath);
                if (!soFile.exists()) {
                    StatLogger.warning("QRomStatCrashReport", "您开启了Native层Crash上报但" +
                    		NativeCrashSupport.LIBRARY_NAME + "文件不存在, 请确保改文件已加入工程libs/armeabi/下");
                    return initSucc;
                }
            } else {
                return initSucc;
            }
            // Reached only with a library file in place; an exception here or earlier is logged
            // and false is returned.
            CrashReport.initNativeCrashReport(context, logPath, true, null, soFile);
            initSucc = true;
        } catch (Exception ex) {
            StatLogger.warning("QRomStatCrashReport", ex.getMessage());
        }
        return initSucc;
    }
    
    /**
     * 包装为 RuntimeException 以便上报.
     *
     * @param ex the ex
     * @return the runtime exception
     */
    private static RuntimeException wrapException(Throwable ex)
    {
        return new RuntimeException("CatchedExcetpion", ex);
    }
}
