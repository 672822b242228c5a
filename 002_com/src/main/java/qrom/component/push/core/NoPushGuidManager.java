package qrom.component.push.core;

import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.wup.GuidManager;

/**
 * For apps that use the push service without push (StandAlone_NoPush): notes the app as waiting for
 * the GUID and the address lists, and gets the GUID without opening a push connection.
 */
public final class NoPushGuidManager
{
    private static NoPushGuidManager instance = null;

    private NoPushGuidManager()
    {
    }

    public static synchronized NoPushGuidManager getInstance()
    {
        if (instance == null)
        {
            instance = new NoPushGuidManager();
        }
        return instance;
    }

    public void addGuidIpUser(String pkgName)
    {
        // Noted first, so the app is already listed as waiting when the GUID round starts; a
        // repeated call adds it no second time but restarts the GUID manager.
        CustomersManager.getInstance().addCustomer(pkgName, CustomersManager.eCustomerType.TYPE_GUIDIP_USER);
        GuidManager.getInstance().startup(AppContextHolder.getInstance().getContext());
    }
}
