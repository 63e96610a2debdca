package app.portfolio.db;

import app.portfolio.MarketDataSource;

import app.portfolio3.HoldingCalculations;
import app.portfolio3.MaxIdResult;

import app.portfolio4.EmptyCalcContainer;
import app.portfolio4.EmptyTransaction;

import app.portfolio5.PortfolioSync;

import app.portfolio6.HomeSection;

import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer;

import di.ScreenModule;

import java.util.List;

import portfolio2.ContainerSaver;

import zl.s_2;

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
        ScreenModule screenObjects = portfolioOps.getComponent().getScreenModule();
        MaxIdResult metaClock = (MaxIdResult) screenObjects.getClock().selectMaxId().e();
        // Clock rows 0, 1 and 2 are inserted only when the table has no maximum id yet, so this
        // step runs once.
        if ((metaClock != null ? metaClock.getMaxId() : null) == null) {
            screenObjects.getClock().insertClock(0L, null);
            screenObjects.getClock().insertClock(1L, null);
            screenObjects.getClock().insertClock(2L, null);
        }
        
        // Check if holdings exist
        HoldingCalculations currentHoldings = (HoldingCalculations) portfolioOps.getComponent().getScreenModule().getRepository().selectAny().e();
        // Seeding happens only when no holding exists; the refresh at the end runs either way.
        if (currentHoldings == null) {
            portfolioOps.getComponent().getScreenModule().getRepository().reset();

            // The container is built first so each holding below can take its id as the parent.
            var container = new EmptyCalcContainer(true);
            container.setName(defaultPortfolioName);

            // Create default holdings: market indices + popular stocks
            List<EmptyTransaction> holdings = s_2.m(createMarketIndex(container, "^DJI", "Dow Jones Industrial Average"), createMarketIndex(container, "^GSPC", "S&P 500"), createMarketIndex(container, "^IXIC", "NASDAQ Composite"), createMarketIndex(container, "GOOG", "Google Inc"), createMarketIndex(container, "AAPL", "Apple Inc"), createMarketIndex(container, "MSFT", "Microsoft Corporation"));

            // The container is saved before its holdings are added and before it is selected.
            ContainerSaver.saveContainer(portfolioOps, container, true);
            PortfolioSync.addHoldings(portfolioOps, holdings, true, false, false, 12, null);
            portfolioOps.getObserver().selectPortfolio(container.getId());
            portfolioOps.getObserver().showSection(HomeSection.PORTFOLIO);
        }
        portfolioOps.getObserver().refresh();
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
