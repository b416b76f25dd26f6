/*
 * Holds named int constants, one per string entry, for other code to pass around as identifiers.
 * Most values are fixed in their declarations, but three are blank finals set once in the static
 * block when the class initializes. The class has no state beyond these constants and cannot be
 * instantiated.
 */
package com.theartofdev.edmodo.cropper;

/**
 * Each field is public, static and final, so callers read the values directly, and no method is
 * needed to look them up.
 */
public final class R$string {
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
     * This is a blank final with no initializer, so it is not a compile-time constant. Code that
     * uses it reads it from this class at run time instead of copying the number in, and that
     * first read runs the static block.
     */
    public static final int crop_image_activity_no_permissions;
    public static final int crop_image_activity_title;
    public static final int crop_image_menu_crop = 2132017788;
    public static final int crop_image_menu_flip = 2132017789;
    public static final int crop_image_menu_flip_horizontally = 2132017790;
    public static final int crop_image_menu_flip_vertically = 2132017791;
    public static final int crop_image_menu_rotate_left = 2132017792;
    public static final int crop_image_menu_rotate_right = 2132017793;
    public static final int pick_image_intent_chooser_title;
    public static final int search_menu_title = 2132019203;
    public static final int status_bar_notification_info_overflow = 2132019319;

    /**
     * The private constructor keeps any instance from being created, since all members are static.
     */
    private R$string() {
    }

    static {
        // Java requires each blank final to be assigned exactly once before class initialization
        // ends, so removing any of these three lines would stop the class compiling.
        crop_image_activity_no_permissions = 2132017786;
        crop_image_activity_title = 2132017787;
        pick_image_intent_chooser_title = 2132018892;
    }
}
