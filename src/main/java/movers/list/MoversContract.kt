/*
 * Declares the MVI view contract for a movers list: the model it renders and the actions it emits.
 */
package movers.list

import app.portfolio4.Quote
import app.portfolio4.QuoteViewState
import com.arkivanov.mvikotlin.core.view.MviView

interface MoversContract : MviView<MoversContract.ListModel, MoversContract.ViewAction> {
  data class ListModel(
    val pendingInitialLoad: Boolean = true,
    val refreshing: Boolean = false,
    val refreshingNextPage: Boolean = false,
    val page: Int = 0,
    val items: List<QuoteViewState> = emptyList()
  )
  /**
   * Refresh, LoadNextPage and a click carrying its quote are the only actions this view emits.
   */
  sealed class ViewAction {
    object Refresh : ViewAction()
    object LoadNextPage : ViewAction()
    data class ItemClicked(
      val item: Quote
    ) : ViewAction()
  }
}
