/*
 * Holds animator resource identifiers as static constants with upper half 0x7A05, so fade_in here,
 * 0x7A050000, is distinct from the animation fade_in, 0x7A040010.
 */
package com.tencent.qrom;

public final class R$animator
{

    public static final int fade_in = 0x7A050000;
    public static final int fade_out = 0x7A050001;
    public static final int fragment_close_enter = 0x7A050002;
    public static final int fragment_close_exit = 0x7A050003;
    public static final int fragment_fade_enter = 0x7A050004;
    public static final int fragment_fade_exit = 0x7A050005;
    public static final int fragment_open_enter = 0x7A050006;
    public static final int fragment_open_exit = 0x7A050007;

    public R$animator()
    {
    }
}
