package org.valrotor.baselib.fragments;

/**
 * <b>Intention</b><br>
 * The IBaseFragment interface provides all functionality a common Fragment needs that is
 * displayed after startup.<br>
 * <br>
 * <b>About the Overview</b><br>
 * Each fragment must be aware of its display mode. An overview is defined as fragment containing
 * a list of IRowItem entries, while each module of this fragment currently displayed within
 * the overview are held in an array. This concept is needed for organizing hierarchical data.<br>
 * <br>
 * <b>Navigation</b><br>
 * Not all Overviews contain data from each module, depending on the hierarchical structure of the module.
 * Every time a fragment IBaseFragment holds a list of sections, which containing the IRowItem entries.
 * Each hierarchy of fragments of the same module should hold the same first entry which represents
 * the so called Parent element. All upcoming elements represent a hierarchy within the module.
 *
 * ie.
 * Home
 *  |-- Module 1
 *  |    |-- Direct Child of Module 1
 *  |    |-- Next Four Children of Module 1
 *  |-- Module 2
 *  |    |-- Child 0 of Module 2
 *  |         |-- Child of Child 0 of Module 2
 *
 * sections = {EntriesOfModule2, ChildrenOfChild0OfModule2}
 */
public interface IBaseFragment {

    /**
     * Called when the user clicks the back button on the screen
     */
    void onBackPressed();

}
