package com.tencent.qrom;

/**
 * Dimension resource IDs under prefix 0x7A0D, each a compile-time constant that is copied into
 * callers. The alphabetical field order hides the numbering: the indices span 0x00 to 0x71 with no
 * gaps, so there are 114 entries. Pick a new index above 0x71 when adding one.
 */
public final class R$dimen
{

    public static final int action_bar_back_btn_width = 0x7A0D0034;
    public static final int action_bar_icon_vertical_padding = 0x7A0D0026;
    public static final int action_bar_subtitle_bottom_margin = 0x7A0D0033;
    public static final int action_bar_subtitle_top_margin = 0x7A0D0032;
    public static final int actionbar_bottom_overflow_padding = 0x7A0D005B;
    public static final int actionbar_btn_height = 0x7A0D0053;
    public static final int actionbar_btn_width = 0x7A0D0052;
    public static final int actionbar_edittext_minwidth = 0x7A0D0054;
    public static final int actionbar_home_width = 0x7A0D0059;
    public static final int actionbar_menuitem_minwidth = 0x7A0D0055;
    public static final int actionbar_mode_padding = 0x7A0D0057;
    public static final int actionbar_mode_padding_backbtn = 0x7A0D005C;
    public static final int actionbar_shadow_padding = 0x7A0D005A;
    public static final int actionbar_split_padding = 0x7A0D0056;
    public static final int actionbar_title_padding = 0x7A0D0051;
    public static final int actionbar_top_padding = 0x7A0D0058;
    public static final int bottom_dialog_min_width_major = 0x7A0D002A;
    public static final int bottom_dialog_min_width_minor = 0x7A0D002B;
    public static final int child_indicate_marginLeft = 0x7A0D0047;
    public static final int child_info_marginRight = 0x7A0D0062;
    public static final int child_title_marginLeft = 0x7A0D0048;
    public static final int child_total_height = 0x7A0D0046;
    /**
     * Index 0x0000, the lowest dimension entry.
     */
    public static final int config_prefDialogWidth = 0x7A0D0000;
    public static final int datetime_picker_day_textsize = 0x7A0D0014;
    public static final int dialog_content_maxheight = 0x7A0D0063;
    public static final int dialog_min_width_major = 0x7A0D0027;
    public static final int dialog_min_width_minor = 0x7A0D0028;
    public static final int dialog_min_width_minor_context = 0x7A0D0029;
    public static final int dropdownitem_icon_width = 0x7A0D000B;
    public static final int dropdownitem_text_padding_left = 0x7A0D000C;
    public static final int fastscroll_overlay_padding = 0x7A0D0019;
    public static final int fastscroll_overlay_size = 0x7A0D0017;
    public static final int fastscroll_overlay_text_size = 0x7A0D0018;
    public static final int fastscroll_thumb_height = 0x7A0D001B;
    public static final int fastscroll_thumb_width = 0x7A0D001A;
    public static final int launcher_theme_icon_composite_inner_image_dy = 0x7A0D0001;
    public static final int launcher_theme_icon_inner_size = 0x7A0D006A;
    public static final int launcher_theme_icon_outer_size = 0x7A0D0069;
    public static final int launcher_theme_icon_shadow_height = 0x7A0D004F;
    public static final int menu_dropdown_panel_redpoint_padding = 0x7A0D006B;
    public static final int notification_large_icon_height = 0x7A0D002F;
    public static final int notification_large_icon_width = 0x7A0D002E;
    public static final int parent_divider_height = 0x7A0D004B;
    public static final int parent_divider_marginLeft = 0x7A0D004C;
    public static final int parent_indicate_marginRight = 0x7A0D004E;
    public static final int parent_marginLeft = 0x7A0D004A;
    public static final int parent_subtitle_marginLeft = 0x7A0D004D;
    public static final int parent_total_height = 0x7A0D0049;
    public static final int preference_category_height = 0x7A0D005F;
    public static final int preference_fragment_padding_bottom = 0x7A0D000A;
    public static final int preference_fragment_padding_side = 0x7A0D0008;
    public static final int preference_icon_minWidth = 0x7A0D0006;
    public static final int preference_icon_size = 0x7A0D005D;
    public static final int preference_item_empty_padding = 0x7A0D005E;
    public static final int preference_item_padding_side_top_no_preferencecategory = 0x7A0D0016;
    public static final int preference_screen_header_vertical_padding = 0x7A0D0009;
    public static final int preference_widget_width = 0x7A0D0007;
    /**
     * The text size entries hold indices 0x1C to 0x25. Their order by index runs from SuperBiger
     * down to Mini, not in the alphabetical order shown here.
     */
    public static final int qrom_Large_TextSize = 0x7A0D0021;
    public static final int qrom_Larger_TextSize = 0x7A0D0020;
    public static final int qrom_Medium_TextSize = 0x7A0D0022;
    public static final int qrom_Micro_TextSize = 0x7A0D0024;
    public static final int qrom_Mini_TextSize = 0x7A0D0025;
    public static final int qrom_Small_TextSize = 0x7A0D0023;
    public static final int qrom_SuperBig_Large_TextSize = 0x7A0D001D;
    public static final int qrom_SuperBig_TextSize = 0x7A0D001E;
    public static final int qrom_SuperBiger_TextSize = 0x7A0D001C;
    public static final int qrom_Super_TextSize = 0x7A0D001F;
    /**
     * qrom_action_bar_height (0x02) and qrom_actionbar_height (0x67) differ only by an underscore,
     * yet they are distinct entries with distinct IDs.
     */
    public static final int qrom_action_bar_height = 0x7A0D0002;
    public static final int qrom_action_bar_height_large = 0x7A0D0003;
    public static final int qrom_action_bar_normal_height = 0x7A0D006C;
    public static final int qrom_action_bar_shadow_height = 0x7A0D0004;
    public static final int qrom_action_bar_tab_second_height = 0x7A0D0005;
    public static final int qrom_actionbar_height = 0x7A0D0067;
    public static final int qrom_actionbar_spinner_height = 0x7A0D0012;
    public static final int qrom_actionbar_spinner_width = 0x7A0D0011;
    public static final int qrom_actionbar_split_height = 0x7A0D0010;
    public static final int qrom_actionmenu_item_gap = 0x7A0D0061;
    public static final int qrom_actionmenu_item_margin = 0x7A0D0015;
    public static final int qrom_actionmod_bottom_padding_3 = 0x7A0D0013;
    public static final int qrom_actionmod_button_height = 0x7A0D0068;
    public static final int qrom_icon_size = 0x7A0D0044;
    public static final int qrom_listview_icon_margin_left = 0x7A0D0037;
    public static final int qrom_listview_icon_margin_right = 0x7A0D0038;
    public static final int qrom_listview_icon_margin_right_small = 0x7A0D0039;
    public static final int qrom_listview_icon_size = 0x7A0D0043;
    /**
     * In the list item group, small_height is 0x3C, height is 0x3D and max_height is 0x3E. Their
     * indices are adjacent, but their names sort differently.
     */
    public static final int qrom_listview_item_height = 0x7A0D003D;
    public static final int qrom_listview_item_margin_bottom = 0x7A0D003B;
    public static final int qrom_listview_item_margin_top = 0x7A0D003A;
    public static final int qrom_listview_item_max_height = 0x7A0D003E;
    public static final int qrom_listview_item_padding_side_bottom = 0x7A0D0042;
    public static final int qrom_listview_item_padding_side_left = 0x7A0D003F;
    public static final int qrom_listview_item_padding_side_right = 0x7A0D0040;
    public static final int qrom_listview_item_padding_side_top = 0x7A0D0041;
    public static final int qrom_listview_item_small_height = 0x7A0D003C;
    public static final int qrom_listview_subtitle_padding_top = 0x7A0D0036;
    public static final int qrom_popup_menu_min_width = 0x7A0D0060;
    public static final int qrom_progressbar_max_height = 0x7A0D006E;
    public static final int qrom_progressbar_min_height = 0x7A0D006D;
    public static final int qrom_seekbar_max_height = 0x7A0D0070;
    public static final int qrom_seekbar_min_height = 0x7A0D006F;
    public static final int qrom_switch_textPadding = 0x7A0D002D;
    public static final int qrom_switch_width = 0x7A0D002C;
    public static final int qrom_textview_popwindow_padding = 0x7A0D0031;
    public static final int ring_action_bar_height = 0x7A0D0045;
    public static final int search_view_preferred_width = 0x7A0D000D;
    public static final int search_view_text_min_width = 0x7A0D000E;
    public static final int status_bar_height = 0x7A0D0030;
    public static final int tab_bar_height = 0x7A0D0050;
    public static final int toast_y_offset = 0x7A0D000F;
    public static final int volume_adjust_height = 0x7A0D0064;
    public static final int volume_adjust_width = 0x7A0D0065;
    /**
     * Index 0x71 = 113 is the highest dimension index.
     */
    public static final int volume_blur_radius = 0x7A0D0071;
    public static final int volume_panel_top = 0x7A0D0066;
    public static final int volume_seekbar_side_margin = 0x7A0D0035;

    /**
     * The constructor does nothing. All members are static constants.
     */
    public R$dimen()
    {
    }
}
