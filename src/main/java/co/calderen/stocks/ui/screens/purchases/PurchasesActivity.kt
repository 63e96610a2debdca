/*
 * Shows the store's current offers on three cards and buys or restores them through the payments
 * manager. onCreate wires restore to the footer card, subscribes to the active and offerings
 * streams on the main thread, then asks for offerings; each offerings value reaches showOfferings,
 * which shows or hides the cards and sets their purchase clicks. Purchase failures come back
 * through onError, since the screen passes itself as the error listener.
 */
package co.calderen.stocks.ui.screens.purchases

import activity.BaseActivity
import android.os.Bundle
import android.view.View
import app.crash.R
import app.portfolio.ProductType
import app.ui.binding.CoordinatorDashboardBinding
import app.ui.util.ContextUtils
import com.google.android.material.card.MaterialCardView
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchasesError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference
import survey.PurchasesErrorListener

/**
 * Premium: the annual, monthly and remove-ads offers of the current offering, each bought from its
 * card, and restore. What is active comes from the payments manager, never from this screen.
 */
class PurchasesActivity : BaseActivity(), PurchasesErrorListener {
    private lateinit var binding: CoordinatorDashboardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindContentView(CoordinatorDashboardBinding.inflate(layoutInflater))
        val payments = appConfig.paymentsManager
        binding.titleView.setText(R.string.purchases_title)
        binding.footerCard.setOnClickListener {
            // The restore callbacks get the activity only through weak references, so a pending
            // restore does not hold a closed screen.
            payments.restorePurchases(ShowMessageAction(WeakReference(this), binding), RestoreErrorHandler(WeakReference(this)))
        }
        binding.loadingIndicator.show()
        disposables.add(payments.activeSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { active ->
            binding.subtitleView.setText(if (active) R.string.purchases_active else R.string.purchases_inactive)
        })
        // Subscribing before fetchOfferings lets the fetched offerings reach showOfferings.
        disposables.add(payments.offeringsSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(::showOfferings))
        // Offerings that could not be fetched leave the offers hidden and say so.
        payments.fetchOfferings(onFailure = {
            binding.loadingIndicator.hide()
            binding.valueView.setText(R.string.purchases_unavailable)
        })
    }

    private fun showOfferings(offerings: Offerings) {
        val payments = appConfig.paymentsManager
        binding.loadingIndicator.hide()
        // No current offering gives an empty list, which hides every card and shows the
        // unavailable text.
        val packages = offerings.current?.availablePackages.orEmpty()
        val cards = listOf(
            Triple(ProductType.Annual, binding.primaryCard, payments.monthlyPurchaseId),
            Triple(ProductType.Monthly, binding.secondaryCard, payments.annualPurchaseId),
            Triple(ProductType.RemoveAds, binding.tertiaryCard, null),
        )
        for ((type, card, upgradeFrom) in cards) {
            // The first package whose product id starts with the type's product id is the card's
            // offer; a card with no match is hidden.
            val offer = packages.firstOrNull { it.product.id.startsWith(payments.getProductId(type)) }
            showOffer(card, offer != null)
            // The annual card passes the monthly purchase id as upgradeFrom and the monthly card
            // the annual one; a hidden card's click does nothing.
            card.setOnClickListener { if (offer != null) payments.purchase(this, offer, upgradeFrom, this) }
        }
        binding.valueView.setText(if (packages.isEmpty()) R.string.purchases_unavailable else R.string.purchases_choose)
    }

    private fun showOffer(card: MaterialCardView, shown: Boolean) {
        card.visibility = if (shown) View.VISIBLE else View.GONE
    }

    /** A cancelled purchase says nothing; any other failure shows the store's message. */
    override fun onError(error: PurchasesError, userCancelled: Boolean) {
        if (!userCancelled) {
            ContextUtils.createTitledDialog(this, null, error.message, null, null)
        }
    }
}
