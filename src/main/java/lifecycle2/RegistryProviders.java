/*
 * Finds or creates the RegistryViewModel in a ViewModelStore and returns its registry, so every
 * caller using the same store shares one registry until the store clears that ViewModel.
 */
package lifecycle2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public abstract class RegistryProviders {
    public static final Registry getRegistry(ViewModelStore storeOwner) {
        final ViewModel viewModel = new ViewModelProvider(
                storeOwner, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // Ignores modelClass because only RegistryViewModel is requested here; the
                // unchecked cast depends on that.
                return (T) new RegistryViewModel();
            }
        }
        ).get(RegistryViewModel.class);
        return ((RegistryViewModel)viewModel).getRegistry();
    }
    public static final Registry getRegistryFromOwner(ViewModelStoreOwner owner) {
        return getRegistry(owner.getViewModelStore());
    }

}
