/*
 * Names four filter choices as constants, each with a numeric value and its name. Each constant
 * registers itself in __values when its static field is built. The two convert methods scan that
 * array to map a value or a name back to a constant.
 */
package TRom;

/**
 * 用户信息过滤条件
 */
public final class E_ROM_USER_INFO_FILTER_TYPE implements java.io.Serializable
{

    public int value()
    {
        return _value;
    }

    public String toString()
    {
        return _T;
    }

    public static final int _E_FILTER_TYPE_ALL = 0;

    public static final int _E_FILTER_TYPE_ONLINE = 1;

    public static final int _E_FILTER_TYPE_OFFLINE = 2;

    /**
     * The values run 0, 1, 2 and then 4, with no constant for 3.
     */
    public static final int _E_FILTER_TYPE_RECENT_OFFLINE = 4;

    /**
     * Four slots for four constants, declared first because each constructor writes its slot while
     * the static fields start up.
     */
    private static E_ROM_USER_INFO_FILTER_TYPE[] __values = new E_ROM_USER_INFO_FILTER_TYPE[4];

    public static final E_ROM_USER_INFO_FILTER_TYPE E_FILTER_TYPE_ALL = new E_ROM_USER_INFO_FILTER_TYPE(0, _E_FILTER_TYPE_ALL, "E_FILTER_TYPE_ALL");
    public static final E_ROM_USER_INFO_FILTER_TYPE E_FILTER_TYPE_ONLINE = new E_ROM_USER_INFO_FILTER_TYPE(1, _E_FILTER_TYPE_ONLINE, "E_FILTER_TYPE_ONLINE");
    public static final E_ROM_USER_INFO_FILTER_TYPE E_FILTER_TYPE_OFFLINE = new E_ROM_USER_INFO_FILTER_TYPE(2, _E_FILTER_TYPE_OFFLINE, "E_FILTER_TYPE_OFFLINE");
    /**
     * Slot 3 holds value 4, so convert(4) returns RECENT_OFFLINE, while convert(3) matches nothing
     * and reaches the assertion.
     */
    public static final E_ROM_USER_INFO_FILTER_TYPE E_FILTER_TYPE_RECENT_OFFLINE = new E_ROM_USER_INFO_FILTER_TYPE(3, _E_FILTER_TYPE_RECENT_OFFLINE, "E_FILTER_TYPE_RECENT_OFFLINE");

    public static E_ROM_USER_INFO_FILTER_TYPE convert(int value)
    {
        for (int i = 0; i < __values.length; i++)
        {
            if (__values[i].value() == value)
            {
                return __values[i];
            }
        }
        // Unmatched input, such as 3, throws AssertionError when assertions are on and otherwise
        // returns null.
        assert false;
        return null;
    }

    public static E_ROM_USER_INFO_FILTER_TYPE convert(String name)
    {
        for (int i = 0; i < __values.length; i++)
        {
            if (__values[i].toString().equals(name))
            {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    private E_ROM_USER_INFO_FILTER_TYPE(int index, int value, String name)
    {
        _T = name;
        _value = value;
        __values[index] = this;
    }

    private String _T = new String();
    private int _value;
}
