/*
 * Picks YM when remote config enables the given feature flag and None otherwise; MSP is never
 * chosen here.
 */
package app.portfolio;

import app.di.FeatureFlag;
import app.di.RemoteConfig;

public abstract class ProviderResolver {
    public static final ProviderKind resolveProvider(RemoteConfig remoteConfig, FeatureFlag featureFlag) {
        return remoteConfig.isEnabled(featureFlag) ? ProviderKind.YM : ProviderKind.None;
    }
}
