/*
 * Holds a purchase's sku, token and state, all optional and null by default.
 */
package com.teltetor.common.data.local.database.models

data class PurchaseStatus(
    var sku: String? = null,
    var purchaseToken: String? = null,
    var purchaseState: Int? = null
) : BaseRoomModel()
