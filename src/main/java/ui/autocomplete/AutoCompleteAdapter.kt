/*
 * Feeds an autocomplete dropdown whose first row is a filter header with four category checkboxes
 * and whose remaining rows are results. setResults keeps the full list in allItems, derives
 * summary with classify, and calls applyFilters. applyFilters copies the items allowed by the four
 * show flags into visibleItems and notifies the view. getView binds the header from summary and
 * the flags, and each checkbox listener changes one flag and reruns applyFilters. That rebuilds
 * the list from allItems without new results.
 */
package ui.autocomplete

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import co.calderen.shared.data.local.models.raw.AutoCompleteResult
import com.google.android.material.checkbox.MaterialCheckBox
import app.market.classify
import app.market.countCategories
import app.market.hasFirstTag
import app.market.hasSecondTag
import app.market.hasThirdTag
import app.market.isOtherTag
import app.market.AutoCompleteMetadata
import app.crash.LayoutIds
import app.crash.ViewIds
import app.screens.RemoteViewBinder
import app.support.MoneyMath

class AutoCompleteAdapter(
    context: Context,
    resource: Int
) : ArrayAdapter<AutoCompleteResult>(context, resource) {

    /**
     * Items currently shown; list row n (n ≥ 1) reads index n − 1.
     */
    private val visibleItems = ArrayList<AutoCompleteResult>()
    /**
     * Full last result list, kept so that re-enabling a category can bring its items back.
     */
    private val allItems = ArrayList<AutoCompleteResult>()
    /**
     * Category summary from classify; null after setResults(null).
     */
    private var summary: AutoCompleteMetadata? = null

    /**
     * All four flags start true and are changed only by the header checkboxes, so they persist
     * across setResults calls.
     */
    private var showMarketQuote = true
    private var showCrypto = true
    private var showForex = true
    private var showOption = true

    /**
     * The checkboxes appear only when results span more than one category; a list of only one
     * category counts 1 and hides them.
     */
    private fun hasSummary(): Boolean {
        val current = summary ?: return false
        val count = current.countCategories()
        return count > 1
    }

    /**
     * An item is kept when any of its tags has its flag on; the else-if chain only stops it being
     * added twice. For example, an item with the third and first tags, with showOption off and
     * showCrypto on, passes through the hasFirstTag branch.
     */
    private fun applyFilters() {
        visibleItems.clear()

        val matched = ArrayList<AutoCompleteResult>()
        for (item in allItems) {
            if (item.hasThirdTag() && showOption) {
                matched.add(item)
            } else if (item.isOtherTag() && showMarketQuote) {
                matched.add(item)
            } else if (item.hasFirstTag() && showCrypto) {
                matched.add(item)
            } else if (item.hasSecondTag() && showForex) {
                matched.add(item)
            }
        }

        // If no item passes, for instance when every box is unchecked, the full list is shown, so
        // results never vanish behind the filter.
        val source = if (matched.isEmpty()) allItems else matched

        visibleItems.addAll(source)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): AutoCompleteResult? {
        // Position 0 is the filter header; results start at 1
        if (position == 0) {
            // A new placeholder is built on every call for the header position.
            return AutoCompleteResult("-", "-", "-")
        }
        return visibleItems[position - 1]
    }

    override fun getCount(): Int {
        // Results plus one header row, but zero when there are no results, so a lone header is
        // never shown.
        return if (visibleItems.isEmpty()) 0 else visibleItems.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Two view types keep header and result views apart when recycled, which the tag casts in
        // getView depend on.
        return if (position == 0) 0 else 1
    }

    override fun getViewTypeCount(): Int {
        return 2
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        var view = convertView
        val holder: ResultHolder

        // Filter row
        if (position == 0) {
            var filterHolder: FilterHolder

            if (view == null) {
                view = inflater.inflate(LayoutIds.filterLayout, parent, false)
                filterHolder = FilterHolder(view)
                view.tag = filterHolder
            } else {
                filterHolder = view.tag as FilterHolder
            }

            if (hasSummary()) {
                // The header root is hidden when there are no visible results.
                val showResults = visibleItems.isEmpty() == false
                val info = summary
                val adapter = this

                RemoteViewBinder.bindVisible(filterHolder.root, showResults)

                // Each box is visible only when summary reports its category. Setting isChecked
                // before replacing the listener can fire the listener from the previous bind,
                // which writes the same flag value back and reruns applyFilters.
                RemoteViewBinder.bindVisible(filterHolder.checkBoxB, info?.hasCrypto)
                filterHolder.checkBoxB.isChecked = showCrypto
                filterHolder.checkBoxB.setOnCheckedChangeListener { _, checked ->
                    adapter.showCrypto = checked
                    adapter.applyFilters()
                }

                RemoteViewBinder.bindVisible(filterHolder.checkBoxC, info?.hasForex)
                filterHolder.checkBoxC.isChecked = showForex
                filterHolder.checkBoxC.setOnCheckedChangeListener { _, checked ->
                    adapter.showForex = checked
                    adapter.applyFilters()
                }

                RemoteViewBinder.bindVisible(filterHolder.checkBoxD, info?.hasOption)
                filterHolder.checkBoxD.isChecked = showOption
                filterHolder.checkBoxD.setOnCheckedChangeListener { _, checked ->
                    adapter.showOption = checked
                    adapter.applyFilters()
                }

                RemoteViewBinder.bindVisible(filterHolder.checkBoxA, info?.hasMarketQuote)
                filterHolder.checkBoxA.isChecked = showMarketQuote
                filterHolder.checkBoxA.setOnCheckedChangeListener { _, checked ->
                    adapter.showMarketQuote = checked
                    adapter.applyFilters()
                }

                return view
            } else {
                // With at most one category the header row still occupies position 0, but its
                // content is hidden.
                RemoteViewBinder.bindVisible(filterHolder.root, false)
                return view
            }
        }

        // Result row
        val index = position - 1

        if (view == null) {
            view = inflater.inflate(LayoutIds.resultLayout, parent, false)
            holder = ResultHolder(view)
            view.tag = holder
        } else {
            holder = view.tag as ResultHolder
        }

        // Indexes visibleItems with position − 1, skipping the header.
        val item = visibleItems[index]

        holder.titleView.text = item.symbol

        if (item.name.isNullOrBlank()) {
            RemoteViewBinder.bindVisible(holder.subtitleView, false)
        } else {
            RemoteViewBinder.bindVisible(holder.subtitleView, true)
            holder.subtitleView.text = item.name
        }

        if (item.exchange.isNullOrBlank()) {
            RemoteViewBinder.bindVisible(holder.extraView, false)
        } else {
            RemoteViewBinder.bindVisible(holder.extraView, true)
            holder.extraView.text = item.exchange
        }

        // The price row is hidden when toMoney gives null or the formatted text is blank.
        val price = MoneyMath.toMoney(item.price)
        val priceText = price?.format(2, true, false)
        if (priceText.isNullOrBlank()) {
            RemoteViewBinder.bindVisible(holder.phoneView, false)
        } else {
            RemoteViewBinder.bindVisible(holder.phoneView, true)
            holder.phoneView.text = priceText
        }

        return view
    }

    /**
     * Replaces the stored results but keeps the current checkbox flags, which are then applied to
     * the new list.
     */
    fun setResults(results: List<AutoCompleteResult>?) {
        allItems.clear()

        if (results != null) {
            summary = results.classify()

            allItems.addAll(results)

            applyFilters()
        } else {
            // Null clears summary and the shown items, so getCount drops to zero.
            summary = null
            visibleItems.clear()
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter {
        // performFiltering ignores the constraint, and publishResults clears the list, so any
        // filter pass empties the dropdown and items arrive only through setResults.
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                return FilterResults()
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                setResults(null)
            }
        }
    }

    /**
     * Boxes A to D map to showMarketQuote, showCrypto, showForex and showOption in getView.
     */
    inner class FilterHolder(view: View) {
        val root: View = view.findViewById(ViewIds.filterRoot)
        val checkBoxA: MaterialCheckBox = view.findViewById(ViewIds.filterCheckA)
        val checkBoxB: MaterialCheckBox = view.findViewById(ViewIds.filterCheckB)
        val checkBoxC: MaterialCheckBox = view.findViewById(ViewIds.filterCheckC)
        val checkBoxD: MaterialCheckBox = view.findViewById(ViewIds.filterCheckD)
    }

    inner class ResultHolder(view: View) {
        val titleView: TextView = view.findViewById(ViewIds.resultTitle)
        val subtitleView: TextView = view.findViewById(ViewIds.resultSubtitle)
        val extraView: TextView = view.findViewById(ViewIds.resultExtra)
        /**
         * Shows the formatted price.
         */
        val phoneView: TextView = view.findViewById(ViewIds.resultPhone)

    }

    companion object
}
