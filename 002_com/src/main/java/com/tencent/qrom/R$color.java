package com.tencent.qrom;

/**
 * Color resource IDs under prefix 0x7A0B. As with the other types, the fields are sorted by name,
 * not by entry index. Related state colors, such as the normal, pressed, selected and disabled
 * variants of one control, carry nearby indices. However, they are not in a fixed state order.
 * Compare the dialog_button_light group (0x52 to 0x55) with the tab group (0x3B to 0x3E).
 */
public final class R$color
{

    /**
     * Index 0x2B.
     */
    public static final int config_defaultNotificationColor = 0x7A0B002B;
    public static final int default_ripple_light = 0x7A0B0029;
    public static final int default_tab_indicator_selected_color = 0x7A0B002C;
    public static final int empty_text_color = 0x7A0B0002;
    public static final int highlighted_text_holo_light = 0x7A0B0004;
    public static final int list_item_activated = 0x7A0B0008;
    public static final int list_item_ripple_light = 0x7A0B0028;
    /**
     * qrom_black (0x11) and qrom_black_alpha_medium (0x01) are separate entries with unrelated
     * indices. The shared name prefix does not imply adjacent IDs.
     */
    public static final int qrom_black = 0x7A0B0011;
    public static final int qrom_black_alpha_medium = 0x7A0B0001;
    public static final int qrom_blue = 0x7A0B0018;
    public static final int qrom_blue_disabled = 0x7A0B0022;
    public static final int qrom_blue_pressed = 0x7A0B0042;
    public static final int qrom_blue_selected = 0x7A0B001D;
    public static final int qrom_bottom_dialog_list_item_light = 0x7A0B005C;
    public static final int qrom_chooser_layout_textcolor = 0x7A0B0061;
    public static final int qrom_dark_body = 0x7A0B0014;
    public static final int qrom_dark_body_sub = 0x7A0B0015;
    public static final int qrom_dark_caption = 0x7A0B0017;
    public static final int qrom_dark_disabled = 0x7A0B0021;
    public static final int qrom_dark_display = 0x7A0B0012;
    public static final int qrom_dark_gray = 0x7A0B0006;
    public static final int qrom_dark_pressed = 0x7A0B0041;
    public static final int qrom_dark_selected = 0x7A0B001C;
    public static final int qrom_dark_summary = 0x7A0B0016;
    public static final int qrom_dark_title = 0x7A0B0013;
    public static final int qrom_dialog_button_dark = 0x7A0B0059;
    public static final int qrom_dialog_button_dark_disabled = 0x7A0B0056;
    public static final int qrom_dialog_button_dark_pressed = 0x7A0B0057;
    public static final int qrom_dialog_button_dark_selected = 0x7A0B0058;
    /**
     * The base light dialog button color is 0x55. Its disabled, pressed and selected variants sit
     * just below it at 0x52, 0x53 and 0x54.
     */
    public static final int qrom_dialog_button_light = 0x7A0B0055;
    public static final int qrom_dialog_button_light_disabled = 0x7A0B0052;
    public static final int qrom_dialog_button_light_pressed = 0x7A0B0053;
    public static final int qrom_dialog_button_light_selected = 0x7A0B0054;
    public static final int qrom_dialog_button_text_dark = 0x7A0B005A;
    public static final int qrom_dialog_button_text_light = 0x7A0B005B;
    public static final int qrom_floatview_background = 0x7A0B0046;
    public static final int qrom_light_black = 0x7A0B0007;
    public static final int qrom_light_body = 0x7A0B000C;
    public static final int qrom_light_body_sub = 0x7A0B000D;
    public static final int qrom_light_body_sub_selected = 0x7A0B0044;
    public static final int qrom_light_caption = 0x7A0B000F;
    public static final int qrom_light_disabled = 0x7A0B001F;
    public static final int qrom_light_disabled_caption = 0x7A0B0020;
    public static final int qrom_light_display = 0x7A0B000A;
    public static final int qrom_light_pressed = 0x7A0B003F;
    public static final int qrom_light_pressed_caption = 0x7A0B0040;
    public static final int qrom_light_selected = 0x7A0B001A;
    public static final int qrom_light_selected_caption = 0x7A0B001B;
    public static final int qrom_light_summary = 0x7A0B000E;
    public static final int qrom_light_title = 0x7A0B000B;
    /**
     * The same pattern appears here: the base color is 0x4F and its variants are 0x4C to 0x4E.
     */
    public static final int qrom_menuitem_bottom_dark = 0x7A0B004F;
    public static final int qrom_menuitem_bottom_dark_disabled = 0x7A0B004C;
    public static final int qrom_menuitem_bottom_dark_pressed = 0x7A0B004D;
    public static final int qrom_menuitem_bottom_dark_selected = 0x7A0B004E;
    public static final int qrom_menuitem_bottom_light = 0x7A0B004B;
    public static final int qrom_menuitem_bottom_light_disabled = 0x7A0B0048;
    public static final int qrom_menuitem_bottom_light_pressed = 0x7A0B0049;
    public static final int qrom_menuitem_bottom_light_selected = 0x7A0B004A;
    public static final int qrom_menuitem_bottom_text_dark = 0x7A0B0050;
    public static final int qrom_menuitem_bottom_text_light = 0x7A0B0051;
    public static final int qrom_picker_dialog_btn_bg = 0x7A0B0047;
    public static final int qrom_picker_normal_textcolor = 0x7A0B0060;
    public static final int qrom_picker_selected_textcolor = 0x7A0B005F;
    public static final int qrom_red = 0x7A0B0019;
    public static final int qrom_red_disabled = 0x7A0B0023;
    public static final int qrom_red_pressed = 0x7A0B0043;
    public static final int qrom_red_selected = 0x7A0B001E;
    public static final int qrom_second_Hint = 0x7A0B0005;
    public static final int qrom_tab_disabled = 0x7A0B003B;
    public static final int qrom_tab_normal = 0x7A0B003E;
    public static final int qrom_tab_pressed = 0x7A0B003C;
    public static final int qrom_tab_selected = 0x7A0B003D;
    public static final int qrom_tab_sub_disabled = 0x7A0B0062;
    public static final int qrom_tab_sub_normal = 0x7A0B0065;
    public static final int qrom_tab_sub_pressed = 0x7A0B0063;
    public static final int qrom_tab_sub_selected = 0x7A0B0064;
    public static final int qrom_text_blue = 0x7A0B002D;
    public static final int qrom_text_blue_checked = 0x7A0B002E;
    public static final int qrom_text_dark_body = 0x7A0B002F;
    public static final int qrom_text_dark_body_sub = 0x7A0B0030;
    public static final int qrom_text_dark_summary = 0x7A0B0031;
    public static final int qrom_text_dark_title = 0x7A0B0032;
    public static final int qrom_text_light_body = 0x7A0B0033;
    public static final int qrom_text_light_body_sub = 0x7A0B0034;
    public static final int qrom_text_light_caption = 0x7A0B0035;
    public static final int qrom_text_light_summary = 0x7A0B0036;
    public static final int qrom_text_light_title = 0x7A0B0037;
    public static final int qrom_text_red = 0x7A0B0038;
    public static final int qrom_toast_text_shadowcolor = 0x7A0B0068;
    /**
     * 0x69 = 105 is the highest color index, so there are 106 entries (0 to 105).
     */
    public static final int qrom_toast_textcolor = 0x7A0B0069;
    public static final int qrom_transparent = 0x7A0B0009;
    public static final int qrom_white = 0x7A0B0010;
    public static final int qrom_windowbackground_color = 0x7A0B002A;
    public static final int safe_mode_text = 0x7A0B0003;
    public static final int search_url_text_holo = 0x7A0B0039;
    public static final int search_view_editor_dark_background = 0x7A0B0025;
    public static final int search_view_editor_light_background = 0x7A0B0024;
    public static final int search_view_text_color_dark = 0x7A0B0067;
    public static final int search_view_text_color_hint_dark = 0x7A0B0027;
    public static final int search_view_text_color_hint_light = 0x7A0B0026;
    public static final int search_view_text_color_light = 0x7A0B0066;
    public static final int sidebar_normal_textcolor = 0x7A0B005D;
    public static final int sidebar_position_textcolor = 0x7A0B0045;
    public static final int sidebar_selected_textcolor = 0x7A0B005E;
    public static final int tab_text_light = 0x7A0B003A;
    /**
     * transparent (index 0x00) is a different entry from qrom_transparent (0x09). Code that reads
     * one does not see changes made to the other.
     */
    public static final int transparent = 0x7A0B0000;

    public R$color()
    {
    }
}
