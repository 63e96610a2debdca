/*
 * Hosts at most one child banner-ad fragment and adds or removes it as the payments manager's
 * active stream emits. The banner is wanted only when the emitted flag is false and the feature
 * gate is active. currentAdFragment records the attached child, so repeated emissions don't stack
 * fragments. Removal runs both on emission and in onDestroyView, and the subscription lives in
 * disposables until the view is destroyed.
 */
package app.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.crash.LayoutIds
import app.crash.ViewIds
import app.common.DeviceInfo
import app.ui.fragments.FragmentUtils
import app.di.bannerType
import app.di.FeatureFlag
import app.di.RemoteConfig
import app.network.CallDispatcher
import app.portfolio.FeatureGate
import app.portfolio2.AppPreferences
import app.ui.banner.BannerFragment
import ads.banner.AdType
import co.calderen.stocks.ui.screens.home.PaymentsManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.util.KoinComponent
import org.koin.core.component.inject

class BannerAdFragment : Fragment(), KoinComponent {
    private val adConfigLazy: Lazy<FeatureGate> = inject()
    private val remoteConfigLazy: Lazy<RemoteConfig> = inject()
    private val paymentsManagerLazy: Lazy<PaymentsManager> = inject()
    private val appSettingsLazy: Lazy<AppPreferences> = inject()
    /**
     * clear() disposes the subscriptions but leaves the container usable, so a recreated view can
     * subscribe again.
     */
    private var disposables = CompositeDisposable()

    private var currentAdFragment: Fragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(LayoutIds.fragment_banner_ad, container, false).apply {
        // The subscription is handed to CallDispatcher.dispatch along with disposables, which
        // onDestroyView clears.
        CallDispatcher.dispatch(paymentsManager.activeSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _show ->
                if (!_show && adConfig.isActive()) {
                    updateBannerAd()
                } else {
                    removeBannerAd()
                }
            }, disposables)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removeBannerAd()
        disposables.clear()
    }

    private fun updateBannerAd() {
        val currentAdFragment = currentAdFragment
        if (currentAdFragment != null) return
        // The payment state is read again from paymentsManager.isActive rather than from the
        // emitted value.
        val _showAd = !paymentsManager.isActive && adConfig.isActive()
        if (!_showAd) {
            removeBannerAd()
            return
        }

        var _adType = bannerType(remoteConfig)
        val _forceZenvarenIds =
            remoteConfig.getString(FeatureFlag.BANNER_DEVICES_FORCE_ZENVAREN)
        // A comma-separated list of ids from remote config forces the Zenvaren banner on any device
        // whose id contains one of the entries, overriding the resolved type.
        if (_forceZenvarenIds.isNullOrBlank().not()) {
            val deviceId = DeviceInfo.deviceId()
            _forceZenvarenIds.split(",").forEach { id ->
                if (deviceId.contains(id)) {
                    _adType = AdType.ZENVAREN_BANNER
                }
            }
        }

        // NONE yields no fragment, so nothing is attached and currentAdFragment stays null, which
        // lets a later emission try again.
        val webView: Fragment? = when (_adType) {
            AdType.NONE -> {
                null
            }

            AdType.ZENVAREN_BANNER -> {
                BannerFragment()
            }

            AdType.ADMOB_BANNER, AdType.ADMOB_ADAPTIVE -> {
                ads.BannerAdFragment()
            }
        }
        if (webView == null) return

        val manager = childFragmentManager
        FragmentUtils.addFragment(manager, ViewIds.banner_container, webView)
        this@BannerAdFragment.currentAdFragment = webView
    }

    private fun removeBannerAd() {
        val fragment = currentAdFragment ?: return
        val manager = childFragmentManager
        // commitAllowingStateLoss lets removal run after the host state is saved, such as during
        // onDestroyView, without throwing.
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        currentAdFragment = null
    }

    /**
     * These delegate to the injected lazies, so each dependency resolves on first access.
     */
    val adConfig: FeatureGate by adConfigLazy
    val remoteConfig: RemoteConfig by remoteConfigLazy
    val paymentsManager: PaymentsManager by paymentsManagerLazy
    private val appSettings: AppPreferences by appSettingsLazy
}
