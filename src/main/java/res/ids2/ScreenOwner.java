/*
 * A LifecycleOwner that also exposes its ViewModelStore through viewModelStore().
 */
package res.ids2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

public interface ScreenOwner extends LifecycleOwner {
    ViewModelStore viewModelStore();
}
