/*
 * Shows a drill-down list of row elements in a RecyclerView and moves one level deeper when a row
 * that has children is clicked. Four stacks (navigation history, selected key, selected module,
 * selected index) always grow and shrink together through push and pop. Their top entries pick the
 * overview description, which supplies the elements manager, datasource manager, adapter, layout
 * manager and decorators that fillList uses to read, decorate and show the rows. Clicking a row
 * with no children either opens a sub overview fragment, passing the stacks in its arguments, or
 * starts a details fragment through the parent activity. The stacks are saved to the instance
 * state bundle and restored in onActivityCreated before the first fill.
 */
package org.valrotor.baselib.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.valrotor.baselib.IMainOverviewActivity;
import org.valrotor.baselib.R;
import org.valrotor.baselib.adapter.IOverviewQuickNavAdapter;
import org.valrotor.baselib.adapter.IOverviewQuickNavClickListener;
import org.valrotor.baselib.adapter.IOverviewRowElementsAdapter;
import org.valrotor.baselib.adapter.IOverviewRowItemClickListener;
import org.valrotor.baselib.adapter.std.OverviewQuickNavAdapter;
import org.valrotor.baselib.components.ModifiedRecyclerView;
import org.valrotor.baselib.conf.InstantiationHelper;
import org.valrotor.baselib.db.IDatasourceManager;
import org.valrotor.baselib.db.IElementsManager;
import org.valrotor.baselib.description.IOverviewDescription;
import org.valrotor.baselib.exceptions.ElementsManagerException;
import org.valrotor.baselib.helper.ActivityHelper;
import org.valrotor.baselib.helper.LayoutManagerHelper;
import org.valrotor.baselib.instanceholder.std.DetailviewMappingInstanceHolder;
import org.valrotor.baselib.instanceholder.std.OverviewMappingInstanceHolder;
import org.valrotor.baselib.layoutmanager.std.OverviewSpanSizeLookup;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.manager.std.AppPreferencesManager;
import org.valrotor.baselib.utils.FragmentHelper;
import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.IRowItem;
import org.valrotor.baselib.view.decorators.IRowElementsDecorator;
import org.valrotor.baselib.view.std.NavigationHistory;
import org.valrotor.baselib.view.std.RowHeader;

/**
 * Fragment in tablet-mode scenario, the main layout or the fragment that is
 * inflated in smartphone-mode scenario as the main application view
 * 
 */
public class MainOverviewFragment extends Fragment implements IOverviewFragment,
		IOverviewRowItemClickListener, IOverviewQuickNavClickListener {

	protected ModifiedRecyclerView mOverviewListView = null;
	protected IOverviewRowElementsAdapter mOverviewListViewAdapter = null;
	protected RecyclerView.LayoutManager mLayoutManager = null;
	protected RecyclerView mSectionsQuickNavListView = null;
	protected IOverviewQuickNavAdapter mSectionsQuickNavListViewAdapter = null;
	protected IElementsManager mElementsManager = null;
	protected IDatasourceManager mDatasourceManager = null;
	/**
	 * One entry per level drilled into, holding the clicked item and the scroll position to return
	 * to; isMainOverviewVisible requires it to be empty exactly when mSelectedIndexQueue is empty.
	 */
	protected Deque<NavigationHistory> mNavigationHistory = null;
	/**
	 * The module, index and key stacks are pushed and popped together with mNavigationHistory;
	 * their tops name the current level, and the index stack is joined into a path by
	 * createSelectedIndexPath.
	 */
	protected Deque<String> mSelectedModuleQueue = null;
	protected Deque<Integer> mSelectedIndexQueue = null;
	protected Deque<Long> mSelectedKeyQueue = null;
	/**
	 * Item whose details were last shown, set by showDetails and saved in onSaveInstanceState so
	 * onActivityCreated can reopen its details in tablet mode.
	 */
	protected String mLastSelectedModule = null;
	protected Integer mLastSelectedIndex = null;
	protected Long mLastSelectedKey = null;
	/**
	 * True only when the activity has a details placeholder and it is visible.
	 */
	protected boolean mIsDualPanelLayout = false;
	protected boolean entryClicked = false;
	protected Toolbar toolbar = null;
	protected TextView mToolbarTitle = null;
	/**
	 * Stays null unless a subclass returns non-null values from both getEmptyViewLayoutResource
	 * and getEmptyViewLayoutId.
	 */
	protected View mEmptyView = null;

	public MainOverviewFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// renderOptionsMenu returns true here, so the toolbar menu is shown unless a subclass
		// overrides it.
		if (renderOptionsMenu()) {
			setHasOptionsMenu(true);
		}
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				getFragmentLayoutResource(), container, false);
		// Both getters return null in this class, so the empty view is inflated only for
		// subclasses that override both.
		if (getEmptyViewLayoutResource() != null
				&& getEmptyViewLayoutId() != null) {
			// Inflating with attach set to true returns rootView itself, so the id lookup searches
			// the whole fragment layout.
			View emptyView = inflater.inflate(getEmptyViewLayoutResource(),
					rootView, true);
			mEmptyView = emptyView.findViewById(getEmptyViewLayoutId());
		}
		return rootView;
	}

	protected int getFragmentLayoutResource() {
		return R.layout.fragment_overview;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AppLogger.traceActivityStart();
		AppLogger.traceMethodStart();
		// init must run first: it creates the empty stacks that a restored bundle or the arguments
		// then replace.
		init();

		boolean savedStateRestored = false;
		if (savedInstanceState != null) {
			onRestoreSavedInstanceState(savedInstanceState);
			savedStateRestored = true;
		}
		// Arguments apply only when no saved state was restored, since the saved state holds the
		// same keys with the later navigation. A sub overview receives its navigation queues this way.
		if (!savedStateRestored && getArguments() != null) {
			onRestoreSavedInstanceStateFromArguments(getArguments());
		}
		// The list is filled here with the current level's key and description unless the
		// activity's intent carries BUNDLE_KEY_RELOAD_OVERVIEW set to true, in which case no fill
		// happens here.
		if (!shouldReloadRowElements(getActivity().getIntent())) {
			fillList(null);
		}
		// In tablet mode the details pane is reopened for the item that was shown before the state
		// was saved, but only when key, index and module were all restored.
		if (savedStateRestored && mLastSelectedIndex != null
				&& mLastSelectedKey != null && mLastSelectedModule != null
				&& getParentActivity().isTabletMode()) {
			SelectedItem item = new SelectedItem(mLastSelectedKey,
					mLastSelectedIndex, mLastSelectedModule);
			showDetails(getCurrentOverviewDescription(), item);
			// showDetails has just stored these values again, so they are cleared to keep a later
			// save from reopening the same item.
			mLastSelectedKey = null;
			mLastSelectedIndex = null;
			mLastSelectedModule = null;
		}
		AppLogger.traceMethodStop();
	}

	protected void init() {
		// Views are looked up in the activity, not in this fragment's root, so the activity layout
		// must contain overview_list_view; the quick nav view may be absent.
		mOverviewListView = (ModifiedRecyclerView) getActivity().findViewById(
				R.id.overview_list_view);
		mSectionsQuickNavListView = (RecyclerView) getActivity().findViewById(
				R.id.sections_quick_nav_view);
		View detailsPlaceholder = getActivity().findViewById(
				R.id.fragmentDetailsPlaceholder);
		mIsDualPanelLayout = detailsPlaceholder != null
				&& detailsPlaceholder.getVisibility() == View.VISIBLE;
		mToolbarTitle = (TextView) getActivity().findViewById(
				R.id.toolbar_subtitle);

		mOverviewListView.setHasFixedSize(true);
		if (mSectionsQuickNavListView != null) {
			mSectionsQuickNavListView.setHasFixedSize(true);
		}
		// Empty stacks mean the main overview is shown; restored state or arguments may replace
		// them in onActivityCreated.
		mNavigationHistory = new ArrayDeque<NavigationHistory>();
		mSelectedIndexQueue = new ArrayDeque<Integer>();
		mSelectedKeyQueue = new ArrayDeque<Long>();
		mSelectedModuleQueue = new ArrayDeque<String>();
		getParentActivity().showHomeIcon();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result from the details screen that asks for a reload rebuilds the
		// rows, and the navigation stacks stay unchanged.
		if (requestCode == DETAILS_REQUEST_CODE
				&& resultCode == Activity.RESULT_OK) {
			if (shouldReloadRowElements(data)) {
				rebuildOverviewRowItems(getCurrentlySelectedKey(),
						getCurrentOverviewDescription());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private boolean shouldReloadRowElements(Intent data) {
		// Returns false for a null intent, for an intent without extras, or when the reload flag
		// is missing.
		return data != null && data.getExtras() != null
				&& data.getExtras().getBoolean(BUNDLE_KEY_RELOAD_OVERVIEW, false);
	}

	@Override
	public void onOverviewRowItemClicked(View v, IRowItem rowItem, int index) {
		Long id = rowItem.getId();
		// The item is pushed first so that getCurrentOverviewDescription resolves the description
		// for the level being entered.
		push(rowItem, index);
		IOverviewDescription desc = getCurrentOverviewDescription();
		// A row with children stays pushed and its children are shown in this list.
		if (mElementsManager.hasChildren(id)) {
			fillList(id, desc, null);
		} else if (desc.getOverviewFragment() != null) {
			// if sub overview
			Bundle extras = prepareSubOverviewBundle(id, desc);
			loadSubOverviewFragment(desc, extras, index, id);
			pop();
		} else {
			// Details do not change the level shown, so the item pushed above is popped again
			// after the details are started.
			showDetails(desc, new SelectedItem(id, index, rowItem.getModule()));
			pop();
		}
	}

	protected void showDetails(IOverviewDescription desc, SelectedItem item) {
		// Remembered for onSaveInstanceState so the details can be reopened after the fragment is
		// recreated.
		mLastSelectedIndex = item.selectedIndex;
		mLastSelectedKey = item.selectedKey;
		mLastSelectedModule = item.selectedModule;
		Bundle extras = prepareDetailsBundle(desc, item);
		getParentActivity().startDetailsFragment(getDetailsFragment(item),
				extras, DETAILS_REQUEST_CODE, false);
	}

	protected Class<? extends IDetailsFragment> getDetailsFragment(
			SelectedItem item) {
		// The details fragment class is looked up by the selected item's module name.
		return DetailviewMappingInstanceHolder.get()
				.getDetailview(item.selectedModule).getDetailsFragment();
	}

	@Override
	public void onOverviewQuickNavSectionItemClicked(View v, RowHeader header,
			int index) {
		// SNAP_TO_START puts the section header at the top of the list instead of just scrolling
		// until it comes into view.
		RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(
				getContext()) {
			@Override
			protected int getVerticalSnapPreference() {
				return LinearSmoothScroller.SNAP_TO_START;
			}
		};
		smoothScroller.setTargetPosition(header.getElementPosition());
		mOverviewListView.getLayoutManager().startSmoothScroll(smoothScroller);
	}

	/**
	 * Expects the row to be a LinearLayout whose first child is a LinearLayout holding two
	 * TextViews; texts "A" and "B" give the key "A_B".
	 */
	protected String getKeyFromListRow(View v) {
		LinearLayout headerContainer = (LinearLayout) ((LinearLayout) v)
				.getChildAt(0);
		TextView firstName = (TextView) headerContainer.getChildAt(0);
		TextView lastName = (TextView) headerContainer.getChildAt(1);
		return (String) firstName.getText() + "_" + (String) lastName.getText();
	}

	public void fillList(NavigationHistory currentHistory) {
		// Uses the top of the stacks as the level to show; a null history means no saved scroll
		// position is applied.
		fillList(getCurrentlySelectedKey(), getCurrentOverviewDescription(),
				currentHistory);
	}

	public void fillList(Long id, IOverviewDescription desc,
			NavigationHistory currentHistory) {
		// Invalidating the menu makes onPrepareOptionsMenu recompute the search item's visibility
		// for the new level.
		getActivity().invalidateOptionsMenu();
		// View setup runs on every fill, so a new adapter instance is created and set on the list
		// each time.
		initializeViewVariables(desc, currentHistory);
		String language = AppPreferencesManager
				.getPreferedLanguage(getContext());
		try {
			List<IRowElement> rowElements = readRowElements(id, desc, language);
			rowElements = decorateRowElements(desc, rowElements);
			updateViewAdapters(desc, rowElements);
		} catch (ElementsManagerException e) {
			AppLogger.logError("Cannot load overview items", e);
			Toast.makeText(getContext(), R.string.ov_error_cannot_read_row_items,
					Toast.LENGTH_SHORT).show();
		}
		updateToolbarNavigation();
		updateToolbarTitle();
	}

	/**
	 * Compared to fillList(Long, IOverviewDescription, NavigationHistory)
	 * used to refresh view when row item is clicked in this method we will
	 * not change current navigation path in any way, no magic. This method
	 * will refresh the view, but it will not change navigation settings, no
	 * push, no pop, remember, you are here for refresh overview list, so only
	 * refresh
	 * 
	 * @param id
	 * @param desc
	 */
	protected void rebuildOverviewRowItems(Long id, IOverviewDescription desc) {
		// Unlike fillList, this skips initializeViewVariables, so the current adapter, layout
		// manager and scroll position are kept.
		String language = AppPreferencesManager
				.getPreferedLanguage(getContext());
		try {
			List<IRowElement> rowElements = readRowElements(id, desc, language);
			rowElements = decorateRowElements(desc, rowElements);
			updateViewAdapters(desc, rowElements);
		} catch (ElementsManagerException e) {
			AppLogger.logError("Cannot rebuild overview item list", e);
			Toast.makeText(getContext(), R.string.ov_error_cannot_read_row_items,
					Toast.LENGTH_SHORT).show();
		}
	}

	protected List<IRowElement> readRowElements(Long id, IOverviewDescription desc,
			String language) throws ElementsManagerException {
		// A null id reads the top-level elements; otherwise it reads the children of that parent
		// key.
		return id == null ? mElementsManager.readOverviewElements(language, desc)
				: mElementsManager.readChildElementsForParentKey(id, language,
						desc);
	}

	protected List<IRowElement> decorateRowElements(
			IOverviewDescription overviewDesc, List<IRowElement> rowElements) {
		IRowElementsDecorator[] rowElementsDecorators = overviewDesc
				.getRowElementsDecorators();
		// Decorators run in array order, each receiving the previous one's output; a null or empty
		// array returns the list unchanged.
		if (rowElementsDecorators != null && rowElementsDecorators.length > 0) {
			for (IRowElementsDecorator rowElementsDecorator : rowElementsDecorators) {
				rowElements = rowElementsDecorator
						.decorateRowElements(rowElements);
			}
		}
		return rowElements;
	}

	protected void initializeViewVariables(IOverviewDescription desc,
			NavigationHistory currentHistory) {
		Class<? extends IDatasourceManager> datasourceManagerClass = desc
				.getDatasourceManager();
		Class<? extends IOverviewRowElementsAdapter> listViewAdapterClass = desc
				.getAdapter();
		// The current managers are passed in, so InstantiationHelper gets the existing instance
		// along with the class named by the description.
		mElementsManager = initializeElementsManager(desc);
		mDatasourceManager = InstantiationHelper.instantiateClassIfNecessary(
				mDatasourceManager, datasourceManagerClass,
				new Class<?>[] { Context.class }, new Object[] { getContext() });
		// The adapter is always created anew from the description's adapter class.
		mOverviewListViewAdapter = InstantiationHelper
				.instantiateClass(listViewAdapterClass);
		mLayoutManager = LayoutManagerHelper.instantiateLayoutManager(
				mOverviewListView.getLayoutManager(), desc, getContext());

		// The elements manager reads through the datasource manager, so it must be set before
		// readRowElements runs.
		mElementsManager.setDatasourceManager(mDatasourceManager);

		mOverviewListViewAdapter.setRowLayout(desc.getRowLayoutDescription());
		mLayoutManager.setAutoMeasureEnabled(false);
		mOverviewListView.setLayoutManager(mLayoutManager);
		mOverviewListView.setAdapter((RecyclerView.Adapter) mOverviewListViewAdapter);
		mOverviewListView.setEmptyView(mEmptyView);
		// For grids a span size lookup built from the adapter decides how many columns each row
		// element takes.
		if (mLayoutManager instanceof GridLayoutManager) {
			GridLayoutManager glm = (GridLayoutManager) mLayoutManager;
			glm.setSpanSizeLookup(new OverviewSpanSizeLookup(
					mOverviewListViewAdapter, glm));
		}
		// GridLayoutManager extends LinearLayoutManager, so grids also get back the scroll
		// position and offset that push stored for this level.
		if (currentHistory != null
				&& mLayoutManager instanceof LinearLayoutManager) {
			((LinearLayoutManager) mLayoutManager)
					.scrollToPositionWithOffset(
							currentHistory.getFirstVisibleItemPosition(),
							currentHistory.getRecyclerViewMarginTop());
		}
	}

	protected IElementsManager initializeElementsManager(IOverviewDescription desc) {
		Class<? extends IElementsManager> elementsManagerClass = desc
				.getElementsManager();
		return InstantiationHelper.instantiateClassIfNecessary(mElementsManager,
				elementsManagerClass, new Class<?>[] { Context.class },
				new Object[] { getContext() });
	}

	protected void updateViewAdapters(IOverviewDescription desc,
			List<IRowElement> rowElements) {
		mOverviewListViewAdapter.setDataset(rowElements);
		// Registering this fragment routes row clicks to onOverviewRowItemClicked.
		mOverviewListViewAdapter.setOnClickListener(this);
		mOverviewListViewAdapter.notifyDataSetChanged();
		updateSectionsQuickNavView(desc, rowElements);
	}

	protected void updateSectionsQuickNavView(IOverviewDescription desc,
			List<IRowElement> rowElements) {
		// The quick nav view must be present in the layout when the description enables it, since
		// this branch uses it directly.
		if (desc.showSectionQuickNavList()) {
			mSectionsQuickNavListViewAdapter = new OverviewQuickNavAdapter();
			mSectionsQuickNavListViewAdapter.setDataset(rowElements);
			mSectionsQuickNavListViewAdapter.setOnClickListener(this);
			mSectionsQuickNavListView
					.setAdapter((RecyclerView.Adapter) mSectionsQuickNavListViewAdapter);
			mSectionsQuickNavListView
					.setLayoutManager(new LinearLayoutManager(getContext()));
		} else {
			if (mSectionsQuickNavListView != null) {
				mSectionsQuickNavListView.setAdapter(null);
			}
			mSectionsQuickNavListViewAdapter = null;
		}
	}

	private void updateToolbarTitle() {
		// On the main overview the app name is shown; on deeper levels the elements manager
		// supplies the title for the current key, and a null key leaves the title as it is.
		if (isMainOverviewVisible()) {
			ActivityHelper.setToolbarTitle(getActivity(), R.string.app_name);
		} else {
			Long currentlySelectedKey = getCurrentlySelectedKey();
			if (currentlySelectedKey != null) {
				String title = mElementsManager.getTitle(currentlySelectedKey);
				ActivityHelper.setToolbarTitle(getActivity(), title);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The stacks are cloned into the bundle, so later navigation does not change what was
		// saved.
		appendQueuesToBundle(outState);
		if (mLastSelectedIndex != null) {
			outState.putInt(KEY_LAST_SELECTED_INDEX,
					mLastSelectedIndex);
		}
		if (mLastSelectedKey != null) {
			outState.putLong(KEY_LAST_SELECTED_KEY,
					mLastSelectedKey);
		}
		if (mLastSelectedModule != null) {
			outState.putString(KEY_LAST_SELECTED_MODULE,
					mLastSelectedModule);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
	}

	/**
	 * Saved state and fragment arguments use the same keys, so both are read by one method.
	 */
	protected void onRestoreSavedInstanceState(Bundle savedState) {
		AppLogger.traceMethodStart();
		AppLogger.logDebug("Restoring saved states...");
		onRestoreSavedInstanceStateFromArguments(savedState);
		AppLogger.traceMethodStop();
	}

	protected void appendQueuesToBundle(Bundle bundle) {
		AppLogger.logDebug("Saving navigation history: " + mNavigationHistory);
		// The history is stored as a parcelable list in deque iteration order, newest entry first;
		// rebuilding an ArrayDeque from that list keeps the newest entry on top.
		ArrayList<NavigationHistory> navigationHistoryListToBundle = new ArrayList<NavigationHistory>(
				((ArrayDeque<NavigationHistory>) mNavigationHistory)
						.clone());
		AppLogger.logDebug("Saved navigation history: "
				+ navigationHistoryListToBundle);
		bundle.putParcelableArrayList(KEY_CURRENT_NAVIGATION_HISTORY,
				navigationHistoryListToBundle);
		// The casts need ArrayDeque instances, which init creates and which restoring a serialized
		// ArrayDeque returns.
		bundle.putSerializable(KEY_CURRENT_SELECTED_MODULE_QUEUE,
				((ArrayDeque<String>) mSelectedModuleQueue)
						.clone());
		bundle.putSerializable(KEY_CURRENT_SELECTED_INDEX_QUEUE,
				((ArrayDeque<Integer>) mSelectedIndexQueue)
						.clone());
		bundle.putSerializable(KEY_CURRENT_SELECTED_KEY_QUEUE,
				((ArrayDeque<Long>) mSelectedKeyQueue)
						.clone());
	}

	@SuppressWarnings("unchecked")
	protected void onRestoreSavedInstanceStateFromArguments(Bundle savedState) {
		// Each value is restored only if its key is present, so a bundle with some keys missing
		// leaves those fields as they were.
		if (savedState.containsKey(KEY_CURRENT_NAVIGATION_HISTORY)) {
			ArrayList<NavigationHistory> navigationHistoryFromBundle = savedState
					.getParcelableArrayList(KEY_CURRENT_NAVIGATION_HISTORY);
			AppLogger.logDebug("Restoring navigation history: "
					+ navigationHistoryFromBundle);
			mNavigationHistory = new ArrayDeque<NavigationHistory>(
					navigationHistoryFromBundle);
			AppLogger.logDebug("Restord navigation history: "
					+ mNavigationHistory);
		}
		if (savedState.containsKey(KEY_CURRENT_SELECTED_MODULE_QUEUE)) {
			mSelectedModuleQueue = (Deque<String>) savedState
					.getSerializable(KEY_CURRENT_SELECTED_MODULE_QUEUE);
		}
		if (savedState.containsKey(KEY_CURRENT_SELECTED_INDEX_QUEUE)) {
			mSelectedIndexQueue = (Deque<Integer>) savedState
					.getSerializable(KEY_CURRENT_SELECTED_INDEX_QUEUE);
		}
		if (savedState
				.containsKey(KEY_CURRENT_SELECTED_KEY_QUEUE)) {
			mSelectedKeyQueue = (Deque<Long>) savedState
					.getSerializable(KEY_CURRENT_SELECTED_KEY_QUEUE);
		}

		if (savedState.containsKey(KEY_LAST_SELECTED_KEY)) {
			mLastSelectedKey = savedState
					.getLong(KEY_LAST_SELECTED_KEY);
		}

		if (savedState.containsKey(KEY_LAST_SELECTED_INDEX)) {
			mLastSelectedIndex = savedState
					.getInt(KEY_LAST_SELECTED_INDEX);
		}

		if (savedState.containsKey(KEY_LAST_SELECTED_MODULE)) {
			mLastSelectedModule = savedState
					.getString(KEY_LAST_SELECTED_MODULE);
		}
	}

	@SuppressWarnings("unchecked")
	@Deprecated
	protected <E> Deque<E> restoreDequeIfSet(Bundle savedState, String key,
			Deque<E> newDeque) {
		// Returns the deque stored under the key, or the given deque when none is stored.
		Deque<E> recoveredDeque = (Deque<E>) savedState.getSerializable(key);
		if (recoveredDeque != null) {
			newDeque = recoveredDeque;
		}
		return newDeque;
	}

	protected void loadSubOverviewFragment(IOverviewDescription desc,
			Bundle extras, int index, Long id) {
		// The sub overview receives the stacks in its arguments and restores them in its own
		// onActivityCreated.
		IOverviewFragment subOverviewFragment = FragmentHelper
				.instantiateFragmentClass(desc.getOverviewFragment(), extras);

		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		// The sub overview replaces the fragment in R.id.overviewFragment, and the back stack
		// entry is named after the clicked key, so id must not be null.
		fragmentTransaction.replace(R.id.overviewFragment,
				(Fragment) subOverviewFragment);
		fragmentTransaction.addToBackStack(id.toString());
		fragmentTransaction.commit();
	}

	protected Bundle prepareSubOverviewBundle(Long id, IOverviewDescription desc) {
		Bundle bundle = new Bundle();
		// EXTRA_SELECTED_KEY carries the clicked key; the stacks appended after it still include
		// that item because the caller pops only after this returns.
		bundle.putLong(EXTRA_SELECTED_KEY, id);
		appendQueuesToBundle(bundle);
		return bundle;
	}

	protected Bundle prepareBasicDetailsBundle(IOverviewDescription desc,
			SelectedItem item) {
		Bundle bundle = new Bundle();
		bundle.putString(IDetailsFragment.BUNDLE_KEY_CURRENTLY_ACTIVE_MODULE, item.selectedModule);
		// selectedKey is unboxed here, so it must not be null; the elements manager travels as its
		// Class object, which is serializable.
		bundle.putLong(IDetailsFragment.BUNDLE_KEY_SELECTED_KEY, item.selectedKey);
		bundle.putSerializable(IDetailsFragment.BUNDLE_KEY_ELEMENTS_MANAGER,
				desc.getElementsManager());
		return bundle;
	}

	protected Bundle prepareDetailsBundle(IOverviewDescription desc,
			SelectedItem item) {
		// Subclasses can override this to add more extras to the basic details bundle.
		return prepareBasicDetailsBundle(desc, item);
	}

	protected <T> String createSelectedIndexPath(Deque<T> queue) {
		// An empty stack gives null, which getCurrentOverviewDescription takes as "no path".
		if (queue.isEmpty()) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		// ArrayDeque.push adds at the head, so iteration runs newest first: clicking index 2 on
		// the main list and then index 5 on its children gives "5_2".
		for (T t : queue) {
			sb.append(t).append("_");
		}
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}

	protected void updateToolbarNavigation() {
		if (!isMainOverviewVisible()) {
			getParentActivity().showBackIcon();
		} else {
			getParentActivity().showHomeIcon();
		}
	}
	
	@Override
	public boolean isOnBackPressAllowed() {
		// On a deeper level the top entry is popped, the details pane is hidden once the main
		// overview is reached, and the list is refilled at the popped entry's scroll position;
		// false tells the caller that the back press was handled.
		if (!isMainOverviewVisible()) {
			NavigationHistory previousHistory = pop();
			if (isMainOverviewVisible()) {
				getParentActivity().hideDetailsFragment();
			}
			fillList(previousHistory);
			return false;
		}
		return true;
	}

	protected void updateLayout() {
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.toolbar_overview_menu, menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		if (menu.size() > 0) {
			MenuItem searchMenuItem = menu.findItem(R.id.menu_item_search);
			// hide search button if focus is not on first overview
			if (searchMenuItem != null) {
				// The search item is shown only on the main overview.
				if (isMainOverviewVisible()) {
					searchMenuItem.setVisible(true);
				} else {
					searchMenuItem.setVisible(false);
				}
			}
		}
	}

	protected boolean renderOptionsMenu() {
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_item_search) {
			AppLogger.logDebug("Search button clicked");
			getActivity().onSearchRequested();
		} else if (item.getItemId() == R.id.menu_item_refresh) {
			// Refresh reloads the current level from the elements manager without restoring a
			// scroll position.
			fillList(null);
		}
		return super.onOptionsItemSelected(item);
	}

	protected IMainOverviewActivity getParentActivity() {
		return (IMainOverviewActivity) getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
		AppLogger.traceActivityResume();
		updateToolbarTitle();
		// Marks the first drawer entry as selected whenever this overview resumes.
		getParentActivity().selectNavDrawerItem(0);
	}

	@Override
	public void onDestroy() {
		AppLogger.traceActivityStop();
		super.onDestroy();
	}

	protected Toolbar getToolbar() {
		// The toolbar is looked up once and then cached in the field.
		if (toolbar == null) {
			toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
		}
		return toolbar;
	}

	protected IOverviewDescription getCurrentOverviewDescription() {
		String selectedModuleName = getCurrentlySelectedModule();
		String selectedModuleIndexPath = createSelectedIndexPath(mSelectedIndexQueue);
		IOverviewDescription desc = null;
		// Lookup order: main overview when both module and path are null, then by index path, then
		// by module name, and finally the default overview when nothing matched.
		if (selectedModuleName == null && selectedModuleIndexPath == null) {
			desc = OverviewMappingInstanceHolder.get()
					.getMainOverview();
		}
		if (desc == null && selectedModuleIndexPath != null) {
			desc = OverviewMappingInstanceHolder.get()
					.getOverview(selectedModuleIndexPath);
		}
		if (desc == null && selectedModuleName != null) {
			desc = OverviewMappingInstanceHolder.get().getOverview(
					selectedModuleName);
		}
		if (desc == null) {
			desc = OverviewMappingInstanceHolder.get().getDefaultOverview();
		}
		return desc;
	}

	protected void setToolbarSubTitle(int titleResId) {
		// A value of -1 clears the subtitle instead of loading a string resource.
		if (titleResId != -1) {
			mToolbarTitle.setText(titleResId);
		} else {
			mToolbarTitle.setText("");
		}
	}

	protected Integer getEmptyViewLayoutId() {
		return null;
	}

	protected Integer getEmptyViewLayoutResource() {
		return null;
	}

	protected boolean isMainOverviewVisible() {
		// Both stacks must agree on being empty; an AssertionError is thrown when they do not.
		boolean selectedIndexValue = mSelectedIndexQueue.size() == 0;
		boolean navigationHistoryValue = mNavigationHistory.size() == 0;
		if (selectedIndexValue != navigationHistoryValue) {
			throw new AssertionError(
					"Main overview value is not the same! Original: "
							+ selectedIndexValue + "; New: "
							+ navigationHistoryValue);
		}
		return selectedIndexValue;
	}

	protected void push(IRowItem rowItem, int index) {
		// The layout manager must be a LinearLayoutManager or a subclass such as
		// GridLayoutManager, or this cast fails.
		int firstVisibleItemPosition = ((LinearLayoutManager) mLayoutManager)
				.findFirstVisibleItemPosition();
		View firstVisibleChild = mOverviewListView.getChildAt(0);
		int recyclerViewMarginTop = 0;
		if (firstVisibleChild != null) {
			// Offset of the first visible child from the list's top padding, e.g. top 40 and
			// padding 16 give 24; it is negative when the child is partly scrolled out of view.
			recyclerViewMarginTop = firstVisibleChild.getTop()
					- mOverviewListView.getPaddingTop();
		}

		NavigationHistory currentNavigationHistory = new NavigationHistory();
		currentNavigationHistory.setSelectedItemId(rowItem.getId());
		currentNavigationHistory.setSelectedItemPosition(index);
		currentNavigationHistory.setSelectedModuleName(rowItem.getModule());
		currentNavigationHistory
				.setFirstVisibleItemPosition(firstVisibleItemPosition);
		currentNavigationHistory.setRecyclerViewMarginTop(recyclerViewMarginTop);

		mNavigationHistory.push(currentNavigationHistory);
		mSelectedKeyQueue.push(rowItem.getId());
		mSelectedModuleQueue.push(rowItem.getModule());
		mSelectedIndexQueue.push(index);
	}

	protected NavigationHistory pop() {
		// ArrayDeque.pop throws NoSuchElementException on an empty stack, so callers must only pop
		// after a matching push.
		mSelectedIndexQueue.pop();
		mSelectedKeyQueue.pop();
		mSelectedModuleQueue.pop();
		return mNavigationHistory.pop();
	}

	protected NavigationHistory getCurrentNavigationHistory() {
		return mNavigationHistory.peek();
	}

	protected Long getCurrentlySelectedKey() {
		Long selectedKeyQueuePeek = mSelectedKeyQueue.peek();
		NavigationHistory currentNavigationHistory = getCurrentNavigationHistory();
		Long selectedKeyNavigationHistory = currentNavigationHistory != null ? currentNavigationHistory
				.getSelectedItemId() : null;
		// The key stack and the history stack must name the same item; a mismatch throws an
		// AssertionError, and null is returned on the main overview.
		if (selectedKeyQueuePeek != null
				&& !selectedKeyQueuePeek.equals(selectedKeyNavigationHistory)) {
			throw new AssertionError(
					"Selected key is not the same! Original: "
							+ selectedKeyQueuePeek + "; New: "
							+ selectedKeyNavigationHistory);
		}
		return selectedKeyQueuePeek;
	}

	protected String getCurrentlySelectedModule() {
		String selectedModuleQueuePeek = mSelectedModuleQueue.peek();
		NavigationHistory currentNavigationHistory = getCurrentNavigationHistory();
		String selectedModuleNavigationHistory = currentNavigationHistory != null ? currentNavigationHistory
				.getSelectedModuleName() : null;
		// Same consistency check as for the key: a mismatch between the module stack and the
		// history throws an AssertionError.
		if (selectedModuleQueuePeek != null
				&& !selectedModuleQueuePeek
						.equals(selectedModuleNavigationHistory)) {
			throw new AssertionError("Selected module is not the same! Original: " + selectedModuleQueuePeek + "; New: " + selectedModuleNavigationHistory);
		}
		return selectedModuleQueuePeek;
	}
	
	protected IElementsManager getManager() {
		return mElementsManager;
	}
	
	/**
	 * Bundles the key, list index and module of one clicked item for showDetails and
	 * getDetailsFragment.
	 */
	protected static class SelectedItem {

		Long selectedKey = null;

		int selectedIndex = 0;

		String selectedModule = null;

		public SelectedItem(Long selectedKey, int selectedIndex,
				String selectedModule) {
			super();
			this.selectedKey = selectedKey;
			this.selectedIndex = selectedIndex;
			this.selectedModule = selectedModule;
		}

	}

}
