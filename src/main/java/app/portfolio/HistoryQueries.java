/*
 * Fetch stored price rows for a symbol, returning an empty list whenever the holder has no driver
 * so the data store is never touched.
 */
package app.portfolio;

import java.util.List;

import app.portfolio3.CustomPriceDaoKt;
import kotlin.collections.CollectionsKt;
import app.support.DateFormatter;

public abstract class HistoryQueries {
    public static final List listAtTime(DataHolder holder, String symbol, long timeMs) {
        // Milliseconds are turned into a day count by DateFormatter.toDays and passed on as the
        // rate argument.
        return holder.hasApi() ? listByRate(holder, symbol, DateFormatter.toDays(timeMs)) : CollectionsKt.emptyList();
    }

    public static final List listByRate(DataHolder holder, String symbol, double rate) {
        if (!holder.hasApi()) {
            return CollectionsKt.emptyList();
        }
        return CustomPriceDaoKt.fetchByRate(holder.getDataStore().getNetwork(), symbol, rate).executeAsList();
    }
}
