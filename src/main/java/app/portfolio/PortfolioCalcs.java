/*
 * Looks up the calculation container for the portfolio UID currently selected in the state holder,
 * reading it from the market data source's host data store.
 */
package app.portfolio;

import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer;
import portfolio2.PortfolioQueriesKt;

public abstract class PortfolioCalcs {
    public static final PortfolioCalcContainer createPortfolioCalc(PortfolioStateHolder portfolioStateHolder, MarketDataSource marketDataSource) {
        String portfolioUid = (String) portfolioStateHolder.getSelectedPortfolioUid().getValue();
        return PortfolioQueriesKt.getContainerByUid(marketDataSource.getHost().getDataStore(), portfolioUid);
    }
}
