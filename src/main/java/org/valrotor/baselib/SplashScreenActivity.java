/*
 * Entry screen that can show a logo for a configured time, then starts TermsOfUseActivity and
 * finishes. The static paused flag is shared by every instance: onPause sets it and onResume
 * clears it. The delayed runnable checks it and starts the next screen only when not paused;
 * otherwise it sets timeoutPassed, which makes onResume continue at once. When the splash screen
 * is disabled, or an earlier instance left paused set, onCreate skips the logo and moves on
 * immediately.
 */
package org.valrotor.baselib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import org.valrotor.baselib.helper.ApplicationContextHelper;
import org.valrotor.baselib.instanceholder.std.AppConfigurationInstanceHolder;
import org.valrotor.baselib.instanceholder.std.AppDescriptionInstanceHolder;
import org.valrotor.baselib.instanceholder.std.OverviewMappingInstanceHolder;
import org.valrotor.baselib.logging.AppLogger;

public class SplashScreenActivity extends AppCompatActivity {

    /** Class alias. */
    public static final String CLASS_ALIAS = "splashScreenActivity";

    private static final String APPDOC_WEBURL = "http://vendor-site.example/";

    /**
     * Static, so it outlives the activity instance and is seen by a newly created one.
     */
    private static boolean paused = false;

    /** Set when the timeout passed while paused, so that resuming continues at once. */
    private boolean timeoutPassed = false;

    @Override
    protected void onPause() {
        paused = true;
        AppLogger.traceActivityPause();
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppLogger.traceActivityStart();
        AppLogger.traceMethodStart();

        // initialize instance holders
        AppDescriptionInstanceHolder.initialize(getApplicationContext());
        AppConfigurationInstanceHolder.initialize(getApplicationContext());
        OverviewMappingInstanceHolder.initialize(getApplicationContext());

        // A delayed runnable that fires while paused only marks the timeout as passed; onResume
        // then continues.
        if (AppConfigurationInstanceHolder.get().useSplashScreen() && !paused) {
            // inflate layout
            setContentView(R.layout.activity_splash_screen);
            initSplashScreen();

            // initiate activity change
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!paused) {
                        startTermsOfUseActivity();
                    } else {
                        timeoutPassed = true;
                    }
                }
            }, AppConfigurationInstanceHolder.get().getSplashScreenTimeout());
        } else {
            startTermsOfUseActivity();
            // Clears a flag an earlier instance may have left set, so a later start can show the
            // splash again.
            paused = false;
        }

        AppLogger.traceMethodStop();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ApplicationContextHelper.manipulateBaseContextForLocale(newBase));
    }

    protected void initSplashScreen() {
        ImageView logoImageView = (ImageView) findViewById(R.id.splashscreen_icon);
        logoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the page pauses this activity; if the timeout passes meanwhile, the next
                // screen starts when the user returns.
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(APPDOC_WEBURL));
                startActivity(viewIntent);
            }
        });
    }

    private void startTermsOfUseActivity() {
        startActivity(new Intent(getApplicationContext(), TermsOfUseActivity.class));
        // finish removes the splash from the back stack, so back from the next screen does not
        // come here.
        overridePendingTransition(R.anim.push_right_in, R.anim.hold);
        finish();
    }

    @Override
    protected void onResume() {
        AppLogger.traceActivityResume();
        // Cleared before the check so a later timeout can start the next screen directly; a
        // timeout that fired during the pause is handled just below.
        paused = false;
        super.onResume();
        if (timeoutPassed) {
            startTermsOfUseActivity();
        }
    }

    @Override
    protected void onDestroy() {
        AppLogger.traceActivityStop();
        super.onDestroy();
    }
}
