/*
 * Wraps an optional SQL driver and exposes the screen module and driver that a PortfolioConverter
 * builds from it. hasApi tells callers whether a driver was given. The getters below all go
 * through the converter, so callers such as HistoryQueries check hasApi first.
 */
package app.portfolio;

import com.squareup.sqldelight.db.SqlDriver;
import com.soywiz.klock.DateTime;
import converters.PortfolioConverter;
import di.ScreenModule;
import java.util.concurrent.TimeUnit;

public final class DataHolder {
    private final SqlDriver api;
    private final PortfolioConverter dataSource;

    public DataHolder(SqlDriver api) {
        this.api = api;
        this.dataSource = api == null ? null : new PortfolioConverter(api);
    }

    public final void trimOldEntries() {
        // The cutoff is four days back in milliseconds: 4 × 86,400,000 = 345,600,000 ms before
        // now.
        long cutoff = DateTime.Companion.nowUnixLong() - (TimeUnit.DAYS.toMillis(1) * 4);
        getDataStore().getLocale().deleteOlderThan(cutoff);
    }

    public final ScreenModule getDataStore() {
        return this.dataSource.toScreenModule();
    }

    /** The database under the name the portfolio writers give it. */
    public final ScreenModule getScreenModule() {
        return getDataStore();
    }

    public final SqlDriver getApi() {
        return this.dataSource.toPortfolio();
    }

    public final boolean hasApi() {
        return this.api != null;
    }
}
