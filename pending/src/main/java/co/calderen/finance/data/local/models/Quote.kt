/*
 * Maps one row of the quotes table to an object and back, and builds short display strings for it.
 * A constructor sets the identity fields, such as symbol, exchange, name, portfolio, order and
 * data source. initFrom then loads the market fields from a cursor. getContentValues does the
 * reverse when the row is written, and getColumnTypes gives the SQL types for the same columns.
 * Both reading and writing call the base class first and then add this class's columns, so the
 * base columns are always handled before the ones declared here. copy and sync each move only a
 * chosen subset of fields between two instances.
 */
package co.calderen.finance.data.local.models

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import common.storage.local.db.getLong
import common.storage.local.db.getSharedValue
import common.storage.local.db.getString
import common.storage.local.db.putSharedValue
import common.storage.local.db.putSharedValueAlt
import shared.app.core.SharedValue
import shared.app.core.SharedValueFormat
import shared.app.core.models.quotes.QuoteSharedFields
import shared.app.core.models.quotes.QuoteSymbols
import shared.app.core.models.quotes.QuoteUtils
import shared.app.resources.R

/**
 * The QuoteSharedFields properties are plain nullable fields that start as null. They only change
 * through initFrom, copy, sync, the parcel reader or direct assignment.
 */
class Quote(symbol: String) : BaseQuote(symbol), QuoteSharedFields {
    
    companion object {
        const val TABLE_NAME = "quotes"
        
        const val COLUMN_AVG_DAILY_VOL = ""
        const val COLUMN_BID = ""
        const val COLUMN_ASK = ""
        const val COLUMN_BID_SIZE = ""
        const val COLUMN_ASK_SIZE = ""
        /**
         * initFrom, getContentValues and getColumnTypes all use these names, so renaming a
         * constant changes the column for all three at once, and the table schema has to match.
         */
        const val COLUMN_PREV_MARKET_CLOSE_PRICE = "p_prev"
        const val COLUMN_DAILY_LOW = ""
        const val COLUMN_DAILY_HIGH = "dayhi"
        const val COLUMN_YEARLY_LOW = ""
        const val COLUMN_YEARLY_HIGH = ""
        const val COLUMN_OPEN = "open"
        const val COLUMN_VOLUME = ""
        const val COLUMN_PE = ""
        const val COLUMN_EPS = ""
        const val COLUMN_FORWARD_PE = "forwardPE"
        const val COLUMN_FORWARD_EPS = "forwardEPS"
        const val COLUMN_MARKET_CAP = ""
        const val COLUMN_DIV = "dividend"
        const val COLUMN_YIELD = ""
        const val COLUMN_CHANGE_PERCENT = ""
        const val COLUMN_CHANGE_PERCENT_SORT = ""
        const val COLUMN_ONE_YEAR_EST = "oneYearPriceEstimate"
        const val COLUMN_PRICE_AH = ""
        const val COLUMN_PRICE_AH_TIME = ""
        
        
        /**
         * These columns are declared only at this level. COLUMN_SYMBOL_SORT is written on every
         * save but initFrom never reads it back.
         */
        const val COLUMN_SYMBOL_SORT = "symbol_sort"
        const val COLUMN_SYMBOL_DISPLAY = "symbol_display"
        const val COLUMN_NOTES = "notes"
        const val COLUMN_BETA = "beta"
        const val COLUMN_PORTFOLIO_UUID = "portfolio_uuid"
        const val COLUMN_OUTSTANDING_SHARES = "out_shares"
        const val COLUMN_NEW_SYMBOL = "newSymbol"
        
        /**
         * Builds a placeholder for the given portfolio with an empty symbol, no exchange or name,
         * order 0 and data source 1, then marks it through setIsInMemoryModel.
         */
        fun createInMemory(portfolioId: Long) = Quote(portfolioId, "", null, null, 0, 1).also { it.setIsInMemoryModel() }
        
        /**
         * Starts from the base class's map and adds this class's columns to it. If a key is set in
         * both, the type from this class wins because it is written last.
         */
        fun getColumnTypes(): MutableMap<String, String> {
            return BaseQuote.getColumnTypes().also { map ->
                map[COLUMN_SYMBOL_DISPLAY] = "TEXT"
                map[COLUMN_SYMBOL_SORT] = "TEXT"
                
                map[COLUMN_PRICE_AH] = "TEXT"
                map[COLUMN_PRICE_AH_TIME] = "TEXT"
                map[COLUMN_CHANGE_PERCENT] = "TEXT"
                // This is the only column here that is not TEXT. It is REAL so that ordering by it
                // compares numbers rather than strings, and a row inserted without a value holds
                // 0.0.
                map[COLUMN_CHANGE_PERCENT_SORT] = "REAL DEFAULT 0.0"
                map[COLUMN_PREV_MARKET_CLOSE_PRICE] = "TEXT"
                map[COLUMN_PE] = "TEXT"
                map[COLUMN_FORWARD_PE] = "TEXT"
                map[COLUMN_DAILY_LOW] = "TEXT"
                map[COLUMN_DAILY_HIGH] = "TEXT"
                map[COLUMN_YEARLY_LOW] = "TEXT"
                map[COLUMN_YEARLY_HIGH] = "TEXT"
                map[COLUMN_EPS] = "TEXT"
                map[COLUMN_FORWARD_EPS] = "TEXT"
                
                map[COLUMN_OPEN] = "TEXT"
                
                map[COLUMN_MARKET_CAP] = "TEXT"
                map[COLUMN_VOLUME] = "TEXT"
                map[COLUMN_AVG_DAILY_VOL] = "TEXT"
                map[COLUMN_BETA] = "TEXT"
                
                map[COLUMN_PORTFOLIO_UUID] = "TEXT"
                map[COLUMN_ONE_YEAR_EST] = "TEXT"
                map[COLUMN_DIV] = "TEXT"
                map[COLUMN_YIELD] = "TEXT"
                map[COLUMN_BID] = "TEXT"
                map[COLUMN_ASK] = "TEXT"
                map[COLUMN_BID_SIZE] = "TEXT"
                map[COLUMN_ASK_SIZE] = "TEXT"
                
                map[COLUMN_OUTSTANDING_SHARES] = "TEXT"
                
                map[COLUMN_NOTES] = "TEXT"
                map[COLUMN_NEW_SYMBOL] = "TEXT"
            }
        }
    }
    
    /**
     * The symbol is read first because the primary constructor needs it. The !! throws a
     * NullPointerException if getString returns null. initFrom then fills in everything else.
     */
    constructor(cursor: Cursor) : this(cursor.getString("symbol")!!) {
        initFrom(cursor)
    }
    
    /**
     * Builds a quote with an empty symbol, for callers that set the fields afterwards, as the
     * parcel reader does.
     */
    constructor() : this("")
    
    /**
     * The caller chooses here whether to seed a zero last-trade price. When withPrice is false,
     * this constructor leaves the price as it is.
     */
    constructor(withPrice: Boolean, portfolioId: Long, symbol: String, exchange: String?,
                name: String?, order: Int, dataSource: Int) : this(symbol) {
        sharedExchange = exchange
        sharedName = name
        this.portfolioId = portfolioId
        this.order = order
        sharedDataSource = dataSource
        if (withPrice)
            sharedLastTradePrice = SharedValue.zero()
    }
    
    /**
     * Same assignments as the constructor above, except that QuoteUtils.needsLastTradePrice
     * decides about the zero price. The check runs after the fields are assigned, so it sees the
     * exchange, name and data source.
     */
    constructor(portfolioId: Long, symbol: String, exchange: String?,
                name: String?, order: Int, dataSource: Int)
        : this(symbol) {
        sharedExchange = exchange
        sharedName = name
        this.portfolioId = portfolioId
        this.order = order
        sharedDataSource = dataSource
        if (QuoteUtils.needsLastTradePrice(this))
            sharedLastTradePrice = SharedValue.zero()
    }
    
    /**
     * Rebuilds the quote through the six-argument constructor, so the zero-price rule runs again,
     * and then copies eight more fields. The copied last-trade price overwrites any zero the
     * constructor seeded, even when the source's value is null. Ratios, ranges, volumes, bid and
     * ask, dividends, portfolioUuid and notes-adjacent fields like newSymbol are not copied.
     */
    fun copy(): Quote {
        val quote = Quote(portfolioId, sharedSymbol, sharedExchange, sharedName, order, sharedDataSource)
        quote.sharedNotes = sharedNotes
        quote.sharedCurrency = sharedCurrency
        quote.sharedSymbolDisplayOverride = sharedSymbolDisplayOverride
        quote.sharedLastTradePrice = sharedLastTradePrice
        quote.sharedPrevClose = sharedPrevClose
        quote.sharedChange = sharedChange
        quote.sharedChangePercent = sharedChangePercent
        quote.sharedLastTradeTime = sharedLastTradeTime
        return quote
    }
    
    @SerializedName("PortfolioUuid")
    var portfolioUuid: String? = null
    
    @SerializedName("Notes")
    override var sharedNotes: String? = null
    
    @SerializedName("DisplaySymbol")
    override var sharedSymbolDisplayOverride: String? = null
    
    override var sharedPrevClose: SharedValue? = null
    
    override var sharedPERatio: SharedValue? = null
    override var sharedForwardPERatio: SharedValue? = null
    override var sharedEarningsPerShare: SharedValue? = null
    override var sharedForwardEarningsPerShare: SharedValue? = null
    
    override var sharedDailyLow: SharedValue? = null
    override var sharedDailyHigh: SharedValue? = null
    override var sharedYearlyLow: SharedValue? = null
    override var sharedYearlyHigh: SharedValue? = null
    override var sharedLastTradePriceAfterHours: SharedValue? = null
    override var sharedLastTradeTimeAfterHours: Long? = null
    
    override var sharedOpen: SharedValue? = null
    
    override var sharedMarketCap: SharedValue? = null
    override var sharedDailyVolume: SharedValue? = null
    override var sharedAvgVolume: SharedValue? = null
    override var sharedBeta: SharedValue? = null
    
    

    override var sharedOneYearPriceEstimate: SharedValue? = null
    override var sharedChangePercent: SharedValue? = null
    
    override var sharedDividend: SharedValue? = null
    override var sharedDividendYield: SharedValue? = null
    
    /**
     * Stored as a raw string rather than a SharedValue. The cursor, ContentValues and parcel code
     * are the only places that read or write it, since the class has no accessor for it.
     */
    private var outstandingShares: String? = null
    
    
    override var sharedBid: SharedValue? = null
    override var sharedAsk: SharedValue? = null
    override var sharedBidSize: SharedValue? = null
    override var sharedAskSize: SharedValue? = null

    override var sharedNewSymbol: String? = null
    
    /**
     * Recomputed from sharedMarketCap with SharedValueFormat on every read.
     */
    val marketCapAsString: String
        get() = SharedValueFormat.format(sharedMarketCap)
    
    /**
     * Runs the base sync first, then overwrites the uuid, symbol, display override, exchange,
     * name, currency and data source from quote. The market fields declared in this class, such as
     * ratios, ranges and bid/ask, are left unchanged by this method.
     */
    fun sync(quote: Quote) {
        super.sync(quote)
        
        this.portfolioUuid = quote.portfolioUuid
        this.sharedSymbol = quote.sharedSymbol
        this.sharedSymbolDisplayOverride = quote.sharedSymbolDisplayOverride
        this.sharedExchange = quote.sharedExchange
        this. sharedName = quote.sharedName
        this.sharedCurrency = quote.sharedCurrency
        this.sharedDataSource = quote.sharedDataSource
    }
    
    /**
     * super.initFrom runs first so the base columns are loaded before the columns declared here.
     */
    override fun initFrom(cursor: Cursor) {
        super.initFrom(cursor)
        sharedSymbolDisplayOverride = cursor.getString(COLUMN_SYMBOL_DISPLAY)
        sharedName = cursor.getString("name")
        portfolioUuid = cursor.getString(COLUMN_PORTFOLIO_UUID)
        sharedNotes = cursor.getString(COLUMN_NOTES)
        sharedPrevClose = cursor.getSharedValue(COLUMN_PREV_MARKET_CLOSE_PRICE)
        sharedLastTradePriceAfterHours = cursor.getSharedValue(COLUMN_PRICE_AH)
        sharedLastTradeTimeAfterHours = cursor.getLong(COLUMN_PRICE_AH_TIME)
        // Change percent is read from the REAL sort column. The text column COLUMN_CHANGE_PERCENT
        // is written by getContentValues but is never read here.
        sharedChangePercent = cursor.getSharedValue(COLUMN_CHANGE_PERCENT_SORT)
        
        sharedPERatio = cursor.getSharedValue(COLUMN_PE)
        sharedForwardPERatio = cursor.getSharedValue(COLUMN_FORWARD_PE)
        sharedDailyLow = cursor.getSharedValue(COLUMN_DAILY_LOW)
        sharedDailyHigh = cursor.getSharedValue(COLUMN_DAILY_HIGH)
        sharedYearlyLow = cursor.getSharedValue(COLUMN_YEARLY_LOW)
        sharedYearlyHigh = cursor.getSharedValue(COLUMN_YEARLY_HIGH)
        sharedEarningsPerShare = cursor.getSharedValue(COLUMN_EPS)
        sharedForwardEarningsPerShare = cursor.getSharedValue(COLUMN_FORWARD_EPS)
        
        sharedOpen = cursor.getSharedValue(COLUMN_OPEN)
        
        
        sharedMarketCap = cursor.getSharedValue(COLUMN_MARKET_CAP)
        sharedDailyVolume = cursor.getSharedValue(COLUMN_VOLUME)
        sharedAvgVolume = cursor.getSharedValue(COLUMN_AVG_DAILY_VOL)
        sharedBeta = cursor.getSharedValue(COLUMN_BETA)
        
        sharedDividend = cursor.getSharedValue(COLUMN_DIV)
        
        sharedDividendYield = cursor.getSharedValue(COLUMN_YIELD)
        
        // Read with getString because the field holds text, unlike the neighbouring fields, which
        // are parsed with getSharedValue.
        outstandingShares = cursor.getString(COLUMN_OUTSTANDING_SHARES)
        
        sharedOneYearPriceEstimate = cursor.getSharedValue(COLUMN_ONE_YEAR_EST)
        
        sharedBid = cursor.getSharedValue(COLUMN_BID)
        sharedAsk = cursor.getSharedValue(COLUMN_ASK)
        sharedBidSize = cursor.getSharedValue(COLUMN_BID_SIZE)
        sharedAskSize = cursor.getSharedValue(COLUMN_ASK_SIZE)
        
        sharedNewSymbol = cursor.getString(COLUMN_NEW_SYMBOL)
    }
    
    /**
     * Extends the base ContentValues, so the base columns are included. The sort symbol is
     * computed on each write from QuoteSymbols.symbolOf and does not come from a stored field.
     */
    override fun getContentValues(): ContentValues {
        return super.getContentValues().apply {
            put(COLUMN_SYMBOL_DISPLAY, sharedSymbolDisplayOverride)
            put(COLUMN_SYMBOL_SORT, QuoteSymbols.symbolOf(this@Quote))
            put(COLUMN_PORTFOLIO_UUID, portfolioUuid)
            
            putSharedValue(COLUMN_PREV_MARKET_CLOSE_PRICE, sharedPrevClose)
            putSharedValue(COLUMN_PRICE_AH, sharedLastTradePriceAfterHours)
            put(COLUMN_PRICE_AH_TIME, sharedLastTradeTimeAfterHours)
            
            // Both change-percent columns are filled from the same field in this one call:
            // putSharedValue fills the REAL sort column that initFrom reads, and putSharedValueAlt
            // fills the text column.
            putSharedValue(COLUMN_CHANGE_PERCENT_SORT, sharedChangePercent)
            putSharedValueAlt(COLUMN_CHANGE_PERCENT, sharedChangePercent)
            
            putSharedValue(COLUMN_PE, sharedPERatio)
            putSharedValue(COLUMN_FORWARD_PE, sharedForwardPERatio)
            putSharedValue(COLUMN_DAILY_LOW, sharedDailyLow)
            putSharedValue(COLUMN_DAILY_HIGH, sharedDailyHigh)
            putSharedValue(COLUMN_YEARLY_LOW, sharedYearlyLow)
            putSharedValue(COLUMN_YEARLY_HIGH, sharedYearlyHigh)
            putSharedValue(COLUMN_EPS, sharedEarningsPerShare)
            putSharedValue(COLUMN_FORWARD_EPS, sharedForwardEarningsPerShare)
            
            putSharedValue(COLUMN_OPEN, sharedOpen)
            
            putSharedValue(COLUMN_MARKET_CAP, sharedMarketCap)
            putSharedValue(COLUMN_VOLUME, sharedDailyVolume)
            putSharedValue(COLUMN_AVG_DAILY_VOL, sharedAvgVolume)
            putSharedValue(COLUMN_BETA, sharedBeta)
            
            putSharedValue(COLUMN_DIV, sharedDividend)
            
            putSharedValue(COLUMN_YIELD, sharedDividendYield)
            
            putSharedValue(COLUMN_ONE_YEAR_EST, sharedOneYearPriceEstimate)
            
            putSharedValue(COLUMN_BID, sharedBid)
            putSharedValue(COLUMN_ASK, sharedAsk)
            putSharedValue(COLUMN_BID_SIZE, sharedBidSize)
            putSharedValue(COLUMN_ASK_SIZE, sharedAskSize)
            
            put(COLUMN_OUTSTANDING_SHARES, outstandingShares)
            put(COLUMN_NOTES, sharedNotes)
            
            put(COLUMN_NEW_SYMBOL, sharedNewSymbol)
        }
    }
    
    /**
     * Unlisted quotes reuse the symbol-and-exchange text. Otherwise the result is symbolOf
     * followed by the name in parentheses, and the name is dropped when it is null or empty. For
     * example, "ABC" with the name "Abc Corp" gives "ABC (Abc Corp)".
     */
    fun getShortDescription(context: Context): String {
        return if (QuoteUtils.isUnlisted(this))
            getSymbolAndExchangeDescription(context)
        else {
            QuoteSymbols.symbolOf(this) + if (TextUtils.isEmpty(sharedName)) "" else " ($sharedName)"
        }
    }
    
    /**
     * For an unlisted quote, the symbol is cut at the first "=UNLISTED" and the localized unlisted
     * label is added. For example, "XYZ=UNLISTED" becomes "XYZ (label)". In the other case this
     * uses the raw sharedSymbol rather than symbolOf. For example, "ABC" on exchange "NYSE" gives
     * "ABC (NYSE)", and plain "ABC" when the exchange is empty.
     */
    fun getSymbolAndExchangeDescription(context: Context): String {
        return if (QuoteUtils.isUnlisted(this)) {
            sharedSymbol.substring(0, sharedSymbol.indexOf("=UNLISTED")) + " (" + context.getString(R.string.addQuote_typeUnlisted) + ")"
        } else {
            if (TextUtils.isEmpty(sharedExchange)) sharedSymbol else "$sharedSymbol ($sharedExchange)"
        }
    }
    
    /**
     * Returns true for every Quote.
     */
    override fun isValidReference() = true
}
