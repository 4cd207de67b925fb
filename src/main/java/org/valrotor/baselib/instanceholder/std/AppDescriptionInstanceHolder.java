package org.valrotor.baselib.instanceholder.std;

import android.content.Context;

import org.valrotor.baselib.R;
import org.valrotor.baselib.conf.InstantiationHelper;
import org.valrotor.baselib.description.IAppDescription;
import org.valrotor.baselib.initializer.IAppDescriptionInitializer;

/**
 * This class provides access to the IAppDescription instace that must be implemented within the project using this library.
 */
public class AppDescriptionInstanceHolder {

  /**
   * Instance reference of the IAppDescription instance, that is created when initialize is called.
   */
  private static IAppDescription instance;

  /**
   * Initializes the instance with the initializer class name stored in the R.string.appDescriptionInitializer resource.
   *
   * @param context the application context.
   */
  public static void initialize(final Context context) {
    // Only the first call creates the instance. The class named in
    // R.string.appDescriptionInitializer must implement IAppDescriptionInitializer, or the cast
    // fails at runtime.
    if (instance == null) {
      instance = ((IAppDescriptionInitializer) InstantiationHelper.instantiateClassName(context.getString(R.string.appDescriptionInitializer))).build(context);
    }
  }

  /**
   * Returns the IAppDescription-instance, that must be implemented for this library and is defined within the R.string.appDescriptionInitializer resource.
   *
   * @return the IAppDescription-instance.
   */
  public static IAppDescription get() {
    // Reaching this point before initialize has run is a startup-order error, so it throws rather
    // than returning null.
    if (instance == null) {
      throw new IllegalStateException("Instance is null!");
    }

    return instance;
  }
}
