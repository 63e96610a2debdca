/*
 * Static helpers that read the portfolios, quotes and holdings tables into model objects and copy
 * their fields into other model types. Each loader calls queryOrdered, which returns every column
 * sorted by the ordering column, then builds one object per row from the cursor and closes it.
 * copyQuoteFields relies on formatSymbol, which uses isCash and isCurrencyPair to rewrite cash and
 * currency-pair symbols before cleaning them. tableExists and dropAllTables act on the schema
 * itself rather than on rows.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import portfolio.Portfolio;
import portfolio.SecurityDetails;
import portfolio.Transaction;

import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer;

import java.util.ArrayList;
import java.util.List;

import app.portfolio4.Quote;

import app.portfolio.lots.SymbolInfo;
import app.portfolio6.SymbolSuffix;
import app.portfolio6.SymbolSuffixUtils;
import app.portfolio6.TransactionType;
import app.support.SymbolCleaner;

import time.AppConstants;
import time.Durations;

import text.StringUtils;

public abstract class DatabaseQueries {
    /**
     * Looks the name up in sqlite_master with a bound parameter; the result is true only when at
     * least one row matches, and false when the cursor is null.
     */
    public static final boolean tableExists(SQLiteDatabase db, String tableName) {
        String query = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
        Cursor mCursor = db.rawQuery(query, new String[]{tableName});
        boolean result = false;
        if (mCursor != null) {
            result = mCursor.getCount() > 0;
            mCursor.close();
        }
        return result;
    }

    /**
     * Only these eight user-set fields are written; anything else already held by the container
     * keeps its value.
     */
    public static final void copyPortfolioFields(PortfolioCalcContainer p, Portfolio s) {
        p.setName(s.getName());
        p.setCurrency(s.getCurrency());
        p.setNotes(s.getNotes());
        p.setUseLocalCurrency(s.isUseLocalCurrency());
        p.setUseLocalCurrencyForTotals(s.isUseLocalCurrencyForTotals());
        p.setExcludeFromTotals(s.isExcludeFromTotals());
        p.setArchived(s.isArchived());
        p.setPinned(s.isPinned());
    }

    /**
     * Identity fields are always written, but market-data fields only when includeTransientFields
     * is true, so a false call leaves any price data already on q as it was. The symbol goes
     * through formatSymbol instead of being copied raw.
     */
    public static final void copyQuoteFields(Quote q, SecurityDetails sd, boolean includeTransientFields) {
        q.setCurrency(sd.getCurrency());
        q.setSymbol(formatSymbol(sd));
        q.setSymbolDisplay(sd.getSymbolDisplay());
        q.setNotes(sd.getNotes());
        if (includeTransientFields) {
            q.setLastPrice(sd.getLastPrice());
            q.setChange(sd.getChange());
            q.setChangePercent(sd.getChangePercent());
            q.setVolume(sd.getVolume());
            q.setAverageVolume(sd.getAverageVolume());
            q.setDayHigh(sd.getDayHigh());
            q.setBidPrice(sd.getBidPrice());
            q.setSharesOutstanding(sd.getSharesOutstanding());
            q.setAskPrice(sd.getAskPrice());
            q.setPreviousClose(sd.getPreviousClose());
        }
    }

    /**
     * The numeric transaction code is mapped to a TransactionType through fromCode. A null buy
     * date is replaced by the current time advanced by Durations.of(1), so the target always
     * receives a value.
     */
    public static final void copyHoldingFields(model.Transaction h, Transaction t) {
        h.setSharesOwned(t.getSharesOwned());
        h.setCostPerShare(t.getCostPerShare());
        h.setTransactionType(TransactionType.Companion.fromCode(t.getTxType()));
        Long buyDate = t.getBuyDate();
        h.setBuyDate(buyDate != null ? buyDate.longValue() : AppConstants.toEpochMillis(AppConstants.plus(AppConstants.Companion.now(), Durations.Companion.of(1))));
        h.setCommissions(t.getCommissions());
        h.setPercentageCommissions(t.isPercentageCommissions());
        h.setPurchaseFxRate(t.getPurchaseFxRate());
        h.setNotes(t.getNotes());
    }

    /**
     * Plain DROP TABLE without IF EXISTS: SQLite raises an error for an absent table and execSQL
     * throws, so the drops after the failing one do not run.
     */
    public static final void dropAllTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE holdings");
        db.execSQL("DROP TABLE quotes");
        db.execSQL("DROP TABLE portfolios");
    }

    /**
     * Cash entries get the CASH suffix. Currency pairs written with a slash have each slash turned
     * into a hyphen, so EUR/USD becomes EUR-USD. Other symbols pass through unchanged, and every
     * result is passed through SymbolCleaner.clean.
     */
    public static final String formatSymbol(SecurityDetails sd) {
        String symbol;
        if (isCash(sd)) {
            symbol = SymbolSuffixUtils.appendSuffix(sd.getSymbol(), SymbolSuffix.CASH);
        } else if (isCurrencyPair(sd) && StringUtils.contains(sd.getSymbol(), "/", false, 2, null)) {
            symbol = StringUtils.replace(sd.getSymbol(), "/", "-", false, 4, null);
        } else {
            symbol = sd.getSymbol();
        }

        return SymbolCleaner.clean(symbol);
    }

    /**
     * queryOrdered has already moved to the first row, and moveToFirst here returns false on an
     * empty table, which gives an empty list. The loop runs getCount times and steps with
     * moveToNext after each Portfolio is built from the current row.
     */
    public static final List<Portfolio> loadPortfolios(SQLiteDatabase db) {
        List<Portfolio> portfolios = new ArrayList<>();
        Cursor cur = queryOrdered(db, "portfolios", "ordering");
        if (cur != null) {
            if (cur.moveToFirst()) {
                int i = 0;
                for (int count = cur.getCount(); i < count; ++i) {
                    Portfolio portfolio = new Portfolio(cur);
                    portfolios.add(portfolio);
                    cur.moveToNext();
                }
            }

            cur.close();
        }

        return portfolios;
    }

    /**
     * Same row walk as loadPortfolios, producing one SecurityDetails per quotes row in ordering
     * order.
     */
    public static final List<SecurityDetails> loadQuotes(SQLiteDatabase db) {
        List<SecurityDetails> quotes = new ArrayList<>();
        Cursor cur = queryOrdered(db, "quotes", "ordering");
        if (cur != null) {
            if (cur.moveToFirst()) {
                int i = 0;
                for (int count = cur.getCount(); i < count; ++i) {
                    SecurityDetails q = new SecurityDetails(cur);
                    quotes.add(q);
                    cur.moveToNext();
                }
            }

            cur.close();
        }

        return quotes;
    }

    /**
     * Same row walk as loadPortfolios, producing one Transaction per holdings row in ordering
     * order.
     */
    public static final List<Transaction> loadHoldings(SQLiteDatabase db) {
        List<Transaction> holdings = new ArrayList<>();
        Cursor cur = queryOrdered(db, "holdings", "ordering");
        if (cur != null) {
            if (cur.moveToFirst()) {
                int i = 0;
                for (int count = cur.getCount(); i < count; ++i) {
                    Transaction holding = new Transaction(cur);
                    holdings.add(holding);
                    cur.moveToNext();
                }
            }

            cur.close();
        }

        return holdings;
    }

    /**
     * Cash requires a non-blank symbol and security type, no currency-pair match, a type ending in
     * CURRENCY and a symbol of exactly three characters, as in USD. The pair check comes first, so
     * a three-character symbol such as A/B counts as a pair, not cash.
     */
    private static final boolean isCash(SymbolInfo info) {
        if (StringUtils.isBlank(info.getSymbol())) {
            return false;
        }
        String type = info.getSecurityType();
        if (type == null || StringUtils.isBlank(type)) {
            return false;
        }
        if (isCurrencyPair(info)) {
            return false;
        }
        return StringUtils.endsWith(info.getSecurityType(), "CURRENCY", false, 2, null) && info.getSymbol().length() == 3;
    }

    /**
     * Checks run in order and the first match decides. An empty symbol, or one containing a dot,
     * is never a pair. After that, a FOREX suffix, a CURRENCY type with a six-character symbol
     * such as EURUSD, or any slash as in EUR/USD makes it one.
     */
    private static final boolean isCurrencyPair(SymbolInfo info) {
        if (info.getSymbol().length() == 0) {
            return false;
        } else if (StringUtils.contains(info.getSymbol(), ".", false, 2, null)) {
            return false;
        } else if (SymbolSuffixUtils.hasSuffix(info.getSymbol(), SymbolSuffix.FOREX)) {
            return true;
        } else if (info.getSecurityType() != null && StringUtils.endsWith(info.getSecurityType(), "CURRENCY", false, 2, null) && info.getSymbol().length() == 6) {
            return true;
        } else if (StringUtils.contains(info.getSymbol(), "/", false, 2, null)) {
            return true;
        }
        return false;
    }

    /**
     * Selects every column with no filter, ordered by orderBy, and moves a non-null cursor to its
     * first row before returning it. The caller owns the cursor and must close it.
     */
    public static final Cursor queryOrdered(SQLiteDatabase db, String tableName, String orderBy) {
        Cursor cur = db.query(tableName, null, null, null, null, null, orderBy);
        if (cur != null) {
            cur.moveToFirst();
        }
        return cur;
    }
}
