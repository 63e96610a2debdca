/*
 * Owns one ClearableRegistry, created with the ViewModel; onCleared destroys it, so every
 * registered entry gets onDestroy then.
 */
package lifecycle2;

import androidx.lifecycle.ViewModel;

public final class RegistryViewModel extends ViewModel {
    private final ClearableRegistry registry = RegistryFactory.createRegistry();
    public RegistryViewModel() {}

    @Override
    public void onCleared() {
        registry.destroy();
    }

    public final ClearableRegistry getRegistry() {
        return registry;
    }
}
