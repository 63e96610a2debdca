/*
 * Inflates the given layout, finds its RecyclerView by ViewIds.recyclerView, and wires it to a
 * vertical LinearLayoutManager and to a FastAdapter over itemAdapter. Callers fill the list by
 * adding items to itemAdapter; adapter() exposes the wrapping FastAdapter.
 */
package app.list

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.crash.ViewIds
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.ItemAdapter

/** The hidden-publisher screen: one list of the publishers' names. */
class FilterNewsBinding(activity: Activity, layout: Int) : ViewBinding {
    /**
     * Inflated with a null parent, so the layout's root params apply only once the view is
     * attached somewhere.
     */
    private val rootView: View = activity.layoutInflater.inflate(layout, null)
    val itemAdapter = ItemAdapter<GenericItem>()
    private val fastAdapter = FastAdapter.with(itemAdapter)

    init {
        val list = rootView.findViewById<RecyclerView>(ViewIds.recyclerView)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = fastAdapter
    }

    fun adapter(): FastAdapter<GenericItem> = fastAdapter

    override fun getRoot(): View = rootView
}
