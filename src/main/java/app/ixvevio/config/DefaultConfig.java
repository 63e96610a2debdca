/*
 * One non-final static field holding the surface layout's resource id.
 */
package app.ixvevio.config;

import co.calderen.stocks.R;

/**
 * R stand-in: the chart surface's layout, read from R.
 */
public abstract class DefaultConfig {
    public static int layout = R.layout.ixvevio_surface;
}
