package com.tencent.qrom;

/**
 * Generated resource class. Holds the nested resource-ID classes of the QROM ROM's
 * resources (package byte 0x7a): strings, layouts, interpolators, integers, animations,
 * arrays, attributes, booleans, colours, dimensions, styles, styleables, xml,
 * drawables and ids.
 */
public final class R {

    public static final class string {
        public static final int silent_mode_ring=0x7a0e015d;
        public static final int silent_mode_silent=0x7a0e015b;
        public static final int silent_mode_vibrate=0x7a0e015c;
        public static final int skip_button_label=0x7a0e008a;
        public static final int ssl_certificate=0x7a0e012c;
        public static final int ssl_certificate_is_valid=0x7a0e012d;
        public static final int status_bar_notification_info_overflow=0x7a0e0138;
        public static final int switch_off=0x7a0e014f;
        public static final int switch_on=0x7a0e014e;
        public static final int sync_too_many_deletes=0x7a0e00be;
        public static final int terabyteShort=0x7a0e0125;
        public static final int textSelectionCABTitle=0x7a0e0141;
        public static final int text_selectWord=0x7a0e00b9;
        public static final int time1_time2=0x7a0e0065;
        public static final int time_date=0x7a0e005d;
        public static final int time_of_day=0x7a0e005a;
        public static final int time_picker_decrement_hour_button=0x7a0e0192;
        public static final int time_picker_decrement_minute_button=0x7a0e0190;
        public static final int time_picker_decrement_set_am_button=0x7a0e0194;
        public static final int time_picker_dialog_title=0x7a0e019b;
        public static final int time_picker_increment_hour_button=0x7a0e0191;
        public static final int time_picker_increment_minute_button=0x7a0e018f;
        public static final int time_picker_increment_set_pm_button=0x7a0e0193;
        public static final int time_wday=0x7a0e0074;
        public static final int time_wday_date=0x7a0e0072;
        public static final int today=0x7a0e004f;
        public static final int togglebutton_not_pressed=0x7a0e01a0;
        public static final int togglebutton_pressed=0x7a0e019f;
        public static final int tomorrow=0x7a0e0050;
        public static final int twelve_hour_time_format=0x7a0e0054;
        public static final int twenty_four_hour_time_format=0x7a0e0055;
        public static final int tx_chinesenumber=0x7a0e009a;
        public static final int tx_lock_am=0x7a0e009f;
        public static final int tx_lock_battery_complete=0x7a0e00a8;
        public static final int tx_lock_date_format=0x7a0e0096;
        public static final int tx_lock_early_morning=0x7a0e00a4;
        public static final int tx_lock_evening=0x7a0e00a2;
        public static final int tx_lock_format_battery=0x7a0e00a7;
        public static final int tx_lock_format_ringcontent=0x7a0e009d;
        public static final int tx_lock_morning=0x7a0e009e;
        public static final int tx_lock_night=0x7a0e00a3;
        public static final int tx_lock_noon=0x7a0e00a1;
        public static final int tx_lock_pm=0x7a0e00a0;
        public static final int tx_lunar_date_format=0x7a0e0098;
        public static final int tx_lunar_format=0x7a0e0097;
        public static final int tx_lunar_string=0x7a0e0099;
        public static final int tx_mms=0x7a0e00a9;
        public static final int tx_mms_nosub=0x7a0e00aa;
        public static final int tx_more=0x7a0e00a5;
        public static final int tx_msg_more=0x7a0e00a6;
        public static final int tx_previewinfo_phone=0x7a0e00ac;
        public static final int tx_previewinfo_sms=0x7a0e00ab;
        public static final int tx_ten=0x7a0e009c;
        public static final int tx_tens=0x7a0e009b;
        public static final int update_sdcard=0x7a0e00bb;
        public static final int usb_accessory_notification_title=0x7a0e00d3;
        public static final int usb_cd_installer_notification_title=0x7a0e00d2;
        public static final int usb_mtp_notification_title=0x7a0e00d0;
        public static final int usb_notification_message=0x7a0e00d4;
        public static final int usb_ptp_notification_title=0x7a0e00d1;
        public static final int usb_storage_activity_title=0x7a0e00bf;
        public static final int usb_storage_button_mount=0x7a0e00c2;
        public static final int usb_storage_error_message=0x7a0e00c3;
        public static final int usb_storage_message=0x7a0e00c1;
        public static final int usb_storage_notification_message=0x7a0e00c5;
        public static final int usb_storage_notification_title=0x7a0e00c4;
        public static final int usb_storage_stop_button_mount=0x7a0e00ca;
        public static final int usb_storage_stop_error_message=0x7a0e00cb;
        public static final int usb_storage_stop_message=0x7a0e00c9;
        public static final int usb_storage_stop_notification_message=0x7a0e00c7;
        public static final int usb_storage_stop_notification_title=0x7a0e00c6;
        public static final int usb_storage_stop_title=0x7a0e00c8;
        public static final int usb_storage_title=0x7a0e00c0;
        public static final int use_physical_keyboard=0x7a0e01a3;
        public static final int volume_alarm=0x7a0e017a;
        public static final int volume_alarm_description=0x7a0e01c0;
        public static final int volume_i_know=0x7a0e01bc;
        public static final int volume_icon_description_bluetooth=0x7a0e0177;
        public static final int volume_icon_description_incall=0x7a0e0179;
        public static final int volume_icon_description_media=0x7a0e017b;
        public static final int volume_icon_description_notification=0x7a0e017c;
        public static final int volume_icon_description_ringer=0x7a0e0178;
        public static final int volume_media_description=0x7a0e0174;
        public static final int volume_notification_description=0x7a0e0176;
        public static final int volume_ring_description=0x7a0e0175;
        public static final int wday1_date1_time1_wday2_date2_time2=0x7a0e006f;
        public static final int wday1_date1_wday2_date2=0x7a0e0070;
        public static final int wday_date=0x7a0e0073;
        public static final int websearch=0x7a0e01bf;
        public static final int whichApplication=0x7a0e0186;
        public static final int wifi_tether_configure_ssid_default=0x7a0e0133;
        public static final int yes=0x7a0e0136;
        public static final int yesterday=0x7a0e004e;
        public static final int ContactsDivision = 2047738044;
        public static final int abbrev_month = 2047737955;
        public static final int abbrev_month_day = 2047737954;
        public static final int abbrev_month_day_year = 2047737950;
        public static final int abbrev_month_year = 2047737956;
        public static final int abbrev_wday_month_day_no_year = 2047737991;
        public static final int abbrev_wday_month_day_year = 2047737992;
        public static final int action_bar_home_description = 2047738185;
        public static final int action_bar_up_description = 2047738186;
        public static final int action_menu_overflow_description = 2047738187;
        public static final int activity_chooser_view_see_all = 2047738189;
        public static final int activity_list_empty = 2047738249;
        public static final int activitychooserview_choose_application = 2047738188;
        public static final int addToDictionary = 2047738178;
        public static final int aerr_application = 2047738311;
        public static final int aerr_process = 2047738312;
        public static final int alwaysUse = 2047738247;
        public static final int am = 2047737932;
        public static final int android_upgrading_apk = 2047738200;
        public static final int android_upgrading_complete = 2047738202;
        public static final int android_upgrading_starting_apps = 2047738201;
        public static final int android_upgrading_title = 2047738199;
        public static final int back_button_label = 2047737993;
        public static final int byteShort = 2047738145;
        public static final int calendar_day = 2047738241;
        public static final int calendar_hour = 2047738242;
        public static final int calendar_mintue = 2047738243;
        public static final int calendar_month = 2047738240;
        public static final int calendar_send_message = 2047738238;
        public static final int calendar_year = 2047738239;
        public static final int cancel = 2047738165;
        public static final int capital_off = 2047738252;
        public static final int capital_on = 2047738251;
        public static final int china_mobile = 2047738029;
        public static final int china_telecom = 2047738031;
        public static final int china_unicom = 2047738030;
        public static final int chooseActivity = 2047738245;
        public static final int chooseUsbActivity = 2047738139;
        public static final int choose_account_label = 2047738045;
        public static final int choose_alarm_title = 2047738035;
        public static final int choose_app = 2047738307;
        public static final int choose_app_always = 2047738309;
        public static final int choose_app_onlyonce = 2047738308;
        public static final int choose_notification_title = 2047738034;
        public static final int choose_other_ringtone = 2047738036;
        public static final int choose_ring_title = 2047738033;
        public static final int clearDefaultHintMsg = 2047738138;
        public static final int configure_input_methods = 2047738162;
        public static final int contentServiceSync = 2047738224;
        public static final int contentServiceSyncNotificationTitle = 2047738225;
        public static final int contentServiceTooManyDeletesNotificationDesc = 2047738226;
        public static final int copy = 2047738171;
        public static final int copyToast = 2047738005;
        public static final int copyUrl = 2047738175;
        public static final int current_ring = 2047738042;
        public static final int cut = 2047738170;
        public static final int cutToast = 2047738004;
        public static final int date1_date2 = 2047737958;
        public static final int date1_time1_date2_time2 = 2047737969;
        public static final int date_and_time = 2047737947;
        public static final int date_picker_decrement_day_button = 2047738264;
        public static final int date_picker_decrement_month_button = 2047738262;
        public static final int date_picker_decrement_year_button = 2047738266;
        public static final int date_picker_dialog_title = 2047738268;
        public static final int date_picker_increment_day_button = 2047738263;
        public static final int date_picker_increment_month_button = 2047738261;
        public static final int date_picker_increment_year_button = 2047738265;
        public static final int date_time = 2047737948;
        public static final int date_time_set = 2047738269;
        public static final int datetime_picker_day_format = 2047738276;
        public static final int datetime_picker_today_str = 2047738277;
        public static final int datetime_picker_tomorrow_str = 2047738278;
        public static final int day_of_week_long_friday = 2047737909;
        public static final int day_of_week_long_monday = 2047737905;
        public static final int day_of_week_long_saturday = 2047737910;
        public static final int day_of_week_long_sunday = 2047737904;
        public static final int day_of_week_long_thursday = 2047737908;
        public static final int day_of_week_long_tuesday = 2047737906;
        public static final int day_of_week_long_wednesday = 2047737907;
        public static final int day_of_week_medium_friday = 2047737916;
        public static final int day_of_week_medium_monday = 2047737912;
        public static final int day_of_week_medium_saturday = 2047737917;
        public static final int day_of_week_medium_sunday = 2047737911;
        public static final int day_of_week_medium_thursday = 2047737915;
        public static final int day_of_week_medium_tuesday = 2047737913;
        public static final int day_of_week_medium_wednesday = 2047737914;
        public static final int day_of_week_short_friday = 2047737923;
        public static final int day_of_week_short_monday = 2047737919;
        public static final int day_of_week_short_saturday = 2047737924;
        public static final int day_of_week_short_sunday = 2047737918;
        public static final int day_of_week_short_thursday = 2047737922;
        public static final int day_of_week_short_tuesday = 2047737920;
        public static final int day_of_week_short_wednesday = 2047737921;
        public static final int day_of_week_shortest_friday = 2047737930;
        public static final int day_of_week_shortest_monday = 2047737926;
        public static final int day_of_week_shortest_saturday = 2047737931;
        public static final int day_of_week_shortest_sunday = 2047737925;
        public static final int day_of_week_shortest_thursday = 2047737929;
        public static final int day_of_week_shortest_tuesday = 2047737927;
        public static final int day_of_week_shortest_wednesday = 2047737928;
        public static final int default_permission_group = 2047738140;
        public static final int delete = 2047738174;
        public static final int deleteText = 2047738179;
        public static final int dlg_confirm_kill_storage_users_text = 2047738061;
        public static final int dlg_confirm_kill_storage_users_title = 2047738060;
        public static final int dlg_error_title = 2047738062;
        public static final int dlg_ok = 2047738063;
        public static final int ellipsis = 2047738244;
        public static final int emergency_call_dialog_number_for_display = 2047738227;
        public static final int emergency_calls_only = 2047738093;
        public static final int ext_media_badremoval_notification_message = 2047738133;
        public static final int ext_media_badremoval_notification_title = 2047738132;
        public static final int ext_media_checking_notification_message = 2047738127;
        public static final int ext_media_checking_notification_title = 2047738126;
        public static final int ext_media_nofs_notification_message = 2047738129;
        public static final int ext_media_nofs_notification_title = 2047738128;
        public static final int ext_media_nomedia_notification_message = 2047738137;
        public static final int ext_media_nomedia_notification_title = 2047738136;
        public static final int ext_media_safe_unmount_notification_message = 2047738135;
        public static final int ext_media_safe_unmount_notification_title = 2047738134;
        public static final int ext_media_unmountable_notification_message = 2047738131;
        public static final int ext_media_unmountable_notification_title = 2047738130;
        public static final int factorytest_no_action = 2047738193;
        public static final int factorytest_not_system = 2047738192;
        public static final int factorytest_reboot = 2047738194;
        public static final int fast_scroll_alphabet = 2047738217;
        public static final int find = 2047738302;
        public static final int full_wday_month_day_no_year = 2047737990;
        public static final int gigabyteShort = 2047738148;
        public static final int global_action_power_off = 2047738159;
        public static final int global_action_reboot = 2047738219;
        public static final int global_action_silent_mode_off_status = 2047738208;
        public static final int global_action_silent_mode_on_status = 2047738207;
        public static final int global_action_toggle_silent_mode = 2047738206;
        public static final int global_actions = 2047738212;
        public static final int global_actions_airplane_mode_off_status = 2047738211;
        public static final int global_actions_airplane_mode_on_status = 2047738210;
        public static final int global_actions_toggle_airplane_mode = 2047738209;
        public static final int hardware = 2047738274;
        public static final int heavy_weight_notification = 2047738195;
        public static final int heavy_weight_notification_detail = 2047738196;
        public static final int heavy_weight_switcher_text = 2047738198;
        public static final int heavy_weight_switcher_title = 2047738197;
        public static final int hour_minute_24 = 2047737937;
        public static final int hour_minute_ampm = 2047737938;
        public static final int hour_minute_cap_ampm = 2047737939;
        public static final int ic_menu_moreitem = 2047738279;
        public static final int inputMethod = 2047738180;
        public static final int kilobyteShort = 2047738146;
        public static final int loading = 2047738270;
        public static final int lockscreen_access_pattern_cell_added = 2047738121;
        public static final int lockscreen_access_pattern_cleared = 2047738120;
        public static final int lockscreen_access_pattern_detected = 2047738122;
        public static final int lockscreen_access_pattern_start = 2047738119;
        public static final int lockscreen_battery_short = 2047738081;
        public static final int lockscreen_carrier_default = 2047738069;
        public static final int lockscreen_charged = 2047738080;
        public static final int lockscreen_emergency_call = 2047738074;
        public static final int lockscreen_failed_attempts_almost_at_wipe = 2047738103;
        public static final int lockscreen_failed_attempts_almost_glogin = 2047738102;
        public static final int lockscreen_failed_attempts_now_wiping = 2047738104;
        public static final int lockscreen_forgot_pattern_button_text = 2047738106;
        public static final int lockscreen_glogin_account_recovery_hint = 2047738114;
        public static final int lockscreen_glogin_checking_password = 2047738115;
        public static final int lockscreen_glogin_forgot_pattern = 2047738107;
        public static final int lockscreen_glogin_instructions = 2047738109;
        public static final int lockscreen_glogin_invalid_input = 2047738113;
        public static final int lockscreen_glogin_password_hint = 2047738111;
        public static final int lockscreen_glogin_submit_button = 2047738112;
        public static final int lockscreen_glogin_too_many_attempts = 2047738108;
        public static final int lockscreen_glogin_username_hint = 2047738110;
        public static final int lockscreen_instructions_when_pattern_disabled = 2047738072;
        public static final int lockscreen_instructions_when_pattern_enabled = 2047738071;
        public static final int lockscreen_low_battery = 2047738082;
        public static final int lockscreen_missing_sim_instructions = 2047738085;
        public static final int lockscreen_missing_sim_instructions_long = 2047738086;
        public static final int lockscreen_missing_sim_message = 2047738084;
        public static final int lockscreen_missing_sim_message_short = 2047738083;
        public static final int lockscreen_network_locked_message = 2047738094;
        public static final int lockscreen_password_wrong = 2047738078;
        public static final int lockscreen_pattern_correct = 2047738076;
        public static final int lockscreen_pattern_instructions = 2047738073;
        public static final int lockscreen_pattern_wrong = 2047738077;
        public static final int lockscreen_permanent_disabled_sim_instructions = 2047738087;
        public static final int lockscreen_plugged_in = 2047738079;
        public static final int lockscreen_return_to_call = 2047738075;
        public static final int lockscreen_screen_locked = 2047738070;
        public static final int lockscreen_sim_locked_message = 2047738097;
        public static final int lockscreen_sim_puk_locked_instructions = 2047738096;
        public static final int lockscreen_sim_puk_locked_message = 2047738095;
        public static final int lockscreen_sim_unlock_progress_dialog_message = 2047738098;
        public static final int lockscreen_sound_off_label = 2047738118;
        public static final int lockscreen_sound_on_label = 2047738117;
        public static final int lockscreen_too_many_failed_attempts_countdown = 2047738105;
        public static final int lockscreen_too_many_failed_attempts_dialog_message = 2047738099;
        public static final int lockscreen_too_many_failed_password_attempts_dialog_message = 2047738100;
        public static final int lockscreen_too_many_failed_pin_attempts_dialog_message = 2047738101;
        public static final int lockscreen_transport_next_description = 2047738089;
        public static final int lockscreen_transport_pause_description = 2047738090;
        public static final int lockscreen_transport_play_description = 2047738091;
        public static final int lockscreen_transport_prev_description = 2047738088;
        public static final int lockscreen_transport_stop_description = 2047738092;
        public static final int lockscreen_unlock_label = 2047738116;
        public static final int lunar_leap = 2047738280;
        public static final int megabyteShort = 2047738147;
        public static final int menu_delete_shortcut_label = 2047738184;
        public static final int menu_doNotSave = 2047738038;
        public static final int menu_done = 2047738037;
        public static final int menu_enter_shortcut_label = 2047738183;
        public static final int menu_space_shortcut_label = 2047738182;
        public static final int month = 2047737952;
        public static final int month_day = 2047737951;
        public static final int month_day_year = 2047737945;
        public static final int month_long_april = 2047737871;
        public static final int month_long_august = 2047737875;
        public static final int month_long_december = 2047737879;
        public static final int month_long_february = 2047737869;
        public static final int month_long_january = 2047737868;
        public static final int month_long_july = 2047737874;
        public static final int month_long_june = 2047737873;
        public static final int month_long_march = 2047737870;
        public static final int month_long_may = 2047737872;
        public static final int month_long_november = 2047737878;
        public static final int month_long_october = 2047737877;
        public static final int month_long_september = 2047737876;
        public static final int month_long_standalone_april = 2047737859;
        public static final int month_long_standalone_august = 2047737863;
        public static final int month_long_standalone_december = 2047737867;
        public static final int month_long_standalone_february = 2047737857;
        public static final int month_long_standalone_january = 2047737856;
        public static final int month_long_standalone_july = 2047737862;
        public static final int month_long_standalone_june = 2047737861;
        public static final int month_long_standalone_march = 2047737858;
        public static final int month_long_standalone_may = 2047737860;
        public static final int month_long_standalone_november = 2047737866;
        public static final int month_long_standalone_october = 2047737865;
        public static final int month_long_standalone_september = 2047737864;
        public static final int month_medium_april = 2047737883;
        public static final int month_medium_august = 2047737887;
        public static final int month_medium_december = 2047737891;
        public static final int month_medium_february = 2047737881;
        public static final int month_medium_january = 2047737880;
        public static final int month_medium_july = 2047737886;
        public static final int month_medium_june = 2047737885;
        public static final int month_medium_march = 2047737882;
        public static final int month_medium_may = 2047737884;
        public static final int month_medium_november = 2047737890;
        public static final int month_medium_october = 2047737889;
        public static final int month_medium_september = 2047737888;
        public static final int month_shortest_april = 2047737895;
        public static final int month_shortest_august = 2047737899;
        public static final int month_shortest_december = 2047737903;
        public static final int month_shortest_february = 2047737893;
        public static final int month_shortest_january = 2047737892;
        public static final int month_shortest_july = 2047737898;
        public static final int month_shortest_june = 2047737897;
        public static final int month_shortest_march = 2047737894;
        public static final int month_shortest_may = 2047737896;
        public static final int month_shortest_november = 2047737902;
        public static final int month_shortest_october = 2047737901;
        public static final int month_shortest_september = 2047737900;
        public static final int month_year = 2047737953;
        public static final int more_item_label = 2047738250;
        public static final int next_button_label = 2047737995;
        public static final int no = 2047738167;
        public static final int noApplications = 2047738248;
        public static final int no_permissions = 2047738141;
        public static final int no_service = 2047738032;
        public static final int number_picker_decrement_button = 2047738214;
        public static final int number_picker_increment_button = 2047738213;
        public static final int number_picker_increment_scroll_action = 2047738253;
        public static final int number_picker_increment_scroll_mode = 2047738254;
        public static final int numeric_date = 2047737942;
        public static final int numeric_date_format = 2047737943;
        public static final int numeric_date_template = 2047737944;
        public static final int numeric_md1_md2 = 2047737959;
        public static final int numeric_md1_time1_md2_time2 = 2047737964;
        public static final int numeric_mdy1_mdy2 = 2047737961;
        public static final int numeric_mdy1_time1_mdy2_time2 = 2047737966;
        public static final int numeric_wday1_md1_time1_wday2_md2_time2 = 2047737965;
        public static final int numeric_wday1_md1_wday2_md2 = 2047737960;
        public static final int numeric_wday1_mdy1_time1_wday2_mdy2_time2 = 2047737963;
        public static final int numeric_wday1_mdy1_wday2_mdy2 = 2047737962;
        public static final int ok = 2047738164;
        public static final int password_keyboard_label_alpha_key = 2047738124;
        public static final int password_keyboard_label_alt_key = 2047738125;
        public static final int password_keyboard_label_symbol_key = 2047738123;
        public static final int paste = 2047738172;
        public static final int perm_dlg_btn_allow = 2047738281;
        public static final int perm_dlg_btn_defy = 2047738282;
        public static final int perm_dlg_msg_calendar = 2047738290;
        public static final int perm_dlg_msg_calllog = 2047738286;
        public static final int perm_dlg_msg_callphone = 2047738284;
        public static final int perm_dlg_msg_callstatus = 2047738287;
        public static final int perm_dlg_msg_contacts = 2047738292;
        public static final int perm_dlg_msg_location = 2047738289;
        public static final int perm_dlg_msg_phoneinfo = 2047738291;
        public static final int perm_dlg_msg_readsms = 2047738288;
        public static final int perm_dlg_msg_root = 2047738285;
        public static final int perm_dlg_msg_sms = 2047738283;
        public static final int perm_dlg_tint = 2047738296;
        public static final int perm_dlg_title_call = 2047738295;
        public static final int perm_dlg_title_root = 2047738293;
        public static final int perm_dlg_title_sendmsg = 2047738294;
        public static final int perm_title = 2047738306;
        public static final int perm_toast_call_close = 2047738297;
        public static final int permissions_format = 2047738144;
        public static final int perms_hide = 2047738142;
        public static final int perms_show_all = 2047738143;
        public static final int petabyteShort = 2047738150;
        public static final int pick_other_ring_title = 2047738039;
        public static final int picker_dialog_positive_text = 2047738301;
        public static final int pm = 2047737933;
        public static final int power_off = 2047738158;
        public static final int prepend_shortcut_label = 2047738181;
        public static final int qrom_actionmode_title = 2047738310;
        public static final int qrom_app_upgrading = 2047738299;
        public static final int reboot_confirm = 2047738002;
        public static final int reboot_confirm_question = 2047738220;
        public static final int reboot_progress = 2047738222;
        public static final int reboot_safemode_confirm = 2047738218;
        public static final int reboot_safemode_title = 2047738237;
        public static final int reboot_system = 2047738001;
        public static final int reboot_title = 2047738221;
        public static final int replace = 2047738173;
        public static final int report = 2047738216;
        public static final int ring_empty = 2047738040;
        public static final int ringtone_default = 2047738151;
        public static final int ringtone_default_with_actual = 2047738152;
        public static final int ringtone_picker_title = 2047738154;
        public static final int ringtone_silent = 2047738153;
        public static final int ringtone_unknown = 2047738155;
        public static final int safeMode = 2047738215;
        public static final int safe_media_volume_warning = 2047738298;
        public static final int same_month_md1_md2 = 2047737984;
        public static final int same_month_md1_time1_md2_time2 = 2047737976;
        public static final int same_month_mdy1_mdy2 = 2047737987;
        public static final int same_month_mdy1_time1_mdy2_time2 = 2047737980;
        public static final int same_month_wday1_md1_time1_wday2_md2_time2 = 2047737978;
        public static final int same_month_wday1_md1_wday2_md2 = 2047737985;
        public static final int same_month_wday1_mdy1_time1_wday2_mdy2_time2 = 2047737982;
        public static final int same_month_wday1_mdy1_wday2_mdy2 = 2047737983;
        public static final int same_year_md1_md2 = 2047737973;
        public static final int same_year_md1_time1_md2_time2 = 2047737975;
        public static final int same_year_mdy1_mdy2 = 2047737986;
        public static final int same_year_mdy1_time1_mdy2_time2 = 2047737979;
        public static final int same_year_wday1_md1_time1_wday2_md2_time2 = 2047737977;
        public static final int same_year_wday1_md1_wday2_md2 = 2047737974;
        public static final int same_year_wday1_mdy1_time1_wday2_mdy2_time2 = 2047737981;
        public static final int same_year_wday1_mdy1_wday2_mdy2 = 2047737988;
        public static final int searchview_description_clear = 2047737998;
        public static final int searchview_description_query = 2047737997;
        public static final int searchview_description_search = 2047737996;
        public static final int searchview_description_submit = 2047737999;
        public static final int searchview_description_voice = 2047738000;
        public static final int selectAll = 2047738169;
        public static final int selectTextMode = 2047738176;
        public static final int select_input_method = 2047738273;
        public static final int select_ring = 2047738305;
        public static final int share = 2047738223;
        public static final int short_format_month = 2047737989;
        public static final int shutdown_confirm = 2047738160;
        public static final int shutdown_confirm_question = 2047738161;
        public static final int shutdown_progress = 2047738003;
    };

    public static final class layout {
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
        public static final int resolve_list_item=0x7a03005d;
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
        public static final int volume_adjust_item=0x7a030081;
        public static final int select_dialog_android_qrom=0x7a030084;
    };

    public static final class interpolator {
        public static final int accelerate_cubic=0x7a060000;
        public static final int accelerate_decelerate=0x7a060001;
        public static final int accelerate_quad=0x7a060002;
        public static final int accelerate_quart=0x7a060003;
        public static final int accelerate_quint=0x7a060004;
        public static final int anticipate=0x7a060005;
        public static final int anticipate_overshoot=0x7a060006;
        public static final int bounce=0x7a060007;
        public static final int cycle=0x7a060008;
        public static final int decelerate_cubic=0x7a060009;
        public static final int decelerate_octant=0x7a06000a;
        public static final int decelerate_quad=0x7a06000b;
        public static final int decelerate_quart=0x7a06000c;
        public static final int decelerate_quint=0x7a06000d;
        public static final int linear=0x7a06000e;
        public static final int overshoot=0x7a06000f;
    };

    public static final class integer {
        public static final int action_bar_tab_layout_weight=0x7a0c0015;
        public static final int config_activityDefaultDur=0x7a0c0008;
        public static final int config_activityShortDur=0x7a0c0007;
        public static final int config_criticalBatteryWarningLevel=0x7a0c0003;
        public static final int config_defaultNotificationLedOff=0x7a0c000d;
        public static final int config_defaultNotificationLedOn=0x7a0c000c;
        public static final int config_dialogDefaultDur=0x7a0c0019;
        public static final int config_lightSensorRate=0x7a0c000a;
        public static final int config_listItemDefaultDelayTime=0x7a0c001d;
        public static final int config_listItemDefaultDur=0x7a0c001b;
        public static final int config_listItemShortDelayTime=0x7a0c001e;
        public static final int config_listItemShortDur=0x7a0c001c;
        public static final int config_listMenuExitFadeTime=0x7a0c0011;
        public static final int config_longAnimTime=0x7a0c0006;
        public static final int config_longPressOnPowerBehavior=0x7a0c000b;
        public static final int config_lowBatteryCloseWarningLevel=0x7a0c0001;
        public static final int config_lowBatteryWarningLevel=0x7a0c0002;
        public static final int config_mediumAnimTime=0x7a0c0005;
        public static final int config_overflowDefaultDur=0x7a0c001a;
        public static final int config_screenBrightnessDim=0x7a0c0000;
        public static final int config_shortAnimTime=0x7a0c0004;
        public static final int config_toastDefaultGravity=0x7a0c0012;
        public static final int default_start_activity_delay=0x7a0c0018;
        public static final int default_tab_indicator_fade_delay=0x7a0c0016;
        public static final int default_tab_indicator_fade_length=0x7a0c0017;
        public static final int launcher_theme_config_icon_background_num=0x7a0c0014;
        public static final int launcher_theme_icon_rect_scale=0x7a0c0013;
        public static final int max_action_buttons=0x7a0c0023;
        public static final int preference_fragment_scrollbarStyle=0x7a0c0020;
        public static final int preference_screen_header_scrollbarStyle=0x7a0c0022;
        public static final int preferences_left_pane_weight=0x7a0c0021;
        public static final int preferences_right_pane_weight=0x7a0c001f;
        public static final int shadowDy=0x7a0c000e;
        public static final int shadowDyUp=0x7a0c000f;
        public static final int shadowRadius=0x7a0c0010;
        public static final int status_bar_notification_info_maxnum=0x7a0c0009;
        public static final int theme_icon_dispose_type=0x7a0c0024;
    };


    public static final class anim {
        public static final int accelerate_decelerate_interpolator = 2047082496;
        public static final int accelerate_interpolator = 2047082497;
        public static final int activity_close_enter = 2047082498;
        public static final int activity_close_exit = 2047082499;
        public static final int activity_open_enter = 2047082500;
        public static final int activity_open_exit = 2047082501;
        public static final int anticipate_interpolator = 2047082502;
        public static final int anticipate_overshoot_interpolator = 2047082503;
        public static final int app_starting_exit = 2047082504;
        public static final int bottom_dialog_enter = 2047082505;
        public static final int bottom_dialog_exit = 2047082506;
        public static final int bounce_interpolator = 2047082507;
        public static final int cycle_interpolator = 2047082508;
        public static final int decelerate_interpolator = 2047082509;
        public static final int dialog_enter = 2047082510;
        public static final int dialog_exit = 2047082511;
        public static final int fade_in = 2047082512;
        public static final int fade_out = 2047082513;
        public static final int fast_fade_in = 2047082514;
        public static final int fast_fade_out = 2047082515;
        public static final int floatview_grow_fade_in = 2047082516;
        public static final int floatview_grow_fade_in_from_bottom = 2047082517;
        public static final int floatview_shrink_fade_out = 2047082518;
        public static final int floatview_shrink_fade_out_from_bottom = 2047082519;
        public static final int grow_fade_in = 2047082520;
        public static final int grow_fade_in_center = 2047082521;
        public static final int grow_fade_in_from_bottom = 2047082522;
        public static final int grow_fade_in_from_left = 2047082523;
        public static final int input_method_enter = 2047082524;
        public static final int input_method_exit = 2047082525;
        public static final int input_method_extract_enter = 2047082526;
        public static final int input_method_extract_exit = 2047082527;
        public static final int input_method_fancy_enter = 2047082528;
        public static final int input_method_fancy_exit = 2047082529;
        public static final int linear_interpolator = 2047082530;
        public static final int lock_screen_behind_enter = 2047082531;
        public static final int lock_screen_enter = 2047082532;
        public static final int lock_screen_exit = 2047082533;
        public static final int options_panel_enter = 2047082534;
        public static final int options_panel_exit = 2047082535;
        public static final int overshoot_interpolator = 2047082536;
        public static final int push_down_in = 2047082537;
        public static final int push_down_in_no_alpha = 2047082538;
        public static final int push_down_out = 2047082539;
        public static final int push_down_out_no_alpha = 2047082540;
        public static final int push_up_in = 2047082541;
        public static final int push_up_out = 2047082542;
        public static final int recent_enter = 2047082543;
        public static final int recent_exit = 2047082544;
        public static final int screen_rotate_0_enter = 2047082545;
        public static final int screen_rotate_0_exit = 2047082546;
        public static final int screen_rotate_180_enter = 2047082547;
        public static final int screen_rotate_180_exit = 2047082548;
        public static final int screen_rotate_minus_90_enter = 2047082549;
        public static final int screen_rotate_minus_90_exit = 2047082550;
        public static final int screen_rotate_plus_90_enter = 2047082551;
        public static final int screen_rotate_plus_90_exit = 2047082552;
        public static final int search_bar_enter = 2047082553;
        public static final int search_bar_exit = 2047082554;
        public static final int shrink_fade_out = 2047082555;
        public static final int shrink_fade_out_center = 2047082556;
        public static final int shrink_fade_out_from_bottom = 2047082557;
        public static final int shrink_fade_out_from_left = 2047082558;
        public static final int slide_in_child_bottom = 2047082559;
        public static final int slide_in_left = 2047082560;
        public static final int slide_in_right = 2047082561;
        public static final int slide_in_up = 2047082562;
        public static final int slide_out_down = 2047082563;
        public static final int slide_out_left = 2047082564;
        public static final int slide_out_right = 2047082565;
        public static final int submenu_enter = 2047082566;
        public static final int submenu_exit = 2047082567;
        public static final int task_close_enter = 2047082568;
        public static final int task_close_exit = 2047082569;
        public static final int task_open_enter = 2047082570;
        public static final int task_open_exit = 2047082571;
        public static final int toast_enter = 2047082572;
        public static final int toast_exit = 2047082573;
        public static final int toast_view_enter = 2047082574;
        public static final int toast_view_exit = 2047082575;
        public static final int translucent_enter = 2047082576;
        public static final int translucent_exit = 2047082577;
        public static final int wallpaper_close_enter = 2047082578;
        public static final int wallpaper_close_exit = 2047082579;
        public static final int wallpaper_enter = 2047082580;
        public static final int wallpaper_exit = 2047082581;
        public static final int wallpaper_intra_close_enter = 2047082582;
        public static final int wallpaper_intra_close_exit = 2047082583;
        public static final int wallpaper_intra_open_enter = 2047082584;
        public static final int wallpaper_intra_open_exit = 2047082585;
        public static final int wallpaper_open_enter = 2047082586;
        public static final int wallpaper_open_exit = 2047082587;
        public static final int window_move_from_decor = 2047082588;
    }

    public static final class animator {
        public static final int fade_in = 2047148032;
        public static final int fade_out = 2047148033;
        public static final int fragment_close_enter = 2047148034;
        public static final int fragment_close_exit = 2047148035;
        public static final int fragment_fade_enter = 2047148036;
        public static final int fragment_fade_exit = 2047148037;
        public static final int fragment_open_enter = 2047148038;
        public static final int fragment_open_exit = 2047148039;
    }

    public static final class array {
        public static final int config_mobile_hotspot_provision_app = 2047344653;
        public static final int config_statusBarIcons = 2047344652;
        public static final int lunar_animals = 2047344645;
        public static final int lunar_day_names = 2047344647;
        public static final int lunar_month_names = 2047344646;
        public static final int lunar_principle_terms = 2047344648;
        public static final int lunar_sectional_terms = 2047344649;
        public static final int lunar_year_part1 = 2047344643;
        public static final int lunar_year_part2 = 2047344644;
        public static final int preloaded_drawables_qrom = 2047344654;
        public static final int qrom_calendar_ampm = 2047344642;
        public static final int qrom_calendar_type = 2047344650;
        public static final int qrom_calendar_weekdays = 2047344641;
        public static final int shutdown_reboot_actions = 2047344640;
        public static final int side_bar_entries = 2047344651;
    }

    public static final class attr {
        public static final int textCursorDrawable = 2046886237;
        public static final int textEditNoPasteWindowLayout = 2046886115;
        public static final int textEditPasteWindowLayout = 2046886114;
        public static final int textEditSideNoPasteWindowLayout = 2046886117;
        public static final int textEditSidePasteWindowLayout = 2046886116;
        public static final int textEditSuggestionItemLayout = 2046886118;
        public static final int textFilterEnabled = 2046886252;
        public static final int textIsSelectable = 2046886238;
        public static final int textOff = 2046886226;
        public static final int textOn = 2046886225;
        public static final int textSelectHandle = 2046886113;
        public static final int textSelectHandleLeft = 2046886111;
        public static final int textSelectHandleRight = 2046886112;
        public static final int textSelectHandleWindowStyle = 2046886054;
        public static final int textSize = 2046886232;
        public static final int textStyle = 2046886242;
        public static final int textSuggestionsWindowStyle = 2046886055;
        public static final int textUnderlineColor = 2046885933;
        public static final int textUnderlineThickness = 2046885934;
        public static final int textViewStyle = 2046886039;
        public static final int textColorPrimaryInverseDisableOnly = 2046885910;
        public static final int textColorSecondaryInverseNoDisable = 2046885914;
        public static final int textColorPrimaryInverseNoDisable = 2046885913;
        public static final int textColorPrimaryNoDisable = 2046885911;
        public static final int textColorSecondaryNoDisable = 2046885912;
        public static final int textColorSecondary = 2046885903;
        public static final int textColorTertiary = 2046885904;
        public static final int textColorSecondaryInverse = 2046885906;
        public static final int textColorTertiaryInverse = 2046885907;
        public static final int textColorSearchUrl = 2046885915;
        public static final int timePickerStyle = 2046886064;
        public static final int thumb = 2046886220;
        public static final int thumbOverLayer = 2046886221;
        public static final int thumbTextPadding = 2046886227;
        public static final int title = 2046886347;
        public static final int titleTextStyle = 2046886349;
        public static final int toId = 2046886396;
        public static final int toastFrameBackground = 2046886132;
        public static final int topBright = 2046886321;
        public static final int topDark = 2046886317;
        public static final int topListSelector = 2046886260;
        public static final int trackMask = 2046886224;
        public static final int trackOff = 2046886223;
        public static final int trackOn = 2046886222;
        public static final int trackPaddingVertical = 2046886230;
        public static final int transcriptMode = 2046886253;
        public static final int typeface = 2046886243;
        public static final int useShapedSelector = 2046886259;
        public static final int verticalDivider = 2046886335;
        public static final int virtualButtonPressedDrawable = 2046886302;
        public static final int webTextViewStyle = 2046886040;
        public static final int webViewStyle = 2046886041;
        public static final int windowAnimationStyle = 2046885980;
        public static final int windowActionBar = 2046885981;
        public static final int windowActionBarOverlay = 2046885982;
        public static final int windowActionModeOverlay = 2046885983;
        public static final int windowBackground = 2046885969;
        public static final int windowContentOverlay = 2046885976;
        public static final int windowDisablePreview = 2046885986;
        public static final int windowEnableSplitTouch = 2046885988;
        public static final int windowFrame = 2046885970;
        public static final int windowFullscreen = 2046885972;
        public static final int windowIsFloating = 2046885973;
        public static final int windowIsTranslucent = 2046885974;
        public static final int windowNoDisplay = 2046885987;
        public static final int windowNoTitle = 2046885971;
        public static final int windowShowWallpaper = 2046885975;
        public static final int windowSoftInputMode = 2046885985;
        public static final int windowSplitActionBar = 2046885984;
        public static final int windowTitleBackgroundStyle = 2046885979;
        public static final int windowTitleSize = 2046885977;
        public static final int windowTitleStyle = 2046885978;
        public static final int windowCloseOnTouchOutside = 2046885989;
        public static final int yesNoPreferenceStyle = 2046886104;
        /** Index 115 of Theme. */
        public static final int checkboxStyle = 0x7a010073;
        /** The free slot just before the SideBar attributes (0x7a0101f6 to 0x7a0101fa). */
        public static final int SideBarStyle = 0x7a0101f5;
    }

    /**
     * Boolean resource IDs under prefix 0x7A0A. The entry indices from 0x00 to 0x1A are each used
     * once, but they are scattered relative to the alphabetical field order. Any new entry needs a
     * fresh index above the current maximum, or it will clash with an existing ID.
     */
    public static final class bool {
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

        public bool()
        {
        }
    }

    /**
     * Color resource IDs under prefix 0x7A0B. As with the other types, the fields are sorted by name,
     * not by entry index. Related state colors, such as the normal, pressed, selected and disabled
     * variants of one control, carry nearby indices. However, they are not in a fixed state order.
     * Compare the dialog_button_light group (0x52 to 0x55) with the tab group (0x3B to 0x3E).
     */
    public static final class color {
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

        public color()
        {
        }
    }

    /**
     * Dimension resource IDs under prefix 0x7A0D, each a compile-time constant that is copied into
     * callers. The alphabetical field order hides the numbering: the indices span 0x00 to 0x71 with no
     * gaps, so there are 114 entries. Pick a new index above 0x71 when adding one.
     */
    public static final class dimen {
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
        public dimen()
        {
        }
    }

    /**
     * Each constant is an Android resource ID laid out as 0xPPTTEEEE: package byte, type byte, then a
     * 16-bit entry index. Every style here shares package byte 0x7a and type byte 0x0f, so only the
     * low 16 bits tell them apart. Each value must equal the ID recorded for that name in the packaged
     * resource table. If it does not, theme or style lookups resolve to the wrong entry or fail with a
     * resource-not-found error.
     */
    public static final class style {
        /**
         * Worked example: 0x7a0f002d splits into package 0x7a, type 0x0f and entry 0x002d, which is 45.
         * Names use underscores where the resource name uses dots, so this field names the style
         * AlertDialog. Because the fields are static final int constants, Java copies their values into
         * every class that reads them. Changing a value here only takes effect once those classes are
         * rebuilt.
         */
        public static final int AlertDialog = 0x7a0f002d;
        public static final int AlertDialog_qrom = 0x7a0f002e;
        /**
         * Constants are listed by name, not by ID. This field is entry 0x3a, while the one above it is
         * 0x2e. Do not assume neighbouring lines hold neighbouring IDs, and do not renumber to make them
         * sequential.
         */
        public static final int AlertDialog_qrom_ButtonBar = 0x7a0f003a;
        public static final int AlertDialog_qrom_ButtonBar_Second = 0x7a0f003b;
        public static final int AlertDialog_qrom_Second = 0x7a0f002f;
        public static final int AlertDialog_qrom_Second_Bottom = 0x7a0f0030;
        public static final int AlertDialog_qrom_Second_Dark = 0x7a0f0034;
        public static final int AlertDialog_qrom_Second_Transparent = 0x7a0f0032;
        public static final int AlertDialog_qrom_Second_Transparent_Total = 0x7a0f0033;
        public static final int AlertDialog_qrom_Second_default = 0x7a0f0031;
        /**
         * Animation sits at entry 0xea, far from the Animation_* entries that follow (0xdd to 0xf0). Any
         * code that checks whether an ID is an animation style by testing a range would give wrong
         * answers here.
         */
        public static final int Animation = 0x7a0f00ea;
        public static final int Animation_Activity_qrom = 0x7a0f00e0;
        public static final int Animation_AnimationLeftPreview = 0x7a0f00de;
        public static final int Animation_AnimationRightPreview = 0x7a0f00df;
        public static final int Animation_DropDownUp = 0x7a0f00e6;
        /**
         * Entry 0x9e lies inside the FloatViewTheme block (0x9c to 0xa0), not beside the other Animation
         * entries. The name prefix says nothing about where the ID falls.
         */
        public static final int Animation_DropDownUp_FloatView = 0x7a0f009e;
        public static final int Animation_DropDownUp_qrom = 0x7a0f00f0;
        public static final int Animation_PopupWindow = 0x7a0f00e7;
        public static final int Animation_Toast_qrom = 0x7a0f00dd;
        public static final int Animation_TypingFilter = 0x7a0f00e4;
        public static final int Animation_TypingFilterRestore = 0x7a0f00e5;
        public static final int Animation_VolumePanel = 0x7a0f00d1;
        public static final int Animation_qrom = 0x7a0f00eb;
        public static final int Animation_qrom_Dialog = 0x7a0f00ee;
        public static final int Animation_qrom_Dialog_Bottom = 0x7a0f00ef;
        public static final int Animation_qrom_DropDownDown = 0x7a0f00e2;
        public static final int Animation_qrom_DropDownDown_FloatView = 0x7a0f009f;
        public static final int Animation_qrom_DropDownLeft = 0x7a0f00e3;
        public static final int Animation_qrom_PopupWindow = 0x7a0f00e1;
        public static final int Animation_qrom_TypingFilter = 0x7a0f00ec;
        public static final int Animation_qrom_TypingFilterRestore = 0x7a0f00ed;
        /**
         * DialogWindowTitle styles take entries 0x35 to 0x39, between the AlertDialog entries 0x2d to
         * 0x34 and the ButtonBar entries at 0x3a.
         */
        public static final int DialogWindowTitle = 0x7a0f0035;
        public static final int DialogWindowTitle_qrom = 0x7a0f0036;
        public static final int DialogWindowTitle_qrom_Second = 0x7a0f0037;
        public static final int DialogWindowTitle_qrom_Second_Dark = 0x7a0f0039;
        public static final int DialogWindowTitle_qrom_Second_default = 0x7a0f0038;
        public static final int FloatViewTheme = 0x7a0f009c;
        public static final int FloatViewTheme_HoloLight = 0x7a0f009d;
        public static final int Preference = 0x7a0f00d2;
        public static final int PreferenceFragment = 0x7a0f00dc;
        public static final int Preference_qrom = 0x7a0f00d3;
        public static final int Preference_qrom_Category = 0x7a0f00d8;
        public static final int Preference_qrom_CheckBoxPreference = 0x7a0f00d5;
        public static final int Preference_qrom_DialogPreference = 0x7a0f00d6;
        public static final int Preference_qrom_DialogPreference_EditTextPreference = 0x7a0f00d7;
        public static final int Preference_qrom_Information = 0x7a0f00d9;
        public static final int Preference_qrom_RingtonePreference = 0x7a0f00da;
        public static final int Preference_qrom_SwitchPreference = 0x7a0f00d4;
        public static final int TextAppearance = 0x7a0f00a1;
        public static final int TextAppearance_qrom = 0x7a0f00a2;
        public static final int TextAppearance_qrom_ActionBar = 0x7a0f00ca;
        public static final int TextAppearance_qrom_DialogWindowTitle = 0x7a0f00a4;
        public static final int TextAppearance_qrom_ListViewEmptyText = 0x7a0f00e8;
        public static final int TextAppearance_qrom_ListViewEmptyTextSecond = 0x7a0f00e9;
        public static final int TextAppearance_qrom_Second = 0x7a0f00a5;
        /**
         * Two _qromTextDialogButton entries sit at 0xf5 and 0xf6, near the end of the index space. The
         * rest of the TextAppearance_qrom_Second family lies between 0xa5 and 0xc9.
         */
        public static final int TextAppearance_qrom_Second_qromTextDialogButton = 0x7a0f00f5;
        public static final int TextAppearance_qrom_Second_qromTextDialogButton_Dark = 0x7a0f00f6;
        public static final int TextAppearance_qrom_Second_qromTextLargerDarkTitle = 0x7a0f00ae;
        public static final int TextAppearance_qrom_Second_qromTextLargerDarkTitleLeftButton = 0x7a0f00b2;
        public static final int TextAppearance_qrom_Second_qromTextLargerDarkTitleMenuItem = 0x7a0f00b0;
        public static final int TextAppearance_qrom_Second_qromTextLargerDarkTitleMenuItem_Bottom = 0x7a0f00f3;
        public static final int TextAppearance_qrom_Second_qromTextLargerDarkTitleRightButton = 0x7a0f00b1;
        public static final int TextAppearance_qrom_Second_qromTextLargerDarkTitle_ActionBarTitle = 0x7a0f00af;
        public static final int TextAppearance_qrom_Second_qromTextLargerLightTitle = 0x7a0f00b6;
        public static final int TextAppearance_qrom_Second_qromTextLargerLightTitleLeftButton = 0x7a0f00ba;
        public static final int TextAppearance_qrom_Second_qromTextLargerLightTitleMenuItem = 0x7a0f00b8;
        public static final int TextAppearance_qrom_Second_qromTextLargerLightTitleMenuItem_Bottom = 0x7a0f00f4;
        public static final int TextAppearance_qrom_Second_qromTextLargerLightTitleRightButton = 0x7a0f00b9;
        public static final int TextAppearance_qrom_Second_qromTextLargerLightTitle_ActionBarTitle = 0x7a0f00b7;
        public static final int TextAppearance_qrom_Second_qromTextMediumDarkBody = 0x7a0f00bc;
        public static final int TextAppearance_qrom_Second_qromTextMediumDarkBodyL = 0x7a0f00bd;
        public static final int TextAppearance_qrom_Second_qromTextMediumLightBody = 0x7a0f00c1;
        public static final int TextAppearance_qrom_Second_qromTextMediumLightBodyL = 0x7a0f00c2;
        public static final int TextAppearance_qrom_Second_qromTextMediumLightTitle = 0x7a0f00c0;
        public static final int TextAppearance_qrom_Second_qromTextSmallBlackShadowZ = 0x7a0f00a7;
        public static final int TextAppearance_qrom_Second_qromTextSmallDarkBody = 0x7a0f00be;
        public static final int TextAppearance_qrom_Second_qromTextSmallDarkBodySub = 0x7a0f00bf;
        public static final int TextAppearance_qrom_Second_qromTextSmallDarkTitle = 0x7a0f00b3;
        public static final int TextAppearance_qrom_Second_qromTextSmallLightBody = 0x7a0f00c3;
        public static final int TextAppearance_qrom_Second_qromTextSmallLightBodySub = 0x7a0f00c4;
        public static final int TextAppearance_qrom_Second_qromTextSmallLightTitle = 0x7a0f00bb;
        public static final int TextAppearance_qrom_Second_qromTextSuperBigDarkDisplay = 0x7a0f00a9;
        public static final int TextAppearance_qrom_Second_qromTextSuperBigLightDisplay = 0x7a0f00ab;
        public static final int TextAppearance_qrom_Second_qromTextSuperBigerDarkDisplay = 0x7a0f00a8;
        public static final int TextAppearance_qrom_Second_qromTextSuperBigerLightDisplay = 0x7a0f00aa;
        public static final int TextAppearance_qrom_Second_qromTextSuperDarkTitle = 0x7a0f00ac;
        public static final int TextAppearance_qrom_Second_qromTextSuperDarkTitle_ActionModeTitle = 0x7a0f00ad;
        public static final int TextAppearance_qrom_Second_qromTextSuperLightTitle = 0x7a0f00b4;
        public static final int TextAppearance_qrom_Second_qromTextSuperLightTitle_ActionModeTitle = 0x7a0f00b5;
        public static final int TextAppearance_qrom_Second_qromtextMicroDarkCaption = 0x7a0f00c8;
        public static final int TextAppearance_qrom_Second_qromtextMicroDarkSummary = 0x7a0f00c5;
        public static final int TextAppearance_qrom_Second_qromtextMicroLightCaption = 0x7a0f00c9;
        public static final int TextAppearance_qrom_Second_qromtextMicroLightSummary = 0x7a0f00c7;
        public static final int TextAppearance_qrom_Second_qromtextSmallLightSummary = 0x7a0f00c6;
        public static final int TextAppearance_qrom_Second_windowTitle = 0x7a0f00a6;
        public static final int TextAppearance_qrom_StatusBar = 0x7a0f00cb;
        public static final int TextAppearance_qrom_StatusBar_EventContent = 0x7a0f00cc;
        public static final int TextAppearance_qrom_StatusBar_EventContent_Info = 0x7a0f00cf;
        public static final int TextAppearance_qrom_StatusBar_EventContent_Line2 = 0x7a0f00ce;
        public static final int TextAppearance_qrom_StatusBar_EventContent_Time = 0x7a0f00d0;
        public static final int TextAppearance_qrom_StatusBar_EventContent_Title = 0x7a0f00cd;
        public static final int TextAppearance_qrom_Transparent = 0x7a0f00a3;
        /**
         * Theme is entry 0, so its full ID is 0x7a0f0000. The ID as a whole is never zero, because the
         * package and type bytes are set. The low 16 bits alone are not a usable "no style" marker.
         */
        public static final int Theme = 0x7a0f0000;
        /**
         * These IDs are plain ints. They can be passed wherever the platform expects a style resource,
         * such as Context.setTheme. They also work as case labels in a switch, because each one is a
         * compile-time constant.
         */
        public static final int Theme_qrom = 0x7a0f0001;
        public static final int Theme_qrom_CompactMenu = 0x7a0f002b;
        public static final int Theme_qrom_CompactMenu_Second = 0x7a0f002c;
        public static final int Theme_qrom_DarkActionBar = 0x7a0f0013;
        public static final int Theme_qrom_Dialog = 0x7a0f0014;
        public static final int Theme_qrom_DialogWhenLarge = 0x7a0f0023;
        public static final int Theme_qrom_Dialog_Alert = 0x7a0f0015;
        public static final int Theme_qrom_Dialog_NoActionBar = 0x7a0f0016;
        public static final int Theme_qrom_NoActionBar = 0x7a0f0002;
        public static final int Theme_qrom_NoTitleBar = 0x7a0f0029;
        public static final int Theme_qrom_NoTitleBar_Fullscreen = 0x7a0f002a;
        public static final int Theme_qrom_Panel = 0x7a0f0024;
        public static final int Theme_qrom_Panel_Volume = 0x7a0f000d;
        public static final int Theme_qrom_Second = 0x7a0f0004;
        public static final int Theme_qrom_Second_Dark = 0x7a0f0012;
        public static final int Theme_qrom_Second_Dialog = 0x7a0f0017;
        public static final int Theme_qrom_Second_Dialog_Alert = 0x7a0f001d;
        public static final int Theme_qrom_Second_Dialog_Alert_Bottom = 0x7a0f001e;
        public static final int Theme_qrom_Second_Dialog_Alert_Context = 0x7a0f001f;
        public static final int Theme_qrom_Second_Dialog_Alert_RadioBlue = 0x7a0f0020;
        public static final int Theme_qrom_Second_Dialog_Bottom = 0x7a0f0018;
        public static final int Theme_qrom_Second_Dialog_Dark = 0x7a0f0022;
        public static final int Theme_qrom_Second_Dialog_ListMenu = 0x7a0f0021;
        public static final int Theme_qrom_Second_Dialog_NoTransparent = 0x7a0f0019;
        public static final int Theme_qrom_Second_Dialog_TotalTransparent = 0x7a0f001b;
        public static final int Theme_qrom_Second_Dialog_Transparent = 0x7a0f001a;
        public static final int Theme_qrom_Second_Dialog_default = 0x7a0f001c;
        public static final int Theme_qrom_Second_IconMenu = 0x7a0f000b;
        public static final int Theme_qrom_Second_NoActionBar = 0x7a0f0006;
        public static final int Theme_qrom_Second_Panel = 0x7a0f0007;
        public static final int Theme_qrom_Second_RadioBlue = 0x7a0f0005;
        public static final int Theme_qrom_Second_Translucent = 0x7a0f0008;
        public static final int Theme_qrom_Second_Translucent_NoActionBar = 0x7a0f000a;
        public static final int Theme_qrom_Second_Translucent_NoTitleBar = 0x7a0f0009;
        public static final int Theme_qrom_Second_seekBarStyle = 0x7a0f000c;
        public static final int Theme_qrom_Translucent = 0x7a0f0027;
        public static final int Theme_qrom_Translucent_NoTitleBar = 0x7a0f0028;
        public static final int Theme_qrom_Wallpaper = 0x7a0f0025;
        public static final int Theme_qrom_Wallpaper_NoTitleBar = 0x7a0f0026;
        public static final int Theme_qrom_dark = 0x7a0f000e;
        public static final int Theme_qrom_dark_NoActionBar = 0x7a0f0010;
        public static final int Theme_qrom_dark_NoActionBar_Fullscreen = 0x7a0f0011;
        public static final int Theme_qrom_dark_default = 0x7a0f000f;
        public static final int Theme_qrom_default = 0x7a0f0003;
        /**
         * Widget_* entries without the qrom segment (0x64 to 0x6d and 0xf8) share the same package and
         * type bytes as the qrom ones. All of them resolve from the same resource table.
         */
        public static final int Widget_AbsListView = 0x7a0f006a;
        public static final int Widget_CompoundButton_Switch = 0x7a0f0064;
        public static final int Widget_Holo_Light_AbsListView = 0x7a0f0069;
        public static final int Widget_Holo_Light_ExpandableListView = 0x7a0f006d;
        public static final int Widget_ListView = 0x7a0f006b;
        public static final int Widget_PreferenceListView = 0x7a0f006c;
        public static final int Widget_Spinner = 0x7a0f00f8;
        public static final int Widget_qrom = 0x7a0f003c;
        public static final int Widget_qrom_ActionBar = 0x7a0f0048;
        public static final int Widget_qrom_ActionBar_Second = 0x7a0f0049;
        public static final int Widget_qrom_ActionBar_Second_Holo = 0x7a0f004a;
        public static final int Widget_qrom_ActionBar_TabBar = 0x7a0f0050;
        public static final int Widget_qrom_ActionBar_TabBar_Holo = 0x7a0f0051;
        public static final int Widget_qrom_ActionBar_TabText = 0x7a0f004b;
        public static final int Widget_qrom_ActionBar_TabText_Holo = 0x7a0f004c;
        public static final int Widget_qrom_ActionBar_TabView = 0x7a0f004d;
        public static final int Widget_qrom_ActionBar_TabView_Holo = 0x7a0f004e;
        public static final int Widget_qrom_ActionBar_TabView_sub = 0x7a0f004f;
        public static final int Widget_qrom_ActionBar_Transparent = 0x7a0f0047;
        public static final int Widget_qrom_ActionButton = 0x7a0f0052;
        public static final int Widget_qrom_ActionButton_CloseMode = 0x7a0f0056;
        public static final int Widget_qrom_ActionButton_Overflow = 0x7a0f0054;
        public static final int Widget_qrom_ActionButton_Overflow_Bottom = 0x7a0f00f1;
        public static final int Widget_qrom_ActionButton_Overflow_Bottom_Holo = 0x7a0f00f2;
        public static final int Widget_qrom_ActionButton_Overflow_Holo = 0x7a0f0055;
        public static final int Widget_qrom_ActionButton_menuitem = 0x7a0f0053;
        public static final int Widget_qrom_ActionMode = 0x7a0f0086;
        public static final int Widget_qrom_ActionMode_Second = 0x7a0f0087;
        public static final int Widget_qrom_ActionMode_Second_Holo = 0x7a0f0088;
        public static final int Widget_qrom_ActivityChooserView = 0x7a0f009a;
        public static final int Widget_qrom_ActivityChooserView_dark = 0x7a0f009b;
        public static final int Widget_qrom_AutoCompleteTextView = 0x7a0f0070;
        public static final int Widget_qrom_AutoCompleteTextView_second = 0x7a0f0071;
        public static final int Widget_qrom_Button = 0x7a0f0057;
        public static final int Widget_qrom_Button_Second = 0x7a0f0058;
        public static final int Widget_qrom_Button_Second_Dark = 0x7a0f005a;
        public static final int Widget_qrom_Button_Second_Toggle = 0x7a0f0059;
        public static final int Widget_qrom_Button_Small = 0x7a0f005b;
        public static final int Widget_qrom_Button_Small_Second = 0x7a0f005c;
        public static final int Widget_qrom_CompoundButton = 0x7a0f0046;
        public static final int Widget_qrom_CompoundButton_CheckBox = 0x7a0f006e;
        public static final int Widget_qrom_CompoundButton_RadioButton = 0x7a0f006f;
        public static final int Widget_qrom_DatePicker = 0x7a0f007f;
        public static final int Widget_qrom_DatePicker_Second = 0x7a0f0080;
        public static final int Widget_qrom_EditText = 0x7a0f0093;
        public static final int Widget_qrom_EditText_NumberPickerInputText = 0x7a0f0094;
        public static final int Widget_qrom_EditText_NumberPickerInputText_Second = 0x7a0f0095;
        /**
         * Entry 0xf9, which is 249, is the largest entry index in this class. A new style added to the
         * table would need an ID that does not collide with any entry already listed.
         */
        public static final int Widget_qrom_GifViewStyle = 0x7a0f00f9;
        public static final int Widget_qrom_Holo_ListView_DropDown = 0x7a0f0066;
        public static final int Widget_qrom_Holo_ListView_DropDown_Second = 0x7a0f0067;
        public static final int Widget_qrom_ImageButton = 0x7a0f005d;
        public static final int Widget_qrom_ImageButton_NumberPickerDownButton = 0x7a0f0061;
        public static final int Widget_qrom_ImageButton_NumberPickerUpButton = 0x7a0f0060;
        public static final int Widget_qrom_ImageButton_Second = 0x7a0f005e;
        public static final int Widget_qrom_ImageButton_Second_Dark = 0x7a0f005f;
        public static final int Widget_qrom_ListPopupMenu = 0x7a0f007b;
        public static final int Widget_qrom_ListPopupMenu_Second = 0x7a0f007c;
        public static final int Widget_qrom_ListPopupWindow = 0x7a0f0079;
        public static final int Widget_qrom_ListPopupWindow_Second = 0x7a0f007a;
        public static final int Widget_qrom_ListView = 0x7a0f008e;
        public static final int Widget_qrom_ListViewMenu = 0x7a0f008c;
        public static final int Widget_qrom_ListViewMenu_Second = 0x7a0f008d;
        public static final int Widget_qrom_ListView_Second = 0x7a0f008f;
        public static final int Widget_qrom_ListView_Second_Dialog = 0x7a0f0090;
        public static final int Widget_qrom_ListView_Second_Dialog_Dark = 0x7a0f0091;
        public static final int Widget_qrom_ListView_Second_Transparent = 0x7a0f0092;
        public static final int Widget_qrom_NumberPicker = 0x7a0f007d;
        public static final int Widget_qrom_NumberPicker_Second = 0x7a0f007e;
        public static final int Widget_qrom_PopupWindow = 0x7a0f0068;
        public static final int Widget_qrom_PreferenceFrameLayout = 0x7a0f00db;
        public static final int Widget_qrom_ProgressBar = 0x7a0f0045;
        public static final int Widget_qrom_ProgressBar_Horizontal = 0x7a0f0082;
        public static final int Widget_qrom_ProgressBar_Horizontal_Second = 0x7a0f0083;
        public static final int Widget_qrom_ProgressBar_Large = 0x7a0f0084;
        public static final int Widget_qrom_ProgressBar_Small = 0x7a0f0085;
        public static final int Widget_qrom_RatingBar_Indicator_Second = 0x7a0f0097;
        public static final int Widget_qrom_RatingBar_Second = 0x7a0f0096;
        public static final int Widget_qrom_RatingBar_Small_Second = 0x7a0f0098;
        public static final int Widget_qrom_SearchViewStyle = 0x7a0f00f7;
        public static final int Widget_qrom_SegmentBar = 0x7a0f0042;
        public static final int Widget_qrom_SegmentButton = 0x7a0f0043;
        public static final int Widget_qrom_SideBar = 0x7a0f00a0;
        public static final int Widget_qrom_Spinner = 0x7a0f0072;
        public static final int Widget_qrom_SpinnerItem = 0x7a0f0076;
        public static final int Widget_qrom_Spinner_DropDown = 0x7a0f0073;
        public static final int Widget_qrom_Spinner_DropDownItem = 0x7a0f0077;
        public static final int Widget_qrom_Spinner_DropDown_ActionBar = 0x7a0f0078;
        public static final int Widget_qrom_Spinner_DropDown_Second = 0x7a0f0074;
        public static final int Widget_qrom_Spinner_DropDown_Second_ActionBar = 0x7a0f0075;
        public static final int Widget_qrom_Tab = 0x7a0f008a;
        public static final int Widget_qrom_TabBar = 0x7a0f003d;
        public static final int Widget_qrom_TabIndicator = 0x7a0f0041;
        public static final int Widget_qrom_TabText = 0x7a0f008b;
        public static final int Widget_qrom_TabText_sub = 0x7a0f0040;
        public static final int Widget_qrom_TabView = 0x7a0f003e;
        public static final int Widget_qrom_TabView_sub = 0x7a0f003f;
        public static final int Widget_qrom_TabWidget = 0x7a0f0089;
        public static final int Widget_qrom_TextView = 0x7a0f0044;
        public static final int Widget_qrom_TextView_ListSeparator = 0x7a0f0062;
        public static final int Widget_qrom_TextView_ListSeparator_Second = 0x7a0f0063;
        public static final int Widget_qrom_TimePicker = 0x7a0f0081;
        /**
         * No two fields share an entry index. Two names with the same value would both resolve to a
         * single style, and the other style would become unreachable by name.
         */
        public static final int Widget_qrom_dark_ListView = 0x7a0f0065;
        public static final int Widget_qrom_popButton = 0x7a0f0099;
    }

    /**
     * Each int[] here lists attribute ids in ascending order, and each Name_attr constant is an index
     * into the array Name. A typed array read with that int[] returns values in the same order, so
     * Name_attr picks out one attribute's value. Adding, removing or reordering an id in an array
     * shifts the index of every later entry. Every constant pointing past the change must be updated
     * too, or reads return another attribute's value.
     */
    public static final class styleable {
        public static final int AbsListView_bottomListSelector = 13;
        public static final int AbsListView_cacheColorHint = 6;
        public static final int AbsListView_choiceMode = 9;
        public static final int AbsListView_drawSelectorOnTop = 1;
        public static final int AbsListView_fastScrollAlwaysVisible = 10;
        public static final int AbsListView_fastScrollEnabled = 7;
        public static final int AbsListView_listSelector = 0;
        public static final int AbsListView_scrollingCache = 3;
        public static final int AbsListView_smoothScrollbar = 8;
        public static final int AbsListView_stackFromBottom = 2;
        public static final int AbsListView_textFilterEnabled = 4;
        public static final int AbsListView_topListSelector = 12;
        public static final int AbsListView_transcriptMode = 5;
        public static final int AbsListView_useShapedSelector = 11;
        /**
         * The values run 2046886248 to 2046886261, fourteen consecutive ids at indices 0 to 13,
         * matching the fourteen AbsListView_ constants. listSelector is index 0, so it reads
         * 2046886248. bottomListSelector is index 13, so it reads 2046886261.
         */
        public static final int[] AbsListView = {2046886248, 2046886249, 2046886250, 2046886251, 2046886252, 2046886253,
                2046886254, 2046886255, 2046886256, 2046886257, 2046886258, 2046886259, 2046886260, 2046886261};
        /**
         * The ActionBar_ constants cover 0 to 23, one for each of the 24 entries in the ActionBar
         * array below.
         */
        public static final int ActionBar_actionOverflowButtonBottomStyle = 22;
        public static final int ActionBar_actionbarleftbtnstyle = 20;
        public static final int ActionBar_actionbarrightbtnstyle = 21;
        public static final int ActionBar_background = 8;
        public static final int ActionBar_backgroundSplit = 10;
        public static final int ActionBar_backgroundStacked = 9;
        public static final int ActionBar_customNavigationLayout = 11;
        public static final int ActionBar_displayOptions = 3;
        public static final int ActionBar_divider = 1;
        public static final int ActionBar_height = 12;
        public static final int ActionBar_homeLayout = 13;
        public static final int ActionBar_homebackground = 18;
        public static final int ActionBar_homebutton = 17;
        public static final int ActionBar_indeterminateProgressStyle = 14;
        public static final int ActionBar_itemPadding = 16;
        public static final int ActionBar_menuitemBottomStyle = 23;
        public static final int ActionBar_menuitemstyle = 19;
        public static final int ActionBar_navigationMode = 2;
        public static final int ActionBar_progressBarPadding = 15;
        public static final int ActionBar_progressBarStyle = 0;
        public static final int ActionBar_subtitle = 5;
        public static final int ActionBar_subtitleTextStyle = 7;
        public static final int ActionBar_title = 4;
        public static final int ActionBar_titleTextStyle = 6;
        /**
         * Index 0 (progressBarStyle) is 2046886017, the same id as Theme index 129
         * (Theme_progressBarStyle). Index 1 (divider) is 2046886263, the same id as ListView index 1
         * (ListView_divider). Several arrays share one attribute id, so changing such an id affects
         * every array that lists it. The array stays ascending even though its ids are not contiguous.
         */
        public static final int[] ActionBar = {2046886017, 2046886263, 2046886345, 2046886346, 2046886347, 2046886348,
                2046886349, 2046886350, 2046886351, 2046886352, 2046886353, 2046886354, 2046886355, 2046886356, 2046886357,
                2046886358, 2046886359, 2046886360, 2046886361, 2046886362, 2046886363, 2046886364, 2046886403, 2046886404};
        /**
         * ActionMode reuses ActionBar's ids rather than declaring its own. Its titleTextStyle (index
         * 0) is 2046886349, which is ActionBar index 6. Its subtitleTextStyle (index 1) is 2046886350,
         * which is ActionBar index 7.
         */
        public static final int ActionMode_backgroundActionMode = 4;
        public static final int ActionMode_backgroundSplit = 2;
        public static final int ActionMode_height = 3;
        public static final int ActionMode_subtitleTextStyle = 1;
        public static final int ActionMode_titleTextStyle = 0;
        /**
         * The ids are ascending but gapped, so an ActionMode_ index never equals the matching
         * ActionBar_ index. For example, height is 3 here and 12 in ActionBar, yet both name id
         * 2046886355.
         */
        public static final int[] ActionMode = {2046886349, 2046886350, 2046886353, 2046886355, 2046886365};
        public static final int AlertDialog_bottomBright = 7;
        public static final int AlertDialog_bottomDark = 3;
        public static final int AlertDialog_bottomMedium = 8;
        public static final int AlertDialog_centerBright = 6;
        public static final int AlertDialog_centerDark = 2;
        public static final int AlertDialog_centerMedium = 9;
        public static final int AlertDialog_fullBright = 4;
        public static final int AlertDialog_fullDark = 0;
        public static final int AlertDialog_horizontalProgressLayout = 16;
        public static final int AlertDialog_layout = 10;
        public static final int AlertDialog_listItemLayout = 14;
        public static final int AlertDialog_listLayout = 11;
        public static final int AlertDialog_multiChoiceItemLayout = 12;
        public static final int AlertDialog_progressLayout = 15;
        public static final int AlertDialog_singleChoiceItemLayout = 13;
        public static final int AlertDialog_topBright = 5;
        public static final int AlertDialog_topDark = 1;
        /**
         * AlertDialog_layout (index 10) is 2046886326. DatePicker, DateTimePicker, NumberPicker and
         * TimePicker list that same id under their own _layout constant.
         */
        public static final int[] AlertDialog = {2046886316, 2046886317, 2046886318, 2046886319, 2046886320, 2046886321,
                2046886322, 2046886323, 2046886324, 2046886325, 2046886326, 2046886327, 2046886328, 2046886329, 2046886330,
                2046886331, 2046886332};
        public static final int AnimatedStateListDrawableTransition_drawable = 2;
        public static final int AnimatedStateListDrawableTransition_fromId = 0;
        public static final int AnimatedStateListDrawableTransition_reversible = 3;
        public static final int AnimatedStateListDrawableTransition_toId = 1;
        public static final int[] AnimatedStateListDrawableTransition = {2046886395, 2046886396, 2046886397, 2046886398};
        /**
         * The android_-prefixed constants index ids in the 168xxxxx range. Those sort below this
         * package's 2046xxxxxx ids, so when both kinds share an array, the android_ entries always
         * take the lowest indices.
         */
        public static final int AnimatedStateListDrawable_android_constantSize = 3;
        public static final int AnimatedStateListDrawable_android_dither = 0;
        public static final int AnimatedStateListDrawable_android_enterFadeDuration = 4;
        public static final int AnimatedStateListDrawable_android_exitFadeDuration = 5;
        public static final int AnimatedStateListDrawable_android_variablePadding = 2;
        public static final int AnimatedStateListDrawable_android_visible = 1;
        /**
         * Six ids, all android_-prefixed, so indices 0 to 5 follow their numeric order alone.
         */
        public static final int[] AnimatedStateListDrawable = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        public static final int CheckBoxPreference_disableDependentsState = 2;
        public static final int CheckBoxPreference_summaryOff = 1;
        public static final int CheckBoxPreference_summaryOn = 0;
        public static final int[] CheckBoxPreference = {2046886312, 2046886313, 2046886314};
        /**
         * The two android_ entries take indices 0 and 1 because of their smaller ids. qromCheckStyle
         * follows at index 2.
         */
        public static final int CheckedTextView_android_checkMark = 1;
        public static final int CheckedTextView_android_checked = 0;
        public static final int CheckedTextView_qromCheckStyle = 2;
        public static final int[] CheckedTextView = {16843014, 16843016, 2046886315};
        public static final int DatePicker_calendarViewShown = 3;
        public static final int DatePicker_endYear = 1;
        public static final int DatePicker_layout = 6;
        public static final int DatePicker_maxDate = 5;
        public static final int DatePicker_minDate = 4;
        public static final int DatePicker_spinnersShown = 2;
        public static final int DatePicker_startYear = 0;
        /**
         * The trailing 2046886326 is the shared layout id, so DatePicker_layout is the last index (6),
         * not a neighbour of the other DatePicker ids.
         */
        public static final int[] DatePicker = {2046886305, 2046886306, 2046886307, 2046886308, 2046886309, 2046886310,
                2046886326};
        /**
         * A one-element array whose only entry is the shared layout id, so DateTimePicker_layout must
         * stay 0.
         */
        public static final int DateTimePicker_layout = 0;
        public static final int[] DateTimePicker = {2046886326};
        public static final int EdgeEffect_colorEdgeEffect = 0;
        public static final int[] EdgeEffect = {2046886402};
        public static final int ExpandableListChildIndicatorState_state_last = 0;
        public static final int[] ExpandableListChildIndicatorState = {2046886283};
        public static final int ExpandableListGroupIndicatorState_state_empty = 1;
        public static final int ExpandableListGroupIndicatorState_state_expanded = 0;
        public static final int[] ExpandableListGroupIndicatorState = {2046886281, 2046886282};
        public static final int ExpandableListView_childDivider = 6;
        public static final int ExpandableListView_childIndicator = 1;
        public static final int ExpandableListView_childIndicatorLeft = 4;
        public static final int ExpandableListView_childIndicatorRight = 5;
        public static final int ExpandableListView_groupIndicator = 0;
        public static final int ExpandableListView_indicatorLeft = 2;
        public static final int ExpandableListView_indicatorRight = 3;
        public static final int[] ExpandableListView = {2046886284, 2046886285, 2046886286, 2046886287, 2046886288,
                2046886289, 2046886290};
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int[] GifTextureView = {2046886414, 2046886415};
        public static final int GifView_cachePercent = 1;
        public static final int GifView_freezesAnimation = 0;
        public static final int[] GifView = {2046886411, 2046886412};
        public static final int IconMenuView_maxItems = 3;
        public static final int IconMenuView_maxItemsPerRow = 2;
        public static final int IconMenuView_maxRows = 1;
        public static final int IconMenuView_moreIcon = 4;
        public static final int IconMenuView_rowHeight = 0;
        public static final int[] IconMenuView = {2046886340, 2046886341, 2046886342, 2046886343, 2046886344};
        public static final int LayerDrawableItem_android_bottom = 5;
        public static final int LayerDrawableItem_android_drawable = 1;
        public static final int LayerDrawableItem_android_id = 0;
        public static final int LayerDrawableItem_android_left = 2;
        public static final int LayerDrawableItem_android_right = 4;
        public static final int LayerDrawableItem_android_top = 3;
        /**
         * All six ids are android_-prefixed, so the index order follows their numeric order rather
         * than a top, left, right, bottom sequence. For example, android_id is index 0 and
         * android_bottom is index 5.
         */
        public static final int[] LayerDrawableItem = {16842960, 16843161, 16843181, 16843182, 16843183, 16843184};
        public static final int LayerDrawable_autoMirrored = 1;
        public static final int LayerDrawable_opacity = 0;
        public static final int LayerDrawable_paddingMode = 2;
        public static final int[] LayerDrawable = {2046886399, 2046886400, 2046886401};
        public static final int ListView_divider = 1;
        public static final int ListView_dividerHeight = 2;
        public static final int ListView_emptyListBackground = 7;
        public static final int ListView_emptyListIcon = 8;
        public static final int ListView_emptyListMarginBottom = 16;
        public static final int ListView_emptyListMarginLeft = 13;
        public static final int ListView_emptyListMarginRight = 15;
        public static final int ListView_emptyListMarginTop = 14;
        public static final int ListView_emptyListMaxHeight = 17;
        public static final int ListView_emptyListSecondText = 11;
        public static final int ListView_emptyListSecondTextAppearance = 12;
        public static final int ListView_emptyListText = 9;
        public static final int ListView_emptyListTextAppearance = 10;
        public static final int ListView_enableSelectedState = 18;
        public static final int ListView_entries = 0;
        public static final int ListView_footerDividersEnabled = 4;
        public static final int ListView_headerDividersEnabled = 3;
        public static final int ListView_overScrollFooter = 6;
        public static final int ListView_overScrollHeader = 5;
        /**
         * Nineteen contiguous ids from 2046886262 to 2046886280 cover indices 0 to 18. Index 1
         * (divider) is shared with ActionBar's divider.
         */
        public static final int[] ListView = {2046886262, 2046886263, 2046886264, 2046886265, 2046886266, 2046886267,
                2046886268, 2046886269, 2046886270, 2046886271, 2046886272, 2046886273, 2046886274, 2046886275, 2046886276,
                2046886277, 2046886278, 2046886279, 2046886280};
        public static final int MenuView_headerBackground = 4;
        public static final int MenuView_horizontalDivider = 2;
        public static final int MenuView_itemBackground = 5;
        public static final int MenuView_itemIconDisabledAlpha = 6;
        public static final int MenuView_itemTextAppearance = 1;
        public static final int MenuView_preserveIconSpacing = 7;
        public static final int MenuView_verticalDivider = 3;
        public static final int MenuView_windowAnimationStyle = 0;
        /**
         * Index 0 (windowAnimationStyle) is 2046885980. That equals Theme index 92,
         * Theme_windowAnimationStyle, so this entry and the Theme entry read the same attribute.
         */
        public static final int[] MenuView = {2046885980, 2046886333, 2046886334, 2046886335, 2046886336, 2046886337,
                2046886338, 2046886339};
        public static final int NumberPicker_flingable = 2;
        public static final int NumberPicker_layout = 12;
        /**
         * NumberPicker_maxHeight is index 0, with id 2046886154, the same id as
         * QromLinearLayout_maxHeight.
         */
        public static final int NumberPicker_maxHeight = 0;
        public static final int NumberPicker_maxWidth = 8;
        public static final int NumberPicker_minHeight = 6;
        public static final int NumberPicker_minWidth = 7;
        public static final int NumberPicker_normalTextColor = 11;
        public static final int NumberPicker_normalTextSize = 10;
        public static final int NumberPicker_selectionDivider = 3;
        public static final int NumberPicker_selectionDividerHeight = 4;
        public static final int NumberPicker_selectionDividersDistance = 5;
        public static final int NumberPicker_solidColor = 1;
        public static final int NumberPicker_virtualButtonPressedDrawable = 9;
        /**
         * Index 0 (2046886154) is shared with QromLinearLayout. Index 8 (2046886301, maxWidth) is
         * shared with SearchView_maxWidth. Index 12 (2046886326) is the shared layout id. The
         * remaining ids run contiguously from 2046886294 to 2046886304.
         */
        public static final int[] NumberPicker = {2046886154, 2046886294, 2046886295, 2046886296, 2046886297, 2046886298,
                2046886299, 2046886300, 2046886301, 2046886302, 2046886303, 2046886304, 2046886326};
        public static final int PopupWindowBackgroundState_state_above_anchor = 0;
        public static final int[] PopupWindowBackgroundState = {2046886293};
        public static final int PopupWindow_popupAnimationStyle = 1;
        public static final int PopupWindow_popupBackground = 0;
        public static final int[] PopupWindow = {2046886291, 2046886292};
        public static final int PreferenceFrameLayout_Layout_layout_removeBorders = 0;
        public static final int[] PreferenceFrameLayout_Layout = {2046886159};
        public static final int PreferenceFrameLayout_borderBottom = 1;
        public static final int PreferenceFrameLayout_borderLeft = 2;
        public static final int PreferenceFrameLayout_borderRight = 3;
        public static final int PreferenceFrameLayout_borderTop = 0;
        public static final int[] PreferenceFrameLayout = {2046886155, 2046886156, 2046886157, 2046886158};
        public static final int PreferenceGroup_orderingFromXml = 0;
        public static final int[] PreferenceGroup = {2046886311};
        public static final int QromButton_qromButtonType = 0;
        public static final int[] QromButton = {2046886153};
        /**
         * This id is also NumberPicker index 0, so a maxHeight value in a layout is read by either
         * view under the same attribute.
         */
        public static final int QromLinearLayout_maxHeight = 0;
        public static final int[] QromLinearLayout = {2046886154};
        public static final int RadioGroup_android_checkedButton = 1;
        public static final int RadioGroup_android_orientation = 0;
        public static final int[] RadioGroup = {16842948, 16843080};
        public static final int RecognitionService_settingsActivity = 0;
        public static final int[] RecognitionService = {2046886219};
        public static final int RippleDrawable_android_color = 0;
        public static final int[] RippleDrawable = {16843173};
        /**
         * The two android_ entries take indices 0 and 1. maxWidth at index 2 (2046886301) is
         * NumberPicker's maxWidth id, which sorts below this view's own ids from 2046886405 to
         * 2046886407.
         */
        public static final int SearchView_android_imeOptions = 1;
        public static final int SearchView_android_inputType = 0;
        public static final int SearchView_focusable = 5;
        public static final int SearchView_iconifiedByDefault = 3;
        public static final int SearchView_maxWidth = 2;
        public static final int SearchView_queryHint = 4;
        /**
         * Being ascending puts inputType (16843296) before imeOptions (16843364), so inputType is
         * index 0 even though imeOptions is declared first above.
         */
        public static final int[] SearchView = {16843296, 16843364, 2046886301, 2046886405, 2046886406, 2046886407};
        public static final int SegmentBar_android_background = 1;
        public static final int SegmentBar_android_orientation = 0;
        public static final int SegmentBar_checkedButton = 2;
        /**
         * SegmentBar and RadioGroup both list 16842948 under android_orientation. The two arrays
         * therefore read the same attribute, each at index 0.
         */
        public static final int[] SegmentBar = {16842948, 16842964, 2046886372};
        public static final int SegmentButton_button = 1;
        public static final int SegmentButton_checked = 0;
        public static final int[] SegmentButton = {2046886370, 2046886371};
        public static final int SideBar_android_background = 1;
        public static final int SideBar_android_entries = 0;
        public static final int SideBar_android_layout = 2;
        public static final int SideBar_checkedLetter = 3;
        public static final int SideBar_childNormalTextColor = 5;
        public static final int SideBar_childSelectedBackground = 7;
        public static final int SideBar_childSelectedTextColor = 6;
        public static final int SideBar_childTextSize = 4;
        /**
         * The three android_ ids fill indices 0 to 2. The package's own ids from 2046886390 to
         * 2046886394 follow at indices 3 to 7.
         */
        public static final int[] SideBar = {16842930, 16842964, 16842994, 2046886390, 2046886391, 2046886392, 2046886393,
                2046886394};
        public static final int Spinner_android_dropDownWidth = 1;
        public static final int Spinner_android_gravity = 0;
        public static final int Spinner_prompt = 2;
        public static final int Spinner_spinnerMode = 3;
        public static final int[] Spinner = {16842927, 16843362, 2046886409, 2046886410};
        /**
         * The Switch_ constants cover 0 to 10, matching eleven contiguous ids from 2046886220 to
         * 2046886230.
         */
        public static final int Switch_switchMinWidth = 8;
        public static final int Switch_switchPadding = 9;
        public static final int Switch_textOff = 6;
        public static final int Switch_textOn = 5;
        public static final int Switch_thumb = 0;
        public static final int Switch_thumbOverLayer = 1;
        public static final int Switch_thumbTextPadding = 7;
        public static final int Switch_trackMask = 4;
        public static final int Switch_trackOff = 3;
        public static final int Switch_trackOn = 2;
        public static final int Switch_trackPaddingVertical = 10;
        /**
         * Indices 5 (textOn, 2046886225) and 6 (textOff, 2046886226) use the same ids as
         * ToggleButton_textOn and ToggleButton_textOff.
         */
        public static final int[] Switch = {2046886220, 2046886221, 2046886222, 2046886223, 2046886224, 2046886225,
                2046886226, 2046886227, 2046886228, 2046886229, 2046886230};
        public static final int TabIndicator_android_background = 0;
        public static final int TabIndicator_android_src = 1;
        public static final int TabIndicator_indicatorFadeDelay = 3;
        public static final int TabIndicator_indicatorFadeLength = 4;
        public static final int TabIndicator_indicatorFades = 2;
        public static final int TabIndicator_indicatorSelectedColor = 5;
        /**
         * android_background (16842964) is the same id that SegmentBar and SideBar list under
         * android_background.
         */
        public static final int[] TabIndicator = {16842964, 16843033, 2046886374, 2046886375, 2046886376, 2046886377};
        public static final int TabWidget_tabLayout = 3;
        public static final int TabWidget_tabStripEnabled = 0;
        public static final int TabWidget_tabStripLeft = 1;
        public static final int TabWidget_tabStripRight = 2;
        public static final int[] TabWidget = {2046886244, 2046886245, 2046886246, 2046886247};
        /**
         * The first six ids run contiguously from 2046886231 to 2046886236. Then the array jumps to
         * 2046886242 and 2046886243 for textStyle and typeface at indices 6 and 7.
         */
        public static final int TextAppearance_textAllCaps = 0;
        public static final int TextAppearance_textColor = 2;
        public static final int TextAppearance_textColorHighlight = 3;
        public static final int TextAppearance_textColorHint = 4;
        public static final int TextAppearance_textColorLink = 5;
        public static final int TextAppearance_textSize = 1;
        public static final int TextAppearance_textStyle = 6;
        public static final int TextAppearance_typeface = 7;
        public static final int[] TextAppearance = {2046886231, 2046886232, 2046886233, 2046886234, 2046886235, 2046886236,
                2046886242, 2046886243};
        public static final int TextView_typeface = 0;
        /**
         * The single entry is TextAppearance's typeface id (2046886243), so TextView_typeface reads
         * the same attribute at index 0.
         */
        public static final int[] TextView = {2046886243};
        public static final int ToggleButton_disabledAlpha = 0;
        public static final int ToggleButton_textOff = 2;
        public static final int ToggleButton_textOn = 1;
        /**
         * disabledAlpha (2046885897) is Theme index 9, Theme_disabledAlpha. textOn and textOff use
         * Switch's ids. So none of these three are ids unique to ToggleButton.
         */
        public static final int[] ToggleButton = {2046885897, 2046886225, 2046886226};
        /**
         * The Theme_ constants cover 0 to 266, one for each of the 267 entries in the Theme array. The
         * constants are listed by name, not by index, so the index value is the only guide to array
         * position.
         */
        public static final int Theme_absListViewStyle = 113;
        public static final int Theme_actionBarDivider = 194;
        public static final int Theme_actionBarItemBackground = 195;
        public static final int Theme_actionBarSize = 193;
        public static final int Theme_actionBarSplitStyle = 191;
        public static final int Theme_actionBarStyle = 190;
        public static final int Theme_actionBarTabBarStyle = 187;
        public static final int Theme_actionBarTabStyle = 186;
        public static final int Theme_actionBarTabTextStyle = 188;
        public static final int Theme_actionBarWidgetTheme = 192;
        public static final int Theme_actionButtonStyle = 147;
        public static final int Theme_actionButtonStyle_menuitem = 148;
        public static final int Theme_actionDropDownStyle = 146;
        public static final int Theme_actionMenuTextColor = 196;
        public static final int Theme_actionModeBackground = 199;
        public static final int Theme_actionModeCloseButtonStyle = 198;
        public static final int Theme_actionModeCloseDrawable = 201;
        public static final int Theme_actionModeCopyDrawable = 203;
        public static final int Theme_actionModeCutDrawable = 202;
        public static final int Theme_actionModeFindDrawable = 207;
        public static final int Theme_actionModePasteDrawable = 204;
        public static final int Theme_actionModePopupWindowStyle = 209;
        public static final int Theme_actionModeSelectAllDrawable = 205;
        public static final int Theme_actionModeShareDrawable = 206;
        public static final int Theme_actionModeSplitBackground = 200;
        public static final int Theme_actionModeStyle = 197;
        public static final int Theme_actionModeWebSearchDrawable = 208;
        public static final int Theme_actionOverflowButtonStyle = 189;
        public static final int Theme_activatedBackgroundIndicator = 57;
        public static final int Theme_activityChooserViewStyle = 179;
        public static final int Theme_alertDialogButtonGroupStyle = 103;
        public static final int Theme_alertDialogCenterButtons = 104;
        public static final int Theme_alertDialogIcon = 236;
        public static final int Theme_alertDialogStyle = 102;
        public static final int Theme_alertDialogTheme = 235;
        public static final int Theme_autoCompleteTextViewStyle = 114;
        public static final int Theme_backgroundDimAmount = 10;
        public static final int Theme_backgroundDimEnabled = 11;
        public static final int Theme_borderlessButtonStyle = 243;
        public static final int Theme_buttonBarButtonStyle = 240;
        public static final int Theme_buttonBarStyle = 239;
        public static final int Theme_buttonStyle = 58;
        public static final int Theme_buttonStyleInset = 60;
        public static final int Theme_buttonStyleSmall = 59;
        public static final int Theme_buttonStyleToggle = 61;
        public static final int Theme_calendarViewStyle = 175;
        public static final int Theme_candidatesTextStyleSpans = 51;
        public static final int Theme_checkBoxPreferenceStyle = 215;
        public static final int Theme_checkboxStyle = 115;
        public static final int Theme_checkedTextViewStyle = 116;
        public static final int Theme_colorActivatedHighlight = 7;
        public static final int Theme_colorBackground = 2;
        public static final int Theme_colorBackgroundCacheHint = 3;
        public static final int Theme_colorFocusedHighlight = 6;
        public static final int Theme_colorForeground = 0;
        public static final int Theme_colorForegroundInverse = 1;
        public static final int Theme_colorLongPressedHighlight = 5;
        public static final int Theme_colorMultiSelectHighlight = 8;
        public static final int Theme_colorPressedHighlight = 4;
        public static final int Theme_datePickerStyle = 177;
        public static final int Theme_dateTimePickerStyle = 178;
        public static final int Theme_detailsElementBackground = 105;
        public static final int Theme_dialogCustomTitleDecorLayout = 233;
        public static final int Theme_dialogPreferenceStyle = 217;
        public static final int Theme_dialogTheme = 231;
        public static final int Theme_dialogTitleDecorLayout = 234;
        public static final int Theme_dialogTitleIconsDecorLayout = 232;
        public static final int Theme_disabledAlpha = 9;
        public static final int Theme_dividerHorizontal = 238;
        public static final int Theme_dividerVertical = 237;
        public static final int Theme_dropDownHintAppearance = 156;
        public static final int Theme_dropDownItemStyle = 154;
        public static final int Theme_dropDownListViewStyle = 117;
        public static final int Theme_dropDownSpinnerStyle = 145;
        public static final int Theme_dropdownListPreferredItemHeight = 80;
        public static final int Theme_editTextBackground = 48;
        public static final int Theme_editTextColor = 47;
        public static final int Theme_editTextPreferenceStyle = 218;
        public static final int Theme_editTextStyle = 118;
        public static final int Theme_errorMessageAboveBackground = 50;
        public static final int Theme_errorMessageBackground = 49;
        public static final int Theme_expandableListPreferredChildIndicatorLeft = 78;
        public static final int Theme_expandableListPreferredChildIndicatorRight = 79;
        public static final int Theme_expandableListPreferredChildPaddingLeft = 75;
        public static final int Theme_expandableListPreferredItemIndicatorLeft = 76;
        public static final int Theme_expandableListPreferredItemIndicatorRight = 77;
        public static final int Theme_expandableListPreferredItemPaddingLeft = 74;
        public static final int Theme_expandableListViewStyle = 119;
        public static final int Theme_expandableListViewWhiteStyle = 120;
        public static final int Theme_fastScrollOverlayPosition = 184;
        public static final int Theme_fastScrollPreviewBackgroundLeft = 182;
        public static final int Theme_fastScrollPreviewBackgroundRight = 181;
        public static final int Theme_fastScrollTextColor = 185;
        public static final int Theme_fastScrollThumbDrawable = 180;
        public static final int Theme_fastScrollTrackDrawable = 183;
        public static final int Theme_galleryItemBackground = 62;
        public static final int Theme_galleryStyle = 121;
        public static final int Theme_gestureOverlayViewStyle = 122;
        public static final int Theme_gifViewStyle = 266;
        public static final int Theme_gridViewStyle = 123;
        public static final int Theme_homeAsUpIndicator = 261;
        public static final int Theme_horizontalScrollViewStyle = 143;
        public static final int Theme_imageButtonStyle = 124;
        public static final int Theme_imageWellStyle = 125;
        public static final int Theme_listChoiceBackgroundIndicator = 56;
        public static final int Theme_listChoiceIndicatorMultiple = 54;
        public static final int Theme_listChoiceIndicatorSingle = 55;
        public static final int Theme_listDivider = 71;
        public static final int Theme_listDividerAlertDialog = 72;
        public static final int Theme_listPopupWindowStyle = 168;
        public static final int Theme_listPreferredItemHeight = 63;
        public static final int Theme_listPreferredItemHeightLarge = 65;
        public static final int Theme_listPreferredItemHeightSmall = 64;
        public static final int Theme_listPreferredItemPaddingLeft = 67;
        public static final int Theme_listPreferredItemPaddingRight = 68;
        public static final int Theme_listSeparatorTextViewStyle = 73;
        public static final int Theme_listViewStyle = 126;
        public static final int Theme_listViewWhiteStyle = 127;
        public static final int Theme_mapViewStyle = 158;
        public static final int Theme_numberPickerDownButtonStyle = 173;
        public static final int Theme_numberPickerInputTextStyle = 174;
        public static final int Theme_numberPickerStyle = 171;
        public static final int Theme_numberPickerUpButtonStyle = 172;
        public static final int Theme_panelBackground = 106;
        public static final int Theme_panelColorBackground = 109;
        public static final int Theme_panelColorForeground = 108;
        public static final int Theme_panelFullBackground = 107;
        public static final int Theme_panelMenuIsCompact = 110;
        public static final int Theme_panelMenuListTheme = 112;
        public static final int Theme_panelMenuListWidth = 111;
        public static final int Theme_pointerStyle = 264;
        public static final int Theme_popupMenuStyle = 169;
        public static final int Theme_popupWindowStyle = 128;
        public static final int Theme_preferenceCategoryStyle = 212;
        public static final int Theme_preferenceFragmentStyle = 211;
        public static final int Theme_preferenceFrameLayoutStyle = 262;
        public static final int Theme_preferenceInformationStyle = 214;
        public static final int Theme_preferenceLayoutChild = 220;
        public static final int Theme_preferencePanelStyle = 221;
        public static final int Theme_preferenceScreenStyle = 210;
        public static final int Theme_preferenceStyle = 213;
        public static final int Theme_progressBarStyle = 129;
        public static final int Theme_progressBarStyleHorizontal = 130;
        public static final int Theme_progressBarStyleInverse = 134;
        public static final int Theme_progressBarStyleLarge = 133;
        public static final int Theme_progressBarStyleLargeInverse = 136;
        public static final int Theme_progressBarStyleSmall = 131;
        public static final int Theme_progressBarStyleSmallInverse = 135;
        public static final int Theme_progressBarStyleSmallTitle = 132;
        public static final int Theme_quickContactBadgeOverlay = 159;
        public static final int Theme_quickContactBadgeStyleSmallWindowLarge = 165;
        public static final int Theme_quickContactBadgeStyleSmallWindowMedium = 164;
        public static final int Theme_quickContactBadgeStyleSmallWindowSmall = 163;
        public static final int Theme_quickContactBadgeStyleWindowLarge = 162;
        public static final int Theme_quickContactBadgeStyleWindowMedium = 161;
        public static final int Theme_quickContactBadgeStyleWindowSmall = 160;
        public static final int Theme_radioButtonStyle = 141;
        public static final int Theme_ratingBarStyle = 138;
        public static final int Theme_ratingBarStyleIndicator = 139;
        public static final int Theme_ratingBarStyleSmall = 140;
        public static final int Theme_ringtonePreferenceStyle = 219;
        public static final int Theme_scrollViewStyle = 142;
        public static final int Theme_searchDialogTheme = 252;
        public static final int Theme_searchDropdownBackground = 245;
        public static final int Theme_searchResultListItemHeight = 66;
        public static final int Theme_searchViewBackground = 255;
        public static final int Theme_searchViewCancel = 257;
        public static final int Theme_searchViewCloseIcon = 254;
        public static final int Theme_searchViewCursorDrawable = 260;
        public static final int Theme_searchViewEditQuery = 248;
        public static final int Theme_searchViewEditQueryBackground = 249;
        public static final int Theme_searchViewEditorBackground = 256;
        public static final int Theme_searchViewGoIcon = 246;
        public static final int Theme_searchViewSearchIcon = 253;
        /**
         * searchViewStyle (265) and gifViewStyle (266) come from the last two array entries,
         * 2046886408 and 2046886413. Every other Theme index from 0 to 264 maps to 2046885888 plus the
         * index. For example, index 129 gives 2046886017.
         */
        public static final int Theme_searchViewStyle = 265;
        public static final int Theme_searchViewTextColor = 258;
        public static final int Theme_searchViewTextColorHint = 259;
        public static final int Theme_searchViewTextField = 250;
        public static final int Theme_searchViewTextFieldRight = 251;
        public static final int Theme_searchViewVoiceIcon = 247;
        public static final int Theme_searchWidgetCorpusItemBackground = 31;
        public static final int Theme_seekBarStyle = 137;
        public static final int Theme_segmentedButtonStyle = 241;
        public static final int Theme_selectableItemBackground = 242;
        public static final int Theme_spinnerDropDownItemStyle = 155;
        public static final int Theme_spinnerItemStyle = 157;
        public static final int Theme_spinnerStyle = 144;
        public static final int Theme_stackViewStyle = 170;
        public static final int Theme_starStyle = 149;
        public static final int Theme_switchPreferenceStyle = 222;
        public static final int Theme_switchStyle = 263;
        public static final int Theme_tabWidgetStyle = 150;
        public static final int Theme_textAppearance = 12;
        public static final int Theme_textAppearanceAutoCorrectionSuggestion = 44;
        public static final int Theme_textAppearanceButton = 40;
        public static final int Theme_textAppearanceEasyCorrectSuggestion = 42;
        public static final int Theme_textAppearanceInverse = 13;
        public static final int Theme_textAppearanceLarge = 32;
        public static final int Theme_textAppearanceLargeInverse = 35;
        public static final int Theme_textAppearanceLargePopupMenu = 41;
        public static final int Theme_textAppearanceListItem = 69;
        public static final int Theme_textAppearanceListItemSmall = 70;
        public static final int Theme_textAppearanceMedium = 33;
        public static final int Theme_textAppearanceMediumInverse = 36;
        public static final int Theme_textAppearanceMisspelledSuggestion = 43;
        public static final int Theme_textAppearanceSearchResultSubtitle = 39;
        public static final int Theme_textAppearanceSearchResultTitle = 38;
        public static final int Theme_textAppearanceSmall = 34;
        public static final int Theme_textAppearanceSmallInverse = 37;
        public static final int Theme_textCheckMark = 52;
        public static final int Theme_textCheckMarkInverse = 53;
        public static final int Theme_textColorAlertDialogListItem = 30;
        public static final int Theme_textColorHighlightInverse = 28;
        public static final int Theme_textColorHintInverse = 20;
        public static final int Theme_textColorLinkInverse = 29;
        public static final int Theme_textColorPrimary = 14;
        public static final int Theme_textColorPrimaryDisableOnly = 21;
        public static final int Theme_textColorPrimaryInverse = 17;
        public static final int Theme_textColorPrimaryInverseDisableOnly = 22;
        public static final int Theme_textColorPrimaryInverseNoDisable = 25;
        public static final int Theme_textColorPrimaryNoDisable = 23;
        public static final int Theme_textColorSearchUrl = 27;
        public static final int Theme_textColorSecondary = 15;
        public static final int Theme_textColorSecondaryInverse = 18;
        public static final int Theme_textColorSecondaryInverseNoDisable = 26;
        public static final int Theme_textColorSecondaryNoDisable = 24;
        public static final int Theme_textColorTertiary = 16;
        public static final int Theme_textColorTertiaryInverse = 19;
        public static final int Theme_textEditNoPasteWindowLayout = 227;
        public static final int Theme_textEditPasteWindowLayout = 226;
        public static final int Theme_textEditSideNoPasteWindowLayout = 229;
        public static final int Theme_textEditSidePasteWindowLayout = 228;
        public static final int Theme_textEditSuggestionItemLayout = 230;
        public static final int Theme_textSelectHandle = 225;
        public static final int Theme_textSelectHandleLeft = 223;
        public static final int Theme_textSelectHandleRight = 224;
        public static final int Theme_textSelectHandleWindowStyle = 166;
        public static final int Theme_textSuggestionsWindowStyle = 167;
        public static final int Theme_textUnderlineColor = 45;
        public static final int Theme_textUnderlineThickness = 46;
        public static final int Theme_textViewStyle = 151;
        public static final int Theme_timePickerStyle = 176;
        public static final int Theme_toastFrameBackground = 244;
        public static final int Theme_webTextViewStyle = 152;
        public static final int Theme_webViewStyle = 153;
        public static final int Theme_windowActionBar = 93;
        public static final int Theme_windowActionBarOverlay = 94;
        public static final int Theme_windowActionModeOverlay = 95;
        public static final int Theme_windowAnimationStyle = 92;
        public static final int Theme_windowBackground = 81;
        public static final int Theme_windowCloseOnTouchOutside = 101;
        public static final int Theme_windowContentOverlay = 88;
        public static final int Theme_windowDisablePreview = 98;
        public static final int Theme_windowEnableSplitTouch = 100;
        public static final int Theme_windowFrame = 82;
        public static final int Theme_windowFullscreen = 84;
        public static final int Theme_windowIsFloating = 85;
        public static final int Theme_windowIsTranslucent = 86;
        public static final int Theme_windowNoDisplay = 99;
        public static final int Theme_windowNoTitle = 83;
        public static final int Theme_windowShowWallpaper = 87;
        public static final int Theme_windowSoftInputMode = 97;
        public static final int Theme_windowSplitActionBar = 96;
        public static final int Theme_windowTitleBackgroundStyle = 91;
        public static final int Theme_windowTitleSize = 89;
        public static final int Theme_windowTitleStyle = 90;
        public static final int Theme_yesNoPreferenceStyle = 216;
        /**
         * Indices 0 to 264 are the contiguous ids from 2046885888 to 2046886152. Indices 265 and 266
         * are the two larger ids at the end. Inserting an id in the middle would shift those last two
         * constants and every constant above the insertion point.
         */
        public static final int[] Theme = {2046885888, 2046885889, 2046885890, 2046885891, 2046885892, 2046885893,
                2046885894, 2046885895, 2046885896, 2046885897, 2046885898, 2046885899, 2046885900, 2046885901, 2046885902,
                2046885903, 2046885904, 2046885905, 2046885906, 2046885907, 2046885908, 2046885909, 2046885910, 2046885911,
                2046885912, 2046885913, 2046885914, 2046885915, 2046885916, 2046885917, 2046885918, 2046885919, 2046885920,
                2046885921, 2046885922, 2046885923, 2046885924, 2046885925, 2046885926, 2046885927, 2046885928, 2046885929,
                2046885930, 2046885931, 2046885932, 2046885933, 2046885934, 2046885935, 2046885936, 2046885937, 2046885938,
                2046885939, 2046885940, 2046885941, 2046885942, 2046885943, 2046885944, 2046885945, 2046885946, 2046885947,
                2046885948, 2046885949, 2046885950, 2046885951, 2046885952, 2046885953, 2046885954, 2046885955, 2046885956,
                2046885957, 2046885958, 2046885959, 2046885960, 2046885961, 2046885962, 2046885963, 2046885964, 2046885965,
                2046885966, 2046885967, 2046885968, 2046885969, 2046885970, 2046885971, 2046885972, 2046885973, 2046885974,
                2046885975, 2046885976, 2046885977, 2046885978, 2046885979, 2046885980, 2046885981, 2046885982, 2046885983,
                2046885984, 2046885985, 2046885986, 2046885987, 2046885988, 2046885989, 2046885990, 2046885991, 2046885992,
                2046885993, 2046885994, 2046885995, 2046885996, 2046885997, 2046885998, 2046885999, 2046886000, 2046886001,
                2046886002, 2046886003, 2046886004, 2046886005, 2046886006, 2046886007, 2046886008, 2046886009, 2046886010,
                2046886011, 2046886012, 2046886013, 2046886014, 2046886015, 2046886016, 2046886017, 2046886018, 2046886019,
                2046886020, 2046886021, 2046886022, 2046886023, 2046886024, 2046886025, 2046886026, 2046886027, 2046886028,
                2046886029, 2046886030, 2046886031, 2046886032, 2046886033, 2046886034, 2046886035, 2046886036, 2046886037,
                2046886038, 2046886039, 2046886040, 2046886041, 2046886042, 2046886043, 2046886044, 2046886045, 2046886046,
                2046886047, 2046886048, 2046886049, 2046886050, 2046886051, 2046886052, 2046886053, 2046886054, 2046886055,
                2046886056, 2046886057, 2046886058, 2046886059, 2046886060, 2046886061, 2046886062, 2046886063, 2046886064,
                2046886065, 2046886066, 2046886067, 2046886068, 2046886069, 2046886070, 2046886071, 2046886072, 2046886073,
                2046886074, 2046886075, 2046886076, 2046886077, 2046886078, 2046886079, 2046886080, 2046886081, 2046886082,
                2046886083, 2046886084, 2046886085, 2046886086, 2046886087, 2046886088, 2046886089, 2046886090, 2046886091,
                2046886092, 2046886093, 2046886094, 2046886095, 2046886096, 2046886097, 2046886098, 2046886099, 2046886100,
                2046886101, 2046886102, 2046886103, 2046886104, 2046886105, 2046886106, 2046886107, 2046886108, 2046886109,
                2046886110, 2046886111, 2046886112, 2046886113, 2046886114, 2046886115, 2046886116, 2046886117, 2046886118,
                2046886119, 2046886120, 2046886121, 2046886122, 2046886123, 2046886124, 2046886125, 2046886126, 2046886127,
                2046886128, 2046886129, 2046886130, 2046886131, 2046886132, 2046886133, 2046886134, 2046886135, 2046886136,
                2046886137, 2046886138, 2046886139, 2046886140, 2046886141, 2046886142, 2046886143, 2046886144, 2046886145,
                2046886146, 2046886147, 2046886148, 2046886149, 2046886150, 2046886151, 2046886152, 2046886408, 2046886413};
        /**
         * A one-element array holding only the shared layout id, so TimePicker_layout must stay 0.
         */
        public static final int TimePicker_layout = 0;
        public static final int[] TimePicker = {2046886326};
        /**
         * Fifty-nine contiguous ids from 2046886160 to 2046886218 cover indices 0 to 58. The qrom_
         * constants below are defined after the array rather than before it. Each one still indexes
         * this array, so qrom_qromTextMicroGray (0) reads 2046886160 and
         * qrom_qromtextMicroLightSummary (58) reads 2046886218.
         */
        public static final int[] qrom = {2046886160, 2046886161, 2046886162, 2046886163, 2046886164, 2046886165,
                2046886166, 2046886167, 2046886168, 2046886169, 2046886170, 2046886171, 2046886172, 2046886173, 2046886174,
                2046886175, 2046886176, 2046886177, 2046886178, 2046886179, 2046886180, 2046886181, 2046886182, 2046886183,
                2046886184, 2046886185, 2046886186, 2046886187, 2046886188, 2046886189, 2046886190, 2046886191, 2046886192,
                2046886193, 2046886194, 2046886195, 2046886196, 2046886197, 2046886198, 2046886199, 2046886200, 2046886201,
                2046886202, 2046886203, 2046886204, 2046886205, 2046886206, 2046886207, 2046886208, 2046886209, 2046886210,
                2046886211, 2046886212, 2046886213, 2046886214, 2046886215, 2046886216, 2046886217, 2046886218};
        /**
         * These three indices point into the qromPreference array below, whose ids run contiguously
         * from 2046886239 to 2046886241.
         */
        public static final int qromPreference_preferenceArrow = 1;
        public static final int qromPreference_preferenceDivider = 0;
        public static final int qromPreference_preferenceRippleEffect = 2;
        public static final int[] qromPreference = {2046886239, 2046886240, 2046886241};
        /**
         * Each qrom_ constant indexes the qrom array above. Their values fill 0 to 58 with no gaps or
         * repeats, one per entry.
         */
        public static final int qrom_qromActionModMenuFontColor = 25;
        public static final int qrom_qromActionbarBackgroud = 24;
        public static final int qrom_qromBackGroudColor = 15;
        public static final int qrom_qromColorBlack = 38;
        public static final int qrom_qromColorBlackAlphaHight = 18;
        public static final int qrom_qromColorBlackAlphaLow = 20;
        public static final int qrom_qromColorBlackAlphaMedium = 19;
        public static final int qrom_qromColorBlue = 10;
        public static final int qrom_qromColorDarkBody = 35;
        public static final int qrom_qromColorDarkBodySub = 36;
        public static final int qrom_qromColorDarkDisplay = 33;
        public static final int qrom_qromColorDarkSummary = 37;
        public static final int qrom_qromColorDarkTitle = 34;
        public static final int qrom_qromColorGray = 13;
        public static final int qrom_qromColorGrayAlphaHight = 21;
        public static final int qrom_qromColorGrayAlphaLow = 22;
        public static final int qrom_qromColorGrayLow = 14;
        public static final int qrom_qromColorGreen = 11;
        public static final int qrom_qromColorLightBody = 30;
        public static final int qrom_qromColorLightBodySub = 31;
        public static final int qrom_qromColorLightDisplay = 28;
        public static final int qrom_qromColorLightSummary = 32;
        public static final int qrom_qromColorLightTitle = 29;
        public static final int qrom_qromColorOrange = 12;
        public static final int qrom_qromColorRed = 40;
        public static final int qrom_qromColorWhite = 39;
        public static final int qrom_qromColorWhiteAlphaHight = 16;
        public static final int qrom_qromColorWhiteAlphaLow = 17;
        public static final int qrom_qromHomeAsUp = 26;
        public static final int qrom_qromSecondColorGray = 23;
        public static final int qrom_qromTextHintColor = 27;
        public static final int qrom_qromTextLargerDarkTitle = 46;
        public static final int qrom_qromTextLargerLightTitle = 48;
        public static final int qrom_qromTextMediumDarkBody = 49;
        public static final int qrom_qromTextMediumDarkBodyL = 50;
        public static final int qrom_qromTextMediumDarkBodySub = 51;
        public static final int qrom_qromTextMediumLightBody = 53;
        public static final int qrom_qromTextMediumLightBodyL = 54;
        public static final int qrom_qromTextMediumLightBodySub = 55;
        public static final int qrom_qromTextMicroGray = 0;
        public static final int qrom_qromTextSizeLarge = 5;
        public static final int qrom_qromTextSizeLarger = 4;
        public static final int qrom_qromTextSizeMedium = 6;
        public static final int qrom_qromTextSizeMicro = 8;
        public static final int qrom_qromTextSizeMini = 9;
        public static final int qrom_qromTextSizeSmall = 7;
        public static final int qrom_qromTextSizeSuper = 3;
        public static final int qrom_qromTextSizeSuperBig = 2;
        public static final int qrom_qromTextSizeSuperBiger = 1;
        public static final int qrom_qromTextSmallDarkBody = 52;
        public static final int qrom_qromTextSmallLightBody = 56;
        public static final int qrom_qromTextSuperBigDarkDisplay = 42;
        public static final int qrom_qromTextSuperBigLightDisplay = 44;
        public static final int qrom_qromTextSuperBigerDarkDisplay = 41;
        public static final int qrom_qromTextSuperBigerLightDisplay = 43;
        public static final int qrom_qromTextSuperDarkTitle = 45;
        public static final int qrom_qromTextSuperLightTitle = 47;
        public static final int qrom_qromtextMicroDarkSummary = 57;
        public static final int qrom_qromtextMicroLightSummary = 58;
    }

    /**
     * XML resource IDs use type byte 0x07; entries 0 and 1.
     */
    public static final class xml {
        public static final int sleepmode_blacklist = 0x7a070000;
        public static final int sleepmode_whitelist = 0x7a070001;
    }

    /**
     * Drawable resource IDs use type byte 0x02: the CheckBox's state and transition drawables.
     */
    public static final class drawable {
        public static final int btn_check_off_disabled_holo_light = 0x7a020000;
        public static final int btn_check_on_disabled_holo_light = 0x7a020001;
        public static final int btn_check_to_off_material_anim = 0x7a020002;
        public static final int btn_check_to_on_material_anim = 0x7a020003;
        public static final int btn_check_to_on_mtrl_000 = 0x7a020004;
        public static final int btn_check_to_on_mtrl_015 = 0x7a020005;
    }

    /**
     * ID resource IDs use type byte 0x09: the CheckBox's keyframe ids.
     */
    public static final class id {
        public static final int off = 0x7a090000;
        public static final int on = 0x7a090001;
    }
}
