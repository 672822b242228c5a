/*
 * Static build and runtime settings for the statistics component. The app package name comes from
 * BuildConstants, or else from a config class loaded by reflection. The qua is built lazily.
 * detectMode sorts the run into one of four modes, stores it in initMode, and sets up the matching
 * content URIs. Every is* query calls init first, so the mode is detected on first use and kept
 * until resetInitMode.
 */
package qrom.component.statistic.basic.config;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.List;

import qrom.component.statistic.QRomStatBaseConfig;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.provider.AppUriFactory;
import qrom.component.statistic.basic.util.FormatUtils;
import qrom.component.statistic.basic.util.RomUtil;
import qrom.component.wup.QRomQuaFactory;

public final class StatBuildConfig {

    /**
     * Starts from the build constant; getAppPackageName2 replaces it through initAppInfo when it
     * is empty.
     */
    private static String appPackageName = BuildConstants.APP_PACKAGE_NAME;
    private static String qua = BuildConstants.QUA;

    private static  String currentPackageName = null;

    private static List romPackageList = null;


    /**
     * -1 means not yet detected. 4 means the app package equals the host package. 1 means ROM
     * packages exist and the app package equals the current package. 2 means ROM packages exist
     * and the packages differ. 3 means no ROM packages were found.
     */
    private static int initMode = -1;

    public static void init(Context context) {

        // Only the first call after start or after resetInitMode detects the mode. Later calls
        // keep the stored value.
        if (initMode == -1) {
            detectMode(context);
        }
    }

    private static void detectMode(Context context) {
        // 1.判断是否为rom宿主
        // 2.若不为rom宿主，则类加载属性qrom模式
        romPackageList = RomUtil.getRomPackageList(context);
        currentPackageName = RomUtil.getCurrentPackageName(context);

        // The host check comes first, so a host package gets mode 4 even when a ROM package list
        // is present. In that case no URIs are set up here.
        if (RomUtil.getHostPackageName().equals(getAppPackageName2())) {
            initMode = 4;
        } else if (romPackageList != null && !romPackageList.isEmpty()) {
            if (getAppPackageName2().equals(getCurrentPackageName())) {
                initMode = 1;

                AppUriFactory.initBeaconUris(context);
                StatLogger.info("====QStatisticBuildConfig", "init rom uri");
            } else {
                initMode = 2;

                AppUriFactory.initAppUris(context);
                StatLogger.info("====QStatisticBuildConfig", "init app 2 rom uri");
            }

        } else {
            initMode = 3;
            AppUriFactory.initAppUris(context);
            StatLogger.info("====QStatisticBuildConfig", "init app uri");

        }
    }

    public static String getCurrentPackageName() {
        // A null value is turned into an empty string so that equals calls on the result cannot
        // throw.
        if (currentPackageName == null) {
            currentPackageName = "";
        }

        return currentPackageName;
    }

    public static String getPushServiceName() {
        return "qrom.component.push.core.TCMService";
    }

    private static String getConfigClassName() {
        return "qrom.component.config.QRomStatConfig";
    }

    public static String getQua(Context context) {
        // With a null context the cached value is returned as it is, possibly empty, because
        // building it needs a context.
        if (context == null) {
            return qua;
        }
        if (TextUtils.isEmpty(qua)) {
            qua = QRomQuaFactory.buildQua(context);
        }
        return qua;
    }


    public static String getAppPackageName2() {
        // If neither config class gives a package name, initAppInfo throws a RuntimeException.
        if (TextUtils.isEmpty(appPackageName)) {
            initAppInfo("");
        }
        return appPackageName;
    }

    /**
     * 判断当前宿主是否是rom
     */
    public static boolean isRomHost(Context context) {
        init(context);
        return (initMode == 1);
    }

    /**
     * 判断当前是否是App访问Rom模式
     */
    public static boolean isAppToRom(Context context) {
        init(context);
        return (initMode == 2);
    }

    public static boolean isAppMode(Context context) {
        init(context);
        return (initMode == 3);
    }

    public static boolean isHostItself(Context context) {
        init(context);
        return (initMode == 4);
    }

    /**
     * app访问rom模式，兼容判断，判断需要依赖qrom
     */
    public static boolean isRomCompatible(Context context) {
        init(context);
        // True only in mode 2 when the ROM is also available.
        return isRomAvailable(context) && isAppToRom(context);
    }

    private static boolean isRomAvailable(Context context) {

        // Running inside the host package counts as available without asking RomUtil about the
        // framework.
        if (getCurrentPackageName().equals(RomUtil.getHostPackageName())) {
            return true;
        }

        return RomUtil.isRomFrameworkAvailable();
    }

    public static int getInitMode() {
        return initMode;
    }

    public static void resetInitMode() {
        initMode = -1;
    }

    /**
     * Any failure returns null: a missing class, a class that is not a QRomStatBaseConfig, or one
     * with no public no-argument constructor.
     */
    private static String loadAppPackageName(String className) {
        String appPackageName = null;
        try {

            Class cls = Class.forName(className);
            QRomStatBaseConfig statConfig = (QRomStatBaseConfig) cls.newInstance();
            appPackageName = statConfig.getAppPackageName();
        } catch (Exception e) {

        }

        return appPackageName;
    }

    /**
     * The app's own QRomStatConfig is tried first and QRomFrameStatConfig second. If both are
     * blank, a RuntimeException is thrown instead of returning.
     */
    private static void initAppInfo(String configClassName2) {
        // 先读取app配置，未配置时再读取rom框架配置
        appPackageName = loadAppPackageName(getConfigClassName());

        if (FormatUtils.isBlank(appPackageName)) {

            StatLogger.error("====QStatisticBuildConfig", "initAppInfoByAppConfig -> app is not config QRomStatConfig, try rom framework mode");
            appPackageName = loadAppPackageName("qrom.component.config.QRomFrameStatConfig");
        }

        if (FormatUtils.isBlank(appPackageName)) {
            throw new RuntimeException("Missing Class qrom.component.config.QRomStatConfig(must implent abstract class QRomStatBaseConfig in package 'qrom.component.statistic'), or is not in rom framework");
        }
    }

    public static void checkBuildInfo(Context context) {
        if (TextUtils.isEmpty(getAppPackageName2())) {
            throw new IllegalArgumentException("please check build info is err -> " + getConfigClassName());
        }
    }

    public static Intent createPushIntent() {
        // The component targets the push service inside the current package. Before detectMode has
        // run, that package part is an empty string.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(StatBuildConfig.getCurrentPackageName(),
                StatBuildConfig.getPushServiceName()));
        return intent;
    }
}
