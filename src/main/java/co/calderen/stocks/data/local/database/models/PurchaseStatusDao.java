/*
 * Offers a delete-all, a bulk insert and a full read of purchase states.
 */
package co.calderen.stocks.data.local.database.models;

import java.util.List;

/**
 * Data access for the inAppPurchases table.
 */
public interface PurchaseStatusDao {
    void deleteAll();

    List<PurchaseStatus> getAll();

    void insertAll(List<PurchaseStatus> models);
}
