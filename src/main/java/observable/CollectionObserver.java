/*
 * Receives each list change; the change record is cleared after this returns.
 */
package observable;

public interface CollectionObserver {
    void onChanged(ObservableList source, CollectionChange change);
}
