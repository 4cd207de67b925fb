package org.valrotor.baselib.fragments;

/**
 * <b>ABOUT THE OVERVIEW</b><br>
 * An overview is defined as fragment containing a list of {@link org.valrotor.baselib.view.IRowItem} entries, while each module
 * of this fragment currently displayed within the overview are held in an array. This concept is
 * needed for organizing hierarchical data.<br>
 * <br>
 * <strong>Structure</strong><br>
 * Every time a fragment {@link IOverviewFragment implementing this interface} holds a list of
 * sections, which containing the IRowItem entries. Each hierarchy of fragments of the same
 * module should hold the same first entry which represents the so called Parent element.
 * All upcoming elements represent a hierarchy within the module.<br>
 * <br>
 * <strong>Example</strong>
 * <pre>
 * <code>
 *      Home
 *       |-- Module 1
 *       |    |-- Direct Child of Module 1
 *       |    |-- Next Four Children of Module 1
 *       |-- Module 2
 *       |    |-- Child 0 of Module 2
 *       |         |-- Child of Child 0 of Module 2
 * </code>
 * </pre>
 * <br>
 * <br>
 * <b>Navigation</b><br>
 * After an overview fragment has been initialized it must completely rely on itself and the
 * hosting activity only. Both must hold every information the fragment requests. This means
 * that the fragment may not have access to indexes pointing to its parent fragment, instead
 * the history of this fragment itself must be stored and restored as the fragment is destroyed.<br>
 * <br><br>
 * <b>Abstract Elements-Manager</b><br>
 * When a hierarchical structure exists, each overview may hold another elements manager which
 * reads the items from a completely different source. Thus, the should not directly be aware
 * of the element manager it is using.
 *
 */
public interface IOverviewFragment extends IBaseFragment {

    /**
     * Key used for storing the current navigation history to the bundle
     */
    String KEY_CURRENT_NAVIGATION_HISTORY = "current.navigation.history";

    /**
     * Key used for storing the current row item section
     */
    String KEY_CURRENT_SELECTED_MODULE_QUEUE = "current.overview.module";

    /**
     * Key used for storing the index currently displayed
     */
    String KEY_CURRENT_SELECTED_INDEX_QUEUE = "current.overview.index";

    /**
     * Key used for storing the currently displayed bridge key
     */
    String KEY_CURRENT_SELECTED_KEY_QUEUE = "currently.selected.bridge.key";

    /**
     * Key of the last entry at which the user was
     */
    String KEY_LAST_SELECTED_MODULE = "last.selected.module";

    /**
     * Key of the index of the last entry at which the user was
     */
    String KEY_LAST_SELECTED_INDEX = "last.selected.index";

    /**
     * Key of the last entry's key at which the user was
     */
    String KEY_LAST_SELECTED_KEY = "last.selected.key";

    /**
     * Key of the bundle value holding the info whether this overview must be reloaded
     */
    String BUNDLE_KEY_RELOAD_OVERVIEW = "reload.overview";

    /**
     * Key of the bundle holding the overview fragments argument (the select element key).
     */
    String EXTRA_SELECTED_KEY = "selectedKey";

    /**
     * Request code when starting details fragment from overview
     */
    int DETAILS_REQUEST_CODE = 20002;

    /**
     * Returns whether the overview wants onBackPressed to be processed (it cant delegate the work
     * to an active sub fragment)
     *
     * @return TRUE if activity is allowed to process the back press by itself
     */
    boolean isOnBackPressAllowed();
}
