/*
 * Shows one portfolio row in a list by copying a PortfolioRow's prepared texts and resolved colors
 * into a DetailBinding, with a stable id derived from the portfolio container's uid. The adapter
 * creates the binding through createView and fills it through onBindView, which hands the work to
 * bindPortfolio. The companion's comparators let list diffing match rows by uid and detect content
 * changes by comparing the displayed fields. headerComparator wraps them for lists that also hold
 * other item types.
 */
package portfolio.manage

import adapter.DiffCallback
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BindingAdapter
import app.config.invokeIf
import app.portfolio2.StringProvider
import app.portfolio4.PortfolioRow
import app.recycler.Expandable
import app.screens.RemoteViewBinder
import app.support.fnv1aHash
import app.ui.binding.DetailBinding
import app.ui.support.ThemeManager
import app.ui.support.ColorResolver.resolveColor

class PortfolioItem(
    val palette: ThemeManager,
    private val options: StringProvider,
    val portfolio: PortfolioRow,
) : BindingAdapter<DetailBinding>(), Expandable {
    /**
     * selectable is a constant true, so the row always reports itself expanded.
     */
    override fun isExpanded(): Boolean = selectable
    private val selectable: Boolean = true
    override val type: Int = 0

    /**
     * Computed on each read by hashing the container uid with fnv1aHash, so the same portfolio
     * gets the same id across list rebuilds, consistent with itemsTheSame comparing uids.
     * checkNotNull throws IllegalStateException when the uid is null, and assignments are ignored.
     */
    override var identifier: Long
        get() {
        return fnv1aHash(checkNotNull(portfolio.container.uid))
    }

        set(identifier) {
    }

    override fun onBindView(binding: DetailBinding, payloads: List<Any>) {
        bindPortfolio(binding, payloads)
    }

    override fun createView(inflater: LayoutInflater, group: ViewGroup): DetailBinding {
        // attachToRoot is false because the list attaches the row itself; the parent is passed
        // only so layout parameters are resolved.
        return DetailBinding.inflate(inflater, group, false)
    }

    companion object {
        /**
         * Casts both arguments to PortfolioItem, so it may only be given lists holding nothing
         * else, or a ClassCastException is thrown.
         */
        val portfolioComparator = object : DiffCallback<Any> {
            override fun areItemsTheSame(o1: Any, o2: Any): Boolean = 
                itemsTheSame(o1 as PortfolioItem, o2 as PortfolioItem)
            override fun areContentsTheSame(o1: Any, o2: Any): Boolean =
                contentsTheSame(o1 as PortfolioItem, o2 as PortfolioItem)
            override fun getChangePayload(o1: Any, i: Int, o2: Any, i1: Int): Any? =
                changePayload(o1 as PortfolioItem, i, o2 as PortfolioItem, i1)

            // Compares the texts and flags that bindPortfolio writes, plus hideClosedQuotes, which
            // decides footer visibility; any difference marks the row as changed.
            private fun contentsTheSame(n: PortfolioItem, n1: PortfolioItem): Boolean {
                val k = n.portfolio
                val k1 = n1.portfolio
                return k.name == k1.name &&
                    k.transactionCount == k1.transactionCount &&
                    k.value == k1.value &&
                    k.cost == k1.cost &&
                    k.gainText == k1.gainText &&
                    k.percentText == k1.percentText &&
                    k.secondaryText == k1.secondaryText &&
                    k.tertiaryText == k1.tertiaryText &&
                    k.inlineAllTimeShown == k1.inlineAllTimeShown &&
                    k.inlineAllTimeText == k1.inlineAllTimeText &&
                    k.inlineAllTimePercentText == k1.inlineAllTimePercentText &&
                    k.inlineRealizedShown == k1.inlineRealizedShown &&
                    k.inlineRealizedText == k1.inlineRealizedText &&
                    k.inlineRealizedPercentText == k1.inlineRealizedPercentText &&
                    k.ytdText == k1.ytdText &&
                    k.excludedFromTotals == k1.excludedFromTotals &&
                    k.excludedText == k1.excludedText &&
                    k.container.hideClosedQuotes == k1.container.hideClosedQuotes
            }

            private fun itemsTheSame(n: PortfolioItem, n1: PortfolioItem): Boolean {
                val container = n.portfolio.container
                val container1 = n1.portfolio.container
                return container.uid == container1.uid
            }

            // No payload is produced, so a changed row carries nothing for a partial update.
            private fun changePayload(n: PortfolioItem, i: Int, n1: PortfolioItem, i1: Int): Any? = null
        }

        // Compares any list items; only two portfolio items can match.
        val headerComparator = object : DiffCallback<Any> {
            override fun areItemsTheSame(o1: Any, o2: Any): Boolean = itemsTheSame(o1, o2)
            override fun areContentsTheSame(o1: Any, o2: Any): Boolean = contentsTheSame(o1, o2)
            override fun getChangePayload(o1: Any, i: Int, o2: Any, i1: Int): Any? = null

            // The type checks run before delegating, so portfolioComparator's casts cannot fail
            // here.
            private fun itemsTheSame(i: Any, i1: Any): Boolean =
                i is PortfolioItem && i1 is PortfolioItem && portfolioComparator.areItemsTheSame(i, i1)

            private fun contentsTheSame(i: Any, i1: Any): Boolean =
                i is PortfolioItem && i1 is PortfolioItem && portfolioComparator.areContentsTheSame(i, i1)
        }
    }

    /**
     * Writes every view on each call, setting visibilities both on and off, so a reused binding
     * does not keep the previous row's state.
     */
    fun bindPortfolio(
        binding: DetailBinding,
        payloads: List<*>,
    ) {
        binding.titleLabel.text = portfolio.name
        // The trend icon is hidden for every portfolio row.
        RemoteViewBinder.setVisible(binding.trendIcon, false)
        binding.subtitleLabel.text = portfolio.transactionCount
        binding.priceValue.text = portfolio.value
        binding.changeValue.text = portfolio.cost
        binding.highValue.text = portfolio.gainText
        binding.highValue.setTextColor(resolveColor(portfolio.gainColor, palette))
        binding.lowValue.text = portfolio.percentText
        binding.lowValue.setTextColor(resolveColor(portfolio.percentColor, palette))
        binding.openValue.text = portfolio.secondaryText
        binding.openValue.setTextColor(resolveColor(portfolio.secondaryColor, palette))
        binding.closeValue.text = portfolio.tertiaryText
        binding.closeValue.setTextColor(resolveColor(portfolio.tertiaryColor, palette))

        // statsRow visibility and the all-time texts below are both driven by inlineAllTimeShown.
        RemoteViewBinder.setVisible(binding.statsRow, portfolio.inlineAllTimeShown)
        
        portfolio.inlineAllTimeShown.invokeIf {
            binding.trendValue.text = portfolio.inlineAllTimeText
            binding.trendValue.setTextColor(resolveColor(portfolio.inlineAllTimeColor, palette))
            binding.trendLabel.text = portfolio.inlineAllTimePercentText
            binding.trendLabel.setTextColor(resolveColor(portfolio.inlineAllTimePercentColor, palette))
        }

        RemoteViewBinder.setVisible(binding.extraRow, portfolio.inlineRealizedShown)
        // footerRow first takes inlineRealizedShown; the block below sets it again from
        // hideClosedQuotes, so that later call decides its final state whenever the block runs.
        // Example: realized shown with hideClosedQuotes true leaves extraRow visible and footerRow
        // hidden.
        RemoteViewBinder.setVisible(binding.footerRow, portfolio.inlineRealizedShown)
        
        portfolio.inlineRealizedShown.invokeIf {
            binding.statValue.text = portfolio.inlineRealizedText
            binding.statValue.setTextColor(resolveColor(portfolio.inlineRealizedColor, palette))
            binding.statLabel.text = portfolio.inlineRealizedPercentText
            binding.statLabel.setTextColor(resolveColor(portfolio.inlineRealizedPercentColor, palette))
            
            if (portfolio.container.hideClosedQuotes) {
                RemoteViewBinder.setVisible(binding.footerRow, false)
            } else {
                RemoteViewBinder.setVisible(binding.footerRow, true)
                binding.extraLabel.text = portfolio.ytdText
                binding.extraLabel.setTextColor(resolveColor(portfolio.ytdColor, palette))
            }
        }

        // footerLabel visibility follows excludedFromTotals, and its text comes from excludedText.
        RemoteViewBinder.setVisible(binding.footerLabel, portfolio.excludedFromTotals)
        portfolio.excludedFromTotals.invokeIf {
            binding.footerLabel.text = portfolio.excludedText
        }
    }
}
