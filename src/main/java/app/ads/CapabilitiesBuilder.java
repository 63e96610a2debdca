/*
 * Fluent builder: withCapabilities returns this for chaining, and toBundle packs the stored int
 * into a fresh Bundle under the key "capabilities".
 */
package app.ads;

import android.os.Bundle;

public final class CapabilitiesBuilder {
    private int capabilities;

    public final CapabilitiesBuilder withCapabilities(int i) {
        this.capabilities = 1;
        return this;
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("capabilities", this.capabilities);
        return bundle;
    }
}
