/*
 * Shows the settings fragment named by the app description in R.id.fragmentSettingsPlaceholder and
 * keeps a reference to it. The fragment is created on first start or taken from the fragment
 * manager after recreation, so back presses can be forwarded to it. startOverviewListActivity
 * opens the overview activity and closes this one.
 */
package org.valrotor.baselib;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.valrotor.baselib.fragments.IBaseFragment;
import org.valrotor.baselib.instanceholder.std.AppDescriptionInstanceHolder;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.utils.FragmentHelper;

public class SettingsActivity extends FragmentActivity
{
	private IBaseFragment fragment = null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppLogger.traceActivityStart();
		AppLogger.traceMethodStart();
		// inflate layout
		setContentView(R.layout.activity_settings);
		// Created on first creation; after recreation fragment takes the restored one, so back
		// presses are still forwarded.
		if (savedInstanceState == null)
		{
			fragment = FragmentHelper.instantiateFragmentClass(AppDescriptionInstanceHolder.get().getSettingsFragment(), getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().replace(R.id.fragmentSettingsPlaceholder, (Fragment) fragment).commit();
		} else {
			fragment = (IBaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentSettingsPlaceholder);
		}
		
		AppLogger.traceMethodStop();
	}

	/**
	 * The View parameter gives this method the signature of a layout click handler. finish keeps
	 * settings out of the back stack behind the overview.
	 */
	public void startOverviewListActivity(View view)
	{
		startActivity(new Intent(this, AppDescriptionInstanceHolder.get().getOverviewActivity()));
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// The slide-out animation and the fragment notification come after super.onBackPressed, so
		// the fragment is told once the activity has begun finishing.
		super.onBackPressed();
		overridePendingTransition(R.anim.hold, R.anim.push_left_out);
		if (fragment != null)
		{
			fragment.onBackPressed();
		}
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		AppLogger.traceActivityStop();
	}

	@Override
	protected void onPause()
	{
		AppLogger.traceActivityPause();
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		AppLogger.traceActivityResume();
		super.onResume();
	}

}
