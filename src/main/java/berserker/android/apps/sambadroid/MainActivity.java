package berserker.android.apps.sambadroid;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.WindowManager;
import android.widget.ListView;

import berserker.android.corelib.RootAccess;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class MainActivity extends IDaemonActivity {
	final Handler handler = new Handler();
	DrawerItem[] items = null;
	DrawerItemAdapter drawerListAdapter = null;
	DrawerLayout drawerLayout = null;
	ListView drawerList = null;
	ActionBarDrawerToggle drawerToggle = null;
	MainPagerAdapter pagerAdapter = null;
	//Set while the log has entries the user has not seen
	boolean logDirty = false;
	private MainActivityStatus statusFragment = null;
	private BillingHelper billingHelper = null;

	@Override
	public RemoteCallback createDaemonInfo() {
		return new UiPoster(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);

		Preferences prefs = getSettings();
		prefs.checkConnectionType();
		if((Boolean) prefs.getScreenWakeLock().getValue()) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		//Drawer with the screens the main screen opens
		applyProState(false);
		drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
		drawerList = (ListView) findViewById(R.id.main_drawer_list);
		drawerListAdapter = new DrawerItemAdapter(this);
		drawerList.setAdapter(drawerListAdapter);
		drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.drawable.ic_drawer_dark, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawerLayout.setDrawerListener(new MainDrawerListener(this));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		//Pager with the Status and Log pages
		if(savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.main_frame, new MainFragment()).commit();

		if(!RootAccess.isRooted()) {
			new AlertDialog.Builder(this)
				.setTitle(R.string.main_no_root_title)
				.setMessage(R.string.main_no_root_message)
				.setPositiveButton(R.string.main_no_root_info, new RootingInfoListener(this))
				.setNegativeButton(R.string.button_ok, new DismissDialogListener(this))
				.show();
		}

		if((Boolean) prefs.getAutoStartService().getValue()) startService(new Intent(this, SambaService.class).putExtra("START", true));

		billingHelper = LicenseStore.newStore(this);
		billingHelper.queryInventory(new MainLicenseCallback(this));
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		drawerToggle.syncState();
	}

	@Override
	protected void onDestroy() {
		checkPurchase(null);
		super.onDestroy();
	}

	void initPager() {
		pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
		((ViewPager) findViewById(R.id.main_pager)).setAdapter(pagerAdapter);
	}

	void onFragmentAttached(MainActivityStatus fragment) {
		statusFragment = fragment;
		refreshState();
	}

	//Drawer items: the upgrade only while unpaid
	void applyProState(boolean refresh) {
		boolean pro = LicenseStore.isEnabled(this);
		items = new DrawerItem[pro ? 2 : 3];
		items[0] = new DrawerItem(this, R.drawable.settings_light, R.string.main_activity_menu_edit_options, OptionsActivity.class);
		items[1] = new DrawerItem(this, R.drawable.help_light, R.string.main_drawer_help, HelpActivity.class);
		if(!pro) items[2] = new DrawerItem(this, R.drawable.market_light, R.string.main_drawer_upgrade, PurchaseActivity.class);
		if(refresh) drawerListAdapter.notifyDataSetChanged();
	}

	//The licence query is answered: billing is no longer needed
	void checkPurchase(com.android.vending.b.o inventory) {
		if(billingHelper != null) billingHelper.dispose();
		billingHelper = null;
	}

	void refreshBindingState() {
		supportInvalidateOptionsMenu();
		refreshState();
	}

	void refreshState() {
		if(statusFragment != null) statusFragment.updateStatus(getSettings(), getStatus(), RootAccess.isRooted());
	}

	void showNotification(int code, String message) {
		SambaDroidApplication.showAlert(this, message, null);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		super.onServiceConnected(name, service);
		refreshBindingState();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		super.onServiceDisconnected(name);
		refreshBindingState();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		super.onSharedPreferenceChanged(sharedPreferences, key);
		handler.post(new MainRefreshStateRunnable(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main_activity_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	//Start while stopped, stop while started
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		int status = getStatus();
		menu.findItem(R.id.main_activity_menu_start).setVisible(service != null && status == 4);
		menu.findItem(R.id.main_activity_menu_stop).setVisible(service != null && status == 2);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			switch(item.getItemId()) {
				case android.R.id.home:
					if(drawerLayout.isDrawerOpen(drawerList)) drawerLayout.closeDrawer(drawerList);
					else drawerLayout.openDrawer(drawerList);
					return true;
				case R.id.main_activity_menu_start:
					if(service != null) service.start();
					return true;
				case R.id.main_activity_menu_stop:
					if(service != null) service.stop();
					return true;
				case R.id.main_activity_menu_edit_options:
					startActivity(new Intent(this, OptionsActivity.class));
					return true;
			}
		} catch(RemoteException e) {
		}
		return super.onOptionsItemSelected(item);
	}
}
