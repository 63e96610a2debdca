/*
 * Keeps the user's subscription state in step with RevenueCat and exposes it through Rx subjects.
 * Constructing an instance configures the shared Purchases instance, and every later call goes
 * through Purchases.sharedInstance. As a lifecycle observer, onCreate subscribes to auth state to
 * log the signed-in user into RevenueCat, onStart fetches offerings and customer info, and
 * onDestroy disposes those subscriptions. Customer info from a fetch, login, purchase or restore
 * all passes through onCustomerInfoUpdated. That method maps entitlements to saved preference
 * flags, then republishes the active flag and the customer info to subscribers.
 */
package co.calderen.stocks.ui.screens.home

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.auth.UserAuthViewModel
import app.config.Result
import app.errors.ValidationException
import app.logging.AppLogger
import app.portfolio.ProductType
import app.portfolio.SubscriptionStatus
import app.portfolio.Tracker
import app.portfolio2.AppPreferences
import app.rx.addTo
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.interfaces.LogInCallback
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import com.revenuecat.purchases.models.StoreTransaction
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.ReplaySubject
import java.lang.ref.WeakReference
import survey.ErrorMapper.toThrowable as toException
import survey.PurchasesErrorListener as PurchaseErrorCallback

abstract class PaymentsManager(
    private val errorReporter: AppLogger,
    preferences: AppPreferences,
    private val authRepository: UserAuthViewModel,
    private val userSession: Tracker,
    builder: PurchasesConfiguration.Builder
) : SubscriptionStatus(preferences), DefaultLifecycleObserver {
    /**
     * Lazy, so the initial value is read from the saved flags on first access rather than during
     * construction; after that, refreshActiveState pushes each change.
     */
    val activeSubject: BehaviorSubject<Boolean> by lazy {
        BehaviorSubject.createDefault(hasAnyPurchase())
    }
    /**
     * Both replay subjects keep only the latest value, so a late subscriber immediately gets the
     * most recent offerings or customer info.
     */
    val offeringsSubject: ReplaySubject<Offerings> = ReplaySubject.createWithSize(1)
    val customerInfoSubject: ReplaySubject<CustomerInfo> = ReplaySubject.createWithSize(1)

    private val disposables = CompositeDisposable()

    /**
     * Set by a failed offerings fetch and cleared by a successful one; no other call touches it.
     */
    var lastError : PurchasesError? = null
    init {
        // Runs once per instance, before any method here reaches Purchases.sharedInstance, which
        // depends on this configuration.
        Purchases.configure(builder.build())
    }

    /**
     * Open so subclasses can react to updates; an override that skips super also skips saving the
     * flags and publishing to the subjects.
     */
    open fun onCustomerInfoUpdated(customerInfo: CustomerInfo) {
        // This is called when new customer subscription information is available.
        applyCustomerInfo(customerInfo)
    }

    override fun hasAnyPurchase(): Boolean = super.hasAnyPurchase()

    /**
     * These ids match the flag keys applyCustomerInfo writes; for example, Annual maps to
     * subscribe_annual, the flag set from the annual entitlement.
     */
    override fun getProductId(productType: ProductType): String {
        return when (productType) {
            ProductType.RemoveAds -> "remove_ads"
            ProductType.Annual -> "subscribe_annual"
            ProductType.Monthly -> "subscribe_monthly"
        }
    }

    /**
     * A null oldSku buys the package outright; otherwise the purchase is made as a change from the
     * product that oldSku names.
     */
    fun purchase(
        activity: Activity,
        purchase: Package,
        oldSku: String?,
        callback: PurchaseErrorCallback
    ) {
        // Purchase selected SKU
        if (oldSku == null) {
            // The callback is held weakly so a pending purchase does not keep the caller alive;
            // once it is collected, errors are still logged but no longer reported back.
            val weakRef = WeakReference(callback)
            val listener = PurchaseListener(weakRef, this)
            Purchases.sharedInstance.purchasePackage(
                activity,
                purchase,
                listener
            )
        } else {
            val weakRef = WeakReference(callback)
            // Behaves like PurchaseListener, built inline for the product-change path.
            val listener: PurchaseCallback = object : PurchaseCallback {
                override fun onCompleted(transaction: StoreTransaction, customerInfo: CustomerInfo) {
                    onCustomerInfoUpdated(customerInfo)
                }

                override fun onError(error: PurchasesError, isCancelled: Boolean) {
                    val localCallback = weakRef.get()
                    localCallback?.onError(error, isCancelled)

                    // User cancellations still reach the callback but are not logged as errors.
                    if (!isCancelled) {
                        errorReporter.error("purchases", ValidationException(error.message))
                    }
                }
            }

            Purchases.sharedInstance.purchase(
                PurchaseParams.Builder(activity, purchase).oldProductId(oldSku).build(),
                listener
            )
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Observe the logged in user session
        val loginDisposable =
            authRepository.getStateRelay().observeOn(Schedulers.computation()).subscribe { state ->
                if (state is Result.Success) {
                    // Register the payment restore with the logged in user.
                    logIn(state.value.uid)
                    state.value.email?.takeIf { !it.isNullOrBlank() }?.also { email ->
                        Purchases.sharedInstance.setEmail(email)
                    }

                    // Record the login of this user.
                    userSession.trackWithState(
                        state.value.uid, this@PaymentsManager
                    )
                }
            }

        // Add the disposable to the list. It will be disposed when this manager is destroyed.
        loginDisposable.addTo(disposables)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        // Fetch data from server.
        val callDisposable = Observable.fromCallable {
            fetchOfferings()
            fetchCustomerInfo()
        }
            .observeOn(Schedulers.computation())
            .subscribe()

        callDisposable.addTo(disposables)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // A disposed CompositeDisposable disposes anything added later, so subscriptions made by a
        // later onCreate or onStart on this instance end at once.
        disposables.dispose()
    }

    private fun fetchCustomerInfo() {
        // Fetch the customer information.
        Purchases.sharedInstance.getCustomerInfo(object : ReceiveCustomerInfoCallback {
            override fun onError(error: PurchasesError) {
                // Fetch failures are only logged, and subscribers keep the last customer info they
                // had.
                errorReporter.error("purchases", toException(error))
            }

            override fun onReceived(customerInfo: CustomerInfo) {
                onCustomerInfoUpdated(customerInfo)
            }
        })
    }

    /**
     * Logs the given user in with the purchases system. When switching from
     * an anonymous id to a different user, purchases are synced afterwards.
     */
    private fun logIn(uid: String) {
        // Only log in with a non-blank user id.
        if (!uid.isBlank()) {
            // Both values are read before logIn changes the app user id, so they describe the
            // previous identity. Example: an anonymous user signing in with a new uid gives true
            // and true, so purchases are synced after login.
            val isAnonymous = Purchases.sharedInstance.isAnonymous
            val sharedUserIdChanged = uid != Purchases.sharedInstance.appUserID

            Purchases.sharedInstance.logIn(uid, object : LogInCallback {
                override fun onError(error: PurchasesError) {
                    // Network errors are not logged for login.
                    if (error.code != PurchasesErrorCode.NetworkError) {
                        errorReporter.error("purchases", toException(error))
                    }
                }


                override fun onReceived(customerInfo: CustomerInfo, created: Boolean) {
                    onCustomerInfoUpdated(customerInfo)
                    if (isAnonymous && sharedUserIdChanged) {
                        Purchases.sharedInstance.syncPurchases()
                    }
                }
            })
        }
    }

    /**
     * Fetch the available offerings; a failure is told to [onFailure].
     */
    fun fetchOfferings(onFailure: (PurchasesError) -> Unit = {}) {
        Purchases.sharedInstance.getOfferings(object : ReceiveOfferingsCallback {
            override fun onError(
                error: PurchasesError
            ) {
                // Network and not-allowed errors skip logging, but every failure still sets
                // lastError and reaches onFailure.
                if (error.code != PurchasesErrorCode.NetworkError
                    && error.code != PurchasesErrorCode.PurchaseNotAllowedError
                ) {
                    errorReporter.error("purchases", toException(error))
                }

                lastError = error
                onFailure(error)
            }

            override fun onReceived(
                offerings: Offerings
            ) {
                lastError = null
                offeringsSubject.onNext(offerings)
            }
        })
    }

    val isActive: Boolean
        get() {
            // Reading this forces the lazy subject, so the first access reflects the saved flags.
            return activeSubject.value ?: false
        }

    /**
     * Restores purchases and fetches the latest customer information.
     */
    fun restorePurchases(successCallback: () -> Unit, errorCallback: (PurchasesError) -> Unit) {


        Purchases.sharedInstance.restorePurchases(
            object : ReceiveCustomerInfoCallback {
                override fun onReceived(customerInfo: CustomerInfo) {
                    // Customer info is applied before successCallback runs, so the caller sees
                    // updated flags and subjects.
                    onCustomerInfoUpdated(customerInfo)
                    successCallback()

                }

                override fun onError(error: PurchasesError) {
                    errorReporter.error("purchases", ValidationException(error.message))
                    errorCallback(error)

                }
            }
        )
    }

    private fun applyCustomerInfo(
        customerInfo: CustomerInfo
    ) {
        // An entitlement missing from the map counts as inactive. Example: with only annual
        // active, subscribe_annual is saved true and the other two flags false.
        val monthlyActive =
            customerInfo.entitlements["monthly"]?.isActive == true
        val annualActive =
            customerInfo.entitlements["annual"]?.isActive == true
        val lifetimeActive =
            customerInfo.entitlements["lifetime"]?.isActive == true

        saveFlag("subscribe_annual", annualActive)
        saveFlag("subscribe_monthly", monthlyActive)
        saveFlag("remove_ads", lifetimeActive)
        // Flags are saved before refreshing so that hasAnyPurchase reads the new values; customer
        // info is published last.
        this.refreshActiveState()

        customerInfoSubject.onNext(customerInfo)
    }

    private fun refreshActiveState() {
        val active = hasAnyPurchase()
        activeSubject.onNext(active)
    }

    val monthlyPurchaseId: String?
        get() {
            // Null until customer info has arrived, or when that entitlement is absent;
            // annualPurchaseId works the same way.
            return (customerInfoSubject.value)?.let { customer ->
                customer.entitlements["monthly"]?.productIdentifier
            }
        }

    val annualPurchaseId: String?
        get() {
            return (customerInfoSubject.value)?.let { customer ->
                customer.entitlements["annual"]?.productIdentifier
            }
        }

    /**
     * Forwards completed purchases to the given manager, and reports errors to the weakly held
     * callback and to the enclosing errorReporter.
     */
    private inner class PurchaseListener(
        private val callback: WeakReference<PurchaseErrorCallback>,
        private val manager: PaymentsManager
    ) : PurchaseCallback {

        override fun onCompleted(transaction: StoreTransaction, customerInfo: CustomerInfo) {
            manager.onCustomerInfoUpdated(customerInfo)
        }

        override fun onError(error: PurchasesError, isCancelled: Boolean) {
            val localCallback = callback.get()
            localCallback?.onError(error, isCancelled)

            if (!isCancelled) {
                errorReporter.error("purchases", ValidationException(error.message))
            }
        }
    }

    companion object
}
