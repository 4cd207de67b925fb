package org.valrotor.notfallmedikamentepro3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.valrotor.baselib.SplashScreenActivity;
import org.valrotor.baselib.TermsOfUseActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsTheTermsOfUseAfterTheSplashScreen() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.splashscreen_icon));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        AppHost.idle(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        Activity terms = AppHost.follow().get();

        assertTrue(terms instanceof TermsOfUseActivity);
        assertEquals("Akzeptieren", ((Button) terms.findViewById(R.id.lv_b_accept)).getText().toString());
        assertEquals("Ablehnen", ((Button) terms.findViewById(R.id.lv_b_decline)).getText().toString());
    }
}
