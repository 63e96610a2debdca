package app.portfolio;

import api.Portfolio;
import converters.PortfolioConverter;
import di.ScreenModule;
import time.AppConstants;
import time.Durations;

public final class DataHolder {
    private final Portfolio api;
    private final PortfolioConverter dataSource;

    public DataHolder(Portfolio api) {
        this.api = api;
        this.dataSource = api == null ? null : new PortfolioConverter(api);
    }

    public final void trimOldEntries() {
        // The cutoff is four days before now.
        long cutoff = AppConstants.Companion.nowMs() - (Durations.toMillis(Durations.Companion.getDay(1)) * 4);
        getDataStore().getLocale().setCutoff(cutoff);
    }

    /**
     * Throws a NullPointerException when the holder was built without an api; check hasApi first.
     */
    public final ScreenModule getDataStore() {
        return this.dataSource.toScreenModule();
    }

    public final Portfolio getApi() {
        return this.dataSource.toPortfolio();
    }

    public final boolean hasApi() {
        return this.api != null;
    }
}
