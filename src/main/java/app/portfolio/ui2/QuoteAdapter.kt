/*
 * Supplies InfoItem rows to a list view, showing each item's title and subtitle. Row views are
 * inflated once, then reused through a ViewHolder kept in the view's tag.
 */
package app.portfolio.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.crash.LayoutIds
import app.crash.ViewIds
import java.util.ArrayList

class QuoteAdapter(context: Context, private val items: ArrayList<InfoItem>) : BaseAdapter() {
  private val inflater: LayoutInflater =
    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

  override fun getCount(): Int = items.size

  override fun getItem(i: Int): Any {
    return items[i]
  }

  /**
   * Every row reports id 0, so ids cannot tell rows apart.
   */
  override fun getItemId(i: Int): Long {
    return 0L
  }

  override fun getView(i: Int, view: View?, group: ViewGroup?): View {
    var v: View? = view
    val holder: ViewHolder
    // A new view is inflated and given a holder in its tag, and later calls reuse that holder.
    if (v == null) {
      // The elvis throws if inflate returns null.
      v = inflater.inflate(LayoutIds.itemQuoteRow, group, false) ?: throw UnsupportedOperationException(
        "could not inflate"
      )
      holder = ViewHolder(v)
      v.tag = holder
    } else {
      // The tag cast relies on recycled views having been created by this adapter.
      holder = v.tag as ViewHolder
    }
    val item = items[i]
    holder.titleView.setText(item.title)
    holder.subtitleView.text = item.subtitle
    return v!!
  }

  companion object {
    class ViewHolder(private val root: View) {
      val titleView: TextView = root.findViewById(ViewIds.label9)
      val subtitleView: TextView = root.findViewById(ViewIds.label6)
    }
  }
}
