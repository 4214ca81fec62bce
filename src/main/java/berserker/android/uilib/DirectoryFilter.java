package berserker.android.uilib;

import java.io.File;
import java.io.FileFilter;

class DirectoryFilter implements FileFilter 
{
	final DirectoryPicker activity;

	DirectoryFilter(DirectoryPicker activity) 
	{
		this.activity = activity;
	}

	@Override
	public boolean accept(File file) 
	{
		return file.isDirectory();
	}
}
