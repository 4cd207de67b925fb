package org.valrotor.baselib.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import org.valrotor.baselib.IBaseActivity;
import org.valrotor.baselib.IMainOverviewActivity;
import org.valrotor.baselib.conf.InstantiationHelper;
import org.valrotor.baselib.db.IElementsManager;
import org.valrotor.baselib.description.IDetailviewDescription;
import org.valrotor.baselib.helper.ActivityHelper;
import org.valrotor.baselib.instanceholder.std.DetailviewMappingInstanceHolder;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.view.IDetailsContent;

/**
 * Basic class for a detailview fragment. Common used tasks are handled in this class
 */
public abstract class AbstractDetailsFragment extends Fragment implements IDetailsFragment {

    // Currently needed instances (set by initializeFragment)

    protected IElementsManager       mElementsManager;
    protected IDetailviewDescription mDetailviewDescription     = null;
    protected String                 mCurrentlyActiveModule     = null;
    protected Long                   mSelectedDetailsContentKey = null;
    protected boolean                mCreateDetailsView         = true;

    // Selected search term or NULL when no term is used when it was called
    private String                   mSearchTerm                = null;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // This base class never inflates a view. It only records whether subclasses should build
        // one, which they read through mCreateDetailsView.
        if (!ActivityHelper.shouldCreateDetailsView(getParentActivity(), container)) {

            mCreateDetailsView = false;
        }

        return null;
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {

        AppLogger.traceActivityStart();
        AppLogger.traceMethodStart();
        // Must run before reading content, because readDetailsContent uses the elements manager
        // created here.
        initializeFragment();
        IDetailsContent currentDetailsContentElement = readDetailsContent( getSelectedDetailsContentKey() );
        // Without a selected key nothing is read, so populateDetailsContent is only called for an
        // existing entry.
        if (currentDetailsContentElement != null) {
            populateDetailsContent(currentDetailsContentElement);
        }

        AppLogger.traceMethodStop();
        super.onActivityCreated(savedInstanceState);
    }

    protected IDetailsContent readDetailsContent(Long selectedElementKey) {
        IDetailsContent currentDetailsElement = null;

        if (selectedElementKey != null) {
            // Requires initializeFragment to have set mElementsManager first.
            currentDetailsElement = mElementsManager.readDetailsContentForKey(selectedElementKey);
        }

        return currentDetailsElement;
    }

    protected void initializeFragment() {

        // get parameter values from FragmentArguments
        mCurrentlyActiveModule = getArguments().getString(BUNDLE_KEY_CURRENTLY_ACTIVE_MODULE);
        mDetailviewDescription = DetailviewMappingInstanceHolder.get().getDetailview(mCurrentlyActiveModule);

        // getLong returns 0 for a missing key, so the key is checked first to keep null meaning
        // "no selection".
        if (getArguments().containsKey(BUNDLE_KEY_SELECTED_KEY)) {
            mSelectedDetailsContentKey = getArguments().getLong(BUNDLE_KEY_SELECTED_KEY);
        }

        // create a new elements manager and use it to read the content
        Class<? extends IElementsManager> elementsManagerClazz = getElementsManager(getArguments());
        // Fails early with a clear message instead of a later null dereference.
        if(elementsManagerClazz == null) {
            throw new IllegalStateException("No elements manager class was supplied when starting the details " +
                    "manager. Use IEntityDetailsFragment.BUNDLE_KEY_ELEMENTS_MANAGER to supply a class");
        }
        // The manager class must have a public constructor that takes a Context.
        mElementsManager = InstantiationHelper.instantiateClassWithConstructorParameters(elementsManagerClazz,
                new Class[]{Context.class}, new Object[]{getContext()});

        // Save the uses search term, if any was given when this element got called (needed when creating toolbar)
        mSearchTerm = getArguments().getString(BUNDLE_KEY_SEARCH_TERM);
    }

    /**
     * Returns a class which implements IElementManager for retrieving content or NULL when none could be found
     *
     * @param arguments The Bundle arguments of which one contains the elements manager class
     * @return The elements manager class or null
     */
    protected Class<? extends IElementsManager> getElementsManager(Bundle arguments) {
        // Unchecked cast. A value of another class only fails later, when it is used as a manager
        // class.
        return (Class<? extends IElementsManager>) arguments.getSerializable(BUNDLE_KEY_ELEMENTS_MANAGER);
    }

    protected Long getSelectedDetailsContentKey() {
        return mSelectedDetailsContentKey;
    }

    protected abstract void populateDetailsContent(IDetailsContent currentDetailsContent);

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Null menu resource means this details view has no toolbar items.
        if(mDetailviewDescription.getQuickNavMenuResource() != null) {

            int menuId = mDetailviewDescription.getQuickNavMenuResource();
            // In the master-detail activity the menu goes into the details toolbar instead of the
            // fragment's options menu.
            if (getActivity() instanceof IMainOverviewActivity) {
                IMainOverviewActivity overviewActivity = (IMainOverviewActivity)getActivity();
                overviewActivity.inflateDetailsToolbar(menuId, this);
            } else {
                inflater.inflate(menuId, menu);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return handleToolbarMenuClicked(item.getItemId());
    }

    /**
     * Check if this fragment was called from the user selected a module and requesting a search term. Based on
     * this the search term has its provisions.
     *
     * @return TRUE: If search term was entered, otherwise FALSE.
     */
    protected boolean isSearched() {
        return (mSearchTerm != null);
    }

    /**
     * Returns the entered search term, or NULL if no term was found (used with method {@link #isSearched()})
     * @return search term or NULL
     */
    protected String getSearchTerm() {
        return mSearchTerm;
    }

    protected IBaseActivity getParentActivity() {
        // Throws ClassCastException if the hosting activity does not implement IBaseActivity.
        return (IBaseActivity)getActivity();
    }

    protected boolean handleToolbarMenuClicked(int itemId) {
        return false;
    }

    @Override
    public void onBackPressed() {
        // by default do nothing
    }

}
