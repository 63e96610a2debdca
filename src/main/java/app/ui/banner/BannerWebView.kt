/*
 * A WebView that shows a banner by loading generated HTML around an iframe. The iframe's URL and
 * height come from remote config for CustomListBanner, or from the BannerType otherwise, chosen by
 * the stored theme mode. bind must run once before loadBanner can do anything. It stores the
 * configuration, installs BannerWebViewClient with this view as Listener, sets view flags and
 * starts the first load.
 */
package app.ui.banner

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import ads.banner.BannerType
import app.di.FeatureFlag
import app.di.RemoteConfig
import app.prefs.LegacyPrefs
import app.screens.bind
import java.lang.ref.WeakReference
import logging.AppLogger
import app.util.KoinComponent
import org.koin.core.component.inject
import theme.ThemeMode

class BannerWebView : WebView, KoinComponent, BannerWebViewClient.Listener {
  private val logger: AppLogger by inject()
  private lateinit var adConfig: LegacyPrefs
  private lateinit var remoteConfig: RemoteConfig
  /**
   * Held weakly so the view does not keep its host alive; the same reference is handed to the
   * client.
   */
  private var listenerRef: WeakReference<Clearable>? = null
  private var containerWidth: Int? = null
  private var initialized = false
  /**
   * Guards against overlapping loads: loadBanner clears it and only onLoadFailed sets it back, so
   * later calls return early until a failure.
   */
  private var ready = true
  private lateinit var bannerType: BannerType


  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
      : super(context, attrs, defStyleAttr)

  fun loadBanner() {
    if (!initialized) {
      // only resolves the injected logger
      logger
      return
    }
    if (!ready) {
      return
    }
    val bannerType = bannerType
    val remoteConfig = remoteConfig
    ready = false

    val url: String
    val height: Int
    if (bannerType == BannerType.CustomListBanner) {

      // Any theme mode other than these three throws, and the exception propagates out through
      // bind to its caller.
      val webUrl = when (adConfig.getThemeMode(context)) {
        ThemeMode.Dark -> remoteConfig.getString(FeatureFlag.ZENVAREN_LIST_BANNER_DARK)
        ThemeMode.Light -> remoteConfig.getString(FeatureFlag.ZENVAREN_LIST_BANNER_LIGHT)
        ThemeMode.Black -> remoteConfig.getString(FeatureFlag.ZENVAREN_LIST_BANNER_BLACK)
        else -> throw UnsupportedOperationException()
      }
      url = webUrl
      height = remoteConfig.getInt(FeatureFlag.ZENVAREN_LIST_BANNER_HEIGHT)
    } else {
      val webUrl = when (adConfig.getThemeMode(context)) {
        ThemeMode.Dark -> bannerType.urlDarkTheme
        ThemeMode.Light -> bannerType.urlLightTheme
        ThemeMode.Black -> bannerType.urlBlackTheme
        else -> throw UnsupportedOperationException()
      }
      url = webUrl
      height = bannerType.preferredHeight
    }
    val html =
    "<html><head><title>.</title><style>body,html,iframe{margin:0;padding:0;width=\"${containerWidth}\"; height:\"${height}\"px;}</style></head><body><iframe width=\"100%%\" height=\"$height\" " +
            "src=\"$url\" frameborder=\"0\";></iframe></body></html>"

    loadData(html,"text/html","utf-8")
  }

  override fun onExternalLinkOpened() {
  }

  fun bind(
    adConfig: LegacyPrefs,
    remoteConfig: RemoteConfig,
    containerWidth: Int,
    bannerType: BannerType,
    callback: Clearable,
  ) {
    // Only the first bind takes effect; later calls keep the earlier configuration.
    if (initialized) {
      return
    }
    bind(remoteConfig)
    this.listenerRef = WeakReference(callback)
    this.adConfig = adConfig
    this.remoteConfig = remoteConfig
    this.containerWidth = containerWidth
    this.bannerType = bannerType
    // The client reports errors back to this view, and render losses straight to the weakly held
    // callback.
    webViewClient = BannerWebViewClient(logger, this, listenerRef!!)
    with(settings) {
      textZoom = 100
      builtInZoomControls = false
    }
    setBackgroundColor(Color.TRANSPARENT)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // The integer focusable setter exists only from API 26.
      focusable = View.NOT_FOCUSABLE
    }
    isFocusableInTouchMode = false
    isVerticalScrollBarEnabled = false
    isHorizontalScrollBarEnabled = false
    initialized = true
    loadBanner()
  }

  /**
   * Reopens loading and asks the host, if it is still alive, to recreate the banner.
   */
  override fun onLoadFailed() {
    ready = true
    listenerRef?.get()?.clear2()
  }
}
