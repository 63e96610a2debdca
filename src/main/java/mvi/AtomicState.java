package mvi;

// Interface for a state that can be read and written
public interface AtomicState {
    /**
     * compareAndSet succeeds only if the current value is still expect.
     */
    Object getValue();
    void setValue(Object value);
    boolean compareAndSet(Object expect, Object update);
}
