/*
 * Shows one details fragment on its own screen when the device is not a tablet in landscape; in
 * the dual-panel layout it closes itself, because the overview activity shows details there.
 * onCreate initializes the configuration and detail-view mapping holders. On first creation it
 * builds the fragment named by the intent extras; after recreation it takes the one the fragment
 * manager restored. Either way it keeps the fragment in detailsFragment. Back presses from both
 * the hardware key and the toolbar up arrow go through onBackPressed, which forwards them to that
 * fragment before the activity closes. Requests to open further details are handed to
 * ActivityHelper along with the current dual-panel state.
 */
package org.valrotor.baselib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import org.valrotor.baselib.fragments.IDetailsFragment;
import org.valrotor.baselib.helper.ActivityHelper;
import org.valrotor.baselib.helper.ApplicationContextHelper;
import org.valrotor.baselib.instanceholder.std.AppConfigurationInstanceHolder;
import org.valrotor.baselib.instanceholder.std.DetailviewMappingInstanceHolder;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.utils.FragmentHelper;

public class DetailsActivity extends AppCompatActivity implements IDetailsActivity
{
	private TextView		detailsTitle;
	/**
	 * Fragment in R.id.detailsFragment that receives back-press notifications; it is null only if
	 * findFragmentById finds nothing after recreation.
	 */
	private IDetailsFragment detailsFragment = null;

	// //////////////////////////////////////////////////////////////////////////////////////////
	//// Superclass overrides (Activity lifecycle, etc.)
	// //////////////////////////////////////////////////////////////////////////////////////////

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// if this layout should be treated as dual panel, nothing should display here
		if (isDualPanelLayout()) {
			finish();
		}

		AppLogger.traceActivityStart();
		AppLogger.traceMethodStart();

		// initialize instance holders
		AppConfigurationInstanceHolder.initialize(getApplicationContext());
		DetailviewMappingInstanceHolder.initialize(getApplicationContext());

		// inflate layout
		setContentView(R.layout.activity_details);

		// get fragment, if set by intent
		Bundle intentExtras = getIntent().getExtras();
		// On recreation the fragment manager restores the fragment itself, and detailsFragment
		// takes the restored one so back presses are still forwarded to it.
		if (savedInstanceState == null)
		{
			// ActivityHelper reads the fragment class from the intent extras, and the same extras
			// are handed to the new fragment instance.
			Class<? extends IDetailsFragment> detailsFragmentClass = ActivityHelper.getDetailsFragmentClass(intentExtras);
			detailsFragment = FragmentHelper.instantiateFragmentClass(detailsFragmentClass, intentExtras);
			getSupportFragmentManager().beginTransaction().replace(R.id.detailsFragment, (Fragment) detailsFragment).commit();
		} else {
			detailsFragment = (IDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.detailsFragment);
		}

		init();

		updateTitle(intentExtras);

		AppLogger.traceMethodStop();
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(ApplicationContextHelper.manipulateBaseContextForLocale(newBase));
	}

	private void init() {
		ActivityHelper.registerSupportActionBar(this);
		// The up arrow shown here is handled in onOptionsItemSelected as a back press.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/** Updates title, taking into account a given bundle. */
	private void updateTitle(Bundle extras) {
		// -1 means no title. With extras holding an int under BUNDLE_KEY_DETAILS_TITLE, the
		// toolbar gets that value. Null extras, a missing key or a stored -1 leave the toolbar
		// title untouched.
		int title = -1;
		if (extras != null && extras.containsKey(BUNDLE_KEY_DETAILS_TITLE)) {
			title = extras.getInt(BUNDLE_KEY_DETAILS_TITLE);
		}
		if (title != -1) {
			ActivityHelper.setToolbarTitle(this, title);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	//// IDetailsActivity
	// //////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void startDetailsFragment(Class<? extends IDetailsFragment> detailsFragmentClass, Bundle extras, boolean startNewActivity) {
		ActivityHelper.startDetailsFragment(this, detailsFragmentClass, extras, isDualPanelLayout(), startNewActivity);
	}

	@Override
	public void startDetailsFragment(Class<? extends IDetailsFragment> detailsFragmentClass, Bundle extras, int requestCode, boolean startNewActivity) {
		ActivityHelper.startDetailsFragment(this, detailsFragmentClass, extras, requestCode, isDualPanelLayout(), startNewActivity);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to whatever fragment sits in R.id.detailsFragment before the activity's own
		// handling.
		getSupportFragmentManager().findFragmentById(R.id.detailsFragment).onActivityResult(requestCode, resultCode, data);

		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void setExtrasForIntent(Intent requestIntent) {}

	// //////////////////////////////////////////////////////////////////////////////////////////
	//// Action bar and related
	// //////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar up arrow is treated like the back key, so the animation and the fragment
		// notification in onBackPressed apply to it too.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// The slide-out animation is requested first. The fragment is notified next, so it can
		// react before super.onBackPressed closes the activity.
		overridePendingTransition(R.anim.hold, R.anim.push_right_out);

		if (detailsFragment != null) {
			detailsFragment.onBackPressed();
		}

		super.onBackPressed();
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
		// Dual-panel requires both tablet and landscape; a tablet in portrait or a phone in
		// landscape uses this single-panel activity.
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
