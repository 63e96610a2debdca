/*
 * Stores app settings and small counters in SharedPreferences through typed getters and setters,
 * so callers never see key names. Most values go to the injected prefs store. First-launch time,
 * launch count and the don't-show-again flag go to a separate private store opened from the
 * context. The rate limiters, the survey cooldown and the app lock each pair a stored timestamp
 * with a count or flag, and their check methods both read and update that state. The raw store is
 * also handed out to helpers that keep their own keys in it.
 */
package app.prefs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.core.content.edit
import app.di.FeatureFlag
import app.di.Money
import app.di.RemoteConfig
import portfolio.FontSize
import app.support.MoneyFactory
import app.theme.ThemeMode
import app.util.KoinComponent
import java.util.Date

/**
 * Remote config supplies the thresholds for the review prompt, the survey cooldown and both rate
 * limiters; the store passed as prefs holds everything except the launch-tracking values.
 */
class LegacyPrefs(
    context: Context,
    private val config: RemoteConfig,
    private val prefs: SharedPreferences,
) : KoinComponent {

    /**
     * Launch tracking lives in this separately named store, apart from prefs; every reader of it
     * treats null as absent and returns 0 or false.
     */
    private val appPrefs: SharedPreferences? = context.getSharedPreferences("apprater", Context.MODE_PRIVATE)

    /**
     * Only a forced call records the current time as the last app-lock refresh; checkAppLock
     * measures its timeout from this value.
     */
    fun updateAppLockTime(force: Boolean) {
        if (force) {
            setAppLockLastRefreshed(System.currentTimeMillis())
        }
    }

    /**
     * Minutes are whole minutes since the epoch, the same unit checkAlertsRateLimit compares
     * against, so a reset starts a new one-minute window with a count of 0.
     */
    fun resetAlertsRateLimit() {
        val minutes = (Date().time / 1_000) / 60
        setAlertsRlMin(minutes)
        setAlertsRlCount(0)
    }

    fun resetWidgetRateLimit() {
        val minutes = (Date().time / 1_000) / 60
        setWidgetRlMin(minutes)
        setWidgetRlCount(0)
    }

    /**
     * The androidx edit block ends with apply by default, so the write reaches memory at once and
     * disk later.
     */
    fun putBooleanPref(key: String, value: Boolean) {
        prefs.edit {
            putBoolean(key, value)
        }
    }

    fun getBooleanPref(key: String, defaultValue: Boolean): Boolean {
        return prefs.getBoolean(key, defaultValue)
    }

    private fun putLongPref(key: String, value: Long) {
        prefs.edit {
            putLong(key, value)
        }
    }

    /** The time of the last rate prompt, in milliseconds. */
    var lastRatePrompt: Long
        get() = getLongPref("lastRatePrompt", 0L)
        set(value) = putLongPref("lastRatePrompt", value)

    fun getLongPref(key: String, defaultValue: Long): Long {
        return prefs.getLong(key, defaultValue)
    }

    private fun putIntPref(key: String, value: Int) {
        prefs.edit {
            putInt(key, value)
        }
    }

    /**
     * The key is x followed by uid and key with no separator, the same key getPortfolioFloat
     * reads.
     */
    fun setPortfolioFloat(uid: String, key: String, value: Float) {
        prefs.edit {
            putFloat("x$uid$key", value)
        }
    }

    fun getPortfolioFloat(uid: String, key: String): Money? {
        // When uid and key are equal, this returns Money.one() without touching storage.
        return if (uid == key) {
            Money.one()
        } else {
            // The -1 default and any stored value of 0 or below both come back as null. Only
            // positive values count as present. The rate is the float's own decimal (0.9439305 for
            // 1 / 1.0594), as Money(Double) keeps a double's, not its widened binary expansion.
            val valueFloat = prefs.getFloat("x$uid$key", -1f)
            if (valueFloat > 0.0f) Money(MoneyFactory.parse(valueFloat.toString())) else null
        }
    }

    /**
     * A null versionCode throws at the !! before anything is written.
     */
    fun setCurrentAppVersion(versionCode: Long?) {
        prefs.edit {
            putLong("current_app_version", versionCode!!)
        }
    }

    fun getPreferences(): SharedPreferences = prefs

    /**
     * A value stored as Int makes getLong throw ClassCastException, so the catch reads it as Int
     * and widens it; -1 means nothing was stored.
     */
    fun getCurrentAppVersion(): Long? {
        return try {
            prefs.getLong("current_app_version", -1)
        } catch (e: ClassCastException) {
            prefs.getInt("current_app_version", -1).toLong()
        }
    }

    /**
     * The value is stored as the plain string of value.value under p{uid}-commissions, the key
     * that getPortfolioCommissions parses back.
     */
    fun setPortfolioCommissions(uid: String, value: Money) {
        val key = String.format("p{%s}-commissions", uid)
        prefs.edit {
            putString(key, value.value.toPlainString())
        }
    }

    fun getPortfolioCommissions(uid: String): Money {
        val key = String.format("p{%s}-commissions", uid)
        val valueStr = prefs.getString(key, null)
        return Money(MoneyFactory.parse(valueStr))
    }

    fun setPercentageCommissions(uid: String, value: Boolean) {
        val key = String.format("p{%s}-percentageCommissions", uid)
        putBooleanPref(key, value)
    }

    fun isPercentageCommissions(uid: String): Boolean {
        val key = String.format("p{%s}-percentageCommissions", uid)
        return getBooleanPref(key, false)
    }

    /**
     * These three names all return getTheme's result; currentThemeSetting instead returns the font
     * style.
     */
    fun resolveThemeMode(context: Context) = getTheme(context)

    fun resolveTheme(context: Context) = getTheme(context)

    fun getThemeMode(context: Context) = getTheme(context)

    fun currentThemeSetting() = getFontStyle()

    var sawFirstScreen: String?
        get() = prefs.getString("saw_first_screen", null)
        set(value) = prefs.edit { putString("saw_first_screen", value) }

    /**
     * The stored name must match a ThemeMode constant exactly, or valueOf throws
     * IllegalArgumentException; with nothing stored, Dark is used.
     */
    fun getTheme(context: Context): ThemeMode {
        val mode = ThemeMode.valueOf(
            prefs.getString("theme", ThemeMode.Dark.toString())!!
        )
        return ThemeResolver.resolveTheme(mode, context)
    }

    private fun setAppLockLastRefreshed(value: Long) {
        prefs.edit {
            putLong("appLock_lastRefreshed", value)
        }
    }

    private fun getAppLockLastRefreshed(): Long {
        return prefs.getLong("appLock_lastRefreshed", 0L)
    }

    fun getAppLock(): String? {
        return prefs.getString("appLock", null)
    }

    fun setAppLock(value: String?) {
        prefs.edit {
            putString("appLock", value)
        }
    }

    /**
     * Enabled means a non-null, non-empty lock value; an empty string counts as off.
     */
    fun isAppLockEnabled(): Boolean {
        val appLock = getAppLock()
        return if (appLock != null) {
            appLock.isNotEmpty()
        } else {
            false
        }
    }

    fun isAppLockPortfolio(): Boolean {
        return prefs.getBoolean("appLockPortfolio", false)
    }

    fun setAppLockPortfolio(value: Boolean) {
        prefs.edit {
            putBoolean("appLockPortfolio", value)
        }
    }

    fun isAppLockQuotes(): Boolean {
        return prefs.getBoolean("appLockQuotes", false)
    }

    fun setAppLockQuotes(value: Boolean) {
        prefs.edit {
            putBoolean("appLockQuotes", value)
        }
    }

    // Timeout in seconds, kept within 5..3600.
    fun getAppLockTimeout(): Int {
        // With nothing stored this gives 10; a stored 2 gives 5 and a stored 7200 gives 3600,
        // while the stored value stays as written.
        val timeout = prefs.getInt("appLockTimeout", 10)
        return timeout.coerceAtMost(3600).coerceAtLeast(5)
    }

    fun setAppLockTimeout(value: Int) {
        prefs.edit {
            putInt("appLockTimeout", value)
        }
    }

    /**
     * An unknown stored name makes valueOf throw; Small1 is the default when nothing is stored, as
     * for the widget font size below.
     */
    fun getFontStyle(): FontSize {
        return FontSize.valueOf(prefs.getString("FONT_STYLE", FontSize.Small1.name)!!)
    }

    fun setFontStyle(value: FontSize) {
        prefs.edit {
            putString("FONT_STYLE", value.name)
        }
    }

    fun getWidgetFontSize(): FontSize {
        return FontSize.valueOf(prefs.getString("WIDGET_FONT_SIZE", FontSize.Small1.name)!!)
    }

    fun setWidgetFontSize(value: FontSize) {
        prefs.edit {
            putString("WIDGET_FONT_SIZE", value.name)
        }
    }

    /**
     * On a fresh store, the first call writes the current time and returns it, so later calls all
     * return that fixed moment.
     */
    private fun getFirstLaunchMillis(): Long {
        appPrefs?.let { appPrefs ->
            var firstLaunchMillis = appPrefs.getLong("date_firstlaunch", 0)
            if (firstLaunchMillis == 0L) {
                firstLaunchMillis = System.currentTimeMillis()
                appPrefs.edit { putLong("date_firstlaunch", firstLaunchMillis) }
                return firstLaunchMillis
            }
            return firstLaunchMillis
        }
        return 0
    }

    /**
     * Reads, adds one and writes back, returning the new count, so each call counts as one launch.
     */
    fun incrementLaunchCount(): Long {
        appPrefs?.let { appPrefs ->
            val currentLaunchCount = appPrefs.getLong("launch_count", 0)
            val newLaunchCount = currentLaunchCount + 1
            appPrefs.edit { putLong("launch_count", newLaunchCount) }
            return newLaunchCount
        }
        return 0
    }

    /**
     * Days are whole days by integer division, so a first launch 3.5 days ago gives 3. Because
     * getFirstLaunchMillis stores the current time when none is recorded, the very first call
     * returns 0.
     */
    fun getDaysSinceFirstLaunch(): Long {
        val firstLaunchMillis = getFirstLaunchMillis()
        return (System.currentTimeMillis() - firstLaunchMillis) / (1000 * 60 * 60 * 24)
    }

    private fun getDontShowAgain(): Boolean {
        return appPrefs?.getBoolean("dontshowagain", false) ?: false
    }

    fun setDontShowAgain() {
        appPrefs?.let { appPrefs ->
            appPrefs.edit { putBoolean("dontshowagain", true) }
        }
    }

    private fun getSurveyTimeMs(): Long {
        return getLongPref("survey_timeMs", 0L)
    }

    private fun saveSurveyTime() {
        putLongPref("survey_timeMs", System.currentTimeMillis())
    }

    /**
     * Day numbers are whole UTC days since the epoch, so a save at 23:59 and a check at 00:01 UTC
     * already differ by one. With a 7-day cooldown and a save on day 100, days 100 to 106 return
     * the stored flag, and from day 107 on this returns true.
     */
    fun canShowSurvey(preference: String): Boolean {
        val surveyCooldownDays = config.getLong(FeatureFlag.SURVEY_COOLDOWN_DAYS)
        val surveyTimeMs = getSurveyTimeMs()
        val surveyDays = surveyTimeMs / (1000 * 60 * 60 * 24)
        val currentMs = System.currentTimeMillis()
        val currentDays = currentMs / (1000 * 60 * 60 * 24)
        val diff = currentDays - surveyDays
        // Within the cooldown, including on the same day as the save, the stored flag decides.
        // Once it has passed this returns true; a survey time that was never saved (0) gives a
        // large diff.
        if (diff <= 0 || diff < surveyCooldownDays) {
            val isShow = getBooleanPref(preference, false)
            return isShow
        } else {
            return true
        }
    }

    /**
     * A single survey time serves all preference keys, so setting any flag restarts the cooldown
     * for every one of them.
     */
    fun setSurveyFlag(preference: String, visible: Boolean = true) {
        putBooleanPref(preference, visible)
        saveSurveyTime()
    }

    /**
     * The call that opens a new minute resets the count to 0 without counting itself. With a limit
     * of 3, calls in one minute go: reset (false), 1, 2, then 3 returns true, and every further
     * call in that minute also returns true.
     */
    fun checkWidgetRateLimit(remoteConfig: RemoteConfig): Boolean {
        val minutes = (Date().time / 1_000) / 60
        val rlMinutes = getWidgetRlMin()
        return if (rlMinutes == minutes) {
            val result = getWidgetRlCount() + 1
            setWidgetRlCount(result)
            if (result >= remoteConfig.getLong(FeatureFlag.WIDGET_WORKER_RATE_LIMITER_COUNT)) {
                true
            } else {
                false
            }
        } else {
            resetWidgetRateLimit()
            false
        }
    }

    private fun getWidgetRlMin(): Long {
        return getLongPref("widget_rl_min", 0L)
    }

    private fun setWidgetRlMin(value: Long) {
        putLongPref("widget_rl_min", value)
    }

    private fun getWidgetRlCount(): Int {
        return prefs.getInt("widget_rl_count", 0)
    }

    private fun setWidgetRlCount(value: Int) {
        putIntPref("widget_rl_count", value)
    }

    /**
     * Works like checkWidgetRateLimit but on its own alerts keys and limit, so the two limiters
     * never share a count.
     */
    fun checkAlertsRateLimit(remoteConfig: RemoteConfig): Boolean {
        val minutes = (Date().time / 1_000) / 60
        val rlMinutes = getAlertsRlMin()
        return if (rlMinutes == minutes) {
            val result = getAlertsRlCount() + 1
            setAlertsRlCount(result)
            if (result >= remoteConfig.getLong(FeatureFlag.ALERTS_WORKER_RATE_LIMITER_COUNT)) {
                true
            } else {
                false
            }
        } else {
            resetAlertsRateLimit()
            false
        }
    }

    private fun getAlertsRlMin(): Long {
        return getLongPref("alerts_rl_min", 0L)
    }

    private fun setAlertsRlMin(value: Long) {
        putLongPref("alerts_rl_min", value)
    }

    private fun getAlertsRlCount(): Int {
        return prefs.getInt("alerts_rl_count", 0)
    }

    private fun setAlertsRlCount(value: Int) {
        putIntPref("alerts_rl_count", value)
    }

    /**
     * The don't-show-again flag overrides both thresholds; otherwise both the launch count and the
     * days must reach their configured values.
     */
    fun shouldShowReviewPrompt(launchCount: Long, daysSinceFirstLaunch: Long): Boolean {
        if (getDontShowAgain()) {
            return false
        }
        val launchesUntilPrompt = config.getLong(FeatureFlag.REVIEW_LAUNCHES_UNTIL_PROMPT)
        val daysUntilPrompt = config.getLong(FeatureFlag.REVIEW_DAYS_UNTIL_PROMPT)

        return launchCount >= launchesUntilPrompt && daysSinceFirstLaunch >= daysUntilPrompt
    }

    /**
     * -1 means the time was never set.
     */
    fun getHideBannerAdsTempTime(): Long {
        return prefs.getLong("hideBannerAdsTempTime", -1L)
    }

    fun setHideBannerAdsTempTime(value: Long) {
        prefs.edit {
            putLong("hideBannerAdsTempTime", value)
        }
    }

    /**
     * The timeout is at most 3600 seconds, so the millisecond product stays within Int. Example:
     * with a refresh at 100_000 ms and a 10 s timeout, a check at 120_000 ms starts the activity
     * given as to and returns false, while a check at 105_000 ms returns true and starts nothing.
     * The refresh time changes only through updateAppLockTime.
     */
    fun checkAppLock(context: Activity, to: Class<*>): Boolean {
        if (!isAppLockEnabled()) {
            return false
        }
        val isAppLocked: Boolean
        val lastRefreshed = getAppLockLastRefreshed()
        if (lastRefreshed + getAppLockTimeout() * 1000 < System.currentTimeMillis()) {
            context.startActivity(Intent(context, to))
            isAppLocked = false
        } else {
            isAppLocked = true
        }
        return isAppLocked
    }

    companion object
}
