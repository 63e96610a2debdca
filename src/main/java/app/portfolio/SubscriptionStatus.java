/*
 * Tracks which products were bought. Subclasses map each ProductType to a product id, and
 * hasProduct passes that id to isProductAvailable. The base isProductAvailable returns false, so
 * without an override every check is false. saveFlag records a purchase flag in AppPreferences,
 * which this base class does not read back.
 */
package app.portfolio;

import app.portfolio2.AppPreferences;
import app.portfolio2.PreferenceAccessorsKt;

public abstract class SubscriptionStatus {
    private final AppPreferences preferences;

    public SubscriptionStatus(AppPreferences preferences) {
        this.preferences = preferences;
    }

    public abstract String getProductId(ProductType productType);

    public boolean hasAnyPurchase() {
        // Checks annual, then monthly, then ad removal, stopping at the first one held.
        if (!hasAnnual()) {
            if (!hasMonthly()) {
                if (!hasRemoveAds()) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Premium is a subscription, annual or monthly (the ad removal alone is not). */
    public boolean isPremium() {
        return hasAnnual() || hasMonthly();
    }

    public final boolean hasAnnual() {
        return hasProduct(ProductType.Annual);
    }

    public final boolean hasRemoveAds() {
        return hasProduct(ProductType.RemoveAds);
    }

    public final boolean hasMonthly() {
        return hasProduct(ProductType.Monthly);
    }

    public final boolean hasProduct(ProductType productType) {
        String productId = getProductId(productType);
        if (isProductAvailable(productId)) {
            return true;
        }
        return false;
    }

    public boolean isProductAvailable(String productId) {
        return false;
    }

    public final void saveFlag(String productId, boolean available) {
        PreferenceAccessorsKt.setProductPurchased(preferences, productId, available);
    }
}
