package org.valrotor.baselib.description;

import org.valrotor.baselib.fragments.IDetailsFragment;

/**
 * The details view description.
 */
public interface IDetailviewDescription {
    /**
     * Get the details fragment to instantiate
     */
    Class<? extends IDetailsFragment> getDetailsFragment();

    /**
     * Optional quick navigation menu resource
     */
    Integer getQuickNavMenuResource();
}
