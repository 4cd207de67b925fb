/*
 * Collects the activity and fragment classes the app is built from, as Class objects rather than
 * instances, so whoever reads them decides when and how to create each one. Every pair is a plain
 * setter and getter over one field: nothing is checked or defaulted, so any class never set comes
 * back null. The generic bounds keep each slot to its kind, for example only an IOverviewFragment
 * subtype fits the overview and search slots, while the references, settings, purchase and terms
 * slots accept any IBaseFragment.
 */
package org.valrotor.baselib.description.std;

import org.valrotor.baselib.IDetailsActivity;
import org.valrotor.baselib.IMainOverviewActivity;
import org.valrotor.baselib.description.IAppDescription;
import org.valrotor.baselib.fragments.IBaseFragment;
import org.valrotor.baselib.fragments.IOverviewFragment;

public class AppDescription implements IAppDescription {

    /**
     * Null until setOverviewActivity runs; no fallback to a default activity is made here.
     */
    private Class<? extends IMainOverviewActivity> overviewActivity;

    /**
     * Same type bound as searchFragment, so one class may fill both slots; the two fields are
     * still stored independently.
     */
    private Class<? extends IOverviewFragment> overviewFragment;

    private Class<? extends IOverviewFragment> searchFragment;

    /**
     * Only the Class is stored; nothing here creates or starts the activity.
     */
    private Class<? extends IDetailsActivity> detailsActivity;

    private Class<? extends IBaseFragment> referencesFragment;

    private Class<? extends IBaseFragment> settingsFragment;

    /**
     * Kept apart from the purchase data in IAppConfiguration; a null here is not checked against
     * hasInAppPurchases().
     */
    private Class<? extends IBaseFragment> inAppPurchaseFragment;

    private Class<? extends IBaseFragment> termsOfUseFragment;

    @Override
    public Class<? extends IMainOverviewActivity> getOverviewActivity() {
        return overviewActivity;
    }

    public void setOverviewActivity(final Class<? extends IMainOverviewActivity> overviewActivity) {
        this.overviewActivity = overviewActivity;
    }

    @Override
    public Class<? extends IOverviewFragment> getOverviewFragment() {
        return overviewFragment;
    }

    public void setOverviewFragment(final Class<? extends IOverviewFragment> overviewFragment) {
        this.overviewFragment = overviewFragment;
    }

    @Override
    public Class<? extends IOverviewFragment> getSearchFragment() {
        return searchFragment;
    }

    public void setSearchFragment(final Class<? extends IOverviewFragment> searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public Class<? extends IDetailsActivity> getDetailsActivity() {
        return detailsActivity;
    }

    public void setDetailsActivity(final Class<? extends IDetailsActivity> detailsActivity) {
        this.detailsActivity = detailsActivity;
    }

    @Override
    public Class<? extends IBaseFragment> getReferencesFragment() {
        return referencesFragment;
    }

    public void setReferencesFragment(final Class<? extends IBaseFragment> referencesFragment) {
        this.referencesFragment = referencesFragment;
    }

    @Override
    public Class<? extends IBaseFragment> getSettingsFragment() {
        return settingsFragment;
    }

    public void setSettingsFragment(Class<? extends IBaseFragment> settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public Class<? extends IBaseFragment> getInAppPurchaseFragment() {
        return inAppPurchaseFragment;
    }

    public void setInAppPurchaseFragment(final Class<? extends IBaseFragment> inAppPurchaseFragment) {
        this.inAppPurchaseFragment = inAppPurchaseFragment;
    }

    @Override
    public Class<? extends IBaseFragment> getTermsOfUseFragment() {
        return termsOfUseFragment;
    }

    public void setTermsOfUseFragment(final Class<? extends IBaseFragment> termsOfUseFragment) {
        this.termsOfUseFragment = termsOfUseFragment;
    }

}
