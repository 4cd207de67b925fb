/*
 * Chooses the activity and fragment classes the app uses for its overview, search, details,
 * references, settings, in-app purchase and terms-of-use screens. Every slot starts with the
 * library's own class, and each with-method rejects null before swapping one class in. build()
 * copies all eight into an AppDescription. Because no slot can become null, build() needs no
 * defaults step and can be called at any time.
 */
package org.valrotor.baselib.builder.std;

import org.valrotor.baselib.DetailsActivity;
import org.valrotor.baselib.IDetailsActivity;
import org.valrotor.baselib.IMainOverviewActivity;
import org.valrotor.baselib.MainOverviewActivity;
import org.valrotor.baselib.description.IAppDescription;
import org.valrotor.baselib.description.std.AppDescription;
import org.valrotor.baselib.fragments.IBaseFragment;
import org.valrotor.baselib.fragments.IOverviewFragment;
import org.valrotor.baselib.fragments.InAppPurchaseFragment;
import org.valrotor.baselib.fragments.MainOverviewFragment;
import org.valrotor.baselib.fragments.ReferenceFragment;
import org.valrotor.baselib.fragments.SearchFragment;
import org.valrotor.baselib.fragments.SettingsFragment;
import org.valrotor.baselib.fragments.TermsOfUseFragment;

public class AppDescriptionBuilder {

    /**
     * The overview activity and fragment default to MainOverviewActivity and MainOverviewFragment.
     */
    private Class<? extends IMainOverviewActivity> overviewActivity = MainOverviewActivity.class;
    private Class<? extends IOverviewFragment> overviewFragment = MainOverviewFragment.class;
    
    /**
     * The search slot takes an IOverviewFragment, the same interface as the overview fragment, so
     * any overview fragment class fits here.
     */
    private Class<? extends IOverviewFragment> searchFragment = SearchFragment.class;
    
    /**
     * The details slot takes an activity class, not a fragment.
     */
    private Class<? extends IDetailsActivity> detailsActivity = DetailsActivity.class;

    /**
     * These four slots only need IBaseFragment, and their setters share the same generic null
     * message.
     */
    private Class<? extends IBaseFragment> referencesFragment = ReferenceFragment.class;
    private Class<? extends IBaseFragment> settingsFragment = SettingsFragment.class;
    private Class<? extends IBaseFragment> inAppPurchaseFragment = InAppPurchaseFragment.class;

    private Class<? extends IBaseFragment> termsOfUseFragment = TermsOfUseFragment.class;

    /**
     * Each with-method replaces one default and returns this for chaining. A null argument throws
     * IllegalArgumentException and leaves the previous class in place.
     */
    public AppDescriptionBuilder withOverviewActivity(Class<? extends IMainOverviewActivity> overviewActivity) {
        if (overviewActivity == null) {
            throw new IllegalArgumentException("Overview activity cannot be null");
        }
        this.overviewActivity = overviewActivity;
        return this;
    }

    public AppDescriptionBuilder withOverviewFragment(Class<? extends IOverviewFragment> overviewFragment) {
        if (overviewFragment == null) {
            throw new IllegalArgumentException("Overview fragment cannot be null");
        }
        this.overviewFragment = overviewFragment;
        return this;
    }

    public AppDescriptionBuilder withSearchFragment(Class<? extends IOverviewFragment> searchFragment) {
        if (searchFragment == null) {
            throw new IllegalArgumentException("Search fragment cannot be null");
        }
        this.searchFragment = searchFragment;
        return this;
    }
    
    public AppDescriptionBuilder withDetailsActivity(Class<? extends IDetailsActivity> detailsActivity) {
        if (detailsActivity == null) {
            throw new IllegalArgumentException("Details activity cannot be null");
        }
        this.detailsActivity = detailsActivity;
        return this;
    }


    public AppDescriptionBuilder withReferencesFragment(Class<? extends IBaseFragment> referencesFragment) {
        if (referencesFragment == null) {
            throw new IllegalArgumentException("Fragment cannot be null");
        }
        this.referencesFragment = referencesFragment;
        return this;
    }
    
    public AppDescriptionBuilder withSettingsFragment(Class<? extends IBaseFragment> settingsFragment) {
        if (settingsFragment == null) {
            throw new IllegalArgumentException("Fragment cannot be null");
        }
        this.settingsFragment = settingsFragment;
        return this;
    }
    
    public AppDescriptionBuilder withInAppPurchaseFragment(Class<? extends IBaseFragment> inAppPurchaseFragment) {
        if (inAppPurchaseFragment == null) {
            throw new IllegalArgumentException("Fragment cannot be null");
        }
        this.inAppPurchaseFragment = inAppPurchaseFragment;
        return this;
    }
    
    public AppDescriptionBuilder withTermsOfUseFragment(Class<? extends IBaseFragment> termsOfUseFragment) {
        if (termsOfUseFragment == null) {
            throw new IllegalArgumentException("Fragment cannot be null");
        }
        this.termsOfUseFragment = termsOfUseFragment;
        return this;
    }

    /**
     * Each call creates a new AppDescription from the current fields, so changes to the builder
     * after build() do not touch descriptions already returned.
     */
    public IAppDescription build() {
        final AppDescription appDescription = new AppDescription();
        appDescription.setOverviewActivity(overviewActivity);
        appDescription.setOverviewFragment(overviewFragment);
        appDescription.setSearchFragment(searchFragment);
        appDescription.setDetailsActivity(detailsActivity);
        appDescription.setReferencesFragment(referencesFragment);
        appDescription.setSettingsFragment(settingsFragment);
        appDescription.setInAppPurchaseFragment(inAppPurchaseFragment);
        appDescription.setTermsOfUseFragment(termsOfUseFragment);
        
        return appDescription;
    }
    
}
