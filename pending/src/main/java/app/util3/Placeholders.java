/*
 * Builds one placeholder object at class loading by wrapping Markers.pending() through
 * Result.create. wrap builds an Invocation from a Wrapper's ChartEvent and a completion object,
 * runs it and returns what it produces.
 */
package app.util3;

import markers.Markers;

public abstract class Placeholders {
  private static final Object PLACEHOLDER;

  public static final Object getPlaceholder() {
    return PLACEHOLDER;
  }

  public static final Object wrap(final Wrapper wrapper, final Object onComplete) {
    return (new Invocation(wrapper.getValue(), onComplete)).invoke();
  }

  static {
    Result.Companion holder = Result.COMPANION;
    Object cont = Result.create(Markers.pending());
    PLACEHOLDER = cont;
  }
}
