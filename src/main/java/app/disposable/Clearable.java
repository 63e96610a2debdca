/*
 * Single-method contract for objects whose contents can be cleared.
 */
package app.disposable;

public interface Clearable {
    void clear();
}
