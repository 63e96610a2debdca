/*
 * Binds each PortfolioCalcContainer to a single-choice row, checks the row whose uid equals
 * currentPortfolioId and forwards taps to the Listener.
 */
package portfoliolist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer

/**
 * The portfolio list of the portfolio pickers, one row per portfolio with its name; the portfolio
 * the items come from is shown checked, and a tap goes to the listener.
 */
class PortfolioAdapter(
    private val listener: Listener,
    private val portfolios: List<PortfolioCalcContainer>,
    private val currentPortfolioId: String? = null
) : RecyclerView.Adapter<PortfolioAdapter.Holder>() {

    interface Listener {
        fun onPortfolioSelected(container: PortfolioCalcContainer)
    }

    class Holder(val textView: CheckedTextView) : RecyclerView.ViewHolder(textView)

    override fun getItemCount(): Int = portfolios.size

    /**
     * That platform layout's root is a CheckedTextView, which the cast needs; attachToRoot is
     * false because RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val container = portfolios[position]
        holder.textView.text = container.name
        // With the default null id, a row is checked only when its uid is null too.
        holder.textView.isChecked = container.uid == currentPortfolioId
        // The click listener is set on every bind, so a recycled row reports the portfolio it now
        // shows.
        holder.textView.setOnClickListener { listener.onPortfolioSelected(container) }
    }
}
