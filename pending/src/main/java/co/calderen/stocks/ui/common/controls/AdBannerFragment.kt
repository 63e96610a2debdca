/*
 * Shows or removes an ad fragment inside ad_content_frame according to the subscription state it
 * observes from subscriptionVM. Dependencies are injected in onCreateView, before observing
 * starts. Each emission either removes the banner, when the user is subscribed or adsManager says
 * not to show ads, or adds one, a native or a regular banner chosen by an experiment flag.
 * bannerFragment tracks the single child added this way, and onDestroyView clears it.
 */
package co.calderen.stocks.ui.common.controls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import co.calderen.stocks.AppComponent
import co.calderen.stocks.R
import co.calderen.stocks.data.manager.AdsManager
import co.calderen.stocks.data.manager.billing.SubscriptionViewModel
import co.calderen.stocks.ui.common.BannerAdFragment
import co.calderen.stocks.ui.common.NativeBannerAdFragment
import javax.inject.Inject
import shared.core.common.ExperimentFlag
import shared.core.common.Experiments
import toolkit.android.common.ui.add
import toolkit.android.common.ui.remove

class AdBannerFragment : Fragment() {

  @Inject lateinit var adsManager: AdsManager
  @Inject lateinit var exp: Experiments
  @Inject lateinit var subscriptionVM: SubscriptionViewModel

  private var bannerFragment: Fragment? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // With no activity attached, no view is made and injection is skipped, so the lateinit fields
    // stay unset.
    val activity = this.activity ?: return null
    AppComponent.from(activity).inject(this)
    val view = inflater.inflate(R.layout.fragment_ad_banner, container, false)
    subscriptionVM.subscribed().observe(this, Observer { subscribed ->
      if (subscribed || !adsManager.shouldShowAds()) {
        removeBannerFragment()
      } else {
        // Repeated unsubscribed emissions return here, so a second ad fragment is never stacked in
        // the frame.
        if (bannerFragment != null) {
          return@Observer
        }
        // only add ads if wanting
        val adFragment = if (exp.isEnabled(ExperimentFlag.ADMOB_NATIVE_BANNER_ENABLED)) {
          NativeBannerAdFragment()
        } else {
          BannerAdFragment()
        }
        add(
            childFragmentManager,
            R.id.ad_content_frame,
            adFragment
        )

        // Recorded so the guard above and removeBannerFragment can find the child later.
        bannerFragment = adFragment
      }
    })

    return view
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clearing the child with the view means the next onCreateView starts with bannerFragment null
    // and adds a fresh banner.
    removeBannerFragment()
  }

  private fun removeBannerFragment() {
    // Does nothing when no banner is shown; resetting the field lets a later unsubscribed emission
    // add a new one.
    bannerFragment?.let {
      remove(childFragmentManager, it)
      bannerFragment = null
    }
  }
}
