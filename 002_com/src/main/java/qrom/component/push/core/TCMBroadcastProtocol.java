/*
 * Static helpers that pick which package hosts the TCM push service, reach it through
 * package-restricted broadcasts and service starts, and end this app's ':tcm_service' process when
 * nothing else runs there. resolveTcmMode writes the shared static fields frameworkPkgName and
 * pushProxyPkgName, so it must run before sendCmdExecResult or any check that compares against
 * pushProxyPkgName, which starts as null. Methods whose behaviour depends on the mode read it from
 * AppContextHolder instead of taking it as a parameter. Device properties are read by running
 * getprop in a child process and parsing its text output.
 */
package qrom.component.push.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.qrom.tcm.QRomTCMService;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.TmsConstant$eTCMMode;

public final class TCMBroadcastProtocol {
    private static final String ANDROID = "android";
    /**
     * Package checked first for an installed proxy; when it is present it wins over any host
     * ranked by meta-data.
     */
    private static final String COM_TENCENT_QROM_TMS_TCM = "com.tencent.qrom.tms.tcm";
    /**
     * Defaults to the platform package. resolveTcmMode overwrites it with this app's package when
     * running inside the framework, and reuses it as the host package in Framework mode when the
     * host property is set or a TCM service is already registered.
     */
    public static String frameworkPkgName = ANDROID;
    /**
     * Package that requests are sent to in Framework and RomIntegration modes; resolveTcmMode
     * assigns it and never leaves it null.
     */
    public static String pushProxyPkgName = null;
    /**
     * Delivers the action only to dstPkgName. The bundle is attached under extraKey only when it
     * is non-null, and any failure, including a null context, is swallowed, so callers get no sign
     * that delivery failed.
     */
    public static void sendTcmBroadcast(String action, String dstPkgName, String extraKey, Bundle bundle) {
        try {
            LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol send broadcast action = " + action + " dstPkgName=" + dstPkgName);
            Context context = AppContextHolder.getInstance().getContext();
            Intent intent = new Intent(action);
            intent.setPackage(dstPkgName);
            if (bundle != null) {
                intent.putExtra(extraKey, bundle);
            }
            context.sendBroadcast(intent);
        } catch (Throwable ignored) {
        }
    }
    /**
     * Starts the service that answers the start action in pkgName, except in StandAlone_NoPush
     * mode, where nothing is started; errors are ignored.
     */
    public static void startTcmService(Context context, String pkgName) {
        try {
            LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol startTcmService 1...");
            switch (AppContextHolder.getInstance().getTcmMode()) {
                case StandAlone_NoPush:
                    return;
                default:
                    Intent intent = new Intent("qrom.compoent.tcm.action.start");
                    intent.setPackage(pkgName);
                    context.startService(intent);
                    return;
            }
        } catch (Throwable ignored) {
        }
    }
    /**
     * Works like startTcmService but can attach a bundle under extraKey; TCMReceiverCore uses this
     * to pass along the action that triggered the start.
     */
    public static void startTcmServiceWithExtras(Context context, String pkgName, String extraKey, Bundle bundle) {
        try {
            LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol startTcmService 2...");
            switch (AppContextHolder.getInstance().getTcmMode()) {
                case StandAlone_NoPush:
                    return;
                default:
                    Intent intent = new Intent("qrom.compoent.tcm.action.start");
                    if (bundle != null) {
                        intent.putExtra(extraKey, bundle);
                    }
                    intent.setPackage(pkgName);
                    context.startService(intent);
                    return;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * StandAlone mode sends the result to this app itself, Framework and RomIntegration send it to
     * pushProxyPkgName, and every other mode returns without sending anything.
     */
    public static void sendCmdExecResult(String pkgName, int msgId, int cmdResult, int errCode) {
        LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol sendCmdExecResultInternal ");
        TmsConstant$eTCMMode mode = AppContextHolder.getInstance().getTcmMode();
        String packageName = AppContextHolder.getInstance().getContext().getPackageName();
        switch (mode) {
            case StandAlone:
                break;
            case Framework:
            case RomIntegration:
                packageName = pushProxyPkgName;
                break;
            default:
                return;
        }
        // TCMReceiverCore reads these same keys in its sendCmdExecResult branch, where pkgName
        // arrives as packageName and becomes the owner of the ExecResult.
        Bundle bundle = new Bundle();
        bundle.putString("reqMethod", "sendCmdExecResult");
        bundle.putString("packageName", pkgName);
        bundle.putInt("MsgId", msgId);
        bundle.putInt("CmdResult", cmdResult);
        bundle.putInt("errCode", errCode);
        sendTcmBroadcast("qrom.compoent.tcm.action.req", packageName, "Key_Bundle", bundle);
    }
    private static boolean isTcmProxyInstalled() {
        boolean installed = false;
        Context context = AppContextHolder.getInstance().getContext();
        try {
            // Any lookup failure, including the NameNotFoundException thrown for an absent
            // package, is logged and reported as not installed.
            if (context.getPackageManager().getPackageInfo(COM_TENCENT_QROM_TMS_TCM, 0) != null) {
                installed = true;
            }
        } catch (Exception e) {
            LogUtil.LogE("TCMBroadcastProtocol", e);
        }
        return installed;
    }

    public static boolean isPackageInstalled(String pkgName) {
        boolean installed;
        Context context = AppContextHolder.getInstance().getContext();
        try
        {
        	// Flag 0 requests no extra package details, since only existence matters; a missing
        	// package throws and ends up as false.
        	if (context.getPackageManager().getPackageInfo(pkgName, 0) != null)
        	{
        		installed=true;
        	}else{
        		installed = false;
        	}
        	
        } catch (Exception localException) {
        	LogUtil.LogE("TCMBroadcastProtocol", localException);
        	installed = false;
        } 
        
        return installed;
    }
    // Picks the package hosting the TCM service and the matching mode, falling back to this app in StandAlone mode.
    public static TmsConstant$eTCMMode resolveTcmMode() {
        Context context = AppContextHolder.getInstance().getContext();
        String pkgName = null;
        TmsConstant$eTCMMode rst = TmsConstant$eTCMMode.UnKnown;
        LogUtil.LogD("TCMBroadcastProtocol", "enter TCMBroadcastProtocol checkTCMProxyPackageNameAndTcmMode");
        // Inside the framework this app is itself the host, and its package also becomes
        // frameworkPkgName for later calls.
        if (QRomTCMService.isInFramework())
        {
            rst = TmsConstant$eTCMMode.Framework;
            pkgName = context.getPackageName();
            frameworkPkgName = pkgName;
        }
        else{
        	// A host is searched for only when the host build property is not set and no TCM
        	// service is registered; otherwise the else branch below uses frameworkPkgName in
        	// Framework mode.
        	if(!TCMBroadcastProtocol.isRunInQrom() && QRomTCMService.getService() == null)
        	{
                // An installed proxy package takes priority over hosts found by the intent query.
                if (isTcmProxyInstalled())
                {
                    rst = TmsConstant$eTCMMode.RomIntegration;
                    pkgName= COM_TENCENT_QROM_TMS_TCM;
                }
                else
                {
                    ArrayList<TcmHostInfo> tcmHostArray = new ArrayList<TcmHostInfo>();
                    List<ResolveInfo> queryIntentServices = null;
                	
                    try {
                        // 128 is PackageManager.GET_META_DATA, which is needed so that each
                        // service's applicationInfo.metaData is filled in. A failed query is
                        // repeated once with the same arguments.
                        queryIntentServices = context.getPackageManager().queryIntentServices(new Intent("qrom.compoent.tcm.action.start"), 128);
                    } catch (Exception e) {
                        try {
                            queryIntentServices = context.getPackageManager().queryIntentServices(new Intent("qrom.compoent.tcm.action.start"), 128);
                        } catch (Exception e2) {
                            LogUtil.LogE("TCMBroadcastProtocol", e2);
                        }
                    }
                    if (!(queryIntentServices == null || queryIntentServices.size() == 0)) {
                        for (ResolveInfo info : queryIntentServices) {
                            // Only services whose application declares a non-zero integer
                            // tcm_proxy meta-data value become candidates; a missing key reads as
                            // 0 and is skipped.
                            if (!(info.serviceInfo == null || info.serviceInfo.applicationInfo.metaData == null)) {
                                int proxyLevel = info.serviceInfo.applicationInfo.metaData.getInt("tcm_proxy", 0);
                                String hostPkgName = info.serviceInfo.packageName;
                                LogUtil.LogD("TCMBroadcastProtocol", "find tcmhost apk meta=" + proxyLevel + " pkgName=" + hostPkgName);
                                if (!(proxyLevel == 0 || hostPkgName == null)) {
                                    TcmHostInfo tcmHostInfo = new TcmHostInfo();
                                    tcmHostInfo.packageName = hostPkgName;
                                    tcmHostInfo.proxyLevel = proxyLevel;
                                    tcmHostArray.add(tcmHostInfo);
                                }
                            }
                        }
                    }
                    // After sorting, the highest proxy level comes first and ties are broken by
                    // package name. For example, with level 5 'b.x', level 5 'a.y' and level 2
                    // 'c.z', the pick is 'a.y'.
                    Collections.sort(tcmHostArray, new TcmHostComparator());
                    if (tcmHostArray.size() > 0) {
                        TcmHostInfo tcmHostInfo2 = tcmHostArray.get(0);
                        if (tcmHostInfo2 != null) {
                            pkgName = tcmHostInfo2.packageName;
                            rst = TmsConstant$eTCMMode.RomIntegration;
                        }
                    }
                    LogUtil.LogD("TCMBroadcastProtocol", "tcmhost apk order: size=" + tcmHostArray.size());
                    for (int index = 0; index < tcmHostArray.size(); index++) {
                        LogUtil.LogD("TCMBroadcastProtocol", "tcmhost apk meta=" + tcmHostArray.get(index).proxyLevel + " appid=" + tcmHostArray.get(index).packageName);
                    }
                }
            }
        	else{
        		rst = TmsConstant$eTCMMode.Framework;
                pkgName = frameworkPkgName;
        	}
        	// When no host was found, the result is StandAlone mode with this app as its own host.
        	// Because of this, UnKnown is never what this branch returns.
        	if (pkgName == null){
            	rst = TmsConstant$eTCMMode.StandAlone;
    			pkgName = context.getPackageName();
            }
            // Stored for sendCmdExecResult and for the receiver's check of whether this app is the
            // selected host.
            pushProxyPkgName = pkgName;
            LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol tcmMode = " + rst.ordinal());
            LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol.Pkg_Framework =" + frameworkPkgName);
            LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol.Pkg_PushProxyApk =" + pushProxyPkgName);
            return rst;
        }
        // This fallback is only reached from the framework branch, where pkgName was already set
        // from this app's package.
        if (pkgName == null){
        	rst = TmsConstant$eTCMMode.StandAlone;
			pkgName = context.getPackageName();
        }
        pushProxyPkgName = pkgName;
        LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol tcmMode = " + rst.ordinal());
        LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol.Pkg_Framework =" + frameworkPkgName);
        LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol.Pkg_PushProxyApk =" + pushProxyPkgName);
        return rst;
	}
    /**
     * Returns true only when a running service belongs to pkgName and its class name equals
     * TCMService.serviceName, stopping at the first match. pkgName must be non-null, because
     * equals is called on it.
     */
    public static boolean isTcmServiceRunning(String pkgName) {
        boolean running = false;
        Context context = AppContextHolder.getInstance().getContext();
        LogUtil.LogD("TCMBroadcastProtocol", "enter TCMBroadcastProtocol checkTcmServiceIsRunning");

        ActivityManager.RunningServiceInfo runningServiceInfo;
        String className;
        String canonicalName;
        // Integer.MAX_VALUE asks for every running service the platform is willing to report.
        for (Iterator<ActivityManager.RunningServiceInfo> it = ((ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE).iterator(); it.hasNext(); ) {

            runningServiceInfo = it.next();
            className = runningServiceInfo.service.getClassName();
            canonicalName = runningServiceInfo.service.getClass().getSuperclass().getCanonicalName();
            if (pkgName.equals(runningServiceInfo.service.getPackageName()) && (TCMService.serviceName.equals(className) || TCMService.serviceName.equals(canonicalName))) {
                LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol checkTcmServiceIsRunning return true");
                running = true;
                return running;
            }
        }

        return running;
    }

	// Returns true when another component of the package also runs in the ":tcm_service" process,
	// or when the package cannot be found.
	private static boolean isTcmServiceUsedByOther(String dstPkgName) {
        // Starts as true, so a NameNotFoundException (caught below) reports the process as in use
        // and blocks the kill.
        boolean used = true;
        try {
            Context context = AppContextHolder.getInstance().getContext();
            LogUtil.LogD("TCMBroadcastProtocol", "enter TCMBroadcastProtocol checkTcmServiceBeusedByOther dstPkgName" + dstPkgName);
            // Flag 8 is PackageManager.GET_PROVIDERS. Any provider whose process name merely
            // contains ':tcm_service' counts as another user.
            ProviderInfo[] providerInfoArr = context.getPackageManager().getPackageInfo(dstPkgName, 8).providers;
            if (providerInfoArr != null) {
                for (ProviderInfo providerInfo : providerInfoArr) {
                    String name = providerInfo.name;
                    String processName = providerInfo.processName;
                    if (processName != null && processName.contains(":tcm_service")) {
                        LogUtil.LogD("TCMBroadcastProtocol", "package " + dstPkgName + " find :tcm_service is used by provider " + name);
                        return used;
                    }
                }
            }
            // Flag 4 is GET_SERVICES. TCMService itself is skipped, so that service alone does not
            // keep the process alive.
            ServiceInfo[] serviceInfoArr = context.getPackageManager().getPackageInfo(dstPkgName, 4).services;
            if (serviceInfoArr != null) {
                for (ServiceInfo serviceInfo : serviceInfoArr) {
                    String name = serviceInfo.name;
                    String processName = serviceInfo.processName;
                    if (processName == null || !processName.contains(":tcm_service")) continue;
                    if (TCMService.serviceName.equals(name)) continue;
                    LogUtil.LogD("TCMBroadcastProtocol", "package " + dstPkgName + " find :tcm_service is used by service " + name);
                    return used;
                }
            }
            // Flag 1 is GET_ACTIVITIES; any activity placed in that process counts.
            ActivityInfo[] activityInfoArr = context.getPackageManager().getPackageInfo(dstPkgName, 1).activities;
            if (activityInfoArr != null) {
                for (ActivityInfo activityInfo : activityInfoArr) {
                    String name = activityInfo.name;
                    String processName = activityInfo.processName;
                    if (processName == null || !processName.contains(":tcm_service")) continue;
                    LogUtil.LogD("TCMBroadcastProtocol", "package " + dstPkgName + " find :tcm_service is used by activity " + name);
                    return used;
                }
            }

            // Flag 2 is GET_RECEIVERS; TCMReceiver is skipped in the same way as TCMService.
            ActivityInfo[] receiverInfoArr = context.getPackageManager().getPackageInfo(dstPkgName, 2).receivers;
            if (receiverInfoArr != null)
            {
                for (ActivityInfo activityInfo : receiverInfoArr) {
                    String name = activityInfo.name;
                    String processName = activityInfo.processName;
                    if (processName == null || !processName.contains(":tcm_service")) continue;
                    if (TCMReceiver.receiverName.equals(name)) continue;
                    LogUtil.LogD("TCMBroadcastProtocol", "package " + dstPkgName + " find :tcm_service is used by receiver " + name);
                    return used;
                }
            }
            // Reached only when no provider, service, activity or receiver other than the two TCM
            // components shares the process.
            used = false;

        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.LogE("TCMBroadcastProtocol", e);
        }
        return used;
	}

	/**
	 * Finds this process's name by matching its pid among the running app processes. Returns null
	 * when there is no match or when the lookup throws, for example on a null process list.
	 */
	public static String getCurrentProcessName(Context context) {
        try {
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
                if (runningAppProcessInfo.pid == myPid && runningAppProcessInfo.processName != null) {
                    return runningAppProcessInfo.processName;
                }
            }
        } catch (Exception e) {
            LogUtil.LogE("TCMBroadcastProtocol", e);
        }
        return null;
    }

    /**
     * Only Framework mode enables the kill check; every other mode returns false without looking
     * at the process.
     */
    public static boolean killTcmServiceIfNeeded(Context context) {
        boolean isFramework = false;
        switch (AppContextHolder.getInstance().getTcmMode()) {
            case Framework:
                isFramework = true;
                break;
        }
        return killSelfIfUnused(context, isFramework);
    }

    /**
     * Kills the current process only when checkKill is true, the process name contains
     * ':tcm_service', and isTcmServiceUsedByOther finds no other component there. A null process
     * name skips the kill.
     */
    public static boolean killSelfIfUnused(Context context, boolean checkKill) {
        if (checkKill) {
            String curProcessName = getCurrentProcessName(context);
            LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol curProcessName = " + curProcessName);
            if (curProcessName != null && curProcessName.contains(":tcm_service") && !isTcmServiceUsedByOther(context.getPackageName())) {
                LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol kill :tcm_service self");
                android.os.Process.killProcess(android.os.Process.myPid());
                return true;
            }
        }
        return false;
    }
    public static boolean isRunInQrom() {
        boolean result = false;
        try {
            String output = execShellCommand("getprop ro.qrom.build.tcmhost");
            LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol checkRunInQrom ret=" + output);
            // getprop prints the value followed by a newline, so the output is trimmed before
            // being compared with "1". Any exception from running the command leaves the result
            // false.
            result = "1".equals(output.trim());
        } catch (Exception e) {
            LogUtil.LogE("TCMBroadcastProtocol", e);
        }
        LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol checkRunInQrom result=" + result);
        return result;
    }

    public static boolean isQromOs() {
        boolean result = false;
        try {
            String output = execShellCommand("getprop ro.qrom.build.brand");
            LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol checkIsQromOs ret=" + output);
            // The brand property is compared with "tos", ignoring case, after trimming; any
            // failure gives false.
            result = "tos".equalsIgnoreCase(output.trim());
        } catch (Exception e) {
            LogUtil.LogE("TCMBroadcastProtocol", e);
        }
        LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol checkIsQromOs result=" + result);
        return result;
    }
    

    /**
     * Returns true when the current process name equals the process of any receiver registered for
     * the response action. An empty or failed query, or an unknown current process name, gives
     * false.
     */
    public static boolean isInMsgReceiverProcess() {
        List<ResolveInfo> queryBroadcastReceivers;
        Context context = AppContextHolder.getInstance().getContext();
        String curProcessName = getCurrentProcessName(context);
        try {
            // The intent names no package, so receivers in every installed package are matched,
            // not only those of this app.
            queryBroadcastReceivers = context.getPackageManager().queryBroadcastReceivers(new Intent("qrom.compoent.tcm.action.resp"), 0);
        } catch (Exception e) {
            queryBroadcastReceivers = null;
        }
        if (queryBroadcastReceivers == null || queryBroadcastReceivers.size() == 0) {
            return false;
        }
        for (ResolveInfo resolveInfo : queryBroadcastReceivers) {
            String receiverProcessName = resolveInfo.activityInfo.processName;
            LogUtil.LogD("TCMBroadcastProtocol", "checkIfInMsgReceiverProcess curProcessName=" + curProcessName + " receiverProcessName=" + receiverProcessName);
            if (curProcessName != null && curProcessName.equals(receiverProcessName)) {
                LogUtil.LogD("TCMBroadcastProtocol", "checkIfInMsgReceiverProcess true curProcessName=" + curProcessName + " receiverProcessName=" + receiverProcessName);
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the command directly, without a shell, and reads its standard output in chunks of 15
     * chars until end of stream. The text is returned as-is, including any trailing newline.
     */
    private static String execShellCommand(String command) throws IOException {
        Process process = Runtime.getRuntime().exec(command);
        InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
        char[] buffer = new char[15];
        StringBuilder sb = new StringBuilder();
        while (true) {
            int read = inputStreamReader.read(buffer);
            if (read == -1) {
                return sb.toString();
            }
            sb.append(buffer, 0, read);
        }
    }

	
}
