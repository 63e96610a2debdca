package app.rows;

import di.ScreenModule;

import app.portfolio3.CalcRow;
import app.portfolio3.HoldingCalculations.CalcValues;
import app.portfolio3.QuoteAlert.QuoteAlertLevels;
import app.portfolio3.QuoteCustomPrice.QuotePricePair;
import portfolio.QuoteNews;
import portfolio.QuoteProfile;
import app.portfolio3.QuoteStats.FieldSet;

public abstract class ChartFactoryKt {
    /**
     * Builds the database module from the driver and the column adapters; the type argument is
     * accepted but never read here.
     */
    public static final ScreenModule create(rm.c_2 type, ek.d_2 driver, CalcValues calcValues, QuoteAlertLevels quoteAlertLevels, QuotePricePair quotePricePair, FieldSet fieldSet, QuoteProfile.Snapshot snapshot, QuoteNews.Snapshot snapshot2, CalcRow.Snapshot snapshot3) {
        return new PortfolioDatabase(driver, calcValues, quoteAlertLevels, quotePricePair, fieldSet, snapshot, snapshot2, snapshot3);
    }

    /**
     * Ignores the type and always returns the one shared schema callback instance.
     */
    public static final ek.d_2.b_2 defaultConfig(rm.c_2 type) {
        return PortfolioDatabase.SchemaCallback.INSTANCE;
    }
}
