/*
 * Shows every user from a UsersStore as a checkable row and returns the checked names to the
 * caller. onCreate loads the store and builds items, checking the names parsed from the
 * PARAM_USERS extra, sorting them, then binding a UsersSelectionAdapter. Taps and the toggle menu
 * entry flip the selected flags on the items and refresh the adapter. Leaving through Back or the
 * home button puts the checked names, joined with comma and space, into a PARAM_USERS result with
 * RESULT_OK.
 */
package berserker.android.apps.sambadroid;

import android.app.Activity;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UsersSelectionActivity extends SherlockActivity implements AdapterView.OnItemClickListener
{
	private Preferences settings = null;
	private UsersStore users = null;
	private UsersSelectionAdapter adapter = null;
	/**
	 * Holds UsersSelectionItem entries, rebuilt by refreshList and indexed by list position in
	 * onItemClick.
	 */
	List items = new ArrayList();

	@Override
  protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs while adapter is still null, so items are already filled when the adapter is
		// created below.
		loadUsers();
    setupContent();
    ActionBar bar = getSupportActionBar();
    bar.setHomeButtonEnabled(true);
    bar.setDisplayHomeAsUpEnabled(true);
    bar.setTitle(R.string.users_selection_activity_header_label);
    ListView list = (ListView)findViewById(R.id.users_selection_activity_users);
    list.setOnItemClickListener(this);
    // Initialize list adapter
    adapter = new UsersSelectionAdapter(this);
    list.setAdapter(adapter);
	}

	protected Preferences getSettings()
	{
		if (settings == null)
			settings = new Preferences(this);
		return settings;
	}
  
  private void setupContent()
  {
    setContentView(R.layout.users_selection_activity);
    SambaDroidApplication.addAdView(getSettings(), this, R.id.users_selection_activity_custom_content);
  }
  
	private void refreshList()
	{
		// Cleared first, so a failed load leaves an empty list rather than stale rows.
		items.clear();
		if (users != null)
		{
			Intent intent = getIntent();
			String list = intent.getStringExtra("berserker.android.apps.sambadroid.PARAM_USERS");
			HashSet listSet = Share.parseUsers(list);
			Iterator i = users.getUsers().entrySet().iterator();
			while (i.hasNext())
			{
				Map.Entry e = (Map.Entry)i.next();
				boolean selected = false;
				// A null parse result leaves every user unchecked.
				if (listSet != null)
					selected = listSet.contains(e.getKey());			
				items.add(new UsersSelectionItem(this, e, selected));
			}
		}
		// Sort list
		Collections.sort(items, new UsersSelectionComparator(this));
	}

  private void loadUsers()
  {
    try
    {
    	// Reset before loading so that if load throws, users stays null and refreshList builds an
    	// empty list; the exception message is shown as a toast.
    	users = null;
			UsersStore store = new UsersStore(getSettings());
			store.load();
			users = store;
    }
		catch (Exception e)
		{
      AppUtils.showToast(this, e.getMessage());
		}
    refreshList();
  }

	final void setItemChecked(UsersSelectionItem item, boolean isChecked)
	{
		if (item != null)
		{
			item.selected = isChecked;
			if (adapter != null)
				adapter.notifyDataSetChanged();
		}
	}

  private void toggleItem(UsersSelectionItem item)
  {
  	if (item != null)
  		setItemChecked(item, !item.selected);
  }
	
  private void toggleSelection()
  {
		// Null until the first item, then the common selected value, or null again once two items
		// differ. Example: all checked gives true, so every item becomes unchecked; a mix gives
		// null, so every item becomes checked.
		Boolean selectStatus = null;
		Iterator i = items.iterator();
		while (i.hasNext())
		{
			UsersSelectionItem item = (UsersSelectionItem)i.next();
			if (selectStatus == null)
				selectStatus = item.selected;
			else if (selectStatus != item.selected)
			{
				selectStatus = null;
				break;
			}
		}
		i = items.iterator();
		while (i.hasNext())
		{
			UsersSelectionItem item = (UsersSelectionItem)i.next();
			item.selected = selectStatus != null ? !selectStatus : true;
		}
		if (adapter != null)
			adapter.notifyDataSetChanged();
  }
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		if (items != null)
		{
			UsersSelectionItem item = (UsersSelectionItem)items.get(position);
			if (item != null)
				toggleItem(item);
		}
	}
	
	private String buildSelectedUsers()
	{
		String result = "";
		Iterator it = items.iterator();
		while (it.hasNext())
		{
			UsersSelectionItem item = (UsersSelectionItem)it.next();
			if (item.selected)
			{
				String s = (String)item.entry.getKey();
				if (!StringUtils.isEmpty(s))
				{
					// The separator is added only once result already holds a name, so checked
					// users a and b give "a, b"; empty keys are skipped.
					if (!StringUtils.isEmpty(result))
						result += ", ";
					result += s;
				}
			}	
		}
		return result;
	}
	
  private void finishWithSelection()
  {
		Intent intent = new Intent();
		intent.putExtra("berserker.android.apps.sambadroid.PARAM_USERS", buildSelectedUsers());
		setResult(Activity.RESULT_OK, intent);
		finish();
  }
  
	@Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
  	switch (keyCode)
  	{
  		// Back sets the result and finishes here, and the call still falls through to the default
  		// handling.
  		case KeyEvent.KEYCODE_BACK:
  			finishWithSelection();
  			break;
  	}
  	return super.onKeyDown(keyCode, event);
  }

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.users_selection_activity_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = true;
		switch (item.getItemId())
		{
			// The up button returns the selection the same way Back does.
			case android.R.id.home:
				finishWithSelection();
				break;
			case R.id.users_selection_activity_menu_toggle_selection:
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
		// Analytics start and stop are paired with onStart and onStop.
		com.google.analytics.tracking.android.EasyTracker.getInstance().activityStart(this);
	}
  
	@Override
	public void onStop() 
	{
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance().activityStop(this);
	}		

}
