/*
 * Builds the descriptions that tell the shared overview and detail screens which classes the notes
 * module plugs in. Each static method chains a fresh builder and calls build(), so every call
 * returns a new description. None of the three methods reads its Context argument.
 */
package org.valrotor.notes.builder.std;

import android.content.Context;

import org.valrotor.baselib.adapter.std.EditableOverviewSectionRowElementsAdapter;
import org.valrotor.baselib.builder.std.DetailviewDescriptionBuilder;
import org.valrotor.baselib.builder.std.OverviewDescriptionBuilder;
import org.valrotor.baselib.description.IDetailviewDescription;
import org.valrotor.baselib.description.IOverviewDescription;
import org.valrotor.notes.R;
import org.valrotor.notes.db.std.NotesDatabaseElementsManager;
import org.valrotor.notes.fragments.NotesDetailsFragment;
import org.valrotor.notes.fragments.NotesSubOverviewFragment;

public class NotesModuleDescriptionBuilder {
    
    /**
     * The main overview sets all three parts: the list fragment, an editable row adapter and the
     * notes database manager.
     */
    public static IOverviewDescription buildMainOverviewDescription(Context context) {
        return new OverviewDescriptionBuilder()
            .withOverviewFragment(NotesSubOverviewFragment.class)
            .withAdapter(EditableOverviewSectionRowElementsAdapter.class)
            .withElementsManager(NotesDatabaseElementsManager.class)
            .build();
    }
    
    
    /**
     * Unlike the main overview description, this one sets only the elements manager and names no
     * fragment or adapter.
     */
    public static IOverviewDescription buildDefaultOverviewDescription(Context context) {
        return new OverviewDescriptionBuilder()
            .withElementsManager(NotesDatabaseElementsManager.class)
            .build();
    }
    
    
    /**
     * Pairs the read-only notes detail fragment with the toolbar menu that offers edit and delete.
     */
    public static IDetailviewDescription buildDetailviewDescription(Context context) {
        return new DetailviewDescriptionBuilder()
            .withDetailsFragment(NotesDetailsFragment.class)
            .withQuickNavMenuResource(R.menu.toolbar_menu_edit_delete)
            .build();
    }
}
