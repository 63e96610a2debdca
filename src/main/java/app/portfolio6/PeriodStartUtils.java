/*
 * Computes the start time of a chart range, counting back from a given time. Fixed ranges subtract
 * days or a week, and month ranges step back calendar months. Month-to-date and year-to-date start
 * on the last day of the previous month or year, moved back past configured holidays and weekends
 * by skipWeekendsAndHolidays. The config response is read only for those two ranges.
 */
package app.portfolio6;

import app.util3.NoWhenBranch;
import app.time.AppConstants;
import app.time.Durations;
import app.time.MonthSpans;
import com.soywiz.klock.DayOfWeek;
import co.calderen.shared.data.remote.response.MspConfigResponse;

public abstract class PeriodStartUtils {
    public static final double periodStart(ChartRange chartRange, MspConfigResponse mspConfigResponse, double d) {
        double doubleValue;
        // MAX returns the Unix epoch, and any range not listed throws NoWhenBranch.
        switch (chartRange) {
            case ONE_DAY:
                doubleValue = AppConstants.minus(d, Durations.Companion.days(1.0));
                break;
            case ONE_WEEK:
                doubleValue = AppConstants.minus(d, Durations.Companion.weeks(1));
                break;
            case FIVE_DAYS:
                doubleValue = AppConstants.minus(d, Durations.Companion.days(5.0));
                break;
            case MTD:
                // For a time in March, the first of March minus one day is the last day of
                // February, which then moves back further if it is a holiday or weekend.
                return skipWeekendsAndHolidays(AppConstants.minus(AppConstants.startOfMonth(d), Durations.Companion.days(1.0)), mspConfigResponse);
            case ONE_MONTH:
                return AppConstants.minusMonths(d, MonthSpans.of(1));
            case THREE_MONTHS:
                return AppConstants.minusMonths(d, MonthSpans.of(3));
            case SIX_MONTHS:
                return AppConstants.minusMonths(d, MonthSpans.of(6));
            case YTD:
                return skipWeekendsAndHolidays(AppConstants.minus(AppConstants.startOfYear(d), Durations.Companion.days(1.0)), mspConfigResponse);
            case ONE_YEAR:
                return AppConstants.minusMonths(d, MonthSpans.of(12));
            case TWO_YEARS:
                return AppConstants.minusMonths(d, MonthSpans.of(24));
            case FIVE_YEARS:
                return AppConstants.minusMonths(d, MonthSpans.of(60));
            case MAX:
                return AppConstants.Companion.fromUnixMillis(0L);
            default:
                throw new NoWhenBranch();
        }
        return doubleValue;
    }

    public static double periodStartDefault$default(ChartRange chartRange, MspConfigResponse mspConfigResponse, double d, int i2, Object obj) {
        // Mask bit value 2 marks the time argument as omitted and replaces it with now.
        if ((i2 & 2) != 0) {
            d = AppConstants.Companion.now();
        }
        return periodStart(chartRange, mspConfigResponse, d);
    }

    /** The start of the range before now, as the chart loaders ask for it. */
    public static final double periodStartDefault(ChartRange chartRange, MspConfigResponse mspConfigResponse) {
        return periodStart(chartRange, mspConfigResponse, AppConstants.Companion.now());
    }

    // Moves the date past configured holidays and then off weekend days.
    public static final double skipWeekendsAndHolidays(double d, MspConfigResponse mspConfigResponse) {
        double dP = d;
        // Holiday keys are matched against the date formatted as YYYY-MM-dd, stepping back one day
        // per holiday hit; a null holiday map skips the loop.
        while (mspConfigResponse.getHolidays() != null && mspConfigResponse.getHolidays().containsKey(AppConstants.format(dP, "YYYY-MM-dd"))) {
            dP = AppConstants.minus(dP, Durations.Companion.days(1.0));
        }
        // This runs once after the holiday loop: Sunday goes back two days and Saturday one, both
        // landing on Friday, and that Friday is not checked against the holidays again.
        if (AppConstants.dayOfWeek(dP) == DayOfWeek.Sunday) {
            dP = AppConstants.minus(dP, Durations.Companion.days(2.0));
        } else if (AppConstants.dayOfWeek(dP) == DayOfWeek.Saturday) {
            dP = AppConstants.minus(dP, Durations.Companion.days(1.0));
        }
        return dP;
    }
}
