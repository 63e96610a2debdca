package app.portfolio4;

import app.di.Money;
import app.di.MoneyFormat;

public abstract class QuoteStatsUtils {
    /**
     * Null when either yearly bound is missing. Otherwise the high is passed first and the low second.
     */
    public static final Money getStatRange(Quote stats) {
        Money lowestPrice = stats.getYearlyLow();
        Money highestPrice = stats.getYearlyHigh();
        return (lowestPrice == null || highestPrice == null) ? null : MoneyFormat.ratioAsPercent(highestPrice, lowestPrice, 4);
    }
}
