package app.events;

import androidx.lifecycle.n_2;

/**
 * Marker type that lets lifecycle observers be named by this app's own type.
 */
public interface LifecycleListener extends n_2 {
}
