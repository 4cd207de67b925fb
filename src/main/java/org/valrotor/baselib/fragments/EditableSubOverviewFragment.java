package org.valrotor.baselib.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

import org.valrotor.baselib.R;
import org.valrotor.baselib.adapter.IEditableOverviewSectionRowElementsAdapter;
import org.valrotor.baselib.adapter.std.EditableOverviewSectionRowElementsAdapter;
import org.valrotor.baselib.description.IOverviewDescription;
import org.valrotor.baselib.exceptions.ElementsManagerException;
import org.valrotor.baselib.helper.ActivityHelper;
import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.IRowItem;
import org.valrotor.baselib.view.std.NavigationHistory;
import org.valrotor.baselib.view.std.RowItemEmpty;

/**
 * Provides additional methods for handling row items
 */
public abstract class EditableSubOverviewFragment
        extends SubOverviewFragment
        implements IEditableSubOverviewFragment,
                   EditableOverviewSectionRowElementsAdapter.IOnContextMenuClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The add button is only attached when the base class inflated its RelativeLayout.
        // Otherwise the view is returned unchanged.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // If the base class was inflated it holds a relative layout we add our custom button
        if (view instanceof RelativeLayout) {

            createAndShowAddButton((RelativeLayout) view);
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.toolbar_menu_add, menu);
    }

    protected void createAndShowAddButton(RelativeLayout masterLayout) {

        // Generate layout parameters for using it in the FAB
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Right and bottom margins of 10, converted to pixels for the current display.
        layoutParams.setMargins(0, 0,
                ActivityHelper.calculatePixels(10, getContext()),
                ActivityHelper.calculatePixels(10, getContext()));

        // Create a Floating Action Button
        FloatingActionButton fab = new FloatingActionButton(getContext());
        // Fixed id so the button can be found in the layout again.
        fab.setId(BUTTON_ADD_ID);

        fab.setLayoutParams(layoutParams);
        fab.setImageResource( R.drawable.ic_add_white_48dp );
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Create an empty SelectedItem as we need to create a new entry
                MainOverviewFragment.SelectedItem selectedItem = new MainOverviewFragment.SelectedItem(-1L, -1, null);
                Bundle bundle = prepareAddEditEntryBundle(selectedItem);
                startAddEditEntryFragmentForResult(bundle);
            }
        });

        masterLayout.addView(fab);

    }

    @Override
    protected void initializeViewVariables(IOverviewDescription overviewDescription, NavigationHistory passingOnHistory) {
        super.initializeViewVariables(overviewDescription, passingOnHistory);

        // Check if we really are initialized with an editable adapter
        if (!(mOverviewListViewAdapter instanceof IEditableOverviewSectionRowElementsAdapter)) {
            throw new IllegalStateException("Overview Adapter: Must use an instance of IEditableOverviewSectionRowElementsAdapter");
        }
    }

    @Override
    protected void updateViewAdapters(   IOverviewDescription overviewDescription,
                                         List<IRowElement> rowItemList) {
        super.updateViewAdapters(overviewDescription, rowItemList);

        // Checks the concrete class because only it offers the context menu listener.
        if(mOverviewListViewAdapter instanceof EditableOverviewSectionRowElementsAdapter) {
            getEditableRowItemAdapter().setContextMenuClickListener(this);
        }
    }

    @Override
    protected List<IRowElement> readRowElements(Long id, IOverviewDescription desc, String language) throws ElementsManagerException {
        List<IRowElement> rowItemList = super.readRowElements(id, desc, language);

        // If we have at least one element we add a special empty row item at the end of the list
        if(!rowItemList.isEmpty()) {
            rowItemList.add(new RowItemEmpty());
        }

        return rowItemList;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_add) {
            // Same as the add button: an empty SelectedItem creates a new entry
            startAddEditEntryFragmentForResult(prepareAddEditEntryBundle(new MainOverviewFragment.SelectedItem(-1L, -1, null)));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the edit and delete entries of a row item's context menu
     *
     * @param item                The clicked menu item
     * @param obtainedRowItem     The row item the context menu belongs to
     * @param rowItemListPosition The list position of the row item
     * @return always FALSE
     */
    @Override
    public boolean onContextMenuItemClicked(MenuItem item, IRowItem obtainedRowItem, int rowItemListPosition) {

        if(item.getItemId() == R.id.menu_item_edit) {

            // Prepare the edit fragment for the selected row item
            MainOverviewFragment.SelectedItem selectedItem =
                    new MainOverviewFragment.SelectedItem(
                            obtainedRowItem.getId(),
                            rowItemListPosition,
                            obtainedRowItem.getModule());


            Bundle bundle = prepareAddEditEntryBundle(selectedItem);
            startAddEditEntryFragmentForResult(bundle);
        } else if( item.getItemId() == R.id.menu_item_delete) {
            displayDeleteQuestionDialog(obtainedRowItem, rowItemListPosition);
        }

        // Always false, even for the edit and delete items handled here.
        return false;
    }

    protected Bundle prepareAddEditEntryBundle(MainOverviewFragment.SelectedItem selectedItem) {
        return prepareBasicDetailsBundle(getCurrentOverviewDescription(), selectedItem);

    }

    protected void startAddEditEntryFragmentForResult(Bundle bundle) {
        // Uses the overview's details request code so the result is handled by the overview's
        // result logic.
        getParentActivity().startDetailsFragment( getAddEditDetailsFragment(), bundle,
                IOverviewFragment.DETAILS_REQUEST_CODE, false);
    }

    /**
     * Show the delete dialog asking if user really wants to delete the current row item
     *
     * @param obtainedRowItem         The row item that is selected
     * @param rowItemListPosition The list position
     */
    protected void displayDeleteQuestionDialog(IRowItem obtainedRowItem, int rowItemListPosition) {
        RemoveEntryListener removeDialogListener = new RemoveEntryListener(obtainedRowItem, rowItemListPosition);
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.esof_delete_row_item)
                .setPositiveButton(R.string.esof_delete_row_item_yes, removeDialogListener)
                .setNegativeButton(R.string.esof_delete_row_item_no, removeDialogListener)
                .show();
    }

    /**
     * Deletes the entry within the database and removes it from the internal row item list
     *
     * @param rowItem          entry to remove
     * @param rowItemListIndex Index of the entry within the row item list
     */
    protected void deleteRowElement(IRowItem rowItem, int rowItemListIndex) {
        mElementsManager.deleteOverviewDetailsItem(rowItem.getId());
        // The stored index must still match the adapter list, which can shift if the list changes
        // while the dialog is open.
        getEditableRowItemAdapter().removeOverviewItemAt(rowItemListIndex);
    }

    protected IEditableOverviewSectionRowElementsAdapter getEditableRowItemAdapter() {
        return (IEditableOverviewSectionRowElementsAdapter)mOverviewListViewAdapter;
    }

    protected abstract Class<? extends IDetailsFragment> getAddEditDetailsFragment();

    /**
     * OnClickListener for the delete dialog (when the user selects Positive or Negative button)
     */
    private class RemoveEntryListener implements DialogInterface.OnClickListener {

        // The rowItem which position shall be deleted
        final IRowItem rowItem;
        /**
         * The index is captured when the dialog opens and used unchanged on confirm.
         */
        final int rowItemListIndex;

        /**
         * Constructor
         *
         * @param rowItem          IRowItem to remove
         * @param rowItemListIndex Index within the rowItem array
         */
        RemoveEntryListener(IRowItem rowItem, int rowItemListIndex) {
            this.rowItem = rowItem;
            this.rowItemListIndex = rowItemListIndex;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    deleteRowElement(rowItem, rowItemListIndex);
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    break;
            }
        }

    }

}
