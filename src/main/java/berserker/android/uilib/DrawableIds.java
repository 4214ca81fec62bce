/*
 * Maps drawable names to int values, one public static final field per name, with no methods and
 * no instance state. Every value lies between 2130837504 and 2130837770, and no two fields share
 * one, so any of these constants can sit together as case labels in one switch. All of them are
 * below every value in MenuIds, StringIds and ViewIds, so a drawable constant never equals a menu,
 * string or view constant from those classes. The listing is arranged by name rather than by
 * value, as the overlay fields further down show.
 */
package berserker.android.uilib;

/**
 * Every member is a static compile-time constant, so Java copies each value into any class that
 * reads it. After a value changes here, a class that uses it keeps the old number until that class
 * is itself recompiled. Instances carry nothing, since no field belongs to an instance.
 */
public final class DrawableIds {
    /**
     * The first 112 fields, down to abs__toast_frame, hold the consecutive values 2130837504
     * through 2130837615, each exactly one above the field before it. Nothing here computes with
     * that spacing; it holds only because of how the values are listed.
     */
    public static final int abs__ab_bottom_solid_dark_holo = 2130837504;
    public static final int abs__ab_bottom_solid_inverse_holo = 2130837505;
    public static final int abs__ab_bottom_solid_light_holo = 2130837506;
    
    /**
     * Transparent variants follow the solid ones, and the dark and light forms of one name get
     * neighbouring values, here 2130837507 and 2130837508.
     */
    public static final int abs__ab_bottom_transparent_dark_holo = 2130837507;
    public static final int abs__ab_bottom_transparent_light_holo = 2130837508;
    public static final int abs__ab_share_pack_holo_dark = 2130837509;
    
    public static final int abs__ab_share_pack_holo_light = 2130837510;
    public static final int abs__ab_solid_dark_holo = 2130837511;
    public static final int abs__ab_solid_light_holo = 2130837512;
    /**
     * abs__ab_solid_shadow_holo has no dark or light twin and takes the single value 2130837513
     * between the solid pair and the stacked pairs.
     */
    public static final int abs__ab_solid_shadow_holo = 2130837513;
    public static final int abs__ab_stacked_solid_dark_holo = 2130837514;
    public static final int abs__ab_stacked_solid_light_holo = 2130837515;
    public static final int abs__ab_stacked_transparent_dark_holo = 2130837516;
    public static final int abs__ab_stacked_transparent_light_holo = 2130837517;
    public static final int abs__ab_transparent_dark_holo = 2130837518;
    public static final int abs__ab_transparent_light_holo = 2130837519;
    public static final int abs__activated_background_holo_dark = 2130837520;
    public static final int abs__activated_background_holo_light = 2130837521;
    /**
     * The done-button group spans 2130837522 to 2130837529, covering default, focused, plain and
     * pressed states, each in a dark then a light form.
     */
    public static final int abs__btn_cab_done_default_holo_dark = 2130837522;
    
    public static final int abs__btn_cab_done_default_holo_light = 2130837523;
    public static final int abs__btn_cab_done_focused_holo_dark = 2130837524;
    public static final int abs__btn_cab_done_focused_holo_light = 2130837525;
    public static final int abs__btn_cab_done_holo_dark = 2130837526;
    public static final int abs__btn_cab_done_holo_light = 2130837527;
    public static final int abs__btn_cab_done_pressed_holo_dark = 2130837528;
    public static final int abs__btn_cab_done_pressed_holo_light = 2130837529;
    public static final int abs__cab_background_bottom_holo_dark = 2130837530;
    public static final int abs__cab_background_bottom_holo_light = 2130837531;
    public static final int abs__cab_background_top_holo_dark = 2130837532;
    public static final int abs__cab_background_top_holo_light = 2130837533;
    public static final int abs__ic_ab_back_holo_dark = 2130837534;
    public static final int abs__ic_ab_back_holo_light = 2130837535;
    public static final int abs__ic_cab_done_holo_dark = 2130837536;
    
    public static final int abs__ic_cab_done_holo_light = 2130837537;
    /**
     * Four clear icons with no dark or light suffix take 2130837538 to 2130837541 before the
     * search-API variants, so the suffix pairing does not hold across the whole run.
     */
    public static final int abs__ic_clear = 2130837538;
    public static final int abs__ic_clear_disabled = 2130837539;
    public static final int abs__ic_clear_holo_light = 2130837540;
    public static final int abs__ic_clear_normal = 2130837541;
    public static final int abs__ic_clear_search_api_disabled_holo_light = 2130837542;
    public static final int abs__ic_clear_search_api_holo_light = 2130837543;
    public static final int abs__ic_commit_search_api_holo_dark = 2130837544;
    
    public static final int abs__ic_commit_search_api_holo_light = 2130837545;
    public static final int abs__ic_go = 2130837546;
    public static final int abs__ic_go_search_api_holo_light = 2130837547;
    /**
     * Overflow menu icons come in two pairs, plain and normal, at 2130837548 to 2130837551.
     */
    public static final int abs__ic_menu_moreoverflow_holo_dark = 2130837548;
    public static final int abs__ic_menu_moreoverflow_holo_light = 2130837549;
    public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 2130837550;
    
    public static final int abs__ic_menu_moreoverflow_normal_holo_light = 2130837551;
    public static final int abs__ic_menu_share_holo_dark = 2130837552;
    public static final int abs__ic_menu_share_holo_light = 2130837553;
    /**
     * Search and voice-search icons alternate a suffix-free entry with a holo_light one,
     * 2130837554 through 2130837557, and have no dark counterpart.
     */
    public static final int abs__ic_search = 2130837554;
    public static final int abs__ic_search_api_holo_light = 2130837555;
    public static final int abs__ic_voice_search = 2130837556;
    public static final int abs__ic_voice_search_api_holo_light = 2130837557;
    public static final int abs__item_background_holo_dark = 2130837558;
    
    public static final int abs__item_background_holo_light = 2130837559;
    /**
     * List entries mix names with no dark or light form, such as abs__list_activated_holo at
     * 2130837560 and abs__list_focused_holo at 2130837563, with dark/light pairs, and each single
     * name takes one value of its own.
     */
    public static final int abs__list_activated_holo = 2130837560;
    public static final int abs__list_divider_holo_dark = 2130837561;
    public static final int abs__list_divider_holo_light = 2130837562;
    public static final int abs__list_focused_holo = 2130837563;
    public static final int abs__list_longpressed_holo = 2130837564;
    public static final int abs__list_pressed_holo_dark = 2130837565;
    public static final int abs__list_pressed_holo_light = 2130837566;
    /**
     * The transition, disabled and plain selector pairs run from 2130837567 through 2130837572,
     * with dark before light each time.
     */
    public static final int abs__list_selector_background_transition_holo_dark = 2130837567;
    public static final int abs__list_selector_background_transition_holo_light = 2130837568;
    public static final int abs__list_selector_disabled_holo_dark = 2130837569;
    public static final int abs__list_selector_disabled_holo_light = 2130837570;
    public static final int abs__list_selector_holo_dark = 2130837571;
    public static final int abs__list_selector_holo_light = 2130837572;
    public static final int abs__menu_dropdown_panel_holo_dark = 2130837573;
    public static final int abs__menu_dropdown_panel_holo_light = 2130837574;
    public static final int abs__progress_bg_holo_dark = 2130837575;
    
    public static final int abs__progress_bg_holo_light = 2130837576;
    public static final int abs__progress_horizontal_holo_dark = 2130837577;
    public static final int abs__progress_horizontal_holo_light = 2130837578;
    /**
     * abs__progress_medium_holo at 2130837579 is the only progress entry without a dark or light
     * form.
     */
    public static final int abs__progress_medium_holo = 2130837579;
    public static final int abs__progress_primary_holo_dark = 2130837580;
    public static final int abs__progress_primary_holo_light = 2130837581;
    public static final int abs__progress_secondary_holo_dark = 2130837582;
    public static final int abs__progress_secondary_holo_light = 2130837583;
    public static final int abs__search_dropdown_dark = 2130837584;
    public static final int abs__search_dropdown_light = 2130837585;
    /**
     * The two 48 spinner entries have no dark or light suffix and sit at 2130837586 and
     * 2130837587, ahead of the action-bar spinner pairs.
     */
    public static final int abs__spinner_48_inner_holo = 2130837586;
    public static final int abs__spinner_48_outer_holo = 2130837587;
    /**
     * The action-bar spinner states default, disabled, focused, plain and pressed each take a dark
     * then a light value, giving ten fields from 2130837588 to 2130837597.
     */
    public static final int abs__spinner_ab_default_holo_dark = 2130837588;
    
    public static final int abs__spinner_ab_default_holo_light = 2130837589;
    public static final int abs__spinner_ab_disabled_holo_dark = 2130837590;
    public static final int abs__spinner_ab_disabled_holo_light = 2130837591;
    public static final int abs__spinner_ab_focused_holo_dark = 2130837592;
    public static final int abs__spinner_ab_focused_holo_light = 2130837593;
    public static final int abs__spinner_ab_holo_dark = 2130837594;
    public static final int abs__spinner_ab_holo_light = 2130837595;
    public static final int abs__spinner_ab_pressed_holo_dark = 2130837596;
    public static final int abs__spinner_ab_pressed_holo_light = 2130837597;
    /**
     * The five tab fields, 2130837598 to 2130837602, have no dark or light forms.
     */
    public static final int abs__tab_indicator_ab_holo = 2130837598;
    public static final int abs__tab_selected_focused_holo = 2130837599;
    public static final int abs__tab_selected_holo = 2130837600;
    public static final int abs__tab_selected_pressed_holo = 2130837601;
    public static final int abs__tab_unselected_pressed_holo = 2130837602;
    /**
     * The twelve search text-field entries, 2130837603 to 2130837614, pair dark and light for each
     * of the default, right default, right selected, selected, searchview and searchview right
     * names.
     */
    public static final int abs__textfield_search_default_holo_dark = 2130837603;
    public static final int abs__textfield_search_default_holo_light = 2130837604;
    public static final int abs__textfield_search_right_default_holo_dark = 2130837605;
    public static final int abs__textfield_search_right_default_holo_light = 2130837606;
    public static final int abs__textfield_search_right_selected_holo_dark = 2130837607;
    public static final int abs__textfield_search_right_selected_holo_light = 2130837608;
    public static final int abs__textfield_search_selected_holo_dark = 2130837609;
    public static final int abs__textfield_search_selected_holo_light = 2130837610;
    public static final int abs__textfield_searchview_holo_dark = 2130837611;
    public static final int abs__textfield_searchview_holo_light = 2130837612;
    public static final int abs__textfield_searchview_right_holo_dark = 2130837613;
    public static final int abs__textfield_searchview_right_holo_light = 2130837614;
    public static final int abs__toast_frame = 2130837615;
    /**
     * Values jump from 2130837615 to 2130837626 here, a gap of eleven, because the class does not
     * need contiguous values. background_black starts a run of plain and translucent colour pairs
     * that ends with white at 2130837642; background_tab at 2130837640 is the only one without a
     * translucent twin.
     */
    public static final int background_black = 2130837626;
    public static final int background_blacktranslucent = 2130837627;
    
    public static final int background_blue = 2130837628;
    
    public static final int background_bluetranslucent = 2130837629;
    public static final int background_green = 2130837630;
    public static final int background_greentranslucent = 2130837631;
    public static final int background_grey = 2130837632;
    public static final int background_greytranslucent = 2130837633;
    
    public static final int background_orange = 2130837634;
    
    public static final int background_orangetranslucent = 2130837635;
    
    public static final int background_purple = 2130837636;
    
    public static final int background_purpletranslucent = 2130837637;
    public static final int background_red = 2130837638;
    public static final int background_redtranslucent = 2130837639;
    
    public static final int background_tab = 2130837640;
    public static final int background_white = 2130837641;
    public static final int background_whitetranslucent = 2130837642;
    /**
     * The cling button pair takes 2130837643 and 2130837644. The next field, camera_crop_height,
     * is 2130837646, so neighbouring fields may differ by more than one.
     */
    public static final int btn_cling_normal = 2130837643;
    public static final int btn_cling_pressed = 2130837644;
    
    public static final int camera_crop_height = 2130837646;
    
    public static final int camera_crop_width = 2130837647;
    
    public static final int cling = 2130837649;
    public static final int cling_button_bg = 2130837650;
    
    /**
     * Values jump from 2130837650 to 2130837677 between cling_button_bg and divider_horizontal, a
     * gap of 27.
     */
    public static final int divider_horizontal = 2130837677;
    public static final int divider_vertical = 2130837678;
    
    public static final int drawer_shadow = 2130837679;
    
    /**
     * emphasis_separator at 2130837681 and fab_shadow at 2130837683 are two apart, and the
     * file-picker fields then take 2130837684 and 2130837685.
     */
    public static final int emphasis_separator = 2130837681;
    public static final int fab_shadow = 2130837683;
    public static final int file_picker_file = 2130837684;
    
    public static final int file_picker_folder = 2130837685;
    
    public static final int hand = 2130837686;
    
    /**
     * The drawer icon pair, 2130837691 and 2130837692, puts dark before light, as the holo pairs
     * above do.
     */
    public static final int ic_drawer_dark = 2130837691;
    public static final int ic_drawer_light = 2130837692;
    public static final int ic_launcher = 2130837693;
    
    
    /**
     * The icon_ fields plus indicator_autocrop form one unbroken run of 23 values, 2130837699
     * through 2130837721.
     */
    public static final int icon_add = 2130837699;
    public static final int icon_close = 2130837700;
    /**
     * Dark and light icons here are not neighbours: icon_dark_edit is 2130837701 and
     * icon_light_edit is 2130837711, ten apart, because the seven dark icons and three other icons
     * are listed before the light ones.
     */
    public static final int icon_dark_edit = 2130837701;
    public static final int icon_dark_exit = 2130837702;
    public static final int icon_dark_info = 2130837703;
    public static final int icon_dark_redo = 2130837704;
    public static final int icon_dark_save = 2130837705;
    public static final int icon_dark_share = 2130837706;
    public static final int icon_dark_undo = 2130837707;
    public static final int icon_done = 2130837708;
    public static final int icon_facebook_like = 2130837709;
    public static final int icon_join_gplus_community = 2130837710;
    public static final int icon_light_edit = 2130837711;
    public static final int icon_light_exit = 2130837712;
    public static final int icon_light_info = 2130837713;
    public static final int icon_light_redo = 2130837714;
    
    public static final int icon_light_save = 2130837715;
    public static final int icon_light_share = 2130837716;
    public static final int icon_light_undo = 2130837717;
    public static final int icon_rate = 2130837718;
    public static final int icon_share = 2130837719;
    public static final int icon_support_developer = 2130837720;
    public static final int indicator_autocrop = 2130837721;
    /**
     * overlay_black at 2130837769 and overlay_dark_grey at 2130837770 are the largest values in
     * the class, yet they are listed before selector_undobutton at 2130837731, so listing order is
     * not value order.
     */
    public static final int overlay_black = 2130837769;
    public static final int overlay_dark_grey = 2130837770;
    
    public static final int selector_undobutton = 2130837731;
    
    public static final int shadow = 2130837734;
    
    public static final int shape_undobarfocused = 2130837735;
    
    public static final int shape_undobarselected = 2130837736;
    
    /**
     * The switch_ fields form an unbroken run of 18 values, 2130837744 through 2130837761, with
     * each state taking a dark then a light value.
     */
    public static final int switch_bg_disabled_holo_dark = 2130837744;
    public static final int switch_bg_disabled_holo_light = 2130837745;
    public static final int switch_bg_focused_holo_dark = 2130837746;
    
    public static final int switch_bg_focused_holo_light = 2130837747;
    public static final int switch_bg_holo_dark = 2130837748;
    public static final int switch_bg_holo_light = 2130837749;
    public static final int switch_inner_holo_dark = 2130837750;
    public static final int switch_inner_holo_light = 2130837751;
    public static final int switch_thumb_activated_holo_dark = 2130837752;
    
    public static final int switch_thumb_activated_holo_light = 2130837753;
    public static final int switch_thumb_disabled_holo_dark = 2130837754;
    public static final int switch_thumb_disabled_holo_light = 2130837755;
    public static final int switch_thumb_holo_dark = 2130837756;
    public static final int switch_thumb_holo_light = 2130837757;
    public static final int switch_thumb_pressed_holo_dark = 2130837758;
    public static final int switch_thumb_pressed_holo_light = 2130837759;
    /**
     * switch_track_holo_light at 2130837761 is the last field but not the largest value, since the
     * overlay pair above exceeds it.
     */
    public static final int switch_track_holo_dark = 2130837760;
    public static final int switch_track_holo_light = 2130837761;
}
