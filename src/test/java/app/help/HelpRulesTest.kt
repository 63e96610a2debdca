/*
 * Renders HelpCategoryAdapter into real view holders under Robolectric and round-trips
 * HelpConfigStore through shared preferences. The adapter test binds every position, reads each
 * row's header or title, and clicks rows to check how the listener is called. The store test
 * checks that saving null keeps the earlier content and that unparseable JSON loads as null.
 */
package app.help

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import co.calderen.shared.data.local.models.raw.HelpCategory
import co.calderen.shared.data.local.models.raw.HelpContentResponse
import co.calderen.stocks.R
import logging.AppLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Help and FAQ: the list of categories with its contact rows, and the stored help content. */
@RunWith(RobolectricTestRunner::class)
class HelpRulesTest {
    /**
     * Wrapping the application in AppTheme gives inflation the app's theme attributes.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun theListShowsFilledSectionsThenTheContactRowsAndReportsTheirClicks() {
        val clicks = mutableListOf<String>()
        val adapter = HelpCategoryAdapter(object : HelpCategoryAdapter.AdapterListener {
            override fun onChatClicked() { clicks += "chat" }
            override fun onEmailClicked() { clicks += "email" }
            override fun onPhoneClicked() { clicks += "phone" }
            override fun onCategoryClicked(category: HelpCategory) { clicks += category.title }
        }, false)
        // Empty announcements add no section, so the list opens with Popular topics.
        adapter.setAnnouncements(emptyList())
        adapter.setPopularTopics(listOf(HelpCategory("Import a portfolio")))
        val parent = FrameLayout(context)
        // Each position gets its own holder, created for its view type and bound once, so rows
        // index the list directly.
        val rows = (0 until adapter.itemCount).map { position ->
            (adapter.createViewHolder(parent, adapter.getItemViewType(position)) as HelpCategoryAdapter.CategoryViewHolder)
                .also { adapter.bindViewHolder(it, position) }
        }
        // A row shows either its header or its title; a visible header's text is taken first.
        val texts = rows.map { if (it.headerView.visibility == View.VISIBLE) it.headerView.text else it.titleView.text }
        assertEquals(listOf("Popular topics", "Import a portfolio", "Need more help?", "Chat", "Phone", "Email"), texts.map { it.toString() })
        // Row 5 is Email and row 1 the topic, so the clicks arrive as email, then the category
        // title.
        rows[5].rowView.performClick()
        rows[1].rowView.performClick()
        assertEquals(listOf("email", "Import a portfolio"), clicks)
    }

    @Test
    fun storedHelpContentComesBackAndUnreadableContentCountsAsNone() {
        val content = HelpContentResponse(HelpCategory("FAQ", categories = listOf(HelpCategory("Sync"))))
        HelpConfigStore.saveConfig(context, content)
        // Saving null after real content leaves that content stored, as the load shows.
        HelpConfigStore.saveConfig(context, null)
        assertEquals(content, HelpConfigStore.loadConfig(context, AppLogger()))
        // Overwriting the stored string with broken JSON makes loadConfig return null rather than
        // throw.
        context.getSharedPreferences("Nostrato", 0).edit().putString("config", "{not json").commit()
        assertNull(HelpConfigStore.loadConfig(context, AppLogger()))
    }
}
