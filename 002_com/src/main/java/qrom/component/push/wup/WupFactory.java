/*
 * Builds the requests sent to the pushregister and tromlogin servants and decodes their responses.
 * Register and unregister requests stay UniPacket objects, while login and IP list requests come
 * back encoded as bytes. buildPushPacket gathers device fields from UserInfo, AppContextHolder,
 * network state and a QIMEI source, encrypts the struct with ByteCipher and frames it with a
 * length header and type byte. Two static counters hand out request ids across calls.
 */
package qrom.component.push.wup;

import TRom.IPListReq;
import TRom.IPListRsp;
import TRom.LoginReq;
import TRom.LoginRsp;
import TRom.PushReq;
import TRom.RegisteTokenReq;
import TRom.RegisteTokenRsp;
import TRom.RomBaseInfo;
import TRom.UnregisteTokenReq;
import TRom.UnregisteTokenRsp;

import android.content.Context;
import android.qrom.tcm.QRomTCMService;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.ByteCipher;
import qrom.component.push.base.utils.DebugLog;
import qrom.component.push.base.utils.DebugLog2;
import qrom.component.push.base.utils.DeviceUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.StringUtil2;
import qrom.component.push.base.utils.TmsConstant$eTCMMode;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.stat.StatProxy;
import qrom.component.push.sys.TCMSysSvrMgr;

public final class WupFactory {
	
	/**
	 * Static, so ids continue across all buildPushPacket calls in the process, starting at 0.
	 */
	private static byte reqIdCounter = 0;
	private static int feedbackReqIdCounter = 100;
	
	public static UniPacket buildRegisterPacket(String pkgName, String appVersion) {
		RegisteTokenReq req = new RegisteTokenReq();
		req.setSAppId(pkgName);
		// The caller's appVersion is sent as the QUA field, whereas the unregister request reads
		// its QUA from AppContextHolder.
		req.setSQua(appVersion);
		DebugLog.log("RegisterImpl WupFactory app " + pkgName + " 注册  guid=" + UserInfo.getInstance().getGuidString());
		req.setVGuid(UserInfo.getInstance().getGuid());
		// Built directly rather than through JceDataHelper.createReqPacket, so no encoding name is
		// set; the struct goes under stReq.
		UniPacket up = new UniPacket();
		

        up.setServantName("pushregister");
        up.setFuncName("getToken");
		up.put("stReq", req);
		
		return up;
	}
	
	public static UniPacket buildTokenUnregisterPacket(String pkgName, String token) {
		UnregisteTokenReq req = new UnregisteTokenReq();
		req.setSAppId(pkgName);
		req.setSQua(AppContextHolder.getInstance().getQua());
		req.setVGuid(UserInfo.getInstance().getGuid());
		req.setSToken(token);
		UniPacket up = new UniPacket();
		

        up.setServantName("pushregister");
        up.setFuncName("disableToken");
		up.put("stReq", req);
		
		return up;
	}
	
	/**
	 * Null means the bytes were null, failed to decode or held no stRsp entry.
	 */
	public static UnregisteTokenRsp parseUnregisterResponse(byte[] data) {
		return (UnregisteTokenRsp) decodeResponse(data);
	}
	
	/**
	 * Takes an already decoded packet and yields null unless its return code is 0.
	 */
	public static RegisteTokenRsp parseRegisterResponse(UniPacket up) {
		return (RegisteTokenRsp) JceDataHelper.getRespStruct(up, "stRsp");
	}
	
	private static JceStruct decodeResponse(byte[] data) 
	{
		JceStruct strc = null;
		if (data != null) 
		{
			try 
			{
				UniPacket up = new UniPacket();
				// No encoding name is set before decoding, unlike JceDataHelper.parseRespPacket;
				// an exception prints its stack trace and gives null.
				up.decode(data);
				strc = (JceStruct) up.get("stRsp");
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				strc = null;
			}
		}
		return strc;
	}
	
	public static byte[] buildLoginPacket() 
	{
		LoginReq req = new LoginReq();
		RomBaseInfo bi = new RomBaseInfo();
		bi.setSQUA(AppContextHolder.getInstance().getQua());
		
		byte[] guid = UserInfo.getInstance().getGuid();
		// A device with no GUID yet sends UserInfo.GUID_ZERO instead.
		if (guid != null) 
		{
			bi.setVGUID(guid);
		} 
		else 
		{
			bi.setVGUID(UserInfo.GUID_ZERO);
		}
		bi.setSIMEI(DeviceUtil.getDeviceId(AppContextHolder.getInstance().getContext()));
		req.setStBaseInfo(bi);
		
		// req is non-null, so createReqPacket returns a packet and encode can be called directly.
		final UniPacket up = JceDataHelper.createReqPacket("tromlogin", "login", "stLoginReq", req);
		return up.encode();
	}
	
	public static LoginRsp parseLoginResponse(byte[] data) 
	{
		UniPacket up = JceDataHelper.createRespPacket(data);
		return up == null ? null : (LoginRsp) up.get("stLoginRsp");
	}
	
	
    public static UniPacket buildIpListPacket(boolean bAll)
    {
        IPListReq req = new IPListReq();
        req.setVGUID(UserInfo.getInstance().getGuid());
        
        ArrayList<Integer> list = new ArrayList<Integer>();
        list.add(Integer.valueOf(1));
        list.add(Integer.valueOf(2));
        req.setVIPType(list);
        
        // map the local network type to the protocol's net type
        int n = 0 ;
        // Unlisted types keep 0, e.g. type 16 maps to 3 and type 1 to 0.
        switch (NetworkUtil.getNetworkType(AppContextHolder.getInstance().getContext())) 
        {
        case 0:    n = 0 ; break;
        case 4:    n = 1 ; break;
        case 8:   n = 2 ;   break;
        case 16:   n = 3 ;   break;
        case 17:   n = 4 ;   break;
        }
        req.setENetType(n);
        String s = NetworkUtil.getApnName();
        
        // APN names map to codes 1 to 8 by exact, case-sensitive match; any other name leaves 0,
        // e.g. "uninet" gives 4 but "UNINET" gives 0.
        int i = 0;
        if (s.equals("cmwap"))
        {
            i = 1;
        }
        else if (s.equals("cmnet"))
        {
            i = 2;
        }
        else if (s.equals("uniwap"))
        {
            i = 3;
        }
        else if (s.equals("uninet"))
        {
            i = 4;
        }
        else if (s.equals("ctwap"))
        {
            i = 5;
        }
        else if (s.equals("ctnet"))
        {
            i = 6;
        }
        else if (s.equals("3gwap"))
        {
            i = 7;
        }
        else if (s.equals("3gnet"))
        {
            i = 8;
        }
        req.setEApnType(i);
        
        // bAll is only ever set to true here; false leaves the struct's own default.
        if(bAll)
        {
        	req.bAll = true;
        }
        
		return JceDataHelper.createReqPacket("tromlogin", "getIpList", "stIPListReq", req);
    }
    
	public static byte[] buildIpListRequest()
	{
		return buildIpListPacket(false).encode();
	}
	
	public static IPListRsp parseIpListResponse(byte[] response) 
	{
        final UniPacket up = JceDataHelper.createRespPacket(response); 
        return up == null ? null : (IPListRsp) up.get("stIPListRsp");
	}
	
	public static byte[] buildPushPacket(ArrayList vecFeedBackInfo)
	{
		// True only for a non-null, non-empty list; it decides whether the device fields below are
		// filled.
		boolean bBackResp = (vecFeedBackInfo != null && vecFeedBackInfo.size() > 0);
		
		Context context = AppContextHolder.getInstance().getContext();
		PushReq bigPushReq = new PushReq();
		byte[] guid = UserInfo.getInstance().getGuid();
		LogUtil.printHexString("bigPushReq guid=",guid);
		bigPushReq.setVGuid(guid);
		DebugLog2.log("guid=" + UserInfo.getInstance().getGuidString());
		
		// Requests that carry feedback skip QUA, uid, status, net type, request flag, cookie and
		// QIMEI.
		if (!bBackResp)
		{
			boolean needSendQua = UserInfo.getInstance().needSendQua();
			boolean isWifi = DeviceUtil.isWifi();
			LogUtil.LogD("WupFactory", "checkqua needSendQua=" + needSendQua + " isWifi=" + isWifi);
			// QUA goes out when UserInfo asks for it or the device is on Wi-Fi; otherwise the
			// field stays unset.
			if(needSendQua || isWifi)
			{
				String qua = AppContextHolder.getInstance().getQua();
				LogUtil.LogD("WupFactory", "checkqua bigPushReq qua=" + qua);
				bigPushReq.setSQua(qua);				
			}
			else
			{
				LogUtil.LogD("WupFactory", "checkqua bigPushReq not need send qua");
			}
			
			String sRomid = String.valueOf(GuidManager.getInstance().getQRomId());
			LogUtil.LogD("WupFactory", "sRomid=" + sRomid);
			bigPushReq.setSUid(sRomid);
			
			int screenStatus = AppContextHolder.getInstance().getScreenStatus();
			LogUtil.LogD("WupFactory", "screenStatus=" + screenStatus);
			TmsConstant$eTCMMode mode = AppContextHolder.getInstance().getTcmMode();
			// Keeps the low 8 bits of the screen status and, in RomIntegration and Framework
			// modes, adds 0x1000, e.g. status 1 becomes 0x1001 (4097) in Framework mode and stays
			// 1 in others.
			switch (mode) 
			{
				case RomIntegration:
				case Framework:
					screenStatus = (screenStatus & 0xff) | 0x1000; 
					break;
					
				default:
					screenStatus = screenStatus & 0xff;
			}
			bigPushReq.setIStatus(screenStatus);
			
			int n = 0 ;
			// Same network type mapping as buildIpListPacket, stored as a byte.
			switch (NetworkUtil.getNetworkType(AppContextHolder.getInstance().getContext())) 
			{
				case 0:   n = 0 ; break;
				case 4:    n = 1 ; break;
				case 8:   n = 2 ;   break;
				case 16:   n = 3 ;   break;
				case 17:   n = 4 ;   break;
	        }
			bigPushReq.setCNetType((byte) n);
			bigPushReq.setCReqFlag((byte) 0);
		    byte[] tmp = new byte[1];
		    tmp[0] = 0;
		    bigPushReq.setVCookie(tmp);
		    String sQimei = "-30002";
		    // QIMEI comes from the framework service inside the framework and from StatProxy
		    // otherwise.
		    if(QRomTCMService.isInFramework())
		    {
		    	sQimei =  TCMSysSvrMgr.getInstance(context ).getQIMEI(context);  
		    }
		    else
		    {
		    	sQimei = StatProxy.getQimei();
		    }
		    
			
			// An empty result from either source falls back to "-30002".
			if(StringUtil2.isEmpty(sQimei))
			{
				sQimei = "-30002";
			}
			bigPushReq.setSQimei(sQimei);
		}

		// plain requests use ids 0..99, feedback requests use ids 100..199
		if (vecFeedBackInfo == null)
		{
			// The test is on null, not size, so an empty list takes the feedback counter even
			// though no feedback is attached below.
			final byte reqId = reqIdCounter;
			reqIdCounter++;
			// The current value is handed out before the increment, and the counter wraps after
			// 99: ids run 0, 1, ..., 99, 0.
			if (reqIdCounter > 99)
			{
				reqIdCounter = 0;
			}
			bigPushReq.setCReqId(reqId);
		} 
		else
		{
			// After 199 the counter returns to 100; the cast keeps only the low 8 bits of each
			// value.
			final byte reqId = (byte) feedbackReqIdCounter;
			feedbackReqIdCounter++;
			if (feedbackReqIdCounter > 199)
			{
				feedbackReqIdCounter = 100;
			}
			bigPushReq.setCReqId(reqId);
		}

		if (vecFeedBackInfo != null && vecFeedBackInfo.size() > 0)
		{
			bigPushReq.setVFeedBackInfo(vecFeedBackInfo);
		}


		byte[] encoded = null;

		byte[] sendData = null;

		try 
		{
			encoded = JceDataHelper.encodeStruct(bigPushReq);

			byte[] key = "YOUR_16_BYTE_KEY".getBytes();
			ByteCipher cipher = new ByteCipher(key);

			// The header below counts the encrypted length, not the length of the plain encoded
			// struct.
			byte[] encrypted = cipher.encrypt(encoded);
			int len1 = encrypted.length;

			// frame header: one length byte, or 0xFF followed by a two-byte length; then type byte 3
			if (len1 + 2 < 255) 
			{
				// Short frame, e.g. 100 encrypted bytes give a 102-byte array with byte 0 = 102,
				// the type byte at index 1 and the payload from index 2.
				sendData = new byte[len1 + 2];
				sendData[0] = (byte) (len1 + 2);
			}
			else
			{
				// Long frame, e.g. 300 encrypted bytes give 304 bytes: 0xFF, then 304 as 0x01
				// 0x30, the type byte at index 3 and the payload from index 4.
				sendData = new byte[len1 + 4];
				sendData[0] = (byte) 0xFF;
				sendData[1] = (byte) ((len1 + 4) >> 8 & 0xFF);
				sendData[2] = (byte) ((len1 + 4) & 0xFF);
			}
			// Counting back from the end puts the type byte directly before the payload in both
			// layouts.
			sendData[sendData.length - len1 - 1] = 3;
			
			System.arraycopy(encrypted, 0, sendData, sendData.length - len1, len1);
			
			if (len1 + 2 >= 255)
			{
				LogUtil.LogD("WupFactory", "java sendData length=" + sendData.length);
			}
		}
		catch (Exception ex) 
		{
			LogUtil.LogE("WupFactory", ex);
		}
		
		// An exception from encryption is logged above and leaves sendData null, which is what
		// gets returned.
		LogUtil.printHexString("sendData=", sendData);
		return sendData;
	}
	
	public static byte[] buildScreenStatus()
	{
		byte[] tmp = new byte[1];
		int screenStatus = AppContextHolder.getInstance().getScreenStatus();
		LogUtil.LogD("WupFactory", "screenStatus=" + screenStatus);
		// Collapses the screen status to one byte: 0 stays 0 and any other value becomes 1.
		if (screenStatus == 0)
		{
			tmp[0] = 0;
		}
		else
		{
			tmp[0] = 1;
		}
		return tmp;
	}
}
