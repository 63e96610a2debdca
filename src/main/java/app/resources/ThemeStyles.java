package app.resources;

import co.calderen.stocks.R;

/**
 * R stand-in: the default dialog style of DialogBuilder (Material's own style).
 */
public abstract class ThemeStyles {
    public static int DIALOG_STYLE = R.style.MaterialAlertDialog_MaterialComponents;
}
