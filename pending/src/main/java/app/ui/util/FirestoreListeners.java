package app.ui.util;

import bl.k_2;

import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.v_2;
import com.google.firebase.firestore.x_2;

import logging.AppLogger;

public abstract class FirestoreListeners {

    public static final bl.j_2 observeSnapshot(v_2 source, AppLogger appLogger) {
        return bl.j_2.j(emitter -> subscribe(source, appLogger, emitter));
    }

    private static final void subscribe(v_2 source, AppLogger appLogger, k_2 emitter) {
        // A registration is made per subscription and removed when the emitter is disposed.
        ListenerRegistration registration = source.addSnapshotListener((snapshot, error) -> emitResult(emitter, appLogger, (x_2) snapshot, error));
        emitter.a(() -> removeListener(registration));
    }

    private static final void emitResult(k_2 emitter, AppLogger appLogger, x_2 snapshot, FirebaseFirestoreException error) {
        // Drops late callbacks once the subscriber has disposed.
        if (emitter.isDisposed()) {
            return;
        }
        if (error != null) {
            // An error ends the stream, and a null snapshot without an error emits nothing.
            emitter.b(error);
            return;
        }
        if (snapshot != null) {
            emitter.c(snapshot);
        }
    }

    private static final void removeListener(ListenerRegistration registration) {
        registration.remove();
    }
}
