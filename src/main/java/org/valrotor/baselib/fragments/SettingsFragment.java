/*
 * Shows the preferences defined in R.xml.preferences and keeps the summaries of list preferences
 * showing the chosen entry. It listens for shared preference changes only between onResume and
 * onPause. Any change marks that the overview should reload. A language change also applies the
 * locale and recreates the activity. onBackPressed returns RESULT_OK with the reload extra once
 * anything has changed.
 */
package org.valrotor.baselib.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import org.valrotor.baselib.IMainOverviewActivity;
import org.valrotor.baselib.R;
import org.valrotor.baselib.helper.ActivityHelper;
import org.valrotor.baselib.helper.ApplicationContextHelper;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.manager.std.AppPreferencesManager;

/**
 * Settings fragment that uses preferences.xml to provide changeable settings.
 */
public class SettingsFragment extends PreferenceFragmentCompat implements IBaseFragment,
		SharedPreferences.OnSharedPreferenceChangeListener
{

	private boolean mReloadOverview = false;

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
	{
		addPreferencesFromResource(R.xml.preferences);
	}

	@Override
	public void onActivityCreated(@Nullable final Bundle savedInstanceState)
	{
		AppLogger.traceActivityStart();
		AppLogger.traceMethodStart();
		init();
		AppLogger.traceMethodStop();
		super.onActivityCreated(savedInstanceState);
	}

	protected void init()
	{
		// Sets the initial summaries; the change listener keeps them current afterwards.
		setSummaryForListPreference(AppPreferencesManager.PREF_LANGUAGE);
		setSummaryForListPreference(AppPreferencesManager.PREF_SORTING);
		setSummaryForListPreference(AppPreferencesManager.PREF_FONT_SCALING);
	}

	private void setSummaryForListPreference(String listPreferenceKey)
	{
		// The cast requires each key to name a ListPreference in the preferences XML.
		ListPreference pref = (ListPreference) findPreference(listPreferenceKey);
		// getEntry is the human-readable label of the current value, not the stored value.
		pref.setSummary(pref.getEntry());
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		AppLogger.logDebug("User preferences changed: " + key);

		// Set for every changed key, whether or not it affects the overview.
		mReloadOverview = true;

		if (AppPreferencesManager.PREF_LANGUAGE.equals(key))
		{
			// apply the new locale and recreate the activity
			ApplicationContextHelper.manipulateBaseContextForLocale(getContext());
			// The base context gets the new locale first, so the recreated activity shows it.
			getActivity().recreate();
		}

		// update summary labels
		Preference pref = findPreference(key);
		// Other preference types keep their summaries unchanged.
		if (pref instanceof ListPreference)
		{
			ListPreference listPref = (ListPreference) pref;
			// Set summary to be the user-description for the selected value
			listPref.setSummary(listPref.getEntry());
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		AppLogger.traceActivityStop();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		AppLogger.traceActivityResume();
		// Registered here and removed in onPause, so changes are only handled while the fragment
		// is resumed.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

		// In hosts that are not IMainOverviewActivity, the title and drawer are left untouched.
		if (getActivity() instanceof IMainOverviewActivity)
		{
			ActivityHelper.setToolbarTitle(this.getActivity(), R.string.sf_heading);
			((IMainOverviewActivity) this.getActivity()).selectNavDrawerItem(1);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		AppLogger.traceActivityPause();
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onBackPressed()
	{
		Intent result = new Intent();

		if (mReloadOverview)
		{
			result.putExtra(IOverviewFragment.BUNDLE_KEY_RELOAD_OVERVIEW, true);
		}

		// The result is always RESULT_OK; only the extra tells whether to reload.
		getActivity().setResult(Activity.RESULT_OK, result);
	}
}
