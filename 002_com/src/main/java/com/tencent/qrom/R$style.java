package com.tencent.qrom;

/**
 * Each constant is an Android resource ID laid out as 0xPPTTEEEE: package byte, type byte, then a
 * 16-bit entry index. Every style here shares package byte 0x7a and type byte 0x0f, so only the
 * low 16 bits tell them apart. Each value must equal the ID recorded for that name in the packaged
 * resource table. If it does not, theme or style lookups resolve to the wrong entry or fail with a
 * resource-not-found error.
 */
public final class R$style {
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
