package app.news.feed

import ads.ZenvarenItem
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import app.portfolio.NewsRowState
import app.portfolio2.AppPreferences
import app.screens.setVisible
import app.ui.binding.CardItemBinding
import app.ui.support.ThemeManager
import app.ui.support.resolveColor
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class NewsItem(
    private val context: Context,
    private val appearance: AppPreferences,
    private val colorScheme: ThemeManager,
    private val itemId: Long,
    private val news: NewsRowState,
    private val theme: Resources.Theme,
    private val imageLoader: Picasso
) : th.a_2<CardItemBinding>(), vh.a_2 {
    private var selected = false

    fun getNews(): NewsRowState {
        return this.news
    }

    override fun u(inflater: LayoutInflater, parent: ViewGroup): CardItemBinding {
        return CardItemBinding.inflate(inflater, parent, false)
    }

    override fun t(binding: CardItemBinding, state: List<Any>) {
        val event = this.news
        // Colour is resolved against the current theme manager on every bind, so theme changes
        // apply on rebind.
        binding.titleLabel.setTextColor(event.getColor().resolveColor(colorScheme))
        val iconImage = event.getImage()
        if (iconImage != null) {
            // Cleared first so a recycled row does not show the previous article's thumbnail while
            // the new one loads.
            binding.iconImage.setImageDrawable(null)
            // The view is sized to the thumbnail before loading, keeping row height fixed while
            // the image arrives.
            binding.iconImage.getLayoutParams().height = iconImage.getThumbnailHeight()
            binding.iconImage.getLayoutParams().width = iconImage.getThumbnailWidth()
            // All loads share one tag, so they can be paused or cancelled as a group.
            imageLoader.load(iconImage.getThumbnailUrl()).tag("MarketNewsASF").into(binding.iconImage, ImageLoadCallback(binding))
            // 0 and 8 are View.VISIBLE and View.GONE.
            binding.iconImage.setVisibility(0)
        } else {
            binding.iconImage.setVisibility(8)
        }
        binding.titleLabel.setText(event.getTitle())
        binding.captionLabel.setVisible(event.getHasImage())
        event.getHasImage()
        binding.captionLabel.setText(event.getImageUrl())
        binding.valueLabel.setVisible(event.getHasSubtitle())
        event.getHasSubtitle()
        binding.valueLabel.setText(event.getSubtitle())
        binding.cardView.setContentDescription(event.getTitle())
    }

    override fun e(): Long {
        return itemId
    }

    /**
     * Ids are fixed at construction from the feed timestamp, so attempts to set one are ignored.
     */
    override fun j(id: Long) {
    }

    override fun getType(): Int {
        // Every news row reports view type 0.
        return 0
    }

    override fun i(): Boolean {
        return this.selected
    }

    companion object {
        // Compares mixed feed rows by delegating to the callback of their own item type.
        val feedDiffCallback: uh.a_2<rh.i_2> = object : uh.a_2<rh.i_2> {
            override fun a(equal: rh.i_2, newItem: rh.i_2): Boolean {
                return isSameItem(equal, newItem)
            }

            override fun b(equal: rh.i_2, newItem: rh.i_2): Boolean {
                return isSameContent(equal, newItem)
            }

            override fun c(oldItem: rh.i_2, oldPosition: Int, newItem: rh.i_2, newPosition: Int): Any? {
                // No change payload is produced, so changed rows rebind fully.
                return null
            }

            private fun isSameItem(equal: rh.i_2, newItem: rh.i_2): Boolean {
                val callback: uh.a_2<*>
                if (equal !is NewsItem || newItem !is NewsItem) {
                    if (equal !is ZenvarenItem || newItem !is ZenvarenItem) {
                        return false
                    }
                    callback = ZenvarenItem.diffCallback
                } else {
                    callback = itemDiffCallback
                }
                @Suppress("UNCHECKED_CAST")
                return (callback as uh.a_2<rh.i_2>).a(equal, newItem)
            }

            private fun isSameContent(equal: rh.i_2, newItem: rh.i_2): Boolean {
                val callback: uh.a_2<*>
                if (equal !is NewsItem || newItem !is NewsItem) {
                    if (equal !is ZenvarenItem || newItem !is ZenvarenItem) {
                        return false
                    }
                    callback = ZenvarenItem.diffCallback
                } else {
                    callback = itemDiffCallback
                }
                @Suppress("UNCHECKED_CAST")
                return (callback as uh.a_2<rh.i_2>).b(equal, newItem)
            }
        }

        val itemDiffCallback: uh.a_2<NewsItem> = object : uh.a_2<NewsItem> {
            override fun a(equal: NewsItem, newItem: NewsItem): Boolean {
                return isSameItem(equal, newItem)
            }

            override fun b(equal: NewsItem, newItem: NewsItem): Boolean {
                return isSameContent(equal, newItem)
            }

            override fun c(oldItem: NewsItem, oldPosition: Int, newItem: NewsItem, newPosition: Int): Any? {
                return null
            }

            private fun isSameItem(newItem: NewsItem, other: NewsItem): Boolean {
                // Identity is the quote id alone; two rows for the same quote count as one item
                // even with different timestamps.
                return newItem.getNews().getQuote().getId() == other.getNews().getQuote().getId()
            }

            private fun isSameContent(equal: NewsItem, newItem: NewsItem): Boolean {
                val equalQuote = equal.getNews().getQuote()
                val newQuote = newItem.getNews().getQuote()
                // Content equality checks only symbol, exchange and name; title, image or subtitle
                // changes alone will not rebind the row.
                return equalQuote.getSymbol() == newQuote.getSymbol() && equalQuote.getExchange() == newQuote.getExchange() && equalQuote.getName() == newQuote.getName()
            }
        }
    }

    class ImageLoadCallback(private val binding: CardItemBinding) : Callback {
        /**
         * A failed thumbnail load hides the image instead of leaving an empty gap.
         */
        override fun onError(cause: Exception) {
            binding.iconImage.setVisibility(8)
        }

        override fun onSuccess() {
        }
    }
}
