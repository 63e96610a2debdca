/*
 * Builds the TopAppBar that contentWithTopBar places above every screen, using a bold
 * resource-string title, the back button and primary/onPrimary theme colours.
 */
package app.ui.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import app.crash.ResourceIds

@Composable
fun topBar() {
    // The context is captured during composition, so the title lambda can resolve the title string
    // from it.
    val context = LocalContext.current
    TopAppBar(
        title = {
            textTopBar(
                text = context
                    .getString(ResourceIds.topBarTitle)
            )
        },
        navigationIcon = { backButton() },
        backgroundColor = MaterialTheme.colors.primary,
        contentColor = MaterialTheme.colors.onPrimary,
    )
}
