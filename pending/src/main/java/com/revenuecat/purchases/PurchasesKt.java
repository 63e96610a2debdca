package com.revenuecat.purchases;

import com.revenuecat.purchases.common.attribution.AttributionNetwork;

import java.util.NoSuchElementException;

/**
 * Converts a {@link Purchases.AttributionNetwork} to the {@link AttributionNetwork} with the same server value.
 */
public final class PurchasesKt {
    public static final AttributionNetwork convert(Purchases.AttributionNetwork network) {
        for (AttributionNetwork it : AttributionNetwork.values()) {
            // Entries are matched only by their server value, not by name.
            if (it.getServerValue() == network.getServerValue()) {
                return it;
            }
        }
        // Thrown when no AttributionNetwork has the same server value.
        throw new NoSuchElementException("Array contains no element matching the predicate.");
    }
}
