package org.valrotor.notes.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import org.valrotor.baselib.fragments.EditableCreateUpdateDetailsFragment;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.view.IDetailsContent;
import org.valrotor.notes.INotesConfiguration;
import org.valrotor.notes.R;
import org.valrotor.notes.utils.std.NotesUtility;
import org.valrotor.notes.view.INotesDetailsContent;
import org.valrotor.notes.view.std.NotesDetailsContent;

/**
 * Form for creating or editing a note with title, subtitle, text and an optional image taken from
 * the gallery.
 */
public class NotesAddNoteFragment extends EditableCreateUpdateDetailsFragment {

    // image scale
    private static final int IMAGE_SCALE = 3;

    // open a gallery intent to choose an image
    private static final int CHOOSE_IMAGE_REQUEST_CODE = 50407;

    // require the permission in order to be able to choose an image
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 50408;


    /**
     * Memberz
     */
    // used to display Snackbars
    private View mLayout;

    // EditText-View for the entry-title
    private EditText mTitle;

    // EditText-View for the entry-subtitle
    private EditText mSubtitle;

    // EditText-View for the entry-content
    private EditText mContent;

    // Button-View to choose an image
    private Button mAddImage;

    // Button-View to remove a selected image from the view
    private Button mRemoveImage;

    // Displays the selected picture to the user
    private ImageView mSelectedPicture;

    // holds the path of the selected picture
    private String mSelectedPicturePath = null;

    // Button-View to save the entry
    private Button mSaveEntry;


    @Override
    protected int getAddDetailFragment() {
        return R.layout.fragment_detail_add_note;
    }

    @Override
    protected void resetCachedInstanceVariables() {
        // Clears the image path so a previous note's image is not saved with the next new note.
        mSelectedPicturePath = null;
    }

    @Override
    protected void initializeControls() {
        /* Controls/View-Inflaters */
        mLayout = getActivity().findViewById(R.id.ecf_layout_container);
        mTitle = (EditText) getActivity().findViewById(R.id.nf_et_title);
        mSubtitle = (EditText) getActivity().findViewById(R.id.nf_et_subtitle);
        mContent = (EditText) getActivity().findViewById(R.id.nf_et_content);
        mSaveEntry = (Button) getActivity().findViewById(R.id.nf_save_entry);
        mAddImage = (Button) getActivity().findViewById(R.id.nf_b_add_image);
        mRemoveImage = (Button) getActivity().findViewById(R.id.nf_b_remove_image);
        mSelectedPicture = (ImageView) getActivity().findViewById(R.id.nf_chosen_image);

        /*
         * Set Listeners
         */

        // choose a gallery image in the filesystem that should be
        // attached to the note
        mTitle.requestFocus();
        // Image selection always goes through the permission check, which then starts the chooser
        // if access is granted.
        mAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestReadExternalStoragePermission();
            }
        });

        // remove the attached picture
        mRemoveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetImage();
            }
        });

        initializeSaveButton(mSaveEntry);
    }

    /**
     * Requests the accessExternalStorage permission.
     * If the permission has been denied previously, a SnackBar will be shown
     * to provide an additional explanation. Otherwise the permission is requested.
     */
    private void requestReadExternalStoragePermission() {
        // Check if the Read Storage permission is already available.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Read Storage permission has been granted, image chooser can be started
            startImageChooser();
        } else {
            // Read Storage permission is not available.
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {

                // Provide an additional rationale to the user if the permission was not granted
                // and the user would benefit from additional context for the use of the permission.
                // Display a SnackBar with a button to request the missing permission.
                Snackbar.make(mLayout, R.string.af_external_storage_access_required,
                        Snackbar.LENGTH_INDEFINITE).setAction(R.string.af_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Request the permission
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE_REQUEST_CODE);
                    }
                }).show();

            } else {

                // Read Storage permission has not been granted yet. Request it directly.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE_REQUEST_CODE);
            }
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == READ_EXTERNAL_STORAGE_REQUEST_CODE) {
            // Received permission result for read storage permission.

            // Check if the only required permission has been granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // readExternalStorage permission has been granted, image chooser can be started
                startImageChooser();
            } else {
                Snackbar.make(mLayout, R.string.af_error_storage_access_denied,
                        Snackbar.LENGTH_SHORT).show();
            }

        } else {
            // Other request codes are passed on so the base class can handle its own permission
            // requests.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Starts an Picture chooser to choose a media file.
     */
    private void startImageChooser() {
        Intent intent = new Intent();
        // Any image MIME type is accepted; GET_CONTENT returns a content URI rather than a file
        // path.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        // start imagechooser
        startActivityForResult(Intent.createChooser(intent,
                getString(R.string.nf_choose_image)),
                CHOOSE_IMAGE_REQUEST_CODE);
    }


    @Override
    protected void mapDetailsContentIntoControls(IDetailsContent detailsContent) {
        INotesDetailsContent notesDetailsContent = (INotesDetailsContent) detailsContent;

        // map content
        mTitle.setText(notesDetailsContent.getTitle());
        mSubtitle.setText(notesDetailsContent.getSubtitle());
        mContent.setText(notesDetailsContent.getContent());
        // A null path means the note has no image, so the image controls stay in their default
        // state.
        if (notesDetailsContent.getPath() != null) {
            displayImage(notesDetailsContent.getPath());
        }
    }


    @Override
    protected boolean isInputValid() {
        // check the title
        return validateNotEmpty(mTitle, R.string.nf_title);
    }


    @Override
    protected IDetailsContent createDetailsContentObject() throws Exception {
        // get data in appropriate object
        String title = mTitle.getText().toString();
        String subtitle = mSubtitle.getText().toString();
        String content = mContent.getText().toString();

        // create new NotesDetailsContent and assign values
        INotesDetailsContent notesDetailsContent = new NotesDetailsContent();
        notesDetailsContent.setTitle(title);
        notesDetailsContent.setSubtitle(subtitle);
        notesDetailsContent.setContent(content);
        // Saved as null when no image is chosen or it was removed.
        notesDetailsContent.setPath(mSelectedPicturePath);
        // The module name marks the overview row as belonging to notes.
        notesDetailsContent.setModule(INotesConfiguration.MODULE_NAME);

        return notesDetailsContent;
    }

    @Override
    protected void insertDetailsContent(IDetailsContent content) throws Exception {
        mElementsManager.insertOverviewDetailsItem(content,
                INotesConfiguration.PARENT_KEY, INotesConfiguration.LANGUAGE);
    }

    @Override
    protected void updateDetailsContent(IDetailsContent content) throws Exception {
        mElementsManager.updateOverviewDetailsItem(content, INotesConfiguration.LANGUAGE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled chooser or another request code falls through to the base class and leaves
        // the image as it was.
        if (requestCode == CHOOSE_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // update the bitmap
            Uri selectedImageUri = data.getData();
            // The URI is stored as a string and turned back into a Uri with Uri.parse when
            // displayed.
            String selectedImagePath = selectedImageUri.toString();
            displayImage(selectedImagePath);
            // Marks that the list must be reloaded after saving, since the image changed.
            mRefreshNeeded = true;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void displayImage(String selectedImagePath) {
        Uri uri = Uri.parse(selectedImagePath);
        Bitmap bitmap = NotesUtility.evaluateRealPathAndScaleImage(getContext(), uri);
        if (bitmap != null) {
            // The path is kept only when the image could be decoded, so an unreadable choice is
            // never saved.
            mSelectedPicturePath = selectedImagePath;
            mSelectedPicture.setImageBitmap(bitmap);
            // show remove-image-button instead of add-image-button
            mRemoveImage.setVisibility(View.VISIBLE);
            mAddImage.setVisibility(View.GONE);
        } else {
            Toast.makeText(getContext(), R.string.nf_error_cannot_display_picture,
                    Toast.LENGTH_SHORT).show();
        }

    }

    private void resetImage() {
        mSelectedPicturePath = null;
        mSelectedPicture.setImageBitmap(null);
        // Removing the image counts as a change and triggers a refresh like selecting one.
        mRefreshNeeded = true;
        // hide remove-image-button and show add-image-btn
        mAddImage.setVisibility(View.VISIBLE);
        mRemoveImage.setVisibility(View.GONE);
    }

    @Override
    protected void clearInputFields() {
        mTitle.setText("");
        mSubtitle.setText("");
        mContent.setText("");
        resetImage();
    }



    @Override
    public void onDestroy() {
        AppLogger.traceActivityStop();
        super.onDestroy();
    }
}
