/*
 * Sets up a SQLDelight database for portfolio data. It is a TransacterImpl that owns thirteen
 * query objects built over one SqlDriver, and it keeps seven objects of app.portfolio3 types
 * handed in by the caller. The constructor passes the driver to the base class and to every query
 * object, together with this instance, so all queries share one driver and one transacter.
 * Getters, most of them marked as overrides, return those single instances. The nested
 * SchemaCallback reports schema version 16. It either builds every table and index at once or
 * walks an older database forward one version step at a time.
 */
package app.rows;

import com.squareup.sqldelight.TransacterImpl;
import com.squareup.sqldelight.db.SqlDriver;
import di.ScreenModule;
import app.portfolio3.CalcRow;
import app.portfolio3.CustomPriceRow;
import app.portfolio3.HistoricalRow;
import app.portfolio3.HoldingCalculations;
import app.portfolio3.QuoteAlert;
import app.portfolio3.QuoteCustomPrice;
import app.portfolio3.QuoteStats;

/**
 * The TransacterImpl base gets the driver in the constructor, and this same instance is passed as
 * the first argument to each query object. Every field is final and set only in the constructor,
 * so the object does not change after construction.
 */
public final class PortfolioDatabase extends TransacterImpl implements ScreenModule {

  /**
   * The seven fields from here to newsFactory store the second through eighth constructor
   * arguments unchanged, in order. Field names differ from parameter names, so pair them by type.
   * For example, portfolioFactory holds the QuoteAlert.QuoteAlertLevels passed as
   * filteredPublisherAdapter.
   */
  private final HoldingCalculations.CalcValues quoteFactory;
  private final QuoteAlert.QuoteAlertLevels portfolioFactory;
  private final QuoteCustomPrice.QuotePricePair holdingFactory;
  private final QuoteStats.FieldSet transactionFactory;
  private final HistoricalRow.Factory historicalFactory;
  private final CustomPriceRow.Factory customPriceFactory;
  private final CalcRow.Factory newsFactory;

  /**
   * There are thirteen query fields from here through quoteTagCategoryQueries. Each is built once
   * in the constructor and never replaced, so repeated getter calls return the same instance.
   */
  private final FilteredPublisherQueries filteredPublisherQueries;
  private final HoldingCalculationsQueries holdingCalculationsQueries;
  private final NewsHistoryQueries newsHistoryQueries;
  private final PortfolioQueries portfolioQueries;
  private final QuoteQueries quoteQueries;
  private final QuoteAlertQueries quoteAlertQueries;
  private final CustomPriceQueries customPriceQueries;
  private final QuoteProfileQueries quoteProfileQueries;
  private final QuoteStatsQueries quoteStatsQueries;
  private final QuoteTagQueries quoteTagQueries;
  private final QuoteTransactionQueries quoteTransactionQueries;
  private final QuoteTransactionHistoricalsQueries quoteTransactionHistoricalsQueries;
  private final QuoteTagCategoryQueries quoteTagCategoryQueries;

  /**
   * The driver comes first, then the seven app.portfolio3 objects in the order they are stored.
   * All seven have distinct types, so the compiler rejects arguments passed in the wrong position.
   */
  public PortfolioDatabase(
    SqlDriver driver,
    HoldingCalculations.CalcValues holdingCalculationsAdapter,
    QuoteAlert.QuoteAlertLevels filteredPublisherAdapter,
    QuoteCustomPrice.QuotePricePair holdingCalculationsQueriesAdapter,
    QuoteStats.FieldSet portfolioQueriesAdapter,
    HistoricalRow.Factory quoteAlertQueriesAdapter,
    CustomPriceRow.Factory customPriceQueriesAdapter,
    CalcRow.Factory newsHistoryQueriesAdapter
  ) {
    // Java requires the super call first, and it hands the driver to TransacterImpl before any
    // query object receives this.
    super(driver);
    // These assignments only copy references and nothing here checks for null, so a null argument
    // is stored and later returned as-is by its getter.
    quoteFactory = holdingCalculationsAdapter;
    portfolioFactory = filteredPublisherAdapter;
    holdingFactory = holdingCalculationsQueriesAdapter;
    transactionFactory = portfolioQueriesAdapter;
    historicalFactory = quoteAlertQueriesAdapter;
    customPriceFactory = customPriceQueriesAdapter;
    newsFactory = newsHistoryQueriesAdapter;
    // Each query object gets this database and the same driver. The query fields are filled one at
    // a time in this order, so while one is being built, only the fields assigned above it are
    // set.
    filteredPublisherQueries = new FilteredPublisherQueries(this, driver);
    holdingCalculationsQueries = new HoldingCalculationsQueries(this, driver);
    newsHistoryQueries = new NewsHistoryQueries(this, driver);
    portfolioQueries = new PortfolioQueries(this, driver);
    quoteQueries = new QuoteQueries(this, driver);
    quoteAlertQueries = new QuoteAlertQueries(this, driver);
    customPriceQueries = new CustomPriceQueries(this, driver);
    quoteProfileQueries = new QuoteProfileQueries(this, driver);
    quoteStatsQueries = new QuoteStatsQueries(this, driver);
    quoteTagQueries = new QuoteTagQueries(this, driver);
    quoteTransactionQueries = new QuoteTransactionQueries(this, driver);
    quoteTransactionHistoricalsQueries = new QuoteTransactionHistoricalsQueries(this, driver);
    quoteTagCategoryQueries = new QuoteTagCategoryQueries(this, driver);
  }

  /**
   * Returns the HoldingCalculations.CalcValues stored from the constructor's second argument.
   */
  public HoldingCalculations.CalcValues getQuoteFactory() {
    return quoteFactory;
  }

  /**
   * Returns the single HoldingCalculationsQueries built in the constructor, under the method name
   * that the overridden declaration uses.
   */
  @Override
  public  HoldingCalculationsQueries getRepository() {
    return holdingCalculationsQueries;
  }

  /**
   * Returns the NewsHistoryQueries instance created in the constructor.
   */
  @Override
  public NewsHistoryQueries getLocale() {
    return newsHistoryQueries;
  }

  /**
   * Returns the PortfolioQueries instance created in the constructor.
   */
  @Override
  public  PortfolioQueries getAnalytics() {
    return portfolioQueries;
  }

  /**
   * Returns the QuoteAlert.QuoteAlertLevels stored from the third constructor argument.
   */
  public QuoteAlert.QuoteAlertLevels getPortfolioFactory() {
    return portfolioFactory;
  }

  @Override
  public QuoteAlertQueries getPreferences() {
    return quoteAlertQueries;
  }

  /**
   * Returns the QuoteCustomPrice.QuotePricePair stored from the fourth constructor argument.
   */
  public QuoteCustomPrice.QuotePricePair getHoldingFactory() {
    return holdingFactory;
  }

  @Override
  public CustomPriceQueries getNetwork() {
    return customPriceQueries;
  }

  @Override
  public QuoteProfileQueries getStorage() {
    return quoteProfileQueries;
  }

  @Override
  public QuoteQueries getBilling() {
    return quoteQueries;
  }

  /**
   * Returns the QuoteStats.FieldSet stored from the fifth constructor argument.
   */
  public QuoteStats.FieldSet getTransactionFactory() {
    return transactionFactory;
  }

  @Override
  public  QuoteStatsQueries getCache() {
    return quoteStatsQueries;
  }

  @Override
  public  QuoteTagCategoryQueries getClock() {
    return quoteTagCategoryQueries;
  }

  @Override
  public  QuoteTagQueries getSettings() {
    return quoteTagQueries;
  }

  /**
   * Returns the HistoricalRow.Factory stored from the sixth constructor argument.
   */
  public HistoricalRow.Factory getHistoricalFactory() {
    return historicalFactory;
  }

  /**
   * Returns the CustomPriceRow.Factory stored from the seventh constructor argument.
   */
  public CustomPriceRow.Factory getCustomPriceFactory() {
    return customPriceFactory;
  }

  /**
   * Returns the CalcRow.Factory stored from the eighth and last constructor argument.
   */
  public CalcRow.Factory getNewsFactory() {
    return newsFactory;
  }

  @Override
  public  QuoteTransactionHistoricalsQueries getConfig() {
    return quoteTransactionHistoricalsQueries;
  }

  @Override
  public QuoteTransactionQueries getNavigation() {
    return quoteTransactionQueries;
  }

  @Override
  public FilteredPublisherQueries getFilteredPublisher() {
    return filteredPublisherQueries;
  }

  /**
   * Implements SqlDriver.Schema without any state. create builds version 16 directly and migrate
   * steps an older database up. Both paths must end with the same tables, columns and indexes, so
   * any schema change has to be made in both.
   */
  public static final class SchemaCallback implements SqlDriver.Schema {
    /**
     * One shared instance; the private constructor below stops any other from being made.
     */
    public static final SchemaCallback INSTANCE = new SchemaCallback();

    private SchemaCallback() {}

    @Override
    public int getVersion() {
      // This is the target version. Raising it needs a matching change in create and a new guarded
      // block at the end of migrate, or freshly created and upgraded databases will differ.
      return 16;
    }

    /**
     * Runs against an empty database and creates all thirteen tables first, then every index.
     * Indexes must come last because CREATE INDEX needs its table to exist. Each call passes a
     * null identifier, zero bind parameters and a null binder, because every statement is fixed
     * text with no arguments.
     */
    @Override
    public void create(SqlDriver driver) {
      // The foreign key names the quote table before that table exists. SQLite accepts this
      // because it resolves the parent table only when the constraint is enforced. Share counts,
      // cost per share and commissions are stored as TEXT, while time is an INTEGER of
      // milliseconds.
      driver.execute(null, "CREATE TABLE quoteTransaction (\n  uid TEXT PRIMARY KEY,\n  quote_uid TEXT NOT NULL,\n\n  shares TEXT NOT NULL,\n  cost_per_share TEXT NOT NULL,\n  transaction_type TEXT NOT NULL, -- Index so we can filter on splits?\n  time INTEGER NOT NULL, -- Milliseconds\n  commissions TEXT NOT NULL,\n  commissions_use_percentage INTEGER DEFAULT 0 NOT NULL,\n  purchase_exchange_rate TEXT,\n  notes TEXT,\n\n  server_synced INTEGER DEFAULT 0 NOT NULL, -- drop\n  updated_at_ms INTEGER DEFAULT 0 NOT NULL, -- drop\n\n  server_user_id TEXT,\n  server_last_updated_ms INTEGER DEFAULT 0 NOT NULL,\n  server_deleted INTEGER DEFAULT 0 NOT NULL, -- drop\n\n  accounting_type INTEGER DEFAULT 0 NOT NULL,\n  accounting_execution_uids TEXT,\n\n  FOREIGN KEY (quote_uid) REFERENCES quote (uid) ON DELETE CASCADE\n)", 0, null);
      // Keyed by symbol, with every market figure a nullable REAL. The columns marked as sort
      // indexes get their quote_stats_* indexes further down.
      driver.execute(null, "CREATE TABLE quoteStats (\n  symbol TEXT PRIMARY KEY,\n\n  new_symbol TEXT,\n  name TEXT,\n  exchange TEXT,\n\n  currency TEXT,\n\n  price REAL, -- Sort index\n  price_time_ms INTEGER,\n  daily_change REAL, -- Sort index\n  daily_change_percent REAL, -- Sort index\n\n  extended_price REAL, -- TODO: Sort index\n  extended_price_time_ms INTEGER,\n  extended_change REAL,\n  extended_change_percent REAL,\n\n  open_price REAL,\n  previous_close_price REAL,\n\n  bid REAL,\n  bid_size REAL,\n\n  ask REAL,\n  ask_size REAL,\n\n  daily_volume REAL,\n  daily_low REAL,\n  daily_high REAL,\n\n  -- Long term\n\n  yearly_high REAL,\n  yearly_low REAL,\n\n  market_cap REAL,\n\n  volume_average_three_months REAL,\n\n  beta REAL,\n\n  estimate_one_year REAL,\n\n  dividend REAL,\n  dividend_yield REAL,\n\n  price_earnings_ratio REAL,\n  forward_price_earnings_ratio REAL,\n  earnings_per_share REAL,\n  forward_earnings_per_share REAL,\n\n  price_earnings_growth_ratio REAL,\n  book_value REAL,\n  price_book REAL,\n  price_sales REAL,\n  outstanding_shares REAL,\n\n  dividend_date_ms INTEGER,\n  ex_dividend_date_ms INTEGER,\n\n  short_percent_float REAL,\n  short_ratio REAL,\n  shares_short REAL,\n  shares_short_prev_month REAL,\n\n  latest_price REAL, -- Sort index\n  latest_change REAL, -- Sort index\n  latest_change_percent REAL -- Sort index\n)", 0, null);
      driver.execute(null, "CREATE TABLE quoteProfile(\n  symbol TEXT PRIMARY KEY,\n\n  description TEXT,\n  security_name TEXT,\n  issue_type TEXT,\n  industry TEXT,\n  website TEXT,\n  ceo TEXT,\n  sector TEXT,\n  employees INTEGER\n)", 0, null);
      driver.execute(null, "CREATE TABLE quoteAlert (\n  id TEXT PRIMARY KEY,\n  symbol TEXT NOT NULL,\n  amount TEXT,\n  percent REAL,\n  condition TEXT NOT NULL,\n  state TEXT NOT NULL,\n  triggered_history TEXT NOT NULL,\n  device_id TEXT NOT NULL,\n  notes TEXT\n)", 0, null);
      // When the connection enforces foreign keys, deleting a portfolio row cascades to its
      // quotes. From there it cascades to their quoteTransaction, holdingCalculations and
      // quoteTransactionHistoricals rows through the ON DELETE CASCADE clauses.
      driver.execute(null, "CREATE TABLE quote (\n  uid TEXT PRIMARY KEY,\n  portfolio_uid TEXT NOT NULL,\n  sort_order INTEGER DEFAULT 0 NOT NULL,\n  symbol TEXT NOT NULL,\n  symbol_display_override TEXT,\n  symbol_sort TEXT NOT NULL,\n  notes TEXT,\n\n  server_synced INTEGER DEFAULT 0 NOT NULL, -- drop\n  updated_at_ms INTEGER DEFAULT 0 NOT NULL, -- drop\n\n  server_user_id TEXT,\n  server_last_updated_ms INTEGER DEFAULT 0 NOT NULL,\n  server_deleted INTEGER DEFAULT 0 NOT NULL, -- drop\n\n  FOREIGN KEY (portfolio_uid) REFERENCES portfolio (uid) ON DELETE CASCADE\n)", 0, null);
      // The composite key (symbol, date) allows one custom price per symbol per date. A second
      // insert for the same pair violates the primary key.
      driver.execute(null, "CREATE TABLE quoteCustomPrice (\n  symbol TEXT NOT NULL,\n  date INTEGER NOT NULL,\n  price TEXT NOT NULL,\n\n  server_uid TEXT,\n  server_last_updated_ms INTEGER DEFAULT 0 NOT NULL,\n  server_deleted INTEGER DEFAULT 0 NOT NULL,\n\n  PRIMARY KEY (symbol, date)\n)", 0, null);
      // The key (uid, days_since_epoch) allows one row per owner per day. portfolio_uid and
      // quote_uid are both nullable, so a row whose uid is overview can exist without any parent
      // row.
      driver.execute(null, "CREATE TABLE quoteTransactionHistoricals (\n  uid TEXT NOT NULL, -- uid should be either portfolio_uid, quote_uid, or overview\n  days_since_epoch INTEGER NOT NULL,\n\n  portfolio_uid TEXT, -- historical is for a portfolio\n  quote_uid TEXT, -- historical is for a quote\n\n  -- source: calculated, historicals\n\n  calc_value REAL DEFAULT 0.0 NOT NULL,\n  calc_value_local REAL DEFAULT 0.0 NOT NULL,\n\n  calc_overall_return REAL DEFAULT 0.0 NOT NULL,\n  calc_overall_return_local REAL DEFAULT 0.0 NOT NULL,\n\n  calc_cost_basis REAL DEFAULT 0.0 NOT NULL,\n  calc_cost_basis_local REAL DEFAULT 0.0 NOT NULL,\n\n  PRIMARY KEY (uid, days_since_epoch),\n\n  FOREIGN KEY (portfolio_uid) REFERENCES portfolio (uid) ON DELETE CASCADE,\n  FOREIGN KEY (quote_uid) REFERENCES quote (uid) ON DELETE CASCADE\n)", 0, null);
      driver.execute(null, "CREATE TABLE newsHistory(\n  url TEXT PRIMARY KEY,\n  title TEXT NOT NULL,\n\n  updated_at_ms INTEGER NOT NULL\n)", 0, null);
      // Every numeric calc column is NOT NULL with a 0.0 or 0 default, so a row inserted with only
      // uid reads back zeros rather than nulls. Most figures have a _local twin. Its three
      // nullable foreign keys tie the row to a portfolio, quote or transaction, and deleting any
      // of those removes the row.
      driver.execute(null, "CREATE TABLE holdingCalculations (\n  uid TEXT PRIMARY KEY,\n\n  portfolio_uid TEXT,\n  quote_uid TEXT,\n  transaction_uid TEXT,\n\n  calc_currency TEXT,\n  calc_currency_local TEXT,\n\n  calc_value REAL DEFAULT 0.0 NOT NULL,\n  calc_value_local REAL DEFAULT 0.0 NOT NULL,\n\n  calc_sold_value REAL DEFAULT 0.0 NOT NULL,\n  calc_sold_value_local REAL DEFAULT 0.0 NOT NULL,\n\n  calc_cost_basis REAL DEFAULT 0.0 NOT NULL,\n  calc_cost_basis_local REAL DEFAULT 0.0 NOT NULL,\n\n  calc_sold_cost_basis REAL DEFAULT 0.0 NOT NULL,\n  calc_sold_cost_basis_local REAL DEFAULT 0.0 NOT NULL,\n\n  calc_commissions REAL DEFAULT 0.0 NOT NULL,\n  calc_commissions_local REAL DEFAULT 0.0 NOT NULL,\n  calc_sell_commissions REAL DEFAULT 0.0 NOT NULL,\n  calc_sell_commissions_local REAL DEFAULT 0.0 NOT NULL,\n  calc_cost_basis_without_commissions REAL DEFAULT 0.0 NOT NULL,\n  calc_cost_basis_without_commissions_local REAL DEFAULT 0.0 NOT NULL,\n\n  calc_daily_change REAL DEFAULT 0.0 NOT NULL,\n  calc_daily_change_local REAL DEFAULT 0.0 NOT NULL,\n  calc_daily_change_percent REAL DEFAULT 0.0 NOT NULL,\n  calc_daily_change_percent_local REAL DEFAULT 0.0 NOT NULL,\n\n  calc_total_change REAL DEFAULT 0.0 NOT NULL,\n  calc_total_change_local REAL DEFAULT 0.0 NOT NULL,\n  calc_total_change_percent REAL DEFAULT 0.0 NOT NULL,\n  calc_total_change_percent_local REAL DEFAULT 0.0 NOT NULL,\n\n  calc_realized_return REAL DEFAULT 0.0 NOT NULL,\n  calc_realized_return_local REAL DEFAULT 0.0 NOT NULL,\n  calc_realized_return_percent REAL DEFAULT 0.0 NOT NULL,\n  calc_realized_return_percent_local REAL DEFAULT 0.0 NOT NULL,\n\n  calc_overall_return REAL DEFAULT 0.0 NOT NULL,\n  calc_overall_return_local REAL DEFAULT 0.0 NOT NULL,\n  calc_overall_return_percent REAL DEFAULT 0.0 NOT NULL,\n  calc_overall_return_percent_local REAL DEFAULT 0.0 NOT NULL,\n\n  calc_dividends REAL DEFAULT 0.0 NOT NULL,\n  calc_dividends_local REAL DEFAULT 0.0 NOT NULL,\n\n  calc_num_currencies INTEGER DEFAULT 0 NOT NULL,\n  calc_num_transactions INTEGER DEFAULT 0 NOT NULL,\n\n  calc_shares_owned REAL DEFAULT 0.0 NOT NULL,\n  calc_shares_bought REAL DEFAULT 0.0 NOT NULL,\n  calc_cost_per_share REAL DEFAULT 0.0 NOT NULL,\n  calc_cost_per_share_local REAL DEFAULT 0.0 NOT NULL,\n\n  -- Can these be removed from SQL and only be in memory?\n  calc_temp_value REAL DEFAULT 0.0 NOT NULL,\n  calc_temp_value_local REAL DEFAULT 0.0 NOT NULL,\n  calc_temp_cost_basis REAL DEFAULT 0.0 NOT NULL,\n  calc_temp_cost_basis_local REAL DEFAULT 0.0 NOT NULL,\n  calc_temp_adjusted_cost_basis REAL DEFAULT 0.0 NOT NULL,\n  calc_temp_adjusted_cost_basis_local REAL DEFAULT 0.0 NOT NULL,\n\n  calc_invalid_message TEXT,\n\n  calc_realized_ytd_return REAL DEFAULT 0.0 NOT NULL,\n  calc_realized_ytd_return_local REAL DEFAULT 0.0 NOT NULL,\n\n  FOREIGN KEY (portfolio_uid) REFERENCES portfolio (uid) ON DELETE CASCADE,\n  FOREIGN KEY (quote_uid) REFERENCES quote (uid) ON DELETE CASCADE,\n  FOREIGN KEY (transaction_uid) REFERENCES quoteTransaction (uid) ON DELETE CASCADE\n)", 0, null);
      // id INTEGER PRIMARY KEY makes id an alias for the SQLite rowid, so an insert without an id
      // gets one assigned.
      driver.execute(null, "CREATE TABLE quoteTagCategories (\n  id INTEGER PRIMARY KEY,\n  name TEXT\n)", 0, null);
      driver.execute(null, "CREATE TABLE filteredPublisher (\n    name TEXT PRIMARY KEY\n)", 0, null);
      // This is the current portfolio shape, including hide_closed_positions and
      // hide_closed_quotes. Upgraded databases gain those two columns only through the steps at 5
      // and 8. The two lines starting with -- are SQL comments and create no columns.
      driver.execute(null, "CREATE TABLE portfolio (\n  uid TEXT PRIMARY KEY,\n  sort_order INTEGER DEFAULT 0 NOT NULL,\n\n  name TEXT NOT NULL,\n  notes TEXT,\n  use_local_currency INTEGER DEFAULT 0 NOT NULL,\n  use_local_currency_for_totals INTEGER DEFAULT 0 NOT NULL,\n  exclude_from_totals INTEGER DEFAULT 0 NOT NULL,\n\n  server_synced INTEGER DEFAULT 0 NOT NULL, -- drop\n  updated_at_ms INTEGER DEFAULT 0 NOT NULL, -- drop\n\n  server_user_id TEXT,\n  server_last_updated_ms INTEGER DEFAULT 0 NOT NULL,\n  server_deleted INTEGER DEFAULT 0 NOT NULL, -- drop\n\n  --@SerializedName(\"TradeItBrokerName\") var TradeItBrokerName: String? = null\n  --@SerializedName(\"TradeItAccountName\") var TradeItAccountName: String? = null\n\n  hide_closed_positions INTEGER DEFAULT 0 NOT NULL,\n  hide_closed_quotes INTEGER DEFAULT 0 NOT NULL\n)", 0, null);
      // One row per symbol, with all its tags held in the single tags TEXT column.
      driver.execute(null, "CREATE TABLE quoteTags (\n  symbol TEXT PRIMARY KEY,\n  tags TEXT NOT NULL,\n\n  server_uid TEXT,\n  server_last_updated_ms INTEGER DEFAULT 0 NOT NULL\n)", 0, null);
      // Index names here must match those that migrate creates across its steps, so that a created
      // database and an upgraded one carry the same indexes.
      driver.execute(null, "CREATE INDEX transaction_quote_uid ON quoteTransaction (quote_uid)", 0, null);
      driver.execute(null, "CREATE INDEX transaction_time ON quoteTransaction (time)", 0, null);
      // The same (server_user_id, server_last_updated_ms DESC) pattern is also applied to quote
      // and portfolio. It orders each user's rows by last update, newest first.
      driver.execute(null, "CREATE INDEX quoteTransaction_server_user_id_last_updated_ms\nON quoteTransaction(server_user_id, server_last_updated_ms DESC)", 0, null);
      driver.execute(null, "CREATE INDEX quote_stats_name ON quoteStats (name)", 0, null);
      driver.execute(null, "CREATE INDEX quote_stats_price ON quoteStats (price)", 0, null);
      driver.execute(null, "CREATE INDEX quote_stats_daily_change ON quoteStats (daily_change)", 0, null);
      driver.execute(null, "CREATE INDEX quote_stats_daily_change_percent ON quoteStats (daily_change_percent)", 0, null);
      driver.execute(null, "CREATE INDEX quote_stats_latest_price ON quoteStats (latest_price)", 0, null);
      driver.execute(null, "CREATE INDEX quote_stats_latest_change ON quoteStats (latest_change)", 0, null);
      driver.execute(null, "CREATE INDEX quote_stats_latest_change_percent ON quoteStats (latest_change_percent)", 0, null);
      // The two quoteAlert indexes list their columns in opposite order, one leading with symbol
      // and the next with state descending, so lookups that start from either column can use an
      // index.
      driver.execute(null, "CREATE INDEX quoteAlert_symbol_and_state\nON quoteAlert(symbol, state)", 0, null);
      driver.execute(null, "CREATE INDEX quoteAlert_state_and_symbol\nON quoteAlert(state DESC, symbol)", 0, null);
      driver.execute(null, "CREATE INDEX quoteAlert_device_id\nON quoteAlert(device_id)", 0, null);
      driver.execute(null, "CREATE INDEX quote_portfolio_uid ON quote (portfolio_uid)", 0, null);
      driver.execute(null, "CREATE INDEX quote_order ON quote (sort_order)", 0, null);
      driver.execute(null, "CREATE INDEX quote_symbol ON quote (symbol)", 0, null);
      driver.execute(null, "CREATE INDEX quote_symbol_sort ON quote (symbol_sort)", 0, null);
      driver.execute(null, "CREATE INDEX quote_server_user_id_last_updated_ms\nON quote(server_user_id, server_last_updated_ms DESC)", 0, null);
      // quoteCustomPrice has two indexes that start with symbol. This one puts server_deleted
      // between symbol and date, and the next is plain (symbol, date).
      driver.execute(null, "CREATE INDEX quoteCustomPrice_symbol_deleted_date\nON quoteCustomPrice(symbol, server_deleted, date)", 0, null);
      driver.execute(null, "CREATE INDEX quoteCustomPrice_symbol_date\nON quoteCustomPrice(symbol, date)", 0, null);
      driver.execute(null, "CREATE INDEX quoteCustomPrice_uid_last_updated_ms\nON quoteCustomPrice(server_uid, server_last_updated_ms DESC)", 0, null);
      driver.execute(null, "CREATE INDEX quoteCustomPrice_server_deleted\nON quoteCustomPrice(server_deleted)", 0, null);
      // Descending on updated_at_ms, so walking the index yields the most recently updated news
      // entries first.
      driver.execute(null, "CREATE INDEX newsHistory_updated_at_ms\nON newsHistory(updated_at_ms DESC)", 0, null);
      // Only the non-local holdingCalculations figures are indexed; none of the _local columns
      // gets an index.
      driver.execute(null, "CREATE INDEX calc_num_transactions ON holdingCalculations (calc_num_transactions)", 0, null);
      driver.execute(null, "CREATE INDEX calc_value ON holdingCalculations (calc_value)", 0, null);
      driver.execute(null, "CREATE INDEX calc_cost_basis ON holdingCalculations (calc_cost_basis)", 0, null);
      driver.execute(null, "CREATE INDEX calc_daily_change ON holdingCalculations (calc_daily_change)", 0, null);
      driver.execute(null, "CREATE INDEX calc_daily_change_percent ON holdingCalculations (calc_daily_change_percent)", 0, null);
      driver.execute(null, "CREATE INDEX calc_total_change ON holdingCalculations (calc_total_change)", 0, null);
      driver.execute(null, "CREATE INDEX calc_total_change_percent ON holdingCalculations (calc_total_change_percent)", 0, null);
      // Portfolios get indexes on sort_order and name, plus the per-user update index two lines
      // below.
      driver.execute(null, "CREATE INDEX portfolio_order ON portfolio (sort_order)", 0, null);
      driver.execute(null, "CREATE INDEX portfolio_name ON portfolio (name)", 0, null);
      driver.execute(null, "CREATE INDEX portfolio_server_user_id_last_updated_ms\nON portfolio(server_user_id, server_last_updated_ms DESC)", 0, null);
      driver.execute(null, "CREATE INDEX quoteTags_uid_last_updated_ms\nON quoteTags(server_uid, server_last_updated_ms DESC)", 0, null);
    }

    // Each block applies the changes of one schema version step.
    @Override
    public void migrate(SqlDriver driver, int oldVersion, int newVersion) {
      // Each guard is oldVersion <= N && newVersion > N, so the block at N applies the step from N
      // to N+1, and blocks run in ascending order within one call. For example, oldVersion 9 and
      // newVersion 16 runs the seven blocks for 9 through 15. oldVersion 5 and newVersion 6 runs
      // only the block for 5. This first step adds quoteCustomPrice and its four indexes.
      if (oldVersion <= 1 && newVersion > 1) {
        driver.execute(null, "CREATE TABLE quoteCustomPrice (\n  symbol TEXT NOT NULL,\n  date INTEGER NOT NULL,\n  price TEXT NOT NULL,\n\n  server_uid TEXT,\n  server_last_updated_ms INTEGER DEFAULT 0 NOT NULL,\n  server_deleted INTEGER DEFAULT 0 NOT NULL,\n\n  PRIMARY KEY (symbol, date)\n)", 0, null);
        driver.execute(null, "CREATE INDEX quoteCustomPrice_symbol_deleted_date\nON quoteCustomPrice(symbol, server_deleted, date)", 0, null);
        driver.execute(null, "CREATE INDEX quoteCustomPrice_symbol_date\nON quoteCustomPrice(symbol, date)", 0, null);
        driver.execute(null, "CREATE INDEX quoteCustomPrice_uid_last_updated_ms\nON quoteCustomPrice(server_uid, server_last_updated_ms DESC)", 0, null);
        driver.execute(null, "CREATE INDEX quoteCustomPrice_server_deleted\nON quoteCustomPrice(server_deleted)", 0, null);
        // The step at 1 also adds quoteTags with its single per-user update index.
        driver.execute(null, "CREATE TABLE quoteTags (\n  symbol TEXT PRIMARY KEY,\n  tags TEXT NOT NULL,\n\n  server_uid TEXT,\n  server_last_updated_ms INTEGER DEFAULT 0 NOT NULL\n)", 0, null);
        driver.execute(null, "CREATE INDEX quoteTags_uid_last_updated_ms\nON quoteTags(server_uid, server_last_updated_ms DESC)", 0, null);
      }
      // This step indexes quoteAlert, so quoteAlert must already exist in a version-2 database
      // because no block here creates it. It also adds newsHistory and filteredPublisher.
      // quoteAlert_state_and_symbol waits until the step at 15.
      if (oldVersion <= 2 && newVersion > 2) {
        driver.execute(null, "CREATE INDEX quoteAlert_symbol_and_state\nON quoteAlert(symbol, state)", 0, null);
        driver.execute(null, "CREATE INDEX quoteAlert_device_id\nON quoteAlert(device_id)", 0, null);
        driver.execute(null, "CREATE TABLE newsHistory(\n  url TEXT PRIMARY KEY,\n  title TEXT NOT NULL,\n\n  updated_at_ms INTEGER NOT NULL\n)", 0, null);
        driver.execute(null, "CREATE INDEX newsHistory_updated_at_ms\nON newsHistory(updated_at_ms DESC)", 0, null);
        driver.execute(null, "CREATE TABLE filteredPublisher (\n    name TEXT PRIMARY KEY\n)", 0, null);
      }
      if (oldVersion <= 3 && newVersion > 3) {
        // IF NOT EXISTS lets this step succeed when quoteProfile is already present, where a plain
        // CREATE TABLE would raise an error and stop the upgrade.
        driver.execute(null, "CREATE TABLE IF NOT EXISTS quoteProfile(\n  symbol TEXT PRIMARY KEY,\n\n  description TEXT,\n  security_name TEXT,\n  issue_type TEXT,\n  industry TEXT,\n  website TEXT,\n  ceo TEXT,\n  sector TEXT,\n  employees INTEGER\n)", 0, null);
      }
      // This step creates holdingCalculations, portfolio, quote, quoteTransaction and quoteStats
      // in their older forms. Columns added since then come from later ALTER steps. These
      // statements must keep their older shape, or those ALTERs would fail on duplicate columns.
      if (oldVersion <= 4 && newVersion > 4) {
        // This version lacks calc_realized_ytd_return and its _local twin, which the step at 13
        // adds.
        driver.execute(null, "CREATE TABLE holdingCalculations (\n  uid TEXT PRIMARY KEY,\n\n  portfolio_uid TEXT,\n  quote_uid TEXT,\n  transaction_uid TEXT,\n\n  calc_currency TEXT,\n  calc_currency_local TEXT,\n\n  calc_value REAL DEFAULT 0.0 NOT NULL,\n  calc_value_local REAL DEFAULT 0.0 NOT NULL,\n\n  calc_sold_value REAL DEFAULT 0.0 NOT NULL,\n  calc_sold_value_local REAL DEFAULT 0.0 NOT NULL,\n\n  calc_cost_basis REAL DEFAULT 0.0 NOT NULL,\n  calc_cost_basis_local REAL DEFAULT 0.0 NOT NULL,\n\n  calc_sold_cost_basis REAL DEFAULT 0.0 NOT NULL,\n  calc_sold_cost_basis_local REAL DEFAULT 0.0 NOT NULL,\n\n  calc_commissions REAL DEFAULT 0.0 NOT NULL,\n  calc_commissions_local REAL DEFAULT 0.0 NOT NULL,\n  calc_sell_commissions REAL DEFAULT 0.0 NOT NULL,\n  calc_sell_commissions_local REAL DEFAULT 0.0 NOT NULL,\n  calc_cost_basis_without_commissions REAL DEFAULT 0.0 NOT NULL,\n  calc_cost_basis_without_commissions_local REAL DEFAULT 0.0 NOT NULL,\n\n  calc_daily_change REAL DEFAULT 0.0 NOT NULL,\n  calc_daily_change_local REAL DEFAULT 0.0 NOT NULL,\n  calc_daily_change_percent REAL DEFAULT 0.0 NOT NULL,\n  calc_daily_change_percent_local REAL DEFAULT 0.0 NOT NULL,\n\n  calc_total_change REAL DEFAULT 0.0 NOT NULL,\n  calc_total_change_local REAL DEFAULT 0.0 NOT NULL,\n  calc_total_change_percent REAL DEFAULT 0.0 NOT NULL,\n  calc_total_change_percent_local REAL DEFAULT 0.0 NOT NULL,\n\n  calc_realized_return REAL DEFAULT 0.0 NOT NULL,\n  calc_realized_return_local REAL DEFAULT 0.0 NOT NULL,\n  calc_realized_return_percent REAL DEFAULT 0.0 NOT NULL,\n  calc_realized_return_percent_local REAL DEFAULT 0.0 NOT NULL,\n\n  calc_overall_return REAL DEFAULT 0.0 NOT NULL,\n  calc_overall_return_local REAL DEFAULT 0.0 NOT NULL,\n  calc_overall_return_percent REAL DEFAULT 0.0 NOT NULL,\n  calc_overall_return_percent_local REAL DEFAULT 0.0 NOT NULL,\n\n  calc_dividends REAL DEFAULT 0.0 NOT NULL,\n  calc_dividends_local REAL DEFAULT 0.0 NOT NULL,\n\n  calc_num_currencies INTEGER DEFAULT 0 NOT NULL,\n  calc_num_transactions INTEGER DEFAULT 0 NOT NULL,\n\n  calc_shares_owned REAL DEFAULT 0.0 NOT NULL,\n  calc_shares_bought REAL DEFAULT 0.0 NOT NULL,\n  calc_cost_per_share REAL DEFAULT 0.0 NOT NULL,\n  calc_cost_per_share_local REAL DEFAULT 0.0 NOT NULL,\n\n  -- Can these be removed from SQL and only be in memory?\n  calc_temp_value REAL DEFAULT 0.0 NOT NULL,\n  calc_temp_value_local REAL DEFAULT 0.0 NOT NULL,\n  calc_temp_cost_basis REAL DEFAULT 0.0 NOT NULL,\n  calc_temp_cost_basis_local REAL DEFAULT 0.0 NOT NULL,\n  calc_temp_adjusted_cost_basis REAL DEFAULT 0.0 NOT NULL,\n  calc_temp_adjusted_cost_basis_local REAL DEFAULT 0.0 NOT NULL,\n\n  calc_invalid_message TEXT,\n\n  FOREIGN KEY (portfolio_uid) REFERENCES portfolio (uid) ON DELETE CASCADE,\n  FOREIGN KEY (quote_uid) REFERENCES quote (uid) ON DELETE CASCADE,\n  FOREIGN KEY (transaction_uid) REFERENCES quoteTransaction (uid) ON DELETE CASCADE\n)", 0, null);
        driver.execute(null, "CREATE INDEX calc_num_transactions ON holdingCalculations (calc_num_transactions)", 0, null);
        driver.execute(null, "CREATE INDEX calc_value ON holdingCalculations (calc_value)", 0, null);
        driver.execute(null, "CREATE INDEX calc_cost_basis ON holdingCalculations (calc_cost_basis)", 0, null);
        driver.execute(null, "CREATE INDEX calc_daily_change ON holdingCalculations (calc_daily_change)", 0, null);
        driver.execute(null, "CREATE INDEX calc_daily_change_percent ON holdingCalculations (calc_daily_change_percent)", 0, null);
        driver.execute(null, "CREATE INDEX calc_total_change ON holdingCalculations (calc_total_change)", 0, null);
        driver.execute(null, "CREATE INDEX calc_total_change_percent ON holdingCalculations (calc_total_change_percent)", 0, null);

        // Portfolio
        driver.execute(null, "CREATE TABLE portfolio (\n  uid TEXT PRIMARY KEY,\n  sort_order INTEGER DEFAULT 0 NOT NULL,\n\n  name TEXT NOT NULL,\n  notes TEXT,\n  use_local_currency INTEGER DEFAULT 0 NOT NULL,\n  use_local_currency_for_totals INTEGER DEFAULT 0 NOT NULL,\n  exclude_from_totals INTEGER DEFAULT 0 NOT NULL,\n\n  server_synced INTEGER DEFAULT 0 NOT NULL,\n  updated_at_ms INTEGER DEFAULT 0 NOT NULL,\n\n  server_user_id TEXT,\n  server_last_updated_ms INTEGER DEFAULT 0 NOT NULL,\n  server_deleted INTEGER DEFAULT 0 NOT NULL\n\n  --@SerializedName(\"TradeItBrokerName\") var TradeItBrokerName: String? = null\n  --@SerializedName(\"TradeItAccountName\") var TradeItAccountName: String? = null\n\n  -- TODO: Server fields\n)", 0, null);
        driver.execute(null, "CREATE INDEX portfolio_order ON portfolio (sort_order)", 0, null);
        driver.execute(null, "CREATE INDEX portfolio_name ON portfolio (name)", 0, null);

        // Quote
        driver.execute(null, "CREATE TABLE quote (\n  uid TEXT PRIMARY KEY,\n  portfolio_uid TEXT NOT NULL,\n  sort_order INTEGER DEFAULT 0 NOT NULL,\n  symbol TEXT NOT NULL,\n  symbol_display_override TEXT,\n  symbol_sort TEXT NOT NULL,\n  notes TEXT,\n\n  server_synced INTEGER DEFAULT 0 NOT NULL,\n  updated_at_ms INTEGER DEFAULT 0 NOT NULL,\n\n  server_user_id TEXT,\n  server_last_updated_ms INTEGER DEFAULT 0 NOT NULL,\n  server_deleted INTEGER DEFAULT 0 NOT NULL,\n\n  FOREIGN KEY (portfolio_uid) REFERENCES portfolio (uid) ON DELETE CASCADE\n\n  -- TODO: Server fields\n)", 0, null);
        driver.execute(null, "CREATE INDEX quote_portfolio_uid ON quote (portfolio_uid)", 0, null);
        driver.execute(null, "CREATE INDEX quote_order ON quote (sort_order)", 0, null);
        driver.execute(null, "CREATE INDEX quote_symbol ON quote (symbol)", 0, null);
        driver.execute(null, "CREATE INDEX quote_symbol_sort ON quote (symbol_sort)", 0, null);

        // Quote Transaction
        driver.execute(null, "CREATE TABLE quoteTransaction (\n  uid TEXT PRIMARY KEY,\n  quote_uid TEXT NOT NULL,\n\n  shares TEXT NOT NULL,\n  cost_per_share TEXT NOT NULL,\n  transaction_type TEXT NOT NULL,\n  time INTEGER NOT NULL,\n  commissions TEXT NOT NULL,\n  commissions_use_percentage INTEGER DEFAULT 0 NOT NULL,\n  purchase_exchange_rate TEXT,\n  notes TEXT,\n\n  server_synced INTEGER DEFAULT 0 NOT NULL,\n  updated_at_ms INTEGER DEFAULT 0 NOT NULL,\n\n  server_user_id TEXT,\n  server_last_updated_ms INTEGER DEFAULT 0 NOT NULL,\n  server_deleted INTEGER DEFAULT 0 NOT NULL,\n\n  FOREIGN KEY (quote_uid) REFERENCES quote (uid) ON DELETE CASCADE\n)", 0, null);
        driver.execute(null, "CREATE INDEX transaction_quote_uid ON quoteTransaction (quote_uid)", 0, null);
        driver.execute(null, "CREATE INDEX transaction_time ON quoteTransaction (time)", 0, null);

        // Quote Stats
        driver.execute(null, "CREATE TABLE quoteStats (\n  symbol TEXT PRIMARY KEY,\n\n  new_symbol TEXT,\n  name TEXT,\n  exchange TEXT,\n\n  currency TEXT,\n\n  price REAL, -- Sort index\n  price_time_ms INTEGER,\n\n  daily_change REAL, -- Sort index\n  daily_change_percent REAL, -- Sort index\n\n  extended_price REAL, -- Sort index\n  extended_price_time_ms INTEGER,\n  extended_change REAL,\n  extended_change_percent REAL,\n\n  open_price REAL,\n  previous_close_price REAL,\n\n  bid REAL,\n  bid_size REAL,\n\n  ask REAL,\n  ask_size REAL,\n\n  daily_volume REAL,\n  daily_low REAL,\n  daily_high REAL,\n\n  -- Long term\n\n  yearly_high REAL,\n  yearly_low REAL,\n\n  market_cap REAL,\n\n  volume_average_three_months REAL,\n\n  beta REAL,\n\n  estimate_one_year REAL,\n\n  dividend REAL,\n  dividend_yield REAL,\n\n  price_earnings_ratio REAL,\n  forward_price_earnings_ratio REAL,\n  earnings_per_share REAL,\n  forward_earnings_per_share REAL,\n\n  price_earnings_growth_ratio REAL,\n  book_value REAL,\n  price_book REAL,\n  price_sales REAL,\n  outstanding_shares REAL,\n\n  dividend_date_ms INTEGER,\n  ex_dividend_date_ms INTEGER\n)", 0, null);
        driver.execute(null, "CREATE INDEX quote_stats_name ON quoteStats (name)", 0, null);
        driver.execute(null, "CREATE INDEX quote_stats_price ON quoteStats (price)", 0, null);
        driver.execute(null, "CREATE INDEX quote_stats_daily_change ON quoteStats (daily_change)", 0, null);
        driver.execute(null, "CREATE INDEX quote_stats_daily_change_percent ON quoteStats (daily_change_percent)", 0, null);
      }
      if (oldVersion <= 5 && newVersion > 5) {
        // SQLite requires a non-null default when adding a NOT NULL column, and DEFAULT 0 fills
        // every existing portfolio row with 0.
        driver.execute(null, "ALTER TABLE portfolio ADD COLUMN hide_closed_positions INTEGER DEFAULT 0 NOT NULL", 0, null);
      }
      if (oldVersion <= 6 && newVersion > 6) {
        // Created without calc_cost_basis and calc_cost_basis_local, which the step at 10 adds
        // with ALTER TABLE.
        driver.execute(null, "CREATE TABLE quoteTransactionHistoricals (\n  uid TEXT NOT NULL, -- uid should be either portfolio_uid, quote_uid, or transaction_uid\n  days_since_epoch INTEGER NOT NULL,\n\n  portfolio_uid TEXT, -- historical is for a portfolio\n  quote_uid TEXT, -- historical is for a quote\n\n  -- source: calculated, historicals\n\n  calc_value REAL DEFAULT 0.0 NOT NULL,\n  calc_value_local REAL DEFAULT 0.0 NOT NULL,\n\n  calc_overall_return REAL DEFAULT 0.0 NOT NULL,\n  calc_overall_return_local REAL DEFAULT 0.0 NOT NULL,\n\n  PRIMARY KEY (uid, days_since_epoch),\n\n  FOREIGN KEY (portfolio_uid) REFERENCES portfolio (uid) ON DELETE CASCADE,\n  FOREIGN KEY (quote_uid) REFERENCES quote (uid) ON DELETE CASCADE\n)", 0, null);
      }
      if (oldVersion <= 7 && newVersion > 7) {
        // Tag categories have no foreign keys, so this table can be added on its own at any step.
        driver.execute(null, "CREATE TABLE quoteTagCategories (\n  id INTEGER PRIMARY KEY,\n  name TEXT\n)", 0, null);
      }
      if (oldVersion <= 8 && newVersion > 8) {
        // Existing portfolios read 0 for hide_closed_quotes, just as the step at 5 did for
        // hide_closed_positions.
        driver.execute(null, "ALTER TABLE portfolio ADD COLUMN hide_closed_quotes INTEGER DEFAULT 0 NOT NULL", 0, null);
      }
      if (oldVersion <= 9 && newVersion > 9) {
        // These indexes use server_user_id and server_last_updated_ms, which have existed since
        // the step at 4 created the three tables, so no ALTER is needed first.
        driver.execute(null, "CREATE INDEX portfolio_server_user_id_last_updated_ms\nON portfolio(server_user_id, server_last_updated_ms DESC)", 0, null);
        driver.execute(null, "CREATE INDEX quote_server_user_id_last_updated_ms\nON quote(server_user_id, server_last_updated_ms DESC)", 0, null);
        driver.execute(null, "CREATE INDEX quoteTransaction_server_user_id_last_updated_ms\nON quoteTransaction(server_user_id, server_last_updated_ms DESC)", 0, null);
      }
      if (oldVersion <= 10 && newVersion > 10) {
        // Existing historical rows get 0.0 for both new cost basis columns, matching the defaults
        // in create.
        driver.execute(null, "ALTER TABLE quoteTransactionHistoricals ADD COLUMN calc_cost_basis REAL DEFAULT 0.0 NOT NULL", 0, null);
        driver.execute(null, "ALTER TABLE quoteTransactionHistoricals ADD COLUMN calc_cost_basis_local REAL DEFAULT 0.0 NOT NULL", 0, null);
      }
      if (oldVersion <= 11 && newVersion > 11) {
        // Added as nullable REAL with no default, so existing quoteStats rows hold NULL in all
        // four short-interest columns.
        driver.execute(null, "ALTER TABLE quoteStats ADD COLUMN short_percent_float REAL", 0, null);
        driver.execute(null, "ALTER TABLE quoteStats ADD COLUMN short_ratio REAL", 0, null);
        driver.execute(null, "ALTER TABLE quoteStats ADD COLUMN shares_short REAL", 0, null);
        driver.execute(null, "ALTER TABLE quoteStats ADD COLUMN shares_short_prev_month REAL", 0, null);
      }
      if (oldVersion <= 12 && newVersion > 12) {
        // These columns must be added before the three indexes below that name them. Rows that
        // already exist get NULL.
        driver.execute(null, "ALTER TABLE quoteStats ADD COLUMN latest_price REAL", 0, null);
        driver.execute(null, "ALTER TABLE quoteStats ADD COLUMN latest_change REAL", 0, null);
        driver.execute(null, "ALTER TABLE quoteStats ADD COLUMN latest_change_percent REAL", 0, null);
        driver.execute(null, "CREATE INDEX quote_stats_latest_price\nON quoteStats (latest_price)", 0, null);
        driver.execute(null, "CREATE INDEX quote_stats_latest_change\nON quoteStats (latest_change)", 0, null);
        driver.execute(null, "CREATE INDEX quote_stats_latest_change_percent\nON quoteStats (latest_change_percent)", 0, null);
      }
      if (oldVersion <= 13 && newVersion > 13) {
        // Both YTD columns are NOT NULL with a 0.0 default, so every existing holdingCalculations
        // row reads 0.0.
        driver.execute(null, "ALTER TABLE holdingCalculations ADD COLUMN calc_realized_ytd_return REAL DEFAULT 0.0 NOT NULL", 0, null);
        driver.execute(null, "ALTER TABLE holdingCalculations ADD COLUMN calc_realized_ytd_return_local REAL DEFAULT 0.0 NOT NULL", 0, null);
      }
      if (oldVersion <= 14 && newVersion > 14) {
        // accounting_type defaults to 0 for every existing transaction, while
        // accounting_execution_uids stays NULL.
        driver.execute(null, "ALTER TABLE quoteTransaction ADD COLUMN accounting_type INTEGER DEFAULT 0 NOT NULL", 0, null);
        driver.execute(null, "ALTER TABLE quoteTransaction ADD COLUMN accounting_execution_uids TEXT", 0, null);
      }
      if (oldVersion <= 15 && newVersion > 15) {
        // This is the newest step and raises the schema to 16. A change for version 17 belongs in
        // a new block after this one, guarded by oldVersion <= 16 && newVersion > 16.
        driver.execute(null, "CREATE INDEX quoteAlert_state_and_symbol\nON quoteAlert(state DESC, symbol)", 0, null);
      }
    }
  }
}
