/*
 * Contract for parsing text into a DateTimeValue and formatting one back. The nested Patterns
 * singleton compiles four fixed date patterns into ParserOptions once and keeps them in a list.
 */
package app.format2;

import java.util.List;

import collections.CollectionUtils;

public interface NumberFormatter {
  Patterns PATTERNS = Patterns.INSTANCE;

  DateTimeValue parse(String input, boolean throwOnError);

  String format(DateTimeValue value);

  public final class Patterns {
    /**
     * INSTANCE is declared before the pattern fields so that it is already set when their
     * initializers call compile on it during class loading.
     */
    static final Patterns INSTANCE = new Patterns();


    private static final ParserOptions RFC_1123 = INSTANCE.compile("EEE, dd MMM yyyy HH:mm:ss z");
    private static final ParserOptions ISO_8601_OFFSET = INSTANCE.compile("yyyy-MM-dd'T'HH:mm:ssXXX");
    private static final ParserOptions ISO_8601_MILLIS = INSTANCE.compile("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    private static final ParserOptions ISO_DATE = INSTANCE.compile("yyyy-MM-dd");

    /**
     * Keeps the declaration order: RFC 1123, ISO with offset, ISO with millis, then date only.
     */
    private static final List ALL =
        CollectionUtils.listOf(new ParserOptions[]{RFC_1123, ISO_8601_OFFSET, ISO_8601_MILLIS, ISO_DATE});

    public final ParserOptions compile(final String pattern) {
      // Only the pattern varies, and every other argument is fixed.
      return new ParserOptions(pattern, null, null, null, 14, null);
    }

    private Patterns() {
    }
  }
}
