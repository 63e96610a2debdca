/*
 * Factory for the two state types. Each wraps a java.util.concurrent atomic class, so reads,
 * writes and compareAndSet are atomic and visible across threads.
 */
package mvi;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public abstract class StateHolders {
    public static final BooleanState createBooleanState(boolean initialValue) {
        return new AtomicBooleanState(initialValue);
    }

    private static final class AtomicBooleanState extends AtomicBoolean implements BooleanState {
    public AtomicBooleanState(boolean initialValue) {
            super(initialValue);
}

    /**
     * setValue2 and getValue forward to AtomicBoolean's set and get.
     */
    @Override
    public void setValue2(final boolean value) {
            this.set(value);
        }

    @Override
    public boolean getValue() {
            return this.get();
        }
    }

public static final AtomicState createAtomicState(Object object) {
         return new AtomicStateImpl(object);
}

    /**
     * compareAndSet is inherited from AtomicReference, which compares by reference identity, not
     * by equals.
     */
    private static final class AtomicStateImpl extends AtomicReference implements AtomicState {

        public AtomicStateImpl(Object initialValue) {
            super(initialValue);
        }

        @Override
        public Object getValue() {
            return this.get();
        }

        @Override
        public void setValue(Object value) {
            this.set(value);
        }

    }

}
