/*
 * Marker interface extending LifecycleObserver and adding no members of its own.
 */
package app.events;

import androidx.lifecycle.LifecycleObserver;

public interface LifecycleListener extends LifecycleObserver {
}
