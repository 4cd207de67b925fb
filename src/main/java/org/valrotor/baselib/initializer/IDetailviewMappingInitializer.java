package org.valrotor.baselib.initializer;

import android.content.Context;

import org.valrotor.baselib.description.IDetailviewMappingDescription;

/**
 * Every project using this library must define an initializer class implementing this interface. The initialization of this library relies on this class.
 */
public interface IDetailviewMappingInitializer {
  /**
   * Implement this method an return an instance of the IDetailviewMappingDescription.
   *
   * @param context The application context.
   * @return An initialized IDetailviewMappingDescription-Instance
   */
  IDetailviewMappingDescription build(Context context);
}
