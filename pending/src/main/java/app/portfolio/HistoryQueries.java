package app.portfolio;

import java.util.List;

import collections.CollectionUtils;
import app.support.DateFormatter;

public abstract class HistoryQueries {
    /**
     * The time is converted to days before the query runs. Without an api the result is an empty
     * list, not null.
     */
    public static final List listAtTime(DataHolder holder, String symbol, long timeMs) {
        return holder.hasApi() ? listByRate(holder, symbol, DateFormatter.toDays(timeMs)) : CollectionUtils.emptyList();
    }

    public static final List listByRate(DataHolder holder, String symbol, double rate) {
        if (!holder.hasApi()) {
            return CollectionUtils.emptyList();
        }
        return holder.getDataStore().getNetwork().fetchByRate(symbol, rate).toList();
    }
}
