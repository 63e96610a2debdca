/*
 * Defines every tracked analytics event as an enum constant that pairs a logged event name with
 * zero or more key/value properties. Screen and lifecycle constants carry only a name. Action
 * constants share a group name such as "manage_quotes" and differ only by a single "type"
 * property, so the receiving side tells them apart by that property. The constructor stores the
 * varargs array as given, and getProps hands back that same array.
 */
package app.portfolio;

import kotlin.Pair;

public enum AnalyticsEvent {
    /**
     * None is given an empty event name and no properties.
     */
    None(""),
    FirstOpen("first_open"),
    Session("session"),

    ScreenMarketNews("s_market_news"),
    ScreenOverview("s_overview"),
    ScreenOverviewDetails("s_overview_details"),
    ScreenQuotes("s_quotes"),
    ScreenQuoteChart("s_quote_chart"),
    ScreenHoldings("s_holdings"),
    ScreenPortfolioDetails("s_details"),
    ScreenQuoteProfile("s_quote_profile"),
    ScreenQuoteSummary("s_quote_summary"),
    ScreenQuoteTransactions("s_quote_transactions"),
    ScreenQuoteDetails("s_quote_details"),
    /**
     * The constant name and the logged string differ here, so search for "s_custom_prices" rather
     * than the constant when matching logged events.
     */
    ScreenTelreVel("s_custom_prices"),
    ScreenAddCash("s_add_cash"),
    ScreenAddCrypto("s_add_crypto"),
    ScreenAddMarket("s_add_market"),
    ScreenAddForex("s_add_forex"),
    ScreenAddUnlisted("s_add_unlisted"),
    ScreenAddTransaction("s_add_transaction"),
    ScreenEditTransaction("s_edit_transaction"),
    ScreenHistoricalChart("s_historical_chart"),
    ScreenMoversGainers("s_movers_gainers"),
    ScreenMoversLosers("s_movers_losers"),
    ScreenAlerts("s_alerts"),
    ScreenAllocations("s_allocations"),
    ScreenHelp("s_help"),
    ScreenSettings("s_settings"),

    /**
     * From here on, constants in a group share one event name, so renaming the group string
     * changes every member. Within a group, each "type" value must stay unique or two actions
     * become indistinguishable once logged.
     */
    ManageQuotesAddMarketQuote("manage_quotes", new Pair<>("type", "add_market_quote")),
    ManageQuotesAddCrypto("manage_quotes", new Pair<>("type", "add_crypto")),
    ManageQuotesAddForex("manage_quotes", new Pair<>("type", "add_forex")),
    ManageQuotesAddCash("manage_quotes", new Pair<>("type", "add_cash")),
    ManageQuotesAddUnlisted("manage_quotes", new Pair<>("type", "add_unlisted")),
    ManageQuotesUpdate("manage_quotes", new Pair<>("type", "update")),
    ManageQuotesDelete("manage_quotes", new Pair<>("type", "delete")),
    ManageQuotesMove("manage_quotes", new Pair<>("type", "move")),
    ManageQuotesSort("manage_quotes", new Pair<>("type", "sort")),
    ManageQuotesImportCSV("manage_quotes", new Pair<>("type", "import_csv")),
    ManageQuotesImportExternal("manage_quotes", new Pair<>("type", "import_external")),
    ManageQuotesShare("manage_quotes", new Pair<>("type", "share")),

    /**
     * Custom-price actions are logged in the same manage_quotes group as ordinary quote edits and
     * are separated only by their type value.
     */
    ManageQuotesAddTelreVel("manage_quotes", new Pair<>("type", "add_custom_prices")),
    ManageQuotesDeleteTelreVel("manage_quotes", new Pair<>("type", "delete_custom_prices")),

    ManagePortfoliosAdd("manage_portfolios", new Pair<>("type", "add")),
    ManagePortfoliosUpdate("manage_portfolios", new Pair<>("type", "update")),
    ManagePortfoliosDelete("manage_portfolios", new Pair<>("type", "delete")),
    ManagePortfoliosSort("manage_portfolios", new Pair<>("type", "sort")),
    ManagePortfoliosCurrency("manage_portfolios", new Pair<>("type", "currency")),
    ManagePortfoliosImportCSV("manage_portfolios", new Pair<>("type", "import_csv")),
    ManagePortfoliosExportCSV("manage_portfolios", new Pair<>("type", "export_csv")),
    ManagePortfoliosImportExternal("manage_portfolios", new Pair<>("type", "import_external")),
    ManagePortfoliosExportExternal("manage_portfolios", new Pair<>("type", "export_external")),
    ManagePortfoliosManualSync("manage_portfolios", new Pair<>("type", "manual_sync")),

    ManageTransactionsAdd("manage_transactions", new Pair<>("type", "add")),
    ManageTransactionsUpdate("manage_transactions", new Pair<>("type", "update")),
    ManageTransactionsDelete("manage_transactions", new Pair<>("type", "delete")),
    ManageTransactionsMove("manage_transactions", new Pair<>("type", "move")),
    ManageTransactionsImportCSV("manage_transactions", new Pair<>("type", "import_csv")),
    ManageTransactionsImportExternal("manage_transactions", new Pair<>("type", "import_external")),

    ViewChartsQuoteFullScreen("view_charts", new Pair<>("type", "quote")),
    ViewChartsQuoteHistoricalFullScreen("view_charts", new Pair<>("type", "historical_quote")),
    ViewChartsPortfolioHistoricalFullScreen("view_charts", new Pair<>("type", "historical_portfolio")),
    ViewChartsOverviewHistoricalFullScreen("view_charts", new Pair<>("type", "historical_overview")),
    ViewChartsHistoricalPremiumGate("view_charts", new Pair<>("type", "historical_premium_gate")),

    ManageAlertsAdd("manage_alerts", new Pair<>("type", "add")),
    ManageAlertsUpdate("manage_alerts", new Pair<>("type", "update")),
    ManageAlertsDelete("manage_alerts", new Pair<>("type", "delete")),
    ManageAlertsPremiumGate("manage_alerts", new Pair<>("type", "premium_gate")),

    ReadArticleMarketNews("read_article", new Pair<>("type", "market")),
    ReadArticleQuoteNews("read_article", new Pair<>("type", "quote")),

    SurveyNo("survey", new Pair<>("type", "no")),
    SurveyYes("survey", new Pair<>("type", "yes")),

    /**
     * Screens declared after the action groups keep the "s_" prefix. Declaration order affects
     * only ordinal(), not the logged name.
     */
    ScreenMore("s_more"),
    ScreenExportPDF("s_export_pdf"),
    ScreenExportPDFPreview("s_export_pdf_preview"),

    /**
     * The PDF export flow logs under the generic select_content name, with its step in the type
     * property.
     */
    SelectMore("select_content", new Pair<>("type", "more")),
    SelectMoreExportPDF("select_content", new Pair<>("type", "more_export_pdf")),
    SelectExportPDFGenerate("select_content", new Pair<>("type", "export_pdf_generate")),
    SelectExportPDFShare("select_content", new Pair<>("type", "export_pdf_share")),
    SelectExportPDFSharePremiumGate("select_content", new Pair<>("type", "export_pdf_share_premium_gate")),

    /**
     * Rating prompt outcomes share the "rate" event, one type value per choice.
     */
    RateLoveItNoRate("rate", new Pair<>("type", "love_it_no_rate")),
    RateLoveItRate("rate", new Pair<>("type", "love_it_rate")),
    RatePIPNoFeedback("rate", new Pair<>("type", "pip_no_feedback")),
    RatePIPFeedback("rate", new Pair<>("type", "pip_feedback"));

    private final String eventName;
    /**
     * Each Pair holds the property key first and its value second. The value is typed Object, so
     * values other than strings fit.
     */
    private final Pair<String, Object>[] props;

    /**
     * Name-only constants pass no props, so Java supplies an empty array rather than null.
     */
    AnalyticsEvent(String eventName, Pair<String, Object>... props) {
        this.eventName = eventName;
        this.props = props;
    }

    public final String getEventName() {
        return this.eventName;
    }

    /**
     * Returns the stored array itself, so writing into it changes that constant's properties for
     * every later caller.
     */
    public final Pair<String, Object>[] getProps() {
        return this.props;
    }
}
