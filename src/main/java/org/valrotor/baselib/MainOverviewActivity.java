/*
 * Hosts the main screen: a navigation drawer, a main toolbar and an overview fragment container.
 * In the dual-panel layout (tablet in landscape) it also has a details placeholder with its own
 * toolbar. onCreate initializes the four configuration holders and wires the drawer and toolbars
 * in init. Only on first creation does it load the overview fragment; subclasses can swap that
 * fragment by overriding loadActivityFragment. Drawer selections and changeFragment replace the
 * content of R.id.overviewFragment, and details requests go to ActivityHelper with the current
 * dual-panel state. Fragments call back through the IMainOverviewActivity methods to switch
 * between the drawer icon and a back arrow, fill or clear the details toolbar and hide the details
 * fragment.
 */
package org.valrotor.baselib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import org.valrotor.baselib.fragments.IBaseFragment;
import org.valrotor.baselib.fragments.IDetailsFragment;
import org.valrotor.baselib.fragments.IEmptyDetailsFragment;
import org.valrotor.baselib.fragments.IOverviewFragment;
import org.valrotor.baselib.helper.ActivityHelper;
import org.valrotor.baselib.helper.ApplicationContextHelper;
import org.valrotor.baselib.instanceholder.std.AppConfigurationInstanceHolder;
import org.valrotor.baselib.instanceholder.std.AppDescriptionInstanceHolder;
import org.valrotor.baselib.instanceholder.std.DetailviewMappingInstanceHolder;
import org.valrotor.baselib.instanceholder.std.OverviewMappingInstanceHolder;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.utils.FragmentHelper;

public class MainOverviewActivity extends AppCompatActivity implements IMainOverviewActivity {

	private DrawerLayout			mDrawerLayout;
	private Toolbar					mMainToolbar;
	private Toolbar					mDetailsToolbar;
	private NavigationView			mNavigationView;
	private ActionBarDrawerToggle	mDrawerToggle;

	private Class<?> detailsActivity = null;

	// //////////////////////////////////////////////////////////////////////////////////////////
	//// Superclass overrides (Activity lifecycle, etc.)
	// //////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppLogger.traceActivityStart();
		AppLogger.traceMethodStart();

		// inflate layout
		setContentView(R.layout.activity_overview);

		// initialize instance holder
		AppDescriptionInstanceHolder.initialize(getApplicationContext());
		// All four holders are set up before loadActivityFragment, which reads the overview
		// fragment class from AppDescriptionInstanceHolder.
		AppConfigurationInstanceHolder.initialize(getApplicationContext());
		OverviewMappingInstanceHolder.initialize(getApplicationContext());
		DetailviewMappingInstanceHolder.initialize(getApplicationContext());

		init();

		// After recreation the fragment manager restores the overview fragment itself, so loading
		// again would replace the restored one and lose its state.
		if(savedInstanceState == null) {
			loadActivityFragment(getIntent().getExtras());
		}

		AppLogger.traceMethodStop();
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(ApplicationContextHelper.manipulateBaseContextForLocale(newBase));
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	//// Initialize
	// //////////////////////////////////////////////////////////////////////////////////////////

	protected void init() {
		mNavigationView = (NavigationView) findViewById(R.id.navigation_drawer_view);
		// The listener uses mDrawerLayout to close the drawer. That field is assigned further down
		// in this method, before any selection can arrive.
		mNavigationView.setNavigationItemSelectedListener(getNavigationItemSelectedListener());

		mMainToolbar = (Toolbar) findViewById(R.id.toolbar);
		ActivityHelper.registerSupportActionBar(this);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.navigation_drawer);
		// syncState runs after the toggle is registered, so the drawer icon matches the drawer's
		// current open or closed state.
		mDrawerToggle = getActionBarDrawerToggle(mDrawerLayout, mMainToolbar);
		mDrawerLayout.addDrawerListener(mDrawerToggle);
		mDrawerToggle.syncState();

		// If the inflated layout has no details toolbar, findViewById leaves this field null; the
		// methods that use it first check isDualPanelLayout.
		mDetailsToolbar = (Toolbar) findViewById(R.id.detailsToolbar);
	}

	/** Loads the fragment for this activity. Per default the overview fragment is loaded. */
	protected void loadActivityFragment(Bundle extras) {
		// The new fragment also receives this activity's intent extras.
		Class<? extends IOverviewFragment> overviewFragmentClass = AppDescriptionInstanceHolder.get().getOverviewFragment();
		IOverviewFragment overviewFragment = FragmentHelper.instantiateFragmentClass(overviewFragmentClass, extras);
		getSupportFragmentManager().beginTransaction().replace(R.id.overviewFragment, (Fragment) overviewFragment).commit();
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	//// Navigation
	// //////////////////////////////////////////////////////////////////////////////////////////

	protected NavigationView.OnNavigationItemSelectedListener getNavigationItemSelectedListener() {
		return new NavigationView.OnNavigationItemSelectedListener() {

			@Override
			public boolean onNavigationItemSelected(MenuItem menuItem) {
				// Each tap flips the item's checked state, so tapping an entry that is already
				// checked unchecks it.
				if (menuItem.isChecked()) {
					menuItem.setChecked(false);
				}
				else {
					menuItem.setChecked(true);
				}

				mDrawerLayout.closeDrawers();

				// The chosen fragment replaces the overview and goes on the back stack, so back
				// returns to the previous screen.
				Fragment fragment = getFragmentForMenuEntry(menuItem);
				FragmentManager fragmentManager = getSupportFragmentManager();
				fragmentManager.beginTransaction().replace(R.id.overviewFragment, fragment).addToBackStack(null).commit();

				return true;
			}
		};
	}

	/**
	 * Maps the overview, settings and info drawer entries to fragment classes from
	 * AppDescriptionInstanceHolder, each built with this activity's intent extras. Any other item
	 * id yields null. Subclasses can override this to handle more entries.
	 */
	protected Fragment getFragmentForMenuEntry(MenuItem menuItem) {
		IBaseFragment fragment = null;
		if (menuItem.getItemId() == R.id.navdraw_overview) {
			fragment = FragmentHelper.instantiateFragmentClass(AppDescriptionInstanceHolder.get().getOverviewFragment(),
				getIntent().getExtras());
		}
		else if (menuItem.getItemId() == R.id.navdraw_settings) {
			fragment = FragmentHelper.instantiateFragmentClass(AppDescriptionInstanceHolder.get().getSettingsFragment(),
				getIntent().getExtras());
		}
		else if (menuItem.getItemId() == R.id.navdraw_info) {
			fragment = FragmentHelper.instantiateFragmentClass(AppDescriptionInstanceHolder
				.get().getReferencesFragment(),
				getIntent().getExtras());
		}

		return (Fragment) fragment;
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	//// IMainOverviewActivity
	// //////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void changeFragment(Fragment fragment, boolean addToBackStack) {
		// Unlike drawer navigation, here the caller decides whether back can undo the replacement.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(R.id.overviewFragment, fragment);
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}

	protected ActionBarDrawerToggle getActionBarDrawerToggle(DrawerLayout drawerLayout, Toolbar toolbar) {
		// The two string resources are the accessibility descriptions for opening and closing the
		// drawer. Subclasses can override this to supply other drawer callbacks; the default ones
		// add nothing to super.
		return new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open_content_descr, R.string.drawer_close_content_descr) {
			@Override
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
			}
		};
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	//// Details handling
	// //////////////////////////////////////////////////////////////////////////////////////////

	/** Returns the class of this activity. */
	public Class<?> getListActivityClass() {
		return this.getClass();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Activity results go first to the fragment in the overview container, then to the
		// activity's normal handling.
		getSupportFragmentManager().findFragmentById(R.id.overviewFragment).onActivityResult(requestCode, resultCode, data);

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void startDetailsFragment(Class<? extends IDetailsFragment> detailsFragment, Bundle extras, boolean startNewActivity) {
		// isDualPanelLayout is evaluated on every call, so it follows the current orientation.
		ActivityHelper.startDetailsFragment(this, detailsFragment, extras, isDualPanelLayout(), startNewActivity);
	}

	@Override
	public void startDetailsFragment(Class<? extends IDetailsFragment> detailsFragment, Bundle extras, int requestCode, boolean startNewActivity) {
		ActivityHelper.startDetailsFragment(this, detailsFragment, extras, requestCode, isDualPanelLayout(), startNewActivity);
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	//// Action bar and related
	// //////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onBackPressed() {
		// An IOverviewFragment can veto back navigation through isOnBackPressAllowed; returning
		// false leaves the activity and back stack unchanged. Any other IBaseFragment is only
		// notified, and back proceeds. An empty container, or a fragment of neither type, leaves
		// backPressIsAllowed true.
		Fragment overviewFragment = getSupportFragmentManager().findFragmentById(R.id.overviewFragment);
		boolean backPressIsAllowed = true;
		if (overviewFragment instanceof IOverviewFragment) {
			backPressIsAllowed = ((IOverviewFragment) overviewFragment).isOnBackPressAllowed();
		}
		else if (overviewFragment instanceof IBaseFragment) {
			((IBaseFragment) overviewFragment).onBackPressed();
		}
		if (backPressIsAllowed) {
			super.onBackPressed();
		}
	}

	@Override
	public void hideDetailsFragment() {
		if (isDualPanelLayout()) {
			// Only a real details fragment is removed; an IEmptyDetailsFragment stays. The details
			// toolbar menu is cleared with it so no stale actions remain. In the single-panel
			// layout nothing happens.
			Fragment currentDetailsFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentDetailsPlaceholder);
			if (currentDetailsFragment instanceof IDetailsFragment && ! (currentDetailsFragment instanceof IEmptyDetailsFragment)) {
				getDetailsToolbar().getMenu().clear();
				getSupportFragmentManager().beginTransaction().remove(currentDetailsFragment).commit();
			}
		}
	}

	@Override
	public void showHomeIcon() {
		// Brings back the drawer indicator; this is the counterpart of showBackIcon.
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getmDrawerToggle().setDrawerIndicatorEnabled(true);
	}

	@Override
	public void showBackIcon() {
		// With the drawer indicator disabled, the toggle no longer opens the drawer. This listener
		// sends arrow taps to onBackPressed, where the overview fragment can still veto them.
		getmDrawerToggle().setToolbarNavigationClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		getmDrawerToggle().setDrawerIndicatorEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void inflateDetailsToolbar(int menuResourceId, final Fragment detailsFragment) {
		// Acts only in the dual-panel layout, where the details toolbar is used; otherwise the
		// call does nothing.
		if (isDualPanelLayout()) {
			getDetailsToolbar().getMenu().clear();
			getDetailsToolbar().inflateMenu(menuResourceId);
			// That toolbar is not the activity's action bar, so its item clicks are passed to the
			// given fragment's onOptionsItemSelected by hand.
			getDetailsToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem menuItem) {
					return detailsFragment.onOptionsItemSelected(menuItem);
				}
			});
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	//// Navigation drawer and toolbar handling
	// //////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void selectNavDrawerItem(int index) {
		// index is a position in the drawer menu, not an item id. Checking an item here does not
		// go through the selection listener, so no fragment is replaced.
		mNavigationView.getMenu().getItem(index).setChecked(true);
	}

	public ActionBarDrawerToggle getmDrawerToggle() {
		return mDrawerToggle;
	}

	public Toolbar getMainToolbar() {
		return mMainToolbar;
	}

	public Toolbar getDetailsToolbar() {
		return mDetailsToolbar;
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	//// IBaseActivity
	// //////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public boolean isTabletMode() {
		return ActivityHelper.isTabletMode(getApplicationContext());
	}

	@Override
	public boolean isLandscape() {
		return ActivityHelper.isLandscape(getApplicationContext());
	}

	@Override
	public boolean isDualPanelLayout() {
		// Same rule as the details activity: both tablet and landscape are needed for the
		// dual-panel layout.
		return this.isTabletMode() && this.isLandscape();
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	//// Utils
	// //////////////////////////////////////////////////////////////////////////////////////////

	@Override
	protected void onPause() {
		AppLogger.traceActivityPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		AppLogger.traceActivityResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		AppLogger.traceActivityStop();
		super.onDestroy();
	}
}
