package qrom.component.push.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.DeviceUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.StringUtil2;
import qrom.component.push.wup.GuidManager;

/**
 * What the push component keeps about the device between runs: its GUID, the server address lists
 * per network (a Wi-Fi SSID or a mobile APN, with a default list for any other), when each kind of
 * list came, the resolved domain addresses and the state of the push protocol.
 */
public final class UserInfo
{
    /** The GUID string of a device that has none yet: sixteen zero bytes in hex. */
    public static final String DEFAULT_GUID = "00000000000000000000000000000000";
    public static final byte[] GUID_ZERO = new byte[16];
    /** The current server address while no push server list is known. */
    public static final String DEFAULT_SVR_IP = "0.0.0.0";

    private static final String PREFS = "tcm_userinfo";
    private static final String DEFAULT_NET = "default";

    private static UserInfo instance = null;

    private UserInfo()
    {
    }

    public static UserInfo getInstance()
    {
        if (instance == null)
        {
            synchronized (UserInfo.class)
            {
                if (instance == null)
                {
                    instance = new UserInfo();
                }
            }
        }
        return instance;
    }

    private static SharedPreferences prefs()
    {
        return AppContextHolder.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String typeKey(UserInfo$eSvrType type)
    {
        return type == UserInfo$eSvrType.WUPPROXY ? "wup" : "push";
    }

    /** The key of the network the device is on: "wifi:" and its SSID, else the APN, else the default. */
    static String currentNetKey()
    {
        if (DeviceUtil.isWifi())
        {
            String ssid = NetworkUtil.getWifiSsid(AppContextHolder.getInstance().getContext());
            // An empty SSID falls to the default key rather than a bare "wifi:".
            return StringUtil2.isEmpty(ssid) ? DEFAULT_NET : "wifi:" + ssid;
        }
        String apn = NetworkUtil.getApnName();
        return StringUtil2.isEmpty(apn) ? DEFAULT_NET : apn;
    }

    // ---- GUID

    /** The device's GUID, or null while it has none. */
    public byte[] getGuid()
    {
        // Unlike getGuidString, which returns DEFAULT_GUID, this gives null while no GUID is kept.
        String hex = prefs().getString("guid", null);
        if (hex == null)
        {
            return null;
        }
        // Two hex digits per byte, e.g. "0aff" gives {10, -1}; an odd last digit is dropped and a
        // non-hex pair throws NumberFormatException.
        byte[] guid = new byte[hex.length() / 2];
        for (int i = 0; i < guid.length; i++)
        {
            guid[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return guid;
    }

    /** The GUID in hex, or DEFAULT_GUID while there is none. */
    public String getGuidString()
    {
        return prefs().getString("guid", DEFAULT_GUID);
    }

    /** Keeps the GUID given in hex. */
    public void saveGuid(String guid)
    {
        prefs().edit().putString("guid", guid).commit();
    }

    /** Takes the GUID the WUP component holds, when it has one. */
    public void refreshGuid()
    {
        byte[] guid = GuidManager.getInstance().getGUIDBytes();
        // An empty or all-zero GUID from the WUP component is ignored, leaving the stored GUID as
        // it was.
        if (guid != null && guid.length > 0 && !Arrays.equals(guid, new byte[guid.length]))
        {
            prefs().edit().putString("guid", StringUtil2.bytesToString(guid)).commit();
        }
    }

    // ---- address lists

    /** The list of the given kind for the current network, its own or else the default one; null when none. */
    public ArrayList getIpList(UserInfo$eSvrType type)
    {
        ArrayList list = readList(typeKey(type), currentNetKey());
        // Falls back only when the network has no entry at all; a stored empty list is returned as
        // it is.
        return list != null ? list : readList(typeKey(type), DEFAULT_NET);
    }

    /** Sets the list of the given kind for the current network; null removes it. */
    public void setIpList(UserInfo$eSvrType type, ArrayList list)
    {
        // Keyed by the current network, so on Wi-Fi this is the same entry setWifiPushIpList or
        // setWifiWupIpList writes for that SSID.
        saveList(typeKey(type), currentNetKey(), list);
    }

    public long getLastUpdateTime(UserInfo$eSvrType type)
    {
        // 0 until a list of this kind has been saved; removing a list leaves the time unchanged.
        return prefs().getLong("time_" + typeKey(type), 0L);
    }

    /** The first push server address for the current network, or DEFAULT_SVR_IP. */
    public String getCurSvrIp()
    {
        ArrayList list = getIpList(UserInfo$eSvrType.PUSHSOCKET);
        // Only push server lists count; an empty list gives DEFAULT_SVR_IP just as a missing one
        // does.
        return list == null || list.isEmpty() ? DEFAULT_SVR_IP : (String) list.get(0);
    }

    /** The push server this device is on, as used in the connection statistics. */
    public String getServerId()
    {
        return getCurSvrIp();
    }

    public void setWifiWupIpList(String ssid, List list)
    {
        // Found again only through currentNetKey, so ssid must be exactly what
        // NetworkUtil.getWifiSsid returns.
        saveList("wup", "wifi:" + ssid, list);
    }

    public void setWupCmwapList(List list)
    {
        // The mobile keys are matched against the APN name verbatim, so they must equal what
        // NetworkUtil.getApnName returns.
        saveList("wup", "cmwap", list);
    }

    public void setWupCmnetList(List list)
    {
        saveList("wup", "cmnet", list);
    }

    public void setWup3gwapList(List list)
    {
        saveList("wup", "3gwap", list);
    }

    public void setWup3gnetList(List list)
    {
        saveList("wup", "3gnet", list);
    }

    public void setWupUniwapList(List list)
    {
        saveList("wup", "uniwap", list);
    }

    public void setWupUninetList(List list)
    {
        saveList("wup", "uninet", list);
    }

    public void setWupCtwapList(List list)
    {
        saveList("wup", "ctwap", list);
    }

    public void setWupCtnetList(List list)
    {
        saveList("wup", "ctnet", list);
    }

    public void setWupDefaultList(List list)
    {
        saveList("wup", DEFAULT_NET, list);
    }

    public void setWifiPushIpList(String ssid, List list)
    {
        saveList("push", "wifi:" + ssid, list);
    }

    public void setPushCmwapList(List list)
    {
        saveList("push", "cmwap", list);
    }

    public void setPushCmnetList(List list)
    {
        saveList("push", "cmnet", list);
    }

    public void setPush3gwapList(List list)
    {
        saveList("push", "3gwap", list);
    }

    public void setPush3gnetList(List list)
    {
        saveList("push", "3gnet", list);
    }

    public void setPushUniwapList(List list)
    {
        saveList("push", "uniwap", list);
    }

    public void setPushUninetList(List list)
    {
        saveList("push", "uninet", list);
    }

    public void setPushCtwapList(List list)
    {
        saveList("push", "ctwap", list);
    }

    public void setPushCtnetList(List list)
    {
        saveList("push", "ctnet", list);
    }

    public void setPushDefaultList(List list)
    {
        saveList("push", DEFAULT_NET, list);
    }

    private static ArrayList readList(String type, String net)
    {
        String joined = prefs().getString("ip_" + type + "_" + net, null);
        if (joined == null)
        {
            return null;
        }
        ArrayList<String> list = new ArrayList<String>();
        for (String ip : joined.split(","))
        {
            // Empty pieces are skipped, so a stored "" reads as an empty list, not null.
            if (ip.length() > 0)
            {
                list.add(ip);
            }
        }
        return list;
    }

    // a list that comes also marks when this kind of list was last updated
    private static void saveList(String type, String net, List list)
    {
        SharedPreferences.Editor editor = prefs().edit();
        if (list == null)
        {
            editor.remove("ip_" + type + "_" + net);
        }
        else
        {
            StringBuilder joined = new StringBuilder();
            for (Object ip : list)
            {
                if (joined.length() > 0)
                {
                    joined.append(',');
                }
                // Written with toString, so every element reads back as a String.
                joined.append(ip);
            }
            editor.putString("ip_" + type + "_" + net, joined.toString());
            // The time is per kind, not per network: saving any network's list of this kind
            // updates it.
            editor.putLong("time_" + type, System.currentTimeMillis());
        }
        editor.commit();
    }

    public boolean hasAllIp()
    {
        return prefs().getBoolean("hasallip", false);
    }

    public void setHasAllIp(boolean hasAll)
    {
        prefs().edit().putBoolean("hasallip", hasAll).commit();
    }

    // ---- addresses resolved from the servers' domain names

    public String getSvrIp(UserInfo$eSvrType type)
    {
        return prefs().getString("svrip_" + typeKey(type), null);
    }

    public void setSvrIp(UserInfo$eSvrType type, String ip)
    {
        // A null ip removes the entry, as SharedPreferences treats putString with null.
        prefs().edit().putString("svrip_" + typeKey(type), ip).commit();
    }

    // ---- protocol state

    public void setClientIp(String ip)
    {
        prefs().edit().putString("clientip", ip).commit();
    }

    /** Whether the next push request carries the QUA; true until the server has taken it. */
    public boolean needSendQua()
    {
        // Defaults to true, so after reset or on a fresh install the QUA is sent again.
        return prefs().getBoolean("needqua", true);
    }

    public void setNeedQua(boolean need)
    {
        prefs().edit().putBoolean("needqua", need).commit();
    }

    /** 0 for the normal environment, 1 for the test one. */
    public int getNetFlag()
    {
        return prefs().getInt("netflag", 0);
    }

    public void setNetFlag(int flag)
    {
        prefs().edit().putInt("netflag", flag).commit();
    }

    /** The heartbeat interval found to work on mobile networks (ms), or 0. */
    public int getMobileDetectInterval()
    {
        return prefs().getInt("mobile_hb", 0);
    }

    /** When the mobile heartbeat interval was found. */
    public long getMobileDetectIntervalTime()
    {
        return prefs().getLong("mobile_hb_time", 0L);
    }

    public void setMobileDetectInterval(int intervalMs)
    {
        // Interval and time go in one commit, so they are never kept apart.
        prefs().edit().putInt("mobile_hb", intervalMs).putLong("mobile_hb_time", System.currentTimeMillis()).commit();
    }

    /** Forgets everything kept here. */
    public void reset()
    {
        // Also clears the GUID, so getGuid gives null and needSendQua true afterwards.
        prefs().edit().clear().commit();
    }
}
