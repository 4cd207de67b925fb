package org.valrotor.baselib.manager.std;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.PreferenceManager;

import org.valrotor.baselib.R;

/**
 * Manages the user preferences defined within the pref.xml file. The values of the preferences are the same as the defined XML-attirbute:
 * PREF_* = @libresources:string/pref_* (i.e. PREF_LANGUGE = "pref_language")
 */
public class AppPreferencesManager {

  /** Default value "System". */
  public static final long FONT_SCALING_SYSTEM = -1L;

  /** Key for the language preference. */
  public static final String PREF_LANGUAGE = "pref_language";
  /** Key for the sorting preference. */
  public static final String PREF_SORTING = "pref_sorting";
  /** Key for the font scaling preference. */
  public static final String PREF_FONT_SCALING = "pref_font_scaling";

  /** Key to check whether the terms of use have already been accepted. */
  private static final String PREF_TERMS_OF_USE_ACCEPTED = "pref_termsOfUse_accepted";

  /**
   * Sets the default values for this application. This should be called somewhere in the startup process of the Applicaton, so that all the preferences have their default values.
   *
   * @param context The application context.
   */
  public static void setDefaultValues(final Context context) {
    // With false, defaults are written only once, so values the user has already chosen are kept.
    PreferenceManager.setDefaultValues(context, R.xml.preferences, false);
  }

  /**
   * Checks whether the user has already accepted the licence agreement or not.
   *
   * @param context The application context.
   * @return If the application has accepted the licence agreement.
   */
  public static boolean hasLicenceAccepted(final Context context) {
    final SharedPreferences sharedPref = getDefaultSharedPreferences(context);
    // Defaults to false, so a fresh install counts as not accepted.
    boolean preference = sharedPref.getBoolean(PREF_TERMS_OF_USE_ACCEPTED, false);
    return preference;

  }

  /**
   * Set the licence agreement status to accepted.
   *
   * @param context The application context.
   */
  public static void setLicenceAccepted(final Context context) {
    final SharedPreferences.Editor editor = getDefaultPreferencesEditor(context);
    editor.putBoolean(PREF_TERMS_OF_USE_ACCEPTED, true);
    // apply writes asynchronously. A read right afterwards in the same process still sees true
    // through the in-memory preferences.
    editor.apply();
  }

  /**
   * Returns the prefered language of the user.
   *
   * @param context the application context
   * @return the prefered language
   */
  public static String getPreferedLanguage(final Context context) {
    final SharedPreferences sharedPref = getDefaultSharedPreferences(context);
    // Returns null when no language has been stored.
    return sharedPref.getString(PREF_LANGUAGE, null);
  }

  /**
   * Returns the prefered sorting index of the overview screen.
   *
   * @param context the application context
   * @return the prefered sorting index
   */
  public static int getPreferedOverviewSortingIndex(final Context context) {
    final SharedPreferences sharedPref = getDefaultSharedPreferences(context);
    final String preference = sharedPref.getString(PREF_SORTING, null);
    // The preference is stored as a string, for example "2" becomes 2. If the value is missing,
    // Integer.valueOf(null) throws a NumberFormatException, so setDefaultValues must have run
    // first.
    return Integer.valueOf(preference);
  }

  /**
   * Gets the preferred font scaling factor set by the user in the preferences.
   * @param context the application context.
   * @return the scaling factor.
   */
  public static float getPreferredFontScaling(final Context context) {
    final SharedPreferences sharedPref = getDefaultSharedPreferences(context);
    final String preference = sharedPref.getString(PREF_FONT_SCALING, null);
    // Stored as a string such as "1.5". A missing value makes Float.valueOf throw a
    // NullPointerException. The value -1 is expected to stand for FONT_SCALING_SYSTEM.
    return Float.valueOf(preference);
  }

  private static SharedPreferences.Editor getDefaultPreferencesEditor(final Context context) {
    return getDefaultSharedPreferences(context).edit();
  }

  private static SharedPreferences getDefaultSharedPreferences(final Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context);
  }
}
