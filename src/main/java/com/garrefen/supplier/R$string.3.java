/*
 * Holds named int constants, one per string key, with nothing to run. Callers use them only by
 * field name. Each field is static final with a literal initializer, so the compiler copies its
 * value into every class that reads it, and a changed value reaches callers only when they are
 * recompiled. The values rise by exactly one from each field to the next, in the order the names
 * appear, so no two fields share a value. The class can neither be instantiated nor subclassed.
 */
package com.garrefen.supplier;

/**
 * Final with a private constructor, so the class exists only for its static fields. Code that
 * wants a string key names one of these fields directly and never asks this class for anything at
 * run time.
 */
public final class R$string {
    /**
     * First and lowest value in the class. Every later field is this value plus its distance in
     * fields from here. For example, this_month, three fields down, is 0x7f130964. All values stay
     * below 0x7fffffff, so they are positive ints, and signed comparisons or sorting keep the same
     * order as the fields.
     */
    public static final int the_card_must_be_placed_inside_the_camera_frame = 0x7f130961;
    public static final int the_cardholder_full_name = 0x7f130962;
    public static final int the_code_will_be_refresh = 0x7f130963;
    public static final int this_month = 0x7f130964;
    public static final int this_week = 0x7f130965;
    public static final int thursday_short = 0x7f130966;
    public static final int tickets = 0x7f130967;
    public static final int time = 0x7f130968;
    public static final int time_divider = 0x7f130969;
    /**
     * The four time_indicator fields run from 0x7f13096b to 0x7f13096e with no gap. Code that
     * relies on them being adjacent depends on this exact sequence staying unbroken.
     */
    public static final int time_indicator_now = 0x7f13096a;
    public static final int time_indicator_today = 0x7f13096b;
    public static final int time_indicator_tomorrow = 0x7f13096c;
    public static final int time_indicator_yesterday = 0x7f13096d;
    /**
     * The time_next_x and time_prev_x fields have names that end in a unit. The constants carry no
     * count or unit themselves. Whatever number is shown alongside the text must come from the
     * code that uses the key.
     */
    public static final int time_next_x_days = 0x7f13096e;
    public static final int time_next_x_hours = 0x7f13096f;
    public static final int time_next_x_minutes = 0x7f130970;
    public static final int time_prev_x_minutes = 0x7f130971;
    public static final int time_video = 0x7f130972;
    /**
     * The title_ fields continue the same sequence one by one. title_activity_register_acitivity
     * and title_activity_user_balance_acitivty must be spelled exactly as written wherever they
     * are referenced, because Java matches field names character for character.
     */
    public static final int title_account_verification = 0x7f130973;
    public static final int title_activity_activate_phone = 0x7f130974;
    public static final int title_activity_bank = 0x7f130975;
    public static final int title_activity_crop_image = 0x7f130976;
    public static final int title_activity_deposit = 0x7f130977;
    public static final int title_activity_device_diagnostic = 0x7f130978;
    public static final int title_activity_documents_complete = 0x7f130979;
    public static final int title_activity_documents_exam = 0x7f13097a;
    public static final int title_activity_documents_info = 0x7f13097b;
    public static final int title_activity_documents_photo = 0x7f13097c;
    public static final int title_activity_ev_rental = 0x7f13097d;
    public static final int title_activity_help = 0x7f13097e;
    public static final int title_activity_insurance = 0x7f13097f;
    public static final int title_activity_insurance_payment = 0x7f130980;
    public static final int title_activity_lending_payment = 0x7f130981;
    public static final int title_activity_login = 0x7f130982;
    public static final int title_activity_order_detail = 0x7f130983;
    public static final int title_activity_partner_service = 0x7f130984;
    public static final int title_activity_referral = 0x7f130985;
    public static final int title_activity_register_acitivity = 0x7f130986;
    public static final int title_activity_route_on_map = 0x7f130987;
    public static final int title_activity_select_history = 0x7f130988;
    public static final int title_activity_setting = 0x7f130989;
    public static final int title_activity_transaction_details = 0x7f13098a;
    public static final int title_activity_user_balance_acitivty = 0x7f13098b;
    public static final int title_activity_web_view = 0x7f13098c;
    public static final int title_activity_withdraw = 0x7f13098d;
    /**
     * The remaining title_ fields follow straight on from the title_activity_ group. title_combine
     * is 0x7f13098e, one above title_activity_withdraw, so the gap between the two groups is zero.
     */
    public static final int title_combine = 0x7f13098e;
    public static final int title_connection_code = 0x7f13098f;
    public static final int title_dialog_cod_help = 0x7f130990;
    public static final int title_dialog_trusted_partner = 0x7f130991;
    public static final int title_my_qr_code = 0x7f130992;
    public static final int title_order_count_assigned = 0x7f130993;
    public static final int title_order_count_assigning = 0x7f130994;
    public static final int title_reason_to_suspend = 0x7f130995;
    public static final int title_report_order = 0x7f130996;
    public static final int title_request_confirm = 0x7f130997;
    public static final int title_request_help = 0x7f130998;
    public static final int title_resign_complete = 0x7f130999;
    public static final int title_scan_qr_code = 0x7f13099a;
    public static final int title_section4 = 0x7f13099b;
    public static final int title_section5 = 0x7f13099c;
    public static final int title_select_all = 0x7f13099d;
    public static final int title_setting = 0x7f13099e;
    public static final int title_sorry_ur_account_is_suspending = 0x7f13099f;
    public static final int title_tooltips_building_info = 0x7f1309a0;
    public static final int title_tooltips_trusted_partner = 0x7f1309a1;
    public static final int title_ur_account_is_suspending = 0x7f1309a2;
    /**
     * to and today are two separate fields with their own values, 0x7f1309a3 and 0x7f1309a6. Java
     * only needs the names to differ, and every name here does.
     */
    public static final int to = 0x7f1309a3;
    public static final int to_return_stop_point = 0x7f1309a4;
    public static final int toast_message = 0x7f1309a5;
    public static final int today = 0x7f1309a6;
    public static final int too_many_activate_code = 0x7f1309a7;
    public static final int tools_label_duration = 0x7f1309a8;
    /**
     * The top_up fields include numbered steps and numbered values. Those numbers are part of the
     * names only. top_up_value_1 through top_up_value_3 are 0x7f1309b0 through 0x7f1309b2, so each
     * suffix is the field's offset from top_up_value_1 plus one.
     */
    public static final int top_up = 0x7f1309a9;
    public static final int top_up_count_down = 0x7f1309aa;
    public static final int top_up_invalid_value = 0x7f1309ab;
    public static final int top_up_label = 0x7f1309ac;
    public static final int top_up_step_1 = 0x7f1309ad;
    public static final int top_up_step_2 = 0x7f1309ae;
    public static final int top_up_success = 0x7f1309af;
    public static final int top_up_value_1 = 0x7f1309b0;
    public static final int top_up_value_2 = 0x7f1309b1;
    public static final int top_up_value_3 = 0x7f1309b2;
    public static final int top_up_value_hint = 0x7f1309b3;
    public static final int top_up_via = 0x7f1309b4;
    /**
     * The total_ fields hold only identifiers, never amounts or counts. total_cod at 0x7f1309b9
     * sits four above total at 0x7f1309b5, matching its position four fields later.
     */
    public static final int total = 0x7f1309b5;
    public static final int total_advance_cod = 0x7f1309b6;
    public static final int total_cash_collection = 0x7f1309b7;
    public static final int total_cash_collection_des = 0x7f1309b8;
    public static final int total_cod = 0x7f1309b9;
    public static final int total_cod_des = 0x7f1309ba;
    public static final int total_cod_need_return = 0x7f1309bb;
    public static final int total_cod_paid = 0x7f1309bc;
    public static final int total_cod_text = 0x7f1309bd;
    public static final int total_cod_with_amount = 0x7f1309be;
    public static final int total_distance = 0x7f1309bf;
    public static final int total_fee = 0x7f1309c0;
    public static final int total_fee_ride = 0x7f1309c1;
    public static final int total_item = 0x7f1309c2;
    public static final int total_order = 0x7f1309c3;
    public static final int total_packages = 0x7f1309c4;
    public static final int total_payment = 0x7f1309c5;
    public static final int tracking_number = 0x7f1309c6;
    public static final int training_headline = 0x7f1309c7;
    public static final int training_videos_content = 0x7f1309c8;
    public static final int training_videos_header = 0x7f1309c9;
    /**
     * The longest run of related names starts here. Every transaction_ field is one above the one
     * before it, from 0x7f1309ca to 0x7f1309e9. Since these are compile-time constants, a caller
     * that uses them as switch case labels stays legal only while the values stay distinct.
     */
    public static final int transaction_cancelled = 0x7f1309ca;
    public static final int transaction_cod_discrepancy = 0x7f1309cb;
    public static final int transaction_cod_payment = 0x7f1309cc;
    public static final int transaction_code = 0x7f1309cd;
    public static final int transaction_commission = 0x7f1309ce;
    public static final int transaction_failed = 0x7f1309cf;
    public static final int transaction_fee = 0x7f1309d0;
    public static final int transaction_history = 0x7f1309d1;
    public static final int transaction_id = 0x7f1309d2;
    public static final int transaction_order_fail = 0x7f1309d3;
    public static final int transaction_order_incentive = 0x7f1309d4;
    public static final int transaction_order_receivable = 0x7f1309d5;
    public static final int transaction_order_tip = 0x7f1309d6;
    public static final int transaction_order_tip_from_user = 0x7f1309d7;
    public static final int transaction_order_tip_pit = 0x7f1309d8;
    public static final int transaction_order_update = 0x7f1309d9;
    public static final int transaction_pending = 0x7f1309da;
    public static final int transaction_recall = 0x7f1309db;
    public static final int transaction_recall_user = 0x7f1309dc;
    public static final int transaction_referral = 0x7f1309dd;
    public static final int transaction_referral_user = 0x7f1309de;
    public static final int transaction_refund = 0x7f1309df;
    public static final int transaction_refund_cod = 0x7f1309e0;
    public static final int transaction_reimbursements = 0x7f1309e1;
    public static final int transaction_reimbursements_title = 0x7f1309e2;
    public static final int transaction_reward = 0x7f1309e3;
    public static final int transaction_reward_user = 0x7f1309e4;
    public static final int transaction_subscription = 0x7f1309e5;
    public static final int transaction_time = 0x7f1309e6;
    public static final int transaction_transfer_cod = 0x7f1309e7;
    public static final int transaction_transferred = 0x7f1309e8;
    public static final int transaction_withdrawal_cod = 0x7f1309e9;
    /**
     * transfer_cod_failed and transfer_cod_success follow transaction_withdrawal_cod directly.
     * They are separate keys and share no value with the transaction_ group.
     */
    public static final int transfer_cod_failed = 0x7f1309ea;
    public static final int transfer_cod_success = 0x7f1309eb;
    public static final int transport_fee = 0x7f1309ec;
    public static final int transport_fee_ride = 0x7f1309ed;
    public static final int transport_km = 0x7f1309ee;
    public static final int trip_is_not_completed = 0x7f1309ef;
    /**
     * The truck_ fields run from 0x7f1309f0 to 0x7f1309f9, ten fields for ten values. Any of them
     * can be read by name alone, with no need to know where the group starts.
     */
    public static final int truck_add_supporter = 0x7f1309f0;
    public static final int truck_add_supporter_content = 0x7f1309f1;
    public static final int truck_add_supporter_hint_subtitle = 0x7f1309f2;
    public static final int truck_add_supporter_hint_title = 0x7f1309f3;
    public static final int truck_carriage_size = 0x7f1309f4;
    public static final int truck_carriage_size_hint = 0x7f1309f5;
    public static final int truck_number_of_supporter = 0x7f1309f6;
    public static final int truck_number_of_supporter_hint = 0x7f1309f7;
    public static final int truck_photo_hint = 0x7f1309f8;
    public static final int truck_supporter_count = 0x7f1309f9;
    public static final int try_again = 0x7f1309fa;
    public static final int tuesday_short = 0x7f1309fb;
    public static final int turn_off = 0x7f1309fc;
    public static final int turn_off_mock_location = 0x7f1309fd;
    /**
     * The txt_ group crosses from 0x7f1309ff to 0x7f130a00. The low byte wraps while the sequence
     * goes on rising by one, so code that orders keys by value still sees them in field order.
     */
    public static final int txt_can_change_permission_in_setting = 0x7f1309fe;
    public static final int txt_content_simple_request_location_permission = 0x7f1309ff;
    public static final int txt_content_simple_request_notification_permission = 0x7f130a00;
    public static final int txt_get_all_event_around = 0x7f130a01;
    public static final int txt_get_another_event = 0x7f130a02;
    public static final int txt_let_later = 0x7f130a03;
    public static final int txt_notification_update_order_status = 0x7f130a04;
    public static final int txt_pending_verify_uniform_countdown = 0x7f130a05;
    public static final int txt_receive_new_order = 0x7f130a06;
    public static final int txt_request_permission_description = 0x7f130a07;
    public static final int txt_title_request_notification_permission = 0x7f130a08;
    public static final int txt_title_request_permission = 0x7f130a09;
    public static final int txt_title_simple_request_location_permission = 0x7f130a0a;
    public static final int txt_title_simple_request_notification_permission = 0x7f130a0b;
    public static final int txt_update_order_status = 0x7f130a0c;
    /**
     * The type_ fields are plain int keys. They have no tie to Java types or enums, and comparing
     * one of them with another int is a simple equality test.
     */
    public static final int type = 0x7f130a0d;
    public static final int type_claim_insurance = 0x7f130a0e;
    public static final int type_deposit = 0x7f130a0f;
    public static final int type_deposit_withdrawal = 0x7f130a10;
    public static final int type_drop_off = 0x7f130a11;
    public static final int type_loan_disbursement = 0x7f130a12;
    public static final int type_pay_insurance = 0x7f130a13;
    public static final int type_pay_loan = 0x7f130a14;
    public static final int type_pick_up = 0x7f130a15;
    public static final int type_refund_insurance = 0x7f130a16;
    public static final int understood = 0x7f130a17;
    /**
     * uniform_inst_1 through uniform_inst_4 are 0x7f130a18 through 0x7f130a1b. Code that loops
     * over them can step the value by one from uniform_inst_1 only while this exact run of values
     * holds.
     */
    public static final int uniform_inst_1 = 0x7f130a18;
    public static final int uniform_inst_2 = 0x7f130a19;
    public static final int uniform_inst_3 = 0x7f130a1a;
    public static final int uniform_inst_4 = 0x7f130a1b;
    public static final int uniform_instruction_message = 0x7f130a1c;
    public static final int uniform_instruction_title = 0x7f130a1d;
    public static final int unknown_name = 0x7f130a1e;
    public static final int unread_chat_count = 0x7f130a1f;
    public static final int unverified_wallet = 0x7f130a20;
    /**
     * The update_ fields run from 0x7f130a21 to 0x7f130a32 without a break.
     * update_required_message and update_required_title are neighbours here only because of their
     * order in the list.
     */
    public static final int update = 0x7f130a21;
    public static final int update_app = 0x7f130a22;
    public static final int update_app_message = 0x7f130a23;
    public static final int update_app_now = 0x7f130a24;
    public static final int update_app_title = 0x7f130a25;
    public static final int update_document_desc = 0x7f130a26;
    public static final int update_document_header = 0x7f130a27;
    public static final int update_document_success = 0x7f130a28;
    public static final int update_document_title = 0x7f130a29;
    public static final int update_info_title = 0x7f130a2a;
    public static final int update_order_successfully = 0x7f130a2b;
    public static final int update_profile_photo = 0x7f130a2c;
    public static final int update_required = 0x7f130a2d;
    public static final int update_required_message = 0x7f130a2e;
    public static final int update_required_title = 0x7f130a2f;
    public static final int update_service_request_success = 0x7f130a30;
    public static final int update_text = 0x7f130a31;
    public static final int update_vehicle_plate_note = 0x7f130a32;
    /**
     * The upload_ fields and the url fields follow in order. url at 0x7f130a37 is a key only and
     * holds no address. Any text it stands for is found through this number, not stored in the
     * class.
     */
    public static final int upload_document_fail = 0x7f130a33;
    public static final int upload_order_photo_fail = 0x7f130a34;
    public static final int upload_order_photo_fail_dialog = 0x7f130a35;
    public static final int upload_photo = 0x7f130a36;
    public static final int url = 0x7f130a37;
    public static final int url_not_valid = 0x7f130a38;
    public static final int use_another_wallet = 0x7f130a39;
    public static final int use_as_id = 0x7f130a3a;
    public static final int use_photo = 0x7f130a3b;
    public static final int use_your_own_valid_id = 0x7f130a3c;
    public static final int user_feedback_title = 0x7f130a3d;
    /**
     * The vaccination_ fields mark dose order only by their names. Their values, 0x7f130a3e up to
     * 0x7f130a43, follow list order and do not count doses.
     */
    public static final int vaccination_1st_dose = 0x7f130a3e;
    public static final int vaccination_1st_dose_hint = 0x7f130a3f;
    public static final int vaccination_2nd_dose = 0x7f130a40;
    public static final int vaccination_2nd_dose_hint = 0x7f130a41;
    public static final int vaccination_certification = 0x7f130a42;
    public static final int vaccination_date = 0x7f130a43;
    public static final int vaccine_type = 0x7f130a44;
    public static final int value_invalid = 0x7f130a45;
    /**
     * The vehicle_ fields pair a label with a _hint field in several places, each pair adjacent.
     * For example, vehicle_brand is 0x7f130a47 and vehicle_brand_hint is 0x7f130a48. Nothing in
     * the class enforces this pairing.
     */
    public static final int vehicle = 0x7f130a46;
    public static final int vehicle_brand = 0x7f130a47;
    public static final int vehicle_brand_hint = 0x7f130a48;
    public static final int vehicle_capacity = 0x7f130a49;
    public static final int vehicle_certificate_back = 0x7f130a4a;
    public static final int vehicle_certificate_back_hint = 0x7f130a4b;
    public static final int vehicle_certificate_front = 0x7f130a4c;
    public static final int vehicle_certificate_front_hint = 0x7f130a4d;
    public static final int vehicle_color = 0x7f130a4e;
    public static final int vehicle_color_hint = 0x7f130a4f;
    public static final int vehicle_info = 0x7f130a50;
    public static final int vehicle_model = 0x7f130a51;
    public static final int vehicle_model_hint = 0x7f130a52;
    public static final int vehicle_photo = 0x7f130a53;
    public static final int vehicle_photo_note = 0x7f130a54;
    public static final int vehicle_photo_sub_title = 0x7f130a55;
    public static final int vehicle_photo_title = 0x7f130a56;
    public static final int vehicle_registration_image = 0x7f130a57;
    public static final int vehicle_registration_note = 0x7f130a58;
    public static final int vehicle_registration_photo = 0x7f130a59;
    public static final int vehicle_vi = 0x7f130a5a;
    /**
     * The verification and verify_ fields continue the sequence from 0x7f130a5b to 0x7f130a69.
     * verify_photo and verify_photos differ only by a trailing letter, so each keeps its own
     * value.
     */
    public static final int verification = 0x7f130a5b;
    public static final int verification_method = 0x7f130a5c;
    public static final int verification_method_for_pop = 0x7f130a5d;
    public static final int verification_method_hint = 0x7f130a5e;
    public static final int verification_method_hint_for_pop = 0x7f130a5f;
    public static final int verification_result = 0x7f130a60;
    public static final int verify_failed = 0x7f130a61;
    public static final int verify_failed_hint = 0x7f130a62;
    public static final int verify_id = 0x7f130a63;
    public static final int verify_now = 0x7f130a64;
    public static final int verify_phone_text = 0x7f130a65;
    public static final int verify_photo = 0x7f130a66;
    public static final int verify_photos = 0x7f130a67;
    public static final int verify_signature = 0x7f130a68;
    public static final int verify_success_hint = 0x7f130a69;
    public static final int vero_cell = 0x7f130a6a;
    public static final int viet_qr_note = 0x7f130a6b;
    /**
     * The view_ fields and the payment-hint fields that follow keep rising by one.
     * view_article_seperator must be referenced with that exact spelling.
     */
    public static final int view = 0x7f130a6c;
    public static final int view_article_attachments_error = 0x7f130a6d;
    public static final int view_article_html_body = 0x7f130a6e;
    public static final int view_article_seperator = 0x7f130a6f;
    public static final int view_article_vote_prompt = 0x7f130a70;
    public static final int view_billing_details = 0x7f130a71;
    public static final int view_our_policy = 0x7f130a72;
    public static final int view_route = 0x7f130a73;
    public static final int view_your_photo = 0x7f130a74;
    public static final int vn_pay_cod_hint = 0x7f130a75;
    public static final int vn_pay_supported_bank_label = 0x7f130a76;
    public static final int vn_pay_top_up_hint = 0x7f130a77;
    public static final int vnpay = 0x7f130a78;
    /**
     * The waiting_ and warning_ fields fill 0x7f130a79 through 0x7f130a84 with no gaps. That makes
     * their count equal to the last value minus the first plus one, twelve.
     */
    public static final int wait_time_hint = 0x7f130a79;
    public static final int waiting_for_cod = 0x7f130a7a;
    public static final int waiting_for_payment = 0x7f130a7b;
    public static final int waiting_for_photo_uploaded = 0x7f130a7c;
    public static final int waiting_por = 0x7f130a7d;
    public static final int wallet_verification_instruction = 0x7f130a7e;
    public static final int ward = 0x7f130a7f;
    public static final int warning_advance_booking_dialog_title = 0x7f130a80;
    public static final int warning_dialog_title = 0x7f130a81;
    public static final int warning_gps_user_dialog_title = 0x7f130a82;
    public static final int warning_wifi_gps_dialog_title = 0x7f130a83;
    public static final int warning_wifi_gps_notification_title = 0x7f130a84;
    public static final int wednesday_short = 0x7f130a85;
    public static final int what_is_your_issues = 0x7f130a86;
    public static final int what_wrong = 0x7f130a87;
    public static final int wifi_dialog_content = 0x7f130a88;
    public static final int wifi_gps_dialog_content = 0x7f130a89;
    public static final int wifi_gps_notification_content = 0x7f130a8a;
    public static final int wifi_gps_user_dialog_content = 0x7f130a8b;
    /**
     * The withdraw and withdrawal_ fields run from 0x7f130a8c to 0x7f130a9d. Like top_up_value_1
     * to top_up_value_3, withdrawal_value_1 to withdrawal_value_3 sit on three consecutive values.
     */
    public static final int withdraw = 0x7f130a8c;
    public static final int withdraw_question = 0x7f130a8d;
    public static final int withdraw_request = 0x7f130a8e;
    public static final int withdraw_tier_title = 0x7f130a8f;
    public static final int withdrawal_balance_not_enough = 0x7f130a90;
    public static final int withdrawal_fee = 0x7f130a91;
    public static final int withdrawal_fee_user = 0x7f130a92;
    public static final int withdrawal_guide = 0x7f130a93;
    public static final int withdrawal_min_value = 0x7f130a94;
    public static final int withdrawal_step_1 = 0x7f130a95;
    public static final int withdrawal_step_2 = 0x7f130a96;
    public static final int withdrawal_success = 0x7f130a97;
    public static final int withdrawal_successful_message = 0x7f130a98;
    public static final int withdrawal_successful_title = 0x7f130a99;
    public static final int withdrawal_value_1 = 0x7f130a9a;
    public static final int withdrawal_value_2 = 0x7f130a9b;
    public static final int withdrawal_value_3 = 0x7f130a9c;
    public static final int withdrawal_value_hint = 0x7f130a9d;
    public static final int wrong_location_hint = 0x7f130a9e;
    public static final int wrong_otp_msg = 0x7f130a9f;
    /**
     * x_hour_y_minute carries no hours or minutes. Any values placed into its text are supplied by
     * the caller at use time.
     */
    public static final int x_hour_y_minute = 0x7f130aa0;
    public static final int year = 0x7f130aa1;
    public static final int year_hint = 0x7f130aa2;
    public static final int year_of_birth = 0x7f130aa3;
    public static final int your_good_is_damaged = 0x7f130aa4;
    public static final int your_location = 0x7f130aa5;
    public static final int your_referral_code = 0x7f130aa6;
    public static final int your_selection = 0x7f130aa7;
    public static final int youre_in_offline_mode = 0x7f130aa8;
    public static final int yyyy = 0x7f130aa9;
    public static final int zalo_pay_cod_hint = 0x7f130aaa;
    public static final int zalopay = 0x7f130aab;
    /**
     * The fields with the zs_ and zui_ prefixes, and those just before them, are ordinary
     * constants in the same sequence. Their values start at 0x7f130aac and belong to this class's
     * numbering like every other field.
     */
    public static final int zendesk_no_connectivity_error = 0x7f130aac;
    public static final int zendesk_retry_button_label = 0x7f130aad;
    public static final int zs_general_contact_us_button_label_accessibility = 0x7f130aae;
    public static final int zs_general_referrer_logo_label_accessibility = 0x7f130aaf;
    public static final int zs_help_center_content_loaded_accessibility = 0x7f130ab0;
    public static final int zs_help_center_search_loaded_accessibility = 0x7f130ab1;
    public static final int zs_request_announce_comment_created_accessibility = 0x7f130ab2;
    public static final int zs_request_announce_comment_failed_accessibility = 0x7f130ab3;
    public static final int zs_request_announce_comments_loaded_accessibility = 0x7f130ab4;
    public static final int zs_request_attachment_carousel_attachment_accessibility = 0x7f130ab5;
    public static final int zs_request_attachment_carousel_remove_attachment_accessibility = 0x7f130ab6;
    public static final int zs_request_attachment_indicator_accessibility = 0x7f130ab7;
    public static final int zs_request_attachment_indicator_n_attachments_selected_accessibility = 0x7f130ab8;
    public static final int zs_request_attachment_indicator_no_attachments_selected_accessibility = 0x7f130ab9;
    public static final int zs_request_attachment_indicator_one_attachments_selected_accessibility = 0x7f130aba;
    public static final int zs_request_contact_option_leave_a_message = 0x7f130abb;
    public static final int zs_request_list_content_load_failed_accessibility = 0x7f130abc;
    public static final int zs_request_list_content_loaded_accessibility = 0x7f130abd;
    public static final int zs_request_list_content_loaded_empty_accessibility = 0x7f130abe;
    public static final int zs_request_list_content_loading_accessibility = 0x7f130abf;
    public static final int zs_request_message_agent_file_accessibility = 0x7f130ac0;
    public static final int zs_request_message_agent_image_accessibility = 0x7f130ac1;
    public static final int zs_request_message_agent_sent_accessibility = 0x7f130ac2;
    public static final int zs_request_message_agent_text_accessibility = 0x7f130ac3;
    public static final int zs_request_message_user_error_accessibility = 0x7f130ac4;
    public static final int zs_request_message_user_file_accessibility = 0x7f130ac5;
    public static final int zs_request_message_user_image_accessibility = 0x7f130ac6;
    public static final int zs_request_message_user_sent_accessibility = 0x7f130ac7;
    public static final int zs_request_message_user_text_accessibility = 0x7f130ac8;
    public static final int zs_request_toolbar_accessibility = 0x7f130ac9;
    public static final int zs_view_article_error = 0x7f130aca;
    public static final int zs_view_article_loaded_accessibility = 0x7f130acb;
    public static final int zs_view_article_loading_title = 0x7f130acc;
    public static final int zs_view_article_vote_no_accessibility = 0x7f130acd;
    public static final int zs_view_article_vote_no_remove_accessibility = 0x7f130ace;
    public static final int zs_view_article_vote_yes_accessibility = 0x7f130acf;
    public static final int zs_view_article_vote_yes_remove_accessibility = 0x7f130ad0;
    public static final int zs_view_article_voted_failed_accessibility_announce = 0x7f130ad1;
    public static final int zs_view_article_voted_no_accessibility_announce = 0x7f130ad2;
    public static final int zs_view_article_voted_yes_accessibility_announce = 0x7f130ad3;
    /**
     * The zui_ fields pick up directly after the last zs_ field, at 0x7f130ad4, and run without a
     * break to zui_retry_button_label at 0x7f130aea.
     */
    public static final int zui_attachment_indicator_accessibility = 0x7f130ad4;
    public static final int zui_attachment_indicator_n_attachments_selected_accessibility = 0x7f130ad5;
    public static final int zui_attachment_indicator_no_attachments_selected_accessibility = 0x7f130ad6;
    public static final int zui_attachment_indicator_one_attachments_selected_accessibility = 0x7f130ad7;
    public static final int zui_bot_label = 0x7f130ad8;
    public static final int zui_button_label_no = 0x7f130ad9;
    public static final int zui_button_label_yes = 0x7f130ada;
    public static final int zui_cell_text_suggested_article_header = 0x7f130adb;
    public static final int zui_cell_text_suggested_articles_header = 0x7f130adc;
    public static final int zui_failed_message_copy = 0x7f130add;
    public static final int zui_failed_message_delete = 0x7f130ade;
    public static final int zui_failed_message_retry = 0x7f130adf;
    public static final int zui_hint_type_message = 0x7f130ae0;
    public static final int zui_hint_write_a_message = 0x7f130ae1;
    public static final int zui_label_dialog_delete_btn = 0x7f130ae2;
    public static final int zui_label_dialog_retry_btn = 0x7f130ae3;
    public static final int zui_label_failed = 0x7f130ae4;
    public static final int zui_label_reconnecting = 0x7f130ae5;
    public static final int zui_label_retry_now = 0x7f130ae6;
    public static final int zui_label_send = 0x7f130ae7;
    public static final int zui_label_sent = 0x7f130ae8;
    public static final int zui_label_tap_retry = 0x7f130ae9;
    public static final int zui_retry_button_label = 0x7f130aea;
    public static final int zxing_app_name = 0x7f130aeb;
    public static final int zxing_button_ok = 0x7f130aec;
    public static final int zxing_msg_camera_framework_bug = 0x7f130aed;
    /**
     * Last and highest value, 0x7f130aee. It is 397 above the first field's 0x7f130961, which
     * matches the 398 fields counted from the first to here.
     */
    public static final int zxing_msg_default_status = 0x7f130aee;

    /**
     * Private and empty, so no instance can be created from outside the class. Together with the
     * final modifier on the class, this limits all use to the static fields.
     */
    private R$string() {
    }
}
