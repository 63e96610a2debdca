/*
 * Contract for something that can be released and then queried afterwards.
 */
package app.msp.disposable;

public interface Disposable {

    void dispose();

    boolean isDisposed();
}
