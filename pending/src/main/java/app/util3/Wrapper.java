package app.util3;

import app.function.ChartEvent;

/**
 * Holds one ChartEvent that cannot be replaced, read back through getValue, which
 * Placeholders.wrap uses.
 */
public final class Wrapper {

  private final ChartEvent value;

  public final ChartEvent getValue() {
    return this.value;
  }

  public Wrapper(ChartEvent value) {
    this.value = value;
  }
}
