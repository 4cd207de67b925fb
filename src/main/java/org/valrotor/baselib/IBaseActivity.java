package org.valrotor.baselib;

import android.os.Bundle;

import org.valrotor.baselib.fragments.IDetailsFragment;

/**
 * Shared contract of the overview and details activities for opening details views and querying
 * the layout mode.
 */
public interface IBaseActivity {

	/** Starts new details view. */
	void startDetailsFragment(Class<? extends IDetailsFragment> detailsFragmentClass, Bundle extras, boolean startNewActivity);

	/** Starts new details view. */
	void startDetailsFragment(Class<? extends IDetailsFragment> detailsFragmentClass, Bundle extras, int requestCode, boolean startNewActivity);

	/** @return <code>true</code> if activity is in landscape mode. */
	boolean isLandscape();

	/** @return <code>true</code> if activity runs on a tablet. */
	boolean isTabletMode();

	/** @return <code>true</code> if this activity is in a dual layout mode. */
	boolean isDualPanelLayout();
}
