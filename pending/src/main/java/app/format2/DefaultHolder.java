package app.format2;

public abstract class DefaultHolder {
  /**
   * Nothing in this class assigns instance, so getInstance can return null.
   */
  private static SellState instance;

  public static final SellState getInstance() {
    return instance;
  }
}
