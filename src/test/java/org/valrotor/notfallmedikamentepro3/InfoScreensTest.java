/*
 * Drives the information screens of the app under Robolectric, from the overview's navigation
 * drawer or directly. It checks the settings summaries and that the medication list reads a
 * changed sorting. It checks that the standalone settings screen continues to the overview, that
 * the references page is loaded with its base URL and licence lines, and that the purchase screen
 * lists the installed base product. It also checks that the file provider serves an asset and that
 * the view intent for a file becomes a chooser only once an app can handle it. Screens are reached
 * through MainOverviewTest.overview and AppHost, which runs the main looper after each step.
 */
package org.valrotor.notfallmedikamentepro3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import org.valrotor.baselib.MainOverviewActivity;
import org.valrotor.baselib.SettingsActivity;
import org.valrotor.baselib.db.std.DatabaseElementsManager;
import org.valrotor.baselib.instanceholder.std.AppDescriptionInstanceHolder;
import org.valrotor.baselib.manager.std.AppPreferencesManager;
import org.valrotor.baselib.utils.FragmentHelper;
import org.valrotor.baselib.utils.IntentHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InfoScreensTest {

    /**
     * The Robolectric application, used for preferences, the content resolver and the package
     * manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Picks an entry of the overview's navigation drawer. */
    private static Fragment pickInDrawer(AppCompatActivity main, int entry) {
        // Acts as if the user picked the menu entry; the idle then lets the fragment change run
        // before the fragment in the overview container is read.
        main.<NavigationView>findViewById(R.id.navigation_drawer_view).getMenu().performIdentifierAction(entry, 0);
        AppHost.idle(Duration.ofSeconds(1));
        return main.getSupportFragmentManager().findFragmentById(R.id.overviewFragment);
    }

    /**
     * Reads the summary text a preference currently shows.
     */
    private static String summary(PreferenceFragmentCompat settings, String key) {
        return settings.findPreference(key).getSummary().toString();
    }

    @Test
    public void settingsShowTheCurrentChoicesAndTheListReadsAChange() throws Exception {
        // Starts from the overview with the licence already accepted, as MainOverviewTest.overview
        // sets up.
        AppCompatActivity main = (AppCompatActivity) MainOverviewTest.overview().get();
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) pickInDrawer(main, R.id.navdraw_settings);

        assertEquals("Einstellungen", main.getSupportActionBar().getTitle().toString());
        // The three summaries show the default choices of language, sorting and font scaling.
        assertEquals("Deutsch", summary(settings, "pref_language"));
        assertEquals("Nach Wirkstoff", summary(settings, "pref_sorting"));
        assertEquals("System", summary(settings, "pref_font_scaling"));
        // Writes target/settings.png as a picture of the screen.
        AppHost.screenshot(main, "settings");

        ((ListPreference) settings.findPreference("pref_sorting")).setValue("20");
        ((ListPreference) settings.findPreference("pref_font_scaling")).setValue("1.3");
        // After the value "20" is set, the sorting summary shows the group sorting at once.
        assertEquals("Nach Wirkstoffgruppe", summary(settings, "pref_sorting"));
        // The font scaling preference reads back as 1.3 straight away.
        assertEquals(1.3f, AppPreferencesManager.getPreferredFontScaling(context), 0f);

        main.onBackPressed();
        AppHost.idle(Duration.ofSeconds(1));
        // Back leaves the settings; the medication list opened afterwards shows the group before
        // the substance in its second row, so the list has read the changed sorting.
        RecyclerView list = MedicationTest.openMedication(main);
        assertEquals("Antiarrhythmikum | Amiodaron", AppHost.rows(list).get(1));
    }

    @Test
    public void settingsScreenOfItsOwnLeadsOnToTheOverview() {
        // Runs the normal start-up first, before the settings screen is built on its own.
        AppHost.launch();
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AppHost.idle(Duration.ofSeconds(1));
        // The screen shows the sorting preference with its default summary.
        assertTrue(AppHost.texts(settings.getWindow().getDecorView()).containsAll(Arrays.asList("Sortierung", "Nach Wirkstoff")));

        ArrayList<View> next = new ArrayList<>();
        // The continue button is found by its string, the way a user sees it, and then clicked.
        settings.getWindow().getDecorView().findViewsWithText(next, settings.getString(R.string.settings_continue), View.FIND_VIEWS_WITH_TEXT);
        next.get(0).performClick();

        assertTrue(settings.isFinishing());
        // Continuing finishes the settings and starts the main overview activity.
        assertEquals(MainOverviewActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void referencesShowTheReferencesAndTheLicenceLines() {
        AppCompatActivity main = (AppCompatActivity) MainOverviewTest.overview().get();
        pickInDrawer(main, R.id.navdraw_info);

        // The page is the HTML last handed to loadDataWithBaseURL, since no web engine renders it
        // here.
        String page = shadowOf(main.<WebView>findViewById(R.id.help_tv_info)).getLastLoadDataWithBaseURL().data;
        // The base URL points at the drawable resources, so relative references in the page
        // resolve there.
        assertEquals("file:///android_res/drawable/", shadowOf(main.<WebView>findViewById(R.id.help_tv_info)).getLastLoadDataWithBaseURL().baseUrl);
        // The references section comes before the further licence notes.
        assertTrue(page.indexOf("<h2>Literatur</h2>") < page.indexOf("<h2>Weitere Lizenzhinweise</h2>"));
        // The page ends with the search icon's licence line followed by a line break.
        assertTrue(page.endsWith(context.getString(R.string.alic_search_icon) + "<br>"));
        assertEquals("Literatur / Quellen", main.getSupportActionBar().getTitle().toString());
        // The drawer marks the info entry as the checked one.
        assertTrue(main.<NavigationView>findViewById(R.id.navigation_drawer_view).getMenu().findItem(R.id.navdraw_info).isChecked());
    }

    @Test
    public void purchaseScreenListsTheInstalledBaseProductWithoutBilling() {
        MainOverviewActivity main = (MainOverviewActivity) MainOverviewTest.overview().get();
        // Opens the purchase fragment of the class named by the app description, built through
        // FragmentHelper, in place of the current fragment.
        main.changeFragment((Fragment) FragmentHelper.instantiateFragmentClass(
                AppDescriptionInstanceHolder.get().getInAppPurchaseFragment(), null), true);
        AppHost.idle(Duration.ofSeconds(1));

        assertEquals("In-App-Käufe", main.getSupportActionBar().getTitle().toString());
        // The list has exactly one row, the base package.
        assertEquals(Collections.singletonList("Basispaket"), AppHost.rows(main.findViewById(R.id.iapf_inAppPurchase_list)));
        // No toast appears while the screen opens.
        assertNull(ShadowToast.getLatestToast());
        // The base bundle is recorded as purchased in the database.
        assertEquals(Collections.singletonList("basis_packet"), new DatabaseElementsManager(main).getPurchasedBundles());
    }

    @Test
    public void fileProviderServesAnAssetAndTheViewIntentNeedsAnApp() throws Exception {
        // The asset path is encoded into one segment of the provider's content URI.
        Uri uri = Uri.parse("content://org.valrotor.file.provider/" + Uri.encode("html/references_de.html"));
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            // The provider reports the asset path as the display name.
            assertEquals("html/references_de.html", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
        try (AssetFileDescriptor file = context.getContentResolver().openAssetFileDescriptor(uri, "r");
             InputStream in = file.createInputStream()) {
            // The served stream holds the references page itself.
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<h2>Literatur</h2>"));
        }

        // Registers the pdf extension so a MIME type can be found for the file.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        // No app handles the view intent yet, so the helper returns null and toasts an error that
        // names the MIME type.
        assertNull(IntentHelper.getServeFileIntent("leitlinie.pdf", context));
        assertEquals(context.getString(R.string.error_install_app_for_view, "application/pdf"), ShadowToast.getTextOfLatestToast());

        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://org.valrotor.file.provider/leitlinie.pdf"), "application/pdf");
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "org.example.viewer";
        viewer.activityInfo.name = "Viewer";
        // Registers a viewer for exactly this view intent, so the package manager now resolves it.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(view, viewer);
        Intent chooser = IntentHelper.getServeFileIntent("leitlinie.pdf", context);
        // The result is a chooser whose wrapped intent matches the view intent in action, data and
        // type.
        assertTrue(view.filterEquals(chooser.getParcelableExtra(Intent.EXTRA_INTENT)));
    }
}
