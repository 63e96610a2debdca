package movers.list

import app.portfolio4.Instrument
import app.portfolio4.QuoteViewState
import app.view.EventSource
import app.view.Renderer

interface MoversContract : Renderer, EventSource {
  /**
   * The defaults describe a list before its first load, with the pending flag set and no items.
   */
  data class Model(
    val pendingInitialLoad: Boolean = true,
    val refreshing: Boolean = false,
    val refreshingNextPage: Boolean = false,
    val page: Int = 0,
    val items: List<QuoteViewState> = emptyList()
  )
  /**
   * These are the user events the view sends to the store.
   */
  sealed class ViewAction {
    object Refresh : ViewAction()
    object LoadNextPage : ViewAction()
    data class ItemClicked(
      val item: Instrument
    ) : ViewAction()
  }
}
