/*
 * Gives each name in a large set of view, tag and state identifiers a fixed int value, so other
 * code can refer to an element by name instead of by a bare number. The class keeps no mutable
 * state and has no calls to order: callers only read the static final fields. Because every
 * initializer is an int literal, each field is a compile-time constant that javac copies into any
 * class that reads it. The values do not follow declaration order. They follow the character-code
 * order of the field names, so uppercase letters sort before the underscore and the underscore
 * sorts before lowercase letters.
 */
package com.garrefen.supplier.flutter_driver;

/**
 * The class is final and its only constructor is private, so it cannot be subclassed or
 * instantiated and exists only to hold these int fields. Java accepts a dollar sign in an
 * identifier, so references must spell the class name R$id exactly.
 */
public final class R$id {
  /**
   * CTRL is 2131361795, three above ALT (2131361792), which is declared near the end. ALT,
   * BOTTOM_END and BOTTOM_START take 2131361792 to 2131361794 because the numbers follow name
   * order, not position. Uppercase names come first, so the first lowercase name, aac, only gets
   * 2131361809. Java gives fields no meaning by declaration order, so moving these declarations
   * changes no value.
   */
  public static final int CTRL = 2131361795;

  /**
   * FUNCTION (2131361798) comes after CropOverlayView (2131361796) and CropProgressBar
   * (2131361797) because names are compared by character code. At the second character, 'T' in
   * CTRL is 0x54 and 'r' in Crop is 0x72, so CTRL sorts first, then the two Crop names, then
   * FUNCTION, ImageView_image (2131361799) and META (2131361800).
   */
  public static final int FUNCTION = 2131361798;

  public static final int META = 2131361800;

  /**
   * SHIFT (2131361802) precedes SHOW_ALL (2131361803), SHOW_PATH (2131361804) and SHOW_PROGRESS
   * (2131361805) because 'I' sorts below 'O' at the third character. Among the SHOW_ names, 'A'
   * sorts before 'R'. SYM (2131361806) follows because 'Y' is above 'H'.
   */
  public static final int SHIFT = 2131361802;

  public static final int SYM = 2131361806;

  /**
   * action0 (2131361850) sorts before actionBtn (2131361851) and action_bar (2131361859). After
   * the shared prefix, the digit '0' (0x30) is below uppercase 'B' (0x42), which is below the
   * underscore (0x5F). That places the camel-case names actionBtn, actionDown, actionDownUp,
   * actionTxt and actionUp (2131361851 to 2131361857) between action0 and the underscore names.
   */
  public static final int action0 = 2131361850;

  /**
   * A name that is a prefix of another gets the lower number. action_bar is 2131361859, and
   * action_bar_activity_content, action_bar_container, action_bar_root, action_bar_spinner,
   * action_bar_subtitle and action_bar_title take 2131361860 through 2131361865.
   */
  public static final int action_bar = 2131361859;

  public static final int action_bar_activity_content = 2131361860;

  public static final int action_bar_container = 2131361861;

  public static final int action_bar_root = 2131361862;

  public static final int action_bar_spinner = 2131361863;

  public static final int action_bar_subtitle = 2131361864;

  public static final int action_bar_title = 2131361865;

  public static final int action_container = 2131361873;

  public static final int action_context_bar = 2131361874;

  public static final int action_divider = 2131361875;

  public static final int action_image = 2131361877;

  public static final int action_menu_divider = 2131361881;

  public static final int action_menu_presenter = 2131361882;

  public static final int action_mode_bar = 2131361883;

  public static final int action_mode_bar_stub = 2131361884;

  public static final int action_mode_close_button = 2131361885;

  public static final int action_text = 2131361897;

  /**
   * actions is 2131361900, above action_text (2131361897), which has the highest value of the
   * action_ names here, because the underscore sorts below lowercase 's'. Two names that differ by
   * one character can therefore point at quite different values.
   */
  public static final int actions = 2131361900;

  public static final int activity_chooser_view_content = 2131361905;

  public static final int add = 2131361921;

  public static final int alertTitle = 2131361978;

  /**
   * androidx_compose_ui_view_composition_context (2131361996) and androidx_window_activity_scope
   * (2131361997) sit between amu_text (2131361995) and animateToEnd (2131361998), which is
   * declared much later. Position in the class says nothing about a value, so before adding a
   * field, check for a clash by searching for the number itself.
   */
  public static final int androidx_compose_ui_view_composition_context = 2131361996;

  public static final int androidx_window_activity_scope = 2131361997;

  /**
   * The pop-up ids follow string order, not numeric order. ahaPopUp1 is 2131361955 because it is a
   * prefix of ahaPopUp10, and ahaPopUp10 to ahaPopUp16 take 2131361956 to 2131361962. ahaPopUp2
   * only gets 2131361963, since '1' sorts below '2'. So ahaPopUp1 + 1 is the value of ahaPopUp10,
   * not ahaPopUp2, and a field cannot be reached by adding the number in its name to ahaPopUp1.
   */
  public static final int ahaPopUp1 = 2131361955;

  public static final int ahaPopUp10 = 2131361956;

  public static final int ahaPopUp11 = 2131361957;

  public static final int ahaPopUp12 = 2131361958;

  public static final int ahaPopUp13 = 2131361959;

  public static final int ahaPopUp14 = 2131361960;

  public static final int ahaPopUp15 = 2131361961;

  public static final int ahaPopUp16 = 2131361962;

  public static final int ahaPopUp2 = 2131361963;

  public static final int ahaPopUp3 = 2131361964;

  public static final int ahaPopUp4 = 2131361965;

  public static final int ahaPopUp5 = 2131361966;

  public static final int ahaPopUp6 = 2131361967;

  public static final int ahaPopUp7 = 2131361968;

  public static final int ahaPopUp8 = 2131361969;

  public static final int ahaPopUp9 = 2131361970;

  /**
   * ahaTextLink (2131361975) follows ahaPopUp9 (2131361970), the highest pop-up value. alertLayout
   * (2131361977) and alertTitle (2131361978) come next because 'L' sorts below 'T', with all
   * (2131361981), allStates (2131361982) and always (2131361985) after them.
   */
  public static final int ahaTextLink = 2131361975;

  public static final int alertLayout = 2131361977;

  public static final int all = 2131361981;

  public static final int always = 2131361985;

  public static final int amu_text = 2131361995;

  /**
   * antiClockwise (2131362004) is one below anticipate (2131362005), which is declared far below.
   * Uppercase 'C' (0x43) sorts below lowercase 'c' (0x63), so antiClockwise gets the lower number
   * even though a case-insensitive sort would put anticipate first ('i' before 'l').
   */
  public static final int antiClockwise = 2131362004;

  public static final int beginning = 2131362056;

  public static final int blocking = 2131362071;

  public static final int bottom = 2131362077;

  public static final int carryVelocity = 2131362177;

  public static final int center = 2131362196;

  public static final int checkbox = 2131362224;

  public static final int chronometer = 2131362227;

  public static final int clockwise = 2131362238;

  public static final int confirm_button = 2131362348;

  public static final int constraint = 2131362351;

  public static final int consume_window_insets_tag = 2131362352;

  /**
   * containerInfo (2131362364), containerInfoBank (2131362365) and containerInput (2131362366) are
   * adjacent, with the shorter prefix name first. containerInput and containerLoading (2131362369)
   * are not adjacent: containerIsVisibleHeader (2131362367) and containerLayout (2131362368),
   * declared further down, take the values between them.
   */
  public static final int containerInfo = 2131362364;

  public static final int containerInfoBank = 2131362365;

  public static final int containerInput = 2131362366;

  public static final int containerLoading = 2131362369;

  public static final int containerNotFoundBank = 2131362370;

  /**
   * content (2131362381) is separate from contentPanel (2131362385), contentScroll (2131362386),
   * contentView (2131362388) and content_kyc (2131362390), all declared further down. The
   * camel-case names come before the underscore one because uppercase letters sort below '_'.
   */
  public static final int content = 2131362381;

  public static final int contiguous = 2131362391;

  public static final int continuousVelocity = 2131362393;

  public static final int cos = 2131362402;

  public static final int counterclockwise = 2131362406;

  public static final int critical = 2131362434;

  public static final int currentState = 2131362446;

  public static final int customPanel = 2131362453;

  public static final int debugImageView = 2131362473;

  public static final int decelerate = 2131362474;

  public static final int decelerateAndComplete = 2131362475;

  public static final int deltaRelative = 2131362482;

  public static final int dialog_button = 2131362508;

  public static final int dragAnticlockwise = 2131362549;

  public static final int dragClockwise = 2131362550;

  public static final int dragDown = 2131362551;

  public static final int dragEnd = 2131362552;

  public static final int dragLeft = 2131362554;

  public static final int dragRight = 2131362555;

  public static final int dragStart = 2131362556;

  public static final int dragUp = 2131362557;

  public static final int dropdown_menu = 2131362564;

  /**
   * end is 2131362596, endToStart is 2131362601 and end_padder is 2131362602. The bare name comes
   * first as the prefix, then the camel-case form, then the underscore form, since 'T' (0x54)
   * sorts below '_' (0x5F).
   */
  public static final int end = 2131362596;

  public static final int end_padder = 2131362602;

  /**
   * ahaNavigationBar is declared among the e names but carries 2131361944. That is directly below
   * ahaNavigationBarBackButton (2131361945) and the other ahaNavigationBar fields, which run up to
   * ahaNavigationBarToolbar (2131361951), because the value follows the name and not the position.
   */
  public static final int ahaNavigationBar = 2131361944;

  public static final int exposureCorrection = 2131362619;

  public static final int expand_activities_button = 2131362615;

  public static final int expanded_menu = 2131362617;

  /**
   * parentRelative is 2131363527, between parentPanel (2131363526) and parent_matrix (2131363528),
   * both declared far below. 'P' (0x50) sorts below 'R' (0x52), which sorts below '_'. Moving this
   * declaration next to those two would leave every value unchanged.
   */
  public static final int parentRelative = 2131363527;

  public static final int flip = 2131362671;

  public static final int deviceDefault = 2131362506;

  public static final int dng = 2131362534;

  public static final int front = 2131362838;

  public static final int frost = 2131362839;

  public static final int gone = 2131362854;

  /**
   * h263 (2131362871) and h264 (2131362872) come before hardware (2131362874) and heAac
   * (2131362875) because digits sort below lowercase letters. The gap of one between the two h
   * fields comes from their names sorting next to each other, not from the digits in the names.
   */
  public static final int h263 = 2131362871;

  public static final int h264 = 2131362872;

  public static final int hardware = 2131362874;

  public static final int heAac = 2131362875;

  public static final int honorRequest = 2131362914;

  public static final int hybrid = 2131362922;

  public static final int ifRoom = 2131362953;

  public static final int ignore = 2131362954;

  public static final int ignoreRequest = 2131362955;

  /**
   * imageBank (2131362963), imageBankBottom (2131362964) and imageBankTop (2131362965) come before
   * imageCopiAccountNumber (2131362966). The bare name image (2131362956) is below all of them as
   * their common prefix.
   */
  public static final int imageBank = 2131362963;

  public static final int imageBankBottom = 2131362964;

  public static final int imageBankTop = 2131362965;

  public static final int immediateStop = 2131363004;

  public static final int indeterminate = 2131363027;

  public static final int italic = 2131363080;

  public static final int item_touch_helper_previous_elevation = 2131363097;

  public static final int ivClose = 2131363104;

  public static final int jpeg = 2131363118;

  public static final int layout = 2131363130;

  public static final int layoutImage = 2131363137;

  public static final int left = 2131363151;

  /**
   * The line names run line (2131363159), line1 to line3 (2131363160 to 2131363162), lineBottom
   * (2131363163), then line_bottom (2131363164) and line_top (2131363165). lineBottom and
   * line_bottom are separate fields with different values. linear (2131363166) follows them
   * because lowercase 'a' sorts above '_'.
   */
  public static final int line1 = 2131363160;

  public static final int line3 = 2131363162;

  /**
   * txtFlash (2131364422) is declared among the l names, but its value lies between txtDescription
   * (2131364421) and txtForgotPassword (2131364423), which are declared near the end of the class.
   */
  public static final int txtFlash = 2131364422;

  /**
   * list_item is 2131363175, while listMode, declared just after it, has the lower value
   * 2131363172 because 'M' sorts below '_'.
   */
  public static final int list_item = 2131363175;

  public static final int listMode = 2131363172;

  public static final int loading = 2131363194;

  public static final int locale = 2131363200;

  public static final int m3_side_sheet = 2131363217;

  public static final int main = 2131363224;

  public static final int marquee = 2131363234;

  public static final int matrix = 2131363261;

  public static final int mini = 2131363312;

  /**
   * container_account_holder (2131362376) follows containerResult (2131362375) and precedes
   * container_account_number (2131362377), container_note (2131362378), container_select_type
   * (2131362379) and container_title (2131362380). Every camel-case container name here has a
   * lower value than every underscore one.
   */
  public static final int container_account_holder = 2131362376;

  public static final int moeRichLandingWebView = 2131363317;

  public static final int name = 2131363370;

  public static final int layout_linear = 2131363146;

  public static final int neverCompleteToEnd = 2131363415;

  public static final int neverCompleteToStart = 2131363416;

  public static final int none = 2131363427;

  public static final int normal = 2131363428;

  public static final int on = 2131363458;

  public static final int onAttachStateChangeListener = 2131363459;

  public static final int onDateChanged = 2131363460;

  public static final int password_toggle = 2131363529;

  public static final int path = 2131363530;

  public static final int percent = 2131363555;

  public static final int photoImg = 2131363570;

  public static final int photoView = 2131363574;

  public static final int progress_horizontal = 2131363663;

  /**
   * ahaPillHeaderIncludeLeadingIcon (2131361954) follows ahaPillHeader (2131361953), whose name is
   * its prefix. It precedes ahaPopUp1 (2131361955) because 'i' in Pill sorts below 'o' in Pop.
   */
  public static final int ahaPillHeaderIncludeLeadingIcon = 2131361954;

  public static final int rtl = 2131363905;

  public static final int screen = 2131363926;

  public static final int scrollIndicatorDown = 2131363929;

  public static final int scrollIndicatorUp = 2131363930;

  public static final int scrollView = 2131363932;

  /**
   * rcvCategory (2131363698) is declared among the s names, yet its value is below
   * recipe_list_type_identify (2131363705) and recipe_list_view (2131363706) because 'c' sorts
   * below 'e' at the second character.
   */
  public static final int rcvCategory = 2131363698;

  public static final int selection_type = 2131363978;

  public static final int shadedBackground = 2131364008;

  public static final int showCustom = 2131364020;

  public static final int showHome = 2131364021;

  public static final int showTitle = 2131364022;

  public static final int sin = 2131364029;

  public static final int spacer = 2131364052;

  /**
   * space_evenly (2131364051) is one below spacer (2131364052) even though it is declared after
   * it, because '_' sorts below 'r'. space_around (2131364049) and space_between (2131364050),
   * declared later, take the two values just before it.
   */
  public static final int space_evenly = 2131364051;

  public static final int spline = 2131364060;

  public static final int spread = 2131364062;

  public static final int startHorizontal = 2131364077;

  public static final int startToEnd = 2131364082;

  /**
   * start (2131364075) is declared after startHorizontal (2131364077) and startToEnd (2131364082)
   * but is the lowest of the three, being their prefix. startVertical (2131364083) follows
   * startToEnd because 'T' sorts below 'V'.
   */
  public static final int start = 2131364075;

  public static final int to_address = 2131364236;

  public static final int touch_outside = 2131364273;

  public static final int triangle = 2131364287;

  public static final int txtButton = 2131364417;

  public static final int txtPersonReserving = 2131364433;

  public static final int useLogo = 2131364463;

  public static final int vertical = 2131364503;

  public static final int visible = 2131364572;

  public static final int window = 2131364592;

  public static final int with_icon = 2131364594;

  public static final int withinBounds = 2131364597;

  public static final int wrap = 2131364598;

  public static final int bestChoice = 2131362064;

  /**
   * editText (2131362574) and edit_query (2131362575) are adjacent because 'T' sorts below '_'.
   * edtSearch (2131362577) comes later since 'd' at the second character is above 'd' followed by
   * 'i'.
   */
  public static final int edit_query = 2131362575;

  /**
   * aac (2131361809) has the lowest value of the lowercase names, one above TOP_START
   * (2131361808), the highest uppercase one. aacEld (2131361810) and accelerate (2131361812)
   * follow.
   */
  public static final int aac = 2131361809;

  public static final int aacEld = 2131361810;

  public static final int accelerate = 2131361812;

  public static final int accessibility_action_clickable_span = 2131361817;

  /**
   * The custom-action ids follow string order over their suffix: _0 is 2131361818 and _1 is
   * 2131361819. _10 to _19 take 2131361820 to 2131361829, _2 is 2131361830, and _20 to _29 take
   * 2131361831 to 2131361840. _3 is 2131361841, _30 and _31 are 2131361842 and 2131361843, and _4
   * to _9 end at 2131361849. For n = 2, accessibility_custom_action_0 + n gives 2131361820, which
   * is the _10 field.
   */
  public static final int accessibility_custom_action_0 = 2131361818;

  public static final int accessibility_custom_action_1 = 2131361819;

  public static final int accessibility_custom_action_10 = 2131361820;

  public static final int accessibility_custom_action_11 = 2131361821;

  public static final int accessibility_custom_action_12 = 2131361822;

  public static final int accessibility_custom_action_13 = 2131361823;

  public static final int accessibility_custom_action_14 = 2131361824;

  public static final int accessibility_custom_action_15 = 2131361825;

  public static final int accessibility_custom_action_16 = 2131361826;

  public static final int accessibility_custom_action_17 = 2131361827;

  public static final int accessibility_custom_action_18 = 2131361828;

  public static final int accessibility_custom_action_19 = 2131361829;

  public static final int accessibility_custom_action_2 = 2131361830;

  public static final int accessibility_custom_action_20 = 2131361831;

  public static final int accessibility_custom_action_21 = 2131361832;

  public static final int accessibility_custom_action_22 = 2131361833;

  public static final int accessibility_custom_action_23 = 2131361834;

  public static final int accessibility_custom_action_24 = 2131361835;

  public static final int accessibility_custom_action_25 = 2131361836;

  public static final int accessibility_custom_action_26 = 2131361837;

  public static final int accessibility_custom_action_27 = 2131361838;

  public static final int accessibility_custom_action_28 = 2131361839;

  public static final int accessibility_custom_action_29 = 2131361840;

  public static final int accessibility_custom_action_3 = 2131361841;

  public static final int accessibility_custom_action_30 = 2131361842;

  public static final int accessibility_custom_action_31 = 2131361843;

  public static final int accessibility_custom_action_4 = 2131361844;

  public static final int accessibility_custom_action_5 = 2131361845;

  public static final int accessibility_custom_action_6 = 2131361846;

  public static final int accessibility_custom_action_7 = 2131361847;

  public static final int accessibility_custom_action_8 = 2131361848;

  public static final int accessibility_custom_action_9 = 2131361849;

  public static final int actionBtn = 2131361851;

  public static final int actionDown = 2131361854;

  public static final int actionDownUp = 2131361855;

  public static final int actionTxt = 2131361856;

  public static final int actionUp = 2131361857;

  public static final int action_close = 2131361872;

  public static final int action_layout = 2131361878;

  public static final int activate_code = 2131361901;

  public static final int adjust_height = 2131361934;

  public static final int adjust_width = 2131361935;

  public static final int ahaAlert = 2131361938;

  public static final int ahaAlertDescription = 2131361939;

  public static final int ahaAlertIcon = 2131361940;

  public static final int ahaAlertTitle = 2131361941;

  public static final int ahaAlterButtonText = 2131361942;

  public static final int ahaEditText = 2131361943;

  public static final int ahaNavigationBarBackButton = 2131361945;

  public static final int ahaNavigationBarDivider = 2131361946;

  public static final int ahaNavigationBarFirstAction = 2131361947;

  public static final int ahaNavigationBarLayout = 2131361948;

  public static final int ahaNavigationBarSecondAction = 2131361949;

  public static final int ahaNavigationBarTitle = 2131361950;

  public static final int ahaNavigationBarToolbar = 2131361951;

  public static final int ahaPillGroup = 2131361952;

  public static final int ahaPillHeader = 2131361953;

  public static final int ahaStepper = 2131361971;

  public static final int ahaStepperCount = 2131361972;

  public static final int ahaStepperMinus = 2131361973;

  public static final int ahaStepperPlus = 2131361974;

  public static final int aligned = 2131361980;

  public static final int allStates = 2131361982;

  public static final int animateToEnd = 2131361998;

  public static final int animateToStart = 2131361999;

  public static final int animation_view = 2131362001;

  public static final int appSettingsBtn = 2131362007;

  public static final int arc = 2131362010;

  public static final int arrow = 2131362012;

  public static final int arrow_down = 2131362013;

  public static final int arrow_up = 2131362014;

  public static final int asConfigured = 2131362019;

  public static final int async = 2131362022;

  public static final int auto = 2131362026;

  public static final int autoComplete = 2131362029;

  public static final int autoCompleteToEnd = 2131362030;

  public static final int autoCompleteToStart = 2131362031;

  public static final int autoFocus = 2131362033;

  public static final int automatic = 2131362035;

  public static final int back = 2131362041;

  public static final int backBtn = 2131362042;

  public static final int backgroundLayout = 2131362044;

  public static final int barrier = 2131362053;

  public static final int baseline = 2131362054;

  /**
   * bounce (2131362082) lies between border (2131362076) and box_count (2131362086). bottom
   * (2131362077) sits just after border, since 'r' sorts below 't' at the fourth character.
   */
  public static final int bounce = 2131362082;

  public static final int border = 2131362076;

  public static final int box_count = 2131362086;

  public static final int browser_actions_header_text = 2131362087;

  public static final int browser_actions_menu_item_icon = 2131362088;

  public static final int browser_actions_menu_item_text = 2131362089;

  public static final int browser_actions_menu_items = 2131362090;

  public static final int browser_actions_menu_view = 2131362091;

  public static final int btnAllowPermission = 2131362100;

  public static final int btnClose = 2131362103;

  public static final int btnConfirm = 2131362104;

  public static final int btnOpenComponentComposeScreen = 2131362110;

  public static final int btnPayment = 2131362111;

  public static final int btn_takepicture = 2131362115;

  /**
   * button (2131362119) is the prefix of buttonBack (2131362120) through buttonSubmit
   * (2131362136), which all precede button_back (2131362137). buttonBack and button_back are
   * separate fields with separate values, as are buttonClose (2131362126) and btnClose
   * (2131362103).
   */
  public static final int button = 2131362119;

  public static final int buttonBack = 2131362120;

  public static final int buttonBackHeader = 2131362121;

  public static final int buttonBackHeader2 = 2131362122;

  public static final int buttonBackHeaderErrorCamera = 2131362123;

  public static final int buttonChangeBank = 2131362124;

  public static final int buttonChooseGallery = 2131362125;

  public static final int buttonClose = 2131362126;

  public static final int buttonDropdown = 2131362127;

  public static final int buttonNext = 2131362129;

  public static final int buttonOnOffFlash = 2131362130;

  public static final int buttonOpenSetting = 2131362131;

  public static final int buttonPanel = 2131362132;

  public static final int buttonPlay = 2131362133;

  public static final int buttonSelect = 2131362134;

  public static final int buttonSelectTypeIdentify = 2131362135;

  public static final int buttonSubmit = 2131362136;

  public static final int button_back = 2131362137;

  public static final int button_picker = 2131362139;

  public static final int button_torch = 2131362140;

  public static final int cameraView = 2131362157;

  public static final int camera_btn = 2131362158;

  public static final int cancel_action = 2131362160;

  public static final int cancel_button = 2131362162;

  public static final int captureBtn = 2131362170;

  public static final int cardButton = 2131362171;

  public static final int cardNumber = 2131362172;

  public static final int cardView = 2131362174;

  public static final int cardViewCamera = 2131362175;

  public static final int card_container = 2131362176;

  public static final int center_horizontal = 2131362199;

  public static final int center_vertical = 2131362200;

  public static final int chain = 2131362202;

  public static final int chatList = 2131362211;

  public static final int chat_sdk_btn_chat_send_message = 2131362212;

  public static final int chat_sdk_btn_options = 2131362213;

  public static final int chat_sdk_et_message_to_send = 2131362214;

  public static final int chat_sdk_image = 2131362215;

  public static final int chat_sdk_progress_bar = 2131362216;

  public static final int chat_sdk_progressbar = 2131362217;

  public static final int chat_sdk_root_view = 2131362218;

  public static final int check = 2131362220;

  public static final int checked = 2131362226;

  public static final int circle_center = 2131362228;

  public static final int clip_horizontal = 2131362236;

  public static final int clip_vertical = 2131362237;

  public static final int codLayout = 2131362250;

  public static final int collapseActionView = 2131362262;

  public static final int column = 2131362274;

  public static final int com_facebook_button_xout = 2131362314;

  public static final int com_facebook_device_auth_instructions = 2131362315;

  public static final int com_facebook_fragment_container = 2131362316;

  public static final int com_facebook_login_fragment_progress_bar = 2131362317;

  public static final int com_facebook_smart_instructions_0 = 2131362318;

  public static final int com_facebook_tooltip_bubble_view_text_body = 2131362321;

  public static final int comment_layout = 2131362335;

  public static final int container = 2131362357;

  public static final int containerBottom = 2131362358;

  public static final int containerLayout = 2131362368;

  public static final int containerPayment = 2131362372;

  public static final int containerPreviewVideo = 2131362373;

  public static final int containerQr = 2131362374;

  public static final int containerResult = 2131362375;

  /**
   * containerErrorNetwork (2131362362) is declared after containerResult but sits directly above
   * containerErrorCamera (2131362361) because 'C' sorts below 'N'.
   */
  public static final int containerErrorNetwork = 2131362362;

  public static final int container_note = 2131362378;

  public static final int coordinator = 2131362398;

  public static final int coordinatorLayout = 2131362399;

  public static final int dark = 2131362461;

  public static final int decor_content_parent = 2131362477;

  public static final int default_activity_button = 2131362478;

  public static final int design_bottom_sheet = 2131362495;

  public static final int design_menu_item_action_area = 2131362496;

  public static final int design_menu_item_action_area_stub = 2131362497;

  public static final int disjoint = 2131362517;

  public static final int edge = 2131362572;

  public static final int editText = 2131362574;

  public static final int fill = 2131362647;

  public static final int fl_country_not_found = 2131362666;

  public static final int flex_end = 2131362669;

  public static final int flex_start = 2131362670;

  public static final int forever = 2131362680;

  public static final int friendPhotoImg = 2131362835;

  public static final int fullscreen_header = 2131362841;

  public static final int ghost_view_holder = 2131362850;

  public static final int gl_surface_view = 2131362852;

  public static final int header_title = 2131362885;

  public static final int hide_in_inspector_tag = 2131362900;

  public static final int home = 2131362911;

  public static final int image = 2131362956;

  public static final int imageMethod = 2131362973;

  public static final int imageSearchBank = 2131362978;

  public static final int imageWallet = 2131362980;

  public static final int image_btn = 2131362981;

  public static final int image_view = 2131362991;

  public static final int img_user_image = 2131363003;

  public static final int imvFolder = 2131363015;

  public static final int input_layout = 2131363064;

  public static final int inputCardNumber = 2131363053;

  public static final int inputSearch = 2131363059;

  public static final int invisible = 2131363069;

  public static final int labeled = 2131363122;

  public static final int loadingListMethodPayment = 2131363195;

  public static final int loadingProgressBar = 2131363196;

  public static final int map_place_holder = 2131363230;

  public static final int material_clock_display_and_toggle = 2131363242;

  public static final int material_hour_text_input = 2131363249;

  public static final int material_hour_tv = 2131363250;

  public static final int media_actions = 2131363278;

  public static final int menu_camera = 2131363285;

  public static final int message = 2131363292;

  public static final int messageBoxView = 2131363293;

  public static final int messageTxt = 2131363296;

  public static final int more_indicator = 2131363342;

  public static final int nav_host_fragment_container = 2131363385;

  public static final int navigation_bar_item_labels_group = 2131363391;

  public static final int note = 2131363433;

  public static final int note_method = 2131363440;

  public static final int notification_background = 2131363441;

  public static final int notification_main_column = 2131363442;

  public static final int notification_main_column_container = 2131363443;

  public static final int off = 2131363456;

  public static final int paymentImg = 2131363544;

  public static final int places_autocomplete_back_button = 2131363586;

  public static final int places_autocomplete_clear_button = 2131363587;

  public static final int places_autocomplete_list = 2131363590;

  public static final int places_autocomplete_powered_by_google = 2131363591;

  public static final int places_autocomplete_prediction_primary_text = 2131363593;

  public static final int places_autocomplete_prediction_secondary_text = 2131363594;

  public static final int places_autocomplete_search_bar = 2131363597;

  public static final int places_autocomplete_search_bar_container = 2131363598;

  public static final int places_autocomplete_search_button = 2131363600;

  public static final int places_autocomplete_search_input = 2131363601;

  public static final int postLayout = 2131363639;

  public static final int pressed = 2131363643;

  public static final int previewCamera = 2131363644;

  public static final int promo_code = 2131363667;

  public static final int progress = 2131363658;

  public static final int recipe_list_view = 2131363706;

  public static final int rel_layout = 2131363736;

  public static final int remark = 2131363747;

  public static final int remarkLayout = 2131363748;

  /**
   * recyclerView (2131363714) and recycler_view (2131363715) are separate fields with adjacent
   * values. Reading one in place of the other yields a different number.
   */
  public static final int recyclerView = 2131363714;

  public static final int request_icon = 2131363806;

  public static final int request_value = 2131363848;

  public static final int retakeBtn = 2131363863;

  public static final int reviewLayout = 2131363876;

  public static final int right = 2131363881;

  public static final int rightToLeft = 2131363882;

  public static final int right_icon = 2131363883;

  public static final int right_side = 2131363884;

  public static final int rounded = 2131363894;

  public static final int route_item_layout = 2131363897;

  public static final int route_right_btn = 2131363898;

  public static final int route_short_text = 2131363899;

  public static final int row_index_key = 2131363903;

  public static final int saveBtn = 2131363918;

  public static final int save_non_transition_alpha = 2131363919;

  public static final int save_overlay_view = 2131363920;

  public static final int scan_qr = 2131363925;

  public static final int search_bar = 2131363937;

  public static final int search_bar_text_view = 2131363938;

  public static final int search_close_btn = 2131363941;

  public static final int search_go_btn = 2131363946;

  public static final int search_plate = 2131363954;

  public static final int search_src_text = 2131363955;

  public static final int search_view_background = 2131363956;

  public static final int search_view_content_container = 2131363958;

  public static final int search_view_edit_text = 2131363961;

  public static final int search_view_root = 2131363963;

  public static final int search_voice_btn = 2131363969;

  public static final int select_dialog_listview = 2131363975;

  public static final int selected = 2131363976;

  public static final int service_icon = 2131363998;

  public static final int service_name = 2131364002;

  public static final int sharedValueSet = 2131364015;

  public static final int sharedValueUnset = 2131364016;

  public static final int shortcut = 2131364019;

  public static final int skipped = 2131364036;

  public static final int small = 2131364041;

  public static final int snackbar_action = 2131364042;

  public static final int snackbar_text = 2131364043;

  public static final int spread_inside = 2131364063;

  public static final int spring = 2131364064;

  public static final int src_atop = 2131364066;

  public static final int src_in = 2131364067;

  public static final int src_over = 2131364068;

  public static final int staticLayout = 2131364085;

  public static final int staticPostLayout = 2131364086;

  public static final int subText = 2131364109;

  public static final int submitBtn = 2131364115;

  public static final int success = 2131364120;

  public static final int switchBtn = 2131364143;

  public static final int tabMode = 2131364146;

  public static final int tag_accessibility_actions = 2131364148;

  public static final int tag_accessibility_clickable_spans = 2131364149;

  public static final int tag_accessibility_heading = 2131364150;

  public static final int tag_accessibility_pane_title = 2131364151;

  public static final int tag_on_apply_window_listener = 2131364152;

  public static final int tag_on_receive_content_listener = 2131364153;

  public static final int tag_on_receive_content_mime_types = 2131364154;

  public static final int tag_screen_reader_focusable = 2131364155;

  public static final int tag_state_description = 2131364156;

  public static final int tag_transition_group = 2131364157;

  public static final int takePicture = 2131364161;

  public static final int takePictureBtn = 2131364162;

  public static final int toolbar = 2131364246;

  public static final int top = 2131364251;

  public static final int topPanel = 2131364253;

  public static final int unknown = 2131364449;

  public static final int unlabeled = 2131364450;

  public static final int view_offset_helper = 2131364564;

  public static final int view_transition = 2131364566;

  public static final int view_tree_lifecycle_owner = 2131364567;

  public static final int view_tree_on_back_pressed_dispatcher_owner = 2131364568;

  public static final int view_tree_saved_state_registry_owner = 2131364569;

  public static final int view_tree_view_model_store_owner = 2131364570;

  public static final int visible_removing_fragment_view_tag = 2131364573;

  /**
   * Each field is a constant variable, so javac copies its literal into any class that references
   * it. A class compiled against an earlier value keeps that value until it is recompiled. Because
   * they are constants, these fields can also be used as case labels in a switch.
   */
  public static final int zxing_barcode_scanner = 2131364676;

  /**
   * ALT has the lowest value in the class, 2131361792, and zxing_viewfinder_view the highest,
   * 2131364687, a span of 2895. Both are below Integer.MAX_VALUE (2147483647), but adding two ids
   * overflows: ALT + ALT is 4262723584, which wraps to -32243712 in int arithmetic.
   */
  public static final int ALT = 2131361792;

  public static final int BOTTOM_END = 2131361793;

  public static final int BOTTOM_START = 2131361794;

  public static final int CropOverlayView = 2131361796;

  public static final int CropProgressBar = 2131361797;

  public static final int ImageView_image = 2131361799;

  public static final int NO_DEBUG = 2131361801;

  public static final int SHOW_ALL = 2131361803;

  public static final int SHOW_PATH = 2131361804;

  public static final int SHOW_PROGRESS = 2131361805;

  public static final int TOP_END = 2131361807;

  public static final int TOP_START = 2131361808;

  public static final int anticipate = 2131362005;

  public static final int callMeasure = 2131362148;

  public static final int camera1 = 2131362155;

  public static final int camera2 = 2131362156;

  public static final int cardRectangle = 2131362173;

  public static final int centerCrop = 2131362197;

  public static final int centerInside = 2131362198;

  public static final int chain2 = 2131362203;

  public static final int circular = 2131362229;

  public static final int circular_progress_bar = 2131362230;

  public static final int clear_text = 2131362234;

  /**
   * closeBtn (2131362239), closeButton (2131362240) and close_btn (2131362241) are three separate
   * fields. Java compares identifiers exactly, so a name that is close but not equal selects a
   * different number.
   */
  public static final int closeBtn = 2131362239;

  public static final int closeButton = 2131362240;

  public static final int close_btn = 2131362241;

  public static final int closest = 2131362242;

  public static final int cloudy = 2131362243;

  /**
   * cod (2131362244) is the prefix of codLayout (2131362250), cod_text_layout (2131362258) and
   * cod_value (2131362259). coil_request_manager (2131362261) follows them because 'd' sorts below
   * 'i'.
   */
  public static final int cod = 2131362244;

  public static final int cod_text_layout = 2131362258;

  public static final int cod_value = 2131362259;

  public static final int coil_request_manager = 2131362261;

  public static final int column_reverse = 2131362275;

  public static final int com_facebook_body_frame = 2131362313;

  public static final int com_facebook_smart_instructions_or = 2131362319;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131362320;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131362322;

  public static final int comment = 2131362333;

  public static final int compatible = 2131362337;

  public static final int compose_view_saveable_id_tag = 2131362340;

  public static final int compress = 2131362341;

  public static final int confirmBtn = 2131362343;

  public static final int confirm_screen = 2131362349;

  public static final int confirmation_code = 2131362350;

  public static final int containerCheck = 2131362360;

  public static final int containerErrorCamera = 2131362361;

  public static final int containerHiddenHeader = 2131362363;

  public static final int containerIsVisibleHeader = 2131362367;

  public static final int containerNote = 2131362371;

  public static final int container_account_number = 2131362377;

  public static final int container_select_type = 2131362379;

  public static final int container_title = 2131362380;

  public static final int contentPanel = 2131362385;

  public static final int contentScroll = 2131362386;

  public static final int contentView = 2131362388;

  public static final int content_kyc = 2131362390;

  public static final int counterOtp = 2131362405;

  public static final int country_code = 2131362407;

  public static final int country_name = 2131362408;

  public static final int cradle = 2131362418;

  /**
   * cropImageView (2131362435) precedes the crop_image_menu ids (2131362436 to 2131362441) because
   * 'I' sorts below '_'. Among those, crop_image_menu_flip (2131362437) precedes
   * crop_image_menu_flip_horizontally (2131362438) and crop_image_menu_flip_vertically
   * (2131362439) as their prefix.
   */
  public static final int cropImageView = 2131362435;

  public static final int crop_image_menu_crop = 2131362436;

  public static final int crop_image_menu_flip = 2131362437;

  public static final int crop_image_menu_flip_horizontally = 2131362438;

  public static final int crop_image_menu_flip_vertically = 2131362439;

  public static final int crop_image_menu_rotate_left = 2131362440;

  public static final int crop_image_menu_rotate_right = 2131362441;

  public static final int currency = 2131362442;

  public static final int custom = 2131362452;

  public static final int cut = 2131362458;

  public static final int darkToolbar = 2131362462;

  public static final int dataBinding = 2131362463;

  public static final int date = 2131362464;

  public static final int date_picker_actions = 2131362466;

  public static final int daylight = 2131362472;

  public static final int desTxt = 2131362489;

  public static final int description = 2131362491;

  public static final int design_menu_item_text = 2131362498;

  public static final int design_navigation_view = 2131362499;

  public static final int disableHome = 2131362513;

  public static final int dismiss_all_btn = 2131362519;

  public static final int dismiss_btn = 2131362521;

  public static final int display_always = 2131362522;

  public static final int distance_price = 2131362527;

  public static final int divider = 2131362531;

  public static final int dotted = 2131362544;

  public static final int down = 2131362545;

  public static final int draw3x3 = 2131362558;

  public static final int draw4x4 = 2131362559;

  public static final int drawPhi = 2131362560;

  public static final int dynamic = 2131362566;

  public static final int easeIn = 2131362568;

  public static final int easeInOut = 2131362569;

  public static final int easeOut = 2131362570;

  public static final int east = 2131362571;

  public static final int edtSearch = 2131362577;

  public static final int ef_imagepicker_fragment_placeholder = 2131362578;

  public static final int ef_item_file_type_indicator = 2131362579;

  public static final int ef_snackbar = 2131362580;

  public static final int ef_snackbar_btn_action = 2131362581;

  public static final int ef_snackbar_txt_bottom_caption = 2131362582;

  public static final int elastic = 2131362583;

  public static final int embed = 2131362587;

  public static final int endToStart = 2131362601;

  public static final int expiry = 2131362618;

  public static final int fab_expand_menu_button = 2131362620;

  public static final int fab_label = 2131362621;

  public static final int fade = 2131362622;

  public static final int fillCenter = 2131362648;

  public static final int fillEnd = 2131362649;

  public static final int fillStart = 2131362650;

  public static final int fill_horizontal = 2131362651;

  public static final int fill_vertical = 2131362652;

  public static final int filled = 2131362653;

  public static final int filterControl1 = 2131362655;

  public static final int filterControl2 = 2131362656;

  public static final int finishBtn = 2131362658;

  public static final int fitCenter = 2131362659;

  public static final int fitEnd = 2131362660;

  public static final int fitStart = 2131362661;

  public static final int fitXY = 2131362663;

  public static final int fixed = 2131362664;

  public static final int floating = 2131362673;

  public static final int fluorescent = 2131362676;

  public static final int focusMarkerContainer = 2131362677;

  public static final int focusMarkerFill = 2131362678;

  public static final int fragment_container_view_tag = 2131362685;

  public static final int frame_container = 2131362689;

  public static final int frame_container_select_method = 2131362690;

  public static final int galleryBtn = 2131362843;

  public static final int ghost_view = 2131362849;

  public static final int glSurface = 2131362851;

  public static final int glide_custom_view_target_tag = 2131362853;

  public static final int group_divider = 2131362866;

  public static final int guideline = 2131362870;

  public static final int hamburger = 2131362873;

  public static final int header = 2131362876;

  public static final int header2 = 2131362877;

  public static final int headerTxt = 2131362882;

  public static final int hint = 2131362905;

  public static final int hintTxt = 2131362907;

  public static final int hint_content_txt = 2131362908;

  public static final int hint_header_txt = 2131362909;

  public static final int homeAsUp = 2131362912;

  public static final int horizontal = 2131362915;

  public static final int horizontal_only = 2131362916;

  public static final int icon = 2131362940;

  public static final int iconLeft = 2131362942;

  public static final int iconNetworkError = 2131362943;

  public static final int icon_group = 2131362944;

  public static final int icon_only = 2131362946;

  public static final int imageCopiAccountNumber = 2131362966;

  public static final int imageCopiNote = 2131362967;

  public static final int imageErrorCamera = 2131362968;

  public static final int imageLogoMC = 2131362970;

  public static final int imageLogoPayme = 2131362971;

  public static final int imageLogoPci = 2131362972;

  public static final int imagePassport = 2131362974;

  public static final int imageQR = 2131362975;

  public static final int imageRight = 2131362976;

  public static final int imageScan = 2131362977;

  public static final int image_indicator = 2131362982;

  public static final int image_layout = 2131362983;

  public static final int image_otp = 2131362986;

  public static final int imgBack = 2131362993;

  public static final int imgClose = 2131362994;

  public static final int imgReload = 2131362999;

  public static final int imvBack = 2131363006;

  public static final int imvClearSearch = 2131363011;

  public static final int imvClose = 2131363012;

  public static final int imvDropdownRight = 2131363013;

  public static final int imvEndIcon = 2131363014;

  public static final int imvIcon = 2131363016;

  public static final int imvSettings = 2131363018;

  public static final int imvSpin = 2131363019;

  public static final int incandescent = 2131363024;

  public static final int included = 2131363026;

  public static final int indicator = 2131363028;

  public static final int indicator1 = 2131363029;

  public static final int indicator2 = 2131363030;

  public static final int indicator3 = 2131363031;

  public static final int indicator_layout = 2131363033;

  public static final int info = 2131363035;

  public static final int infoBottom = 2131363036;

  public static final int infoLight = 2131363038;

  public static final int infoTop = 2131363041;

  public static final int infoTxt = 2131363042;

  public static final int inline = 2131363046;

  public static final int input = 2131363048;

  public static final int inputCardDate = 2131363051;

  public static final int inputCardHolder = 2131363052;

  public static final int inputCvv = 2131363054;

  public static final int inspection_slot_table_set = 2131363065;

  public static final int inward = 2131363071;

  public static final int item = 2131363081;

  public static final int item1 = 2131363082;

  public static final int item2 = 2131363083;

  public static final int item3 = 2131363084;

  public static final int item4 = 2131363085;

  public static final int iuhiu = 2131363100;

  public static final int jumpToEnd = 2131363119;

  public static final int jumpToStart = 2131363120;

  public static final int large = 2131363124;

  public static final int layoutBanner = 2131363132;

  public static final int layoutBottom = 2131363133;

  public static final int layoutContent = 2131363134;

  public static final int layoutEditText = 2131363135;

  public static final int layoutProgressBar = 2131363139;

  public static final int leftToRight = 2131363152;

  public static final int left_line_v = 2131363153;

  public static final int legacy = 2131363154;

  public static final int light = 2131363157;

  public static final int lightToolbar = 2131363158;

  public static final int line = 2131363159;

  public static final int line2 = 2131363161;

  public static final int lineBottom = 2131363163;

  public static final int line_bottom = 2131363164;

  public static final int line_top = 2131363165;

  public static final int linear = 2131363166;

  public static final int ll_progressbar_circle = 2131363185;

  public static final int lnBack = 2131363186;

  public static final int lnReload = 2131363191;

  public static final int loadingUpload = 2131363197;

  public static final int logoImv = 2131363211;

  public static final int lottie_check = 2131363214;

  public static final int lottie_layer_name = 2131363215;

  public static final int ltr = 2131363216;

  public static final int mainLayout = 2131363225;

  public static final int masked = 2131363238;

  public static final int match_constraint = 2131363239;

  public static final int match_parent = 2131363240;

  public static final int material_clock_display = 2131363241;

  public static final int material_clock_face = 2131363243;

  public static final int material_clock_hand = 2131363244;

  public static final int material_clock_level = 2131363245;

  public static final int material_clock_period_am_button = 2131363246;

  public static final int material_clock_period_pm_button = 2131363247;

  public static final int material_clock_period_toggle = 2131363248;

  public static final int material_label = 2131363251;

  public static final int material_minute_text_input = 2131363252;

  public static final int material_minute_tv = 2131363253;

  public static final int material_textinput_timepicker = 2131363254;

  public static final int material_timepicker_cancel_button = 2131363255;

  public static final int material_timepicker_container = 2131363256;

  public static final int material_timepicker_mode_button = 2131363257;

  public static final int material_timepicker_ok_button = 2131363258;

  public static final int material_timepicker_view = 2131363259;

  public static final int material_value_index = 2131363260;

  public static final int md_buttonDefaultNegative = 2131363262;

  public static final int md_buttonDefaultNeutral = 2131363263;

  public static final int md_buttonDefaultPositive = 2131363264;

  public static final int md_content = 2131363265;

  public static final int md_contentListViewFrame = 2131363266;

  public static final int md_contentRecyclerView = 2131363267;

  public static final int md_contentScrollView = 2131363268;

  public static final int md_control = 2131363269;

  public static final int md_customViewFrame = 2131363270;

  public static final int md_icon = 2131363271;

  public static final int md_label = 2131363272;

  public static final int md_minMax = 2131363273;

  public static final int md_promptCheckbox = 2131363274;

  public static final int md_root = 2131363275;

  public static final int md_title = 2131363276;

  public static final int md_titleFrame = 2131363277;

  public static final int media_controller_compat_view_tag = 2131363279;

  public static final int menu_done = 2131363286;

  public static final int messenger_send_button = 2131363302;

  public static final int methodList = 2131363306;

  public static final int methodTxt = 2131363309;

  public static final int middle = 2131363311;

  public static final int mixed = 2131363315;

  public static final int money = 2131363321;

  public static final int money_hidden = 2131363322;

  public static final int mono = 2131363323;

  public static final int month_grid = 2131363325;

  public static final int month_navigation_bar = 2131363326;

  public static final int month_navigation_fragment_toggle = 2131363327;

  public static final int month_navigation_next = 2131363328;

  public static final int month_navigation_previous = 2131363329;

  public static final int month_title = 2131363330;

  public static final int more = 2131363331;

  public static final int motion_base = 2131363343;

  public static final int mtrl_anchor_parent = 2131363344;

  public static final int mtrl_calendar_day_selector_frame = 2131363345;

  public static final int mtrl_calendar_days_of_week = 2131363346;

  public static final int mtrl_calendar_frame = 2131363347;

  public static final int mtrl_calendar_main_pane = 2131363348;

  public static final int mtrl_calendar_months = 2131363349;

  public static final int mtrl_calendar_selection_frame = 2131363350;

  public static final int mtrl_calendar_text_input_frame = 2131363351;

  public static final int mtrl_calendar_year_selector_frame = 2131363352;

  public static final int mtrl_card_checked_layer_id = 2131363353;

  public static final int mtrl_child_content_container = 2131363354;

  public static final int mtrl_internal_children_alpha_tag = 2131363355;

  public static final int mtrl_motion_snapshot_view = 2131363356;

  public static final int mtrl_picker_fullscreen = 2131363357;

  public static final int mtrl_picker_header = 2131363358;

  public static final int mtrl_picker_header_selection_text = 2131363359;

  public static final int mtrl_picker_header_title_and_selection = 2131363360;

  public static final int mtrl_picker_header_toggle = 2131363361;

  public static final int mtrl_picker_text_input_date = 2131363362;

  public static final int mtrl_picker_text_input_range_end = 2131363363;

  public static final int mtrl_picker_text_input_range_start = 2131363364;

  public static final int mtrl_picker_title_text = 2131363365;

  public static final int mtrl_view_tag_bottom_padding = 2131363366;

  public static final int multiply = 2131363367;

  public static final int name_layout = 2131363375;

  public static final int nav_controller_view_tag = 2131363383;

  public static final int navigation_bar_item_active_indicator_view = 2131363388;

  public static final int navigation_bar_item_icon_container = 2131363389;

  public static final int navigation_bar_item_icon_view = 2131363390;

  public static final int navigation_bar_item_large_label_view = 2131363392;

  public static final int navigation_bar_item_small_label_view = 2131363393;

  public static final int navigation_header_container = 2131363395;

  public static final int never = 2131363414;

  public static final int never_display = 2131363417;

  public static final int noState = 2131363426;

  public static final int north = 2131363430;

  public static final int note1 = 2131363434;

  public static final int note2 = 2131363435;

  public static final int note3 = 2131363436;

  public static final int note_error = 2131363439;

  public static final int nowrap = 2131363448;

  public static final int onTouch = 2131363462;

  public static final int open_graph = 2131363465;

  public static final int optionImg = 2131363467;

  public static final int optionList = 2131363468;

  public static final int optionTxt = 2131363469;

  public static final int other = 2131363497;

  public static final int otp_view = 2131363500;

  public static final int outline = 2131363501;

  public static final int outward = 2131363502;

  public static final int oval = 2131363503;

  public static final int overlayLayout = 2131363508;

  public static final int overshoot = 2131363511;

  public static final int package_img = 2131363515;

  public static final int packed = 2131363517;

  public static final int page = 2131363519;

  public static final int pagerPhoto = 2131363521;

  public static final int parallax = 2131363524;

  public static final int parent = 2131363525;

  public static final int parentPanel = 2131363526;

  public static final int parent_matrix = 2131363528;

  public static final int pathRelative = 2131363532;

  public static final int pb_progress = 2131363551;

  public static final int pb_text = 2131363552;

  public static final int performance = 2131363556;

  public static final int phone = 2131363561;

  public static final int phone_layout = 2131363565;

  public static final int picture = 2131363577;

  public static final int pin = 2131363578;

  public static final int places_autocomplete_content = 2131363588;

  public static final int places_autocomplete_error_message = 2131363589;

  public static final int places_autocomplete_powered_by_google_separator = 2131363592;

  public static final int places_autocomplete_progress = 2131363595;

  public static final int places_autocomplete_sad_cloud = 2131363596;

  public static final int places_autocomplete_search_bar_separator = 2131363599;

  public static final int places_autocomplete_try_again = 2131363602;

  public static final int places_autocomplete_try_again_progress = 2131363603;

  public static final int policy = 2131363626;

  public static final int popup_processing_bar_tv = 2131363633;

  public static final int position = 2131363637;

  public static final int positionCard = 2131363638;

  public static final int preDefinedMessagesList = 2131363641;

  public static final int previewImage = 2131363645;

  public static final int preview_txt = 2131363647;

  public static final int primary = 2131363652;

  public static final int primary_subtle = 2131363653;

  /**
   * progress (2131363658), progressBar (2131363659), progress_bar (2131363661), progress_circular
   * (2131363662) and progress_horizontal (2131363663) are five distinct values. progressBar and
   * progress_bar differ only in case and an underscore, yet they are not interchangeable.
   */
  public static final int progressBar = 2131363659;

  public static final int progress_bar = 2131363661;

  public static final int progress_circular = 2131363662;

  public static final int ptr_layout = 2131363673;

  public static final int quantity = 2131363678;

  public static final int radio = 2131363680;

  public static final int recipe_list_type_identify = 2131363705;

  public static final int rectangle = 2131363712;

  public static final int rectangles = 2131363713;

  public static final int recycler_view = 2131363715;

  public static final int red = 2131363716;

  public static final int red_subtle = 2131363717;

  public static final int refreshLayout = 2131363726;

  public static final int register = 2131363733;

  public static final int remarks = 2131363754;

  public static final int report_drawn = 2131363768;

  public static final int request_name = 2131363831;

  public static final int request_num = 2131363834;

  public static final int restart = 2131363860;

  public static final int reverse = 2131363870;

  public static final int reverseSawtooth = 2131363871;

  public static final int reviewImg = 2131363875;

  public static final int route_find_me_btn = 2131363896;

  public static final int route_text = 2131363900;

  public static final int route_text_short = 2131363901;

  public static final int row = 2131363902;

  public static final int row_reverse = 2131363904;

  public static final int satellite = 2131363915;

  public static final int sawtooth = 2131363921;

  public static final int scale = 2131363922;

  public static final int scrollable = 2131363933;

  public static final int search_badge = 2131363936;

  public static final int search_button = 2131363940;

  public static final int search_edit_frame = 2131363944;

  public static final int search_mag_icon = 2131363953;

  public static final int search_view_clear_button = 2131363957;

  public static final int search_view_divider = 2131363959;

  public static final int search_view_dummy_toolbar = 2131363960;

  public static final int search_view_header_container = 2131363962;

  public static final int search_view_scrim = 2131363964;

  public static final int search_view_search_prefix = 2131363965;

  public static final int search_view_status_bar_spacer = 2131363966;

  public static final int search_view_toolbar = 2131363967;

  public static final int search_view_toolbar_container = 2131363968;

  public static final int secondary = 2131363970;

  public static final int slide = 2131364037;

  public static final int sliding_pane_detail_container = 2131364039;

  public static final int sliding_pane_layout = 2131364040;

  public static final int software = 2131364046;

  public static final int south = 2131364048;

  public static final int space_around = 2131364049;

  public static final int space_between = 2131364050;

  public static final int special_effects_controller_view_tag = 2131364058;

  public static final int split_action_bar = 2131364061;

  public static final int square = 2131364065;

  public static final int standard = 2131364069;

  public static final int startVertical = 2131364083;

  public static final int status_bar_latest_event_content = 2131364097;

  public static final int stereo = 2131364098;

  public static final int stop = 2131364099;

  public static final int stretch = 2131364108;

  public static final int subTitleTxt = 2131364112;

  public static final int submenuarrow = 2131364113;

  public static final int submit_area = 2131364116;

  public static final int surface = 2131364134;

  public static final int surface_view = 2131364135;

  public static final int surface_view_root = 2131364136;

  public static final int tag_unhandled_key_event_manager = 2131364158;

  public static final int tag_unhandled_key_listeners = 2131364159;

  public static final int tag_window_insets_animation_callback = 2131364160;

  public static final int targetViewFinder = 2131364163;

  public static final int terrain = 2131364170;

  public static final int text = 2131364173;

  public static final int text2 = 2131364174;

  public static final int textBankName2 = 2131364175;

  public static final int textGuiTakePicture = 2131364178;

  public static final int textNote = 2131364180;

  public static final int textNoteErrorCamera = 2131364181;

  public static final int textSpacerNoButtons = 2131364182;

  public static final int textSpacerNoTitle = 2131364183;

  public static final int textTitle = 2131364185;

  public static final int textTitle2 = 2131364186;

  public static final int textUpload = 2131364189;

  public static final int textView = 2131364190;

  public static final int textWatcher = 2131364191;

  public static final int text_input_end_icon = 2131364192;

  public static final int text_input_error_icon = 2131364193;

  public static final int text_input_start_icon = 2131364194;

  public static final int text_note_otp = 2131364195;

  public static final int textinput_counter = 2131364196;

  public static final int textinput_error = 2131364197;

  public static final int textinput_helper_text = 2131364198;

  public static final int textinput_placeholder = 2131364199;

  public static final int textinput_prefix_text = 2131364200;

  public static final int textinput_suffix_text = 2131364201;

  public static final int texture = 2131364202;

  public static final int texture_view = 2131364203;

  public static final int time = 2131364208;

  public static final int timeTxt = 2131364210;

  public static final int title = 2131364214;

  public static final int titleDividerNoCustom = 2131364215;

  public static final int titleError = 2131364216;

  public static final int titleErrorCamera = 2131364217;

  public static final int titleLayout = 2131364218;

  public static final int titlePopup = 2131364223;

  public static final int titleRight = 2131364224;

  public static final int titleTxt = 2131364226;

  public static final int title_amount = 2131364227;

  public static final int title_amount_hidden = 2131364228;

  public static final int title_bottom_left = 2131364229;

  public static final int title_note = 2131364230;

  public static final int title_result = 2131364231;

  public static final int title_select_method = 2131364232;

  public static final int title_template = 2131364233;

  public static final int title_type_identify = 2131364234;

  public static final int toastImg = 2131364238;

  public static final int toastTxt = 2131364239;

  public static final int toast_icon = 2131364240;

  public static final int toast_root = 2131364241;

  public static final int toast_text = 2131364242;

  public static final int toolTip_container = 2131364245;

  public static final int torch = 2131364257;

  public static final int transition_current_scene = 2131364281;

  public static final int transition_layout_save = 2131364282;

  public static final int transition_position = 2131364283;

  public static final int transition_scene_layoutid_cache = 2131364284;

  public static final int transition_transform = 2131364285;

  public static final int tvAddress = 2131364303;

  public static final int tvAmount = 2131364305;

  public static final int tvButton = 2131364313;

  public static final int tvCategoryName = 2131364314;

  public static final int tvDescription = 2131364328;

  public static final int tvError = 2131364340;

  public static final int tvHelper = 2131364346;

  public static final int tvImageCount = 2131364351;

  public static final int tvLabel = 2131364354;

  public static final int tvMessage = 2131364356;

  /**
   * tvTitle (2131364400), txtTitle (2131364434), textTitle (2131364185) and title (2131364214) are
   * four separate fields with unrelated values.
   */
  public static final int tvTitle = 2131364400;

  public static final int tv_empty_images = 2131364411;

  public static final int tv_name = 2131364412;

  public static final int tv_number = 2131364413;

  public static final int txtAccountHolder = 2131364414;

  public static final int txtAccountNumber = 2131364415;

  public static final int txtBankName = 2131364416;

  public static final int txtChangeBank = 2131364418;

  public static final int txtClose = 2131364419;

  public static final int txtDescription = 2131364421;

  public static final int txtForgotPassword = 2131364423;

  public static final int txtHotline = 2131364424;

  public static final int txtIdService = 2131364425;

  public static final int txtLabel = 2131364426;

  public static final int txtMessageError = 2131364427;

  public static final int txtMoneyTransfer = 2131364428;

  public static final int txtNote = 2131364429;

  public static final int txtNoteMoneyTransfer = 2131364430;

  public static final int txtNotePassport = 2131364431;

  public static final int txtNoteVietQr = 2131364432;

  public static final int txtTitle = 2131364434;

  public static final int txtValue = 2131364435;

  public static final int txt_content = 2131364436;

  public static final int txt_download = 2131364437;

  public static final int txt_time = 2131364438;

  public static final int unchecked = 2131364446;

  public static final int uniform = 2131364447;

  public static final int up = 2131364455;

  public static final int upLoadKyc = 2131364456;

  public static final int vertical_only = 2131364504;

  public static final int video = 2131364546;

  public static final int viet_qr_bank_recycler_view = 2131364547;

  public static final int viewFinder = 2131364550;

  public static final int viewFinderFrame = 2131364551;

  public static final int viewPager = 2131364552;

  public static final int view_alpha = 2131364553;

  public static final int view_btn = 2131364560;

  public static final int warning = 2131364579;

  /**
   * webView (2131364583), webViewMapBank (2131364584) and webview (2131364585) sort in this order
   * because 'V' (0x56) is below 'v' (0x76). webView and webview differ only by the case of one
   * letter, and Java treats them as different identifiers with different values.
   */
  public static final int webView = 2131364583;

  public static final int webViewMapBank = 2131364584;

  public static final int webview = 2131364585;

  public static final int west = 2131364590;

  public static final int wide = 2131364591;

  public static final int withText = 2131364593;

  public static final int wrapButtonChangeMethod = 2131364599;

  public static final int wrapLogoMC = 2131364600;

  public static final int wrap_content = 2131364601;

  public static final int wrap_content_constrained = 2131364602;

  public static final int wrap_reverse = 2131364603;

  public static final int wrapped_composition_tag = 2131364604;

  public static final int x_left = 2131364605;

  public static final int x_right = 2131364606;

  public static final int zoom = 2131364612;

  public static final int zxing_back_button = 2131364675;

  public static final int zxing_barcode_surface = 2131364677;

  public static final int zxing_camera_closed = 2131364678;

  public static final int zxing_camera_error = 2131364679;

  public static final int zxing_decode = 2131364680;

  public static final int zxing_decode_failed = 2131364681;

  public static final int zxing_decode_succeeded = 2131364682;

  public static final int zxing_possible_result_points = 2131364683;

  public static final int zxing_preview_failed = 2131364684;

  public static final int zxing_prewiew_size_ready = 2131364685;

  public static final int zxing_status_view = 2131364686;

  public static final int zxing_viewfinder_view = 2131364687;

  /**
   * This empty private constructor is the class's only constructor, so no code outside the class
   * can create an instance. Together with final, this leaves reading the static fields, as
   * R$id.name, as the only use of the class.
   */
  private R$id() {
  }
}
