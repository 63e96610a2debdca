/*
 * Provides a base fragment that builds a presenter of type P when its view is created, keeps it
 * until the view is destroyed, and offers shared helpers for pull-to-refresh, dialogs, snackbars
 * and opening news items. onViewCreated calls createPresenter before anything else and then looks
 * up the swipe refresh layout, so both are available only between onViewCreated and onDestroyView.
 * onDestroyView clears the disposables, drops the refresh listener and snackbar, and disposes and
 * nulls the presenter. Services come from the injected AppDependencies. onResume and onPause
 * report view and impression analytics for the screen value.
 */
package activity

import android.app.Dialog
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.core.AppDependencies
import app.crash.ColorIds
import app.crash.DrawableIds
import app.crash.ResourceIds
import app.crash.ViewIds
import app.di.FeatureFlag
import app.market.AppComponent
import app.portfolio.AnalyticsEvent
import app.portfolio2.DebugFlag
import app.portfolio2.StringResource
import app.screens.PageAdapter
import app.ui.util.withTranslucentStatusFlag
import app.ui.util.FragmentUtils
import legal.LegalPageOpener
import io.reactivex.rxjava3.disposables.CompositeDisposable
import widget.styleSnackbar
import co.calderen.stocks.ui.screens.add_quote.AddActivity
import co.calderen.stocks.ui.screens.inAppBrowser.NativeNewsReaderActivity
import co.calderen.stocks.ui.screens.inAppBrowser.WebsiteActivity
import com.google.android.material.snackbar.Snackbar
import app.util.KoinComponent
import org.koin.core.component.inject
import theme.ThemeMode
import java.util.LinkedList

/**
 * P must be a Disposable because onDestroyView calls dispose on the presenter when the view goes
 * away.
 */
abstract class BaseStocksFragment<P : Disposable>(layout: Int) : Fragment(layout), KoinComponent {
    val viewModel: AppDependencies by inject()
    var swipeRefreshLayout: SwipeRefreshLayout? = null
        private set
    private var currentPresenter: P? = null
    /**
     * Throws a NullPointerException before onViewCreated and after onDestroyView; use
     * presenterIfAttached where the view may be gone.
     */
    val presenter: P
        get() = currentPresenter!!
    var pageAdapter: PageAdapter? = null
    /**
     * Compared with the parent ViewPager's currentItem in onResume, so a paged subclass must
     * override it with its own position.
     */
    open val pageIndex: Int = 0
    private var dialog: Dialog? = null
    private var snackbar: Snackbar? = null
    private var loadDisposables: io.reactivex.rxjava3.disposables.Disposable? = null
    val viewDisposables = CompositeDisposable()
    val resumeDisposables = CompositeDisposable()
    fun setupRefresh(listener: SwipeRefreshLayout.OnRefreshListener) {
        // Throws IllegalStateException if called before onViewCreated, after onDestroyView, or
        // when the layout has no ViewIds.swipeRefresh view.
        val layout = checkNotNull(swipeRefreshLayout)
        if (viewModel.legacyPrefs.getThemeMode(layout.context) == ThemeMode.Light) {
            layout.setColorSchemeResources(ColorIds.refreshColor)
        } else {
            layout.setColorSchemeResources(ColorIds.refreshColor)
        }
        layout.setOnRefreshListener {
            // The spinner is cleared before the listener runs while the fragment is added, so the listener
            // still gets every pull.
            if (isAdded) {
                layout.isRefreshing = false
            }
            listener.onRefresh()
        }
    }
    open fun isRefreshEnabled(): Boolean {
        return false
    }
    open val screen: AnalyticsEvent = AnalyticsEvent.None
    private val pendingQueue = LinkedList<Any>()
    /** Called as part of onViewCreated(View, Bundle)  */
    abstract fun createPresenter(root: View): P
    fun openNewsItem(item: AppComponent): Boolean {
        // Tries the routes in a fixed order: the web jump flag or debug flag opens the URL
        // directly; otherwise the native reader when the content is not blank; otherwise the
        // in-app web view; otherwise sharing. For example, with every flag off, the item is
        // shared.
        if (viewModel.featureFlags.isEnabled(FeatureFlag.ENABLE_NEWS_JUMP_TO_WEB_VIEW) || viewModel.debugFlags.isFlagSet(DebugFlag.NewsJumpToBrowser)) {
            return FragmentUtils.openUrlFromFragment(this, viewModel.sessionManager, item.url)
        }

        // open with the native reader when the item carries non-blank content
        var openWithNativeReader = item.content != null &&
            !TextUtils.isEmpty(item.content!!.trim { it <= ' ' }) &&
            viewModel.featureFlags.isEnabled(FeatureFlag.ENABLE_NATIVE_NEWS_BROWSER)
        if (openWithNativeReader) {
            val intent = Intent(context, NativeNewsReaderActivity::class.java)
            intent.putExtra("news_title", item.title)
            intent.putExtra("news_publisher", item.publisher)
            intent.putExtra("news_date_ticks", item.dateTicks)
            intent.putExtra("news_url", item.url)
            intent.putExtra("news_content", item.content)
            // If the reader activity cannot start, the result of sharing the item becomes the
            // return value.
            try {
                startActivity(intent)
            } catch (nfe: Throwable) {
                viewModel.sessionManager
                openWithNativeReader = shareNewsItem(item)
            }
            return openWithNativeReader
        }

        // open with embedded in-app browser experience
        if (viewModel.featureFlags.isEnabled(FeatureFlag.ENABLE_IN_APP_WEB_VIEW)) {
            val intent = Intent(context, WebsiteActivity::class.java)
            intent.putExtra("news_url", item.url)
            intent.putExtra("news_title", item.title)
            // Returns true only when the web view activity starts; a failure falls through to
            // sharing.
            try {
                startActivity(intent)
                return true
            } catch (nfe: Throwable) {
                viewModel.sessionManager
            }
            return shareNewsItem(item)
        }

        // finally, share the news item if we failed to open with other options available
        return shareNewsItem(item)
    }
    private fun shareNewsItem(item: AppComponent): Boolean {
        // Returns false without a context, which happens once the fragment is detached.
        val aCtx = context ?: return false
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, item.title)
        val shareLink = viewModel.featureFlags.getString(FeatureFlag.APP_SHARE_LINK)
        // The text is the URL, a blank line, and then the footer string formatted with the share
        // link inside parentheses.
        shareIntent.putExtra(Intent.EXTRA_TEXT, item.url + "\n\n(" + aCtx.getString(ResourceIds.news_share_footer, shareLink) + ")")
        // The share intent is wrapped as a PendingIntent and passed to LegalPageOpener together
        // with the share icon and title, and its result is returned.
        val shareLaunchIntent = PendingIntent.getActivity(aCtx, 0, shareIntent, 0.withTranslucentStatusFlag())
        val drawable = AppCompatResources.getDrawable(aCtx, DrawableIds.ic_action_share)
        val shareBmp = drawable?.toBitmap()
        val title = getString(ResourceIds.news_item_share)
        return LegalPageOpener.openUrl(aCtx, viewModel.sessionManager, viewModel.themeSettings, item.url, shareBmp, title, shareLaunchIntent)
    }
    private fun setPresenter(presenter: P) {
        this.currentPresenter = presenter
    }
    fun presenterIfAttached(): P? {
        return currentPresenter
    }
    fun showDialog(dialog: Dialog) {
        // Only one dialog is tracked: the previous one is dismissed before the new one is shown,
        // and onDestroy dismisses the last one.
        this.dialog?.dismiss()
        this.dialog = dialog
        dialog.show()
    }
    fun showSnackBarWithResId(
        view: View, msgResId: Int, duration: Int, actionTextId: Int = ResourceIds.lbl_Ok,
        onClickListener: View.OnClickListener = View.OnClickListener { },
    ) {
        showSnackBar(view, getString(msgResId), duration, actionTextId, onClickListener)
    }
    fun showSnackBar(
        view: View, msg: String, duration: Int, actionTextId: Int = ResourceIds.lbl_Ok,
        onClickListener: View.OnClickListener = View.OnClickListener { },
    ) {
        // One snackbar is reused. The first call creates and styles it on the given view, and
        // later calls only change its text and duration, so the view argument matters only on the
        // first call until onDestroyView clears the snackbar.
        val snackbar = snackbar
        if (snackbar == null) {
            this.snackbar = styleSnackbar(Snackbar.make(view, msg, duration), viewModel.themeSettings)
        } else {
            snackbar.setText(msg)
            snackbar.setDuration(duration)
        }
        val snackbar1 = this.snackbar
        // The action and listener are set again on each call, so an earlier listener is replaced.
        snackbar1?.setAction(actionTextId, onClickListener)
        snackbar1?.show()
    }
    override fun onDestroy() {
        super.onDestroy()
        pendingQueue.clear()
        dialog?.dismiss()
        dialog = null
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Subscriptions are released before the view references are dropped, so no callback
        // touches a destroyed view.
        loadDisposables?.let {
            it.dispose()
            loadDisposables = null
        }
        viewDisposables.clear()
        resumeDisposables.clear()
        swipeRefreshLayout?.setOnRefreshListener(null)
        swipeRefreshLayout = null
        snackbar = null

        // dispose of all UI related disposables
        currentPresenter?.dispose()
        currentPresenter = null
    }
    override fun onPause() {
        super.onPause()
        viewModel.networkState.trackImpression(screen)
    }

    override fun onResume() {
        super.onResume()
        view?.apply {
            val pager = (parent as? ViewPager)
            val index = pager?.currentItem
            // Tracks the view when the fragment is not inside a ViewPager, or when it is the
            // current page. For example, with pageIndex 0 and currentItem 2 nothing is tracked.
            if (pager == null || pageIndex == index) {
                viewModel.networkState.trackView(screen)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter is set before super so that subclass code running after
        // super.onViewCreated can use it.
        setPresenter(createPresenter(view))
        super.onViewCreated(view, savedInstanceState)
        swipeRefreshLayout = view.findViewById(ViewIds.swipeRefresh)
    }
    fun openAddPortfolio(id: String?) {
        val intent = Intent(context, AddActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("portfolio_id", id)
        // Request code 1 comes back through onActivityResult. CLEAR_TOP brings back an existing
        // add screen instead of stacking a new one.
        startActivityForResult(intent, 1)
    }
    fun showManualSortHint(sortType: StringResource?) {
        val context = context ?: return
        // Any other sort, including null, shows nothing.
        if (sortType == StringResource.generic_manualSort) {
            showDialog(AlertDialog.Builder(context)
                .setTitle(ResourceIds.manual_sort)
                .setMessage("To manually sort items, press-hold an item to enter the edit mode. Then press-hold on the item again and move it up/down the list.")
                .setPositiveButton(ResourceIds.lbl_Ok, null)
                .create())
        }
    }
}
