/*
 * Holds integer resource identifiers as compile-time constants, one per layout name, all in a
 * single package and type space. Each value follows the Android 0xPPTTEEEE packing: the top byte
 * 0x7a is the package, the next byte 0x03 is the resource type, and the low 16 bits are the entry
 * index. The indices run from 0x0000 to 0x0084 with no gaps, 133 entries in all. The source order
 * is alphabetical rather than numeric, so three entries from the top of the index range sit in the
 * middle of the list. Nothing here is computed at runtime; every field is a plain constant.
 */
package com.tencent.qrom;

/**
 * Has only static final int fields, with no methods or state. Because each field is a constant
 * expression, javac copies its value into any class that reads it, so a changed number here has no
 * effect on already compiled callers until they are rebuilt too.
 */
public final class R$layout {

    /**
     * Index 0x0000 is the first entry. The value must match the identifier the resource table
     * assigns, since lookups go by number, not by field name.
     */
    public static final int action_bar_home=0x7a030000;

    public static final int action_bar_title_item=0x7a030001;

    public static final int action_menu_item_layout=0x7a030002;

    public static final int action_menu_layout=0x7a030003;

    public static final int action_minimode=0x7a030004;

    public static final int action_mode_close_item=0x7a030005;

    public static final int action_mode_edittitle_item=0x7a030006;

    public static final int action_mode_multichoice_item=0x7a030007;

    public static final int actionmod_menu_item_layout=0x7a030008;

    public static final int activity_chooser_view=0x7a030009;

    public static final int activity_chooser_view_list_item=0x7a03000a;

    public static final int activity_list=0x7a03000b;

    public static final int activity_list_item=0x7a03000c;

    public static final int activity_list_item_2=0x7a03000d;

    public static final int alert_dialog_checkbox=0x7a03000e;

    public static final int alert_dialog_edittext=0x7a03000f;

    public static final int alert_dialog_holo=0x7a030010;

    public static final int alert_dialog_progress_holo=0x7a030011;

    public static final int always_use_checkbox=0x7a030012;

    public static final int boot_alert_dialog_progress=0x7a030013;

    public static final int bottom_select_dialog=0x7a030014;

    public static final int bottom_select_dialog_item=0x7a030015;

    public static final int bottom_select_dialog_multichoice=0x7a030016;

    public static final int bottom_select_dialog_singlechoice=0x7a030017;

    public static final int breadcrumbs_in_fragment=0x7a030018;

    public static final int chooserlayout=0x7a030019;

    public static final int chooserlayout_gridview=0x7a03001a;

    public static final int chooserlayout_gridview_item=0x7a03001b;

    /**
     * Worked example of the packing: 0x7a03001c splits into package 0x7a, type 0x03 and entry
     * 0x001c, which is decimal 28, its position counting from action_bar_home at 0.
     */
    public static final int content_action_bar=0x7a03001c;

    public static final int content_action_bar_linearmode=0x7a03001d;

    public static final int content_action_bar_overlay=0x7a03001e;

    public static final int content_overlay_action_mode=0x7a03001f;

    public static final int current_ring_item=0x7a030020;

    public static final int date_picker=0x7a030021;

    public static final int date_picker_dialog=0x7a030022;

    public static final int date_time_picker=0x7a030023;

    public static final int date_time_picker_dialog=0x7a030024;

    public static final int dialog_title_holo=0x7a030025;

    public static final int dialog_title_icons_holo=0x7a030026;

    public static final int empty_list=0x7a030027;

    public static final int expanded_menu_layout=0x7a030028;

    public static final int floatview_template_base=0x7a030029;

    public static final int global_actions_item=0x7a03002a;

    public static final int global_actions_silent_mode=0x7a03002b;

    public static final int icon_menu_item_layout=0x7a03002c;

    public static final int input_method_switch_dialog_title=0x7a03002d;

    public static final int list_content=0x7a03002e;

    public static final int list_content_simple=0x7a03002f;

    public static final int list_menu_item_checkbox=0x7a030030;

    public static final int list_menu_item_icon=0x7a030031;

    public static final int list_menu_item_layout=0x7a030032;

    public static final int list_menu_item_radio=0x7a030033;

    public static final int notification_action=0x7a030034;

    public static final int notification_action_list=0x7a030035;

    public static final int notification_action_tombstone=0x7a030036;

    public static final int notification_template_base=0x7a030037;

    public static final int notification_template_big_base=0x7a030038;

    public static final int notification_template_big_picture=0x7a030039;

    public static final int notification_template_big_text=0x7a03003a;

    public static final int notification_template_inbox=0x7a03003b;

    public static final int notification_template_part_chronometer=0x7a03003c;

    public static final int notification_template_part_time=0x7a03003d;

    /**
     * Entry 0x3e is decimal 62. As with every field here, only the low 16 bits differ between
     * entries, since the package and type bytes stay 0x7a and 0x03.
     */
    public static final int number_picker=0x7a03003e;

    public static final int permission_dialog_title=0x7a03003f;

    public static final int permissions_account_and_authtokentype=0x7a030040;

    public static final int popup_menu_item_layout=0x7a030041;

    public static final int preference_category_holo=0x7a030042;

    public static final int preference_child_holo=0x7a030043;

    public static final int preference_dialog_edittext=0x7a030044;

    public static final int preference_dialog_ringervolume=0x7a030045;

    public static final int preference_header_item=0x7a030046;

    public static final int preference_holo=0x7a030047;

    public static final int preference_holo_parent=0x7a030048;

    public static final int preference_information_holo=0x7a030049;

    public static final int preference_list_content=0x7a03004a;

    public static final int preference_list_content_single=0x7a03004b;

    public static final int preference_list_fragment=0x7a03004c;

    public static final int preference_summary_item=0x7a03004d;

    public static final int preference_widget_checkbox=0x7a03004e;

    public static final int preference_widget_seekbar=0x7a03004f;

    public static final int preference_widget_switch=0x7a030050;

    public static final int progress_dialog_holo=0x7a030051;

    public static final int qrom_alert_dialog_holo=0x7a030052;

    public static final int qrom_child_item=0x7a030053;

    public static final int qrom_empty_view=0x7a030054;

    public static final int qrom_listview_item_check=0x7a030055;

    public static final int qrom_listview_item_example=0x7a030056;

    public static final int qrom_listview_item_normal=0x7a030057;

    public static final int qrom_parent_item=0x7a030058;

    public static final int qrom_search_empty_view=0x7a030059;

    public static final int qrom_tab_indicator_holo=0x7a03005a;

    public static final int qrom_tab_indicator_holo_sub=0x7a03005b;

    public static final int qrom_text_edit_action_popup_divider=0x7a03005c;

    /**
     * Entry 0x5d. The next two alphabetical names jump to 0x82 and 0x83, and the run resumes at
     * 0x5e with ring_editor_custom_action_bar.
     */
    public static final int resolve_list_item=0x7a03005d;

    /**
     * This value is out of numeric order. 0x82 comes right after volume_adjust_item (0x81), which
     * ends the main contiguous run, so this constant and resolver_list_item take the indices above
     * it.
     */
    public static final int resolver_list=0x7a030082;

    public static final int resolver_list_item=0x7a030083;

    public static final int ring_editor_custom_action_bar=0x7a03005e;

    public static final int ring_single_choice_item=0x7a03005f;

    public static final int ring_single_choice_list=0x7a030060;

    public static final int safe_mode=0x7a030061;

    public static final int search_dropdown_item_icons_2line=0x7a030062;

    public static final int search_view=0x7a030063;

    public static final int seekbar_dialog=0x7a030064;

    public static final int select_dialog=0x7a030065;

    public static final int select_dialog_android=0x7a030066;

    public static final int select_dialog_android_multichoice=0x7a030067;

    /**
     * This constant is also numbered past the main run, at 0x84, the highest index in the class.
     * Placed between select_dialog_android_multichoice (0x67) and
     * select_dialog_android_singlechoice (0x68), it breaks the otherwise ascending values in this
     * part of the list.
     */
    public static final int select_dialog_android_qrom=0x7a030084;

    public static final int select_dialog_android_singlechoice=0x7a030068;

    public static final int select_dialog_item=0x7a030069;

    public static final int select_dialog_multichoice=0x7a03006a;

    public static final int select_dialog_singlechoice=0x7a03006b;

    public static final int sidebar_position=0x7a03006c;

    public static final int simple_dropdown_hint=0x7a03006d;

    public static final int simple_list_item_1=0x7a03006e;

    public static final int simple_list_item_3_single_choice=0x7a03006f;

    public static final int simple_spinner_dropdown_item=0x7a030070;

    public static final int simple_spinner_item=0x7a030071;

    public static final int spinner_title_item=0x7a030072;

    public static final int status_bar_latest_event_content=0x7a030073;

    public static final int status_bar_latest_event_content_large_icon=0x7a030074;

    public static final int status_bar_latest_event_ticker=0x7a030075;

    public static final int status_bar_latest_event_ticker_large_icon=0x7a030076;

    public static final int tab_content=0x7a030077;

    public static final int tab_indicator_holo=0x7a030078;

    public static final int text_drag_thumbnail=0x7a030079;

    public static final int textview_hint=0x7a03007a;

    public static final int time_picker=0x7a03007b;

    public static final int time_picker_dialog=0x7a03007c;

    public static final int transient_notification=0x7a03007d;

    public static final int typing_filter=0x7a03007e;

    public static final int usb_storage_activity=0x7a03007f;

    public static final int volume_adjust=0x7a030080;

    /**
     * Entry 0x81 is the last of the main contiguous run. No two constants here share an index, and
     * 0x85 is the first unused one above the current maximum of 0x84.
     */
    public static final int volume_adjust_item=0x7a030081;
}
