/*
 * Holds named int constants, one per layout, that other code can refer to by name instead of by
 * literal number. The class has no methods or state, so each value is fixed at compile time and
 * read directly as a static field.
 */
package berserker.android.uilib;

/**
 * Every field is a compile-time constant, so Java copies its value into any class that reads it. A
 * changed number here reaches those callers only once they are recompiled too.
 */
public final class LayoutIds {
    /**
     * From here to abs__simple_dropdown_hint the abs__ entries rise in steps of one, so each name
     * has its own distinct value.
     */
    public static final int abs__action_bar_home = 2130903040;
    public static final int abs__action_bar_tab = 2130903041;
    
    public static final int abs__action_bar_tab_bar_view = 2130903042;
    public static final int abs__action_bar_title_item = 2130903043;
    public static final int abs__action_menu_item_layout = 2130903044;
    
    public static final int abs__action_menu_layout = 2130903045;
    
    public static final int abs__action_mode_bar = 2130903046;
    public static final int abs__action_mode_close_item = 2130903047;
    public static final int abs__activity_chooser_view = 2130903048;
    
    public static final int abs__activity_chooser_view_list_item = 2130903049;
    public static final int abs__list_menu_item_checkbox = 2130903050;
    public static final int abs__list_menu_item_icon = 2130903051;
    public static final int abs__list_menu_item_radio = 2130903052;
    public static final int abs__popup_menu_item_layout = 2130903053;
    public static final int abs__screen_action_bar = 2130903054;
    
    public static final int abs__screen_action_bar_overlay = 2130903055;
    
    public static final int abs__screen_simple = 2130903056;
    
    public static final int abs__screen_simple_overlay_action_mode = 2130903057;
    public static final int abs__search_dropdown_item_icons_2line = 2130903058;
    
    public static final int abs__search_view = 2130903059;
    public static final int abs__simple_dropdown_hint = 2130903060;
    
    
    /**
     * The sequence skips a value just before cropimage, and skips again before
     * file_picker_actionbar, preference_switch and superactivitytoast. A value therefore cannot be
     * worked out from a name's position in this list.
     */
    public static final int cropimage = 2130903062;
    
    public static final int directory_picker = 2130903063;
    public static final int directory_picker_actionbar = 2130903064;
    public static final int file_picker_actionbar = 2130903067;
    public static final int file_picker_item = 2130903068;
    
    public static final int handy = 2130903069;
    public static final int preference_switch = 2130903080;
    public static final int preference_widget_switch = 2130903081;
    public static final int sherlock_spinner_dropdown_item = 2130903085;
    
    public static final int sherlock_spinner_item = 2130903086;
    public static final int showcase_button = 2130903087;
    
    /**
     * From here to support_dialog the entries are consecutive again, each one above the last.
     */
    public static final int superactivitytoast = 2130903089;
    public static final int superactivitytoast_button = 2130903090;
    public static final int superactivitytoast_progresscircle = 2130903091;
    public static final int superactivitytoast_progresshorizontal = 2130903092;
    public static final int supercardtoast = 2130903093;
    public static final int supercardtoast_button = 2130903094;
    public static final int supercardtoast_progresscircle = 2130903095;
    public static final int supercardtoast_progresshorizontal = 2130903096;
    public static final int supertoast = 2130903097;
    public static final int support_dialog = 2130903098;
}
