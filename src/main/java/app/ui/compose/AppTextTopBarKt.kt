/*
 * Renders a top-bar title in the theme's body1 style made bold, keeping body1's other attributes.
 */
package app.ui.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
fun textTopBar(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.body1.copy(
            fontWeight = FontWeight.Bold
        )
    )
}
