/*
 * Holds int constants used as string resource ids: BaseActivity passes ui_hint_network through
 * showHint into getString to toast its network hint. Two fields, ui_hint_network and ui_loading,
 * are blank finals set in the static block at the end, and the rest are constant expressions.
 * Constant values are inlined into readers at compile time. The two blank finals are read at run
 * time and, on first read, trigger this class's static initialization.
 */
package app.base;

/**
 * Final with only static members, so it serves as a namespace; nothing in it depends on an
 * instance.
 */
public final class StringRes {

    /**
     * Values rise in order through the whole class, with gaps, for example between
     * abc_toolbar_collapse_description and appbar_scrolling_view_behavior, so values cannot be
     * found by counting entries.
     */
    public static final int abc_action_bar_home_description = 2131689472;
    public static final int abc_action_bar_up_description = 2131689473;
    public static final int abc_action_menu_overflow_description = 2131689474;
    public static final int abc_action_mode_done = 2131689475;
    public static final int abc_activity_chooser_view_see_all = 2131689476;
    public static final int abc_activitychooserview_choose_application = 2131689477;
    public static final int abc_capital_off = 2131689478;
    public static final int abc_capital_on = 2131689479;
    public static final int abc_font_family_body_1_material = 2131689480;
    public static final int abc_font_family_body_2_material = 2131689481;
    public static final int abc_font_family_button_material = 2131689482;
    public static final int abc_font_family_caption_material = 2131689483;
    public static final int abc_font_family_display_1_material = 2131689484;
    public static final int abc_font_family_display_2_material = 2131689485;
    public static final int abc_font_family_display_3_material = 2131689486;
    public static final int abc_font_family_display_4_material = 2131689487;
    public static final int abc_font_family_headline_material = 2131689488;
    public static final int abc_font_family_menu_material = 2131689489;
    public static final int abc_font_family_subhead_material = 2131689490;
    public static final int abc_font_family_title_material = 2131689491;
    public static final int abc_menu_alt_shortcut_label = 2131689492;
    public static final int abc_menu_ctrl_shortcut_label = 2131689493;
    public static final int abc_menu_delete_shortcut_label = 2131689494;
    public static final int abc_menu_enter_shortcut_label = 2131689495;
    public static final int abc_menu_function_shortcut_label = 2131689496;
    public static final int abc_menu_meta_shortcut_label = 2131689497;
    public static final int abc_menu_shift_shortcut_label = 2131689498;
    public static final int abc_menu_space_shortcut_label = 2131689499;
    public static final int abc_menu_sym_shortcut_label = 2131689500;
    public static final int abc_prepend_shortcut_label = 2131689501;
    public static final int abc_search_hint = 2131689502;
    public static final int abc_searchview_description_clear = 2131689503;
    public static final int abc_searchview_description_query = 2131689504;
    public static final int abc_searchview_description_search = 2131689505;
    public static final int abc_searchview_description_submit = 2131689506;
    public static final int abc_searchview_description_voice = 2131689507;
    public static final int abc_shareactionprovider_share_with = 2131689508;
    public static final int abc_shareactionprovider_share_with_application = 2131689509;
    public static final int abc_toolbar_collapse_description = 2131689510;
    public static final int appbar_scrolling_view_behavior = 2131689518;
    public static final int bottom_sheet_behavior = 2131689521;
    public static final int character_counter_content_description = 2131689528;
    public static final int character_counter_pattern = 2131689529;
    public static final int fab_transformation_scrim_behavior = 2131689566;
    public static final int fab_transformation_sheet_behavior = 2131689567;
    public static final int hide_bottom_view_on_scroll_behavior = 2131689570;
    public static final int mtrl_chip_close_icon_content_description = 2131689590;
    public static final int password_toggle_content_description = 2131689594;
    public static final int path_password_eye = 2131689595;
    public static final int path_password_eye_mask_strike_through = 2131689596;
    public static final int path_password_eye_mask_visible = 2131689597;
    public static final int path_password_strike_through = 2131689598;
    public static final int search_menu_title = 2131689632;
    public static final int status_bar_notification_info_overflow = 2131689634;
    /**
     * The ui_ group runs without gaps from ui_agree to ui_permission_overlay_hint, counting the
     * two values set in the static block, so each ui_ id is one more than the one before it by
     * value.
     */
    public static final int ui_agree = 2131689654;
    public static final int ui_app_name = 2131689655;
    public static final int ui_cancel = 2131689656;
    public static final int ui_common_data = 2131689657;
    public static final int ui_common_failed = 2131689658;
    public static final int ui_common_network = 2131689659;
    public static final int ui_hint_develop = 2131689660;
    /**
     * Blank final assigned at the end of the class. BaseActivity.showNetworkError reads it, so
     * that read fetches the field at run time rather than an inlined value, and the field cannot
     * be a switch case label.
     */
    public static final int ui_hint_network;


    public static final int ui_hint_not_wifi_environment = 2131689662;
    public static final int ui_hint_request_fail = 2131689663;
    public static final int ui_hint_request_success = 2131689664;
    public static final int ui_hint_request_timeout = 2131689665;
    public static final int ui_hint_switch_off_fail = 2131689666;
    public static final int ui_hint_switch_off_success = 2131689667;
    public static final int ui_hint_switch_on_fail = 2131689668;
    public static final int ui_hint_switch_on_success = 2131689669;
    /**
     * Same blank-final rule as ui_hint_network: it must be assigned exactly once in the static
     * block, or the class will not compile.
     */
    public static final int ui_loading;
    public static final int ui_ok = 2131689671;
    public static final int ui_permission_overlay = 2131689672;
    public static final int ui_permission_overlay_hint = 2131689673;

    static {
        // ui_hint_network takes the value between ui_hint_develop and
        // ui_hint_not_wifi_environment, and ui_loading the one between ui_hint_switch_on_success
        // and ui_ok, so neither collides with a constant above.
        ui_hint_network = 2131689661;
        ui_loading = 2131689670;
    }
}
