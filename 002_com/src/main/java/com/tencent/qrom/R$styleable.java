package com.tencent.qrom;

/**
 * Each int[] here lists attribute ids in ascending order, and each Name_attr constant is an index
 * into the array Name. A typed array read with that int[] returns values in the same order, so
 * Name_attr picks out one attribute's value. Adding, removing or reordering an id in an array
 * shifts the index of every later entry. Every constant pointing past the change must be updated
 * too, or reads return another attribute's value.
 */
public final class R$styleable {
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
