package berserker.android.apps.sambadroid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import berserker.android.corelib.LogListener;
import berserker.android.corelib.LogsManager;
import berserker.android.corelib.TimedValue;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.regex.Pattern;

public class MainActivityLog extends SherlockFragment implements LogListener, AdapterView.OnItemClickListener, Runnable
{
  //A Samba log line starts with "[time, level]": the title is what follows
  final Pattern logPattern = Pattern.compile("^\\[(.*?)\\]\\s*(.*)");

  private LogListAdapter adapter = null;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    ListView list = (ListView) inflater.inflate(R.layout.main_log_fragment, container, false);
    adapter = new LogListAdapter(this);
    list.setAdapter(adapter);
    list.setOnItemClickListener(this);
    LogsManager.getInstance().addListener(this);
    return list;
  }

  @Override
  public void onDestroyView()
  {
    LogsManager.getInstance().removeListener(this);
    super.onDestroyView();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser)
  {
    super.setUserVisibleHint(isVisibleToUser);
    MainActivity activity = (MainActivity) getActivity();
    if (isVisibleToUser && activity != null)
    {
      activity.logDirty = false;
      activity.handler.post(this);
    }
  }

  // Entries may come from any thread: the list is refreshed on the UI thread
  public void onChanged()
  {
    MainActivity activity = (MainActivity) getActivity();
    if (activity != null)
      activity.handler.post(this);
  }

  public void onEntry(TimedValue entry)
  {
    MainActivity activity = (MainActivity) getActivity();
    if (!getUserVisibleHint() && activity != null)
      activity.logDirty = true;
  }

  public void run()
  {
    adapter.notifyDataSetChanged();
    MainActivity activity = (MainActivity) getActivity();
    if (activity != null && activity.pagerAdapter != null)
      activity.pagerAdapter.notifyDataSetChanged();
  }

  // Tapping an entry opens or closes its whole text
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    View content = view.findViewById(R.id.log_list_item_content);
    boolean expand = content.getVisibility() != View.VISIBLE;
    content.setVisibility(expand ? View.VISIBLE : View.GONE);
    if (expand)
      adapter.onItemExpanded(position);
    else
      adapter.onItemCollapsed(position);
  }
}
