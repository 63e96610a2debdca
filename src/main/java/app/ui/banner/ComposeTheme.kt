/*
 * Wraps content in a MaterialTheme whose colors follow the mode. System picks the same value as
 * Dark when the system is in dark theme, otherwise the same value as Light.
 */
package app.ui.banner

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import theme.ThemeMode

@Composable
fun AppComposeTheme(mode: ThemeMode, content: @Composable () -> Unit) {
  MaterialTheme(
    colors = when (mode) {
      ThemeMode.Light -> AppTheme.INSTANCE.headlineTextStyle()
      ThemeMode.Dark -> AppTheme.INSTANCE.primaryTextStyle()
      ThemeMode.Black -> AppTheme.INSTANCE.secondaryTextStyle()
      ThemeMode.System -> if (isSystemInDarkTheme()) {
        AppTheme.INSTANCE.primaryTextStyle()
      } else {
        AppTheme.INSTANCE.headlineTextStyle()
      }
    },
    typography = AppTheme.INSTANCE.typography(),
    shapes = AppTheme.INSTANCE.shapes(),
    content = content,
  )
}
