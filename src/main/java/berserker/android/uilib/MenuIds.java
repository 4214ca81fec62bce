/*
 * Two int constants for picker menus, holding the adjacent values 2131623936 and 2131623937.
 */
package berserker.android.uilib;

public final class MenuIds {
    public static final int directory_picker_menu = 2131623936;
    public static final int file_picker_menu = 2131623937;
}
