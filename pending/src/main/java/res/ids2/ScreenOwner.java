package res.ids2;

import androidx.lifecycle.LifecycleOwner;

/**
 * A lifecycle owner that also exposes its store of screen models.
 */
public interface ScreenOwner extends LifecycleOwner {
    ScreenStore viewModelStore();
}
