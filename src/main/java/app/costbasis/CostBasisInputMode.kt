/*
 * Defines the two ways a cost basis can be entered, each carrying its label resource; allModes
 * returns both in declaration order.
 */
package app.costbasis

import app.portfolio2.StringResource

enum class CostBasisInputMode(val loc: StringResource) {
    PricePerShare(StringResource.addQuoteTransaction_pricePerShare),
    TotalAmount(StringResource.addQuoteTransaction_costBasisTotalAmount);

    companion object {
        val allModes: List<CostBasisInputMode>
            get() = listOf(PricePerShare, TotalAmount)
    }
}
