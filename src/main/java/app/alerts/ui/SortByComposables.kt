/*
 * Holds a composable that draws a filled back-arrow icon with "Back" as its content description.
 */
package app.alerts.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

internal object SortByComposables {

    val backIconLambda: @Composable () -> Unit = {
        Icon(
            Icons.Filled.ArrowBack,
            "Back"
        )
    }
}
