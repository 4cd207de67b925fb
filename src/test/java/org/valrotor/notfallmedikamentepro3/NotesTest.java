/*
 * Exercises the notes module end to end. Notes are either written straight into the database
 * through NotesDatabaseElementsManager or entered through the add form, and the tests check what
 * the list, form and details screens show and what ends up stored. openNotes rebuilds the main
 * overview, opens the second module and stores the controller in main, so calling it again after a
 * direct insert gives a freshly loaded list. Screens launched from there are picked up with
 * AppHost.follow and left with back or returnResult. storedNotes reads the database directly to
 * confirm saves and deletions independently of the UI.
 */
package org.valrotor.notfallmedikamentepro3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import org.valrotor.baselib.DetailsActivity;
import org.valrotor.baselib.fragments.IEditableSubOverviewFragment;
import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.IRowItem;
import org.valrotor.notes.INotesConfiguration;
import org.valrotor.notes.builder.std.NotesModuleDescriptionBuilder;
import org.valrotor.notes.db.std.NotesDatabaseElementsManager;
import org.valrotor.notes.fragments.NotesAddNoteFragment;
import org.valrotor.notes.fragments.NotesDetailsFragment;
import org.valrotor.notes.view.INotesDetailsContent;
import org.valrotor.notes.view.std.NotesDetailsContent;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotesTest {

    /**
     * Action of the intent the platform starts for result when an activity requests permissions.
     * The image test uses it to tell the permission request apart from the image chooser started
     * later.
     */
    private static final String PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shares the app's database with the screens under test, so rows inserted here appear once the
     * list is reopened.
     */
    private final NotesDatabaseElementsManager notes = new NotesDatabaseElementsManager(context);

    /**
     * Set by openNotes. Tests pass it to AppHost.back and returnResult as the activity to go back
     * to.
     */
    private ActivityController<? extends Activity> main;

    /** Opens the notes module from the main overview and returns its list. */
    private RecyclerView openNotes() {
        main = MainOverviewTest.overview();
        // Position 1 of the overview is the notes module, after the medication module at position
        // 0.
        main.get().<RecyclerView>findViewById(R.id.overview_list_view).findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.idle(Duration.ofSeconds(1));
        return main.get().findViewById(R.id.overview_list_view);
    }

    /**
     * Returns the database key of the new note. path may be null for a note without a picture.
     * Module and parent key place the note under the key that storedNotes reads.
     */
    private long insertNote(String title, String subtitle, String content, String path) throws Exception {
        INotesDetailsContent note = new NotesDetailsContent();
        note.setTitle(title);
        note.setSubtitle(subtitle);
        note.setContent(content);
        note.setPath(path);
        note.setModule(INotesConfiguration.MODULE_NAME);
        return notes.insertOverviewDetailsItem(note, INotesConfiguration.PARENT_KEY, INotesConfiguration.LANGUAGE);
    }

    /**
     * Reads the notes under the notes parent key straight from the database. The tests take
     * element 0 only when a single note exists.
     */
    private List<IRowElement> storedNotes() throws Exception {
        return notes.readChildElementsForParentKey(INotesConfiguration.PARENT_KEY, "de",
                NotesModuleDescriptionBuilder.buildMainOverviewDescription(context));
    }

    /**
     * Writes a 60 by 60 solid blue PNG into the cache directory and returns its file Uri, giving
     * the image picker a real file to load. Each call overwrites the same file.
     */
    private Uri picture() throws Exception {
        File file = new File(context.getCacheDir(), "bild.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(file.toPath(), png.toByteArray());
        return Uri.fromFile(file);
    }

    /**
     * The cast needs a BitmapDrawable, so wherever a test expects null here, the view still holds
     * such a drawable with no bitmap. A null drawable would throw instead.
     */
    private static Bitmap picture(ImageView image) {
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /** Long-presses a row of the list and picks an entry (0 edit, 1 delete) of its menu. */
    private void longPress(RecyclerView list, int position, int entry) {
        list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        AppHost.idle(Duration.ofSeconds(1));
        // The row menu is a popup window, so its ListView is searched for inside the popup's
        // content view.
        ListView menu = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // No row view is passed; position and id both take the entry index.
        menu.performItemClick(null, entry, entry);
        AppHost.idle(Duration.ofSeconds(1));
    }

    /**
     * Depth-first search that returns the first ListView found, including the view itself, or null
     * when there is none. The instanceof check in the loop condition ends the loop at once for
     * views that are not groups.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    private static void confirm() {
        // Confirms the latest alert dialog, such as the delete confirmation, then idles so the
        // change reaches the list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(Duration.ofSeconds(1));
    }

    private static String text(Activity activity, int id) {
        return activity.<TextView>findViewById(id).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        activity.<EditText>findViewById(id).setText(text);
    }

    @Test
    public void notesListShowsTheEmptyViewOrTheNotesUnderHeadersWithTheAddButton() throws Exception {
        RecyclerView list = openNotes();
        // With no notes, the empty view replaces the list.
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        insertNote("Verbandmaterial", "Rucksack", "Im Seitenfach", null);
        insertNote("Beatmung", "Beutel", "Maske Größe 4", null);
        list = openNotes();

        assertEquals(View.VISIBLE, list.getVisibility());
        // Notes are sorted by title under letter headers, and the list ends with a row that has no
        // text.
        assertEquals(Arrays.asList("B", "Beatmung | Beutel", "V", "Verbandmaterial | Rucksack", ""), AppHost.rows(list));
        View add = main.get().findViewById(IEditableSubOverviewFragment.BUTTON_ADD_ID);
        View root = (View) add.getParent();
        // The add button sits at the bottom right of its parent, within 60 pixels of both edges.
        assertTrue(add.getRight() < root.getWidth() && add.getRight() > root.getWidth() - 60);
        assertTrue(add.getBottom() < root.getHeight() && add.getBottom() > root.getHeight() - 60);
        AppHost.screenshot(main.get(), "notes_list");
    }

    @Test
    public void addingANoteNeedsATitleThenStoresItAndTheListShowsIt() throws Exception {
        RecyclerView list = openNotes();
        main.get().findViewById(IEditableSubOverviewFragment.BUTTON_ADD_ID).performClick();
        ActivityController<? extends Activity> form = AppHost.follow();
        assertTrue(((DetailsActivity) form.get()).getSupportFragmentManager().findFragmentById(R.id.detailsFragment) instanceof NotesAddNoteFragment);

        // Saving without a title only shows a hint, and nothing is stored.
        form.get().findViewById(R.id.nf_save_entry).performClick();
        assertEquals("Bitte das Feld „Titel“ ausfüllen.", ShadowToast.getTextOfLatestToast());
        assertTrue(storedNotes().isEmpty());

        type(form.get(), R.id.nf_et_title, "Beatmung");
        type(form.get(), R.id.nf_et_subtitle, "Beutel");
        type(form.get(), R.id.nf_et_content, "Maske Größe 4");
        form.get().findViewById(R.id.nf_save_entry).performClick();

        assertEquals("Der Eintrag wurde gespeichert.", ShadowToast.getTextOfLatestToast());
        // After a successful save the form stays open with its title cleared for the next entry.
        assertEquals("", text(form.get(), R.id.nf_et_title));
        IRowItem stored = (IRowItem) storedNotes().get(0);
        assertEquals("Beutel", stored.getSubtitle());
        // Content is not part of the row, so it is read back through the details record for the
        // stored key.
        assertEquals("Maske Größe 4", ((INotesDetailsContent) notes.readDetailsContentForKey(stored.getId())).getContent());

        AppHost.back(form, main);
        assertEquals(Arrays.asList("B", "Beatmung | Beutel", ""), AppHost.rows(list));

        // The overview's menu item opens the same add form as the floating button.
        shadowOf(main.get()).clickMenuItem(R.id.menu_item_add);
        assertTrue(((DetailsActivity) AppHost.follow().get()).getSupportFragmentManager().findFragmentById(R.id.detailsFragment) instanceof NotesAddNoteFragment);
    }

    @Test
    public void aNoteAddedAfterTheFormWasRecreatedShowsInTheList() {
        RecyclerView list = openNotes();
        main.get().findViewById(IEditableSubOverviewFragment.BUTTON_ADD_ID).performClick();
        ActivityController<? extends Activity> form = AppHost.follow();
        // Recreating the form before typing checks that a save from the new instance still reaches
        // the list once the user goes back.
        form.recreate();

        type(form.get(), R.id.nf_et_title, "Beatmung");
        form.get().findViewById(R.id.nf_save_entry).performClick();
        AppHost.back(form, main);

        assertEquals(Arrays.asList("B", "Beatmung", ""), AppHost.rows(list));
    }

    @Test
    public void imageIsChosenAfterThePermissionShownStoredAndRemoved() throws Exception {
        openNotes();
        main.get().findViewById(IEditableSubOverviewFragment.BUTTON_ADD_ID).performClick();
        Activity form = AppHost.follow().get();
        ImageView image = form.findViewById(R.id.nf_chosen_image);

        form.findViewById(R.id.nf_b_add_image).performClick();
        // Tapping add image first asks for storage read permission. The request itself shows up as
        // an activity started for result, carrying the permission action.
        ShadowActivity.PermissionsRequest request = shadowOf(form).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertEquals(PERMISSION_REQUEST, shadowOf(form).getNextStartedActivityForResult().intent.getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Granting the permission and delivering the result makes the form start a chooser whose
        // wrapped intent asks for any image type.
        form.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals("image/*", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        Uri picture = picture();
        // Returning the file Uri for the chooser's request loads the picture and shows the remove
        // button.
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));

        assertNotNull(picture(image));
        assertEquals(View.VISIBLE, form.findViewById(R.id.nf_b_remove_image).getVisibility());
        form.findViewById(R.id.nf_b_remove_image).performClick();
        assertNull(picture(image));
        assertEquals(View.VISIBLE, form.findViewById(R.id.nf_b_add_image).getVisibility());

        form.findViewById(R.id.nf_b_add_image).performClick();
        chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        // The next started intent is taken as the chooser, so with the permission already granted
        // no second request comes first.
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        type(form, R.id.nf_et_title, "Bild");
        form.findViewById(R.id.nf_save_entry).performClick();
        long id = ((IRowItem) storedNotes().get(0)).getId();
        // The picture is stored as the string of the Uri it was picked from.
        assertEquals(picture.toString(), ((INotesDetailsContent) notes.readDetailsContentForKey(id)).getPath());
    }

    @Test
    public void tappingANoteShowsItsDetailsWithEditAndDelete() throws Exception {
        // This note has a picture path, so the details screen must load the image from the cache
        // file.
        insertNote("Beatmung", "Beutel", "Maske Größe 4", picture().toString());
        RecyclerView list = openNotes();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.idle(Duration.ofSeconds(1));
        DetailsActivity details = (DetailsActivity) AppHost.follow().get();

        assertTrue(details.getSupportFragmentManager().findFragmentById(R.id.detailsFragment) instanceof NotesDetailsFragment);
        assertEquals("Beatmung", text(details, R.id.nf_et_title));
        assertEquals("Beutel", text(details, R.id.nf_et_subtitle));
        assertEquals("Maske Größe 4", text(details, R.id.nf_et_content));
        assertNotNull(picture(details.findViewById(R.id.nf_chosen_image)));
        Toolbar toolbar = details.findViewById(R.id.toolbar);
        // Details opened from the list offer edit and delete in the toolbar.
        assertNotNull(toolbar.getMenu().findItem(R.id.menu_item_edit));
        assertNotNull(toolbar.getMenu().findItem(R.id.menu_item_delete));
    }

    @Test
    public void editingFromTheDetailsAndFromALongPressUpdatesTheNote() throws Exception {
        insertNote("Beatmung", "Beutel", "Maske Größe 4", null);
        RecyclerView list = openNotes();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.idle(Duration.ofSeconds(1));
        ActivityController<? extends Activity> details = AppHost.follow();

        shadowOf(details.get()).clickMenuItem(R.id.menu_item_edit);
        ActivityController<? extends Activity> form = AppHost.follow();
        assertEquals("Maske Größe 4", text(form.get(), R.id.nf_et_content));
        type(form.get(), R.id.nf_et_content, "Maske Größe 5");
        form.get().findViewById(R.id.nf_save_entry).performClick();
        // Saving an edit finishes the form. returnResult then passes its result to the details
        // screen, which must show the new content.
        assertTrue(form.get().isFinishing());
        AppHost.returnResult(form, details);
        assertEquals("Maske Größe 5", text(details.get(), R.id.nf_et_content));
        AppHost.back(details, main);

        // Entry 0 of the row menu opens the same edit form for row 1.
        longPress(list, 1, 0);
        form = AppHost.follow();
        assertEquals("Beatmung", text(form.get(), R.id.nf_et_title));
        type(form.get(), R.id.nf_et_title, "Absaugung");
        form.get().findViewById(R.id.nf_save_entry).performClick();
        AppHost.returnResult(form, main);
        // Renaming moves the note under a new A header.
        assertEquals(Arrays.asList("A", "Absaugung | Beutel", ""), AppHost.rows(list));
    }

    @Test
    public void deletingFromTheDetailsAndFromALongPressRemovesTheNote() throws Exception {
        insertNote("Beatmung", "Beutel", "Maske Größe 4", null);
        insertNote("Blutzucker", "Messgerät", "Teststreifen", null);
        insertNote("Verbandmaterial", "Rucksack", "Im Seitenfach", null);
        RecyclerView list = openNotes();
        // The rows are B, Beatmung, Blutzucker, V, Verbandmaterial and the trailing row, so
        // position 4 opens Verbandmaterial.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        AppHost.idle(Duration.ofSeconds(1));
        ActivityController<? extends Activity> details = AppHost.follow();

        shadowOf(details.get()).clickMenuItem(R.id.menu_item_delete);
        confirm();
        assertTrue(details.get().isFinishing());
        AppHost.returnResult(details, main);
        // Its V header goes with it, since no other note starts with V.
        assertEquals(Arrays.asList("B", "Beatmung | Beutel", "Blutzucker | Messgerät", ""), AppHost.rows(list));
        assertEquals(2, storedNotes().size());

        longPress(list, 1, 1);
        confirm();
        assertEquals(Arrays.asList("B", "Blutzucker | Messgerät", ""), AppHost.rows(list));
        // The note is put back and the list reopened, so its removal can be watched on a fresh
        // adapter.
        insertNote("Verbandmaterial", "Rucksack", "Im Seitenfach", null);
        list = openNotes();
        // A one-element array, because the anonymous observer can only capture an effectively
        // final local.
        int[] removedRows = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removedRows[0] += itemCount;
            }
        });
        longPress(list, 3, 1);
        confirm();
        assertEquals(Arrays.asList("B", "Blutzucker | Messgerät", ""), AppHost.rows(list));
        // Deleting Verbandmaterial at position 3 removes two rows in all: the note and its now
        // empty V header.
        assertEquals(2, removedRows[0]);
        longPress(list, 1, 1);
        confirm();
        assertTrue(storedNotes().isEmpty());
        // With the last note gone, even the trailing row disappears and the empty view shows
        // again.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.empty_view).getVisibility());
    }
}
