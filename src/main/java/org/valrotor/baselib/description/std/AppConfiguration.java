/*
 * Holds app-wide settings as a mutable bean: each setter stores one value and the matching
 * IAppConfiguration getter hands it back unchanged, with no validation or derivation. Until a
 * setter runs, fields keep Java defaults, so the database version and splash timeout read 0, both
 * flags read false, and the purchase description and renderer list read null.
 */
package org.valrotor.baselib.description.std;

import java.util.List;

import org.valrotor.baselib.description.IAppConfiguration;
import org.valrotor.baselib.description.IInAppPurchaseDescription;
import org.valrotor.baselib.renderer.IAdditionalReferencesRenderer;

public class AppConfiguration implements IAppConfiguration {

    private int databaseVersion;

    /**
     * Backs showSettingsActivityOnFirstAppStart(); the setter is named after that interface
     * method, not after this field.
     */
    private boolean showSettingsOnFirstStart;

    private boolean useSplashScreen;

    /**
     * Read back exactly as given; no unit or range check is applied here.
     */
    private long splashScreenTimeout;

    private IInAppPurchaseDescription inAppPurchaseDescription;

    /**
     * The list reference passed to the setter is kept and returned as is, so later changes made
     * through either reference show up in the other.
     */
    private List<Class<? extends IAdditionalReferencesRenderer>> additionalReferencesRenderers;

    @Override
    public int getDatabaseVersion() {
        return databaseVersion;
    }

    public void setDatabaseVersion(final int databaseVersion) {
        this.databaseVersion = databaseVersion;
    }

    @Override
    public boolean showSettingsActivityOnFirstAppStart() {
        return showSettingsOnFirstStart;
    }

    public void setShowSettingsActivityOnFirstAppStart(final boolean showSettingsOnFirstStart) {
        this.showSettingsOnFirstStart = showSettingsOnFirstStart;
    }

    @Override
    public boolean useSplashScreen() {
        return useSplashScreen;
    }

    public void setUseSplashScreen(final boolean useSplashScreen) {
        this.useSplashScreen = useSplashScreen;
    }

    @Override
    public long getSplashScreenTimeout() {
        return splashScreenTimeout;
    }

    public void setSplashScreenTimeout(final long splashScreenTimeout) {
        this.splashScreenTimeout = splashScreenTimeout;
    }

    @Override
    public IInAppPurchaseDescription getInAppPurchaseDescription() {
        return inAppPurchaseDescription;
    }

    public void setInAppPurchaseDescription(final IInAppPurchaseDescription inAppPurchaseDescription) {
        this.inAppPurchaseDescription = inAppPurchaseDescription;
    }

    @Override
    public List<Class<? extends IAdditionalReferencesRenderer>> getAdditionalReferencesRenderers() {
        return additionalReferencesRenderers;
    }

    public void setAdditionalReferencesRenderers(final List<Class<? extends IAdditionalReferencesRenderer>> additionalReferencesRenderers) {
        this.additionalReferencesRenderers = additionalReferencesRenderers;
    }

}
