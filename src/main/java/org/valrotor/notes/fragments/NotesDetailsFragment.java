/*
 * Shows one note read-only: its title, subtitle, its content with the search term highlighted, and
 * its image when a path is stored. onCreateView inflates the layout only when the base class has
 * set mCreateDetailsView. initializeFragment looks up the views on the activity, and
 * populateDetailsContent fills them. Editing is handed to NotesAddNoteFragment.
 */
package org.valrotor.notes.fragments;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.valrotor.baselib.fragments.EditableDetailsFragment;
import org.valrotor.baselib.fragments.IDetailsFragment;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.view.IDetailsContent;
import org.valrotor.notes.R;
import org.valrotor.notes.utils.std.NotesUtility;
import org.valrotor.notes.view.INotesDetailsContent;

/**
 * Detailfragment des Notes-Moduls.
 * Die Klasse ist dazu geeignet, die Daten einer Notiz einzusehen.
 */
public class NotesDetailsFragment extends EditableDetailsFragment {

    /**
     * Memberz
     */
    private TextView mTitle;
    private TextView mSubtitle;
    private TextView mContent;
    private ImageView mImage;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Starts the activity trace that onDestroy closes with traceActivityStop.
        AppLogger.traceActivityStart();
        AppLogger.traceMethodStart();

        super.onActivityCreated(savedInstanceState);

        AppLogger.traceMethodStop();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // important, that this call comes first, since it sets
        // mCreateDetailsView, which is taken into account below
        super.onCreateView(inflater, container, savedInstanceState);

        // When the base class decides there is no details view, this returns null and inflates
        // nothing. initializeFragment then skips its view lookups as well.
        if (!mCreateDetailsView) {
            return null;
        }

        // The options menu is turned on only when the details view is actually created.
        setHasOptionsMenu(true);

        return inflater.inflate(R.layout.fragment_notes_details, container, false);
    }

    @Override
    protected void initializeFragment() {
        // do not initialize the fragment, when no view to check on exists
        if (!mCreateDetailsView) {
            return;
        }

        // call super method
        super.initializeFragment();

        /* Controls/View-Inflaters */
        mTitle = (TextView) getActivity().findViewById(R.id.nf_et_title);
        // The views are found through the activity using the same IDs as the edit form in
        // NotesAddNoteFragment.
        mSubtitle = (TextView) getActivity().findViewById(R.id.nf_et_subtitle);
        mContent = (TextView) getActivity().findViewById(R.id.nf_et_content);
        mImage = (ImageView) getActivity().findViewById(R.id.nf_chosen_image);
    }

    @Override
    protected void populateDetailsContent(IDetailsContent detailsContent) {
        // The cast requires the manager to return an INotesDetailsContent, as
        // NotesDatabaseElementsManager does via NotesDetailsContent.
        INotesDetailsContent notesDetailsContent = (INotesDetailsContent) detailsContent;

        // set values
        mTitle.setText(notesDetailsContent.getTitle());
        mSubtitle.setText(notesDetailsContent.getSubtitle());
        // Content goes through setHighlightedSearchTerm instead of setText; it is the only field
        // handled this way.
        setHighlightedSearchTerm(mContent, notesDetailsContent.getContent());
        // With no stored path, no image is decoded and the image view is left unchanged.
        if (notesDetailsContent.getPath() != null) {
            displayImage(notesDetailsContent.getPath());
        }
    }

    private void displayImage(String imagePath) {
        Uri uri = Uri.parse(imagePath);
        // If the bitmap cannot be resolved or decoded, the result is null. A toast is shown and
        // the view keeps its previous image.
        Bitmap bitmap = NotesUtility.evaluateRealPathAndScaleImage(getContext(), uri);
        if (bitmap != null) {
            mImage.setImageBitmap(bitmap);
        } else {
            Toast.makeText(getContext(), R.string.nf_error_cannot_display_picture,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Class<? extends IDetailsFragment> getEditDetailsFragmentClass() {
        // Editing opens the same fragment used to add notes, which maps this content into its
        // input fields.
        return NotesAddNoteFragment.class;
    }

    @Override
    public void onDestroy() {
        // Closes the trace started in onActivityCreated before the base class tears down.
        AppLogger.traceActivityStop();
        super.onDestroy();
    }
}
