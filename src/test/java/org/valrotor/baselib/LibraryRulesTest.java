/*
 * Checks rules of the shared library that the app relies on. It covers how InstantiationHelper
 * reuses or creates manager instances and maps column names onto entity fields, superclass fields
 * included. It checks how ApplicationContextHelper applies the language chosen in the preferences
 * to a context's locale. It also checks how TextForkHelper cuts highlight markers out of a text.
 * Each test stands alone on the Robolectric application.
 */
package org.valrotor.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.valrotor.baselib.conf.InstantiationHelper;
import org.valrotor.baselib.db.IElementsManager;
import org.valrotor.baselib.db.std.DatabaseElementsManager;
import org.valrotor.baselib.entities.TextFork;
import org.valrotor.baselib.exceptions.InstantiationRTException;
import org.valrotor.baselib.helper.ApplicationContextHelper;
import org.valrotor.baselib.helper.TextForkHelper;
import org.valrotor.notes.db.std.NotesDatabaseElementsManager;
import org.valrotor.notes.view.std.NotesDetailsContent;

@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {

    /**
     * The Robolectric application context, used as the only constructor argument when a manager is
     * instantiated.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void managersAreKeptOnlyWhenOfExactlyTheWantedClass() {
        Class<?>[] types = {Context.class};
        Object[] values = {context};
        IElementsManager notes = new NotesDatabaseElementsManager(context);
        // The notes manager is not exactly of the wanted class, so a new DatabaseElementsManager
        // is built from the given constructor types and values.
        IElementsManager general = InstantiationHelper.instantiateClassIfNecessary(notes, DatabaseElementsManager.class, types, values);

        assertEquals(DatabaseElementsManager.class, general.getClass());
        // An instance whose class is exactly the wanted one is handed back as the same object,
        // with no new instance.
        assertSame(general, InstantiationHelper.instantiateClassIfNecessary(general, DatabaseElementsManager.class, types, values));
        // A class name that cannot be loaded is reported as InstantiationRTException.
        assertThrows(InstantiationRTException.class, () -> InstantiationHelper.instantiateClassName("org.valrotor.Missing"));
    }

    @Test
    public void columnMappingCoversTheFieldsOfSuperclasses() {
        Map<String, Field> mapping = new HashMap<>();
        // The mapping is filled from NotesDetailsContent and every superclass, keyed by column
        // name: seven columns in all.
        InstantiationHelper.getColumnMapping(mapping, NotesDetailsContent.class);

        assertEquals(7, mapping.size());
        assertTrue(mapping.keySet().containsAll(Arrays.asList("_id", "title", "subtitle", "module", "data", "content", "path")));
        NotesDetailsContent note = new NotesDetailsContent();
        // setField writes through the mapped Field, so both an inherited column (title) and the
        // subclass's own column (path) can be set on the same object.
        InstantiationHelper.setField(mapping.get("title"), note, "Notiz");
        InstantiationHelper.setField(mapping.get("path"), note, "file:///bild.png");
        assertEquals("Notiz", note.getTitle());
        assertEquals("file:///bild.png", note.getPath());
    }

    @Test
    @Config(qualifiers = "en")
    public void theChosenLanguageSetsTheLocaleOfTheContext() {
        // With the English qualifier and no language preference stored, the same context comes
        // back unchanged.
        assertSame(context, ApplicationContextHelper.manipulateBaseContextForLocale(context));

        // commit writes synchronously, so the next call already reads "de".
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_language", "de").commit();
        Context german = ApplicationContextHelper.manipulateBaseContextForLocale(context);

        // The returned context carries German as its first configured locale.
        assertEquals("de", german.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void highlightedPartsAreSplitOffAndTheirAdjacentNewlinesDropped() {
        // The newline in "x\nEnde" does not touch a marker, so it stays; the parts are "vor ",
        // highlighted "Mitte", and "x\nEnde".
        assertEquals("vor |*Mitte*|x\nEnde|", forks(TextForkHelper.splitValue("vor [highlighted]Mitte[/highlighted]x\nEnde")));
        // The newlines right before the opening marker and right after the closing marker are
        // dropped, leaving "vor", "Mitte" and "Ende".
        assertEquals("vor|*Mitte*|Ende|", forks(TextForkHelper.splitValue("vor\n[highlighted]Mitte[/highlighted]\nEnde")));
        // Text without markers comes back as one plain part.
        assertEquals("ohne Marker|", forks(TextForkHelper.splitValue("ohne Marker")));
    }

    /**
     * Renders the parts as one string, with each highlighted part wrapped in asterisks and every
     * part followed by '|', so one assertion covers both the order and the kinds of the parts.
     */
    private static String forks(List<TextFork> parts) {
        StringBuilder text = new StringBuilder();
        for (TextFork part : parts) {
            text.append(part.isHighlight() ? "*" + part.getTextPart() + "*" : part.getTextPart()).append('|');
        }
        return text.toString();
    }
}
