/*
 * Translates numeric portfolio and quote ids into string uids through entries kept in the
 * LegacyPrefs store, one key per id such as ID_TO_UID_Portfolio-7, and reads the selected
 * portfolio id.
 */
package app.prefs

import androidx.core.content.edit
import logging.AppLogger
import java.util.Locale

object PortfolioIdMapper {

    fun getPortfolioUid(prefs: LegacyPrefs, id: Long): String? {
        return prefs.getPreferences().getString(String.format(Locale.ROOT, "ID_TO_UID_Portfolio-%d", *arrayOf<Any>(id)), null)
    }

    fun setPortfolioUid(prefs: LegacyPrefs, id: Long, uid: String?) {
        prefs.getPreferences().edit { putString(String.format(Locale.ROOT, "ID_TO_UID_Portfolio-%d", *arrayOf<Any>(id)), uid) }
    }

    fun getQuoteUid(prefs: LegacyPrefs, id: Long): String? {
        return prefs.getPreferences().getString(String.format(Locale.ROOT, "ID_TO_UID_Quote-%d", *arrayOf<Any>(id)), null)
    }

    fun setQuoteUid(prefs: LegacyPrefs, id: Long, uid: String) {
        prefs.getPreferences().edit { putString(String.format(Locale.ROOT, "ID_TO_UID_Quote-%d", *arrayOf<Any>(id)), uid) }
    }

    /**
     * A value stored as Int makes getLong throw, so the catch rereads it as Int; -1 means no
     * portfolio is selected.
     */
    fun getSelectedPortfolio(prefs: LegacyPrefs, logger: AppLogger): Long {
        try {
            return prefs.getPreferences().getLong("selectedPortfolio", -1)
        } catch (e: ClassCastException) {
            return prefs.getPreferences().getInt("selectedPortfolio", -1).toLong()
        }
    }
}
