/*
 * Checks the app-wide search. The search helper builds the main overview, adds one note through
 * NotesDatabaseElementsManager so both modules can yield hits, and starts SearchOverviewActivity
 * with a search intent the way the platform delivers it. The tests read the hit list, open hits
 * into their details screens to find the highlighted query, and follow the no-hit path that offers
 * to send an email.
 */
package org.valrotor.notfallmedikamentepro3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import org.valrotor.baselib.SearchOverviewActivity;
import org.valrotor.notes.INotesConfiguration;
import org.valrotor.notes.db.std.NotesDatabaseElementsManager;
import org.valrotor.notes.view.INotesDetailsContent;
import org.valrotor.notes.view.std.NotesDetailsContent;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the search as the platform does when the user searches from the overview. */
    private ActivityController<SearchOverviewActivity> search(String query) throws Exception {
        // Built first, before the note is inserted and the search is started; its return value is
        // not needed.
        MainOverviewTest.overview();
        INotesDetailsContent note = new NotesDetailsContent();
        note.setTitle("Dopamin");
        note.setSubtitle("Perfusor");
        note.setContent("Perfusor mit Dopamin vorbereiten");
        note.setModule(INotesConfiguration.MODULE_NAME);
        // Stored under the notes parent key with "de", so the query "amin" can match it in both
        // title and content.
        new NotesDatabaseElementsManager(context).insertOverviewDetailsItem(note, INotesConfiguration.PARENT_KEY, "de");

        // ACTION_SEARCH with the query in SearchManager.QUERY is how the platform hands a search
        // to its activity.
        Intent intent = new Intent(Intent.ACTION_SEARCH).setClass(context, SearchOverviewActivity.class)
                .putExtra(SearchManager.QUERY, query);
        ActivityController<SearchOverviewActivity> search = Robolectric.buildActivity(SearchOverviewActivity.class, intent).setup();
        AppHost.idle(Duration.ofSeconds(1));
        return search;
    }

    @Test
    public void hitsOfBothModulesAreListedButNotTheEntryOfABundleNotBought() throws Exception {
        SearchOverviewActivity search = search("amin").get();
        RecyclerView list = search.findViewById(R.id.overview_list_view);

        // The query matches Adrenalin through its subtitle Katecholamin and Dopamin through its
        // title. Hits are grouped under letter headers, as in the module lists.
        assertEquals(Arrays.asList("A", "Adrenalin | Katecholamin", "D", "Dopamin | Perfusor"), AppHost.rows(list));
        assertEquals("Suchergebnisse", search.getSupportActionBar().getTitle().toString());
        AppHost.screenshot(search, "search_results");

        // Going back from the results finishes the search screen.
        search.onBackPressed();
        assertTrue(search.isFinishing());
    }

    @Test
    public void hitsOpenTheirDetailsWithTheQueryHighlighted() throws Exception {
        ActivityController<SearchOverviewActivity> search = search("amin");
        RecyclerView list = search.get().findViewById(R.id.overview_list_view);

        // Row 1 is the medication hit; its details page wraps each match in a highlighted span.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity medication = AppHost.follow().get();
        String html = shadowOf((WebView) medication.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Katechol<span class=\"highlighted\">amin</span>"));

        // Row 3 is the note hit, whose content is shown as styled text.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        AppCompatActivity note = (AppCompatActivity) AppHost.follow().get();
        Spanned content = (Spanned) note.<TextView>findViewById(R.id.nf_et_content).getText();
        BackgroundColorSpan[] highlights = content.getSpans(0, content.length(), BackgroundColorSpan.class);
        // The first background span covers exactly the matched text in "Perfusor mit Dopamin
        // vorbereiten".
        assertEquals("amin", content.subSequence(content.getSpanStart(highlights[0]), content.getSpanEnd(highlights[0])).toString());
        Toolbar toolbar = note.findViewById(R.id.toolbar);
        // A note opened from the search results offers no edit or delete.
        assertNull(toolbar.getMenu().findItem(R.id.menu_item_edit));
        assertNull(toolbar.getMenu().findItem(R.id.menu_item_delete));
    }

    @Test
    public void noHitsShowTheQueryAndOfferAnEmailOrSayThatNoEmailAppIsThere() throws Exception {
        SearchOverviewActivity search = search("Xylit").get();
        TextView empty = search.findViewById(R.id.srf_empty_text);
        // No hits leave the list empty and show the empty text with the query in German quotes.
        assertEquals(0, search.<RecyclerView>findViewById(R.id.overview_list_view).getAdapter().getItemCount());
        assertTrue(empty.isShown());
        assertTrue(empty.getText().toString().contains("„Xylit“"));

        // With no app that handles ACTION_SEND for plain text, tapping only shows an error toast
        // and starts nothing.
        empty.performClick();
        assertEquals(context.getString(R.string.error_install_email_client), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "org.example.mail";
        mail.activityInfo.name = "Compose";
        // Registering a resolver for that intent makes the same tap start a chooser. The wrapped
        // email carries the query in its text and has a non-empty subject.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);
        empty.performClick();
        Intent email = shadowOf(search).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("„Xylit“"));
        assertFalse(email.getStringExtra(Intent.EXTRA_SUBJECT).isEmpty());
    }
}
