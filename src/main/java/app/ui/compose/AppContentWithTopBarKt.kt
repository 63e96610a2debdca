/*
 * Compose building blocks for screens that share one themed layout: a Scaffold with the app top
 * bar above a full-size background Surface, optionally wrapped in a scrolling, padded, centred
 * column. contentWithTopBar applies AppComposeTheme outermost, so the top bar, the surface and the
 * caller's content all read MaterialTheme from that theme. verticalScrollContentWithTopBar nests
 * verticalScrollContent inside it. The remaining helpers supply the logo, body text, buttons and
 * the back button used by topBar, with text size taken from FontStyleSettings.sp16.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.crash.DrawableIds
import app.ui.banner.AppComposeTheme
import app.ui.compose.ThemeSpacing as AppTheme

import portfolio.FontStyleSettings

import theme.ThemeMode

import activities.activity

/************************************** Composables ************************************************/

/**
 * Shows the content inside a scaffold with the app top bar, filling the area below the bar.
 */
@Composable
fun contentWithTopBar(
    themeMode: ThemeMode,
    content: @Composable () -> Unit
) {
    AppComposeTheme(themeMode) {
        // The paddingValues the Scaffold passes in reserve the top bar's height; applying them to
        // the Surface keeps the content from drawing underneath the bar.
        Scaffold(
            topBar = { topBar() },
            content = { paddingValues ->
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(paddingValues),
                    color = MaterialTheme.colors.background,
                    content = content,
                )
            }
        )
    }
}

/**
 * Shows the content with the app top bar inside a vertically scrolling column.
 */
@Composable
fun verticalScrollContentWithTopBar(
    themeMode: ThemeMode,
    content: @Composable ColumnScope.() -> Unit
) {
    // The scrolling column sits inside the Surface, so only the area below the top bar scrolls
    // while the bar stays fixed.
    contentWithTopBar(themeMode = themeMode) {
        verticalScrollContent(content = content)
    }
}

/**
 * Adds a vertical scroll and a uniform margin around the content.
 */
@Composable
fun verticalScrollContent(
    content: @Composable ColumnScope.() -> Unit,
) {
    // verticalScroll comes before padding, so the medium margin lies inside the scrolled region
    // and scrolls together with the content.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(AppTheme.mediumSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content
    )
}

/**
 * Draws the splash drawable as an 80dp circle with large spacing above it; clip(CircleShape) comes
 * after size, so the crop applies to the 80dp square.
 */
@Composable
fun logo() {
    Image(
        painter = painterResource(DrawableIds.splash),
        contentDescription = "Logo",
        modifier = Modifier
            .padding(top = AppTheme.largeSpacing)
            .size(80.dp)
            .clip(CircleShape),
    )
}

/**
 * Uses the theme's body2 style and overrides only the font size from the settings, so every other
 * typography attribute still comes from the theme.
 */
@Composable
fun textBody2(
    fontStyle: FontStyleSettings,
    text: String,
) {
    Text(
        text = text,
        style = MaterialTheme
            .typography
            .body2
            .copy(fontSize = fontStyle.sp16)
    )
}

/**
 * Same style as textBody2; padding comes before fillMaxWidth, so the text spans the full width
 * minus a medium margin on each side.
 */
@Composable
fun textBody2FullWidth(
    fontStyle: FontStyleSettings,
    text: String,
) {
    Text(
        text = text,
        modifier = Modifier
            .padding(AppTheme.mediumSpacing)
            .fillMaxWidth(),
        style = MaterialTheme
            .typography
            .body2
            .copy(fontSize = fontStyle.sp16),
    )
}

/**
 * Full-width button with small vertical and medium horizontal margins.
 */
@Composable
fun button(
    fontStyle: FontStyleSettings,
    text: String,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .padding(
                top = AppTheme.smallSpacing,
                bottom = AppTheme.smallSpacing,
                start = AppTheme.mediumSpacing,
                end = AppTheme.mediumSpacing
            )
            .fillMaxWidth(),
    ) {
        // The label goes through textBody2, so button text follows the same font size setting as
        // body text.
        textBody2(fontStyle, text)
    }
}

@Composable
fun backButton() {
    // Resolves the hosting activity from the composition's context, so a click closes the whole
    // current screen rather than navigating within Compose.
    val activity = LocalContext
        .current.activity
    IconButton(onClick = { activity.finish() }) {
        Icon(Icons.Default.ArrowBack, null)
    }
}
