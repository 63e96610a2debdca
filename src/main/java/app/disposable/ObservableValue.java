/*
 * Holds a value of any type and calls a listener on each change, and updateValue is ignored once
 * setValue has run. A child built from a parent copies the parent's value and puts a
 * BindingListener in place of the parent's listener. Each parent change then goes first to the
 * child's updateValue and then to the parent's original listener. If the child's own listener does
 * not throw, the child's setValue gives the parent back its original listener and ends the link.
 */
package app.disposable;

import java.util.Objects;

public final class ObservableValue<T> {

    private ValueListener listener;

    private boolean active = true;

    private T value;
    private ValueListener parentListener;
    private ObservableValue<T> parent;

    public ObservableValue(ValueListener listener) {
        this.listener = listener;
    }

    public ObservableValue(ValueListener listener, T value) {
        this.listener = listener;
        this.value = value;
    }

    // Redirects the parent's changes through this value until setValue restores the parent's listener.
    public ObservableValue(ObservableValue<T> parent, ValueListener listener) {
        this.listener = listener;
        this.parent = parent;
        this.value = parent.getValue();
        // It is saved here so that BindingListener can still forward to it and setValue can put it
        // back.
        this.parentListener = parent.listener;
        parent.listener = new BindingListener();
    }

    private void setValueAndNotify(T newValue) {
        // Objects.equals treats two nulls as equal, so null replacing null never notifies.
        if (Objects.equals(value, newValue)) {
            return;
        }
        Object oldValue = value;
        value = newValue;
        this.listener.onChanged(oldValue, newValue);
    }

    public T getValue() {
        return value;
    }

    public void setValue(T newValue) {
        try {
            setValueAndNotify(newValue);
            if (this.parent != null) {
                // Only the listener is put back; the child's new value is never written into the
                // parent.
                this.parent.listener = parentListener;
            }
        } finally {
            active = false;
        }
    }

    public void updateValue(T newValue) {
        if (this.active) {
            setValueAndNotify(newValue);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ObservableValue that = (ObservableValue) o;

        return Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Returns "null" when the value is null.
        return Objects.toString(value);
    }

    /**
     * The parent calls this on each change; ObservableValue.this is the child that built it.
     */
    public class BindingListener implements ValueListener {

        private BindingListener() {}

        @Override
        public void onChanged(Object oldValue, Object newValue) {
            // Example: the parent goes from A to B; an active child holding A becomes B and its
            // listener gets (A, B), and then the parent's original listener gets (A, B).
            updateValue((T) newValue);
            // A parent built with a null listener leaves nothing to forward to, so that call is
            // skipped.
            if (getListener(ObservableValue.this) != null) {
                getListener(ObservableValue.this).onChanged(oldValue, newValue);
            }
        }
    }

    /**
     * Returns the listener saved from a parent, or null for a value built without one.
     */
    public static ValueListener getListener(ObservableValue observableValue) {
        return observableValue.parentListener;
    }

    public interface ValueListener {
        void onChanged(Object oldValue, Object newValue);
    }

}
