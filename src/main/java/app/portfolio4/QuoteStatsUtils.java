package app.portfolio4;

import app.di.Money;
import app.di.MoneyFormat;

public abstract class QuoteStatsUtils {
    /**
     * Null when either stat is missing. Otherwise Q2 is passed first and D2 second.
     */
    public static final Money getStatRange(QuoteStats stats) {
        Money lowestPrice = stats.getStatD2();
        Money highestPrice = stats.getStatQ2();
        return (lowestPrice == null || highestPrice == null) ? null : MoneyFormat.ratioAsPercent(highestPrice, lowestPrice, 4);
    }
}
