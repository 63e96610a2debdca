/*
 * Extensions that tie Rx streams to chart lists and callbacks. bindChart sorts and diffs each
 * emitted list on a computation thread, then applies the result on the main thread. The subscribe
 * helpers all funnel into subscribeSeries, which picks how many leading emissions to skip and
 * which threads to use. The StateRelay variants wrap the relay as an observable first.
 */
package app.chart.bind

import adapter.CollapseHelper
import adapter.DiffCallback
import androidx.recyclerview.widget.DiffUtil
import app.network.CallDispatcher
import app.subject.StateRelay
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import co.calderen.stocks.ui.common.controls.CompoundViewEmptyContentPanel
import logging.AppLogger
import app.rx.asObservable

/**
 * Errors in the stream are swallowed by an empty handler, so a failing map stops updates without
 * reporting. The subscription is handed to CallDispatcher together with disposables rather than
 * being returned.
 */
internal fun Observable<out List<Any>>.bindChart(appLogger: AppLogger, target: ItemAdapter<GenericItem>, diffCallback: DiffCallback<*>, disposables: CompositeDisposable, panel: CompoundViewEmptyContentPanel? = null) {
  val superbly = this
    .observeOn(Schedulers.computation())
    .map {
      val list = it
      // The items are sorted against the target's current state before the diff runs, and
      // detectMoves is true, so reordered items count as moves.
      val sortedList = CollapseHelper.INSTANCE.getSortedItems(target, list)
      return@map list to DiffUtil.calculateDiff(ItemDiffCallback(sortedList , list, diffCallback), true)
    }
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe({ (lastList, diffResult) ->
      panel?.activate()
      // Keep the target's items in sync with the list this diff was calculated for
      if (lastList !== target.adapterItems) {
        if (!target.adapterItems.isEmpty()) {
          target.adapterItems.clear()
        }
        // The cast is unchecked, so the elements are not type-checked when they are added.
        @Suppress("UNCHECKED_CAST")
        target.adapterItems.addAll(lastList as List<GenericItem>)
      }
      // The diff result is registered only after the items have been swapped, so it is applied to
      // the new contents.
      CollapseHelper.INSTANCE.registerUpdateListener(target, diffResult)
    }, { })

  CallDispatcher.dispatch(superbly, disposables)
}

/**
 * For example, startIndex 2 means the callback first runs on the third emission.
 */
internal fun <T : Any> Observable<T>.subscribeSeries(
  startIndex: Long = 0,
  subscribeOn: Scheduler = Schedulers.io(),
  observeOn: Scheduler = AndroidSchedulers.mainThread(),
  callback: (T) -> Unit
): Disposable {
  return this
    .skip(startIndex)
    .subscribeOn ( subscribeOn )
    .observeOn ( observeOn )
    .subscribe { callback(it) }
}

internal fun <T : Any> Observable<T>.subscribeFromStart(subscribeOn: Scheduler, callback: (T) -> Unit): Disposable {
  return subscribeSeries(subscribeOn = subscribeOn, callback = callback)
}

internal fun <T : Any> Observable<T>.subscribeFromOffset(subscribeOn: Scheduler, callback: (T) -> Unit): Disposable {
  // Skips exactly one emission, so the callback starts with the second value.
  return subscribeSeries(startIndex = 1, subscribeOn = subscribeOn, callback = callback)
}


internal fun StateRelay.subscribeFromSource(subscribeOn: Scheduler, callback: (Unit) -> Unit): Disposable {
  return this.asObservable().subscribeFromStart(subscribeOn, callback)
}
internal fun StateRelay.subscribeFromOffsetSource(subscribeOn: Scheduler, callback: (Unit) -> Unit): Disposable {
  return this.asObservable().subscribeFromOffset(subscribeOn, callback)
}
