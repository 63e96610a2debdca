/*
 * Drives a sectioned help list with three fixed sections: announcements and popular topics, each
 * backed by its own list, and a contact section with three fixed rows. The SectionedAdapter base
 * asks for the section count and the per-section sizes, then calls bindHeader, bindItem and
 * bindFooter. Each of those casts the holder to CategoryViewHolder and routes on the SectionType
 * decoded from the section index. Headers and rows share one layout, so each bind chooses whether
 * headerView or titleView is shown. Row taps go to AdapterListener, and the two setters replace
 * list contents and refresh the whole list.
 */
package app.help

import app.crash.DrawableIds
import app.crash.LayoutIds
import app.crash.ResourceIds
import app.crash.ViewIds
import co.calderen.shared.data.local.models.raw.HelpCategory
import sections.SectionedAdapter
import sections.BaseViewHolder

class HelpCategoryAdapter(
    private val listener: AdapterListener,
    private val darkTheme: Boolean,
) : SectionedAdapter() {
    /**
     * Rows for section 0; its contents change only through setAnnouncements, which empties it and
     * refills it from the given list.
     */
    private val announcements = java.util.ArrayList<HelpCategory>()
    private val popularTopics = java.util.ArrayList<HelpCategory>()

    /**
     * Each value equals the section index the base adapter passes in, and getSectionCount depends
     * on NeedMoreHelp holding the largest value.
     */
    enum class SectionType(
        val value: Int,
    ) {
        Announcements(0),
        PopularTopics(1),
        NeedMoreHelp(2),
        ;

        companion object {
            /**
             * Linear scan over all constants; an index with no match, such as 3, throws
             * UnsupportedOperationException rather than returning null.
             */
            private fun findByValue(value: Int): HelpCategoryAdapter.SectionType {
                val values = HelpCategoryAdapter.SectionType.values()
                for (sectionType in values) {
                    if (sectionType.value == value) {
                        return sectionType
                    }
                }
                throw java.lang.UnsupportedOperationException()
            }

            fun fromValue(value: Int): HelpCategoryAdapter.SectionType {
                return findByValue(value)
            }
        }
    }

    class CategoryViewHolder(
        view: android.view.View,
    ) : BaseViewHolder(view) {
        val headerView: android.widget.TextView
        val rowView: android.view.View
        val titleView: android.widget.TextView

        /**
         * The ids are looked up once per inflated view, so each bind reuses these references
         * instead of searching the tree again.
         */
        init {
            this.rowView = view.findViewById(ViewIds.rowContainer)
            this.headerView = view.findViewById(ViewIds.headerText)
            this.titleView = view.findViewById(ViewIds.rowTitle)
        }
    }

    interface AdapterListener {
        fun onChatClicked()

        fun onEmailClicked()

        fun onPhoneClicked()

        fun onCategoryClicked(category: HelpCategory)
    }

    /**
     * Gives 2 + 1 = 3 sections; a constant added after NeedMoreHelp needs this expression changed
     * too.
     */
    override fun getSectionCount(): Int = SectionType.NeedMoreHelp.value + 1

    /**
     * With 4 announcements and 0 popular topics this returns 4, 0 and 3 for sections 0, 1 and 2,
     * so section 1 shows only its header.
     */
    override fun getItemCountInSection(section: Int): Int =
        when (HelpCategoryAdapter.SectionType.Companion.fromValue(section)) {
            HelpCategoryAdapter.SectionType.Announcements -> announcements.size
            HelpCategoryAdapter.SectionType.PopularTopics -> popularTopics.size
            // Fixed contact rows: chat, phone and email.
            HelpCategoryAdapter.SectionType.NeedMoreHelp -> 3
        }

    /**
     * viewType is ignored and every header and row inflates the same layout, so a recycled holder
     * may arrive with either text view visible; the bind methods set visibility for that reason.
     */
    override fun onCreateViewHolder(
        parent: android.view.ViewGroup,
        viewType: Int,
    ): CategoryViewHolder = CategoryViewHolder(
        android.view.LayoutInflater
            .from(parent.context)
            .inflate(LayoutIds.categoryRow, parent, false),
    )

    override fun bindHeader(
        holder: BaseViewHolder,
        section: Int,
        expanded: Boolean,
    ) {
        bindSectionHeader(
            holder as CategoryViewHolder,
            section,
            expanded,
        )
    }

    override fun bindFooter(
        holder: BaseViewHolder,
        section: Int,
    ) {
        bindSectionFooter(holder as CategoryViewHolder, section)
    }

    override fun bindItem(
        holder: BaseViewHolder,
        section: Int,
        relativePosition: Int,
        absolutePosition: Int,
    ) {
        bindRow(
            holder as CategoryViewHolder,
            section,
            relativePosition,
            absolutePosition,
        )
    }

    private fun bindSectionFooter(
        holder: CategoryViewHolder,
        section: Int,
    ) {
    }

    private fun notifyPhoneClicked(view: android.view.View) {
        listener.onPhoneClicked()
    }

    private fun notifyChatClicked(view: android.view.View) {
        listener.onChatClicked()
    }

    private fun notifyEmailClicked(view: android.view.View) {
        listener.onEmailClicked()
    }

    private fun notifyCategoryClicked(
        category: HelpCategory,
        view: android.view.View,
    ) {
        listener.onCategoryClicked(category)
    }

    /**
     * All three branches hide the row title and show the header; only the string resource differs,
     * and the expanded flag plays no part.
     */
    private fun bindSectionHeader(
        holder: CategoryViewHolder,
        section: Int,
        expanded: Boolean,
    ) {
        when (HelpCategoryAdapter.SectionType.Companion.fromValue(section)) {
            HelpCategoryAdapter.SectionType.Announcements -> {
                holder.titleView.visibility = android.view.View.GONE
                holder.headerView.visibility = android.view.View.VISIBLE
                holder.headerView.setText(ResourceIds.announcementsTitle)
            }
            HelpCategoryAdapter.SectionType.PopularTopics -> {
                holder.titleView.visibility = android.view.View.GONE
                holder.headerView.visibility = android.view.View.VISIBLE
                holder.headerView.setText(ResourceIds.popularTopicsTitle)
            }
            HelpCategoryAdapter.SectionType.NeedMoreHelp -> {
                holder.titleView.visibility = android.view.View.GONE
                holder.headerView.visibility = android.view.View.VISIBLE
                holder.headerView.setText(ResourceIds.needMoreHelpTitle)
            }
        }
    }

    /**
     * List sections index their list by relativePosition; the contact section maps position 0 to
     * chat, 1 to phone and 2 to email. Example: relativePosition 1 skips the first branch, passes
     * the != 1 test as false and reaches the phone branch. Any other position returns before a
     * listener is set, leaving the holder as it was.
     */
    private fun bindRow(
        holder: CategoryViewHolder,
        section: Int,
        relativePosition: Int,
        absolutePosition: Int,
    ) {
        // Declared without values; Kotlin's definite-assignment checks ensure each branch that
        // reaches its use sets these exactly once.
        val items: java.util.ArrayList<HelpCategory>
        val rowView: android.view.View
        val onClickListener: android.view.View.OnClickListener
        when (HelpCategoryAdapter.SectionType.Companion.fromValue(section)) {
            HelpCategoryAdapter.SectionType.Announcements -> items = announcements
            HelpCategoryAdapter.SectionType.PopularTopics -> items = popularTopics
            HelpCategoryAdapter.SectionType.NeedMoreHelp -> {
                holder.headerView.visibility = android.view.View.GONE
                if (relativePosition == 0) {
                    holder.titleView.setText(ResourceIds.chatLabel)
                    tintIcon(DrawableIds.chatIcon, holder.titleView, darkTheme)
                    rowView = holder.rowView
                    onClickListener = android.view.View.OnClickListener { notifyChatClicked(it) }
                } else if (relativePosition != 1) {
                    if (relativePosition != 2) {
                        return
                    }
                    holder.titleView.setText(ResourceIds.emailLabel)
                    tintIcon(DrawableIds.contactIcon, holder.titleView, darkTheme)
                    rowView = holder.rowView
                    onClickListener = android.view.View.OnClickListener { notifyEmailClicked(it) }
                } else {
                    holder.titleView.setText(ResourceIds.phoneLabel)
                    tintIcon(DrawableIds.contactIcon, holder.titleView, darkTheme)
                    rowView = holder.rowView
                    onClickListener = android.view.View.OnClickListener { notifyPhoneClicked(it) }
                }
                // Setting the listener replaces whatever a previous bind left on this recycled
                // row.
                rowView.setOnClickListener(onClickListener)
                return
            }
        }
        // relativePosition must be below the list size, or ArrayList throws
        // IndexOutOfBoundsException; the sizes come from getItemCountInSection.
        val category = items[relativePosition]
        holder.titleView.visibility = android.view.View.VISIBLE
        holder.headerView.visibility = android.view.View.GONE
        holder.titleView.text = category.title
        tintIcon(DrawableIds.topicIcon, holder.titleView, darkTheme)
        // The lambda captures this bind's category, so a rebind with another item replaces both
        // the text and the click target.
        holder.rowView.setOnClickListener {
            notifyCategoryClicked(category, it)
        }
    }

    /**
     * Puts the drawable in the start (left) slot with no others, then reads it back at index 0 to
     * tint it. SRC_IN keeps the drawable's alpha shape and fills it with the filter color, and
     * darkTheme selects which color.
     */
    private fun tintIcon(
        drawableRes: Int,
        view: android.widget.TextView,
        darkTheme: Boolean,
    ) {
        view.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
        val compoundDrawables = view.compoundDrawables
        if (compoundDrawables.isEmpty()) {
            return
        }
        if (darkTheme) {
            compoundDrawables[0].colorFilter = android.graphics.PorterDuffColorFilter(
                -1,
                android.graphics.PorterDuff.Mode.SRC_IN,
            )
        } else {
            compoundDrawables[0].colorFilter = android.graphics.PorterDuffColorFilter(
                -16777216,
                android.graphics.PorterDuff.Mode.SRC_IN,
            )
        }
    }

    /**
     * A null list empties the section; either way the whole adapter is redrawn, not just section
     * 0.
     */
    fun setAnnouncements(categories: List<HelpCategory>?) {
        announcements.clear()
        if (categories != null) {
            announcements.addAll(categories)
        }
        notifyDataSetChanged()
    }

    /**
     * Same contract as setAnnouncements, for section 1.
     */
    fun setPopularTopics(categories: List<HelpCategory>?) {
        popularTopics.clear()
        if (categories != null) {
            popularTopics.addAll(categories)
        }
        notifyDataSetChanged()
    }
}
