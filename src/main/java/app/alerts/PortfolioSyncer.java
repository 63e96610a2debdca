/*
 * Backs MarketDataSource with a LegacyPrefs store: updateQuote writes each quote into it as a
 * float, and createCurrencySource reads a Money back from it. The other constructor arguments go
 * unchanged to the superclass.
 */
package app.alerts;

import app.di.Money;

import app.market.AppComponent;

import logging.AppLogger;

import app.portfolio.ConfigManager;
import app.portfolio.DataHolder;
import app.portfolio.MarketDataSource;
import app.portfolio.PortfolioStateHolder;

import app.portfolio2.AppPreferences;
import app.portfolio2.StringProvider;

import app.prefs.LegacyPrefs;

import app.ui.util.HtmlUtils;

import portfolio.PortfolioAppComponent;

public final class PortfolioSyncer extends MarketDataSource {

    /**
     * The one piece of state this subclass adds, shared by the write and read paths.
     */
    private final LegacyPrefs store;

    public PortfolioSyncer(
            final ConfigManager configManager,
            final DataHolder dataHolder,
            final StringProvider stringProvider,
            final AppLogger logger,
            final LegacyPrefs store,
            final AppPreferences prefs,
            final PortfolioStateHolder portfolioStateHolder
    ) {
        super(configManager, dataHolder, stringProvider, logger, prefs, portfolioStateHolder);
        this.store = store;
    }

    @Override
    public AppComponent getAppComponent() {
        // Builds a new component on every call, with nothing cached.
        return new PortfolioAppComponent();
    }

    @Override
    public void updateQuote(String symbol, String currencyCode, Money result, long lastFetch) {
        // A null result throws NullPointerException before anything is written.
        store.setPortfolioFloat(symbol, currencyCode, result.toFloat());
    }

    @Override
    public Money createCurrencySource(String currencyCode, String futuresTicker) {
        return store.getPortfolioFloat(currencyCode, futuresTicker);
    }

    @Override
    public String resolveLocalized(final String currencyCode) {
        // Only strips HTML from the given text; no resource lookup or localization happens here.
        return HtmlUtils.stripHtml(currencyCode);
    }

}
