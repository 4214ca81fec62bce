package berserker.android.uilib;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;

// the create item's action view takes the new folder's name; the select item is hidden meanwhile
class ActionExpandListener implements MenuItem.OnActionExpandListener, TextView.OnEditorActionListener 
{
	final DirectoryPicker activity;
	private final MenuItem selectItem;
	private MenuItem createItem;

	ActionExpandListener(DirectoryPicker activity, MenuItem selectItem) 
	{
		this.activity = activity;
		this.selectItem = selectItem;
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem item) 
	{
		createItem = item;
		if (selectItem != null)
			selectItem.setVisible(false);
		EditText name = (EditText) item.getActionView();
		name.setSingleLine();
		name.setText("");
		name.setOnEditorActionListener(this);
		name.requestFocus();
		return true;
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) 
	{
		if (selectItem != null)
			selectItem.setVisible(true);
		return true;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
	{
		activity.createFolder(v.getText().toString());
		createItem.collapseActionView();
		return true;
	}
}
