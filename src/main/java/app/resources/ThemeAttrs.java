package app.resources;

import co.calderen.stocks.R;

/**
 * R stand-in: the theme attributes that DialogBuilder resolves (Material's own attributes).
 */
public abstract class ThemeAttrs {
    public static int BACKGROUND_COLOR_ATTR = R.attr.colorSurface;
    public static int DIALOG_STYLE_ATTR = R.attr.alertDialogStyle;
    public static int DIALOG_THEME_ATTR = R.attr.materialAlertDialogTheme;
}
