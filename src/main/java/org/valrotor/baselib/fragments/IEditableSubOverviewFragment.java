package org.valrotor.baselib.fragments;

/**
 * Defines constants for the Editable version of a sub-overview
 */
public interface IEditableSubOverviewFragment {

    /**
     * The ID of the add button for adding new entries
     */
    int BUTTON_ADD_ID = 1010100;

}
