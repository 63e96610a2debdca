/*
 * Makes a RecyclerView into a vertical FastAdapter list whose rows can be selected and reordered
 * by drag inside a support action mode. setUpAdapter sets up the layout manager and adapter. When
 * a menu resource is given, it also sets up an item touch helper, the select extension and an
 * ActionModeHelper driven by ActionModeCallback. A long press opens the mode, which turns off the
 * SwipeRefreshLayout and turns dragging on; closing the mode reverses both and clears the
 * selection. Moves reorder the adapter in place, a drop hands the whole item list to the
 * SortListener, and an action item hands it the selected items.
 */
package co.calderen.stocks.ui.base

import android.content.Context
import android.util.AttributeSet
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import activity.SortListener
import activity.SwipeTouchCallback
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.ISelectionListener
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.mikepenz.fastadapter.drag.ItemTouchCallback
import com.mikepenz.fastadapter.drag.SimpleDragCallback
import com.mikepenz.fastadapter.helpers.ActionModeHelper
import com.mikepenz.fastadapter.select.SelectExtension
import com.mikepenz.fastadapter.select.getSelectExtension
import com.mikepenz.fastadapter.utils.DragDropUtil
import decoration.SpacingItemDecoration
import logging.AppLogger
import app.util.KoinComponent
import org.koin.core.component.inject
import app.crash.DimenIds
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

/**
 * KoinComponent lets the logger below be resolved through inject().
 */
class DragSortRecyclerView : RecyclerView, KoinComponent {

    private val logger: AppLogger by inject()

    /**
     * Held weakly so this view does not keep the SortListener reachable; readers call get() and
     * skip the call when it has been collected.
     */
    private var dataAdapterRef: WeakReference<SortListener>? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * setUpAdapter fills this only when given a menu resource; hasSelection, resetSelection and
     * the action item handler treat null as no selection.
     */
    var selectExtension: SelectExtension<GenericItem>? = null
    /**
     * Opens and closes the action mode from clicks; null unless setUpAdapter was given a menu
     * resource.
     */
    private var dragSortExtension: ActionModeHelper<GenericItem>? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * The latest drag callback; enableDragMode and ActionModeCallback switch its isDragEnabled
     * flag.
     */
    private var touchCallback: SimpleDragCallback? = null

    var fastAdapter: FastItemAdapter<GenericItem>? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    companion object

    /**
     * Clears the click hooks before dropping the adapter, so the lambdas that capture the activity
     * and the action mode helper are no longer reachable from it.
     */
    fun releaseAdapter() {
        fastAdapter?.apply {
            onClickListener = null
            onPreClickListener = null
            onPreLongClickListener = null
        }
        fastAdapter = null
        adapter = null
    }

    /**
     * Zero when no select extension exists, so a list set up without a menu resource never reports
     * a selection.
     */
    fun hasSelection(): Boolean = (selectExtension?.selections?.size ?: 0) > 0

    /**
     * Sets up the adapter, the layout manager and the item animations of this recycler view. When [dragHandleId]
     * is given, dragging, selection and the action mode are set up as well.
     *
     * @param activity the activity that this view is attached to. Required for starting the action mode.
     * @param fastAdapter the FastAdapter data adapter
     * @param dragHandleId the menu resource of the action mode; dragging and selection are enabled when it is set
     * @param actionMenuIds the ids of the menu items in the menu resource for the action mode. These are hidden
     * while more than one item is selected.
     */
    fun setUpAdapter(
        activity: AppCompatActivity,
        dataAdapter: SortListener,
        swipeRefreshLayout: SwipeRefreshLayout,
        fastAdapter: FastItemAdapter<GenericItem>,
        dragHandleId: Int? = null,
        actionMenuIds: List<Int>? = null,
        addDecorations: Boolean = false
    ) {
        // Stored before any helper is built, because ActionModeCallback takes this same reference
        // with !! below and the drop callback reads it too.
        this.dataAdapterRef = WeakReference(dataAdapter)
        this.swipeRefreshLayout = swipeRefreshLayout

        val isDragEnabled = dragHandleId != null

        fastAdapter.setHasStableIds(true)
        this.setHasFixedSize(true)

        val layoutManager: LinearLayoutManager = NoPredictiveAnimationsLinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        this.layoutManager = layoutManager
        // Spacing comes from a dimension resource rounded to whole pixels, e.g. 7.6 px becomes 8.
        if (addDecorations) {
            val recyclerPadding =
                this.resources.getDimension(DimenIds.listItemSpacing).roundToInt()
            this.addItemDecoration(SpacingItemDecoration(recyclerPadding))
        }

        this.adapter = fastAdapter
        (this.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        (this.itemAnimator as? SimpleItemAnimator)?.changeDuration = 0

        this.fastAdapter = fastAdapter

        // Everything below runs only when a menu resource is given; otherwise the list has no
        // touch helper, selection or action mode.
        if (dragHandleId != null) {
            // Must run before the callback is built, since it sets touchCallback, which the next
            // statement reads with !!.
            attachItemTouchHelper(fastAdapter)

            val actionModeCallback = ActionModeCallback(
                WeakReference(swipeRefreshLayout),
                WeakReference(touchCallback!!),
                WeakReference(this),
                dataAdapterRef!!,
                actionMenuIds ?: emptyList()
            )

            // All three flags are true in this branch, so rows can be selected, deselected and
            // held several at once.
            selectExtension = fastAdapter.getSelectExtension().apply {
                isSelectable = isDragEnabled
                allowDeselection = isDragEnabled
                multiSelect = isDragEnabled
                // A tap opens the row: rows are selected by the long press that starts the action
                // mode, and taps select only while it is open (the action mode helper switches this).
                selectOnLongClick = true

                selectionListener = object : ISelectionListener<GenericItem> {
                    override fun onSelectionChanged(item: GenericItem, selected: Boolean) {
                        // The logger and the selection counts are read here but not reported.
                        logger
                        selections.size
                        selectedItems.size
                        // With two or more rows selected the listed action items are hidden, and
                        // at one or zero they show again; before onCreateActionMode stores the
                        // menu these calls change nothing.
                        if (selections.size > 1) {
                            actionModeCallback.hideMenuItems()
                        } else {
                            actionModeCallback.showMenuItems()
                        }
                    }
                }
            }

            // dragHandleId is passed as the action mode menu resource, and the title shows the
            // selected count through SelectedCountFormatter.
            dragSortExtension = ActionModeHelper(fastAdapter, dragHandleId, actionModeCallback).apply {
                withTitleProvider(SelectedCountFormatter())
            }

            // The helper gets the first look at every tap; a null result counts as not handled, so
            // the tap goes on to normal click handling.
            fastAdapter.onPreClickListener = { _, _, item, _ ->
                dragSortExtension!!.onClick(item) ?: false
            }
            // The long press counts as handled only when the helper returns an action mode for
            // that position; the activity is needed to start it.
            fastAdapter.onPreLongClickListener = { _, _, _, position ->
                dragSortExtension!!.onLongClick(activity, position) != null
            }
        }
    }

    /**
     * ActionModeCallback calls this both when the mode opens and when it closes.
     */
    fun resetSelection() {
        selectExtension?.deselect()
        dragSortExtension?.reset()
    }

    /**
     * Forces selection on and attaches another touch helper with dragging on. fastAdapter must be
     * set or a callback must already exist, since the last line uses !!.
     */
    fun enableDragMode() {
        this.fastAdapter?.let { fastAdapter ->
            fastAdapter.getSelectExtension().apply {
                isSelectable = true
                multiSelect = true
            }

            attachItemTouchHelper(fastAdapter, enableSwipe = false)
        }
        touchCallback!!.isDragEnabled = true
    }

    class SelectedCountFormatter : ActionModeHelper.ActionModeTitleProvider {
        /**
         * For example a count of 3 gives "3 Selected".
         */
        override fun getTitle(selectedCount: Int): String = "$selectedCount Selected"
    }

    /**
     * Reaches the view, refresh layout, drag callback and listener through weak references, so an
     * open action mode does not keep them alive; each step is skipped when its reference has been
     * cleared.
     */
    class ActionModeCallback(
        private val swipeRefreshLayoutWeakRef: WeakReference<SwipeRefreshLayout>,
        private val touchCallbackWeakRef: WeakReference<SimpleDragCallback>,
        private val fastAdapterMainOuterScopeWeakRef: WeakReference<DragSortRecyclerView>,
        private val dataAdapterWeakRef: WeakReference<SortListener>,

        private val actionMenuIds: List<Int>
    ) : ActionMode.Callback {
        /**
         * Null until onCreateActionMode, so hideMenuItems and showMenuItems do nothing before the
         * mode opens.
         */
        private var actionModeMenuWeakRef: WeakReference<Menu>? = null
        /**
         * Undoes what onCreateActionMode set: pull-to-refresh back on, dragging off, selection
         * cleared.
         */
        override fun onDestroyActionMode(mode: ActionMode?) {
            swipeRefreshLayoutWeakRef.get()?.isEnabled = true
            touchCallbackWeakRef.get()?.isDragEnabled = false
            fastAdapterMainOuterScopeWeakRef.get()?.resetSelection()
        }

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // Pull-to-refresh stays off and dragging stays on for as long as the mode is open.
            this.swipeRefreshLayoutWeakRef.get()?.isEnabled = false
            touchCallbackWeakRef.get()?.isDragEnabled = true
            fastAdapterMainOuterScopeWeakRef.get()?.resetSelection()
            actionModeMenuWeakRef = WeakReference(menu)
            return true
        }

        /**
         * Returning false reports that the menu was not changed on prepare.
         */
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

        /**
         * Turns selected positions into items, dropping positions with no item, and passes them
         * with the tapped menu id to onSortChanged before closing the mode. With no selection or a
         * cleared view nothing is sent and the mode stays open; the click is always reported
         * handled.
         */
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            val fastAdapter = fastAdapterMainOuterScopeWeakRef.get()?.fastAdapter
            val selectedItemPositions: Iterable<Int>? = fastAdapterMainOuterScopeWeakRef.get()?.selectExtension?.selections
            if (fastAdapter != null && selectedItemPositions != null) {
                val selectedItems = selectedItemPositions.mapNotNull { itemPos ->
                    fastAdapter.getItem(itemPos)
                }
                if (selectedItems.isNotEmpty()) {
                    dataAdapterWeakRef.get()?.onSortChanged(mode, selectedItems, item.itemId)
                    mode.finish()
                }
            }
            return true
        }

        fun hideMenuItems() {
            actionMenuIds.forEach { actionMenuId ->
                actionModeMenuWeakRef?.get()?.findItem(actionMenuId)?.isVisible = false
            }
        }

        fun showMenuItems() {
            actionMenuIds.forEach { actionMenuId ->
                actionModeMenuWeakRef?.get()?.findItem(actionMenuId)?.isVisible = true
            }
        }
    }

    /**
     * Attaches an item touch helper for reordering. When [enableSwipe] is set, the callback starts with
     * dragging disabled.
     */
    private fun attachItemTouchHelper(fastAdapterMainOuterScopeWeakRef: FastItemAdapter<GenericItem>, enableSwipe: Boolean = true) {
        // The parameter holds the adapter itself, not a weak reference. Each move step calls
        // DragDropUtil.onMove on it, and a drop sends the whole reordered adapterItems list, not
        // just the two positions.
        val swipeTouchCallback = SwipeTouchCallback(object : ItemTouchCallback {
            override fun itemTouchDropped(fromPosition: Int, toPosition: Int) {
                // dataAdapterRef is set by setUpAdapter; a drop before that call would throw here.
                dataAdapterRef!!.get()?.onItemsChanged(fastAdapterMainOuterScopeWeakRef.adapterItems)
            }

            override fun itemTouchOnMove(fromPosition: Int, toPosition: Int): Boolean {
                DragDropUtil.onMove(fastAdapterMainOuterScopeWeakRef, fromPosition, toPosition)
                return true
            }
        })
        // With swipe on, dragging starts off and onCreateActionMode turns it on; enableDragMode
        // passes false so this step is skipped.
        if (enableSwipe) {
            swipeTouchCallback.isDragEnabled = false
        }

        // Each call replaces touchCallback and itemTouchHelper with new instances and attaches the
        // new helper to this view.
        this.touchCallback = swipeTouchCallback
        this.itemTouchHelper = ItemTouchHelper(swipeTouchCallback)
        this.itemTouchHelper?.attachToRecyclerView(this)
    }
}
