/*
 * Shows a web banner inside a card and keeps it fresh while the fragment is on screen.
 * onCreateView builds the binding and the banner view and wires the close image by remote flag.
 * onResume starts a refresh loop that reloads the banner or hides the card depending on
 * refreshController, and onPause cancels it. When the banner reports a failure through clear2, it
 * is rebuilt after a configured delay, or on the next resume when not shown.
 */
package app.ui.banner

import ads.banner.BannerType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import app.di.FeatureFlag
import app.di.RemoteConfig
import app.network.CallDispatcher
import app.portfolio.FeatureGate
import app.prefs.LegacyPrefs
import views.setVisible
import app.ui.binding.CardImageBinding
import app.ui.util.dpToPx
import app.ui.util.ClipboardUtils
import com.soywiz.klock.DateTime
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import logging.AppLogger
import app.util.KoinComponent
import org.koin.core.component.inject

class BannerFragment : Fragment(), Clearable, KoinComponent {
  companion object {
    class BindingHolder(val binding: CardImageBinding)
  }

  val refreshController: FeatureGate by inject()
  val remoteConfig: RemoteConfig by inject()
  val themeSettings: LegacyPrefs by inject()

  val logger: AppLogger by inject()

  /**
   * Holds the refresh loop and any pending recreate timer; clear() cancels both but keeps the
   * composite usable for later adds.
   */
  private var disposables = CompositeDisposable()

  private var bindingHolder: BindingHolder? = null

  private var webView: BannerWebView? = null

  /**
   * Epoch milliseconds of the last reload, so a pause does not restart the full interval.
   */
  private var lastRefreshTime = 0L

  private var binding: CardImageBinding? = null
  /**
   * Set by clear2 when the fragment is not both visible and resumed; onResume consumes it.
   */
  private var pendingReload = false


  private fun hideBannerCard() {
    disposables.clear()
    bindingHolder?.binding?.cardView?.setVisible(false)
  }

  private fun dismissBanner() {
    refreshController.refresh()
    hideBannerCard()
  }

  private fun loadBannerView() {
    // Removes and destroys the previous view first so only one banner sits in the frame layout.
    webView?.let {
      binding?.frameLayout?.removeView(it)
      it.destroy()
    }
    webView = null // for recreated banner
    val context = context ?: return
    val activity = activity ?: return
    val point = ClipboardUtils.getDisplaySize(activity)
    val width = point.x

    try {
      val webView = BannerWebView(context)
      // Passing this fragment as the Clearable routes load failures back into clear2.
      webView.bind(themeSettings, remoteConfig, width, BannerType.CustomListBanner, this)

      val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      // Leaves 20 dp at the end when the close image is shown; this is keyed on the same flag as
      // in onCreateView.
      params.marginEnd = if (remoteConfig.isEnabled(FeatureFlag.ENABLE_ZENVAREN_BANNER_HIDE)) dpToPx(20) else 0
      params.addRule(RelativeLayout.CENTER_HORIZONTAL)
      webView.layoutParams = params
      webView.visibility = View.VISIBLE

      this.webView = webView
      this.binding?.frameLayout?.addView(webView)
    } catch (th: Throwable) {
      // only resolves the injected logger
      logger
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = CardImageBinding.inflate(inflater, container, false)
    val view = binding!!.root
    bindingHolder = BindingHolder(binding!!)

    loadBannerView()

    lastRefreshTime = DateTime.nowUnixLong()

    binding!!.imageView.run {
      if (remoteConfig.isEnabled(FeatureFlag.ENABLE_ZENVAREN_BANNER_HIDE)) {
        this.setOnClickListener { dismissBanner() }
        this.setVisible(true)
      } else this.setVisible(false)
    }
    return view
  }

  override fun onDestroyView() {
    super.onDestroyView()
    webView?.destroy()
    webView = null
    binding = null
  }

  // Recreates the banner after a delay, or on the next resume when the fragment is not shown
  override fun clear2() {
    if (isVisible && isResumed) {
      val observable = Observable.timer(
        remoteConfig.getLong(FeatureFlag.ZENVAREN_WEB_RECREATE_SECONDS),
        TimeUnit.SECONDS,
        Schedulers.computation()
      ).observeOn(AndroidSchedulers.mainThread())
      val disposable = observable.subscribe(
        {
          // The state can change during the delay, so it is checked again before rebuilding.
          if (isVisible && isResumed) {
            loadBannerView()
          }
        }
      )
      CallDispatcher.dispatch(disposable, disposables)
    } else {
      pendingReload = true
    }
  }

  override fun onPause() {
    super.onPause()
    disposables.clear()
  }

  override fun onResume() {
    super.onResume()
    if (pendingReload) {
      pendingReload = false
      loadBannerView()
    }
    // This runs on every resume because onPause cancelled the previous loop.
    scheduleRefresh()
  }

  private fun scheduleRefresh() {
    val interval = remoteConfig.getLong(FeatureFlag.ZENVAREN_ADS_REFRESH_SECONDS) * 1000
    // The first tick comes after what is left of the interval, clamped between 5 s and one full
    // interval. For example, a 60 s interval with 45 000 ms elapsed gives 15 000 ms, while 58 000
    // ms elapsed gives 2 000, raised to 5 000.
    val delay = maxOf(minOf(interval - (DateTime.nowUnixLong() - lastRefreshTime), interval), 5000L)
    val observable = Observable.concat(
      // first refresh after the rest of the current interval
      Observable.timer(delay, TimeUnit.MILLISECONDS),
      Observable.interval(interval, TimeUnit.MILLISECONDS)
    )
    val refreshDisposable = observable
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnNext {
        logger
        // When inactive, the card is hidden but the loop keeps ticking, so it can reappear later.
        if (refreshController.isActive()) {
          bindingHolder?.binding?.cardView?.setVisible(true)
          lastRefreshTime = DateTime.nowUnixLong()
          webView?.reload()
        } else {
          bindingHolder?.binding?.cardView?.setVisible(false)
        }
      }
      .subscribe()

    CallDispatcher.dispatch(refreshDisposable, disposables)
  }
}
