/*
 * Exposes one layout resource id through a static field that is not final, so it can be reassigned
 * at run time.
 */
package config;

import co.calderen.stocks.R;

/**
 * R stand-in: the layout of the floating tooltip container of the chart modifiers, read from R.
 */
public abstract class DefaultConfig {
    public static int DEFAULT_PRIORITY = R.layout.chart_cursor_tooltip;
}
