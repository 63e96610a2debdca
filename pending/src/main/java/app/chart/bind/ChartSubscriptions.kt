package app.chart.bind

import adapter.CollapseHelper
import adapter.DiffCallback
import androidx.recyclerview.widget.DiffUtil
import app.network.CallDispatcher
import batch.BatchResult
import bl.j_2
import bl.o_2
import cl.a_2
import cl.c_2
import co.calderen.stocks.ui.common.controls.CompoundViewEmptyContentPanel
import el.d_2
import listing.ItemListAdapter
import logging.AppLogger
import streams.asObservable

internal fun j_2<List<String>>.bindChart(appLogger: AppLogger, target: ItemListAdapter, diffCallback: DiffCallback, disposables: a_2, panel: CompoundViewEmptyContentPanel? = null) {
  var lastList: List<String>? = null
  // The diff is calculated off the main scheduler and its result is applied on the main-thread
  // scheduler, so items are only mutated where the adapter reads them.
  val superbly = this
    .D(vl.a_2.a())
    .B{
      val list = it
      lastList = list
      val sortedList = CollapseHelper.getSortedItems(target, list)
      // The second argument asks DiffUtil to detect moves as well as inserts and removals.
      return@B DiffUtil.calculateDiff(ItemDiffCallback(sortedList , list, diffCallback), true)
    }
    .D(al.c_2.e())
    .L(d_2 {
      panel?.activate()
      // Keep the target's items in sync with the last diffed list
      if (lastList !== target.items) {
        if (!target.items.isEmpty()) {
          target.items.clear()
        }
        val list = lastList
        if (list != null) {
          target.items.addAll(list)
        }
      }
      CollapseHelper.notifyPositions(target, it)
    }, { })

  CallDispatcher.dispatch(superbly, disposables)
}

internal fun <T> j_2<T>.subscribeSeries(
  startIndex: Long = 0,
  subscribeOn: o_2 = vl.a_2.c(),
  observeOn: o_2 = al.c_2.e(),
  callback: (T) -> Unit
): c_2 {
  return this
    .I(startIndex)
    .O ( subscribeOn )
    .D ( observeOn )
    .K { callback(it) }
}

internal fun <T> j_2<T>.subscribeFromStart(subscribeOn: o_2, callback: (T) -> Unit): c_2 {
  return subscribeSeries(subscribeOn = subscribeOn, callback = callback)
}

internal fun <T> j_2<T>.subscribeFromOffset(subscribeOn: o_2, callback: (T) -> Unit): c_2 {
  // Start index 1 skips the first emitted value, so the callback sees only later emissions.
  return subscribeSeries(startIndex = 1, subscribeOn = subscribeOn, callback = callback)
}


internal fun BatchResult.subscribeFromSource(subscribeOn: o_2, callback: (Unit) -> Unit): c_2 {
  return this.asObservable().subscribeFromStart(subscribeOn, callback)
}
internal fun BatchResult.subscribeFromOffsetSource(subscribeOn: o_2, callback: (Unit) -> Unit): c_2 {
  return this.asObservable().subscribeFromOffset(subscribeOn, callback)
}
