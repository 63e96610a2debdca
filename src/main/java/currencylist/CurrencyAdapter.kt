package currencylist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.portfolio.add.CurrencyOption

/**
 * The currency list of the currency picker, one "CODE - Name" row each; filter keeps the rows
 * whose text contains the query, and a tap goes to the listener.
 */
class CurrencyAdapter(
    context: Context,
    private val listener: Listener,
    private val currencies: List<CurrencyOption>
) : RecyclerView.Adapter<CurrencyAdapter.Holder>() {

    interface Listener {
        fun onCurrencySelected(currency: CurrencyOption, position: Int)
    }

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    private val inflater = LayoutInflater.from(context)
    private var shown: List<CurrencyOption> = currencies

    fun filter(query: String) {
        shown = currencies.filter { it.toString().lowercase().contains(query) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = shown.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val currency = shown[position]
        holder.textView.text = currency.toString()
        holder.textView.setOnClickListener { listener.onCurrencySelected(currency, holder.bindingAdapterPosition) }
    }
}
