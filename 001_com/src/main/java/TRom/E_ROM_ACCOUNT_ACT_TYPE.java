/*
 * Defines a fixed set of two named constants, each pairing a numeric value with its name. Each
 * constant registers itself in __values when it is built. The two convert methods then search that
 * array, one by value and one by name.
 */
package TRom;

/**
 * 用户活跃行为
 */
public final class E_ROM_ACCOUNT_ACT_TYPE implements java.io.Serializable
{

    public int value()
    {
        return _value;
    }

    public String toString()
    {
        return _T;
    }

    public static final int _E_ROM_ACCOUNT_ACT_LOGIN = 1;

    public static final int _E_ROM_ACCOUNT_ACT_CHECK = 2;

    /**
     * Declared before the constants, because static fields start up in textual order and each
     * constructor writes into this array.
     */
    private static E_ROM_ACCOUNT_ACT_TYPE[] __values = new E_ROM_ACCOUNT_ACT_TYPE[2];

    /**
     * Slot and value differ here: LOGIN sits in slot 0 with value 1, so convert(1) returns it and
     * convert(0) finds nothing.
     */
    public static final E_ROM_ACCOUNT_ACT_TYPE E_ROM_ACCOUNT_ACT_LOGIN = new E_ROM_ACCOUNT_ACT_TYPE(0, _E_ROM_ACCOUNT_ACT_LOGIN, "E_ROM_ACCOUNT_ACT_LOGIN");
    public static final E_ROM_ACCOUNT_ACT_TYPE E_ROM_ACCOUNT_ACT_CHECK = new E_ROM_ACCOUNT_ACT_TYPE(1, _E_ROM_ACCOUNT_ACT_CHECK, "E_ROM_ACCOUNT_ACT_CHECK");

    public static E_ROM_ACCOUNT_ACT_TYPE convert(int value)
    {
        for (int i = 0; i < __values.length; i++)
        {
            if (__values[i].value() == value)
            {
                return __values[i];
            }
        }
        // No constant matched: with assertions on this throws AssertionError, otherwise the caller
        // gets null.
        assert false;
        return null;
    }

    public static E_ROM_ACCOUNT_ACT_TYPE convert(String name)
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

    private E_ROM_ACCOUNT_ACT_TYPE(int index, int value, String name)
    {
        _T = name;
        _value = value;
        __values[index] = this;
    }

    private String _T = new String();
    private int _value;
}
