package qrom.component.push.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.StringUtil2;

/**
 * The last "ip:port" that answered, for each kind of connection and each network (Wi-Fi SSID or
 * APN), so the next connection on that network tries it first.
 */
public final class NetSceneIpInfo
{
    /** The connections an address is kept for. */
    public enum eNetSceneSvrType
    {
        PUSHSOCKET_LC,
        PUSHSOCKET_SC,
        WUPPROXY_SC
    }

    private static final String PREFS = "tcm_netscene";

    private static NetSceneIpInfo instance = null;

    private NetSceneIpInfo()
    {
    }

    public static NetSceneIpInfo getInstance()
    {
        if (instance == null)
        {
            synchronized (NetSceneIpInfo.class)
            {
                if (instance == null)
                {
                    instance = new NetSceneIpInfo();
                }
            }
        }
        return instance;
    }

    private static SharedPreferences prefs()
    {
        return AppContextHolder.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(eNetSceneSvrType type)
    {
        // The kind joined with the current network, e.g. "PUSHSOCKET_LC@wifi:Home", so each
        // network keeps its own address.
        return type.name() + "@" + UserInfo.currentNetKey();
    }

    /** The address kept for the current network, or null. */
    public String getSvrIp(eNetSceneSvrType type)
    {
        return prefs().getString(key(type), null);
    }

    /** Keeps the address for the current network; an empty one forgets it. */
    public void saveSvrIp(eNetSceneSvrType type, String ipPort)
    {
        if (StringUtil2.isEmpty(ipPort))
        {
            // Forgets only the current network's entry; reset clears every network and kind.
            prefs().edit().remove(key(type)).commit();
        }
        else
        {
            prefs().edit().putString(key(type), ipPort).commit();
        }
    }

    public void reset()
    {
        prefs().edit().clear().commit();
    }
}
