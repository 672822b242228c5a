/*
 * Receives the CrashReport SDK's callbacks while a crash is handled. Each callback first does this
 * package's own work, counting handler starts in StatConfig or logging the crash details, and then
 * forwards to the QStatCrashListener kept in ErrorReporter, if one was given. The two steps sit in
 * separate try blocks, so an Exception in one does not skip the other or reach the SDK. It reads
 * ErrorReporter's static appContext and crashListener, which stay null until initWithListener
 * stores them.
 */
package qrom.component.statistic.basic.crash;

import com.tencent.feedback.eup.CrashHandleListener;

import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.util.StatConfig;
import qrom.component.statistic.impl.StatisticImpl;

final class RqdCrashListener implements CrashHandleListener
{

    @Override
    public byte[] getCrashExtraData(boolean isNativeCrashed, String crashType,
            String crashAddress, String crashThreadName, int pid, long latestStartTime)
    {
        // No extra bytes are attached to crash reports; getCrashExtraMessage likewise adds no
        // text.
        return null;
    }

    @Override
    public String getCrashExtraMessage(boolean isNativeCrashed, String crashType, String crashAddress,
            String crashThreadName, int pid, long latestStartTime)
    {
        return null;
    }

    @Override
    public void onCrashHandleStart(boolean isNative) {
        try {
            if (ErrorReporter.appContext != null) {
                // Persisted count of handler starts: read, add one, write back; skipped when no
                // context has been stored.
                int startCount = StatConfig.getCrashHandlerStartSdkSelf(ErrorReporter.appContext) + 1;
                StatConfig.setCrashHandlerStartSdkSelf(ErrorReporter.appContext, startCount);
            }
            
            StatLogger.notice("QRomStatCrashReport", (isNative ? "Native" : "Java")
                    + " handle start, mCrashStartRQDDBCount:" + ErrorReporter.crashStartCount + ", startCrashCount: -100");
        } catch (Exception ex) {
            StatLogger.warning("QRomStatCrashReport", ex);
        }
        
        try {
            if(ErrorReporter.crashListener != null){
                ErrorReporter.crashListener.onCrashHandleStart();
            }
        } catch (Exception ex) {
            StatLogger.warning("QRomStatCrashReport", ex);
        }
    }

    @Override
    public boolean onCrashHandleEnd(boolean isNativeCrashed) {
        
        try {
            if(ErrorReporter.crashListener != null){
                ErrorReporter.crashListener.onCrashHandleEnd();
            }
        } catch (Exception ex) {
            StatLogger.warning("QRomStatCrashReport", ex);
        }
        
        // Returns true to the SDK whether or not the forwarding succeeded.
        return true;
    }

    @Override
    public boolean onCrashSaving(boolean isNativeCrashed, String crashType, String crashAddress,
            String crashThreadName, int pid, long latestStartTime, String crashThreadStack,
            String soFileList, String buid)
    {
        try {
            // Builds the QUA string from StatisticImpl's context, not from
            // ErrorReporter.appContext.
            String qua = StatBuildConfig.getQua(StatisticImpl.getInstance().getContext());
            String msg = "\n--> QUA:" + qua +
                    "\n--> crashTime: " + latestStartTime + ".\n--> isNativeCrashed: " + isNativeCrashed + ".\n--> crashtype: " + crashType + 
                    ".\n--> crashAddress: " + crashAddress + ".\n--> crashStack: " + crashThreadStack + 
                    "\n Crash info end! --> The crash not cause by stat!";
            StatLogger.notice("QRomStatCrashReport", crashType + " \n  package :" + StatBuildConfig.getAppPackageName2() + "\n " + msg);
            // The same details are logged twice: once as a notice with the package name, and once
            // wrapped in an Exception for the crash log.
            StatLogger.crash("QRomStatCrashReport", new Exception(msg));
        } catch (Exception ex) {
            StatLogger.warning("QRomStatCrashReport", ex);
        }
        
        try {
            if(ErrorReporter.crashListener != null){
                ErrorReporter.crashListener.onCrashSaving(isNativeCrashed, crashType, crashAddress,
                        crashThreadName, pid, latestStartTime, crashThreadStack,
                        soFileList, buid);
            }
        } catch (Exception ex) {
            StatLogger.warning("QRomStatCrashReport", ex);
        }
        
        // Returns true whatever happened in the two blocks above.
        return true;
    }
}
