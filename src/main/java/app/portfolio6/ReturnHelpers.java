/*
 * Adapts callers to ReturnCalculator and compounds growth factors for its multi-year figures.
 */
package app.portfolio6;

import app.di.Money;
import app.di.RemoteConfig;
import app.portfolio2.AppPreferences;
import app.portfolio4.Transaction;
import app.quoteform.QuoteFormBinder;
import java.util.List;

public abstract class ReturnHelpers {
    public static final AnnualizedResults calculateFromList(List list, RemoteConfig remoteConfig, AppPreferences appPreferences, Money money, Money money2) {
        // Transactions are copied to an array and passed through sortOldestFirst before calculate.
        // The guess arrives as a percent and is divided by 100, so 10 becomes 0.1.
        return ReturnCalculator.INSTANCE.calculate(remoteConfig, appPreferences, QuoteFormBinder.sortOldestFirst((Transaction[]) list.toArray(new Transaction[0])), money.toDouble(), money2.toDouble() / 100);
    }

    /**
     * Compounds a growth factor over years as a percent; a factor of 1.1 over 2 years gives
     * 21.00.
     */
    public static final Money annualizedPercent(Money factor, int years) {
        Money.Companion companion = Money.Companion;
        return factor.pow(new Money(years)).subtract2(companion.one()).multiply2(companion.hundred());
    }
}
