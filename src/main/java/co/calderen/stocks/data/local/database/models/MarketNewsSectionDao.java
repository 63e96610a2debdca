/*
 * Declares storage operations for market news sections: varargs insert and update, delete, lists
 * of all or enabled sections, lookups by id or country code, and counts.
 */
package co.calderen.stocks.data.local.database.models;

import java.util.List;

/**
 * Data access for market news sections.
 */
public interface MarketNewsSectionDao {

    void insertAll(MarketNewsSection... marketSections);

    void delete(MarketNewsSection marketSection);

    void update(MarketNewsSection... marketSections);

    List<MarketNewsSection> getAll();

    List<MarketNewsSection> getAllEnabled();

    MarketNewsSection findById(int id);

    MarketNewsSection findByCountry(String countryCode);

    int findMaxOrder();

    int count();
}
