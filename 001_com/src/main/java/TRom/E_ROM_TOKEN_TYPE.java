/*
 * Names three token kinds as constants with the values 0 to 2. Each constant stores itself in
 * __values during static startup. The two convert methods map a number or a name back to the
 * constant by a linear scan.
 */
package TRom;

public final class E_ROM_TOKEN_TYPE implements java.io.Serializable
{

    public int value()
    {
        return _value;
    }

    public String toString()
    {
        return _T;
    }

    public static final int _E_ROM_TOKEN_TYPE_A2 = 0;

    public static final int _E_ROM_TOKEN_TYPE_SKEY = 1;

    public static final int _E_ROM_TOKEN_TYPE_ACCESS_TOKEN = 2;

    /**
     * Three slots for three constants, declared first so the array exists when each constructor
     * stores into it.
     */
    private static E_ROM_TOKEN_TYPE[] __values = new E_ROM_TOKEN_TYPE[3];

    /**
     * Slot and value coincide for each constant, so convert(1) returns the SKEY constant from slot
     * 1.
     */
    public static final E_ROM_TOKEN_TYPE E_ROM_TOKEN_TYPE_A2 = new E_ROM_TOKEN_TYPE(0, _E_ROM_TOKEN_TYPE_A2, "E_ROM_TOKEN_TYPE_A2");
    public static final E_ROM_TOKEN_TYPE E_ROM_TOKEN_TYPE_SKEY = new E_ROM_TOKEN_TYPE(1, _E_ROM_TOKEN_TYPE_SKEY, "E_ROM_TOKEN_TYPE_SKEY");
    public static final E_ROM_TOKEN_TYPE E_ROM_TOKEN_TYPE_ACCESS_TOKEN = new E_ROM_TOKEN_TYPE(2, _E_ROM_TOKEN_TYPE_ACCESS_TOKEN, "E_ROM_TOKEN_TYPE_ACCESS_TOKEN");

    public static E_ROM_TOKEN_TYPE convert(int value)
    {
        for (int i = 0; i < __values.length; i++)
        {
            if (__values[i].value() == value)
            {
                return __values[i];
            }
        }
        // An unmatched value throws AssertionError when assertions are on; when they are off, the
        // caller receives null.
        assert false;
        return null;
    }

    public static E_ROM_TOKEN_TYPE convert(String name)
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

    private E_ROM_TOKEN_TYPE(int index, int value, String name)
    {
        _T = name;
        _value = value;
        __values[index] = this;
    }

    private String _T = new String();
    private int _value;
}
