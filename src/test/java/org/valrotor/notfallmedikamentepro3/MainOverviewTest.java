/*
 * Drives the app's main overview under Robolectric. It checks that the module list shows its
 * modules and icons and that the toolbar's navigation button opens the drawer. It checks that a
 * module inserted into the database appears only after the refresh menu item. A further test opens
 * the first module and checks that an entry of a bundle not bought stays out of its list.
 * overview() is shared with other tests as their way in, and it marks the licence as accepted
 * before launching.
 */
package org.valrotor.notfallmedikamentepro3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import org.valrotor.baselib.db.std.DatabaseElementsManager;
import org.valrotor.baselib.manager.std.AppPreferencesManager;
import org.valrotor.baselib.view.std.DetailsContent;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainOverviewTest {

    /**
     * Marks the licence as accepted before AppHost.launch, so the start-up reaches the overview
     * the callers expect.
     */
    static ActivityController<? extends Activity> overview() {
        AppPreferencesManager.setLicenceAccepted(RuntimeEnvironment.getApplication());
        return AppHost.launch();
    }

    @Test
    public void overviewListsTheModulesWithIconsAndHasDrawerAndRefresh() throws Exception {
        Activity main = overview().get();
        RecyclerView list = main.findViewById(R.id.overview_list_view);

        // Each row is bound as the adapter binds it, and the list shows the two modules.
        assertEquals(Arrays.asList("Notfallmedikamente", "Notizen"), AppHost.rows(list));
        // Icons are compared by the resource id their drawable was created from.
        assertEquals(R.drawable.mov_medication, iconOf(list, 0));
        assertEquals(R.drawable.mov_notes, iconOf(list, 1));
        assertEquals("Notfallmedikamente", ((AppCompatActivity) main).getSupportActionBar().getTitle().toString());
        AppHost.screenshot(main, "main_overview");

        DrawerLayout drawer = main.findViewById(R.id.navigation_drawer);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        ArrayList<View> navigation = new ArrayList<>();
        // The toolbar's navigation button is found by its content description.
        toolbar.findViewsWithText(navigation, main.getString(R.string.drawer_open_content_descr), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        navigation.get(0).performClick();
        AppHost.idle(Duration.ofSeconds(1));
        // The drawer's opening animation only advances while the window is drawn, so the window is
        // drawn between two idle steps before the drawer counts as open.
        AppHost.draw(main);
        AppHost.idle(Duration.ofSeconds(1));
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        DetailsContent module = new DetailsContent();
        module.setTitle("Zusatzmodul");
        // Inserts a module at top level (no parent) in German.
        new DatabaseElementsManager(main).insertOverviewDetailsItem(module, null, "de");
        // The adapter still holds two items, because the list does not pick up database changes by
        // itself.
        assertEquals(2, list.getAdapter().getItemCount());
        shadowOf(main).clickMenuItem(R.id.menu_item_refresh);
        // After the refresh menu item, the new module appears as the third row.
        assertEquals(Arrays.asList("Notfallmedikamente", "Notizen", "Zusatzmodul"), AppHost.rows(list));
    }

    @Test
    public void entryOfABundleNotBoughtStaysHidden() {
        Activity main = overview().get();
        RecyclerView list = main.findViewById(R.id.overview_list_view);
        // Opens the first module; Duration.ZERO runs only the tasks already due on the main
        // looper.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.idle(Duration.ZERO);

        List<String> rows = AppHost.rows(list);
        // The rows are part of the message, so a failure shows the whole list.
        assertTrue(rows.toString(), rows.contains("Adrenalin | Katecholamin"));
        // No row mentions the entry that belongs to a bundle not bought.
        assertFalse(rows.toString(), rows.toString().contains("Ketamin"));
    }

    /**
     * Needs the row at this position to be laid out; reads the id of the resource its icon
     * drawable was created from.
     */
    private static int iconOf(RecyclerView list, int position) {
        ImageView icon = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
