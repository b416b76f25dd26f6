/*
 * Declares a holder of 912 named int constants that other code can refer to by name instead of by
 * number. Each field is a public static final int with a constant initializer, and a private
 * constructor is the only other member, so nothing here holds or changes state at run time. Since
 * the initializers are constant expressions, javac copies each value into every class that reads
 * the field. Editing a number here therefore reaches only callers that are recompiled with it. The
 * order of the declarations does not follow value order: the fields from action_payment onward use
 * values that fall between those of the earlier fields.
 */
package com.garrefen.library;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated from outside. Fields are read statically, as in R$string.app_name. The dollar sign
 * is a legal identifier character in Java, so callers must spell the class name exactly as it is
 * written.
 */
public final class R$string {
  /**
   * C_TK holds the smallest value in the class, 2132017155, and STK the next one, 2132017156; both
   * names are used as they stand. Every value here is positive and more than fifteen million below
   * Integer.MAX_VALUE, 2147483647, so storing or comparing these values as plain int never wraps.
   * Because every field is final, any attempt to assign one fails to compile.
   */
  public static final int C_TK = 2132017155;

  public static final int STK = 2132017156;

  /**
   * The abc_ fields fill the contiguous range 2132017157 through 2132017183, with 27 fields for 27
   * values. Each name in the group therefore maps to exactly one number, and no number in that
   * range is held by two names.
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
   * The value before this one, on abc_toolbar_collapse_description, is 2132017183, while this one
   * is 2132017192. A value is therefore not always its predecessor plus one. Code must look a
   * value up by field name rather than work it out from a neighbouring field.
   */
  public static final int account_deactivate_user = 2132017192;

  public static final int account_holder = 2132017193;

  public static final int account_not_activated = 2132017194;

  public static final int account_not_logged_in = 2132017197;

  public static final int account_number = 2132017198;

  public static final int account_unknown = 2132017201;

  public static final int active_now = 2132017212;

  public static final int add_photo = 2132017221;

  public static final int affiliate_account = 2132017230;

  /**
   * This field is declared among names beginning with "a", although its own name sorts later. Its
   * value, 2132017232, still lies between affiliate_account at 2132017230 and allow at 2132017234.
   * Within this first run, declaration order follows the numbers and not the alphabet.
   */
  public static final int garrefen = 2132017232;

  /**
   * allow and the six allow_permission fields, together with amount, take the eight consecutive
   * values 2132017234 through 2132017241.
   */
  public static final int allow = 2132017234;

  public static final int allow_permission = 2132017235;

  public static final int allow_permission_message = 2132017236;

  public static final int allow_permission_setting_message = 2132017237;

  public static final int allow_permission_setting_step_1 = 2132017238;

  public static final int allow_permission_setting_step_2 = 2132017239;

  public static final int allow_permission_title = 2132017240;

  public static final int amount = 2132017241;

  /**
   * amount_payment is 2132017244, three above amount at 2132017241, even though the two are
   * declared next to each other. Similar names are no evidence of consecutive values.
   */
  public static final int amount_payment = 2132017244;

  public static final int androidx_camera_default_config_provider = 2132017253;

  public static final int androidx_startup = 2132017254;

  public static final int announcement_today_with_time = 2132017255;

  /**
   * Like every field here, app_name is a plain int, so the compiler accepts it anywhere an int is
   * expected. Passing amount where app_name was meant would still compile; only the name written
   * at the call site shows the intent. If this value were changed from 2132017256, a class
   * compiled earlier that reads R$string.app_name would keep 2132017256 until it is recompiled.
   */
  public static final int app_name = 2132017256;

  public static final int app_settings = 2132017257;

  public static final int app_version = 2132017258;

  public static final int appbar_scrolling_view_behavior = 2132017260;

  public static final int back = 2132017296;

  public static final int backside = 2132017299;

  /**
   * The six balance_ fields run without a break from 2132017303 to 2132017308.
   * balance_update_descrease is used as it stands, and references must repeat that exact spelling.
   */
  public static final int balance_child_account = 2132017303;

  public static final int balance_in_wallet_is_insufficient = 2132017304;

  public static final int balance_not_enough = 2132017305;

  public static final int balance_update_descrease = 2132017306;

  public static final int balance_update_increase = 2132017307;

  public static final int balance_update_notification_title = 2132017308;

  /**
   * bottom_sheet_behavior at 2132017342 and the five bottomsheet_ fields at 2132017343 through
   * 2132017347 are separate identifiers. Whether a name has the extra underscore decides which
   * constant a reference gets.
   */
  public static final int bottom_sheet_behavior = 2132017342;

  public static final int bottomsheet_action_collapse = 2132017343;

  public static final int bottomsheet_action_expand = 2132017344;

  public static final int bottomsheet_action_expand_halfway = 2132017345;

  public static final int bottomsheet_drag_handle_clicked = 2132017346;

  public static final int bottomsheet_drag_handle_content_description = 2132017347;

  public static final int cam_crop_hint = 2132017369;

  /**
   * camera_hint is 2132017379 and camera_hint_face_detected is 2132017381, so the difference of
   * two between them shows that even closely related names can skip a number.
   */
  public static final int camera_hint = 2132017379;

  public static final int camera_hint_face_detected = 2132017381;

  public static final int camera_hint_face_not_detected = 2132017382;

  public static final int camera_hint_id = 2132017383;

  public static final int camera_id_back = 2132017385;

  public static final int camera_id_front = 2132017386;

  public static final int camera_permission_step_1 = 2132017388;

  public static final int camera_permission_step_2 = 2132017389;

  public static final int cameraview_default_autofocus_marker = 2132017397;

  /**
   * The 22 cameraview_filter_ fields take the consecutive values 2132017398 through 2132017419,
   * directly after cameraview_default_autofocus_marker at 2132017397.
   */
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

  /**
   * Because each field is a constant expression and no two fields in the class share a value, any
   * of them can serve as a case label in a switch on an int. Two labels that resolved to the same
   * number would fail to compile.
   */
  public static final int cameraview_filter_none = 2132017412;

  public static final int cameraview_filter_posterize = 2132017413;

  public static final int cameraview_filter_saturation = 2132017414;

  public static final int cameraview_filter_sepia = 2132017415;

  public static final int cameraview_filter_sharpness = 2132017416;

  public static final int cameraview_filter_temperature = 2132017417;

  public static final int cameraview_filter_tint = 2132017418;

  public static final int cameraview_filter_vignette = 2132017419;

  /**
   * cancel_auto is 2132017422, one above cancel at 2132017421, which is declared in the later run
   * near the end of the class. Counting cancel, cancel_auto and the six cancel_by_ fields, the
   * values 2132017421 through 2132017428 are contiguous across both runs.
   */
  public static final int cancel_auto = 2132017422;

  public static final int cancel_by_customer_ask = 2132017423;

  public static final int cancel_by_driver = 2132017424;

  public static final int cancel_by_driver_prefix = 2132017425;

  public static final int cancel_by_item_invalid = 2132017426;

  public static final int cancel_by_other_reason = 2132017427;

  public static final int cancel_by_unable_fulfill = 2132017428;

  public static final int cancel_the_transaction = 2132017436;

  public static final int cannot_open_file_chooser = 2132017442;

  /**
   * The four card_ fields hold 2132017445 through 2132017448 in order: card_number,
   * card_scanner_hint, card_scanner_hint2, card_scanning.
   */
  public static final int card_number = 2132017445;

  public static final int card_scanner_hint = 2132017446;

  public static final int card_scanner_hint2 = 2132017447;

  public static final int card_scanning = 2132017448;

  public static final int cash_advance_amount = 2132017450;

  public static final int change = 2132017464;

  public static final int character_counter_content_description = 2132017467;

  public static final int character_counter_overflowed_content_description = 2132017468;

  public static final int character_counter_pattern = 2132017469;

  /**
   * Read alone, this run of chat_ values jumps from 2132017472 to 2132017478. Four of the numbers
   * in between, 2132017473 through 2132017476, belong to the chat_hint_ fields declared in the
   * later run.
   */
  public static final int chat_action_contact = 2132017470;

  public static final int chat_camera = 2132017471;

  public static final int chat_create_thread_with_users_fail_toast = 2132017472;

  public static final int chat_image = 2132017478;

  public static final int chat_location = 2132017479;

  public static final int chat_select_locations = 2132017481;

  public static final int chat_send = 2132017482;

  public static final int chat_send_this_location = 2132017483;

  public static final int chat_suggest_replies_header = 2132017484;

  public static final int chat_tap_to_view_image = 2132017485;

  public static final int chat_tap_to_view_on_map = 2132017486;

  public static final int chat_type_your_message = 2132017487;

  public static final int check_bank_transfer = 2132017489;

  public static final int checking = 2132017502;

  public static final int citizen_identity = 2132017504;

  public static final int clear_text_end_icon_content_description = 2132017505;

  public static final int close = 2132017506;

  public static final int close_drawer = 2132017507;

  public static final int close_sheet = 2132017508;

  /**
   * code_exist at 2132017544 and code_length_invalid at 2132017545 are adjacent values with
   * adjacent names.
   */
  public static final int code_exist = 2132017544;

  public static final int code_length_invalid = 2132017545;

  /**
   * This field and the 22 after it, ending at 2132017657, fill 23 consecutive values with no
   * number left over.
   */
  public static final int com_facebook_device_auth_instructions = 2132017635;

  public static final int com_facebook_image_download_unknown_error = 2132017636;

  public static final int com_facebook_internet_permission_error_message = 2132017637;

  public static final int com_facebook_internet_permission_error_title = 2132017638;

  public static final int com_facebook_like_button_liked = 2132017639;

  public static final int com_facebook_like_button_not_liked = 2132017640;

  public static final int com_facebook_loading = 2132017641;

  public static final int com_facebook_loginview_cancel_action = 2132017642;

  public static final int com_facebook_loginview_log_in_button = 2132017643;

  public static final int com_facebook_loginview_log_in_button_continue = 2132017644;

  public static final int com_facebook_loginview_log_in_button_long = 2132017645;

  public static final int com_facebook_loginview_log_out_action = 2132017646;

  public static final int com_facebook_loginview_log_out_button = 2132017647;

  public static final int com_facebook_loginview_logged_in_as = 2132017648;

  public static final int com_facebook_loginview_logged_in_using_facebook = 2132017649;

  public static final int com_facebook_send_button_text = 2132017650;

  public static final int com_facebook_share_button_text = 2132017651;

  public static final int com_facebook_smart_device_instructions = 2132017652;

  public static final int com_facebook_smart_device_instructions_or = 2132017653;

  public static final int com_facebook_smart_login_confirmation_cancel = 2132017654;

  public static final int com_facebook_smart_login_confirmation_continue_as = 2132017655;

  public static final int com_facebook_smart_login_confirmation_title = 2132017656;

  public static final int com_facebook_tooltip_default = 2132017657;

  public static final int comment_hint = 2132017662;

  /**
   * The common_ fields, from 2132017663 through 2132017680, are 18 declarations on 18 consecutive
   * values.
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

  public static final int compensation_policy = 2132017682;

  public static final int complete_confirm_dialog_content = 2132017683;

  /**
   * The components_ group covers 2132017690 through 2132017733, 44 values. Forty of its fields are
   * declared in this run and four in the later one. For example, components_alert_button_text is
   * 2132017691 and components_badge is 2132017694; the numbers between belong to
   * components_alert_description and components_alert_title.
   */
  public static final int components_alert = 2132017690;

  public static final int components_alert_button_text = 2132017691;

  public static final int components_badge = 2132017694;

  public static final int components_body = 2132017695;

  public static final int components_body_1_text = 2132017696;

  public static final int components_body_2_text = 2132017697;

  public static final int components_body_3_text = 2132017698;

  public static final int components_body_4_text = 2132017699;

  public static final int components_button = 2132017700;

  public static final int components_button_1_text = 2132017701;

  public static final int components_button_2_text = 2132017702;

  public static final int components_button_3_text = 2132017703;

  public static final int components_button_4_text = 2132017704;

  public static final int components_caption = 2132017705;

  public static final int components_caption_1_text = 2132017706;

  public static final int components_caption_2_text = 2132017707;

  public static final int components_caption_3_text = 2132017708;

  public static final int components_caption_4_text = 2132017709;

  public static final int components_edit_text = 2132017710;

  public static final int components_heading = 2132017711;

  /**
   * components_heading_1_text is 2132017712, and each higher number in the name adds one, up to
   * components_heading_6_text at 2132017717. The class offers no formula for this, so code must
   * still name each field rather than add an offset.
   */
  public static final int components_heading_1_text = 2132017712;

  public static final int components_heading_2_text = 2132017713;

  public static final int components_heading_3_text = 2132017714;

  public static final int components_heading_4_text = 2132017715;

  public static final int components_heading_5_text = 2132017716;

  public static final int components_heading_6_text = 2132017717;

  public static final int components_navigation_bar = 2132017718;

  public static final int components_overline_1_text = 2132017719;

  public static final int components_overline_2_text = 2132017720;

  public static final int components_overline_title = 2132017721;

  public static final int components_pill_header = 2132017722;

  /**
   * components_pop_up is 2132017723 and components_pop_up_button is 2132017724.
   * components_pop_up_description at 2132017725 and components_pop_up_title at 2132017726 come
   * from the later run, and then components_search_box resumes at 2132017727.
   */
  public static final int components_pop_up = 2132017723;

  public static final int components_pop_up_button = 2132017724;

  public static final int components_search_box = 2132017727;

  public static final int components_stepper = 2132017728;

  public static final int components_text_link = 2132017729;

  public static final int components_text_link_primary = 2132017730;

  public static final int components_text_link_primary_with_icon = 2132017731;

  public static final int components_text_link_secondary = 2132017732;

  public static final int components_text_link_secondary_with_icon = 2132017733;

  public static final int concurrent_order_error_message = 2132017734;

  public static final int concurrent_order_error_title = 2132017735;

  /**
   * confirm_image_take_pictures_identify at 2132017740 lies two above confirm, 2132017738, which
   * is declared among the later fields. The confirm_ names are therefore spread across both runs.
   */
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

  /**
   * continue is a reserved word in Java and cannot be an identifier. That is why this field
   * carries a trailing underscore, and every reference must include it.
   */
  public static final int continue_ = 2132017766;

  public static final int copied = 2132017772;

  public static final int copy_toast_msg = 2132017774;

  public static final int corporate_register = 2132017775;

  public static final int credit_wallet = 2132017784;

  /**
   * The eight crop_image_ fields hold 2132017786 through 2132017793 without a gap.
   */
  public static final int crop_image_activity_no_permissions = 2132017786;

  public static final int crop_image_activity_title = 2132017787;

  public static final int crop_image_menu_crop = 2132017788;

  public static final int crop_image_menu_flip = 2132017789;

  public static final int crop_image_menu_flip_horizontally = 2132017790;

  public static final int crop_image_menu_flip_vertically = 2132017791;

  public static final int crop_image_menu_rotate_left = 2132017792;

  public static final int crop_image_menu_rotate_right = 2132017793;

  public static final int cvv = 2132017801;

  public static final int date = 2132017803;

  public static final int date_at_time = 2132017804;

  public static final int default_country_code = 2132017815;

  public static final int default_country_iso_code = 2132017816;

  public static final int default_error_message = 2132017817;

  public static final int default_popup_window_title = 2132017819;

  public static final int define_zxingandroidembedded = 2132017822;

  public static final int deposit_now = 2132017846;

  /**
   * The twelve desc_ fields, 2132017853 through 2132017864, are contiguous, and their order by
   * value matches their order by name.
   */
  public static final int desc_accepted = 2132017853;

  public static final int desc_cancel = 2132017854;

  public static final int desc_completed = 2132017855;

  public static final int desc_confirm_order = 2132017856;

  public static final int desc_history = 2132017857;

  public static final int desc_in_process = 2132017858;

  public static final int desc_login_layout = 2132017859;

  public static final int desc_menu_more = 2132017860;

  public static final int desc_menu_statistic = 2132017861;

  public static final int desc_menu_task = 2132017862;

  public static final int desc_notification = 2132017863;

  public static final int desc_service_layout = 2132017864;

  public static final int description_active_now = 2132017866;

  public static final int description_deposit_now = 2132017867;

  public static final int description_kyc_now = 2132017869;

  /**
   * dialog_camera_permission_message and dialog_camera_permission_title are 2132017882 and
   * 2132017883. The storage pair sits at 2132017916 and 2132017917, and
   * dialog_title_photos_options, from the later run, sits at 2132017919.
   */
  public static final int dialog_camera_permission_message = 2132017882;

  public static final int dialog_camera_permission_title = 2132017883;

  public static final int dialog_storage_permission_message = 2132017916;

  public static final int dialog_storage_permission_title = 2132017917;

  public static final int diamond = 2132017924;

  public static final int dismiss = 2132017925;

  public static final int dismiss_all = 2132017926;

  public static final int do_not_use_copies_of_identification_documents = 2132017937;

  public static final int domestic_atm_card = 2132017941;

  public static final int done = 2132017942;

  public static final int download_failed_viet_qr = 2132017946;

  public static final int download_succeeded_viet_qr = 2132017947;

  public static final int download_viet_qr = 2132017948;

  public static final int downloaded = 2132017949;

  public static final int driver_is_not_polite = 2132017954;

  public static final int dropdown_menu = 2132017977;

  public static final int earlier = 2132017980;

  public static final int edit = 2132017984;

  /**
   * The nineteen ef_ fields run from 2132017985 to 2132018003, crossing the thousands boundary
   * with no change in spacing. ef_ltitle_permission_denied is used as it stands.
   */
  public static final int ef_camera = 2132017985;

  public static final int ef_content_desc_folder = 2132017986;

  public static final int ef_content_desc_image = 2132017987;

  public static final int ef_done = 2132017988;

  public static final int ef_error_create_image_file = 2132017989;

  public static final int ef_error_no_camera = 2132017990;

  public static final int ef_error_null_cursor = 2132017991;

  public static final int ef_gif = 2132017992;

  public static final int ef_ltitle_permission_denied = 2132017993;

  public static final int ef_msg_empty_images = 2132017994;

  public static final int ef_msg_limit_images = 2132017995;

  public static final int ef_msg_no_camera_permission = 2132017996;

  public static final int ef_msg_no_write_external_permission = 2132017997;

  public static final int ef_ok = 2132017998;

  public static final int ef_permission_write_external_rationale = 2132017999;

  public static final int ef_selected = 2132018000;

  public static final int ef_selected_with_limit = 2132018001;

  public static final int ef_title_folder = 2132018002;

  public static final int ef_title_select_image = 2132018003;

  public static final int email = 2132018004;

  public static final int empty_announcement = 2132018008;

  public static final int empty_news = 2132018012;

  public static final int empty_news_header = 2132018013;

  public static final int enable = 2132018022;

  public static final int enable_gps = 2132018023;

  /**
   * enter_number_card is 2132018030 and enter_the_OTP_code is 2132018031. Identifiers are
   * case-sensitive, so enter_the_otp_code would not resolve to this field. enter_at_least_6, at
   * 2132018027, is declared in the later run.
   */
  public static final int enter_number_card = 2132018030;

  public static final int enter_the_OTP_code = 2132018031;

  public static final int enter_the_cardholder_full_name = 2132018032;

  public static final int enter_the_number_card_on_the_front_of_the_card = 2132018033;

  public static final int error_a11y_label = 2132018035;

  public static final int error_could_not_take_photo = 2132018037;

  public static final int error_icon_content_description = 2132018042;

  public static final int error_manual_bank = 2132018043;

  public static final int error_sd_card_not_mounted = 2132018073;

  public static final int error_sd_card_not_used = 2132018074;

  /**
   * The ten estimate_time_ fields, 2132018080 through 2132018089, alternate between a plain name
   * and its _ago form. For example, estimate_time_day is 2132018080 and estimate_time_day_ago is
   * 2132018081.
   */
  public static final int estimate_time_day = 2132018080;

  public static final int estimate_time_day_ago = 2132018081;

  public static final int estimate_time_day_hour = 2132018082;

  public static final int estimate_time_day_hour_ago = 2132018083;

  public static final int estimate_time_hour = 2132018084;

  public static final int estimate_time_hour_ago = 2132018085;

  public static final int estimate_time_hour_min = 2132018086;

  public static final int estimate_time_hour_min_ago = 2132018087;

  public static final int estimate_time_min = 2132018088;

  public static final int estimate_time_min_ago = 2132018089;

  public static final int exit_confirm = 2132018093;

  public static final int exposed_dropdown_menu_content_description = 2132018103;

  public static final int fab_transformation_scrim_behavior = 2132018104;

  public static final int fab_transformation_sheet_behavior = 2132018105;

  public static final int fail_comment_dialog_title = 2132018110;

  public static final int fail_reason_title = 2132018123;

  public static final int failed = 2132018125;

  public static final int fallback_menu_item_copy_link = 2132018128;

  public static final int fallback_menu_item_open_in_browser = 2132018129;

  public static final int fallback_menu_item_share_link = 2132018130;

  public static final int fcm_fallback_notification_channel_label = 2132018134;

  public static final int fee = 2132018136;

  public static final int file_browser = 2132018139;

  /**
   * The six filter_ fields take 2132018141 through 2132018146, and finish follows at 2132018147.
   */
  public static final int filter_accepted = 2132018141;

  public static final int filter_all = 2132018142;

  public static final int filter_assigning = 2132018143;

  public static final int filter_canceled = 2132018144;

  public static final int filter_completed = 2132018145;

  public static final int filter_in_process = 2132018146;

  public static final int finish = 2132018147;

  public static final int forgot_password = 2132018149;

  /**
   * format_time_at is 2132018151. Together with format_currency at 2132018150 from the later run,
   * the format_ values 2132018150 through 2132018154 are contiguous.
   */
  public static final int format_time_at = 2132018151;

  public static final int format_time_on = 2132018152;

  public static final int format_tomorrow_with_time = 2132018153;

  public static final int format_yesterday_with_time = 2132018154;

  public static final int free = 2132018158;

  public static final int front = 2132018312;

  public static final int function_can_only_manipulate_production = 2132018316;

  public static final int get_order_detail_fail = 2132018322;

  public static final int go_to_the_account_information_below = 2132018327;

  public static final int gold = 2132018328;

  public static final int gps_dialog_content = 2132018334;

  /**
   * The four grant_permission_access_ fields take 2132018335 through 2132018338, pairing each name
   * with its _desc form.
   */
  public static final int grant_permission_access_camera = 2132018335;

  public static final int grant_permission_access_camera_desc = 2132018336;

  public static final int grant_permission_access_storage = 2132018337;

  public static final int grant_permission_access_storage_desc = 2132018338;

  public static final int hide_bottom_view_on_scroll_behavior = 2132018369;

  public static final int hour_quantity = 2132018373;

  public static final int how_it_works = 2132018376;

  public static final int icon_content_description = 2132018382;

  /**
   * id is an ordinary identifier in Java, not a reserved word, so it needs no suffix, unlike
   * continue_.
   */
  public static final int id = 2132018383;

  /**
   * id_serice is used as it stands; a reference with any other spelling would not compile.
   */
  public static final int id_serice = 2132018388;

  public static final int identity_card = 2132018389;

  public static final int image_picker_from_gallery_fail = 2132018393;

  public static final int in_progress = 2132018397;

  public static final int indeterminate = 2132018399;

  public static final int input_reason = 2132018402;

  public static final int instruction = 2132018406;

  public static final int invalid_location = 2132018447;

  public static final int invite_driver = 2132018454;

  public static final int invite_friends = 2132018456;

  /**
   * invite_friends, its two suffixed forms and invite_now hold 2132018456 through 2132018459.
   */
  public static final int invite_friends_dynamic_content = 2132018457;

  public static final int invite_friends_policy = 2132018458;

  public static final int invite_now = 2132018459;

  public static final int item_view_role_description = 2132018475;

  public static final int jdeferred = 2132018477;

  public static final int keep_the_QRCode_in_the_frame = 2132018478;

  public static final int keeps_face_identify = 2132018479;

  public static final int keeps_photos_sharp_without_blurring = 2132018480;

  public static final int km_quantity = 2132018481;

  public static final int kyc_now = 2132018482;

  /**
   * langua_tag is used exactly as written, and its value is 2132018483.
   */
  public static final int langua_tag = 2132018483;

  public static final int learn_more = 2132018494;

  /**
   * This field and the eight after it take the nine values 2132018519 through 2132018527.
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

  public static final int list_bank_support = 2132018530;

  public static final int list_bank_support_u = 2132018531;

  public static final int login_account_deactive = 2132018541;

  /**
   * The fifteen m3_ fields fill 2132018545 through 2132018559 consecutively.
   */
  public static final int m3_ref_typeface_brand_medium = 2132018545;

  public static final int m3_ref_typeface_brand_regular = 2132018546;

  public static final int m3_ref_typeface_plain_medium = 2132018547;

  public static final int m3_ref_typeface_plain_regular = 2132018548;

  public static final int m3_sys_motion_easing_emphasized = 2132018549;

  public static final int m3_sys_motion_easing_emphasized_accelerate = 2132018550;

  public static final int m3_sys_motion_easing_emphasized_decelerate = 2132018551;

  public static final int m3_sys_motion_easing_emphasized_path_data = 2132018552;

  public static final int m3_sys_motion_easing_legacy = 2132018553;

  public static final int m3_sys_motion_easing_legacy_accelerate = 2132018554;

  public static final int m3_sys_motion_easing_legacy_decelerate = 2132018555;

  public static final int m3_sys_motion_easing_linear = 2132018556;

  public static final int m3_sys_motion_easing_standard = 2132018557;

  public static final int m3_sys_motion_easing_standard_accelerate = 2132018558;

  public static final int m3_sys_motion_easing_standard_decelerate = 2132018559;

  public static final int main_balance_amount = 2132018562;

  /**
   * The 22 material_ fields run from 2132018569 to 2132018590 with no gap.
   */
  public static final int material_clock_display_divider = 2132018569;

  public static final int material_clock_toggle_content_description = 2132018570;

  public static final int material_hour_24h_suffix = 2132018571;

  public static final int material_hour_selection = 2132018572;

  public static final int material_hour_suffix = 2132018573;

  public static final int material_minute_selection = 2132018574;

  public static final int material_minute_suffix = 2132018575;

  public static final int material_motion_easing_accelerated = 2132018576;

  public static final int material_motion_easing_decelerated = 2132018577;

  public static final int material_motion_easing_emphasized = 2132018578;

  public static final int material_motion_easing_linear = 2132018579;

  public static final int material_motion_easing_standard = 2132018580;

  public static final int material_slider_range_end = 2132018581;

  public static final int material_slider_range_start = 2132018582;

  public static final int material_slider_value = 2132018583;

  public static final int material_timepicker_am = 2132018584;

  public static final int material_timepicker_clock_mode_description = 2132018585;

  public static final int material_timepicker_hour = 2132018586;

  public static final int material_timepicker_minute = 2132018587;

  public static final int material_timepicker_pm = 2132018588;

  public static final int material_timepicker_select_time = 2132018589;

  public static final int material_timepicker_text_input_mode_description = 2132018590;

  public static final int maximum_transaction_amount = 2132018593;

  public static final int member = 2132018594;

  public static final int messenger_send_button_text = 2132018603;

  public static final int method = 2132018604;

  public static final int method_not_supported = 2132018605;

  public static final int min_transaction_amount = 2132018610;

  public static final int mobile_confirm_hint = 2132018612;

  public static final int modify_referral_code_hint = 2132018617;

  public static final int moe_core_rich_landing_title = 2132018618;

  /**
   * The mtrl_ names, from mtrl_badge_numberless_content_description to mtrl_timepicker_confirm,
   * are 62 fields on the 62 consecutive values 2132018629 through 2132018690.
   */
  public static final int mtrl_badge_numberless_content_description = 2132018629;

  public static final int mtrl_checkbox_button_icon_path_checked = 2132018630;

  public static final int mtrl_checkbox_button_icon_path_group_name = 2132018631;

  public static final int mtrl_checkbox_button_icon_path_indeterminate = 2132018632;

  public static final int mtrl_checkbox_button_icon_path_name = 2132018633;

  public static final int mtrl_checkbox_button_path_checked = 2132018634;

  public static final int mtrl_checkbox_button_path_group_name = 2132018635;

  public static final int mtrl_checkbox_button_path_name = 2132018636;

  public static final int mtrl_checkbox_button_path_unchecked = 2132018637;

  public static final int mtrl_checkbox_state_description_checked = 2132018638;

  public static final int mtrl_checkbox_state_description_indeterminate = 2132018639;

  public static final int mtrl_checkbox_state_description_unchecked = 2132018640;

  public static final int mtrl_chip_close_icon_content_description = 2132018641;

  public static final int mtrl_exceed_max_badge_number_content_description = 2132018642;

  public static final int mtrl_exceed_max_badge_number_suffix = 2132018643;

  /**
   * Within that block, the 37 mtrl_picker_ fields fill 2132018644 through 2132018680.
   */
  public static final int mtrl_picker_a11y_next_month = 2132018644;

  public static final int mtrl_picker_a11y_prev_month = 2132018645;

  public static final int mtrl_picker_announce_current_range_selection = 2132018646;

  public static final int mtrl_picker_announce_current_selection = 2132018647;

  public static final int mtrl_picker_announce_current_selection_none = 2132018648;

  public static final int mtrl_picker_cancel = 2132018649;

  public static final int mtrl_picker_confirm = 2132018650;

  public static final int mtrl_picker_date_header_selected = 2132018651;

  public static final int mtrl_picker_date_header_title = 2132018652;

  public static final int mtrl_picker_date_header_unselected = 2132018653;

  public static final int mtrl_picker_day_of_week_column_header = 2132018654;

  public static final int mtrl_picker_end_date_description = 2132018655;

  public static final int mtrl_picker_invalid_format = 2132018656;

  public static final int mtrl_picker_invalid_format_example = 2132018657;

  public static final int mtrl_picker_invalid_format_use = 2132018658;

  public static final int mtrl_picker_invalid_range = 2132018659;

  public static final int mtrl_picker_navigate_to_current_year_description = 2132018660;

  public static final int mtrl_picker_navigate_to_year_description = 2132018661;

  public static final int mtrl_picker_out_of_range = 2132018662;

  public static final int mtrl_picker_range_header_only_end_selected = 2132018663;

  public static final int mtrl_picker_range_header_only_start_selected = 2132018664;

  public static final int mtrl_picker_range_header_selected = 2132018665;

  public static final int mtrl_picker_range_header_title = 2132018666;

  public static final int mtrl_picker_range_header_unselected = 2132018667;

  public static final int mtrl_picker_save = 2132018668;

  public static final int mtrl_picker_start_date_description = 2132018669;

  public static final int mtrl_picker_text_input_date_hint = 2132018670;

  public static final int mtrl_picker_text_input_date_range_end_hint = 2132018671;

  public static final int mtrl_picker_text_input_date_range_start_hint = 2132018672;

  public static final int mtrl_picker_text_input_day_abbr = 2132018673;

  public static final int mtrl_picker_text_input_month_abbr = 2132018674;

  public static final int mtrl_picker_text_input_year_abbr = 2132018675;

  public static final int mtrl_picker_today_description = 2132018676;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2132018677;

  public static final int mtrl_picker_toggle_to_day_selection = 2132018678;

  public static final int mtrl_picker_toggle_to_text_input_mode = 2132018679;

  public static final int mtrl_picker_toggle_to_year_selection = 2132018680;

  /**
   * The eight mtrl_switch_ fields occupy 2132018681 through 2132018688, right before the two
   * mtrl_timepicker_ fields.
   */
  public static final int mtrl_switch_thumb_group_name = 2132018681;

  public static final int mtrl_switch_thumb_path_checked = 2132018682;

  public static final int mtrl_switch_thumb_path_morphing = 2132018683;

  public static final int mtrl_switch_thumb_path_name = 2132018684;

  public static final int mtrl_switch_thumb_path_pressed = 2132018685;

  public static final int mtrl_switch_thumb_path_unchecked = 2132018686;

  public static final int mtrl_switch_track_decoration_path = 2132018687;

  public static final int mtrl_switch_track_path = 2132018688;

  public static final int mtrl_timepicker_cancel = 2132018689;

  public static final int mtrl_timepicker_confirm = 2132018690;

  public static final int my_location = 2132018693;

  /**
   * nav_app_bar_ fields are 2132018699 and 2132018700, and the navigation_ fields resume at
   * 2132018702.
   */
  public static final int nav_app_bar_navigate_up_description = 2132018699;

  public static final int nav_app_bar_open_drawer_description = 2132018700;

  public static final int navigation_close = 2132018702;

  public static final int navigation_menu = 2132018703;

  public static final int navigation_open = 2132018704;

  public static final int next = 2132018714;

  public static final int no_payment_method_found = 2132018718;

  public static final int not_found_bank = 2132018723;

  public static final int not_receive_info = 2132018725;

  public static final int not_selected = 2132018728;

  public static final int note_bank_transfer = 2132018731;

  public static final int note_take_identify = 2132018736;

  /**
   * The three notice_install_app_ fields, 2132018739 through 2132018741, sit directly above
   * notice_install_app at 2132018738, which is declared in the later run.
   */
  public static final int notice_install_app_shopeepay = 2132018739;

  public static final int notice_install_app_smartpay = 2132018740;

  public static final int notice_install_app_zalopay = 2132018741;

  public static final int now = 2132018760;

  public static final int now_text = 2132018761;

  public static final int number_card_error = 2132018762;

  /**
   * off is 2132018763 and off_flash is 2132018764. on at 2132018770 and on_flash at 2132018771 sit
   * one above ok at 2132018769, which comes from the later run.
   */
  public static final int off = 2132018763;

  public static final int off_flash = 2132018764;

  public static final int on = 2132018770;

  public static final int on_flash = 2132018771;

  public static final int order_note = 2132018795;

  public static final int other = 2132018810;

  /**
   * package is a reserved word in Java, but package_name is a distinct and legal identifier.
   */
  public static final int package_name = 2132018817;

  public static final int paid_by_momo = 2132018818;

  public static final int paid_by_zalo_pay = 2132018819;

  public static final int paper_photography = 2132018820;

  public static final int passport = 2132018822;

  public static final int password_toggle_content_description = 2132018823;

  public static final int path_password_eye = 2132018824;

  public static final int path_password_eye_mask_strike_through = 2132018825;

  public static final int path_password_eye_mask_visible = 2132018826;

  public static final int path_password_strike_through = 2132018827;

  public static final int pay = 2132018829;

  public static final int pay_out = 2132018835;

  public static final int payme_error_user_cancelled = 2132018853;

  /**
   * The payment_ names are not contiguous: payment is 2132018859, payment_confirmation is
   * 2132018862, and payment_pending through payment_success take 2132018870 through 2132018873.
   */
  public static final int payment = 2132018859;

  public static final int payment_confirmation = 2132018862;

  public static final int payment_fail = 2132018863;

  public static final int payment_label = 2132018865;

  public static final int payment_method = 2132018866;

  public static final int payment_pending = 2132018870;

  public static final int payment_pending_description = 2132018871;

  public static final int payment_pending_hotline = 2132018872;

  public static final int payment_success = 2132018873;

  public static final int percentage = 2132018875;

  public static final int person_receiving = 2132018877;

  /**
   * phone_number is 2132018881. The later run supplies phone_number_format at 2132018882 and
   * phone_permission_message at 2132018883, and photo_hint continues at 2132018884.
   */
  public static final int phone_number = 2132018881;

  public static final int photo_hint = 2132018884;

  public static final int photo_indicator = 2132018885;

  public static final int photo_status_rejected = 2132018888;

  public static final int photo_status_verified = 2132018889;

  public static final int photo_status_verifying = 2132018890;

  public static final int pick_from_gallery = 2132018891;

  public static final int pick_image_intent_chooser_title = 2132018892;

  /**
   * The eight places_ fields run from 2132018898 to 2132018905 consecutively.
   */
  public static final int places_autocomplete_clear_button = 2132018898;

  public static final int places_autocomplete_label = 2132018899;

  public static final int places_autocomplete_no_results_for_query = 2132018900;

  public static final int places_autocomplete_search_hint = 2132018901;

  public static final int places_cancel = 2132018902;

  public static final int places_powered_by_google = 2132018903;

  public static final int places_search_error = 2132018904;

  public static final int places_try_again = 2132018905;

  public static final int platinum = 2132018909;

  /**
   * The please_ names occupy 2132018911, 2132018912, 2132018914 through 2132018918, and 2132018922
   * through 2132018925. The name order matches the value order, but the numbering has breaks.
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

  public static final int pod_payment_method = 2132018935;

  public static final int preview = 2132018949;

  public static final int preview_image = 2132018950;

  public static final int price_transport = 2132018953;

  public static final int processing = 2132018956;

  public static final int range_end = 2132018969;

  public static final int range_start = 2132018970;

  public static final int rate_detail = 2132018971;

  /**
   * The star count in each rating_ name equals the value minus 2132018974. For example,
   * rating_5_star is 2132018979, and 2132018979 minus 2132018974 is 5. Nothing in the class
   * guarantees this, so code should name the field it needs.
   */
  public static final int rating_1_star = 2132018975;

  public static final int rating_2_star = 2132018976;

  public static final int rating_3_star = 2132018977;

  public static final int rating_4_star = 2132018978;

  public static final int rating_5_star = 2132018979;

  public static final int rating_user_header = 2132018985;

  public static final int reason = 2132018988;

  public static final int receiver = 2132018989;

  /**
   * The five recipient_ fields hold 2132018992 through 2132018996.
   */
  public static final int recipient_cod = 2132018992;

  public static final int recipient_name = 2132018993;

  public static final int recipient_phone = 2132018994;

  public static final int recipient_remarks = 2132018995;

  public static final int recipient_remarks_hint = 2132018996;

  public static final int referral_hint = 2132019006;

  public static final int referral_login_header = 2132019007;

  /**
   * refill_fee is 2132019019, and refill_fee_user in the later run is 2132019020. The same
   * one-above step holds for return_fee and return_fee_user (2132019153 and 2132019154) and for
   * withdrawal_fee and withdrawal_fee_user (2132019857 and 2132019858).
   */
  public static final int refill_fee = 2132019019;

  /**
   * The four release_ fields take 2132019063 through 2132019066.
   */
  public static final int release_date_error = 2132019063;

  public static final int release_date_expired = 2132019064;

  public static final int release_date_mm_yy = 2132019065;

  public static final int release_issue_date = 2132019066;

  /**
   * report_email_title is 2132019077, one above the seven report_email_ fields declared later at
   * 2132019070 through 2132019076. The group therefore covers eight consecutive values across both
   * runs.
   */
  public static final int report_email_title = 2132019077;

  public static final int request_name_with_note = 2132019125;

  public static final int require_category_when_register = 2132019132;

  public static final int resend_otp = 2132019138;

  public static final int result_bank_transfer = 2132019144;

  /**
   * retake is 2132018145 here, and retake_photo, retake_video and retry follow at 2132019146
   * through 2132019148 in the later run.
   */
  public static final int retake = 2132019145;

  public static final int return_fee = 2132019153;

  /**
   * The three route_stop_ fields hold 2132019182 through 2132019184.
   */
  public static final int route_stop_from = 2132019182;

  public static final int route_stop_to_stop = 2132019183;

  public static final int route_stop_waypoint = 2132019184;

  public static final int scan_qr_code = 2132019195;

  public static final int scan_viet_qr = 2132019196;

  public static final int search = 2132019200;

  public static final int search_menu_title = 2132019203;

  public static final int searchbar_scrolling_view_behavior = 2132019207;

  public static final int searchview_clear_text_content_description = 2132019209;

  public static final int searchview_navigation_content_description = 2132019210;

  /**
   * The select_ group interleaves both runs. select_bank is 2132019216, select_destination is
   * 2132019218, select_identity is 2132019220, select_location is 2132019222,
   * select_method_payment is 2132019223 and select_origin is 2132019224. Fields from the later run
   * fill the even numbers between.
   */
  public static final int select = 2132019212;

  public static final int select_bank = 2132019216;

  public static final int select_identity = 2132019220;

  public static final int select_method_payment = 2132019223;

  public static final int select_waypoint = 2132019228;

  public static final int selected = 2132019229;

  public static final int send = 2132019232;

  public static final int sender_name = 2132019243;

  public static final int service_code = 2132019247;

  public static final int set_pin_location = 2132019249;

  public static final int share_order_apps = 2132019257;

  public static final int side_sheet_accessibility_pane_title = 2132019267;

  public static final int side_sheet_behavior = 2132019268;

  public static final int sign_in_failure_message_format = 2132019270;

  public static final int silver = 2132019279;

  /**
   * This run declares 39 status_ fields between 2132019300 and 2132019357, and the later run adds
   * ten more. For example, status_accpeted, used as it stands, is 2132019311, between
   * status_accepted_without_eta_text at 2132019310 and status_assigning at 2132019314.
   */
  public static final int status = 2132019300;

  public static final int status_accepted_2 = 2132019301;

  public static final int status_accepted_arrived_text_v2 = 2132019302;

  public static final int status_accepted_has_arrived_text = 2132019303;

  public static final int status_accepted_order_description = 2132019304;

  public static final int status_accepted_order_description_no_name = 2132019305;

  public static final int status_accepted_text = 2132019306;

  public static final int status_accepted_text_4h_v2 = 2132019307;

  public static final int status_accepted_text_v2 = 2132019308;

  public static final int status_accepted_with_eta_text = 2132019309;

  public static final int status_accepted_without_eta_text = 2132019310;

  public static final int status_assigning_2 = 2132019315;

  public static final int status_assigning_text = 2132019316;

  /**
   * status_bar_notification_info_overflow, at 2132019319, falls between status_assigning_text at
   * 2132019316 and status_cancel at 2132019320, so a shared prefix does not keep a group's numbers
   * apart.
   */
  public static final int status_bar_notification_info_overflow = 2132019319;

  public static final int status_cancel_text = 2132019321;

  public static final int status_complete_with_eta_text = 2132019323;

  public static final int status_completed_2 = 2132019325;

  public static final int status_completed_text = 2132019326;

  public static final int status_completed_text_v2 = 2132019327;

  public static final int status_confirming_2 = 2132019329;

  public static final int status_confirming_text = 2132019330;

  public static final int status_failed_text = 2132019333;

  /**
   * status_idle_2 is 2132019335, one above status_idle from the later run at 2132019334, and the
   * two text forms follow at 2132019336 and 2132019337.
   */
  public static final int status_idle_2 = 2132019335;

  public static final int status_idle_text = 2132019336;

  public static final int status_idle_text_v2 = 2132019337;

  public static final int status_in_process_2 = 2132019339;

  public static final int status_in_process_4h = 2132019340;

  public static final int status_in_process_order_description = 2132019341;

  public static final int status_in_process_order_description_no_name = 2132019342;

  public static final int status_in_process_text = 2132019343;

  public static final int status_in_progress_arrived_text_v2 = 2132019344;

  public static final int status_in_progress_text_v2 = 2132019345;

  public static final int status_inprocess_has_arrived_text = 2132019346;

  public static final int status_inprocess_with_eta_text = 2132019347;

  public static final int status_inprocess_without_eta_text = 2132019348;

  public static final int status_on_trip = 2132019350;

  public static final int status_paying_2 = 2132019353;

  public static final int status_paying_text = 2132019354;

  public static final int status_returning = 2132019357;

  /**
   * storage_permission_step_2 is 2132019371, and storage_permission_message from the later run
   * sits one below it at 2132019370.
   */
  public static final int storage_permission_step_2 = 2132019371;

  public static final int sub_status_completed_text_v2 = 2132019373;

  public static final int submit = 2132019374;

  public static final int success = 2132019384;

  public static final int supplier_name = 2132019388;

  public static final int supplier_title = 2132019389;

  public static final int switch_role = 2132019408;

  public static final int tab = 2132019411;

  /**
   * take_again starts the take_ run at 2132019414, and take_video_face_identify ends it at
   * 2132019424. take_photo at 2132019420 and take_video at 2132019423 come from the later run, so
   * all eleven values in that span are used.
   */
  public static final int take_again = 2132019414;

  public static final int take_face = 2132019415;

  public static final int take_face_photography = 2132019416;

  public static final int take_identify = 2132019417;

  public static final int take_identify_photography = 2132019418;

  public static final int take_note_identify = 2132019419;

  public static final int take_picture = 2132019421;

  public static final int take_picture_again = 2132019422;

  public static final int take_video_face_identify = 2132019424;

  public static final int template_percent = 2132019428;

  public static final int that_was_sent_to_the_phone_number_that_registered_PayME_WALLET = 2132019551;

  public static final int that_was_sent_to_the_phone_number_that_registered_the_card = 2132019552;

  public static final int the_card_must_be_placed_inside_the_camera_frame = 2132019553;

  public static final int the_cardholder_full_name = 2132019554;

  public static final int this_month = 2132019556;

  public static final int this_week = 2132019557;

  /**
   * time_indicator_yesterday is 2132019565. With the other time_indicator_ and time_next_ or
   * time_prev_ fields from the later run, the values 2132019562 through 2132019570 are contiguous.
   */
  public static final int time_indicator_yesterday = 2132019565;

  public static final int time_next_x_days = 2132019566;

  public static final int time_next_x_hours = 2132019567;

  public static final int time_video = 2132019570;

  public static final int title_activity_crop_image = 2132019574;

  public static final int title_activity_referral = 2132019589;

  public static final int title_activity_route_on_map = 2132019591;

  public static final int toast_message = 2132019621;

  /**
   * top_up is 2132019625, and its three numbered values follow at 2132019632 through 2132019634.
   */
  public static final int top_up = 2132019625;

  public static final int top_up_value_1 = 2132019632;

  public static final int top_up_value_2 = 2132019633;

  public static final int top_up_value_3 = 2132019634;

  public static final int total_payment = 2132019653;

  /**
   * This run declares 19 transaction_ fields and the later run twelve more, all between 2132019658
   * and 2132019689. For example, transaction_cod_discrepancy is 2132019659,
   * transaction_cod_payment from the later run is 2132019660, and transaction_code is 2132019661.
   */
  public static final int transaction_cancelled = 2132019658;

  public static final int transaction_cod_discrepancy = 2132019659;

  public static final int transaction_code = 2132019661;

  public static final int transaction_failed = 2132019663;

  public static final int transaction_fee = 2132019664;

  public static final int transaction_id = 2132019666;

  public static final int transaction_order_incentive = 2132019668;

  public static final int transaction_order_receivable = 2132019669;

  public static final int transaction_order_tip = 2132019670;

  public static final int transaction_order_tip_pit = 2132019672;

  public static final int transaction_pending = 2132019674;

  public static final int transaction_recall = 2132019675;

  public static final int transaction_referral = 2132019677;

  public static final int transaction_refund = 2132019679;

  public static final int transaction_reimbursements_title = 2132019682;

  public static final int transaction_reward = 2132019683;

  public static final int transaction_time = 2132019686;

  public static final int transaction_transfer_cod = 2132019687;

  public static final int transaction_transferred = 2132019688;

  public static final int transport_km = 2132019694;

  public static final int trip_is_not_completed = 2132019695;

  /**
   * type is 2132019725 and type_claim_insurance is 2132019726. type_deposit and
   * type_deposit_withdrawal from the later run fill 2132019727 and 2132019728.
   */
  public static final int type = 2132019725;

  public static final int type_claim_insurance = 2132019726;

  public static final int type_loan_disbursement = 2132019730;

  public static final int type_pay_insurance = 2132019731;

  public static final int type_pay_loan = 2132019732;

  public static final int type_refund_insurance = 2132019734;

  public static final int understood = 2132019735;

  /**
   * update at 2132019745 and the four update_app fields declared later, 2132019746 through
   * 2132019749, form one consecutive run of five values.
   */
  public static final int update = 2132019745;

  /**
   * update_required is 2132019757, and its _message and _title forms from the later run are
   * 2132019758 and 2132019759.
   */
  public static final int update_required = 2132019757;

  public static final int update_text = 2132019761;

  public static final int use_photo = 2132019771;

  public static final int use_your_own_valid_id = 2132019772;

  public static final int verification = 2132019803;

  public static final int viet_qr_note = 2132019819;

  public static final int view = 2132019820;

  /**
   * The warning_ fields hold 2132019841 through 2132019844, with warning_wifi_gps_dialog_title at
   * 2132019843 declared in the later run.
   */
  public static final int warning_dialog_title = 2132019841;

  public static final int warning_gps_user_dialog_title = 2132019842;

  public static final int warning_wifi_gps_notification_title = 2132019844;

  /**
   * The wifi_ fields take 2132019848 through 2132019851. wifi_gps_dialog_content, at 2132019849,
   * is the one declared later.
   */
  public static final int wifi_dialog_content = 2132019848;

  public static final int wifi_gps_notification_content = 2132019850;

  public static final int wifi_gps_user_dialog_content = 2132019851;

  public static final int withdrawal_fee = 2132019857;

  public static final int your_good_is_damaged = 2132019876;

  public static final int your_referral_code = 2132019878;

  public static final int your_selection = 2132019879;

  /**
   * The four fields from here to the end of this run, 2132019947 through 2132019950, hold the
   * largest values in the class. The later run peaks lower, at 2132019858.
   */
  public static final int zxing_app_name = 2132019947;

  public static final int zxing_button_ok = 2132019948;

  public static final int zxing_msg_camera_framework_bug = 2132019949;

  public static final int zxing_msg_default_status = 2132019950;

  /**
   * From here on, the fields form a second run whose values rise from 2132017208 to 2132019858 and
   * interleave with the first run. For example, action_payment lies between account_unknown at
   * 2132017201 and active_now at 2132017212. Moving or adding a declaration changes no value,
   * because each value comes only from its own initializer.
   */
  public static final int action_payment = 2132017208;

  public static final int appsflyer_onelink_id = 2132017261;

  /**
   * cancel is 2132017421, one below cancel_auto in the first run, so the cancel_ group is
   * contiguous only once both runs are counted.
   */
  public static final int cancel = 2132017421;

  public static final int cancel_title = 2132017437;

  /**
   * The four chat_hint_ fields fill 2132017473 through 2132017476, between
   * chat_create_thread_with_users_fail_toast and chat_image in the first run.
   */
  public static final int chat_hint_content = 2132017473;

  public static final int chat_hint_content_driver = 2132017474;

  public static final int chat_hint_header = 2132017475;

  public static final int chat_hint_header_driver = 2132017476;

  /**
   * These two components_alert_ values, 2132017692 and 2132017693, close the range between
   * components_alert_button_text at 2132017691 and components_badge at 2132017694.
   */
  public static final int components_alert_description = 2132017692;

  public static final int components_alert_title = 2132017693;

  public static final int components_pop_up_description = 2132017725;

  public static final int components_pop_up_title = 2132017726;

  /**
   * confirm is 2132017738, two below confirm_image_take_pictures_identify at 2132017740.
   */
  public static final int confirm = 2132017738;

  public static final int dialog_title_photos_options = 2132017919;

  /**
   * driver_not_uniform and driver_not_uniform_keys are 2132017958 and 2132017959. driver_payment
   * follows at 2132017962 and lies above driver_is_not_polite at 2132017954 from the first run.
   */
  public static final int driver_not_uniform = 2132017958;

  public static final int driver_not_uniform_keys = 2132017959;

  public static final int driver_payment = 2132017962;

  public static final int empty_reason = 2132018018;

  public static final int enable_gps_wifi = 2132018024;

  public static final int enter_at_least_6 = 2132018027;

  /**
   * format_currency, at 2132018150, sits directly below format_time_at at 2132018151 in the first
   * run.
   */
  public static final int format_currency = 2132018150;

  public static final int get_from_camera = 2132018320;

  public static final int get_from_gallery = 2132018321;

  public static final int go_to_setting = 2132018326;

  public static final int google_error = 2132018332;

  public static final int help_email_message = 2132018351;

  public static final int help_request_avatar = 2132018355;

  public static final int image_chooser = 2132018391;

  /**
   * loading is 2132018535 and location_action_never_ask is 2132018537. Both lie between
   * list_bank_support_u at 2132018531 and login_account_deactive at 2132018541.
   */
  public static final int loading = 2132018535;

  public static final int location_action_never_ask = 2132018537;

  public static final int logout_dialog_content = 2132018542;

  public static final int logout_dialog_title = 2132018543;

  public static final int no_network_dialog_content = 2132018716;

  public static final int no_network_dialog_content_no_retry = 2132018717;

  public static final int not_now = 2132018724;

  public static final int notice_install_app = 2132018738;

  /**
   * ok is 2132018769, directly between off_flash at 2132018764 and on at 2132018770 in numeric
   * order, even though it is declared far from both.
   */
  public static final int ok = 2132018769;

  public static final int order_image = 2132018792;

  public static final int order_payment_fee = 2132018796;

  public static final int orversize_package_photo = 2132018809;

  public static final int pay_out_user = 2132018836;

  /**
   * The twelve fields starting here hold the consecutive values 2132018841 through 2132018852.
   * Their first-run counterpart with the same prefix, at 2132018853, extends that block to
   * thirteen values.
   */
  public static final int payme_error_account = 2132018841;

  public static final int payme_error_account_not_activated = 2132018842;

  public static final int payme_error_account_not_kyc = 2132018843;

  public static final int payme_error_account_not_login = 2132018844;

  public static final int payme_error_balance = 2132018845;

  public static final int payme_error_expired = 2132018846;

  public static final int payme_error_key_encode = 2132018847;

  public static final int payme_error_limit = 2132018848;

  public static final int payme_error_network = 2132018849;

  public static final int payme_error_payment_error = 2132018850;

  public static final int payme_error_payment_pending = 2132018851;

  public static final int payme_error_system = 2132018852;

  public static final int permission_need = 2132018876;

  public static final int phone_number_format = 2132018882;

  public static final int phone_permission_message = 2132018883;

  public static final int pod_invalid_payment_method = 2132018932;

  public static final int pod_not_allowed = 2132018934;

  public static final int qr_code_saved = 2132018964;

  /**
   * re_upload_photo is 2132018987, one below reason at 2132018988.
   */
  public static final int re_upload_photo = 2132018987;

  /**
   * redelivered and redelivered_key are adjacent at 2132018998 and 2132018999.
   */
  public static final int redelivered = 2132018998;

  public static final int redelivered_key = 2132018999;

  public static final int refill_fee_user = 2132019020;

  /**
   * These seven report_email_ fields take 2132019070 through 2132019076, just below
   * report_email_title at 2132019077.
   */
  public static final int report_email_address = 2132019070;

  public static final int report_email_city_id = 2132019071;

  public static final int report_email_complete_location = 2132019072;

  public static final int report_email_current_location = 2132019073;

  public static final int report_email_order_id = 2132019074;

  public static final int report_email_supplier_id = 2132019075;

  public static final int report_email_supplier_name = 2132019076;

  public static final int require_phone_permission = 2132019135;

  /**
   * retake_photo and retake_video, 2132019146 and 2132019147, sit between retake at 2132019145 and
   * retry at 2132019148.
   */
  public static final int retake_photo = 2132019146;

  public static final int retake_video = 2132019147;

  public static final int retry = 2132019148;

  public static final int return_fee_user = 2132019154;

  public static final int schedule_time_range_at = 2132019197;

  public static final int schedule_time_range_at_dif_date = 2132019198;

  public static final int select_destination = 2132019218;

  public static final int select_location = 2132019222;

  public static final int select_origin = 2132019224;

  public static final int send_email_title = 2132019234;

  public static final int share_order_titile = 2132019258;

  public static final int something_went_wrong = 2132019287;

  /**
   * The ten status_ fields declared from here to status_rejected fill values left between
   * first-run status_ fields. For example, status_rejected at 2132019356 sits just below
   * status_returning at 2132019357.
   */
  public static final int status_accpeted = 2132019311;

  public static final int status_assigning = 2132019314;

  public static final int status_cancel = 2132019320;

  public static final int status_completed = 2132019324;

  public static final int status_confirming = 2132019328;

  public static final int status_failed = 2132019332;

  public static final int status_idle = 2132019334;

  public static final int status_in_process = 2132019338;

  public static final int status_paying = 2132019352;

  public static final int status_rejected = 2132019356;

  public static final int storage_permission_message = 2132019370;

  /**
   * system_upgrading is 2132019410, between switch_role at 2132019408 and tab at 2132019411.
   */
  public static final int system_upgrading = 2132019410;

  /**
   * take_photo and take_video, 2132019420 and 2132019423, complete the consecutive take_ values in
   * the first run.
   */
  public static final int take_photo = 2132019420;

  public static final int take_video = 2132019423;

  /**
   * The three time_indicator_ fields declared here hold 2132019562 through 2132019564, directly
   * below time_indicator_yesterday at 2132019565.
   */
  public static final int time_indicator_now = 2132019562;

  public static final int time_indicator_today = 2132019563;

  public static final int time_indicator_tomorrow = 2132019564;

  public static final int time_next_x_minutes = 2132019568;

  public static final int time_prev_x_minutes = 2132019569;

  /**
   * These twelve transaction_ fields use values between first-run entries. For example,
   * transaction_recall_user is 2132019676, one above transaction_recall at 2132019675.
   */
  public static final int transaction_cod_payment = 2132019660;

  public static final int transaction_commission = 2132019662;

  public static final int transaction_order_fail = 2132019667;

  public static final int transaction_order_tip_from_user = 2132019671;

  public static final int transaction_order_update = 2132019673;

  public static final int transaction_recall_user = 2132019676;

  public static final int transaction_referral_user = 2132019678;

  public static final int transaction_refund_cod = 2132019680;

  public static final int transaction_reimbursements = 2132019681;

  public static final int transaction_reward_user = 2132019684;

  public static final int transaction_subscription = 2132019685;

  public static final int transaction_withdrawal_cod = 2132019689;

  /**
   * type_deposit and type_deposit_withdrawal are 2132019727 and 2132019728, placed after
   * type_claim_insurance at 2132019726.
   */
  public static final int type_deposit = 2132019727;

  public static final int type_deposit_withdrawal = 2132019728;

  /**
   * The four update_app fields take 2132019746 through 2132019749, directly above update at
   * 2132019745.
   */
  public static final int update_app = 2132019746;

  public static final int update_app_message = 2132019747;

  public static final int update_app_now = 2132019748;

  public static final int update_app_title = 2132019749;

  /**
   * update_required_message and update_required_title are 2132019758 and 2132019759, one and two
   * above update_required at 2132019757.
   */
  public static final int update_required_message = 2132019758;

  public static final int update_required_title = 2132019759;

  public static final int upload_photo = 2132019766;

  public static final int view_your_photo = 2132019828;

  /**
   * warning_wifi_gps_dialog_title, at 2132019843, sits between warning_gps_user_dialog_title at
   * 2132019842 and warning_wifi_gps_notification_title at 2132019844.
   */
  public static final int warning_wifi_gps_dialog_title = 2132019843;

  public static final int wifi_gps_dialog_content = 2132019849;

  /**
   * withdrawal_fee_user is 2132019858, the largest value in this second run and one above
   * withdrawal_fee at 2132019857.
   */
  public static final int withdrawal_fee_user = 2132019858;

  /**
   * Declaring this constructor suppresses the default public one, and making it private leaves no
   * way to create an instance from outside the class. The empty body fits a class that holds no
   * instance state.
   */
  private R$string() {
  }
}
