/*
 * Defines a one-member set of named constants that pairs the value 1 with its name. The
 * constructor stores the instance in __values, and the two convert methods find it there by value
 * or by exact name.
 */
package TRom;

public final class E_ROM_ACCOUNT_PUSH_REQ_TYPE implements java.io.Serializable
{

    public int value()
    {
        return _value;
    }

    public String toString()
    {
        return _T;
    }

    public static final int _E_ROM_ACCOUNT_PUSH_LOGOUT = 1;

    /**
     * Holds one slot, matching the single constant, and must be declared above it so the
     * constructor finds the array already built.
     */
    private static E_ROM_ACCOUNT_PUSH_REQ_TYPE[] __values = new E_ROM_ACCOUNT_PUSH_REQ_TYPE[1];

    public static final E_ROM_ACCOUNT_PUSH_REQ_TYPE E_ROM_ACCOUNT_PUSH_LOGOUT = new E_ROM_ACCOUNT_PUSH_REQ_TYPE(0, _E_ROM_ACCOUNT_PUSH_LOGOUT, "E_ROM_ACCOUNT_PUSH_LOGOUT");

    public static E_ROM_ACCOUNT_PUSH_REQ_TYPE convert(int value)
    {
        for (int i = 0; i < __values.length; i++)
        {
            if (__values[i].value() == value)
            {
                return __values[i];
            }
        }
        // Any value but 1 lands here and throws AssertionError when assertions are on, and returns
        // null when they are off.
        assert false;
        return null;
    }

    public static E_ROM_ACCOUNT_PUSH_REQ_TYPE convert(String name)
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

    private E_ROM_ACCOUNT_PUSH_REQ_TYPE(int index, int value, String name)
    {
        _T = name;
        _value = value;
        __values[index] = this;
    }

    private String _T = new String();
    private int _value;
}
