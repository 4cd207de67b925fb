package org.valrotor.baselib.instanceholder.std;

import android.content.Context;

import org.valrotor.baselib.R;
import org.valrotor.baselib.conf.InstantiationHelper;
import org.valrotor.baselib.description.IDetailviewMappingDescription;
import org.valrotor.baselib.initializer.IDetailviewMappingInitializer;

/**
 * This class provides access to the IDetailviewMappingDescription implemented within the project using this library.
 */
public class DetailviewMappingInstanceHolder {

  /**
   * Instance reference of the IDetailviewMappingDescription implementation, that is created when initialize is called.
   */
  private static IDetailviewMappingDescription instance;

  /**
   * Initializes the detailview mapping instance with the initializer class name stored in the R.string.detailviewMappingInitializer resource.
   *
   * @param context the application context.
   */
  public static void initialize(final Context context) {
    // Runs once per process, and repeated calls are ignored. The initializer class named in
    // R.string.detailviewMappingInitializer must implement IDetailviewMappingInitializer, or the
    // cast throws.
    if (instance == null) {
      instance = ((IDetailviewMappingInitializer) InstantiationHelper.instantiateClassName(context.getString(R.string.detailviewMappingInitializer))).build(context);
    }
  }

  /**
   * Returns the IDetailviewMappingDescription. This instance is defined by initializing the instance with a class implementing the IDetailviewMappingInitializer interface.
   *
   * @return the defined IDetailviewMappingDescription
   */
  public static IDetailviewMappingDescription get() {
    // Throws instead of returning null, so a detailview mapping used before initialize shows up
    // immediately.
    if (instance == null) {
      throw new IllegalStateException("Detailview mapping description instance is null!");
    }

    return instance;
  }
}
