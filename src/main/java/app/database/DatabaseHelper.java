/*
 * Opens stocks.db at version 49 and brings older databases up to date column by column. onUpgrade
 * builds the column maps of the quote, holding and portfolio models once, then runs a series of
 * independent version checks in ascending order, each adding the columns its step requires through
 * TableMigrator. Because the checks are separate ifs and not else-ifs, an old database passes
 * through every later step in turn. execSafely and insertSafely wrap single statements so that an
 * error is printed instead of ending the upgrade.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import portfolio.CalculatedRecord;
import portfolio.Portfolio;
import portfolio.SecurityDetails;
import portfolio.Transaction;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import migration.TableMigrator;

import app.crash.ResourceIds;

import app.sync.SqlQueryBuilder;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * When this is above the version stored in the file, SQLiteOpenHelper calls onUpgrade with the
     * stored value as oldVersion. A new step in onUpgrade therefore needs a matching increase
     * here.
     */
    public static final int VERSION = 49;
    public static final String DB_NAME = "stocks.db";
    /**
     * Kept so that onUpgrade can resolve the default portfolio name from string resources.
     */
    private final Context context;

    public DatabaseHelper(Context ctx) {
        super(ctx, DB_NAME, null, VERSION);
        this.context = ctx;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // These three maps are built once and shared by every step. Each TableMigrator call passes
        // the table, a model's column map and the column names to add.
        final Map<String, String> quoteSchema = SecurityDetails.Companion.buildColumns();
        final HashMap<String, String> holdingSchema = Transaction.Companion.buildColumns();
        final HashMap<String, String> portfolioSchema = Portfolio.Companion.buildColumns();

        // For the oldest databases this step adds the portfolio column to quotes, creates the
        // portfolios table, and inserts one default portfolio in USD named from a string resource.
        if (oldVersion <= 4) {
            TableMigrator.addColumns(db, "quotes", quoteSchema, new String[]{"portfolio"});

            // execSafely prints and swallows any failure, so a failed CREATE does not stop the
            // insert that follows or the later steps.
            execSafely(db, SqlQueryBuilder.Companion.createTableSql("portfolios", portfolioSchema));

            // The row id returned by insertSafely, which is -1 on failure, is not checked here.
            insertSafely(db, "portfolios", null, new Portfolio(context.getString(ResourceIds.defaultPortfolioName), "USD", false, false, false).toContentValues());
        }

        if (oldVersion <= 5) {
            TableMigrator.addColumns(db, "quotes", quoteSchema, new String[]{"dividend", "yield", "out_shares"});
        }

        if (oldVersion <= 6) {
            TableMigrator.addColumns(db, "holdings", holdingSchema, new String[]{"percentageCommissions"});
        }

        if (oldVersion <= 7) {
            TableMigrator.addColumns(db, "quotes", quoteSchema, new String[]{"datasource"});
        }

        if (oldVersion <= 8) {
            TableMigrator.addColumns(db, "quotes", quoteSchema, new String[]{"p_sort", "chng_sort", "chng_p_sort"});
        }

        if (oldVersion <= 9) {
            TableMigrator.addColumns(db, "quotes", quoteSchema, new String[]{"vol2", "avgvol2"});
        }

        if (oldVersion <= 10) {
            TableMigrator.addColumns(db, "quotes", quoteSchema, new String[]{"symbol_sort"});
        }

        if (oldVersion <= 14) {
            TableMigrator.addColumns(db, "holdings", holdingSchema, new String[]{"tx_type"});
        }

        if (oldVersion <= 18) {
            TableMigrator.addColumns(db, "quotes", quoteSchema, new String[]{"server_synced", "updated_at", "server_uuid"});
            TableMigrator.addColumns(db, "holdings", holdingSchema, new String[]{"server_synced", "updated_at", "server_uuid"});
            TableMigrator.addColumns(db, "portfolios", portfolioSchema, new String[]{"server_synced", "updated_at", "server_uuid"});
        }

        if (oldVersion <= 19) {
            TableMigrator.addColumns(db, "quotes", quoteSchema, new String[]{"portfolio_uuid"});
            TableMigrator.addColumns(db, "holdings", holdingSchema, new String[]{"quote_uuid"});
        }

        // From here most checks use < instead of <=, so this step runs for versions up to 20 and
        // not for 21. Each threshold has to be read exactly as written.
        if (oldVersion < 21) {
            TableMigrator.addColumns(db, "portfolios", portfolioSchema, new String[]{"tradeit_broker_name"});
        }

        if (oldVersion < 22) {
            TableMigrator.addColumns(db, "portfolios", portfolioSchema, new String[]{"tradeit_account_name"});
        }

        if (oldVersion < 25) {
            TableMigrator.addColumns(db, "quotes", quoteSchema, new String[]{"currency"});
        }

        if (oldVersion < 26) {
            TableMigrator.addColumns(db, "quotes", quoteSchema, new String[]{"p_prev"});
        }

        if (oldVersion < 27) {
            TableMigrator.addColumns(db, "holdings", holdingSchema, new String[]{"purchase_fx_rate"});
        }

        if (oldVersion < 28) {
            TableMigrator.addColumns(db, "portfolios", portfolioSchema, new String[]{"use_local_currency"});
        }

        if (oldVersion < 29) {
            TableMigrator.addColumns(db, "quotes", quoteSchema, new String[]{"oneYearPriceEstimate", "forwardEPS", "forwardPE", "bid", "bidSize", "ask", "askSize"});
        }

        if (oldVersion < 30) {
            TableMigrator.addColumns(db, "holdings", holdingSchema, new String[]{"costBasisMethod"});
        }


        // A database below 31 gets the whole CalculatedRecord column set on all three tables. The
        // else-if branch therefore runs only for versions 31 and 32, and it adds just the fourteen
        // local-currency names listed below.
        if (oldVersion < 31) {
            // Only the map's key set, the column names, is passed on; each table's own column map
            // goes alongside it.
            final Set<String> calculatedColumnSchema = CalculatedRecord.Companion.buildColumns().keySet();

            TableMigrator.addColumnSet(db, "quotes", calculatedColumnSchema, quoteSchema);
            TableMigrator.addColumnSet(db, "holdings", calculatedColumnSchema, holdingSchema);
            TableMigrator.addColumnSet(db, "portfolios", calculatedColumnSchema, portfolioSchema);
        } else if (oldVersion < 33) {
            Set<String> updatedCalculatedColumnsSchema = new HashSet<>();
            updatedCalculatedColumnsSchema.add("calcDividendsLocal");
            updatedCalculatedColumnsSchema.add("calcCostPerShareLocal");
            updatedCalculatedColumnsSchema.add("calcTotalChangeLocal");
            updatedCalculatedColumnsSchema.add("calcValueLocal");
            updatedCalculatedColumnsSchema.add("calcCostBasisLocal");
            updatedCalculatedColumnsSchema.add("calcDailyChangeLocal");
            updatedCalculatedColumnsSchema.add("calcOverallReturnLocal");
            updatedCalculatedColumnsSchema.add("calcRealizedReturnLocal");
            updatedCalculatedColumnsSchema.add("tempValueLocal");
            updatedCalculatedColumnsSchema.add("tempAdjustedCostBasisLocal");
            updatedCalculatedColumnsSchema.add("tempCostBasisLocal");
            updatedCalculatedColumnsSchema.add("calcSoldValueLocal");
            updatedCalculatedColumnsSchema.add("calcSellCommissionsLocal");
            updatedCalculatedColumnsSchema.add("calcCostBasisWithoutCommissionsLocal");

            TableMigrator.addColumnSet(db, "quotes", updatedCalculatedColumnsSchema, quoteSchema);
            TableMigrator.addColumnSet(db, "holdings", updatedCalculatedColumnsSchema, holdingSchema);
            TableMigrator.addColumnSet(db, "portfolios", updatedCalculatedColumnsSchema, portfolioSchema);
        }

        // This is the only step wrapped in try/catch: any exception while adding com2 is discarded
        // and the following steps still run. The <= 34 test selects the same databases as < 35.
        if (oldVersion <= 34) {
            try {
                TableMigrator.addColumns(db, "holdings", holdingSchema, new String[]{"com2"});
            } catch (Exception exc) {
                // failure is ignored
            }
        }

        if (oldVersion < 35) {
            TableMigrator.addColumns(db, "portfolios", portfolioSchema, new String[]{"calcNumTransactions"});
            TableMigrator.addColumns(db, "quotes", quoteSchema, new String[]{"calcNumTransactions"});
            TableMigrator.addColumns(db, "holdings", holdingSchema, new String[]{"calcNumTransactions"});
        }

        if (oldVersion < 36) {
            TableMigrator.addColumns(db, "portfolios", portfolioSchema, new String[]{"calcInvalidMessage"});
            TableMigrator.addColumns(db, "quotes", quoteSchema, new String[]{"calcInvalidMessage"});
            TableMigrator.addColumns(db, "holdings", holdingSchema, new String[]{"calcInvalidMessage"});
        }

        if (oldVersion < 37) {
            TableMigrator.addColumns(db, "portfolios", portfolioSchema, new String[]{"calcCurrency"});
            TableMigrator.addColumns(db, "portfolios", portfolioSchema, new String[]{"calcCurrencyLocal"});
            TableMigrator.addColumns(db, "quotes", quoteSchema, new String[]{"calcCurrency"});
            TableMigrator.addColumns(db, "quotes", quoteSchema, new String[]{"calcCurrencyLocal"});
            TableMigrator.addColumns(db, "holdings", holdingSchema, new String[]{"calcCurrency"});
            TableMigrator.addColumns(db, "holdings", holdingSchema, new String[]{"calcCurrencyLocal"});
        }

        if (oldVersion < 38) {
            TableMigrator.addColumns(db, "portfolios", portfolioSchema, new String[]{"calcNumCurrencies"});
            TableMigrator.addColumns(db, "quotes", quoteSchema, new String[]{"calcNumCurrencies"});
            TableMigrator.addColumns(db, "holdings", holdingSchema, new String[]{"calcNumCurrencies"});
        }

        if (oldVersion < 39) {
            TableMigrator.addColumns(db, "portfolios", portfolioSchema, new String[]{"use_local_currency_for_totals"});
        }

        if (oldVersion < 40) {
            TableMigrator.addColumns(db, "portfolios", portfolioSchema, new String[]{"calcSoldCostBasis"});
            TableMigrator.addColumns(db, "quotes", quoteSchema, new String[]{"calcSoldCostBasis"});
            TableMigrator.addColumns(db, "holdings", holdingSchema, new String[]{"calcSoldCostBasis"});
        }

        if (oldVersion < 41) {
            TableMigrator.addColumns(db, "portfolios", portfolioSchema, new String[]{"calcCommissionsLocal"});
            TableMigrator.addColumns(db, "quotes", quoteSchema, new String[]{"calcCommissionsLocal"});
            TableMigrator.addColumns(db, "holdings", holdingSchema, new String[]{"calcCommissionsLocal"});
        }

        if (oldVersion < 42) {
            TableMigrator.addColumns(db, "portfolios", portfolioSchema, new String[]{"calcAnnualized"});
            TableMigrator.addColumns(db, "quotes", quoteSchema, new String[]{"calcAnnualized"});
            TableMigrator.addColumns(db, "holdings", holdingSchema, new String[]{"calcAnnualized"});
        }

        if (oldVersion < 43) {
            TableMigrator.addColumns(db, "holdings", holdingSchema, new String[]{"calcDailyChangePercentLocal"});
            TableMigrator.addColumns(db, "holdings", holdingSchema, new String[]{"calcTotalChangePercentLocal"});
            TableMigrator.addColumns(db, "holdings", holdingSchema, new String[]{"calcRealizedReturnPercentLocal"});
            TableMigrator.addColumns(db, "holdings", holdingSchema, new String[]{"calcOverallReturnPercentLocal"});

            TableMigrator.addColumns(db, "quotes", holdingSchema, new String[]{"calcDailyChangePercentLocal"});
            TableMigrator.addColumns(db, "quotes", holdingSchema, new String[]{"calcTotalChangePercentLocal"});
            TableMigrator.addColumns(db, "quotes", holdingSchema, new String[]{"calcRealizedReturnPercentLocal"});
            TableMigrator.addColumns(db, "quotes", holdingSchema, new String[]{"calcOverallReturnPercentLocal"});

            TableMigrator.addColumns(db, "portfolios", holdingSchema, new String[]{"calcDailyChangePercentLocal"});
            TableMigrator.addColumns(db, "portfolios", holdingSchema, new String[]{"calcTotalChangePercentLocal"});
            TableMigrator.addColumns(db, "portfolios", holdingSchema, new String[]{"calcRealizedReturnPercentLocal"});
            TableMigrator.addColumns(db, "portfolios", holdingSchema, new String[]{"calcOverallReturnPercentLocal"});
        }

        if (oldVersion < 44) {
            TableMigrator.addColumns(db, "holdings", holdingSchema, new String[]{"calcSoldCostBasisLocal"});
            TableMigrator.addColumns(db, "quotes", holdingSchema, new String[]{"calcSoldCostBasisLocal"});
            TableMigrator.addColumns(db, "portfolios", holdingSchema, new String[]{"calcSoldCostBasisLocal"});
        }

        if (oldVersion < 45) {
            TableMigrator.addColumns(db, "portfolios", holdingSchema, new String[]{"exclude_from_totals"});
        }

        if (oldVersion < 46) {
            TableMigrator.addColumns(db, "quotes", quoteSchema, new String[]{"newSymbol"});
        }

        if (oldVersion < 47) {
            TableMigrator.addColumns(db, "quotes", quoteSchema, new String[]{"dividendDate"});
            TableMigrator.addColumns(db, "quotes", quoteSchema, new String[]{"exDividendDate"});
            TableMigrator.addColumns(db, "quotes", quoteSchema, new String[]{"pegRatio"});
            TableMigrator.addColumns(db, "quotes", quoteSchema, new String[]{"bookValue"});
            TableMigrator.addColumns(db, "quotes", quoteSchema, new String[]{"priceToBook"});
            TableMigrator.addColumns(db, "quotes", quoteSchema, new String[]{"priceToSales"});
        }

        // This is the last step, so a database already at 48 matches none of the checks and moving
        // it to 49 leaves its schema unchanged.
        if (oldVersion < 48) {
            TableMigrator.addColumns(db, "quotes", quoteSchema, new String[]{"c_ah"});
            TableMigrator.addColumns(db, "quotes", quoteSchema, new String[]{"c_a_ah"});
        }
    }

    /**
     * Runs one statement. Any exception is printed and dropped, so the caller cannot tell success
     * from failure.
     */
    public static void execSafely(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the row id from insert, or -1 when an exception was thrown. SQLiteDatabase.insert
     * itself also returns -1 on error, so callers see -1 in both cases.
     */
    public static long insertSafely(SQLiteDatabase db, String table, String nullColumnHack, ContentValues values) {
        long rowId;
        try {
            rowId = db.insert(table, null, values);
        } catch (Exception e) {
            e.printStackTrace();
            rowId = -1L;
        }

        return rowId;
    }
}
