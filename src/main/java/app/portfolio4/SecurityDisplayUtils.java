/*
 * Decides once per quote whether its dynamic statistics are cleared. The decision uses
 * remote-config flags keyed by the symbol's exchange suffix and, optionally, the age of the last
 * update. It also builds display names and labels for quotes, with unlisted symbols handled
 * separately. updateStatsIfDueWithDefaults fills in default arguments from a bit mask before
 * delegating.
 */
package app.portfolio4;

import app.di.FeatureFlag;
import app.di.RemoteConfig;
import app.portfolio.lots.MarketStatus;
import app.portfolio.lots.QuoteUtilsKt;
import app.support.StringUtilsKt;
import kotlin.text.StringsKt;

public abstract class SecurityDisplayUtils {
    /**
     * Setting statsLoaded before any check makes each later call return at once, whether or not a
     * reset happened.
     */
    public static final void updateStatsIfDue(Quote stats, RemoteConfig remoteConfig, boolean perExchange, Long lastUpdated) {
        if (stats.getStatsLoaded()) {
            return;
        } else {
            stats.setStatsLoaded(true);
        }

        // A blank suffix consults the _US flag. Otherwise, either the international flag or a
        // match in the comma-separated exchange list suppresses the reset. The split does not
        // trim, so a list "XY, ZZ" matches "XY" but not "ZZ".
        String exchange = StringUtilsKt.substringAfterLastDot(stats.getSymbol());

        boolean ignoreDynamicStats;
        if (StringsKt.isBlank(exchange)) {
            ignoreDynamicStats = remoteConfig.isEnabled(FeatureFlag.IGNORE_CLEAR_DYNAMIC_STATS_US);
        } else {
            ignoreDynamicStats = remoteConfig.isEnabled(FeatureFlag.IGNORE_CLEAR_DYNAMIC_STATS_INTERNATIONAL) || StringsKt.split(remoteConfig.getString(FeatureFlag.IGNORE_CLEAR_DYNAMIC_STATS_EXCHANGES), new String[]{","}, false, 0).contains(exchange);
        }

        boolean shouldReset = !ignoreDynamicStats;

        // With perExchange set, the flags can be overridden: a null price time always resets.
        // Otherwise a fresh lastUpdated keeps the flag result; for example, threshold 60000 with a
        // lastUpdated two minutes old gives no reset.
        if (perExchange) {
            Long earningsDate = stats.getPriceTimeMs();
            long threshold = remoteConfig.getLong(FeatureFlag.IGNORE_CLEAR_STATS_THRESHOLD_MS);
            if (earningsDate == null) {
                shouldReset = true;
            } else if (lastUpdated == null || lastUpdated < (System.currentTimeMillis() - threshold)) {
                // Missing or stale update time: keep the stats
                shouldReset = false;
            }
        }

        if (shouldReset) {
            QuoteUtilsKt.resetQuote(stats, false);
        }
    }

    /**
     * Bit 2 of mask replaces perExchange with false and bit 4 replaces lastUpdated with null. Mask
     * 6 applies both, and the last argument is never read.
     */
    public static void updateStatsIfDueWithDefaults(Quote stats, RemoteConfig remoteConfig, boolean perExchange, Long lastUpdated, int mask, Object ignored) {
        if ((mask & 2) != 0) {
            perExchange = false;
        }
        if ((mask & 4) != 0) {
            lastUpdated = null;
        }
        updateStatsIfDue(stats, remoteConfig, perExchange, lastUpdated);
    }

    /**
     * A listed quote gets its formatted name plus the quote name in parentheses when that is
     * non-blank, as in "SYM (Name)". Unlisted quotes use getDisplayLabel instead.
     */
    public static final String getDisplayName(Quote quote) {
        String name;
        if (MarketStatus.isUnlisted(quote)) {
            name = getDisplayLabel(quote);
        } else {
            StringBuilder append = new StringBuilder().append(QuoteUtilsKt.formatName(quote));
            String quoteName = quote.getName();
            boolean noName = quoteName == null || StringsKt.isBlank(quoteName);
            name = append.append(noName ? "" : " (" + quote.getName() + ')').toString();
        }

        return name;
    }

    public static final String getDisplayLabel(Quote quote) {
        String label;
        if (MarketStatus.isUnlisted(quote)) {
            // Keeps the symbol text before "=UNLISTED", so "ABC=UNLISTED" becomes "ABC
            // (Unlisted)".
            label = new StringBuilder().append(quote.getSymbol().substring(0, StringsKt.indexOf(quote.getSymbol(), "=UNLISTED", 0, false))).append(" (Unlisted)").toString();
        } else {
            String exchange = quote.getExchange();
            // Only a null or empty exchange is dropped; a whitespace-only exchange still goes into
            // the parentheses.
            if (exchange == null || exchange.length() == 0) {
                label = quote.getSymbol();
            } else {
                label = quote.getSymbol() + " (" + quote.getExchange() + ')';
            }
        }

        return label;
    }
}
