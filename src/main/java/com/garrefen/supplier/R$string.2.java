/*
 * Holds the integer identifiers of the app's string resources, one public static final int per
 * entry, so that code can name a string by a field and pass that number to Android resource
 * lookups such as Context.getString or Resources.getText. The class has no methods and no instance
 * state, and every member is a compile-time constant whose initializer is a hexadecimal literal.
 * Within this span the values run from 0x7f130601 to 0x7f1307b6 without a gap or a repeat, each
 * one greater than the field declared before it, which gives 438 distinct ids in declaration
 * order.
 */
package com.garrefen.supplier;

/**
 * The class is final, so it cannot be subclassed. Because every field is static, an instance made
 * through the implicit default constructor would hold nothing of its own, and all values are read
 * through the class itself.
 */
public final class R$string {
  /**
   * This is the lowest value here, 0x7f130601, or 2131953153 in decimal. Its top bit is clear, so
   * it and every later value fit in a positive int. Because the field is static final with a
   * constant initializer, Java inlines the number at compile time into each class that reads it. A
   * caller built against an older literal keeps that old number until it is rebuilt. Subtracting
   * 0x7f130601 from any value in this class gives the number of fields declared before it.
   */
  public static final int mtrl_timepicker_cancel=0x7f130601;
  public static final int mtrl_timepicker_confirm=0x7f130602;
  public static final int my_barcode=0x7f130603;
  public static final int my_barcode_des=0x7f130604;
  public static final int my_location=0x7f130605;
  public static final int my_otp_is=0x7f130606;
  public static final int n_new_updates=0x7f130607;
  /**
   * The ids for name and name_hint are unrelated except that they sit next to each other, at
   * 0x7f130608 and 0x7f130609. A field whose name extends another's is its own constant and is not
   * derived from the shorter one.
   */
  public static final int name=0x7f130608;
  public static final int name_hint=0x7f130609;
  public static final int native_place=0x7f13060a;
  public static final int nav_app_bar_navigate_up_description=0x7f13060b;
  public static final int nav_app_bar_open_drawer_description=0x7f13060c;
  public static final int navigate_to_ghn_station=0x7f13060d;
  public static final int navigation_close=0x7f13060e;
  public static final int navigation_menu=0x7f13060f;
  /**
   * Worked offset: 0x7f130610 minus 0x7f130601 is 0xf, or 15, and fifteen fields come before this
   * one. The step from 0x...60f to 0x...610 is only a hex carry into the next digit, and it is
   * still a difference of one.
   */
  public static final int navigation_open=0x7f130610;
  public static final int need_help=0x7f130611;
  public static final int need_more_help=0x7f130612;
  public static final int need_more_help_hint=0x7f130613;
  public static final int network_activity_no_connectivity=0x7f130614;
  public static final int new_customer=0x7f130615;
  public static final int new_fee_instructions=0x7f130616;
  public static final int new_message=0x7f130617;
  public static final int new_order_screen_title=0x7f130618;
  public static final int new_text=0x7f130619;
  /**
   * The value 0x7f13061a is 0x19, or 25, past the first constant, and 25 fields precede it. That
   * matches the one-per-field rule stated on the first field.
   */
  public static final int next=0x7f13061a;
  public static final int night_mode_map=0x7f13061b;
  public static final int no_network_dialog_content=0x7f13061c;
  public static final int no_network_dialog_content_no_retry=0x7f13061d;
  public static final int no_payment_method_found=0x7f13061e;
  public static final int none_deposit=0x7f13061f;
  /**
   * The dose_1 and dose_2 fields hold 0x7f130620 and 0x7f130621, so the suffix order matches the
   * id order. Any code that picks between them by adding 1 to the first id depends on these two
   * staying adjacent, with nothing declared between them and the same literals kept.
   */
  public static final int not_complete_dose_1_message=0x7f130620;
  public static final int not_complete_dose_2_message=0x7f130621;
  public static final int not_complete_recovery_message=0x7f130622;
  public static final int not_found_bank=0x7f130623;
  public static final int not_now=0x7f130624;
  public static final int not_receive_info=0x7f130625;
  public static final int not_required=0x7f130626;
  public static final int not_saved=0x7f130627;
  public static final int not_selected=0x7f130628;
  public static final int not_show_again=0x7f130629;
  public static final int not_yet=0x7f13062a;
  public static final int note_bank_transfer=0x7f13062b;
  public static final int note_from_garrefen=0x7f13062c;
  public static final int note_from_garrefen_trusted_partner=0x7f13062d;
  public static final int note_from_creator=0x7f13062e;
  public static final int note_from_customer=0x7f13062f;
  public static final int note_take_identify=0x7f130630;
  public static final int note_with_remark=0x7f130631;
  public static final int notice_install_app=0x7f130632;
  public static final int notice_install_app_shopeepay=0x7f130633;
  public static final int notice_install_app_smartpay=0x7f130634;
  public static final int notice_install_app_zalopay=0x7f130635;
  /**
   * This value is 0x7f130636, and the sixteen notification_-prefixed fields after it take
   * 0x7f130637 through 0x7f130646, which is 0x646 - 0x637 + 1 = 16. Nothing groups them except
   * adjacent values, and the bare notification id is not a base that the others are computed from.
   */
  public static final int notification=0x7f130636;
  public static final int notification_assign_order=0x7f130637;
  public static final int notification_balance_channel_description=0x7f130638;
  public static final int notification_balance_channel_name=0x7f130639;
  public static final int notification_cancel_order=0x7f13063a;
  public static final int notification_news_channel_description=0x7f13063b;
  public static final int notification_news_channel_name=0x7f13063c;
  public static final int notification_online_channel_description=0x7f13063d;
  public static final int notification_online_channel_name=0x7f13063e;
  public static final int notification_order_channel_description=0x7f13063f;
  public static final int notification_order_channel_name=0x7f130640;
  public static final int notification_order_dispatch_content=0x7f130641;
  public static final int notification_order_dispatch_title=0x7f130642;
  public static final int notification_order_dispatch_title_score=0x7f130643;
  public static final int notification_order_reminder=0x7f130644;
  public static final int notification_title_new_order=0x7f130645;
  public static final int notification_title_order_status_change=0x7f130646;
  public static final int notify_return_text=0x7f130647;
  public static final int now=0x7f130648;
  public static final int now_text=0x7f130649;
  public static final int number_card_error=0x7f13064a;
  public static final int off=0x7f13064b;
  public static final int off_flash=0x7f13064c;
  public static final int offline_fail_busy=0x7f13064d;
  public static final int offline_fail_busy_title=0x7f13064e;
  public static final int offline_online_delay=0x7f13064f;
  public static final int offline_text=0x7f130650;
  /**
   * As compile-time constants these fields can serve as switch case labels. The ok value here,
   * 0x7f130651 or 2131953233 (offset 80), can share a switch with any other field shown, because
   * no two values repeat. Resources.getString throws Resources.NotFoundException if it is given an
   * int that no packaged string resource carries, so only these fields should be passed, not
   * arithmetic on them.
   */
  public static final int ok=0x7f130651;
  public static final int on=0x7f130652;
  public static final int on_flash=0x7f130653;
  public static final int onelink_host=0x7f130654;
  public static final int ongoing_online_content=0x7f130655;
  public static final int ongoing_online_title=0x7f130656;
  public static final int online_text=0x7f130657;
  public static final int online_training=0x7f130658;
  public static final int open_settings=0x7f130659;
  public static final int optimize_earning=0x7f13065a;
  public static final int optimize_your_earning=0x7f13065b;
  public static final int or=0x7f13065c;
  /**
   * The order field is 0x7f13065d, 92 past the first. The order_-prefixed fields that follow
   * continue upward by one from 0x7f13065e, and their ids follow declaration order, not any
   * meaning in the names.
   */
  public static final int order=0x7f13065d;
  public static final int order_accept_not_allowed=0x7f13065e;
  public static final int order_bad_review_require=0x7f13065f;
  public static final int order_completed=0x7f130660;
  public static final int order_detail_item_information=0x7f130661;
  public static final int order_detail_more_item_count=0x7f130662;
  public static final int order_detail_recipient_warning=0x7f130663;
  public static final int order_detail_title=0x7f130664;
  public static final int order_failed=0x7f130665;
  public static final int order_has_been_complete=0x7f130666;
  public static final int order_id=0x7f130667;
  public static final int order_image=0x7f130668;
  public static final int order_list_header=0x7f130669;
  public static final int order_not_found=0x7f13066a;
  public static final int order_note=0x7f13066b;
  public static final int order_payment_fee=0x7f13066c;
  public static final int order_reminder_title=0x7f13066d;
  public static final int order_setting=0x7f13066e;
  public static final int order_setting_hint=0x7f13066f;
  public static final int order_short=0x7f130670;
  public static final int order_taken_content=0x7f130671;
  public static final int order_taken_title=0x7f130672;
  public static final int order_update_item_alert=0x7f130673;
  public static final int order_update_item_desc=0x7f130674;
  public static final int order_update_item_title=0x7f130675;
  public static final int order_update_message=0x7f130676;
  public static final int order_updated_title=0x7f130677;
  public static final int order_with_id_and_index=0x7f130678;
  public static final int orversize_package_photo=0x7f130679;
  public static final int other=0x7f13067a;
  public static final int other_account=0x7f13067b;
  public static final int other_payment_method=0x7f13067c;
  public static final int other_value=0x7f13067d;
  public static final int otp_authentication=0x7f13067e;
  public static final int ow_warning_sub_title=0x7f13067f;
  /**
   * The sub_title field is declared first and takes 0x7f13067f, and this title field takes
   * 0x7f130680. The ids follow declaration order, not any heading-then-subtitle pairing suggested
   * by the names.
   */
  public static final int ow_warning_title=0x7f130680;
  public static final int package_name=0x7f130681;
  public static final int paid_by_momo=0x7f130682;
  public static final int paid_by_zalo_pay=0x7f130683;
  public static final int paper_photography=0x7f130684;
  public static final int passed_exam=0x7f130685;
  public static final int passport=0x7f130686;
  public static final int password_toggle_content_description=0x7f130687;
  public static final int path_password_eye=0x7f130688;
  public static final int path_password_eye_mask_strike_through=0x7f130689;
  public static final int path_password_eye_mask_visible=0x7f13068a;
  public static final int path_password_strike_through=0x7f13068b;
  public static final int pause_button_content_description=0x7f13068c;
  /**
   * Worked check: 0x7f13068d minus 0x7f130601 is 0x8c, or 140, so the decimal value is 2131953153
   * + 140 = 2131953293.
   */
  public static final int pay=0x7f13068d;
  public static final int pay_by_qr=0x7f13068e;
  public static final int pay_by_qr_hint=0x7f13068f;
  public static final int pay_cod=0x7f130690;
  public static final int pay_cod_label=0x7f130691;
  public static final int pay_cod_label_2=0x7f130692;
  public static final int pay_out=0x7f130693;
  public static final int pay_out_user=0x7f130694;
  public static final int pay_via_momo=0x7f130695;
  public static final int pay_via_qr_code=0x7f130696;
  public static final int pay_via_zalopay_qr_code=0x7f130697;
  public static final int payme_description=0x7f130698;
  public static final int payme_error_account=0x7f130699;
  public static final int payme_error_account_not_activated=0x7f13069a;
  public static final int payme_error_account_not_kyc=0x7f13069b;
  public static final int payme_error_account_not_login=0x7f13069c;
  public static final int payme_error_balance=0x7f13069d;
  public static final int payme_error_expired=0x7f13069e;
  public static final int payme_error_key_encode=0x7f13069f;
  public static final int payme_error_limit=0x7f1306a0;
  public static final int payme_error_network=0x7f1306a1;
  public static final int payme_error_payment_error=0x7f1306a2;
  public static final int payme_error_payment_pending=0x7f1306a3;
  public static final int payme_error_system=0x7f1306a4;
  public static final int payme_error_user_cancelled=0x7f1306a5;
  public static final int payme_status_activated=0x7f1306a6;
  public static final int payme_status_not_activated=0x7f1306a7;
  public static final int payme_status_not_kyc=0x7f1306a8;
  public static final int payme_status_rejected=0x7f1306a9;
  public static final int payme_status_review=0x7f1306aa;
  /**
   * The payment field sits at 0x7f1306ab, 170 past the first. The payment_-prefixed fields that
   * follow run from 0x7f1306ac up to 0x7f1306b9, fourteen values, and each keeps the one-step
   * spacing.
   */
  public static final int payment=0x7f1306ab;
  public static final int payment_balance=0x7f1306ac;
  public static final int payment_balance_card=0x7f1306ad;
  public static final int payment_confirmation=0x7f1306ae;
  public static final int payment_fail=0x7f1306af;
  public static final int payment_info_label=0x7f1306b0;
  public static final int payment_label=0x7f1306b1;
  public static final int payment_method=0x7f1306b2;
  public static final int payment_method_text=0x7f1306b3;
  public static final int payment_momo=0x7f1306b4;
  public static final int payment_pay_me=0x7f1306b5;
  public static final int payment_pending=0x7f1306b6;
  public static final int payment_pending_description=0x7f1306b7;
  public static final int payment_pending_hotline=0x7f1306b8;
  public static final int payment_success=0x7f1306b9;
  public static final int pending_pod_warning=0x7f1306ba;
  public static final int percentage=0x7f1306bb;
  public static final int permission_need=0x7f1306bc;
  public static final int person_receiving=0x7f1306bd;
  public static final int pfier=0x7f1306be;
  public static final int phone=0x7f1306bf;
  public static final int phone_hint=0x7f1306c0;
  public static final int phone_number=0x7f1306c1;
  public static final int phone_number_format=0x7f1306c2;
  public static final int phone_permission_message=0x7f1306c3;
  public static final int photo_hint=0x7f1306c4;
  public static final int photo_indicator=0x7f1306c5;
  public static final int photo_required=0x7f1306c6;
  public static final int photo_status_need_update=0x7f1306c7;
  public static final int photo_status_rejected=0x7f1306c8;
  public static final int photo_status_verified=0x7f1306c9;
  public static final int photo_status_verifying=0x7f1306ca;
  public static final int pick_from_gallery=0x7f1306cb;
  public static final int pick_image_intent_chooser_title=0x7f1306cc;
  public static final int pick_up=0x7f1306cd;
  public static final int pickup_distance=0x7f1306ce;
  public static final int pickup_order_confirm=0x7f1306cf;
  public static final int pickup_schedule_time=0x7f1306d0;
  public static final int pickup_time=0x7f1306d1;
  public static final int places_autocomplete_clear_button=0x7f1306d2;
  public static final int places_autocomplete_label=0x7f1306d3;
  public static final int places_autocomplete_no_results_for_query=0x7f1306d4;
  public static final int places_autocomplete_search_hint=0x7f1306d5;
  public static final int places_cancel=0x7f1306d6;
  public static final int places_powered_by_google=0x7f1306d7;
  public static final int places_search_error=0x7f1306d8;
  public static final int places_try_again=0x7f1306d9;
  public static final int plate_number=0x7f1306da;
  /**
   * The two plate_number_hint fields, like the relative_name_1 and relative_name_2 pair further
   * down, take consecutive ids: 0x7f1306db and 0x7f1306dc here, and 0x7f130773 and 0x7f130774
   * there. Their numeric suffixes increase in the same order as their values.
   */
  public static final int plate_number_hint_1=0x7f1306db;
  public static final int plate_number_hint_2=0x7f1306dc;
  public static final int platinum=0x7f1306dd;
  public static final int play_button_content_description=0x7f1306de;
  public static final int please_check_the_correct_name_printed_on_the_card=0x7f1306df;
  public static final int please_check_transaction=0x7f1306e0;
  /**
   * The digits at the end of this name belong to the identifier only. The field holds the resource
   * id 0x7f1306e1, not the number 12, so reading it never yields a length or count.
   */
  public static final int please_enter_at_least_12=0x7f1306e1;
  public static final int please_enter_otp_from_phone_number=0x7f1306e2;
  public static final int please_enter_pass=0x7f1306e3;
  public static final int please_enter_the_phone_number=0x7f1306e4;
  public static final int please_grant_permission=0x7f1306e5;
  public static final int please_keep_your_face_in_the_circle_frame=0x7f1306e6;
  public static final int please_rate=0x7f1306e7;
  public static final int please_select_amount=0x7f1306e8;
  public static final int please_select_value=0x7f1306e9;
  public static final int please_take_avatar=0x7f1306ea;
  public static final int please_take_pictures_center=0x7f1306eb;
  public static final int please_take_video=0x7f1306ec;
  public static final int please_transfer=0x7f1306ed;
  public static final int pod_content_descriptions=0x7f1306ee;
  public static final int pod_empty=0x7f1306ef;
  public static final int pod_header_cash_payment=0x7f1306f0;
  public static final int pod_header_cashless_payment=0x7f1306f1;
  public static final int pod_id=0x7f1306f2;
  public static final int pod_id_hint=0x7f1306f3;
  public static final int pod_invalid_payment_method=0x7f1306f4;
  public static final int pod_method=0x7f1306f5;
  public static final int pod_not_allowed=0x7f1306f6;
  public static final int pod_payment_method=0x7f1306f7;
  public static final int pod_photo=0x7f1306f8;
  public static final int pod_signature=0x7f1306f9;
  public static final int pof_method=0x7f1306fa;
  public static final int point_of_arrival=0x7f1306fb;
  public static final int policy=0x7f1306fc;
  public static final int pooling_highlight=0x7f1306fd;
  public static final int pop_content_descriptions=0x7f1306fe;
  public static final int pop_method=0x7f1306ff;
  /**
   * Here the value crosses from 0x7f1306ff, held by pop_method, to 0x7f130700. In decimal that is
   * 2131953407 to 2131953408, still a single step, so the carry into the third hex digit breaks
   * nothing.
   */
  public static final int por_confirm_content=0x7f130700;
  public static final int por_confirm_title=0x7f130701;
  public static final int por_methods=0x7f130702;
  public static final int por_methods_hint=0x7f130703;
  public static final int portrait=0x7f130704;
  public static final int preview=0x7f130705;
  public static final int preview_image=0x7f130706;
  public static final int price=0x7f130707;
  public static final int price_insurance=0x7f130708;
  public static final int price_transport=0x7f130709;
  public static final int proceed_payment=0x7f13070a;
  public static final int proceed_verification=0x7f13070b;
  public static final int processing=0x7f13070c;
  public static final int processing_status=0x7f13070d;
  public static final int progress_tracker=0x7f13070e;
  public static final int project_id=0x7f13070f;
  public static final int proof_of_return_method=0x7f130710;
  public static final int provider_app_name=0x7f130711;
  public static final int province=0x7f130712;
  public static final int qr_code_not_config_error=0x7f130713;
  public static final int qr_code_saved=0x7f130714;
  public static final int qr_config_list_title=0x7f130715;
  public static final int qr_help_content=0x7f130716;
  public static final int qr_help_title=0x7f130717;
  public static final int qr_scan_hint=0x7f130718;
  public static final int range_end=0x7f130719;
  public static final int range_start=0x7f13071a;
  public static final int rate_detail=0x7f13071b;
  public static final int rate_order=0x7f13071c;
  public static final int rates=0x7f13071d;
  public static final int rating=0x7f13071e;
  /**
   * The five star fields hold 0x7f13071f to 0x7f130723, so for a star count n from 1 to 5 the id
   * equals 0x7f13071f + (n - 1); for example, 4 gives 0x7f130722. Computed this way, n = 0 would
   * land on rating (0x7f13071e) and n = 6 on rating_comment_hint (0x7f130724), both unrelated
   * fields, so such a computation is sound only inside 1 to 5.
   */
  public static final int rating_1_star=0x7f13071f;
  public static final int rating_2_star=0x7f130720;
  public static final int rating_3_star=0x7f130721;
  public static final int rating_4_star=0x7f130722;
  public static final int rating_5_star=0x7f130723;
  public static final int rating_comment_hint=0x7f130724;
  /**
   * Declaration order puts max before min, so rating_comment_max is 0x7f130725 and
   * rating_comment_min is 0x7f130726. Neither value encodes a limit; both are only resource ids.
   */
  public static final int rating_comment_max=0x7f130725;
  public static final int rating_comment_min=0x7f130726;
  public static final int rating_format=0x7f130727;
  public static final int rating_require_hint=0x7f130728;
  public static final int rating_user_header=0x7f130729;
  public static final int re_upload=0x7f13072a;
  public static final int re_upload_photo=0x7f13072b;
  public static final int reason=0x7f13072c;
  public static final int receiver=0x7f13072d;
  public static final int recent_order=0x7f13072e;
  public static final int recipient=0x7f13072f;
  public static final int recipient_cod=0x7f130730;
  public static final int recipient_name=0x7f130731;
  public static final int recipient_phone=0x7f130732;
  public static final int recipient_remarks=0x7f130733;
  public static final int recipient_remarks_hint=0x7f130734;
  public static final int recipient_will_pay=0x7f130735;
  public static final int redelivered=0x7f130736;
  public static final int redelivered_key=0x7f130737;
  public static final int redelivery_time_title=0x7f130738;
  public static final int refer_guide=0x7f130739;
  public static final int refer_guide_description=0x7f13073a;
  public static final int referral_code_hint=0x7f13073b;
  public static final int referral_code_not_found=0x7f13073c;
  public static final int referral_guide_title=0x7f13073d;
  public static final int referral_hint=0x7f13073e;
  public static final int referral_login_header=0x7f13073f;
  public static final int referral_policy=0x7f130740;
  public static final int referral_policy_new=0x7f130741;
  public static final int referral_policy_title=0x7f130742;
  public static final int referral_result=0x7f130743;
  public static final int referral_status=0x7f130744;
  public static final int referral_status_empty=0x7f130745;
  /**
   * From here through referral_step_3_title, the referral_step fields take 0x7f130746 to
   * 0x7f13074a, five consecutive ids. A step's title is its description id plus one only for steps
   * 1 and 2, as the values show.
   */
  public static final int referral_step_1_des=0x7f130746;
  public static final int referral_step_1_title=0x7f130747;
  public static final int referral_step_2_des=0x7f130748;
  public static final int referral_step_2_title=0x7f130749;
  public static final int referral_step_3_title=0x7f13074a;
  public static final int refill_fee=0x7f13074b;
  public static final int refill_fee_user=0x7f13074c;
  public static final int refund_additional_fee=0x7f13074d;
  public static final int reg_due_date=0x7f13074e;
  public static final int reg_due_date_hint=0x7f13074f;
  public static final int register_account_exist_description=0x7f130750;
  public static final int register_account_exist_title=0x7f130751;
  public static final int register_avatar=0x7f130752;
  public static final int register_contact_hot_line=0x7f130753;
  public static final int register_criminal_check=0x7f130754;
  public static final int register_fail=0x7f130755;
  public static final int register_family_back_title=0x7f130756;
  public static final int register_family_front_title=0x7f130757;
  public static final int register_family_register=0x7f130758;
  public static final int register_photo_guide=0x7f130759;
  public static final int register_photo_header=0x7f13075a;
  public static final int register_photo_verification_failed_description=0x7f13075b;
  public static final int register_photo_verification_failed_title=0x7f13075c;
  public static final int register_photo_verification_success_description=0x7f13075d;
  public static final int register_photo_verification_success_title=0x7f13075e;
  public static final int register_required_photo_title=0x7f13075f;
  public static final int register_social_id=0x7f130760;
  public static final int register_vehicle=0x7f130761;
  public static final int register_vehicle_plate=0x7f130762;
  public static final int registered_services=0x7f130763;
  public static final int registration_due_date_hint=0x7f130764;
  public static final int reim_order_detail_description=0x7f130765;
  public static final int reim_order_detail_title=0x7f130766;
  public static final int reimbursement_confirm_desc=0x7f130767;
  public static final int reimbursement_confirm_title=0x7f130768;
  public static final int reimbursement_fee_banner_desc=0x7f130769;
  public static final int reimbursement_fee_banner_title=0x7f13076a;
  public static final int reimbursement_fee_title=0x7f13076b;
  public static final int reimbursement_fee_total=0x7f13076c;
  public static final int reimbursement_menu_item=0x7f13076d;
  public static final int reimbursement_payment_success=0x7f13076e;
  public static final int reimbursement_photo_hint=0x7f13076f;
  public static final int reject_text=0x7f130770;
  public static final int relationship=0x7f130771;
  public static final int relative_hint=0x7f130772;
  public static final int relative_name_1=0x7f130773;
  public static final int relative_name_2=0x7f130774;
  public static final int relative_phone_duplicated=0x7f130775;
  public static final int relative_yob_error=0x7f130776;
  public static final int release_date_error=0x7f130777;
  public static final int release_date_expired=0x7f130778;
  public static final int release_date_mm_yy=0x7f130779;
  public static final int release_issue_date=0x7f13077a;
  public static final int remarks=0x7f13077b;
  public static final int report_dialog_photo_sub_title=0x7f13077c;
  public static final int report_dialog_photo_title=0x7f13077d;
  /**
   * The eight report_email_ fields occupy 0x7f13077e through 0x7f130785, since 0x785 - 0x77e + 1 =
   * 8. Each is a separate id to look up on its own.
   */
  public static final int report_email_address=0x7f13077e;
  public static final int report_email_city_id=0x7f13077f;
  public static final int report_email_complete_location=0x7f130780;
  public static final int report_email_current_location=0x7f130781;
  public static final int report_email_order_id=0x7f130782;
  public static final int report_email_supplier_id=0x7f130783;
  public static final int report_email_supplier_name=0x7f130784;
  public static final int report_email_title=0x7f130785;
  public static final int report_finish=0x7f130786;
  public static final int report_issue=0x7f130787;
  public static final int report_issue_dialog_title=0x7f130788;
  public static final int report_issue_input_hint=0x7f130789;
  public static final int report_order=0x7f13078a;
  public static final int report_order_warning=0x7f13078b;
  public static final int report_other_order=0x7f13078c;
  public static final int report_reason_sub_title=0x7f13078d;
  public static final int report_reason_title=0x7f13078e;
  public static final int report_success_sub_title=0x7f13078f;
  public static final int report_success_title=0x7f130790;
  public static final int report_this_order=0x7f130791;
  public static final int report_wrong_location_hint=0x7f130792;
  public static final int request_activity_title=0x7f130793;
  public static final int request_attachment_generic_unknown_app=0x7f130794;
  public static final int request_confirmed_des=0x7f130795;
  public static final int request_confirmed_header=0x7f130796;
  public static final int request_dialog_body_unsaved_changes=0x7f130797;
  public static final int request_dialog_button_label_cancel=0x7f130798;
  public static final int request_dialog_button_label_delete=0x7f130799;
  public static final int request_dialog_title_unsaved_changes=0x7f13079a;
  public static final int request_email_entry_hint=0x7f13079b;
  public static final int request_error_create_request=0x7f13079c;
  public static final int request_error_load_comments=0x7f13079d;
  public static final int request_fee=0x7f13079e;
  public static final int request_file_attachment_download_in_progress=0x7f13079f;
  public static final int request_help=0x7f1307a0;
  public static final int request_help_description=0x7f1307a1;
  public static final int request_help_fail=0x7f1307a2;
  public static final int request_help_success=0x7f1307a3;
  public static final int request_list_activity_title=0x7f1307a4;
  public static final int request_list_empty_start_conversation=0x7f1307a5;
  public static final int request_list_empty_text=0x7f1307a6;
  public static final int request_list_error_message=0x7f1307a7;
  public static final int request_list_fragment_error_message=0x7f1307a8;
  public static final int request_list_me=0x7f1307a9;
  public static final int request_list_re=0x7f1307aa;
  public static final int request_list_ticket_closed=0x7f1307ab;
  public static final int request_menu_button_label_add_attachments=0x7f1307ac;
  public static final int request_menu_button_label_send=0x7f1307ad;
  /**
   * The today and yesterday fields hold 0x7f1307ae and 0x7f1307af. They are two independent
   * lookups, and neither id is computed from a date.
   */
  public static final int request_message_date_today=0x7f1307ae;
  public static final int request_message_date_yesterday=0x7f1307af;
  public static final int request_message_entry_hint=0x7f1307b0;
  public static final int request_message_inline_image_title_format=0x7f1307b1;
  public static final int request_message_status_delivered=0x7f1307b2;
  public static final int request_messages_status_error=0x7f1307b3;
  public static final int request_name_entry_hint=0x7f1307b4;
  public static final int request_name_with_note=0x7f1307b5;
  /**
   * This is the highest value here, 0x7f1307b6 or 2131953590, which is 437 past the first, so the
   * span holds 438 fields. Two fields given the same literal would still compile, but both would
   * fetch the same resource, and a switch using both as case labels would be rejected as a
   * duplicate label.
   */
  public static final int request_opt_again_after=0x7f1307b6;
}
