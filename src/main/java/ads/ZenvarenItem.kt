package ads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import adapter.DiffCallback
import app.adapter.BindingAdapter
import app.core.AppDependencies
import app.portfolio.FeedItem
import app.ui.binding.CardFrameBinding
import java.lang.ref.WeakReference

/**
 * The ad row of the news feed: its ad view comes from the small or the full getter (by type) on
 * first bind and stays in the cache under the row's id, so a rebind shows the same ad. No ad view
 * (ads off, or the screen gone) leaves the row's frame empty.
 */
class ZenvarenItem(
    private val settings: AppDependencies,
    private val id: Long,
    private val item: FeedItem,
    private val cache: HashMap<Any, Any>,
    private val feedType: FeedItem.FeedItemType,
    private val adGetter: WeakReference<() -> Any?>,
    private val fullAdGetter: WeakReference<() -> Any?>,
) : BindingAdapter<CardFrameBinding>() {

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): CardFrameBinding =
        CardFrameBinding.inflate(inflater, parent, false)

    override fun onBindView(binding: CardFrameBinding, payloads: List<Any>) {
        val getter = if (feedType == FeedItem.FeedItemType.ZenvarenFull) fullAdGetter else adGetter
        val ad = cache[id] ?: getter.get()?.invoke()?.also { cache[id] = it }
        binding.frameLayout.removeAllViews()
        if (ad is View) {
            (ad.parent as? ViewGroup)?.removeView(ad)
            binding.frameLayout.addView(ad)
        }
    }

    override fun onRecycleView(binding: CardFrameBinding) {
        binding.frameLayout.removeAllViews()
    }

    override var identifier: Long
        get() = id
        set(value) {}

    override val type: Int = feedType.ordinal + 1

    companion object {
        val diffCallback: DiffCallback<ZenvarenItem> = object : DiffCallback<ZenvarenItem> {
            override fun areItemsTheSame(oldItem: ZenvarenItem, newItem: ZenvarenItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: ZenvarenItem, newItem: ZenvarenItem) = oldItem.feedType == newItem.feedType
            override fun getChangePayload(oldItem: ZenvarenItem, oldItemPos: Int, newItem: ZenvarenItem, newItemPos: Int): Any? = null
        }
    }
}
