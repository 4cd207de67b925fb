/*
 * Builds the description of one detail view: the fragment class that shows it and an optional
 * quick navigation menu resource, which default to WebDetailsFragment and no menu.
 */
package org.valrotor.baselib.builder.std;

import org.valrotor.baselib.description.IDetailviewDescription;
import org.valrotor.baselib.description.std.DetailviewDescription;
import org.valrotor.baselib.fragments.IDetailsFragment;
import org.valrotor.baselib.fragments.WebDetailsFragment;

public class DetailviewDescriptionBuilder {

    private Class<? extends IDetailsFragment> detailsFragment = WebDetailsFragment.class;
    
    /**
     * Boxed so that null can mean no menu; it stays null unless withQuickNavMenuResource is
     * called.
     */
    private Integer quickNavMenuResource = null;

    public DetailviewDescriptionBuilder withDetailsFragment(Class<? extends IDetailsFragment> detailsFragment) {
        if (detailsFragment == null) {
            throw new IllegalArgumentException("Details fragment cannot be null");
        }
        this.detailsFragment = detailsFragment;
        return this;
    }
    
    public DetailviewDescriptionBuilder withQuickNavMenuResource(int quickNavMenuResource) {
        // Zero and negative ids are rejected, so a value that has been set is always at least 1.
        if (quickNavMenuResource < 1) {
            throw new IllegalArgumentException("Quick nav resource must have a value");
        }
        this.quickNavMenuResource = quickNavMenuResource;
        return this;
    }
    
    public IDetailviewDescription build() {        
        final DetailviewDescription detailviewDescription = new DetailviewDescription();
        detailviewDescription.setDetailsFragment(detailsFragment);
        detailviewDescription.setQuickNavMenuResource(quickNavMenuResource);
        
        return detailviewDescription;
    }
}
