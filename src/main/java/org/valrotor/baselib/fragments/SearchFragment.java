/*
 * Runs a text search over module elements and shows the hits in the overview list inherited from
 * SubOverviewFragment. init takes the query from the hosting activity's ACTION_SEARCH intent into
 * mSearchTerm and makes the empty-state text clickable. fillList hands the search overview
 * description to the superclass, and row loading is answered by readRowElements using that term.
 * Clicking a row opens details. The details bundle carries the term and the elements manager of
 * the clicked item's module.
 */
package org.valrotor.baselib.fragments;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.valrotor.baselib.R;
import org.valrotor.baselib.db.IElementsManager;
import org.valrotor.baselib.db.std.ModulesDatabaseElementsManager;
import org.valrotor.baselib.description.IOverviewDescription;
import org.valrotor.baselib.helper.ActivityHelper;
import org.valrotor.baselib.instanceholder.std.OverviewMappingInstanceHolder;
import org.valrotor.baselib.instanceholder.std.SearchDescriptionMappingInstanceHolder;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.utils.IntentHelper;
import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.IRowItem;
import org.valrotor.baselib.view.std.NavigationHistory;

/**
 * Fragment for search
 */
public class SearchFragment extends SubOverviewFragment
{

	/**
	 * Stays null unless the activity was started with ACTION_SEARCH.
	 */
	protected String mSearchTerm = null;

	@Override
	protected void init()
	{
		super.init();
		// The term comes from the intent that started the hosting activity, not from fragment
		// arguments.
		Intent intent = getActivity().getIntent();

		// Other actions leave mSearchTerm null and the empty text unchanged.
		if (Intent.ACTION_SEARCH.equals(intent.getAction()))
		{
			mSearchTerm = intent.getStringExtra(SearchManager.QUERY);
			AppLogger.logDebug("Searching for: " + mSearchTerm);

			// set nice message - inform the user about the search
			TextView srfEmptyText = (TextView) mEmptyView.findViewById(R.id.srf_empty_text);
			// The term is formatted into srf_empty, so the user sees what was searched.
			srfEmptyText.setText(getString(R.string.srf_empty, mSearchTerm));

			// additional listener to ask for help
			srfEmptyText.setOnClickListener(new OnEmptyTextClickListener());
		}

	}

	@Override
	protected IElementsManager initializeElementsManager(IOverviewDescription overviewDescription)
	{
		// The description is ignored; search always uses a ModulesDatabaseElementsManager on the
		// application context.
		return new ModulesDatabaseElementsManager(getActivity().getApplicationContext());
	}

	@Override
	public void fillList(NavigationHistory searchhistory)
	{
		IOverviewDescription overviewDescription = OverviewMappingInstanceHolder.get().getSearchOverview();

		// delegate all to the nice super method
		// Passing null lets the super method load rows itself, which ends up in readRowElements.
		fillList(null, overviewDescription, searchhistory);
	}

	/*
	 * Zeile wurde geklickt - Detailseite anzeigen
	 */
	@Override
	public void onOverviewRowItemClicked(View view, IRowItem item, int position)
	{
		// Keeps the item's module so prepareDetailsBundle can resolve that module's own overview.
		final SelectedItem selectedItem = new SelectedItem(item.getId(), position, item.getModule());
		showDetails(getCurrentOverviewDescription(), selectedItem);
	}

	/*
	 * read all elements with search term
	 */
	@Override
	protected List<IRowElement> readRowElements(Long id, IOverviewDescription overviewDescription, String language)
	{
		SearchDescriptionMappingInstanceHolder.get().getElementsManagersForSearch();
		// id and overviewDescription are not used; the rows depend only on mSearchTerm and
		// language.
		return mElementsManager.findOverviewElements(mSearchTerm, language);
	}

	@Override
	protected Bundle prepareDetailsBundle(IOverviewDescription overviewDescription, SelectedItem selectedItem)
	{
		// Starts from the superclass bundle and then adds the search-specific entries.
		Bundle bundle = super.prepareDetailsBundle(overviewDescription, selectedItem);
		bundle.putString(IDetailsFragment.BUNDLE_KEY_SEARCH_TERM, mSearchTerm);
		IOverviewDescription selectedOverview = OverviewMappingInstanceHolder.get().getOverview(
				selectedItem.selectedModule);
		// Falls back when the item's module has no mapped overview.
		if (selectedOverview == null)
		{
			selectedOverview = OverviewMappingInstanceHolder.get().getDefaultOverview();
		}

		// Stored with putSerializable, so the elements manager must be Serializable.
		bundle.putSerializable(IDetailsFragment.BUNDLE_KEY_ELEMENTS_MANAGER, selectedOverview.getElementsManager());

		return bundle;
	}

	@Override
	protected boolean isMainOverviewVisible()
	{
		return false;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// update title to searching label
		ActivityHelper.setToolbarTitle(this.getActivity(), R.string.slac_search_results);
	}

	@Override
	protected Integer getEmptyViewLayoutResource()
	{
		// A search-specific empty layout, which contains the srf_empty_text view used in init.
		return R.layout.empty_searchresults_view;
	}

	@Override
	protected Integer getEmptyViewLayoutId()
	{
		return R.id.empty_view;
	}

	/**
	 * Empty view click listener to invoke sending an email for search
	 *
	 */
	private class OnEmptyTextClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			// The subject is formatted with the app name; the body is list_empty_initial when
			// there is no term, and otherwise VNF_email_text with the term.
			Intent intent = IntentHelper.getSendEmailIntent(
					String.format(getString(R.string.VNF_email_subject), getString(R.string.app_name)),
					mSearchTerm == null ? getString(R.string.list_empty_initial) : getString(R.string.VNF_email_text,
							mSearchTerm), getActivity().getApplicationContext());
			// When no email intent is available, the click does nothing.
			if (intent != null)
			{
				getActivity().startActivity(Intent.createChooser(intent, getString(R.string.title_chooser)));
			}
		}
	}

	/**
	 * super is not called, so this fragment adds no menu items.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// do not add menu options here
	}

}
