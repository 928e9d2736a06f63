package app.vision;

import android.util.Log;

/**
 * Static helpers that log under the "Vision" tag. Each returns what Log returns, or 0 when the
 * level is not loggable, and in that case skips String.format.
 */
public abstract class VisionLog {

  /**
   * Logs the supplied message at the error level with String.format args.
   */
  public static int error(String format, Object... args) {
    if (Log.isLoggable("Vision", Log.ERROR)) {
      return Log.e("Vision", String.format(format, args));
    }
    return 0;
  }

  /**
   * Logs the supplied message and provided exception at the error level with String.format args.
   * Only prints the stacktrace if DEBUG logging is enabled for the "Vision" tag, otherwise the
   * stacktrace is omitted.
   */
  public static int errorWithCause(Throwable tr, String format, Object... args) {
    if (Log.isLoggable("Vision", Log.ERROR)) {
      String fullMessage = String.format(format, args);
      // The full stack trace is attached only when DEBUG is also enabled. Otherwise just the
      // throwable's toString is appended, as "message: summary".
      if (Log.isLoggable("Vision", Log.DEBUG)) {
        return Log.e("Vision", fullMessage, tr);
      } else {
        // String.valueOf gives "null" for a null throwable, so the summary line is still built.
        String summary = String.valueOf(tr);
        return Log.e("Vision", new StringBuilder(2 + String.valueOf(fullMessage).length()
          + summary.length()).append(fullMessage).append(": ").append(summary).toString());
      }
    }
    return 0;
  }

  /**
   * Logs the supplied message at the info level with String.format args.
   */
  public static int info(String format, Object... args) {
    if (Log.isLoggable("Vision", Log.INFO)) {
      return Log.i("Vision", String.format(format, args));
    }
    return 0;
  }

  /**
   * Logs the supplied message at the verbose level with String.format args.
   */
  public static int verbose(String format, Object... args) {
    if (Log.isLoggable("Vision", Log.VERBOSE)) {
      return Log.v("Vision", String.format(format, args));
    }
    return 0;
  }
}
