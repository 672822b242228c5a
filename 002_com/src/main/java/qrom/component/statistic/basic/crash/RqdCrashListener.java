/*
 * Receives the crash SDK's callbacks on the one instance ErrorReporter registers and does this
 * component's own counting and logging. It then forwards each callback to
 * ErrorReporter.crashListener when one is set. Local work and forwarding sit in separate try
 * blocks, so a failure in one still lets the other run, and no exception from here or from the
 * caller's listener reaches the SDK.
 */
package qrom.component.statistic.basic.crash;

import android.content.Context;

import com.tencent.feedback.eup.CrashHandleListener;

import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.util.StatConfig;
import qrom.component.statistic.impl.StatisticImpl;

final class RqdCrashListener implements CrashHandleListener
{
  @Override
  public final void onCrashHandleStart(boolean isCrashed) 
  {
    try 
    {
      if (ErrorReporter.appContext != null) {
        // Bumps a stored start counter by one: if ensureInitialized returns 2, then 3 is written
        // back. This is skipped while no init call has supplied appContext.
        int startCount = StatConfig.ensureInitialized(ErrorReporter.appContext) + 1;
        StatConfig.setCrashHandlerStartSdkSelf(ErrorReporter.appContext, startCount);
      }
      StatLogger.notice("QRomStatCrashReport", (isCrashed ? "Native" : "Java") + " handle start, mCrashStartRQDDBCount:" + ErrorReporter.crashStartCount + ", startCrashCount: " + "-100");
    }
    catch (Exception e) 
    {
      StatLogger.warning("QRomStatCrashReport", e);
    }
    try
    {
      if (ErrorReporter.crashListener != null)
      {
        ErrorReporter.crashListener.onCrashHandleStart();
      }
    } catch (Exception e) {
      StatLogger.warning("QRomStatCrashReport", e);
    }
  }

  @Override
  public final boolean onCrashHandleEnd(boolean isCrashed)
  {
    try{
    if (ErrorReporter.crashListener != null)  {
      ErrorReporter.crashListener.onCrashHandleEnd();
      }
    }catch (Exception e) 
    {
      StatLogger.warning("QRomStatCrashReport", e);
    }
    // Returns true even when the caller's listener throws.
    return true;
  }

  @Override
  public final byte[] getCrashExtraData(boolean isVerified
                                            , String name
                                            , String message
                                            , String param1
                                            , int num
                                            , long t1
                                            ) 
  {
    // No extra bytes are supplied for the crash record, and getCrashExtraMessage below supplies no
    // message; both return null.
    return null;
  }

  @Override
  public final String getCrashExtraMessage(boolean isVerified
                                            , String name
                                            , String message
                                            , String param1
                                            , int num
                                            , long t1
                                          ) 
  {
    return null;
  }

  @Override
  public final boolean onCrashSaving(boolean isCrashed,
		  									String name,
		  									String message,
		  									String param1,
		  									int num,
		  									long t1,
		  									String param3,
		  									String param4,
		  									String param5
		  									){
    try
    {
      // The context comes from StatisticImpl rather than ErrorReporter.appContext. The parameters
      // are read as time t1, native flag isCrashed, type name, address message and stack param1.
      Context context = StatisticImpl.getInstance().getContext();
      StringBuilder info = new StringBuilder();
      info.append("\n--> QUA:" + StatBuildConfig.getQua(context));
      info.append("\n--> crashTime: " + t1 + ".");
      info.append("\n--> isNativeCrashed: " + isCrashed + ".");
      info.append("\n--> crashtype: " + name + ".");
      info.append("\n--> crashAddress: " + message + ".");
      info.append("\n--> crashStack: " + param1 );
      info.append("\n Crash info end! --> The crash not cause by stat!");

      StatLogger.notice("QRomStatCrashReport", name + " \n  package :" + StatBuildConfig.getAppPackageName2() + "\n " + info.toString());
      // The same summary also goes to StatLogger.crash, carried as the message of a new Exception.
      StatLogger.crash("QRomStatCrashReport", new Exception(info.toString()));
    }
    catch (Exception e) {
      StatLogger.warning("QRomStatCrashReport", e);
    }
    try
    {
      if (ErrorReporter.crashListener != null) {
        ErrorReporter.crashListener.onCrashSaving(isCrashed, name, message, param1, num, t1, param3, param4, param5);
      }
    }
    catch (Exception e)
    {
      StatLogger.warning("QRomStatCrashReport", e);
    }
    
    // Always returns true, whatever the logging or the caller's listener did.
    return true;
  }
}
