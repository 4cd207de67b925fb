/*
 * Collects app-wide settings through chained calls and turns them into an AppConfiguration in
 * build(). Setters check their input and throw IllegalArgumentException on bad values. build()
 * adds a default references renderer and a default in-app purchase description when none were
 * given, then copies every setting across.
 */
package org.valrotor.baselib.builder.std;

import java.util.ArrayList;
import java.util.List;

import org.valrotor.baselib.description.IAppConfiguration;
import org.valrotor.baselib.description.IInAppPurchaseDescription;
import org.valrotor.baselib.description.std.AppConfiguration;
import org.valrotor.baselib.renderer.AdditionalBaseLibReferencesRenderer;
import org.valrotor.baselib.renderer.IAdditionalReferencesRenderer;

public class AppConfigurationBuilder {
    
    /**
     * Defaults used when no setter is called: database version 1, splash screen on with a timeout
     * of 3000, and settings not shown on first start.
     */
    private int databaseVersion = 1;
    private boolean showSettingsOnFirstStart = false;
    private boolean useSplashScreen = true;
    private long splashScreenTimeout = 3000;
    private IInAppPurchaseDescription inAppPurchaseDescription = null;
    
    /**
     * Renderer classes in the order they were added; duplicates are kept.
     */
    private List<Class<? extends IAdditionalReferencesRenderer>> renderers = new ArrayList<Class<? extends IAdditionalReferencesRenderer>>();

    public AppConfigurationBuilder useSplashScreen(boolean useSplashScreen) {
        this.useSplashScreen = useSplashScreen;
        return this;        
    }

    public AppConfigurationBuilder withDatabaseVersion(int databaseVersion) {
        // Zero and positive versions pass; only negative ones are rejected.
        if (databaseVersion < 0 ) {
            throw new IllegalArgumentException("Database version cannot be " + databaseVersion);
        }
        
        this.databaseVersion = databaseVersion;
        return this;
    }
    
    public AppConfigurationBuilder withSplashScreenTimeout(long timeout) {
        // Only values above 1000 pass, so 1000 itself throws.
        if (timeout <= 1000) {
            throw new IllegalArgumentException("Timeout cannot be lower than 1000");
        }
        this.splashScreenTimeout = timeout;
        return this;
    }

    public AppConfigurationBuilder showSettingsOnFirstStart(boolean showSettingsOnFirstStart) {
        this.showSettingsOnFirstStart = showSettingsOnFirstStart;
        return this;
    }

    public AppConfigurationBuilder addAdditionalReferencesRenderer(Class<? extends IAdditionalReferencesRenderer> renderer) {
        if (renderer == null) {
            throw new IllegalArgumentException("Renderer cannot be null");
        }
        // Each call appends, so several renderers can be registered.
        this.renderers.add(renderer);
        return this;
    }
    
    public AppConfigurationBuilder withInAppPurchaseDescription(IInAppPurchaseDescription inAppPurchaseDescription) {
        if (inAppPurchaseDescription == null) {
            throw new IllegalArgumentException("Description cannot be null");
        }
        
        this.inAppPurchaseDescription = inAppPurchaseDescription;
        return this;
    }
    
    public IAppConfiguration build() {
        
        // The library renderer is added only when nothing was registered, so a custom renderer
        // replaces it rather than joining it. The default goes into the builder's own list, so a
        // second build() finds it already registered.
        if (renderers.isEmpty()) {
            this.renderers.add(AdditionalBaseLibReferencesRenderer.class);
        }
        
        if (this.inAppPurchaseDescription == null) {
            // The default description has in-app purchases turned off and no key.
            this.inAppPurchaseDescription = new InAppPurchaseDescriptionBuilder().build();
        }
        
        final AppConfiguration appConfiguration = new AppConfiguration();
        appConfiguration.setDatabaseVersion(databaseVersion);
        appConfiguration.setShowSettingsActivityOnFirstAppStart(showSettingsOnFirstStart);
        appConfiguration.setUseSplashScreen(useSplashScreen);
        appConfiguration.setSplashScreenTimeout(splashScreenTimeout);
        appConfiguration.setAdditionalReferencesRenderers(renderers);
        appConfiguration.setInAppPurchaseDescription(inAppPurchaseDescription);
        
        return appConfiguration;
    }
        
}
