/*
 * Tracks in-flight register and unregister requests for each app id and starts one network request
 * for each new request id. Each map links an app id to an inner map from request id to the running
 * request object. A call whose request id is already present for that app is ignored. The request
 * objects remove themselves from the same map, under the same lock, once they finish or fail, so
 * the id can be used again afterwards.
 */
package qrom.component.push.core;

import android.os.Messenger;

import java.util.Hashtable;
import java.util.Map;

import qrom.component.push.base.utils.DebugLog;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.net.ConnectionStrategy;

public class RegisterDispatcher
{
	/**
	 * Shared with RegisterImpl and UnRegisterImpl, which log under this tag.
	 */
	static final String TAG = RegisterDispatcher.class.getSimpleName();
	private ConnectionStrategy netSender = null;

	/**
	 * Holds app id to Hashtable of request id to RegisterImpl. It is also the lock object, and
	 * RegisterImpl takes that lock when it removes itself.
	 */
	Map registerMap;
	Map unregisterMap;
	
	public RegisterDispatcher(ConnectionStrategy sender)
	{
		registerMap = new Hashtable();
		unregisterMap = new Hashtable();
		
		netSender = sender;
	}
	
    public final void register(int reqid, String appId, String qua, Messenger messenger) {
        RegisterImpl tReg = null;
        // The lookup, insert and connect all run under one lock, so two calls with the same app
        // and request id cannot both start a request. Other register calls wait until connect()
        // returns.
        synchronized (registerMap) {
            Map tApps = (Map) registerMap.get(appId);
            if (tApps == null) {
                tApps = new Hashtable();
                registerMap.put(appId, tApps);
            }
            // The int request id is autoboxed to an Integer key. A duplicate id for the same app
            // is dropped silently, with no response broadcast.
            if (tApps != null && !tApps.containsKey(reqid)) {
                DebugLog.info("RegisterImpl app " + appId + " 开始注册, guid="+UserInfo.getInstance().getGuid()+" reqid="+reqid);
                tReg = new RegisterImpl(this, reqid, netSender, appId, qua, messenger);
                tApps.put(reqid, tReg);
                tReg.connect();
            }
        }
    }
	
    /**
     * Same as register, but on unregisterMap, and it passes the token id instead of the qua
     * string.
     */
    public final void unregister(int reqid, String appId, String tokenId, Messenger messenger) {
        UnRegisterImpl tUnReg = null;
        synchronized (unregisterMap) {
            Map tApps = (Map) unregisterMap.get(appId);
            if (tApps == null) {
                tApps = new Hashtable();
                unregisterMap.put(appId, tApps);
            }
            if (tApps != null && !tApps.containsKey(reqid)) {
                DebugLog.info("UnRegisterImpl app " + appId + " 开始反注册, guid=" + UserInfo.getInstance().getGuid()+" reqid="+reqid);
                tUnReg = new UnRegisterImpl(this, reqid, netSender, appId, tokenId, messenger);
                tApps.put(reqid, tUnReg);
                tUnReg.connect();
            }
        }
    }
	
}
