/*
 * Helpers over AtomicState and BooleanState: a retrying update loop, one-time initialization, and
 * a non-null read. The remaining read and write functions take the shape of property delegates and
 * ignore their receiver and property arguments.
 */
package mvi;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public abstract class StateExtensions {
    /**
     * Retries until compareAndSet succeeds, so the transformation may run several times under
     * contention. The method returns the value seen before the successful swap.
     */
    public static final Object update(AtomicState state, Function1 transformation) {

        Object oldValue;
        do {
            oldValue = state.getValue();
        } while (!state.compareAndSet(oldValue, transformation.invoke(oldValue)));
        return oldValue;
    }

    public static final Object readState(AtomicState state, Object value, KProperty property) {
        return state.getValue();
    }

    public static final boolean readBooleanState(BooleanState state, Object value, KProperty property) {
        return state.getValue();
    }

    public static final void initialize(AtomicState state, Object value) {
            // This succeeds only while the state holds null, so a second call, or a call after any
            // non-null write, throws.
            if(!state.compareAndSet(null, value)) {
                throw new IllegalStateException(("Value is already initialized: " + state).toString());
            }
    }

    /**
     * Null counts as uninitialized, so a state explicitly set to null also throws here.
     */
    public static final Object requireValue(AtomicState state) {
        Object value = state.getValue();

        if(value == null) {
            throw new IllegalArgumentException("Value was not initialized".toString());
        } else {
            return value;
        }
    }


    public static final void writeBooleanState(BooleanState state, Object value, KProperty property, boolean newValue) {
        state.setValue2(newValue);
    }

    public static final void writeState(AtomicState state, Object key, KProperty property, Object value) {
        state.setValue(value);
    }

}
