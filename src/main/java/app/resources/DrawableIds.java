/*
 * Holds a fixed table of named int constants that other code reads by field name rather than by
 * number. Each value is exactly one or more above the value on the line before it, so no two
 * fields share a value. Within a name family the values run without gaps, and most gaps fall
 * between families. Most fields carry their value in the declaration, which makes them
 * compile-time constants that javac copies into every class that reads them, so changing a number
 * here means recompiling every reader. The two fields assigned in the static block are not
 * constants of that kind: they are read from this class at run time, and that read also
 * initializes the class.
 */
package app.resources;

/**
 * The class is final and has no methods, so it exists only to carry these static fields. Callers
 * reach each field as DrawableIds.name without creating an instance.
 */
public final class DrawableIds {
    /**
     * This is the first value in the table. Each following line adds one until the first gap, so
     * this field and the thirty-nine after it cover 2131165184 through 2131165223. A new field
     * keeps values unique only if it takes a number unused anywhere in the list, such as one from
     * a gap.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165184;
    public static final int abc_action_bar_item_background_material = 2131165185;
    public static final int abc_btn_borderless_material = 2131165186;
    public static final int abc_btn_check_material = 2131165187;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165188;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165189;
    public static final int abc_btn_colored_material = 2131165190;
    public static final int abc_btn_default_mtrl_shape = 2131165191;
    public static final int abc_btn_radio_material = 2131165192;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165193;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165194;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165195;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165196;
    public static final int abc_cab_background_internal_bg = 2131165197;
    public static final int abc_cab_background_top_material = 2131165198;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165199;
    public static final int abc_control_background_material = 2131165200;
    public static final int abc_dialog_material_background = 2131165201;
    public static final int abc_edit_text_material = 2131165202;
    public static final int abc_ic_ab_back_material = 2131165203;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165204;
    public static final int abc_ic_clear_material = 2131165205;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165206;
    public static final int abc_ic_go_search_api_material = 2131165207;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165208;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165209;
    public static final int abc_ic_menu_overflow_material = 2131165210;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165211;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165212;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165213;
    public static final int abc_ic_search_api_material = 2131165214;
    public static final int abc_ic_star_black_16dp = 2131165215;
    public static final int abc_ic_star_black_36dp = 2131165216;
    public static final int abc_ic_star_black_48dp = 2131165217;
    public static final int abc_ic_star_half_black_16dp = 2131165218;
    public static final int abc_ic_star_half_black_36dp = 2131165219;
    public static final int abc_ic_star_half_black_48dp = 2131165220;
    public static final int abc_ic_voice_search_api_material = 2131165221;
    public static final int abc_item_background_holo_dark = 2131165222;
    public static final int abc_item_background_holo_light = 2131165223;
    /**
     * 2131165224 is skipped here, so this value is two above the line before it. No field in this
     * class uses that number.
     */
    public static final int abc_list_divider_mtrl_alpha = 2131165225;
    public static final int abc_list_focused_holo = 2131165226;
    public static final int abc_list_longpressed_holo = 2131165227;
    public static final int abc_list_pressed_holo_dark = 2131165228;
    public static final int abc_list_pressed_holo_light = 2131165229;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165230;
    public static final int abc_list_selector_background_transition_holo_light = 2131165231;
    public static final int abc_list_selector_disabled_holo_dark = 2131165232;
    public static final int abc_list_selector_disabled_holo_light = 2131165233;
    public static final int abc_list_selector_holo_dark = 2131165234;
    public static final int abc_list_selector_holo_light = 2131165235;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165236;
    public static final int abc_popup_background_mtrl_mult = 2131165237;
    public static final int abc_ratingbar_indicator_material = 2131165238;
    public static final int abc_ratingbar_material = 2131165239;
    public static final int abc_ratingbar_small_material = 2131165240;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165241;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165242;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165243;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165244;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165245;
    public static final int abc_seekbar_thumb_material = 2131165246;
    public static final int abc_seekbar_tick_mark_material = 2131165247;
    public static final int abc_seekbar_track_material = 2131165248;
    public static final int abc_spinner_mtrl_am_alpha = 2131165249;
    public static final int abc_spinner_textfield_background_material = 2131165250;
    public static final int abc_switch_thumb_material = 2131165251;
    public static final int abc_switch_track_mtrl_alpha = 2131165252;
    public static final int abc_tab_indicator_material = 2131165253;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165254;
    public static final int abc_text_cursor_material = 2131165255;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165256;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165257;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165258;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165259;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165260;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165261;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165262;
    public static final int abc_textfield_default_mtrl_alpha = 2131165263;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165264;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165265;
    public static final int abc_textfield_search_material = 2131165266;
    public static final int abc_vector_test = 2131165267;
    /**
     * The numbering jumps from 2131165267 to 2131165347 here, leaving 79 values, 2131165268 to
     * 2131165346, unused between the abc_ fields and the ic_ fields.
     */
    public static final int ic_audiotrack_dark = 2131165347;
    public static final int ic_audiotrack_light = 2131165348;
    public static final int ic_dialog_close_dark = 2131165349;
    public static final int ic_dialog_close_light = 2131165350;
    /**
     * Sixteen frames, 00 through 15, take consecutive values from 2131165351 to 2131165366, so
     * frame n equals ic_group_collapse_00 plus n. For example, frame 07 is 2131165351 + 7 =
     * 2131165358. The run has no holes, so arithmetic from frame 00 lands on each later frame's
     * field.
     */
    public static final int ic_group_collapse_00 = 2131165351;
    public static final int ic_group_collapse_01 = 2131165352;
    public static final int ic_group_collapse_02 = 2131165353;
    public static final int ic_group_collapse_03 = 2131165354;
    public static final int ic_group_collapse_04 = 2131165355;
    public static final int ic_group_collapse_05 = 2131165356;
    public static final int ic_group_collapse_06 = 2131165357;
    public static final int ic_group_collapse_07 = 2131165358;
    public static final int ic_group_collapse_08 = 2131165359;
    public static final int ic_group_collapse_09 = 2131165360;
    public static final int ic_group_collapse_10 = 2131165361;
    public static final int ic_group_collapse_11 = 2131165362;
    public static final int ic_group_collapse_12 = 2131165363;
    public static final int ic_group_collapse_13 = 2131165364;
    public static final int ic_group_collapse_14 = 2131165365;
    public static final int ic_group_collapse_15 = 2131165366;
    /**
     * The expand frames continue straight on from the last collapse frame with the same
     * one-per-frame stride, covering 2131165367 to 2131165382. For example, frame 15 is 2131165367
     * + 15 = 2131165382.
     */
    public static final int ic_group_expand_00 = 2131165367;
    public static final int ic_group_expand_01 = 2131165368;
    public static final int ic_group_expand_02 = 2131165369;
    public static final int ic_group_expand_03 = 2131165370;
    public static final int ic_group_expand_04 = 2131165371;
    public static final int ic_group_expand_05 = 2131165372;
    public static final int ic_group_expand_06 = 2131165373;
    public static final int ic_group_expand_07 = 2131165374;
    public static final int ic_group_expand_08 = 2131165375;
    public static final int ic_group_expand_09 = 2131165376;
    public static final int ic_group_expand_10 = 2131165377;
    public static final int ic_group_expand_11 = 2131165378;
    public static final int ic_group_expand_12 = 2131165379;
    public static final int ic_group_expand_13 = 2131165380;
    public static final int ic_group_expand_14 = 2131165381;
    public static final int ic_group_expand_15 = 2131165382;
    /**
     * 2131165383 is skipped between the last expand frame and this line. The pause and play fields
     * then run consecutively up to 2131165387.
     */
    public static final int ic_media_pause_dark = 2131165384;
    public static final int ic_media_pause_light = 2131165385;
    public static final int ic_media_play_dark = 2131165386;
    public static final int ic_media_play_light = 2131165387;
    /**
     * Connected frames 00 to 22 come in dark/light pairs, so these 46 constants run from
     * 2131165388 to 2131165433, with dark on even values and light on odd ones. Frame n dark is
     * 2131165388 + 2n. For example, frame 10 dark is 2131165408 and its light twin is 2131165409.
     */
    public static final int ic_mr_button_connected_00_dark = 2131165388;
    public static final int ic_mr_button_connected_00_light = 2131165389;
    public static final int ic_mr_button_connected_01_dark = 2131165390;
    public static final int ic_mr_button_connected_01_light = 2131165391;
    public static final int ic_mr_button_connected_02_dark = 2131165392;
    public static final int ic_mr_button_connected_02_light = 2131165393;
    public static final int ic_mr_button_connected_03_dark = 2131165394;
    public static final int ic_mr_button_connected_03_light = 2131165395;
    public static final int ic_mr_button_connected_04_dark = 2131165396;
    public static final int ic_mr_button_connected_04_light = 2131165397;
    public static final int ic_mr_button_connected_05_dark = 2131165398;
    public static final int ic_mr_button_connected_05_light = 2131165399;
    public static final int ic_mr_button_connected_06_dark = 2131165400;
    public static final int ic_mr_button_connected_06_light = 2131165401;
    public static final int ic_mr_button_connected_07_dark = 2131165402;
    public static final int ic_mr_button_connected_07_light = 2131165403;
    public static final int ic_mr_button_connected_08_dark = 2131165404;
    public static final int ic_mr_button_connected_08_light = 2131165405;
    public static final int ic_mr_button_connected_09_dark = 2131165406;
    public static final int ic_mr_button_connected_09_light = 2131165407;
    public static final int ic_mr_button_connected_10_dark = 2131165408;
    public static final int ic_mr_button_connected_10_light = 2131165409;
    public static final int ic_mr_button_connected_11_dark = 2131165410;
    public static final int ic_mr_button_connected_11_light = 2131165411;
    public static final int ic_mr_button_connected_12_dark = 2131165412;
    public static final int ic_mr_button_connected_12_light = 2131165413;
    public static final int ic_mr_button_connected_13_dark = 2131165414;
    public static final int ic_mr_button_connected_13_light = 2131165415;
    public static final int ic_mr_button_connected_14_dark = 2131165416;
    public static final int ic_mr_button_connected_14_light = 2131165417;
    public static final int ic_mr_button_connected_15_dark = 2131165418;
    public static final int ic_mr_button_connected_15_light = 2131165419;
    public static final int ic_mr_button_connected_16_dark = 2131165420;
    public static final int ic_mr_button_connected_16_light = 2131165421;
    public static final int ic_mr_button_connected_17_dark = 2131165422;
    public static final int ic_mr_button_connected_17_light = 2131165423;
    public static final int ic_mr_button_connected_18_dark = 2131165424;
    public static final int ic_mr_button_connected_18_light = 2131165425;
    public static final int ic_mr_button_connected_19_dark = 2131165426;
    public static final int ic_mr_button_connected_19_light = 2131165427;
    public static final int ic_mr_button_connected_20_dark = 2131165428;
    public static final int ic_mr_button_connected_20_light = 2131165429;
    public static final int ic_mr_button_connected_21_dark = 2131165430;
    public static final int ic_mr_button_connected_21_light = 2131165431;
    public static final int ic_mr_button_connected_22_dark = 2131165432;
    public static final int ic_mr_button_connected_22_light = 2131165433;
    /**
     * The connecting frames start at 2131165434, directly after connected_22_light, with the same
     * stride of two per frame. For example, frame 22 light is 2131165434 + 2 × 22 + 1 =
     * 2131165479.
     */
    public static final int ic_mr_button_connecting_00_dark = 2131165434;
    public static final int ic_mr_button_connecting_00_light = 2131165435;
    public static final int ic_mr_button_connecting_01_dark = 2131165436;
    public static final int ic_mr_button_connecting_01_light = 2131165437;
    public static final int ic_mr_button_connecting_02_dark = 2131165438;
    public static final int ic_mr_button_connecting_02_light = 2131165439;
    public static final int ic_mr_button_connecting_03_dark = 2131165440;
    public static final int ic_mr_button_connecting_03_light = 2131165441;
    public static final int ic_mr_button_connecting_04_dark = 2131165442;
    public static final int ic_mr_button_connecting_04_light = 2131165443;
    public static final int ic_mr_button_connecting_05_dark = 2131165444;
    public static final int ic_mr_button_connecting_05_light = 2131165445;
    public static final int ic_mr_button_connecting_06_dark = 2131165446;
    public static final int ic_mr_button_connecting_06_light = 2131165447;
    public static final int ic_mr_button_connecting_07_dark = 2131165448;
    public static final int ic_mr_button_connecting_07_light = 2131165449;
    public static final int ic_mr_button_connecting_08_dark = 2131165450;
    public static final int ic_mr_button_connecting_08_light = 2131165451;
    public static final int ic_mr_button_connecting_09_dark = 2131165452;
    public static final int ic_mr_button_connecting_09_light = 2131165453;
    public static final int ic_mr_button_connecting_10_dark = 2131165454;
    public static final int ic_mr_button_connecting_10_light = 2131165455;
    public static final int ic_mr_button_connecting_11_dark = 2131165456;
    public static final int ic_mr_button_connecting_11_light = 2131165457;
    public static final int ic_mr_button_connecting_12_dark = 2131165458;
    public static final int ic_mr_button_connecting_12_light = 2131165459;
    public static final int ic_mr_button_connecting_13_dark = 2131165460;
    public static final int ic_mr_button_connecting_13_light = 2131165461;
    public static final int ic_mr_button_connecting_14_dark = 2131165462;
    public static final int ic_mr_button_connecting_14_light = 2131165463;
    public static final int ic_mr_button_connecting_15_dark = 2131165464;
    public static final int ic_mr_button_connecting_15_light = 2131165465;
    public static final int ic_mr_button_connecting_16_dark = 2131165466;
    public static final int ic_mr_button_connecting_16_light = 2131165467;
    public static final int ic_mr_button_connecting_17_dark = 2131165468;
    public static final int ic_mr_button_connecting_17_light = 2131165469;
    public static final int ic_mr_button_connecting_18_dark = 2131165470;
    public static final int ic_mr_button_connecting_18_light = 2131165471;
    public static final int ic_mr_button_connecting_19_dark = 2131165472;
    public static final int ic_mr_button_connecting_19_light = 2131165473;
    public static final int ic_mr_button_connecting_20_dark = 2131165474;
    public static final int ic_mr_button_connecting_20_light = 2131165475;
    public static final int ic_mr_button_connecting_21_dark = 2131165476;
    public static final int ic_mr_button_connecting_21_light = 2131165477;
    public static final int ic_mr_button_connecting_22_dark = 2131165478;
    public static final int ic_mr_button_connecting_22_light = 2131165479;
    /**
     * The disabled, disconnected and grey fields follow on from 2131165480 to 2131165484 with no
     * gap. Grey has no dark/light twin, so the pairing breaks at that field.
     */
    public static final int ic_mr_button_disabled_dark = 2131165480;
    public static final int ic_mr_button_disabled_light = 2131165481;
    public static final int ic_mr_button_disconnected_dark = 2131165482;
    public static final int ic_mr_button_disconnected_light = 2131165483;
    public static final int ic_mr_button_grey = 2131165484;
    /**
     * Values 2131165485 to 2131165488 are unused, and numbering resumes here at 2131165489. Unlike
     * the frame pairs, speaker_dark and speaker_light are not adjacent. The names sort with the
     * speaker_group_ pair between them, and the values follow that order, so speaker_light is
     * 2131165492.
     */
    public static final int ic_vol_type_speaker_dark = 2131165489;
    public static final int ic_vol_type_speaker_group_dark = 2131165490;
    public static final int ic_vol_type_speaker_group_light = 2131165491;
    public static final int ic_vol_type_speaker_light = 2131165492;
    public static final int ic_vol_type_tv_dark = 2131165493;
    public static final int ic_vol_type_tv_light = 2131165494;
    /**
     * The mr_ fields start right after ic_vol_type_tv_light at 2131165495 with no gap. They rise
     * one per line to 2131165504 before the two fields that get their values in the static block.
     */
    public static final int mr_button_connected_dark = 2131165495;
    public static final int mr_button_connected_light = 2131165496;
    public static final int mr_button_connecting_dark = 2131165497;
    public static final int mr_button_connecting_light = 2131165498;
    public static final int mr_button_dark = 2131165499;
    public static final int mr_button_light = 2131165500;
    public static final int mr_dialog_close_dark = 2131165501;
    public static final int mr_dialog_close_light = 2131165502;
    public static final int mr_dialog_material_background_dark = 2131165503;
    public static final int mr_dialog_material_background_light = 2131165504;
    /**
     * This field is declared final without an initializer, so Java requires exactly one assignment
     * before class initialization finishes; the static block supplies 2131165505. As a result it
     * is not a compile-time constant. Readers fetch it from this class at run time, and it cannot
     * appear as a case label in a switch statement.
     */
    public static final int mr_group_collapse;
    /**
     * This field follows the same pattern as mr_group_collapse and is set to 2131165506 in the
     * static block. Together the pair fills the slot between mr_dialog_material_background_light
     * at 2131165504 and mr_media_pause_dark at 2131165507, so the ascending sequence has no hole
     * here.
     */
    public static final int mr_group_expand;
    public static final int mr_media_pause_dark = 2131165507;
    public static final int mr_media_pause_light = 2131165508;
    public static final int mr_media_play_dark = 2131165509;
    public static final int mr_media_play_light = 2131165510;
    public static final int mr_vol_type_audiotrack_dark = 2131165511;
    public static final int mr_vol_type_audiotrack_light = 2131165512;
    /**
     * The notification fields run consecutively from 2131165513 to 2131165523, directly after
     * mr_vol_type_audiotrack_light. The final field, notify_panel_notification_icon_bg, takes the
     * last value in the table, 2131165524.
     */
    public static final int notification_action_background = 2131165513;
    public static final int notification_bg = 2131165514;
    public static final int notification_bg_low = 2131165515;
    public static final int notification_bg_low_normal = 2131165516;
    public static final int notification_bg_low_pressed = 2131165517;
    public static final int notification_bg_normal = 2131165518;
    public static final int notification_bg_normal_pressed = 2131165519;
    public static final int notification_icon_background = 2131165520;
    public static final int notification_template_icon_bg = 2131165521;
    public static final int notification_template_icon_low_bg = 2131165522;
    public static final int notification_tile_bg = 2131165523;
    public static final int notify_panel_notification_icon_bg = 2131165524;

    static {
        // This block runs once, when the class is first initialized, and a read of either blank
        // final triggers that. Reading only the fields initialized in their declarations does not
        // trigger it, because javac copies those values into the reading class. Removing either
        // assignment is a compile error, since a blank static final must be definitely assigned.
        mr_group_collapse = 2131165505;
        // This field is assigned after mr_group_collapse, but swapping the two lines would change
        // nothing. Neither assignment reads the other field.
        mr_group_expand = 2131165506;
    }
}
