/*
 * Formats the extended-hours price time of a quote only while after-hours trading is active for
 * it; otherwise getFormattedTimestamp returns null instead of a string.
 */
package app.portfolio4;

import logging.AppLogger;
import app.portfolio.lots.QuoteUtilsKt;
import app.portfolio2.PriceFormatter;
import app.portfolio2.StringProvider;

public abstract class QuoteDateFormatter {
    public static final String getFormattedTimestamp(Quote quote, AppLogger logger, StringProvider stringProvider) {
        return QuoteUtilsKt.isAfterHoursActive(quote) ? PriceFormatter.formatTimeWithDefault(quote.getExtendedPriceTimeMs(), logger, stringProvider, null, 4, null) : null;
    }
}
