/*
 * Each call creates a new clearable registry backed by InstanceRegistry.
 */
package lifecycle2;

public abstract class RegistryFactory {
    public static final ClearableRegistry createRegistry() {
        return new InstanceRegistry();
    }
}
