/*
 * Declares a read of all stored quote stats and a delete of stats by symbol.
 */
package co.calderen.stocks.data.local.database.models;

import java.util.List;

public interface AppQuoteStatsDao
{
    List<AppQuoteStats> getAll();

    void delete(String symbol);
}
