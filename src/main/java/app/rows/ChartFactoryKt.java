/*
 * create returns a new PortfolioDatabase, typed as ScreenModule, built from the given SqlDriver
 * and seven value and row-factory arguments. defaultConfig returns the schema singleton
 * PortfolioDatabase.SchemaCallback.INSTANCE, which is needed when creating or migrating a driver.
 */
package app.rows;

import di.ScreenModule;

import app.portfolio3.CalcRow;
import app.portfolio3.HoldingCalculations.CalcValues;
import app.portfolio3.QuoteAlert.QuoteAlertLevels;
import app.portfolio3.QuoteCustomPrice.QuotePricePair;
import app.portfolio3.CustomPriceRow;
import app.portfolio3.HistoricalRow;
import com.squareup.sqldelight.db.SqlDriver;
import kotlin.reflect.KClass;
import app.portfolio3.QuoteStats.FieldSet;

public abstract class ChartFactoryKt {
    public static final ScreenModule create(KClass<ScreenModule> type, SqlDriver driver, CalcValues calcValues, QuoteAlertLevels quoteAlertLevels, QuotePricePair quotePricePair, FieldSet fieldSet, HistoricalRow.Factory snapshot, CustomPriceRow.Factory snapshot2, CalcRow.Factory snapshot3) {
        // Arguments pass straight through in constructor order; the three Factory arguments must
        // stay in this sequence.
        return new PortfolioDatabase(driver, calcValues, quoteAlertLevels, quotePricePair, fieldSet, snapshot, snapshot2, snapshot3);
    }

    public static final SqlDriver.Schema defaultConfig(KClass<ScreenModule> type) {
        return PortfolioDatabase.SchemaCallback.INSTANCE;
    }
}
