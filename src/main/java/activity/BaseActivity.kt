/*
 * Base for the app's activities: it applies the theme, display language and keep-screen-on flag
 * chosen in preferences, holds one dialog, one snackbar and one toolbar disposable, and reports
 * screen views and impressions. Settings come from an AppDependencies resolved through Koin, which
 * is first read in attachBaseContext, before onCreate. attachBaseContext and onCreate record the
 * display language, theme mode, theme setting and keep-screen flag. onResume and refreshTheme
 * compare those records with current preferences and call recreate when one differs, which runs
 * the whole setup again on a new instance. onDestroy releases the dialog, the disposables and the
 * stored disposable.
 */
package activity

import app.portfolio.AnalyticsEvent
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.database.ContentObserver
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import portfolio.FontSize as ThemeSetting
import co.calderen.stocks.R
import co.calderen.stocks.ui.screens.settings.SettingsActivity
import com.google.android.material.snackbar.Snackbar
import app.di.FeatureFlag
import app.core.AppDependencies
import java.util.Locale
import org.koin.android.ext.android.getKoin
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope
import app.portfolio2.DebugFlag
import themes.StatusBarStyle
import themes.ThemeMode
import app.ui.util.ContextUtils
import widget.styleSnackbar

@Suppress("TooManyFunctions")
abstract class BaseActivity :
    AppCompatActivity(),
    AndroidScopeComponent {

    override val scope: Scope by activityScope()
    /**
     * Resolved from the global Koin container on first use, which can be as early as
     * attachBaseContext, before onCreate.
     */
    private val appConfigLazy = lazy { getKoin().get<AppDependencies>() }

    /**
     * Read when onCreate runs, not at construction, so a subclass override decides which of each
     * theme's two styles is applied.
     */
    open val statusBarStyle: StatusBarStyle = StatusBarStyle.Translucent

    val appConfig: AppDependencies
        get() = appConfigLazy.value

    /**
     * Flag value recorded in onCreate; onResume recreates the activity when the current flag no
     * longer matches it.
     */
    private var keepScreenAlive = false
    var ready = false

    private var contentObserver: ContentObserver? = null
    private var resumed = false
    private var disposable: Disposable? = null
    /**
     * Mode the current theme was built from; resolved in applyThemeStyle and compared, then
     * replaced, by refreshTheme.
     */
    var themeMode: ThemeMode? = null
        private set
    /**
     * Recorded in onCreate and compared in refreshTheme to decide whether a recreate is needed.
     */
    var themeSetting: ThemeSetting? = null
        private set

    /**
     * Language string applied by attachBaseContext, kept so refreshTheme can tell when it changes.
     */
    private var displayLanguage: String? = null

    /**
     * Cleared in onDestroy; clear disposes everything added but leaves the container usable.
     */
    val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * At most one snackbar and one dialog are held; showing a new one through these methods
     * dismisses the previous one.
     */
    private var snackbar: Snackbar? = null
    private var dialog: Dialog? = null

    /**
     * Reported to networkState as a view on every resume and as an impression on every pause.
     */
    open var screenMode: AnalyticsEvent = AnalyticsEvent.None

    fun showDialog(dialog: Dialog) {
        this.dialog?.dismiss()
        this.dialog = dialog
        this.dialog?.show()
    }

    fun showSnackBar(
        parent: View,
        msgId: Int,
        duration: Int,
        action: Int = R.string.dismiss,
        onClickListener: View.OnClickListener = View.OnClickListener { ignoreClick(it) }
    ) {
        snackbar?.dismiss()

        snackbar = styleSnackbar(
            Snackbar.make(parent, msgId, duration),
            appConfig.themeSettings
        ).apply {
            // A Material Snackbar hides itself after its action is tapped, so the default no-op
            // listener still leaves the dismiss label working.
            setAction(action, onClickListener)
            show()
        }
    }

    private fun ignoreClick(view: View) = Unit

    // returns false if there is no network connection
    fun showConsentForm(view: View): Boolean {
        // Without a connection nothing is launched; the user sees a snackbar and the caller gets
        // false.
        if (ContextUtils.hasNetworkConnection(this, appConfig.sessionManager)) {
            // The list has three entries when Google Play is available and leaves out the first of
            // them otherwise.
            val partners = if (AppUtilsKt.isGooglePlayAvailable(this)) {
                listOf(
                    la.d_2.c_2.f_2().b(),
                    la.d_2.c_2.d_3().b(),
                    la.d_2.c_2.b_2().b()
                )
            } else {
                listOf(
                    la.d_2.c_2.d_3().b(),
                    la.d_2.c_2.b_2().b()
                )
            }

            val privacyPolicyUrl =
                appConfig.featureFlags.getString(FeatureFlag.PRIVACY_POLICY_URL)

            val termsOfUseUrl =
                appConfig.featureFlags.getString(FeatureFlag.TERMS_OF_USE_URL)

            val form = la.d_2.k()
                .d()
                .c(partners)
                .f(R.drawable.logo)
                .d(false)
                .h(
                    termsOfUseUrl,
                    privacyPolicyUrl
                )
                .g(R.style.AppTheme_Dark)
                .a()
            // The result is delivered to onActivityResult with request code 50.
            startActivityForResult(form, 50)
            return true
        } else {
            // Duration 0 is Snackbar.LENGTH_LONG; the action keeps the default dismiss label.
            showSnackBar(view, R.string.no_network_connection, 0) { ignoreSnackbarClick(it) }
            return false
        }
    }

    private fun ignoreSnackbarClick(view: View) = Unit

    fun observeConsentResult() {
        // When the callback runs, the pending-consent flag is cleared and the activity is rebuilt
        // through recreate.
        la.d_2.k().r(this).b {
            appConfig.authViewModel.setConsentPending(false)

            recreate()
        }
    }

    fun setToolbarTitleRes(res: Int) {
        supportActionBar?.setTitle(res)
    }

    fun setToolbarTitle(title: String?) {
        supportActionBar?.setTitle(title)
    }

    fun setToolbarSubtitle(subtitle: String) {
        supportActionBar?.setSubtitle(subtitle)
    }

    override fun attachBaseContext(base: Context?) {
        val language = appConfig.debugFlags.getString(DebugFlag.DisplayLanguage)
        displayLanguage = language
        // "System" keeps the device's default locale; otherwise "pt-BR" splits into Locale("pt",
        // "BR"), a bare "pt" gives Locale("pt"), and any third part is ignored. With a null base,
        // null is passed on to super.
        val newContext = if (language == "System") {
            base?.let { AppUtilsKt.applyLocale(it, Locale.getDefault()) }
        } else {
            val langAndCountry =
                language.split("-")

            if (langAndCountry.size == 1) {
                base?.let { AppUtilsKt.applyLocale(it, Locale(langAndCountry[0])) }
            } else {
                base?.let { AppUtilsKt.applyLocale(it, Locale(langAndCountry[0], langAndCountry[1])) }
            }
        }

        super.attachBaseContext(newContext)
    }

    override fun onBackPressed() {
        // At the task root the whole task is finished and removed from recents, not only this
        // activity.
        if (isTaskRoot) {
            finishAndRemoveTask()
        } else {
            super.onBackPressed()
        }
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so that the window and views AppCompat
        // builds use it.
        applyThemeStyle(statusBarStyle)
        super.onCreate(savedInstanceState)

        themeSetting = appConfig.legacyPrefs.currentThemeSetting()

        resumed = true
        keepScreenAlive =
            appConfig.debugFlags.isFlagSet(DebugFlag.KeepScreenAlive)
        // The window flag is added only here, so onResume recreates the activity when the debug
        // flag changes and this step runs again.
        if (keepScreenAlive) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Subscriptions, the stored disposable and the dialog are released so none of them
        // outlives the destroyed activity.
        disposables.clear()
        contentObserver?.run {
            contentResolver?.unregisterContentObserver(this)
        }

        disposable?.dispose()
        disposable = null
        dialog?.dismiss()
        dialog = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow enabled by setupToolbar finishes this activity rather than navigating
            // to a parent.
            android.R.id.home -> {
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        appConfig.networkState.trackImpression(screenMode)
    }

    override fun onPostResume() {
        super.onPostResume()
        // Runs after onResume has completed, so feature flags are refreshed on every resume.
        appConfig.featureFlags.refresh()
    }

    override fun onResume() {
        super.onResume()
        resumed = true

        appConfig.settingsRepo.syncConfig(false)
        // If the keep-screen debug flag was toggled while away, recreate runs onCreate again so
        // the window flag matches it.
        if (appConfig.debugFlags.isFlagSet(DebugFlag.KeepScreenAlive)
            != keepScreenAlive
        ) {
            recreate()
        }

        appConfig.networkState.trackView(screenMode)
    }

    /**
     * The toolbar is looked up by R.id.toolbar, so the content view must already be set. The given
     * disposable is stored for onDestroy and returned unchanged for chaining.
     */
    fun <T : Disposable> setupToolbar(
        disposable: T,
        handleNav: Boolean = true,
        reverseNav: Boolean = true
    ): T {
        if (handleNav) {
            setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        }

        if (reverseNav) {
            supportActionBar?.run {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
            }
        }

        // Replaces any earlier stored value; only the value held when the activity is destroyed is
        // disposed.
        this.disposable = disposable
        return disposable
    }

    fun currentDisposable(): Disposable? = disposable as? Disposable

    /** Shows the binding's root as the screen and hands the binding back. */
    fun <T : androidx.viewbinding.ViewBinding> bindContentView(binding: T): T {
        setContentView(binding.root)
        return binding
    }

    fun openSettings() {
        val intent = Intent(this, SettingsActivity::class.java).apply {
            // CLEAR_TOP reuses a SettingsActivity already in this task and closes the activities
            // above it; the result returns under request code 3.
            flags = FLAG_ACTIVITY_CLEAR_TOP
        }

        startActivityForResult(intent, 3)
    }

    /**
     * Checks in a fixed order: a new theme mode refreshes themeSettings and recreates; otherwise a
     * new theme setting recreates; otherwise a new display language recreates; if all three match,
     * nothing happens. Example: stored Dark and resolved Light take the first branch, and setting
     * and language are not checked.
     */
    fun refreshTheme() {
        val theme = appConfig.legacyPrefs.resolveThemeMode(this)
        when {
            theme != themeMode -> {
                themeMode = theme
                appConfig.themeSettings.refresh()
            }

            else -> {
                val setting = appConfig.legacyPrefs.currentThemeSetting()
                if (setting == themeSetting) {
                    val language = appConfig.debugFlags.getString(DebugFlag.DisplayLanguage)
                    if (language != displayLanguage) {
                        displayLanguage = language
                        recreate()
                    }
                    return
                }
                themeSetting = setting
            }
        }

        recreate()
    }

    private fun applyThemeStyle(statusBarStyle: StatusBarStyle) {
        // Resolved once per instance; recreate builds a new instance, which resolves it again.
        if (themeMode == null) {
            themeMode = appConfig.legacyPrefs.resolveThemeMode(this)
        }
        // Each mode has a translucent and a plain style, picked by statusBarStyle; a null mode or
        // any mode not listed throws.
        setTheme(
            when (themeMode) {
                ThemeMode.Dark -> if (statusBarStyle == StatusBarStyle.Translucent) {
                    R.style.AppTheme_Dark_Translucent
                } else {
                    R.style.AppTheme_Dark
                }
                ThemeMode.Light -> if (statusBarStyle == StatusBarStyle.Translucent) {
                    R.style.AppTheme_Light_Translucent
                } else {
                    R.style.AppTheme_Light
                }
                ThemeMode.Black -> if (statusBarStyle == StatusBarStyle.Translucent) {
                    R.style.AppTheme_Black_Translucent
                } else {
                    R.style.AppTheme_Black
                }
                else -> throw UnsupportedOperationException()
            }
        )
        // The current theme setting's style is laid over the base theme with force true, so its
        // attributes replace the base theme's values.
        theme.applyStyle(
            appConfig.legacyPrefs.currentThemeSetting().resId,
            true
        )
    }

    companion object
}
