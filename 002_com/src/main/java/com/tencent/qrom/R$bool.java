package com.tencent.qrom;

/**
 * Boolean resource IDs under prefix 0x7A0A. The entry indices from 0x00 to 0x1A are each used
 * once, but they are scattered relative to the alphabetical field order. Any new entry needs a
 * fresh index above the current maximum, or it will clash with an existing ID.
 */
public final class R$bool
{

    /**
     * Index 0x0000. The numbering does not follow the order of the names.
     */
    public static final int action_bar_embed_tabs = 0x7A0A0000;
    public static final int action_bar_embed_tabs_pre_jb = 0x7A0A0008;
    public static final int action_bar_expanded_action_views_exclusive = 0x7A0A0004;
    /**
     * 0x1A = 26 is the highest index here, so there are 27 boolean entries.
     */
    public static final int config_actionbar_split_theme = 0x7A0A001A;
    public static final int config_allowActionMenuItemTextWithIcon = 0x7A0A0010;
    public static final int config_alwaysUseCdmaRssi = 0x7A0A0014;
    public static final int config_automatic_brightness_available = 0x7A0A000F;
    public static final int config_bypass_keyguard_if_slider_open = 0x7A0A0011;
    public static final int config_cellBroadcastAppLinks = 0x7A0A0013;
    public static final int config_closeDialogWhenTouchOutside = 0x7A0A0006;
    public static final int config_enableDreams = 0x7A0A0012;
    public static final int config_intrusiveNotificationLed = 0x7A0A000E;
    public static final int config_qromLaboratory = 0x7A0A000C;
    public static final int config_showMenuShortcutsWhenKeyboardPresent = 0x7A0A0016;
    public static final int config_show_ripple = 0x7A0A0019;
    public static final int config_statusbar_state = 0x7A0A0018;
    public static final int config_use_strict_phone_number_comparation = 0x7A0A0015;
    public static final int config_useMasterVolume = 0x7A0A000A;
    public static final int config_useVolumeKeySounds = 0x7A0A000B;
    public static final int config_voice_capable = 0x7A0A0007;
    public static final int config_wimaxEnabled = 0x7A0A000D;
    public static final int default_tab_indicator_fades = 0x7A0A0017;
    public static final int launcher_theme_icon_bool_preprocess_flag = 0x7A0A0009;
    public static final int preferences_prefer_dual_pane = 0x7A0A0002;
    public static final int show_ongoing_ime_switcher = 0x7A0A0003;
    public static final int split_action_bar_is_narrow = 0x7A0A0001;
    public static final int target_honeycomb_needs_options_menu = 0x7A0A0005;

    public R$bool()
    {
    }
}
