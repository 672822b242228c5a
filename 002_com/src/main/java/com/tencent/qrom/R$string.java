/*
 * Declares named int constants in the shape of an Android R class, one per string resource, so
 * code can name a string and pass the int to the resource lookup API. There are no methods and no
 * instance state. Every field is a compile-time constant, so the compiler copies its value into
 * each class that reads it, and a changed value reaches those classes only after they are
 * recompiled. The class is top-level and its name contains a `$`, so callers write R$string.name,
 * not R.string.name. Declaration order follows the field names, not the numeric values, though
 * many related strings sit in consecutive numeric runs.
 */
package com.tencent.qrom;

public final class R$string
{
    /**
     * Comes first because an uppercase initial sorts before lowercase ones. Its value 2047738044
     * falls between update_sdcard (2047738043) and choose_account_label (2047738045), so a field's
     * position in the source says nothing about where its value lies.
     */
    public static final int ContactsDivision = 2047738044;
    /**
     * The abbrev_ names share a prefix but not a numeric block: abbrev_month_day_year is
     * 2047737950, abbrev_month_day 2047737954, abbrev_month 2047737955 and abbrev_month_year
     * 2047737956, with month_day and month in between.
     */
    public static final int abbrev_month = 2047737955;
    public static final int abbrev_month_day = 2047737954;
    public static final int abbrev_month_day_year = 2047737950;
    public static final int abbrev_month_year = 2047737956;
    /**
     * This value and abbrev_wday_month_day_year (2047737992) follow directly after
     * full_wday_month_day_no_year (2047737990), so the three weekday-and-date formats form one run
     * of three values.
     */
    public static final int abbrev_wday_month_day_no_year = 2047737991;
    public static final int abbrev_wday_month_day_year = 2047737992;
    public static final int action_bar_home_description = 2047738185;
    public static final int action_bar_up_description = 2047738186;
    public static final int action_menu_overflow_description = 2047738187;
    public static final int activity_chooser_view_see_all = 2047738189;
    public static final int activity_list_empty = 2047738249;
    public static final int activitychooserview_choose_application = 2047738188;
    public static final int addToDictionary = 2047738178;
    /**
     * aerr_application (2047738311) and aerr_process (2047738312) are adjacent values;
     * aerr_process is the highest value declared here.
     */
    public static final int aerr_application = 2047738311;
    public static final int aerr_process = 2047738312;
    public static final int alwaysUse = 2047738247;
    /**
     * am (2047737932) and pm (2047737933) are followed by yesterday, today and tomorrow
     * (2047737934 to 2047737936), so these five words share one numeric run.
     */
    public static final int am = 2047737932;
    /**
     * The four android_upgrading_ strings run title 2047738199, apk 2047738200, starting_apps
     * 2047738201, complete 2047738202. That order differs from the alphabetical order used here.
     */
    public static final int android_upgrading_apk = 2047738200;
    public static final int android_upgrading_complete = 2047738202;
    public static final int android_upgrading_starting_apps = 2047738201;
    public static final int android_upgrading_title = 2047738199;
    public static final int back_button_label = 2047737993;
    /**
     * The size suffixes are consecutive from byteShort 2047738145 up through kilobyteShort
     * 2047738146, megabyteShort 2047738147, gigabyteShort 2047738148 and terabyteShort 2047738149
     * to petabyteShort 2047738150, even though their declarations are spread through the file by
     * name.
     */
    public static final int byteShort = 2047738145;
    /**
     * The calendar_ labels run from send_message (2047738238) through year 2047738239, month
     * 2047738240 and day 2047738241 to hour 2047738242 and calendar_mintue 2047738243. The
     * misspelt name is part of the identifier, so renaming it breaks every reference.
     */
    public static final int calendar_day = 2047738241;
    public static final int calendar_hour = 2047738242;
    public static final int calendar_mintue = 2047738243;
    public static final int calendar_month = 2047738240;
    public static final int calendar_send_message = 2047738238;
    public static final int calendar_year = 2047738239;
    /**
     * ok (2047738164), cancel (2047738165), yes (2047738166) and no (2047738167) form one run of
     * dialog button labels.
     */
    public static final int cancel = 2047738165;
    /**
     * capital_on (2047738251) is one below capital_off (2047738252). switch_on/switch_off
     * (2047738190/2047738191) and togglebutton_pressed/togglebutton_not_pressed
     * (2047738271/2047738272) follow the same on-before-off order.
     */
    public static final int capital_off = 2047738252;
    public static final int capital_on = 2047738251;
    public static final int china_mobile = 2047738029;
    public static final int china_telecom = 2047738031;
    public static final int china_unicom = 2047738030;
    public static final int chooseActivity = 2047738245;
    public static final int chooseUsbActivity = 2047738139;
    public static final int choose_account_label = 2047738045;
    /**
     * The ringtone chooser strings run choose_ring_title 2047738033, choose_notification_title
     * 2047738034, choose_alarm_title 2047738035 and choose_other_ringtone 2047738036, then
     * menu_done, menu_doNotSave, pick_other_ring_title, ring_empty, text_selectWord and
     * current_ring up to 2047738042.
     */
    public static final int choose_alarm_title = 2047738035;
    /**
     * choose_app (2047738307), choose_app_onlyonce (2047738308) and choose_app_always (2047738309)
     * are consecutive, with the only-once option one below the always option.
     */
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
    /**
     * The edit actions run selectAll 2047738169, cut 2047738170, copy 2047738171, paste
     * 2047738172, replace 2047738173 and delete 2047738174. The matching cutToast and copyToast
     * sit far away at 2047738004 and 2047738005.
     */
    public static final int copy = 2047738171;
    public static final int copyToast = 2047738005;
    public static final int copyUrl = 2047738175;
    public static final int current_ring = 2047738042;
    public static final int cut = 2047738170;
    public static final int cutToast = 2047738004;
    /**
     * time1_time2 (2047737957), date1_date2 (2047737958) and the numeric_ range formats from
     * 2047737959 form one block of two-value range patterns, separate from the same_month_ and
     * same_year_ block further up.
     */
    public static final int date1_date2 = 2047737958;
    public static final int date1_time1_date2_time2 = 2047737969;
    public static final int date_and_time = 2047737947;
    /**
     * In the date picker each increment value is one below its decrement: month
     * 2047738261/2047738262, day 2047738263/2047738264, year 2047738265/2047738266. Time picker
     * title 2047738267 comes before date picker title 2047738268.
     */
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
    /**
     * Each weekday width is a run of seven values starting at Sunday, so value = Sunday value +
     * day index with Sunday as 0. Example: day_of_week_long_friday = 2047737904 + 5 = 2047737909.
     * Nothing in this class enforces that layout.
     */
    public static final int day_of_week_long_friday = 2047737909;
    public static final int day_of_week_long_monday = 2047737905;
    public static final int day_of_week_long_saturday = 2047737910;
    public static final int day_of_week_long_sunday = 2047737904;
    public static final int day_of_week_long_thursday = 2047737908;
    public static final int day_of_week_long_tuesday = 2047737906;
    public static final int day_of_week_long_wednesday = 2047737907;
    /**
     * The medium names start at Sunday 2047737911, seven above the long block. Thursday is index
     * 4, giving 2047737911 + 4 = 2047737915.
     */
    public static final int day_of_week_medium_friday = 2047737916;
    public static final int day_of_week_medium_monday = 2047737912;
    public static final int day_of_week_medium_saturday = 2047737917;
    public static final int day_of_week_medium_sunday = 2047737911;
    public static final int day_of_week_medium_thursday = 2047737915;
    public static final int day_of_week_medium_tuesday = 2047737913;
    public static final int day_of_week_medium_wednesday = 2047737914;
    /**
     * The short names start at Sunday 2047737918. Saturday is index 6, so 2047737918 + 6 =
     * 2047737924.
     */
    public static final int day_of_week_short_friday = 2047737923;
    public static final int day_of_week_short_monday = 2047737919;
    public static final int day_of_week_short_saturday = 2047737924;
    public static final int day_of_week_short_sunday = 2047737918;
    public static final int day_of_week_short_thursday = 2047737922;
    public static final int day_of_week_short_tuesday = 2047737920;
    public static final int day_of_week_short_wednesday = 2047737921;
    /**
     * The shortest names continue the chain: shortest Sunday 2047737925 = short Sunday 2047737918
     * + 7, and shortest Saturday 2047737931 ends the weekday blocks, right before am.
     */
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
    /**
     * dlg_confirm_kill_storage_users_title (2047738060) is one below its text (2047738061),
     * followed by dlg_error_title 2047738062 and dlg_ok 2047738063.
     */
    public static final int dlg_confirm_kill_storage_users_text = 2047738061;
    public static final int dlg_confirm_kill_storage_users_title = 2047738060;
    public static final int dlg_error_title = 2047738062;
    public static final int dlg_ok = 2047738063;
    public static final int ellipsis = 2047738244;
    /**
     * Although the name shares a stem with emergency_calls_only (2047738093), this value
     * 2047738227 lies well away from it, so shared stems do not imply nearby values.
     */
    public static final int emergency_call_dialog_number_for_display = 2047738227;
    public static final int emergency_calls_only = 2047738093;
    /**
     * Every ext_media_ message is one above its title. badremoval is 2047738132/2047738133. The
     * pairs run checking 126/127, nofs 128/129, unmountable 130/131, badremoval 132/133,
     * safe_unmount 134/135 and nomedia 136/137 in the last three digits.
     */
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
    /**
     * factorytest_not_system (2047738192), factorytest_no_action (2047738193) and
     * factorytest_reboot (2047738194) are consecutive, in an order that differs from the
     * alphabetical one here.
     */
    public static final int factorytest_no_action = 2047738193;
    public static final int factorytest_not_system = 2047738192;
    public static final int factorytest_reboot = 2047738194;
    public static final int fast_scroll_alphabet = 2047738217;
    public static final int find = 2047738302;
    public static final int full_wday_month_day_no_year = 2047737990;
    public static final int gigabyteShort = 2047738148;
    /**
     * power_off (2047738158) sits one below global_action_power_off (2047738159), and
     * shutdown_confirm and shutdown_confirm_question follow at 2047738160 and 2047738161.
     */
    public static final int global_action_power_off = 2047738159;
    public static final int global_action_reboot = 2047738219;
    /**
     * Each toggle label comes before its status strings, and the on status comes before off:
     * silent mode is toggle 2047738206, on 2047738207, off 2047738208; airplane mode is
     * 2047738209, 2047738210, 2047738211; global_actions follows at 2047738212.
     */
    public static final int global_action_silent_mode_off_status = 2047738208;
    public static final int global_action_silent_mode_on_status = 2047738207;
    public static final int global_action_toggle_silent_mode = 2047738206;
    public static final int global_actions = 2047738212;
    public static final int global_actions_airplane_mode_off_status = 2047738211;
    public static final int global_actions_airplane_mode_on_status = 2047738210;
    public static final int global_actions_toggle_airplane_mode = 2047738209;
    public static final int hardware = 2047738274;
    /**
     * The heavy_weight_ strings run notification 2047738195, notification_detail 2047738196,
     * switcher_title 2047738197, switcher_text 2047738198.
     */
    public static final int heavy_weight_notification = 2047738195;
    public static final int heavy_weight_notification_detail = 2047738196;
    public static final int heavy_weight_switcher_text = 2047738198;
    public static final int heavy_weight_switcher_title = 2047738197;
    /**
     * The clock patterns run hour_minute_24 2047737937, hour_minute_ampm 2047737938,
     * hour_minute_cap_ampm 2047737939, then twelve_hour_time_format 2047737940 and
     * twenty_four_hour_time_format 2047737941.
     */
    public static final int hour_minute_24 = 2047737937;
    public static final int hour_minute_ampm = 2047737938;
    public static final int hour_minute_cap_ampm = 2047737939;
    public static final int ic_menu_moreitem = 2047738279;
    public static final int inputMethod = 2047738180;
    public static final int kilobyteShort = 2047738146;
    public static final int loading = 2047738270;
    /**
     * Numerically the access pattern strings run start 2047738119, cleared 2047738120, cell_added
     * 2047738121, detected 2047738122, unlike the alphabetical order used for the declarations.
     */
    public static final int lockscreen_access_pattern_cell_added = 2047738121;
    public static final int lockscreen_access_pattern_cleared = 2047738120;
    public static final int lockscreen_access_pattern_detected = 2047738122;
    public static final int lockscreen_access_pattern_start = 2047738119;
    public static final int lockscreen_battery_short = 2047738081;
    public static final int lockscreen_carrier_default = 2047738069;
    public static final int lockscreen_charged = 2047738080;
    public static final int lockscreen_emergency_call = 2047738074;
    /**
     * The failed-attempt messages run dialog_message 2047738099, password 2047738100, pin
     * 2047738101, almost_glogin 2047738102, almost_at_wipe 2047738103, now_wiping 2047738104 and
     * countdown 2047738105.
     */
    public static final int lockscreen_failed_attempts_almost_at_wipe = 2047738103;
    public static final int lockscreen_failed_attempts_almost_glogin = 2047738102;
    public static final int lockscreen_failed_attempts_now_wiping = 2047738104;
    public static final int lockscreen_forgot_pattern_button_text = 2047738106;
    /**
     * The glogin strings fill 2047738107 to 2047738115: forgot_pattern, too_many_attempts,
     * instructions, username_hint, password_hint, submit_button, invalid_input,
     * account_recovery_hint, checking_password.
     */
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
    /**
     * The missing SIM strings run message_short 2047738083, message 2047738084, instructions
     * 2047738085, instructions_long 2047738086, then permanent_disabled_sim_instructions
     * 2047738087.
     */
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
    /**
     * The SIM lock strings run puk_locked_message 2047738095, puk_locked_instructions 2047738096,
     * sim_locked_message 2047738097 and the unlock progress message 2047738098.
     */
    public static final int lockscreen_sim_locked_message = 2047738097;
    public static final int lockscreen_sim_puk_locked_instructions = 2047738096;
    public static final int lockscreen_sim_puk_locked_message = 2047738095;
    public static final int lockscreen_sim_unlock_progress_dialog_message = 2047738098;
    /**
     * unlock_label (2047738116) comes right before sound_on (2047738117) and sound_off
     * (2047738118), keeping the on-before-off order seen elsewhere.
     */
    public static final int lockscreen_sound_off_label = 2047738118;
    public static final int lockscreen_sound_on_label = 2047738117;
    public static final int lockscreen_too_many_failed_attempts_countdown = 2047738105;
    public static final int lockscreen_too_many_failed_attempts_dialog_message = 2047738099;
    public static final int lockscreen_too_many_failed_password_attempts_dialog_message = 2047738100;
    public static final int lockscreen_too_many_failed_pin_attempts_dialog_message = 2047738101;
    /**
     * The transport descriptions run prev 2047738088, next 2047738089, pause 2047738090, play
     * 2047738091, stop 2047738092, right before emergency_calls_only.
     */
    public static final int lockscreen_transport_next_description = 2047738089;
    public static final int lockscreen_transport_pause_description = 2047738090;
    public static final int lockscreen_transport_play_description = 2047738091;
    public static final int lockscreen_transport_prev_description = 2047738088;
    public static final int lockscreen_transport_stop_description = 2047738092;
    public static final int lockscreen_unlock_label = 2047738116;
    public static final int lunar_leap = 2047738280;
    public static final int megabyteShort = 2047738147;
    /**
     * The shortcut labels run prepend 2047738181, space 2047738182, enter 2047738183, delete
     * 2047738184, so menu_delete_shortcut_label is the last of the four.
     */
    public static final int menu_delete_shortcut_label = 2047738184;
    public static final int menu_doNotSave = 2047738038;
    public static final int menu_done = 2047738037;
    public static final int menu_enter_shortcut_label = 2047738183;
    public static final int menu_space_shortcut_label = 2047738182;
    public static final int month = 2047737952;
    public static final int month_day = 2047737951;
    public static final int month_day_year = 2047737945;
    /**
     * The long month names start at January 2047737868 with value = January + month index, January
     * as 0. April, index 3, gives 2047737868 + 3 = 2047737871.
     */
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
    /**
     * The standalone block sits twelve below the long block: standalone January 2047737856 + 12 =
     * long January 2047737868. It holds the lowest value in this class.
     */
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
    /**
     * The medium names start at January 2047737880. September, index 8, gives 2047737880 + 8 =
     * 2047737888.
     */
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
    /**
     * The shortest names start at January 2047737892. December, index 11, gives 2047737903, the
     * last value before the weekday blocks begin at 2047737904.
     */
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
    /**
     * Increment (2047738213) is one below decrement (2047738214). The two scroll strings sit apart
     * at 2047738253 and 2047738254.
     */
    public static final int number_picker_decrement_button = 2047738214;
    public static final int number_picker_increment_button = 2047738213;
    public static final int number_picker_increment_scroll_action = 2047738253;
    public static final int number_picker_increment_scroll_mode = 2047738254;
    public static final int numeric_date = 2047737942;
    public static final int numeric_date_format = 2047737943;
    public static final int numeric_date_template = 2047737944;
    /**
     * The numeric_ range names are not in alphabetical order by value: md1_md2 2047737959,
     * wday1_md1_wday2_md2 2047737960, mdy1_mdy2 2047737961, wday1_mdy1_wday2_mdy2 2047737962.
     */
    public static final int numeric_md1_md2 = 2047737959;
    public static final int numeric_md1_time1_md2_time2 = 2047737964;
    public static final int numeric_mdy1_mdy2 = 2047737961;
    public static final int numeric_mdy1_time1_mdy2_time2 = 2047737966;
    public static final int numeric_wday1_md1_time1_wday2_md2_time2 = 2047737965;
    public static final int numeric_wday1_md1_wday2_md2 = 2047737960;
    public static final int numeric_wday1_mdy1_time1_wday2_mdy2_time2 = 2047737963;
    public static final int numeric_wday1_mdy1_wday2_mdy2 = 2047737962;
    public static final int ok = 2047738164;
    /**
     * The keyboard labels run symbol 2047738123, alpha 2047738124, alt 2047738125, so the
     * alphabetically first name is not the lowest value.
     */
    public static final int password_keyboard_label_alpha_key = 2047738124;
    public static final int password_keyboard_label_alt_key = 2047738125;
    public static final int password_keyboard_label_symbol_key = 2047738123;
    public static final int paste = 2047738172;
    /**
     * The perm_dlg_ strings fill 2047738281 to 2047738296 with buttons first, messages next and
     * titles and tint last. perm_toast_call_close follows at 2047738297, while perm_title is set
     * apart at 2047738306.
     */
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
    /**
     * no_permissions 2047738141, perms_hide 2047738142, perms_show_all 2047738143 and
     * permissions_format 2047738144 form a run that leads straight into byteShort at 2047738145.
     */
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
    /**
     * reboot_system 2047738001 and reboot_confirm 2047738002 sit next to shutdown_progress
     * 2047738003, far from reboot_title (2047738221) and reboot_progress (2047738222).
     */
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
    /**
     * The ringtone names run default 2047738151, default_with_actual 2047738152, silent
     * 2047738153, picker_title 2047738154, unknown 2047738155, then ssl_certificate and
     * ssl_certificate_is_valid at 2047738156 and 2047738157.
     */
    public static final int ringtone_default = 2047738151;
    public static final int ringtone_default_with_actual = 2047738152;
    public static final int ringtone_picker_title = 2047738154;
    public static final int ringtone_silent = 2047738153;
    public static final int ringtone_unknown = 2047738155;
    public static final int ssl_certificate = 2047738156;
    public static final int ssl_certificate_is_valid = 2047738157;
    public static final int status_bar_notification_info_overflow = 2047738168;
    /**
     * Declared after the ssl_ and status_bar_ fields although "sa" sorts before "ss", so even the
     * name order of the declarations has exceptions. Find fields by name, not by position.
     */
    public static final int safeMode = 2047738215;
    public static final int safe_media_volume_warning = 2047738298;
    /**
     * The same_month_ and same_year_ names share one numeric block from 2047737973 to 2047737988
     * but are interleaved. For example same_year_mdy1_mdy2 is 2047737986, same_month_mdy1_mdy2
     * 2047737987 and same_year_wday1_mdy1_wday2_mdy2 2047737988.
     */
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
    /**
     * The search view strings run search 2047737996, query 2047737997, clear 2047737998, submit
     * 2047737999, voice 2047738000. These are consecutive integers; the change in the upper
     * decimal digits carries no meaning.
     */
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
    /**
     * The silent mode strings run silent 2047738203, vibrate 2047738204, ring 2047738205, in a
     * different order from the declarations.
     */
    public static final int silent_mode_ring = 2047738205;
    public static final int silent_mode_silent = 2047738203;
    public static final int silent_mode_vibrate = 2047738204;
    /**
     * The navigation labels run back 2047737993, skip 2047737994, next 2047737995.
     */
    public static final int skip_button_label = 2047737994;
    public static final int switch_off = 2047738191;
    public static final int switch_on = 2047738190;
    public static final int sync_too_many_deletes = 2047738046;
    public static final int terabyteShort = 2047738149;
    public static final int textSelectionCABTitle = 2047738177;
    public static final int text_selectWord = 2047738041;
    public static final int time1_time2 = 2047737957;
    public static final int time_date = 2047737949;
    public static final int time_of_day = 2047737946;
    /**
     * In the time picker each increment is one below its decrement: minute 2047738255/2047738256,
     * hour 2047738257/2047738258. The am/pm pair pairs increment with pm (2047738259) and
     * decrement with am (2047738260).
     */
    public static final int time_picker_decrement_hour_button = 2047738258;
    public static final int time_picker_decrement_minute_button = 2047738256;
    public static final int time_picker_decrement_set_am_button = 2047738260;
    public static final int time_picker_dialog_title = 2047738267;
    public static final int time_picker_increment_hour_button = 2047738257;
    public static final int time_picker_increment_minute_button = 2047738255;
    public static final int time_picker_increment_set_pm_button = 2047738259;
    public static final int time_wday = 2047737972;
    public static final int time_wday_date = 2047737970;
    public static final int today = 2047737935;
    public static final int togglebutton_not_pressed = 2047738272;
    public static final int togglebutton_pressed = 2047738271;
    public static final int tomorrow = 2047737936;
    public static final int twelve_hour_time_format = 2047737940;
    public static final int twenty_four_hour_time_format = 2047737941;
    /**
     * tx_tens (2047738011) is one below tx_ten (2047738012), the reverse of their alphabetical
     * order. The tx_lock_ period names then run morning, am, pm, noon, evening, night,
     * early_morning from 2047738014 to 2047738020.
     */
    public static final int tx_chinesenumber = 2047738010;
    public static final int tx_lock_am = 2047738015;
    public static final int tx_lock_battery_complete = 2047738024;
    public static final int tx_lock_date_format = 2047738006;
    public static final int tx_lock_early_morning = 2047738020;
    public static final int tx_lock_evening = 2047738018;
    public static final int tx_lock_format_battery = 2047738023;
    public static final int tx_lock_format_ringcontent = 2047738013;
    public static final int tx_lock_morning = 2047738014;
    public static final int tx_lock_night = 2047738019;
    public static final int tx_lock_noon = 2047738017;
    public static final int tx_lock_pm = 2047738016;
    public static final int tx_lunar_date_format = 2047738008;
    public static final int tx_lunar_format = 2047738007;
    public static final int tx_lunar_string = 2047738009;
    public static final int tx_mms = 2047738025;
    public static final int tx_mms_nosub = 2047738026;
    public static final int tx_more = 2047738021;
    public static final int tx_msg_more = 2047738022;
    public static final int tx_previewinfo_phone = 2047738028;
    public static final int tx_previewinfo_sms = 2047738027;
    public static final int tx_ten = 2047738012;
    public static final int tx_tens = 2047738011;
    public static final int update_sdcard = 2047738043;
    /**
     * The USB mode titles run mtp 2047738064, ptp 2047738065, cd_installer 2047738066, accessory
     * 2047738067, with usb_notification_message at 2047738068.
     */
    public static final int usb_accessory_notification_title = 2047738067;
    public static final int usb_cd_installer_notification_title = 2047738066;
    public static final int usb_mtp_notification_title = 2047738064;
    public static final int usb_notification_message = 2047738068;
    public static final int usb_ptp_notification_title = 2047738065;
    /**
     * The usb_storage_ strings fill 2047738047 to 2047738059. Each notification title is one below
     * its message: 2047738052/2047738053 for mounting, 2047738054/2047738055 for stopping.
     */
    public static final int usb_storage_activity_title = 2047738047;
    public static final int usb_storage_button_mount = 2047738050;
    public static final int usb_storage_error_message = 2047738051;
    public static final int usb_storage_message = 2047738049;
    public static final int usb_storage_notification_message = 2047738053;
    public static final int usb_storage_notification_title = 2047738052;
    public static final int usb_storage_stop_button_mount = 2047738058;
    public static final int usb_storage_stop_error_message = 2047738059;
    public static final int usb_storage_stop_message = 2047738057;
    public static final int usb_storage_stop_notification_message = 2047738055;
    public static final int usb_storage_stop_notification_title = 2047738054;
    public static final int usb_storage_stop_title = 2047738056;
    public static final int usb_storage_title = 2047738048;
    public static final int use_physical_keyboard = 2047738275;
    /**
     * volume_alarm (2047738234) sits inside the run of volume icon descriptions from 2047738231 to
     * 2047738236, while volume_alarm_description is far away at 2047738304.
     */
    public static final int volume_alarm = 2047738234;
    public static final int volume_alarm_description = 2047738304;
    public static final int volume_i_know = 2047738300;
    public static final int volume_icon_description_bluetooth = 2047738231;
    public static final int volume_icon_description_incall = 2047738233;
    public static final int volume_icon_description_media = 2047738235;
    public static final int volume_icon_description_notification = 2047738236;
    public static final int volume_icon_description_ringer = 2047738232;
    public static final int volume_media_description = 2047738228;
    public static final int volume_notification_description = 2047738230;
    public static final int volume_ring_description = 2047738229;
    /**
     * These two run as 2047737967 and 2047737968, then date1_time1_date2_time2 2047737969,
     * time_wday_date 2047737970, wday_date 2047737971 and time_wday 2047737972.
     */
    public static final int wday1_date1_time1_wday2_date2_time2 = 2047737967;
    public static final int wday1_date1_wday2_date2 = 2047737968;
    public static final int wday_date = 2047737971;
    /**
     * find (2047738302), websearch (2047738303), volume_alarm_description (2047738304) and
     * select_ring (2047738305) are neighbours in value, though unrelated in name.
     */
    public static final int websearch = 2047738303;
    public static final int whichApplication = 2047738246;
    public static final int wifi_tether_configure_ssid_default = 2047738163;
    public static final int yes = 2047738166;
    /**
     * Declared last by name, yet its value 2047737934 lies between pm (2047737933) and today
     * (2047737935).
     */
    public static final int yesterday = 2047737934;
}
