/*
 * Deletes a single quote alert, or returns all of them.
 */
package co.calderen.stocks.data.local.database.models;

import java.util.List;

/**
 * Data access for the quoteAlerts table.
 */
public interface AppQuoteAlertDao {
    void delete(AppQuoteAlert value);

    List<AppQuoteAlert> getAllRaw();
}
