/*
 * Maps style names to fixed int values, one public static final int per name, laid out like an
 * Android R style table; it has no methods, no mutable state and no control flow. Callers read a
 * field such as R$style.AppTheme and pass the int to a platform or library call that takes a style
 * or theme resource id, for example Context.setTheme or TextView.setTextAppearance. Each field is
 * a primitive constant variable, so javac copies its value into any class that names it, and
 * reading a field neither loads nor initializes this class. The fields are listed in plain
 * character order of their names, which often differs from the numeric order of their values.
 */
package com.garrefen.supplier.flutter_driver;

/**
 * The class is final and its only constructor is private, so it cannot be subclassed or
 * instantiated from outside; static field access is the only way to use it. Because the values are
 * inlined at compile time, editing a number here leaves classes already compiled against the old
 * value unchanged until they are recompiled too. These are final constants, so they can also
 * appear in switch case labels and annotation values.
 */
public final class R$style {
  /**
   * AhaPill holds the smallest value in the table, 2132082704, and zxing_CaptureTheme at the end
   * holds the largest, 2132084248, so the values shown span 1544. No field is zero or negative, so
   * an int of 0 can never equal any field here. From AhaPill down to
   * AppTheme_Dialog_Transparent_BottomUp, values rise in the same order as the names.
   */
  public static final int AhaPill = 2132082704;
  
  public static final int AhaRadioButton = 2132082705;
  
  public static final int AlertDialog_AppCompat = 2132082706;
  
  public static final int AlertDialog_AppCompat_Light = 2132082707;
  
  public static final int Animation_AppCompat_Dialog = 2132082708;
  
  public static final int Animation_AppCompat_DropDownUp = 2132082709;
  
  public static final int Animation_AppCompat_Tooltip = 2132082710;
  
  public static final int Animation_Design_BottomSheetDialog = 2132082711;
  
  public static final int Animation_Material3_BottomSheetDialog = 2132082712;
  
  public static final int Animation_Material3_SideSheetDialog = 2132082713;
  
  public static final int Animation_MaterialComponents_BottomSheetDialog = 2132082714;
  
  /**
   * AppBottomSheetDialogTheme (2132082716) and AppBottomSheetDialogTheme1 (2132082717) are
   * separate fields. The trailing 1 is part of the name and not an offset, so choose the field by
   * name; the difference of exactly one between the two values is a fact of this table, not
   * something to compute from.
   */
  public static final int AppBottomSheetDialogTheme = 2132082716;
  
  public static final int AppBottomSheetDialogTheme1 = 2132082717;
  
  /**
   * AppModalStyle (2132082719) and AppModalStyle1 (2132082720) follow the same rule as the bottom
   * sheet pair above: two independent values, with the digit belonging to the name.
   */
  public static final int AppModalStyle = 2132082719;
  
  public static final int AppModalStyle1 = 2132082720;
  
  public static final int AppTheme = 2132082721;
  
  /**
   * The three AppTheme_Dialog_ variants hold 2132082724, 2132082725 and 2132082726. Each one is
   * its own value and none of them equals AppTheme (2132082721), so comparing a theme id against
   * AppTheme matches only that exact field.
   */
  public static final int AppTheme_Dialog_NonPadding = 2132082724;
  
  public static final int AppTheme_Dialog_Transparent = 2132082725;
  
  public static final int AppTheme_Dialog_Transparent_BottomUp = 2132082726;
  
  /**
   * The Base_ fields start here. From Base_AlertDialog_AppCompat through
   * Base_TextAppearance_Widget_AppCompat_Toolbar_Title, values rise with source order, from
   * 2132082748 to 2132082811.
   */
  public static final int Base_AlertDialog_AppCompat = 2132082748;
  
  public static final int Base_AlertDialog_AppCompat_Light = 2132082749;
  
  public static final int Base_Animation_AppCompat_Dialog = 2132082750;
  
  public static final int Base_Animation_AppCompat_DropDownUp = 2132082751;
  
  public static final int Base_Animation_AppCompat_Tooltip = 2132082752;
  
  public static final int Base_CardView = 2132082753;
  
  public static final int Base_DialogWindowTitle_AppCompat = 2132082754;
  
  public static final int Base_DialogWindowTitleBackground_AppCompat = 2132082755;
  
  public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 2132082756;
  
  public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 2132082757;
  
  public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 2132082758;
  
  public static final int Base_TextAppearance_AppCompat = 2132082759;
  
  public static final int Base_TextAppearance_AppCompat_Body1 = 2132082760;
  
  public static final int Base_TextAppearance_AppCompat_Body2 = 2132082761;
  
  public static final int Base_TextAppearance_AppCompat_Button = 2132082762;
  
  public static final int Base_TextAppearance_AppCompat_Caption = 2132082763;
  
  public static final int Base_TextAppearance_AppCompat_Display1 = 2132082764;
  
  public static final int Base_TextAppearance_AppCompat_Display2 = 2132082765;
  
  public static final int Base_TextAppearance_AppCompat_Display3 = 2132082766;
  
  public static final int Base_TextAppearance_AppCompat_Display4 = 2132082767;
  
  public static final int Base_TextAppearance_AppCompat_Headline = 2132082768;
  
  public static final int Base_TextAppearance_AppCompat_Inverse = 2132082769;
  
  public static final int Base_TextAppearance_AppCompat_Large = 2132082770;
  
  public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2132082771;
  
  public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2132082772;
  
  public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2132082773;
  
  public static final int Base_TextAppearance_AppCompat_Medium = 2132082774;
  
  public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2132082775;
  
  public static final int Base_TextAppearance_AppCompat_Menu = 2132082776;
  
  public static final int Base_TextAppearance_AppCompat_SearchResult = 2132082777;
  
  public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2132082778;
  
  public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2132082779;
  
  public static final int Base_TextAppearance_AppCompat_Small = 2132082780;
  
  public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2132082781;
  
  public static final int Base_TextAppearance_AppCompat_Subhead = 2132082782;
  
  public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2132082783;
  
  public static final int Base_TextAppearance_AppCompat_Title = 2132082784;
  
  public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2132082785;
  
  public static final int Base_TextAppearance_AppCompat_Tooltip = 2132082786;
  
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2132082787;
  
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2132082788;
  
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2132082789;
  
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2132082790;
  
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2132082791;
  
  public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2132082792;
  
  public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2132082793;
  
  public static final int Base_TextAppearance_AppCompat_Widget_Button = 2132082794;
  
  public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2132082795;
  
  public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2132082796;
  
  public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2132082797;
  
  public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2132082798;
  
  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2132082799;
  
  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2132082800;
  
  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2132082801;
  
  public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2132082802;
  
  public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2132082803;
  
  public static final int Base_TextAppearance_Material3_Search = 2132082804;
  
  public static final int Base_TextAppearance_MaterialComponents_Badge = 2132082805;
  
  public static final int Base_TextAppearance_MaterialComponents_Button = 2132082806;
  
  public static final int Base_TextAppearance_MaterialComponents_Headline6 = 2132082807;
  
  public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 2132082808;
  
  public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2132082809;
  
  public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2132082810;
  
  public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2132082811;
  
  /**
   * Base_ThemeOverlay_ fields come before Base_Theme_ in the source because 'O' sorts before '_'
   * in character order. Their values, 2132082857 to 2132082873, are still above the Base_Theme_
   * values that follow, 2132082813 to 2132082853. Refer to fields by name and never by their
   * position in this file.
   */
  public static final int Base_ThemeOverlay_AppCompat = 2132082857;
  
  public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2132082858;
  
  public static final int Base_ThemeOverlay_AppCompat_Dark = 2132082859;
  
  public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2132082860;
  
  public static final int Base_ThemeOverlay_AppCompat_Dialog = 2132082861;
  
  public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2132082862;
  
  public static final int Base_ThemeOverlay_AppCompat_Light = 2132082863;
  
  public static final int Base_ThemeOverlay_Material3_AutoCompleteTextView = 2132082864;
  
  public static final int Base_ThemeOverlay_Material3_BottomSheetDialog = 2132082865;
  
  public static final int Base_ThemeOverlay_Material3_Dialog = 2132082866;
  
  public static final int Base_ThemeOverlay_Material3_SideSheetDialog = 2132082867;
  
  public static final int Base_ThemeOverlay_Material3_TextInputEditText = 2132082868;
  
  public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 2132082869;
  
  public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 2132082870;
  
  public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 2132082871;
  
  public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 2132082872;
  
  public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2132082873;
  
  /**
   * Base_Theme_AppCompat drops back to 2132082813, lower than the 2132082873 of the field just
   * above it. This is where the numeric sequence that stopped at
   * Base_TextAppearance_Widget_AppCompat_Toolbar_Title (2132082811) picks up again.
   */
  public static final int Base_Theme_AppCompat = 2132082813;
  
  public static final int Base_Theme_AppCompat_CompactMenu = 2132082814;
  
  public static final int Base_Theme_AppCompat_Dialog = 2132082815;
  
  /**
   * Base_Theme_AppCompat_DialogWhenLarge is listed before Dialog_Alert, Dialog_FixedSize and
   * Dialog_MinWidth, yet its value 2132082819 is above theirs, 2132082816 to 2132082818. In this
   * group the numeric order puts names that continue with an underscore before names that continue
   * with a letter, which is the reverse of the source order.
   */
  public static final int Base_Theme_AppCompat_DialogWhenLarge = 2132082819;
  
  public static final int Base_Theme_AppCompat_Dialog_Alert = 2132082816;
  
  public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2132082817;
  
  public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2132082818;
  
  /**
   * Base_Theme_AppCompat_Light (2132082820) and Light_DarkActionBar (2132082821) resume the rising
   * run right after DialogWhenLarge's 2132082819.
   */
  public static final int Base_Theme_AppCompat_Light = 2132082820;
  
  public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2132082821;
  
  public static final int Base_Theme_AppCompat_Light_Dialog = 2132082822;
  
  /**
   * Same split with Light: Base_Theme_AppCompat_Light_DialogWhenLarge is 2132082826, above
   * Light_Dialog_Alert (2132082823), Light_Dialog_FixedSize (2132082824) and Light_Dialog_MinWidth
   * (2132082825), which come after it in the source.
   */
  public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2132082826;
  
  public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2132082823;
  
  public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2132082824;
  
  public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2132082825;
  
  /**
   * The Base_Theme_Material3_ fields run 2132082827 to 2132082834 in source order. Each of Dark,
   * Light and their BottomSheetDialog, Dialog and SideSheetDialog variants has its own id.
   */
  public static final int Base_Theme_Material3_Dark = 2132082827;
  
  public static final int Base_Theme_Material3_Dark_BottomSheetDialog = 2132082828;
  
  public static final int Base_Theme_Material3_Dark_Dialog = 2132082829;
  
  public static final int Base_Theme_Material3_Dark_SideSheetDialog = 2132082830;
  
  public static final int Base_Theme_Material3_Light = 2132082831;
  
  public static final int Base_Theme_Material3_Light_BottomSheetDialog = 2132082832;
  
  public static final int Base_Theme_Material3_Light_Dialog = 2132082833;
  
  public static final int Base_Theme_Material3_Light_SideSheetDialog = 2132082834;
  
  /**
   * Each Bridge variant is a separate value from its plain counterpart:
   * Base_Theme_MaterialComponents is 2132082835 and Base_Theme_MaterialComponents_Bridge is
   * 2132082836. A check for one does not match the other.
   */
  public static final int Base_Theme_MaterialComponents = 2132082835;
  
  public static final int Base_Theme_MaterialComponents_Bridge = 2132082836;
  
  public static final int Base_Theme_MaterialComponents_CompactMenu = 2132082837;
  
  public static final int Base_Theme_MaterialComponents_Dialog = 2132082838;
  
  /**
   * Base_Theme_MaterialComponents_DialogWhenLarge (2132082843) is listed before the four Dialog_
   * fields but is numerically above all of them: Dialog_Alert 2132082839, Dialog_Bridge
   * 2132082840, Dialog_FixedSize 2132082841, Dialog_MinWidth 2132082842.
   */
  public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 2132082843;
  
  public static final int Base_Theme_MaterialComponents_Dialog_Alert = 2132082839;
  
  public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 2132082840;
  
  public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 2132082841;
  
  public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 2132082842;
  
  public static final int Base_Theme_MaterialComponents_Light = 2132082844;
  
  public static final int Base_Theme_MaterialComponents_Light_Bridge = 2132082845;
  
  public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 2132082846;
  
  public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132082847;
  
  public static final int Base_Theme_MaterialComponents_Light_Dialog = 2132082848;
  
  /**
   * Base_Theme_MaterialComponents_Light_DialogWhenLarge holds 2132082853, above the Light_Dialog_
   * fields listed after it (2132082849 to 2132082852).
   */
  public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 2132082853;
  
  public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 2132082849;
  
  public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 2132082850;
  
  public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 2132082851;
  
  public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 2132082852;
  
  /**
   * Base_V14_ThemeOverlay_ fields (2132082891 to 2132082896) are placed before the Base_V14_Theme_
   * fields (2132082874 to 2132082890) but have the larger values.
   * Base_V14_Widget_MaterialComponents_AutoCompleteTextView then continues at 2132082897.
   */
  public static final int Base_V14_ThemeOverlay_Material3_BottomSheetDialog = 2132082891;
  
  public static final int Base_V14_ThemeOverlay_Material3_SideSheetDialog = 2132082892;
  
  public static final int Base_V14_ThemeOverlay_MaterialComponents_BottomSheetDialog = 2132082893;
  
  public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 2132082894;
  
  public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 2132082895;
  
  public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2132082896;
  
  /**
   * Base_V14_Theme_ starts at 2132082874, one above
   * Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog (2132082873). In numeric order the
   * V14 themes follow the unversioned Base_ThemeOverlay_ block, not the Base_V14_ThemeOverlay_
   * fields just above them in the file.
   */
  public static final int Base_V14_Theme_Material3_Dark = 2132082874;
  
  public static final int Base_V14_Theme_Material3_Dark_BottomSheetDialog = 2132082875;
  
  public static final int Base_V14_Theme_Material3_Dark_Dialog = 2132082876;
  
  public static final int Base_V14_Theme_Material3_Dark_SideSheetDialog = 2132082877;
  
  public static final int Base_V14_Theme_Material3_Light = 2132082878;
  
  public static final int Base_V14_Theme_Material3_Light_BottomSheetDialog = 2132082879;
  
  public static final int Base_V14_Theme_Material3_Light_Dialog = 2132082880;
  
  public static final int Base_V14_Theme_Material3_Light_SideSheetDialog = 2132082881;
  
  public static final int Base_V14_Theme_MaterialComponents = 2132082882;
  
  public static final int Base_V14_Theme_MaterialComponents_Bridge = 2132082883;
  
  public static final int Base_V14_Theme_MaterialComponents_Dialog = 2132082884;
  
  public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 2132082885;
  
  public static final int Base_V14_Theme_MaterialComponents_Light = 2132082886;
  
  public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 2132082887;
  
  public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132082888;
  
  public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 2132082889;
  
  public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 2132082890;
  
  public static final int Base_V14_Widget_MaterialComponents_AutoCompleteTextView = 2132082897;
  
  /**
   * Base_V21_ThemeOverlay_ holds 2132082906 to 2132082909, which is higher than the
   * Base_V21_Theme_ fields after it (2132082898 to 2132082905). This is the same ordering split as
   * the V14 group.
   */
  public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2132082906;
  
  public static final int Base_V21_ThemeOverlay_Material3_BottomSheetDialog = 2132082907;
  
  public static final int Base_V21_ThemeOverlay_Material3_SideSheetDialog = 2132082908;
  
  public static final int Base_V21_ThemeOverlay_MaterialComponents_BottomSheetDialog = 2132082909;
  
  public static final int Base_V21_Theme_AppCompat = 2132082898;
  
  public static final int Base_V21_Theme_AppCompat_Dialog = 2132082899;
  
  public static final int Base_V21_Theme_AppCompat_Light = 2132082900;
  
  public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2132082901;
  
  public static final int Base_V21_Theme_MaterialComponents = 2132082902;
  
  public static final int Base_V21_Theme_MaterialComponents_Dialog = 2132082903;
  
  public static final int Base_V21_Theme_MaterialComponents_Light = 2132082904;
  
  public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 2132082905;
  
  /**
   * From Base_V22_ through Base_V28_, values run 2132082910 to 2132082922 in step with the source.
   * The digits after V belong to the names; nothing in this class reads them as numbers.
   */
  public static final int Base_V22_Theme_AppCompat = 2132082910;
  
  public static final int Base_V22_Theme_AppCompat_Light = 2132082911;
  
  public static final int Base_V23_Theme_AppCompat = 2132082912;
  
  public static final int Base_V23_Theme_AppCompat_Light = 2132082913;
  
  public static final int Base_V24_Theme_Material3_Dark = 2132082914;
  
  public static final int Base_V24_Theme_Material3_Dark_Dialog = 2132082915;
  
  public static final int Base_V24_Theme_Material3_Light = 2132082916;
  
  public static final int Base_V24_Theme_Material3_Light_Dialog = 2132082917;
  
  public static final int Base_V26_Theme_AppCompat = 2132082918;
  
  public static final int Base_V26_Theme_AppCompat_Light = 2132082919;
  
  public static final int Base_V26_Widget_AppCompat_Toolbar = 2132082920;
  
  public static final int Base_V28_Theme_AppCompat = 2132082921;
  
  public static final int Base_V28_Theme_AppCompat_Light = 2132082922;
  
  /**
   * Base_V7_ follows Base_V28_ because '2' sorts before '7'. Base_V7_ThemeOverlay_AppCompat_Dialog
   * (2132082927) again comes before the Base_V7_Theme_ fields (2132082923 to 2132082926) while
   * holding a larger value.
   */
  public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2132082927;
  
  public static final int Base_V7_Theme_AppCompat = 2132082923;
  
  public static final int Base_V7_Theme_AppCompat_Dialog = 2132082924;
  
  public static final int Base_V7_Theme_AppCompat_Light = 2132082925;
  
  public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2132082926;
  
  /**
   * The three Base_V7_Widget_AppCompat_ fields continue at 2132082928, 2132082929 and 2132082930,
   * just above the V7 ThemeOverlay value.
   */
  public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2132082928;
  
  public static final int Base_V7_Widget_AppCompat_EditText = 2132082929;
  
  public static final int Base_V7_Widget_AppCompat_Toolbar = 2132082930;
  
  /**
   * Base_Widget_AppCompat_ starts at 2132082931 with ActionBar and rises one per field through
   * Base_Widget_AppCompat_Button at 2132082942.
   */
  public static final int Base_Widget_AppCompat_ActionBar = 2132082931;
  
  public static final int Base_Widget_AppCompat_ActionBar_Solid = 2132082932;
  
  public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2132082933;
  
  public static final int Base_Widget_AppCompat_ActionBar_TabText = 2132082934;
  
  public static final int Base_Widget_AppCompat_ActionBar_TabView = 2132082935;
  
  public static final int Base_Widget_AppCompat_ActionButton = 2132082936;
  
  public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2132082937;
  
  public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2132082938;
  
  public static final int Base_Widget_AppCompat_ActionMode = 2132082939;
  
  public static final int Base_Widget_AppCompat_ActivityChooserView = 2132082940;
  
  public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2132082941;
  
  public static final int Base_Widget_AppCompat_Button = 2132082942;
  
  /**
   * Base_Widget_AppCompat_ButtonBar (2132082948) and ButtonBar_AlertDialog (2132082949) are above
   * the Button_ fields listed after them (2132082943 to 2132082947). The rising run resumes at
   * 2132082950 with CompoundButton_CheckBox.
   */
  public static final int Base_Widget_AppCompat_ButtonBar = 2132082948;
  
  public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2132082949;
  
  public static final int Base_Widget_AppCompat_Button_Borderless = 2132082943;
  
  public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2132082944;
  
  public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2132082945;
  
  public static final int Base_Widget_AppCompat_Button_Colored = 2132082946;
  
  public static final int Base_Widget_AppCompat_Button_Small = 2132082947;
  
  /**
   * From Base_Widget_AppCompat_CompoundButton_CheckBox through
   * Base_Widget_AppCompat_Toolbar_Button_Navigation, values climb one per field, 2132082950 to
   * 2132082988. Light_ variants get their own ids, for example ActionBar 2132082931 versus
   * Light_ActionBar 2132082958.
   */
  public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2132082950;
  
  public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2132082951;
  
  public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2132082952;
  
  public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2132082953;
  
  public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2132082954;
  
  public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2132082955;
  
  public static final int Base_Widget_AppCompat_EditText = 2132082956;
  
  public static final int Base_Widget_AppCompat_ImageButton = 2132082957;
  
  public static final int Base_Widget_AppCompat_Light_ActionBar = 2132082958;
  
  public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2132082959;
  
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2132082960;
  
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2132082961;
  
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2132082962;
  
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2132082963;
  
  public static final int Base_Widget_AppCompat_Light_PopupMenu = 2132082964;
  
  public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2132082965;
  
  public static final int Base_Widget_AppCompat_ListMenuView = 2132082966;
  
  public static final int Base_Widget_AppCompat_ListPopupWindow = 2132082967;
  
  public static final int Base_Widget_AppCompat_ListView = 2132082968;
  
  public static final int Base_Widget_AppCompat_ListView_DropDown = 2132082969;
  
  public static final int Base_Widget_AppCompat_ListView_Menu = 2132082970;
  
  public static final int Base_Widget_AppCompat_PopupMenu = 2132082971;
  
  public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2132082972;
  
  public static final int Base_Widget_AppCompat_PopupWindow = 2132082973;
  
  public static final int Base_Widget_AppCompat_ProgressBar = 2132082974;
  
  public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2132082975;
  
  public static final int Base_Widget_AppCompat_RatingBar = 2132082976;
  
  public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2132082977;
  
  public static final int Base_Widget_AppCompat_RatingBar_Small = 2132082978;
  
  public static final int Base_Widget_AppCompat_SearchView = 2132082979;
  
  public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2132082980;
  
  public static final int Base_Widget_AppCompat_SeekBar = 2132082981;
  
  public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2132082982;
  
  public static final int Base_Widget_AppCompat_Spinner = 2132082983;
  
  public static final int Base_Widget_AppCompat_Spinner_Underlined = 2132082984;
  
  public static final int Base_Widget_AppCompat_TextView = 2132082985;
  
  public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2132082986;
  
  public static final int Base_Widget_AppCompat_Toolbar = 2132082987;
  
  public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2132082988;
  
  /**
   * Base_Widget_Design_TabLayout through Base_Widget_MaterialComponents_TextView are 35 fields
   * with 35 consecutive values, 2132082989 to 2132083023, in source order.
   */
  public static final int Base_Widget_Design_TabLayout = 2132082989;
  
  public static final int Base_Widget_Material3_ActionBar_Solid = 2132082990;
  
  public static final int Base_Widget_Material3_ActionMode = 2132082991;
  
  public static final int Base_Widget_Material3_BottomNavigationView = 2132082992;
  
  public static final int Base_Widget_Material3_CardView = 2132082993;
  
  public static final int Base_Widget_Material3_Chip = 2132082994;
  
  public static final int Base_Widget_Material3_CollapsingToolbar = 2132082995;
  
  public static final int Base_Widget_Material3_CompoundButton_CheckBox = 2132082996;
  
  public static final int Base_Widget_Material3_CompoundButton_RadioButton = 2132082997;
  
  public static final int Base_Widget_Material3_CompoundButton_Switch = 2132082998;
  
  /**
   * Base_Widget_Material3_ExtendedFloatingActionButton (2132082999) and its _Icon variant
   * (2132083000) are separate ids. The same holds for FloatingActionButton and its _Large and
   * _Small variants at 2132083001 to 2132083003.
   */
  public static final int Base_Widget_Material3_ExtendedFloatingActionButton = 2132082999;
  
  public static final int Base_Widget_Material3_ExtendedFloatingActionButton_Icon = 2132083000;
  
  public static final int Base_Widget_Material3_FloatingActionButton = 2132083001;
  
  public static final int Base_Widget_Material3_FloatingActionButton_Large = 2132083002;
  
  public static final int Base_Widget_Material3_FloatingActionButton_Small = 2132083003;
  
  public static final int Base_Widget_Material3_Light_ActionBar_Solid = 2132083004;
  
  public static final int Base_Widget_Material3_MaterialCalendar_NavigationButton = 2132083005;
  
  public static final int Base_Widget_Material3_Snackbar = 2132083006;
  
  public static final int Base_Widget_Material3_TabLayout = 2132083007;
  
  public static final int Base_Widget_Material3_TabLayout_OnSurface = 2132083008;
  
  public static final int Base_Widget_Material3_TabLayout_Secondary = 2132083009;
  
  public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 2132083010;
  
  public static final int Base_Widget_MaterialComponents_CheckedTextView = 2132083011;
  
  public static final int Base_Widget_MaterialComponents_Chip = 2132083012;
  
  public static final int Base_Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 2132083013;
  
  public static final int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton = 2132083014;
  
  public static final int Base_Widget_MaterialComponents_PopupMenu = 2132083015;
  
  public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 2132083016;
  
  public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 2132083017;
  
  public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 2132083018;
  
  public static final int Base_Widget_MaterialComponents_Slider = 2132083019;
  
  public static final int Base_Widget_MaterialComponents_Snackbar = 2132083020;
  
  public static final int Base_Widget_MaterialComponents_TextInputEditText = 2132083021;
  
  public static final int Base_Widget_MaterialComponents_TextInputLayout = 2132083022;
  
  public static final int Base_Widget_MaterialComponents_TextView = 2132083023;
  
  /**
   * Btn_Style_Confirm (2132083033), Button_Black (2132083034) and Button_BlackBorder (2132083035)
   * are unrelated to the Widget_ button styles further down. They sort here because "Btn" and
   * "Button" come before "CardView".
   */
  public static final int Btn_Style_Confirm = 2132083033;
  
  public static final int Button_Black = 2132083034;
  
  public static final int Button_BlackBorder = 2132083035;
  
  /**
   * CardView, CardView_Dark and CardView_Light hold 2132083037, 2132083038 and 2132083039. The
   * plain name is its own id and is not an alias for either variant.
   */
  public static final int CardView = 2132083037;
  
  public static final int CardView_Dark = 2132083038;
  
  public static final int CardView_Light = 2132083039;
  
  public static final int CircleIconStyle = 2132083040;
  
  /**
   * The Component_TextView_ group is 21 fields, from Body1 (2132083042) to SubHeadingBold
   * (2132083062), rising by one in source order. In this table Body1 plus 2 does equal Body3, but
   * that relation is only an accident of these numbers, so name the field you want instead of
   * computing it.
   */
  public static final int Component_TextView_Body1 = 2132083042;
  
  public static final int Component_TextView_Body2 = 2132083043;
  
  public static final int Component_TextView_Body3 = 2132083044;
  
  public static final int Component_TextView_Body4 = 2132083045;
  
  public static final int Component_TextView_Button1 = 2132083046;
  
  public static final int Component_TextView_Button2 = 2132083047;
  
  public static final int Component_TextView_Button3 = 2132083048;
  
  public static final int Component_TextView_Button4 = 2132083049;
  
  public static final int Component_TextView_Caption1 = 2132083050;
  
  public static final int Component_TextView_Caption2 = 2132083051;
  
  public static final int Component_TextView_Caption3 = 2132083052;
  
  public static final int Component_TextView_Caption4 = 2132083053;
  
  /**
   * H1 to H6 hold 2132083054 to 2132083059, in the same order as their digits. This is the only
   * reason the list reads in rank order; nothing in the class enforces it.
   */
  public static final int Component_TextView_H1 = 2132083054;
  
  public static final int Component_TextView_H2 = 2132083055;
  
  public static final int Component_TextView_H3 = 2132083056;
  
  public static final int Component_TextView_H4 = 2132083057;
  
  public static final int Component_TextView_H5 = 2132083058;
  
  public static final int Component_TextView_H6 = 2132083059;
  
  public static final int Component_TextView_OverLine1 = 2132083060;
  
  public static final int Component_TextView_OverLine2 = 2132083061;
  
  public static final int Component_TextView_SubHeadingBold = 2132083062;
  
  /**
   * DialogStyle, DialogTheme and DialogWindowTheme are three distinct ids (2132083066 to
   * 2132083068). FloatingDialogTheme and FloatingDialogWindowTheme follow at 2132083070 and
   * 2132083071.
   */
  public static final int DialogStyle = 2132083066;
  
  public static final int DialogTheme = 2132083067;
  
  public static final int DialogWindowTheme = 2132083068;
  
  public static final int FloatingDialogTheme = 2132083070;
  
  public static final int FloatingDialogWindowTheme = 2132083071;
  
  /**
   * FullScreenDialog (capital S, 2132083073) and FullscreenActionBarStyle, FullscreenTheme and
   * FullscreenTheme_Portrait (lowercase s, 2132083074 to 2132083076) use two different spellings.
   * The capital S version sorts first in character order, and the spelling has to match exactly
   * when the name is typed.
   */
  public static final int FullScreenDialog = 2132083073;
  
  public static final int FullscreenActionBarStyle = 2132083074;
  
  public static final int FullscreenTheme = 2132083075;
  
  public static final int FullscreenTheme_Portrait = 2132083076;
  
  /**
   * MD_ActionButtonStacked (2132083079) is listed before MD_ActionButton_Text (2132083078) but
   * holds the larger value. This is the same underscore-before-letter numeric order seen in the
   * Base_ groups.
   */
  public static final int MD_ActionButton = 2132083077;
  
  public static final int MD_ActionButtonStacked = 2132083079;
  
  public static final int MD_ActionButton_Text = 2132083078;
  
  /**
   * MD_Dark, MD_Light and MD_WindowAnimation hold 2132083080 to 2132083082. MD_Dark and MD_Light
   * are separate ids, so code that switches between them has to name each one.
   */
  public static final int MD_Dark = 2132083080;
  
  public static final int MD_Light = 2132083081;
  
  public static final int MD_WindowAnimation = 2132083082;
  
  /**
   * MaterialAlertDialog_Material3_ spans 2132083083 to 2132083092. Each _CenterStacked variant is
   * exactly one above its plain partner here, for example Title_Icon 2132083087 and
   * Title_Icon_CenterStacked 2132083088. Each is still a separate id.
   */
  public static final int MaterialAlertDialog_Material3 = 2132083083;
  
  public static final int MaterialAlertDialog_Material3_Animation = 2132083084;
  
  public static final int MaterialAlertDialog_Material3_Body_Text = 2132083085;
  
  public static final int MaterialAlertDialog_Material3_Body_Text_CenterStacked = 2132083086;
  
  public static final int MaterialAlertDialog_Material3_Title_Icon = 2132083087;
  
  public static final int MaterialAlertDialog_Material3_Title_Icon_CenterStacked = 2132083088;
  
  public static final int MaterialAlertDialog_Material3_Title_Panel = 2132083089;
  
  public static final int MaterialAlertDialog_Material3_Title_Panel_CenterStacked = 2132083090;
  
  public static final int MaterialAlertDialog_Material3_Title_Text = 2132083091;
  
  public static final int MaterialAlertDialog_Material3_Title_Text_CenterStacked = 2132083092;
  
  /**
   * MaterialAlertDialog_MaterialComponents_ continues from 2132083093 to 2132083102. Its
   * Picker_Date_Calendar (2132083095) and Picker_Date_Spinner (2132083096) fields have no
   * Material3 counterpart in this class.
   */
  public static final int MaterialAlertDialog_MaterialComponents = 2132083093;
  
  public static final int MaterialAlertDialog_MaterialComponents_Body_Text = 2132083094;
  
  public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar = 2132083095;
  
  public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner = 2132083096;
  
  public static final int MaterialAlertDialog_MaterialComponents_Title_Icon = 2132083097;
  
  public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked = 2132083098;
  
  public static final int MaterialAlertDialog_MaterialComponents_Title_Panel = 2132083099;
  
  public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked = 2132083100;
  
  public static final int MaterialAlertDialog_MaterialComponents_Title_Text = 2132083101;
  
  public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked = 2132083102;
  
  /**
   * MessageDateStyle (2132083103) and MessageFriendDateStyle (2132083104) are two separate ids, so
   * a view choosing between them has to select one of the two values explicitly.
   */
  public static final int MessageDateStyle = 2132083103;
  
  public static final int MessageFriendDateStyle = 2132083104;
  
  /**
   * In numeric order, MessengerButton (2132083105) is followed by its six _Blue and _White
   * variants (2132083106 to 2132083111, listed further down), and only then by MessengerButtonText
   * and its variants (2132083112 to 2132083118). The source order interleaves them differently.
   */
  public static final int MessengerButton = 2132083105;
  
  public static final int MessengerButtonText = 2132083112;
  
  public static final int MessengerButtonText_Blue = 2132083113;
  
  public static final int MessengerButtonText_Blue_Large = 2132083114;
  
  public static final int MessengerButtonText_Blue_Small = 2132083115;
  
  public static final int MessengerButtonText_White = 2132083116;
  
  public static final int MessengerButtonText_White_Large = 2132083117;
  
  public static final int MessengerButtonText_White_Small = 2132083118;
  
  public static final int MessengerButton_Blue = 2132083106;
  
  public static final int MessengerButton_Blue_Large = 2132083107;
  
  public static final int MessengerButton_Blue_Small = 2132083108;
  
  public static final int MessengerButton_White = 2132083109;
  
  public static final int MessengerButton_White_Large = 2132083110;
  
  public static final int MessengerButton_White_Small = 2132083111;
  
  /**
   * NewStyle and its 21 sub-styles hold 22 consecutive values, 2132083122 to 2132083143. The group
   * ends with NewStyle_Toolbar and NewStyle_ToolbarHeader, which are two different ids despite the
   * shared prefix.
   */
  public static final int NewStyle = 2132083122;
  
  public static final int NewStyle_Body1 = 2132083123;
  
  public static final int NewStyle_Body2 = 2132083124;
  
  public static final int NewStyle_Body3 = 2132083125;
  
  public static final int NewStyle_Body4 = 2132083126;
  
  public static final int NewStyle_Button1 = 2132083127;
  
  public static final int NewStyle_Button2 = 2132083128;
  
  public static final int NewStyle_Button3 = 2132083129;
  
  public static final int NewStyle_Caption1 = 2132083130;
  
  public static final int NewStyle_Caption2 = 2132083131;
  
  public static final int NewStyle_Caption3 = 2132083132;
  
  public static final int NewStyle_Caption4 = 2132083133;
  
  public static final int NewStyle_Heading1 = 2132083134;
  
  public static final int NewStyle_Heading2 = 2132083135;
  
  public static final int NewStyle_Heading3 = 2132083136;
  
  public static final int NewStyle_Heading4 = 2132083137;
  
  public static final int NewStyle_Heading5 = 2132083138;
  
  public static final int NewStyle_Heading6 = 2132083139;
  
  public static final int NewStyle_OverlineTitle1 = 2132083140;
  
  public static final int NewStyle_OverlineTitle2 = 2132083141;
  
  public static final int NewStyle_Toolbar = 2132083142;
  
  public static final int NewStyle_ToolbarHeader = 2132083143;
  
  /**
   * NormalTabLayoutTextStyle (2132083144) and SmallTabLayoutTextStyle (2132083248, further down)
   * sit far apart in both file position and value. A lookup for one tab text style never returns
   * the other.
   */
  public static final int NormalTabLayoutTextStyle = 2132083144;
  
  /**
   * PinWidget (2132083145) and PinWidget_PinView (2132083146) are separate; applying the parent id
   * does not select the child style.
   */
  public static final int PinWidget = 2132083145;
  
  public static final int PinWidget_PinView = 2132083146;
  
  /**
   * The five PlacesAutocomplete fields hold 2132083147 to 2132083151 in source order.
   * PlacesAutocompleteBase is its own id, distinct from the Fullscreen and Overlay variants.
   */
  public static final int PlacesAutocompleteBase = 2132083147;
  
  public static final int PlacesAutocompleteErrorButtonText = 2132083148;
  
  public static final int PlacesAutocompleteErrorMessageText = 2132083149;
  
  public static final int PlacesAutocompleteFullscreen = 2132083150;
  
  public static final int PlacesAutocompleteOverlay = 2132083151;
  
  /**
   * Platform_ fields run 2132083152 to 2132083165 in source order. Platform_V21_ and Platform_V25_
   * sort after Platform_ThemeOverlay_ because 'V' comes after 'T'.
   */
  public static final int Platform_AppCompat = 2132083152;
  
  public static final int Platform_AppCompat_Light = 2132083153;
  
  public static final int Platform_MaterialComponents = 2132083154;
  
  public static final int Platform_MaterialComponents_Dialog = 2132083155;
  
  public static final int Platform_MaterialComponents_Light = 2132083156;
  
  public static final int Platform_MaterialComponents_Light_Dialog = 2132083157;
  
  public static final int Platform_ThemeOverlay_AppCompat = 2132083158;
  
  public static final int Platform_ThemeOverlay_AppCompat_Dark = 2132083159;
  
  public static final int Platform_ThemeOverlay_AppCompat_Light = 2132083160;
  
  public static final int Platform_V21_AppCompat = 2132083161;
  
  public static final int Platform_V21_AppCompat_Light = 2132083162;
  
  public static final int Platform_V25_AppCompat = 2132083163;
  
  public static final int Platform_V25_AppCompat_Light = 2132083164;
  
  public static final int Platform_Widget_AppCompat_Spinner = 2132083165;
  
  /**
   * ProgressDialogTheme (2132083166), RoundCornerBottomSheet (2132083167),
   * RoundCornerBottomSheetDialog (2132083168) and RowStyle (2132083169) continue the rising
   * sequence. The two RoundCorner ids differ, so passing the sheet style where the dialog style is
   * expected gives a different style.
   */
  public static final int ProgressDialogTheme = 2132083166;
  
  public static final int RoundCornerBottomSheet = 2132083167;
  
  public static final int RoundCornerBottomSheetDialog = 2132083168;
  
  public static final int RowStyle = 2132083169;
  
  /**
   * RtlOverlay_ rises from 2132083170 for DialogWindowTitle_AppCompat through PopupMenuItem_Title
   * at 2132083178.
   */
  public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2132083170;
  
  public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2132083171;
  
  public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2132083172;
  
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2132083173;
  
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2132083174;
  
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 2132083175;
  
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 2132083176;
  
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2132083177;
  
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 2132083178;
  
  /**
   * RtlOverlay_Widget_AppCompat_SearchView_MagIcon (2132083184) is listed before the
   * Search_DropDown_ fields (2132083179 to 2132083183) but is numerically after them, because
   * "SearchView" versus "Search_" splits on the character after "Search".
   */
  public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2132083184;
  
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2132083179;
  
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2132083180;
  
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2132083181;
  
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2132083182;
  
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2132083183;
  
  /**
   * RtlUnderlay_Widget_AppCompat_ActionButton (2132083185) and its _Overflow variant (2132083186)
   * come right after the RtlOverlay_ values.
   */
  public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2132083185;
  
  public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2132083186;
  
  /**
   * ShapeAppearanceOverlay_ fields hold 2132083227 to 2132083245 and are listed before the
   * ShapeAppearance_ fields, whose values (2132083187 to 2132083226) are lower. 'O' before '_' in
   * character order explains the file order, not the numbers.
   */
  public static final int ShapeAppearanceOverlay_Material3_Button = 2132083227;
  
  public static final int ShapeAppearanceOverlay_Material3_Chip = 2132083228;
  
  public static final int ShapeAppearanceOverlay_Material3_Corner_Bottom = 2132083229;
  
  public static final int ShapeAppearanceOverlay_Material3_Corner_Left = 2132083230;
  
  public static final int ShapeAppearanceOverlay_Material3_Corner_Right = 2132083231;
  
  public static final int ShapeAppearanceOverlay_Material3_Corner_Top = 2132083232;
  
  public static final int ShapeAppearanceOverlay_Material3_FloatingActionButton = 2132083233;
  
  public static final int ShapeAppearanceOverlay_Material3_NavigationView_Item = 2132083234;
  
  public static final int ShapeAppearanceOverlay_Material3_SearchBar = 2132083235;
  
  public static final int ShapeAppearanceOverlay_Material3_SearchView = 2132083236;
  
  public static final int ShapeAppearanceOverlay_MaterialAlertDialog_Material3 = 2132083237;
  
  public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 2132083238;
  
  public static final int ShapeAppearanceOverlay_MaterialComponents_Chip = 2132083239;
  
  public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton = 2132083240;
  
  public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton = 2132083241;
  
  public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 2132083242;
  
  public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen = 2132083243;
  
  public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year = 2132083244;
  
  public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox = 2132083245;
  
  /**
   * ShapeAppearance_M3_Comp_ fields run 2132083187 to 2132083201, and the M3_Sys_Shape_Corner_
   * fields continue at 2132083202 to 2132083208.
   */
  public static final int ShapeAppearance_M3_Comp_Badge_Large_Shape = 2132083187;
  
  public static final int ShapeAppearance_M3_Comp_Badge_Shape = 2132083188;
  
  public static final int ShapeAppearance_M3_Comp_BottomAppBar_Container_Shape = 2132083189;
  
  public static final int ShapeAppearance_M3_Comp_FilledButton_Container_Shape = 2132083190;
  
  public static final int ShapeAppearance_M3_Comp_NavigationBar_ActiveIndicator_Shape = 2132083191;
  
  public static final int ShapeAppearance_M3_Comp_NavigationDrawer_ActiveIndicator_Shape = 2132083192;
  
  public static final int ShapeAppearance_M3_Comp_NavigationRail_ActiveIndicator_Shape = 2132083193;
  
  public static final int ShapeAppearance_M3_Comp_SearchBar_Avatar_Shape = 2132083194;
  
  public static final int ShapeAppearance_M3_Comp_SearchBar_Container_Shape = 2132083195;
  
  public static final int ShapeAppearance_M3_Comp_SearchView_FullScreen_Container_Shape = 2132083196;
  
  public static final int ShapeAppearance_M3_Comp_Sheet_Side_Docked_Container_Shape = 2132083197;
  
  public static final int ShapeAppearance_M3_Comp_Switch_Handle_Shape = 2132083198;
  
  public static final int ShapeAppearance_M3_Comp_Switch_StateLayer_Shape = 2132083199;
  
  public static final int ShapeAppearance_M3_Comp_Switch_Track_Shape = 2132083200;
  
  public static final int ShapeAppearance_M3_Comp_TextButton_Container_Shape = 2132083201;
  
  /**
   * The M3_Sys_Shape_Corner_ fields and the ShapeAppearance_Material3_Corner_ fields further down
   * share corner names but hold different ids. For example M3_Sys_Shape_Corner_Large is 2132083205
   * and Material3_Corner_Large is 2132083212, so the two are never equal.
   */
  public static final int ShapeAppearance_M3_Sys_Shape_Corner_ExtraLarge = 2132083202;
  
  public static final int ShapeAppearance_M3_Sys_Shape_Corner_ExtraSmall = 2132083203;
  
  public static final int ShapeAppearance_M3_Sys_Shape_Corner_Full = 2132083204;
  
  public static final int ShapeAppearance_M3_Sys_Shape_Corner_Large = 2132083205;
  
  public static final int ShapeAppearance_M3_Sys_Shape_Corner_Medium = 2132083206;
  
  public static final int ShapeAppearance_M3_Sys_Shape_Corner_None = 2132083207;
  
  public static final int ShapeAppearance_M3_Sys_Shape_Corner_Small = 2132083208;
  
  public static final int ShapeAppearance_Material3_Corner_ExtraLarge = 2132083209;
  
  public static final int ShapeAppearance_Material3_Corner_ExtraSmall = 2132083210;
  
  public static final int ShapeAppearance_Material3_Corner_Full = 2132083211;
  
  public static final int ShapeAppearance_Material3_Corner_Large = 2132083212;
  
  public static final int ShapeAppearance_Material3_Corner_Medium = 2132083213;
  
  public static final int ShapeAppearance_Material3_Corner_None = 2132083214;
  
  public static final int ShapeAppearance_Material3_Corner_Small = 2132083215;
  
  /**
   * ShapeAppearance_Material3_LargeComponent, MediumComponent and SmallComponent (2132083216,
   * 2132083217, 2132083219) are separate from the Corner_ fields above.
   * NavigationBarView_ActiveIndicator sits between Medium and Small at 2132083218 because of
   * character order.
   */
  public static final int ShapeAppearance_Material3_LargeComponent = 2132083216;
  
  public static final int ShapeAppearance_Material3_MediumComponent = 2132083217;
  
  public static final int ShapeAppearance_Material3_NavigationBarView_ActiveIndicator = 2132083218;
  
  public static final int ShapeAppearance_Material3_SmallComponent = 2132083219;
  
  public static final int ShapeAppearance_Material3_Tooltip = 2132083220;
  
  /**
   * ShapeAppearance_MaterialComponents_ holds 2132083221 to 2132083226 and closes the
   * ShapeAppearance_ range, just below the first ShapeAppearanceOverlay_ value, 2132083227.
   */
  public static final int ShapeAppearance_MaterialComponents = 2132083221;
  
  public static final int ShapeAppearance_MaterialComponents_Badge = 2132083222;
  
  public static final int ShapeAppearance_MaterialComponents_LargeComponent = 2132083223;
  
  public static final int ShapeAppearance_MaterialComponents_MediumComponent = 2132083224;
  
  public static final int ShapeAppearance_MaterialComponents_SmallComponent = 2132083225;
  
  public static final int ShapeAppearance_MaterialComponents_Tooltip = 2132083226;
  
  /**
   * SmallTabLayoutTextStyle is 2132083248. It falls between the last ShapeAppearanceOverlay_ value
   * (2132083245) and the first TextAppearance_ value (2132083253).
   */
  public static final int SmallTabLayoutTextStyle = 2132083248;
  
  /**
   * TextAppearance_AppCompat_ runs from 2132083253 to 2132083300 in source order. Each _Inverse
   * variant has its own id, for example Large 2132083264 and Large_Inverse 2132083265.
   */
  public static final int TextAppearance_AppCompat = 2132083253;
  
  public static final int TextAppearance_AppCompat_Body1 = 2132083254;
  
  public static final int TextAppearance_AppCompat_Body2 = 2132083255;
  
  public static final int TextAppearance_AppCompat_Button = 2132083256;
  
  public static final int TextAppearance_AppCompat_Caption = 2132083257;
  
  public static final int TextAppearance_AppCompat_Display1 = 2132083258;
  
  public static final int TextAppearance_AppCompat_Display2 = 2132083259;
  
  public static final int TextAppearance_AppCompat_Display3 = 2132083260;
  
  public static final int TextAppearance_AppCompat_Display4 = 2132083261;
  
  public static final int TextAppearance_AppCompat_Headline = 2132083262;
  
  public static final int TextAppearance_AppCompat_Inverse = 2132083263;
  
  public static final int TextAppearance_AppCompat_Large = 2132083264;
  
  public static final int TextAppearance_AppCompat_Large_Inverse = 2132083265;
  
  public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2132083266;
  
  public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2132083267;
  
  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2132083268;
  
  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2132083269;
  
  public static final int TextAppearance_AppCompat_Medium = 2132083270;
  
  public static final int TextAppearance_AppCompat_Medium_Inverse = 2132083271;
  
  public static final int TextAppearance_AppCompat_Menu = 2132083272;
  
  public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2132083273;
  
  public static final int TextAppearance_AppCompat_SearchResult_Title = 2132083274;
  
  public static final int TextAppearance_AppCompat_Small = 2132083275;
  
  public static final int TextAppearance_AppCompat_Small_Inverse = 2132083276;
  
  public static final int TextAppearance_AppCompat_Subhead = 2132083277;
  
  public static final int TextAppearance_AppCompat_Subhead_Inverse = 2132083278;
  
  public static final int TextAppearance_AppCompat_Title = 2132083279;
  
  public static final int TextAppearance_AppCompat_Title_Inverse = 2132083280;
  
  public static final int TextAppearance_AppCompat_Tooltip = 2132083281;
  
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2132083282;
  
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2132083283;
  
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2132083284;
  
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2132083285;
  
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2132083286;
  
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2132083287;
  
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2132083288;
  
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2132083289;
  
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2132083290;
  
  public static final int TextAppearance_AppCompat_Widget_Button = 2132083291;
  
  public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2132083292;
  
  public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2132083293;
  
  public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2132083294;
  
  public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2132083295;
  
  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2132083296;
  
  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2132083297;
  
  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2132083298;
  
  public static final int TextAppearance_AppCompat_Widget_Switch = 2132083299;
  
  public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2132083300;
  
  /**
   * TextAppearance_AppTheme_ spans 2132083301 to 2132083318. Suffixed variants are one above their
   * base here (Body2 2132083302 and Body2_Orange 2132083303; Button 2132083304 and Button_Uncap
   * 2132083305), but each must still be used by its own name.
   */
  public static final int TextAppearance_AppTheme_Body1 = 2132083301;
  
  public static final int TextAppearance_AppTheme_Body2 = 2132083302;
  
  public static final int TextAppearance_AppTheme_Body2_Orange = 2132083303;
  
  public static final int TextAppearance_AppTheme_Button = 2132083304;
  
  public static final int TextAppearance_AppTheme_Button_Uncap = 2132083305;
  
  public static final int TextAppearance_AppTheme_Caption = 2132083306;
  
  public static final int TextAppearance_AppTheme_ExpandedTitle = 2132083307;
  
  public static final int TextAppearance_AppTheme_ExpandedTitle_Transparent = 2132083308;
  
  public static final int TextAppearance_AppTheme_Headline4 = 2132083309;
  
  public static final int TextAppearance_AppTheme_Headline5 = 2132083310;
  
  public static final int TextAppearance_AppTheme_Overline = 2132083311;
  
  public static final int TextAppearance_AppTheme_Subtitle1 = 2132083312;
  
  public static final int TextAppearance_AppTheme_Subtitle2 = 2132083313;
  
  public static final int TextAppearance_AppTheme_TabLayout = 2132083314;
  
  /**
   * The three TextInputLayout text appearances (Error 2132083315, HelpText 2132083316, HintText
   * 2132083317) are separate ids. Applying one to a text field leaves the others unaffected.
   */
  public static final int TextAppearance_AppTheme_TextInputLayout_Error = 2132083315;
  
  public static final int TextAppearance_AppTheme_TextInputLayout_HelpText = 2132083316;
  
  public static final int TextAppearance_AppTheme_TextInputLayout_HintText = 2132083317;
  
  public static final int TextAppearance_AppTheme_Toolbar = 2132083318;
  
  /**
   * TextAppearance_Compat_Notification_ runs 2132083319 to 2132083328. Each _Media variant
   * directly follows its base: Info 2132083320 then Info_Media 2132083321, Title 2132083327 then
   * Title_Media 2132083328.
   */
  public static final int TextAppearance_Compat_Notification = 2132083319;
  
  public static final int TextAppearance_Compat_Notification_Info = 2132083320;
  
  public static final int TextAppearance_Compat_Notification_Info_Media = 2132083321;
  
  public static final int TextAppearance_Compat_Notification_Line2 = 2132083322;
  
  public static final int TextAppearance_Compat_Notification_Line2_Media = 2132083323;
  
  public static final int TextAppearance_Compat_Notification_Media = 2132083324;
  
  public static final int TextAppearance_Compat_Notification_Time = 2132083325;
  
  public static final int TextAppearance_Compat_Notification_Time_Media = 2132083326;
  
  public static final int TextAppearance_Compat_Notification_Title = 2132083327;
  
  public static final int TextAppearance_Compat_Notification_Title_Media = 2132083328;
  
  /**
   * The TextAppearance_Design_ fields hold 2132083329 to 2132083339. Counter and Counter_Overflow
   * (2132083330, 2132083331) are distinct, so overflow styling needs its own id.
   */
  public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 2132083329;
  
  public static final int TextAppearance_Design_Counter = 2132083330;
  
  public static final int TextAppearance_Design_Counter_Overflow = 2132083331;
  
  public static final int TextAppearance_Design_Error = 2132083332;
  
  public static final int TextAppearance_Design_HelperText = 2132083333;
  
  public static final int TextAppearance_Design_Hint = 2132083334;
  
  public static final int TextAppearance_Design_Placeholder = 2132083335;
  
  public static final int TextAppearance_Design_Prefix = 2132083336;
  
  public static final int TextAppearance_Design_Snackbar_Message = 2132083337;
  
  public static final int TextAppearance_Design_Suffix = 2132083338;
  
  public static final int TextAppearance_Design_Tab = 2132083339;
  
  /**
   * TextAppearance_M3_Sys_Typescale_ holds 2132083344 to 2132083358 and is separate from the
   * TextAppearance_Material3_ fields of the same size names. For example Typescale_BodyLarge is
   * 2132083344 while Material3_BodyLarge is 2132083361.
   */
  public static final int TextAppearance_M3_Sys_Typescale_BodyLarge = 2132083344;
  
  public static final int TextAppearance_M3_Sys_Typescale_BodyMedium = 2132083345;
  
  public static final int TextAppearance_M3_Sys_Typescale_BodySmall = 2132083346;
  
  public static final int TextAppearance_M3_Sys_Typescale_DisplayLarge = 2132083347;
  
  public static final int TextAppearance_M3_Sys_Typescale_DisplayMedium = 2132083348;
  
  public static final int TextAppearance_M3_Sys_Typescale_DisplaySmall = 2132083349;
  
  public static final int TextAppearance_M3_Sys_Typescale_HeadlineLarge = 2132083350;
  
  public static final int TextAppearance_M3_Sys_Typescale_HeadlineMedium = 2132083351;
  
  public static final int TextAppearance_M3_Sys_Typescale_HeadlineSmall = 2132083352;
  
  public static final int TextAppearance_M3_Sys_Typescale_LabelLarge = 2132083353;
  
  public static final int TextAppearance_M3_Sys_Typescale_LabelMedium = 2132083354;
  
  public static final int TextAppearance_M3_Sys_Typescale_LabelSmall = 2132083355;
  
  public static final int TextAppearance_M3_Sys_Typescale_TitleLarge = 2132083356;
  
  public static final int TextAppearance_M3_Sys_Typescale_TitleMedium = 2132083357;
  
  public static final int TextAppearance_M3_Sys_Typescale_TitleSmall = 2132083358;
  
  /**
   * TextAppearance_Material3_ runs 2132083359 to 2132083379 in source order, from
   * ActionBar_Subtitle to TitleSmall.
   */
  public static final int TextAppearance_Material3_ActionBar_Subtitle = 2132083359;
  
  public static final int TextAppearance_Material3_ActionBar_Title = 2132083360;
  
  public static final int TextAppearance_Material3_BodyLarge = 2132083361;
  
  public static final int TextAppearance_Material3_BodyMedium = 2132083362;
  
  public static final int TextAppearance_Material3_BodySmall = 2132083363;
  
  public static final int TextAppearance_Material3_DisplayLarge = 2132083364;
  
  public static final int TextAppearance_Material3_DisplayMedium = 2132083365;
  
  public static final int TextAppearance_Material3_DisplaySmall = 2132083366;
  
  public static final int TextAppearance_Material3_HeadlineLarge = 2132083367;
  
  public static final int TextAppearance_Material3_HeadlineMedium = 2132083368;
  
  public static final int TextAppearance_Material3_HeadlineSmall = 2132083369;
  
  public static final int TextAppearance_Material3_LabelLarge = 2132083370;
  
  public static final int TextAppearance_Material3_LabelMedium = 2132083371;
  
  public static final int TextAppearance_Material3_LabelSmall = 2132083372;
  
  public static final int TextAppearance_Material3_MaterialTimePicker_Title = 2132083373;
  
  public static final int TextAppearance_Material3_SearchBar = 2132083374;
  
  public static final int TextAppearance_Material3_SearchView = 2132083375;
  
  public static final int TextAppearance_Material3_SearchView_Prefix = 2132083376;
  
  public static final int TextAppearance_Material3_TitleLarge = 2132083377;
  
  public static final int TextAppearance_Material3_TitleMedium = 2132083378;
  
  public static final int TextAppearance_Material3_TitleSmall = 2132083379;
  
  /**
   * TextAppearance_MaterialComponents_ holds 2132083380 to 2132083396. Headline1 to Headline6 map
   * in digit order to 2132083386 to 2132083391.
   */
  public static final int TextAppearance_MaterialComponents_Badge = 2132083380;
  
  public static final int TextAppearance_MaterialComponents_Body1 = 2132083381;
  
  public static final int TextAppearance_MaterialComponents_Body2 = 2132083382;
  
  public static final int TextAppearance_MaterialComponents_Button = 2132083383;
  
  public static final int TextAppearance_MaterialComponents_Caption = 2132083384;
  
  public static final int TextAppearance_MaterialComponents_Chip = 2132083385;
  
  public static final int TextAppearance_MaterialComponents_Headline1 = 2132083386;
  
  public static final int TextAppearance_MaterialComponents_Headline2 = 2132083387;
  
  public static final int TextAppearance_MaterialComponents_Headline3 = 2132083388;
  
  public static final int TextAppearance_MaterialComponents_Headline4 = 2132083389;
  
  public static final int TextAppearance_MaterialComponents_Headline5 = 2132083390;
  
  public static final int TextAppearance_MaterialComponents_Headline6 = 2132083391;
  
  public static final int TextAppearance_MaterialComponents_Overline = 2132083392;
  
  public static final int TextAppearance_MaterialComponents_Subtitle1 = 2132083393;
  
  public static final int TextAppearance_MaterialComponents_Subtitle2 = 2132083394;
  
  public static final int TextAppearance_MaterialComponents_TimePicker_Title = 2132083395;
  
  public static final int TextAppearance_MaterialComponents_Tooltip = 2132083396;
  
  /**
   * The three TextAppearance_Widget_AppCompat_ fields hold 2132083397 to 2132083399, immediately
   * before TextLinkPrimary.
   */
  public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2132083397;
  
  public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2132083398;
  
  public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2132083399;
  
  /**
   * TextLinkPrimary (2132083400), TextLinkSecondary (2132083401) and TextTopUpSuccess (2132083402)
   * are distinct ids and follow the TextAppearance_ values.
   */
  public static final int TextLinkPrimary = 2132083400;
  
  public static final int TextLinkSecondary = 2132083401;
  
  public static final int TextTopUpSuccess = 2132083402;
  
  /**
   * TextViewStyle (2132083416) is listed before TextView_H1, H2, H3 and Title (2132083407,
   * 2132083408, 2132083409, 2132083414) but holds a higher value. TextViewStyle is not a parent id
   * for the four TextView_ fields; each one is compared on its own.
   */
  public static final int TextViewStyle = 2132083416;
  
  public static final int TextView_H1 = 2132083407;
  
  public static final int TextView_H2 = 2132083408;
  
  public static final int TextView_H3 = 2132083409;
  
  public static final int TextView_Title = 2132083414;
  
  /**
   * ThemeOverlay_ fields (2132083529 to 2132083640) come before the Theme_ fields in the file, yet
   * the Theme_ values (2132083419 to 2132083523) are lower. This is the same split as
   * Base_ThemeOverlay_ and Base_Theme_.
   */
  public static final int ThemeOverlay_AppCompat = 2132083529;
  
  public static final int ThemeOverlay_AppCompat_ActionBar = 2132083530;
  
  public static final int ThemeOverlay_AppCompat_Dark = 2132083531;
  
  public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2132083532;
  
  public static final int ThemeOverlay_AppCompat_DayNight = 2132083533;
  
  public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 2132083534;
  
  public static final int ThemeOverlay_AppCompat_Dialog = 2132083535;
  
  public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2132083536;
  
  public static final int ThemeOverlay_AppCompat_Light = 2132083537;
  
  /**
   * ThemeOverlay_AppTheme_TextInputEditText_FilledBox (2132083538) sits between
   * ThemeOverlay_AppCompat_Light (2132083537) and ThemeOverlay_Design_TextInputEditText
   * (2132083539), in both file order and value.
   */
  public static final int ThemeOverlay_AppTheme_TextInputEditText_FilledBox = 2132083538;
  
  public static final int ThemeOverlay_Design_TextInputEditText = 2132083539;
  
  /**
   * ThemeOverlay_Material3_ runs 2132083540 to 2132083599. Dense, FilledBox and OutlinedBox
   * variants each hold distinct ids, for example AutoCompleteTextView_FilledBox 2132083543 and
   * FilledBox_Dense 2132083544.
   */
  public static final int ThemeOverlay_Material3 = 2132083540;
  
  public static final int ThemeOverlay_Material3_ActionBar = 2132083541;
  
  public static final int ThemeOverlay_Material3_AutoCompleteTextView = 2132083542;
  
  public static final int ThemeOverlay_Material3_AutoCompleteTextView_FilledBox = 2132083543;
  
  public static final int ThemeOverlay_Material3_AutoCompleteTextView_FilledBox_Dense = 2132083544;
  
  public static final int ThemeOverlay_Material3_AutoCompleteTextView_OutlinedBox = 2132083545;
  
  public static final int ThemeOverlay_Material3_AutoCompleteTextView_OutlinedBox_Dense = 2132083546;
  
  public static final int ThemeOverlay_Material3_BottomAppBar = 2132083547;
  
  public static final int ThemeOverlay_Material3_BottomAppBar_Legacy = 2132083548;
  
  public static final int ThemeOverlay_Material3_BottomSheetDialog = 2132083549;
  
  public static final int ThemeOverlay_Material3_Button = 2132083550;
  
  public static final int ThemeOverlay_Material3_Button_ElevatedButton = 2132083551;
  
  public static final int ThemeOverlay_Material3_Button_IconButton = 2132083552;
  
  public static final int ThemeOverlay_Material3_Button_IconButton_Filled = 2132083553;
  
  public static final int ThemeOverlay_Material3_Button_IconButton_Filled_Tonal = 2132083554;
  
  public static final int ThemeOverlay_Material3_Button_TextButton = 2132083555;
  
  public static final int ThemeOverlay_Material3_Button_TextButton_Snackbar = 2132083556;
  
  public static final int ThemeOverlay_Material3_Button_TonalButton = 2132083557;
  
  public static final int ThemeOverlay_Material3_Chip = 2132083558;
  
  public static final int ThemeOverlay_Material3_Chip_Assist = 2132083559;
  
  public static final int ThemeOverlay_Material3_Dark = 2132083560;
  
  public static final int ThemeOverlay_Material3_Dark_ActionBar = 2132083561;
  
  public static final int ThemeOverlay_Material3_DayNight_BottomSheetDialog = 2132083562;
  
  public static final int ThemeOverlay_Material3_DayNight_SideSheetDialog = 2132083563;
  
  public static final int ThemeOverlay_Material3_Dialog = 2132083564;
  
  public static final int ThemeOverlay_Material3_Dialog_Alert = 2132083565;
  
  public static final int ThemeOverlay_Material3_Dialog_Alert_Framework = 2132083566;
  
  /**
   * The three ThemeOverlay_Material3_DynamicColors_ fields (Dark 2132083567, DayNight 2132083568,
   * Light 2132083569) are distinct. A caller has to pick one of the three; none of them covers the
   * others.
   */
  public static final int ThemeOverlay_Material3_DynamicColors_Dark = 2132083567;
  
  public static final int ThemeOverlay_Material3_DynamicColors_DayNight = 2132083568;
  
  public static final int ThemeOverlay_Material3_DynamicColors_Light = 2132083569;
  
  public static final int ThemeOverlay_Material3_ExtendedFloatingActionButton_Primary = 2132083570;
  
  public static final int ThemeOverlay_Material3_ExtendedFloatingActionButton_Secondary = 2132083571;
  
  public static final int ThemeOverlay_Material3_ExtendedFloatingActionButton_Surface = 2132083572;
  
  public static final int ThemeOverlay_Material3_ExtendedFloatingActionButton_Tertiary = 2132083573;
  
  public static final int ThemeOverlay_Material3_FloatingActionButton_Primary = 2132083574;
  
  public static final int ThemeOverlay_Material3_FloatingActionButton_Secondary = 2132083575;
  
  public static final int ThemeOverlay_Material3_FloatingActionButton_Surface = 2132083576;
  
  public static final int ThemeOverlay_Material3_FloatingActionButton_Tertiary = 2132083577;
  
  public static final int ThemeOverlay_Material3_HarmonizedColors = 2132083578;
  
  /**
   * ThemeOverlay_Material3_HarmonizedColors (2132083578) and HarmonizedColors_Empty (2132083579)
   * are two separate ids, not one id with a flag.
   */
  public static final int ThemeOverlay_Material3_HarmonizedColors_Empty = 2132083579;
  
  public static final int ThemeOverlay_Material3_Light = 2132083580;
  
  public static final int ThemeOverlay_Material3_Light_Dialog_Alert_Framework = 2132083581;
  
  public static final int ThemeOverlay_Material3_MaterialAlertDialog = 2132083582;
  
  public static final int ThemeOverlay_Material3_MaterialAlertDialog_Centered = 2132083583;
  
  public static final int ThemeOverlay_Material3_MaterialCalendar = 2132083584;
  
  public static final int ThemeOverlay_Material3_MaterialCalendar_Fullscreen = 2132083585;
  
  public static final int ThemeOverlay_Material3_MaterialCalendar_HeaderCancelButton = 2132083586;
  
  public static final int ThemeOverlay_Material3_MaterialTimePicker = 2132083587;
  
  public static final int ThemeOverlay_Material3_MaterialTimePicker_Display_TextInputEditText = 2132083588;
  
  public static final int ThemeOverlay_Material3_NavigationView = 2132083589;
  
  public static final int ThemeOverlay_Material3_PersonalizedColors = 2132083590;
  
  public static final int ThemeOverlay_Material3_Search = 2132083591;
  
  public static final int ThemeOverlay_Material3_SideSheetDialog = 2132083592;
  
  public static final int ThemeOverlay_Material3_Snackbar = 2132083593;
  
  public static final int ThemeOverlay_Material3_TextInputEditText = 2132083594;
  
  public static final int ThemeOverlay_Material3_TextInputEditText_FilledBox = 2132083595;
  
  public static final int ThemeOverlay_Material3_TextInputEditText_FilledBox_Dense = 2132083596;
  
  public static final int ThemeOverlay_Material3_TextInputEditText_OutlinedBox = 2132083597;
  
  public static final int ThemeOverlay_Material3_TextInputEditText_OutlinedBox_Dense = 2132083598;
  
  public static final int ThemeOverlay_Material3_Toolbar_Surface = 2132083599;
  
  public static final int ThemeOverlay_MaterialAlertDialog_Material3_Title_Icon = 2132083600;
  
  /**
   * ThemeOverlay_MaterialComponents_ spans 2132083601 to 2132083640. It ends with Toolbar_Surface,
   * the largest ThemeOverlay_ value and the last field before the Theme_ group restarts lower.
   */
  public static final int ThemeOverlay_MaterialComponents = 2132083601;
  
  public static final int ThemeOverlay_MaterialComponents_ActionBar = 2132083602;
  
  public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary = 2132083603;
  
  public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface = 2132083604;
  
  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 2132083605;
  
  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 2132083606;
  
  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 2132083607;
  
  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox = 2132083608;
  
  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 2132083609;
  
  public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary = 2132083610;
  
  public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface = 2132083611;
  
  public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog = 2132083612;
  
  public static final int ThemeOverlay_MaterialComponents_Dark = 2132083613;
  
  public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 2132083614;
  
  public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog = 2132083615;
  
  public static final int ThemeOverlay_MaterialComponents_Dialog = 2132083616;
  
  public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 2132083617;
  
  public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 2132083618;
  
  public static final int ThemeOverlay_MaterialComponents_Light = 2132083619;
  
  public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 2132083620;
  
  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2132083621;
  
  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered = 2132083622;
  
  /**
   * The five ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date fields hold
   * 2132083623 to 2132083627. Header_Text (2132083625) and Header_Text_Day (2132083626) are
   * separate ids.
   */
  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date = 2132083623;
  
  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar = 2132083624;
  
  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text = 2132083625;
  
  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day = 2132083626;
  
  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner = 2132083627;
  
  public static final int ThemeOverlay_MaterialComponents_MaterialCalendar = 2132083628;
  
  public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen = 2132083629;
  
  public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 2132083630;
  
  public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 2132083631;
  
  public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 2132083632;
  
  public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 2132083633;
  
  public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2132083634;
  
  public static final int ThemeOverlay_MaterialComponents_TimePicker = 2132083635;
  
  public static final int ThemeOverlay_MaterialComponents_TimePicker_Display = 2132083636;
  
  public static final int ThemeOverlay_MaterialComponents_TimePicker_Display_TextInputEditText = 2132083637;
  
  public static final int ThemeOverlay_MaterialComponents_Toolbar_Popup_Primary = 2132083638;
  
  public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary = 2132083639;
  
  public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface = 2132083640;
  
  /**
   * Theme_AppCompat drops to 2132083419, below the 2132083640 of the preceding field. From here
   * the Theme_ values rise again up to Theme_MaterialComponents_NoActionBar_Bridge (2132083523).
   */
  public static final int Theme_AppCompat = 2132083419;
  
  public static final int Theme_AppCompat_CompactMenu = 2132083420;
  
  public static final int Theme_AppCompat_DayNight = 2132083421;
  
  public static final int Theme_AppCompat_DayNight_DarkActionBar = 2132083422;
  
  public static final int Theme_AppCompat_DayNight_Dialog = 2132083423;
  
  /**
   * Theme_AppCompat_DayNight_DialogWhenLarge (2132083426) is listed before DayNight_Dialog_Alert
   * (2132083424) and DayNight_Dialog_MinWidth (2132083425) but holds the higher value.
   * DayNight_NoActionBar then continues at 2132083427.
   */
  public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2132083426;
  
  public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2132083424;
  
  public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2132083425;
  
  public static final int Theme_AppCompat_DayNight_NoActionBar = 2132083427;
  
  public static final int Theme_AppCompat_Dialog = 2132083428;
  
  /**
   * Theme_AppCompat_DialogWhenLarge holds 2132083431, above Dialog_Alert (2132083429) and
   * Dialog_MinWidth (2132083430); Theme_AppCompat_Empty follows at 2132083432.
   */
  public static final int Theme_AppCompat_DialogWhenLarge = 2132083431;
  
  public static final int Theme_AppCompat_Dialog_Alert = 2132083429;
  
  public static final int Theme_AppCompat_Dialog_MinWidth = 2132083430;
  
  public static final int Theme_AppCompat_Empty = 2132083432;
  
  public static final int Theme_AppCompat_Light = 2132083433;
  
  public static final int Theme_AppCompat_Light_DarkActionBar = 2132083434;
  
  public static final int Theme_AppCompat_Light_Dialog = 2132083435;
  
  /**
   * Theme_AppCompat_Light_DialogWhenLarge (2132083438) again outranks the Light_Dialog_ fields
   * listed after it (2132083436, 2132083437).
   */
  public static final int Theme_AppCompat_Light_DialogWhenLarge = 2132083438;
  
  public static final int Theme_AppCompat_Light_Dialog_Alert = 2132083436;
  
  public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2132083437;
  
  public static final int Theme_AppCompat_Light_NoActionBar = 2132083439;
  
  public static final int Theme_AppCompat_NoActionBar = 2132083440;
  
  /**
   * The six Theme_Design_ fields hold 2132083441 to 2132083446 in source order. Each NoActionBar
   * variant has its own id, separate from its base.
   */
  public static final int Theme_Design = 2132083441;
  
  public static final int Theme_Design_BottomSheetDialog = 2132083442;
  
  public static final int Theme_Design_Light = 2132083443;
  
  public static final int Theme_Design_Light_BottomSheetDialog = 2132083444;
  
  public static final int Theme_Design_Light_NoActionBar = 2132083445;
  
  public static final int Theme_Design_NoActionBar = 2132083446;
  
  /**
   * Theme_Material3_Dark_ spans 2132083450 to 2132083457, with Dark_DialogWhenLarge (2132083455)
   * above Dark_Dialog_Alert (2132083453) and Dark_Dialog_MinWidth (2132083454), which are listed
   * after it.
   */
  public static final int Theme_Material3_Dark = 2132083450;
  
  public static final int Theme_Material3_Dark_BottomSheetDialog = 2132083451;
  
  public static final int Theme_Material3_Dark_Dialog = 2132083452;
  
  public static final int Theme_Material3_Dark_DialogWhenLarge = 2132083455;
  
  public static final int Theme_Material3_Dark_Dialog_Alert = 2132083453;
  
  public static final int Theme_Material3_Dark_Dialog_MinWidth = 2132083454;
  
  public static final int Theme_Material3_Dark_NoActionBar = 2132083456;
  
  public static final int Theme_Material3_Dark_SideSheetDialog = 2132083457;
  
  /**
   * Theme_Material3_DayNight_ spans 2132083458 to 2132083465. DayNight_DialogWhenLarge
   * (2132083463) is again numerically after its Dialog_ siblings (2132083461, 2132083462).
   */
  public static final int Theme_Material3_DayNight = 2132083458;
  
  public static final int Theme_Material3_DayNight_BottomSheetDialog = 2132083459;
  
  public static final int Theme_Material3_DayNight_Dialog = 2132083460;
  
  public static final int Theme_Material3_DayNight_DialogWhenLarge = 2132083463;
  
  public static final int Theme_Material3_DayNight_Dialog_Alert = 2132083461;
  
  public static final int Theme_Material3_DayNight_Dialog_MinWidth = 2132083462;
  
  public static final int Theme_Material3_DayNight_NoActionBar = 2132083464;
  
  public static final int Theme_Material3_DayNight_SideSheetDialog = 2132083465;
  
  /**
   * Theme_Material3_DynamicColors_Dark, DayNight and Light hold 2132083466 to 2132083468. They
   * differ from the ThemeOverlay_Material3_DynamicColors_ ids of the same suffix (2132083567 to
   * 2132083569).
   */
  public static final int Theme_Material3_DynamicColors_Dark = 2132083466;
  
  public static final int Theme_Material3_DynamicColors_DayNight = 2132083467;
  
  public static final int Theme_Material3_DynamicColors_Light = 2132083468;
  
  public static final int Theme_Material3_Light = 2132083469;
  
  public static final int Theme_Material3_Light_BottomSheetDialog = 2132083470;
  
  public static final int Theme_Material3_Light_Dialog = 2132083471;
  
  /**
   * Theme_Material3_Light_DialogWhenLarge is 2132083474, above Light_Dialog_Alert (2132083472) and
   * Light_Dialog_MinWidth (2132083473). Light_NoActionBar and Light_SideSheetDialog close the
   * Material3 range at 2132083475 and 2132083476.
   */
  public static final int Theme_Material3_Light_DialogWhenLarge = 2132083474;
  
  public static final int Theme_Material3_Light_Dialog_Alert = 2132083472;
  
  public static final int Theme_Material3_Light_Dialog_MinWidth = 2132083473;
  
  public static final int Theme_Material3_Light_NoActionBar = 2132083475;
  
  public static final int Theme_Material3_Light_SideSheetDialog = 2132083476;
  
  public static final int Theme_MaterialComponents = 2132083477;
  
  public static final int Theme_MaterialComponents_BottomSheetDialog = 2132083478;
  
  /**
   * Theme_MaterialComponents (2132083477) and Theme_MaterialComponents_Bridge (2132083479) are
   * separate. BottomSheetDialog takes 2132083478 between them because of character order.
   */
  public static final int Theme_MaterialComponents_Bridge = 2132083479;
  
  public static final int Theme_MaterialComponents_CompactMenu = 2132083480;
  
  public static final int Theme_MaterialComponents_DayNight = 2132083481;
  
  public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog = 2132083482;
  
  public static final int Theme_MaterialComponents_DayNight_Bridge = 2132083483;
  
  public static final int Theme_MaterialComponents_DayNight_DarkActionBar = 2132083484;
  
  public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 2132083485;
  
  public static final int Theme_MaterialComponents_DayNight_Dialog = 2132083486;
  
  /**
   * Theme_MaterialComponents_DayNight_DialogWhenLarge (2132083494) follows all seven
   * DayNight_Dialog_ fields numerically (2132083487 to 2132083493), even though it is listed
   * before them.
   */
  public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 2132083494;
  
  public static final int Theme_MaterialComponents_DayNight_Dialog_Alert = 2132083487;
  
  public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 2132083488;
  
  public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge = 2132083489;
  
  public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 2132083490;
  
  public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 2132083491;
  
  public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 2132083492;
  
  public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 2132083493;
  
  public static final int Theme_MaterialComponents_DayNight_NoActionBar = 2132083495;
  
  public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 2132083496;
  
  public static final int Theme_MaterialComponents_Dialog = 2132083497;
  
  /**
   * Theme_MaterialComponents_DialogWhenLarge is 2132083505, one above the last of the Dialog_
   * fields that follow it (2132083498 to 2132083504).
   */
  public static final int Theme_MaterialComponents_DialogWhenLarge = 2132083505;
  
  public static final int Theme_MaterialComponents_Dialog_Alert = 2132083498;
  
  public static final int Theme_MaterialComponents_Dialog_Alert_Bridge = 2132083499;
  
  public static final int Theme_MaterialComponents_Dialog_Bridge = 2132083500;
  
  public static final int Theme_MaterialComponents_Dialog_FixedSize = 2132083501;
  
  public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 2132083502;
  
  public static final int Theme_MaterialComponents_Dialog_MinWidth = 2132083503;
  
  public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 2132083504;
  
  public static final int Theme_MaterialComponents_Light = 2132083506;
  
  public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 2132083507;
  
  public static final int Theme_MaterialComponents_Light_Bridge = 2132083508;
  
  public static final int Theme_MaterialComponents_Light_DarkActionBar = 2132083509;
  
  public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132083510;
  
  public static final int Theme_MaterialComponents_Light_Dialog = 2132083511;
  
  /**
   * Theme_MaterialComponents_Light_DialogWhenLarge is 2132083519, above its seven Light_Dialog_
   * siblings (2132083512 to 2132083518). Light_NoActionBar resumes at 2132083520.
   */
  public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 2132083519;
  
  public static final int Theme_MaterialComponents_Light_Dialog_Alert = 2132083512;
  
  public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 2132083513;
  
  public static final int Theme_MaterialComponents_Light_Dialog_Bridge = 2132083514;
  
  public static final int Theme_MaterialComponents_Light_Dialog_FixedSize = 2132083515;
  
  public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 2132083516;
  
  public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 2132083517;
  
  public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 2132083518;
  
  public static final int Theme_MaterialComponents_Light_NoActionBar = 2132083520;
  
  public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 2132083521;
  
  public static final int Theme_MaterialComponents_NoActionBar = 2132083522;
  
  public static final int Theme_MaterialComponents_NoActionBar_Bridge = 2132083523;
  
  /**
   * TopRoundCornerShape (2132083642) sorts after every Theme_ name because 'o' comes after 'h'.
   * Its value lies above the ThemeOverlay_ range (which ends at 2132083640) and below the first
   * Widget_ value (2132083646).
   */
  public static final int TopRoundCornerShape = 2132083642;
  
  /**
   * Widget_AppCompat_ starts at 2132083646 with ActionBar and rises one per field through
   * Widget_AppCompat_Button at 2132083657.
   */
  public static final int Widget_AppCompat_ActionBar = 2132083646;
  
  public static final int Widget_AppCompat_ActionBar_Solid = 2132083647;
  
  public static final int Widget_AppCompat_ActionBar_TabBar = 2132083648;
  
  public static final int Widget_AppCompat_ActionBar_TabText = 2132083649;
  
  public static final int Widget_AppCompat_ActionBar_TabView = 2132083650;
  
  public static final int Widget_AppCompat_ActionButton = 2132083651;
  
  public static final int Widget_AppCompat_ActionButton_CloseMode = 2132083652;
  
  public static final int Widget_AppCompat_ActionButton_Overflow = 2132083653;
  
  public static final int Widget_AppCompat_ActionMode = 2132083654;
  
  public static final int Widget_AppCompat_ActivityChooserView = 2132083655;
  
  public static final int Widget_AppCompat_AutoCompleteTextView = 2132083656;
  
  public static final int Widget_AppCompat_Button = 2132083657;
  
  /**
   * Widget_AppCompat_ButtonBar (2132083663) and ButtonBar_AlertDialog (2132083664) are listed
   * before the Button_ fields but are numerically after them (2132083658 to 2132083662).
   */
  public static final int Widget_AppCompat_ButtonBar = 2132083663;
  
  public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2132083664;
  
  public static final int Widget_AppCompat_Button_Borderless = 2132083658;
  
  public static final int Widget_AppCompat_Button_Borderless_Colored = 2132083659;
  
  public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2132083660;
  
  public static final int Widget_AppCompat_Button_Colored = 2132083661;
  
  public static final int Widget_AppCompat_Button_Small = 2132083662;
  
  public static final int Widget_AppCompat_CompoundButton_CheckBox = 2132083665;
  
  public static final int Widget_AppCompat_CompoundButton_RadioButton = 2132083666;
  
  public static final int Widget_AppCompat_CompoundButton_Switch = 2132083667;
  
  public static final int Widget_AppCompat_DrawerArrowToggle = 2132083668;
  
  public static final int Widget_AppCompat_DropDownItem_Spinner = 2132083669;
  
  public static final int Widget_AppCompat_EditText = 2132083670;
  
  public static final int Widget_AppCompat_ImageButton = 2132083671;
  
  /**
   * Widget_AppCompat_Light_ fields hold 2132083672 to 2132083693. Each _Inverse variant has its
   * own id right after its base, for example Light_ActionBar_Solid 2132083673 and
   * Light_ActionBar_Solid_Inverse 2132083674.
   */
  public static final int Widget_AppCompat_Light_ActionBar = 2132083672;
  
  public static final int Widget_AppCompat_Light_ActionBar_Solid = 2132083673;
  
  public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2132083674;
  
  public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2132083675;
  
  public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2132083676;
  
  public static final int Widget_AppCompat_Light_ActionBar_TabText = 2132083677;
  
  public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2132083678;
  
  public static final int Widget_AppCompat_Light_ActionBar_TabView = 2132083679;
  
  public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2132083680;
  
  public static final int Widget_AppCompat_Light_ActionButton = 2132083681;
  
  public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2132083682;
  
  public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2132083683;
  
  public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2132083684;
  
  public static final int Widget_AppCompat_Light_ActivityChooserView = 2132083685;
  
  public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2132083686;
  
  public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2132083687;
  
  public static final int Widget_AppCompat_Light_ListPopupWindow = 2132083688;
  
  public static final int Widget_AppCompat_Light_ListView_DropDown = 2132083689;
  
  public static final int Widget_AppCompat_Light_PopupMenu = 2132083690;
  
  public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2132083691;
  
  public static final int Widget_AppCompat_Light_SearchView = 2132083692;
  
  public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2132083693;
  
  public static final int Widget_AppCompat_ListMenuView = 2132083694;
  
  public static final int Widget_AppCompat_ListPopupWindow = 2132083695;
  
  public static final int Widget_AppCompat_ListView = 2132083696;
  
  public static final int Widget_AppCompat_ListView_DropDown = 2132083697;
  
  public static final int Widget_AppCompat_ListView_Menu = 2132083698;
  
  public static final int Widget_AppCompat_PopupMenu = 2132083699;
  
  public static final int Widget_AppCompat_PopupMenu_Overflow = 2132083700;
  
  public static final int Widget_AppCompat_PopupWindow = 2132083701;
  
  public static final int Widget_AppCompat_ProgressBar = 2132083702;
  
  public static final int Widget_AppCompat_ProgressBar_Horizontal = 2132083703;
  
  public static final int Widget_AppCompat_RatingBar = 2132083704;
  
  public static final int Widget_AppCompat_RatingBar_Indicator = 2132083705;
  
  public static final int Widget_AppCompat_RatingBar_Small = 2132083706;
  
  public static final int Widget_AppCompat_SearchView = 2132083707;
  
  public static final int Widget_AppCompat_SearchView_ActionBar = 2132083708;
  
  public static final int Widget_AppCompat_SeekBar = 2132083709;
  
  public static final int Widget_AppCompat_SeekBar_Discrete = 2132083710;
  
  public static final int Widget_AppCompat_Spinner = 2132083711;
  
  public static final int Widget_AppCompat_Spinner_DropDown = 2132083712;
  
  public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2132083713;
  
  public static final int Widget_AppCompat_Spinner_Underlined = 2132083714;
  
  public static final int Widget_AppCompat_TextView = 2132083715;
  
  public static final int Widget_AppCompat_TextView_SpinnerItem = 2132083716;
  
  public static final int Widget_AppCompat_Toolbar = 2132083717;
  
  public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2132083718;
  
  /**
   * Widget_AppTheme_Button_ and its many variants span 2132083719 to 2132083734. A colour suffix
   * such as _Orange (2132083732) and a double suffix such as _Orange_Black (2132083733) are
   * separate ids.
   */
  public static final int Widget_AppTheme_Button = 2132083719;
  
  public static final int Widget_AppTheme_Button_Icon = 2132083720;
  
  public static final int Widget_AppTheme_Button_Icon_Black = 2132083721;
  
  public static final int Widget_AppTheme_Button_OutlinedButton = 2132083722;
  
  public static final int Widget_AppTheme_Button_OutlinedButton_Black = 2132083723;
  
  public static final int Widget_AppTheme_Button_OutlinedButton_Icon = 2132083724;
  
  public static final int Widget_AppTheme_Button_TextButton = 2132083725;
  
  public static final int Widget_AppTheme_Button_TextButton_Black = 2132083726;
  
  public static final int Widget_AppTheme_Button_TextButton_Blue = 2132083727;
  
  public static final int Widget_AppTheme_Button_TextButton_Gray = 2132083728;
  
  public static final int Widget_AppTheme_Button_UnelevatedButton = 2132083729;
  
  public static final int Widget_AppTheme_Button_UnelevatedButton_Black = 2132083730;
  
  public static final int Widget_AppTheme_Button_UnelevatedButton_Gray = 2132083731;
  
  public static final int Widget_AppTheme_Button_UnelevatedButton_Orange = 2132083732;
  
  public static final int Widget_AppTheme_Button_UnelevatedButton_Orange_Black = 2132083733;
  
  public static final int Widget_AppTheme_Button_UnelevatedButton_White = 2132083734;
  
  /**
   * Widget_AppTheme_TextInputEditText (2132083735) and its _Gray and _Orange variants (2132083736,
   * 2132083737) are distinct from Widget_AppTheme_TextInputLayout (2132083738).
   */
  public static final int Widget_AppTheme_TextInputEditText = 2132083735;
  
  public static final int Widget_AppTheme_TextInputEditText_Gray = 2132083736;
  
  public static final int Widget_AppTheme_TextInputEditText_Orange = 2132083737;
  
  public static final int Widget_AppTheme_TextInputLayout = 2132083738;
  
  public static final int Widget_AppTheme_Toolbar_White = 2132083739;
  
  /**
   * The two Widget_Compat_Notification fields (2132083740, 2132083741) are followed by
   * Widget_Design_ at 2132083742 to 2132083752.
   */
  public static final int Widget_Compat_NotificationActionContainer = 2132083740;
  
  public static final int Widget_Compat_NotificationActionText = 2132083741;
  
  public static final int Widget_Design_AppBarLayout = 2132083742;
  
  public static final int Widget_Design_BottomNavigationView = 2132083743;
  
  public static final int Widget_Design_BottomSheet_Modal = 2132083744;
  
  public static final int Widget_Design_CollapsingToolbar = 2132083745;
  
  public static final int Widget_Design_FloatingActionButton = 2132083746;
  
  public static final int Widget_Design_NavigationView = 2132083747;
  
  public static final int Widget_Design_ScrimInsetsFrameLayout = 2132083748;
  
  public static final int Widget_Design_Snackbar = 2132083749;
  
  public static final int Widget_Design_TabLayout = 2132083750;
  
  public static final int Widget_Design_TextInputEditText = 2132083751;
  
  public static final int Widget_Design_TextInputLayout = 2132083752;
  
  /**
   * Widget_Material3_ starts at 2132083862, well above the last Widget_Design_ value (2132083752).
   * In this table, adjacent fields with different prefixes can therefore be far apart in value.
   */
  public static final int Widget_Material3_ActionBar_Solid = 2132083862;
  
  public static final int Widget_Material3_ActionMode = 2132083863;
  
  public static final int Widget_Material3_AppBarLayout = 2132083864;
  
  public static final int Widget_Material3_AutoCompleteTextView_FilledBox = 2132083865;
  
  public static final int Widget_Material3_AutoCompleteTextView_FilledBox_Dense = 2132083866;
  
  public static final int Widget_Material3_AutoCompleteTextView_OutlinedBox = 2132083867;
  
  public static final int Widget_Material3_AutoCompleteTextView_OutlinedBox_Dense = 2132083868;
  
  public static final int Widget_Material3_Badge = 2132083869;
  
  public static final int Widget_Material3_BottomAppBar = 2132083870;
  
  public static final int Widget_Material3_BottomAppBar_Button_Navigation = 2132083871;
  
  public static final int Widget_Material3_BottomAppBar_Legacy = 2132083872;
  
  public static final int Widget_Material3_BottomNavigationView = 2132083873;
  
  public static final int Widget_Material3_BottomNavigationView_ActiveIndicator = 2132083874;
  
  public static final int Widget_Material3_BottomSheet = 2132083875;
  
  public static final int Widget_Material3_BottomSheet_DragHandle = 2132083876;
  
  public static final int Widget_Material3_BottomSheet_Modal = 2132083877;
  
  public static final int Widget_Material3_Button = 2132083878;
  
  public static final int Widget_Material3_Button_ElevatedButton = 2132083879;
  
  public static final int Widget_Material3_Button_ElevatedButton_Icon = 2132083880;
  
  public static final int Widget_Material3_Button_Icon = 2132083881;
  
  public static final int Widget_Material3_Button_IconButton = 2132083882;
  
  public static final int Widget_Material3_Button_IconButton_Filled = 2132083883;
  
  public static final int Widget_Material3_Button_IconButton_Filled_Tonal = 2132083884;
  
  public static final int Widget_Material3_Button_IconButton_Outlined = 2132083885;
  
  public static final int Widget_Material3_Button_OutlinedButton = 2132083886;
  
  public static final int Widget_Material3_Button_OutlinedButton_Icon = 2132083887;
  
  public static final int Widget_Material3_Button_TextButton = 2132083888;
  
  public static final int Widget_Material3_Button_TextButton_Dialog = 2132083889;
  
  public static final int Widget_Material3_Button_TextButton_Dialog_Flush = 2132083890;
  
  public static final int Widget_Material3_Button_TextButton_Dialog_Icon = 2132083891;
  
  public static final int Widget_Material3_Button_TextButton_Icon = 2132083892;
  
  public static final int Widget_Material3_Button_TextButton_Snackbar = 2132083893;
  
  public static final int Widget_Material3_Button_TonalButton = 2132083894;
  
  public static final int Widget_Material3_Button_TonalButton_Icon = 2132083895;
  
  public static final int Widget_Material3_Button_UnelevatedButton = 2132083896;
  
  public static final int Widget_Material3_CardView_Elevated = 2132083897;
  
  public static final int Widget_Material3_CardView_Filled = 2132083898;
  
  public static final int Widget_Material3_CardView_Outlined = 2132083899;
  
  public static final int Widget_Material3_CheckedTextView = 2132083900;
  
  /**
   * Widget_Material3_ChipGroup (2132083911) is listed before the Chip_ fields but holds a higher
   * value than all ten of them (2132083901 to 2132083910).
   */
  public static final int Widget_Material3_ChipGroup = 2132083911;
  
  public static final int Widget_Material3_Chip_Assist = 2132083901;
  
  public static final int Widget_Material3_Chip_Assist_Elevated = 2132083902;
  
  public static final int Widget_Material3_Chip_Filter = 2132083903;
  
  public static final int Widget_Material3_Chip_Filter_Elevated = 2132083904;
  
  public static final int Widget_Material3_Chip_Input = 2132083905;
  
  public static final int Widget_Material3_Chip_Input_Elevated = 2132083906;
  
  public static final int Widget_Material3_Chip_Input_Icon = 2132083907;
  
  public static final int Widget_Material3_Chip_Input_Icon_Elevated = 2132083908;
  
  public static final int Widget_Material3_Chip_Suggestion = 2132083909;
  
  public static final int Widget_Material3_Chip_Suggestion_Elevated = 2132083910;
  
  /**
   * The four Widget_Material3_CircularProgressIndicator ids (2132083912 to 2132083915) are
   * separate from Widget_Material3_LinearProgressIndicator (2132083945).
   */
  public static final int Widget_Material3_CircularProgressIndicator = 2132083912;
  
  public static final int Widget_Material3_CircularProgressIndicator_ExtraSmall = 2132083913;
  
  public static final int Widget_Material3_CircularProgressIndicator_Medium = 2132083914;
  
  public static final int Widget_Material3_CircularProgressIndicator_Small = 2132083915;
  
  public static final int Widget_Material3_CollapsingToolbar = 2132083916;
  
  public static final int Widget_Material3_CollapsingToolbar_Large = 2132083917;
  
  public static final int Widget_Material3_CollapsingToolbar_Medium = 2132083918;
  
  public static final int Widget_Material3_CompoundButton_CheckBox = 2132083919;
  
  public static final int Widget_Material3_CompoundButton_MaterialSwitch = 2132083920;
  
  public static final int Widget_Material3_CompoundButton_RadioButton = 2132083921;
  
  public static final int Widget_Material3_CompoundButton_Switch = 2132083922;
  
  public static final int Widget_Material3_DrawerLayout = 2132083923;
  
  public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Primary = 2132083924;
  
  public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Secondary = 2132083925;
  
  public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Surface = 2132083926;
  
  public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Tertiary = 2132083927;
  
  public static final int Widget_Material3_ExtendedFloatingActionButton_Primary = 2132083928;
  
  public static final int Widget_Material3_ExtendedFloatingActionButton_Secondary = 2132083929;
  
  public static final int Widget_Material3_ExtendedFloatingActionButton_Surface = 2132083930;
  
  public static final int Widget_Material3_ExtendedFloatingActionButton_Tertiary = 2132083931;
  
  public static final int Widget_Material3_FloatingActionButton_Large_Primary = 2132083932;
  
  public static final int Widget_Material3_FloatingActionButton_Large_Secondary = 2132083933;
  
  public static final int Widget_Material3_FloatingActionButton_Large_Surface = 2132083934;
  
  public static final int Widget_Material3_FloatingActionButton_Large_Tertiary = 2132083935;
  
  public static final int Widget_Material3_FloatingActionButton_Primary = 2132083936;
  
  public static final int Widget_Material3_FloatingActionButton_Secondary = 2132083937;
  
  public static final int Widget_Material3_FloatingActionButton_Small_Primary = 2132083938;
  
  public static final int Widget_Material3_FloatingActionButton_Small_Secondary = 2132083939;
  
  public static final int Widget_Material3_FloatingActionButton_Small_Surface = 2132083940;
  
  public static final int Widget_Material3_FloatingActionButton_Small_Tertiary = 2132083941;
  
  public static final int Widget_Material3_FloatingActionButton_Surface = 2132083942;
  
  public static final int Widget_Material3_FloatingActionButton_Tertiary = 2132083943;
  
  public static final int Widget_Material3_Light_ActionBar_Solid = 2132083944;
  
  public static final int Widget_Material3_LinearProgressIndicator = 2132083945;
  
  public static final int Widget_Material3_MaterialButtonToggleGroup = 2132083946;
  
  public static final int Widget_Material3_MaterialCalendar = 2132083947;
  
  public static final int Widget_Material3_MaterialCalendar_Day = 2132083948;
  
  /**
   * Widget_Material3_MaterialCalendar_DayOfWeekLabel (2132083952) and DayTextView (2132083953) are
   * listed before Day_Invalid, Day_Selected and Day_Today (2132083949 to 2132083951) but hold
   * higher values.
   */
  public static final int Widget_Material3_MaterialCalendar_DayOfWeekLabel = 2132083952;
  
  public static final int Widget_Material3_MaterialCalendar_DayTextView = 2132083953;
  
  public static final int Widget_Material3_MaterialCalendar_Day_Invalid = 2132083949;
  
  public static final int Widget_Material3_MaterialCalendar_Day_Selected = 2132083950;
  
  public static final int Widget_Material3_MaterialCalendar_Day_Today = 2132083951;
  
  public static final int Widget_Material3_MaterialCalendar_Fullscreen = 2132083954;
  
  public static final int Widget_Material3_MaterialCalendar_HeaderCancelButton = 2132083955;
  
  public static final int Widget_Material3_MaterialCalendar_HeaderDivider = 2132083956;
  
  public static final int Widget_Material3_MaterialCalendar_HeaderLayout = 2132083957;
  
  public static final int Widget_Material3_MaterialCalendar_HeaderLayout_Fullscreen = 2132083958;
  
  public static final int Widget_Material3_MaterialCalendar_HeaderSelection = 2132083959;
  
  public static final int Widget_Material3_MaterialCalendar_HeaderSelection_Fullscreen = 2132083960;
  
  public static final int Widget_Material3_MaterialCalendar_HeaderTitle = 2132083961;
  
  public static final int Widget_Material3_MaterialCalendar_HeaderToggleButton = 2132083962;
  
  public static final int Widget_Material3_MaterialCalendar_Item = 2132083963;
  
  public static final int Widget_Material3_MaterialCalendar_MonthNavigationButton = 2132083964;
  
  public static final int Widget_Material3_MaterialCalendar_MonthTextView = 2132083965;
  
  public static final int Widget_Material3_MaterialCalendar_Year = 2132083966;
  
  /**
   * MaterialCalendar_YearNavigationButton (2132083969) comes before Year_Selected (2132083967) and
   * Year_Today (2132083968) in the file but after them numerically.
   */
  public static final int Widget_Material3_MaterialCalendar_YearNavigationButton = 2132083969;
  
  public static final int Widget_Material3_MaterialCalendar_Year_Selected = 2132083967;
  
  public static final int Widget_Material3_MaterialCalendar_Year_Today = 2132083968;
  
  /**
   * Widget_Material3_MaterialDivider (2132083970) and MaterialDivider_Heavy (2132083971) are
   * separate ids.
   */
  public static final int Widget_Material3_MaterialDivider = 2132083970;
  
  public static final int Widget_Material3_MaterialDivider_Heavy = 2132083971;
  
  /**
   * The Widget_Material3_MaterialTimePicker_ fields run 2132083972 to 2132083980 in source order.
   * Display_TextInputEditText and Display_TextInputLayout (2132083978, 2132083979) each have their
   * own id.
   */
  public static final int Widget_Material3_MaterialTimePicker = 2132083972;
  
  public static final int Widget_Material3_MaterialTimePicker_Button = 2132083973;
  
  public static final int Widget_Material3_MaterialTimePicker_Clock = 2132083974;
  
  public static final int Widget_Material3_MaterialTimePicker_Display = 2132083975;
  
  public static final int Widget_Material3_MaterialTimePicker_Display_Divider = 2132083976;
  
  public static final int Widget_Material3_MaterialTimePicker_Display_HelperText = 2132083977;
  
  public static final int Widget_Material3_MaterialTimePicker_Display_TextInputEditText = 2132083978;
  
  public static final int Widget_Material3_MaterialTimePicker_Display_TextInputLayout = 2132083979;
  
  public static final int Widget_Material3_MaterialTimePicker_ImageButton = 2132083980;
  
  public static final int Widget_Material3_NavigationRailView = 2132083981;
  
  public static final int Widget_Material3_NavigationRailView_ActiveIndicator = 2132083982;
  
  public static final int Widget_Material3_NavigationView = 2132083983;
  
  public static final int Widget_Material3_PopupMenu = 2132083984;
  
  public static final int Widget_Material3_PopupMenu_ContextMenu = 2132083985;
  
  public static final int Widget_Material3_PopupMenu_ListPopupWindow = 2132083986;
  
  public static final int Widget_Material3_PopupMenu_Overflow = 2132083987;
  
  /**
   * Widget_Material3_SearchBar, SearchBar_Outlined and the three SearchView fields (2132083990 to
   * 2132083994) are listed before Search_ActionButton_Overflow (2132083988) and
   * Search_Toolbar_Button_Navigation (2132083989), which hold the lower values.
   */
  public static final int Widget_Material3_SearchBar = 2132083990;
  
  public static final int Widget_Material3_SearchBar_Outlined = 2132083991;
  
  public static final int Widget_Material3_SearchView = 2132083992;
  
  public static final int Widget_Material3_SearchView_Prefix = 2132083993;
  
  public static final int Widget_Material3_SearchView_Toolbar = 2132083994;
  
  public static final int Widget_Material3_Search_ActionButton_Overflow = 2132083988;
  
  public static final int Widget_Material3_Search_Toolbar_Button_Navigation = 2132083989;
  
  /**
   * The four Widget_Material3_SideSheet_ ids run 2132083995 to 2132083998. Modal and
   * Modal_Detached are distinct from SideSheet and SideSheet_Detached.
   */
  public static final int Widget_Material3_SideSheet = 2132083995;
  
  public static final int Widget_Material3_SideSheet_Detached = 2132083996;
  
  public static final int Widget_Material3_SideSheet_Modal = 2132083997;
  
  public static final int Widget_Material3_SideSheet_Modal_Detached = 2132083998;
  
  public static final int Widget_Material3_Slider = 2132083999;
  
  public static final int Widget_Material3_Slider_Label = 2132084000;
  
  /**
   * Widget_Material3_Snackbar (2132084001), Snackbar_FullWidth (2132084002) and Snackbar_TextView
   * (2132084003) are three separate ids.
   */
  public static final int Widget_Material3_Snackbar = 2132084001;
  
  public static final int Widget_Material3_Snackbar_FullWidth = 2132084002;
  
  public static final int Widget_Material3_Snackbar_TextView = 2132084003;
  
  public static final int Widget_Material3_TabLayout = 2132084004;
  
  public static final int Widget_Material3_TabLayout_OnSurface = 2132084005;
  
  public static final int Widget_Material3_TabLayout_Secondary = 2132084006;
  
  public static final int Widget_Material3_TextInputEditText_FilledBox = 2132084007;
  
  public static final int Widget_Material3_TextInputEditText_FilledBox_Dense = 2132084008;
  
  public static final int Widget_Material3_TextInputEditText_OutlinedBox = 2132084009;
  
  public static final int Widget_Material3_TextInputEditText_OutlinedBox_Dense = 2132084010;
  
  /**
   * The eight Widget_Material3_TextInputLayout_ fields hold 2132084011 to 2132084018. Dense,
   * ExposedDropdownMenu and their combination each get their own value, so matching a layout style
   * means checking every variant the caller uses.
   */
  public static final int Widget_Material3_TextInputLayout_FilledBox = 2132084011;
  
  public static final int Widget_Material3_TextInputLayout_FilledBox_Dense = 2132084012;
  
  public static final int Widget_Material3_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 2132084013;
  
  public static final int Widget_Material3_TextInputLayout_FilledBox_ExposedDropdownMenu = 2132084014;
  
  public static final int Widget_Material3_TextInputLayout_OutlinedBox = 2132084015;
  
  public static final int Widget_Material3_TextInputLayout_OutlinedBox_Dense = 2132084016;
  
  public static final int Widget_Material3_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 2132084017;
  
  public static final int Widget_Material3_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 2132084018;
  
  public static final int Widget_Material3_Toolbar = 2132084019;
  
  public static final int Widget_Material3_Toolbar_OnSurface = 2132084020;
  
  public static final int Widget_Material3_Toolbar_Surface = 2132084021;
  
  public static final int Widget_Material3_Tooltip = 2132084022;
  
  /**
   * Widget_MaterialComponents_ begins at 2132084023. From ActionBar_Primary through
   * CheckedTextView (2132084057), values rise with source order.
   */
  public static final int Widget_MaterialComponents_ActionBar_Primary = 2132084023;
  
  public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 2132084024;
  
  public static final int Widget_MaterialComponents_ActionBar_Solid = 2132084025;
  
  public static final int Widget_MaterialComponents_ActionBar_Surface = 2132084026;
  
  public static final int Widget_MaterialComponents_ActionMode = 2132084027;
  
  public static final int Widget_MaterialComponents_AppBarLayout_Primary = 2132084028;
  
  public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 2132084029;
  
  public static final int Widget_MaterialComponents_AppBarLayout_Surface = 2132084030;
  
  public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 2132084031;
  
  public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 2132084032;
  
  public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 2132084033;
  
  public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 2132084034;
  
  public static final int Widget_MaterialComponents_Badge = 2132084035;
  
  public static final int Widget_MaterialComponents_BottomAppBar = 2132084036;
  
  public static final int Widget_MaterialComponents_BottomAppBar_Colored = 2132084037;
  
  public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 2132084038;
  
  public static final int Widget_MaterialComponents_BottomNavigationView = 2132084039;
  
  public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 2132084040;
  
  public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 2132084041;
  
  public static final int Widget_MaterialComponents_BottomSheet = 2132084042;
  
  public static final int Widget_MaterialComponents_BottomSheet_Modal = 2132084043;
  
  public static final int Widget_MaterialComponents_Button = 2132084044;
  
  public static final int Widget_MaterialComponents_Button_Icon = 2132084045;
  
  public static final int Widget_MaterialComponents_Button_OutlinedButton = 2132084046;
  
  public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 2132084047;
  
  public static final int Widget_MaterialComponents_Button_TextButton = 2132084048;
  
  public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 2132084049;
  
  public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 2132084050;
  
  public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 2132084051;
  
  public static final int Widget_MaterialComponents_Button_TextButton_Icon = 2132084052;
  
  public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 2132084053;
  
  public static final int Widget_MaterialComponents_Button_UnelevatedButton = 2132084054;
  
  public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 2132084055;
  
  public static final int Widget_MaterialComponents_CardView = 2132084056;
  
  public static final int Widget_MaterialComponents_CheckedTextView = 2132084057;
  
  /**
   * Widget_MaterialComponents_ChipGroup (2132084062) is placed before Chip_Action, Chip_Choice,
   * Chip_Entry and Chip_Filter (2132084058 to 2132084061) while holding the larger value, the same
   * split as in the Material3 chips.
   */
  public static final int Widget_MaterialComponents_ChipGroup = 2132084062;
  
  public static final int Widget_MaterialComponents_Chip_Action = 2132084058;
  
  public static final int Widget_MaterialComponents_Chip_Choice = 2132084059;
  
  public static final int Widget_MaterialComponents_Chip_Entry = 2132084060;
  
  public static final int Widget_MaterialComponents_Chip_Filter = 2132084061;
  
  public static final int Widget_MaterialComponents_CircularProgressIndicator = 2132084063;
  
  public static final int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall = 2132084064;
  
  public static final int Widget_MaterialComponents_CircularProgressIndicator_Medium = 2132084065;
  
  public static final int Widget_MaterialComponents_CircularProgressIndicator_Small = 2132084066;
  
  public static final int Widget_MaterialComponents_CollapsingToolbar = 2132084067;
  
  public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 2132084068;
  
  public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 2132084069;
  
  public static final int Widget_MaterialComponents_CompoundButton_Switch = 2132084070;
  
  public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 2132084071;
  
  public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 2132084072;
  
  public static final int Widget_MaterialComponents_FloatingActionButton = 2132084073;
  
  public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 2132084074;
  
  public static final int Widget_MaterialComponents_LinearProgressIndicator = 2132084075;
  
  public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 2132084076;
  
  public static final int Widget_MaterialComponents_MaterialCalendar = 2132084077;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_Day = 2132084078;
  
  /**
   * Widget_MaterialComponents_MaterialCalendar_DayOfWeekLabel (2132084082) and DayTextView
   * (2132084083) are numerically after Day_Invalid, Day_Selected and Day_Today (2132084079 to
   * 2132084081), which follow them in the source.
   */
  public static final int Widget_MaterialComponents_MaterialCalendar_DayOfWeekLabel = 2132084082;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 2132084083;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 2132084079;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 2132084080;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 2132084081;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 2132084084;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton = 2132084085;
  
  /**
   * MaterialCalendar_HeaderConfirmButton (2132084086) exists in the MaterialComponents calendar
   * group only; the Material3 group above has HeaderCancelButton but no confirm field.
   */
  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 2132084086;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 2132084087;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 2132084088;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout_Fullscreen = 2132084089;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 2132084090;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 2132084091;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 2132084092;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 2132084093;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_Item = 2132084094;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_MonthNavigationButton = 2132084095;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_MonthTextView = 2132084096;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_Year = 2132084097;
  
  /**
   * MaterialCalendar_YearNavigationButton (2132084100) is listed before Year_Selected (2132084098)
   * and Year_Today (2132084099) but has the highest value of the three.
   */
  public static final int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton = 2132084100;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 2132084098;
  
  public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 2132084099;
  
  public static final int Widget_MaterialComponents_MaterialDivider = 2132084101;
  
  public static final int Widget_MaterialComponents_NavigationRailView = 2132084102;
  
  public static final int Widget_MaterialComponents_NavigationRailView_Colored = 2132084103;
  
  public static final int Widget_MaterialComponents_NavigationRailView_Colored_Compact = 2132084104;
  
  public static final int Widget_MaterialComponents_NavigationRailView_Compact = 2132084105;
  
  public static final int Widget_MaterialComponents_NavigationRailView_PrimarySurface = 2132084106;
  
  public static final int Widget_MaterialComponents_NavigationView = 2132084107;
  
  public static final int Widget_MaterialComponents_PopupMenu = 2132084108;
  
  public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 2132084109;
  
  public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 2132084110;
  
  public static final int Widget_MaterialComponents_PopupMenu_Overflow = 2132084111;
  
  /**
   * Widget_MaterialComponents_ProgressIndicator (2132084112) is a separate id from
   * CircularProgressIndicator (2132084063) and LinearProgressIndicator (2132084075).
   */
  public static final int Widget_MaterialComponents_ProgressIndicator = 2132084112;
  
  public static final int Widget_MaterialComponents_ShapeableImageView = 2132084113;
  
  public static final int Widget_MaterialComponents_Slider = 2132084114;
  
  public static final int Widget_MaterialComponents_Snackbar = 2132084115;
  
  public static final int Widget_MaterialComponents_Snackbar_FullWidth = 2132084116;
  
  public static final int Widget_MaterialComponents_Snackbar_TextView = 2132084117;
  
  public static final int Widget_MaterialComponents_TabLayout = 2132084118;
  
  public static final int Widget_MaterialComponents_TabLayout_Colored = 2132084119;
  
  public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 2132084120;
  
  public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 2132084121;
  
  public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 2132084122;
  
  public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 2132084123;
  
  public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2132084124;
  
  public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 2132084125;
  
  public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 2132084126;
  
  public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 2132084127;
  
  public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 2132084128;
  
  public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 2132084129;
  
  public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 2132084130;
  
  public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 2132084131;
  
  public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 2132084132;
  
  public static final int Widget_MaterialComponents_TextView = 2132084133;
  
  /**
   * The Widget_MaterialComponents_TimePicker_ fields run 2132084134 to 2132084143. ImageButton
   * (2132084142) and ImageButton_ShapeAppearance (2132084143) are distinct.
   */
  public static final int Widget_MaterialComponents_TimePicker = 2132084134;
  
  public static final int Widget_MaterialComponents_TimePicker_Button = 2132084135;
  
  public static final int Widget_MaterialComponents_TimePicker_Clock = 2132084136;
  
  public static final int Widget_MaterialComponents_TimePicker_Display = 2132084137;
  
  public static final int Widget_MaterialComponents_TimePicker_Display_Divider = 2132084138;
  
  public static final int Widget_MaterialComponents_TimePicker_Display_HelperText = 2132084139;
  
  public static final int Widget_MaterialComponents_TimePicker_Display_TextInputEditText = 2132084140;
  
  public static final int Widget_MaterialComponents_TimePicker_Display_TextInputLayout = 2132084141;
  
  public static final int Widget_MaterialComponents_TimePicker_ImageButton = 2132084142;
  
  public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance = 2132084143;
  
  public static final int Widget_MaterialComponents_Toolbar = 2132084144;
  
  public static final int Widget_MaterialComponents_Toolbar_Primary = 2132084145;
  
  public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 2132084146;
  
  public static final int Widget_MaterialComponents_Toolbar_Surface = 2132084147;
  
  public static final int Widget_MaterialComponents_Tooltip = 2132084148;
  
  /**
   * Widget_MaterialProgressBar_ProgressBar_ holds 2132084149 to 2132084156. Each _NoPadding
   * variant directly follows its base: Horizontal 2132084150 then Horizontal_NoPadding 2132084151,
   * Large 2132084152 then Large_NoPadding 2132084153.
   */
  public static final int Widget_MaterialProgressBar_ProgressBar = 2132084149;
  
  public static final int Widget_MaterialProgressBar_ProgressBar_Horizontal = 2132084150;
  
  public static final int Widget_MaterialProgressBar_ProgressBar_Horizontal_NoPadding = 2132084151;
  
  public static final int Widget_MaterialProgressBar_ProgressBar_Large = 2132084152;
  
  public static final int Widget_MaterialProgressBar_ProgressBar_Large_NoPadding = 2132084153;
  
  public static final int Widget_MaterialProgressBar_ProgressBar_NoPadding = 2132084154;
  
  public static final int Widget_MaterialProgressBar_ProgressBar_Small = 2132084155;
  
  public static final int Widget_MaterialProgressBar_ProgressBar_Small_NoPadding = 2132084156;
  
  /**
   * Widget_Support_CoordinatorLayout (2132084157) is the last field whose name starts with an
   * uppercase letter.
   */
  public static final int Widget_Support_CoordinatorLayout = 2132084157;
  
  /**
   * Names starting with lowercase letters come after all uppercase ones because lowercase letters
   * sort after uppercase in character order. The amu_ fields hold 2132084219 to 2132084221.
   */
  public static final int amu_Bubble_TextAppearance_Dark = 2132084219;
  
  public static final int amu_Bubble_TextAppearance_Light = 2132084220;
  
  public static final int amu_ClusterIcon_TextAppearance = 2132084221;
  
  /**
   * The com_facebook_ fields hold 2132084222 to 2132084229 in source order. Each button variant
   * (like, send, share) has its own id, separate from com_facebook_button (2132084225).
   */
  public static final int com_facebook_activity_theme = 2132084222;
  
  public static final int com_facebook_auth_dialog = 2132084223;
  
  public static final int com_facebook_auth_dialog_instructions_textview = 2132084224;
  
  public static final int com_facebook_button = 2132084225;
  
  public static final int com_facebook_button_like = 2132084226;
  
  public static final int com_facebook_button_send = 2132084227;
  
  public static final int com_facebook_button_share = 2132084228;
  
  public static final int com_facebook_loginview_default_style = 2132084229;
  
  /**
   * The three ef_ fields hold 2132084232, 2132084233 and 2132084234. ef_AppTheme and ef_BaseTheme
   * are separate ids even though both are themes.
   */
  public static final int ef_AppTheme = 2132084232;
  
  public static final int ef_BaseTheme = 2132084233;
  
  public static final int ef_CustomToolbarTheme = 2132084234;
  
  /**
   * myDialog_2 (2132084235) is used as named; the trailing 2 belongs to the identifier and is not
   * an index into anything in this class.
   */
  public static final int myDialog_2 = 2132084235;
  
  /**
   * progressBarWhite (2132084236) and tooltip_bubble_text (2132084237) are the last two rising
   * values before the final field.
   */
  public static final int progressBarWhite = 2132084236;
  
  public static final int tooltip_bubble_text = 2132084237;
  
  /**
   * zxing_CaptureTheme holds 2132084248, the largest value in this class, and closes the lowercase
   * group.
   */
  public static final int zxing_CaptureTheme = 2132084248;
  
  /**
   * Declaring this private no-argument constructor stops Java from adding a public default one, so
   * no code outside the class can create an instance. The empty body means an instance would carry
   * no state anyway.
   */
  private R$style() {}
}
