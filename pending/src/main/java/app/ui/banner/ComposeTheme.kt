package app.ui.banner

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import theme.ThemeMode

@Composable
fun AppComposeTheme(mode: ThemeMode, content: @Composable () -> Unit) {
  // Colors for each mode come from the AppTheme functions picked below; typography and shapes do
  // not depend on the mode.
  MaterialTheme(
    colors = when (mode) {
      ThemeMode.Light -> AppTheme.headlineTextStyle()
      ThemeMode.Dark -> AppTheme.primaryTextStyle()
      ThemeMode.Black -> AppTheme.secondaryTextStyle()
      // System follows the device setting and maps only to the Dark or Light palette, never Black.
      ThemeMode.System -> if (isSystemInDarkTheme()) {
        AppTheme.primaryTextStyle()
      } else {
        AppTheme.headlineTextStyle()
      }
    },
    typography = AppTheme.typography(),
    shapes = AppTheme.shapes(),
    content = content,
  )
}
