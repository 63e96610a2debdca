package co.calderen.stocks.data.manager.billing

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import co.calderen.stocks.data.manager.AuthenticationViewModel
import com.android.billingclient.api.Purchase
import shared.core.data.storage.prefs.Prefs
import toolkit.android.common.billing.isPurchased

/**
 * This class is the base billing manager for our app in general.
 * To kick off for a users app-side, call the [refreshEntitlements] function to start to connect to our billing service.
 */
class BillingManager(
  private val appLifecycle: LifecycleOwner,
  private val authenticationViewModel: AuthenticationViewModel,
  private val billingClient: BillingClient,
  private val billingRepository: BillingRepository,
  private val localDataSource: LocalDataSource,
  private val subscriptionViewModel: SubscriptionViewModel,
  private val prefs: Prefs
) : DefaultLifecycleObserver {

  /**
   * Set by the first refreshEntitlements call and never cleared, so later calls on this instance
   * return early.
   */
  private var disposed = false

  override fun onStart(owner: LifecycleOwner) {
    // Observers are tied to appLifecycle rather than the owner passed in, so they stop with the
    // app lifecycle.
    billingClient.purchaseUpdates().observe(appLifecycle, Observer {
      if (it != null) {
        processPurchases(it)
      }
    })

    authenticationViewModel.userChanged()
        .observe(appLifecycle, Observer {
          // Re-evaluate query billing state if the logged in user changes (or logs out)
          subscriptionViewModel.clear()
          // After a user change, clear() wipes subscription state and then ad-free is set to true
          // before any purchases are re-saved.
          setAdFree(true)

          val purchases = billingClient.currentPurchases().value

          // A null value means no purchases have been reported yet, so nothing is saved.
          if (purchases != null) {
            localDataSource.saveActiveProducts(purchases.toActiveProductList())
          }
        })
  }

  fun refreshEntitlements() {
    // Do this only once per instance.
    synchronized(this) {
      if (disposed) return
      disposed = true
    }
    billingClient.connect()
    if (authenticationViewModel.isSignedIn()) {
      if (billingRepository.hasEntitlement()) {
        subscriptionViewModel.refresh()
      } else {
        // Otherwise fall back to the stored "remove_ads" flag.
        if (prefs.getBoolean("remove_ads")) {
          subscriptionViewModel.refresh()
        }
      }
    }
  }

  fun setAdFree(adFree: Boolean) {
    billingClient.setAdFree(adFree)
    subscriptionViewModel.refresh()
  }

  /**
   * Stores each purchase in [billingRepository],
   * skipping "remove_ads" purchases that are not in the purchased state.
   */
  private fun processPurchases(purchases: List<Purchase>) {

    purchases.forEach {
      val sku = it.sku

      // A "remove_ads" purchase that is not yet purchased (for example still pending) is skipped;
      // every other SKU is saved whatever its state.
      if (sku == "remove_ads" && !it.isPurchased()) {
        return@forEach
      }
      billingRepository.savePurchase(sku, it.purchaseToken)
    }
  }

  /**
   * Disconnects the client that refreshEntitlements connected.
   */
  override fun onDestroy(owner: LifecycleOwner) {
    billingClient.disconnect()
  }
}
