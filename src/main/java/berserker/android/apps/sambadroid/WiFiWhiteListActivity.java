/*
 * Lets the user choose which Wi-Fi endpoints are whitelisted. onCreate loads the stored whitelist,
 * then builds one deduplicated item list from the current connection, the scan results, the
 * configured networks and the stored entries, and sorts it. Taps and the toggle menu flip each
 * item's whitelisted flag and notify the adapter. Back or home rewrites the store from the checked
 * items and then finishes.
 */
package berserker.android.apps.sambadroid;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import berserker.util.StringUtils;
import berserker.android.corelib.AppUtils;
import berserker.android.corelib.ItemStore;
import berserker.android.corelib.WifiSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class WiFiWhiteListActivity extends SherlockActivity implements AdapterView.OnItemClickListener
{
	private Preferences settings = null;
	private ItemStore whiteList = null;
	private WifiWhiteListAdapter adapter = null;
	/**
	 * Raw list of WifiWhiteListItem that refreshList rebuilds and saveWhiteList reads; onItemClick
	 * indexes it directly by the clicked position.
	 */
	List items = new ArrayList();

	@Override
  protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The list is built before the layout and adapter are set up. A failed load leaves
		// whiteList null, so refreshList leaves items empty.
		loadWhiteList();
    setupContent();
    ActionBar bar = getSupportActionBar();
    bar.setHomeButtonEnabled(true);
    bar.setDisplayHomeAsUpEnabled(true);
    bar.setTitle(R.string.wifi_whitelist_activity_header_label);
    ListView list = (ListView)findViewById(R.id.wifi_whitelist_activity_endpoints);
    list.setOnItemClickListener(this);
    // Initialize list adapter
    adapter = new WifiWhiteListAdapter(this);
    list.setAdapter(adapter);
	}

	/**
	 * Creates Preferences lazily once; loadWhiteList and setupContent both use it.
	 */
	protected Preferences getSettings()
	{
		if (settings == null)
			settings = new Preferences(this);
		return settings;
	}
  
	/**
	 * Deduplicates by normalized BSSID with a linear scan and ignores a null BSSID. A repeat only
	 * fills in an empty SSID and can only turn the whitelisted and connected flags from false to
	 * true, so the first non-empty SSID wins. For example, the connection adds (key, "Home",
	 * unmarked, connected); a later stored entry with the same key marks it whitelisted and keeps
	 * "Home".
	 */
	private void addEndpoint(String bssid, String ssid, boolean isMarked, boolean isConnected)
	{
		if (bssid != null)
		{
			String key = ItemStore.normalizeKey(bssid);
			if (!key.equals("00:00:00:00:00:00"))
			{
				Iterator i = items.iterator();
				while (i.hasNext())
				{
					WifiWhiteListItem item = (WifiWhiteListItem)i.next();
					if (item.bssid.equals(key))
					{
						if (StringUtils.isEmpty(item.ssid))
							item.ssid = StringUtils.nullToEmpty(ssid);
						if (!item.whitelisted)
							item.whitelisted = isMarked;
						if (!item.connected)
							item.connected = isConnected;
						return;
					}
				}
				items.add(new WifiWhiteListItem(this, key, ssid, isMarked, isConnected));
			}
		}
	}

	/**
	 * Adds the connected endpoint first, so its SSID and connected flag come first in the merge.
	 * Scans and configured networks follow. Stored entries come last and are passed as marked, so
	 * every stored BSSID appears checked even when it is not in range. Without a WifiManager, only
	 * stored entries are listed.
	 */
	private void refreshList()
	{
		items.clear();
		if (whiteList != null)
		{
			LinkedHashMap entries = whiteList.getEntries();
			if (entries != null)
			{
				WifiManager wm = (WifiManager)getSystemService(Context.WIFI_SERVICE);
				if (wm != null)
				{
					// Add connected endpoint
			    WifiInfo wi = wm.getConnectionInfo();
			    if (wi != null)
			      addEndpoint(wi.getBSSID(), wi.getSSID(), entries.containsKey(wi.getBSSID()), wi.getIpAddress() != 0);
					// Add scanned networks
			    List scanList = wm.getScanResults();
			    if (scanList != null)
			    {
						Iterator i = scanList.iterator();
						while (i.hasNext())
						{
							ScanResult sr = (ScanResult)i.next();
							if (sr != null)
								addEndpoint(sr.BSSID, sr.SSID, entries.containsKey(sr.BSSID), false);
						}
			    }
					List configs = wm.getConfiguredNetworks();
					if (configs != null)
					{
						Iterator i = configs.iterator();
						while (i.hasNext())
						{
							WifiConfiguration wc = (WifiConfiguration)i.next();
							if (wc != null)
								addEndpoint(wc.BSSID, wc.SSID, entries.containsKey(wc.BSSID), false);
						}
					}
				}
				Iterator i = entries.entrySet().iterator();
				while (i.hasNext())
				{
					Map.Entry e = (Map.Entry)i.next();
					addEndpoint((String)e.getKey(), ((WifiSettings)e.getValue()).getSsid(), true, false);
				}
			}
		}
		// Sort list
		Collections.sort(items, new WifiWhiteListComparator(this));
	}

  private void setupContent()
  {
    setContentView(R.layout.wifi_whitelist_activity);
    SambaDroidApplication.addAdView(getSettings(), this, R.id.wifi_whitelist_activity_custom_content);
  }
  
  private void loadWhiteList()
  {
    try
    {
    	whiteList = null;
			// whiteList is assigned only after load() succeeds. On an exception it stays null, and
			// saveWhiteList then writes nothing.
			ItemStore store = new ItemStore(getSettings().getWifiWhitelist());
			store.load();
			whiteList = store;
    }
		catch (Exception e)
		{
      AppUtils.showToast(this, e.getMessage());
		}
    // Runs in its own try, so a failure here gets its own toast even when loading succeeded.
    try
    {
      refreshList();
    }
    catch (Exception e)
    {
      AppUtils.showToast(this, e.getMessage());
    }
  }
  
  /**
   * Rebuilds the store from scratch: it is cleared, then every whitelisted item with a non-empty
   * BSSID is put back with its SSID, null turned into empty. This removes any entry the user
   * unchecked. The save can throw JSONException.
   */
  private void saveWhiteList()
			throws JSONException
  {
		if (whiteList != null)
		{
			whiteList.clear();
			Iterator it = items.iterator();
			while (it.hasNext())
			{
				WifiWhiteListItem item = (WifiWhiteListItem)it.next();
				if (item.whitelisted)
				{
					String key = item.bssid;
					if (!StringUtils.isEmpty(key))
					{
						WifiSettings ws = new WifiSettings();
						ws.setSsid(StringUtils.nullToEmpty(item.ssid));
						whiteList.putEntry(key, ws);
					}
				}
			}
			whiteList.save();
		}
  }

	final void setItemChecked(WifiWhiteListItem item, boolean isChecked)
	{
		if (item != null)
		{
			item.whitelisted = isChecked;
			if (adapter != null)
				adapter.notifyDataSetChanged();
		}
	}
	
  private void toggleItem(WifiWhiteListItem item)
  {
  	if (item != null)
  		setItemChecked(item, !item.whitelisted);
  }

  /**
   * If every item shares one state, all are set to the opposite state. A mixed or empty list ends
   * with everything checked. For example, [checked, checked] becomes both unchecked, and [checked,
   * unchecked] becomes both checked.
   */
  private void toggleSelection()
  {
		Boolean selectStatus = null;
		Iterator i = items.iterator();
		while (i.hasNext())
		{
			WifiWhiteListItem item = (WifiWhiteListItem)i.next();
			if (selectStatus == null)
				selectStatus = item.whitelisted;
			else if (selectStatus != item.whitelisted)
			{
				selectStatus = null;
				break;
			}
		}
		i = items.iterator();
		while (i.hasNext())
		{
			WifiWhiteListItem item = (WifiWhiteListItem)i.next();
			item.whitelisted = selectStatus != null ? !selectStatus : true;
		}
		if (adapter != null)
			adapter.notifyDataSetChanged();
  }
  
  /**
   * finish() runs whether or not the save succeeded; a failure is only shown as a toast.
   */
  private void saveAndFinish()
  {
    try
    {
    	saveWhiteList();
    }
    catch (Exception e)
    {
      AppUtils.showToast(this, e.getMessage());
    }
  	finish();
  }
  
	@Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
  	// Back saves and finishes before the default key handling runs.
  	switch (keyCode)
  	{
  		case KeyEvent.KEYCODE_BACK:
  			saveAndFinish();
  			break;
  	}
  	return super.onKeyDown(keyCode, event);
  }
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		if (items != null)
		{
			WifiWhiteListItem item = (WifiWhiteListItem)items.get(position);
			if (item != null)
				toggleItem(item);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.wifi_whitelist_activity_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = true;
		switch (item.getItemId())
		{
			// The home (up) button saves the same way as back.
			case android.R.id.home:
				saveAndFinish();
				break;
			case R.id.wifi_whitelist_activity_menu_toggle_selection:
				toggleSelection();
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}
	
	@Override
	public void onStart() 
	{
		super.onStart();
		// Analytics tracking starts here and stops in onStop, following the activity lifecycle.
		com.google.analytics.tracking.android.EasyTracker.getInstance().activityStart(this);
	}
  
	@Override
	public void onStop() 
	{
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance().activityStop(this);
	}
}
