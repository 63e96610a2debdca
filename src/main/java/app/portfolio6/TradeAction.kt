/*
 * Pairs each transaction type with its CSV label and parses labels back. fromValueOrName trims the
 * input and matches either the label or the constant name, ignoring case, so " sell all " and
 * "sellall" both give SellAll. Unmatched text gives Unknown. typeLabel throws
 * NoSuchElementException for a TransactionType that has no entry here.
 */
package app.portfolio6

enum class TradeAction(val value: String, val type: TransactionType) {
    Buy("Buy", TransactionType.BUY),
    Sell("Sell", TransactionType.SELL),
    SellAll("Sell All", TransactionType.SELL_ALL),
    BuyToCover("Buy to Cover", TransactionType.BUY_TO_COVER),
    BuyToCoverAll("Buy to Cover All", TransactionType.BUY_TO_COVER_ALL),
    SellShort("Sell Short", TransactionType.SELL_SHORT),
    DividendReinvestment("Dividend Reinvest", TransactionType.DIVIDENDS_AND_REINVESTMENT),
    Dividend("Dividend", TransactionType.DIVIDENDS),
    Split("Split", TransactionType.SPLIT),
    Unknown("Unknown", TransactionType.UNKNOWN);

    companion object {
        fun fromValueOrName(value: String): TradeAction {
            val v = value.trim()
            return values().firstOrNull {
                it.value.equals(v, ignoreCase = true) || it.name.equals(v, ignoreCase = true)
            } ?: Unknown
        }
    }
}

/** The CSV label of a transaction type, e.g. SELL_ALL gives "Sell All". */
fun TransactionType.typeLabel(): String = TradeAction.values().first { it.type == this }.value
