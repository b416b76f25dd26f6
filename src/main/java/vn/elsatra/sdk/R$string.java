/*
 * Holds a fixed table of named int constants, one per string entry, and nothing else: no methods,
 * no mutable state, no instances. Reading down the listing, names rise in character-code order and
 * the values rise with them. Every value is distinct and greater than the one above it, from
 * 2132017155 at the top to 2132019950 at the bottom. Runs of consecutive values alternate with
 * gaps, so the numbers carry identity only and support no arithmetic between entries.
 */
package vn.elsatra.sdk;

/**
 * Marked final and given only a private constructor, so the class can be neither subclassed nor
 * instantiated from outside. Each field is static final with a literal initializer, which makes it
 * a Java constant variable. Code that references one embeds the number itself, so changing a value
 * here without rebuilding every dependent leaves those dependents holding the old number. Being
 * constants, the fields are also legal as switch case labels. Android's Resources.getString throws
 * Resources.NotFoundException for an identifier that the packaged resource table does not hold.
 */
public final class R$string {
    /**
     * The two all-uppercase names sort ahead of every lowercase name because uppercase letters
     * have lower character codes, so they open the table. Their values are consecutive: C_TK is
     * 2132017155 and STK is 2132017156.
     */
    public static final int C_TK = 2132017155;
    public static final int STK = 2132017156;
    /**
     * Twenty-seven names share the abc_ prefix, and their values form an unbroken run from
     * 2132017157 through 2132017183, one per line, so each entry is exactly one above the entry
     * before it.
     */
    public static final int abc_action_bar_home_description = 2132017157;
    public static final int abc_action_bar_up_description = 2132017158;
    public static final int abc_action_menu_overflow_description = 2132017159;
    public static final int abc_action_mode_done = 2132017160;
    public static final int abc_activity_chooser_view_see_all = 2132017161;
    public static final int abc_activitychooserview_choose_application = 2132017162;
    public static final int abc_capital_off = 2132017163;
    public static final int abc_capital_on = 2132017164;
    public static final int abc_menu_alt_shortcut_label = 2132017165;
    public static final int abc_menu_ctrl_shortcut_label = 2132017166;
    public static final int abc_menu_delete_shortcut_label = 2132017167;
    public static final int abc_menu_enter_shortcut_label = 2132017168;
    public static final int abc_menu_function_shortcut_label = 2132017169;
    public static final int abc_menu_meta_shortcut_label = 2132017170;
    public static final int abc_menu_shift_shortcut_label = 2132017171;
    public static final int abc_menu_space_shortcut_label = 2132017172;
    public static final int abc_menu_sym_shortcut_label = 2132017173;
    public static final int abc_prepend_shortcut_label = 2132017174;
    public static final int abc_search_hint = 2132017175;
    public static final int abc_searchview_description_clear = 2132017176;
    public static final int abc_searchview_description_query = 2132017177;
    public static final int abc_searchview_description_search = 2132017178;
    public static final int abc_searchview_description_submit = 2132017179;
    public static final int abc_searchview_description_voice = 2132017180;
    public static final int abc_shareactionprovider_share_with = 2132017181;
    public static final int abc_shareactionprovider_share_with_application = 2132017182;
    public static final int abc_toolbar_collapse_description = 2132017183;
    /**
     * The value jumps from 2132017183 on the line above to 2132017193 here, a step of ten. Code
     * must never derive one of these identifiers from a neighbour by adding or subtracting,
     * because such a step can land on a number that no field in this table holds.
     */
    public static final int account_holder = 2132017193;
    public static final int account_not_activated = 2132017194;
    public static final int account_not_logged_in = 2132017197;
    public static final int account_number = 2132017198;
    public static final int account_unknown = 2132017201;
    /**
     * Within the account and active entries the steps are uneven: 2132017194 to 2132017197 is
     * three, 2132017201 to 2132017212 is eleven. Ordering follows the names, not any grouping by
     * meaning.
     */
    public static final int active_now = 2132017212;
    public static final int affiliate_account = 2132017230;
    public static final int allow = 2132017234;
    public static final int amount = 2132017241;
    public static final int amount_payment = 2132017244;
    /**
     * app_name is 2132017256 and app_version is 2132017258, a step of two even though the two
     * names are adjacent here.
     */
    public static final int app_name = 2132017256;
    public static final int app_version = 2132017258;
    public static final int appbar_scrolling_view_behavior = 2132017260;
    public static final int backside = 2132017299;
    public static final int balance_in_wallet_is_insufficient = 2132017304;
    public static final int bottom_sheet_behavior = 2132017342;
    /**
     * Twenty-three cameraview_ names run without a gap from 2132017397 to 2132017419.
     * cameraview_filter_none falls inside this run at 2132017412, purely by its alphabetical
     * position between lomoish and posterize.
     */
    public static final int cameraview_default_autofocus_marker = 2132017397;
    public static final int cameraview_filter_autofix = 2132017398;
    public static final int cameraview_filter_black_and_white = 2132017399;
    public static final int cameraview_filter_brightness = 2132017400;
    public static final int cameraview_filter_contrast = 2132017401;
    public static final int cameraview_filter_cross_process = 2132017402;
    public static final int cameraview_filter_documentary = 2132017403;
    public static final int cameraview_filter_duotone = 2132017404;
    public static final int cameraview_filter_fill_light = 2132017405;
    public static final int cameraview_filter_gamma = 2132017406;
    public static final int cameraview_filter_grain = 2132017407;
    public static final int cameraview_filter_grayscale = 2132017408;
    public static final int cameraview_filter_hue = 2132017409;
    public static final int cameraview_filter_invert_colors = 2132017410;
    public static final int cameraview_filter_lomoish = 2132017411;
    public static final int cameraview_filter_none = 2132017412;
    public static final int cameraview_filter_posterize = 2132017413;
    public static final int cameraview_filter_saturation = 2132017414;
    public static final int cameraview_filter_sepia = 2132017415;
    public static final int cameraview_filter_sharpness = 2132017416;
    public static final int cameraview_filter_temperature = 2132017417;
    public static final int cameraview_filter_tint = 2132017418;
    public static final int cameraview_filter_vignette = 2132017419;
    /**
     * After the cameraview_ run the sequence resumes at 2132017436, seventeen above 2132017419.
     */
    public static final int cancel_the_transaction = 2132017436;
    public static final int cannot_open_file_chooser = 2132017442;
    public static final int card_number = 2132017445;
    public static final int card_scanner_hint = 2132017446;
    public static final int card_scanner_hint2 = 2132017447;
    public static final int card_scanning = 2132017448;
    public static final int change = 2132017464;
    public static final int character_counter_content_description = 2132017467;
    public static final int character_counter_overflowed_content_description = 2132017468;
    public static final int character_counter_pattern = 2132017469;
    public static final int check_bank_transfer = 2132017489;
    public static final int checking = 2132017502;
    public static final int citizen_identity = 2132017504;
    public static final int clear_text_end_icon_content_description = 2132017505;
    public static final int close = 2132017506;
    /**
     * Eighteen names beginning common_google_play_services_ and common_ form a contiguous run from
     * 2132017663 to 2132017680. The jump into this run from close at 2132017506 is 157.
     */
    public static final int common_google_play_services_enable_button = 2132017663;
    public static final int common_google_play_services_enable_text = 2132017664;
    public static final int common_google_play_services_enable_title = 2132017665;
    public static final int common_google_play_services_install_button = 2132017666;
    public static final int common_google_play_services_install_text = 2132017667;
    public static final int common_google_play_services_install_title = 2132017668;
    public static final int common_google_play_services_notification_channel_name = 2132017669;
    public static final int common_google_play_services_notification_ticker = 2132017670;
    public static final int common_google_play_services_unknown_issue = 2132017671;
    public static final int common_google_play_services_unsupported_text = 2132017672;
    public static final int common_google_play_services_update_button = 2132017673;
    public static final int common_google_play_services_update_text = 2132017674;
    public static final int common_google_play_services_update_title = 2132017675;
    public static final int common_google_play_services_updating_text = 2132017676;
    public static final int common_google_play_services_wear_update_text = 2132017677;
    public static final int common_open_on_phone = 2132017678;
    public static final int common_signin_button_text = 2132017679;
    public static final int common_signin_button_text_long = 2132017680;
    /**
     * The confirm family is not contiguous. confirm is 2132017738, then
     * confirm_image_take_pictures_identify resumes at 2132017740. The run continues unbroken
     * through confirm_payment_2 at 2132017746, then skips to confirm_take_face at 2132017750.
     */
    public static final int confirm = 2132017738;
    public static final int confirm_image_take_pictures_identify = 2132017740;
    public static final int confirm_image_take_video_identify = 2132017741;
    public static final int confirm_otp = 2132017742;
    public static final int confirm_pass = 2132017743;
    public static final int confirm_passport = 2132017744;
    public static final int confirm_payment = 2132017745;
    public static final int confirm_payment_2 = 2132017746;
    public static final int confirm_take_face = 2132017750;
    public static final int confirm_take_photography = 2132017751;
    public static final int confirm_take_video = 2132017752;
    public static final int confirm_transfer = 2132017753;
    public static final int content = 2132017760;
    public static final int copied = 2132017772;
    public static final int credit_wallet = 2132017784;
    public static final int cvv = 2132017801;
    public static final int define_zxingandroidembedded = 2132017822;
    public static final int deposit_now = 2132017846;
    public static final int description_active_now = 2132017866;
    public static final int description_deposit_now = 2132017867;
    public static final int description_kyc_now = 2132017869;
    public static final int do_not_use_copies_of_identification_documents = 2132017937;
    public static final int domestic_atm_card = 2132017941;
    public static final int done = 2132017942;
    /**
     * download_failed_viet_qr, download_succeeded_viet_qr and download_viet_qr take 2132017946 to
     * 2132017948. The bare download_viet_qr sorts last because 'v' follows both 'f' and 's'.
     */
    public static final int download_failed_viet_qr = 2132017946;
    public static final int download_succeeded_viet_qr = 2132017947;
    public static final int download_viet_qr = 2132017948;
    /**
     * The values cross from 2132017948 to 2132018030 here. They are still plain ints well below
     * Integer.MAX_VALUE (2147483647), so no arithmetic on them in this table comes near overflow.
     */
    public static final int enter_number_card = 2132018030;
    /**
     * enter_the_OTP_code precedes enter_the_cardholder_full_name because uppercase 'O' (79) has a
     * lower code than lowercase 'c' (99). That ordering matches the values 2132018031 and
     * 2132018032.
     */
    public static final int enter_the_OTP_code = 2132018031;
    public static final int enter_the_cardholder_full_name = 2132018032;
    public static final int enter_the_number_card_on_the_front_of_the_card = 2132018033;
    public static final int error_icon_content_description = 2132018042;
    public static final int error_manual_bank = 2132018043;
    public static final int exposed_dropdown_menu_content_description = 2132018103;
    public static final int fab_transformation_scrim_behavior = 2132018104;
    public static final int fab_transformation_sheet_behavior = 2132018105;
    public static final int fee = 2132018136;
    public static final int file_browser = 2132018139;
    public static final int forgot_password = 2132018149;
    public static final int free = 2132018158;
    public static final int front = 2132018312;
    public static final int function_can_only_manipulate_production = 2132018316;
    public static final int go_to_the_account_information_below = 2132018327;
    public static final int grant_permission_access_camera = 2132018335;
    public static final int grant_permission_access_camera_desc = 2132018336;
    public static final int grant_permission_access_storage = 2132018337;
    public static final int grant_permission_access_storage_desc = 2132018338;
    public static final int hide_bottom_view_on_scroll_behavior = 2132018369;
    public static final int icon_content_description = 2132018382;
    /**
     * The field name id_serice is used as it stands. Renaming it changes every Java reference but
     * not the number, and every dependent must be rebuilt to see either change.
     */
    public static final int id_serice = 2132018388;
    public static final int identity_card = 2132018389;
    public static final int item_view_role_description = 2132018475;
    /**
     * keep_the_QRCode_in_the_frame comes before keeps_face_identify because '_' (95) sorts below
     * 's' (115). The values are 2132018478 and 2132018479.
     */
    public static final int keep_the_QRCode_in_the_frame = 2132018478;
    public static final int keeps_face_identify = 2132018479;
    public static final int keeps_photos_sharp_without_blurring = 2132018480;
    public static final int kyc_now = 2132018482;
    /**
     * Nine library_zxingandroidembedded_ names run contiguously from 2132018519 to 2132018527.
     * Within them authorWebsite follows author because the shorter name is a prefix of the longer.
     */
    public static final int library_zxingandroidembedded_author = 2132018519;
    public static final int library_zxingandroidembedded_authorWebsite = 2132018520;
    public static final int library_zxingandroidembedded_isOpenSource = 2132018521;
    public static final int library_zxingandroidembedded_libraryDescription = 2132018522;
    public static final int library_zxingandroidembedded_libraryName = 2132018523;
    public static final int library_zxingandroidembedded_libraryVersion = 2132018524;
    public static final int library_zxingandroidembedded_libraryWebsite = 2132018525;
    public static final int library_zxingandroidembedded_licenseId = 2132018526;
    public static final int library_zxingandroidembedded_repositoryLink = 2132018527;
    /**
     * list_bank_support and list_bank_support_u are adjacent at 2132018530 and 2132018531. As with
     * author above, the name that is a prefix of the other sorts first.
     */
    public static final int list_bank_support = 2132018530;
    public static final int list_bank_support_u = 2132018531;
    public static final int material_slider_range_end = 2132018581;
    public static final int material_slider_range_start = 2132018582;
    public static final int maximum_transaction_amount = 2132018593;
    public static final int method = 2132018604;
    public static final int method_not_supported = 2132018605;
    public static final int min_transaction_amount = 2132018610;
    /**
     * The mtrl_ entries are mostly consecutive with small holes. 2132018629 jumps to 2132018641,
     * 2132018645 skips to 2132018647, and 2132018659 skips to 2132018661, so a count of names here
     * does not equal the width of their value range.
     */
    public static final int mtrl_badge_numberless_content_description = 2132018629;
    public static final int mtrl_chip_close_icon_content_description = 2132018641;
    public static final int mtrl_exceed_max_badge_number_content_description = 2132018642;
    public static final int mtrl_exceed_max_badge_number_suffix = 2132018643;
    /**
     * mtrl_picker_a11y_next_month is 2132018644 and mtrl_picker_a11y_prev_month is 2132018645,
     * ordered by 'n' before 'p'.
     */
    public static final int mtrl_picker_a11y_next_month = 2132018644;
    public static final int mtrl_picker_a11y_prev_month = 2132018645;
    public static final int mtrl_picker_announce_current_selection = 2132018647;
    public static final int mtrl_picker_cancel = 2132018649;
    public static final int mtrl_picker_confirm = 2132018650;
    public static final int mtrl_picker_date_header_selected = 2132018651;
    public static final int mtrl_picker_date_header_title = 2132018652;
    public static final int mtrl_picker_date_header_unselected = 2132018653;
    public static final int mtrl_picker_day_of_week_column_header = 2132018654;
    public static final int mtrl_picker_invalid_format = 2132018656;
    public static final int mtrl_picker_invalid_format_example = 2132018657;
    public static final int mtrl_picker_invalid_format_use = 2132018658;
    public static final int mtrl_picker_invalid_range = 2132018659;
    public static final int mtrl_picker_navigate_to_year_description = 2132018661;
    public static final int mtrl_picker_out_of_range = 2132018662;
    public static final int mtrl_picker_range_header_only_end_selected = 2132018663;
    public static final int mtrl_picker_range_header_only_start_selected = 2132018664;
    public static final int mtrl_picker_range_header_selected = 2132018665;
    public static final int mtrl_picker_range_header_title = 2132018666;
    public static final int mtrl_picker_range_header_unselected = 2132018667;
    public static final int mtrl_picker_save = 2132018668;
    public static final int mtrl_picker_text_input_date_hint = 2132018670;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2132018671;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2132018672;
    public static final int mtrl_picker_text_input_day_abbr = 2132018673;
    public static final int mtrl_picker_text_input_month_abbr = 2132018674;
    public static final int mtrl_picker_text_input_year_abbr = 2132018675;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2132018677;
    public static final int mtrl_picker_toggle_to_day_selection = 2132018678;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2132018679;
    public static final int mtrl_picker_toggle_to_year_selection = 2132018680;
    /**
     * The simple words next, ok and other sit at 2132018714, 2132018769 and 2132018810. Their wide
     * spacing shows that alphabetical neighbours can be far apart numerically.
     */
    public static final int next = 2132018714;
    public static final int no_payment_method_found = 2132018718;
    public static final int not_found_bank = 2132018723;
    public static final int note_bank_transfer = 2132018731;
    public static final int note_take_identify = 2132018736;
    public static final int number_card_error = 2132018762;
    public static final int off_flash = 2132018764;
    public static final int ok = 2132018769;
    public static final int on_flash = 2132018771;
    public static final int other = 2132018810;
    /**
     * paper_photography 2132018820 and passport 2132018822 are followed by a contiguous run
     * through path_password_strike_through at 2132018827.
     */
    public static final int paper_photography = 2132018820;
    public static final int passport = 2132018822;
    public static final int password_toggle_content_description = 2132018823;
    public static final int path_password_eye = 2132018824;
    public static final int path_password_eye_mask_strike_through = 2132018825;
    public static final int path_password_eye_mask_visible = 2132018826;
    public static final int path_password_strike_through = 2132018827;
    /**
     * The payment family starts at 2132018859. payment_fail is 2132018863, then payment_pending
     * through payment_success run contiguously from 2132018870 to 2132018873.
     */
    public static final int payment = 2132018859;
    public static final int payment_fail = 2132018863;
    public static final int payment_pending = 2132018870;
    public static final int payment_pending_description = 2132018871;
    public static final int payment_pending_hotline = 2132018872;
    public static final int payment_success = 2132018873;
    public static final int person_receiving = 2132018877;
    /**
     * The please_ entries jump from 2132018912 to 2132018914, run through 2132018918, then skip to
     * 2132018922 for please_take_avatar. They run on to please_transfer at 2132018925.
     */
    public static final int please_check_the_correct_name_printed_on_the_card = 2132018911;
    public static final int please_check_transaction = 2132018912;
    public static final int please_enter_otp_from_phone_number = 2132018914;
    public static final int please_enter_pass = 2132018915;
    public static final int please_enter_the_phone_number = 2132018916;
    public static final int please_grant_permission = 2132018917;
    public static final int please_keep_your_face_in_the_circle_frame = 2132018918;
    public static final int please_take_avatar = 2132018922;
    public static final int please_take_pictures_center = 2132018923;
    public static final int please_take_video = 2132018924;
    public static final int please_transfer = 2132018925;
    public static final int receiver = 2132018989;
    /**
     * The release_ entries form a contiguous block from 2132019063 to 2132019066.
     * release_date_mm_yy follows release_date_expired because 'm' sorts after 'e'.
     */
    public static final int release_date_error = 2132019063;
    public static final int release_date_expired = 2132019064;
    public static final int release_date_mm_yy = 2132019065;
    public static final int release_issue_date = 2132019066;
    public static final int resend_otp = 2132019138;
    public static final int result_bank_transfer = 2132019144;
    public static final int scan_qr_code = 2132019195;
    public static final int scan_viet_qr = 2132019196;
    public static final int search = 2132019200;
    public static final int search_menu_title = 2132019203;
    public static final int select_bank = 2132019216;
    public static final int select_identity = 2132019220;
    public static final int select_method_payment = 2132019223;
    public static final int service_code = 2132019247;
    /**
     * status_bar_notification_info_overflow stands alone at 2132019319. Its neighbours on either
     * side are 72 and 95 away.
     */
    public static final int status_bar_notification_info_overflow = 2132019319;
    /**
     * The take_ entries run 2132019414 to 2132019419, skip two values, and resume at
     * take_picture_again, 2132019422. take_video and take_video_face_identify follow at 2132019423
     * and 2132019424.
     */
    public static final int take_again = 2132019414;
    public static final int take_face = 2132019415;
    public static final int take_face_photography = 2132019416;
    public static final int take_identify = 2132019417;
    public static final int take_identify_photography = 2132019418;
    public static final int take_note_identify = 2132019419;
    public static final int take_picture_again = 2132019422;
    public static final int take_video = 2132019423;
    public static final int take_video_face_identify = 2132019424;
    /**
     * These two long names differ only after the common stem. Their suffixes compare at 'P' (80)
     * against 't' (116), which puts the PayME_WALLET name first at 2132019551.
     */
    public static final int that_was_sent_to_the_phone_number_that_registered_PayME_WALLET = 2132019551;
    public static final int that_was_sent_to_the_phone_number_that_registered_the_card = 2132019552;
    public static final int the_card_must_be_placed_inside_the_camera_frame = 2132019553;
    public static final int the_cardholder_full_name = 2132019554;
    public static final int time_video = 2132019570;
    /**
     * From toast_message at 2132019621 onward the gaps widen again: 2132019653, 2132019661,
     * 2132019664, 2132019686. Only adjacency in the listing, never the size of the step, reflects
     * name order.
     */
    public static final int toast_message = 2132019621;
    public static final int total_payment = 2132019653;
    public static final int transaction_code = 2132019661;
    public static final int transaction_fee = 2132019664;
    public static final int transaction_time = 2132019686;
    public static final int understood = 2132019735;
    public static final int use_your_own_valid_id = 2132019772;
    public static final int viet_qr_note = 2132019819;
    /**
     * The four zxing_ names close the table with the contiguous run 2132019947 to 2132019950. The
     * last of these is the largest value the class declares.
     */
    public static final int zxing_app_name = 2132019947;
    public static final int zxing_button_ok = 2132019948;
    public static final int zxing_msg_camera_framework_bug = 2132019949;
    public static final int zxing_msg_default_status = 2132019950;

    /**
     * The empty private constructor replaces Java's implicit public one, so the class cannot be
     * instantiated from outside. Together with final, only its static fields can be used.
     */
    private R$string() {
    }
}
