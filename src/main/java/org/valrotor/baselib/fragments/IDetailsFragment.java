package org.valrotor.baselib.fragments;

/**
 * This Interface is extended by all fragments in order to be started by the detailsview.
 * This interface and in addition all subinterfaces describe Fragments of which one is displayed to the right part of
 * the screen when using TabletLayout and fullscreened when using PhoneLayout
 *
 */
public interface IDetailsFragment extends IBaseFragment {

    /**
     * The bundle which must be sent to an details fragment to identify the currently active module
     */
    String BUNDLE_KEY_CURRENTLY_ACTIVE_MODULE = "details.active.module";

    /**
     * The bundle key which must be sent to an details fragment to set the elements manager
     */
    String BUNDLE_KEY_ELEMENTS_MANAGER = "details.elements.manager";

    /**
     * The bundle key which must be sent to an details fragment to set the key of the selected entry
     */
    String BUNDLE_KEY_SELECTED_KEY = "details.selected.key";

    /**
     * The bundle key which must be sent to an details fragment to set the search term used for
     * displaying it (highlighted)
     */
    String BUNDLE_KEY_SEARCH_TERM = "details.search.term";

    /**
     * Returns an info telling if the given key needs to be replaced by a newer version
     *
     * @param key The key to check
     * @return TRUE If it needs to be replaced, otherwise FALSE (newer version exists)
     */
    boolean needsToBeUpdated(long key);

}
