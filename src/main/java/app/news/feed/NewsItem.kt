/*
 * Defines the card row for one news entry and the diff rules used when the feed list is rebuilt.
 * Binding fills the title, an optional thumbnail, the caption and the subtitle from the row state;
 * the thumbnail loads through Picasso and is hidden if loading fails. The companion's feed-wide
 * callback sends each pair of rows to the callback for their shared type, so news rows compare by
 * quote and ad rows by ZenvarenItem's own rules.
 */
package app.news.feed

import ads.ZenvarenItem
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import app.portfolio.NewsRowState
import app.portfolio2.AppPreferences
import adapter.DiffCallback
import app.adapter.BindingAdapter
import views.setVisible
import app.ui.binding.CardItemBinding
import app.ui.support.ThemeManager
import app.ui.support.ColorResolver
import com.mikepenz.fastadapter.GenericItem
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

/**
 * The row state is fixed at construction, so showing changed content means building a new item.
 */
class NewsItem(
    private val context: Context,
    private val appearance: AppPreferences,
    private val colorScheme: ThemeManager,
    private val itemId: Long,
    private val news: NewsRowState,
    private val theme: Resources.Theme,
    private val imageLoader: Picasso
) : BindingAdapter<CardItemBinding>() {

    fun getNews(): NewsRowState {
        return this.news
    }

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): CardItemBinding {
        return CardItemBinding.inflate(inflater, parent, false)
    }

    override fun onBindView(binding: CardItemBinding, payloads: List<Any>) {
        val event = this.news
        // The row state's color is resolved against the theme manager instead of a fixed resource.
        binding.titleLabel.setTextColor(ColorResolver.resolveColor(event.getColor(), colorScheme))
        val iconImage = event.getImage()
        if (iconImage != null) {
            // Cleared first so a recycled view does not show the previous row's image while the
            // new one loads, and sized to the thumbnail up front so the row height stays put when
            // the image arrives.
            binding.iconImage.setImageDrawable(null)
            binding.iconImage.getLayoutParams().height = iconImage.thumbnailHeight
            binding.iconImage.getLayoutParams().width = iconImage.thumbnailWidth
            // The tag groups these requests so Picasso can pause or cancel them together.
            imageLoader.load(iconImage.thumbnailUrl).tag("MarketNewsASF").into(binding.iconImage, ImageLoadCallback(binding))
            // 0 and 8 are View.VISIBLE and View.GONE.
            binding.iconImage.setVisibility(0)
        } else {
            binding.iconImage.setVisibility(8)
        }
        binding.titleLabel.setText(event.getTitle())
        // The caption shows the image URL only when the row has an image; the subtitle label
        // follows hasSubtitle in the same way.
        binding.captionLabel.setVisible(event.hasImage())
        event.hasImage()
        binding.captionLabel.setText(event.getImageUrl())
        binding.valueLabel.setVisible(event.hasSubtitle())
        event.hasSubtitle()
        binding.valueLabel.setText(event.getSubtitle())
        binding.cardView.setContentDescription(event.getTitle())
    }

    /**
     * Reads always return itemId and writes are ignored, so the adapter and the diff always see
     * the id given at construction.
     */
    override var identifier: Long
        get() = itemId
        set(id) {}

    /**
     * Every news card shares view type 0, so their views are recycled among each other.
     */
    override val type: Int = 0

    companion object {
        // Compares mixed feed rows by delegating to the callback of their own item type.
        val feedDiffCallback: DiffCallback<GenericItem> = object : DiffCallback<GenericItem> {
            override fun areItemsTheSame(equal: GenericItem, newItem: GenericItem): Boolean {
                return isSameItem(equal, newItem)
            }

            override fun areContentsTheSame(equal: GenericItem, newItem: GenericItem): Boolean {
                return isSameContent(equal, newItem)
            }

            // A null payload means changed rows are rebound in full.
            override fun getChangePayload(oldItem: GenericItem, oldPosition: Int, newItem: GenericItem, newPosition: Int): Any? {
                return null
            }

            private fun isSameItem(equal: GenericItem, newItem: GenericItem): Boolean {
                val callback: DiffCallback<*>
                // A news row paired with an ad row, or with any other type, is never the same
                // item, so the diff records a removal and an insertion.
                if (equal !is NewsItem || newItem !is NewsItem) {
                    if (equal !is ZenvarenItem || newItem !is ZenvarenItem) {
                        return false
                    }
                    callback = ZenvarenItem.diffCallback
                } else {
                    callback = itemDiffCallback
                }
                // The cast holds because both items were just checked to be of the type the chosen
                // callback expects.
                @Suppress("UNCHECKED_CAST")
                return (callback as DiffCallback<GenericItem>).areItemsTheSame(equal, newItem)
            }

            private fun isSameContent(equal: GenericItem, newItem: GenericItem): Boolean {
                val callback: DiffCallback<*>
                if (equal !is NewsItem || newItem !is NewsItem) {
                    if (equal !is ZenvarenItem || newItem !is ZenvarenItem) {
                        return false
                    }
                    callback = ZenvarenItem.diffCallback
                } else {
                    callback = itemDiffCallback
                }
                @Suppress("UNCHECKED_CAST")
                return (callback as DiffCallback<GenericItem>).areContentsTheSame(equal, newItem)
            }
        }

        val itemDiffCallback: DiffCallback<NewsItem> = object : DiffCallback<NewsItem> {
            override fun areItemsTheSame(equal: NewsItem, newItem: NewsItem): Boolean {
                return isSameItem(equal, newItem)
            }

            override fun areContentsTheSame(equal: NewsItem, newItem: NewsItem): Boolean {
                return isSameContent(equal, newItem)
            }

            override fun getChangePayload(oldItem: NewsItem, oldPosition: Int, newItem: NewsItem, newPosition: Int): Any? {
                return null
            }

            private fun isSameItem(newItem: NewsItem, other: NewsItem): Boolean {
                // Identity is the quote id: two rows with the same quote id but different titles
                // count as the same item.
                return newItem.getNews().getQuote().id == other.getNews().getQuote().id
            }

            private fun isSameContent(equal: NewsItem, newItem: NewsItem): Boolean {
                val equalQuote = equal.getNews().getQuote()
                val newQuote = newItem.getNews().getQuote()
                // Only symbol, exchange and name are compared, so rows that match on these three
                // are treated as unchanged and are not rebound.
                return equalQuote.symbol == newQuote.symbol && equalQuote.exchange == newQuote.exchange && equalQuote.name == newQuote.name
            }
        }
    }

    /**
     * Only failure is handled: the icon was made visible before loading started and is hidden
     * again if the image cannot be loaded.
     */
    class ImageLoadCallback(private val binding: CardItemBinding) : Callback {
        override fun onError(cause: Exception) {
            binding.iconImage.setVisibility(8)
        }

        override fun onSuccess() {
        }
    }
}
