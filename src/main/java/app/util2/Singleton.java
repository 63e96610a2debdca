/*
 * Holds one eagerly created instance; the private constructor prevents creating others.
 */
package app.util2;

public final class Singleton {
    public static final Singleton instance = new Singleton();

    private Singleton() {}
}
