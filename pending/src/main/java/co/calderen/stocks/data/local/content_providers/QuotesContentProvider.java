/*
 * Reads, writes and deletes quote rows through the content resolver at CONTENT_URI, turning cursor
 * rows into Quote objects and quotes back into ContentValues. Read helpers build a selection
 * string and a matching argument array, run the query, and pass the cursor to readQuotes or a
 * single-row reader that closes it. The position-aware save paths first let HoldingsUpdater
 * recompute each quote's holdings, then queue one update per quote into a batch, write the quotes
 * one by one when the batch throws a NullPointerException, recalculate the touched portfolios and
 * notify observers of CONTENT_URI. updateQuotes only writes quote values, and deleting removes a
 * quote's holdings before the quote row itself.
 */
package co.calderen.stocks.data.local.content_providers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.BaseColumns;
import android.text.TextUtils;

import co.calderen.finance.data.local.models.Holding;
import co.calderen.finance.data.local.models.Quote;

import e.e.d;

import platform.android.util.UriIds;
import platform.android.util.content.ContentNotifier;
import shared.core.app.calc.holdings.HoldingsCalculator;
import shared.core.app.db.query.SortOrders;
import shared.core.domain.models.portfolio.Asset;
import shared.core.domain.models.portfolio.HoldingsUpdater;
import shared.core.domain.models.portfolio.Position;
import shared.core.domain.models.portfolio.TotalsCalculator;
import shared.core.domain.models.portfolio.settings.SettingKey;
import shared.core.domain.models.portfolio.settings.Settings;
import shared.core.domain.models.portfolio.sorting.SortType;
import shared.core.domain.models.state.PortfolioState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies its URI and the quotes table name through getContentUri and getTableName; every other
 * member is static and reaches the data through a Context's content resolver rather than through a
 * provider instance.
 */
public class QuotesContentProvider extends BaseContentProvider {

    /**
     * The authority part must match the authority string passed to applyBatch in the save methods,
     * or the batches and the single-row fallback updates reach different providers.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://co.calderen.stocks.quote/quotes");

    /**
     * A null projection requests every column; the caller owns the returned cursor, which may be
     * null, and must close it.
     */
    private static Cursor queryWithSelection(Context context, String selection, String[] selectionArgs, String sortOrder) {
        return context.getContentResolver().query(CONTENT_URI, null, selection, selectionArgs, sortOrder);
    }

    /**
     * Pairs with portfolioIdArgs: both return null for a null id, so the query then has no WHERE
     * clause and returns every quote; otherwise the single placeholder takes the id.
     */
    public static String buildPortfolioSelection(Long portfolioId) {
        if (portfolioId == null)
            return null;

        String portfolioSelection = "portfolio = ?";
        return portfolioSelection;
    }

    /**
     * The returned string has one or two placeholders that portfolioIdAndZeroArgs fills in order.
     * For portfolio 5 with closed positions hidden it yields "(portfolio = ? AND calcSharesOwned
     * != ?) OR calcInvalidMessage IS NOT NULL" with args ["5", "0"]; with a null id the portfolio
     * test is left out and the args are just ["0"]. Because the OR sits outside the parentheses,
     * rows with an invalid message match whatever their portfolio.
     */
    public static String buildPortfolioSelection(Settings settings, Long portfolioId) {
        StringBuilder selection = new StringBuilder();

        selection.append("(");

        if (null != portfolioId) {
            // apply portfolio filter
            selection.append("portfolio").append(" = ? AND ");
        }

        // Hiding closed positions keeps rows whose shares owned differ from the bound zero;
        // otherwise rows are kept when their transaction count is nonzero.
        if (settings.isEnabled(SettingKey.HoldingsListHideClosedPositions)) {
            // apply closed position filter
            selection.append("calcSharesOwned != ?");
        } else {
            // filter on number of transactions
            selection.append("calcNumTransactions != ?");
        }
        selection.append(")");

        // show invalid holdings
        selection.append(" OR calcInvalidMessage IS NOT NULL");

        return selection.toString();
    }

    public static String[] portfolioIdArgs(Long portfolioId) {
        if (null == portfolioId) {
            return null;
        }

        return new String[]{
                String.valueOf(portfolioId)
        };
    }

    /**
     * Zero is always last, so it lines up with the shares-owned or transaction-count placeholder,
     * which follows the optional portfolio placeholder.
     */
    public static String[] portfolioIdAndZeroArgs(Long portfolioId) {
        if (null == portfolioId) {
            return new String[]{
                    String.valueOf(0)
            };
        }

        return new String[]{
                String.valueOf(portfolioId),
                String.valueOf(0)
        };
    }


    /**
     * A null portfolio id means no filter, so every quote is returned in the SortType.None order.
     */
    public static List<Quote> getQuotes(Context context) {
        return getQuotes(context, (Long) null);
    }

    public static List<Quote> getQuotes(Context context, Long portfolioId) {

        String selection = buildPortfolioSelection(portfolioId);
        String[] selectionArgs = portfolioIdArgs(portfolioId);

        return getQuotes(context, selection, selectionArgs, SortOrders.toSql(SortType.None));
    }

    /**
     * Matches on symbol across all portfolios, so one symbol held in several portfolios gives
     * several quotes.
     */
    public static List<Quote> getQuotesBySymbol(Context context, String symbol) {

        String selection = "symbol = ?";
        String[] selectionArgs = new String[]{
                symbol
        };

        return getQuotes(context, selection, selectionArgs, SortOrders.toSql(SortType.None));
    }

    public static List<Quote> getQuotes(Context context, Long portfolioId, String sortOrder) {
        String selection = buildPortfolioSelection(portfolioId);
        String[] selectionArgs = portfolioIdArgs(portfolioId);

        return getQuotes(context, selection, selectionArgs, sortOrder);
    }

    /**
     * The cursor is closed inside readQuotes, so callers only get the list back.
     */
    public static List<Quote> getQuotes(Context context, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = QuotesContentProvider.queryWithSelection(context, selection, selectionArgs, sortOrder);

        return readQuotes(cursor);
    }

    /**
     * Only the row count is used; a null cursor counts as 0.
     */
    public static int countQuotes(Context context, String selection, String[] selectionArgs) {
        Cursor cursor = QuotesContentProvider.queryWithSelection(context, selection, selectionArgs, SortOrders.toSql(SortType.None));

        int count = 0;
        if (null != cursor) {
            count = cursor.getCount();
            cursor.close();
        }

        return count;

    }


    /**
     * Takes ownership of the cursor and closes it. Rows are read from the first position for
     * getCount steps, one Quote per row; a null or empty cursor gives an empty list.
     */
    public static List<Quote> readQuotes(Cursor cursor) {
        List<Quote> quotes = new ArrayList<>();

        if (null != cursor) {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    Quote quote = new Quote(cursor);
                    quotes.add(quote);

                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return quotes;
    }


    /**
     * Returns 0 on every path that completes, so the return value does not tell callers how many
     * rows were written.
     */
    public static int saveQuotesAndHoldings(Context context, PortfolioState portfolioState, Settings settings, HoldingsCalculator holdingsCalculator, boolean autoOrder, List<Quote> quotes)
    {
        // Portfolio ids of the saved quotes, collected so each touched portfolio is recalculated
        // once at the end.
        Set<Long> portfolioIDs = new HashSet<>();

        // SAVE TO DATABASE, IN A TRANSACTION
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        // holdings updated while saving the quotes
        List<Position> dirtyHoldings = new ArrayList<>();

        d holdingsByQuoteIds = new d<>();

        // With several quotes, all holdings are fetched once and split by quote id instead of
        // asking the calculator per quote; with one quote only its holdings are fetched; with an
        // empty list nothing is fetched and the loop below does nothing.
        if (quotes.size() > 1) {
            // group all holdings from the calculator by quote id
            List<Position> newHoldings = holdingsCalculator.getAllHoldings();

            for (Position holding : newHoldings) {
                // quote id
                final long quoteId = ((Holding) holding).getQuoteId();

                List<Position> quoteHoldings = (List<Position>) holdingsByQuoteIds.b(quoteId);
                // The first holding seen for a quote id creates and stores that id's list; later
                // holdings for the same id are appended to it.
                if (null == quoteHoldings)
                {
                    quoteHoldings = new ArrayList<>();
                    holdingsByQuoteIds.c(quoteId, quoteHoldings);
                }
                quoteHoldings.add(holding);
            }
        }
        // if we're saving just one quote, we get only this quote's holdings from
        // the calculator
        else if (quotes.size() == 1) {
            Quote quote = quotes.get(0);
            List<Position> quoteHoldings = holdingsCalculator.getHoldings(quote);

            holdingsByQuoteIds.c(quote.getId(), quoteHoldings);
        }

        // for each one of the quotes we're saving
        for (Quote quote : quotes) {
            List<Position> quoteHoldings = (List<Position>) holdingsByQuoteIds.b(quote.getId());
            // A quote with no holdings still goes through the updater with an empty list, so its
            // totals are recalculated and its row written.
            if (null == quoteHoldings)
            {
                quoteHoldings = new ArrayList<>();
            }

            // update the quote's holdings
            List<Position> txs = HoldingsUpdater.updateHoldings(quote, portfolioState, settings, holdingsCalculator, quoteHoldings);

            // calculate totals
            TotalsCalculator.calculate(quote, holdingsCalculator, portfolioState, settings, txs);

            // Holdings from every quote are gathered so they are saved in one call before the
            // quote batch is applied.
            dirtyHoldings.addAll(txs);

            ContentValues values = quote.getContentValues();

            // Without auto ordering, the batch update leaves the stored ordering column unchanged.
            if (!autoOrder)
            {
                // don't update order number
                values.remove("ordering");
            }

            // Each quote becomes one update keyed by _ID; yieldAllowed lets the provider commit
            // and yield between operations of a long batch.
            ops.add(ContentProviderOperation.newUpdate(CONTENT_URI)
                    .withSelection(String.format("%s = ?", BaseColumns._ID), new String[]{
                            String.valueOf(quote.getId())
                    })
                    .withValues(values)
                    .withYieldAllowed(true)
                    .build());


            // save to be recalculated later
            portfolioIDs.add(quote.getPortfolioId());
        }

        // save updated txs
        HoldingsContentProvider.saveHoldings(context, dirtyHoldings);


        try {
            context.getContentResolver().applyBatch("co.calderen.stocks.quote", ops);
        } catch (RemoteException | OperationApplicationException e) {
            // A failed batch is only logged; nothing is retried, and the recalculation and
            // notification below still run.
            u.a.a.b(e, "apply");
        } catch (NullPointerException e) {
            // On a NullPointerException each quote is written again with its own single-row update
            // instead of the batch.
            u.a.a.c(e, "apply");

            for (Quote asset : quotes) {
                ContentValues values = asset.getContentValues();

                context.getContentResolver().update(
                        CONTENT_URI,
                        values,
                        String.format("%s = ?", BaseColumns._ID),
                        new String[]{
                                String.valueOf(asset.getId())
                        });
            }
        }


        // recalculate portfolio objects
        PortfoliosContentProvider.recalculatePortfolios(context, settings, holdingsCalculator, PortfoliosContentProvider.getPortfoliosByIds(context, portfolioIDs));

        // ops is non-empty exactly when quotes was, so observers hear of a change only if at least
        // one update was queued, and only after the portfolios are recalculated.
        if (ops.size() > 0) {
            ContentNotifier.INSTANCE.notifyChange(context, CONTENT_URI, (ContentObserver) null);
        }

        return 0;
    }


    /**
     * Varargs wrapper; Arrays.asList gives a fixed-size list backed by the array.
     */
    public static int saveQuotes(Context context, PortfolioState portfolioState, Settings settings, HoldingsCalculator holdingsCalculator, boolean autoOrder, Quote... quotes) {
        List<Quote> assets = Arrays.asList(quotes);

        return saveQuotesAndHoldings(context, portfolioState, settings, holdingsCalculator, autoOrder, assets);
    }

    /**
     * Writes the quotes' values as they are, without touching holdings or portfolios, and keeps
     * the ordering column in the update; observers are notified even when no quotes are given.
     */
    public static int updateQuotes(Context context, Quote... quotes) {

        // SAVE TO DATABASE, IN A TRANSACTION
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        // for each one of the quotes we're saving
        for (Quote asset : quotes) {
            ContentValues values = asset.getContentValues();

            ops.add(ContentProviderOperation.newUpdate(CONTENT_URI)
                    .withSelection(String.format("%s = ?", BaseColumns._ID), new String[]{
                            String.valueOf(asset.getId())
                    })
                    .withValues(values)
                    .withYieldAllowed(true)
                    .build());

        }

        try {
            context.getContentResolver().applyBatch("co.calderen.stocks.quote", ops);
        } catch (RemoteException | OperationApplicationException e) {
            u.a.a.b(e, "apply");
        } catch (NullPointerException e) {
            u.a.a.c(e, "apply");

            for (Quote asset : quotes) {
                ContentValues values = asset.getContentValues();

                context.getContentResolver().update(
                        CONTENT_URI,
                        values,
                        String.format("%s = ?", BaseColumns._ID),
                        new String[]{
                                String.valueOf(asset.getId())
                        });
            }
        }

        // refresh anything loading quotes
        ContentNotifier.INSTANCE.notifyChange(context, CONTENT_URI, (ContentObserver) null);

        return 0;
    }


    @Override
    public Uri getContentUri() {
        return CONTENT_URI;
    }

    @Override
    public String getTableName() {
        return "quotes";
    }

    /**
     * An id of -1 returns null without querying. Only the first matching row is read, and the
     * cursor is closed before returning.
     */
    public static Quote getQuote(Context context, long quoteId) {

        if (quoteId == -1) return null;

        Quote quote = null;

        Cursor cursor = context.getContentResolver().query(
                CONTENT_URI,
                null,
                String.format("%s = ?", BaseColumns._ID),
                new String[]{
                        String.valueOf(quoteId)
                },
                null);

        if (null != cursor) {

            if (cursor.moveToFirst()) {
                quote = new Quote(cursor);
            }

            cursor.close();
        }

        return quote;
    }

    /**
     * Leaves the matching rules to queryBySymbolAndSource; returns null when no row matches or the
     * query gives no cursor.
     */
    public static Quote getQuote(Context context, long portfolioId, String symbol, String exchange, int dataSourceType) {
        Cursor cursor = queryBySymbolAndSource(context, portfolioId, symbol, exchange, dataSourceType);

        Quote quote = null;
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                quote = new Quote(cursor);
            }

            cursor.close();
        }
        return quote;
    }

    /**
     * Looks for an existing quote with the same portfolio, symbol, exchange and data source first,
     * so repeated calls for one instrument return the same id instead of inserting a second row.
     * The existing id is read with getInt.
     */
    public static long getOrInsertQuoteId(Context context, Quote quote, boolean autoOrder) {
        Cursor cursor = queryBySymbolAndSource(context, quote.getPortfolioId(), quote.getSharedSymbol(), quote.getSharedExchange(), quote.getSharedDataSource());

        long quoteId;

        if (null != cursor && cursor.moveToFirst()) {
            quoteId = cursor.getInt(cursor.getColumnIndexOrThrow(BaseColumns._ID));
        } else {

            ContentValues values = quote.getContentValues();

            // New quotes go after the largest ordering across the whole table, not only this
            // portfolio; with a maximum of 7 the new row gets 8, and when no row can be read it
            // gets 0.
            if (autoOrder) {
                // get next ordering number
                Cursor orderingCursor = context.getContentResolver().query(CONTENT_URI, new String[] {
                        "MAX(ordering)"
                }, null, null, null);

                int nextOrdering = 0;
                if (null != orderingCursor) {
                    if (orderingCursor.moveToFirst()) {
                        int maxOrdering = orderingCursor.getInt(0);
                        nextOrdering = maxOrdering + 1;
                    }
                    orderingCursor.close();
                }

                values.put("ordering", nextOrdering);
            }

            // insert
            Uri insertResultUri = context.getContentResolver().insert(QuotesContentProvider.CONTENT_URI, values);

            // The new id is parsed from the row URI that insert returns.
            quoteId = UriIds.INSTANCE.parseId(insertResultUri);
        }

        // The lookup cursor is closed on both branches, and only after any insert.
        if (null != cursor) {
            cursor.close();
        }

        return quoteId;
    }


    public static Quote getQuote(Context context, Holding holding)
    {
        // A null holding gives null; otherwise the quote is looked up by the holding's quote id.
        if (null == holding) return null;

        return getQuote(context, holding.getQuoteId());
    }

    /**
     * For data source type 1 the exchange is ignored unless it is CURRENCY in any case, so such
     * quotes match by symbol, data source and portfolio; every other case matches by symbol,
     * exchange and portfolio. For example, type 1 with exchange "NASDAQ" takes the data source
     * query, while type 1 with "currency" takes the exchange query.
     */
    private static Cursor queryBySymbolAndSource(Context context, long portfolioId, String symbol, String exchange, int dataSourceType) {
        Cursor cursor = null;

        if (dataSourceType == 1 && (exchange == null || !"CURRENCY".equalsIgnoreCase(exchange))) {
            // data source

            cursor = context.getContentResolver().query(
                    CONTENT_URI,
                    null,
                    String.format("%s = ? AND %s = ? AND %s = ?", "symbol", "datasource", "portfolio"),
                    new String[]{
                            symbol,
                            String.valueOf(dataSourceType),
                            String.valueOf(portfolioId)
                    }, null);
        } else {
            // A null exchange needs IS NULL, because comparing with "= ?" never matches SQL NULL
            // values.
            if (exchange == null) {
                cursor = context.getContentResolver().query(CONTENT_URI,
                        null, String.format("%s = ? AND %s is null AND %s = ?", "symbol", "exchange", "portfolio"), new String[]{symbol, String.valueOf(portfolioId)}, null);
            } else {
                cursor = context.getContentResolver().query(CONTENT_URI,
                        null, String.format("%s = ? AND %s = ? AND %s = ?", "symbol", "exchange", "portfolio"), new String[]{symbol, TextUtils.isEmpty(exchange) ? "" : exchange, String.valueOf(portfolioId)}, null);
            }
        }
        return cursor;
    }

    /**
     * Each quote's holdings are deleted before its row, with one pair of resolver calls per quote
     * and no batch; every non-null element must be a Quote or the cast throws. The touched
     * portfolios are recalculated once after all deletes.
     */
    public static void deleteQuotes(Context context, Settings settings, HoldingsCalculator holdingsCalculator, List<Asset> quotes) {
        Set<Long> portfolioIDs = new HashSet<>();

        for (Asset asset : quotes) {
            if (null == asset) {
                continue;
            }

            Quote quote = (Quote)asset;

            portfolioIDs.add(quote.getPortfolioId());

            // delete transactions
            context.getContentResolver().delete(
                    HoldingsContentProvider.holdingsUri,
                    "quoteId=?",
                    new String[]{
                            String.valueOf(quote.getId())
                    });

            // delete quote
            context.getContentResolver().delete(
                    QuotesContentProvider.CONTENT_URI,
                    BaseColumns._ID + "=?",
                    new String[]{
                            String.valueOf(quote.getId())
                    });
        }

        // recalculate portfolio
        PortfoliosContentProvider.recalculatePortfolios(context, settings, holdingsCalculator, PortfoliosContentProvider.getPortfoliosByIds(context, portfolioIDs));
    }


    /**
     * Unlike saveQuotesAndHoldings, holdings are updated per quote through HoldingsUpdater.update
     * with no pre-fetched lists and no holdings save in this method, ordering is never written,
     * and observers are notified before the portfolios are recalculated.
     */
    public static void updateQuotesWithPositions(Context context, PortfolioState portfolioState, Settings settings, HoldingsCalculator holdingsCalculator, Quote... quotes)
    {
        Set<Long> portfolioIDs = new HashSet<>();

        // SAVE TO DATABASE, IN A TRANSACTION
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        // for each one of the quotes we're saving
        for (Quote quote : quotes) {

            // Null entries are skipped here, so they add no portfolio id and no batch entry.
            if (null == quote)
            {
                continue;
            }

            // save to be recalculated later
            portfolioIDs.add(quote.getPortfolioId());

            // update the quote's holdings
            HoldingsUpdater.update(quote, portfolioState, settings, holdingsCalculator);

            ContentValues values = quote.getContentValues();

            // don't update order number
            values.remove("ordering");

            ops.add(ContentProviderOperation.newUpdate(CONTENT_URI)
                    .withSelection(String.format("%s = ?", BaseColumns._ID), new String[]{
                            String.valueOf(quote.getId())
                    })
                    .withValues(values)
                    .withYieldAllowed(true)
                    .build());

        }

        try {
            context.getContentResolver().applyBatch("co.calderen.stocks.quote", ops);
        } catch (RemoteException | OperationApplicationException e) {
            u.a.a.b(e, "apply");
        } catch (NullPointerException e) {
            u.a.a.c(e, "apply");

            for (Quote asset : quotes) {
                ContentValues values = asset.getContentValues();

                context.getContentResolver().update(
                        CONTENT_URI,
                        values,
                        String.format("%s = ?", BaseColumns._ID),
                        new String[]{
                                String.valueOf(asset.getId())
                        });
            }
        }


        if (ops.size() > 0) {
            ContentNotifier.INSTANCE.notifyChange(context, CONTENT_URI, (ContentObserver) null);
        }

        // recalculate portfolio object
        PortfoliosContentProvider.recalculatePortfolios(context, settings, holdingsCalculator, PortfoliosContentProvider.getPortfoliosByIds(context, portfolioIDs));
    }

}
