/*
 * Base class for feature gates that share one RemoteConfig. Subclasses supply refresh,
 * availability and activity. isZenvarenEnabled checks the remote flag only after isAvailable
 * returns true.
 */
package app.portfolio;

import app.di.FeatureFlag;
import app.di.RemoteConfig;

public abstract class FeatureGate {
    private final RemoteConfig settings;

    public FeatureGate(RemoteConfig settings) {
        this.settings = settings;
    }

    public final RemoteConfig getSettings() {
        return this.settings;
    }

    public abstract void refresh();

    public abstract boolean isAvailable();

    public abstract boolean isActive();

    /**
     * Needs both this gate's availability and the remote ZENVAREN_ENABLED flag.
     */
    public final boolean isZenvarenEnabled() {
        return isAvailable() && this.settings.isEnabled(FeatureFlag.ZENVAREN_ENABLED);
    }
}
