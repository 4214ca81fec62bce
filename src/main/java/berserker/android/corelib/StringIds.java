/*
 * Holds fixed integer resource identifiers for button and preference strings.
 */
package berserker.android.corelib;

public final class StringIds {
	
	public static final int button_ok = 2131099680;
	public static final int button_cancel = 2131099681;
	public static final int preference_market_link_title = 2131099682;
	public static final int preference_market_link_summary = 2131099683;
}
