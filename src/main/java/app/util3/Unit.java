/*
 * Singleton with a private constructor, created once in the static block. toString returns the
 * fixed text "kotlin.Unit".
 */
package app.util3;

public final class Unit {
  public static final Unit INSTANCE;

  private Unit() {
  }

  public String toString() {
    return "kotlin.Unit";
  }

  static {
    Unit unit = new Unit();
    INSTANCE = unit;
  }
}
