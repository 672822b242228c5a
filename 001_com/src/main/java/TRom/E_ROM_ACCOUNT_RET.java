/*
 * Lists thirteen named result codes, where zero is the success code and every other one is
 * negative. Each constant is built with a slot index, a numeric code and its name, and registers
 * itself in __values. The two convert methods then scan that array to map a numeric code or a name
 * back to its constant.
 */
package TRom;

public final class E_ROM_ACCOUNT_RET implements java.io.Serializable
{

    public int value()
    {
        return _value;
    }

    public String toString()
    {
        return _T;
    }

    public static final int _E_ROM_ACCOUNT_RET_OK = 0;

    /**
     * The codes are not contiguous: -2, -6 to -9, -16 to -19 and -21 to -98 have no constant, so
     * convert on any of them finds nothing.
     */
    public static final int _E_ROM_ACCOUNT_RET_NOT_EXIST_ACCOUNT_TYPE = -1;

    public static final int _E_ROM_ACCOUNT_RET_TOKEN_INVALID = -3;

    public static final int _E_ROM_ACCOUNT_ACCOUNT_NOT_BIND = -4;

    public static final int _E_ROM_INVALID_ROM_ID = -5;

    public static final int _E_ROM_ACCOUNT_A2_TOKEN_ERR = -10;

    public static final int _E_ROM_ACCOUNT_A2_TOKEN_VER_FAIL = -11;

    public static final int _E_ROM_ACCOUNT_A2_TOKEN_TIMEOUT = -12;

    public static final int _E_ROM_ACCOUNT_A2_INVALID_APPID = -13;

    public static final int _E_ROM_ACCOUNT_A2_LOGIN_FORBID = -14;

    public static final int _E_ROM_ACCOUNT_A2_UIN_KICKED = -15;

    public static final int _E_ROM_ACCOUNT_A2_OTHER_ERR = -20;

    public static final int _E_ROM_ACCOUNT_RET_SERVER_ERR = -99;

    /**
     * Its thirteen slots match the thirteen constants, so every slot is filled. It must be
     * declared before them, because static fields start up in textual order and each constructor
     * stores into it.
     */
    private static E_ROM_ACCOUNT_RET[] __values = new E_ROM_ACCOUNT_RET[13];

    public static final E_ROM_ACCOUNT_RET E_ROM_ACCOUNT_RET_OK = new E_ROM_ACCOUNT_RET(0, _E_ROM_ACCOUNT_RET_OK, "E_ROM_ACCOUNT_RET_OK");
    public static final E_ROM_ACCOUNT_RET E_ROM_ACCOUNT_RET_NOT_EXIST_ACCOUNT_TYPE = new E_ROM_ACCOUNT_RET(1, _E_ROM_ACCOUNT_RET_NOT_EXIST_ACCOUNT_TYPE, "E_ROM_ACCOUNT_RET_NOT_EXIST_ACCOUNT_TYPE");
    /**
     * Slot order follows declaration, not code: slot 2 holds -3, because -2 is skipped.
     */
    public static final E_ROM_ACCOUNT_RET E_ROM_ACCOUNT_RET_TOKEN_INVALID = new E_ROM_ACCOUNT_RET(2, _E_ROM_ACCOUNT_RET_TOKEN_INVALID, "E_ROM_ACCOUNT_RET_TOKEN_INVALID");
    public static final E_ROM_ACCOUNT_RET E_ROM_ACCOUNT_ACCOUNT_NOT_BIND = new E_ROM_ACCOUNT_RET(3, _E_ROM_ACCOUNT_ACCOUNT_NOT_BIND, "E_ROM_ACCOUNT_ACCOUNT_NOT_BIND");
    public static final E_ROM_ACCOUNT_RET E_ROM_INVALID_ROM_ID = new E_ROM_ACCOUNT_RET(4, _E_ROM_INVALID_ROM_ID, "E_ROM_INVALID_ROM_ID");
    public static final E_ROM_ACCOUNT_RET E_ROM_ACCOUNT_A2_TOKEN_ERR = new E_ROM_ACCOUNT_RET(5, _E_ROM_ACCOUNT_A2_TOKEN_ERR, "E_ROM_ACCOUNT_A2_TOKEN_ERR");
    public static final E_ROM_ACCOUNT_RET E_ROM_ACCOUNT_A2_TOKEN_VER_FAIL = new E_ROM_ACCOUNT_RET(6, _E_ROM_ACCOUNT_A2_TOKEN_VER_FAIL, "E_ROM_ACCOUNT_A2_TOKEN_VER_FAIL");
    public static final E_ROM_ACCOUNT_RET E_ROM_ACCOUNT_A2_TOKEN_TIMEOUT = new E_ROM_ACCOUNT_RET(7, _E_ROM_ACCOUNT_A2_TOKEN_TIMEOUT, "E_ROM_ACCOUNT_A2_TOKEN_TIMEOUT");
    public static final E_ROM_ACCOUNT_RET E_ROM_ACCOUNT_A2_INVALID_APPID = new E_ROM_ACCOUNT_RET(8, _E_ROM_ACCOUNT_A2_INVALID_APPID, "E_ROM_ACCOUNT_A2_INVALID_APPID");
    public static final E_ROM_ACCOUNT_RET E_ROM_ACCOUNT_A2_LOGIN_FORBID = new E_ROM_ACCOUNT_RET(9, _E_ROM_ACCOUNT_A2_LOGIN_FORBID, "E_ROM_ACCOUNT_A2_LOGIN_FORBID");
    public static final E_ROM_ACCOUNT_RET E_ROM_ACCOUNT_A2_UIN_KICKED = new E_ROM_ACCOUNT_RET(10, _E_ROM_ACCOUNT_A2_UIN_KICKED, "E_ROM_ACCOUNT_A2_UIN_KICKED");
    public static final E_ROM_ACCOUNT_RET E_ROM_ACCOUNT_A2_OTHER_ERR = new E_ROM_ACCOUNT_RET(11, _E_ROM_ACCOUNT_A2_OTHER_ERR, "E_ROM_ACCOUNT_A2_OTHER_ERR");
    public static final E_ROM_ACCOUNT_RET E_ROM_ACCOUNT_RET_SERVER_ERR = new E_ROM_ACCOUNT_RET(12, _E_ROM_ACCOUNT_RET_SERVER_ERR, "E_ROM_ACCOUNT_RET_SERVER_ERR");

    public static E_ROM_ACCOUNT_RET convert(int value)
    {
        // The search is linear over all thirteen slots; for example, convert(-12) checks slots 0
        // through 7 and returns TOKEN_TIMEOUT from slot 7.
        for (int i = 0; i < __values.length; i++)
        {
            if (__values[i].value() == value)
            {
                return __values[i];
            }
        }
        // An unknown code throws AssertionError when assertions are on, and otherwise returns
        // null, which callers must handle.
        assert false;
        return null;
    }

    public static E_ROM_ACCOUNT_RET convert(String name)
    {
        for (int i = 0; i < __values.length; i++)
        {
            // The name match is exact and case-sensitive, and a null name never matches, so it
            // ends at the assertion below.
            if (__values[i].toString().equals(name))
            {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    private E_ROM_ACCOUNT_RET(int index, int value, String name)
    {
        _T = name;
        _value = value;
        // Registering here means a constant exists in the lookup table as soon as its static field
        // is set.
        __values[index] = this;
    }

    private String _T = new String();
    private int _value;
}
