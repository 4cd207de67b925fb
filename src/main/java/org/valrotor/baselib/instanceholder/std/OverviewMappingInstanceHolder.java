package org.valrotor.baselib.instanceholder.std;

import android.content.Context;

import org.valrotor.baselib.R;
import org.valrotor.baselib.conf.InstantiationHelper;
import org.valrotor.baselib.description.IOverviewMappingDescription;
import org.valrotor.baselib.initializer.IOverviewMappingInitializer;

/**
 * This class provides access to the IOverviewMappingDescription implemented within the project using this library.
 */
public class OverviewMappingInstanceHolder {

  /**
   * Instance reference of the IOverviewMappingDescription implementation, that is created when initialize is called.
   */
  private static IOverviewMappingDescription instance;

  /**
   * Initializes the instance with the initializer class name stored in the R.string.overviewMappingInitializer resource.
   *
   * @param context the application context.
   */
  public static void initialize(final Context context) {
    // Only the first call builds the mapping. The named class must implement
    // IOverviewMappingInitializer, or the cast fails.
    if (instance == null) {
      instance = ((IOverviewMappingInitializer) InstantiationHelper.instantiateClassName(context.getString(R.string.overviewMappingInitializer))).build(context);
    }
  }

  /**
   * Returns the IOverviewMappingDescription. This instance is defined by initializing the instance with a class implementing the IOverviewMappingInitializer interface.
   *
   * @return the defined IOverviewMappingDescription
   */
  public static IOverviewMappingDescription get() {
    // initialize must have been called first. Otherwise this throws instead of handing out null.
    if (instance == null) {
      throw new IllegalStateException("Instance is null");
    }

    return instance;
  }
}
