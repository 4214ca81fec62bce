/*
 * Activity for browsing directories that returns the chosen one in the "RETURN_DIRECTORY" extra.
 * onCreate starts at the START_DIRECTORY extra or the root. changeDirectory checks the target,
 * records it as selectedDirectory and calls listDirectory. listDirectory rebuilds the paths and
 * entries lists in step, so a clicked row's position indexes its path. The select item finishes
 * with the current directory and home cancels. Back moves to the parent until the root is reached.
 */
package berserker.android.uilib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import berserker.util.FileUtils;
import berserker.util.StringUtils;
import berserker.android.corelib.AppUtils;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class DirectoryPicker extends SherlockListActivity 
{
	private ArrayList entries;
	private List paths=null;
	private String parentPath=null;
	private String currentPath="/";
	private File selectedDirectory = null;

	/**
	 * Creates the folder under the current directory and enters it; on failure it shows a toast
	 * and stays put.
	 */
	final void createFolder(String folderName) 
	{
		String name = StringUtils.normalize(folderName);
		String fullPath = StringUtils.joinPath(currentPath, name);

		if (!FileUtils.createDirectory(fullPath)) 
		{
			AppUtils.showToast(this, getString(StringIds.error_cannot_create_folder,fullPath));
			return;
		}

		changeDirectory(fullPath);
	}

	/**
	 * Each entry is a map that the SimpleAdapter reads through its "key" (label) and "image"
	 * (icon) columns.
	 */
	private void addEntry(String value, int icon) 
	{
		HashMap entry = new HashMap();
		entry.put("key", value);
		entry.put("image", icon);
		entries.add(entry);
	}

	private void finishWithResult() 
	{
		Intent intent = getIntent();

		if (selectedDirectory != null) 
		{
			setResult(Activity.RESULT_OK, intent);
			intent.putExtra("RETURN_DIRECTORY", selectedDirectory.getPath());
		} 
		else 
		{
			setResult(Activity.RESULT_CANCELED, intent);
		}
		finish();
	}

	private boolean changeDirectory(String path) 
	{
		File f = new File(path);
		// An unreadable or non-directory target leaves the listing as it was, and
		// selectedDirectory falls back to the current directory so select still returns where the
		// user is.
		if (!f.canRead() || !f.isDirectory()) 
		{
			selectedDirectory = new File(currentPath);
			return false;
		}
		selectedDirectory = f;
		listDirectory(path);
		return true;
	}

	private void updateSubtitle(String subtitle) 
	{
		ActionBar actionBar = getSupportActionBar();
		actionBar.setSubtitle(getText(StringIds.file_picker_location) + ": " + subtitle);
	}

	private void listDirectory(String directory) 
	{
		currentPath = directory;
		paths=new ArrayList();
		entries=new ArrayList();

		File f=new File(currentPath);
		File[] files=f.listFiles(new DirectoryFilter(this));

		// listFiles returns null when the directory cannot be listed, and the root is then listed
		// without the filter.
		if (files == null) 
		{
			currentPath = "/";
			f=new File(currentPath);
			files=f.listFiles();
		}

		updateSubtitle(currentPath);

		// Outside the root, the first two rows are "/" and "../", each with its path added at the
		// same position.
		if(!currentPath.equals("/")) 
		{
			addEntry("/", DrawableIds.file_picker_folder);
			paths.add("/");

			addEntry("../", DrawableIds.file_picker_folder);
			paths.add(f.getParent());
			parentPath=f.getParent(); 
		}

		// Both maps share their keys, so iterating them in key order keeps labels and paths
		// aligned, sorted in String order with uppercase before lowercase.
		TreeMap<String,String> dirsMap = new TreeMap<String,String>();
		TreeMap<String,String> dirsPathMap = new TreeMap<String,String>();
		for(File file:files) 
		{
			// The check also screens the unfiltered root listing.
			if(file.isDirectory()) 
			{
				String dirName = file.getName();
				dirsMap.put(dirName,dirName);
				dirsPathMap.put(dirName,file.getPath());
			}
		}
		paths.addAll(dirsPathMap.tailMap("").values());

		SimpleAdapter directoryList=new SimpleAdapter(this,entries,LayoutIds.file_picker_item,new String[] {"key","image"},
				new int[] {ViewIds.file_picker_item_text, ViewIds.file_picker_item_image});

		for (String dir:dirsMap.tailMap("").values()) 
			addEntry(dir, DrawableIds.file_picker_folder);

		directoryList.notifyDataSetChanged();

		setListAdapter(directoryList);		
	}

	@Override
	public void onBackPressed() 
	{
		// parentPath stays null until a non-root listing, so back leaves the activity.
		if (StringUtils.isEmpty(parentPath)) 
		{
			super.onBackPressed();
			return;
		}

		if (!currentPath.equals("/")) 
		{
			changeDirectory(parentPath);
		}
		else
			super.onBackPressed();
	}

	private void cancelSelection() 
	{
		selectedDirectory = null;
		finishWithResult();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		Intent i = getIntent();				

		ActionBar actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);

		String title = i.getStringExtra("TITLE");
		if (!StringUtils.isEmpty(title)) 
		{
			actionBar.setTitle(title);
		}

		// The result defaults to cancelled, so leaving without selecting reports no directory.
		setResult(Activity.RESULT_CANCELED, i);

		String dir = i.getStringExtra("START_DIRECTORY");

		if (!StringUtils.isEmpty(dir)) 
		{ 
			// An unusable start directory falls back to the root.
			if (!changeDirectory(dir)) 
			{
				changeDirectory("/");
			}				
		} 
		else 
		{
			changeDirectory("/");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getSupportMenuInflater().inflate(MenuIds.directory_picker_menu, menu);

		// the create item's expand listener is also handed the select item
		MenuItem select = menu.findItem(ViewIds.directory_picker_menu_select);		

		MenuItem create = menu.findItem(ViewIds.directory_picker_menu_create);
		if (create != null)
			create.setOnActionExpandListener(new ActionExpandListener(this,select));

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) 
	{
		// Positions index paths, which listDirectory fills in the same order as the rows.
		if (!changeDirectory((String)paths.get(position)))
			AppUtils.showToast(this, StringIds.error_cannot_read_folder);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		boolean handled = true;
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) 
		{
			// The home button cancels instead of going up a level.
			cancelSelection();
		} 
		else if (itemId == ViewIds.directory_picker_menu_select) 
		{
			finishWithResult();			
		} 
		else 
		{
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}
}
