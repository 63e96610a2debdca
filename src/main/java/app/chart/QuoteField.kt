/*
 * Defines a fixed set of quote fields, each constant carrying its own string key. toString hands
 * back that key instead of the constant's name, so any text built from a constant uses the key
 * form. A companion object indexes every constant by its key in a private map, filled once when
 * the companion is first initialized, after all constants exist.
 */
package app.chart

enum class QuoteField(
    private val quoteName: String
) {
    /**
     * Declared first, so its ordinal is 0; otherwise it behaves like the other constants, with
     * toString giving "unknown".
     */
    Unknown("unknown"),
    Ask("ask"),
    AskSize("askSize"),
    AverageDailyVolume10Day("averageDailyVolume10Day"),
    AverageDailyVolume3Month("averageDailyVolume3Month"),
    AverageMaturity("averageMaturity"),
    Beta("beta"),
    Bid("bid"),
    BidSize("bidSize"),
    BookValue("bookValue"),
    Components("components"),
    Currency("currency"),
    DividendDate("dividendDate"),
    DividendRate("dividendRate"),
    DividendsPerShare("dividendsPerShare"),
    DividendYield("dividendYield"),
    EarningsTimestamp("earningsTimestamp"),
    EarningsTimestampEnd("earningsTimestampEnd"),
    EarningsTimestampStart("earningsTimestampStart"),
    /**
     * The constant is upper case but its key is all lower case: EBITDA.toString() gives "ebitda"
     * while EBITDA.name gives "EBITDA".
     */
    EBITDA("ebitda"),
    EpsCurrentYear("epsCurrentYear"),
    EpsForward("epsForward"),
    EpsNextQuarter("epsNextQuarter"),
    EpsTrailingTwelveMonths("epsTrailingTwelveMonths"),
    /**
     * The key keeps underscores, so converting the constant name to camel case would not reproduce
     * it; toString gives "etfcategory_scalars".
     */
    ETFCategoryScalars("etfcategory_scalars"),
    ExDividendDate("exDividendDate"),
    ExpireDate("expireDate"),
    FiftyDayAverage("fiftyDayAverage"),
    FiftyDayAverageChange("fiftyDayAverageChange"),
    FiftyDayAverageChangePercent("fiftyDayAverageChangePercent"),
    FiftyTwoWeekHigh("fiftyTwoWeekHigh"),
    FiftyTwoWeekHighChange("fiftyTwoWeekHighChange"),
    FiftyTwoWeekHighChangePercent("fiftyTwoWeekHighChangePercent"),
    FiftyTwoWeekLow("fiftyTwoWeekLow"),
    FiftyTwoWeekLowChange("fiftyTwoWeekLowChange"),
    FiftyTwoWeekLowChangePercent("fiftyTwoWeekLowChangePercent"),
    FloatShares("floatShares"),
    ForwardPE("forwardPE"),
    HeldPercentInsiders("heldPercentInsiders"),
    HeldPercentInstitutions("heldPercentInstitutions"),
    LongName("longName"),
    MarketCap("marketCap"),
    MessageBoardId("messageBoardId"),
    NetAssets("netAssets"),
    OpenInterest("openInterest"),
    PegRatio("pegRatio"),
    PostMarketChange("postMarketChange"),
    PostMarketChangePercent("postMarketChangePercent"),
    PostMarketPrice("postMarketPrice"),
    PostMarketSource("postMarketSource"),
    PostMarketTime("postMarketTime"),
    PreMarketChange("preMarketChange"),
    PreMarketChangePercent("preMarketChangePercent"),
    PreMarketPrice("preMarketPrice"),
    PreMarketSource("preMarketSource"),
    PreMarketTime("preMarketTime"),
    PriceEpsCurrentYear("priceEpsCurrentYear"),
    PriceEpsNextQuarter("priceEpsNextQuarter"),
    PriceToBook("priceToBook"),
    PriceToSales("priceToSales"),
    QuoteSourceName("quoteSourceName"),
    RegularMarketChange("regularMarketChange"),
    RegularMarketChangePercent("regularMarketChangePercent"),
    RegularMarketDayHigh("regularMarketDayHigh"),
    RegularMarketDayLow("regularMarketDayLow"),
    RegularMarketOpen("regularMarketOpen"),
    RegularMarketPreviousClose("regularMarketPreviousClose"),
    RegularMarketPrice("regularMarketPrice"),
    RegularMarketVolume("regularMarketVolume"),
    Revenue("revenue"),
    SharesShort("sharesShort"),
    SharesShortPrevMonth("sharesShortPrevMonth"),
    SharesOutstanding("sharesOutstanding"),
    SharesOutstandingBfdb("sharesOutstandingBfdb"),
    SharesOutstandingCiq("sharesOutstandingCiq"),
    SharesOutstandingForDisplay("sharesOutstandingForDisplay"),
    SharesOutstandingMarketCap("sharesOutstandingMarketCap"),
    ShortName("shortName"),
    ShortPercentFloat("shortPercentFloat"),
    ShortRatio("shortRatio"),
    Strike("strike"),
    SymbolStr("symbolStr"),
    TargetPriceHigh("targetPriceHigh"),
    TargetPriceLow("targetPriceLow"),
    TargetPriceMean("targetPriceMean"),
    TargetPriceMedian("targetPriceMedian"),
    TickerSharesOut("tickerSharesOut"),
    TotalCash("totalCash"),
    TotalSharesOut("totalSharesOut"),
    TrailingAnnualDividendRate("trailingAnnualDividendRate"),
    TrailingAnnualDividendYield("trailingAnnualDividendYield"),
    TrailingPE("trailingPE"),
    TwoHundredDayAverage("twoHundredDayAverage"),
    TwoHundredDayAverageChange("twoHundredDayAverageChange"),
    TwoHundredDayAverageChangePercent("twoHundredDayAverageChangePercent"),
    UnderlyingSymbol("underlyingSymbol"),
    Yield("yield"),
    /**
     * The same applies here: the key is "yield_7day", with an underscore the constant name lacks.
     */
    Yield7day("yield_7day"),
    /**
     * The exchange and symbol constants from here to the end sit outside the alphabetical run
     * above; ordinals and entries follow declaration order, so moving a constant shifts the
     * ordinals of every constant after it.
     */
    Exchange("exchange"),
    ExchangeTimezoneName("exchangeTimezoneName"),
    ExchangeTimezoneShortName("exchangeTimezoneShortName"),
    FullExchangeName("fullExchangeName"),
    GmtOffSetMilliseconds("gmtOffSetMilliseconds"),
    MarketState("marketState"),
    QuoteType("quoteType"),
    RegularMarketSource("regularMarketSource"),
    RegularMarketTime("regularMarketTime"),
    SourceInterval("sourceInterval"),
    Symbol("symbol"),
    ContractSymbol("contractSymbol"),
    HeadSymbolAsString("headSymbolAsString"),
    UnderlyingExchangeSymbol("underlyingExchangeSymbol");

    /**
     * Returns the key, not the name: string templates and logging show "regularMarketPrice" for
     * RegularMarketPrice, while valueOf("regularMarketPrice") still throws because valueOf expects
     * the constant name.
     */
    override fun toString(): String {
        return quoteName
    }

    companion object {
        /**
         * Keyed by quoteName, with one entry per distinct key; if a key repeated, the constant put
         * last would win.
         */
        private val dictionary: MutableMap<String, QuoteField> = HashMap<String, QuoteField>()

        /**
         * Runs once, after every constant has been constructed, because an enum's companion is
         * initialized after its entries; entries iterates in declaration order.
         */
        init {
            entries.forEach {
                dictionary[it.quoteName] = it
            }
        }
    }
}
