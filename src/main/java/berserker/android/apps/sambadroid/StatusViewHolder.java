/*
 * Looks up the status screen's widgets once from an inflated view and keeps them in public fields,
 * so the MainActivityStatus fragment can update the Wi-Fi connection, name, address and service
 * status widgets without repeated lookups.
 */
package berserker.android.apps.sambadroid;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class StatusViewHolder {

	final MainActivityStatus fragment;

	public View wifiConnectionRow;
	public TextView wifiConnectionValue;
	public TextView nameValue;
	public TextView addressValue;
	public TextView serviceStatusLabel;
	public ProgressBar serviceStatusProgress;
	public TextView serviceStatusHint;

	/**
	 * Each id is looked up in the given view; one missing from that view leaves its field null.
	 */
	public StatusViewHolder(MainActivityStatus fragment, View view) {
		this.fragment = fragment;
		wifiConnectionRow = view.findViewById(R.id.row_wifi_connection);
		wifiConnectionValue = (TextView) view.findViewById(R.id.wifi_connection_value);
		nameValue = (TextView) view.findViewById(R.id.name_value);
		addressValue = (TextView) view.findViewById(R.id.address_value);
		serviceStatusLabel = (TextView) view.findViewById(R.id.service_status_label);
		serviceStatusProgress = (ProgressBar) view.findViewById(R.id.service_status_progress);
		serviceStatusHint = (TextView) view.findViewById(R.id.service_status_hint);
	}
}
