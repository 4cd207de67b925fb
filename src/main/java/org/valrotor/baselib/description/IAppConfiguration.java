package org.valrotor.baselib.description;

import java.util.List;

import org.valrotor.baselib.renderer.IAdditionalReferencesRenderer;

/**
 * This interface contains information about the app.
 */
public interface IAppConfiguration {
    /**
     * The serialization alias for the app configuration
     */
    public static final String CLASS_ALIAS = "AppConfiguration2";

    /**
     * The database version.
     */
    int getDatabaseVersion();

    /**
     * Set to true to show the settings screen on first app start.
     */
    boolean showSettingsActivityOnFirstAppStart();

    /**
     * Set to true to use a splash screen on app start.
     */
    boolean useSplashScreen();

    /**
     * Timeout to display the splash screen.
     */
    long getSplashScreenTimeout();

    /**
     * Optional in app purchase description.
     */
    IInAppPurchaseDescription getInAppPurchaseDescription();

    /**
     * Classes, not instances, of the renderers that add extra content to the references screen;
     * the list may be null when the configuration leaves it unset.
     */
    List<Class<? extends IAdditionalReferencesRenderer>> getAdditionalReferencesRenderers();
}
