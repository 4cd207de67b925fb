/*
 * Lists the notes module's entries by filling in what EditableSubOverviewFragment asks for: the
 * add and edit fragment, the parent key to read, and the layout to show when the list is empty.
 */
package org.valrotor.notes.fragments;

import java.util.List;

import org.valrotor.baselib.description.IOverviewDescription;
import org.valrotor.baselib.exceptions.ElementsManagerException;
import org.valrotor.baselib.fragments.EditableSubOverviewFragment;
import org.valrotor.baselib.fragments.IDetailsFragment;
import org.valrotor.baselib.view.IRowElement;
import org.valrotor.notes.INotesConfiguration;
import org.valrotor.notes.R;

/**
 * Diese Klasse erbt von EditableSubOverviewFragment und bezeichnet das
 * Untermodulfragment, welches eine Liste aller Eintraege dieser Kategorie
 * repräsentiert.
 */
public class NotesSubOverviewFragment extends EditableSubOverviewFragment {

    /**
     * Memberz
     */
    public static final int ADD_NOTE_RESULT_CODE = 50604;


    @Override
    protected Class<? extends IDetailsFragment> getAddEditDetailsFragment() {
        return NotesAddNoteFragment.class;
    }


    /**
     * Ignores the parent_key passed in and always reads PARENT_KEY. That is the same key
     * NotesAddNoteFragment inserts under, so new notes show up here.
     */
    @Override
    protected List<IRowElement> readRowElements(Long parent_key,
                                                IOverviewDescription overviewDescription,
                                                String searchTerm)
            throws ElementsManagerException {
        // always read the entries of this module's parent key
        return super.readRowElements(INotesConfiguration.PARENT_KEY, overviewDescription, searchTerm);
    }

    /**
     * The empty-state layout and the view ID below are supplied as a pair for the empty list.
     */
    @Override
    protected Integer getEmptyViewLayoutResource() {
        return R.layout.empty_notes_view;
    }

    @Override
    protected Integer getEmptyViewLayoutId() {
        return R.id.empty_view;
    }
}
