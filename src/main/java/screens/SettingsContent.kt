/*
 * Lays out the settings hub in Compose: a clickable row per SettingsScreen value, a toggle row per
 * switch, and a permissions row. Switch states are read from the preferences once and kept in
 * remembered state. Each toggle updates that state, writes the preference and then reports the
 * flag, so the callback sees the stored value.
 */
package screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import app.ui.compose.verticalScrollContentWithTopBar
import navigation.SettingsScreen
import theme.ThemeMode

/** The switches of the hub: each is stored at once and then reported through onSettingChanged. */
private val switches = listOf(
    DebugFlag.WidgetTransparency to "Transparent widgets",
    DebugFlag.WidgetTransparentHeader to "Transparent widget header",
    DebugFlag.WidgetHideHeader to "Hide the widget header",
    DebugFlag.WidgetHideColumnHeaders to "Hide the widget column headers",
    DebugFlag.WidgetMiniMode to "Compact widgets",
    DebugFlag.WidgetExtendedHours to "Extended hours in widgets",
    DebugFlag.NotifyPortfolioChangeEnabled to "Daily portfolio change notification",
)

/**
 * The settings hub: a row per sub-screen (Premium tells whether it is active) and the widget and
 * notification switches; while the daily notification is on, a row asks for its permissions.
 */
@Composable
fun SettingsContent(
    themeMode: ThemeMode,
    settings: AppPreferences,
    isSubscribed: Boolean,
    onScreen: (SettingsScreen) -> Unit,
    onSettingChanged: (DebugFlag) -> Unit,
    onRequestPermissions: () -> Unit,
    onBack: () -> Unit,
) {
    // While this is composed, back presses go to onBack instead of the activity's default
    // handling.
    BackHandler(onBack = onBack)
    verticalScrollContentWithTopBar(themeMode) {
        SettingsScreen.values().forEach { screen ->
            val title = if (screen == SettingsScreen.Premium && isSubscribed) "${screen.title} (active)" else screen.title
            Text(title, Modifier.fillMaxWidth().clickable { onScreen(screen) }.padding(12.dp))
        }
        // remember has no keys, so the preferences are read only on first composition; a changed
        // preference or a new settings object is not reflected while this stays composed.
        val states = remember { switches.associate { (key, _) -> key to mutableStateOf(settings[key]) } }
        switches.forEach { (key, title) ->
            val checked = states.getValue(key)
            Row(Modifier.fillMaxWidth().toggleable(checked.value) {
                checked.value = it
                settings[key] = it
                onSettingChanged(key)
            }.padding(12.dp)) {
                Text(title, Modifier.weight(1f))
                // A null onCheckedChange leaves the Switch for display only, so a tap is handled
                // once, by the row's toggleable.
                Switch(checked.value, onCheckedChange = null)
            }
        }
        // Reads the remembered state, so this row appears or disappears on the same toggle of the
        // notification switch.
        if (states.getValue(DebugFlag.NotifyPortfolioChangeEnabled).value) {
            Text("Allow notifications and exact alarms", Modifier.fillMaxWidth().clickable { onRequestPermissions() }.padding(12.dp))
        }
    }
}
