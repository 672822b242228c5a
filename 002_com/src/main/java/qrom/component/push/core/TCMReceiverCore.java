/*
 * Handles each broadcast the TCM receiver gets. It decides whether this app should act on the
 * broadcast, dispatches the TCM request methods carried in its bundle, and then either makes sure
 * the TCM service is running or tries to end an unused ':tcm_service' process. Acceptance depends
 * on the current mode, the device qua string and, in Framework and RomIntegration modes, on this
 * app being TCMBroadcastProtocol.pushProxyPkgName. Package added, removed and replaced broadcasts
 * refresh the cached mode first, so that a newly installed or removed host is taken into account.
 * Any Exception is logged and swallowed.
 */
package qrom.component.push.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.qrom.tcm.QRomTCMService;

import qrom.component.push.base.events.EventBus2;
import qrom.component.push.base.events.EventConstans$ID;
import qrom.component.push.base.events.EventMessage;
import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.DeviceUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.StringUtil2;
import qrom.component.push.base.utils.TmsConstant$eTCMMode;
import qrom.component.push.stat.PushStat;
import qrom.component.push.stat.StatProxy;

public final class TCMReceiverCore
{
  public static void handleReceive(Context context, Intent intent)
  {
    // Starts as true and is only ever cleared below; almost every branch copies it into
    // needStartService.
    boolean accepted = true;
    try
    {
      boolean needStartService = false;
      LogUtil.LogD("TCMReceiverCore", "TCMReceiverCore receive broadcast is " + intent);
      String action = intent.getAction();
      // Stored before any mode lookup, so AppContextHolder and the TCMBroadcastProtocol helpers
      // work with this receiver's context.
      AppContextHolder.getInstance().setContext(context);
      TmsConstant$eTCMMode tcmmode;
      if ((!"android.intent.action.PACKAGE_ADDED".equals(action)) && (!"android.intent.action.PACKAGE_REMOVED".equals(action)) && (!"android.intent.action.PACKAGE_REPLACED".equals(action)))
      {
        tcmmode = AppContextHolder.getInstance().getTcmMode();
      }
      else
      {
        LogUtil.LogD("TCMReceiverCore", "TCMReceiverCore.onReceive refeshtcmmod");
        tcmmode = AppContextHolder.getInstance().refreshTcmMode();
      }
      String qua = DeviceUtil.getQua(context);
      String packageName = context.getPackageName();
      LogUtil.LogD("TCMReceiverCore", "TCMReceiverCore.onReceive tcmmode=" + tcmmode.ordinal());
      LogUtil.LogD("TCMReceiverCore", "TCMReceiverCore.onReceive qua=" + qua);
      LogUtil.LogD("TCMReceiverCore", "TCMReceiverCore.onReceive packageName=" + packageName);
      // Modes 1 and 4 are always handled, mode 2 only when a qua is present
      boolean modeHandled = (tcmmode.ordinal() == 1) || (tcmmode.ordinal() == 4)
          || ((tcmmode.ordinal() == 2) && (!StringUtil2.isEmpty(qua)));
      // Rejection here does not stop the request from being parsed and partly acted on below; it
      // only changes whether the service is started or the kill check runs.
      if ((StringUtil2.isEmpty(packageName)) || (tcmmode.ordinal() == 0) || (!modeHandled))
      {
        if ((TCMBroadcastProtocol.pushProxyPkgName != null) && (TCMBroadcastProtocol.pushProxyPkgName.equals(context.getPackageName()))) {
          LogUtil.LogD("TCMReceiverCore", "kytest tcm self TCMReceiver receive broadcast");
        }
        accepted = false;
      }
      LogUtil.LogD("TCMReceiverCore", "TCMReceiver receive broadcast tcmmode = " + tcmmode.ordinal());
      switch (tcmmode)
      {
        case RomIntegration:
        case Framework:
          // only the selected proxy package handles the broadcast
          if ((TCMBroadcastProtocol.pushProxyPkgName == null) || (!TCMBroadcastProtocol.pushProxyPkgName.equals(packageName))) {
            accepted = false;
          }
          break;
        default:
          break;
      }

      if ((accepted) && ("qrom.compoent.tcm.action.req".equals(action)))
      {
        Bundle bundle = intent.getBundleExtra("Key_Bundle");
        if (bundle != null)
        {
          String reqMethod = bundle.getString("reqMethod");
          String reqPkgName = bundle.getString("packageName");
          // A missing tcmMode key reads as 0. An out-of-range value throws, and the outer catch
          // then skips the service start, the kill check and the stats.
          int modeOrdinal = bundle.getInt("tcmMode");
          bundle.getString("qua");
          if ((modeOrdinal < 0) || (modeOrdinal >= TmsConstant$eTCMMode.values().length))
            throw new IndexOutOfBoundsException("Invalid ordinal");
          TmsConstant$eTCMMode reqMode = TmsConstant$eTCMMode.values()[modeOrdinal];
          LogUtil.LogD("TCMReceiverCore", "TCMReceiver req method=" + reqMethod);
          if ("getGuidIp".equals(reqMethod))
          {
            // For StandAlone_NoPush requesters, the user is registered with NoPushGuidManager and
            // needStartService stays false, which leads to the kill check. Both branches register
            // the user even when accepted is false.
            switch (reqMode)
            {
              case StandAlone_NoPush:
                NoPushGuidManager.getInstance().addGuidIpUser(reqPkgName);
                break;
              default:
                PushManager.getInstance().addGuidIpUser(reqPkgName);
                needStartService = accepted;
                break;
            }
          }
          else if ("register".equals(reqMethod))
          {
            bundle.getInt("ReqId");
            PushManager.getInstance();
            needStartService = accepted;
          }
          else if ("unRegister".equals(reqMethod))
          {
            int reqId = bundle.getInt("ReqId");
            String tokenId = bundle.getString("tokenId");
            // The unregister runs whether or not the broadcast was accepted; only the service
            // start depends on acceptance.
            PushManager.getInstance().doUnregister(reqId, reqPkgName, tokenId);
            needStartService = accepted;
          }
          else if ("setNromalNetEnv".equals(reqMethod))
          {
            bundle.getBoolean("NetEnv");
            needStartService = accepted;
          }
          else
          {
            // Methods not matched above still copy accepted into needStartService. Only
            // sendCmdExecResult also forwards an ExecResult, with errCode turned into its decimal
            // string.
            if ("sendCmdExecResult".equals(reqMethod))
            {
              LogUtil.LogD("TCMReceiverCore", "TCMReceiverCore sendExecResult ");
              int msgId = bundle.getInt("MsgId");
              int cmdResult = bundle.getInt("CmdResult");
              int errCode = bundle.getInt("errCode");
              ExecResult execResult = new ExecResult(reqPkgName, msgId, cmdResult, String.valueOf(errCode));
              PushManager.getInstance().sendExecResult(execResult);
            }
            needStartService = accepted;
          }
        }
        else
        {
          needStartService = accepted;
        }
      }
      else
      {
        needStartService = accepted;
      }
      LogUtil.LogD("TCMReceiverCore", "TCMReceiver receive broadcast needStartService = " + needStartService);
      if (needStartService)
      {
        String selfPkgName = context.getPackageName();
        // The service is started only outside the framework and only when this app's TCMService is
        // not already running. The triggering action travels with it under the orignalAction key.
        if ((!QRomTCMService.isInFramework()) && (!TCMBroadcastProtocol.isTcmServiceRunning(selfPkgName)))
        {
          LogUtil.LogD("TCMReceiverCore", "TCMReceiver start TCMService...");
          Bundle extras = new Bundle();
          extras.putString("orignalAction", action);
          TCMBroadcastProtocol.startTcmServiceWithExtras(context, selfPkgName, "Key_Bundle", extras);
        }
        else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action))
        {
          if (NetworkUtil.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
            LogUtil.LogD("TCMReceiverCore", "sys net is ok");
            EventMessage eventMessage = new EventMessage(EventConstans$ID.EVENT_SYSNET_CONNECTED, null);
            EventBus2.getInstance().post(EventConstans$ID.EVENT_SYSNET_CONNECTED, eventMessage);
          }
          else
          {
            LogUtil.LogD("TCMReceiverCore", "sys net is not work");
          }
        }
      }
      else
      {
        LogUtil.LogD("TCMReceiverCore", "TCMReceiver check if need kill tcmservice");
        // When the broadcast was not accepted, the current process ends itself only if it is a
        // ':tcm_service' process that nothing else uses.
        TCMBroadcastProtocol.killSelfIfUnused(context, true);
      }
      // Stats are initialized and a network count is recorded for every broadcast handled without
      // an exception while the network is available, regardless of acceptance.
      if (NetworkUtil.isNetworkAvailable(context))
      {
        StatProxy.init(context);
        PushStat.getInstance();
        PushStat.countR8Net();
      }
    }
    catch (Exception e)
    {
      LogUtil.LogD("TCMReceiverCore", "TCMReceiver crash as " + e.getMessage());
      LogUtil.LogE("TCMReceiverCore", e);
    }
  }
}
