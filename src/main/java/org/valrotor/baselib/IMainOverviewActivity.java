package org.valrotor.baselib;

import android.support.v4.app.Fragment;

/**
 * Operations overview fragments call on their hosting activity to swap content and drive the
 * toolbars.
 */
public interface IMainOverviewActivity extends IBaseActivity {

	void changeFragment(Fragment fragment, boolean addToBackStack);

	/** Hides details fragment, if any. */
	void hideDetailsFragment();

	void showHomeIcon();

	void showBackIcon();

	/** Clears toolbar menu and inflates the given resource id. */
	void inflateDetailsToolbar(int menuResourceId, Fragment fragment);

	/** Selects a menu entry from navigation drawer.
	 * @param index
	 *            Selects a menu entry the given index. */
	void selectNavDrawerItem(int index);

}
