/*
 * Drives the medication module through the running app in Robolectric with native graphics,
 * starting each test from the main overview built by MainOverviewTest.overview. openMedication
 * taps the first overview row and returns the same RecyclerView, which the tests keep reading
 * after navigation, so it serves both the overview and the module list. The tests check the
 * alphabetical list and its section quick navigation, a sorting preference applied through the
 * refresh menu, the details page in its own activity with a font-size preference, and a landscape
 * tablet layout that shows details in a fragment beside the list.
 */
package org.valrotor.notfallmedikamentepro3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import org.valrotor.baselib.DetailsActivity;
import org.valrotor.baselib.fragments.WebDetailsFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MedicationTest {

    /**
     * Expected rows when sorted by name: single letters are section headers and every other row is
     * "title | subtitle". The headers (A, G, H, M, N) match the quick-navigation list checked
     * below.
     */
    private static final List<String> BY_NAME = Arrays.asList("A", "Adrenalin | Katecholamin", "Amiodaron | Antiarrhythmikum",
            "Atropin | Parasympatholytikum", "G", "Glukose 40 % | Kohlenhydrat", "H", "Heparin | Antikoagulans", "M",
            "Midazolam | Benzodiazepin", "N", "Naloxon | Opioidantagonist", "Nitroglycerin | Nitrat");

    /** Opens the medication module from the main overview. */
    static RecyclerView openMedication(Activity main) {
        RecyclerView list = main.findViewById(R.id.overview_list_view);
        // Position 0 of the overview is the medication module. The view holder must already be
        // laid out, otherwise findViewHolderForAdapterPosition returns null and this line throws.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.idle(Duration.ofSeconds(1));
        return list;
    }

    static void setPreference(String key, String value) {
        // commit rather than apply, so the value is written before the next line reads it. Callers
        // set it before building or refreshing the screen that reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
    }

    @Test
    public void medicationListShowsSectionsWithQuickNavigationAndBackLeadsToTheOverview() throws Exception {
        Activity main = MainOverviewTest.overview().get();
        RecyclerView list = openMedication(main);

        assertEquals(BY_NAME, AppHost.rows(list));
        ActionBar toolbar = ((AppCompatActivity) main).getSupportActionBar();
        assertEquals("Notfallmedikamente", toolbar.getTitle().toString());
        assertTrue((toolbar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        AppHost.screenshot(main, "medication_list");

        RecyclerView sections = main.findViewById(R.id.sections_quick_nav_view);
        assertEquals(Arrays.asList("A", "G", "H", "M", "N"), AppHost.rows(sections));
        // Tapping position 1, the G section, should scroll the list so that G's header at position
        // 4 (after A, Adrenalin, Amiodaron, Atropin) is the first fully visible row.
        sections.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.idle(Duration.ofSeconds(2));
        assertEquals(4, ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition());

        Toolbar bar = main.findViewById(R.id.toolbar);
        ArrayList<View> up = new ArrayList<>();
        // The Up button has no id, so it is found by its content description.
        bar.findViewsWithText(up, bar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        up.get(0).performClick();
        AppHost.idle(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("Notfallmedikamente", "Notizen"), AppHost.rows(list));
    }

    @Test
    public void sortingBySubtitleShowsTheDrugGroupsAsTitles() {
        Activity main = MainOverviewTest.overview().get();
        RecyclerView list = openMedication(main);
        assertEquals(BY_NAME, AppHost.rows(list));

        // The preference alone changes nothing on screen. The refresh menu item makes the list
        // reload with the new ordering, in which drug groups become titles under their own first
        // letters.
        setPreference("pref_sorting", "20");
        shadowOf(main).clickMenuItem(R.id.menu_item_refresh);

        assertEquals(Arrays.asList("A", "Antiarrhythmikum | Amiodaron", "Antikoagulans | Heparin", "B", "Benzodiazepin | Midazolam",
                "K", "Katecholamin | Adrenalin", "Kohlenhydrat | Glukose 40 %", "N", "Nitrat | Nitroglycerin", "O",
                "Opioidantagonist | Naloxon", "P", "Parasympatholytikum | Atropin"), AppHost.rows(list));
    }

    @Test
    public void detailsPageShowsTheEntryInTheChosenFontSizeAndBackKeepsTheList() throws Exception {
        // Set before the overview is built, so the details page reads it on creation. With this
        // setting the test expects body text at 20px and titles at 30px.
        setPreference("pref_font_scaling", "1.3");
        ActivityController<? extends Activity> main = MainOverviewTest.overview();
        RecyclerView list = openMedication(main.get());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ActivityController<? extends Activity> details = AppHost.follow();

        assertTrue(details.get() instanceof DetailsActivity);
        WebView page = details.get().findViewById(R.id.webview);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<span class=\"title\">Adrenalin</span><span class=\"subtitle\">Katecholamin</span>"));
        assertTrue(html.contains("<p>Reanimation, Anaphylaxie, Bradykardie.</p>"));
        assertTrue(html.contains("body{font-size:20px;") && html.contains(".title{font-size:30px!important;"));
        AppHost.screenshot(details.get(), "details");

        // Going back must finish the details activity and leave the medication list, not the
        // overview, behind it.
        AppHost.back(details, main);

        assertTrue(details.get().isFinishing());
        assertEquals(BY_NAME, AppHost.rows(list));
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp-land")
    public void tabletInLandscapeShowsTheDetailsBesideTheList() {
        AppCompatActivity main = (AppCompatActivity) MainOverviewTest.overview().get();
        RecyclerView list = openMedication(main);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.idle(Duration.ofSeconds(1));

        // In this screen configuration the tap starts no activity. Instead, the details land in
        // the placeholder fragment.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentDetailsPlaceholder) instanceof WebDetailsFragment);
        WebView page = main.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<span class=\"title\">Adrenalin</span>"));

        // One back press both removes the details fragment and leaves the module, returning to the
        // overview rows.
        main.onBackPressed();
        AppHost.idle(Duration.ofSeconds(1));

        assertEquals(Arrays.asList("Notfallmedikamente", "Notizen"), AppHost.rows(list));
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.fragmentDetailsPlaceholder));
    }
}
