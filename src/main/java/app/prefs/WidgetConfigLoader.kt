/*
 * Loads, saves and clears each widget's settings in the LegacyPrefs store, under keys ending in
 * the widget id, such as Widget-View-Index-42. load reads every field with a default and builds a
 * WidgetState, and save writes all five fields in one edit. When no uid is stored, the portfolio
 * uid is resolved through an older numeric id.
 */
package app.prefs

import androidx.core.content.edit
import app.portfolio4.ReturnPeriod
import app.portfolio4.CalcMode
import app.widget3.WidgetState
import java.util.Locale

object WidgetConfigLoader {

    /**
     * Locale.ROOT and Locale.US format %d the same way, so these keys match the ones save writes.
     * With no uid stored, this reads the numeric portfolio id (as Long, or as Int if it was stored
     * that way), maps it through PortfolioIdMapper and writes any uid it finds back, so later
     * calls skip this path. If no uid is found, it returns an empty string.
     */
    fun getWidgetPortfolioUid(prefs: LegacyPrefs, widgetId: Int): String {
        var uid: String? = prefs.getPreferences().getString(String.format(Locale.ROOT, "Widget-Portfolio-Uid-%d", widgetId), "")
        if (uid.isNullOrBlank()) {
            var id: Long
            try {
                id = prefs.getPreferences().getLong(String.format(Locale.US, "Widget-Portfolio-%d", widgetId), -1)
            } catch (e: ClassCastException) {
                id = prefs.getPreferences().getInt(String.format(Locale.US, "Widget-Portfolio-%d", widgetId), -1).toLong()
            }

            uid = PortfolioIdMapper.getPortfolioUid(prefs, id)
            if (!uid.isNullOrBlank()) {
                prefs.getPreferences().edit { putString(String.format(Locale.ROOT, "Widget-Portfolio-Uid-%d", widgetId), uid) }
            }
        }
        return uid ?: ""
    }

    /**
     * The column types default to whatever fromValue gives for 0, and the view index and last
     * update time default to 0.
     */
    fun load(prefs: LegacyPrefs, widgetId: Int): WidgetState {
        val holdingsCol2Type =
            CalcMode.fromValue(prefs.getPreferences().getInt(String.format(Locale.US, "Widget-Holdings-Col2-%d", widgetId), 0))
        val holdingsCol3Type =
            ReturnPeriod.fromValue(prefs.getPreferences().getInt(String.format(Locale.US, "Widget-Holdings-Col3-%d", widgetId), 0))
        val portfolioUid = getWidgetPortfolioUid(prefs, widgetId)
        val viewIndex = prefs.getPreferences().getInt(String.format(Locale.US, "Widget-View-Index-%d", widgetId), 0)
        val lastOnUpdate = prefs.getPreferences().getLong(String.format(Locale.US, "Widget-Last-On-Update-%d", widgetId), 0)
        return WidgetState(
            portfolioUid,
            viewIndex,
            holdingsCol2Type,
            holdingsCol3Type,
            lastOnUpdate,
        )
    }

    fun save(prefs: LegacyPrefs, widgetId: Int, config: WidgetState) {
        prefs.getPreferences().edit {
            putString(String.format(Locale.US, "Widget-Portfolio-Uid-%d", widgetId), config.portfolioUid)
            putInt(String.format(Locale.US, "Widget-View-Index-%d", widgetId), config.viewIndex)
            putInt(String.format(Locale.US, "Widget-Holdings-Col2-%d", widgetId), config.holdingsCol2Type.value)
            putInt(String.format(Locale.US, "Widget-Holdings-Col3-%d", widgetId), config.holdingsCol3Type.value)
            putLong(String.format(Locale.US, "Widget-Last-On-Update-%d", widgetId), config.lastOnUpdate)
        }
    }

    fun clearWidgetPrefs(prefs: LegacyPrefs, widgetId: Int) {
        prefs.getPreferences().edit {
            remove(String.format(Locale.US, "Widget-Portfolio-Uid-%d", widgetId))
            remove(String.format(Locale.US, "Widget-Portfolio-Name-%d", widgetId))
            remove(String.format(Locale.US, "Widget-View-Index-%d", widgetId))
            remove(String.format(Locale.US, "Widget-Holdings-Col2-%d", widgetId))
            remove(String.format(Locale.US, "Widget-Holdings-Col3-%d", widgetId))
        }
    }
}
