/*
 * Stores subscription states in bulk, deletes them all, or reads them all back.
 */
package co.calderen.stocks.data.local.database.models;

import java.util.List;

/**
 * Data access for the subscriptions table.
 */
public interface SubscriptionStatusDao {
    void insertAll(List<SubscriptionStatus> subs);

    void deleteAll();

    List<SubscriptionStatus> getAll();
}
