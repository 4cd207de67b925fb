package org.valrotor.baselib.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.valrotor.baselib.R;
import org.valrotor.baselib.helper.ActivityHelper;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.view.IDetailsContent;

/**
 * This abstract base class provides functionality for storing and update entries
 */
public abstract class EditableCreateUpdateDetailsFragment extends AbstractDetailsFragment {

    // Determines if a refresh is needed (true on create and update)
    protected boolean mRefreshNeeded = false;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Skips inflation when the activity decided no details view is shown in this container.
        if (!mCreateDetailsView) {
            return null;
        }

        View view = inflater.inflate(getAddDetailFragment(), container, false);

        return view;
    }

    protected abstract int getAddDetailFragment();

    @Override
    protected void initializeFragment() {

        // Without a details view there are no controls to set up, so initialization is skipped
        // entirely.
        if (!mCreateDetailsView) {
            return;
        }

        super.initializeFragment();

        // Cached values are reset before the controls are initialized, so the controls start from
        // a clean state.
        resetCachedInstanceVariables();
        initializeControls();
    }

    protected abstract void initializeControls();

    protected abstract void resetCachedInstanceVariables();

    @Override
    protected void populateDetailsContent(IDetailsContent currentDetailsElement) {
        // In create mode the controls stay empty, and only updates prefill them.
        if (isModeUpdate()) {
            mapDetailsContentIntoControls(currentDetailsElement);
        }
    }

    /**
     * Registers a click listener on the save button that creates or updates the entry
     *
     * @param saveButton The save button
     */
    protected void initializeSaveButton(Button saveButton) {
        saveButton.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                performCreateUpdateEntry();
            }
        });
    }

    /*
     * Inserts or updates data depending on what mode is currently active
     */
    protected void performCreateUpdateEntry() {
        if (isInputValid()) {
            try {
                IDetailsContent newDetailsElement = createDetailsContentObject();
                if (isModeUpdate()) {
                    // The new object gets the selected key so the update targets the existing
                    // entry.
                    newDetailsElement.setId( getSelectedDetailsContentKey() );
                    performUpdateDetailsContent(newDetailsElement);
                } else {
                    performInsertDetailsContent(newDetailsElement);
                }
            } catch( Exception e) {
                AppLogger.logError("Cannot insert entry", e);
                Toast.makeText(this.getContext(),  R.string.error_insert_entry, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Inserts the passed element and clears the input fields
     * @param newEntity The IDetailsContent element to insert
     * @throws Exception When operation cannot be completed
     */
    private void performInsertDetailsContent(IDetailsContent newEntity) throws Exception {
        insertDetailsContent(newEntity);
        mRefreshNeeded = true;
        Toast.makeText(this.getContext(), getString(R.string.info_entry_added), Toast.LENGTH_LONG).show();
        // Fields are cleared after an insert so another entry can be added directly.
        clearInputFields();
    }

    protected abstract boolean isInputValid();

    /**
     * Performs the update of the passed objects and refreshes the view
     * @param currentDetailsElement The IDetailsContent element that was altered by the user
     * @throws Exception When operation cannot be completed
     */
    private void performUpdateDetailsContent(IDetailsContent currentDetailsElement) throws Exception {
        updateDetailsContent(currentDetailsElement);
        mRefreshNeeded = true;
        // Leaves the editor after an update. The refresh flag set above makes onBackPressed report
        // a reload.
        getActivity().onBackPressed();
    }

    protected abstract void clearInputFields();

    protected abstract void mapDetailsContentIntoControls(IDetailsContent currentEntity);

    /**
     * Checks that the given control is not empty and shows an error to the user otherwise
     * @param v  The view to check
     * @param errorTextResourceId The error text that is shown to the user
     * @return TRUE if the value was not empty, FALSE if an error was shown to the user
     */
    protected boolean validateNotEmpty(View v, int errorTextResourceId) {
        boolean validText = true;

        // Views other than EditText always count as valid.
        if (v instanceof EditText) {
            EditText value = (EditText)v;
            validText = value.getText().length() != 0;
        }

        if (!validText) {
            showError( getString(errorTextResourceId) );
        }

        return validText;
    }

    protected void showError(String elementName) {
        String message = getString(R.string.error_empty_text, elementName);
        Toast.makeText( getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Determines what to do with the data that was entered/selected by the user
     * and generates a fitting entity object
     * @return An IDetailsContent object based on the user input
     */
    protected abstract IDetailsContent createDetailsContentObject() throws Exception;

    protected abstract void insertDetailsContent(IDetailsContent newEntity) throws Exception;

    protected abstract void updateDetailsContent(IDetailsContent currentDetailsElement) throws Exception;

    @Override
    public boolean needsToBeUpdated(long key) {
        // insert/update operations don't support updates at the moment
        return false;
    }

    /**
     * Checks if the mode currently is an update operation or not
     * @return TRUE, if the current mode is an update False if not
     */
    protected boolean isModeUpdate() {
        // A key of -1 is the "new entry" marker used by the add button, so it counts as create,
        // not update. Note that isModeCreate checks only for null.
        return getSelectedDetailsContentKey() != null && getSelectedDetailsContentKey() != -1;
    }

    /**
     * Checks if the mode currently is a create operation (no key selected)
     * @return TRUE, if the current mode is an create False if not
     */
    protected boolean isModeCreate() {
        return getSelectedDetailsContentKey() == null;
    }

    @Override
    public void onBackPressed() {
        // Tells the caller to reload only when something was saved, otherwise reports
        // RESULT_CANCELED.
        if (mRefreshNeeded) {
            ActivityHelper.notifyReloadNeeded( getActivity() );
        } else {
            getActivity().setResult(Activity.RESULT_CANCELED);
        }
    }

}
