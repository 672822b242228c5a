/*
 * Holds integer identifiers for array resources as static constants with upper half 0x7A08 and
 * fifteen distinct lower halves from 0x0000 to 0x000E. Fields are declared in name order, not
 * value order, so shutdown_reboot_actions is 0x0000 even though it is declared near the end.
 */
package com.tencent.qrom;

public final class R$array {

    public static final int config_mobile_hotspot_provision_app = 0x7A08000D;
    public static final int config_statusBarIcons = 0x7A08000C;
    public static final int lunar_animals = 0x7A080005;
    public static final int lunar_day_names = 0x7A080007;
    public static final int lunar_month_names = 0x7A080006;
    public static final int lunar_principle_terms = 0x7A080008;
    public static final int lunar_sectional_terms = 0x7A080009;
    public static final int lunar_year_part1 = 0x7A080003;
    public static final int lunar_year_part2 = 0x7A080004;
    public static final int preloaded_drawables_qrom = 0x7A08000E;
    public static final int qrom_calendar_ampm = 0x7A080002;
    public static final int qrom_calendar_type = 0x7A08000A;
    public static final int qrom_calendar_weekdays = 0x7A080001;
    public static final int shutdown_reboot_actions = 0x7A080000;
	public static final int side_bar_entries = 0x7A08000B;
    public R$array() {
    }
}
