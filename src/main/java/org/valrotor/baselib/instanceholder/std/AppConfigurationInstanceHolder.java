package org.valrotor.baselib.instanceholder.std;

import android.content.Context;

import org.valrotor.baselib.R;
import org.valrotor.baselib.conf.InstantiationHelper;
import org.valrotor.baselib.description.IAppConfiguration;
import org.valrotor.baselib.initializer.IAppConfigurationInitializer;

/**
 * This class provides access to the IAppConfiguration instace that must be implemented within the project using this library.
 */
public class AppConfigurationInstanceHolder {

  /**
   * Instance reference of the IAppConfiguration instance, that is created when initialize is called.
   */
  private static IAppConfiguration instance;

  /**
   * Initializes the instance with the initializer class name stored in the R.string.appConfigurationInitializer resource.
   *
   * @param context the application context.
   */
  public static void initialize(final Context context) {
    // Builds the instance only on the first call, so later calls keep the first configuration. The
    // resource must name a class implementing IAppConfigurationInitializer, otherwise the cast
    // throws a ClassCastException.
    if (instance == null) {
      instance = ((IAppConfigurationInitializer) InstantiationHelper.instantiateClassName(context.getString(R.string.appConfigurationInitializer))).build(context);
    }
  }

  /**
   * Returns the IAppConfiguration-instance, that must be implemented for this library and is defined within the R.string.appConfigurationInitializer resource.
   *
   * @return the IAppConfiguration-instance.
   */
  public static IAppConfiguration get() {
    // Fails fast when initialize has not yet run, so callers never get a null configuration.
    if (instance == null) {
      throw new IllegalStateException("Instance is null!");
    }

    return instance;
  }
}
