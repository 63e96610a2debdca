/*
 * Row callbacks carry the tapped AppComponent and its adapter position; only the long-press
 * returns a value.
 */
package app.news.feed

import app.market.AppComponent

/** Told of the taps on the rows of a news list (ItemAdapter). */
interface TextVisitable {
    fun onItemClicked(item: AppComponent, position: Int)

    /** True when the long-press was handled. */
    fun onItemLongClicked(item: AppComponent, position: Int): Boolean

    /** An ad row at [position] has no ad to show. */
    fun onAdMissing(position: Int)
}
