/*
 * Acts as the entry gate for the terms of use. If acceptance is already stored, it forwards
 * straight to the overview activity named by the app description and finishes. Otherwise it shows
 * the terms layout with a configurable fragment and accept and decline buttons. onCreate
 * initialises the three instance holders before init(), because init() and the accept listener
 * read them through get(). Accepting stores the flag and opens either settings or the overview;
 * declining ends the process.
 */
package org.valrotor.baselib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import org.valrotor.baselib.db.IElementsManager;
import org.valrotor.baselib.fragments.IBaseFragment;
import org.valrotor.baselib.helper.ActivityHelper;
import org.valrotor.baselib.helper.ApplicationContextHelper;
import org.valrotor.baselib.instanceholder.std.AppConfigurationInstanceHolder;
import org.valrotor.baselib.instanceholder.std.AppDescriptionInstanceHolder;
import org.valrotor.baselib.instanceholder.std.OverviewMappingInstanceHolder;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.manager.std.AppPreferencesManager;
import org.valrotor.baselib.utils.FragmentHelper;

public class TermsOfUseActivity extends AppCompatActivity {

    private Button bAccept = null;
    private Button bDecline = null;
    private IElementsManager manager = null;
    private IBaseFragment fragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.traceActivityStart();
        AppLogger.traceMethodStart();
        // These must run before init(), which calls AppDescriptionInstanceHolder.get(); the accept
        // listener later relies on AppConfigurationInstanceHolder the same way.
        AppDescriptionInstanceHolder.initialize(getApplicationContext());
        AppConfigurationInstanceHolder.initialize(getApplicationContext());
        OverviewMappingInstanceHolder.initialize(getApplicationContext());
        init(savedInstanceState);
        AppLogger.traceMethodStop();
    }

    @Override
    protected void attachBaseContext(Context baseContext) {
        // The context is swapped before super attaches it, so the activity uses the returned
        // context from the start.
        baseContext = ApplicationContextHelper.manipulateBaseContextForLocale(baseContext);
        super.attachBaseContext(baseContext);
    }

    private void init(Bundle savedInstanceState) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ActivityHelper.registerSupportActionBar(this);
        AppPreferencesManager.setDefaultValues(getApplicationContext());
        // On the accepted path no layout is set; finish() removes this activity so back does not
        // return to it.
        if (AppPreferencesManager.hasLicenceAccepted(this)) {
            initData();
            Intent overviewIntent = new Intent(getApplicationContext(), AppDescriptionInstanceHolder.get().getOverviewActivity());
            startActivity(overviewIntent);
            finish();
        } else {
            setContentView(R.layout.activity_termsofuse);
            initData();
            // A fragment is created only on a fresh start; after recreation the fragment manager
            // restores the existing one, so this.fragment stays null then.
            if (savedInstanceState == null) {
                // The fragment class comes from the app description, and the launching intent's
                // extras are handed to it.
                IBaseFragment fragment = FragmentHelper.instantiateFragmentClass(AppDescriptionInstanceHolder.get().getTermsOfUseFragment(), getIntent().getExtras());
                this.fragment = fragment;
                getSupportFragmentManager().beginTransaction().replace(R.id.fragmentTermsOfUsePlaceholder, (Fragment) fragment).commit();
            }
            // The buttons exist only in activity_termsofuse, so the lookups must follow
            // setContentView in this branch.
            bAccept = (Button) findViewById(R.id.lv_b_accept);
            bDecline = (Button) findViewById(R.id.lv_b_decline);
            bAccept.setOnClickListener(bAcceptActionListener);
            bDecline.setOnClickListener(bDeclineActionListener);
        }
    }

    /**
     * setWebContentsDebuggingEnabled exists only from KitKat on, and it is enabled only when the
     * app is built with the debuggable flag.
     */
    protected void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
    }

    @Override
    protected void onPause() {
        AppLogger.traceActivityPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        AppLogger.traceActivityResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        AppLogger.traceActivityStop();
        super.onDestroy();
    }

    /**
     * Acceptance is stored before navigating, so the next launch takes the forward branch in
     * init(). The target is SettingsActivity when the configuration asks for it on first start,
     * otherwise the overview activity.
     */
    private final View.OnClickListener bAcceptActionListener = new View.OnClickListener() {
        public void onClick(View v) {

            AppLogger.logDebug("Licence accepted");
            AppPreferencesManager.setLicenceAccepted(getApplicationContext());

            Intent intent = null;
            if (AppConfigurationInstanceHolder.get().showSettingsActivityOnFirstAppStart()) {
                intent = new Intent(getApplicationContext(), SettingsActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), AppDescriptionInstanceHolder.get().getOverviewActivity());
            }
            startActivity(intent);
            finish();
        }
    };

    /**
     * Nothing is stored here, so the terms appear again on the next launch.
     */
    private final View.OnClickListener bDeclineActionListener = new View.OnClickListener() {
        public void onClick(View v) {
            AppLogger.logDebug("Licence declined");
            System.exit(0);
        }
    };
}
