/*
 * Defines transaction kinds with a stored code, a FIFO rank, a label and a cash label. Only BUY,
 * SELL and SELL_ALL carry a cash label. fromType falls back to UNKNOWN, compareFifo orders kinds
 * by rank, and getTransactionTypes picks the kinds offered in each mode.
 */
package app.portfolio6

import app.portfolio2.StringResource

/**
 * The stored type and fifoOrder are independent; for example, SELL is type 1 but rank 3.
 */
enum class TransactionType(val type: Int, val fifoOrder: Int, val enumDescription: StringResource, val cashDescription: StringResource?) {
    BUY(0, 0, StringResource.addQuoteTransaction_typeBuy, StringResource.addQuoteCash_deposit),
    DIVIDENDS_AND_REINVESTMENT(4, 1, StringResource.addQuoteTransaction_typeDRIP, null),
    SELL_SHORT(3, 2, StringResource.addQuoteTransaction_typeSellShort, null),
    SELL(1, 3, StringResource.addQuoteTransaction_typeSell, StringResource.addQuoteCash_withdraw),
    SELL_ALL(10, 4, StringResource.addQuoteTransaction_typeClosePositions, StringResource.addQuoteCash_withdraw),
    BUY_TO_COVER(2, 5, StringResource.addQuoteTransaction_typeBuyToCover, null),
    BUY_TO_COVER_ALL(11, 6, StringResource.addQuoteTransaction_typeClosePositions, null),

    DIVIDENDS(5, 11, StringResource.portfolio_dividends, null),

    SPLIT(6, 100, StringResource.addQuoteTransaction_typeSplit, null),
    UNKNOWN(-1, -1, StringResource.addQuoteTransaction_typeUnknown, null);

    companion object {
        private val byType = entries.associateBy { it.type }

        fun fromType(type: Int): TransactionType {
            return byType[type] ?: TransactionType.UNKNOWN
        }

        /**
         * Subtracting the ranks gives a comparator result. For example, BUY against SELL gives 0 -
         * 3 = -3, so buys sort first. The ranks are small, so the subtraction cannot overflow.
         */
        fun compareFifo(a: TransactionType, b: TransactionType): Int {
            return a.fifoOrder - b.fifoOrder
        }

        /**
         * Portfolio mode offers only BUY and SELL. SELL_ALL, BUY_TO_COVER_ALL and UNKNOWN are
         * never offered in either mode.
         */
        fun getTransactionTypes(portfolioMode: Boolean): List<TransactionType> {
            return (if (portfolioMode) {
                arrayOf(
                    BUY,
                    SELL,
                )
            } else {
                arrayOf(
                    BUY,
                    SELL,
                    BUY_TO_COVER,
                    SELL_SHORT,
                    DIVIDENDS_AND_REINVESTMENT,
                    DIVIDENDS,
                    SPLIT,
                )
            }).toList()
        }
    }
}
