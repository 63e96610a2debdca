package co.calderen.stocks.ui.screens.settings

import activity.BaseActivity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import app.config.ConfigHolder
import app.help.HelpCategoryFragment
import app.help.HelpConfigStore
import app.help.SupportEmailLauncher
import app.portfolio.HelpContentLoader
import com.badoo.reaktive.scheduler.mainScheduler
import com.badoo.reaktive.single.observeOn
import com.badoo.reaktive.single.subscribe
import co.calderen.stocks.R
import co.calderen.shared.data.local.models.raw.HelpCategory
import theme.ThemeMode

/**
 * Help and FAQ: the stored help categories with the contact rows; a category opens as its own
 * list, chat opens the support profile and the two contact rows compose a mail.
 */
class FAQActivity : BaseActivity(), HelpCategoryFragment.SupportCategoryListener {
    private val container by lazy { FrameLayout(this).apply { id = R.id.fragmentContainer } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(container)
        if (savedInstanceState == null) {
            val faq = HelpConfigStore.loadConfig(this, appConfig.sessionManager)?.faq
            val root = categoryFragment(faq)
            supportFragmentManager.beginTransaction().add(container.id, root).commit()
            // The help content is fetched again on each visit and stored for the next one; a failed fetch keeps the stored one.
            // The fetched announcements and topics show at once on the first page while it is shown, and again when
            // it is shown back from a topic (its view is rebuilt from the stored help).
            var fetched: HelpCategory? = null
            val showFetched = {
                if (root.view != null) fetched?.let {
                    root.updateAnnouncements(it.announcements)
                    root.updatePopularTopics(it.categories)
                }
            }
            supportFragmentManager.addOnBackStackChangedListener { showFetched() }
            HelpContentLoader.loadHelpContent(appConfig.cacheStore).observeOn(mainScheduler)
                .subscribe(onSuccess = {
                    HelpConfigStore.saveConfig(applicationContext, it.data)
                    fetched = it.data?.faq
                    showFetched()
                }, onError = {})
        }
    }

    private fun categoryFragment(category: HelpCategory?) = HelpCategoryFragment().apply {
        arguments = bundleOf(
            HelpCategoryFragment.KEY_CATEGORY to category?.let { ConfigHolder.config.encodeToString(HelpCategory.serializer(), it) },
            HelpCategoryFragment.DARK_THEME to (themeMode != ThemeMode.Light),
        )
    }

    override fun onChatClicked() {
        startActivity(Intent(this, TwitterSupportActivity::class.java))
    }

    override fun onEmailClicked() {
        SupportEmailLauncher.sendSupportEmail(this, appConfig.sessionManager, appConfig.paymentsManager, appConfig.featureFlags)
    }

    override fun onPhoneClicked() {
        SupportEmailLauncher.sendInfoEmail(this, appConfig.sessionManager, appConfig.paymentsManager, appConfig.featureFlags)
    }

    override fun onCategorySelected(category: HelpCategory) {
        supportFragmentManager.beginTransaction().replace(container.id, categoryFragment(category)).addToBackStack(null).commit()
    }
}
