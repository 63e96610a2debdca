/*
 * Implements StringProvider on top of an Android Context by turning each StringResource value into
 * an Android resource id and reading the string from the context's resources. formatKey and
 * formatLabel both pass through the private resourceIdFor switch first, so a value without a case
 * there throws before any resource is read; formatLabel also fills in string arguments and falls
 * back to the bare resource text when filling fails. formatTimestamp works apart from the switch,
 * converting a Long through DateConversions and formatting only the time of day with the context's
 * time format.
 */
package app.alerts;

import android.content.Context;
import android.text.format.DateFormat;

import app.chart.bind.DateConversions;

import app.crash.ResourceIds;

import app.portfolio2.StringProvider;
import app.portfolio2.StringResource;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

/**
 * Keeps no state but the Context and caches nothing, so every call reads the resources again and
 * follows the context's current locale and configuration.
 */
public final class StringResolver implements StringProvider {

    /**
     * Supplies the string resources and, for formatTimestamp, the locale and 12- or 24-hour
     * preference that DateFormat.getTimeFormat reads.
     */
    private final Context context;

    public StringResolver(final Context context) {
        this.context = context;
    }

    /**
     * A null stringId throws NullPointerException and an unmapped one
     * NoWhenBranchMatchedException, both from resourceIdFor; a mapped id absent from the resources
     * makes getString throw Resources.NotFoundException. No arguments are applied, so any format
     * placeholders in the resource come back as written.
     */
    @Override
    public String formatKey(StringResource stringId) {
        return context.getString(resourceIdFor(stringId));
    }

    @Override
    public String formatLabel(StringResource stringId, List varargs) {
        // Resolved outside the try, so an unmapped key propagates to the caller instead of
        // reaching the fallback below.
        int resId = resourceIdFor(stringId);
        try {
            Context appContext = this.context;
            // The raw List must hold Strings: any other element type throws ArrayStoreException
            // and a null list throws NullPointerException, and the catch turns both into the
            // unformatted string.
            String[] args = (String[]) varargs.toArray(new String[0]);
            // getString formats with String.format rules: for a template using %1$s and %2$s, the
            // list ["5", "3"] fills both, ["5"] alone throws MissingFormatArgumentException and
            // returns the bare template, and a third extra argument is simply ignored.
            // Arrays.copyOf with the full length hands over an equal copy of the array.
            return appContext.getString(resId, Arrays.copyOf(args, args.length));
        } catch (Exception e) {
            // Falls back to the unformatted string when the arguments can't be applied
            return this.context.getString(resId);
        }
    }

    /**
     * Only the clock time survives: two instants on different days at the same local time give the
     * same string.
     */
    @Override
    public String formatTimestamp(Long time) {
        // A null time, or one DateConversions cannot convert to a date, yields null rather than an
        // empty string.
        if (time != null) {
            Date date = DateConversions.toDate(time);
            if (date != null) {
                // The format is looked up on each call, so a change to the device's 12- or 24-hour
                // setting shows up on the next call without a new resolver.
                return DateFormat.getTimeFormat(this.context).format(date);
            }
        }
        return null;
    }


    /**
     * Maps each StringResource constant to the ResourceIds constant of the same name. The returned
     * ints are not checked against the enum, so a case pointing at the wrong constant still
     * compiles and shows the wrong text; a StringResource value with no case here makes both
     * formatKey and formatLabel throw.
     */
    private int resourceIdFor(StringResource stringId) {
        // Switching on a null stringId throws NullPointerException before any case is compared.
        switch (stringId) {
            // Singular and X variants are separate resources; whatever placeholders an X variant
            // holds are filled only when it is read through formatLabel with arguments.
            case generic_time_justNow:
                return ResourceIds.generic_time_justNow;
            case generic_time_1MinAgo:
                return ResourceIds.generic_time_1MinAgo;
            case generic_time_XMinsAgo:
                return ResourceIds.generic_time_XMinsAgo;
            case generic_time_1HourAgo:
                return ResourceIds.generic_time_1HourAgo;
            case generic_time_XHoursAgo:
                return ResourceIds.generic_time_XHoursAgo;
            case generic_time_1DayAgo:
                return ResourceIds.generic_time_1DayAgo;
            case generic_time_XDaysAgo:
                return ResourceIds.generic_time_XDaysAgo;
            case generic_time_1WeekAgo:
                return ResourceIds.generic_time_1WeekAgo;
            case generic_time_XWeeksAgo:
                return ResourceIds.generic_time_XWeeksAgo;
            case generic_time_1MonthAgo:
                return ResourceIds.generic_time_1MonthAgo;
            case generic_time_XMonthsAgo:
                return ResourceIds.generic_time_XMonthsAgo;

            // The order of cases has no effect on the result; each constant matches at most one
            // label, and a duplicate label would not compile.
            case chart_intervalOneMinute:
                return ResourceIds.chart_intervalOneMinute;
            case chart_intervalFiveMinutes:
                return ResourceIds.chart_intervalFiveMinutes;
            case chart_intervalOneHour:
                return ResourceIds.chart_intervalOneHour;
            case chart_intervalOneDay:
                return ResourceIds.chart_intervalOneDay;
            case chart_intervalOneWeek:
                return ResourceIds.chart_intervalOneWeek;
            case chart_intervalOneMonth:
                return ResourceIds.chart_intervalOneMonth;

            case chart_rangeOneDayCompact:
                return ResourceIds.chart_rangeOneDayCompact;
            case chart_rangeFiveDaysCompact:
                return ResourceIds.chart_rangeFiveDaysCompact;
            case chart_rangeOneWeekCompact:
                return ResourceIds.chart_rangeOneWeekCompact;
            case chart_rangeMonthToDateCompact:
                return ResourceIds.chart_rangeMonthToDateCompact;
            case chart_rangeOneMonthCompact:
                return ResourceIds.chart_rangeOneMonthCompact;
            case chart_rangeThreeMonthsCompact:
                return ResourceIds.chart_rangeThreeMonthsCompact;
            case chart_rangeSixMonthsCompact:
                return ResourceIds.chart_rangeSixMonthsCompact;
            case chart_rangeYearToDateCompact:
                return ResourceIds.chart_rangeYearToDateCompact;
            case chart_rangeOneYearCompact:
                return ResourceIds.chart_rangeOneYearCompact;
            // These two generic_ entries sit among the chart_ ranges yet follow the same rule: the
            // case name and the ResourceIds field name are identical.
            case generic_rangeTwoYearsCompact:
                return ResourceIds.generic_rangeTwoYearsCompact;
            case generic_rangeFiveYearsCompact:
                return ResourceIds.generic_rangeFiveYearsCompact;
            case chart_rangeMax:
                return ResourceIds.chart_rangeMax;

            case generic_clientOutOfDate:
                return ResourceIds.generic_clientOutOfDate;
            case generic_notificationTestInProgress:
                return ResourceIds.generic_notificationTestInProgress;

            case alert_priceAlert:
                return ResourceIds.alert_priceAlert;
            case alert_moreThan:
                return ResourceIds.alert_moreThan;
            case alert_lessThan:
                return ResourceIds.alert_lessThan;
            case alert_reverseTrailingStopLoss:
                return ResourceIds.alert_reverseTrailingStopLoss;
            case alert_trailingStopLoss:
                return ResourceIds.alert_trailingStopLoss;

            case accounting_fifo:
                return ResourceIds.accounting_fifo;
            case accounting_lifo:
                return ResourceIds.accounting_lifo;
            case accounting_weightedAverage:
                return ResourceIds.accounting_weightedAverage;
            case accounting_specificLots:
                return ResourceIds.accounting_specificLots;
            case accounting_highCost:
                return ResourceIds.accounting_highCost;
            case accounting_lowCost:
                return ResourceIds.accounting_lowCost;
            // Each accounting method needs two entries, its name above and its description here,
            // and the pairs are separate resources that must be kept in step.
            case accounting_fifoDescription:
                return ResourceIds.accounting_fifoDescription;
            case accounting_lifoDescription:
                return ResourceIds.accounting_lifoDescription;
            case accounting_weightedAverageDescription:
                return ResourceIds.accounting_weightedAverageDescription;
            case accounting_specificLotsDescription:
                return ResourceIds.accounting_specificLotsDescription;
            case accounting_highCostDescription:
                return ResourceIds.accounting_highCostDescription;
            case accounting_lowCostDescription:
                return ResourceIds.accounting_lowCostDescription;

            case generic_none:
                return ResourceIds.generic_none;

            // The Formatted entries here and below resolve like any other; if their resources
            // carry placeholders, only formatLabel fills them, and formatKey returns them
            // unfilled.
            case csvImport_importedQuotesAndHoldingsFormatted:
                return ResourceIds.csvImport_importedQuotesAndHoldingsFormatted;
            case csvImport_imported:
                return ResourceIds.csvImport_imported;
            case csvImport_couldNotFindData:
                return ResourceIds.csvImport_couldNotFindData;

            case generic_manualSort:
                return ResourceIds.generic_manualSort;

            case addQuoteTransaction_pricePerShare:
                return ResourceIds.addQuoteTransaction_pricePerShare;
            case addQuoteTransaction_couldNotDetectCurrency:
                return ResourceIds.addQuoteTransaction_couldNotDetectCurrency;
            case addQuoteTransaction_costBasisTotalAmount:
                return ResourceIds.addQuoteTransaction_costBasisTotalAmount;
            case addQuoteTransaction_enterValidSymbol:
                return ResourceIds.addQuoteTransaction_enterValidSymbol;
            case addQuoteCash_deposit:
                return ResourceIds.addQuoteCash_deposit;
            case addQuoteCash_withdraw:
                return ResourceIds.addQuoteCash_withdraw;
            case addQuoteTransaction_typeBuy:
                return ResourceIds.addQuoteTransaction_typeBuy;
            case addQuoteTransaction_typeBuyToCover:
                return ResourceIds.addQuoteTransaction_typeBuyToCover;
            case addQuoteTransaction_typeClosePositions:
                return ResourceIds.addQuoteTransaction_typeClosePositions;
            case addQuoteTransaction_typeCloseShortPositions:
                return ResourceIds.addQuoteTransaction_typeCloseShortPositions;
            case addQuoteTransaction_typeDRIP:
                return ResourceIds.addQuoteTransaction_typeDRIP;
            case addQuoteTransaction_typeSell:
                return ResourceIds.addQuoteTransaction_typeSell;
            case addQuoteTransaction_typeSellShort:
                return ResourceIds.addQuoteTransaction_typeSellShort;
            case addQuoteTransaction_typeSplit:
                return ResourceIds.addQuoteTransaction_typeSplit;
            case addQuoteTransaction_typeUnknown:
                return ResourceIds.addQuoteTransaction_typeUnknown;

            case viewQuote_extendedHours:
                return ResourceIds.viewQuote_extendedHours;
            case viewQuoteTransaction_purchasedAmountFormatted:
                return ResourceIds.viewQuoteTransaction_purchasedAmountFormatted;
            case viewQuoteTransactions_dividendsFromHoldingFormatted:
                return ResourceIds.viewQuoteTransactions_dividendsFromHoldingFormatted;
            case viewQuoteTransactions_soldAmountFormatted:
                return ResourceIds.viewQuoteTransactions_soldAmountFormatted;

            case portfolio_price:
                return ResourceIds.portfolio_price;
            case portfolio_name:
                return ResourceIds.portfolio_name;
            case portfolio_costBasis:
                return ResourceIds.portfolio_costBasis;
            case portfolio_change:
                return ResourceIds.portfolio_change;
            case portfolio_dividends:
                return ResourceIds.portfolio_dividends;
            case portfolio_defaultName:
                return ResourceIds.portfolio_defaultName;
            case portfolio_excludedFromTotals:
                return ResourceIds.portfolio_excludedFromTotals;
            case portfolio_futures:
                return ResourceIds.portfolio_futures;
            case portfolio_value:
                return ResourceIds.portfolio_value;
            case portfolio_outOfBounds:
                return ResourceIds.portfolio_outOfBounds;

            case portfolio_cantManuallySortWhenAutoSortOn:
                return ResourceIds.portfolio_cantManuallySortWhenAutoSortOn;

            // Forward and Reverse sort entries are separate constants with separate resources, so
            // each direction resolves only through its own case.
            case portfolio_sortAbsChange:
                return ResourceIds.portfolio_sortAbsChange;
            case portfolio_sortAbsChangePercent:
                return ResourceIds.portfolio_sortAbsChangePercent;
            case portfolio_sortAbsChangePercentReverse:
                return ResourceIds.portfolio_sortAbsChangePercentReverse;
            case portfolio_sortAbsChangeReverse:
                return ResourceIds.portfolio_sortAbsChangeReverse;
            case portfolio_sortAbsDailyChange:
                return ResourceIds.portfolio_sortAbsDailyChange;
            case portfolio_sortAbsDailyChangePercent:
                return ResourceIds.portfolio_sortAbsDailyChangePercent;
            case portfolio_sortAbsDailyChangePercentReverse:
                return ResourceIds.portfolio_sortAbsDailyChangePercentReverse;
            case portfolio_sortAbsDailyChangeReverse:
                return ResourceIds.portfolio_sortAbsDailyChangeReverse;
            case portfolio_sortAbsTotalChange:
                return ResourceIds.portfolio_sortAbsTotalChange;
            case portfolio_sortAbsTotalChangePercent:
                return ResourceIds.portfolio_sortAbsTotalChangePercent;
            case portfolio_sortAbsTotalChangePercentReverse:
                return ResourceIds.portfolio_sortAbsTotalChangePercentReverse;
            case portfolio_sortAbsTotalChangeReverse:
                return ResourceIds.portfolio_sortAbsTotalChangeReverse;
            case portfolio_sortChangePercent:
                return ResourceIds.portfolio_sortChangePercent;
            case portfolio_sortChangePercentReverse:
                return ResourceIds.portfolio_sortChangePercentReverse;
            case portfolio_sortChangeReverse:
                return ResourceIds.portfolio_sortChangeReverse;
            case portfolio_sortCondition:
                return ResourceIds.portfolio_sortCondition;
            case portfolio_sortConditionReverse:
                return ResourceIds.portfolio_sortConditionReverse;
            case portfolio_sortCostBasisReverse:
                return ResourceIds.portfolio_sortCostBasisReverse;
            case portfolio_sortDailyChange:
                return ResourceIds.portfolio_sortDailyChange;
            case portfolio_sortDailyChangePercent:
                return ResourceIds.portfolio_sortDailyChangePercent;
            case portfolio_sortDailyChangePercentReverse:
                return ResourceIds.portfolio_sortDailyChangePercentReverse;
            case portfolio_sortDailyChangeReverse:
                return ResourceIds.portfolio_sortDailyChangeReverse;
            case portfolio_sortNameReverse:
                return ResourceIds.portfolio_sortNameReverse;
            case portfolio_sortNumberTransactions:
                return ResourceIds.portfolio_sortNumberTransactions;
            case portfolio_sortNumberTransactionsReverse:
                return ResourceIds.portfolio_sortNumberTransactionsReverse;
            case portfolio_sortPriceReverse:
                return ResourceIds.portfolio_sortPriceReverse;
            case portfolio_sortState:
                return ResourceIds.portfolio_sortState;
            case portfolio_sortStateReverse:
                return ResourceIds.portfolio_sortStateReverse;
            case portfolio_sortSymbols:
                return ResourceIds.portfolio_sortSymbols;
            case portfolio_sortSymbolsReverse:
                return ResourceIds.portfolio_sortSymbolsReverse;
            case portfolio_sortTotalChange:
                return ResourceIds.portfolio_sortTotalChange;
            case portfolio_sortTotalChangePercent:
                return ResourceIds.portfolio_sortTotalChangePercent;
            case portfolio_sortTotalChangePercentReverse:
                return ResourceIds.portfolio_sortTotalChangePercentReverse;
            case portfolio_sortTotalChangeReverse:
                return ResourceIds.portfolio_sortTotalChangeReverse;
            case portfolio_sortValueReverse:
                return ResourceIds.portfolio_sortValueReverse;

            // The WithLocal variant is its own resource; which of the two is shown depends solely
            // on the key the caller passes.
            case portfolio_priceAndSharesFormatted:
                return ResourceIds.portfolio_priceAndSharesFormatted;
            case portfolio_priceAndSharesFormattedWithLocal:
                return ResourceIds.portfolio_priceAndSharesFormattedWithLocal;

            case generic_changePasscode:
                return ResourceIds.generic_changePasscode;
            case generic_setPasscode:
                return ResourceIds.generic_setPasscode;
            // Reached only for a StringResource constant with no case above; formatLabel cannot
            // catch it because it resolves the id before its try block.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

}
