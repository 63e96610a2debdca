/*
 * Shows one AdMob banner inside a frame of the host screen and keeps reloading it. onCreateView
 * builds the AdView for the remote-configured banner type and keeps it in an AdHolder. onStart
 * issues the first load through requestAd, and a failed load schedules another requestAd after a
 * remotely configured delay. Load and retry jobs share one CompositeDisposable that onStop and
 * onDestroyView clear, so a stopped screen cancels pending retries and the next onStart begins
 * afresh. The banner stays hidden until a load succeeds, and onDestroyView detaches and destroys
 * it.
 */
package ads

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import ads.banner.AdType
import app.di.bannerType
import app.di.resolveBannerUnit
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import views.setVisible
import app.di.FeatureFlag
import app.di.RemoteConfig
import app.logging.AppLogger
import app.network.CallDispatcher
import app.portfolio.FeatureGate
import app.portfolio6.AdPlacement
import app.prefs.LegacyPrefs
import app.screens.RemoteViewBinder
import app.ui.binding.LinearFrameBinding
import app.ui.support.RatePromptCondition
import co.calderen.stocks.ui.screens.home.MainActivity
import java.lang.ref.WeakReference
import java.util.Objects
import java.util.concurrent.TimeUnit
import app.util.KoinComponent
import org.koin.core.component.inject

class BannerAdFragment : Fragment(), KoinComponent {

    /**
     * Null before onCreateView and after releaseAd; fetchAdData and the listener reach the ad
     * through it, so a load issued after release does nothing.
     */
    private var adHolder: AdHolder? = null
    private var adLoaded = false
    /**
     * Holds load and retry jobs; clear() cancels them but, unlike dispose(), leaves the container
     * usable for the next onStart.
     */
    private val disposables = CompositeDisposable()

    private val settings: app.di.RemoteConfig by inject()
    val adConfig: RemoteConfig
        get() = settings

    private val adRepository: LegacyPrefs by inject()
    private val userPrefs: FeatureGate by inject()
    val adTracker: AppLogger by inject()

    // ── Ad lifecycle ────────────────────────────────────────────────────

    private fun requestAd() {
        // Reset so the flag stays false until this request's onAdLoaded sets it.
        adLoaded = false
        val request = RatePromptCondition.createAdRequest()
        // Subscribed on the main thread, so fetchAdData calls loadAd there; the job is handed to
        // CallDispatcher.dispatch together with disposables, the container that onStop and
        // onDestroyView clear.
        val job = Completable.fromAction { fetchAdData(this, request) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe()
        CallDispatcher.dispatch(job, disposables)
    }

    private fun retryAdLoad(self: BannerAdFragment) {
        self.requestAd()
    }

    private fun applyAdRetry(self: BannerAdFragment, z: Boolean) {
        self.handleAdRetry(z)
    }

    private fun getAdSize(activity: android.app.Activity): AdSize {
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val widthPx = outMetrics.widthPixels
        val density = outMetrics.density
        // Converts screen width from pixels to dp, truncating: 1080 px at density 2.625 gives 411
        // dp, which becomes the adaptive banner width.
        val adWidth = (widthPx / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }

    private fun setAdLoaded(self: BannerAdFragment, z: Boolean) {
        self.adLoaded = z
    }

    private fun getAdHolder(self: BannerAdFragment): AdHolder? {
        return self.adHolder
    }

    private fun createBannerAd(activity: android.app.Activity, group: ViewGroup): AdView? {
        val adView = AdView(activity.applicationContext)
        RemoteViewBinder.bind(adView, adConfig)

        // Only the two AdMob types map to a placement; any other type returns null before the view
        // is added, so onCreateView leaves the holder without an ad and no load happens.
        val adType = bannerType(adConfig)
        val placement = when (adType) {
            AdType.ADMOB_ADAPTIVE -> AdPlacement.AdaptiveBannerHome
            AdType.ADMOB_BANNER -> AdPlacement.BannerHome
            else -> null
        } ?: return null

        adView.setAdUnitId(resolveBannerUnit(adConfig, placement, false))

        // Adaptive banners get a height computed for the current orientation and that width; the
        // plain type uses the fixed standard banner size.
        val adSize: AdSize = if (adType == AdType.ADMOB_ADAPTIVE) {
            getAdSize(activity)
        } else {
            AdSize.BANNER
        }
        adView.setAdSize(adSize)

        val params = RelativeLayout.LayoutParams(-1, -2)
        params.addRule(14)
        adView.layoutParams = params
        // Kept hidden until onAdLoaded, so an empty or failed slot takes no space.
        adView.visibility = View.GONE
        group.addView(adView)

        // The listener holds the fragment only weakly, so an AdView outliving it does not keep it
        // alive; each callback returns early once the fragment is gone.
        val weakThis = WeakReference(this)
        adView.setAdListener(object : AdListener() {

            override fun onAdFailedToLoad(adError: Int) {
                super.onAdFailedToLoad(adError)
                adTracker
                Objects.toString(adError)
                val self = weakThis.get() ?: return
                setAdLoaded(self, false)
                // Passing true waits the configured delay before the next request, so failures
                // repeat at that interval while the fragment stays started.
                applyAdRetry(self, true)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                RemoteViewBinder.bind(adView, adConfig)
                adTracker
                val self = weakThis.get() ?: return
                setAdLoaded(self, true)
                val holder = getAdHolder(self)
                // The ad is shown only while the holder still exists; after releaseAd the holder
                // is null and the view stays hidden.
                if (holder != null) {
                    adView.visibility = View.VISIBLE
                }
            }
        })

        return adView
    }

    private fun releaseAd() {
        val holder = adHolder
        if (holder != null) {
            val adView = holder.ad
            if (adView != null) {
                // The listener is replaced before destroy so late callbacks no longer reach this
                // fragment's retry logic.
                adView.setAdListener(EmptyAdListener())
                val parent = adView.parent as? ViewGroup
                // Clears every child of the container, not only this AdView.
                parent?.removeAllViews()
                adView.destroy()
            }
        }
        adHolder?.ad = null
        adHolder = null
    }

    // ── Retry logic ─────────────────────────────────────────────────────

    private fun fetchAdData(self: BannerAdFragment, request: AdRequest) {
        try {
            // Nothing happens if the ad was released or never created; any throwable from loadAd
            // is swallowed here, so the subscription made without an error handler never receives
            // one.
            self.adHolder?.ad?.loadAd(request)
        } catch (e: Throwable) {
            self.adTracker
        }
    }

    private fun handleAdRetry(z: Boolean) {
        if (z) {
            val delay = adConfig.getLong(FeatureFlag.ADMOB_AD_FAILED_RETRY_MS)
            // The timer is tracked in disposables, so onStop cancels a pending retry; z false
            // skips the wait and requests at once, as onStart does.
            Completable.timer(delay, TimeUnit.MILLISECONDS)
                .doOnComplete { retryAdLoad(this@BannerAdFragment) }
                .subscribe()
                .let { CallDispatcher.dispatch(it, disposables) }
        } else {
            requestAd()
        }
    }

    // ── Fragment lifecycle ──────────────────────────────────────────────

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without MainActivity as host no view is created and no ad is loaded.
        val activity = getActivity() as? MainActivity ?: return null
        val binding = LinearFrameBinding.inflate(inflater, container, false)
        val rootView = binding.root
        val holder = AdHolder()
        adHolder = holder
        val adView = createBannerAd(activity, binding.frameContainer)
        if (adView != null) {
            holder.ad = adView
            rootView.visibility = View.VISIBLE
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseAd()
        // Cancels any load or retry still pending once the view and ad are gone.
        disposables.clear()
    }

    override fun onPause() {
        adHolder?.ad?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Skips when detached or without a view; otherwise the root is shown only if an ad is
        // held, and that ad is resumed.
        if (!isAdded) return
        val root = view ?: return
        val adView = adHolder?.ad
        val visible = if (adView != null) {
            adView.resume()
            true
        } else {
            false
        }
        RemoteViewBinder.setVisible(root, visible)
    }

    override fun onStart() {
        super.onStart()
        // Each start begins a fresh load right away, replacing the jobs cleared at the last
        // onStop.
        handleAdRetry(false)
    }

    override fun onStop() {
        super.onStop()
        // Drops pending retry timers so a stopped screen issues no ad requests.
        disposables.clear()
    }

    // ── Inner classes ───────────────────────────────────────────────────

    class AdHolder {
        /**
         * Set in onCreateView only when createBannerAd returns a view; releaseAd sets it back to
         * null.
         */
        var ad: AdView? = null
    }

    /**
     * Listener with no overrides, swapped in by releaseAd to detach the fragment's listener.
     */
    class EmptyAdListener : AdListener()
}
