package app.portfolio.db;

import app.portfolio.MarketDataSource;

import app.portfolio3.HoldingCalculations;
import app.portfolio3.MaxIdResult;

import app.portfolio4.EmptyCalcContainer;
import app.portfolio4.EmptyTransaction;

import app.portfolio5.PortfolioSync;
import portfolio2.ContainerSaverKt;

import app.portfolio6.HomeSection;

import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer;

import di.ScreenModule;

import java.util.List;

import java.util.Arrays;

/**
 * Helper to seed the database with a default portfolio.
 */
public abstract class PortfolioSeeder {
    /**
     * Seeds default portfolio with market indices and popular stocks.
     * Only runs when no portfolio data exists.
     * 
     * @param portfolioOps Portfolio operations helper
     * @param defaultPortfolioName Name for the default portfolio
     */
    public static void seedDefaultPortfolio(final MarketDataSource portfolioOps, final String defaultPortfolioName) {
        // Initialize clock entries if not set
        ScreenModule screenObjects = portfolioOps.getHost().getDataStore();
        MaxIdResult metaClock = screenObjects.getClock().selectMaxId().executeAsOneOrNull();
        // Clock rows 0, 1 and 2 are inserted only when the table has no maximum id yet, so this
        // step runs once.
        if ((metaClock != null ? metaClock.getMaxId() : null) == null) {
            screenObjects.getClock().insert(0L, "");
            screenObjects.getClock().insert(1L, "");
            screenObjects.getClock().insert(2L, "");
        }
        
        // Check if holdings exist
        HoldingCalculations currentHoldings = screenObjects.getRepository().selectOverview().executeAsOneOrNull();
        // Seeding happens only when no holding exists; the refresh at the end runs either way.
        if (currentHoldings == null) {
            screenObjects.getRepository().insertOverview();

            // The container is built first so each holding below can take its id as the parent.
            var container = new EmptyCalcContainer(true);
            container.setName(defaultPortfolioName);

            // Create default holdings: market indices + popular stocks
            List<EmptyTransaction> holdings = Arrays.asList(createMarketIndex(container, "^DJI", "Dow Jones Industrial Average"), createMarketIndex(container, "^GSPC", "S&P 500"), createMarketIndex(container, "^IXIC", "NASDAQ Composite"), createMarketIndex(container, "GOOG", "Google Inc"), createMarketIndex(container, "AAPL", "Apple Inc"), createMarketIndex(container, "MSFT", "Microsoft Corporation"));

            // The container is saved before its holdings are added and before it is selected.
            ContainerSaverKt.saveContainer(portfolioOps, container, true);
            PortfolioSync.INSTANCE.upsertAll(portfolioOps, holdings, true, true, true);
            portfolioOps.getObserver().selectPortfolio(container.getId());
            portfolioOps.getObserver().requestPortfolioType(HomeSection.PORTFOLIO);
        }
        portfolioOps.getObserver().requestRefresh();
    }
    /**
     * Creates a holding for the given symbol in the given portfolio.
     */
    private static EmptyTransaction createMarketIndex(PortfolioCalcContainer.Impl parent, String symbol, String name) {
        var expression = new EmptyTransaction(parent.getId(), symbol, true);
        expression.setName(name);
        return expression;
    }
}
