package co.calderen.stocks.data.local.database.models

import androidx.room.Entity

/**
 * One subscription's state as the store last reported it, with the store's own answer kept as JSON.
 */
@Entity(tableName = "subscriptions")
class SubscriptionStatus(
    var subscriptionStatusJson: String?,
    var subAlreadyOwned: Boolean,
    var isLocalPurchase: Boolean,
    var sku: String?,
    var purchaseToken: String?,
    var isEntitlementActive: Boolean,
    var willRenew: Boolean,
    var activeUntilMillisec: Long,
    var isFreeTrial: Boolean,
    var isGracePeriod: Boolean,
    var isAccountHold: Boolean
) : BaseRoomModel()
