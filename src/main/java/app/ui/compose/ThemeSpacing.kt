/*
 * Reads each spacing from AppTheme.INSTANCE on every access and converts it to Dp, so a changed
 * theme shows up at the next read; buttonSpacing reuses the medium spacing.
 */
package app.ui.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.banner.AppTheme

/** AppTheme's spacings as Dp, the form in which the Compose screens read them (they import this as AppTheme). */
object ThemeSpacing {
    val smallSpacing: Dp get() = AppTheme.INSTANCE.smallSpacing().dp
    val mediumSpacing: Dp get() = AppTheme.INSTANCE.mediumSpacing().dp
    val largeSpacing: Dp get() = AppTheme.INSTANCE.largeSpacing().dp
    val buttonSpacing: Dp get() = AppTheme.INSTANCE.mediumSpacing().dp
}
