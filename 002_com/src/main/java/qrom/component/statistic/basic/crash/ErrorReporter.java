/*
 * Sets up and fronts the crash SDK for the statistics component. initWithListener keeps a shared
 * context and a caller listener in static fields. initRqd then decides from the stat model and
 * build mode whether to start the SDK, registering the one RqdCrashListener and, on the priority
 * path, native crash capture. RqdCrashListener reads appContext and crashListener during crash
 * callbacks, so both must be set before a crash for the caller's listener to run.
 */
package qrom.component.statistic.basic.crash;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.feedback.eup.CrashHandleListener;
import com.tencent.feedback.eup.CrashReport;

import java.io.File;

import qrom.component.log.QRomLog;
import qrom.component.statistic.QStatCrashListener;
import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.provider.StatProvider;
import qrom.component.statistic.basic.util.PhoneIdentifiers;
import qrom.component.statistic.basic.util.RomVersion;
import qrom.component.statistic.basic.util.StatConfig;
import qrom.component.statistic.romSys.RomStatProxy;

/**
 * 本类封装奔溃信息上报服务
 */
public final class ErrorReporter
{

    /**
     * Turns true only after the SDK init and the optional native step finish without an exception.
     * Every early return and any caught exception leave it false, so a later call tries again.
     */
    private static boolean initialized = false;

    /**
     * Set only once a usable qimei has reached the SDK, so setUserId looks the identifier up again
     * on each call until then.
     */
    private static boolean userIdSet = false;
    /**
     * initRqd reads this: in app-only mode the SDK starts only while it is true, so
     * setNativeCrashEnabled(true) must come before the init call.
     */
    private static boolean openRqdInSelfModel = false;
    static int crashStartCount;
    static Context appContext;
    /**
     * Only the first non-null listener sticks: after initCrashReport stores null, a later
     * initWithListener can still set one, but a second listener is ignored.
     */
    static QStatCrashListener crashListener;
    private static CrashHandleListener crashHandleListener = new RqdCrashListener();

    /*
     *  获取当前异常信息总数，如果RQD自运行则返回-10
     */
    public static int countExceptionData(Context context){
        // In self mode the SDK is not asked, so callers must check for -10 before treating the
        // value as a count.
        if(StatConfig.isRqdRunSelf(context)){
            return -10;
        }
        return CrashReport.countExceptionDatas(context);
    }
    
    /*
     * 获取当前异常数据，如果RQD自运行则返回null
     */
    public static byte[] getExceptionData(Context context){
        if(StatConfig.isRqdRunSelf(context)){
            return null;
        }
        return CrashReport.getExceptionDatas(context);
    }
    
    /**
     * 上报捕获的异常信息
     * @param throwable Throwable对象
     * @param description 描述字符串   
     * @param extraData 额外的二进制数据
     */
    public static void report(Throwable throwable,String description,byte[] extraData){
        // The throwable becomes the cause of a RuntimeException with the fixed message
        // CatchedExcetpion, so its type and stack stay reachable through getCause.
        RuntimeException wrappedException = wrapException(throwable);
        CrashReport.handleCatchException(new Thread(), wrappedException, description, extraData);
    }
    
    /**
     * 外扩接口
     */
    public static boolean getNativeCrashEnabled(){
        return openRqdInSelfModel;
    }
    
    /**
     * 外扩接口
     */
    public static void setNativeCrashEnabled(boolean status){
        openRqdInSelfModel = status;
    }

    public static void initCrashReport(Context context) {
        // Passes no listener and a false priority flag, so native crash capture is not started on
        // this path.
        initWithListener(context, null, false);
    }

    /*
     * 初始化Crash CrashListener初始化需在initRQD之前调用，否则crash注册的CrashListener不会执行
     */
    public static void initWithListener(Context context,QStatCrashListener crashListener, boolean flag){
        if (appContext == null) {
            appContext = context;
        }
        if (ErrorReporter.crashListener == null) {
            ErrorReporter.crashListener = crashListener;
        }
        initRqd(context, StatBuildConfig.isAppOnly(context), true, flag);
    }

    private static void initRqd(Context context, boolean flag, boolean rqdNative, boolean isPriority)
    {
       //统计模型关闭
       if(StatConfig.isCloseStatModel(context)){
           StatLogger.notice("QRomStatCrashReport", "initRQD -> not open stat model");
           return;
       }
       
       if (initialized)
       {
          StatLogger.notice("QRomStatCrashReport", "initRQD -> already init rqd");
          return;
       }
       
        try {
            StatLogger.notice("QRomStatCrashReport", "initRQD ->initCrashReport");
            // app自启模式
            if (StatBuildConfig.isAppOnly(context) && (!openRqdInSelfModel)) {
                QRomLog.d("QRomStatCrashReport", "app self model and mIsOpenRQDInSelfModel:"
                          + openRqdInSelfModel + ", not open rqd.");
                return;
            }

            //TMS模式，设置bundle id和ROM版本
            if (StatBuildConfig.isHostItself(context)) {
                String verStr = RomVersion.getRomVersion();
                StatLogger.debug("QRomStatCrashReport", "in sys rom mode, set bundle id to android.tcm.service, romVer:" + verStr);
                CrashReport.setProductID(context, "android.tcm.service");
                CrashReport.setProductVersion(context, verStr);
            }
            
            //rqd自运行模式
            if(StatConfig.isRqdRunSelf(context)){
                // Self mode forces the SDK's isAlways argument to true, whatever the build mode
                // gave.
                flag = true;
            }
            
            initCrashSdk(context, flag);
            // initNativeCrash signals failure by returning false rather than throwing, so a
            // missing library still lets initialized turn true below.
            if (isPriority) {
                //为了捕获Native Crash
                initNativeCrash(context, true);
            }

            initialized = true;
        } catch (Exception e) {
           StatLogger.warning("QRomStatCrashReport",e.getMessage());
        }

    }

  public static void setUserId(Context ctx)
  {
    if (ctx == null) {
      return;
    }

    if (userIdSet) {
      StatLogger.debug("QRomStatCrashReport", " had setUserId");
      return;
    }

    String qimei = "";

    // The source of the identifier depends on build mode: ROM-compatible or host builds ask
    // RomStatProxy with appContext, app-only builds take the IMEI, and the rest query
    // StatProvider.
    if (StatBuildConfig.isRomCompatible(appContext) || StatBuildConfig.isHostItself(appContext))
    {
      qimei = RomStatProxy.getInstance().getQimei(appContext);
    }
    else if (StatBuildConfig.isAppOnly(ctx))
    {
      qimei = PhoneIdentifiers.getImei(ctx);
    }
    else
    {
      qimei = StatProvider.queryQimei(ctx);
    }

    // An empty value or one containing a dash is rejected without setting userIdSet, so a later
    // call can retry.
    if ((TextUtils.isEmpty(qimei)) || (qimei.contains("-"))) {
      return;
    }

    StatLogger.debug("QRomStatCrashReport", "qimei:" + qimei);

    userIdSet = true;
    CrashReport.setUserId(ctx, qimei);
    StatLogger.debug("QRomStatCrashReport", "set user id success");
  }

  public static void enableLogging()
  {
    CrashReport.setLogAble(true, false);
  }

  /*
   * 初始化java异常部分，注册监听器
   */
  private static void initCrashSdk(Context ctx, boolean isAlways)
  {
    // Concurrent callers are serialized on the shared listener, so two SDK init calls never
    // overlap here; the initialized check in initRqd sits outside this lock.
    synchronized (crashHandleListener) {
      CrashReport.initCrashReport(ctx, crashHandleListener, null, isAlways, null);
    }
  }

  /*
   * 初始化native异常部分，初始化so
   */
  private static boolean initNativeCrash(Context ctx, boolean nativeBackupEnabled) {
    boolean succ = false;
    try {
      String dumpDir = ctx.getDir("tomb", 0).getAbsolutePath();
      StatLogger.debug("QRomStatCrashReport", "init crash native, tomb file location:" + dumpDir);

      File lib = null;
      // Type 1 copies the library from the APK into files/libs and uses that copy. Type 2 expects
      // it in the app's lib directory, for example
      // /data/data/com.example.app/lib/libNativeRQDTMS_1_8_3.so. Any other type skips native
      // capture.
      if (NativeCrashSupport.getInstallType(ctx) == 1) {
        if (!NativeCrashSupport.installNativeLib(ctx)) {
          return succ;
        }
        lib = new File(ctx.getFilesDir() + File.separator + "libs" + File.separator + "libNativeRQDTMS_1_8_3.so");
      } else if (NativeCrashSupport.getInstallType(ctx) == 2) {
        String libPath = File.separator + "data" + File.separator + "data" + File.separator + StatBuildConfig.getAppPackageName2() + File.separator + "lib" + File.separator + "libNativeRQDTMS_1_8_3.so";
        lib = new File(libPath);
        if (!lib.exists()) {
        	 StatLogger.warning("QRomStatCrashReport","您开启了Native层Crash上报但libNativeRQDTMS_1_8_3.so文件不存在, 请确保改文件已加入工程libs/armeabi/下");
          return succ;
        }
      } else {
        return succ;
      }

      CrashReport.initNativeCrashReport(ctx, dumpDir, true, null, lib);
      succ = true;
    } catch (Exception e) {
      StatLogger.warning("QRomStatCrashReport", e.getMessage());
    }
    return succ;
  }


  private static RuntimeException wrapException(Throwable throwable)
  {
    return new RuntimeException("CatchedExcetpion", throwable);
  }


}
