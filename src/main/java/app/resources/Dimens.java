/*
 * Holds the Material alert dialog background inset resource ids, one static field per side.
 */
package app.resources;

import co.calderen.stocks.R;

/**
 * R stand-in: the dialog background insets that DialogUtils falls back to (Material's own dimensions).
 */
public abstract class Dimens {
    /**
     * Left and right take the start and end insets, which line up only in left-to-right layouts.
     */
    public static int DEFAULT_INSET_LEFT = R.dimen.mtrl_alert_dialog_background_inset_start;
    public static int DEFAULT_INSET_TOP = R.dimen.mtrl_alert_dialog_background_inset_top;
    public static int DEFAULT_INSET_RIGHT = R.dimen.mtrl_alert_dialog_background_inset_end;
    public static int DEFAULT_INSET_BOTTOM = R.dimen.mtrl_alert_dialog_background_inset_bottom;
}
