package org.valrotor.baselib.logging;

/**
 * Logging identifiers.
 */
public interface IAppLogger {
  /** Debug mode. */
  boolean DEBUG = false;

  /** Debug mode for database relevant messages. */
  boolean DB_LOGGING = false;

  /** Mode for method tracing. */
  boolean METHOD_TRACING = false;

  /** Mode for Activity tracing. */
  boolean ACTIVITY_TRACING = false;
}
