/*
 * RecyclerView adapter that lists portfolio calc containers by name, shows an indicator on the one
 * whose uid equals selectedId, and reports row taps to the listener. Every row is inflated from a
 * single item layout. Each bind looks up the container by position and replaces the row's click
 * handler.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.crash.LayoutIds
import app.crash.ViewIds
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer

class PortfolioCalcAdapter(
    private val listener: ItemClickListener,
    private val calcs: List<PortfolioCalcContainer>,
    private val selectedId: String? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ItemClickListener {
        fun onItemClick(container: PortfolioCalcContainer)
    }

    class CalcViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootView: View = itemView.findViewById(ViewIds.item_container)
        val nameView: TextView = itemView.findViewById(ViewIds.name_text)
        val statusView: TextView = itemView.findViewById(ViewIds.selected_indicator)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns CalcViewHolder.
        bindItem(holder as CalcViewHolder, position)
    }

    fun bindItem(holder: CalcViewHolder, position: Int) {
        val container = calcs[position]
        holder.nameView.text = container.name
        // Visibility is set both ways on every bind, so a recycled row never keeps the indicator
        // from the item it showed before.
        holder.statusView.visibility = if (selectedId == container.uid) View.VISIBLE else View.GONE
        // The lambda captures this bind's container, so a recycled row reports the item it
        // currently shows.
        holder.rootView.setOnClickListener { dispatchClick(this, container, it) }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): CalcViewHolder {
        // The parent is passed so the row's layout params apply, and attachToRoot is false because
        // RecyclerView attaches the row itself.
        val itemView = LayoutInflater.from(group.context).inflate(LayoutIds.item_portfolio_calc, group, false)
        return CalcViewHolder(itemView)
    }

    override fun getItemCount(): Int = calcs.size

    private fun dispatchClick(adapter: PortfolioCalcAdapter, container: PortfolioCalcContainer, view: View) {
        val listener = adapter.listener
        listener.onItemClick(container)
    }
}
