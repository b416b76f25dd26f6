/*
 * Holds named int constants in one holder class that other code reads by static reference, as in
 * R$id.buttonBack. The class has no state and no working methods, so there is no call order to
 * keep. Each field is a public static final int set from a literal, which makes it a compile-time
 * constant: javac copies the number into every class that reads it. If a value here changes, any
 * class that was not recompiled keeps the old number. Every value shares the upper 16 bits 0x7f0a
 * and differs only in its lower 16 bits.
 */
package vn.elsatra.sdk;

/**
 * The class is final, so it cannot be subclassed, and the private constructor at the end stops
 * other classes from creating instances, so its members are reached only through the class name.
 * The `$` is a legal Java identifier character. This class has the same binary name as a nested
 * class id inside a class R of this package would have, so the two cannot exist in one build.
 */
public final class R$id {
  /**
   * The first five fields use upper-case names and come before the lower-case ones. This matches
   * ordering by character code, where 'A' to 'Z' (65 to 90) sort before 'a' to 'z' (97 to 122).
   * The low half 0x0001 is the smallest value in the class, and as a signed int this field is
   * 2131361793 (0x7f0a0000 = 2131361792, plus 1).
   */
  public static final int BOTTOM_END = 0x7f0a0001;

  public static final int BOTTOM_START = 0x7f0a0002;

  /**
   * The values are not contiguous. BOTTOM_START is 0x7f0a0002, and the next field jumps to
   * 0x7f0a0009. Adding an offset to one constant to reach another gives a number that no field
   * holds: BOTTOM_START + 1 = 0x7f0a0003, which is unused here. Always refer to a constant by its
   * name.
   */
  public static final int NO_DEBUG = 0x7f0a0009;

  public static final int SHOW_ALL = 0x7f0a000b;

  public static final int SHOW_PATH = 0x7f0a000c;

  public static final int SHOW_PROGRESS = 0x7f0a000d;

  public static final int TOP_END = 0x7f0a000f;

  public static final int TOP_START = 0x7f0a0010;

  /**
   * aac and aacEld differ only by a suffix, but they are separate constants, 0x7f0a0011 and
   * 0x7f0a0012. Java names are case-sensitive, so a call site that uses the wrong one still
   * compiles and silently gets the other number.
   */
  public static final int aac = 0x7f0a0011;

  public static final int aacEld = 0x7f0a0012;

  public static final int accelerate = 0x7f0a0014;

  /**
   * This value, 0x7f0a0019, sits just below the numbered custom-action series that starts at
   * 0x7f0a001a. Code that loops over that series must start at the _0 field, not here.
   */
  public static final int accessibility_action_clickable_span = 0x7f0a0019;

  /**
   * The 32 fields _0 to _31 hold contiguous values from 0x7f0a001a to 0x7f0a0039. Those values
   * follow the text order of the names, not their numeric order. For example, _1 is 0x7f0a001b but
   * _2 is 0x7f0a0026, and _0 + 2 gives 0x7f0a001c, which is _10. Mapping an index n to a field
   * therefore needs an explicit table, not base + n.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a001a;

  public static final int accessibility_custom_action_1 = 0x7f0a001b;

  /**
   * _10 directly follows _1 in value (0x7f0a001b, then 0x7f0a001c) because "10" sorts after "1"
   * and before "2" as text.
   */
  public static final int accessibility_custom_action_10 = 0x7f0a001c;

  public static final int accessibility_custom_action_11 = 0x7f0a001d;

  public static final int accessibility_custom_action_12 = 0x7f0a001e;

  public static final int accessibility_custom_action_13 = 0x7f0a001f;

  public static final int accessibility_custom_action_14 = 0x7f0a0020;

  public static final int accessibility_custom_action_15 = 0x7f0a0021;

  public static final int accessibility_custom_action_16 = 0x7f0a0022;

  public static final int accessibility_custom_action_17 = 0x7f0a0023;

  public static final int accessibility_custom_action_18 = 0x7f0a0024;

  public static final int accessibility_custom_action_19 = 0x7f0a0025;

  /**
   * _2 comes only after all of _10 to _19, at 0x7f0a0026, which is ten places above _1. This is
   * the gap that breaks index arithmetic over the series.
   */
  public static final int accessibility_custom_action_2 = 0x7f0a0026;

  public static final int accessibility_custom_action_20 = 0x7f0a0027;

  public static final int accessibility_custom_action_21 = 0x7f0a0028;

  public static final int accessibility_custom_action_22 = 0x7f0a0029;

  public static final int accessibility_custom_action_23 = 0x7f0a002a;

  public static final int accessibility_custom_action_24 = 0x7f0a002b;

  public static final int accessibility_custom_action_25 = 0x7f0a002c;

  public static final int accessibility_custom_action_26 = 0x7f0a002d;

  public static final int accessibility_custom_action_27 = 0x7f0a002e;

  public static final int accessibility_custom_action_28 = 0x7f0a002f;

  public static final int accessibility_custom_action_29 = 0x7f0a0030;

  public static final int accessibility_custom_action_3 = 0x7f0a0031;

  public static final int accessibility_custom_action_30 = 0x7f0a0032;

  public static final int accessibility_custom_action_31 = 0x7f0a0033;

  public static final int accessibility_custom_action_4 = 0x7f0a0034;

  public static final int accessibility_custom_action_5 = 0x7f0a0035;

  public static final int accessibility_custom_action_6 = 0x7f0a0036;

  public static final int accessibility_custom_action_7 = 0x7f0a0037;

  public static final int accessibility_custom_action_8 = 0x7f0a0038;

  /**
   * _9 holds 0x7f0a0039, the highest value of the 32-field series. 0x39 - 0x1a = 31, which
   * confirms the 32 values fill their range without gaps.
   */
  public static final int accessibility_custom_action_9 = 0x7f0a0039;

  /**
   * action0 continues right after the series at 0x7f0a003a. The next field, action_bar, jumps to
   * 0x7f0a0043, so the gaps resume from here.
   */
  public static final int action0 = 0x7f0a003a;

  public static final int action_bar = 0x7f0a0043;

  public static final int action_bar_activity_content = 0x7f0a0044;

  public static final int action_bar_container = 0x7f0a0045;

  public static final int action_bar_root = 0x7f0a0046;

  public static final int action_bar_spinner = 0x7f0a0047;

  public static final int action_bar_subtitle = 0x7f0a0048;

  public static final int action_bar_title = 0x7f0a0049;

  public static final int action_container = 0x7f0a0051;

  public static final int action_context_bar = 0x7f0a0052;

  public static final int action_divider = 0x7f0a0053;

  public static final int action_image = 0x7f0a0055;

  public static final int action_menu_divider = 0x7f0a0059;

  public static final int action_menu_presenter = 0x7f0a005a;

  public static final int action_mode_bar = 0x7f0a005b;

  public static final int action_mode_bar_stub = 0x7f0a005c;

  public static final int action_mode_close_button = 0x7f0a005d;

  public static final int action_text = 0x7f0a0069;

  public static final int actions = 0x7f0a006c;

  public static final int activity_chooser_view_content = 0x7f0a0071;

  public static final int add = 0x7f0a0081;

  public static final int adjust_height = 0x7f0a008e;

  public static final int adjust_width = 0x7f0a008f;

  public static final int alertTitle = 0x7f0a00ba;

  public static final int aligned = 0x7f0a00bc;

  public static final int animateToEnd = 0x7f0a00ce;

  public static final int animateToStart = 0x7f0a00cf;

  public static final int animation_view = 0x7f0a00d1;

  public static final int asConfigured = 0x7f0a00e3;

  public static final int async = 0x7f0a00e6;

  public static final int auto = 0x7f0a00ea;

  public static final int autoComplete = 0x7f0a00ed;

  public static final int autoCompleteToEnd = 0x7f0a00ee;

  public static final int autoCompleteToStart = 0x7f0a00ef;

  public static final int autoFocus = 0x7f0a00f1;

  public static final int automatic = 0x7f0a00f3;

  public static final int back = 0x7f0a00f9;

  public static final int baseline = 0x7f0a0106;

  public static final int blocking = 0x7f0a0117;

  public static final int border = 0x7f0a011c;

  public static final int bottom = 0x7f0a011d;

  public static final int bounce = 0x7f0a0122;

  public static final int btn_takepicture = 0x7f0a0143;

  /**
   * Three related names have their own values: button (0x7f0a0147), buttonBack (0x7f0a0148) and
   * button_back (0x7f0a0159). Case and underscores both make names distinct, so each must be
   * picked exactly.
   */
  public static final int button = 0x7f0a0147;

  public static final int buttonBack = 0x7f0a0148;

  public static final int buttonBackHeader = 0x7f0a0149;

  public static final int buttonBackHeader2 = 0x7f0a014a;

  public static final int buttonBackHeaderErrorCamera = 0x7f0a014b;

  public static final int buttonChangeBank = 0x7f0a014c;

  public static final int buttonChooseGallery = 0x7f0a014d;

  public static final int buttonClose = 0x7f0a014e;

  public static final int buttonDropdown = 0x7f0a014f;

  public static final int buttonNext = 0x7f0a0151;

  public static final int buttonOnOffFlash = 0x7f0a0152;

  public static final int buttonOpenSetting = 0x7f0a0153;

  public static final int buttonPanel = 0x7f0a0154;

  public static final int buttonPlay = 0x7f0a0155;

  public static final int buttonSelect = 0x7f0a0156;

  public static final int buttonSelectTypeIdentify = 0x7f0a0157;

  public static final int buttonSubmit = 0x7f0a0158;

  /**
   * button_back is a different constant from buttonBack, 0x7f0a0159 against 0x7f0a0148. Replacing
   * one with the other compiles without complaint but yields a different number.
   */
  public static final int button_back = 0x7f0a0159;

  public static final int button_picker = 0x7f0a015b;

  public static final int button_torch = 0x7f0a015c;

  /**
   * Digits in names carry no meaning to the compiler. camera1 and camera2 are unrelated constants
   * that happen to hold adjacent values, 0x7f0a016b and 0x7f0a016c.
   */
  public static final int camera1 = 0x7f0a016b;

  public static final int camera2 = 0x7f0a016c;

  public static final int cancel_action = 0x7f0a0170;

  public static final int cancel_button = 0x7f0a0172;

  public static final int cardNumber = 0x7f0a017c;

  public static final int cardRectangle = 0x7f0a017d;

  public static final int cardViewCamera = 0x7f0a017f;

  public static final int center = 0x7f0a0194;

  public static final int centerCrop = 0x7f0a0195;

  public static final int chain = 0x7f0a019a;

  public static final int check = 0x7f0a01ac;

  public static final int checkbox = 0x7f0a01b0;

  public static final int checked = 0x7f0a01b2;

  public static final int chronometer = 0x7f0a01b3;

  public static final int clear_text = 0x7f0a01ba;

  /**
   * closeButton (0x7f0a01c0), buttonClose (0x7f0a014e) and txtClose (0x7f0a0a43) share a word but
   * hold three different values. Look up the exact spelling rather than the meaning of the name.
   */
  public static final int closeButton = 0x7f0a01c0;

  public static final int cloudy = 0x7f0a01c3;

  public static final int column = 0x7f0a01e2;

  public static final int column_reverse = 0x7f0a01e3;

  public static final int confirm_button = 0x7f0a022c;

  public static final int confirm_screen = 0x7f0a022d;

  /**
   * The container family mixes camelCase, as in containerNote (0x7f0a0243), with snake_case, as in
   * container_note (0x7f0a024a). These are two separate constants, seven apart in value.
   */
  public static final int container = 0x7f0a0235;

  public static final int containerBottom = 0x7f0a0236;

  public static final int containerCheck = 0x7f0a0238;

  public static final int containerErrorCamera = 0x7f0a0239;

  public static final int containerErrorNetwork = 0x7f0a023a;

  public static final int containerHiddenHeader = 0x7f0a023b;

  public static final int containerInfo = 0x7f0a023c;

  public static final int containerInfoBank = 0x7f0a023d;

  public static final int containerInput = 0x7f0a023e;

  public static final int containerIsVisibleHeader = 0x7f0a023f;

  public static final int containerLoading = 0x7f0a0241;

  public static final int containerNotFoundBank = 0x7f0a0242;

  public static final int containerNote = 0x7f0a0243;

  public static final int containerPayment = 0x7f0a0244;

  public static final int containerPreviewVideo = 0x7f0a0245;

  public static final int containerQr = 0x7f0a0246;

  public static final int containerResult = 0x7f0a0247;

  public static final int container_account_holder = 0x7f0a0248;

  public static final int container_account_number = 0x7f0a0249;

  /**
   * container_note is a different field from containerNote, listed a few fields earlier. Both
   * compile anywhere the other is expected.
   */
  public static final int container_note = 0x7f0a024a;

  public static final int container_select_type = 0x7f0a024b;

  public static final int container_title = 0x7f0a024c;

  /**
   * content and contentPanel (0x7f0a024d, 0x7f0a0251) are separate constants with a gap of four
   * between them, so neither can be derived from the other.
   */
  public static final int content = 0x7f0a024d;

  public static final int contentPanel = 0x7f0a0251;

  public static final int contentScroll = 0x7f0a0252;

  public static final int content_kyc = 0x7f0a0256;

  public static final int coordinator = 0x7f0a025e;

  public static final int cos = 0x7f0a0262;

  public static final int counterOtp = 0x7f0a0265;

  public static final int custom = 0x7f0a0294;

  public static final int customPanel = 0x7f0a0295;

  public static final int cut = 0x7f0a029a;

  public static final int dark = 0x7f0a029d;

  public static final int date_picker_actions = 0x7f0a02a2;

  public static final int daylight = 0x7f0a02a8;

  public static final int debugImageView = 0x7f0a02a9;

  public static final int decelerate = 0x7f0a02aa;

  public static final int decelerateAndComplete = 0x7f0a02ab;

  public static final int decor_content_parent = 0x7f0a02ad;

  public static final int default_activity_button = 0x7f0a02ae;

  public static final int deltaRelative = 0x7f0a02b2;

  public static final int design_bottom_sheet = 0x7f0a02bf;

  public static final int design_menu_item_action_area = 0x7f0a02c0;

  public static final int design_menu_item_action_area_stub = 0x7f0a02c1;

  public static final int design_menu_item_text = 0x7f0a02c2;

  public static final int design_navigation_view = 0x7f0a02c3;

  public static final int deviceDefault = 0x7f0a02ca;

  public static final int dialog_button = 0x7f0a02cc;

  public static final int dng = 0x7f0a02e6;

  public static final int dotted = 0x7f0a02f0;

  public static final int dragDown = 0x7f0a02f7;

  public static final int dragEnd = 0x7f0a02f8;

  public static final int dragLeft = 0x7f0a02fa;

  public static final int dragRight = 0x7f0a02fb;

  public static final int dragStart = 0x7f0a02fc;

  public static final int dragUp = 0x7f0a02fd;

  /**
   * draw3x3 and draw4x4 are plain identifiers, and the digits are not parsed. Their values are
   * adjacent (0x7f0a02fe, 0x7f0a02ff), but nothing in the class ties one to the other.
   */
  public static final int draw3x3 = 0x7f0a02fe;

  public static final int draw4x4 = 0x7f0a02ff;

  public static final int drawPhi = 0x7f0a0300;

  public static final int dropdown_menu = 0x7f0a0304;

  public static final int easeIn = 0x7f0a0308;

  public static final int easeInOut = 0x7f0a0309;

  public static final int easeOut = 0x7f0a030a;

  public static final int edit_query = 0x7f0a030f;

  public static final int end = 0x7f0a0324;

  public static final int end_padder = 0x7f0a032a;

  public static final int expand_activities_button = 0x7f0a0337;

  public static final int expanded_menu = 0x7f0a0339;

  public static final int expiry = 0x7f0a033a;

  public static final int exposureCorrection = 0x7f0a033b;

  public static final int fade = 0x7f0a033e;

  public static final int fill = 0x7f0a0357;

  public static final int filled = 0x7f0a035d;

  public static final int filterControl1 = 0x7f0a035f;

  public static final int filterControl2 = 0x7f0a0360;

  public static final int fitCenter = 0x7f0a0363;

  public static final int fitXY = 0x7f0a0367;

  public static final int fixed = 0x7f0a0368;

  public static final int flex_end = 0x7f0a036d;

  public static final int flex_start = 0x7f0a036e;

  public static final int flip = 0x7f0a036f;

  public static final int floating = 0x7f0a0371;

  public static final int fluorescent = 0x7f0a0374;

  public static final int focusMarkerContainer = 0x7f0a0375;

  public static final int focusMarkerFill = 0x7f0a0376;

  public static final int forever = 0x7f0a0378;

  /**
   * The values jump from 0x7f0a0382 (frame_container_select_method) to 0x7f0a0416 (front). The gap
   * of 148 confirms that neighbouring declarations can be far apart in value.
   */
  public static final int fragment_container_view_tag = 0x7f0a037d;

  public static final int frame_container = 0x7f0a0381;

  public static final int frame_container_select_method = 0x7f0a0382;

  public static final int front = 0x7f0a0416;

  public static final int ghost_view = 0x7f0a0421;

  public static final int ghost_view_holder = 0x7f0a0422;

  public static final int glSurface = 0x7f0a0423;

  public static final int gl_surface_view = 0x7f0a0424;

  public static final int gone = 0x7f0a0426;

  public static final int group_divider = 0x7f0a0432;

  public static final int guideline = 0x7f0a0436;

  /**
   * h263 and h264 start with a letter, which makes them valid Java identifiers. A name may not
   * start with a digit, so every field here begins with a letter or underscore.
   */
  public static final int h263 = 0x7f0a0437;

  public static final int h264 = 0x7f0a0438;

  public static final int hardware = 0x7f0a043a;

  public static final int heAac = 0x7f0a043b;

  public static final int header = 0x7f0a043c;

  public static final int header2 = 0x7f0a043d;

  public static final int home = 0x7f0a045f;

  public static final int honorRequest = 0x7f0a0462;

  public static final int icon = 0x7f0a047c;

  public static final int iconLeft = 0x7f0a047e;

  public static final int iconNetworkError = 0x7f0a047f;

  public static final int icon_group = 0x7f0a0480;

  public static final int icon_only = 0x7f0a0482;

  public static final int ignore = 0x7f0a048a;

  public static final int ignoreRequest = 0x7f0a048b;

  public static final int image = 0x7f0a048c;

  public static final int imageBank = 0x7f0a0493;

  public static final int imageBankBottom = 0x7f0a0494;

  public static final int imageBankTop = 0x7f0a0495;

  public static final int imageCopiAccountNumber = 0x7f0a0496;

  public static final int imageCopiNote = 0x7f0a0497;

  public static final int imageErrorCamera = 0x7f0a0498;

  public static final int imageLogoMC = 0x7f0a049a;

  public static final int imageLogoPayme = 0x7f0a049b;

  public static final int imageLogoPci = 0x7f0a049c;

  public static final int imageMethod = 0x7f0a049d;

  public static final int imagePassport = 0x7f0a049e;

  public static final int imageQR = 0x7f0a049f;

  public static final int imageRight = 0x7f0a04a0;

  public static final int imageScan = 0x7f0a04a1;

  public static final int imageSearchBank = 0x7f0a04a2;

  public static final int imageWallet = 0x7f0a04a4;

  public static final int image_otp = 0x7f0a04aa;

  public static final int incandescent = 0x7f0a04d0;

  public static final int info = 0x7f0a04db;

  public static final int infoBottom = 0x7f0a04dc;

  public static final int infoTop = 0x7f0a04e1;

  public static final int input = 0x7f0a04e8;

  public static final int inputCardDate = 0x7f0a04eb;

  public static final int inputCardHolder = 0x7f0a04ec;

  public static final int inputCardNumber = 0x7f0a04ed;

  public static final int inputCvv = 0x7f0a04ee;

  public static final int inputSearch = 0x7f0a04f3;

  public static final int invisible = 0x7f0a04fd;

  public static final int italic = 0x7f0a0508;

  public static final int item_touch_helper_previous_elevation = 0x7f0a0519;

  public static final int iuhiu = 0x7f0a051c;

  public static final int jpeg = 0x7f0a052e;

  public static final int jumpToEnd = 0x7f0a052f;

  public static final int jumpToStart = 0x7f0a0530;

  public static final int labeled = 0x7f0a0532;

  public static final int layout = 0x7f0a053a;

  public static final int layout_linear = 0x7f0a054a;

  public static final int left = 0x7f0a054f;

  public static final int light = 0x7f0a0555;

  /**
   * line, line1, line2 and line3 are four independent constants (0x7f0a0557 to 0x7f0a055a). The
   * unsuffixed line is not a zeroth element of a series, and the class does not promise that these
   * values stay contiguous.
   */
  public static final int line = 0x7f0a0557;

  public static final int line1 = 0x7f0a0558;

  public static final int line2 = 0x7f0a0559;

  public static final int line3 = 0x7f0a055a;

  public static final int lineBottom = 0x7f0a055b;

  public static final int linear = 0x7f0a055e;

  public static final int listMode = 0x7f0a0564;

  public static final int list_item = 0x7f0a0567;

  public static final int loading = 0x7f0a057a;

  public static final int loadingListMethodPayment = 0x7f0a057b;

  public static final int loadingProgressBar = 0x7f0a057c;

  public static final int loadingUpload = 0x7f0a057d;

  public static final int lottie_check = 0x7f0a058e;

  public static final int lottie_layer_name = 0x7f0a058f;

  public static final int masked = 0x7f0a05a6;

  public static final int media_actions = 0x7f0a05ce;

  public static final int message = 0x7f0a05dc;

  public static final int middle = 0x7f0a05ef;

  public static final int mini = 0x7f0a05f0;

  /**
   * money (0x7f0a05f9) and money_hidden (0x7f0a05fa) are separate constants, as are title_amount
   * and title_amount_hidden further down. Each one must be read by its own name.
   */
  public static final int money = 0x7f0a05f9;

  public static final int money_hidden = 0x7f0a05fa;

  public static final int mono = 0x7f0a05fb;

  public static final int month_grid = 0x7f0a05fd;

  public static final int month_navigation_bar = 0x7f0a05fe;

  public static final int month_navigation_fragment_toggle = 0x7f0a05ff;

  public static final int month_navigation_next = 0x7f0a0600;

  public static final int month_navigation_previous = 0x7f0a0601;

  public static final int month_title = 0x7f0a0602;

  public static final int motion_base = 0x7f0a060f;

  public static final int mtrl_calendar_day_selector_frame = 0x7f0a0611;

  public static final int mtrl_calendar_days_of_week = 0x7f0a0612;

  public static final int mtrl_calendar_frame = 0x7f0a0613;

  public static final int mtrl_calendar_main_pane = 0x7f0a0614;

  public static final int mtrl_calendar_months = 0x7f0a0615;

  public static final int mtrl_calendar_selection_frame = 0x7f0a0616;

  public static final int mtrl_calendar_text_input_frame = 0x7f0a0617;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0a0618;

  public static final int mtrl_card_checked_layer_id = 0x7f0a0619;

  public static final int mtrl_child_content_container = 0x7f0a061a;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0a061b;

  public static final int mtrl_motion_snapshot_view = 0x7f0a061c;

  public static final int mtrl_picker_fullscreen = 0x7f0a061d;

  public static final int mtrl_picker_header = 0x7f0a061e;

  public static final int mtrl_picker_header_selection_text = 0x7f0a061f;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0a0620;

  public static final int mtrl_picker_header_toggle = 0x7f0a0621;

  public static final int mtrl_picker_text_input_date = 0x7f0a0622;

  public static final int mtrl_picker_text_input_range_end = 0x7f0a0623;

  public static final int mtrl_picker_text_input_range_start = 0x7f0a0624;

  public static final int mtrl_picker_title_text = 0x7f0a0625;

  public static final int multiply = 0x7f0a0627;

  public static final int navigation_header_container = 0x7f0a0643;

  public static final int none = 0x7f0a0663;

  public static final int normal = 0x7f0a0664;

  /**
   * note, note1, note2 and note3 run from 0x7f0a0669 to 0x7f0a066c. textNote and txtNote elsewhere
   * in the class are unrelated fields with other values.
   */
  public static final int note = 0x7f0a0669;

  public static final int note1 = 0x7f0a066a;

  public static final int note2 = 0x7f0a066b;

  public static final int note3 = 0x7f0a066c;

  public static final int note_error = 0x7f0a066f;

  public static final int note_method = 0x7f0a0670;

  public static final int notification_background = 0x7f0a0671;

  public static final int notification_main_column = 0x7f0a0672;

  public static final int notification_main_column_container = 0x7f0a0673;

  public static final int nowrap = 0x7f0a0678;

  public static final int off = 0x7f0a0680;

  public static final int on = 0x7f0a0682;

  public static final int otp_view = 0x7f0a06ac;

  public static final int outline = 0x7f0a06ad;

  public static final int packed = 0x7f0a06bd;

  public static final int parallax = 0x7f0a06c4;

  public static final int parent = 0x7f0a06c5;

  public static final int parentPanel = 0x7f0a06c6;

  public static final int parentRelative = 0x7f0a06c7;

  public static final int parent_matrix = 0x7f0a06c8;

  public static final int password_toggle = 0x7f0a06c9;

  public static final int path = 0x7f0a06ca;

  public static final int pathRelative = 0x7f0a06cc;

  public static final int pb_progress = 0x7f0a06df;

  public static final int pb_text = 0x7f0a06e0;

  public static final int percent = 0x7f0a06e3;

  public static final int picture = 0x7f0a06f9;

  public static final int pin = 0x7f0a06fa;

  public static final int position = 0x7f0a0735;

  public static final int positionCard = 0x7f0a0736;

  public static final int postLayout = 0x7f0a0737;

  public static final int previewCamera = 0x7f0a073c;

  public static final int previewImage = 0x7f0a073d;

  public static final int progressBar = 0x7f0a074b;

  public static final int progress_circular = 0x7f0a074e;

  public static final int progress_horizontal = 0x7f0a074f;

  public static final int radio = 0x7f0a0760;

  /**
   * recipe_list_type_identify and recipe_list_view hold adjacent values (0x7f0a0779, 0x7f0a077a).
   * The class gives no rule that keeps them adjacent.
   */
  public static final int recipe_list_type_identify = 0x7f0a0779;

  public static final int recipe_list_view = 0x7f0a077a;

  public static final int rectangle = 0x7f0a0780;

  public static final int rectangles = 0x7f0a0781;

  public static final int recycler_view = 0x7f0a0783;

  public static final int rel_layout = 0x7f0a0798;

  public static final int restart = 0x7f0a0814;

  public static final int reverse = 0x7f0a081e;

  public static final int reverseSawtooth = 0x7f0a081f;

  public static final int right = 0x7f0a0829;

  public static final int right_icon = 0x7f0a082b;

  public static final int right_side = 0x7f0a082c;

  public static final int rounded = 0x7f0a0836;

  public static final int row = 0x7f0a083e;

  public static final int row_index_key = 0x7f0a083f;

  public static final int row_reverse = 0x7f0a0840;

  public static final int save_non_transition_alpha = 0x7f0a084f;

  public static final int save_overlay_view = 0x7f0a0850;

  public static final int sawtooth = 0x7f0a0851;

  public static final int scale = 0x7f0a0852;

  public static final int scan_qr = 0x7f0a0855;

  public static final int screen = 0x7f0a0856;

  public static final int scrollIndicatorDown = 0x7f0a0859;

  public static final int scrollIndicatorUp = 0x7f0a085a;

  public static final int scrollView = 0x7f0a085c;

  public static final int scrollable = 0x7f0a085d;

  public static final int search_badge = 0x7f0a0860;

  public static final int search_bar = 0x7f0a0861;

  public static final int search_button = 0x7f0a0864;

  public static final int search_close_btn = 0x7f0a0865;

  public static final int search_edit_frame = 0x7f0a0868;

  public static final int search_go_btn = 0x7f0a086a;

  public static final int search_mag_icon = 0x7f0a0871;

  public static final int search_plate = 0x7f0a0872;

  public static final int search_src_text = 0x7f0a0873;

  public static final int search_voice_btn = 0x7f0a0881;

  public static final int select_dialog_listview = 0x7f0a0887;

  public static final int selected = 0x7f0a0888;

  public static final int shadedBackground = 0x7f0a08a8;

  public static final int shortcut = 0x7f0a08b3;

  public static final int sin = 0x7f0a08bd;

  public static final int slide = 0x7f0a08c5;

  public static final int snackbar_action = 0x7f0a08ca;

  public static final int snackbar_text = 0x7f0a08cb;

  public static final int software = 0x7f0a08ce;

  public static final int space_around = 0x7f0a08d1;

  public static final int space_between = 0x7f0a08d2;

  public static final int space_evenly = 0x7f0a08d3;

  public static final int spacer = 0x7f0a08d4;

  public static final int spline = 0x7f0a08dc;

  public static final int split_action_bar = 0x7f0a08dd;

  public static final int spread = 0x7f0a08de;

  public static final int spread_inside = 0x7f0a08df;

  public static final int square = 0x7f0a08e1;

  public static final int src_atop = 0x7f0a08e2;

  public static final int src_in = 0x7f0a08e3;

  public static final int src_over = 0x7f0a08e4;

  public static final int standard = 0x7f0a08e5;

  public static final int start = 0x7f0a08eb;

  public static final int startHorizontal = 0x7f0a08ed;

  public static final int startVertical = 0x7f0a08f3;

  public static final int staticLayout = 0x7f0a08f5;

  public static final int staticPostLayout = 0x7f0a08f6;

  public static final int status_bar_latest_event_content = 0x7f0a0901;

  public static final int stereo = 0x7f0a0902;

  public static final int stop = 0x7f0a0903;

  public static final int stretch = 0x7f0a090c;

  public static final int submenuarrow = 0x7f0a0911;

  public static final int submit_area = 0x7f0a0914;

  public static final int surface = 0x7f0a0926;

  public static final int surface_view = 0x7f0a0927;

  public static final int surface_view_root = 0x7f0a0928;

  public static final int tabMode = 0x7f0a0932;

  public static final int tag_accessibility_actions = 0x7f0a0934;

  public static final int tag_accessibility_clickable_spans = 0x7f0a0935;

  public static final int tag_accessibility_heading = 0x7f0a0936;

  public static final int tag_accessibility_pane_title = 0x7f0a0937;

  public static final int tag_screen_reader_focusable = 0x7f0a093b;

  public static final int tag_transition_group = 0x7f0a093d;

  public static final int tag_unhandled_key_event_manager = 0x7f0a093e;

  public static final int tag_unhandled_key_listeners = 0x7f0a093f;

  public static final int takePicture = 0x7f0a0941;

  public static final int text = 0x7f0a094d;

  public static final int text2 = 0x7f0a094e;

  public static final int textBankName2 = 0x7f0a094f;

  public static final int textGuiTakePicture = 0x7f0a0952;

  public static final int textNote = 0x7f0a0954;

  public static final int textNoteErrorCamera = 0x7f0a0955;

  public static final int textSpacerNoButtons = 0x7f0a0956;

  public static final int textSpacerNoTitle = 0x7f0a0957;

  public static final int textTitle = 0x7f0a0959;

  public static final int textTitle2 = 0x7f0a095a;

  public static final int textUpload = 0x7f0a095d;

  public static final int textView = 0x7f0a095e;

  public static final int text_input_end_icon = 0x7f0a0960;

  public static final int text_input_start_icon = 0x7f0a0962;

  public static final int text_note_otp = 0x7f0a0963;

  public static final int textinput_counter = 0x7f0a0964;

  public static final int textinput_error = 0x7f0a0965;

  public static final int textinput_helper_text = 0x7f0a0966;

  public static final int textinput_placeholder = 0x7f0a0967;

  public static final int textinput_prefix_text = 0x7f0a0968;

  public static final int textinput_suffix_text = 0x7f0a0969;

  public static final int texture = 0x7f0a096a;

  public static final int texture_view = 0x7f0a096b;

  public static final int time = 0x7f0a0970;

  public static final int title = 0x7f0a0976;

  public static final int titleDividerNoCustom = 0x7f0a0977;

  public static final int titleError = 0x7f0a0978;

  public static final int titleErrorCamera = 0x7f0a0979;

  /**
   * Declaration order breaks here. titleRight holds 0x7f0a0980 but comes before titlePopup at
   * 0x7f0a097f, and "Popup" sorts before "Right" by name. Neither the names nor the values are
   * strictly ordered through the file, so a search over these fields cannot assume sorted order.
   */
  public static final int titleRight = 0x7f0a0980;

  /**
   * titlePopup's value is one below that of the field declared just above it, the one spot in this
   * run where a later field holds a smaller number.
   */
  public static final int titlePopup = 0x7f0a097f;

  public static final int title_amount = 0x7f0a0983;

  public static final int title_amount_hidden = 0x7f0a0984;

  public static final int title_bottom_left = 0x7f0a0985;

  public static final int title_note = 0x7f0a0986;

  public static final int title_result = 0x7f0a0987;

  public static final int title_select_method = 0x7f0a0988;

  public static final int title_template = 0x7f0a0989;

  public static final int title_type_identify = 0x7f0a098a;

  public static final int toast_icon = 0x7f0a0990;

  public static final int toast_root = 0x7f0a0991;

  public static final int toast_text = 0x7f0a0992;

  public static final int top = 0x7f0a099b;

  public static final int topPanel = 0x7f0a099d;

  public static final int torch = 0x7f0a09a1;

  public static final int touch_outside = 0x7f0a09b1;

  public static final int transition_current_scene = 0x7f0a09b9;

  public static final int transition_layout_save = 0x7f0a09ba;

  public static final int transition_position = 0x7f0a09bb;

  public static final int transition_scene_layoutid_cache = 0x7f0a09bc;

  public static final int transition_transform = 0x7f0a09bd;

  public static final int triangle = 0x7f0a09bf;

  /**
   * The values jump from 0x7f0a09bf (triangle) to 0x7f0a0a3e (txtAccountHolder), a gap of 127. The
   * txt fields that follow are numbered contiguously until txtValue, then skip one value before
   * txt_download.
   */
  public static final int txtAccountHolder = 0x7f0a0a3e;

  public static final int txtAccountNumber = 0x7f0a0a3f;

  public static final int txtBankName = 0x7f0a0a40;

  public static final int txtButton = 0x7f0a0a41;

  public static final int txtChangeBank = 0x7f0a0a42;

  public static final int txtClose = 0x7f0a0a43;

  public static final int txtDescription = 0x7f0a0a45;

  public static final int txtFlash = 0x7f0a0a46;

  public static final int txtForgotPassword = 0x7f0a0a47;

  public static final int txtHotline = 0x7f0a0a48;

  public static final int txtIdService = 0x7f0a0a49;

  public static final int txtLabel = 0x7f0a0a4a;

  public static final int txtMessageError = 0x7f0a0a4b;

  public static final int txtMoneyTransfer = 0x7f0a0a4c;

  public static final int txtNote = 0x7f0a0a4d;

  public static final int txtNoteMoneyTransfer = 0x7f0a0a4e;

  public static final int txtNotePassport = 0x7f0a0a4f;

  public static final int txtNoteVietQr = 0x7f0a0a50;

  public static final int txtPersonReserving = 0x7f0a0a51;

  public static final int txtTitle = 0x7f0a0a52;

  public static final int txtValue = 0x7f0a0a53;

  /**
   * txt_download (0x7f0a0a55) is the only txt field written in snake_case, and its value skips
   * 0x7f0a0a54 after txtValue. Do not assume a naming pattern decides the value.
   */
  public static final int txt_download = 0x7f0a0a55;

  public static final int unchecked = 0x7f0a0a5e;

  public static final int uniform = 0x7f0a0a5f;

  public static final int unlabeled = 0x7f0a0a62;

  public static final int up = 0x7f0a0a67;

  public static final int upLoadKyc = 0x7f0a0a68;

  public static final int video = 0x7f0a0ac2;

  /**
   * Order breaks again. view_offset_helper (0x7f0a0ad4) is declared before
   * viet_qr_bank_recycler_view (0x7f0a0ac3), though "viet" sorts before "view" and holds the
   * smaller value.
   */
  public static final int view_offset_helper = 0x7f0a0ad4;

  /**
   * This field's value, 0x7f0a0ac3, lies between video (0x7f0a0ac2) and the field above it, so its
   * position in the file does not match where its value falls.
   */
  public static final int viet_qr_bank_recycler_view = 0x7f0a0ac3;

  public static final int visible = 0x7f0a0adc;

  public static final int visible_removing_fragment_view_tag = 0x7f0a0add;

  public static final int webview = 0x7f0a0ae9;

  public static final int wide = 0x7f0a0aef;

  public static final int withinBounds = 0x7f0a0af5;

  public static final int wrap = 0x7f0a0af6;

  public static final int wrapButtonChangeMethod = 0x7f0a0af7;

  public static final int wrapLogoMC = 0x7f0a0af8;

  public static final int wrap_content = 0x7f0a0af9;

  public static final int wrap_reverse = 0x7f0a0afb;

  /**
   * zoom (0x7f0a0b04) is followed by a gap of 63 before the zxing fields, which start at
   * 0x7f0a0b43.
   */
  public static final int zoom = 0x7f0a0b04;

  /**
   * The zxing fields run contiguously from 0x7f0a0b43 to 0x7f0a0b4f in their declared order. They
   * are still separate constants, so each one is read by name, not reached by offset.
   */
  public static final int zxing_back_button = 0x7f0a0b43;

  public static final int zxing_barcode_scanner = 0x7f0a0b44;

  public static final int zxing_barcode_surface = 0x7f0a0b45;

  public static final int zxing_camera_closed = 0x7f0a0b46;

  public static final int zxing_camera_error = 0x7f0a0b47;

  public static final int zxing_decode = 0x7f0a0b48;

  public static final int zxing_decode_failed = 0x7f0a0b49;

  public static final int zxing_decode_succeeded = 0x7f0a0b4a;

  public static final int zxing_possible_result_points = 0x7f0a0b4b;

  public static final int zxing_preview_failed = 0x7f0a0b4c;

  /**
   * The name is used exactly as spelled. A call site that writes it any other way will not
   * compile.
   */
  public static final int zxing_prewiew_size_ready = 0x7f0a0b4d;

  public static final int zxing_status_view = 0x7f0a0b4e;

  /**
   * This is the largest value in the class, 0x7f0a0b4f. Its low half is 0x0b4f = 2895, so all low
   * halves lie between 1 and 2895. Because the top byte 0x7f is below 0x80, every field is a
   * positive int, which matters when a value is compared against 0 or -1.
   */
  public static final int zxing_viewfinder_view = 0x7f0a0b4f;

  /**
   * The empty private constructor stores nothing and makes no calls. It keeps the implicit public
   * constructor from existing, so `new R$id()` fails to compile outside this class.
   */
  private R$id() {}
}
