/*
 * A holder that cannot be instantiated; its registerAllExtensions accepts a registry but adds
 * nothing to it.
 */
package app.msp.models.shared;

import com.google.protobuf.ExtensionRegistryLite;

public final class TimestampOuterClass {
    private TimestampOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }
}
