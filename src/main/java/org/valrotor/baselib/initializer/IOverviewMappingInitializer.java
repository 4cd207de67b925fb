package org.valrotor.baselib.initializer;

import android.content.Context;

import org.valrotor.baselib.description.IOverviewMappingDescription;

/**
 * Every project using this library must define an initializer class implementing this interface. The initialization of this library relies on this class.
 */
public interface IOverviewMappingInitializer {
  /**
   * Implement this method an return an instance of the IOverviewMappingDescription.
   *
   * @param context The application context.
   * @return An initialized IOverviewMappingDescription-Instance
   */
  IOverviewMappingDescription build(Context context);
}
