/*
 * Builds the payloads the push client sends to its register, login and IP-list services and to the
 * push channel, and turns their replies back into response structs. The UniPacket builders fill a
 * TRom request struct from shared singletons and place it under a fixed key. UserInfo supplies the
 * GUID, and AppContextHolder supplies the QUA, context, screen status and TCM mode. The parse
 * methods read replies either through JceDataHelper or through the local decodeResponse.
 * buildPushPacket instead serializes a PushReq directly, encrypts it with ByteCipher and prefixes
 * a length header, drawing request ids from two static counters shared by every caller.
 */
package qrom.component.push.wup;

import TRom.PushReq;
import TRom.RegisteTokenReq;
import TRom.RegisteTokenRsp;
import TRom.UnregisteTokenReq;
import TRom.UnregisteTokenRsp;
import TRom.IPListReq;
import TRom.IPListRsp;
import TRom.LoginReq;
import TRom.LoginRsp;
import TRom.RomBaseInfo;

import android.content.Context;
import android.qrom.tcm.QRomTCMService;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.DebugLog;
import qrom.component.push.base.utils.DebugLog2;
import qrom.component.push.base.utils.DeviceUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.StringUtil2;
import qrom.component.push.base.utils.ByteCipher;
import qrom.component.push.base.utils.TmsConstant$eTCMMode;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.stat.StatProxy;
import qrom.component.push.sys.TCMSysSvrMgr;

public final class WupFactory {

    /**
     * Request id for push requests with a null list, cycling through 0..99 in buildPushPacket.
     */
    private static byte reqIdCounter = 0;
    /**
     * Request id for requests with a non-null list, cycling through 100..199 apart from
     * reqIdCounter's range. The id is cast to byte, so ids above 127 go out negative; for example,
     * 150 becomes -106.
     */
    private static int feedbackReqIdCounter = 100;

    /**
     * 创建出向注册服务发送的UniPacket
     * 
     * @param sAppId
     * @param sQua
     * @return
     */
    public static UniPacket buildRegisterPacket(String sAppId, String sQua) {
        // Unlike the login and IP-list builders, this packet is not switched to version 3 and gets
        // no explicit encoding. The reply is read under "stRsp" by parseRegisterResponse.
        final RegisteTokenReq registeTokenReq = new RegisteTokenReq();
        registeTokenReq.setSAppId(sAppId);
        registeTokenReq.setSQua(sQua);
        DebugLog.print("RegisterImpl WupFactory app " + sAppId + " 注册  guid=" + UserInfo.getInstance().getGuid());
        registeTokenReq.setVGuid(UserInfo.getInstance().getVGuid());
        UniPacket localUniPacket = new UniPacket();
        localUniPacket.setServantName("pushregister");
        localUniPacket.setFuncName("getToken");
        localUniPacket.put("stReq", registeTokenReq);
        return localUniPacket;
    }

    /**
     * 创建出向注册服务发送的UniPacket
     * 
     * @param sAppId
     * @param token
     * @return
     */
    public static UniPacket buildTokenUnregisterPacket(String sAppId, String token) {
        // The QUA comes from AppContextHolder rather than a parameter, and the packet uses
        // UniPacket defaults like the register packet.
        final UnregisteTokenReq unregisteTokenReq = new UnregisteTokenReq();
        unregisteTokenReq.setSAppId(sAppId);
        unregisteTokenReq.setSQua(AppContextHolder.getInstance().getQua());
        unregisteTokenReq.setVGuid(UserInfo.getInstance().getVGuid());
        unregisteTokenReq.setSToken(token);
        final UniPacket localUniPacket = new UniPacket();
        localUniPacket.setServantName("pushregister");
        localUniPacket.setFuncName("disableToken");
        localUniPacket.put("stReq", unregisteTokenReq);
        return localUniPacket;
    }

    /**
     * 解析从注册服务端返回结果，并返回UnregisteTokenRsp
     * 
     * @param res
     * @return
     */
    public static UnregisteTokenRsp parseUnregisterResponse(byte[] res) {
        // decodeResponse returns null for null bytes or a decode failure, so this cast then yields
        // null.
        return (UnregisteTokenRsp) decodeResponse(res);
    }

    /**
     * 解析从注册服务返回的响应包,并获得RegisteTokenRsp
     * 
     * @param obj
     * @return
     */
    public static RegisteTokenRsp parseRegisterResponse(UniPacket obj) {
        // Returns null when the reply's return code is missing or non-zero, following
        // getRespStruct's rule.
        return (RegisteTokenRsp) JceDataHelper.getRespStruct(obj, "stRsp");
    }

    private static JceStruct decodeResponse(byte[] packet) {
        JceStruct rsp = null;
        if (packet != null) {
            try {
                UniPacket uniPacket = new UniPacket();
                // Decoded with default UniPacket settings, matching how buildTokenUnregisterPacket
                // encodes its request.
                uniPacket.decode(packet);
                rsp = (JceStruct) uniPacket.get("stRsp");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rsp;
    }

    /**
     * 创建出向登录服务发送的UniPacket
     */
    public static UniPacket buildLoginPacket() {
        final LoginReq stLoginReq = new LoginReq();
        final RomBaseInfo stBaseInfo = new RomBaseInfo();
        stBaseInfo.setSQUA(AppContextHolder.getInstance().getQua());
        byte[] vGuid = UserInfo.getInstance().getVGuid();
        // Falls back to UserInfo.defaultGuid, so the login request always carries a GUID.
        if (vGuid != null) {
            stBaseInfo.setVGUID(vGuid);
        } else {
            stBaseInfo.setVGUID(UserInfo.defaultGuid);
        }
        stBaseInfo.setSIMEI(DeviceIdHelper.getImei(AppContextHolder.getInstance().getContext()));
        stLoginReq.setStBaseInfo(stBaseInfo);
        return JceDataHelper.createReqPacket("tromlogin", "login", "stLoginReq", stLoginReq);
    }

    public static byte[] buildIpListRequest() {
        // Returns the encoded login packet built by buildLoginPacket.
        return buildLoginPacket().encode();
    }

    /**
     * 解析收到的响应数据
     * 
     * 
     * @param res
     * @return
     */
    public static LoginRsp parseLoginResponse(byte[] res) {
        // Reads the "stLoginRsp" entry from a version 3 packet, and returns null for null bytes or
        // a decode failure.
        return (LoginRsp) JceDataHelper.decodeStruct(res, "stLoginRsp", new LoginRsp());
    }

    /**
     * 创建出向Ip列表服务发送的Packet
     */
    public static UniPacket buildIpListPacket(boolean isAllConfigured) {
        final IPListReq ipListReq = new IPListReq();

        byte[] vGuid = UserInfo.getInstance().getVGuid();

        ipListReq.setVGUID(vGuid);
        // 获取IP类型和网络类型
        final ArrayList arrayList = new ArrayList();
        // Both IP types 1 and 2 are requested in one call.
        arrayList.add(Integer.valueOf(1));
        arrayList.add(Integer.valueOf(2));
        ipListReq.setVIPType(arrayList);
        // 网络类型转换
        int enetType = 0;
        // Maps NetworkUtil's type codes onto the request's values: 0→0, 4→1, 8→2, 16→3 and 17→4,
        // with any other code falling back to 0. For example, a type of 16 is sent as 3.
        switch (NetworkUtil.getNetType(AppContextHolder.getInstance().getContext())) {
            case 0:
                enetType = 0;
                break;
            case 4:
                enetType = 1;
                break;
            case 8:
                enetType = 2;
                break;
            case 16:
                enetType = 3;
                break;
            case 17:
                enetType = 4;
                break;
            default:
                enetType = 0;
                break;
        }
        ipListReq.setENetType(enetType);
        String extraInfo = NetworkUtil.getApnName();
        int eapnType = 0;
        // extraInfo is dereferenced directly, so getApnName must return a non-null name. Matching
        // is exact and case-sensitive; for example, "3gnet" gives 8, while "CMNET" or an unknown
        // name gives 0.
        if (extraInfo.equals("cmwap")) {
            eapnType = 1;
        } else if (extraInfo.equals("cmnet")) {
            eapnType = 2;
        } else if (extraInfo.equals("3gwap")) {
            eapnType = 7;
        } else if (extraInfo.equals("3gnet")) {
            eapnType = 8;
        } else if (extraInfo.equals("uniwap")) {
            eapnType = 3;
        } else if (extraInfo.equals("uninet")) {
            eapnType = 4;
        } else if (extraInfo.equals("ctwap")) {
            eapnType = 5;
        } else if (extraInfo.equals("ctnet")) {
            eapnType = 6;
        } else {
            eapnType = 0;
        }
        ipListReq.setEApnType(eapnType);

        // Only a true flag is written; otherwise bAll keeps IPListReq's default value.
        if (isAllConfigured) {
            ipListReq.bAll = true;
        }
        return JceDataHelper.createReqPacket("tromlogin", "getIpList", "stIPListReq", ipListReq);
    }

    public static byte[] buildScreenStatus() {
        // Returns the encoded IP-list packet with isAllConfigured set to false.
        return buildIpListPacket(false).encode();
    }

    /**
     * 解析收到的响应数据
     * 
     * 
     * @param res
     * @return
     */
    public static IPListRsp parseIpListResponse(byte[] res) {
        // Reads the "stIPListRsp" entry from a version 3 packet, and returns null on failure.
        return (IPListRsp) JceDataHelper.decodeStruct(res, "stIPListRsp", new IPListRsp());
    }

    public static byte[] buildPushPacket(ArrayList list) {
        PushReq bigPushReq = new PushReq();
        int feedtype = 0;
        // A non-empty list makes this a feedback request (feedtype 1), which skips the QUA, rom
        // id, status, network, cookie and QIMEI fields below. A null or empty list sends all of
        // them.
        if (list != null && list.size() > 0) {
            feedtype = 1;
        }
        final Context context = AppContextHolder.getInstance().getContext();

        byte[] vGuid = UserInfo.getInstance().getVGuid();
        LogUtil.printHexString("bigPushReq guid=", vGuid);
        bigPushReq.setVGuid(vGuid);
        DebugLog2.print("guid=" + UserInfo.getInstance().getGuid());

        if (feedtype == 0) {
            boolean needSendQua = UserInfo.getInstance().isNeedSendQua();
            boolean isWifi = DeviceUtil.isWifi();
            LogUtil.LogD("WupFactory", "checkqua needSendQua=" + needSendQua + " isWifi=" + isWifi);
            // QUA is sent only when UserInfo asks for it or the device is on Wi-Fi.
            if (needSendQua || isWifi) {
                String qua = AppContextHolder.getInstance().getQua();
                LogUtil.LogD("WupFactory", "checkqua bigPushReq qua=" + qua);
                bigPushReq.setSQua(qua);
            } else {
                LogUtil.LogD("WupFactory", "checkqua bigPushReq not need send qua");
            }

            GuidManager2.refresh();
            String sRomid = String.valueOf(GuidManager2.getRomId());
            LogUtil.LogD("WupFactory", "sRomid=" + sRomid);
            bigPushReq.setSUid(sRomid);
            
            // 设置屏幕状态
            int screenStatus = AppContextHolder.getInstance().getScreenStatus();
            LogUtil.LogD("WupFactory", "screenStatus=" + screenStatus);

            final TmsConstant$eTCMMode tcmMode = AppContextHolder.getInstance().getTcmMode();
            switch (tcmMode) {
                case RomIntegration:
                case Framework:
                    // Keeps the low byte of the screen status and adds bit 0x1000 in
                    // RomIntegration and Framework modes. For example, status 0x0101 becomes
                    // 0x1001 in those modes and 0x0001 otherwise.
                    screenStatus = screenStatus & 0x00FF | 0x1000;
                    break;
                default:
                    screenStatus = screenStatus & 0x00FF;
                    break;
            }

            bigPushReq.setIStatus(screenStatus);

            // 设置当前的网络类型
            int netType = 0;
            // Same code mapping as buildIpListPacket, but sent as a byte.
            switch (NetworkUtil.getNetType(AppContextHolder.getInstance().getContext())) {
                case 0:
                    netType = 0;
                    break;
                case 4:
                    netType = 1;
                    break;
                case 8:
                    netType = 2;
                    break;
                case 16:
                    netType = 3;
                    break;
                case 17:
                    netType = 4;
                    break;
                default:
                    netType = 0;
                    break;
            }
            bigPushReq.setCNetType((byte) netType);

            bigPushReq.setCReqFlag((byte) 0);
            // A one-byte cookie holding 0 is always sent.
            bigPushReq.setVCookie(new byte[1]);
            final String qimei;
            // QIMEI comes from the system service inside the framework and from StatProxy
            // otherwise. An empty result is replaced with the fixed marker "-30002".
            if (QRomTCMService.isInFramework()) {
                qimei = TCMSysSvrMgr.getInstance(context).getQIMEI(context);
            } else {
                qimei = StatProxy.getQimei();
            }
            bigPushReq.setSQimei(StringUtil2.isEmpty(qimei) ? "-30002" : qimei);
        } 
        int requestId = 0;
        // The counter choice follows whether the list is null, not whether it is empty. An empty
        // non-null list still takes a feedback id in 100..199, while sending the full fields and
        // no feedback info.
        if (list == null) {
            // Post-increment hands out the current value, then wraps. After id 99 the counter
            // reaches 100 and resets to 0, so ids run 0..99.
            requestId = reqIdCounter++;
            if (reqIdCounter > 99) {
                reqIdCounter = 0;
            }
            bigPushReq.setCReqId((byte) requestId);

        } else {
            requestId = feedbackReqIdCounter++;
            if (feedbackReqIdCounter > 199) {
                feedbackReqIdCounter = 100;
            }
            bigPushReq.setCReqId((byte) requestId);

        }
        if (list != null && list.size() > 0) {
            bigPushReq.setVFeedBackInfo(list);
        }

        byte[] sendData = null;

        try {
            byte[] packet = JceDataHelper.encodeStruct(bigPushReq);
            ByteCipher cipher = new ByteCipher("PLACEHOLDER_KEY_".getBytes());
            byte[] e = cipher.encrypt(packet);
            // Short frame: one length byte that counts the 2-byte header, a type byte 3, then the
            // ciphertext. For example, 100 cipher bytes give length 102, sent as 102, 3 and the
            // data. Totals of 255 or more use the long form.
            int length = e.length + 2;
            if (length < 255) {
                sendData = new byte[length];
                sendData[0] = (byte) length;
                sendData[1] = 3;
                System.arraycopy(e, 0, sendData, 2, e.length);

            } else {
                // Long frame: marker byte 255, a big-endian 16-bit total that counts the 4-byte
                // header, type byte 3, then the ciphertext. For example, 300 cipher bytes give
                // length 304, sent as 255, 0x01, 0x30, 3. Totals above 65535 lose their high bits.
                length = e.length + 4;
                sendData = new byte[length];
                sendData[0] = (byte) 255;
                sendData[1] = (byte) (length >> 8 & 0xff);
                sendData[2] = (byte) (length & 0xff);
                sendData[3] = 3;
                System.arraycopy(e, 0, sendData, 4, e.length);
                LogUtil.LogD("WupFactory", "java sendData length=" + length);
            }

        } catch (Exception e) {
            // An exception thrown before sendData is built leaves it null, and that null is
            // returned.
            LogUtil.LogE("WupFactory", e);
        }
        LogUtil.printHexString("sendData=", sendData);
        return sendData;

    }
    
    /**
     * Reduces the screen status to one byte: 0 stays 0, and any other value becomes 1.
     */
    public static byte[] buildScreenStatus2() {
        byte[] data = new byte[1];  
        int screenStatus = AppContextHolder.getInstance().getScreenStatus();
        LogUtil.LogD("WupFactory", "screenStatus=" + screenStatus);

        if(screenStatus == 0) {
            data[0] = 0;
        } else {
            data[0] = 1;
        } 
        return data;
    }
}
