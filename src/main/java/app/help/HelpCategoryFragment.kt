/*
 * Shows one help category passed in as JSON in the arguments, together with a theme flag. The
 * category's content text is shown, and tapping it opens its link; its subcategories become the
 * popular topics of a HelpCategoryAdapter. The host context must implement
 * SupportCategoryListener, which onAttach checks, and every adapter callback is forwarded to it.
 * onCreateView must run before updateAnnouncements or updatePopularTopics, because the adapter
 * field is lateinit and is set there.
 */
package app.help

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.ConfigHolder
import app.crash.LayoutIds
import app.crash.ViewIds
import app.ui.util.ContextUtils
import co.calderen.shared.data.local.models.raw.HelpCategory
import kotlinx.serialization.decodeFromString
import logging.AppLogger
import app.util.KoinComponent
import org.koin.core.component.inject

class HelpCategoryFragment : Fragment(), HelpCategoryAdapter.AdapterListener, KoinComponent {

    val service: AppLogger by inject()
    private lateinit var listener: SupportCategoryListener
    private lateinit var adapter: HelpCategoryAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The failing cast is rethrown with a message naming the context, so a host that lacks
            // the interface fails as soon as it attaches.
            this.listener = context as SupportCategoryListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement SupportCategoryListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.categoryFragment, container, false)
        val recyclerView = view.findViewById<RecyclerView>(ViewIds.recyclerView)
        val contentText = view.findViewById<TextView>(ViewIds.contentText)
        var category: HelpCategory? = null
        // requireArguments throws when there are no arguments. A missing KEY_CATEGORY leaves
        // category null, while malformed JSON throws from decodeFromString. A missing DARK_THEME
        // reads as false.
        val args = requireArguments()
        val categoryJson = args.getString(KEY_CATEGORY)
        if (categoryJson != null) {
            category = ConfigHolder.config.decodeFromString<HelpCategory>(categoryJson)
        }
        val darkTheme = args.getBoolean(DARK_THEME)

        recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        val adapter = HelpCategoryAdapter(this, darkTheme)
        // The adapter's items report no ids, so stable ids stay off.
        adapter.setHasStableIds(false)

        recyclerView.adapter = adapter
        this.adapter = adapter

        // Null or empty content hides the text view instead of showing it blank.
        if (category != null && !TextUtils.isEmpty(category.content)) {
            contentText.text = category.content
        } else {
            contentText.visibility = View.GONE
        }
        // A null or empty categories list leaves the popular-topics section with zero rows; only
        // its header and the contact section remain.
        if (category != null && !category.categories.isNullOrEmpty()) {
            adapter.setPopularTopics(category.categories)
        }

        // The listener is attached even when the text is hidden, and openCategoryLink performs its
        // own null checks.
        contentText.setOnClickListener { openCategoryLink(category, it) }

        return view
    }

    /**
     * Does nothing when the fragment is detached, there is no category or the link is empty.
     */
    private fun openCategoryLink(category: HelpCategory?, item: View) {
        val context = context
        if (context != null && category != null && !TextUtils.isEmpty(category.link)) {
            ContextUtils.openUrl(context, this.service, category.link)
        }
    }

    override fun onChatClicked() {
        listener.onChatClicked()
    }

    override fun onEmailClicked() {
        listener.onEmailClicked()
    }

    override fun onPhoneClicked() {
        listener.onPhoneClicked()
    }

    override fun onCategoryClicked(category: HelpCategory) {
        listener.onCategorySelected(category)
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onCreateView has assigned the
     * adapter.
     */
    fun updateAnnouncements(items: List<HelpCategory>?) {
        adapter.setAnnouncements(items)
    }

    fun updatePopularTopics(items: List<HelpCategory>?) {
        adapter.setPopularTopics(items)
    }

    interface SupportCategoryListener {
        fun onChatClicked()

        fun onEmailClicked()

        fun onPhoneClicked()

        fun onCategorySelected(category: HelpCategory)
    }

    /**
     * Argument keys that callers must use when building this fragment's Bundle.
     */
    companion object {
        const val KEY_CATEGORY = "category"
        const val DARK_THEME = "dark_theme"
    }
}
