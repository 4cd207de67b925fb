package org.valrotor.baselib.initializer;

import android.content.Context;

import org.valrotor.baselib.description.IAppDescription;

/**
 * Every project using this library must define an initializer class implementing this interface. The initialization of this library relies on this class.
 */
public interface IAppDescriptionInitializer {
  /**
   * Implement this method an return an instance of the IAppDescription.
   *
   * @param context The application context.
   * @return An initialized IAppDescription-Instance
   */
  IAppDescription build(Context context);
}
