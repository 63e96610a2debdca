/*
 * Feeds a RecyclerView with news rows and ad slots built from FeedItem data. setItems filters the
 * list and resets ad assignments, and getItemViewType picks the row kind from each item's type.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder routes each row to the
 * news binder or the ad binder. Ads come from two pools, one per ad kind, which init prefills and
 * the obtain helpers refill on demand; each ad handed out is remembered per item, so a rebound
 * slot shows the same view. Context, activity and listener are held weakly, so binding and ad
 * creation quietly stop once any of them is gone.
 */
package app.news.feed

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.core.AppDependencies
import app.crash.AttrIds
import app.crash.LayoutIds
import app.crash.ViewIds
import app.market.AppComponent
import app.market.NewsItemMapper
import app.portfolio.FeedItem
import app.portfolio.FeedItem.FeedItemType
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import app.portfolio2.StringProvider
import app.records.upsert
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import app.theme.ThemeMode
import app.ui.banner.BannerWebView
import app.ui.banner.Clearable
import app.ui.banner.PanelFactory
import app.ui.util.ContextUtils
import java.lang.ref.WeakReference
import java.util.LinkedList
import kotlin.math.min

class ItemAdapter(
    private val settings: AppDependencies,
    private val imageLoader: Picasso,
    context: Context?,
    activity: Activity?,
    listener: TextVisitable,
    private val source: String,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Clearable {
    /**
     * Replaced wholesale by setItems; view types, bind positions and click handlers all index into
     * this list.
     */
    private var items: ArrayList<FeedItem> = ArrayList()
    /**
     * Spare ads not yet assigned to an item, one pool for Zenvaren slots and the next for
     * ZenvarenFull slots; the obtain helpers take from the head and create a new ad when the pool
     * is empty.
     */
    private val adPool = LinkedList<BannerWebView?>()
    private val fullAdPool = LinkedList<BannerWebView?>()
    /**
     * Ad already shown for each item, so rebinding the same item reuses its view instead of taking
     * another from a pool; setItems clears it.
     */
    private val attachedAds = HashMap<FeedItem, BannerWebView?>()

    /**
     * Weak references let the adapter outlive the screen without keeping it alive; every use
     * checks for null first.
     */
    private val contextRef: WeakReference<Context>
    private val activityRef: WeakReference<Activity?>
    private val listenerRef: WeakReference<TextVisitable?>

    init {
        this.contextRef = WeakReference(context)
        this.activityRef = WeakReference(activity)
        this.listenerRef = WeakReference(listener)

        // Pre-creates one ad of each kind only when the preference is on; a null from the factory
        // helpers, such as when the context or activity is gone, just leaves that pool empty.
        if (settings.userPrefs.isZenvarenEnabled()) {
                val ad = createAd()
                if (ad != null) {
                    adPool.add(ad)
                }
                val fullAd = createFullAd()
                if (fullAd != null) {
                    fullAdPool.add(fullAd)
                }
        }
    }

    companion object {
        /**
         * Holds the frame that bindAdViewHolder fills with a BannerWebView.
         */
        class AdSlotViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
            val container: FrameLayout = itemView!!.findViewById<FrameLayout>(ViewIds.adContainerId)
        }

        class NewsViewHolder(itemView: View?) : RecyclerView.ViewHolder(
            itemView!!
        ) {
            private val titleView: TextView
            private val imageView: ImageView
            private val subtitleView: TextView
            private val authorView: TextView

            init {
                this.titleView = itemView!!.findViewById<TextView>(ViewIds.titleId)
                this.imageView = itemView.findViewById<ImageView>(ViewIds.imageId)
                this.subtitleView = itemView.findViewById<TextView>(ViewIds.subtitleId)
                this.authorView = itemView.findViewById<TextView>(ViewIds.authorId)
            }

            /**
             * Fills one news row: title color by read state, an optional sized image, the summary,
             * the source line and the content description.
             */
            fun bind(
                context: Context,
                stringProvider: StringProvider,
                prefs: AppPreferences,
                item: FeedItem,
                theme: Resources.Theme,
                imageLoader: Picasso,
                source: String,
            ) {
                // Assumes every news item carries a payload; a null payload throws here.
                val news = item.payload!!.quote

                val typedValue = TypedValue()
                // Resolves a theme color attribute: an active item, which the click handler sets,
                // gets the read color, and any other item gets the unread one.
                theme.resolveAttribute(
                    if (news.isActive) AttrIds.readTitleColor else AttrIds.unreadTitleColor,
                    typedValue,
                    true
                )
                val titleColor = typedValue.data
                titleView.setTextColor(titleColor)

                // Images show only when the debug flag is set and the item has a URL; otherwise
                // the view is hidden.
                if (prefs.isFlagSet(DebugFlag.ShowNewsImages) && !TextUtils.isEmpty(news.imageUrl)) {
                    // Clears any picture left from a recycled row before the new load starts.
                    imageView.setImageDrawable(null)
                    val screenWidth = ContextUtils.getScreenWidth(context)
                    // Width is capped at three times the image width or a quarter of the screen,
                    // and height keeps the aspect ratio; for a 100x60 image on a 1080-pixel
                    // screen, width is min(300, 270) = 270 and height is 270 / 100 * 60 = 162.
                    val maxWidth = min(news.imageWidth * 3, screenWidth / 4)
                    val multiplier = news.imageHeight.toDouble()

                    imageView.getLayoutParams().height =
                        (maxWidth.toDouble() / news.imageWidth * multiplier).toInt()
                    imageView.getLayoutParams().width = maxWidth

                    val builder = imageLoader.load(news.imageUrl!!)

                    // Tagging with source groups the requests so they can be paused or resumed by
                    // tag; a failed load hides the image view.
                    builder.tag(source).into(imageView, object : Callback {
                        override fun onError(e: Exception) {
                            imageView.setVisibility(View.GONE)
                        }

                        override fun onSuccess() {
                        }
                    })

                    imageView.setVisibility(View.VISIBLE)
                } else {
                    imageView.setVisibility(View.GONE)
                }
                titleView.setText(news.title)

                // The subtitle appears only for a non-empty summary.
                if (!TextUtils.isEmpty(news.summary)) {
                    subtitleView.setVisibility(View.VISIBLE)
                    subtitleView.setText(news.summary)
                } else {
                    subtitleView.setVisibility(View.GONE)
                }

                val author = NewsItemMapper.buildSourceLine(news, stringProvider)
                if (!TextUtils.isEmpty(author)) {
                    authorView.setText(author)
                }

                itemView.setContentDescription(news.title)
            }
        }
    }

    /**
     * Does nothing if the context or listener has been collected; otherwise dispatches on the view
     * type, and any other type is left unbound.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val context = contextRef.get() ?: return
        val view = listenerRef.get() ?: return

        val viewType = getItemViewType(position)
        val item = items.get(position)

        if (viewType == FeedItemType.NewsItem.viewType) {
            bindNewsViewHolder(context, view, viewHolder, position, item, viewType)
        } else if (viewType == FeedItemType.Zenvaren.viewType || viewType == FeedItemType.ZenvarenFull.viewType) {
            bindAdViewHolder(context, view, viewHolder, position, item, viewType)
        }
    }

    private fun bindNewsViewHolder(
        context: Context?,
        listener: TextVisitable,
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
        item: FeedItem,
        viewType: Int,
    ) {
        // The cast holds because onCreateViewHolder builds a NewsViewHolder for this view type.
        val holder = viewHolder as NewsViewHolder
        holder.bind(
            context!!, settings.remoteConfig, settings.debugFlags, item,
            context.getTheme(), imageLoader, source
        )

        val payload = item.payload

        var text: AppComponent? = null
        if (payload != null) {
            text = payload.quote
        }

        val finalText = text
        // Looks the item up again at click time, since removals may have shifted its position;
        // marking it active and notifying the change redraws the title in the read color before
        // the listener is told.
        holder.itemView.setOnClickListener { v: View? ->
            val pos = items.indexOf(item)
            finalText!!.isActive = true
            upsert(settings.navigator, finalText.description, finalText.title)
            this@ItemAdapter.notifyItemChanged(pos)
            listener.onItemClicked(finalText, pos)
        }

        // Long clicks pass the item and its current index to the listener, and the listener's
        // result is returned as the consumed flag.
        holder.itemView.setOnLongClickListener { v: View? ->
            val index = items.indexOf(item)
            listener.onItemLongClicked(finalText!!, index)
        }
    }

    private fun bindAdViewHolder(
        context: Context,
        listener: TextVisitable,
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
        item: FeedItem,
        viewType: Int,
    ) {
        val adSlotViewHolder = viewHolder as AdSlotViewHolder
        val container = adSlotViewHolder.container

        // Empties the recycled container so that only one ad view sits in it.
        var view = container.children.firstOrNull()

        if (view != null) {
            container.removeAllViews()
        }

        // A view can have only one parent, so an ad remembered for this item is detached from
        // wherever it was last shown before it is added here.
        view = attachedAds.get(item)
        if (view != null) {
            if (view.getParent() != null) {
                (view.getParent() as ViewGroup?)!!.removeView(view)
            }
        } else {
            // Avoid trying to attach one ad on more than one item...
            if (viewType == FeedItemType.Zenvaren.viewType) {
                    view = obtainAd()

                    if (view != null) {
                        attachedAds.put(item, view)
                    }
            } else if (viewType == FeedItemType.ZenvarenFull.viewType) {
                    view = obtainFullAd()

                    if (view != null) {
                        attachedAds.put(item, view)
                    }
            }
        }

        // With no ad available, the listener gets the position so it can react to the empty slot.
        if (view == null) {
            listener.onAdMissing(position)
        } else {
            container.addView(view)
            // In Black theme mode the card behind the ad is painted black.
            if (
                ThemeMode.Black == settings.legacyPrefs.getThemeMode(context)
            ) {
                (adSlotViewHolder.itemView.findViewById<View?>(ViewIds.adCardId) as CardView).setCardBackgroundColor(
                    Color.BLACK
                )
            }
        }
    }

    /**
     * Inflates the news layout or the ad-slot layout by view type; both ad kinds share one layout,
     * and any other type throws IllegalArgumentException.
     */
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == FeedItemType.NewsItem.viewType) {
            val view = LayoutInflater.from(parent.getContext()).inflate(
                LayoutIds.newsItemLayout,
                parent, false
            )
            return NewsViewHolder(view)
        }

        if (viewType == FeedItemType.Zenvaren.viewType ||
            viewType == FeedItemType.ZenvarenFull.viewType
        ) {
            val view = LayoutInflater.from(parent.getContext()).inflate(
                LayoutIds.adSlotLayout,
                parent, false
            )

            return AdSlotViewHolder(view)
        }

        throw IllegalArgumentException()
    }

    /**
     * Drops the item-to-ad mapping so later binds take fresh ads from the pools.
     */
    fun clearAttachedAds() {
        attachedAds.clear()
    }

    /**
     * Calls loadBanner on every ad currently attached to an item.
     */
    fun disposeAds() {
            for (ead in attachedAds.values) {
                ead!!.loadBanner()
            }
    }

    /**
     * Empties both spare ad pools; ads already attached to items stay in the mapping.
     */
    override fun clear2() {
        adPool.clear()
        fullAdPool.clear()
    }

    /**
     * Ignores positions at or past the end; otherwise removes the row and animates its removal.
     */
    fun removeItem(position: Int) {
        if (position < items.size) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * News items are always kept; any other type is kept only while the ad preference is on, so
     * [news, ad, news] becomes [news, news] when it is off. The list must not be null.
     */
    fun setItems(newsList: MutableList<FeedItem>?) {
        val filtered = ArrayList<FeedItem>()
        clearAttachedAds()
        for (item in newsList!!) {
            if (item.type !== FeedItemType.NewsItem) {
                if (settings.userPrefs.isZenvarenEnabled()) {
                    filtered.add(item)
                }

                continue
            }

            filtered.add(item)
        }

        items = filtered
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Returns the viewType of the item's FeedItemType, which both onCreateViewHolder and
     * onBindViewHolder compare against.
     */
    public override fun getItemViewType(position: Int): Int {
        return items.get(position).type.viewType
    }

    /**
     * Returns null when either the context or the activity has been collected; the adapter itself
     * is passed to the factory as its Clearable.
     */
    private fun createAd(): BannerWebView? {
        val context = contextRef.get()
        if (context != null) {
            val activity = activityRef.get()
            if (activity != null) return PanelFactory.createPrimaryPanel(
                context,
                settings.sessionManager,
                activity,
                settings.featureFlags,
                settings.legacyPrefs,
                this
            )
        }

        return null
    }

    private fun createFullAd(): BannerWebView? {
        val context = contextRef.get()
        if (context != null) {
            val activity = activityRef.get()
            if (activity != null) return PanelFactory.createSecondaryPanel(
                context,
                settings.sessionManager,
                activity,
                settings.featureFlags,
                settings.legacyPrefs,
                this
            )
        }

        return null
    }

    /**
     * LinkedList.poll returns null on an empty pool, which falls back to creating a new ad; that
     * ad may itself be null.
     */
    private fun obtainAd(): BannerWebView? {
        var ad = adPool.poll()
        if (ad == null) {
            ad = createAd()
        }

        return ad
    }

    /**
     * Works like obtainAd, but draws on the ZenvarenFull pool.
     */
    private fun obtainFullAd(): BannerWebView? {
        var ad = fullAdPool.poll()
        if (ad == null) {
            ad = createFullAd()
        }

        return ad
    }

}
