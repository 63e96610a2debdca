/*
 * Forwards each of the six androidx lifecycle events to the matching Lifecycle.Callbacks method
 * and drops the LifecycleOwner argument. Callbacks written for the essenty lifecycle can then
 * observe an androidx Lifecycle.
 */
package com.arkivanov.mvikotlin.core.lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import com.arkivanov.essenty.lifecycle.Lifecycle;

public final class AndroidLifecycleObserverAdapter implements DefaultLifecycleObserver {
    /**
     * This is the only state the adapter holds, and it is never null-checked. A null observer
     * throws on the first forwarded event.
     */
    private final Lifecycle.Callbacks observer;

    public AndroidLifecycleObserverAdapter(Lifecycle.Callbacks observer) {
        this.observer = observer;
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        observer.onResume();
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        observer.onCreate();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        observer.onPause();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        observer.onStop();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        observer.onDestroy();
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        observer.onStart();
    }
}
