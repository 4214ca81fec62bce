/*
 * Maps view names to int constants, one public static final field per name, with no behaviour. The
 * 84 values fall between 2131230721 and 2131230906 with none repeated, which puts them above every
 * value in DrawableIds and StringIds and below both in MenuIds. The listing follows the names, so
 * neighbouring fields often hold far-apart numbers: mini is 2131230754, normal is 2131230721 and
 * progressBar is 2131230874.
 */
package berserker.android.uilib;

/**
 * Names shared with StringIds hold different numbers: file_picker_button_save is 2131230821 here
 * and 2131099701 there. Using the other class name still compiles but yields the other value.
 */
public final class ViewIds {
    /**
     * abs__action_bar, at 2131230774, is one above abs__action_bar_container at 2131230773, though
     * it is listed before it.
     */
    public static final int abs__action_bar = 2131230774;
    public static final int abs__action_bar_container = 2131230773;
    public static final int abs__action_bar_subtitle = 2131230759;
    public static final int abs__action_bar_title = 2131230758;
    public static final int abs__action_context_bar = 2131230775;
    public static final int abs__action_menu_divider = 2131230750;
    public static final int abs__action_menu_presenter = 2131230751;
    public static final int abs__action_mode_bar = 2131230779;
    public static final int abs__action_mode_bar_stub = 2131230778;
    public static final int abs__action_mode_close_button = 2131230762;
    public static final int abs__activity_chooser_view_content = 2131230763;
    public static final int abs__checkbox = 2131230770;
    public static final int abs__content = 2131230776;
    public static final int abs__default_activity_button = 2131230766;
    
    public static final int abs__expand_activities_button = 2131230764;
    /**
     * abs__home at 2131230748 and abs__up at 2131230749 are listed far apart but hold adjacent
     * values.
     */
    public static final int abs__home = 2131230748;
    public static final int abs__icon = 2131230768;
    public static final int abs__image = 2131230765;
    public static final int abs__imageButton = 2131230760;
    public static final int abs__list_item = 2131230767;
    public static final int abs__progress_circular = 2131230752;
    public static final int abs__progress_horizontal = 2131230753;
    public static final int abs__radio = 2131230771;
    /**
     * The search widget values run from 2131230781 to 2131230791 with no gap, but in the listing
     * abs__search_go_btn at 2131230790 comes before abs__search_mag_icon at 2131230785.
     */
    public static final int abs__search_badge = 2131230782;
    
    public static final int abs__search_bar = 2131230781;
    public static final int abs__search_button = 2131230783;
    public static final int abs__search_close_btn = 2131230788;
    public static final int abs__search_edit_frame = 2131230784;
    public static final int abs__search_go_btn = 2131230790;
    
    public static final int abs__search_mag_icon = 2131230785;
    
    
    public static final int abs__search_plate = 2131230786;
    
    public static final int abs__search_src_text = 2131230787;
    
    public static final int abs__search_voice_btn = 2131230791;
    
    public static final int abs__shortcut = 2131230772;
    public static final int abs__split_action_bar = 2131230777;
    public static final int abs__submit_area = 2131230789;
    
    public static final int abs__textButton = 2131230761;
    public static final int abs__title = 2131230769;
    public static final int abs__up = 2131230749;
    
    /**
     * button, at 2131230873, sits in a higher block with root_layout at 2131230870,
     * message_textView at 2131230871, divider at 2131230872 and progressBar at 2131230874, a run
     * of five consecutive values.
     */
    public static final int button = 2131230873;
    public static final int directory_picker_actionbar_create = 2131230802;
    public static final int directory_picker_actionbar_name = 2131230801;
    /**
     * The two directory-picker menu fields hold 2131230905 and 2131230904. Together with
     * file_picker_menu_toolbar at 2131230906, they are the three largest values in the class.
     */
    public static final int directory_picker_menu_create = 2131230905;
    
    public static final int directory_picker_menu_select = 2131230904;
    public static final int disableHome = 2131230747;
    
    public static final int discard = 2131230795;
    public static final int divider = 2131230872;
    
    public static final int edit_query = 2131230780;
    public static final int fileListView = 2131230800;
    
    /**
     * The file-picker view values are consecutive, from 2131230819 for file_picker_file_label up
     * to 2131230823 for file_picker_item_text.
     */
    public static final int file_picker_button_save = 2131230821;
    public static final int file_picker_file_input = 2131230820;
    public static final int file_picker_file_label = 2131230819;
    public static final int file_picker_item_image = 2131230822;
    public static final int file_picker_item_text = 2131230823;
    public static final int file_picker_menu_toolbar = 2131230906;
    public static final int homeAsUp = 2131230744;
    public static final int image = 2131230793;
    public static final int listMode = 2131230740;
    public static final int message_textView = 2131230871;
    public static final int mini = 2131230754;
    public static final int normal = 2131230721;
    public static final int progressBar = 2131230874;
    
    public static final int root_layout = 2131230870;
    
    public static final int rotateLeft = 2131230796;
    public static final int rotateRight = 2131230797;
    public static final int save = 2131230794;
    
    
    public static final int selectCurrentDirectoryButton = 2131230799;
    
    public static final int showCustom = 2131230746;
    public static final int showHome = 2131230743;
    public static final int showTitle = 2131230745;
    public static final int showcase_button = 2131230755;
    public static final int showcase_sub_text = 2131230757;
    
    public static final int showcase_title_text = 2131230756;
    /**
     * The support dialog view values run from 2131230875 for support_dialog_title through
     * 2131230880 for the close option; they match field names in StringIds but not their values.
     */
    public static final int support_dialog_option_close = 2131230880;
    public static final int support_dialog_option_facebook_like = 2131230877;
    public static final int support_dialog_option_join_gplus_community = 2131230878;
    public static final int support_dialog_option_rate = 2131230876;
    public static final int support_dialog_option_share = 2131230879;
    public static final int support_dialog_title = 2131230875;
    public static final int switchWidget = 2131230860;
    public static final int tabMode = 2131230741;
    
    public static final int upDirectoryButton = 2131230798;
    public static final int useLogo = 2131230742;
    /**
     * wrap_content, at 2131230733, is the second smallest value here, above only normal at
     * 2131230721.
     */
    public static final int wrap_content = 2131230733;
}
