package org.valrotor.baselib.description;

import org.valrotor.baselib.IDetailsActivity;
import org.valrotor.baselib.IMainOverviewActivity;
import org.valrotor.baselib.fragments.IBaseFragment;
import org.valrotor.baselib.fragments.IOverviewFragment;

/**
 * App description with the description of the base classes to load into the app.
 */
public interface IAppDescription {
    /**
     * Get the overview activity. Use the default overview activity if you do not want to subclass the overview activity.
     */
    Class<? extends IMainOverviewActivity> getOverviewActivity();

    /**
     * Get the main overview fragment. Use the default overview fragment if you do not want to subclass it.
     */
    Class<? extends IOverviewFragment> getOverviewFragment();

    /**
     * Get the search fragment. Use the default search fragment if you do not want to subclass it.
     */
    Class<? extends IOverviewFragment> getSearchFragment();

    /**
     * Get the details activity. Use the default details activity if you do not want to subclass it.
     */
    Class<? extends IDetailsActivity> getDetailsActivity();

    /**
     * Get the fragment displaying the references
     */
    Class<? extends IBaseFragment> getReferencesFragment();

    /**
     * Get the fragment displaying all app settings
     */
    Class<? extends IBaseFragment> getSettingsFragment();

    /**
     * Get the fragment displaying the in app purchase screen
     */
    Class<? extends IBaseFragment> getInAppPurchaseFragment();

    /**
     * Get the terms of use fragment displaying the AGB
     */
    Class<? extends IBaseFragment> getTermsOfUseFragment();
}
