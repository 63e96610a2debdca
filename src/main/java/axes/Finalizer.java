/*
 * A single deferred callback that takes no arguments and returns nothing.
 */
package axes;

/**
 * Work that a chart part leaves to run once its frame is drawn (diagnostics run it on dispose).
 */
public interface Finalizer {

    void finish();
}
