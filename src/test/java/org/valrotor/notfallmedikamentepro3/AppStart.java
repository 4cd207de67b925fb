package org.valrotor.notfallmedikamentepro3;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start of the app under Robolectric, its host here (README: mvn test -Dtest=AppStart):
 * launches the launcher activity, prints the texts of the screen it reaches and draws it into
 * target/start.png. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * This test asserts nothing, so it fails only if launching, reading texts or drawing throws.
     */
    @Test
    public void start() throws Exception {
        Activity screen = AppHost.launch().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : AppHost.texts(screen.getWindow().getDecorView())) {
            System.out.println(text);
        }
        System.out.println("Picture: " + AppHost.screenshot(screen, "start").getAbsolutePath());
    }
}
