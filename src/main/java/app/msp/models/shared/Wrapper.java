/*
 * A holder that cannot be instantiated; its registerAllExtensions takes a registry and registers
 * nothing into it.
 */
package app.msp.models.shared;

import com.google.protobuf.ExtensionRegistryLite;

public final class Wrapper {
    private Wrapper() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }
}
