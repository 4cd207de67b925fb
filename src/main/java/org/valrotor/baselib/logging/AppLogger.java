package org.valrotor.baselib.logging;

import android.util.Log;

/**
 * This class provides logging abilities for the Application.
 */
public class AppLogger implements IAppLogger {

  /**
   * Debug logging is disabled; this method does nothing.
   *
   * @param message The debug message.
   */
  public static void logDebug(final String message) {
  }

  /**
   * Prints the info message to the logcat.
   *
   * @param message The info message.
   */
  public static void logInfo(final String message) {
    final String logMessage = getCompleteLogMessage(message);
    if (logMessage != null) {
      Log.i("LabValue", logMessage);
    }
  }

  /**
   * Prints the warning message to the logcat.
   *
   * @param message The warning message.
   */
  public static void logWarning(final String message) {
    final String logMessage = getCompleteLogMessage(message);
    if (logMessage != null) {
      Log.w("LabValue", logMessage);
    }
  }

  /**
   * Prints the error message to the logcat.
   *
   * @param message The error message.
   */
  public static void logError(final String message) {
    final String logMessage = getCompleteLogMessage(message);
    if (logMessage != null) {
      Log.e("LabValue", logMessage);
    }
  }

  /**
   * Prints the error message to the logcat.
   *
   * @param message   The error message.
   * @param throwable The exception that has been thrown.
   */
  public static void logError(final String message, final Throwable throwable) {
    final String logMessage = getCompleteLogMessage(message);
    if (logMessage != null) {
      Log.e("LabValue", logMessage, throwable);
    }
  }

  /** Database logging is disabled; this method does nothing. */
  public static void logDbDebug(final String message) {
  }

  /** Database logging is disabled; this method does nothing. */
  public static void logDbInfo(final String message) {
  }

  /** Method tracing is disabled; this method does nothing. */
  public static void traceMethodStart() {
  }

  /** Method tracing is disabled; this method does nothing. */
  public static void traceMethodStop() {
  }

  /** Activity tracing is disabled; this method does nothing. */
  public static void traceActivityStart() {
  }

  /** Activity tracing is disabled; this method does nothing. */
  public static void traceActivityStop() {
  }

  /** Activity tracing is disabled; this method does nothing. */
  public static void traceActivityResume() {
  }

  /** Activity tracing is disabled; this method does nothing. */
  public static void traceActivityPause() {
  }

    protected static String getCompleteLogMessage(final String message) {
    String logMessage = null;
    String prependString = null;

    // Prefixes the message with the caller's class, method and line, for example "Foo.bar [42]:
    // message".
    final StackTraceElement ste = getSteForCallingClass();
    if (ste != null) {
      prependString = ste.getClassName() + "." + ste.getMethodName() + " [" + ste.getLineNumber() + "]";
      if (message != null) {
        prependString += ": ";
      }
    }

    // If both the caller frame and the message are missing, the result stays null and the logXxx
    // methods print nothing.
    if (prependString != null && message != null) {
      logMessage = prependString + message;
    } else if (prependString != null && message == null) {
      logMessage = prependString;
    } else if (prependString == null && message != null) {
      logMessage = message;
    }

    return logMessage;
  }
  
  protected static String getClassNameLogMessage(final String message) {
    String prependString = "";

    // Without a caller frame only the message is returned. A null message becomes the text "null"
    // here.
    final StackTraceElement ste = getSteForCallingClass();
    if (ste != null) {
      prependString = ste.getClassName() + ": ";
    }

    return prependString + message;
  }

  protected static StackTraceElement getSteForCallingClass() {
    StackTraceElement ste = null;

    // TODO: if necessary, this could be optimized to start at the correct index by excluding all FQCN contoling this AppLogger
    final StackTraceElement[] stack = Thread.currentThread().getStackTrace();
    // Index 5 skips the frames of getStackTrace, this method, getCompleteLogMessage and the public
    // log method, which leaves the caller of AppLogger. The fixed depth only holds when this is
    // reached through exactly one public logging method; calling it through another path logs the
    // wrong frame.
    if (stack.length > 5) {
     ste = stack[5];
    }

    return ste;
  }
}
