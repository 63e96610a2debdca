/*
 * Shows an empty-state row (text, optional icon, click handler) when the bound list adapter has no
 * items. Only one adapter is bound at a time, either a RecyclerView adapter or a PagerAdapter, and
 * binding a new one first resets and unregisters the old observer. The emptyActive flag gates
 * visibility. Observers re-check the item count on each data change only while it is active.
 * Callers activate once the list is ready and deactivate to keep the panel hidden whatever the
 * contents.
 */
package co.calderen.stocks.ui.common.controls

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.screens.RemoteViewBinder.inflaterFor
import views.setVisible
import app.ui.binding.ItemRowBinding

class CompoundViewEmptyContentPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    private var pagerAdapter: PagerAdapter? = null
    private var recyclerAdapter: RecyclerView.Adapter<*>? = null
    /**
     * While false, data-change callbacks leave visibility untouched.
     */
    private var emptyActive = false
    private val pagerObserver = PagerDataObserver()
    private val recyclerObserver = RecyclerDataObserver()
    private val binding = ItemRowBinding.inflateMerged(inflaterFor(this), this)

    /**
     * A null iconRes keeps whatever image the view already shows, and a null listener sets no
     * click handler on the container.
     */
    fun bindRecyclerAdapter(adapter: RecyclerView.Adapter<*>, textRes: Int, iconRes: Int?, listener: View.OnClickListener?) {
        reset()
        binding.textView.setText(textRes)
        iconRes?.let { binding.imageView.setImageResource(it) }
        recyclerAdapter = adapter
        adapter.registerAdapterDataObserver(recyclerObserver)
        listener?.let { binding.container.setOnClickListener(it) }
    }

    fun bindPagerAdapter(adapter: PagerAdapter, textRes: Int, iconRes: Int, listener: View.OnClickListener?) {
        reset()
        binding.textView.setText(textRes)
        binding.imageView.setImageResource(iconRes)
        pagerAdapter = adapter
        adapter.registerDataSetObserver(pagerObserver)
        listener?.let { binding.container.setOnClickListener(it) }
    }

    /**
     * Applies the current count right away instead of waiting for the next change. For example, an
     * adapter with 0 items shows the panel at once, while one with 3 items hides it.
     */
    fun activate() {
        emptyActive = true
        pagerAdapter?.let { adapter -> setVisible(adapter.count == 0) }
        recyclerAdapter?.let { adapter -> setVisible(adapter.itemCount == 0) }
    }

    /**
     * Hides the panel only if an adapter is bound. With none bound, visibility is left as it is.
     */
    fun deactivate() {
        emptyActive = false
        pagerAdapter?.let {
            setVisible(false)
        }
        recyclerAdapter?.let {
            setVisible(false)
        }
    }

    /**
     * Unregisters the observer before dropping the reference, so the old adapter stops calling
     * into this view. emptyActive is not changed here, so a panel that was active stays active for
     * the next bound adapter.
     */
    fun reset() {
        pagerAdapter?.let {
            it.unregisterDataSetObserver(pagerObserver)
            pagerAdapter = null
        }
        recyclerAdapter?.let {
            it.unregisterAdapterDataObserver(recyclerObserver)
            recyclerAdapter = null
        }
        setVisible(false)
        setOnClickListener(null)
    }

    private inner class PagerDataObserver : DataSetObserver() {

        override fun onChanged() {
            if (emptyActive) {
                pagerAdapter?.let {
                    this@CompoundViewEmptyContentPanel.setVisible(it.count == 0)
                }
            }
        }
    }

    /**
     * Every finer-grained RecyclerView event goes to the same count check, since any insert,
     * removal or full change can alter whether the list is empty.
     */
    private inner class RecyclerDataObserver : RecyclerView.AdapterDataObserver() {

        override fun onChanged() {
            updateEmptyState()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            updateEmptyState()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            updateEmptyState()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            updateEmptyState()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            updateEmptyState()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            updateEmptyState()
        }

        private fun updateEmptyState() {
            if (emptyActive) {
                recyclerAdapter?.let {
                    this@CompoundViewEmptyContentPanel.setVisible(it.itemCount == 0)
                }
            }
        }
    }
}
