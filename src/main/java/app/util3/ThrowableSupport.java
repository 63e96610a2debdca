/*
 * Throwable helpers. suppress attaches one throwable to another while skipping self-suppression,
 * and getStackTrace prints a stack trace into a String.
 */
package app.util3;

import java.io.PrintWriter;
import java.io.StringWriter;


abstract class ThrowableSupport {
  public static void suppress(final Throwable throwable, final Throwable exception) {
    // addSuppressed throws IllegalArgumentException when a throwable is given itself, so that case
    // is skipped.
    if (throwable != exception) {
      throwable.addSuppressed(exception);
    }
  }

  public static String getStackTrace(final Throwable throwable) {
    StringWriter writer = new StringWriter();
    PrintWriter printWriter = new PrintWriter(writer);
    throwable.printStackTrace(printWriter);
    // Flushing makes sure everything printed has reached the StringWriter before its text is read.
    printWriter.flush();
    return writer.toString();
  }
}
