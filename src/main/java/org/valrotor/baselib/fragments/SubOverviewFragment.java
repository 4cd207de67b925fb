package org.valrotor.baselib.fragments;

import java.util.List;

import org.valrotor.baselib.description.IOverviewDescription;
import org.valrotor.baselib.view.IRowElement;

/**
 * Sub overview fragment. used to implement a detail view with nested overview activity. Allows you to enable back
 * navigation in an overview activity.
 * 
 */
public class SubOverviewFragment extends MainOverviewFragment
{

	@Override
	protected void init()
	{
		super.init();

		// Runs after the parent init so the parent activity is set up when the back icon is shown.
		getParentActivity().showBackIcon();
	}

	@Override
	protected void updateViewAdapters(IOverviewDescription overviewDescription, List<IRowElement> rows)
	{
		super.updateViewAdapters(overviewDescription, rows);
	}

	/**
	 * Has a side effect: the details fragment is hidden and true is returned so the default back
	 * handling does not run as well.
	 */
	@Override
	public boolean isOnBackPressAllowed()
	{
		// fall back into main view (always available)
		getParentActivity().hideDetailsFragment();
		// already handled - don't back press twice
		return true;
	}

}
