package org.valrotor.baselib.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.TextView;

import org.valrotor.baselib.IMainOverviewActivity;
import org.valrotor.baselib.R;
import org.valrotor.baselib.helper.ActivityHelper;
import org.valrotor.baselib.utils.StringHelper;
import org.valrotor.baselib.view.IDetailsContent;

/**
 * The EditableDetailsFragment contains the basic components and needed functionality of a display mode master-detail
 * list entry. It is responsible for displaying details of its corresponding overview entry. It therefore depends
 * on the view {@link org.valrotor.baselib.description.IDetailviewDescription} which provides the information to display.
 * The corresponding model information is read using the {@link org.valrotor.baselib.db.IElementsManager}.
 *
 */
public abstract class EditableDetailsFragment extends AbstractDetailsFragment {

    /*
     * Constants for Intent communication (remote call and result listener)
     */
    public static final int    EDIT_ENTRY_RESULT_LISTENER               = 40605;
    public static final int    DELETE_ENTRY_RESULT_LISTENER             = 40606;

    private boolean mRefreshNeeded = false;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Toolbar may not hold edit and delete options when search mode is used
        if (!isSearched()) {
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    /**
     * Sets the given text to the TextView, highlighting the search term if one is used
     * @param elementName     TextView widget to set the text to
     * @param currentEntry    Text to display
     */
    protected void setHighlightedSearchTerm(TextView elementName, String currentEntry) {
        // Highlight the search term found in this element by colorizing it
        if (isSearched()) {
            elementName.setText(StringHelper.highlightSearchTerm(currentEntry, getSearchTerm()));
        }
        // No search term -> Simply set the text
        else {
            elementName.setText(currentEntry);
        }
    }

    @Override
    protected boolean handleToolbarMenuClicked(int itemId) {
        if (itemId == R.id.menu_item_edit) {
            startEditElementFragment();
        } else if (itemId == R.id.menu_item_delete) {
            displayRemoveElementWarning(getContext());
        }

        // Returns true even for item ids it does not handle.
        return true;
    }

    /**
     * Method for the edit operation. Starts the edit fragment for the selected entry, which sends
     * its changes back by use of the result listener
     */
    protected void startEditElementFragment() {
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_CURRENTLY_ACTIVE_MODULE, mCurrentlyActiveModule);
        // putLong unboxes the key, so this throws if no entry is selected.
        args.putLong(BUNDLE_KEY_SELECTED_KEY, mSelectedDetailsContentKey);
        // Passes the manager class, not the instance, so the edit fragment can build its own.
        args.putSerializable(BUNDLE_KEY_ELEMENTS_MANAGER, mElementsManager.getClass());

        getParentActivity().startDetailsFragment(getEditDetailsFragmentClass(), args, EDIT_ENTRY_RESULT_LISTENER, true);
    }

    /**
     * The based class for the edit fragment that is invoked when you call {@link #startEditElementFragment}
     *
     * @return Edit fragment class implementation
     */
    protected abstract Class<? extends IDetailsFragment> getEditDetailsFragmentClass();

    private DialogInterface.OnClickListener removeElementClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch( which ){

                case DialogInterface.BUTTON_POSITIVE:
                    removeElement();
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    break;
            }
        }
    };

    private void displayRemoveElementWarning(Context context) {
        new AlertDialog.Builder(context).setMessage(R.string.edfrmd_really_delete_entry)
                .setPositiveButton(R.string.edfrmd_yes, removeElementClickListener)
                .setNegativeButton(R.string.edfrmd_no, removeElementClickListener).show();
    }

    protected void removeElement() {

        mElementsManager.deleteOverviewDetailsItem(getSelectedDetailsContentKey());
        mRefreshNeeded = true;
        // In the master-detail layout the details pane is hidden. Elsewhere the screen is closed
        // like a back press.
        if(getParentActivity() instanceof IMainOverviewActivity) {
            ((IMainOverviewActivity)getParentActivity()).hideDetailsFragment();
        } else {
           getActivity().onBackPressed();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == EDIT_ENTRY_RESULT_LISTENER &&
                resultCode == Activity.RESULT_OK) {
            // Assumes result data with extras is always present on RESULT_OK. A missing extra
            // counts as false.
            if (data.getExtras().getBoolean(IOverviewFragment.BUNDLE_KEY_RELOAD_OVERVIEW)) {
                mRefreshNeeded = true;
                // Rereads the entry after an edit so the shown details match the stored ones.
                IDetailsContent currentDetailsContentElement = readDetailsContent(mSelectedDetailsContentKey);

                // Repopulate details content (if found) to the controls
                if (currentDetailsContentElement != null) {
                    populateDetailsContent(currentDetailsContentElement);
                }
            }

        } else {
            super.onActivityResult(requestCode, resultCode,
                    data);
        }
    }

    @Override
    public void onBackPressed() {

        // Reloading is requested only after an edit or delete.
        if (mRefreshNeeded) {
            ActivityHelper.notifyReloadNeeded( getActivity() );
        }
    }

    /**
     * Sets the result code to Activity.RESULT_OK
     */
    private void setResultSuccess() {
        getActivity().setResult( Activity.RESULT_OK);
    }

    /**
     * Sets the result code to Activity.RESULT_OK and also sets the given Intent in the result callback.
     *
     * @param data Intent to set in the result
     */
    private void setResultSuccess(Intent data) {
        getActivity().setResult( Activity.RESULT_OK, data);
    }

    @Override
    public boolean needsToBeUpdated(long key) {
        // TODO: Determine if within the DetailsFragment something was changed that could inform that the key was removed
        return true;
    }

}
