/*
 * Serializable, mutable allocation entry whose Money fields are encoded with MoneySerializer; its
 * natural ordering sorts by percent, largest first.
 */
package co.calderen.shared.data.local.models.raw

import kotlinx.serialization.Serializable
import app.di.Money
import app.di.MoneySerializer

@Serializable
class AllocationItem(
    var symbol: String,
    var displaySymbol: String,
    @Serializable(with = MoneySerializer::class) var value: Money,
    var currency: String?,
    var percent: Double,
    @Serializable(with = MoneySerializer::class) var shares: Money,
    @Serializable(with = MoneySerializer::class) var costPerShare: Money,
    var categoryTags: List<String>,
    var uids: List<String>,
) : Comparable<AllocationItem> {

    /**
     * The arguments are swapped so a higher percent sorts earlier: 40.0 against 25.0 gives a
     * negative result.
     */
    fun comparePercentDesc(other: AllocationItem): Int =
        other.percent.compareTo(percent)

    override fun compareTo(other: AllocationItem): Int =
        comparePercentDesc(other)

    companion object {}
}
