package app.prefs;

import android.content.Context;

import app.ui.support.ColorResolver;

import theme.ThemeMode;

/**
 * Maps a System theme setting to Dark or Light based on the context's current night mode; Dark and
 * Light pass through unchanged.
 */
public abstract class ThemeResolver {
  public static ThemeMode resolveTheme(ThemeMode source, Context context) {
    ThemeMode mode = source;
    if (mode == ThemeMode.System) {
      mode = ColorResolver.isNightMode(context) ? ThemeMode.Dark : ThemeMode.Light;
    }
    return mode;
  }
}
