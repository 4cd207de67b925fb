/*
 * Pairs the details fragment class to show with an optional quick navigation menu resource; both
 * are stored and returned unchanged.
 */
package org.valrotor.baselib.description.std;

import org.valrotor.baselib.description.IDetailviewDescription;
import org.valrotor.baselib.fragments.IDetailsFragment;

public class DetailviewDescription implements IDetailviewDescription {

    private Class<? extends IDetailsFragment> detailsFragment;

    /**
     * Boxed Integer so that null can mean no quick navigation menu; unlike an int resource id it
     * starts as null rather than 0.
     */
    private Integer quickNavMenuResource;

    @Override
    public Class<? extends IDetailsFragment> getDetailsFragment() {
        return detailsFragment;
    }

    public void setDetailsFragment(final Class<? extends IDetailsFragment> detailsFragment) {
        this.detailsFragment = detailsFragment;
    }

    @Override
    public Integer getQuickNavMenuResource() {
        return quickNavMenuResource;
    }

    public void setQuickNavMenuResource(final Integer quickNavMenuResource) {
        this.quickNavMenuResource = quickNavMenuResource;
    }

}
