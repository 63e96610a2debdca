/*
 * Turns a timestamp into display text, with a fallback when there is no usable time.
 * formatTimeOrDefault gives an absolute time plus a provider-formatted timestamp; the other two
 * give relative text through DateFormatter.
 */
package app.portfolio2;

import logging.AppLogger;
import app.support.DateFormatter;

public abstract class PriceFormatter {
    public static final String formatTimeOrDefault(long price, StringProvider stringProvider, String
            fallback) {
            // Zero and negative values count as no time and return the fallback unchanged.
            if (0 >= price) {
                return fallback;
            } else {
                return DateFormatter.formatTime(price) + ", " + stringProvider.formatTimestamp(Long.valueOf(price));
            }
        }


    public static final String formatNullableTime(final Long price, AppLogger appLogger, StringProvider stringProvider, String fallback) {
        if(null == price) {
            return  fallback;
        } else {
            return DateFormatter.formatRelative(DateFormatter.fromTimestamp(price), appLogger, stringProvider, fallback);
        }
    }

    public static String formatTimeWithDefault(Long price, AppLogger appLogger, StringProvider stringProvider, String fallback, int mask, Object unused) {
        // Only the bit with value 4 in mask matters: mask 5 gives 5&4=4, so the fallback becomes
        // null; mask 3 gives 0, so the fallback is kept. The last argument is ignored.
        if (4 != (mask & 4)) {
            return formatNullableTime(price, appLogger, stringProvider, fallback);
        } else {
            fallback = null;
            return formatNullableTime(price, appLogger, stringProvider, fallback);
        }

    }
}
