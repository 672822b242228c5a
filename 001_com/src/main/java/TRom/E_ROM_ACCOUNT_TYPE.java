/*
 * Names four account kinds as constants with the values 0 to 3. Each constant registers itself in
 * __values at the slot it is given. The two convert methods search that array to turn a number or
 * a name back into its constant.
 */
package TRom;

public final class E_ROM_ACCOUNT_TYPE implements java.io.Serializable
{

    public int value()
    {
        return _value;
    }

    public String toString()
    {
        return _T;
    }

    public static final int _E_ROM_ACCOUNT_TYPE_QQ = 0;

    public static final int _E_ROM_ACCOUNT_TYPE_WEIXIN = 1;

    public static final int _E_ROM_ACCOUNT_TYPE_OPEN = 2;

    public static final int _E_ROM_ACCOUNT_TYPE_PHONE = 3;

    /**
     * Sized to the four constants and declared above them, since each constructor writes its own
     * slot while the static fields start up.
     */
    private static E_ROM_ACCOUNT_TYPE[] __values = new E_ROM_ACCOUNT_TYPE[4];

    /**
     * Here slot and value agree for all four constants, so convert(v) returns __values[v] for v
     * from 0 to 3.
     */
    public static final E_ROM_ACCOUNT_TYPE E_ROM_ACCOUNT_TYPE_QQ = new E_ROM_ACCOUNT_TYPE(0, _E_ROM_ACCOUNT_TYPE_QQ, "E_ROM_ACCOUNT_TYPE_QQ");
    public static final E_ROM_ACCOUNT_TYPE E_ROM_ACCOUNT_TYPE_WEIXIN = new E_ROM_ACCOUNT_TYPE(1, _E_ROM_ACCOUNT_TYPE_WEIXIN, "E_ROM_ACCOUNT_TYPE_WEIXIN");
    public static final E_ROM_ACCOUNT_TYPE E_ROM_ACCOUNT_TYPE_OPEN = new E_ROM_ACCOUNT_TYPE(2, _E_ROM_ACCOUNT_TYPE_OPEN, "E_ROM_ACCOUNT_TYPE_OPEN");
    public static final E_ROM_ACCOUNT_TYPE E_ROM_ACCOUNT_TYPE_PHONE = new E_ROM_ACCOUNT_TYPE(3, _E_ROM_ACCOUNT_TYPE_PHONE, "E_ROM_ACCOUNT_TYPE_PHONE");

    public static E_ROM_ACCOUNT_TYPE convert(int value)
    {
        for (int i = 0; i < __values.length; i++)
        {
            if (__values[i].value() == value)
            {
                return __values[i];
            }
        }
        // A value outside 0 to 3 throws AssertionError when assertions are on, and otherwise
        // yields null.
        assert false;
        return null;
    }

    public static E_ROM_ACCOUNT_TYPE convert(String name)
    {
        for (int i = 0; i < __values.length; i++)
        {
            // The name must equal the constant's name exactly, including case, or the search falls
            // through to the assertion.
            if (__values[i].toString().equals(name))
            {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    private E_ROM_ACCOUNT_TYPE(int index, int value, String name)
    {
        _T = name;
        _value = value;
        __values[index] = this;
    }

    private String _T = new String();
    private int _value;
}
