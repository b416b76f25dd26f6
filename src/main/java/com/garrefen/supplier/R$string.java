/*
 * Declares named int constants, one public static final field per name, with no methods, no
 * instances needed and no mutable state, so there is no call order to keep. Entries are listed in
 * ASCII order of their names, and their values rise with that order except for one entry. Every
 * value is distinct, which lets any two of them serve as separate case labels in a Java switch.
 * Each field is a compile-time constant, so the Java compiler copies its value into any class that
 * reads it, and a changed value reaches such a class only after that class is recompiled.
 */
package com.garrefen.supplier;

/**
 * Resource identifier constants for string resources.
 */
public final class R$string {
    /**
     * Starts an unbroken run in which each line is exactly one above the line before: 0x7f140195,
     * 0x7f140196, 0x7f140197 and so on. In decimal this first value is 2130706432 + 1310720 + 405
     * = 2132017557, which can help when matching a number printed in decimal against this list.
     */
    public static final int com_accountkit_button_continue=0x7f140195;
    public static final int com_accountkit_button_edit=0x7f140196;
    public static final int com_accountkit_button_log_in=0x7f140197;
    public static final int com_accountkit_button_next=0x7f140198;
    public static final int com_accountkit_button_ok=0x7f140199;
    /**
     * The countdown and resend_code_in entries are two separate ids, 0x7f14019a and 0x7f14019b,
     * even though their names are close. Code that picks one of them must name the exact constant,
     * because neither value is derived from the other.
     */
    public static final int com_accountkit_button_resend_code_countdown=0x7f14019a;
    public static final int com_accountkit_button_resend_code_in=0x7f14019b;
    public static final int com_accountkit_button_resend_sms=0x7f14019c;
    public static final int com_accountkit_button_resend_sms_code=0x7f14019d;
    public static final int com_accountkit_button_resend_whatsapp=0x7f14019e;
    public static final int com_accountkit_button_send=0x7f14019f;
    /**
     * After 0x7f1401a0 the next value in the class is 0x7f1401a3, so no constant here holds
     * 0x7f1401a1 or 0x7f1401a2. Code that steps from one id to the next by adding one would cross
     * this gap and reach a value no name in this class owns.
     */
    public static final int com_accountkit_button_send_code_in_call=0x7f1401a0;
    public static final int com_accountkit_button_send_code_in_fb=0x7f1401a3;
    public static final int com_accountkit_button_send_code_in_fb_details=0x7f1401a4;
    public static final int com_accountkit_button_send_code_in_sms=0x7f1401a5;
    public static final int com_accountkit_button_send_code_in_sms_details=0x7f1401a6;
    public static final int com_accountkit_button_send_code_in_whatsapp=0x7f1401a7;
    public static final int com_accountkit_button_send_code_in_whatsapp_details=0x7f1401a8;
    public static final int com_accountkit_button_send_code_through_fb=0x7f1401a9;
    public static final int com_accountkit_button_send_code_through_fb_details=0x7f1401aa;
    /**
     * start and start_over are adjacent in both name and value (0x7f1401ab and 0x7f1401ac). The
     * shorter name sorts first because it is a prefix of the longer one, the same rule that orders
     * every prefix pair in this list.
     */
    public static final int com_accountkit_button_start=0x7f1401ab;
    public static final int com_accountkit_button_start_over=0x7f1401ac;
    public static final int com_accountkit_button_submit=0x7f1401ad;
    public static final int com_accountkit_button_use_sms=0x7f1401ae;
    public static final int com_accountkit_button_use_whatsapp_icon=0x7f1401af;
    public static final int com_accountkit_check_email=0x7f1401b0;
    public static final int com_accountkit_code_change_number=0x7f1401b1;
    public static final int com_accountkit_code_phonenumber_and_change=0x7f1401b2;
    public static final int com_accountkit_code_sent_to=0x7f1401b3;
    public static final int com_accountkit_code_sent_to_verify=0x7f1401b4;
    /**
     * These agreement names differ only in their suffixes, and each still has its own value, from
     * 0x7f1401b5 through 0x7f1401ba. Java accepts identifiers this long, so the length places no
     * limit on how they can be referenced.
     */
    public static final int com_accountkit_confirmation_code_agreement=0x7f1401b5;
    public static final int com_accountkit_confirmation_code_agreement_app_privacy_policy=0x7f1401b6;
    public static final int com_accountkit_confirmation_code_agreement_app_privacy_policy_and_terms=0x7f1401b7;
    public static final int com_accountkit_confirmation_code_agreement_app_privacy_policy_and_terms_instant_verification=0x7f1401b8;
    public static final int com_accountkit_confirmation_code_agreement_app_privacy_policy_instant_verification=0x7f1401b9;
    public static final int com_accountkit_confirmation_code_agreement_instant_verification=0x7f1401ba;
    public static final int com_accountkit_confirmation_code_text=0x7f1401bb;
    public static final int com_accountkit_confirmation_code_title=0x7f1401bc;
    public static final int com_accountkit_email_invalid=0x7f1401bd;
    public static final int com_accountkit_email_loading_title=0x7f1401be;
    public static final int com_accountkit_email_login_retry_title=0x7f1401bf;
    public static final int com_accountkit_email_login_text=0x7f1401c0;
    public static final int com_accountkit_email_login_title=0x7f1401c1;
    public static final int com_accountkit_email_not_received=0x7f1401c2;
    public static final int com_accountkit_email_verify_title=0x7f1401c3;
    public static final int com_accountkit_enter_code_sent_to=0x7f1401c4;
    public static final int com_accountkit_error_title=0x7f1401c5;
    public static final int com_accountkit_facebook_code_entry_title=0x7f1401c6;
    public static final int com_accountkit_logging_in=0x7f1401c7;
    public static final int com_accountkit_other_ways_to_get_code=0x7f1401c8;
    public static final int com_accountkit_phone_error_title=0x7f1401c9;
    public static final int com_accountkit_phone_loading_title=0x7f1401ca;
    public static final int com_accountkit_phone_login_retry_title=0x7f1401cb;
    public static final int com_accountkit_phone_login_text=0x7f1401cc;
    public static final int com_accountkit_phone_login_title=0x7f1401cd;
    public static final int com_accountkit_phone_sending_code_on_fb_title=0x7f1401ce;
    public static final int com_accountkit_phone_update_title=0x7f1401cf;
    public static final int com_accountkit_phone_whatsapp_login_text=0x7f1401d0;
    /**
     * The four resend_check entries hold consecutive values 0x7f1401d1 through 0x7f1401d4. The
     * plain name comes first and the suffixed names follow in ASCII order: _enter_code, _sms,
     * _whatsapp.
     */
    public static final int com_accountkit_resend_check=0x7f1401d1;
    public static final int com_accountkit_resend_check_enter_code=0x7f1401d2;
    public static final int com_accountkit_resend_check_sms=0x7f1401d3;
    public static final int com_accountkit_resend_check_whatsapp=0x7f1401d4;
    public static final int com_accountkit_resend_email_text=0x7f1401d5;
    public static final int com_accountkit_resend_switch_sms=0x7f1401d6;
    public static final int com_accountkit_resend_switch_sms_detail=0x7f1401d7;
    public static final int com_accountkit_resend_switch_whatsapp=0x7f1401d8;
    public static final int com_accountkit_resend_switch_whatsapp_detail=0x7f1401d9;
    public static final int com_accountkit_resend_title=0x7f1401da;
    public static final int com_accountkit_return_title=0x7f1401db;
    public static final int com_accountkit_sent_title=0x7f1401dc;
    public static final int com_accountkit_success_title=0x7f1401dd;
    public static final int com_accountkit_toolbar_title=0x7f1401de;
    public static final int com_accountkit_verify_confirmation_code_title=0x7f1401df;
    public static final int com_accountkit_verify_confirmation_code_title_colon=0x7f1401e0;
    public static final int com_accountkit_verify_title=0x7f1401e1;
    public static final int com_facebook_device_auth_instructions=0x7f1401e3;
    public static final int com_facebook_image_download_unknown_error=0x7f1401e4;
    public static final int com_facebook_internet_permission_error_message=0x7f1401e5;
    public static final int com_facebook_internet_permission_error_title=0x7f1401e6;
    public static final int com_facebook_like_button_liked=0x7f1401e7;
    public static final int com_facebook_like_button_not_liked=0x7f1401e8;
    public static final int com_facebook_loading=0x7f1401e9;
    public static final int com_facebook_loginview_cancel_action=0x7f1401ea;
    public static final int com_facebook_loginview_log_in_button=0x7f1401eb;
    public static final int com_facebook_loginview_log_in_button_continue=0x7f1401ec;
    public static final int com_facebook_loginview_log_in_button_long=0x7f1401ed;
    public static final int com_facebook_loginview_log_out_action=0x7f1401ee;
    public static final int com_facebook_loginview_log_out_button=0x7f1401ef;
    public static final int com_facebook_loginview_logged_in_as=0x7f1401f0;
    public static final int com_facebook_loginview_logged_in_using_facebook=0x7f1401f1;
    public static final int com_facebook_send_button_text=0x7f1401f2;
    public static final int com_facebook_share_button_text=0x7f1401f3;
    public static final int com_facebook_smart_device_instructions=0x7f1401f4;
    public static final int com_facebook_smart_device_instructions_or=0x7f1401f5;
    public static final int com_facebook_smart_login_confirmation_cancel=0x7f1401f6;
    public static final int com_facebook_smart_login_confirmation_continue_as=0x7f1401f7;
    public static final int com_facebook_smart_login_confirmation_title=0x7f1401f8;
    public static final int com_facebook_tooltip_default=0x7f1401f9;
    public static final int com_google_firebase_crashlytics_mapping_file_id=0x7f140190;
    public static final int com_mixpanel_android_close=0x7f1401fa;
    public static final int com_mixpanel_android_done=0x7f1401fb;
    public static final int com_mixpanel_android_notification_image=0x7f1401fc;
    /**
     * come_back sorts after the com_mixpanel_ names because the underscore (0x5F) is lower than
     * the letter e (0x65) in ASCII. The same comparison puts every com_ name ahead of come_,
     * comment_ and common_.
     */
    public static final int come_back=0x7f1401fd;
    public static final int comment_hint=0x7f1401fe;
    public static final int common_google_play_services_enable_button=0x7f1401ff;
    public static final int common_google_play_services_enable_text=0x7f140200;
    public static final int common_google_play_services_enable_title=0x7f140201;
    public static final int common_google_play_services_install_button=0x7f140202;
    public static final int common_google_play_services_install_text=0x7f140203;
    public static final int common_google_play_services_install_title=0x7f140204;
    public static final int common_google_play_services_notification_channel_name=0x7f140205;
    public static final int common_google_play_services_notification_ticker=0x7f140206;
    public static final int common_google_play_services_unknown_issue=0x7f140207;
    public static final int common_google_play_services_unsupported_text=0x7f140208;
    public static final int common_google_play_services_update_button=0x7f140209;
    public static final int common_google_play_services_update_text=0x7f14020a;
    public static final int common_google_play_services_update_title=0x7f14020b;
    public static final int common_google_play_services_updating_text=0x7f14020c;
    public static final int common_google_play_services_wear_update_text=0x7f14020d;
    public static final int common_open_on_phone=0x7f14020e;
    public static final int common_signin_button_text=0x7f14020f;
    public static final int common_signin_button_text_long=0x7f140210;
    public static final int community=0x7f140211;
    public static final int compensation_policy=0x7f140212;
    public static final int complete_confirm_dialog_content=0x7f140213;
    public static final int complete_count_down=0x7f140214;
    public static final int complete_fail=0x7f140215;
    public static final int complete_order=0x7f140216;
    public static final int complete_order_confirm=0x7f140217;
    public static final int complete_order_count_down=0x7f140218;
    public static final int complete_title=0x7f140219;
    public static final int components_alert=0x7f14021a;
    public static final int components_alert_button_text=0x7f14021b;
    public static final int components_alert_description=0x7f14021c;
    public static final int components_alert_title=0x7f14021d;
    public static final int components_badge=0x7f14021e;
    /**
     * components_body is 0x7f14021f, and body_1_text through body_4_text are 0x7f140220 through
     * 0x7f140223. For the values shown, body_n_text therefore equals components_body + n; for
     * example, n = 3 gives 0x7f140222. Nothing in the code enforces this, so callers should name
     * the constant they need.
     */
    public static final int components_body=0x7f14021f;
    public static final int components_body_1_text=0x7f140220;
    public static final int components_body_2_text=0x7f140221;
    public static final int components_body_3_text=0x7f140222;
    public static final int components_body_4_text=0x7f140223;
    /**
     * The same base-plus-n pattern holds for the button, caption and heading groups. For example,
     * components_button 0x7f140224 + 2 = 0x7f140226 = components_button_2_text, and
     * components_heading 0x7f14022f + 6 = 0x7f140235 = components_heading_6_text. It is only a
     * property of these particular values.
     */
    public static final int components_button=0x7f140224;
    public static final int components_button_1_text=0x7f140225;
    public static final int components_button_2_text=0x7f140226;
    public static final int components_button_3_text=0x7f140227;
    public static final int components_button_4_text=0x7f140228;
    public static final int components_caption=0x7f140229;
    public static final int components_caption_1_text=0x7f14022a;
    public static final int components_caption_2_text=0x7f14022b;
    public static final int components_caption_3_text=0x7f14022c;
    public static final int components_caption_4_text=0x7f14022d;
    public static final int components_edit_text=0x7f14022e;
    public static final int components_heading=0x7f14022f;
    public static final int components_heading_1_text=0x7f140230;
    public static final int components_heading_2_text=0x7f140231;
    public static final int components_heading_3_text=0x7f140232;
    public static final int components_heading_4_text=0x7f140233;
    public static final int components_heading_5_text=0x7f140234;
    public static final int components_heading_6_text=0x7f140235;
    public static final int components_navigation_bar=0x7f140236;
    /**
     * overline_1_text and overline_2_text come before overline_title because the digits 1 and 2
     * sort below t in ASCII. No plain components_overline entry exists, so the base-plus-n pattern
     * of the neighbouring groups does not apply here.
     */
    public static final int components_overline_1_text=0x7f140237;
    public static final int components_overline_2_text=0x7f140238;
    public static final int components_overline_title=0x7f140239;
    public static final int components_pill_header=0x7f14023a;
    public static final int components_pop_up=0x7f14023b;
    public static final int components_pop_up_button=0x7f14023c;
    public static final int components_pop_up_description=0x7f14023d;
    public static final int components_pop_up_title=0x7f14023e;
    public static final int components_search_box=0x7f14023f;
    public static final int components_stepper=0x7f140240;
    public static final int components_text_link=0x7f140241;
    public static final int components_text_link_primary=0x7f140242;
    public static final int components_text_link_primary_with_icon=0x7f140243;
    public static final int components_text_link_secondary=0x7f140244;
    public static final int components_text_link_secondary_with_icon=0x7f140245;
    public static final int concurrent_order_error_message=0x7f140246;
    public static final int concurrent_order_error_title=0x7f140247;
    public static final int config_now=0x7f140248;
    public static final int config_saved=0x7f140249;
    /**
     * confirm (0x7f14024a) is followed by more than twenty confirm_ names on consecutive values up
     * to 0x7f14025b. The bare name sorts first because it is a prefix of all the others.
     */
    public static final int confirm=0x7f14024a;
    public static final int confirm_delivery=0x7f14024b;
    public static final int confirm_image_take_pictures_identify=0x7f14024c;
    public static final int confirm_image_take_video_identify=0x7f14024d;
    public static final int confirm_otp=0x7f14024e;
    public static final int confirm_pass=0x7f14024f;
    public static final int confirm_passport=0x7f140250;
    public static final int confirm_payment=0x7f140251;
    /**
     * confirm_payment_2 is a separate id, 0x7f140252, one above confirm_payment's 0x7f140251. The
     * _2 suffix is part of the name, and its value is not computed from the other.
     */
    public static final int confirm_payment_2=0x7f140252;
    public static final int confirm_picked_up=0x7f140253;
    public static final int confirm_return_cod=0x7f140254;
    public static final int confirm_return_cod_balance_content=0x7f140255;
    public static final int confirm_take_face=0x7f140256;
    public static final int confirm_take_photography=0x7f140257;
    public static final int confirm_take_video=0x7f140258;
    public static final int confirm_transfer=0x7f140259;
    public static final int confirm_withdrawal_message=0x7f14025a;
    public static final int confirm_withdrawal_title=0x7f14025b;
    public static final int contact=0x7f14025c;
    public static final int contact_client=0x7f14025d;
    public static final int contact_fragment_title=0x7f14025e;
    public static final int contact_us=0x7f14025f;
    public static final int content=0x7f140260;
    public static final int content_confirm_change_vehicle=0x7f140261;
    public static final int content_dialog_trusted_partner=0x7f140262;
    public static final int content_tooltips_building_info=0x7f140263;
    public static final int content_tooltips_driver_statistic=0x7f140264;
    public static final int content_tooltips_trusted_partner=0x7f140265;
    /**
     * The trailing underscore is needed because continue is a reserved Java keyword and cannot be
     * used as a field name. continue_ (0x7f140266) and continue_text (0x7f140267) are two distinct
     * constants.
     */
    public static final int continue_=0x7f140266;
    public static final int continue_text=0x7f140267;
    public static final int cooperative_address=0x7f140268;
    public static final int cooperative_id=0x7f140269;
    public static final int cooperative_license=0x7f14026a;
    public static final int cooperative_name=0x7f14026b;
    public static final int copied=0x7f14026c;
    public static final int copy=0x7f14026d;
    public static final int copy_toast_msg=0x7f14026e;
    public static final int corporate_register=0x7f14026f;
    public static final int coverages=0x7f140270;
    public static final int covid_recovery=0x7f140271;
    public static final int covid_recovery_hint=0x7f140272;
    public static final int covid_test_result=0x7f140273;
    /**
     * Despite the speed wording in these two names, each field holds only an identifier,
     * 0x7f140274 and 0x7f140275. Neither int is itself a rate and must not be used in arithmetic
     * as one.
     */
    public static final int cpb_default_rotation_speed=0x7f140274;
    public static final int cpb_default_sweep_speed=0x7f140275;
    public static final int create_other_qr=0x7f140276;
    public static final int creator_info=0x7f140277;
    public static final int credit_wallet=0x7f140278;
    public static final int criminal_record_note=0x7f140279;
    public static final int crop_image_activity_no_permissions=0x7f14027a;
    public static final int crop_image_activity_title=0x7f14027b;
    public static final int crop_image_menu_crop=0x7f14027c;
    public static final int crop_image_menu_flip=0x7f14027d;
    public static final int crop_image_menu_flip_horizontally=0x7f14027e;
    public static final int crop_image_menu_flip_vertically=0x7f14027f;
    public static final int crop_image_menu_rotate_left=0x7f140280;
    public static final int crop_image_menu_rotate_right=0x7f140281;
    public static final int current_address=0x7f140282;
    public static final int current_address_hint=0x7f140283;
    public static final int current_cash=0x7f140284;
    public static final int current_deposit_account=0x7f140285;
    public static final int current_job=0x7f140286;
    public static final int current_lang=0x7f140287;
    public static final int current_language=0x7f140288;
    public static final int cvv=0x7f140289;
    /**
     * d2d_info sorts ahead of date because the digit 2 (0x32) is lower than the letter a (0x61) in
     * ASCII. Its value, 0x7f14028a, also sits just below date's 0x7f14028b.
     */
    public static final int d2d_info=0x7f14028a;
    public static final int date=0x7f14028b;
    public static final int date_at_time=0x7f14028c;
    public static final int date_of_birth=0x7f14028d;
    public static final int date_range_formatter=0x7f14028e;
    public static final int day=0x7f14028f;
    public static final int day_hint=0x7f140290;
    public static final int debit_account=0x7f140291;
    /**
     * decal1, decal2 and decal3 hold consecutive values 0x7f140292 through 0x7f140294, and
     * decal_note follows at 0x7f140295. The digit 1 sorts below the underscore in ASCII, so the
     * numbered names come first.
     */
    public static final int decal1=0x7f140292;
    public static final int decal2=0x7f140293;
    public static final int decal3=0x7f140294;
    public static final int decal_note=0x7f140295;
    public static final int deducted_from_balance=0x7f140296;
    /**
     * default_country_code and default_country_iso_code are adjacent but distinct values,
     * 0x7f140297 and 0x7f140298. Swapping one for the other still compiles, because both are plain
     * ints and the type system does not tell them apart.
     */
    public static final int default_country_code=0x7f140297;
    public static final int default_country_iso_code=0x7f140298;
    public static final int default_error_message=0x7f140299;
    public static final int default_notification_channel_name=0x7f14029a;
    public static final int default_popup_window_title=0x7f14029b;
    /**
     * Within this class default_web_client_id is only the int 0x7f14029c, like every other entry.
     * Any text associated with it is not held here.
     */
    public static final int default_web_client_id=0x7f14029c;
    public static final int define_smoothprogressbar=0x7f14029d;
    public static final int define_zxingandroidembedded=0x7f14029e;
    public static final int delete=0x7f14029f;
    public static final int delete_account=0x7f1402a0;
    public static final int delete_account_note=0x7f1402a1;
    public static final int delete_account_reason_hint=0x7f1402a2;
    /**
     * The three requirement entries are consecutive, 0x7f1402a3 through 0x7f1402a5, between
     * delete_account_reason_hint at 0x7f1402a2 and delete_account_success at 0x7f1402a6. Adding a
     * fourth name would need its own value, since none is free inside this run.
     */
    public static final int delete_account_requirement1=0x7f1402a3;
    public static final int delete_account_requirement2=0x7f1402a4;
    public static final int delete_account_requirement3=0x7f1402a5;
    public static final int delete_account_success=0x7f1402a6;
    public static final int delete_account_title=0x7f1402a7;
    public static final int delete_confirm_des=0x7f1402a8;
    public static final int delete_confirm_title=0x7f1402a9;
    public static final int delete_photo_confirm=0x7f1402aa;
    public static final int delete_profile_balance_error=0x7f1402ab;
    public static final int delete_profile_deposit_error=0x7f1402ac;
    public static final int delete_profile_order_error=0x7f1402ad;
    public static final int delete_requested_des=0x7f1402ae;
    public static final int delete_requested_title=0x7f1402af;
    /**
     * The name must be used exactly as spelled, delevery_fee, because Java matches field names
     * character for character. It sorts after the delete_ names because v is higher than t.
     */
    public static final int delevery_fee=0x7f1402b0;
    public static final int delivering_packages=0x7f1402b1;
    public static final int deposit=0x7f1402b2;
    public static final int deposit_account=0x7f1402b3;
    public static final int deposit_account_with_amount=0x7f1402b4;
    public static final int deposit_balance=0x7f1402b5;
    public static final int deposit_now=0x7f1402b6;
    public static final int deposit_successful=0x7f1402b7;
    public static final int deposit_successful_message=0x7f1402b8;
    public static final int deposit_tier_title=0x7f1402b9;
    public static final int deposit_title=0x7f1402ba;
    public static final int deposit_withdraw_available_amount=0x7f1402bb;
    public static final int deposit_withdraw_note=0x7f1402bc;
    /**
     * All desc_ names come before any description_ name because, after the shared desc, the
     * underscore sorts below r. The two families occupy 0x7f1402bd to 0x7f1402c8 and 0x7f1402c9 to
     * 0x7f1402ce.
     */
    public static final int desc_accepted=0x7f1402bd;
    public static final int desc_cancel=0x7f1402be;
    public static final int desc_completed=0x7f1402bf;
    public static final int desc_confirm_order=0x7f1402c0;
    public static final int desc_history=0x7f1402c1;
    public static final int desc_in_process=0x7f1402c2;
    public static final int desc_login_layout=0x7f1402c3;
    public static final int desc_menu_more=0x7f1402c4;
    public static final int desc_menu_statistic=0x7f1402c5;
    public static final int desc_menu_task=0x7f1402c6;
    public static final int desc_notification=0x7f1402c7;
    public static final int desc_service_layout=0x7f1402c8;
    public static final int description_action_take_a_picture_the_package=0x7f1402c9;
    public static final int description_active_now=0x7f1402ca;
    public static final int description_deposit_now=0x7f1402cb;
    public static final int description_dialog_cod_help=0x7f1402cc;
    public static final int description_kyc_now=0x7f1402cd;
    public static final int description_optimize_earning=0x7f1402ce;
    /**
     * detail_info comes before details for the same reason: the underscore sorts below s. Their
     * values are consecutive, 0x7f1402cf and 0x7f1402d0.
     */
    public static final int detail_info=0x7f1402cf;
    public static final int details=0x7f1402d0;
    public static final int device_diagnostic_gps=0x7f1402d1;
    public static final int device_diagnostic_gps_subtitle=0x7f1402d2;
    public static final int device_diagnostic_internet=0x7f1402d3;
    public static final int device_diagnostic_internet_subtitle=0x7f1402d4;
    public static final int device_diagnostic_memory=0x7f1402d5;
    public static final int device_diagnostic_memory_subtitle=0x7f1402d6;
    public static final int device_diagnostic_permission=0x7f1402d7;
    public static final int device_diagnostic_permission_subtitle=0x7f1402d8;
    public static final int device_diagnostic_to_setting=0x7f1402d9;
    public static final int dialog_camera_permission_message=0x7f1402da;
    public static final int dialog_camera_permission_title=0x7f1402db;
    public static final int dialog_cancel_reason_location_title=0x7f1402dc;
    public static final int dialog_cancel_reason_other_title=0x7f1402dd;
    public static final int dialog_cancel_reason_photo_sub_title=0x7f1402de;
    public static final int dialog_cancel_reason_photo_title=0x7f1402df;
    public static final int dialog_cancel_reason_reason=0x7f1402e0;
    public static final int dialog_cancel_reason_time_title=0x7f1402e1;
    public static final int dialog_cancel_reason_title=0x7f1402e2;
    public static final int dialog_cod_help_change_method=0x7f1402e3;
    public static final int dialog_cod_help_have_problem=0x7f1402e4;
    public static final int dialog_draw_on_top_content=0x7f1402e5;
    public static final int dialog_draw_on_top_title=0x7f1402e6;
    public static final int dialog_ekyc_instruction_id_content_1=0x7f1402e7;
    public static final int dialog_ekyc_instruction_id_content_2=0x7f1402e8;
    public static final int dialog_ekyc_instruction_selfie_content_1=0x7f1402e9;
    public static final int dialog_ekyc_instruction_selfie_content_2=0x7f1402ea;
    public static final int dialog_ekyc_ok=0x7f1402eb;
    public static final int dialog_ekyc_read_instruction=0x7f1402ec;
    public static final int dialog_float_message_offline_confirm=0x7f1402ed;
    public static final int dialog_insurance_cancel_sub_title=0x7f1402ee;
    public static final int dialog_insurance_cancel_title=0x7f1402ef;
    public static final int dialog_insurance_change_sub_title=0x7f1402f0;
    public static final int dialog_insurance_change_title=0x7f1402f1;
    public static final int dialog_insurance_confirm_title=0x7f1402f2;
    public static final int dialog_late_order_content=0x7f1402f3;
    public static final int dialog_limit_call_action_button=0x7f1402f4;
    public static final int dialog_limit_call_sub_title=0x7f1402f5;
    public static final int dialog_limit_call_title=0x7f1402f6;
    public static final int dialog_location_content=0x7f1402f7;
    /**
     * dialog_location_content_en is its own constant, 0x7f1402f8, one above
     * dialog_location_content's 0x7f1402f7. Choosing between them is up to the caller, since
     * neither field refers to the other.
     */
    public static final int dialog_location_content_en=0x7f1402f8;
    public static final int dialog_location_title=0x7f1402f9;
    public static final int dialog_notification_content=0x7f1402fa;
    public static final int dialog_notification_title=0x7f1402fb;
    public static final int dialog_storage_permission_message=0x7f1402fc;
    public static final int dialog_storage_permission_title=0x7f1402fd;
    public static final int dialog_title_accept_dialog=0x7f1402fe;
    public static final int dialog_title_photos_options=0x7f1402ff;
    public static final int dialog_wait_confirm_back=0x7f140300;
    public static final int dialog_wait_confirm_confirm=0x7f140301;
    public static final int dialog_wait_confirm_sub_title=0x7f140302;
    public static final int dialog_wait_confirm_title=0x7f140303;
    public static final int diamond=0x7f140304;
    public static final int dismiss=0x7f140305;
    public static final int dismiss_all=0x7f140306;
    public static final int display=0x7f140307;
    public static final int display_mode=0x7f140308;
    public static final int distance=0x7f140309;
    public static final int distance_fee=0x7f14030a;
    public static final int distance_km=0x7f14030b;
    public static final int distance_orders=0x7f14030c;
    public static final int distance_stop_point=0x7f14030d;
    public static final int distance_text=0x7f14030e;
    public static final int district=0x7f14030f;

}
