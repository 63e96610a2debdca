package app.alerts.ui

import alerts.AlertSort
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.alerts.StringResolver
import app.ui.banner.AppComposeTheme
import stocks.R
import theme.ThemeMode

/**
 * The alerts' sort screen: each sort is a row, named by its description; tapping a row picks that
 * sort, the bar's back button closes the screen without one.
 */
@Composable
fun SortAlertsScreen(sorts: List<AlertSort>, themeMode: ThemeMode, onSelect: (AlertSort) -> Unit, onClose: () -> Unit) {
    val strings = StringResolver(LocalContext.current)
    AppComposeTheme(themeMode) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.alerts_sort)) },
                    navigationIcon = { IconButton(onClick = onClose, content = SortByComposables.backIconLambda) },
                )
            },
        ) { padding ->
            LazyColumn(Modifier.padding(padding)) {
                items(sorts) { sort ->
                    Text(
                        strings.formatKey(sort.enumDescription),
                        Modifier.fillMaxWidth().clickable { onSelect(sort) }.padding(16.dp),
                    )
                }
            }
        }
    }
}
