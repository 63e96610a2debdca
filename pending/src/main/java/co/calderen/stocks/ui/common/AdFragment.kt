/*
 * Shows a banner ad in a container of this fragment's layout and adds or removes it as the
 * subscription state changes. onCreateView injects dependencies and observes the subscription
 * state for the view's lifetime. Each emission runs updateSubscribedState, which asks AdsManager
 * whether ads should show and creates or tears down the ad view. The ad listener records load
 * success in adLoaded, which onResume reads to retry a load when an experiment is enabled.
 * onDestroyView clears adView, so the next view builds a fresh one.
 */
package co.calderen.stocks.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import co.calderen.finance.data.manager.PreferencesManager
import co.calderen.shared.Experiment
import co.calderen.shared.ExperimentManager

import co.calderen.stocks.FragmentInjector
import co.calderen.stocks.R
import co.calderen.stocks.ViewIds
import co.calderen.stocks.data.manager.AdsManager
import co.calderen.stocks.data.manager.billing.BillingManager
import co.calderen.stocks.data.manager.billing.SubscriptionStatusViewModel
import co.calderen.stocks.ui.screens.home.MainActivity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

import javax.inject.Inject

class AdFragment : Fragment() {

    /**
     * Non-null only while an ad is attached to the container; when null, onResume hides the whole
     * fragment view.
     */
    private var adView: AdView? = null

    @Inject
    internal lateinit var prefs: PreferencesManager

    @Inject
    internal lateinit var experimentManager: ExperimentManager

    @Inject
    internal lateinit var adsManager: AdsManager

    @Inject
    internal lateinit var billingManager: BillingManager

    @Inject
    internal lateinit var subscriptionVM: SubscriptionStatusViewModel

    /**
     * Set to false before each request and on failure, and to true only when a load completes.
     */
    private var adLoaded = false

    /**
     * Only two transitions act: create when ads are wanted and none exists, or remove when
     * unwanted and one exists. Repeated emissions of the same state therefore never add a second
     * ad.
     */
    private fun updateSubscribedState(adContainer: ViewGroup) {
        if (!isAdded) return
        val showAds = adsManager.shouldShowAds()
        when {
            showAds && adView == null -> {
                val adView = createAdView(adContainer)
                // createAdView gives null when there is no activity, and then the container is
                // left as it was.
                if (adView != null) {
                    this.adView = adView
                    loadAdRequest(adView)
                    adContainer.visibility = View.VISIBLE
                }
            }
            !showAds && adView != null -> {
                adContainer.findViewById<AppCompatTextView>(ViewIds.textPlaceholder).visibility = View.GONE
                adContainer.removeView(adView)
                adView = null
                adContainer.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        adView?.apply {
            setAdListener(null)
            // releases the ad view
            a()
            adView = null
        }
        super.onDestroyView()
    }

    override fun onPause() {
        // pauses the ad view
        adView?.b()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (!isAdded) return
        if (adView == null) {
            view?.visibility = View.GONE
        } else {
            // With the experiment on, a resume after a failed or unfinished load sends a new
            // request. For example, a load fails, adLoaded stays false, and the next onResume
            // reloads.
            if (experimentManager.isEnabled(Experiment.ADMOB_RESUME_FIX)) {
                if (!adLoaded) {
                    adView?.let { loadAdRequest(it) }
                }
            }
            // resumes the ad view
            adView?.c()
            view!!.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Outside MainActivity no view is made, so injection and observation never happen.
        val activity = (activity as? MainActivity) ?: return null
        val view = inflater.inflate(R.layout.fragment_ad_portfolio_banner, container, false)
        view?.let {
            // Injection must come first, because the next lines read lateinit fields.
            FragmentInjector.component(activity).inject(this)
            val adContainer = view.findViewById<RelativeLayout>(ViewIds.adContainer)
            // Tying the observer to viewLifecycleOwner stops updates after the view is destroyed.
            subscriptionVM.subscriptionState().observe(viewLifecycleOwner, Observer { updateSubscribedState(adContainer) })
        }
        return view
    }

    private fun createAdView(adContainer: ViewGroup): AdView? {
        val activity = activity ?: return null
        return AdView(activity.application).apply {
            setAdSize(AdSize.k)
            setAdUnitId(adsManager.bannerAdUnitId())
            // The view is added before its layoutParams are read, and the cast assumes the
            // container is a RelativeLayout.
            adContainer.addView(this)
            (layoutParams as RelativeLayout.LayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                addRule(RelativeLayout.CENTER_HORIZONTAL)
            }.also { layoutParams = it }

            setAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: Int) {
                    super.onAdFailedToLoad(error)
                    adLoaded = false
                    p.a.a.a("ad failed")
                    // INVISIBLE keeps the banner's space in the layout.
                    visibility = View.INVISIBLE
                }

                // called once the ad has loaded
                override fun d() {
                    super.d()
                    adLoaded = true
                    visibility = View.VISIBLE
                }
            })
        }
    }

    private fun loadAdRequest(adView: AdView) {
        adLoaded = false
        val request: AdRequest = AdsManager.newAdRequest()
        // A throwing loadAd is caught, so adLoaded stays false and a later resume may retry.
        try {
            adView.loadAd(request)
        } catch (e: Exception) {
            p.a.a.b(e, "Ads")
        }
    }
}
