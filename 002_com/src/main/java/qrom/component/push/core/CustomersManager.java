package qrom.component.push.core;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The apps waiting for something from the push service, by what they wait for.
 */
public final class CustomersManager
{
    /** What an app waits for: the GUID and the address lists. */
    public enum eCustomerType
    {
        TYPE_GUIDIP_USER
    }

    private static CustomersManager instance = null;
    private final Map<eCustomerType, List<String>> customers = new EnumMap<eCustomerType, List<String>>(eCustomerType.class);

    private CustomersManager()
    {
    }

    public static synchronized CustomersManager getInstance()
    {
        if (instance == null)
        {
            instance = new CustomersManager();
        }
        return instance;
    }

    /** Adds the app once. */
    public synchronized void addCustomer(String pkgName, eCustomerType type)
    {
        List<String> list = customers.get(type);
        if (list == null)
        {
            list = new ArrayList<String>();
            customers.put(type, list);
        }
        // A null name still creates the empty list, so getCustomers then returns an empty list
        // instead of null.
        if (pkgName != null && !list.contains(pkgName))
        {
            list.add(pkgName);
        }
    }

    /** A copy of the apps waiting for type, or null when none. */
    public synchronized List getCustomers(eCustomerType type)
    {
        List<String> list = customers.get(type);
        // A copy, so callers can iterate while others add or remove apps.
        return list == null ? null : new ArrayList<String>(list);
    }

    public synchronized void removeCustomers(eCustomerType type)
    {
        customers.remove(type);
    }
}
