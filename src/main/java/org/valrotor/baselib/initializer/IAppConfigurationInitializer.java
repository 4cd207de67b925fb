package org.valrotor.baselib.initializer;

import android.content.Context;

import org.valrotor.baselib.description.IAppConfiguration;

/**
 * Every project using this library must define an initializer class implementing this interface. The initialization of this library relies on this class.
 */
public interface IAppConfigurationInitializer {
  /**
   * Implement this method an return an instance of the IAppConfiguration.
   *
   * @param context The application context.
   * @return An initialized IAppConfiguration-Instance
   */
  IAppConfiguration build(Context context);
}
