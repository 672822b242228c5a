/*
 * Static holder for the app package name, the qua and the detected run mode. initMode starts at
 * -1, and every isXxx query calls init, which runs detectMode only while the mode is -1 and again
 * after resetInitMode. detectMode picks one of four modes from the ROM package list and the host
 * package, and sets up AppUriFactory for that mode. The package name is loaded lazily by
 * reflection from a config class with one fallback class, and a RuntimeException is thrown if
 * neither supplies it.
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

/**
 * 统计库内编译和内部处理类信息配置
 * 
 * 
 */
public final class StatBuildConfig {
	/**
	 * Start from BuildConstants; an empty value triggers lazy loading in the getters below.
	 */
	private static String appPackageName = BuildConstants.appPackageName;
	private static String qua = BuildConstants.quaValue;

	// 当前ROM包名称
	private static String currentPackageName = null;
	// ROM宿主包名列表
	private static List romPackageList = null;

	

	/**
	 * -1 means not detected; 1 is ROM host, 2 app forwarding to ROM, 3 app only, 4 the host
	 * itself.
	 */
	private static int initMode = -1;

	public static void init(Context context) {
		if (initMode == -1)
			detectMode(context);
	}

	/**
	 * The order of checks decides the mode: the host package wins even when ROM packages exist, an
	 * empty list gives app-only, and otherwise an app equal to the first ROM package is mode 1 and
	 * any other app is mode 2.
	 */
	public static void detectMode(Context context) {
		romPackageList = RomUtil.getRomPackages(context);
		currentPackageName = romPackageList.isEmpty() ? null : (String) romPackageList.get(0);

		if (RomUtil.getHostPackageName().equals(getAppPackageName2())) {
			initMode = 4;// 自己是宿主
		} else if (romPackageList == null || romPackageList.isEmpty()) {
			initMode = 3;// 纯应用模式
			AppUriFactory.init2(context);
			StatLogger.debug("====QStatisticBuildConfig", "init app uri");
		} else if (getAppPackageName2().equals(getCurrentPackageName())) {
			initMode = 1;// 宿主ROM模式
			AppUriFactory.initBeaconUris(context);
			StatLogger.debug("====QStatisticBuildConfig", "init rom uri");
		} else {
			initMode = 2;// 应用转发ROM模式
			AppUriFactory.init2(context);
			StatLogger.debug("====QStatisticBuildConfig", "init app 2 rom uri");
		}
	}

	/**
	 * 
	 * 获取当前ROM的包名
	 * 
	 * @return
	 */
	public static String getCurrentPackageName() {
		// Replaces null with "" so callers can call equals on the result.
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

	/** 获取产品版本号 **/
	public static String getQua(Context context) {
		// With no context the cached value is returned as is, possibly empty, because building a
		// qua needs a context.
		if (context == null) {
			return qua;
		}
		if (TextUtils.isEmpty(qua)) {
			qua = QRomQuaFactory.buildQua(context);
		}
		return qua;
	}

	/** 获取app 包名 **/
	public static String getAppPackageName2() {
		// May throw the RuntimeException raised in initAppInfo when no config class provides a
		// name.
		if (TextUtils.isEmpty(appPackageName)) {
			initAppInfo("");
		}
		return appPackageName;
	}

	public static boolean isRomHost(Context context) {
		init(context);
		return initMode == 1;
	}

	public static boolean isAppToRom(Context context) {
		init(context);
		return initMode == 2;
	}

	public static boolean isAppOnly(Context context) {
		init(context);
		return initMode == 3;
	}

	/**
	 * Returns the same answer as isAppOnly; both test mode 3.
	 */
	public static boolean isAppMode(Context context) {
		init(context);
		return initMode == 3;
	}

	public static boolean isHostItself(Context context) {
		init(context);
		return initMode == 4;
	}

	/**
	 * 返回是否可以转发给ROM模式.
	 * 
	 * 要求: 当前ROM包名为宿主或设备为ROM设备, 且处于应用转发ROM模式
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isRomCompatible(Context context) {
		// Runs detection first, because isRomAvailable reads the current ROM package that
		// detection sets.
		init(context);
		return isRomAvailable(context) && isAppToRom(context);

	}

	private static boolean isRomAvailable(Context context) {
		return getCurrentPackageName().equals(RomUtil.getHostPackageName())
				|| RomUtil.isRomDevice();
	}

	public static int getInitMode() {
		return initMode;
	}

	/**
	 * The next mode query will run detection again.
	 */
	public static void resetInitMode() {
		initMode = -1;
	}

	/**
	 * Any failure, such as a missing class, a wrong type or an instantiation error, is swallowed
	 * and yields null.
	 */
	private static String loadAppPackageName(String className) {
		String appPackageName = null;
		try {
			QRomStatBaseConfig o = (QRomStatBaseConfig) Class.forName(
					className).newInstance();
			appPackageName = o.getAppPackageName();
		} catch (Exception e) {

		}
		return appPackageName;
	}

	/**
	 * 初始化 App 信息
	 */
	private static void initAppInfo(String signature) {
		appPackageName = loadAppPackageName(getConfigClassName());
		if (FormatUtils.isBlank(appPackageName)) {
			StatLogger
					.error("====QStatisticBuildConfig",
							"initAppInfoByAppConfig -> app is not config QRomStatConfig, try rom framework mode");
			appPackageName = loadAppPackageName("qrom.component.config.QRomFrameStatConfig");
		}
		if (FormatUtils.isBlank(appPackageName)) {
			throw new RuntimeException(
					"Missing Class qrom.component.config.QRomStatConfig(must implent abstract class QRomStatBaseConfig in package 'qrom.component.statistic'), or is not in rom framework");
		}
	}

	public static void checkBuildInfo(Context context) {

		if (TextUtils.isEmpty(getAppPackageName2())) {
			throw new IllegalArgumentException(
					"please check build info is err -> " + getConfigClassName());
		}

	}

	

	/**
	 * 创建用来启动ROM服务的intent .
	 * 
	 * @return
	 */
	public static Intent createPushIntent() {
		StatLogger.debug("====QStatisticBuildConfig", "getRomSDKAppPackageName():"
				+ getCurrentPackageName() + ", getRomSDKAppServiceName():"
				+ getPushServiceName());
		// Targets the push service inside the current ROM package, which is "" when detection
		// found no ROM package.
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(getCurrentPackageName(),
				getPushServiceName()));
		return intent;
	}
}
