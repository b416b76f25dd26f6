/*
 * Defines one public static final int per drawable resource name and nothing else, so other code
 * passes a name from here wherever a drawable id is expected. The class keeps no state and has no
 * methods, and the final modifier with a private constructor leaves nothing to instantiate or
 * extend. Values start at 0x7f08017b and rise by exactly one per field in the order written,
 * ending at 0x7f0808cd, so the 1875 fields carry 1875 distinct values. Each initializer is a
 * constant expression, so Java copies the value into any class that reads it at compile time, and
 * a changed value reaches a caller only when that caller is recompiled.
 */
package com.garrefen.supplier;

/**
 * Wrapper class for the resources.
 */
public final class R$drawable {
  /**
   * First value of the sequence: 0x7f08017b, which is 2131231099 in decimal. Every later field
   * equals this value plus its position counted from zero. For example, add_money_background is
   * the 80th field, so it is 0x7f08017b + 79 (0x4f) = 0x7f0801ca, which matches its initializer.
   * All values lie below Integer.MAX_VALUE (0x7fffffff), so each one is a positive int and
   * compares plainly with < and >.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08017b;

  /**
   * One above the previous field (0x7f08017b + 1 = 0x7f08017c). Each field here is a constant
   * variable, so any of them can serve as a case label in a switch on an int. Two labels taken
   * from this class can never clash in one switch, because no two fields share a value.
   */
  public static final int abc_action_bar_item_background_material = 0x7f08017c;

  public static final int abc_btn_borderless_material = 0x7f08017d;

  public static final int abc_btn_check_material = 0x7f08017e;

  public static final int abc_btn_check_material_anim = 0x7f08017f;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080180;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080181;

  public static final int abc_btn_colored_material = 0x7f080182;

  public static final int abc_btn_default_mtrl_shape = 0x7f080183;

  public static final int abc_btn_radio_material = 0x7f080184;

  public static final int abc_btn_radio_material_anim = 0x7f080185;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080186;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080187;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080188;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080189;

  public static final int abc_cab_background_internal_bg = 0x7f08018a;

  public static final int abc_cab_background_top_material = 0x7f08018b;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f08018c;

  public static final int abc_control_background_material = 0x7f08018d;

  public static final int abc_dialog_material_background = 0x7f08018e;

  public static final int abc_edit_text_material = 0x7f08018f;

  public static final int abc_ic_ab_back_material = 0x7f080190;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080191;

  public static final int abc_ic_clear_material = 0x7f080192;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080193;

  public static final int abc_ic_go_search_api_material = 0x7f080194;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080195;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080196;

  public static final int abc_ic_menu_overflow_material = 0x7f080197;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080198;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080199;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08019a;

  public static final int abc_ic_search_api_material = 0x7f08019b;

  public static final int abc_ic_voice_search_api_material = 0x7f08019c;

  public static final int abc_item_background_holo_dark = 0x7f08019d;

  public static final int abc_item_background_holo_light = 0x7f08019e;

  public static final int abc_list_divider_material = 0x7f08019f;

  public static final int abc_list_divider_mtrl_alpha = 0x7f0801a0;

  public static final int abc_list_focused_holo = 0x7f0801a1;

  public static final int abc_list_longpressed_holo = 0x7f0801a2;

  public static final int abc_list_pressed_holo_dark = 0x7f0801a3;

  public static final int abc_list_pressed_holo_light = 0x7f0801a4;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f0801a5;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f0801a6;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f0801a7;

  public static final int abc_list_selector_disabled_holo_light = 0x7f0801a8;

  public static final int abc_list_selector_holo_dark = 0x7f0801a9;

  public static final int abc_list_selector_holo_light = 0x7f0801aa;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f0801ab;

  public static final int abc_popup_background_mtrl_mult = 0x7f0801ac;

  public static final int abc_ratingbar_indicator_material = 0x7f0801ad;

  public static final int abc_ratingbar_material = 0x7f0801ae;

  public static final int abc_ratingbar_small_material = 0x7f0801af;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f0801b0;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0801b1;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0801b2;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f0801b3;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f0801b4;

  public static final int abc_seekbar_thumb_material = 0x7f0801b5;

  public static final int abc_seekbar_tick_mark_material = 0x7f0801b6;

  public static final int abc_seekbar_track_material = 0x7f0801b7;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f0801b8;

  public static final int abc_spinner_textfield_background_material = 0x7f0801b9;

  public static final int abc_star_black_48dp = 0x7f0801ba;

  public static final int abc_star_half_black_48dp = 0x7f0801bb;

  public static final int abc_switch_thumb_material = 0x7f0801bc;

  public static final int abc_switch_track_mtrl_alpha = 0x7f0801bd;

  public static final int abc_tab_indicator_material = 0x7f0801be;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f0801bf;

  public static final int abc_text_cursor_material = 0x7f0801c0;

  public static final int abc_text_select_handle_left_mtrl = 0x7f0801c1;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f0801c2;

  public static final int abc_text_select_handle_right_mtrl = 0x7f0801c3;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f0801c4;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f0801c5;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0801c6;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0801c7;

  public static final int abc_textfield_search_material = 0x7f0801c8;

  /**
   * Last of the 79 consecutive abc_ fields, which span 0x7f08017b through 0x7f0801c9 (0x1c9 -
   * 0x17b = 78, plus one). Nothing in the class ties them together beyond the shared prefix and
   * adjacent values. A range test from abc_ab_share_pack_mtrl_alpha to abc_vector_test covers
   * exactly these names only while no field is added or removed inside that span.
   */
  public static final int abc_vector_test = 0x7f0801c9;

  /**
   * First field after the abc_ run, at 0x7f0801ca, one above abc_vector_test. From here the name
   * prefixes vary, but the one-step rise continues without a gap to the last field of the class.
   */
  public static final int add_money_background = 0x7f0801ca;

  public static final int aha_gradient_black_alpha = 0x7f0801cb;

  public static final int alert = 0x7f0801cc;

  public static final int amp_banner = 0x7f0801cd;

  public static final int amp_button_bg = 0x7f0801ce;

  public static final int amp_cancel = 0x7f0801cf;

  public static final int amp_logo = 0x7f0801d0;

  public static final int amu_bubble_mask = 0x7f0801d1;

  public static final int amu_bubble_shadow = 0x7f0801d2;

  public static final int announcement_category_bg = 0x7f0801d3;

  public static final int arrowdown = 0x7f0801d4;

  public static final int assignment_news = 0x7f0801d5;

  public static final int auto_assign_path_bg = 0x7f0801d6;

  /**
   * The eight avd_ fields take 0x7f0801d7 through 0x7f0801de. Pairs such as avd_hide_password and
   * avd_show_password are separate constants (0x7f0801dd and 0x7f0801de). Code that switches
   * between them must name each one and not add or subtract one, because that would break as soon
   * as a field is inserted between them.
   */
  public static final int avd_arrow_down_to_arrow_up = 0x7f0801d7;

  public static final int avd_arrow_down_to_up_selector = 0x7f0801d8;

  public static final int avd_arrow_up_to_arrow_dow = 0x7f0801d9;

  public static final int avd_drawer_arrow_to_hamburger = 0x7f0801da;

  public static final int avd_drawer_hamburger_to_arrow = 0x7f0801db;

  public static final int avd_drawer_to_arrow_selector = 0x7f0801dc;

  public static final int avd_hide_password = 0x7f0801dd;

  public static final int avd_show_password = 0x7f0801de;

  public static final int back_photo_button_selector = 0x7f0801df;

  public static final int back_photo_button_selector_reverse = 0x7f0801e0;

  public static final int backarrow = 0x7f0801e1;

  public static final int background_border_qrcode = 0x7f0801e2;

  public static final int background_button_unactive = 0x7f0801e3;

  public static final int background_gradient = 0x7f0801e4;

  public static final int background_gradient_radius = 0x7f0801e5;

  public static final int background_gray_radius = 0x7f0801e6;

  public static final int background_input = 0x7f0801e7;

  public static final int background_nb20_radius = 0x7f0801e8;

  public static final int background_radius = 0x7f0801e9;

  public static final int background_radius_button = 0x7f0801ea;

  public static final int background_radius_confirm_payment = 0x7f0801eb;

  public static final int background_radius_gray = 0x7f0801ec;

  public static final int background_radius_payment = 0x7f0801ed;

  public static final int background_radius_top_white = 0x7f0801ee;

  public static final int background_radius_top_white_8 = 0x7f0801ef;

  public static final int background_radius_white_8 = 0x7f0801f0;

  public static final int background_radius_with_boder = 0x7f0801f1;

  public static final int background_radius_with_boder_15dp = 0x7f0801f2;

  public static final int background_radius_with_boder_8dp = 0x7f0801f3;

  public static final int background_radius_with_boder_green = 0x7f0801f4;

  public static final int background_radius_with_border_4dp = 0x7f0801f5;

  /**
   * Starts a run of 29 banner_ fields, 0x7f0801f6 through 0x7f080212 ((0x212 - 0x1f6) = 28, plus
   * one). Their values share nothing but adjacency, so no bit or range of the value marks a field
   * as part of this group.
   */
  public static final int banner_avatar_instruction = 0x7f0801f6;

  public static final int banner_call_recipients = 0x7f0801f7;

  public static final int banner_change_insurance_success = 0x7f0801f8;

  public static final int banner_check_uniform = 0x7f0801f9;

  public static final int banner_check_uniform_fail = 0x7f0801fa;

  public static final int banner_check_uniform_success = 0x7f0801fb;

  public static final int banner_cod_help = 0x7f0801fc;

  public static final int banner_complete_order = 0x7f0801fd;

  public static final int banner_draw_on_top_permission = 0x7f0801fe;

  public static final int banner_help_center = 0x7f0801ff;

  public static final int banner_hidden_reason = 0x7f080200;

  public static final int banner_id_back_instructions = 0x7f080201;

  public static final int banner_id_front_instructions = 0x7f080202;

  public static final int banner_in_app_features = 0x7f080203;

  public static final int banner_insurance = 0x7f080204;

  public static final int banner_insurance_failed = 0x7f080205;

  public static final int banner_insurance_success = 0x7f080206;

  public static final int banner_limit_call = 0x7f080207;

  public static final int banner_location_permission = 0x7f080208;

  public static final int banner_notification_permission = 0x7f080209;

  public static final int banner_references = 0x7f08020a;

  public static final int banner_register_photos_header = 0x7f08020b;

  public static final int banner_report_order = 0x7f08020c;

  public static final int banner_report_success = 0x7f08020d;

  public static final int banner_request_location_permission = 0x7f08020e;

  public static final int banner_request_notification_permission = 0x7f08020f;

  public static final int banner_switch_online = 0x7f080210;

  public static final int banner_trusted_partner = 0x7f080211;

  public static final int banner_update_doc = 0x7f080212;

  /**
   * Eleven fields with this prefix follow, taking 0x7f080213 through 0x7f08021d. Like every other
   * group here, they are independent int constants.
   */
  public static final int belvedere_fam_icon_add = 0x7f080213;

  public static final int belvedere_ic_camera = 0x7f080214;

  public static final int belvedere_ic_camera_black = 0x7f080215;

  public static final int belvedere_ic_check_bg = 0x7f080216;

  public static final int belvedere_ic_check_circle = 0x7f080217;

  public static final int belvedere_ic_close = 0x7f080218;

  public static final int belvedere_ic_collections = 0x7f080219;

  public static final int belvedere_ic_file = 0x7f08021a;

  public static final int belvedere_ic_image = 0x7f08021b;

  public static final int belvedere_round_corner_background = 0x7f08021c;

  public static final int belvedere_toolbar_shadow = 0x7f08021d;

  /**
   * Opens 103 bg_ fields, 0x7f08021e through 0x7f080284 (0x284 - 0x21e = 102, plus one). Only the
   * ic_ run and the f-numbered run are longer.
   */
  public static final int bg_aha_badge_critical = 0x7f08021e;

  public static final int bg_aha_badge_critical_inverted = 0x7f08021f;

  public static final int bg_aha_badge_info = 0x7f080220;

  public static final int bg_aha_badge_info_inverted = 0x7f080221;

  public static final int bg_aha_badge_info_light = 0x7f080222;

  public static final int bg_aha_badge_info_light_inverted = 0x7f080223;

  public static final int bg_aha_badge_light = 0x7f080224;

  public static final int bg_aha_badge_light_inverted = 0x7f080225;

  public static final int bg_aha_badge_success = 0x7f080226;

  public static final int bg_aha_badge_success_inverted = 0x7f080227;

  public static final int bg_aha_badge_warning = 0x7f080228;

  public static final int bg_aha_badge_warning_inverted = 0x7f080229;

  public static final int bg_aha_stepper_active = 0x7f08022a;

  public static final int bg_aha_stepper_inactive = 0x7f08022b;

  public static final int bg_blue_7_corner_4dp = 0x7f08022c;

  public static final int bg_blue_corner = 0x7f08022d;

  public static final int bg_blue_dark_corner_blue_border = 0x7f08022e;

  public static final int bg_blue_top_bottom_corner = 0x7f08022f;

  public static final int bg_bottom_line = 0x7f080230;

  public static final int bg_bottom_line_start_padding = 0x7f080231;

  public static final int bg_btn_confirm = 0x7f080232;

  public static final int bg_category_normal = 0x7f080233;

  public static final int bg_category_selected = 0x7f080234;

  /**
   * bg_category_normal, bg_category_selected and this field hold 0x7f080233, 0x7f080234 and
   * 0x7f080235. They are three distinct ints. A caller holding one of them cannot reach another by
   * offset without depending on this declaration order staying fixed.
   */
  public static final int bg_category_selector = 0x7f080235;

  public static final int bg_chat_friend = 0x7f080236;

  public static final int bg_chat_me = 0x7f080237;

  public static final int bg_cod_payment = 0x7f080238;

  public static final int bg_cod_payment_paid = 0x7f080239;

  public static final int bg_corner_bottom_primary = 0x7f08023a;

  public static final int bg_corner_primary = 0x7f08023b;

  public static final int bg_custom_edit_text = 0x7f08023c;

  public static final int bg_document_photo = 0x7f08023d;

  public static final int bg_document_photo_disable = 0x7f08023e;

  public static final int bg_green_corner = 0x7f08023f;

  public static final int bg_grey_color_corner = 0x7f080240;

  public static final int bg_grey_corner = 0x7f080241;

  public static final int bg_grey_solid_corner = 0x7f080242;

  public static final int bg_header_addition_fee = 0x7f080243;

  public static final int bg_header_deposit = 0x7f080244;

  public static final int bg_heat_map_bar = 0x7f080245;

  public static final int bg_icon_location = 0x7f080246;

  public static final int bg_insurance_active = 0x7f080247;

  public static final int bg_insurance_item = 0x7f080248;

  public static final int bg_insurance_pending_status = 0x7f080249;

  public static final int bg_item_addition_fee = 0x7f08024a;

  public static final int bg_left_over_play = 0x7f08024b;

  public static final int bg_light_green_corner = 0x7f08024c;

  public static final int bg_light_grey_normal = 0x7f08024d;

  public static final int bg_light_grey_pressed = 0x7f08024e;

  public static final int bg_light_grey_selector = 0x7f08024f;

  public static final int bg_light_orange_corner = 0x7f080250;

  public static final int bg_light_red_corner = 0x7f080251;

  public static final int bg_orange = 0x7f080252;

  public static final int bg_orange_normal = 0x7f080253;

  public static final int bg_orange_pressed = 0x7f080254;

  public static final int bg_order_address = 0x7f080255;

  public static final int bg_organge_solid_corner = 0x7f080256;

  public static final int bg_payme_mask = 0x7f080257;

  public static final int bg_point_white = 0x7f080258;

  public static final int bg_preset_topup = 0x7f080259;

  public static final int bg_primary_corner = 0x7f08025a;

  public static final int bg_progress_dialog = 0x7f08025b;

  public static final int bg_qrcode = 0x7f08025c;

  public static final int bg_reason_disable = 0x7f08025d;

  public static final int bg_red_solid_corner = 0x7f08025e;

  public static final int bg_reimbursement_status = 0x7f08025f;

  public static final int bg_ripple_trans = 0x7f080260;

  public static final int bg_rounded_green_10 = 0x7f080261;

  public static final int bg_search_view_new = 0x7f080262;

  public static final int bg_selection = 0x7f080263;

  public static final int bg_shine = 0x7f080264;

  public static final int bg_status_failed = 0x7f080265;

  public static final int bg_status_idle = 0x7f080266;

  public static final int bg_status_pending = 0x7f080267;

  public static final int bg_status_success = 0x7f080268;

  public static final int bg_status_switch = 0x7f080269;

  public static final int bg_status_switch_white = 0x7f08026a;

  public static final int bg_stop_detail_navigation = 0x7f08026b;

  public static final int bg_stop_detail_show_more = 0x7f08026c;

  public static final int bg_taking_package_image = 0x7f08026d;

  public static final int bg_tooltip_center_down = 0x7f08026e;

  public static final int bg_tooltip_center_up = 0x7f08026f;

  public static final int bg_tooltip_right_down = 0x7f080270;

  public static final int bg_tooltip_right_up = 0x7f080271;

  public static final int bg_top_line = 0x7f080272;

  public static final int bg_top_up_selector = 0x7f080273;

  public static final int bg_verify_error = 0x7f080274;

  public static final int bg_vnpay_qr = 0x7f080275;

  public static final int bg_warning_info_red_10 = 0x7f080276;

  public static final int bg_white_4dp = 0x7f080277;

  public static final int bg_white_bottom_line = 0x7f080278;

  public static final int bg_white_color_corner = 0x7f080279;

  public static final int bg_white_color_corner_2dp = 0x7f08027a;

  public static final int bg_white_color_corner_with_grey_border = 0x7f08027b;

  public static final int bg_white_corner = 0x7f08027c;

  public static final int bg_white_corner_8 = 0x7f08027d;

  public static final int bg_white_corner_radius_10 = 0x7f08027e;

  public static final int bg_white_corner_radius_12 = 0x7f08027f;

  public static final int bg_white_corner_radius_top = 0x7f080280;

  public static final int bg_white_grey_corner_selector = 0x7f080281;

  public static final int bg_white_grey_selector = 0x7f080282;

  public static final int bg_white_over_play = 0x7f080283;

  /**
   * Closes the bg_ run at 0x7f080284. The next field, biensonha_3, is 0x7f080285, so a range check
   * ending here must use <= to include this field.
   */
  public static final int bg_white_top_line = 0x7f080284;

  public static final int biensonha_3 = 0x7f080285;

  /**
   * Twenty fields with the btn_ prefix take 0x7f080286 through 0x7f080299.
   */
  public static final int btn_bg_red = 0x7f080286;

  public static final int btn_bg_red_pressed = 0x7f080287;

  public static final int btn_bg_red_selector = 0x7f080288;

  public static final int btn_checkbox_checked_mtrl = 0x7f080289;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08028a;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f08028b;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08028c;

  /**
   * btn_minus, btn_minus_disable and btn_minus_normal hold 0x7f08028d, 0x7f08028e and 0x7f08028f.
   * The matching plus set sits at 0x7f080291 to 0x7f080293, four higher rather than three, because
   * btn_orange_selector falls between the two sets. Code that maps minus to plus should pair the
   * names and not add four, since any insertion between the sets would change that gap.
   */
  public static final int btn_minus = 0x7f08028d;

  public static final int btn_minus_disable = 0x7f08028e;

  public static final int btn_minus_normal = 0x7f08028f;

  public static final int btn_orange_selector = 0x7f080290;

  public static final int btn_plus = 0x7f080291;

  public static final int btn_plus_disable = 0x7f080292;

  public static final int btn_plus_normal = 0x7f080293;

  public static final int btn_radio_checked = 0x7f080294;

  public static final int btn_radio_normal = 0x7f080295;

  public static final int btn_radio_off_mtrl = 0x7f080296;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080297;

  public static final int btn_radio_on_mtrl = 0x7f080298;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080299;

  public static final int button_black_grey = 0x7f08029a;

  public static final int button_checkbox_rect = 0x7f08029b;

  public static final int button_grey_30 = 0x7f08029c;

  public static final int button_selector_grey = 0x7f08029d;

  public static final int button_selector_orange = 0x7f08029e;

  public static final int calendar_and_clock = 0x7f08029f;

  public static final int call_icon = 0x7f0802a0;

  public static final int call_indicator_bg = 0x7f0802a1;

  public static final int call_recipients_called = 0x7f0802a2;

  public static final int call_recipients_not_called = 0x7f0802a3;

  /**
   * Thirteen cam_ fields follow, 0x7f0802a4 through 0x7f0802b0.
   */
  public static final int cam_bg_camera_btn = 0x7f0802a4;

  public static final int cam_bg_camera_video_btn = 0x7f0802a5;

  public static final int cam_ic_arrow_black = 0x7f0802a6;

  public static final int cam_ic_camera = 0x7f0802a7;

  public static final int cam_ic_close_white = 0x7f0802a8;

  /**
   * cam_ic_flash (0x7f0802a9) is one of several flash-named constants. The others are flash at
   * 0x7f08042a, ic_flash at 0x7f08056a and ic_iconflash at 0x7f080582. They are four unrelated
   * ints, and an equality test against one does not match the others.
   */
  public static final int cam_ic_flash = 0x7f0802a9;

  public static final int cam_ic_flash_off = 0x7f0802aa;

  public static final int cam_ic_flash_on = 0x7f0802ab;

  public static final int cam_ic_frame_expand = 0x7f0802ac;

  public static final int cam_ic_switch_camera = 0x7f0802ad;

  public static final int cam_ic_video = 0x7f0802ae;

  public static final int cam_rectangle_orange_radius_33 = 0x7f0802af;

  public static final int cam_rectangle_primary_dark_radius_33 = 0x7f0802b0;

  public static final int camera = 0x7f0802b1;

  public static final int cameraview_focus_marker_fill = 0x7f0802b2;

  public static final int cameraview_focus_marker_outline = 0x7f0802b3;

  public static final int card_rectangle = 0x7f0802b4;

  public static final int card_scan_close_button = 0x7f0802b5;

  public static final int card_scan_torch_button = 0x7f0802b6;

  public static final int cash_payment = 0x7f0802b7;

  public static final int chat_bg = 0x7f0802b8;

  public static final int chat_bubble_left = 0x7f0802b9;

  public static final int chat_bubble_right = 0x7f0802ba;

  public static final int chat_bubble_suggestion = 0x7f0802bb;

  public static final int check_checked_disable = 0x7f0802bc;

  public static final int check_checked_normal = 0x7f0802bd;

  public static final int check_out_quantity_bg = 0x7f0802be;

  public static final int check_unchecked_disable = 0x7f0802bf;

  public static final int check_unchecked_normal = 0x7f0802c0;

  public static final int checked = 0x7f0802c1;

  public static final int circle_indicator = 0x7f0802c2;

  public static final int circle_indicator_gray_3 = 0x7f0802c3;

  public static final int circle_indicator_gray_5 = 0x7f0802c4;

  public static final int circle_indicator_unselected = 0x7f0802c5;

  public static final int circle_progress = 0x7f0802c6;

  public static final int circle_progress_orange = 0x7f0802c7;

  public static final int circular_progress_bar = 0x7f0802c8;

  public static final int close = 0x7f0802c9;

  public static final int close_btn = 0x7f0802ca;

  public static final int close_white_pressed = 0x7f0802cb;

  /**
   * The fourteen fields starting here take 0x7f0802cc through 0x7f0802d9. The twenty-three fields
   * after them run from 0x7f0802da to 0x7f0802f0 (0x2da + 22).
   */
  public static final int com_accountkit_check_sms = 0x7f0802cc;

  public static final int com_accountkit_code_fb = 0x7f0802cd;

  public static final int com_accountkit_code_fb_container = 0x7f0802ce;

  public static final int com_accountkit_device = 0x7f0802cf;

  public static final int com_accountkit_email = 0x7f0802d0;

  public static final int com_accountkit_error = 0x7f0802d1;

  public static final int com_accountkit_get_call = 0x7f0802d2;

  public static final int com_accountkit_get_call_container = 0x7f0802d3;

  public static final int com_accountkit_input_cursor = 0x7f0802d4;

  public static final int com_accountkit_pencil = 0x7f0802d5;

  public static final int com_accountkit_progress_complete = 0x7f0802d6;

  public static final int com_accountkit_progress_complete_vector = 0x7f0802d7;

  public static final int com_accountkit_progress_ring = 0x7f0802d8;

  public static final int com_accountkit_spinner_triangle = 0x7f0802d9;

  public static final int com_facebook_auth_dialog_background = 0x7f0802da;

  public static final int com_facebook_auth_dialog_cancel_background = 0x7f0802db;

  public static final int com_facebook_auth_dialog_header_background = 0x7f0802dc;

  public static final int com_facebook_button_background = 0x7f0802dd;

  public static final int com_facebook_button_icon = 0x7f0802de;

  public static final int com_facebook_button_like_background = 0x7f0802df;

  public static final int com_facebook_button_like_icon_selected = 0x7f0802e0;

  public static final int com_facebook_button_send_background = 0x7f0802e1;

  public static final int com_facebook_button_send_icon_blue = 0x7f0802e2;

  public static final int com_facebook_button_send_icon_white = 0x7f0802e3;

  public static final int com_facebook_close = 0x7f0802e4;

  public static final int com_facebook_favicon_blue = 0x7f0802e5;

  public static final int com_facebook_profile_picture_blank_portrait = 0x7f0802e6;

  public static final int com_facebook_profile_picture_blank_square = 0x7f0802e7;

  public static final int com_facebook_send_button_icon = 0x7f0802e8;

  public static final int com_facebook_tooltip_black_background = 0x7f0802e9;

  public static final int com_facebook_tooltip_black_bottomnub = 0x7f0802ea;

  public static final int com_facebook_tooltip_black_topnub = 0x7f0802eb;

  public static final int com_facebook_tooltip_black_xout = 0x7f0802ec;

  public static final int com_facebook_tooltip_blue_background = 0x7f0802ed;

  public static final int com_facebook_tooltip_blue_bottomnub = 0x7f0802ee;

  public static final int com_facebook_tooltip_blue_topnub = 0x7f0802ef;

  public static final int com_facebook_tooltip_blue_xout = 0x7f0802f0;

  /**
   * Three fields share this prefix, 0x7f0802f1 through 0x7f0802f3.
   */
  public static final int com_mixpanel_android_close_new = 0x7f0802f1;

  public static final int com_mixpanel_android_logo = 0x7f0802f2;

  public static final int com_mixpanel_android_mini_inapp_rounded = 0x7f0802f3;

  public static final int common_full_open_on_phone = 0x7f0802f4;

  /**
   * Eighteen common_ fields follow, 0x7f0802f5 through 0x7f080306. Each suffix variant, such as
   * _dark, _dark_focused, _dark_normal and _dark_normal_background, is its own constant and not a
   * modifier applied to a base value.
   */
  public static final int common_google_signin_btn_icon_dark = 0x7f0802f5;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0802f6;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f0802f7;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0802f8;

  public static final int common_google_signin_btn_icon_disabled = 0x7f0802f9;

  public static final int common_google_signin_btn_icon_light = 0x7f0802fa;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f0802fb;

  public static final int common_google_signin_btn_icon_light_normal = 0x7f0802fc;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0802fd;

  public static final int common_google_signin_btn_text_dark = 0x7f0802fe;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f0802ff;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f080300;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080301;

  public static final int common_google_signin_btn_text_disabled = 0x7f080302;

  public static final int common_google_signin_btn_text_light = 0x7f080303;

  public static final int common_google_signin_btn_text_light_focused = 0x7f080304;

  public static final int common_google_signin_btn_text_light_normal = 0x7f080305;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7f080306;

  public static final int compat_splash_screen = 0x7f080307;

  public static final int compat_splash_screen_no_icon_background = 0x7f080308;

  public static final int confirm_otp = 0x7f080309;

  public static final int copy_background = 0x7f08030a;

  public static final int corner = 0x7f08030b;

  public static final int crop_image_menu_flip = 0x7f08030c;

  public static final int crop_image_menu_rotate_left = 0x7f08030d;

  public static final int crop_image_menu_rotate_right = 0x7f08030e;

  public static final int custom_ripple = 0x7f08030f;

  public static final int dashed_border = 0x7f080310;

  public static final int design_fab_background = 0x7f080311;

  public static final int design_ic_visibility = 0x7f080312;

  public static final int design_ic_visibility_off = 0x7f080313;

  public static final int design_password_eye = 0x7f080314;

  public static final int design_snackbar_background = 0x7f080315;

  public static final int dot_blue = 0x7f080316;

  public static final int dot_green = 0x7f080317;

  public static final int dot_orange = 0x7f080318;

  public static final int dot_red = 0x7f080319;

  public static final int dot_white_line = 0x7f08031a;

  public static final int dotted = 0x7f08031b;

  public static final int drag_indicator = 0x7f08031c;

  public static final int draggable_top_indicator = 0x7f08031d;

  public static final int drawer_shadow = 0x7f08031e;

  public static final int driver_statistic_header_bg = 0x7f08031f;

  public static final int drop_shadow = 0x7f080320;

  public static final int edit_layout_bg = 0x7f080321;

  public static final int edit_layout_top_bg = 0x7f080322;

  public static final int edit_main_color = 0x7f080323;

  public static final int edit_main_color_disable = 0x7f080324;

  public static final int edit_main_color_normal = 0x7f080325;

  public static final int edit_text_border_disabled = 0x7f080326;

  public static final int edit_text_border_error = 0x7f080327;

  public static final int edit_text_border_focused = 0x7f080328;

  public static final int edit_text_border_normal = 0x7f080329;

  public static final int edit_text_border_with_grey_bg = 0x7f08032a;

  public static final int edit_text_grey_shape = 0x7f08032b;

  public static final int edit_text_line_caribbeab_green = 0x7f08032c;

  public static final int edit_text_line_dusty_gray = 0x7f08032d;

  public static final int edit_text_line_outrageous_orange = 0x7f08032e;

  /**
   * Six ef_ fields take 0x7f08032f through 0x7f080334. The six emo_ fields that follow take
   * 0x7f080335 through 0x7f08033a.
   */
  public static final int ef_folder_placeholder = 0x7f08032f;

  public static final int ef_ic_arrow_back = 0x7f080330;

  public static final int ef_ic_arrow_forward = 0x7f080331;

  public static final int ef_ic_camera_white = 0x7f080332;

  public static final int ef_ic_done_white = 0x7f080333;

  public static final int ef_image_placeholder = 0x7f080334;

  public static final int emo_dead = 0x7f080335;

  public static final int emo_embarrass = 0x7f080336;

  public static final int emo_happy = 0x7f080337;

  public static final int emo_party = 0x7f080338;

  public static final int emo_surprise = 0x7f080339;

  public static final int emo_wink = 0x7f08033a;

  public static final int error = 0x7f08033b;

  public static final int expand_collapse_icon = 0x7f08033c;

  /**
   * Opens a run of 233 fields named f000 to f232, taking 0x7f08033d through 0x7f080425. Within
   * this run the number in the name and the value move together: fNNN = 0x7f08033d + NNN. For
   * example, f100 is 0x7f08033d + 100 (0x64) = 0x7f0803a1, which matches its initializer. Code
   * that computes the value from an index, instead of naming each field, depends on that relation,
   * and the relation holds only while nothing is inserted inside the run.
   */
  public static final int f000 = 0x7f08033d;

  public static final int f001 = 0x7f08033e;

  public static final int f002 = 0x7f08033f;

  public static final int f003 = 0x7f080340;

  public static final int f004 = 0x7f080341;

  public static final int f005 = 0x7f080342;

  public static final int f006 = 0x7f080343;

  public static final int f007 = 0x7f080344;

  public static final int f008 = 0x7f080345;

  public static final int f009 = 0x7f080346;

  public static final int f010 = 0x7f080347;

  public static final int f011 = 0x7f080348;

  public static final int f012 = 0x7f080349;

  public static final int f013 = 0x7f08034a;

  public static final int f014 = 0x7f08034b;

  public static final int f015 = 0x7f08034c;

  public static final int f016 = 0x7f08034d;

  public static final int f017 = 0x7f08034e;

  public static final int f018 = 0x7f08034f;

  public static final int f019 = 0x7f080350;

  public static final int f020 = 0x7f080351;

  public static final int f021 = 0x7f080352;

  public static final int f022 = 0x7f080353;

  public static final int f023 = 0x7f080354;

  public static final int f024 = 0x7f080355;

  public static final int f025 = 0x7f080356;

  public static final int f026 = 0x7f080357;

  public static final int f027 = 0x7f080358;

  public static final int f028 = 0x7f080359;

  public static final int f029 = 0x7f08035a;

  public static final int f030 = 0x7f08035b;

  public static final int f031 = 0x7f08035c;

  public static final int f032 = 0x7f08035d;

  public static final int f033 = 0x7f08035e;

  public static final int f034 = 0x7f08035f;

  public static final int f035 = 0x7f080360;

  public static final int f036 = 0x7f080361;

  public static final int f037 = 0x7f080362;

  public static final int f038 = 0x7f080363;

  public static final int f039 = 0x7f080364;

  public static final int f040 = 0x7f080365;

  public static final int f041 = 0x7f080366;

  public static final int f042 = 0x7f080367;

  public static final int f043 = 0x7f080368;

  public static final int f044 = 0x7f080369;

  public static final int f045 = 0x7f08036a;

  public static final int f046 = 0x7f08036b;

  public static final int f047 = 0x7f08036c;

  public static final int f048 = 0x7f08036d;

  public static final int f049 = 0x7f08036e;

  public static final int f050 = 0x7f08036f;

  public static final int f051 = 0x7f080370;

  public static final int f052 = 0x7f080371;

  public static final int f053 = 0x7f080372;

  public static final int f054 = 0x7f080373;

  public static final int f055 = 0x7f080374;

  public static final int f056 = 0x7f080375;

  public static final int f057 = 0x7f080376;

  public static final int f058 = 0x7f080377;

  public static final int f059 = 0x7f080378;

  public static final int f060 = 0x7f080379;

  public static final int f061 = 0x7f08037a;

  public static final int f062 = 0x7f08037b;

  public static final int f063 = 0x7f08037c;

  public static final int f064 = 0x7f08037d;

  public static final int f065 = 0x7f08037e;

  public static final int f066 = 0x7f08037f;

  public static final int f067 = 0x7f080380;

  public static final int f068 = 0x7f080381;

  public static final int f069 = 0x7f080382;

  public static final int f070 = 0x7f080383;

  public static final int f071 = 0x7f080384;

  public static final int f072 = 0x7f080385;

  public static final int f073 = 0x7f080386;

  public static final int f074 = 0x7f080387;

  public static final int f075 = 0x7f080388;

  public static final int f076 = 0x7f080389;

  public static final int f077 = 0x7f08038a;

  public static final int f078 = 0x7f08038b;

  public static final int f079 = 0x7f08038c;

  public static final int f080 = 0x7f08038d;

  public static final int f081 = 0x7f08038e;

  public static final int f082 = 0x7f08038f;

  public static final int f083 = 0x7f080390;

  public static final int f084 = 0x7f080391;

  public static final int f085 = 0x7f080392;

  public static final int f086 = 0x7f080393;

  public static final int f087 = 0x7f080394;

  public static final int f088 = 0x7f080395;

  public static final int f089 = 0x7f080396;

  public static final int f090 = 0x7f080397;

  public static final int f091 = 0x7f080398;

  public static final int f092 = 0x7f080399;

  public static final int f093 = 0x7f08039a;

  public static final int f094 = 0x7f08039b;

  public static final int f095 = 0x7f08039c;

  public static final int f096 = 0x7f08039d;

  public static final int f097 = 0x7f08039e;

  public static final int f098 = 0x7f08039f;

  public static final int f099 = 0x7f0803a0;

  public static final int f100 = 0x7f0803a1;

  public static final int f101 = 0x7f0803a2;

  public static final int f102 = 0x7f0803a3;

  public static final int f103 = 0x7f0803a4;

  public static final int f104 = 0x7f0803a5;

  public static final int f105 = 0x7f0803a6;

  public static final int f106 = 0x7f0803a7;

  public static final int f107 = 0x7f0803a8;

  public static final int f108 = 0x7f0803a9;

  public static final int f109 = 0x7f0803aa;

  public static final int f110 = 0x7f0803ab;

  public static final int f111 = 0x7f0803ac;

  public static final int f112 = 0x7f0803ad;

  public static final int f113 = 0x7f0803ae;

  public static final int f114 = 0x7f0803af;

  public static final int f115 = 0x7f0803b0;

  public static final int f116 = 0x7f0803b1;

  public static final int f117 = 0x7f0803b2;

  public static final int f118 = 0x7f0803b3;

  public static final int f119 = 0x7f0803b4;

  public static final int f120 = 0x7f0803b5;

  public static final int f121 = 0x7f0803b6;

  public static final int f122 = 0x7f0803b7;

  public static final int f123 = 0x7f0803b8;

  public static final int f124 = 0x7f0803b9;

  public static final int f125 = 0x7f0803ba;

  public static final int f126 = 0x7f0803bb;

  public static final int f127 = 0x7f0803bc;

  public static final int f128 = 0x7f0803bd;

  public static final int f129 = 0x7f0803be;

  public static final int f130 = 0x7f0803bf;

  /**
   * Mid-run check of the index relation: 0x7f08033d + 131 (0x83) = 0x7f0803c0, the value given to
   * f131.
   */
  public static final int f131 = 0x7f0803c0;

  public static final int f132 = 0x7f0803c1;

  public static final int f133 = 0x7f0803c2;

  public static final int f134 = 0x7f0803c3;

  public static final int f135 = 0x7f0803c4;

  public static final int f136 = 0x7f0803c5;

  public static final int f137 = 0x7f0803c6;

  public static final int f138 = 0x7f0803c7;

  public static final int f139 = 0x7f0803c8;

  public static final int f140 = 0x7f0803c9;

  public static final int f141 = 0x7f0803ca;

  public static final int f142 = 0x7f0803cb;

  public static final int f143 = 0x7f0803cc;

  public static final int f144 = 0x7f0803cd;

  public static final int f145 = 0x7f0803ce;

  public static final int f146 = 0x7f0803cf;

  public static final int f147 = 0x7f0803d0;

  public static final int f148 = 0x7f0803d1;

  public static final int f149 = 0x7f0803d2;

  public static final int f150 = 0x7f0803d3;

  public static final int f151 = 0x7f0803d4;

  public static final int f152 = 0x7f0803d5;

  public static final int f153 = 0x7f0803d6;

  public static final int f154 = 0x7f0803d7;

  public static final int f155 = 0x7f0803d8;

  public static final int f156 = 0x7f0803d9;

  public static final int f157 = 0x7f0803da;

  public static final int f158 = 0x7f0803db;

  public static final int f159 = 0x7f0803dc;

  public static final int f160 = 0x7f0803dd;

  public static final int f161 = 0x7f0803de;

  public static final int f162 = 0x7f0803df;

  public static final int f163 = 0x7f0803e0;

  public static final int f164 = 0x7f0803e1;

  public static final int f165 = 0x7f0803e2;

  public static final int f166 = 0x7f0803e3;

  public static final int f167 = 0x7f0803e4;

  public static final int f168 = 0x7f0803e5;

  public static final int f169 = 0x7f0803e6;

  public static final int f170 = 0x7f0803e7;

  public static final int f171 = 0x7f0803e8;

  public static final int f172 = 0x7f0803e9;

  public static final int f173 = 0x7f0803ea;

  public static final int f174 = 0x7f0803eb;

  public static final int f175 = 0x7f0803ec;

  public static final int f176 = 0x7f0803ed;

  public static final int f177 = 0x7f0803ee;

  public static final int f178 = 0x7f0803ef;

  public static final int f179 = 0x7f0803f0;

  public static final int f180 = 0x7f0803f1;

  public static final int f181 = 0x7f0803f2;

  public static final int f182 = 0x7f0803f3;

  public static final int f183 = 0x7f0803f4;

  public static final int f184 = 0x7f0803f5;

  public static final int f185 = 0x7f0803f6;

  public static final int f186 = 0x7f0803f7;

  public static final int f187 = 0x7f0803f8;

  public static final int f188 = 0x7f0803f9;

  public static final int f189 = 0x7f0803fa;

  public static final int f190 = 0x7f0803fb;

  public static final int f191 = 0x7f0803fc;

  public static final int f192 = 0x7f0803fd;

  public static final int f193 = 0x7f0803fe;

  public static final int f194 = 0x7f0803ff;

  public static final int f195 = 0x7f080400;

  public static final int f196 = 0x7f080401;

  public static final int f197 = 0x7f080402;

  public static final int f198 = 0x7f080403;

  public static final int f199 = 0x7f080404;

  public static final int f200 = 0x7f080405;

  public static final int f201 = 0x7f080406;

  public static final int f202 = 0x7f080407;

  public static final int f203 = 0x7f080408;

  public static final int f204 = 0x7f080409;

  public static final int f205 = 0x7f08040a;

  public static final int f206 = 0x7f08040b;

  public static final int f207 = 0x7f08040c;

  public static final int f208 = 0x7f08040d;

  public static final int f209 = 0x7f08040e;

  public static final int f210 = 0x7f08040f;

  public static final int f211 = 0x7f080410;

  public static final int f212 = 0x7f080411;

  public static final int f213 = 0x7f080412;

  public static final int f214 = 0x7f080413;

  public static final int f215 = 0x7f080414;

  public static final int f216 = 0x7f080415;

  public static final int f217 = 0x7f080416;

  public static final int f218 = 0x7f080417;

  public static final int f219 = 0x7f080418;

  public static final int f220 = 0x7f080419;

  public static final int f221 = 0x7f08041a;

  public static final int f222 = 0x7f08041b;

  public static final int f223 = 0x7f08041c;

  public static final int f224 = 0x7f08041d;

  public static final int f225 = 0x7f08041e;

  public static final int f226 = 0x7f08041f;

  public static final int f227 = 0x7f080420;

  public static final int f228 = 0x7f080421;

  public static final int f229 = 0x7f080422;

  public static final int f230 = 0x7f080423;

  public static final int f231 = 0x7f080424;

  /**
   * Last of the numbered run: 0x7f08033d + 232 (0xe8) = 0x7f080425. A loop over the run covers
   * indices 0 through 232 inclusive, which is 233 values. Stopping before 232 misses this field,
   * and going on to 233 yields 0x7f080426, which is fab_bg_mini and not a numbered field.
   */
  public static final int f232 = 0x7f080425;

  public static final int fab_bg_mini = 0x7f080426;

  public static final int fab_bg_normal = 0x7f080427;

  public static final int fail_button_selector = 0x7f080428;

  public static final int fillcopy = 0x7f080429;

  public static final int flash = 0x7f08042a;

  public static final int flashlight = 0x7f08042b;

  public static final int flashlight_pressed = 0x7f08042c;

  public static final int flat_check_box = 0x7f08042d;

  public static final int flat_orange_button_selector = 0x7f08042e;

  public static final int force_contract_img = 0x7f08042f;

  /**
   * Fifty-four fields share this prefix, 0x7f080430 through 0x7f080465 (0x430 + 53).
   */
  public static final int freshchat_bg_texture = 0x7f080430;

  public static final int freshchat_calendar_email_secondary_button_bg = 0x7f080431;

  public static final int freshchat_calendar_timeslot_item_selector = 0x7f080432;

  public static final int freshchat_calendar_timeslot_normal = 0x7f080433;

  public static final int freshchat_calendar_timeslot_selected = 0x7f080434;

  public static final int freshchat_carousel_card_error_image = 0x7f080435;

  public static final int freshchat_carousel_card_placeholder_image = 0x7f080436;

  public static final int freshchat_category_alt_text_bg = 0x7f080437;

  public static final int freshchat_channel_alt_text_bg = 0x7f080438;

  public static final int freshchat_channel_unread_count_bg = 0x7f080439;

  public static final int freshchat_chat_bubble_left = 0x7f08043a;

  public static final int freshchat_chat_bubble_right = 0x7f08043b;

  public static final int freshchat_contact_us_btn_bg = 0x7f08043c;

  public static final int freshchat_drop_down_box_bg = 0x7f08043d;

  public static final int freshchat_empty = 0x7f08043e;

  public static final int freshchat_error = 0x7f08043f;

  public static final int freshchat_faq_category_listitem_bg = 0x7f080440;

  public static final int freshchat_ic_action_contact_us = 0x7f080441;

  public static final int freshchat_ic_action_search_dark = 0x7f080442;

  public static final int freshchat_ic_action_search_light = 0x7f080443;

  public static final int freshchat_ic_attach = 0x7f080444;

  public static final int freshchat_ic_bot_faq = 0x7f080445;

  public static final int freshchat_ic_calendar = 0x7f080446;

  public static final int freshchat_ic_calendar_agent_avatar = 0x7f080447;

  public static final int freshchat_ic_calendar_awaiting_confirmation = 0x7f080448;

  public static final int freshchat_ic_calendar_cancel_invite = 0x7f080449;

  public static final int freshchat_ic_calendar_close = 0x7f08044a;

  public static final int freshchat_ic_calendar_customer_avatar = 0x7f08044b;

  public static final int freshchat_ic_calendar_error = 0x7f08044c;

  public static final int freshchat_ic_calendar_scheduled = 0x7f08044d;

  public static final int freshchat_ic_cancel = 0x7f08044e;

  public static final int freshchat_ic_drop_down_btn = 0x7f08044f;

  public static final int freshchat_ic_image_loading_placeholder = 0x7f080450;

  public static final int freshchat_ic_message_status_pending = 0x7f080451;

  public static final int freshchat_ic_message_status_sent = 0x7f080452;

  public static final int freshchat_ic_play = 0x7f080453;

  public static final int freshchat_ic_record = 0x7f080454;

  public static final int freshchat_ic_send = 0x7f080455;

  public static final int freshchat_ic_send_normal = 0x7f080456;

  public static final int freshchat_ic_stop = 0x7f080457;

  public static final int freshchat_ic_unread_count = 0x7f080458;

  public static final int freshchat_list_item_bot_faq_bg = 0x7f080459;

  public static final int freshchat_live_translate_icon = 0x7f08045a;

  public static final int freshchat_message_chip_bg = 0x7f08045b;

  public static final int freshchat_message_list_bg = 0x7f08045c;

  public static final int freshchat_message_unknown_bg = 0x7f08045d;

  public static final int freshchat_message_unknown_icon = 0x7f08045e;

  public static final int freshchat_no_internet = 0x7f08045f;

  public static final int freshchat_original_message_bar = 0x7f080460;

  public static final int freshchat_picture_message_placeholder_image = 0x7f080461;

  public static final int freshchat_translation_toggle_button_bg = 0x7f080462;

  public static final int freshchat_voice_message_seekbar = 0x7f080463;

  public static final int freshchat_voice_message_seekbar_thumb = 0x7f080464;

  public static final int freshchat_voice_visualizer_drawable = 0x7f080465;

  /**
   * Six general_ fields follow, 0x7f080466 through 0x7f08046b. The ten gradient_ fields after them
   * take 0x7f08046f through 0x7f080478.
   */
  public static final int general_black_btn_selector = 0x7f080466;

  public static final int general_button_selector = 0x7f080467;

  public static final int general_button_selector_with_border = 0x7f080468;

  public static final int general_button_selector_with_main_color_border = 0x7f080469;

  public static final int general_grey_button_selector = 0x7f08046a;

  public static final int general_main_button_selector = 0x7f08046b;

  public static final int googleg_disabled_color_18 = 0x7f08046c;

  public static final int googleg_standard_color_18 = 0x7f08046d;

  public static final int gps = 0x7f08046e;

  public static final int gradient_black = 0x7f08046f;

  public static final int gradient_black_2_invert = 0x7f080470;

  public static final int gradient_black_90 = 0x7f080471;

  public static final int gradient_black_90_revert = 0x7f080472;

  public static final int gradient_black_alpha = 0x7f080473;

  public static final int gradient_black_invert = 0x7f080474;

  public static final int gradient_blue_white = 0x7f080475;

  public static final int gradient_red_orange = 0x7f080476;

  public static final int gradient_white = 0x7f080477;

  public static final int gradient_white_blue = 0x7f080478;

  public static final int grey_button_selector = 0x7f080479;

  public static final int group_1 = 0x7f08047a;

  public static final int group_2 = 0x7f08047b;

  public static final int hammer_wrench = 0x7f08047c;

  public static final int heat_map_bar = 0x7f08047d;

  public static final int help_icon = 0x7f08047e;

  public static final int highlight_course_bg = 0x7f08047f;

  /**
   * Starts the largest single-prefix run: 610 ic_ fields, 0x7f080480 through 0x7f0806e1 (0x6e1 -
   * 0x480 = 609, plus one). With so many similar names in one block, the most likely slip is
   * picking a neighbour with a near-identical name. Each such neighbour has its own value, so the
   * wrong choice compiles without error.
   */
  public static final int ic_100tb = 0x7f080480;

  public static final int ic_about_us = 0x7f080481;

  public static final int ic_academy = 0x7f080482;

  public static final int ic_action_bar_back_white = 0x7f080483;

  public static final int ic_action_bar_close_white = 0x7f080484;

  public static final int ic_action_close = 0x7f080485;

  public static final int ic_action_findme = 0x7f080486;

  public static final int ic_action_map_normal = 0x7f080487;

  public static final int ic_action_map_selected = 0x7f080488;

  public static final int ic_action_next_item = 0x7f080489;

  public static final int ic_action_remove_outline_light = 0x7f08048a;

  public static final int ic_action_search_grey = 0x7f08048b;

  public static final int ic_action_search_white = 0x7f08048c;

  public static final int ic_action_user = 0x7f08048d;

  public static final int ic_add_note = 0x7f08048e;

  public static final int ic_add_note_new = 0x7f08048f;

  public static final int ic_add_photo = 0x7f080490;

  public static final int ic_added_note = 0x7f080491;

  public static final int ic_address_fail = 0x7f080492;

  public static final int ic_address_from = 0x7f080493;

  public static final int ic_address_success = 0x7f080494;

  public static final int ic_address_to = 0x7f080495;

  public static final int ic_aha_alert_critical = 0x7f080496;

  public static final int ic_aha_alert_info = 0x7f080497;

  public static final int ic_aha_alert_success = 0x7f080498;

  public static final int ic_aha_alert_warning = 0x7f080499;

  public static final int ic_aha_book_now_disable = 0x7f08049a;

  public static final int ic_aha_book_now_enable = 0x7f08049b;

  public static final int ic_aha_clock = 0x7f08049c;

  public static final int ic_aha_driver = 0x7f08049d;

  public static final int ic_aha_error = 0x7f08049e;

  public static final int ic_aha_orange = 0x7f08049f;

  public static final int ic_aha_pill_leading_white = 0x7f0804a0;

  public static final int ic_aha_stepper_minus = 0x7f0804a1;

  public static final int ic_aha_stepper_plus = 0x7f0804a2;

  public static final int ic_aha_toast = 0x7f0804a3;

  public static final int ic_aha_wave = 0x7f0804a4;

  public static final int ic_aha_wave_disable = 0x7f0804a5;

  public static final int ic_ahabook = 0x7f0804a6;

  public static final int ic_garrefen = 0x7f0804a7;

  public static final int ic_garrefen_log_remark = 0x7f0804a8;

  public static final int ic_garrefen_logo = 0x7f0804a9;

  /**
   * Comes after three fields whose names would sort after it by spelling, yet its value 0x7f0804aa
   * is still one above the field before. Values follow line order, so no code should assume they
   * follow alphabetical order of the names.
   */
  public static final int ic_aizen = 0x7f0804aa;

  public static final int ic_all_service = 0x7f0804ab;

  public static final int ic_allow_contact = 0x7f0804ac;

  public static final int ic_allow_permission = 0x7f0804ad;

  public static final int ic_aln_coin = 0x7f0804ae;

  public static final int ic_app_camera_setting = 0x7f0804af;

  public static final int ic_app_faq = 0x7f0804b0;

  public static final int ic_app_help = 0x7f0804b1;

  /**
   * ic_app_setting (0x7f0804b2) and the next field, ic_app_settings (0x7f0804b3), differ by one
   * letter and one in value. They are different constants, so an equality check written against
   * one never matches the other.
   */
  public static final int ic_app_setting = 0x7f0804b2;

  public static final int ic_app_settings = 0x7f0804b3;

  public static final int ic_arrow_back_black_24 = 0x7f0804b4;

  public static final int ic_arrow_back_new = 0x7f0804b5;

  public static final int ic_arrow_back_white = 0x7f0804b6;

  public static final int ic_arrow_back_white_new = 0x7f0804b7;

  public static final int ic_arrow_disable = 0x7f0804b8;

  public static final int ic_arrow_down1 = 0x7f0804b9;

  public static final int ic_arrow_down_black = 0x7f0804ba;

  public static final int ic_arrow_down_grey = 0x7f0804bb;

  public static final int ic_arrow_more = 0x7f0804bc;

  public static final int ic_arrow_right_black = 0x7f0804bd;

  public static final int ic_arrow_right_orange = 0x7f0804be;

  public static final int ic_arrow_text_link_primary = 0x7f0804bf;

  public static final int ic_arrow_text_link_secondary = 0x7f0804c0;

  public static final int ic_arrow_up = 0x7f0804c1;

  public static final int ic_atm = 0x7f0804c2;

  public static final int ic_aura = 0x7f0804c3;

  public static final int ic_auto_accept_direction = 0x7f0804c4;

  public static final int ic_auto_accept_direction_disable = 0x7f0804c5;

  public static final int ic_auto_accept_direction_normal = 0x7f0804c6;

  public static final int ic_auto_accept_order = 0x7f0804c7;

  public static final int ic_auto_accept_order_hub_disable = 0x7f0804c8;

  /**
   * ic_avt_placeholder at 0x7f0804ca follows this field. placeholder_avatar (0x7f0807b5) and
   * placeholder_avatar_white (0x7f0807b6) sit much further on. Each is a separate int, so a check
   * must use the exact constant a view was given.
   */
  public static final int ic_avatar_default = 0x7f0804c9;

  public static final int ic_avt_placeholder = 0x7f0804ca;

  public static final int ic_back = 0x7f0804cb;

  public static final int ic_back_arrow = 0x7f0804cc;

  public static final int ic_back_black = 0x7f0804cd;

  public static final int ic_back_red = 0x7f0804ce;

  public static final int ic_back_right = 0x7f0804cf;

  public static final int ic_back_white = 0x7f0804d0;

  public static final int ic_back_x = 0x7f0804d1;

  public static final int ic_balance = 0x7f0804d2;

  public static final int ic_balance_withdraw = 0x7f0804d3;

  public static final int ic_bank = 0x7f0804d4;

  public static final int ic_bank_confirm_dialog = 0x7f0804d5;

  public static final int ic_bank_transfer = 0x7f0804d6;

  public static final int ic_banner = 0x7f0804d7;

  public static final int ic_barcode = 0x7f0804d8;

  public static final int ic_baseline_navigate_next_24 = 0x7f0804d9;

  public static final int ic_bg_driver_info_default = 0x7f0804da;

  public static final int ic_bg_online = 0x7f0804db;

  public static final int ic_big_placeholder = 0x7f0804dc;

  public static final int ic_bike = 0x7f0804dd;

  public static final int ic_blocked = 0x7f0804de;

  public static final int ic_blue_shield = 0x7f0804df;

  public static final int ic_bubble = 0x7f0804e0;

  public static final int ic_bubble_bd = 0x7f0804e1;

  public static final int ic_bulding_info_tooltips = 0x7f0804e2;

  public static final int ic_button_icon_whatsapp = 0x7f0804e3;

  public static final int ic_buttontakepic = 0x7f0804e4;

  public static final int ic_cal_button = 0x7f0804e5;

  public static final int ic_calendar = 0x7f0804e6;

  public static final int ic_calendar_grey = 0x7f0804e7;

  public static final int ic_call_answer = 0x7f0804e8;

  public static final int ic_call_answer_low = 0x7f0804e9;

  public static final int ic_call_answer_video = 0x7f0804ea;

  public static final int ic_call_answer_video_low = 0x7f0804eb;

  public static final int ic_call_decline = 0x7f0804ec;

  public static final int ic_call_decline_low = 0x7f0804ed;

  public static final int ic_call_orange = 0x7f0804ee;

  public static final int ic_call_recipients_stop_point = 0x7f0804ef;

  public static final int ic_camera = 0x7f0804f0;

  public static final int ic_camera_capture = 0x7f0804f1;

  public static final int ic_camera_holder = 0x7f0804f2;

  public static final int ic_camera_pod = 0x7f0804f3;

  public static final int ic_camera_report_issue = 0x7f0804f4;

  public static final int ic_cancel = 0x7f0804f5;

  public static final int ic_cancel_white_36dp = 0x7f0804f6;

  public static final int ic_capture_uniform = 0x7f0804f7;

  public static final int ic_card_wallet = 0x7f0804f8;

  public static final int ic_cash_advance = 0x7f0804f9;

  public static final int ic_cash_collect = 0x7f0804fa;

  public static final int ic_challenges = 0x7f0804fb;

  public static final int ic_chat_header = 0x7f0804fc;

  public static final int ic_chat_new = 0x7f0804fd;

  public static final int ic_chat_plus_circle = 0x7f0804fe;

  public static final int ic_chat_white = 0x7f0804ff;

  /**
   * ic_check_box (0x7f080500) and ic_checked_box (0x7f080509) are nine apart and unrelated by
   * value. The same holds for ic_checked (0x7f080508) and the plain checked field at 0x7f0802c1.
   */
  public static final int ic_check_box = 0x7f080500;

  public static final int ic_check_box_selector = 0x7f080501;

  public static final int ic_check_circle = 0x7f080502;

  public static final int ic_check_circle_checked = 0x7f080503;

  public static final int ic_check_circle_normal = 0x7f080504;

  public static final int ic_check_circle_small = 0x7f080505;

  public static final int ic_check_rect = 0x7f080506;

  public static final int ic_check_white_24dp = 0x7f080507;

  public static final int ic_checked = 0x7f080508;

  public static final int ic_checked_box = 0x7f080509;

  public static final int ic_checked_disable = 0x7f08050a;

  public static final int ic_checked_green = 0x7f08050b;

  public static final int ic_chevron_right = 0x7f08050c;

  public static final int ic_chevron_right_black_18dp = 0x7f08050d;

  public static final int ic_chevron_right_black_36dp = 0x7f08050e;

  public static final int ic_chevron_right_blue = 0x7f08050f;

  public static final int ic_circle_aln_coin = 0x7f080510;

  public static final int ic_clear_black = 0x7f080511;

  public static final int ic_clear_black_24 = 0x7f080512;

  public static final int ic_clear_grey = 0x7f080513;

  public static final int ic_clear_new = 0x7f080514;

  public static final int ic_clear_text_grey = 0x7f080515;

  public static final int ic_clear_white_24dp = 0x7f080516;

  public static final int ic_clock = 0x7f080517;

  public static final int ic_clock_black_24dp = 0x7f080518;

  public static final int ic_close_20dp = 0x7f080519;

  public static final int ic_close_black = 0x7f08051a;

  public static final int ic_close_circle = 0x7f08051b;

  public static final int ic_close_new = 0x7f08051c;

  public static final int ic_close_pop_up = 0x7f08051d;

  public static final int ic_close_round = 0x7f08051e;

  public static final int ic_close_small = 0x7f08051f;

  public static final int ic_close_white = 0x7f080520;

  public static final int ic_close_white_36dp = 0x7f080521;

  public static final int ic_close_white_circle = 0x7f080522;

  public static final int ic_cod = 0x7f080523;

  public static final int ic_cod_balance = 0x7f080524;

  public static final int ic_cod_cap = 0x7f080525;

  public static final int ic_cod_momo = 0x7f080526;

  public static final int ic_cod_payment_help = 0x7f080527;

  public static final int ic_cod_payment_success = 0x7f080528;

  public static final int ic_cod_vnpay = 0x7f080529;

  public static final int ic_combine_order = 0x7f08052a;

  public static final int ic_completed = 0x7f08052b;

  public static final int ic_confirm_pass = 0x7f08052c;

  public static final int ic_coperation = 0x7f08052d;

  public static final int ic_copi2 = 0x7f08052e;

  public static final int ic_copy = 0x7f08052f;

  public static final int ic_copy_orange = 0x7f080530;

  public static final int ic_course_more = 0x7f080531;

  public static final int ic_credit_card = 0x7f080532;

  public static final int ic_customer_say = 0x7f080533;

  public static final int ic_d2d = 0x7f080534;

  public static final int ic_delete = 0x7f080535;

  public static final int ic_delete_image = 0x7f080536;

  public static final int ic_delivery_point = 0x7f080537;

  public static final int ic_demand_map = 0x7f080538;

  public static final int ic_deposit = 0x7f080539;

  public static final int ic_deposit_bottom_right = 0x7f08053a;

  public static final int ic_deposit_top_left = 0x7f08053b;

  public static final int ic_deposit_top_right = 0x7f08053c;

  public static final int ic_detail_name = 0x7f08053d;

  public static final int ic_detect_uniform = 0x7f08053e;

  public static final int ic_detect_vehicle = 0x7f08053f;

  public static final int ic_device_diagnostic = 0x7f080540;

  public static final int ic_diagnostic_gps = 0x7f080541;

  public static final int ic_diagnostic_internet = 0x7f080542;

  public static final int ic_diagnostic_memory = 0x7f080543;

  public static final int ic_diagnostic_permission = 0x7f080544;

  public static final int ic_dialog_close = 0x7f080545;

  public static final int ic_document = 0x7f080546;

  public static final int ic_download_small = 0x7f080547;

  public static final int ic_dragger = 0x7f080548;

  public static final int ic_drawer_hamburger = 0x7f080549;

  public static final int ic_driver = 0x7f08054a;

  public static final int ic_driver_pin_dropoff = 0x7f08054b;

  public static final int ic_driver_pin_pickup = 0x7f08054c;

  public static final int ic_driver_points = 0x7f08054d;

  public static final int ic_driver_splash = 0x7f08054e;

  public static final int ic_driver_statistic_error = 0x7f08054f;

  public static final int ic_driver_statistic_info = 0x7f080550;

  public static final int ic_driver_statistic_rating = 0x7f080551;

  public static final int ic_driver_statistic_share = 0x7f080552;

  public static final int ic_driver_statistic_tooltip = 0x7f080553;

  public static final int ic_dropdown_small = 0x7f080554;

  public static final int ic_dropoff_delivery = 0x7f080555;

  public static final int ic_edit = 0x7f080556;

  public static final int ic_edit_grey = 0x7f080557;

  public static final int ic_edit_user_profile = 0x7f080558;

  public static final int ic_elecbike = 0x7f080559;

  public static final int ic_empty_services = 0x7f08055a;

  public static final int ic_eraser = 0x7f08055b;

  public static final int ic_error = 0x7f08055c;

  public static final int ic_error_outline_white_24dp = 0x7f08055d;

  public static final int ic_escape = 0x7f08055e;

  public static final int ic_eta_pickup_point = 0x7f08055f;

  public static final int ic_ev_rental = 0x7f080560;

  public static final int ic_event = 0x7f080561;

  public static final int ic_exclamation = 0x7f080562;

  public static final int ic_expand = 0x7f080563;

  public static final int ic_external_link = 0x7f080564;

  public static final int ic_fail_reason = 0x7f080565;

  public static final int ic_failed = 0x7f080566;

  public static final int ic_failed_comment = 0x7f080567;

  public static final int ic_featured = 0x7f080568;

  public static final int ic_filter = 0x7f080569;

  public static final int ic_flash = 0x7f08056a;

  public static final int ic_flash_off = 0x7f08056b;

  public static final int ic_flash_on = 0x7f08056c;

  public static final int ic_floating_remove = 0x7f08056d;

  public static final int ic_free_call = 0x7f08056e;

  public static final int ic_gallery = 0x7f08056f;

  public static final int ic_ghn = 0x7f080570;

  public static final int ic_gift = 0x7f080571;

  public static final int ic_google_direction = 0x7f080572;

  public static final int ic_group_mess = 0x7f080573;

  public static final int ic_group_mess_unread = 0x7f080574;

  public static final int ic_heart = 0x7f080575;

  public static final int ic_heatmap = 0x7f080576;

  public static final int ic_heatmap_off = 0x7f080577;

  public static final int ic_heatmap_on = 0x7f080578;

  public static final int ic_heatmap_tip = 0x7f080579;

  public static final int ic_help_center = 0x7f08057a;

  public static final int ic_help_white_36dp = 0x7f08057b;

  public static final int ic_history = 0x7f08057c;

  public static final int ic_horizontal_bike = 0x7f08057d;

  public static final int ic_icon_account = 0x7f08057e;

  public static final int ic_icon_call_light = 0x7f08057f;

  public static final int ic_icon_completed_green = 0x7f080580;

  public static final int ic_icon_completed_grey = 0x7f080581;

  public static final int ic_iconflash = 0x7f080582;

  public static final int ic_income_increase = 0x7f080583;

  public static final int ic_info = 0x7f080584;

  public static final int ic_info_outline_white_24dp = 0x7f080585;

  public static final int ic_info_report_issue = 0x7f080586;

  public static final int ic_information = 0x7f080587;

  public static final int ic_insight_tool = 0x7f080588;

  public static final int ic_insurance = 0x7f080589;

  public static final int ic_invite = 0x7f08058a;

  public static final int ic_invite_friends = 0x7f08058b;

  public static final int ic_item_list_note = 0x7f08058c;

  public static final int ic_item_note = 0x7f08058d;

  public static final int ic_jcb = 0x7f08058e;

  public static final int ic_keyboard_black_24dp = 0x7f08058f;

  public static final int ic_launch = 0x7f080590;

  /**
   * ic_launcher_driver_adaptive and ic_launcher_driver_adaptive_clip are adjacent, 0x7f080591 and
   * 0x7f080592, but nothing links them beyond that.
   */
  public static final int ic_launcher_driver_adaptive = 0x7f080591;

  public static final int ic_launcher_driver_adaptive_clip = 0x7f080592;

  public static final int ic_layers = 0x7f080593;

  public static final int ic_legend = 0x7f080594;

  public static final int ic_lending = 0x7f080595;

  public static final int ic_lending_alert = 0x7f080596;

  public static final int ic_lending_normal = 0x7f080597;

  public static final int ic_lending_warning = 0x7f080598;

  public static final int ic_lighting = 0x7f080599;

  public static final int ic_list_orders = 0x7f08059a;

  public static final int ic_location_current = 0x7f08059b;

  public static final int ic_lock = 0x7f08059c;

  public static final int ic_lock_button = 0x7f08059d;

  public static final int ic_logo_jcb = 0x7f08059e;

  public static final int ic_logo_mastercard = 0x7f08059f;

  public static final int ic_logo_payme_horizontal = 0x7f0805a0;

  public static final int ic_logo_pci = 0x7f0805a1;

  public static final int ic_logo_visa = 0x7f0805a2;

  public static final int ic_m3_chip_check = 0x7f0805a3;

  public static final int ic_m3_chip_checked_circle = 0x7f0805a4;

  public static final int ic_m3_chip_close = 0x7f0805a5;

  public static final int ic_map = 0x7f0805a6;

  public static final int ic_mastercard = 0x7f0805a7;

  public static final int ic_menu_contact_us = 0x7f0805a8;

  public static final int ic_menu_topup = 0x7f0805a9;

  public static final int ic_message_icon = 0x7f0805aa;

  public static final int ic_missed_call = 0x7f0805ab;

  public static final int ic_mobile = 0x7f0805ac;

  public static final int ic_momo = 0x7f0805ad;

  public static final int ic_momo_v1 = 0x7f0805ae;

  public static final int ic_more = 0x7f0805af;

  public static final int ic_motion_down = 0x7f0805b0;

  public static final int ic_mtrl_checked_circle = 0x7f0805b1;

  public static final int ic_mtrl_chip_checked_black = 0x7f0805b2;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0805b3;

  public static final int ic_mtrl_chip_close_circle = 0x7f0805b4;

  public static final int ic_my_balance = 0x7f0805b5;

  public static final int ic_nav_chat_disabled = 0x7f0805b6;

  public static final int ic_nav_chat_normal = 0x7f0805b7;

  public static final int ic_navigation_bar_back_arrow = 0x7f0805b8;

  public static final int ic_new_order_drop_off_with_n = 0x7f0805b9;

  public static final int ic_new_photo = 0x7f0805ba;

  public static final int ic_news = 0x7f0805bb;

  public static final int ic_next = 0x7f0805bc;

  public static final int ic_next_ios = 0x7f0805bd;

  public static final int ic_next_location = 0x7f0805be;

  public static final int ic_next_more = 0x7f0805bf;

  public static final int ic_next_white = 0x7f0805c0;

  public static final int ic_noflash = 0x7f0805c1;

  public static final int ic_not_found_bank = 0x7f0805c2;

  public static final int ic_noti = 0x7f0805c3;

  public static final int ic_noti_call_accept = 0x7f0805c4;

  public static final int ic_noti_call_close = 0x7f0805c5;

  public static final int ic_noti_empty = 0x7f0805c6;

  public static final int ic_notice_orange = 0x7f0805c7;

  public static final int ic_notification = 0x7f0805c8;

  public static final int ic_optimize_earning = 0x7f0805c9;

  public static final int ic_package = 0x7f0805ca;

  public static final int ic_partner = 0x7f0805cb;

  public static final int ic_partner_service_not_available = 0x7f0805cc;

  public static final int ic_passpost = 0x7f0805cd;

  public static final int ic_payme = 0x7f0805ce;

  public static final int ic_payme_word = 0x7f0805cf;

  public static final int ic_payment_balance_v1 = 0x7f0805d0;

  public static final int ic_payment_cash = 0x7f0805d1;

  public static final int ic_payment_promo = 0x7f0805d2;

  public static final int ic_permission_folder = 0x7f0805d3;

  public static final int ic_permission_settings = 0x7f0805d4;

  public static final int ic_personal_balance = 0x7f0805d5;

  public static final int ic_phone_number = 0x7f0805d6;

  public static final int ic_photo_approved = 0x7f0805d7;

  public static final int ic_photo_attachment = 0x7f0805d8;

  public static final int ic_photo_placeholder = 0x7f0805d9;

  public static final int ic_photo_rejected = 0x7f0805da;

  public static final int ic_photo_verifying = 0x7f0805db;

  public static final int ic_pick_image = 0x7f0805dc;

  public static final int ic_pickup = 0x7f0805dd;

  public static final int ic_pickup_chat = 0x7f0805de;

  public static final int ic_pickup_point = 0x7f0805df;

  public static final int ic_pickup_point_type = 0x7f0805e0;

  public static final int ic_place = 0x7f0805e1;

  public static final int ic_place_history = 0x7f0805e2;

  public static final int ic_place_holder_detect_plate_number = 0x7f0805e3;

  public static final int ic_place_holder_doc = 0x7f0805e4;

  public static final int ic_place_holder_doc_back = 0x7f0805e5;

  public static final int ic_place_holder_doc_fr = 0x7f0805e6;

  public static final int ic_place_holder_id_back = 0x7f0805e7;

  public static final int ic_place_holder_id_back_disable = 0x7f0805e8;

  public static final int ic_place_holder_id_back_enable = 0x7f0805e9;

  public static final int ic_place_holder_id_fr = 0x7f0805ea;

  public static final int ic_place_holder_id_fr_disable = 0x7f0805eb;

  public static final int ic_place_holder_id_fr_enable = 0x7f0805ec;

  public static final int ic_place_holder_profile = 0x7f0805ed;

  public static final int ic_place_holder_profile_image = 0x7f0805ee;

  public static final int ic_place_holder_profile_image_disable = 0x7f0805ef;

  public static final int ic_place_holder_profile_video = 0x7f0805f0;

  public static final int ic_place_holder_profile_video_disable = 0x7f0805f1;

  public static final int ic_placeholder_certificate_back = 0x7f0805f2;

  public static final int ic_placeholder_certificate_front = 0x7f0805f3;

  public static final int ic_placeholder_decal1 = 0x7f0805f4;

  public static final int ic_placeholder_decal2 = 0x7f0805f5;

  public static final int ic_placeholder_decal3 = 0x7f0805f6;

  public static final int ic_placeholder_license_back = 0x7f0805f7;

  public static final int ic_placeholder_license_front = 0x7f0805f8;

  public static final int ic_placeholder_motobike = 0x7f0805f9;

  public static final int ic_placeholder_plate_number = 0x7f0805fa;

  public static final int ic_placeholder_registration = 0x7f0805fb;

  public static final int ic_placeholder_truck = 0x7f0805fc;

  public static final int ic_placeholder_vaccination = 0x7f0805fd;

  public static final int ic_plate_number = 0x7f0805fe;

  public static final int ic_plus_circle = 0x7f0805ff;

  public static final int ic_pod_docs = 0x7f080600;

  public static final int ic_por_confim = 0x7f080601;

  public static final int ic_power = 0x7f080602;

  public static final int ic_powered_by_google = 0x7f080603;

  public static final int ic_preview_image = 0x7f080604;

  public static final int ic_previous = 0x7f080605;

  public static final int ic_previous_active = 0x7f080606;

  public static final int ic_previous_disable = 0x7f080607;

  public static final int ic_previous_location = 0x7f080608;

  public static final int ic_previous_location_disable = 0x7f080609;

  public static final int ic_previous_location_enable = 0x7f08060a;

  public static final int ic_pricing = 0x7f08060b;

  public static final int ic_process_checkable = 0x7f08060c;

  public static final int ic_process_checked = 0x7f08060d;

  public static final int ic_process_uncheck = 0x7f08060e;

  public static final int ic_profile = 0x7f08060f;

  public static final int ic_progress_tracker = 0x7f080610;

  public static final int ic_promoted = 0x7f080611;

  public static final int ic_qr = 0x7f080612;

  public static final int ic_qr_alert = 0x7f080613;

  /**
   * ic_qr_code (0x7f080614) and ic_qrcode (0x7f080618) are four apart, with ic_qr_instruction,
   * ic_qr_not_config and ic_qr_setting between them. The two spellings are distinct constants.
   */
  public static final int ic_qr_code = 0x7f080614;

  public static final int ic_qr_instruction = 0x7f080615;

  public static final int ic_qr_not_config = 0x7f080616;

  public static final int ic_qr_setting = 0x7f080617;

  public static final int ic_qrcode = 0x7f080618;

  public static final int ic_question = 0x7f080619;

  public static final int ic_radio_checked = 0x7f08061a;

  public static final int ic_rate_tab = 0x7f08061b;

  public static final int ic_rate_tab_selected = 0x7f08061c;

  public static final int ic_rating = 0x7f08061d;

  public static final int ic_rating_small_green = 0x7f08061e;

  public static final int ic_rd_selected = 0x7f08061f;

  public static final int ic_rd_unselected = 0x7f080620;

  public static final int ic_recipient_info = 0x7f080621;

  public static final int ic_recipient_info_added = 0x7f080622;

  public static final int ic_recipient_info_new = 0x7f080623;

  public static final int ic_recipient_warning = 0x7f080624;

  public static final int ic_recommend = 0x7f080625;

  public static final int ic_referral_banner = 0x7f080626;

  public static final int ic_referral_policy_icon = 0x7f080627;

  public static final int ic_referral_status_empty = 0x7f080628;

  public static final int ic_referral_step_1 = 0x7f080629;

  public static final int ic_referral_step_2 = 0x7f08062a;

  public static final int ic_referral_step_3 = 0x7f08062b;

  public static final int ic_refresh = 0x7f08062c;

  public static final int ic_register_account_exist = 0x7f08062d;

  public static final int ic_register_verification_failed = 0x7f08062e;

  public static final int ic_register_verification_success = 0x7f08062f;

  public static final int ic_reimbursement = 0x7f080630;

  /**
   * ic_reload is 0x7f080631 and ic_reload_press is 0x7f080632. The same base/_press pairing
   * appears for ic_verify_camera_press and others, but always as a separately named field, never
   * as base + 1 computed in code.
   */
  public static final int ic_reload = 0x7f080631;

  public static final int ic_reload_press = 0x7f080632;

  public static final int ic_remarks = 0x7f080633;

  public static final int ic_remove_white = 0x7f080634;

  public static final int ic_report_arrow_right = 0x7f080635;

  public static final int ic_report_arrow_up = 0x7f080636;

  public static final int ic_report_camera = 0x7f080637;

  public static final int ic_report_warning = 0x7f080638;

  public static final int ic_resign_contract = 0x7f080639;

  public static final int ic_result_check_bank_transfer = 0x7f08063a;

  public static final int ic_retake_photo = 0x7f08063b;

  public static final int ic_retake_photo_filled = 0x7f08063c;

  public static final int ic_return = 0x7f08063d;

  public static final int ic_returning_document = 0x7f08063e;

  public static final int ic_reupload_photo = 0x7f08063f;

  public static final int ic_review_photo = 0x7f080640;

  public static final int ic_reward = 0x7f080641;

  public static final int ic_ride_connecting = 0x7f080642;

  public static final int ic_ride_connecting_disable = 0x7f080643;

  public static final int ic_ride_connecting_enable = 0x7f080644;

  public static final int ic_ride_pick_up = 0x7f080645;

  public static final int ic_ride_pin_dropoff = 0x7f080646;

  public static final int ic_ride_pin_pickup = 0x7f080647;

  public static final int ic_roundedcheck = 0x7f080648;

  public static final int ic_roundedcheck_disable = 0x7f080649;

  public static final int ic_route_cod = 0x7f08064a;

  public static final int ic_route_cod_circle = 0x7f08064b;

  public static final int ic_route_location_details = 0x7f08064c;

  public static final int ic_route_name = 0x7f08064d;

  public static final int ic_route_phone = 0x7f08064e;

  public static final int ic_router_order_arrow_up = 0x7f08064f;

  public static final int ic_router_orders = 0x7f080650;

  public static final int ic_rp_sucess = 0x7f080651;

  public static final int ic_saas_register_success = 0x7f080652;

  public static final int ic_save = 0x7f080653;

  public static final int ic_scan = 0x7f080654;

  public static final int ic_scan_qr = 0x7f080655;

  public static final int ic_scroll_up = 0x7f080656;

  public static final int ic_searare = 0x7f080657;

  public static final int ic_search = 0x7f080658;

  public static final int ic_search_bank_empty = 0x7f080659;

  public static final int ic_search_black = 0x7f08065a;

  public static final int ic_search_black_24 = 0x7f08065b;

  public static final int ic_search_google = 0x7f08065c;

  public static final int ic_search_new = 0x7f08065d;

  public static final int ic_search_tracking_empty = 0x7f08065e;

  public static final int ic_search_tracking_empty_layer = 0x7f08065f;

  public static final int ic_selfie = 0x7f080660;

  public static final int ic_send = 0x7f080661;

  public static final int ic_send_camera = 0x7f080662;

  public static final int ic_send_image = 0x7f080663;

  public static final int ic_send_location = 0x7f080664;

  public static final int ic_service_all = 0x7f080665;

  public static final int ic_service_checked = 0x7f080666;

  public static final int ic_service_checked_disable = 0x7f080667;

  public static final int ic_set_pin = 0x7f080668;

  public static final int ic_setup = 0x7f080669;

  public static final int ic_share_small = 0x7f08066a;

  public static final int ic_share_white_36dp = 0x7f08066b;

  public static final int ic_shopeepay = 0x7f08066c;

  public static final int ic_sign_in = 0x7f08066d;

  public static final int ic_slide_menu = 0x7f08066e;

  public static final int ic_small_business = 0x7f08066f;

  public static final int ic_small_placeholder = 0x7f080670;

  public static final int ic_star_black = 0x7f080671;

  public static final int ic_star_black_border = 0x7f080672;

  public static final int ic_star_rated = 0x7f080673;

  public static final int ic_star_unrated = 0x7f080674;

  public static final int ic_stat_balance_notification = 0x7f080675;

  public static final int ic_stat_ic_notification = 0x7f080676;

  public static final int ic_statistic = 0x7f080677;

  public static final int ic_status_attention = 0x7f080678;

  public static final int ic_status_completed = 0x7f080679;

  public static final int ic_status_failed = 0x7f08067a;

  public static final int ic_status_return = 0x7f08067b;

  /**
   * The call trio ic_stop_detail_call, _disable and _enable takes 0x7f08067c to 0x7f08067e. The
   * mess trio starts at 0x7f080680, four after the call trio rather than three, because
   * ic_stop_detail_drop_off (0x7f08067f) sits between them.
   */
  public static final int ic_stop_detail_call = 0x7f08067c;

  public static final int ic_stop_detail_call_disable = 0x7f08067d;

  public static final int ic_stop_detail_call_enable = 0x7f08067e;

  public static final int ic_stop_detail_drop_off = 0x7f08067f;

  public static final int ic_stop_detail_mess = 0x7f080680;

  public static final int ic_stop_detail_mess_disable = 0x7f080681;

  public static final int ic_stop_detail_mess_enable = 0x7f080682;

  public static final int ic_stop_detail_navigation = 0x7f080683;

  public static final int ic_stop_detail_note = 0x7f080684;

  public static final int ic_stop_detail_pick_up = 0x7f080685;

  public static final int ic_stop_details_pin = 0x7f080686;

  public static final int ic_stop_order = 0x7f080687;

  public static final int ic_stopwatch = 0x7f080688;

  public static final int ic_sub_order_call = 0x7f080689;

  public static final int ic_sub_order_name = 0x7f08068a;

  public static final int ic_sub_order_remark = 0x7f08068b;

  public static final int ic_subtract = 0x7f08068c;

  public static final int ic_subtract_orange = 0x7f08068d;

  public static final int ic_successful = 0x7f08068e;

  public static final int ic_supporter = 0x7f08068f;

  public static final int ic_surge = 0x7f080690;

  public static final int ic_surge_down = 0x7f080691;

  public static final int ic_surge_price = 0x7f080692;

  public static final int ic_surge_zone = 0x7f080693;

  public static final int ic_swipe_page = 0x7f080694;

  /**
   * ic_tab_document_normal, _selected and _selector take 0x7f080695, 0x7f080696 and 0x7f080697.
   * ic_tab_rating_selector follows at 0x7f080698 with no _normal or _selected sibling in this run,
   * so the two tab sets cannot be mapped onto each other by offset.
   */
  public static final int ic_tab_document_normal = 0x7f080695;

  public static final int ic_tab_document_selected = 0x7f080696;

  public static final int ic_tab_document_selector = 0x7f080697;

  public static final int ic_tab_rating_selector = 0x7f080698;

  public static final int ic_take_photo = 0x7f080699;

  public static final int ic_take_picture = 0x7f08069a;

  public static final int ic_target = 0x7f08069b;

  public static final int ic_target_lock = 0x7f08069c;

  public static final int ic_tasks = 0x7f08069d;

  public static final int ic_test = 0x7f08069e;

  public static final int ic_tick_remove = 0x7f08069f;

  public static final int ic_tickets = 0x7f0806a0;

  public static final int ic_toast_green = 0x7f0806a1;

  public static final int ic_toast_grey = 0x7f0806a2;

  public static final int ic_toast_orange = 0x7f0806a3;

  public static final int ic_toast_red = 0x7f0806a4;

  public static final int ic_tool_tip = 0x7f0806a5;

  public static final int ic_top_up_selector = 0x7f0806a6;

  public static final int ic_topup = 0x7f0806a7;

  public static final int ic_topup_grey = 0x7f0806a8;

  public static final int ic_tracking_qr = 0x7f0806a9;

  public static final int ic_triangle_down_blue = 0x7f0806aa;

  public static final int ic_truck = 0x7f0806ab;

  public static final int ic_trusted_note = 0x7f0806ac;

  public static final int ic_trusted_partner_tooltips = 0x7f0806ad;

  public static final int ic_trusted_user = 0x7f0806ae;

  public static final int ic_uncheck = 0x7f0806af;

  public static final int ic_uncheck_disable = 0x7f0806b0;

  public static final int ic_uncheck_rect = 0x7f0806b1;

  public static final int ic_uniform_1 = 0x7f0806b2;

  public static final int ic_uniform_2 = 0x7f0806b3;

  public static final int ic_uniform_3 = 0x7f0806b4;

  public static final int ic_uniform_4 = 0x7f0806b5;

  public static final int ic_unlock_disable = 0x7f0806b6;

  public static final int ic_unlock_enable = 0x7f0806b7;

  public static final int ic_update_document = 0x7f0806b8;

  public static final int ic_upload_image = 0x7f0806b9;

  public static final int ic_user_rating = 0x7f0806ba;

  public static final int ic_user_rating_border = 0x7f0806bb;

  public static final int ic_user_rating_small = 0x7f0806bc;

  public static final int ic_utilities = 0x7f0806bd;

  public static final int ic_vcb = 0x7f0806be;

  public static final int ic_vehicle_truck = 0x7f0806bf;

  public static final int ic_verification_failed = 0x7f0806c0;

  public static final int ic_verification_success = 0x7f0806c1;

  /**
   * Starts three parallel sets of five: camera at 0x7f0806c2, id at 0x7f0806c7 and signature at
   * 0x7f0806ce. The camera and id sets are five apart, but the signature set starts seven after
   * the id set, because ic_verify_info_error and ic_verify_info_error_small (0x7f0806cc,
   * 0x7f0806cd) sit between. A fixed offset from one set to another would return the wrong
   * constant.
   */
  public static final int ic_verify_camera = 0x7f0806c2;

  public static final int ic_verify_camera_disable = 0x7f0806c3;

  public static final int ic_verify_camera_press = 0x7f0806c4;

  public static final int ic_verify_camera_selector = 0x7f0806c5;

  public static final int ic_verify_camera_wrapper = 0x7f0806c6;

  public static final int ic_verify_id = 0x7f0806c7;

  public static final int ic_verify_id_disable = 0x7f0806c8;

  public static final int ic_verify_id_press = 0x7f0806c9;

  public static final int ic_verify_id_selector = 0x7f0806ca;

  public static final int ic_verify_id_wrapper = 0x7f0806cb;

  public static final int ic_verify_info_error = 0x7f0806cc;

  public static final int ic_verify_info_error_small = 0x7f0806cd;

  public static final int ic_verify_signature = 0x7f0806ce;

  public static final int ic_verify_signature_disable = 0x7f0806cf;

  public static final int ic_verify_signature_press = 0x7f0806d0;

  public static final int ic_verify_signature_selector = 0x7f0806d1;

  public static final int ic_verify_signature_wrapper = 0x7f0806d2;

  public static final int ic_viettelpay = 0x7f0806d3;

  public static final int ic_vn_pay = 0x7f0806d4;

  public static final int ic_vnpay = 0x7f0806d5;

  public static final int ic_vnpay_help = 0x7f0806d6;

  public static final int ic_vnpay_qr = 0x7f0806d7;

  public static final int ic_wallet = 0x7f0806d8;

  public static final int ic_warning = 0x7f0806d9;

  public static final int ic_warning_filled = 0x7f0806da;

  public static final int ic_warning_filled_red = 0x7f0806db;

  public static final int ic_warning_triangle = 0x7f0806dc;

  public static final int ic_wave = 0x7f0806dd;

  public static final int ic_whatsapp_icon = 0x7f0806de;

  public static final int ic_withdraw = 0x7f0806df;

  public static final int ic_zalo = 0x7f0806e0;

  /**
   * Last ic_ field at 0x7f0806e1, 609 above ic_100tb. The next field starts the ico_ prefix.
   */
  public static final int ic_zalopay_qr = 0x7f0806e1;

  /**
   * Eight ico_ fields take 0x7f0806e2 through 0x7f0806e9.
   */
  public static final int ico_complete = 0x7f0806e2;

  public static final int ico_from = 0x7f0806e3;

  public static final int ico_from_selected = 0x7f0806e4;

  public static final int ico_map = 0x7f0806e5;

  public static final int ico_star = 0x7f0806e6;

  public static final int ico_star_black = 0x7f0806e7;

  public static final int ico_to = 0x7f0806e8;

  public static final int ico_to_selected = 0x7f0806e9;

  /**
   * Sixteen icon_ fields follow, 0x7f0806ea through 0x7f0806f9. For icon_1 to icon_7 the value is
   * 0x7f0806e9 + n, so icon_7 = 0x7f0806f0. That relation stops at 7: n = 8 would give 0x7f0806f1,
   * which is icon_atm.
   */
  public static final int icon_1 = 0x7f0806ea;

  public static final int icon_2 = 0x7f0806eb;

  public static final int icon_3 = 0x7f0806ec;

  public static final int icon_4 = 0x7f0806ed;

  public static final int icon_5 = 0x7f0806ee;

  public static final int icon_6 = 0x7f0806ef;

  public static final int icon_7 = 0x7f0806f0;

  public static final int icon_atm = 0x7f0806f1;

  public static final int icon_background = 0x7f0806f2;

  public static final int icon_background_round = 0x7f0806f3;

  public static final int icon_error_camera = 0x7f0806f4;

  public static final int icon_from_normal = 0x7f0806f5;

  public static final int icon_menu_refresh = 0x7f0806f6;

  public static final int icon_network_error = 0x7f0806f7;

  public static final int icon_pay = 0x7f0806f8;

  public static final int icon_to_normal = 0x7f0806f9;

  public static final int image_text_bg = 0x7f0806fa;

  public static final int img_delete_user_account = 0x7f0806fb;

  public static final int img_electronic_docs_require_picture = 0x7f0806fc;

  public static final int img_package_require_picture = 0x7f0806fd;

  public static final int img_sdocument_stock_1 = 0x7f0806fe;

  public static final int img_test_bg = 0x7f0806ff;

  public static final int info_btn = 0x7f080700;

  public static final int item_description_item_bg = 0x7f080701;

  public static final int launch_screen = 0x7f080702;

  public static final int lending_bg_alert = 0x7f080703;

  public static final int lending_bg_normal = 0x7f080704;

  public static final int lending_bg_warning = 0x7f080705;

  public static final int line_divider = 0x7f080706;

  public static final int list_choice_indicator_single = 0x7f080707;

  public static final int list_selector = 0x7f080708;

  public static final int location_from = 0x7f080709;

  public static final int location_stop_point = 0x7f08070a;

  public static final int location_stop_point_orange = 0x7f08070b;

  public static final int login_section_bg = 0x7f08070c;

  public static final int logo_auto_withdrawal = 0x7f08070d;

  public static final int logo_login = 0x7f08070e;

  public static final int logo_menu = 0x7f08070f;

  public static final int logo_napas = 0x7f080710;

  public static final int logo_splash = 0x7f080711;

  public static final int logo_viet_qr = 0x7f080712;

  public static final int logo_vietqr_small = 0x7f080713;

  public static final int luci_avatar = 0x7f080714;

  /**
   * Eleven m3_ fields take 0x7f080715 through 0x7f08071f.
   */
  public static final int m3_appbar_background = 0x7f080715;

  public static final int m3_avd_hide_password = 0x7f080716;

  public static final int m3_avd_show_password = 0x7f080717;

  public static final int m3_password_eye = 0x7f080718;

  public static final int m3_popupmenu_background_overlay = 0x7f080719;

  public static final int m3_radiobutton_ripple = 0x7f08071a;

  public static final int m3_selection_control_ripple = 0x7f08071b;

  public static final int m3_tabs_background = 0x7f08071c;

  public static final int m3_tabs_line_indicator = 0x7f08071d;

  public static final int m3_tabs_rounded_line_indicator = 0x7f08071e;

  public static final int m3_tabs_transparent_background = 0x7f08071f;

  public static final int main_button_selector = 0x7f080720;

  public static final int main_button_selector_dark = 0x7f080721;

  public static final int main_button_selector_light_green = 0x7f080722;

  public static final int main_button_selector_red = 0x7f080723;

  public static final int marker_dest = 0x7f080724;

  public static final int marker_driver_drop_off = 0x7f080725;

  public static final int marker_driver_pickup = 0x7f080726;

  public static final int marker_from = 0x7f080727;

  public static final int marker_from_location = 0x7f080728;

  public static final int marker_inactive_location = 0x7f080729;

  public static final int marker_to_location = 0x7f08072a;

  public static final int material_cursor_drawable = 0x7f08072b;

  public static final int material_ic_calendar_black_24dp = 0x7f08072c;

  public static final int material_ic_clear_black_24dp = 0x7f08072d;

  public static final int material_ic_edit_black_24dp = 0x7f08072e;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08072f;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080730;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080731;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080732;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080733;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080734;

  /**
   * Thirteen md_ fields take 0x7f080735 through 0x7f080741. Each _dark variant sits directly after
   * its base name (md_btn_selected 0x7f080735, md_btn_selected_dark 0x7f080736), but code should
   * still name the dark one and not add one.
   */
  public static final int md_btn_selected = 0x7f080735;

  public static final int md_btn_selected_dark = 0x7f080736;

  public static final int md_btn_selector = 0x7f080737;

  public static final int md_btn_selector_dark = 0x7f080738;

  public static final int md_btn_selector_ripple = 0x7f080739;

  public static final int md_btn_selector_ripple_dark = 0x7f08073a;

  public static final int md_btn_shape = 0x7f08073b;

  public static final int md_item_selected = 0x7f08073c;

  public static final int md_item_selected_dark = 0x7f08073d;

  public static final int md_nav_back = 0x7f08073e;

  public static final int md_selector = 0x7f08073f;

  public static final int md_selector_dark = 0x7f080740;

  public static final int md_transparent = 0x7f080741;

  /**
   * Five fields with this prefix take 0x7f080742 through 0x7f080746. The nine that start two
   * fields later run from 0x7f080748 to 0x7f080750.
   */
  public static final int media_session_service_notification_ic_music_note = 0x7f080742;

  public static final int media_session_service_notification_ic_pause = 0x7f080743;

  public static final int media_session_service_notification_ic_play = 0x7f080744;

  public static final int media_session_service_notification_ic_skip_to_next = 0x7f080745;

  public static final int media_session_service_notification_ic_skip_to_previous = 0x7f080746;

  public static final int message_indicator_bg = 0x7f080747;

  public static final int messenger_bubble_large_blue = 0x7f080748;

  public static final int messenger_bubble_large_white = 0x7f080749;

  public static final int messenger_bubble_small_blue = 0x7f08074a;

  public static final int messenger_bubble_small_white = 0x7f08074b;

  public static final int messenger_button_blue_bg_round = 0x7f08074c;

  public static final int messenger_button_blue_bg_selector = 0x7f08074d;

  public static final int messenger_button_send_round_shadow = 0x7f08074e;

  public static final int messenger_button_white_bg_round = 0x7f08074f;

  public static final int messenger_button_white_bg_selector = 0x7f080750;

  public static final int met_ic_clear = 0x7f080751;

  public static final int moe_close = 0x7f080752;

  public static final int momo_back = 0x7f080753;

  public static final int momo_button_selector = 0x7f080754;

  public static final int momo_lock_symbol = 0x7f080755;

  public static final int momoclose = 0x7f080756;

  /**
   * Thirty-seven mtrl_ fields follow, 0x7f080757 through 0x7f08077b (0x757 + 36).
   */
  public static final int mtrl_bottomsheet_drag_handle = 0x7f080757;

  public static final int mtrl_checkbox_button = 0x7f080758;

  public static final int mtrl_checkbox_button_checked_unchecked = 0x7f080759;

  public static final int mtrl_checkbox_button_icon = 0x7f08075a;

  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f08075b;

  public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f08075c;

  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f08075d;

  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f08075e;

  public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f08075f;

  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f080760;

  public static final int mtrl_checkbox_button_unchecked_checked = 0x7f080761;

  public static final int mtrl_dialog_background = 0x7f080762;

  public static final int mtrl_dropdown_arrow = 0x7f080763;

  public static final int mtrl_ic_arrow_drop_down = 0x7f080764;

  public static final int mtrl_ic_arrow_drop_up = 0x7f080765;

  public static final int mtrl_ic_cancel = 0x7f080766;

  public static final int mtrl_ic_check_mark = 0x7f080767;

  public static final int mtrl_ic_checkbox_checked = 0x7f080768;

  public static final int mtrl_ic_checkbox_unchecked = 0x7f080769;

  public static final int mtrl_ic_error = 0x7f08076a;

  public static final int mtrl_ic_indeterminate = 0x7f08076b;

  public static final int mtrl_navigation_bar_item_background = 0x7f08076c;

  public static final int mtrl_popupmenu_background = 0x7f08076d;

  public static final int mtrl_popupmenu_background_overlay = 0x7f08076e;

  /**
   * Ten mtrl_switch_thumb fields take 0x7f08076f through 0x7f080778. Each state combination in the
   * name, such as _checked_pressed versus _pressed_checked, is its own constant with its own value
   * (0x7f080771 and 0x7f080774), so the order of the words matters when choosing one.
   */
  public static final int mtrl_switch_thumb = 0x7f08076f;

  public static final int mtrl_switch_thumb_checked = 0x7f080770;

  public static final int mtrl_switch_thumb_checked_pressed = 0x7f080771;

  public static final int mtrl_switch_thumb_checked_unchecked = 0x7f080772;

  public static final int mtrl_switch_thumb_pressed = 0x7f080773;

  public static final int mtrl_switch_thumb_pressed_checked = 0x7f080774;

  public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f080775;

  public static final int mtrl_switch_thumb_unchecked = 0x7f080776;

  public static final int mtrl_switch_thumb_unchecked_checked = 0x7f080777;

  public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f080778;

  public static final int mtrl_switch_track = 0x7f080779;

  public static final int mtrl_switch_track_decoration = 0x7f08077a;

  public static final int mtrl_tabs_default_indicator = 0x7f08077b;

  public static final int my_location_icon = 0x7f08077c;

  public static final int my_main_color_20 = 0x7f08077d;

  public static final int navigation_empty_icon = 0x7f08077e;

  public static final int new_message_indicator = 0x7f08077f;

  public static final int noti_indicator = 0x7f080780;

  /**
   * Eleven notification_ fields take 0x7f080781 through 0x7f08078b.
   */
  public static final int notification_action_background = 0x7f080781;

  public static final int notification_bg = 0x7f080782;

  public static final int notification_bg_low = 0x7f080783;

  public static final int notification_bg_low_normal = 0x7f080784;

  public static final int notification_bg_low_pressed = 0x7f080785;

  public static final int notification_bg_normal = 0x7f080786;

  public static final int notification_bg_normal_pressed = 0x7f080787;

  public static final int notification_icon_background = 0x7f080788;

  public static final int notification_template_icon_bg = 0x7f080789;

  public static final int notification_template_icon_low_bg = 0x7f08078a;

  public static final int notification_tile_bg = 0x7f08078b;

  public static final int notify_panel_notification_icon_bg = 0x7f08078c;

  public static final int orange_button_selector = 0x7f08078d;

  public static final int orange_button_selector_new = 0x7f08078e;

  public static final int orange_ink300_button_selector = 0x7f08078f;

  /**
   * Thirteen overlay_ fields take 0x7f080790 through 0x7f08079c. The eight path_ fields right
   * after them take 0x7f08079d through 0x7f0807a4.
   */
  public static final int overlay_camera = 0x7f080790;

  public static final int overlay_camera_avatar = 0x7f080791;

  public static final int overlay_criminal_record = 0x7f080792;

  public static final int overlay_driver_license = 0x7f080793;

  public static final int overlay_driver_license_back = 0x7f080794;

  public static final int overlay_fr_back = 0x7f080795;

  public static final int overlay_fr_front = 0x7f080796;

  public static final int overlay_id_card_back = 0x7f080797;

  public static final int overlay_id_card_front = 0x7f080798;

  public static final int overlay_others = 0x7f080799;

  public static final int overlay_vehicle_certification_back = 0x7f08079a;

  public static final int overlay_vehicle_certification_front = 0x7f08079b;

  public static final int overlay_vehicle_registration = 0x7f08079c;

  public static final int path_caller = 0x7f08079d;

  public static final int path_camera_active = 0x7f08079e;

  public static final int path_camera_inactive = 0x7f08079f;

  public static final int path_cod = 0x7f0807a0;

  public static final int path_detail = 0x7f0807a1;

  public static final int path_pick_up_time = 0x7f0807a2;

  public static final int path_recipient = 0x7f0807a3;

  public static final int path_remarks = 0x7f0807a4;

  public static final int pattern = 0x7f0807a5;

  public static final int payment = 0x7f0807a6;

  public static final int photo = 0x7f0807a7;

  public static final int photo_background_btn = 0x7f0807a8;

  public static final int photo_bg_shape = 0x7f0807a9;

  public static final int photo_source_camera = 0x7f0807aa;

  public static final int photo_source_gallery = 0x7f0807ab;

  /**
   * Eight pin_ fields take 0x7f0807ac through 0x7f0807b3.
   */
  public static final int pin_bottom = 0x7f0807ac;

  public static final int pin_completed = 0x7f0807ad;

  public static final int pin_dest = 0x7f0807ae;

  public static final int pin_dest_shadow = 0x7f0807af;

  public static final int pin_failed = 0x7f0807b0;

  public static final int pin_from = 0x7f0807b1;

  public static final int pin_merchant = 0x7f0807b2;

  public static final int pin_top = 0x7f0807b3;

  public static final int pink_button_selector = 0x7f0807b4;

  public static final int placeholder_avatar = 0x7f0807b5;

  public static final int placeholder_avatar_white = 0x7f0807b6;

  public static final int placeholder_photo_grey = 0x7f0807b7;

  public static final int placeholder_vehicle = 0x7f0807b8;

  public static final int places_autocomplete_toolbar_shadow = 0x7f0807b9;

  public static final int places_powered_by_google_dark = 0x7f0807ba;

  public static final int places_powered_by_google_light = 0x7f0807bb;

  public static final int pv_invisible_image = 0x7f0807bc;

  public static final int qr_bottom_navigation_bg = 0x7f0807bd;

  public static final int qr_not_found = 0x7f0807be;

  public static final int quantum_ic_arrow_back_grey600_24 = 0x7f0807bf;

  public static final int quantum_ic_clear_grey600_24 = 0x7f0807c0;

  public static final int quantum_ic_cloud_off_vd_theme_24 = 0x7f0807c1;

  public static final int quantum_ic_search_grey600_24 = 0x7f0807c2;

  public static final int question_circle = 0x7f0807c3;

  public static final int radio_button_primary_color = 0x7f0807c4;

  public static final int rating_badge = 0x7f0807c5;

  public static final int rating_badge_bg = 0x7f0807c6;

  /**
   * Nine rb_star fields take 0x7f0807c7 through 0x7f0807cf.
   */
  public static final int rb_star_off_focused_light = 0x7f0807c7;

  public static final int rb_star_off_normal_light = 0x7f0807c8;

  public static final int rb_star_off_pressed_light = 0x7f0807c9;

  public static final int rb_star_on_focused_light = 0x7f0807ca;

  public static final int rb_star_on_normal_light = 0x7f0807cb;

  public static final int rb_star_on_pressed_light = 0x7f0807cc;

  public static final int rb_star_small_half_light = 0x7f0807cd;

  public static final int rb_star_small_off_light = 0x7f0807ce;

  public static final int rb_star_small_on_light = 0x7f0807cf;

  public static final int rect_border_gray = 0x7f0807d0;

  public static final int rect_border_gray_error = 0x7f0807d1;

  public static final int rectangle_general_color_border = 0x7f0807d2;

  public static final int rectangle_green_solid_radius_4 = 0x7f0807d3;

  public static final int rectangle_main_color_20 = 0x7f0807d4;

  public static final int rectangle_transparent_with_black_border = 0x7f0807d5;

  public static final int rectangle_transparent_with_main_color_border = 0x7f0807d6;

  public static final int rectangle_white = 0x7f0807d7;

  public static final int rectangle_white_radius_12 = 0x7f0807d8;

  public static final int red_button_selector = 0x7f0807d9;

  public static final int register_photo_header_bg = 0x7f0807da;

  public static final int register_photo_overlay = 0x7f0807db;

  public static final int remarks_icon = 0x7f0807dc;

  public static final int remind_scam = 0x7f0807dd;

  public static final int request_scroll_bar = 0x7f0807de;

  public static final int request_sent_banner = 0x7f0807df;

  public static final int right_arrow = 0x7f0807e0;

  public static final int right_arrow_orange = 0x7f0807e1;

  public static final int right_arrow_small_grey = 0x7f0807e2;

  public static final int rounded_corner = 0x7f0807e3;

  public static final int route_from_circle = 0x7f0807e4;

  public static final int route_header = 0x7f0807e5;

  public static final int route_item_detail_round_bg = 0x7f0807e6;

  public static final int route_to_circle = 0x7f0807e7;

  public static final int scan_line = 0x7f0807e8;

  public static final int scancmnd = 0x7f0807e9;

  public static final int selectimage = 0x7f0807ea;

  public static final int selector_bg_aha_stepper = 0x7f0807eb;

  public static final int send_btn = 0x7f0807ec;

  public static final int send_btn_active = 0x7f0807ed;

  public static final int send_btn_inactive = 0x7f0807ee;

  public static final int send_message_border = 0x7f0807ef;

  public static final int service_image_holder = 0x7f0807f0;

  public static final int service_item_bg = 0x7f0807f1;

  public static final int shadow_corner_upward_50 = 0x7f0807f2;

  public static final int shadow_downward = 0x7f0807f3;

  public static final int shadow_downward_50 = 0x7f0807f4;

  public static final int shadow_upward = 0x7f0807f5;

  public static final int shadow_upward_50 = 0x7f0807f6;

  public static final int shap_route_list_detail = 0x7f0807f7;

  public static final int shap_route_list_detail_selected = 0x7f0807f8;

  public static final int shap_route_list_time = 0x7f0807f9;

  /**
   * Opens 90 shape_ fields, 0x7f0807fa through 0x7f080853 (0x853 - 0x7fa = 89, plus one). The
   * three fields just before this one use a shorter prefix and are not part of that count.
   */
  public static final int shape_accept = 0x7f0807fa;

  public static final int shape_accept_driver = 0x7f0807fb;

  public static final int shape_assigning = 0x7f0807fc;

  public static final int shape_assigning_driver = 0x7f0807fd;

  public static final int shape_cancel = 0x7f0807fe;

  public static final int shape_complete = 0x7f0807ff;

  public static final int shape_dark_green_circle = 0x7f080800;

  public static final int shape_dark_green_rectangle_solid = 0x7f080801;

  public static final int shape_dark_grey_circle = 0x7f080802;

  public static final int shape_dark_grey_rectangle_round = 0x7f080803;

  public static final int shape_dotted_line = 0x7f080804;

  public static final int shape_empty = 0x7f080805;

  public static final int shape_fail = 0x7f080806;

  public static final int shape_green_circle = 0x7f080807;

  public static final int shape_green_oval_solid = 0x7f080808;

  public static final int shape_grey_circle = 0x7f080809;

  public static final int shape_grey_circle_10 = 0x7f08080a;

  public static final int shape_grey_circle_notification = 0x7f08080b;

  public static final int shape_grey_oval = 0x7f08080c;

  public static final int shape_grey_oval_solid = 0x7f08080d;

  public static final int shape_grey_ring = 0x7f08080e;

  public static final int shape_in_process = 0x7f08080f;

  public static final int shape_in_process_driver = 0x7f080810;

  public static final int shape_loading_item = 0x7f080811;

  public static final int shape_orange_oval_solid = 0x7f080812;

  public static final int shape_oval_pinkish_grey = 0x7f080813;

  public static final int shape_oval_red_o33 = 0x7f080814;

  public static final int shape_oval_solid = 0x7f080815;

  public static final int shape_oval_sunflower_yellow = 0x7f080816;

  public static final int shape_oval_white = 0x7f080817;

  public static final int shape_paying = 0x7f080818;

  public static final int shape_pink_oval_solid = 0x7f080819;

  public static final int shape_rectangle_black = 0x7f08081a;

  public static final int shape_rectangle_black_border = 0x7f08081b;

  public static final int shape_rectangle_black_border_with_corner = 0x7f08081c;

  public static final int shape_rectangle_black_corner = 0x7f08081d;

  public static final int shape_rectangle_blue_dark_radius_4 = 0x7f08081e;

  public static final int shape_rectangle_blue_light_20 = 0x7f08081f;

  public static final int shape_rectangle_cod_gray_border = 0x7f080820;

  public static final int shape_rectangle_concrete_border = 0x7f080821;

  public static final int shape_rectangle_gradient_blue_radius_8 = 0x7f080822;

  public static final int shape_rectangle_green_20 = 0x7f080823;

  public static final int shape_rectangle_green_4 = 0x7f080824;

  public static final int shape_rectangle_grey = 0x7f080825;

  public static final int shape_rectangle_grey_40_border_radius_10 = 0x7f080826;

  public static final int shape_rectangle_grey_border = 0x7f080827;

  public static final int shape_rectangle_grey_radius = 0x7f080828;

  public static final int shape_rectangle_grey_radius_20 = 0x7f080829;

  public static final int shape_rectangle_grey_radius_4 = 0x7f08082a;

  public static final int shape_rectangle_grey_radius_4_grey_bottom = 0x7f08082b;

  public static final int shape_rectangle_grey_radius_4_orange_bottom = 0x7f08082c;

  public static final int shape_rectangle_grey_round = 0x7f08082d;

  public static final int shape_rectangle_grey_round_50 = 0x7f08082e;

  public static final int shape_rectangle_jade_border = 0x7f08082f;

  public static final int shape_rectangle_jaffa_border = 0x7f080830;

  public static final int shape_rectangle_mercury_border = 0x7f080831;

  public static final int shape_rectangle_neutral_grey_border = 0x7f080832;

  public static final int shape_rectangle_neutral_ink_border_3 = 0x7f080833;

  public static final int shape_rectangle_orange = 0x7f080834;

  public static final int shape_rectangle_orange_10_round_4 = 0x7f080835;

  public static final int shape_rectangle_orange_10_round_50_orange_border = 0x7f080836;

  public static final int shape_rectangle_orange_border = 0x7f080837;

  public static final int shape_rectangle_orange_opacity_10 = 0x7f080838;

  public static final int shape_rectangle_orange_radius_3 = 0x7f080839;

  public static final int shape_rectangle_orange_radius_4 = 0x7f08083a;

  public static final int shape_rectangle_orange_secondary_20 = 0x7f08083b;

  public static final int shape_rectangle_photo_bg = 0x7f08083c;

  public static final int shape_rectangle_photo_bg_press = 0x7f08083d;

  public static final int shape_rectangle_red_20 = 0x7f08083e;

  public static final int shape_rectangle_red_radius_8 = 0x7f08083f;

  public static final int shape_rectangle_round_red_solid = 0x7f080840;

  public static final int shape_rectangle_solid_orange = 0x7f080841;

  public static final int shape_rectangle_sunflower_yellow_6 = 0x7f080842;

  public static final int shape_rectangle_valencia_border = 0x7f080843;

  public static final int shape_rectangle_white_border = 0x7f080844;

  public static final int shape_rectangle_white_solid_radius_12 = 0x7f080845;

  public static final int shape_rectangle_white_solid_radius_20 = 0x7f080846;

  public static final int shape_rectangle_white_solid_radius_4 = 0x7f080847;

  public static final int shape_rectangle_white_solid_radius_8 = 0x7f080848;

  public static final int shape_rectangle_white_solid_with_dark_navy_border = 0x7f080849;

  public static final int shape_rectangle_white_solid_with_grey_border = 0x7f08084a;

  public static final int shape_rectangle_yellow = 0x7f08084b;

  public static final int shape_rectangle_yellow_20 = 0x7f08084c;

  public static final int shape_rectangle_yellow_30 = 0x7f08084d;

  public static final int shape_rectangle_yellow_border_radius = 0x7f08084e;

  public static final int shape_red_circle = 0x7f08084f;

  public static final int shape_red_circle_10 = 0x7f080850;

  public static final int shape_red_solid_circle = 0x7f080851;

  public static final int shape_white_oval_solid = 0x7f080852;

  public static final int shape_white_oval_solid_radius_12 = 0x7f080853;

  public static final int share_btn = 0x7f080854;

  public static final int sign_in_logo = 0x7f080855;

  /**
   * spin_1 to spin_8 follow the rule spin_n = 0x7f080855 + n, so spin_8 = 0x7f08085d. A loop from
   * 1 to 8 stays inside the set, while n = 9 would give 0x7f08085e, which is spin_animator.
   */
  public static final int spin_1 = 0x7f080856;

  public static final int spin_2 = 0x7f080857;

  public static final int spin_3 = 0x7f080858;

  public static final int spin_4 = 0x7f080859;

  public static final int spin_5 = 0x7f08085a;

  public static final int spin_6 = 0x7f08085b;

  public static final int spin_7 = 0x7f08085c;

  public static final int spin_8 = 0x7f08085d;

  public static final int spin_animator = 0x7f08085e;

  public static final int spinner_mtrl_am_alpha = 0x7f08085f;

  public static final int star_normal = 0x7f080860;

  public static final int star_press = 0x7f080861;

  public static final int star_small = 0x7f080862;

  public static final int statistic_star = 0x7f080863;

  public static final int stop_fee_icon = 0x7f080864;

  public static final int stop_point_pending_cod_bg = 0x7f080865;

  public static final int stop_point_return_cod_bg = 0x7f080866;

  public static final int stop_point_status_bg = 0x7f080867;

  public static final int surge_bg = 0x7f080868;

  public static final int suspended_banner = 0x7f080869;

  public static final int swip_down_to_refresh = 0x7f08086a;

  public static final int switch_thumb = 0x7f08086b;

  public static final int switch_track = 0x7f08086c;

  public static final int takepic = 0x7f08086d;

  public static final int test_level_drawable = 0x7f08086e;

  public static final int text_cursor_orange = 0x7f08086f;

  public static final int text_grey_black_selector = 0x7f080870;

  public static final int text_grey_selector = 0x7f080871;

  public static final int text_orange_selector = 0x7f080872;

  public static final int time_icon = 0x7f080873;

  public static final int toast_bg = 0x7f080874;

  public static final int toast_border = 0x7f080875;

  public static final int toast_frame = 0x7f080876;

  public static final int tooltip_frame_dark = 0x7f080877;

  public static final int tooltip_frame_light = 0x7f080878;

  public static final int tooltips_bg = 0x7f080879;

  public static final int top_bottom_line = 0x7f08087a;

  public static final int top_line_concrete_bg = 0x7f08087b;

  /**
   * total_price (0x7f08087c) and total_price_small (0x7f08087d) are independent constants.
   * Choosing between them is a matter of naming the right one; neither can be derived from the
   * other.
   */
  public static final int total_price = 0x7f08087c;

  public static final int total_price_small = 0x7f08087d;

  public static final int truck_button_selector = 0x7f08087e;

  public static final int type_drop_off_bg = 0x7f08087f;

  public static final int type_pickup_bg = 0x7f080880;

  public static final int uncheck = 0x7f080881;

  public static final int under_line_concrete_bg = 0x7f080882;

  public static final int underline_background = 0x7f080883;

  public static final int upload_fail_icon = 0x7f080884;

  public static final int user_balance_banner = 0x7f080885;

  public static final int user_feedback = 0x7f080886;

  public static final int user_feedback_card_bg = 0x7f080887;

  public static final int vehicle_plate_bg = 0x7f080888;

  public static final int viet_qr = 0x7f080889;

  public static final int warning_grey = 0x7f08088a;

  public static final int wheel_bg = 0x7f08088b;

  public static final int wheel_val = 0x7f08088c;

  public static final int white_button_selector = 0x7f08088d;

  public static final int white_color = 0x7f08088e;

  public static final int white_radius = 0x7f08088f;

  public static final int white_with_top_line = 0x7f080890;

  public static final int widget_preview = 0x7f080891;

  public static final int yellow_button_selector = 0x7f080892;

  /**
   * Thirty-eight zs_ fields take 0x7f080893 through 0x7f0808b8 (0x893 + 37).
   */
  public static final int zs_contact_leave_message = 0x7f080893;

  public static final int zs_create_ticket_fab = 0x7f080894;

  public static final int zs_help_conversations_icon_dark = 0x7f080895;

  public static final int zs_help_conversations_icon_light = 0x7f080896;

  public static final int zs_help_ic_expand_more = 0x7f080897;

  public static final int zs_help_ic_expand_more_black_24dp = 0x7f080898;

  public static final int zs_help_ic_list_dark = 0x7f080899;

  public static final int zs_help_ic_list_light = 0x7f08089a;

  public static final int zs_help_separator = 0x7f08089b;

  public static final int zs_ic_thumb_down = 0x7f08089c;

  public static final int zs_ic_thumb_up = 0x7f08089d;

  public static final int zs_request_attachment_actionview_badge = 0x7f08089e;

  public static final int zs_request_attachment_carousel_button = 0x7f08089f;

  public static final int zs_request_attachments_indicator_counter_background = 0x7f0808a0;

  public static final int zs_request_bubble_agent = 0x7f0808a1;

  public static final int zs_request_bubble_user = 0x7f0808a2;

  public static final int zs_request_carousel_remove_button = 0x7f0808a3;

  public static final int zs_request_conversations_disabled_menu_ic_add_attachments = 0x7f0808a4;

  public static final int zs_request_conversations_disabled_menu_ic_send = 0x7f0808a5;

  public static final int zs_request_dropshadow = 0x7f0808a6;

  public static final int zs_request_ic_attach_file = 0x7f0808a7;

  public static final int zs_request_ic_delete = 0x7f0808a8;

  public static final int zs_request_ic_retry = 0x7f0808a9;

  public static final int zs_request_ic_send = 0x7f0808aa;

  public static final int zs_request_icon_back = 0x7f0808ab;

  public static final int zs_request_input_shadow = 0x7f0808ac;

  public static final int zs_request_list_account_icon = 0x7f0808ad;

  public static final int zs_request_list_empty_icon = 0x7f0808ae;

  public static final int zs_request_list_gray_circle = 0x7f0808af;

  public static final int zs_request_toolbar_progress_bar = 0x7f0808b0;

  public static final int zs_request_toolbar_shadow = 0x7f0808b1;

  public static final int zs_toolbar_search_icon = 0x7f0808b2;

  public static final int zs_toolbar_search_icon_disabled = 0x7f0808b3;

  public static final int zs_toolbar_search_selector = 0x7f0808b4;

  public static final int zs_vote_button_disabled_shadow = 0x7f0808b5;

  public static final int zs_vote_button_enabled_shadow = 0x7f0808b6;

  public static final int zs_vote_button_shadow_selector = 0x7f0808b7;

  public static final int zs_zendesk_product_logo = 0x7f0808b8;

  /**
   * The final 21 fields, all zui_, take 0x7f0808b9 through 0x7f0808cd.
   */
  public static final int zui_avd_typing_indicator = 0x7f0808b9;

  public static final int zui_background_agent_cell = 0x7f0808ba;

  public static final int zui_background_attachments_indicator_counter = 0x7f0808bb;

  public static final int zui_background_cell_articles_response_content = 0x7f0808bc;

  public static final int zui_background_cell_articles_response_footer = 0x7f0808bd;

  public static final int zui_background_cell_errored = 0x7f0808be;

  public static final int zui_background_cell_file = 0x7f0808bf;

  public static final int zui_background_end_user_cell = 0x7f0808c0;

  public static final int zui_background_progressbar = 0x7f0808c1;

  public static final int zui_background_response_option = 0x7f0808c2;

  public static final int zui_background_supplementary_label = 0x7f0808c3;

  public static final int zui_background_typing_indicator_dot = 0x7f0808c4;

  public static final int zui_ic_article = 0x7f0808c5;

  public static final int zui_ic_attach_file = 0x7f0808c6;

  public static final int zui_ic_back = 0x7f0808c7;

  public static final int zui_ic_insert_drive_file = 0x7f0808c8;

  public static final int zui_ic_send = 0x7f0808c9;

  public static final int zui_ic_status_fail = 0x7f0808ca;

  public static final int zui_ic_status_pending = 0x7f0808cb;

  public static final int zui_ic_status_sent = 0x7f0808cc;

  /**
   * Last value in the class: 0x7f0808cd, which is 2131232973 in decimal. It is 1874 above the
   * first field (0x8cd - 0x17b = 0x752), which confirms 1875 fields with no gaps and no repeats.
   */
  public static final int zui_shadow_toolbar = 0x7f0808cd;

  /**
   * Private and empty, so no code outside the class can create an instance. With final on the
   * class, this leaves the constants reachable only as static members through the class name.
   */
  private R$drawable() {
  }
}
