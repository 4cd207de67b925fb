/*
 * Follows app start: the splash screen waits out its time, then hands over to the terms of use on
 * first start. Accepting the terms is stored through AppPreferencesManager and leads to the main
 * overview, while a later start goes there directly.
 */
package org.valrotor.notfallmedikamentepro3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.valrotor.baselib.MainOverviewActivity;
import org.valrotor.baselib.SplashScreenActivity;
import org.valrotor.baselib.TermsOfUseActivity;
import org.valrotor.baselib.manager.std.AppPreferencesManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartGoesFromTheSplashScreenThroughTheTermsOfUseToTheOverview() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.splashscreen_icon));
        // Nothing is started while the splash screen is still showing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // After three seconds the splash screen finishes and starts the next screen.
        AppHost.idle(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        Activity terms = AppHost.follow().get();

        assertTrue(terms instanceof TermsOfUseActivity);
        assertTrue(String.join("\n", AppHost.texts(terms.getWindow().getDecorView())).contains("Nachschlagewerk für Notfallmedikamente"));
        assertEquals("Ablehnen", ((Button) terms.findViewById(R.id.lv_b_decline)).getText().toString());
        Button accept = terms.findViewById(R.id.lv_b_accept);
        assertEquals("Akzeptieren", accept.getText().toString());
        // The acceptance flag is still unset before the tap, so the click is what stores it.
        assertFalse(AppPreferencesManager.hasLicenceAccepted(context));

        accept.performClick();

        assertTrue(AppPreferencesManager.hasLicenceAccepted(context));
        assertTrue(terms.isFinishing());
        assertTrue(AppHost.follow().get() instanceof MainOverviewActivity);
    }

    @Test
    public void splashScreenLeftWhileItsTimeRunsOutGoesOnWhenResumed() {
        // Paused straight after setup, so the splash time runs out while the screen is not in
        // front.
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().pause();
        AppHost.idle(Duration.ofSeconds(3));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Resuming starts the terms of use without any further waiting.
        splash.resume();

        assertTrue(AppHost.follow().get() instanceof TermsOfUseActivity);
    }

    @Test
    public void laterStartSkipsTheTermsOfUse() {
        // Marks the terms as accepted before launch, as a previous start would have.
        AppPreferencesManager.setLicenceAccepted(context);

        // With the flag set, launching the app opens the main overview with its list.
        Activity screen = AppHost.launch().get();

        assertTrue(screen instanceof MainOverviewActivity);
        assertNotNull(screen.findViewById(R.id.overview_list_view));
    }
}
