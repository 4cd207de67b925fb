package org.valrotor.baselib.fragments;

public class EditableWebDetailsFragment extends WebDetailsFragment {

    // Determines if a refresh is needed (true on create and update)
    protected boolean mRefreshNeeded = false;

}
