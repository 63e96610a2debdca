/*
 * Shows the app's settings as a framework preference list and reacts to changes in the default
 * shared preferences. onCreate applies the theme before the framework builds views, then registers
 * the activity as a preference listener; onDestroy removes it. onPostCreate puts a toolbar above
 * the list and loads the preferences from XML. It fills the currency and language choices at
 * runtime, then binds each listed preference to one shared summary listener. Nested screens open
 * as dialogs and get their own toolbar. Widget-related keys refresh the UI, and the refresh-scheme
 * key reschedules the periodic work.
 */
package co.calderen.stocks.ui.screens.settings

import android.app.Dialog
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.ListPreference
import android.preference.Preference
import android.preference.PreferenceActivity
import android.preference.PreferenceScreen
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import app.crash.R
import app.portfolio.AnalyticsEvent
import app.portfolio.ConfigManager
import app.portfolio.Tracker
import app.portfolio2.AppPreferences
import app.prefs.LegacyPrefs
import app.ui.support.WidgetRefresher
import util.appVersionCode
import logging.AppLogger
import app.util.KoinComponent
import org.koin.core.component.inject
import androidx.work.ExistingPeriodicWorkPolicy
import theme.ThemeMode
import views.DrawingSurface

class SettingsActivity : PreferenceActivity(), SharedPreferences.OnSharedPreferenceChangeListener,
    KoinComponent {
    val currencyRepository: ConfigManager by inject()
    val appVersionProvider: AppLogger by inject()
    val syncService: WidgetRefresher by inject()
    val analytics: Tracker by inject()
    private val settingsStore: AppPreferences by inject()

    val themeManager: LegacyPrefs by inject()

    /**
     * The tracker gets this screen on resume (trackView) and on pause (trackImpression); nothing
     * in this class reassigns it.
     */
    private var currentScreen: AnalyticsEvent = AnalyticsEvent.ScreenSettings

    @Suppress("DEPRECATION")
    override fun onIsMultiPane(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate so the views the framework creates use it.
        setTheme()
        super<PreferenceActivity>.onCreate(savedInstanceState)
        // This pairs with the unregister in onDestroy, so changes are only delivered while the
        // activity exists.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this)
    }

    override fun onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this)
        super<PreferenceActivity>.onDestroy()
    }

    override fun onResume() {
        super<PreferenceActivity>.onResume()
        analytics.trackView(currentScreen)
    }

    override fun onPause() {
        super<PreferenceActivity>.onPause()
        analytics.trackImpression(currentScreen)
    }

    @Suppress("DEPRECATION")
    override fun isValidFragment(fragmentName: String): Boolean {
        // Any fragment whose name contains this class's qualified name is accepted, which covers
        // classes nested in it; other names fall back to the framework check.
        return fragmentName.contains("co.calderen.stocks.ui.screens.settings.SettingsActivity") ||
                super.isValidFragment(fragmentName)
    }

    @Suppress("DEPRECATION")
    override fun onPostCreate(savedInstanceState: Bundle?) {
        @Suppress("INACCESSIBLE_TYPE")
        super.onPostCreate(savedInstanceState)
        // When no container is found, no toolbar is added, but the preferences are still populated
        // below.
        val list = DrawingSurface.findContainer(findViewById(android.R.id.list))
        if (list != null) {
            val inflatedView =
                (LayoutInflater.from(this)
                    .inflate(R.layout.settings_toolbar, list, false) as Toolbar).apply {
                    setNavigationOnClickListener { closeActivity(this@SettingsActivity, it) }
                    subtitle = "\u2728 Release by ExampleUser \u2728"
                }


            // Index 0 puts the toolbar before the first preference row.
            list.addView(inflatedView, 0)
        }

        // This runs after super.onPostCreate, so the list view already exists when preferences are
        // added.
        populatePreferences()
    }

    @Suppress("DEPRECATION")
    override fun onPreferenceTreeClick(
        preferenceScreen: PreferenceScreen?,
        preference: Preference?
    ): Boolean {
        super<PreferenceActivity>.onPreferenceTreeClick(preferenceScreen, preference)
        // By this point super has opened a nested screen without an intent as a dialog, so its
        // dialog can take a toolbar; the super result is ignored and false is always returned.
        if (preference is PreferenceScreen && preference.intent == null) {
            showScreenToolbar(preference)
        }
        return false
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String) {
        // An empty key matches nothing below, so it returns early.
        if (TextUtils.isEmpty(key)) {
            return
        }
        when {
            // These keys only change how widgets look, so only a UI refresh is requested; the
            // refresh-scheme key instead reschedules the periodic work with REPLACE, so the new
            // schedule takes over from the old one.
            key.contentEquals(getString(R.string.pref_key_widget_color)) ||
                    key.contentEquals(getString(R.string.pref_key_quotes_title)) ||
                    key.contentEquals(getString(R.string.pref_key_quotes_subtitle)) ||
                    key.contentEquals(getString(R.string.pref_key_holdings_title)) ||
                    key.contentEquals(getString(R.string.pref_key_holdings_subtitle)) ||
                    key.contentEquals(getString(R.string.pref_key_holdings_based_on)) -> syncService.notifyRefreshUi()
            key.contentEquals(getString(R.string.pref_key_refresh_scheme)) -> syncService.schedulePeriodicRefresh(
                ExistingPeriodicWorkPolicy.REPLACE
            )
        }
    }

    private fun populatePreferences() {
        addPreferencesFromResource(R.xml.pref_general)

        val currencyList = findPreference("display_currency")


        // The `is` check also skips the block when the key is missing and findPreference returns
        // null.
        if (currencyList is ListPreference) {

            val availableCurrenciesArray =
                currencyRepository.getConfig().currencies?.entries?.toList() ?: emptyList()

            // One extra slot holds the "Default" option at index 0. For example, with config keys
            // A and B this gives labels [default label, "A - nameA", "B - nameB"] and values
            // ["Default", "A", "B"]. With null currencies, only the default entry remains.
            val entries = arrayOfNulls<CharSequence>(availableCurrenciesArray.size + 1)
            val entryValues = arrayOfNulls<CharSequence>(availableCurrenciesArray.size + 1)

            entries[0] = getString(R.string.pref_default_currency)
            entryValues[0] = "Default"

            availableCurrenciesArray.forEachIndexed { index, currency ->
                entries[index + 1] = "${currency.key} - ${currency.value.name}"
                entryValues[index + 1] = currency.key
            }
            currencyList.entries = entries
            currencyList.entryValues = entryValues
        }


        val languageList = findPreference("display_language")

        if (languageList is ListPreference) {

            val languages = ConfigManager.getSupportedLanguages()

            val entries = arrayOfNulls<CharSequence>(languages.size)
            val entryValues = arrayOfNulls<CharSequence>(languages.size)


            // Each pair's first element is the displayed label and its second is the stored value.
            languages.forEachIndexed { index, language ->
                entries[index] = languages[index].first
                entryValues[index] = languages[index].second
            }
            languageList.entries = entries
            languageList.entryValues = entryValues
        }

        // Binding comes after the entries above are set, so the currency and language summaries
        // can resolve their labels.
        PreferenceBinder.bindToPreference(findPreference("refresh_frequency"))

        PreferenceBinder.bindToPreference(findPreference("starting_screen"))

        PreferenceBinder.bindToPreference(findPreference("starting_portfolio_screen"))

        PreferenceBinder.bindToPreference(findPreference("starting_quote_details_screen"))
        PreferenceBinder.bindToPreference(findPreference("display_currency"))


        PreferenceBinder.bindToPreference(findPreference("theme"))
        PreferenceBinder.bindToPreference(findPreference("display_language"))
        PreferenceBinder.bindToPreference(findPreference("daily_change_col_type"))
        PreferenceBinder.bindToPreference(findPreference("holdings_based_on"))
        PreferenceBinder.bindToPreference(findPreference(getString(R.string.pref_key_hide_holdings)))

        PreferenceBinder.bindToPreference(findPreference("quote_precision"))
        PreferenceBinder.bindToPreference(findPreference("holding_precision"))
        PreferenceBinder.bindToPreference(findPreference("avg_price_precision"))
        PreferenceBinder.bindToPreference(findPreference("shares_precision"))


        PreferenceBinder.bindToPreference(findPreference("quotes_title"))
        PreferenceBinder.bindToPreference(findPreference("quotes_subtitle"))
        PreferenceBinder.bindToPreference(findPreference("holdings_title"))
        PreferenceBinder.bindToPreference(findPreference("holdings_subtitle"))

        PreferenceBinder.bindToPreference(findPreference(getString(R.string.pref_key_refresh_scheme)))
        PreferenceBinder.bindToPreference(findPreference(getString(R.string.pref_key_widget_color)))

        // The About row shows the version, built from the version string and appVersionCode.
        findPreference("about").summary =
            "${getString(R.string.version)}: ${appVersionCode(this, appVersionProvider)}"
    }


    private fun setTheme() {
        // Theme modes other than these three keep the activity's default theme; the font style is
        // then layered on top in every case, with force set to true.
        when (themeManager.getThemeMode(this)) {
            ThemeMode.Dark -> setTheme(R.style.Theme_Dark_Settings)
            ThemeMode.Light -> setTheme(R.style.Theme_Light_Settings)
            ThemeMode.Black -> setTheme(R.style.Theme_Black_Settings)
            else -> {}
        }
        theme.applyStyle(themeManager.getFontStyle().resId, true)
    }

    private fun showScreenToolbar(screen: PreferenceScreen) {
        // The dialog exists because the framework has already shown it during
        // super.onPreferenceTreeClick.
        val dialog = screen.dialog
        val contentView: View = dialog.findViewById(android.R.id.list)
        val list = DrawingSurface.findContainer(contentView)
        val inflatedView = if (list == null) {
            null
        } else {
            (LayoutInflater.from(this)
                .inflate(R.layout.settings_toolbar, list, false) as Toolbar).also { list.addView(it, 0) }
        }

        val actionBar = inflatedView

        actionBar?.let {
            it.title = screen.title
            // Navigation dismisses only this dialog, which returns to the parent screen instead of
            // closing the activity.
            it.setNavigationOnClickListener { dismissDialog(dialog, it) }
        }
    }

    private object PreferenceBinder {
        /**
         * Installs the shared listener, then calls it once with the stored string (or "" if unset)
         * so the summary shows the current value before any change.
         */
        fun bindToPreference(preference: Preference) {
            preference.onPreferenceChangeListener = summaryUpdater
            summaryUpdater.onPreferenceChange(
                preference,
                PreferenceManager.getDefaultSharedPreferences(preference.context).getString(preference.key, "")
            )
        }
    }

    companion object {
        /**
         * For a ListPreference, the value is mapped to its entry label: for example, "Default" on
         * the currency list shows entries[0], and a value not in the list (index -1) sets a null
         * summary. Other preferences show the raw string. Returning true accepts the new value.
         */
        private val summaryUpdater = Preference.OnPreferenceChangeListener { preference, value ->
            val stringValue = value.toString()
            val summary = when (preference) {
                is ListPreference -> preference.findIndexOfValue(stringValue)
                    .takeIf { it >= 0 }?.let { preference.entries[it] }
                else -> stringValue
            }
            preference.summary = summary
            true
        }

        private fun closeActivity(activity: SettingsActivity, view: View) {
            // Closing the activity from the main toolbar leaves the settings screen entirely.
            activity.finish()
        }

        private fun dismissDialog(dialog: Dialog, view: View) {
            dialog.dismiss()
        }
    }
}
