package org.valrotor.baselib.instanceholder.std;

import android.content.Context;

import org.valrotor.baselib.R;
import org.valrotor.baselib.conf.InstantiationHelper;
import org.valrotor.baselib.description.ISearchDescriptionMapping;
import org.valrotor.baselib.initializer.ISearchMappingInitializer;

/**
 * This class provides access to the ISearchDescriptionMapping instace that must be implemented within the project using this library.
 */
public class SearchDescriptionMappingInstanceHolder {

  /**
   * Instance reference of the ISearchDescriptionMapping instance, that is created when initialize is called.
   */
  private static ISearchDescriptionMapping instance;

  /**
   * Initializes the instance with the initializer class name stored in the R.string.searchMappingInitializer resource.
   *
   * @param context the application context.
   */
  public static void initialize(final Context context) {
    // Creates the mapping once from R.string.searchMappingInitializer. That class must implement
    // ISearchMappingInitializer, or a ClassCastException is thrown.
    if (instance == null) {
      instance =  ((ISearchMappingInitializer) InstantiationHelper.instantiateClassName(context.getString(R.string.searchMappingInitializer))).build(context);
    }
  }

  /**
   * Returns the ISearchDescriptionMapping-instance, that must be implemented for this library and is defined within the R.string.searchMappingInitializer resource.
   *
   * @return the ISearchDescriptionMapping-instance.
   */
  public static ISearchDescriptionMapping get() {
    // Guards against use before initialize by throwing rather than returning null.
    if (instance == null) {
      throw new IllegalStateException("Instance is null!");
    }

    return instance;
  }
}
