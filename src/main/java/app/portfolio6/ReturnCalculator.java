/*
 * Computes a yearly rate of return from a holding's dated cash flows. calculate turns buys, sells
 * and, under a debug flag, dividends into flows and closes the series with the current value. It
 * solves the rate with XirrSolver, trying Newton's method first and bisection second, and drops
 * rates beyond a remotely configured cap. From the rate it derives a growth factor, a percent over
 * the span of the flows and compounded percents for 2, 5 and 10 years, or returns null when the
 * flows cannot support a rate.
 */
package app.portfolio6;

import kotlin.collections.CollectionsKt;
import app.di.FeatureFlag;
import app.di.Money;
import app.di.RemoteConfig;
import app.portfolio2.AppPreferences;
import app.portfolio2.DebugFlag;
import app.portfolio4.Transaction;
import app.quoteform.QuoteFormBinder;
import app.support.DateFormatter;
import app.support.MoneyMath;
import app.time.AppConstants;
import java.util.ArrayList;
import java.util.List;

public final class ReturnCalculator {
    public static final ReturnCalculator INSTANCE = new ReturnCalculator();

    private ReturnCalculator() {
    }

    /**
     * Buys are positive outflows including commission, sells and optional dividends are negative
     * inflows, and the current value closes the series; guess is the solver's starting guess.
     */
    public final AnnualizedResults calculate(RemoteConfig remoteConfig, AppPreferences appPreferences, List transactions, double currentValue, double guess) {
        // Amounts and their day numbers are kept in two parallel lists; each entry is added to
        // both, and a skipped transaction adds to neither.
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        for (Transaction transaction : (List<Transaction>) transactions) {
            double dQ = DateFormatter.fromTimestamp(transaction.getTimestamp());
            TransactionType type = transaction.getType();
            if (type == TransactionType.BUY) {
                // Buys count as money paid in: the cost basis without commissions plus the
                // commission adjustment, kept positive.
                arrayList.add(Double.valueOf(QuoteFormBinder.getCalcCostBasisWithoutCommissions(transaction).add2(QuoteFormBinder.getCommissionAdjustment(transaction)).toDouble()));
            } else {
                Money money;
                if (type == TransactionType.DIVIDENDS) {
                    // Dividends enter only when the CalcDividendsInTotals debug flag is set, and
                    // no commission adjustment is applied to them.
                    if (!appPreferences.isFlagSet(DebugFlag.CalcDividendsInTotals)) {
                        continue;
                    }
                    money = QuoteFormBinder.getCalcSoldValue(transaction);
                } else {
                    // Only SELL and SELL_ALL pass this point; any other type, such as a split,
                    // adds no cash flow.
                    if (type != TransactionType.SELL && type != TransactionType.SELL_ALL) {
                        continue;
                    }
                    money = QuoteFormBinder.getCalcSoldValue(transaction).subtract2(QuoteFormBinder.getCommissionAdjustment(transaction));
                }
                // Money received is negated, so sales and dividends become negative flows.
                arrayList.add(Double.valueOf(money.negate2().toDouble()));
            }
            arrayList2.add(Double.valueOf(DateFormatter.toEpochDays(dQ)));
        }
        // The current holding value closes the cash flow series at today's date.
        if (!MoneyMath.isZero(currentValue)) {
            // A zero current value adds nothing, so the series then ends at the last transaction.
            arrayList.add(Double.valueOf(-currentValue));
            arrayList2.add(Double.valueOf(DateFormatter.toEpochDays(AppConstants.Companion.now())));
        }
        if (arrayList.size() != arrayList2.size()) {
            return null;
        }
        // The rate needs at least two flows and more than zero days between the first and last
        // entries. That span assumes transactions come oldest first, as calculateFromList
        // arranges.
        if (arrayList.size() <= 1) {
            return null;
        }
        if (((Number) arrayList2.get(0)).doubleValue() == ((Number) arrayList2.get(arrayList2.size() - 1)).doubleValue()) {
            return null;
        }
        XirrSolver solver = XirrSolver.INSTANCE;
        double dBisectXirr = solver.newtonXirr(arrayList, arrayList2, guess);
        if (Double.isNaN(dBisectXirr) || Double.isInfinite(dBisectXirr)) {
            dBisectXirr = solver.bisectXirr(arrayList, arrayList2, guess);
        }
        Money money2;
        if (!Double.isNaN(dBisectXirr) && !Double.isInfinite(dBisectXirr)) {
            // A cap of zero or less disables the check; otherwise a rate whose magnitude exceeds
            // the cap is dropped. A kept rate is a fraction scaled to a percent, so 0.12 becomes
            // 12.
            long cap = remoteConfig.getLong(FeatureFlag.ANNUALIZED_CAP);
            if (cap <= 0L || !(Math.abs(dBisectXirr) > cap)) {
                money2 = new Money(dBisectXirr * 100);
            } else {
                money2 = null;
            }
        } else {
            money2 = null;
        }
        // Yearly growth factor: 1 + rate / 100.
        Money growthFactor;
        if (money2 != null) {
            Money.Companion companion = Money.Companion;
            // Divides at scale 8 and adds one, so a rate of 12 gives 0.12000000 and then a factor
            // of 1.12.
            Money moneyDivide2 = money2.divide2(companion.hundred(), 8);
            if (moneyDivide2 != null) {
                growthFactor = moneyDivide2.add2(companion.one());
            } else {
                growthFactor = null;
            }
        } else {
            growthFactor = null;
        }
        Money percentPAnnualized;
        if (money2 != null) {
            if (money2.isZero()) {
                percentPAnnualized = Money.Companion.million();
            } else {
                // Days are counted inclusively: first day 100 and last day 464 give 365 days and
                // 1.0 years, and with factor 1.12 the period percent is (1.12^1 - 1) * 100 = 12.
                double days = ((Number) CollectionsKt.last(arrayList2)).doubleValue() - ((Number) CollectionsKt.first(arrayList2)).doubleValue() + 1;
                if (days > 0.0) {
                    double years = days / 365;
                    if (growthFactor != null) {
                        Money powered = growthFactor.pow(MoneyMath.toMoney(years));
                        if (powered != null) {
                            Money.Companion companion = Money.Companion;
                            Money change = powered.subtract2(companion.one());
                            if (change != null) {
                                percentPAnnualized = change.multiply2(companion.hundred());
                            } else {
                                percentPAnnualized = null;
                            }
                        } else {
                            percentPAnnualized = null;
                        }
                    } else {
                        percentPAnnualized = null;
                    }
                } else {
                    percentPAnnualized = null;
                }
            }
        } else {
            percentPAnnualized = null;
        }
        // The three compounded values come from annualizedPercent over 2, 5 and 10 years, for
        // example 25.44 for 2 years at 1.12, and each is null when there is no growth factor.
        return new AnnualizedResults(money2, percentPAnnualized, growthFactor != null ? ReturnHelpers.annualizedPercent(growthFactor, 2) : null, growthFactor != null ? ReturnHelpers.annualizedPercent(growthFactor, 5) : null, growthFactor != null ? ReturnHelpers.annualizedPercent(growthFactor, 10) : null);
    }
}
