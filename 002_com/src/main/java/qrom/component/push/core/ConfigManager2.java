/*
 * Runs a two-step configuration for the push component: first it makes sure a device GUID exists,
 * then it makes sure fresh server IP lists for the push socket and the WUP proxy are stored in
 * UserInfo. curMode and subState form a state machine. advanceState enters a mode and does its
 * first step, and handleStatus acts on whatever sub state was set by advanceState, onNotify, the
 * response callbacks or a timeout. Outcomes are reported to the ConfigListener as onConfigSuccess,
 * onConfigFailed or onNoNetwork. The IP list request goes through the ShortConnBase hooks
 * buildRequest and onResponse, and the parsed lists are filed by IP type, network type and APN
 * type.
 */
package qrom.component.push.core;

import TRom.IPListRsp;
import TRom.JoinIPInfo;

import android.content.Context;

import com.qq.jce.wup.UniPacket;

import java.util.ArrayList;
import java.util.LinkedList;

import qrom.component.push.base.timer.DelayTimer;
import qrom.component.push.base.events.EventBus2;
import qrom.component.push.base.events.EventConstans$ID;
import qrom.component.push.base.events.EventListener;
import qrom.component.push.base.events.EventMessage;
import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.DebugLog2;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.StringUtil2;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.common.storage.UserInfo$eSvrType;
import qrom.component.push.net.ConnectionStrategy;
import qrom.component.push.wup.GuidManager;
import qrom.component.push.wup.WupFactory;

public class ConfigManager2 extends ShortConnBase implements EventListener,
		ConfigCallbackBase {

	// modes of the config state machine
	private static final int CM_MODE_INIT = 0;
	private static final int CM_MODE_GETGUID = 1;
	private static final int CM_MODE_GETIPLIST = 2;

	// sub states within a mode
	private static final int CM_ST_INIT = 0;
	/**
	 * Several sub states share a value: GOTO_PROCESS_GUID, PROCESS_GUID and PROCESS_GETIPLIST are
	 * all 1, and GOTO_IPLIST, SUCCESS and RECVSUCCESS are all 2. advanceState sets GOTO_IPLIST,
	 * and handleStatus catches it as CM_ST_SUCCESS, so renumbering any of these changes the flow.
	 */
	private static final int CM_ST_GOTO_PROCESS_GUID = 1;
	private static final int CM_ST_PROCESS_GUID = 1;
	private static final int CM_ST_PROCESS_GETIPLIST = 1;
	private static final int CM_ST_GOTO_IPLIST = 2;
	private static final int CM_ST_SUCCESS = 2;
	private static final int CM_ST_RECVSUCCESS = 2;
	private static final int CM_ST_NOSYSNET = 3;
	private static final int CM_ST_TIMEOUT = 4;
	private static final int CM_ST_RECVFAIL = 5;
	private static final int CM_ST_FINISH = 6;
	private static final int CM_ST_RECV_NULL = 7;
	private static final int CM_ST_NOT_ALLIP = 8;

	private static int port = 8080;
	private static String cachedHost = null;
	/**
	 * Maximum age of the stored IP lists in milliseconds: 24 * 3600 * 1000 = 86,400,000, which is
	 * one day. EVENT_UPDATE_IPLIST drops it to 0, and saveIpList restores one day once a type 1
	 * list arrives.
	 */
	private long updateIpThreshold = 24 * 3600 * 1000;
	private LinkedList pendingList = new LinkedList();
	private ConfigListener callback = null;
	private ConnectionStrategy netClient = null;
	/**
	 * A single timer serves both modes and is armed for 80,000 ms (80 s) while waiting for a GUID
	 * event or an IP list response; its expiry goes to a TimeoutHandler holding this instance.
	 */
	private DelayTimer timeoutTimer2 = new DelayTimer(new TimeoutHandler(this),
			false);
	/**
	 * These are package-visible. Each handleStatus branch that reports to the listener puts
	 * curMode back to CM_MODE_INIT, so startGetConfig can run again.
	 */
	int curMode = CM_MODE_INIT;
	int subState = CM_ST_INIT;

	public ConfigManager2(ConnectionStrategy nnetClient,
			ConfigListener callback) {
		super(nnetClient);
		this.netClient = nnetClient;
		this.callback = callback;
		// Subscribes to GUID updates, which can complete the GUID step, and to IP list update
		// requests, which force the next refresh; finalize unregisters the same pair.
		EventBus2.getInstance().register(
				new EventConstans$ID[] { EventConstans$ID.EVENT_UPDATE_GUID,
						EventConstans$ID.EVENT_UPDATE_IPLIST }, this);
		Context ctx = AppContextHolder.getInstance().getContext();
		// GuidManager is started with the application context before any run, because advanceState
		// asks it for a GUID.
		GuidManager.getInstance().startup(ctx);
	}

	@Override
	public final void refreshHost() {

	}

	/**
	 * Starts only from the idle mode; a call made while a run is in progress is ignored.
	 */
	@Override
	public final void startGetConfig() {
		if (curMode == CM_MODE_INIT) {
			DebugLog2.debug("entry configMgr startGetConfig....");
			LogUtil.LogD("ConfigManager3",
					"entry configMgr startGetConfig....");
			advanceState(CM_MODE_GETGUID);
		}
	}



	/**
	 * Returns true when either stored list is null or empty, when reading storage throws, or when
	 * the older of the two lists is past the threshold. The age is the larger elapsed time of the
	 * two: lists updated 2 h and 30 h ago give 30 h, which exceeds one day.
	 */
	private boolean checkIfNeedGetIpList() {
		long currtime = System.currentTimeMillis();
		boolean retVlue = false;
		try {
			long tcptime = UserInfo.getInstance().getLastUpdateTime(UserInfo$eSvrType.PUSHSOCKET);
			long httptime = UserInfo.getInstance().getLastUpdateTime(UserInfo$eSvrType.WUPPROXY);
			long lastupdatetime_all = (currtime - tcptime) > (currtime - httptime) ? (currtime - tcptime)
					: (currtime - httptime);

			ArrayList pushlist = UserInfo.getInstance().getIpList(
					UserInfo$eSvrType.PUSHSOCKET);
			ArrayList wuplist = UserInfo.getInstance().getIpList(
					UserInfo$eSvrType.WUPPROXY);
			int pushLen = pushlist != null ? pushlist.size() : 0;
			int wupLen = wuplist != null ? wuplist.size() : 0;
			String ssid = NetworkUtil.getWifiSsid(AppContextHolder.getInstance()
					.getContext());
			LogUtil.LogD(
					"ConfigManager3",
					"ConfigManager2 checkIfNeedGetIplist diffTime="
							+ (lastupdatetime_all / 60000) + "(minitues)"
							+ " pushlist=" + pushlist + " pushlist.size()="
							+ pushLen + " wuplist=" + wuplist
							+ " wuplist.size()=" + wupLen);
			// With the threshold at 0 after EVENT_UPDATE_IPLIST, any elapsed time above 0 ms asks
			// for a refresh.
			if (pushlist == null || pushlist.size() == 0 || wuplist == null
					|| wuplist.size() == 0
					|| lastupdatetime_all > updateIpThreshold) {
				LogUtil.LogD("ConfigManager3",
						"ConfigManager2 checkIfNeedGetIplist true" + ", ssid="
								+ ssid + " UPDATE_IP_THRESHOLD="
								+ updateIpThreshold);
				// On a true answer outside the exception path, both stored lists are set to null
				// before returning.
				UserInfo
						.getInstance()
						.setIpList(UserInfo$eSvrType.WUPPROXY, null);
				UserInfo
						.getInstance()
						.setIpList(UserInfo$eSvrType.PUSHSOCKET, null);
				LogUtil.LogD("ConfigManager3",
						"ConfigManager2 checkIfNeedGetIplist clear dns cache");

				retVlue = true;
			}
		} catch (Exception ex) {
			LogUtil.LogW("ConfigManager3", ex);
			retVlue = true;
		}
		return retVlue;
	}

	/**
	 * Sub states with no case in the current mode fall to default and do nothing; for example,
	 * CM_ST_RECV_NULL arriving in the GUID mode is ignored. subState is not reset here;
	 * advanceState resets it when a mode starts.
	 */
	final void handleStatus() {
		switch (curMode) {
		case CM_MODE_GETGUID: {
			switch (subState) {
			case CM_ST_SUCCESS: {
				// The GUID is in place, so the IP list step starts synchronously inside this call.
				advanceState(CM_MODE_GETIPLIST);
			}
				break;
			case CM_ST_NOSYSNET: {
				if (callback != null) {
					callback.onNoNetwork();
				}
				curMode = CM_MODE_INIT;
			}
				break;

			case CM_ST_TIMEOUT: {
				String guid = GuidManager.getInstance().getGUIDStr();
				LogUtil.LogD("ConfigManager3",
						"configManager2 processGetGuid CM_ST_TIMEOUT JWupManager.getInstance().getGUIDStr() guid="
								+ guid);
				// On timeout, the GUID step still succeeds if GuidManager now holds a non-empty,
				// non-default GUID; failure is reported only otherwise.
				if (!StringUtil2.isEmpty(guid)
						&& !UserInfo.DEFAULT_GUID.equals(guid)) {
					advanceState(CM_MODE_GETIPLIST);
				} else {
					if (callback != null) {
						callback.onConfigFailed();
					}
					curMode = CM_MODE_INIT;
				}
			}
				break;
			default:
			}
		}
			break;

		case CM_MODE_GETIPLIST: {
			switch (subState) {
			// Reached after a fresh response and also when checkIfNeedGetIpList finds the cached
			// lists still usable.
			case CM_ST_RECVSUCCESS: {

				if (callback != null) {
					callback.onConfigSuccess();
				}
				curMode = CM_MODE_INIT;
			}
				break;
			case CM_ST_TIMEOUT: {
				if (callback != null) {
					callback.onConfigFailed();
				}
				curMode = CM_MODE_INIT;
			}
				break;
			case CM_ST_NOSYSNET: {
				if (callback != null) {
					callback.onNoNetwork();
				}
				curMode = CM_MODE_INIT;
			}
				break;
			case CM_ST_RECVFAIL: {
				curMode = CM_MODE_INIT;
				if (callback != null) {
					callback.onConfigFailed();
				}
			}
				break;
			// CM_ST_FINISH ends the run with the same success report as a received response.
			case CM_ST_FINISH: {
				curMode = CM_MODE_INIT;
				if (callback != null) {
					callback.onConfigSuccess();
				}
			}
				break;
			case CM_ST_RECV_NULL: {
				LogUtil.LogD("ConfigManager3", "configMgr getiplist result null....");
				if (callback != null) {
					callback.onConfigFailed();
				}
				curMode = CM_MODE_INIT;
			}
				break;
			case CM_ST_NOT_ALLIP: {
				LogUtil.LogD("ConfigManager3",
						"configMgr getiplist all ip is not ok....");
				if (callback != null) {
					callback.onConfigFailed();
				}
				curMode = CM_MODE_INIT;
			}
				break;
			default:
				break;
			}
		}
			break;

		default:
			break;

		}
	}

	/**
	 * Enters a mode with sub state CM_ST_INIT and performs its first step. Outcomes known at once
	 * go to handleStatus synchronously, and from the GUID mode that can call back here for the IP
	 * list mode. Outcomes that need waiting arm the 80 s timer.
	 */
	private void advanceState(int mode) {
		curMode = mode;
		subState = CM_ST_INIT;
		if (curMode == CM_MODE_GETGUID) {
			LogUtil.LogD("ConfigManager3", "entry configManager2 startGetGuid....");
			boolean isNotInstorage = false;
			String guid = UserInfo.getInstance().getGuidString();
			LogUtil.LogD("ConfigManager3", "configManager2 checkIfNeedGetGuid guid="
					+ guid);
			// A stored GUID counts as missing when it is empty or equals UserInfo.DEFAULT_GUID.
			if (UserInfo.DEFAULT_GUID.equals(guid)
					|| StringUtil2.isEmpty(guid)) {
				isNotInstorage = true;
			}

			if (!isNotInstorage) {
				subState = CM_ST_GOTO_IPLIST;
				handleStatus();
				return;
			}
			subState = CM_ST_GOTO_PROCESS_GUID;
			// With no stored GUID, GuidManager is asked. A null or default answer means the GUID
			// must arrive through EVENT_UPDATE_GUID, which onNotify accepts only while subState is
			// 1.
			String retByte = GuidManager.getInstance().getGUIDStr();
			LogUtil.LogD("ConfigManager3",
					"configManager2 JWupManager.getInstance().getGUIDBytes() guid="
							+ retByte);
			if (retByte == null || UserInfo.DEFAULT_GUID.equals(retByte)) {
				if (!isNetworkAvailable()) {
					subState = CM_ST_NOSYSNET;
					handleStatus();
				} else {
					// If no GUID event arrives within 80 s, the CM_ST_TIMEOUT branch of
					// handleStatus decides the outcome.
					timeoutTimer2.schedule(80000L);
				}
			} else {
				// GuidManager already has a GUID, so UserInfo refreshes its copy and the run moves
				// on to the IP list step.
				UserInfo.getInstance().refreshGuid();
				subState = CM_ST_GOTO_IPLIST;
				handleStatus();
			}
		}
		else if (curMode == CM_MODE_GETIPLIST) {
			LogUtil.LogD("ConfigManager3",
					"entry configManager2 startGetipList....");
			if (!checkIfNeedGetIpList()) {
				// cached ip lists are still fresh
				subState = CM_ST_RECVSUCCESS;
				handleStatus();
				return;
			}

			if (!isNetworkAvailable()) {
				subState = CM_ST_NOSYSNET;
				handleStatus();
			} else {
				// The in-flight state is set before connect because onResponse,
				// onNetworkUnavailable and onAllIpFailed act only in CM_MODE_GETIPLIST with
				// CM_ST_PROCESS_GETIPLIST.
				curMode = CM_MODE_GETIPLIST;
				subState = CM_ST_INIT;
				subState = CM_ST_PROCESS_GETIPLIST;
				DebugLog2.debug("configMgr startGetConfig mCurMode=" + curMode);
				LogUtil.LogD("ConfigManager3",
						"configMgr startGetConfig mCurMode=" + curMode);
				connect();
				// Any earlier schedule is stopped before the 80 s response timeout is armed again.
				timeoutTimer2.stop();
				timeoutTimer2.schedule(80000L);
			}
		}
	}

	/**
	 * Reports true unless NetworkUtil says the network is down. If the check itself throws, the
	 * answer stays true and the attempt goes ahead.
	 */
	static boolean isNetworkAvailable() {
		boolean retVlue = true;
		try {
			if (!NetworkUtil.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
				LogUtil.LogD("ConfigManager3",
						"ConfigManager2 check sysNetModule is not work...");
				retVlue = false;
			}
		} catch (Throwable ex) {
			;
		}
		return retVlue;

	}





	/**
	 * Null or default GUIDs are ignored. A usable GUID is always refreshed into UserInfo, but it
	 * advances the state machine only while the GUID step is waiting in sub state 1, and then it
	 * stops the timer first.
	 */
	@Override
	public void onNotify(EventMessage message) {
		switch (message.id) {
		case EVENT_UPDATE_GUID: {
			String guid = (String) message.data;
			logInfo("ConfigManager3", "ConfigManager2 guid=" + guid);
			if (guid != null && !UserInfo.DEFAULT_GUID.equals(guid)) {
				UserInfo.getInstance().refreshGuid();
				logInfo("ConfigManager3", "config2 guid=" + guid);

				if (curMode == CM_MODE_GETGUID && subState == CM_ST_PROCESS_GUID) {
					timeoutTimer2.stop();

					subState = CM_ST_SUCCESS;
					handleStatus();
				}
			}
		}
			break;

		case EVENT_UPDATE_IPLIST:
			LogUtil.LogD("ConfigManager3",
					"updateiplist configmgr recv EVENT_UPDATE_IPLIST");
			// A threshold of 0 makes the next checkIfNeedGetIpList ask for a refresh, and clearing
			// hasAllIp makes buildRequest request the full set.
			updateIpThreshold = 0;
			UserInfo.getInstance().setHasAllIp(false);
			break;

		default:
			break;
		}
	}

	@Override
	public String getListerName() {
		return ConfigManager2.class.getSimpleName();
	}


	@Override
	protected void finalize() throws Throwable {
		super.finalize();

		EventBus2.getInstance().unregister(
				new EventConstans$ID[] { EventConstans$ID.EVENT_UPDATE_GUID,
						EventConstans$ID.EVENT_UPDATE_IPLIST }, this);
	}

	
	/**
	 * Requests all IPs whenever UserInfo does not record having them; saveIpList sets that flag
	 * when a type 1 list arrives.
	 */
	@Override
	protected final UniPacket buildRequest() {
		boolean isGetAllIp = false;
		if (!UserInfo.getInstance().hasAllIp()) {
			isGetAllIp = true;
		}
		LogUtil.LogD("ConfigManager3", "configmgr iplist needAllip=" + isGetAllIp);
		return WupFactory.buildIpListPacket(isGetAllIp);
	}
	
	/**
	 * Null or empty data returns without changing the state and leaves the armed timer running. A
	 * null parse result fails the run. A parsed response is saved first and reported as success
	 * only if the request is still in flight. Exceptions from parsing or saving are logged and
	 * leave the state unchanged.
	 */
	@Override
	protected final void onResponse(byte[] data, int length) {
		LogUtil.LogD("ConfigManager3", "recvData length=" + length);
		LogUtil.printHexString("java recvData=", data);
		if (data == null || length == 0) {
			return;
		}

		try {
			IPListRsp rsp = WupFactory.parseIpListResponse(data);
			if (rsp == null) {
				subState = CM_ST_RECV_NULL;
				handleStatus();
			} else {
				saveIpList(rsp);

				if (curMode == CM_MODE_GETIPLIST
						&& subState == CM_ST_PROCESS_GETIPLIST) {
					subState = CM_ST_RECVSUCCESS;
					handleStatus();
				}
			}

		} catch (Exception ex) {
			LogUtil.LogW("ConfigManager3", ex);
		}


	}

	/**
	 * Counts only while an IP list request is in flight, and ends the run through handleStatus
	 * with onNoNetwork.
	 */
	@Override
	protected final void onNetworkUnavailable() {
		if (curMode == CM_MODE_GETIPLIST && subState == CM_ST_PROCESS_GETIPLIST) {
			subState = CM_ST_NOSYSNET;
			handleStatus();
		}
	}
	
	/**
	 * Same guard as above; the run ends as CM_ST_NOT_ALLIP with onConfigFailed.
	 */
	@Override
	protected final void onAllIpFailed() {
		if (curMode == CM_MODE_GETIPLIST && subState == CM_ST_PROCESS_GETIPLIST) {
			subState = CM_ST_NOT_ALLIP;
			handleStatus();
		}
	}





	private static void logInfo(String tag, String msg) {
		DebugLog2.info(msg);
		LogUtil.LogD(tag, msg);
	}

	/**
	 * Saves the client IP if it is non-empty, then handles each JoinIPInfo with a non-null
	 * vIPList. eIPType 1 goes to the WUP lists, eIPType 2 goes to the push lists, and other types
	 * are skipped. eNetType 1 stores the list under the current Wi-Fi SSID, or skips it when the
	 * SSID is empty. Any other net type picks a list by eApnType 1 to 8, with the default list for
	 * other values. A null vector makes the log call throw, which onResponse catches.
	 */
	private void saveIpList(IPListRsp ipListRsp) {
		ArrayList<JoinIPInfo> ipListInfo = ipListRsp.getVJoinIPInfo();

		try {
			String clientIp = ipListRsp.getSClientIp();
			if (!StringUtil2.isEmpty(clientIp)) {
				logInfo("ConfigManager3", "configManager success clientip=" + clientIp);
				UserInfo.getInstance().setClientIp(clientIp);
			}

		} catch (Throwable ex) {
			logInfo("ConfigManager3", "configManager success rsp.getSClientIp fail");

		}

		logInfo("ConfigManager3", "configManager success saveIpList...ipList="
				+ ipListInfo.toString());

		for (JoinIPInfo info : ipListInfo) {
			if (info.eIPType == 1 && info.vIPList != null) {
				// A WUP list restores the one-day threshold and marks all IPs as held, so later
				// requests stop asking for the full set.
				updateIpThreshold = 24 * 3600 * 1000;

				UserInfo.getInstance().setHasAllIp(true);
				if (info.eNetType == 1) {
					String ssid = NetworkUtil.getWifiSsid(AppContextHolder
							.getInstance().getContext());
					if (!StringUtil2.isEmpty(ssid)) {
						UserInfo.getInstance().setWifiWupIpList(ssid, info.vIPList);
					}
				} else {
					int apnType = info.eApnType;
					switch (apnType) {
					case 1:
						UserInfo.getInstance().setWupCmwapList(info.vIPList);
						// falls through: type 1 also fills the type 2 list
					case 2:
						UserInfo.getInstance().setWupCmnetList(info.vIPList);
						break;
					case 3:
						UserInfo.getInstance().setWup3gwapList(info.vIPList);

						break;

					case 4:
						UserInfo.getInstance().setWup3gnetList(info.vIPList);

						break;

					case 5:
						UserInfo.getInstance().setWupUniwapList(info.vIPList);
						break;
					case 6:
						UserInfo.getInstance().setWupUninetList(info.vIPList);
						break;
					case 7:
						UserInfo.getInstance().setWupCtwapList(info.vIPList);
						break;
					case 8:
						UserInfo.getInstance().setWupCtnetList(info.vIPList);
						break;
					default:
						UserInfo.getInstance().setWupDefaultList(info.vIPList);
						break;
					}
				}
			} else if (info.eIPType == 2
					&& info.vIPList != null) {
				// Push entries do not touch the threshold or the hasAllIp flag; only WUP entries
				// do.
				if (info.eNetType == 1) {
					String ssid = NetworkUtil.getWifiSsid(AppContextHolder
							.getInstance().getContext());
					if (!StringUtil2.isEmpty(ssid)) {
						UserInfo.getInstance().setWifiPushIpList(ssid, info.vIPList);
					}

				} else {
					int apnType = info.eApnType;
					switch (apnType) {
					case 1:
						UserInfo.getInstance().setPushCmwapList(info.vIPList);
						// falls through: type 1 also fills the type 2 list
					case 2:
						UserInfo.getInstance().setPushCmnetList(info.vIPList);
						break;
					case 3:
						UserInfo.getInstance().setPush3gwapList(info.vIPList);
						break;

					case 4:
						UserInfo.getInstance().setPush3gnetList(info.vIPList);
						break;

					case 5:
						UserInfo.getInstance().setPushUniwapList(info.vIPList);
						break;
					case 6:
						UserInfo.getInstance().setPushUninetList(info.vIPList);
						break;

					case 7:
						UserInfo.getInstance().setPushCtwapList(info.vIPList);
						break;
					case 8:
						UserInfo.getInstance().setPushCtnetList(info.vIPList);
						break;
					default:
						UserInfo.getInstance().setPushDefaultList(info.vIPList);
						break;
					}
				}
			}
		}
		logInfo("ConfigManager3", "configManager success saveIpList...end");
	}
}
