package org.valrotor.baselib.initializer;

import android.content.Context;

import org.valrotor.baselib.description.ISearchDescriptionMapping;

/**
 * Every project using this library must define an initializer class implementing this interface. The initialization of this library relies on this class.
 */
public interface ISearchMappingInitializer {
  /**
   * Implement this method an return an instance of the ISearchDescriptionMapping.
   *
   * @param context The application context.
   * @return An initialized ISearchDescriptionMapping-Instance
   */
  ISearchDescriptionMapping build(Context context);
}
