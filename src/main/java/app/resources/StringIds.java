/*
 * Holds named int constants for string entries, with values that rise down the list and gaps
 * between the abc_ fields, the mr_ fields and the two trailing fields. Four fields are blank
 * finals set in the static block. Unlike the rest, they are not copied into reading classes at
 * compile time and are read from this class at run time.
 */
package app.resources;

public final class StringIds {
    /**
     * The twenty fields from here to abc_font_family_title_material run consecutively from
     * 2131492870 to 2131492889.
     */
    public static final int abc_action_bar_home_description = 2131492870;
    public static final int abc_action_bar_up_description = 2131492871;
    public static final int abc_action_menu_overflow_description = 2131492872;
    public static final int abc_action_mode_done = 2131492873;
    public static final int abc_activity_chooser_view_see_all = 2131492874;
    public static final int abc_activitychooserview_choose_application = 2131492875;
    public static final int abc_capital_off = 2131492876;
    public static final int abc_capital_on = 2131492877;
    public static final int abc_font_family_body_1_material = 2131492878;
    public static final int abc_font_family_body_2_material = 2131492879;
    public static final int abc_font_family_button_material = 2131492880;
    public static final int abc_font_family_caption_material = 2131492881;
    public static final int abc_font_family_display_1_material = 2131492882;
    public static final int abc_font_family_display_2_material = 2131492883;
    public static final int abc_font_family_display_3_material = 2131492884;
    public static final int abc_font_family_display_4_material = 2131492885;
    public static final int abc_font_family_headline_material = 2131492886;
    public static final int abc_font_family_menu_material = 2131492887;
    public static final int abc_font_family_subhead_material = 2131492888;
    public static final int abc_font_family_title_material = 2131492889;
    /**
     * Ten values, 2131492890 to 2131492899, are skipped before this line. The following search and
     * toolbar fields then run consecutively to 2131492908.
     */
    public static final int abc_search_hint = 2131492900;
    public static final int abc_searchview_description_clear = 2131492901;
    public static final int abc_searchview_description_query = 2131492902;
    public static final int abc_searchview_description_search = 2131492903;
    public static final int abc_searchview_description_submit = 2131492904;
    public static final int abc_searchview_description_voice = 2131492905;
    public static final int abc_shareactionprovider_share_with = 2131492906;
    public static final int abc_shareactionprovider_share_with_application = 2131492907;
    public static final int abc_toolbar_collapse_description = 2131492908;
    /**
     * The numbering jumps from 2131492908 to 2131492995 here, leaving 86 values unused between the
     * abc_ fields and the mr_ fields.
     */
    public static final int mr_button_content_description = 2131492995;
    public static final int mr_cast_button_connected = 2131492996;
    public static final int mr_cast_button_connecting = 2131492997;
    public static final int mr_cast_button_disconnected = 2131492998;
    public static final int mr_chooser_searching = 2131492999;
    public static final int mr_chooser_title = 2131493000;
    public static final int mr_controller_album_art = 2131493001;
    public static final int mr_controller_casting_screen = 2131493002;
    public static final int mr_controller_close_description = 2131493003;
    /**
     * This blank final is set to 2131493004 in the static block, filling the slot between
     * mr_controller_close_description and mr_controller_disconnect. Because it is not a
     * compile-time constant, it cannot be used as a switch case label.
     */
    public static final int mr_controller_collapse_group;
    public static final int mr_controller_disconnect = 2131493005;
    /**
     * This field is set to 2131493006 in the static block, which keeps the mr_controller_ values
     * consecutive from 2131493001 to 2131493012.
     */
    public static final int mr_controller_expand_group;
    public static final int mr_controller_no_info_available = 2131493007;
    public static final int mr_controller_no_media_selected = 2131493008;
    public static final int mr_controller_pause = 2131493009;
    public static final int mr_controller_play = 2131493010;
    public static final int mr_controller_stop = 2131493011;
    public static final int mr_controller_volume_slider = 2131493012;
    /**
     * This field and the next are set in the static block to 2131493013 and 2131493014, directly
     * after mr_controller_volume_slider.
     */
    public static final int mr_system_route_name;
    public static final int mr_user_route_category_name;
    /**
     * The values jump to 2131493032 here and 2131493035 on the next line, leaving 2131493015 to
     * 2131493031 and 2131493033 to 2131493034 unused.
     */
    public static final int search_menu_title = 2131493032;
    public static final int status_bar_notification_info_overflow = 2131493035;

    static {
        // This block runs once on class initialization. Each of the four blank finals must be
        // assigned exactly once here, or the class does not compile.
        mr_controller_collapse_group = 2131493004;
        mr_controller_expand_group = 2131493006;
        mr_system_route_name = 2131493013;
        mr_user_route_category_name = 2131493014;
    }
}
