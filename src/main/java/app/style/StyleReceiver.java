/*
 * Callback that SeriesStyleRegistry.applyStyle invokes synchronously with the cached or newly
 * built style.
 */
package app.style;

public interface StyleReceiver {
    void onStyleReady(SeriesStyle style);
}
