/*
 * The section list is fixed at construction; count, page and title all index into it by position.
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed state.
 */
package app.news.feed

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import co.calderen.stocks.data.local.database.models.MarketNewsSection

/**
 * One news tab per enabled section, in the sections' order; each page is a SectionNewsFragment
 * that reads its section by the id in its "id_int" argument.
 */
class MarketNewsPagerAdapter(
    fragmentManager: FragmentManager,
    private val sections: List<MarketNewsSection>
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = sections.size

    override fun getItem(position: Int): Fragment =
        SectionNewsFragment().apply { arguments = bundleOf("id_int" to sections[position].id) }

    override fun getPageTitle(position: Int): CharSequence = sections[position].title
}
