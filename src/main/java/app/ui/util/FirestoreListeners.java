/*
 * Bridges a Firestore query's snapshot listener to an RxJava Observable. Each subscription
 * registers its own listener and sets a cancellable that removes it, so disposing or terminating
 * the stream detaches the listener.
 */
package app.ui.util;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import logging.AppLogger;

public abstract class FirestoreListeners {

    public static final Observable<QuerySnapshot> observeSnapshot(Query source, AppLogger appLogger) {
        // Registration is deferred until subscription, so creating the Observable alone does no
        // work.
        return Observable.create(emitter -> subscribe(source, appLogger, emitter));
    }

    private static final void subscribe(Query source, AppLogger appLogger, ObservableEmitter<QuerySnapshot> emitter) {
        ListenerRegistration registration = source.addSnapshotListener((snapshot, error) -> emitResult(emitter, appLogger, snapshot, error));
        emitter.setCancellable(() -> removeListener(registration));
    }

    /**
     * Events after disposal are dropped, and an error ends the stream. A callback with neither an
     * error nor a snapshot emits nothing.
     */
    private static final void emitResult(ObservableEmitter<QuerySnapshot> emitter, AppLogger appLogger, QuerySnapshot snapshot, FirebaseFirestoreException error) {
        if (emitter.isDisposed()) {
            return;
        }
        if (error != null) {
            emitter.onError(error);
            return;
        }
        if (snapshot != null) {
            emitter.onNext(snapshot);
        }
    }

    private static final void removeListener(ListenerRegistration registration) {
        registration.remove();
    }
}
