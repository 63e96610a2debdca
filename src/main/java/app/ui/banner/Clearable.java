/*
 * Single-method callback that PanelFactory passes into each BannerWebView's bind call.
 */
package app.ui.banner;

public interface Clearable {
    void clear2();
}
