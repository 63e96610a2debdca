/*
 * Unwraps a TextLocale into a java.util.Locale by casting its platform locale to PlatformLocale.
 */
package app.text.style;

import java.util.Locale;

import locales.PlatformLocale;
import locales.TextLocale;

public abstract class LocaleHelper {
    public static final Locale toLocale(TextLocale textLocale) {
        return ((PlatformLocale) textLocale.getPlatformLocale()).getJavaLocale();
    }
}
