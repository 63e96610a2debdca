/*
 * Inserts, updates and deletes custom price points, and reads them all, by symbol, or the latest
 * prices for a symbol; the vararg calls take several points at once.
 */
package co.calderen.stocks.data.local.database.models;

import java.util.List;

/**
 * Data access for custom price points.
 */
public interface CustomPricePointDao {
    void insertAll(CustomPricePoint... customPricePoints);

    void delete(CustomPricePoint customPricePoint);

    void update(CustomPricePoint... customPricePoints);

    List<CustomPricePoint> getAll();

    List<CustomPricePoint> findLatestPricesBySymbol(String symbol);

    List<CustomPricePoint> findBySymbol(String symbol);
}
